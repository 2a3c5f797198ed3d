/*
 * Carries the settings for a crop screen as a Parcelable in one of two forms: Manual holds a
 * destination Uri and Auto holds a StorageType. writeToParcel writes a type tag, then the shared
 * fields, then the subtype's own field. CREATOR reads the same fields in the same order and uses
 * the tag to choose which subtype to build. Excluded ratios travel as enum names and are restored
 * with valueOf.
 */
package com.elvalia.croppylib.main;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio;
import com.elvalia.croppylib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What the crop screen is started with: the image, the request code its result comes back under,
 * the ratios not to offer and the colours. Manual names where the result goes (Uri.EMPTY: hand it
 * back in memory); Auto lets the screen create the file.
 */
public abstract class CropRequest implements Parcelable {

    /**
     * Type tags written at the head of the parcel. CREATOR checks only for TYPE_AUTO, so any other
     * value reads back as Manual.
     */
    private static final int TYPE_MANUAL = 0;
    private static final int TYPE_AUTO = 1;

    private final Uri mSourceUri;
    private final int mRequestCode;
    /**
     * Must not be null, because writeToParcel iterates over it.
     */
    private final List<AspectRatio> mExcludedAspectRatios;
    private final CroppyTheme mCroppyTheme;

    CropRequest(Uri sourceUri, int requestCode, List<AspectRatio> excludedAspectRatios, CroppyTheme croppyTheme) {
        mSourceUri = sourceUri;
        mRequestCode = requestCode;
        mExcludedAspectRatios = excludedAspectRatios;
        mCroppyTheme = croppyTheme;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public List<AspectRatio> getExcludedAspectRatios() {
        return mExcludedAspectRatios;
    }

    public CroppyTheme getCroppyTheme() {
        return mCroppyTheme;
    }

    /**
     * The request used when the screen was started without one: nothing to load, result in memory.
     */
    public static CropRequest empty() {
        // Request code -1 and no exclusions. Uri.EMPTY as the destination is the in-memory result
        // case.
        return new Manual(Uri.EMPTY, Uri.EMPTY, -1, new ArrayList<>(), new CroppyTheme(R.color.blue));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must be written first, because CREATOR reads it before any other field.
        dest.writeInt(this instanceof Auto ? TYPE_AUTO : TYPE_MANUAL);
        dest.writeParcelable(mSourceUri, flags);
        dest.writeInt(mRequestCode);
        // Ratios are stored by enum name. AspectRatio.valueOf in CREATOR throws if a name no
        // longer matches a constant.
        List<String> names = new ArrayList<>();
        for (AspectRatio ratio : mExcludedAspectRatios) {
            names.add(ratio.name());
        }
        dest.writeStringList(names);
        dest.writeParcelable(mCroppyTheme, flags);
        // The subtype's own field goes last, matching the branch at the end of CREATOR.
        if (this instanceof Auto) {
            dest.writeString(((Auto) this).getStorageType().name());
        } else {
            dest.writeParcelable(((Manual) this).getDestinationUri(), flags);
        }
    }

    public static final Creator<CropRequest> CREATOR = new Creator<CropRequest>() {
        @Override
        public CropRequest createFromParcel(Parcel source) {
            int type = source.readInt();
            // CropRequest's class loader is passed so that the nested Uri and CroppyTheme
            // parcelables can be instantiated.
            ClassLoader loader = CropRequest.class.getClassLoader();
            Uri sourceUri = source.readParcelable(loader);
            int requestCode = source.readInt();
            List<String> names = new ArrayList<>();
            source.readStringList(names);
            List<AspectRatio> excluded = new ArrayList<>();
            for (String name : names) {
                excluded.add(AspectRatio.valueOf(name));
            }
            CroppyTheme theme = source.readParcelable(loader);
            // The StorageType name is read back with valueOf, so it must match a constant exactly.
            if (type == TYPE_AUTO) {
                return new Auto(sourceUri, requestCode, StorageType.valueOf(source.readString()), excluded, theme);
            }
            Uri destinationUri = source.readParcelable(loader);
            return new Manual(sourceUri, destinationUri, requestCode, excluded, theme);
        }

        @Override
        public CropRequest[] newArray(int size) {
            return new CropRequest[size];
        }
    };

    public static class Manual extends CropRequest {
        private final Uri mDestinationUri;

        public Manual(Uri sourceUri, Uri destinationUri, int requestCode, List<AspectRatio> excludedAspectRatios, CroppyTheme croppyTheme) {
            super(sourceUri, requestCode, excludedAspectRatios, croppyTheme);
            mDestinationUri = destinationUri;
        }

        public Uri getDestinationUri() {
            return mDestinationUri;
        }
    }

    public static class Auto extends CropRequest {
        private final StorageType mStorageType;

        public Auto(Uri sourceUri, int requestCode, StorageType storageType, List<AspectRatio> excludedAspectRatios, CroppyTheme croppyTheme) {
            super(sourceUri, requestCode, excludedAspectRatios, croppyTheme);
            mStorageType = storageType;
        }

        public StorageType getStorageType() {
            return mStorageType;
        }
    }
}
