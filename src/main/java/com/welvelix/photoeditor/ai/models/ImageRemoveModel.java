/*
 * Lists the removal models, and each constant returns its fixed lowercase string from its own
 * getName override, so callers should use getName rather than name().
 */
package com.welvelix.photoeditor.ai.models;

/**
 * this class includes the ImageRemoveModel for AI remove functions.
 */
public enum ImageRemoveModel {

    LAMA {
        @Override
        public String getName() {
            return "lama";
        }
    },
    LDM {
        @Override
        public String getName() {
            return "ldm";
        }
    },
    Default {
        @Override
        public String getName() {
            return "default";
        }
    };

    public abstract String getName();
}
