/*
 * Declares a save-progress dialog. newInstance stores the photo file path in the fragment
 * arguments under EXTRA_PHOTO_FILE_PATH, so the path is restored when the framework re-creates the
 * fragment. Each instance also gets a handler bound to the main looper. SavePhotoProgressCallback
 * lets a receiver report completion through a boolean.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.databinding.DialogFragmentSavePhotoProgressBinding;
import com.welvelix.photoeditor.ads.NativeAdHelper;

import java.util.Timer;

public final class SavePhotoProgressDialogFragment extends BaseDialogFragment<FragmentActivity> {
    public static final String TAG = "SavePhotoProgressDialogFragment";

    private static final String EXTRA_PHOTO_FILE_PATH = "photo_file_path";

    private DialogFragmentSavePhotoProgressBinding _binding = null;
    private final NativeAdHelper mNativeAdHelper = NativeAdHelper.newInstance(this);
    private Timer mProgressTimer = null;
    private int mProgress = 0;

    private boolean isFileSaved = false;
    private Runnable mPendingAction = null;

    private final InternalHandler mHandler = new InternalHandler();

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread posts it.
     */
    private final static class InternalHandler extends Handler{
        public InternalHandler() {
            super(Looper.getMainLooper());
        }
    }

    public static SavePhotoProgressDialogFragment newInstance(@NonNull String photoFilePath) {
        SavePhotoProgressDialogFragment fragment = new SavePhotoProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PHOTO_FILE_PATH, photoFilePath);
        fragment.setArguments(args);
        return fragment;
    }

    public interface SavePhotoProgressCallback {
        boolean onCompleteSavePhoto();
    }

}
