/*
 * Writes a cropped bitmap off the main thread and reports where it went through a LiveData
 * observed by CroppyActivity. Each save subscribes on the io scheduler, returns to the main
 * thread, and on success posts one Uri. A failed save posts nothing, so the activity stays open.
 * All subscriptions go into one CompositeDisposable, which onCleared disposes so that pending
 * saves are dropped with the view model.
 */
package com.elvalia.croppylib.main

import android.app.Application
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lib.cachebitmaps.manager.BitmapCacheManager
import com.elvalia.croppylib.ui.CroppedBitmapData
import com.elvalia.croppylib.util.bitmap.BitmapUtils
import com.elvalia.croppylib.util.file.FileCreator
import com.elvalia.croppylib.util.file.FileExtension
import com.elvalia.croppylib.util.file.FileOperationRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * PhotoEditor View Model class for saving cropped bitmap.
 *
 * @param app: Application.
 *
 */
class CroppyActivityViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Holds every save subscription; after dispose, added subscriptions are disposed immediately
     * and no longer post.
     */
    private val disposable = CompositeDisposable()

    //live data for saved bitmap
    private val saveBitmapMutableLiveData = MutableLiveData<Uri>()
    /**
     * Read-only view, so only this class can post a saved Uri.
     */
    val saveBitmapLiveData: LiveData<Uri>
        get() = saveBitmapMutableLiveData

    //saves cropped bitmap to the requested destination or to a newly created file.
    fun saveBitmap(cropRequest: CropRequest, croppedBitmapData: CroppedBitmapData) {
        // Manual with a destination writes to that file, Manual without one goes through the
        // bitmap cache, and Auto creates a new file of its own.
        when (cropRequest) {
            is CropRequest.Manual -> {
                // toFile only accepts file-scheme Uris, so a content Uri destination throws here,
                // before any subscription is made.
                if (cropRequest.destinationUri != Uri.EMPTY) {
                    //output Uri is provided
                    disposable.add(
                        BitmapUtils.saveBitmap(
                            croppedBitmapData,
                            cropRequest.destinationUri.toFile()
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The posted Uri is the caller's own destination, not a newly
                                // created one.
                                saveBitmapMutableLiveData.value = cropRequest.destinationUri
                            }, {
                                //save failed: no Uri is posted
                            })
                    )
                } else {
                    //no output Uri: hand the cropped bitmap over through the shared bitmap cache
                    BitmapCacheManager.getInstance().loadBitmap = croppedBitmapData.croppedBitmap
                    // The bitmap is placed in the shared cache before the save is subscribed, and
                    // the Uri posted afterwards is the request's empty destination.
                    disposable.add(
                        BitmapUtils.saveBitmap()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                saveBitmapMutableLiveData.value = cropRequest.destinationUri
                            }
                    )
                }
            }

            is CropRequest.Auto -> {
                //output Uri is not provided
                val fileName = System.currentTimeMillis().toString()

                // The name is the current time in milliseconds with a PNG extension, so two saves
                // within the same millisecond get the same name.
                val internalResultUri =
                    FileCreator.createFile(
                        FileOperationRequest(
                            cropRequest.storageType,
                            fileName,
                            FileExtension.PNG
                        ),
                        app.applicationContext
                    ).toUri()

                // The posted Uri is the newly created file, which the activity returns to its
                // caller.
                disposable.add(
                    BitmapUtils.saveBitmap(croppedBitmapData, internalResultUri.toFile())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            //set saved result data
                            saveBitmapMutableLiveData.value = internalResultUri
                        }, {
                            //save failed: no Uri is posted
                        })
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The guard keeps dispose to a single call.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
