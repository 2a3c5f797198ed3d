/*
 * Lists the sky replacements on offer: None, then twenty entries with two-digit ids "01" to "20".
 * Each entry is tied to a drawable and a pro flag, and the pro flag is false for every one of
 * them. The selected flag lives on the constant itself, so it is shared across the process, and
 * whoever sets it must also clear it when the choice changes.
 */
package com.welvelix.photoeditor.effect.model;

import com.welmero.photoeditor.R;

public enum AISkyModel {
    /**
     * None uses the no-argument constructor, so its id is null, isPro is false and imgRes is 0,
     * which is not a valid Android resource id.
     */
    None,
    AI_SKY_1("01", R.drawable.ai_sky_1, false),
    AI_SKY_2("02", R.drawable.ai_sky_2, false),
    AI_SKY_3("03", R.drawable.ai_sky_3, false),
    AI_SKY_4("04", R.drawable.ai_sky_4, false),
    AI_SKY_5("05", R.drawable.ai_sky_5, false),
    AI_SKY_6("06", R.drawable.ai_sky_6, false),
    AI_SKY_7("07", R.drawable.ai_sky_7, false),
    AI_SKY_8("08", R.drawable.ai_sky_8, false),
    AI_SKY_9("09", R.drawable.ai_sky_9, false),
    AI_SKY_10("10", R.drawable.ai_sky_10, false),
    AI_SKY_11("11", R.drawable.ai_sky_11, false),
    AI_SKY_12("12", R.drawable.ai_sky_12, false),
    AI_SKY_13("13", R.drawable.ai_sky_13, false),
    AI_SKY_14("14", R.drawable.ai_sky_14, false),
    AI_SKY_15("15", R.drawable.ai_sky_15, false),
    AI_SKY_16("16", R.drawable.ai_sky_16, false),
    AI_SKY_17("17", R.drawable.ai_sky_17, false),
    AI_SKY_18("18", R.drawable.ai_sky_18, false),
    AI_SKY_19("19", R.drawable.ai_sky_19, false),
    AI_SKY_20("20", R.drawable.ai_sky_20, false);

    private String id;
    private int imgRes;
    private boolean isPro;
    /**
     * Selection state is process-wide, because there is exactly one instance of each constant.
     */
    private boolean selected = false;

    private AISkyModel() {
    }

    private AISkyModel(String id, int imgRes, boolean isPro) {
        this.id = id;
        this.imgRes = imgRes;
        this.isPro = isPro;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImgRes() {
        return imgRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

}
