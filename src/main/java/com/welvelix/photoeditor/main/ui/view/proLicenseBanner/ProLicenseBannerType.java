/*
 * Lists the banner pages, each supplying an id string, an icon, a description string, a video
 * source and an order value. ENHANCE, CUTOUT and CARTOON pick a different icon when the build's
 * app type is PicsLeap; REMOVE, AI_PORTRAIT and REMOVE_WATERMARK use icons named for that variant.
 * The first seven constants carry a remote video and a description string. The last five return an
 * empty video path and 0 as content id.
 */
package com.welvelix.photoeditor.main.ui.view.proLicenseBanner;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.apptype.AppType;

public enum ProLicenseBannerType {
    /**
     * First page by order value 0, with its own video and description.
     */
    ENHANCE {
        @Override
        public String getBannerId() {
            return "enhance";
        }

        @Override
        public int getIconId() {
            // The app type is read on every call rather than cached, so the icon follows whatever
            // build config is current at that moment.
            AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
            if (appType == AppType.PicsLeap) {
                return R.drawable.img_pro_license_banner_enhance_photoup;
            }
            return R.drawable.img_pro_license_banner_enhance;
        }

        @Override
        public String getVideoPath() {
            // A remote stream path; the banner holder passes it to MediaPlayer.setDataSource and
            // prepares it asynchronously, so load failures come back through the player's error
            // listener.
            return "https://cdn.example/galmerix/galmerix_video/pro_license_banner/enhance.mp4";
        }

        @Override
        public int getBannerOrder() {
            return 0;
        }

        @Override
        public int getContentId() {
            return R.string.text_pro_licence_fun_description_enhance;
        }
    },
    CUTOUT {
        @Override
        public String getBannerId() {
            return "cutout";
        }

        @Override
        public int getIconId() {
            AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
            if (appType == AppType.PicsLeap) {
                return R.drawable.img_pro_license_banner_cutout_photoup;
            }
            return R.drawable.img_pro_license_banner_cutout;
        }

        @Override
        public String getVideoPath() {
            return "https://cdn.example/galmerix/galmerix_video/pro_license_banner/cutout.mp4";
        }

        @Override
        public int getBannerOrder() {
            // Order value 1, directly after ENHANCE.
            return 1;
        }

        @Override
        public int getContentId() {
            return R.string.text_pro_licence_fun_description_cutout;
        }
    },
    CARTOON {
        @Override
        public String getBannerId() {
            return "cartoon";
        }

        @Override
        public int getIconId() {
            AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
            if (appType == AppType.PicsLeap) {
                return R.drawable.img_pro_license_banner_aifiter_photoup;
            }
            return R.drawable.img_pro_license_banner_aifiter;
        }

        @Override
        public String getVideoPath() {
            return "https://cdn.example/galmerix/galmerix_video/pro_license_banner/ai_filter.mp4";
        }

        @Override
        public int getBannerOrder() {
            return 2;
        }
        @Override
        public int getContentId() {
            return R.string.text_pro_licence_fun_description_cartoon;
        }
    },
    RESHAPE{
        @Override
        public String getBannerId() {
            return "reshape";
        }
        @Override
        public int getIconId() {

            // No app-type branch here, so every build gets the same icon for this page.
            return R.drawable.img_pro_license_banner_reshape;
        }
        @Override
        public String getVideoPath() {
            return "https://cdn.example/galmerix/galmerix_video/pro_license_banner/makeup.mp4";
        }
        @Override
        public int getBannerOrder() {
            return 3;
        }
        @Override
        public int getContentId() {
            return R.string.text_pro_licence_fun_description_makeup;
        }
    },
    HAIRSTYLE {
        @Override
        public String getBannerId() {
            return "hairstyle";
        }
        @Override
        public int getIconId() {
            // Same icon for every app type, like RESHAPE, STICKER and DOUBLE_EXPOSE.
            return R.drawable.img_pro_license_banner_hair;
        }

        @Override
        public String getVideoPath() {
            return "https://cdn.example/galmerix/galmerix_video/pro_license_banner/hairstyle.mp4";
        }
        @Override
        public int getBannerOrder() {
            return 4;
        }
        @Override
        public int getContentId() {
            return R.string.text_pro_licence_fun_description_hairstyle;
        }
    },
    STICKER{
        @Override
        public String getBannerId() {
            return "sticker";
        }
        @Override
        public int getIconId() {
            return R.drawable.img_pro_license_banner_sticker;
        }
        @Override
        public String getVideoPath() {
            return "https://cdn.example/galmerix/galmerix_video/pro_license_banner/sticker.mp4";
        }
        @Override
        public int getBannerOrder() {
            return 5;
        }
        @Override
        public int getContentId() {
            return R.string.text_pro_licence_fun_description_sticker;
        }
    },
    DOUBLE_EXPOSE{
        @Override
        public String getBannerId() {
            return "double_expose";
        }
        @Override
        public int getIconId() {
            return R.drawable.img_pro_license_banner_double_expose;
        }
        @Override
        public String getVideoPath() {
            return "https://cdn.example/galmerix/galmerix_video/pro_license_banner/double_expose.mp4";
        }
        @Override
        public int getBannerOrder() {
            return 6;
        }
        @Override
        public int getContentId() {
            return R.string.text_pro_licence_fun_description_double_expose;
        }
    },


    /**
     * Shares order value 2 with CARTOON, so sorting by getBannerOrder alone does not decide which
     * of the two comes first.
     */
    REMOVE{
        @Override
        public String getBannerId() {
            return "remove";
        }
        @Override
        public int getIconId() {

            return R.drawable.img_pro_license_banner_remove_photoup;
        }
        @Override
        public String getVideoPath() {
            // An empty path makes the banner holder report the video finished right away, without
            // preparing the player.
            return "";
        }
        @Override
        public int getBannerOrder() {
            return 2;
        }
        @Override
        public int getContentId() {
            // Returns 0 instead of a string resource; Android never assigns 0 as a resource id.
            return 0;
        }
    },
    AI_PORTRAIT{
        @Override
        public String getBannerId() {
            return "ai_portrait";
        }
        @Override
        public int getIconId() {
            return R.drawable.img_pro_license_banner_ai_portrait_photoup;
        }
        @Override
        public String getVideoPath() {
            return "";
        }
        @Override
        public int getBannerOrder() {
            // Shares order value 3 with RESHAPE.
            return 3;
        }
        @Override
        public int getContentId() {
            return 0;
        }
    },
    REMOVE_WATERMARK{
        @Override
        public String getBannerId() {
            return "remove_watermark";
        }
        @Override
        public int getIconId() {
            return R.drawable.img_pro_license_banner_remove_watermark_photoup;
        }
        @Override
        public String getVideoPath() {
            return "";
        }
        @Override
        public int getBannerOrder() {
            // Shares order value 5 with STICKER.
            return 5;
        }
        @Override
        public int getContentId() {
            return 0;
        }
    },
    EDIT{
        @Override
        public String getBannerId() {
            return "edit";
        }
        @Override
        public int getIconId() {
            return R.drawable.img_pro_license_banner_edit;
        }
        @Override
        public String getVideoPath() {
            return "";
        }
        @Override
        public int getBannerOrder() {
            // EDIT at 7 and LAYOUT at 8 come after DOUBLE_EXPOSE at 6.
            return 7;
        }
        @Override
        public int getContentId() {
            return 0;
        }
    },
    LAYOUT{
        @Override
        public String getBannerId() {
            return "layout";
        }
        @Override
        public int getIconId() {
            return R.drawable.img_pro_license_banner_layout;
        }
        @Override
        public String getVideoPath() {
            return "";
        }
        @Override
        public int getBannerOrder() {
            return 8;
        }
        @Override
        public int getContentId() {
            return 0;
        }
    }

    /**
     * This semicolon ends the constant list; the abstract methods below cannot be declared without
     * it.
     */
    ;



    /**
     * Each constant overrides all five abstract methods; a new constant must do the same or it
     * will not compile.
     */
    abstract public int getIconId();

    abstract public int getContentId();

    abstract public String getBannerId();

    abstract public String getVideoPath();

    /**
     * Values run from 0 to 8, and 2, 3 and 5 each appear twice.
     */
    abstract public int getBannerOrder();
}
