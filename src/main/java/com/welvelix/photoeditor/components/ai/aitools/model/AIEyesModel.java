/*
 * Lists the three eye options. Each one pairs a selected drawable and an unselected drawable with
 * a label string and two color resources for the label in its on and off states. Enum constants
 * are single shared instances, so the setters change the values seen by every user of that
 * constant for the life of the process.
 */
package com.welvelix.photoeditor.components.ai.aitools.model;

import com.welmero.photoeditor.R;

public enum AIEyesModel {
    Origin(R.drawable.ic_vector_origin_selected,
            R.drawable.ic_vector_origin_unselected,
            R.string.text_ai_eyes_origin,
            com.velvotra.director.R.color.white,
            com.velvotra.director.R.color.colorPrimary
            ),
    EyeOpen(R.drawable.ic_vector_open_eyes_selected,
            R.drawable.ic_vector_open_eyes_unselected,
            R.string.text_ai_eyes_open,
            com.velvotra.director.R.color.white,
            com.velvotra.director.R.color.colorPrimary
    ),
    EyeClose(R.drawable.ic_vector_close_eyes_selected,
            R.drawable.ic_vector_close_eyes_unselected,
            R.string.text_ai_eyes_close,
            com.velvotra.director.R.color.white,
            com.velvotra.director.R.color.colorPrimary
    ),
    ;
    /**
     * The image and label fields can be replaced through setters, while the two color fields are
     * final and fixed by the constructor.
     */
    private int imageResOn;
    private int imageResOff;
    private int textRes;
    /**
     * Holds a color resource id, not a string; every constant passes white here and colorPrimary
     * for textResOff.
     */
    private final int textResOn;
    private final int textResOff;
    AIEyesModel(int imageResOn,int imageResOff,int textRes,int textResOn,int textResOff) {
        this.imageResOn = imageResOn;
        this.imageResOff = imageResOff;
        this.textRes = textRes;
        this.textResOn = textResOn;
        this.textResOff = textResOff;
    }


    public int getImageResOff() {
        return imageResOff;
    }

    public int getImageResOn() {
        return imageResOn;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getTextResOff() {
        return textResOff;
    }

    public int getTextResOn() {
        return textResOn;
    }

    public void setImageResOff(int imageResOff) {
        this.imageResOff = imageResOff;
    }

    public void setImageResOn(int imageResOn) {
        this.imageResOn = imageResOn;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public String toString() {
        return "AISkyModel{" +
                "imageResOn=" + imageResOn +
                ", imageResOff=" + imageResOff +
                ", textRes=" + textRes +
                ", textResOn=" + textResOn +
                ", textResOff=" + textResOff +
                '}';
    }
}
