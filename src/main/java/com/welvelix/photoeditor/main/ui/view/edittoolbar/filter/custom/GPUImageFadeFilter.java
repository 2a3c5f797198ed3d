/*
 * GPUImage filter that blends each pixel toward its grey luminance, with the blend strength
 * derived from fadeAmount. onInit looks up the uniform once the program is built, and
 * onInitialized sends the stored amount. setFadeAmount both stores and uploads a new value.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * 褪色滤镜 (Fade Filter)
 * 用于模拟胶片褪色效果
 */
public class GPUImageFadeFilter extends GPUImageFilter {

    /**
     * 褪色效果的片段着色器
     *
     * 参数说明:
     * - fadeAmount: 褪色强度，0表示无褪色效果
     *
     * 理论依据:
     * 1. 将彩色图转换为灰度图
     * 2. 根据fadeAmount在原色和灰度之间混合
     * 3. fadeAmount越大，颜色越接近灰度（更加褪色）
     */
    public static final String FADE_FRAGMENT_SHADER =
            " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            "\n" +
            " uniform lowp float fadeAmount;\n" +
            "\n" +
            " const mediump vec3 luminanceWeighting = vec3(0.2126, 0.7152, 0.0722);\n" +
            "\n" +
            " void main() {\n" +
            "     lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "     \n" +
            "     // 计算灰度颜色\n" +
            "     mediump vec3 gray = vec3(luminance);\n" +
            "     \n" +
            "     // 计算褪色因子，fadeAmount越大，褪色越明显\n" +
            "     // 使用公式: factor = fadeAmount / (fadeAmount + 1)\n" +
            "     mediump float factor = fadeAmount / (fadeAmount + 1.0);\n" +
            "     \n" +
            "     // 混合原色和灰色，实现褪色\n" +
            "     mediump vec3 result = mix(source.rgb, gray, factor);\n" +
            "     \n" +
            "     gl_FragColor = vec4(result, source.a);\n" +
            " }";

    /**
     * The shader mixes with factor = fadeAmount / (fadeAmount + 1). So 0 keeps the colour, 1 gives
     * a half-way blend and 3 gives 0.75, and the factor only approaches full grey as the amount
     * grows. Example: pure red (1,0,0) has luminance 0.2126, so at amount 1 it becomes about
     * (0.606, 0.106, 0.106).
     */
    private float fadeAmount;
    private int fadeAmountLocation;

    public GPUImageFadeFilter() {
        this(0.0f);
    }

    public GPUImageFadeFilter(float fadeAmount) {
        super(NO_FILTER_VERTEX_SHADER, FADE_FRAGMENT_SHADER);
        this.fadeAmount = fadeAmount;
    }

    @Override
    public void onInit() {
        super.onInit();
        fadeAmountLocation = GLES20.glGetUniformLocation(getProgram(), "fadeAmount");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFadeAmount(fadeAmount);
    }

    /**
     * 设置褪色强度
     * @param fadeAmount 褪色强度，值越大褪色越明显
     */
    public void setFadeAmount(final float fadeAmount) {
        this.fadeAmount = fadeAmount;
        setFloat(fadeAmountLocation, fadeAmount);
    }
}
