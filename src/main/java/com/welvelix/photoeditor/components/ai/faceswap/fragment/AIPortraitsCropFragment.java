/*
 * Shows a full-screen dialog that loads an image from a file path, lets the user crop it freely,
 * and accepts the crop only if face detection finds at least one face. newInstance puts the path
 * in the arguments, onCreateView reads it before initView starts the background load, and onStart
 * sizes the dialog window. Confirming crops the image, runs FaceDetectorTask on the result, then
 * hands the bitmap to the OnCropListener and dismisses. If no face is found, it shows a toast and
 * stays open.
 */
package com.welvelix.photoeditor.components.ai.faceswap.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.FacebookSdk;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.components.ai.enhance.task.FaceDetectorTask;
import com.welvelix.photoeditor.components.ucrop.CropRatioType;
import com.welvelix.photoeditor.ucrop.CropView;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

public class AIPortraitsCropFragment extends ThinkDialogFragment implements View.OnClickListener {

    /**
     * Argument key shared by newInstance, which writes it, and onCreateView, which reads it.
     */
    private static final String KEY_FILE_PATH = "filePath";
    private String mFilePath;
    private CropView mCropView;
    private OnCropListener listener;


    public static AIPortraitsCropFragment newInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, filePath);
        AIPortraitsCropFragment fragment = new AIPortraitsCropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_face_crop, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFilePath = bundle.getString(KEY_FILE_PATH);
        }
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // With no window yet, the size and navigation-bar settings below are skipped for this
            // start.
            if (null == window) {
                return;
            }

            // Neither the back key nor a tap outside can close the dialog; only its own buttons
            // dismiss it.
            dialog.setCancelable(false);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            BarUtils.setNavBarColor(window, Color.BLACK);
        }
    }

    private void initView(View view) {
        mCropView = view.findViewById(R.id.crop_view);
        mCropView.setSelectedPosition(-1);
        mCropView.setIsFirst(true);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        mCropView.setCropMode(CropRatioType.FREE.getCropRatioInfo());
        view.findViewById(R.id.ll_retake).setOnClickListener(this);
        view.findViewById(R.id.ll_confirm).setOnClickListener(this);

        // Decoding and scaling run on a single background thread so the UI thread is not blocked.
        // A null bitmap leaves the crop view empty and shows no message.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return BitmapUtils.getScaleBitmap(AppContext.get(), mFilePath);
            }

            @Override
            public void onSuccess(Bitmap result) {
                if (result != null) {
                    // onSuccess is already delivered on the main thread. Posting through a new
                    // Handler defers setting the bitmap until the messages already queued on the
                    // main looper have run.
                    ThreadUtils.runOnUiThread(() -> new Handler().post(() ->
                            mCropView.setImageBitmap(result)));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            EasyTracker.getInstance().sendEvent("CLK_ExitCropSwapPic", null);
            dismiss();
        } else if (id == R.id.ll_confirm) {
            // The cropped bitmap comes back through this callback. A null result ends the confirm
            // step silently.
            mCropView.cropImage(bitmap -> {
                if (bitmap != null) {
                    FaceDetectorTask faceDetectorTask = new FaceDetectorTask(null, bitmap);
                    faceDetectorTask.setListener(faceTags -> {
                        FragmentActivity activity = getActivity();
                        // The detection result may arrive after the activity has finished or been
                        // destroyed; in that case it is dropped.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            if (faceTags.isEmpty()) {
                                // isDetached is checked before getString, which reads from the
                                // fragment's resources.
                                if(!isDetached()){
                                    EasyTracker.getInstance().sendEvent("ACT_FailToAddSwapFace", new EasyTracker.EventParamBuilder().add("reason", "no face").build());
                                    ToastUtils.showToast(FacebookSdk.getApplicationContext(), getString(R.string.tv_ai_avatar_one_face));
                                }
                            } else {
                                // With no listener set, the dialog stays open even though a face
                                // was found.
                                if (listener != null) {
                                    listener.onCropComplete(bitmap);
                                    // The state-loss variant lets the dismissal go ahead even if
                                    // the activity has already saved its state, as can happen when
                                    // detection finishes late.
                                    dismissAllowingStateLoss();
                                }
                            }
                        }
                    });
                    // run() starts detection; its result comes back only through the listener set
                    // above.
                    faceDetectorTask.run();
                }
            });
            // This event is sent as soon as cropping starts, before the crop result or the face
            // check is known.
            EasyTracker.getInstance().sendEvent("CLK_ConfirmCropSwapPic", null);
        } else if (id == R.id.ll_retake) {
            // Retake closes the dialog the same way back does; only the tracked event differs.
            dismiss();
            EasyTracker.getInstance().sendEvent("CLK_CancelCropSwapPic", null);
        }
    }

    /**
     * Must be set before the user confirms, because the cropped bitmap is delivered only through
     * this listener.
     */
    public void setListener(OnCropListener listener) {
        this.listener = listener;
    }

    public interface OnCropListener {
        void onCropComplete(Bitmap bitmap);
    }
}
