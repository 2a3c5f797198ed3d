/*
 * Downloads a user's selected search images in parallel, reuses files already on disk, and reports
 * once per batch through a listener with the decoded Photo list and the failed items.
 * downloadSelectedImageList resets the shared lists and raises a batch id. It then either counts
 * an item as done at once, if its file is on disk and long enough, or hands it to the thread pool,
 * where DownloadManager writes it to the PathHelper path. Each download callback locks the
 * instance, drops results from an older batch, records success or error, and calls
 * checkDownloadList. That method notifies once, when done plus failed reach the selected count.
 * cancelDownload blocks that notice and reports straight away instead.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.data.ImageSearchItemData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A tool to download images
 */
public class ImageSearchDownloadUtil {
    /**
     * Shared by every success callback for BitmapFactory.decodeFile and never changed here, so
     * decoding uses default options.
     */
    private final BitmapFactory.Options mOptions = new BitmapFactory.Options();
    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile ImageSearchDownloadUtil imageSearch = null;
    /**
     * Copy of the caller's selection; the done and error counts are compared against its size.
     */
    private final List<ImageSearchItemData> mSelectedImageList = new ArrayList<>();
    private final List<ImageSearchItemData> mDownloadedImageList = new ArrayList<>();
    private final List<ImageSearchItemData> mDownloadErrorImageList = new ArrayList<>();
    /**
     * Set only by cancelDownload and cleared at the start of each batch; while set,
     * checkDownloadList stays silent even as late callbacks keep recording.
     */
    private boolean mIsCancel = false;
    /**
     * Guarantees checkDownloadList calls the listener at most once per batch.
     */
    private boolean mIsNotified = false;
    /**
     * Raised on every new batch and captured by its callbacks. If a batch-1 callback arrives after
     * batch 2 started, it sees 1 != 2 and returns without touching the new lists.
     */
    private int mBatchId = 0;
    private OnImageSearchDownloadListener onImageSearchDownloadListener;

    public static ImageSearchDownloadUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from both creating one.
        if (imageSearch == null) {
            synchronized (ImageSearchDownloadUtil.class) {
                if (imageSearch == null) {
                    imageSearch = new ImageSearchDownloadUtil();
                }
            }
        }
        return imageSearch;
    }

    /**
     * Download the selected network image list
     * Verify if you have downloaded, between downloads
     */
    public synchronized void downloadSelectedImageList(Context context, List<ImageSearchItemData> selectedImageList, final OnImageSearchDownloadListener onImageSearchDownloadListener) {
        // The method is synchronized, and callbacks lock the same instance, so a late callback
        // never sees half-reset lists.
        mSelectedImageList.clear();
        mSelectedImageList.addAll(selectedImageList);
        mDownloadErrorImageList.clear();
        mDownloadedImageList.clear();

        this.onImageSearchDownloadListener = onImageSearchDownloadListener;

        mIsCancel = false;
        mIsNotified = false;
        final int batch = ++mBatchId;

        for (final ImageSearchItemData itemData : mSelectedImageList) {
            // A cached file counts only if it exists and is at least getImageSize bytes: expected
            // 2048, file 2048 is reused, file 1500 is downloaded again. If every item is cached,
            // the listener fires here on the caller's thread once the last one is added.
            if (imageDataIsExists(itemData) && imageDataIsIntact(itemData)) {
                addDownloadedImage(itemData);
                checkDownloadList(context);
            } else {
                // The batch number travels with the task so its callbacks can detect that they are
                // stale.
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> downloadImageItem(context, itemData, batch));
            }
        }
    }

    /**
     * Download a single network picture
     */
    private void downloadImageItem(Context context, ImageSearchItemData imageSearchItemData, final int batch) {
        // The target path is the same file the cache check reads, so a finished download is reused
        // by later batches.
        DownloadManager.getInstance().downloadFile(imageSearchItemData.getImageUrl(),
                PathHelper.getSourceOnlineImageFile(imageSearchItemData.getImageId()).getAbsolutePath(),
                new DisposeDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        Log.d("ResourceSearchActivity", "onProgress = " + progress);
                    }

                    @Override
                    public void onSuccess(Object responseObj) {

                        Log.d("ResourceSearchActivity", "onSuccess id = " + imageSearchItemData.getImageId());
                        // Decoding runs before taking the lock so a slow decode does not block
                        // other callbacks; a null bitmap means the file is unreadable and the item
                        // counts as an error.
                        Bitmap bm = BitmapFactory.decodeFile(getPhoto(context, imageSearchItemData).path, mOptions);
                        synchronized (ImageSearchDownloadUtil.this) {
                            if (batch != mBatchId) {
                                return;
                            }
                            if (bm != null) {
                                imageSearchItemData.setDownloadState(DownloadState.DOWNLOADED);
                                addDownloadedImage(imageSearchItemData);
                            } else {
                                addDownloadErrorImage(imageSearchItemData);
                            }
                            checkDownloadList(context);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        Log.d("ResourceSearchActivity", "onFailure");
                        synchronized (ImageSearchDownloadUtil.this) {
                            if (batch != mBatchId) {
                                return;
                            }
                            addDownloadErrorImage(imageSearchItemData);
                            checkDownloadList(context);
                        }
                    }
                });
    }

    /**
     * Check to see if the download is complete
     */
    private synchronized void checkDownloadList(Context context) {
        // Example: 3 selected, 2 downloaded and 1 failed gives 3 >= 3, so the listener fires with
        // isAllSuccess false.
        if (!mIsCancel && !mIsNotified && mDownloadedImageList.size() + mDownloadErrorImageList.size() >= mSelectedImageList.size()) {
            mIsNotified = true;
            ArrayList<Photo> photoArrayList = new ArrayList<>();
            for (ImageSearchItemData imageSearchItemData : mDownloadedImageList) {
                photoArrayList.add(getPhoto(context, imageSearchItemData));
            }
            // The listener receives this instance's own error list, which the next
            // downloadSelectedImageList call clears.
            onImageSearchDownloadListener.onListDownloadSuccess(photoArrayList, mDownloadErrorImageList, mDownloadErrorImageList.isEmpty());
        }
    }

    private synchronized void addDownloadedImage(ImageSearchItemData imageSearchItemData) {
        mDownloadedImageList.add(imageSearchItemData);
    }

    private synchronized void addDownloadErrorImage(ImageSearchItemData imageSearchItemData) {
        mDownloadErrorImageList.add(imageSearchItemData);
    }

    private boolean imageDataIsExists(ImageSearchItemData imageSearchItemData) {
        File sourceImageFile = PathHelper.getSourceOnlineImageFile(imageSearchItemData.getImageId());
        return sourceImageFile.exists();
    }

    private boolean imageDataIsIntact(ImageSearchItemData imageSearchItemData) {
        File sourceImageFile = PathHelper.getSourceOnlineImageFile(imageSearchItemData.getImageId());
        return sourceImageFile.length() >= imageSearchItemData.getImageSize();
    }

    private Photo getPhoto(Context context, ImageSearchItemData imageSearchItemData) {
        File localImageFile = PathHelper.getSourceOnlineImageFile(imageSearchItemData.getImageId());
        return Utils.getPhoto(context, Uri.fromFile(localImageFile));
    }

    /**
     * Reports right away with the photos downloaded so far. It rebuilds the error list from disk,
     * so any selected item whose file is missing or too short counts as failed, including ones
     * still downloading. It does not touch running downloads.
     */
    public synchronized void cancelDownload(Context context) {
        mIsCancel = true;
        ArrayList<Photo> photoArrayList = new ArrayList<>();
        for (ImageSearchItemData imageSearchItemData : mDownloadedImageList) {
            photoArrayList.add(getPhoto(context, imageSearchItemData));
        }

        mDownloadErrorImageList.clear();
        for (ImageSearchItemData imageSearchItemData : mSelectedImageList) {
            if (!imageDataIsExists(imageSearchItemData) || !imageDataIsIntact(imageSearchItemData)) {
                addDownloadErrorImage(imageSearchItemData);
            }
        }

        onImageSearchDownloadListener.onListDownloadSuccess(photoArrayList, mDownloadErrorImageList, mDownloadErrorImageList.isEmpty());
    }

    /**
     * Called once per batch, from either checkDownloadList or cancelDownload, and on whichever
     * thread triggered it.
     */
    public interface OnImageSearchDownloadListener {
        void onListDownloadSuccess(ArrayList<Photo> photoArrayList, List<ImageSearchItemData> downloadErrorList, boolean isAllSuccess);
    }

}
