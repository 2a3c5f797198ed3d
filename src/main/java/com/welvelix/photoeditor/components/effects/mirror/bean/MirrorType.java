/*
 * Holds one mirror preset: an id, a priority, a display name, an icon resource, a pro flag, and
 * two models for the panel layout and the per-panel scale. The adapter reads the name and icon to
 * draw its tiles. Parcelable support writes and reads only the id, priority, name, pro flag and
 * icon, in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.welvelix.photoeditor.components.effects.mirror.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.welvelix.photoeditor.components.effects.mirror.models.MirrorNumModel;
import com.welvelix.photoeditor.components.effects.mirror.models.ShowImageScaleModel;

public class MirrorType implements Parcelable {

    private String typeId;
    private int priority;
    private String typeName;
    /**
     * Drawable resource id that the adapter sets as the tile icon.
     */
    private int showImageResource;
    private boolean isPro;
    /**
     * Same enum type that MirrorView uses as the key for choosing which panel group to show.
     */
    private MirrorNumModel mirrorNumModel;
    /**
     * Type whose per-image scaleX/scaleY getters MirrorView.applyScaleModel applies to panels 1 to
     * 4.
     */
    private ShowImageScaleModel showImageScaleModel;


    /**
     * Parameter order differs from field order: the scale model comes before the num model, and
     * name, pro and icon come last.
     */
    public MirrorType(String typeId,
               int priority,
               ShowImageScaleModel showImageScaleModel,
               MirrorNumModel mirrorNumModel,
               String typeName,
               boolean isPro,
               int showImageResource) {
        this.typeId = typeId;
        this.priority = priority;
        this.showImageScaleModel = showImageScaleModel;
        this.mirrorNumModel = mirrorNumModel;
        this.typeName = typeName;
        this.isPro = isPro;
        this.showImageResource = showImageResource;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the two model fields are not in
     * the parcel, so they stay null here.
     */
    protected MirrorType(Parcel in) {
        typeId = in.readString();
        priority = in.readInt();
        typeName = in.readString();
        // The flag travels as a byte; any nonzero value reads back as true.
        isPro = in.readByte() != 0;
        showImageResource = in.readInt();
    }

    public static final Creator<MirrorType> CREATOR = new Creator<MirrorType>() {
        @Override
        public MirrorType createFromParcel(Parcel in) {
            return new MirrorType(in);
        }

        @Override
        public MirrorType[] newArray(int size) {
            return new MirrorType[size];
        }
    };

    public ShowImageScaleModel getShowImageScaleModel() {
        return showImageScaleModel;
    }

    public void setShowImageScaleModel(ShowImageScaleModel showImageScaleModel) {
        this.showImageScaleModel = showImageScaleModel;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getShowImageResource() {
        return showImageResource;
    }

    public void setShowImageResource(int showImageResource) {
        this.showImageResource = showImageResource;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }


    public MirrorNumModel getMirrorNumModel() {
        return mirrorNumModel;
    }

    public void setMirrorNumModel(MirrorNumModel mirrorNumModel) {
        this.mirrorNumModel = mirrorNumModel;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Reordering these writes requires the same reordering in the Parcel constructor, or
        // fields will be read into the wrong slots.
        dest.writeString(typeId);
        dest.writeInt(priority);
        dest.writeString(typeName);
        dest.writeByte((byte) (isPro ? 1 : 0));
        dest.writeInt(showImageResource);
    }
}
