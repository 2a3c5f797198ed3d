/*
 * Maps five share options to an icon drawable id and a label string id.
 */
package com.welvelix.photoeditor.main.model;

import com.welmero.photoeditor.R;

public enum SharePictureType {

    WHATSAPP(R.drawable.ic_type_share_whatsapp,R.string.share_type_whatsapp),
    FACEBOOK(R.drawable.ic_type_share_facebook,R.string.share_type_facebook),
    INSTAGRAM(R.drawable.ic_type_share_instagram,R.string.share_type_instagram),
    TWITTER(R.drawable.ic_type_share_twitter,R.string.share_type_twitter),
    OTHER(R.drawable.ic_type_share_others,R.string.share_type_other);

    SharePictureType(int drawableRes, int textRes) {
       this.drawableRes = drawableRes;
       this.textRes = textRes;
    }

    /**
     * The fields are not final but have no setters, so they stay as constructed.
     */
    private int drawableRes;
    private int textRes;

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getTextRes() {
        return textRes;
    }
}
