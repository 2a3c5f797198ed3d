/*
 * Immutable set of inputs for one edit-analysis request, built through the nested Builder. Each
 * Builder draws a new random session id and fixes the parameter type when it is created. Optional
 * setters fill in the main function module, the original size, and either an image URI or inline
 * image data. build copies every value into final fields.
 * CreateAnalyzeParametersUtils.getAnalyzeEditRequest reads the object and uses the parameter type
 * to decide which of the two image fields it sends.
 */
package com.welvelix.photoeditor.ai.analyze.parameters;

import com.welvelix.photoeditor.ai.analyze.types.ParameterTypes;

import java.util.UUID;

public class EditAnalyzeParameters {
    /**
     * The id comes from the Builder, so every object built from the same Builder shares one id,
     * and separate Builders get independent random ids.
     */
    private final String editSessionId;
    private final ParameterTypes parametersType;
    private final String mainFunction; // 一级功能模块
    /**
     * Width and height that are never set stay 0 and are sent as "0".
     */
    private final int originalWidth; // 原始图片宽度
    private final int originalHeight; // 原始图片高度

    private final String imageUri; // imagedata 和 imageuri 二选一
    private final String imageData; // imagedata 和 imageuri 二选一

    public static class Builder {
        private final String editSessionId; // 编辑会话id
        private final ParameterTypes parametersType;
        private String mainFunction; // 一级功能模块
        private int originalWidth; // 原始图片宽度
        private int originalHeight; // 原始图片高度

        private String imageUri; // imagedata 和 imageuri 二选一
        private String imageData; // imagedata 和 imageuri 二选一

        /**
         * The type is not checked. A null type never equals BASE64, so the request builder falls
         * back to sending imageuri.
         */
        public Builder(ParameterTypes parametersType) {
            this.editSessionId = UUID.randomUUID().toString();
            this.parametersType = parametersType;
        }

        public Builder setMainFunction(String mainFunction) {
            this.mainFunction = mainFunction;
            return this;
        }

        public Builder setOriginalWidth(int originalWidth) {
            this.originalWidth = originalWidth;
            return this;
        }

        public Builder setOriginalHeight(int originalHeight) {
            this.originalHeight = originalHeight;
            return this;
        }

        public Builder setImageUri(String imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder setImageData(String imageData) {
            this.imageData = imageData;
            return this;
        }

        /**
         * No check is made that the image field matching the parameter type was set. Only that
         * field is read later, so setting the other one has no effect.
         */
        public EditAnalyzeParameters build() {
            return new EditAnalyzeParameters(this);
        }
    }

    private EditAnalyzeParameters(Builder builder) {
        this.editSessionId = builder.editSessionId;
        this.parametersType = builder.parametersType;
        this.mainFunction = builder.mainFunction;
        this.originalWidth = builder.originalWidth;
        this.originalHeight = builder.originalHeight;
        this.imageUri = builder.imageUri;
        this.imageData = builder.imageData;
    }

    public String getEditSessionId() {
        return editSessionId;
    }

    public ParameterTypes getParametersType() {
        return parametersType;
    }

    public String getMainFunction() {
        return mainFunction;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getImageData() {
        return imageData;
    }

}
