/*
 * Immutable record of how an edit session ended, built through the nested Builder. Unlike
 * EditAnalyzeParameters, the caller passes in the session id, so a save record can carry the id of
 * an earlier edit request. The Builder requires the id, the parameter type and the record type.
 * Setters fill in everything else, and build copies the values, including list references, into
 * final fields. CreateAnalyzeParametersUtils.getAnalyzeSavePhotoRequest turns the object into
 * JSON. It lowercases the record type, leaves out empty lists, and sends only the image field
 * chosen by the parameter type.
 */
package com.welvelix.photoeditor.ai.analyze.parameters;

import com.welvelix.photoeditor.ai.analyze.types.ParameterTypes;
import com.welvelix.photoeditor.ai.analyze.types.RecordTypes;
import com.welvelix.photoeditor.main.model.UseFunctionModel;

import java.util.List;

public class SavePhotoAnalyzeParameters {
    private final String editSessionId; // 编辑会话id
    private final ParameterTypes parametersType;
    /**
     * Must not be null: getAnalyzeSavePhotoRequest calls name() on it, and the resulting
     * NullPointerException is not caught there.
     */
    private final RecordTypes recordType;
    private final String mainFunction; // 一级功能模块
    private final int originalWidth; // 原始图片宽度
    private final int originalHeight; // 原始图片高度
    /**
     * Both lists are stored by reference with no copy. A change the caller makes to the passed
     * list after build is visible through the getters and in any JSON built later.
     */
    private final List<UseFunctionModel> subFunctions;
    private final List<String> resources;
    /**
     * Defaults to false unless setSaveState is called.
     */
    private final boolean isSave;
    /**
     * Serialized under the key "cost_time" without conversion. It stays 0 when never set.
     */
    private final long constTime;

    private final String imageUri; // imagedata 和 imageuri 二选一
    private final String imageData; // imagedata 和 imageuri 二选一

    public static class Builder {

        private final String editSessionId; // 编辑会话id
        private final ParameterTypes parametersType;
        private final RecordTypes recordType; // 记录类型
        private String mainFunction; // 一级功能模块
        private int originalWidth; // 原始图片宽度
        private int originalHeight; // 原始图片高度
        private List<UseFunctionModel> subFunctions; // 用户选择的二级功能
        private List<String> resources; // 用户使用的素材列表
        private boolean isSave; // 表示用户是否保存
        private long constTime; // 耗时
        private String imageUri;
        private String imageData;

        /**
         * The id is taken as given, so passing the id of an EditAnalyzeParameters ties this record
         * to that edit request in the payload.
         */
        public Builder(String editSessionId, ParameterTypes parametersType, RecordTypes recordType) {
            this.editSessionId = editSessionId;
            this.parametersType = parametersType;
            this.recordType = recordType;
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

        /**
         * A null or empty list makes the JSON builder leave out sub_functions entirely.
         */
        public Builder setSubFunctions(List<UseFunctionModel> subFunctions) {
            this.subFunctions = subFunctions;
            return this;
        }

        /**
         * A null or empty list makes the JSON builder leave out resources entirely.
         */
        public Builder setResources(List<String> resources) {
            this.resources = resources;
            return this;
        }

        public Builder setSaveState(boolean isSave) {
            this.isSave = isSave;
            return this;
        }

        /**
         * The value is copied into the payload unchanged. No unit conversion happens here.
         */
        public Builder setConstTime(long constTime) {
            this.constTime = constTime;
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

        public SavePhotoAnalyzeParameters build() {
            return new SavePhotoAnalyzeParameters(this);
        }
    }

    /**
     * Every builder value is copied, so building twice from one Builder gives two equal records
     * that share the same list references.
     */
    private SavePhotoAnalyzeParameters(Builder builder) {
        this.editSessionId = builder.editSessionId;
        this.parametersType = builder.parametersType;
        this.recordType = builder.recordType;
        this.mainFunction = builder.mainFunction;
        this.originalWidth = builder.originalWidth;
        this.originalHeight = builder.originalHeight;
        this.subFunctions = builder.subFunctions;
        this.resources = builder.resources;
        this.isSave = builder.isSave;
        this.constTime = builder.constTime;
        this.imageUri = builder.imageUri;
        this.imageData = builder.imageData;
    }

    public String getEditSessionId() {
        return editSessionId;
    }

    public ParameterTypes getParametersType() {
        return parametersType;
    }

    public RecordTypes getRecordType() {
        return recordType;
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

    public List<UseFunctionModel> getSubFunctions() {
        return subFunctions;
    }

    public List<String> getResources() {
        return resources;
    }

    public boolean isSave() {
        return isSave;
    }

    public long getConstTime() {
        return constTime;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getImageData() {
        return imageData;
    }

}
