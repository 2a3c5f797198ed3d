/*
 * Lists the enhancement models a caller can pick, and each constant returns a fixed lowercase
 * string from its own getName override. The strings differ from the constant names (GFPGAN_V13
 * gives "gfpgan__v13" with a double underscore), so any code that needs the model string should
 * call getName rather than name().
 */
package com.welvelix.photoeditor.ai.models;

/**
 * this class includes the ImageEnhanceModel for AI Enhance functions.
 */
public enum  ImageEnhanceModel {

    ByteDance {
        @Override
        public String getName() {
            return "byte_dance";
        }
    },
    Tencent {
        @Override
        public String getName() {
            return "tencent";
        }
    },
    GFPGAN_V13 {
        @Override
        public String getName() {
            return "gfpgan__v13";
        }
    },
    GFPGAN_V14 {
        @Override
        public String getName() {
            return "gfpgan__v14";
        }
    },
    Default {
        @Override
        public String getName() {
            return "default";
        }
    },
    Advanced_v1 {
        @Override
        public String getName() {
            return "advanced_v1";
        }
    },
    Advanced_v2 {
        @Override
        public String getName() {
            return "advanced_v2";
        }
    },
    Picwish {
        @Override
        public String getName() {
            return "picwish";
        }
    };

    public abstract String getName();
}
