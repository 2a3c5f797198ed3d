/*
 * Describes one line brush choice: its type, lock state, icon, url pattern, starting stroke color,
 * optional path effect and name. getNeon, getHaveStroke and getDottedLine are worked out from
 * lineBrushType alone. It is Parcelable, and the parcel constructor mirrors writeToParcel field by
 * field.
 */
package com.welvelix.photoeditor.components.graffiti.data;

import android.graphics.PathEffect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 离线item类型
 */

public class LineBrushItem implements Parcelable {

    private LineBrushType lineBrushType;
    /**
     * A Boolean, so it has three states: locked, unlocked or unset (null).
     */
    private Boolean isLock;
    private int showIcon;//线条展示的icon

    private int urlPattern;//Int类型

    /**
     * A color string such as "#FFFFFF".
     */
    private String strokeColor;
    /**
     * Both getPathEffect/setPathEffect and getDashPathEffect/setDashPathEffect read and write this
     * same field.
     */
    private PathEffect dashPathEffect;
    private String brushName;


    public LineBrushItem(LineBrushType lineBrushType, String strokeColor) {
        this.strokeColor = strokeColor;
        this.lineBrushType = lineBrushType;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; dashPathEffect is not in the
     * parcel, so it comes back null.
     */
    protected LineBrushItem(Parcel in) {
        byte tmpIsLock = in.readByte();
        // Decodes the byte: 0 gives null, 1 gives true, and any other value gives false.
        isLock = tmpIsLock == 0 ? null : tmpIsLock == 1;
        showIcon = in.readInt();
        urlPattern = in.readInt();
        strokeColor = in.readString();
        brushName = in.readString();
        String tmpLineBrushType = in.readString();
        // valueOf throws IllegalArgumentException if the stored name no longer matches a
        // LineBrushType constant.
        lineBrushType = tmpLineBrushType == null ? null : LineBrushType.valueOf(tmpLineBrushType);
    }

    public static final Creator<LineBrushItem> CREATOR = new Creator<LineBrushItem>() {
        @Override
        public LineBrushItem createFromParcel(Parcel in) {
            return new LineBrushItem(in);
        }

        @Override
        public LineBrushItem[] newArray(int size) {
            return new LineBrushItem[size];
        }
    };

    public String getBrushName() {
        return brushName;
    }

    public void setBrushName(String brushName) {
        this.brushName = brushName;
    }

    public PathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    public void setDashPathEffect(PathEffect dashPathEffect) {
        this.dashPathEffect = dashPathEffect;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public PathEffect getPathEffect() {
        return dashPathEffect;
    }

    public void setPathEffect(PathEffect dashPathEffect) {
        this.dashPathEffect = dashPathEffect;
    }

    public Boolean getLock() {
        return isLock;
    }

    public void setLock(Boolean isLock) {
        this.isLock = isLock;
    }

    public int getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(int showIcon) {
        this.showIcon = showIcon;
    }

    public int getUrlPattern() {
        return urlPattern;
    }

    public void setUrlPattern(int urlPattern) {
        this.urlPattern = urlPattern;
    }

    public LineBrushType getLineBrushType() {
        return lineBrushType;
    }

    public void setLineBrushType(LineBrushType lineBrushType) {
        this.lineBrushType = lineBrushType;
    }

    public boolean getNeon() {
        return lineBrushType == LineBrushType.NEON;
    }

    public boolean getHaveStroke() {
        return lineBrushType == LineBrushType.STROKE;
    }

    public boolean getDottedLine() {
        return lineBrushType == LineBrushType.DOTTED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the nullable Boolean as 0 for null, 1 for true and 2 for false.
        dest.writeByte((byte) (isLock == null ? 0 : isLock ? 1 : 2));
        dest.writeInt(showIcon);
        dest.writeInt(urlPattern);
        dest.writeString(strokeColor);
        dest.writeString(brushName);
        // Stores the enum by name, so reordering the constants keeps old parcels readable, but
        // renaming one does not.
        dest.writeString(lineBrushType == null ? null : lineBrushType.name());
    }
}
