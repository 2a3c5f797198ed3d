/*
 * GPUImage filter that adds random grain to each pixel. The fragment shader derives a
 * pseudo-random value from the texture coordinate, centres it on zero, scales it by grainAmount,
 * adds it to all three color channels and clamps the result. On the Java side onInit looks up the
 * uniform, and onInitialized pushes the stored amount once the program is ready.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Film grain: adds per-pixel noise whose strength grows with grainAmount (0 leaves the image
 * unchanged, 1000 is the strongest the adjust slider gives).
 */
public class GPUImageGrainFilter extends GPUImageFilter {

    /**
     * The noise is (random - 0.5) · (grainAmount / 1000) · 0.5, so at 1000 it stays within ±0.25
     * and at 0 it vanishes. Example: random 0.9 at 1000 adds 0.4 · 1 · 0.5 = 0.2 to each of r, g
     * and b. Alpha is passed through. The value depends only on the coordinate, so the pattern is
     * the same on every frame.
     */
    public static final String GRAIN_FRAGMENT_SHADER =
            " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            "\n" +
            " uniform mediump float grainAmount;\n" +
            "\n" +
            " highp float random(highp vec2 co) {\n" +
            "     return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n" +
            " }\n" +
            "\n" +
            " void main() {\n" +
            "     lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     mediump float noise = (random(textureCoordinate) - 0.5) * (grainAmount / 1000.0) * 0.5;\n" +
            "     gl_FragColor = vec4(clamp(source.rgb + vec3(noise), 0.0, 1.0), source.a);\n" +
            " }";

    /**
     * Kept so a value set before the program exists can be applied in onInitialized.
     */
    private float grainAmount;
    private int grainAmountLocation;

    public GPUImageGrainFilter() {
        super(NO_FILTER_VERTEX_SHADER, GRAIN_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Valid only after super.onInit has built the program; before that the location is 0.
        grainAmountLocation = GLES20.glGetUniformLocation(getProgram(), "grainAmount");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setGrainAmount(grainAmount);
    }

    /**
     * Stores the amount first so it survives until initialization if the program is not ready yet.
     */
    public void setGrainAmount(final float grainAmount) {
        this.grainAmount = grainAmount;
        setFloat(grainAmountLocation, grainAmount);
    }
}
