package com.welvelix.photoeditor.ai.models;

/**
 * this class offer the strategy for AI Remove partial modification.
 */
public enum RemoveStrategyModel {

    ORIGINAL {
        @Override
        public String getModelName() {
            return "original";
        }
    },
    RESIZE {
        @Override
        public String getModelName() {
            return "resize";
        }
    },
    CROP {
        @Override
        public String getModelName() {
            return "crop";
        }
    };

    /**
     * This method is named getModelName, unlike getName in the other model enums, and returns the
     * lowercase identifier.
     */
    public abstract String getModelName();
}
