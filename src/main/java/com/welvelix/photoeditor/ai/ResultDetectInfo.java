/*
 * Holds one detected object from an image analysis: a label, a confidence, a box as four floats,
 * and optional thumbnail and mask data. It is a Parcelable so it can travel between Android
 * components. The box exists in two forms: the float array is the source, and getRectf derives the
 * RectF from it on demand. writeToParcel and the Parcel constructor must handle the fields in the
 * same order. The two nullable Boolean flags use a three-state byte so that null survives the
 * trip.
 */
package com.welvelix.photoeditor.ai;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResultDetectInfo implements Parcelable {
    private String guid;
    private String label;

    //4个坐标 表示x, y, x, y
    private float[] analyzeRegion; //format example [115.0, 538.0, 152.0, 576.0]

    /**
     * Cached box. writeToParcel sends this field as it stands, so it matches analyzeRegion only
     * after getRectf has run since the last setAnalyzeRegion.
     */
    private RectF rectf; //analyzeRegion的Rectf格式
    private float confidence;
    private Bitmap thumbBitmap;
    /**
     * Null until set, unlike isUsed, which starts false; both keep null distinct from false
     * through the parcel's three-state byte.
     */
    private Boolean isSelected;
    private Boolean isUsed = false;

    //标记分割后生成的mask bitmap是否需要放大显示
    private String maskBitmapPath;
    /**
     * True for a new instance; the parcel stores it as a single byte, 1 or 0.
     */
    private boolean maskBitmapNeedZoom = true;

    public ResultDetectInfo() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float[] getAnalyzeRegion() {
        return analyzeRegion;
    }

    public void setAnalyzeRegion(float[] analyzeRegion) {
        this.analyzeRegion = analyzeRegion;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public RectF getRectf() {
        // Rebuilt on every call while analyzeRegion is non-empty, so a value passed to setRectF is
        // kept only while the array is empty. Indices 0..3 map to left, top, right, bottom:
        // [115.0, 538.0, 152.0, 576.0] gives a 37 x 38 box. A null array keeps the stored value,
        // and a non-empty array needs at least four values.
        if(analyzeRegion!=null && analyzeRegion.length>0){
            rectf = new RectF(analyzeRegion[0], analyzeRegion[1], analyzeRegion[2], analyzeRegion[3]);
        }
        return rectf;
    }

    public void setRectF(RectF rectf) {
        this.rectf = rectf;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public Boolean getUsed() {
        return isUsed;
    }

    public void setUsed(Boolean used) {
        isUsed = used;
    }

    public String getMaskBitmapPath() {
        return maskBitmapPath;
    }

    public void setMaskBitmapPath(String maskBitmapPath) {
        this.maskBitmapPath = maskBitmapPath;
    }

    public boolean isMaskBitmapNeedZoom() {
        return maskBitmapNeedZoom;
    }

    public void setMaskBitmapNeedZoom(boolean maskBitmapNeedZoom) {
        this.maskBitmapNeedZoom = maskBitmapNeedZoom;
    }

    @Override
    public String toString() {
        return "ResultDetectInfo{" +
                "guid='" + guid + '\'' +
                ", label='" + label + '\'' +
                ", analyzeRegion=" + Arrays.toString(analyzeRegion) +
                ", rectf=" + rectf +
                ", confidence=" + confidence +
                ", thumbBitmap=" + thumbBitmap +
                ", isSelected=" + isSelected +
                ", isUsed=" + isUsed +
                ", maskBitmapPath='" + maskBitmapPath + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added on one side must
     * be added at the same position on the other, or every later read shifts.
     */
    protected ResultDetectInfo(Parcel in) {
        guid = in.readString();
        label = in.readString();
        analyzeRegion = in.createFloatArray();
        rectf = in.readParcelable(RectF.class.getClassLoader());
        confidence = in.readFloat();
        thumbBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        byte tmpIsSelected = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and 2 or any other nonzero
        // value gives false.
        isSelected = tmpIsSelected == 0 ? null : tmpIsSelected == 1;
        byte tmpIsUsed = in.readByte();
        isUsed = tmpIsUsed== 0 ? null : tmpIsUsed == 1;
        maskBitmapPath = in.readString();
        maskBitmapNeedZoom= in.readByte()!=0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(label);
        dest.writeFloatArray(analyzeRegion);
        dest.writeParcelable(rectf,flags);
        dest.writeFloat(confidence);
        dest.writeParcelable(thumbBitmap, flags);
        // Writes 0 for null, 1 for true and 2 for false, so a never-set isSelected comes back as
        // null rather than false.
        dest.writeByte((byte) (isSelected == null ? 0 : isSelected ? 1 : 2));
        dest.writeByte((byte) (isUsed == null ? 0 : isUsed ? 1 : 2));
        dest.writeString(maskBitmapPath);
        dest.writeByte((byte) (maskBitmapNeedZoom?1:0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultDetectInfo> CREATOR = new Creator<ResultDetectInfo>() {
        @Override
        public ResultDetectInfo createFromParcel(Parcel in) {
            return new ResultDetectInfo(in);
        }

        @Override
        public ResultDetectInfo[] newArray(int size) {
            return new ResultDetectInfo[size];
        }
    };
}
