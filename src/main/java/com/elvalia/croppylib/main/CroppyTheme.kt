/*
 * A parcelable accent colour resource id for the crop screen, written as a single int and read
 * back in the same order by CREATOR.
 */
package com.elvalia.croppylib.main

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import com.elvalia.croppylib.R

@Keep
data class CroppyTheme(@ColorRes val accentColor: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(accentColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CroppyTheme> = object : Parcelable.Creator<CroppyTheme> {
            // Reads back the one int that writeToParcel wrote.
            override fun createFromParcel(source: Parcel): CroppyTheme = CroppyTheme(source.readInt())
            override fun newArray(size: Int): Array<CroppyTheme?> = arrayOfNulls(size)
        }

        fun default(): CroppyTheme {
            return CroppyTheme(R.color.blue)
        }
    }
}
