/*
 * Shows a centred tutorial dialog, 85% of screen width, that plays a looping remote video of the
 * cutout feature, with a preview image until playback is ready. Building the view sends an
 * ACT_ShowUseGuide event. The OK button pauses the video, logs two click events and dismisses. A
 * released Back key dismisses after a 200 ms delay. Every dismissal reaches onDismiss, which calls
 * the OnCutTutorialClickListener if one is set.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.ai.remove.view.TextureViewOutlineProvider;
import com.welvelix.photoeditor.main.utils.Utils;

public class PhotoCutTutorialDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> implements DialogInterface.OnKeyListener {
    private FixedTextureVideoView mVideoView;
    private OnCutTutorialClickListener onCutTutorialClickListener;

    public static PhotoCutTutorialDialogFragment newInstance() {
        PhotoCutTutorialDialogFragment photoCutTutorialDialogFragment = new PhotoCutTutorialDialogFragment();
        // Not cancelable, so Back does not close the dialog by default; onKey handles it instead.
        photoCutTutorialDialogFragment.setCancelable(false);
        return photoCutTutorialDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are ignored; the window size is set
        // in onStart.
        View view = View.inflate(getContext(), R.layout.fragment_photo_cut_tutorial, null);
        initView(view);
        EasyTracker.getInstance()
                .sendEvent("ACT_ShowUseGuide",
                        new EasyTracker.EventParamBuilder()
                                .add("function", "Cutout")
                                .build());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity hostActivity = getHostActivity();
        if (null != dialog && null != hostActivity) {
            // Routes key events to onKey, which is the only place Back is handled for this dialog.
            dialog.setOnKeyListener(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = hostActivity.getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Width is 85% of the display width; for example, a 1080 px wide display gives (int)
            // 918.0 = 918 px. Height wraps the content.
            dialogWindow.setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView(View view) {
        TextView textViewOk = view.findViewById(R.id.btn_ok);
        ImageView imageViewPreview = view.findViewById(R.id.iv_preview);
        textViewOk.setOnClickListener(v -> {
            // mVideoView is assigned further down in initView, before any click can arrive; the
            // video is paused and the preview is restored before dismissing.
            mVideoView.pause();
            mVideoView.setVisibility(View.GONE);
            imageViewPreview.setVisibility(View.VISIBLE);
            EasyTracker.getInstance()
                    .sendEvent("CLK_GuideOK",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", "Cutout")
                                    .build());
            EasyTracker.getInstance()
                    .sendEvent("CLK_OKCutout", null);
            dismiss();
        });
        mVideoView = view.findViewById(R.id.video_view);
        String url = "https://media.example/tutorial/cutout.mp4?v=1";
        // Glide loads the same URL into the preview view and shows img_cutout_tutorial as a
        // placeholder while it loads.
        Glide.with(getHostActivity()).load(url)
                .placeholder(R.drawable.img_cutout_tutorial).into(imageViewPreview);
        mVideoView.setVideoPath(url);
        // The outline provider gets 8 dp converted to pixels.
        mVideoView.setOutlineProvider(new TextureViewOutlineProvider(Utils.dpToPx(8)));
        mVideoView.setOnPreparedListener(mp -> {
            // Looping and start happen only when a MediaPlayer is passed; the preview-hiding step
            // below runs either way.
            if (mp != null) {
                mp.setLooping(true);
                mp.start();
            }
            // Hide the preview image 500ms after the video is prepared.
            if (imageViewPreview.getVisibility() == View.VISIBLE) {
                Handler handler = new Handler();
                handler.postDelayed(() -> imageViewPreview.setVisibility(View.GONE), 500);
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path, whether OK, Back or another caller, so the listener hears
        // about each close.
        if (onCutTutorialClickListener != null) {
            onCutTutorialClickListener.onCloseDialog();
        }
    }

    public void setOnCutTutorialClickListener(OnCutTutorialClickListener onCutTutorialClickListener) {
        this.onCutTutorialClickListener = onCutTutorialClickListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the ACTION_UP of Back is consumed; its ACTION_DOWN and every other key return false
        // and are left to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismissDialog();
            return true;
        } else {
            return false;
        }
    }

    private void dismissDialog() {
        Handler handler = new Handler();
        // After 200 ms, dismisses only if the activity is still alive; dismissAllowingStateLoss
        // avoids an exception when the state has already been saved.
        handler.postDelayed(() -> {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            dismissAllowingStateLoss();
        }, 200);
    }

    public interface OnCutTutorialClickListener {
        void onCloseDialog();
    }
}
