package com.welvelix.photoeditor.ads;

import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

/**
 * Where the edit page places its banner, as remote config says.
 */
public class EditPageAdController {
    private static final EditPageAdController gInstance = new EditPageAdController();

    public enum EditPagePresenterParams {
        TOP,
        CENTER,
        BOTTOM
    }

    public static EditPageAdController getInstance() {
        return gInstance;
    }

    private EditPageAdController() {
    }

    /**
     * "top" and "center" name those places; anything else is the bottom.
     */
    public EditPagePresenterParams getEditPagePresenterParams() {
        String position = MainRemoteConfigHelper.getEditPageBannerPosition();
        if ("top".equalsIgnoreCase(position)) {
            return EditPagePresenterParams.TOP;
        } else if ("center".equalsIgnoreCase(position)) {
            return EditPagePresenterParams.CENTER;
        }
        return EditPagePresenterParams.BOTTOM;
    }
}
