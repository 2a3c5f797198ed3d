/*
 * Abstract callback that receives the selected photos and whether originals were chosen.
 */
package com.welvelix.photoeditor.main.listener;

import com.welvelix.photoeditor.main.config.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {

    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

}
