/*
 * Shows a full-screen, non-cancelable dialog where the user crops an image whose path comes from
 * the arguments, then checks the crop for faces before handing it back. newInstance stores the
 * path in the bundle, and onCreateView copies it into mFilePath. initView decodes a scaled bitmap
 * on a background thread and posts it into the crop view. Confirm crops the image and runs face
 * detection on the result. Only a non-empty face list passes the bitmap to the OnCropListener and
 * closes the dialog; otherwise a toast is shown and the dialog stays open.
 */
package com.minebex.editor.aitools.faceswap.fragment;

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
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.minebex.editor.R;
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

    /**
     * Bundle key written by newInstance and read back in onCreateView.
     */
    private static final String KEY_FILE_PATH = "filePath";

    private CropView mCropView;
    private String mFilePath;
    /**
     * Set through setListener; if it is still null when a face is found, the crop is not delivered
     * and the dialog stays open.
     */
    private OnCropListener listener;

    public static AIPortraitsCropFragment newInstance(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FILE_PATH, filePath);
        AIPortraitsCropFragment fragment = new AIPortraitsCropFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_face_crop, container, false);
        String filePath;
        Bundle arguments = getArguments();
        // Without arguments, mFilePath stays null and is still handed to the background decode.
        if (arguments != null) {
            filePath = arguments.getString(KEY_FILE_PATH);
            mFilePath = filePath;
        }
        // Must run after mFilePath is assigned, because the decode task started in initView reads
        // that field.
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // Back presses and outside taps cannot close the dialog, so only the back, retake and
            // confirm buttons dismiss it.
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
        // Uses the free crop ratio, so the crop box is not tied to a fixed aspect ratio.
        mCropView.setCropMode(CropRatioType.FREE.getCropRatioInfo());

        LinearLayout ll_retake = view.findViewById(R.id.ll_retake);
        ll_retake.setOnClickListener(this);
        LinearLayout ll_confirm = view.findViewById(R.id.ll_confirm);
        ll_confirm.setOnClickListener(this);
        // Decoding runs on ThreadUtils' single-thread executor, keeping file I/O off the UI
        // thread; a null result leaves the crop view without an image.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                return BitmapUtils.getScaleBitmap(AppContext.get(), mFilePath);
            }

            @Override
            public void onSuccess(Bitmap result) {
                if (result != null) {
                    ThreadUtils.runOnUiThread(()->{
                        // The Handler is created on the main thread here, so setting the bitmap is
                        // deferred to a later main-thread message rather than done inline.
                        new Handler().post(() -> {
                            mCropView.setImageBitmap(result);
                        });
                    });

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            EasyTracker.getInstance().sendEvent("CLK_ExitCropSwapPic",null);
            // Dismissing while allowing state loss lets the close succeed even if the fragment's
            // state was already saved.
            dismissAllowingStateLoss();

        } else if (id == R.id.ll_confirm) {
            // The cropped bitmap arrives through a callback and is moved to the UI thread before
            // detection, which is bound to the view's lifecycle owner; a null crop does nothing.
            mCropView.cropImage(bitmap -> {
                ThreadUtils.runOnUiThread(() -> {
                    if (bitmap != null) {
                        FaceDetectorHelper.newInstance(getViewLifecycleOwner(),new FaceDetectorHelper.FaceDetectorProcessListener(){

                            @Override
                            public void onFaceDetectorSuccess(List<RectF> data) {
                                FragmentActivity activity =getActivity();
                                // Detection finishes asynchronously, so the host may be gone by
                                // now; bail out before touching resources or toasts.
                                if(activity==null||activity.isFinishing()|| activity.isDestroyed()){
                                    return;
                                }
                                // An empty list means no face was found; the isDetached check
                                // prevents getString from running without an attached context.
                                if(data.isEmpty()){
                                    if(isDetached()){
                                        return;
                                    }
                                    EasyTracker.getInstance().sendEvent(
                                            "ACT_FailToAddSwapFace",
                                            new EasyTracker.EventParamBuilder()
                                                    .add("reason", "no face")
                                                    .build());
                                    ToastUtils.showToast(AppContext.get(),getString(R.string.tv_ai_avatar_one_face));
                                }else{
                                    if (listener != null) {
                                        // The listener receives the bitmap before the dialog is
                                        // dismissed.
                                        listener.onCropComplete(bitmap);
                                        dismissAllowingStateLoss();
                                    }
                                }
                            }

                            @Override
                            public void onFaceDetectorFailed(String error) {
                                EasyTracker.getInstance().sendEvent(
                                        "ACT_FailToAddSwapFace",
                                        new EasyTracker.EventParamBuilder()
                                                .add("reason", "no face")
                                                .build());
                                ToastUtils.showToast(AppContext.get(),getString(R.string.tv_ai_avatar_one_face));
                            }
                        }).processFace(bitmap);
                    }
                });
            });
            // Logged as soon as confirm is tapped, before the asynchronous crop and detection have
            // produced anything.
            EasyTracker.getInstance().sendEvent("CLK_ConfirmCropSwapPic",null);

        } else if (id == R.id.ll_retake) {
            dismissAllowingStateLoss();
            EasyTracker.getInstance().sendEvent("CLK_CancelCropSwapPic",null);
        }
    }

    public void setListener(OnCropListener listener) {
        this.listener = listener;
    }

    /**
     * Called only with a crop in which face detection returned at least one region.
     */
    public interface OnCropListener {
        void onCropComplete(Bitmap bitmap);
    }
}
