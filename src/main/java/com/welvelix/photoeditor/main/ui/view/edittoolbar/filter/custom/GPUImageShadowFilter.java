package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * 阴影滤镜 (Shadow Filter)
 * 用于调节图片阴影区域的亮度
 */
public class GPUImageShadowFilter extends GPUImageFilter {

    /**
     * 阴影效果的片段着色器
     *
     * 参数说明:
     * - shadows: 阴影强度，0表示无阴影效果
     *
     * 理论依据:
     * 1. 伽马矫正：使用伽马2.2将sRGB颜色转换到线性空间
     * 2. 计算像素的亮度值
     * 3. 对亮度值在0-0.5范围内的阴影区域进行调节
     * 4. shadows为正值时提亮阴影，为负值时压暗阴影
     * 5. 调节后进行反伽马矫正，转换回sRGB空间
     */
    public static final String SHADOW_FRAGMENT_SHADER =
            " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            "\n" +
            " uniform lowp float shadows;\n" +
            "\n" +
            " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            " const mediump float gamma = 2.2;\n" +
            "\n" +
            " void main() {\n" +
            "     lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     // 伽马矫正，转换到线性空间\n" +
            "     mediump vec3 linearColor = pow(source.rgb, vec3(gamma));\n" +
            "\n" +
            "     mediump float luminance = dot(linearColor, luminanceWeighting);\n" +
            "\n" +
            "     mediump float shadowAdjustment = 0.0;\n" +
            "     if (luminance < 0.5) {\n" +
            "         shadowAdjustment = (0.5 - luminance) * 2.0 * shadows;\n" +
            "     }\n" +
            "\n" +
            "     mediump float newLuminance = clamp(luminance + shadowAdjustment, 0.0, 1.0);\n" +
            "\n" +
            "     mediump vec3 newColorLinear = linearColor * (newLuminance / max(luminance, 0.001));\n" +
            "\n" +
            "     // 伽马反校正，转换回sRGB空间\n" +
            "     mediump vec3 newColor = pow(newColorLinear, vec3(1.0 / gamma));\n" +
            "\n" +
            "     gl_FragColor = vec4(newColor, source.a);\n" +
            " }";

    /**
     * The shader converts to linear space with gamma 2.2 and uses Rec. 709 luminance weights, so white
     * reaches 1.0 luminance. For a mid gray of 0.5: linear and luminance are about 0.218, and the
     * shift is about 0.565 × shadows. With 0.5 the output is about 0.73. Pure black
     * stays black for any value because its channels are scaled from zero.
     */
    private float shadows;
    private int shadowsLocation;

    /**
     * Defaults to 0, which adds no shift, so output equals input.
     */
    public GPUImageShadowFilter() {
        this(0.0f);
    }

    public GPUImageShadowFilter(float shadows) {
        super(NO_FILTER_VERTEX_SHADER, SHADOW_FRAGMENT_SHADER);
        this.shadows = shadows;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Requires the linked program from super.onInit.
        shadowsLocation = GLES20.glGetUniformLocation(getProgram(), "shadows");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the constructor value once the location is known.
        setShadows(shadows);
    }

    /**
     * 设置阴影强度
     * @param shadows 阴影强度，
     *                正值提亮阴影，负值压暗阴影
     */
    public void setShadows(final float shadows) {
        // Stored first so a value set before initialization is reapplied by onInitialized.
        this.shadows = shadows;
        setFloat(shadowsLocation, shadows);
    }
}
