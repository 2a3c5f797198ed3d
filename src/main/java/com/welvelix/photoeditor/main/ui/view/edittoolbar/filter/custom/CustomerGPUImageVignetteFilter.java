/*
 * GPUImage filter that darkens pixels according to their distance from the image centre, with the
 * strength held in vignetteAmount. onInit looks up the uniform location once the program exists.
 * onInitialized then pushes the stored amount into the shader, so a value given to the constructor
 * takes effect once setup finishes. setVignetteAmount both remembers the value and uploads it
 * through setFloat.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * 暗角滤镜 (Vignette Filter)
 * 用于调节图片边缘的明暗渐变效果
 */
public class CustomerGPUImageVignetteFilter extends GPUImageFilter {

    /**
     * 暗角效果的片段着色器
     *
     * 参数说明:
     * - vignetteAmount: 暗角强度，0表示无暗角效果
     *
     * 理论依据:
     * 1. 计算每个像素到图片中心的距离
     * 2. 边缘距离远，中心距离近
     * 3. 使用smoothstep函数平滑过渡
     * 4. 距离越远，亮度越低（产生暗角）
     */
    public static final String VIGNETTE_FRAGMENT_SHADER =
            " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            "\n" +
            " uniform lowp float vignetteAmount;\n" +
            "\n" +
            " void main() {\n" +
            "     lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     // 计算距离中心点的距离，范围0(center)~0.707(corner)\n" +
            "     mediump float dist = distance(textureCoordinate, vec2(0.5, 0.5));\n" +
            "     \n" +
            "     // 计算暗角系数，距离越远暗越多\n" +
            "     mediump float vignette = smoothstep(0.3, 0.7, dist);\n" +
            "     \n" +
            "     // vignetteAmount越大，暗角越明显\n" +
            "     vignette = clamp(vignette * vignetteAmount / 10.0, 0.0, 1.0);\n" +
            "     \n" +
            "     // 颜色乘以暗角系数\n" +
            "     lowp vec3 resultColor = color.rgb * (1.0 - vignette);\n" +
            "     \n" +
            "     gl_FragColor = vec4(resultColor, color.a);\n" +
            " }";

    /**
     * Worked values: at the centre dist is 0, below 0.3, so smoothstep gives 0 and the pixel is
     * unchanged. At a corner dist is about 0.707 and smoothstep gives 1, so an amount of 5 halves
     * the colour and any amount of 10 or more turns it black. Zero or negative amounts clamp to no
     * change.
     */
    private float vignetteAmount;
    private int vignetteAmountLocation;

    public CustomerGPUImageVignetteFilter() {
        this(0.0f);
    }

    public CustomerGPUImageVignetteFilter(float vignetteAmount) {
        super(NO_FILTER_VERTEX_SHADER, VIGNETTE_FRAGMENT_SHADER);
        this.vignetteAmount = vignetteAmount;
    }

    @Override
    public void onInit() {
        super.onInit();
        vignetteAmountLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteAmount");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setVignetteAmount(vignetteAmount);
    }

    /**
     * 设置暗角强度
     * @param vignetteAmount 暗角强度，值越大暗角越明显
     */
    public void setVignetteAmount(final float vignetteAmount) {
        this.vignetteAmount = vignetteAmount;
        setFloat(vignetteAmountLocation, vignetteAmount);
    }
}
