package com.welvelix.photoeditor.components.ucrop

import android.app.Activity
import com.elvalia.croppylib.main.CropRequest
import com.elvalia.croppylib.main.CroppyActivity

object Croppy {

    /**
     * Starts the CroppyActivity for cropping process
     *
     * @param activity Activity to start from
     * @param cropRequest Crop screen launcher configuration
     */
    fun start(
        activity: Activity,
        cropRequest: CropRequest
    ) {

        val intent = CroppyActivity.newIntent(
            context = activity,
            cropRequest = cropRequest
        )

        // The crop result comes back to this activity's onActivityResult under
        // cropRequest.requestCode, so callers match on that code.
        return activity.startActivityForResult(intent, cropRequest.requestCode)

    }
}
