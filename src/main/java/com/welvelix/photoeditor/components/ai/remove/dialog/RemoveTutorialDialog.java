/*
 * Shows a tutorial dialog 85% of the screen wide that loops a video over a placeholder image and
 * logs when the guide is shown and when its exit button is tapped. The dialog is not cancelable,
 * so the exit button and the back key go through dismissDialog. That method pauses and releases
 * the video and then dismisses the dialog 200 ms later.
 */
package com.welvelix.photoeditor.components.ai.remove.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velvotra.director.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.components.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.ai.remove.view.TextureViewOutlineProvider;
import com.welvelix.photoeditor.main.utils.Utils;

/**
 * Listens for keys itself because setCancelable(false) keeps back from closing the dialog.
 */
public class RemoveTutorialDialog extends ThinkDialogFragment.InActivity<FragmentActivity> implements DialogInterface.OnKeyListener {
    private FixedTextureVideoView mVideoView;

    public static RemoveTutorialDialog newInstance() {
        return new RemoveTutorialDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setOnKeyListener(this);
            // Back and outside taps cannot close it directly; back reaches onKey instead.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window == null) return;
            int screenWidth = ScreenUtils.getScreenWidth();
            // Width is 85% of the screen, for example 918 px on a 1080 px screen; height wraps the
            // content.
            window.setLayout((int) (screenWidth * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(com.welmero.photoeditor.R.layout.dialog_fragment_remove_tutorial, container, false);
        initView(root);
        EasyTracker.getInstance().sendEvent("ACT_ShowUseGuide", new EasyTracker.EventParamBuilder().add("function", "Remove").build());
        return root;
    }

    private void initView(View view) {
        ImageView ivPlaceholder = view.findViewById(com.welmero.photoeditor.R.id.iv_placeholder);
        mVideoView = view.findViewById(com.welmero.photoeditor.R.id.vv_context);


        // The video source, outline and placeholder load are set only while the fragment has a
        // context.
        if (getContext() != null) {
            mVideoView.setOutlineProvider(new TextureViewOutlineProvider(Utils.dpToPx(8)));
            mVideoView.setVideoURI(Uri.parse("https://media.example/tutorial/remove.mp4"));

            // Glide loads from the same source into the placeholder image and shows the bundled
            // drawable until that load finishes.
            Glide.with(getHostActivity())
                    .load("https://media.example/tutorial/remove.mp4")
                    .placeholder(com.welmero.photoeditor.R.drawable.img_remove_tutorial)
                    .into(ivPlaceholder);
        }

        // When the player is ready, it loops and starts; the placeholder, if still visible, is
        // hidden 500 ms after playback starts, so it covers the view until then.
        mVideoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.start();
            if (ivPlaceholder.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(() -> {
                    ivPlaceholder.setVisibility(View.GONE);
                }, 500L);
            }
        });

        TextView tvExit = view.findViewById(com.welmero.photoeditor.R.id.tv_exit);
        tvExit.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_GuideOK", new EasyTracker.EventParamBuilder().add("function", "Remove").build());
            RemoveTutorialDialog.this.dismissDialog();
        });
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the key-up of back and consumes it; the matching key-down returns false
        // and, with the dialog not cancelable, does not close it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismissDialog();
            return true;
        }
        return false;
    }

    /**
     * Releases the video player before dismissing; the dismiss itself runs 200 ms later on a new
     * Handler, and state loss is allowed.
     */
    private void dismissDialog() {
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.release(true);
        }

        new Handler().postDelayed(this::dismissAllowingStateLoss, 200L);
    }
}
