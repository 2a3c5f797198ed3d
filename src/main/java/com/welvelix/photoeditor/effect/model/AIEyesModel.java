/*
 * Lists the three eye modes (original, open, closed). Each mode pairs a selected and an unselected
 * drawable with a label string and two color resources, which every constant sets to white and the
 * primary color. An enum constant exists once per process, so a setter call changes that constant
 * for every caller that reads it afterward.
 */
package com.welvelix.photoeditor.effect.model;

import com.welmero.photoeditor.R;

public enum AIEyesModel {
    Origin(R.drawable.ic_vector_origin_selected, R.drawable.ic_vector_origin_unselected, R.string.text_ai_eyes_origin, R.color.white, R.color.colorPrimary),
    EyeOpen(R.drawable.ic_vector_open_eyes_selected, R.drawable.ic_vector_open_eyes_unselected, R.string.text_ai_eyes_open, R.color.white, R.color.colorPrimary),
    EyeClose(R.drawable.ic_vector_close_eyes_selected, R.drawable.ic_vector_close_eyes_unselected, R.string.text_ai_eyes_close, R.color.white, R.color.colorPrimary);

    private int imageResOn;
    private int imageResOff;
    private int textRes;
    /**
     * textResOn and textResOff are final and receive R.color ids, not string ids. Unlike the three
     * fields above, they have no setters.
     */
    private final int textResOn;
    private final int textResOff;

    private AIEyesModel(int imageResOn, int imageResOff, int textRes, int textResOn, int textResOff) {
        this.imageResOn = imageResOn;
        this.imageResOff = imageResOff;
        this.textRes = textRes;
        this.textResOn = textResOn;
        this.textResOff = textResOff;
    }

    public int getImageResOn() {
        return imageResOn;
    }

    public void setImageResOn(int imageResOn) {
        this.imageResOn = imageResOn;
    }

    public int getImageResOff() {
        return imageResOff;
    }

    public void setImageResOff(int imageResOff) {
        this.imageResOff = imageResOff;
    }

    public int getTextRes() {
        return textRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

    public int getTextResOn() {
        return textResOn;
    }

    public int getTextResOff() {
        return textResOff;
    }

    @Override
    public String toString() {
        // Prints all five resource ids as raw ints, so reading it means matching the numbers back
        // to generated R values.
        return "AISkyModel{" +
                "imageResOn=" + imageResOn +
                ", imageResOff=" + imageResOff +
                ", textRes=" + textRes +
                ", textResOn=" + textResOn +
                ", textResOff=" + textResOff +
                '}';
    }
}
