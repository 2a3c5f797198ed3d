/*
 * A Glide cache key that also reports a package name, which MainGlideModule registers for decoding
 * into a Bitmap.
 */
package com.welvelix.photoeditor.common.glide;

import com.bumptech.glide.load.Key;

public interface IconModel extends Key {

    String getPackageName();
}
