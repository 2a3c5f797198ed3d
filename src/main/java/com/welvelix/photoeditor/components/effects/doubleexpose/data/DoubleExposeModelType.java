/*
 * Enumerates the fourteen blend models offered for double exposure. Each constant overrides the
 * three abstract methods at the end to supply a snake_case string id, a model name and a pro flag.
 * Every constant returns false from isPro, so this enum gates none of them as pro. A new model
 * needs a constant with all three overrides, because the compiler rejects a constant that leaves
 * an abstract method unimplemented. When the info classes put these values in a Parcel, Java
 * serialization stores the constant's name, not typeId, so renaming a constant changes what the
 * stored form holds.
 */
package com.welvelix.photoeditor.components.effects.doubleexpose.data;

public enum DoubleExposeModelType {

    /**
     * Constants with bodies compile to anonymous subclasses, so getClass() on them does not return
     * DoubleExposeModelType. Compare with == or use getDeclaringClass() instead.
     */
    AlphaBlend {
        @Override
        public String typeId() {
            return "alpha_blend";
        }

        @Override
        public String getModelName() {
            return "AlphaBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    DissolveBlend {
        @Override
        public String typeId() {
            return "dissolve_blend";
        }

        @Override
        public String getModelName() {
            return "DissolveBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    OverlayBlend {
        @Override
        public String typeId() {
            return "overlay_blend";
        }

        @Override
        public String getModelName() {
            return "OverlayBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    DarkenBlend {
        @Override
        public String typeId() {
            return "darken_blend";
        }

        @Override
        public String getModelName() {
            return "DarkenBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    LightenBlend {
        @Override
        public String typeId() {
            return "lighten_blend";
        }

        @Override
        public String getModelName() {
            return "LightenBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    ColorBurnBlend {
        @Override
        public String typeId() {
            return "color_burn_blend";
        }

        @Override
        public String getModelName() {
            return "ColorBurnBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    ColorDodgeBlend {
        @Override
        public String typeId() {
            return "color_dodge_blend";
        }

        @Override
        public String getModelName() {
            return "ColorDodgeBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    ScreenBlend {
        @Override
        public String typeId() {
            return "screen_blend";
        }

        @Override
        public String getModelName() {
            return "ScreenBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    ExclusionBlend {
        @Override
        public String typeId() {
            return "exclusion_blend";
        }

        @Override
        public String getModelName() {
            return "ExclusionBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    DifferenceBlend {
        @Override
        public String typeId() {
            return "diffusion_blend";
        }

        @Override
        public String getModelName() {
            return "DifferenceBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    SubtractBlend {
        @Override
        public String typeId() {
            return "subtract_blend";
        }

        @Override
        public String getModelName() {
            return "SubtractBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    HardLightBlend {
        @Override
        public String typeId() {
            return "hard_light_blend";
        }

        @Override
        public String getModelName() {
            return "HardLightBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    SoftLightBlend {
        @Override
        public String typeId() {
            return "soft_light_blend";
        }

        @Override
        public String getModelName() {
            return "SoftLightBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    },
    ChromaKeyBlend {
        @Override
        public String typeId() {
            return "chroma_key_blend";
        }

        @Override
        public String getModelName() {
            return "ChromaKeyBlend";
        }

        @Override
        public boolean isPro() {
            return false;
        }
    };


    /**
     * Returns a lowercase key, for example "screen_blend" for ScreenBlend. It is separate from
     * name(), so valueOf("screen_blend") would throw, because valueOf only accepts constant names
     * such as "ScreenBlend".
     */
    public abstract String typeId();

    /**
     * Each constant returns text identical to its own constant name, for example "AlphaBlend". For
     * all fourteen, the result therefore equals name().
     */
    public abstract String getModelName();

    /**
     * This is the pro flag of the blend model itself. DoubleExposeImageInfo carries a separate
     * isPro for each image.
     */
    public abstract boolean isPro();
}
