/*
 * GPUImage filter that changes the brightness of pixels whose weighted luminance is above 0.5. It
 * scales all three channels by one ratio, so their proportions stay the same. onInit fetches the
 * uniform location once the program exists, onInitialized uploads the stored strength, and
 * setHighlights stores and uploads a new one.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * 高光滤镜 (Highlight Filter)
 * 用于调节图片高光区域的亮度
 */
public class GPUImageHighlightFilter extends GPUImageFilter {

    /**
     * 高光效果的片段着色器
     *
     * 参数说明:
     * - highlights: 高光强度，0表示无高光效果
     *
     * 理论依据:
     * 1. 计算像素的亮度值
     * 2. 对亮度值在0.5-1.0范围内的高光区域进行调节
     * 3. highlights为正值时提亮高光，为负值时压暗高光
     */
    public static final String HIGHLIGHT_FRAGMENT_SHADER =
            " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform lowp float highlights;\n" +
            " \n" +
            " const mediump vec3 luminanceWeighting = vec3(0.3, 0.59, 0.11);\n" +
            " \n" +
            " void main() {\n" +
            "     lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "     \n" +
            "     // 对高光区域调节\n" +
            "     mediump float highlightAdjustment = 0.0;\n" +
            "     if (luminance > 0.5) {\n" +
            "         // 线性映射亮度到高光调整范围\n" +
            "         highlightAdjustment = (luminance - 0.5) * 2.0 * highlights;\n" +
            "     }\n" +
            "     \n" +
            "     mediump float newLuminance = clamp(luminance + highlightAdjustment, 0.0, 1.0);\n" +
            "     \n" +
            "     // 计算颜色比例，保持色调\n" +
            "     mediump vec3 newColor = source.rgb * (newLuminance / max(luminance, 0.001));\n" +
            "     \n" +
            "     gl_FragColor = vec4(newColor, source.a);\n" +
            " }";

    /**
     * Worked value: a pixel of 0.8 in every channel has luminance 0.8, so with highlights 0.5 the
     * shift is (0.8-0.5)*2*0.5 = 0.3. Luminance clamps to 1.0, and each channel is scaled by 1.25
     * to 1.0. Pixels at or below 0.5 luminance get no shift, and taking the max with 0.001 keeps
     * black from dividing by zero.
     */
    private float highlights;
    private int highlightsLocation;

    public GPUImageHighlightFilter() {
        this(0.0f);
    }

    public GPUImageHighlightFilter(float highlights) {
        super(NO_FILTER_VERTEX_SHADER, HIGHLIGHT_FRAGMENT_SHADER);
        this.highlights = highlights;
    }

    @Override
    public void onInit() {
        super.onInit();
        highlightsLocation = GLES20.glGetUniformLocation(getProgram(), "highlights");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setHighlights(highlights);
    }

    /**
     * 设置高光强度
     * @param highlights 高光强度，
     *                   正值提亮高光，负值压暗高光
     */
    public void setHighlights(final float highlights) {
        this.highlights = highlights;
        setFloat(highlightsLocation, highlights);
    }
}
