/*
 * Shows a full-screen crop dialog for the image at the path passed to newInstance, loads a scaled
 * bitmap in the background and lets the user crop it at a free ratio. Confirm crops the image,
 * runs face detection on the crop and, only when at least one face is found and a listener was set
 * through setListener, hands the bitmap to OnCropListener and dismisses. When no face is found or
 * detection fails, a toast is shown and the dialog stays open so the user can crop again. Back and
 * retake both dismiss without a result and differ only in the tracked event.
 */
package com.galmerix.editor.aitools.faceswap.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.galmerix.editor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.FaceDetectorHelper;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.ucrop.CropRatioType;
import com.welvelix.photoeditor.ucrop.CropView;

import java.util.List;

public class AIPortraitsCropFragment extends ThinkDialogFragment implements View.OnClickListener {

    private static final String KEY_FILE_PATH = "filePath";

    private OnCropListener listener;
    private CropView mCropView;
    private String mFilePath;

    /**
     * The path travels in the fragment arguments, so it is read back in onCreateView; the listener
     * is not part of the arguments and has to be supplied separately through setListener.
     */
    public static AIPortraitsCropFragment newInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, filePath);

        AIPortraitsCropFragment fragment = new AIPortraitsCropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mFilePath must be read before initView, because the background decode started there
        // reads it.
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
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // Not cancelable, so the dialog closes only through the back, retake or successful
                // confirm paths in onClick.
                dialog.setCancelable(false);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
                BarUtils.setNavBarColor(dialogWindow, Color.BLACK);
            }
        }
    }

    private void initView(@NonNull View view) {
        mCropView = view.findViewById(R.id.crop_view);
        mCropView.setSelectedPosition(-1);
        mCropView.setIsFirst(true);

        ImageView ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // Free ratio lets the crop box take any aspect.
        mCropView.setCropMode(CropRatioType.FREE.getCropRatioInfo());
        LinearLayout llRetake = view.findViewById(R.id.ll_retake);
        llRetake.setOnClickListener(this);
        LinearLayout llConfirm = view.findViewById(R.id.ll_confirm);
        llConfirm.setOnClickListener(this);
        // Decoding runs on a single background thread; a null bitmap leaves the crop view empty
        // with no message.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return BitmapUtils.getScaleBitmap(AppContext.get(), mFilePath);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    // The bitmap is set from a later main-thread message posted by a Handler
                    // rather than directly inside the callback.
                    ThreadUtils.runOnUiThread(() -> new Handler().post(() -> mCropView.setImageBitmap(bitmap)));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            EasyTracker.getInstance().sendEvent("CLK_ExitCropSwapPic", null);
            dismissAllowingStateLoss();
        } else if (id == R.id.ll_confirm) {
            // The crop result is moved onto the main thread before detection and toasts; a null
            // crop ends the click silently.
            mCropView.cropImage(bitmap -> ThreadUtils.runOnUiThread(() -> {
                if (bitmap != null) {
                    FaceDetectorHelper.newInstance(getViewLifecycleOwner(), new FaceDetectorHelper.FaceDetectorProcessListener() {
                        @Override
                        public void onFaceDetectorSuccess(List<RectF> faceList) {
                            FragmentActivity activity = getActivity();
                            // Detection finishes asynchronously, so the activity may already be
                            // finishing or destroyed; in that case the result is dropped.
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                if (faceList.isEmpty()) {
                                    // The detached check guards getString, which needs an attached
                                    // fragment.
                                    if (!isDetached()) {
                                        // 未检测到人脸，显示错误提示
                                        EasyTracker.getInstance().sendEvent("ACT_FailToAddSwapFace", new EasyTracker.EventParamBuilder()
                                                .add("reason", "no face")
                                                .build());
                                        ToastUtils.showToast(AppContext.get(), getString(R.string.tv_ai_avatar_one_face));
                                    }
                                } else {
                                    // Without a listener the dialog stays open even when faces
                                    // were found.
                                    if (listener != null) {
                                        listener.onCropComplete(bitmap);
                                        dismissAllowingStateLoss();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFaceDetectorFailed(String errorMessage) {
                            // A detector failure is reported and shown exactly like an empty face
                            // list.
                            EasyTracker.getInstance().sendEvent("ACT_FailToAddSwapFace", new EasyTracker.EventParamBuilder()
                                    .add("reason", "no face")
                                    .build());
                            ToastUtils.showToast(AppContext.get(), getString(R.string.tv_ai_avatar_one_face));
                        }
                    }).processFace(bitmap);
                }
            }));
            // Sent as soon as confirm is tapped, before the asynchronous crop and detection have
            // finished.
            EasyTracker.getInstance().sendEvent("CLK_ConfirmCropSwapPic", null);
        } else if (id == R.id.ll_retake) {
            dismissAllowingStateLoss();
            EasyTracker.getInstance().sendEvent("CLK_CancelCropSwapPic", null);
        }
    }

    public void setListener(OnCropListener listener) {
        this.listener = listener;
    }

    public interface OnCropListener {
        void onCropComplete(Bitmap bitmap);
    }
}
