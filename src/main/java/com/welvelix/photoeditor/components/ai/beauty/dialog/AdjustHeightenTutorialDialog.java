/*
 * Shows a modal tutorial for the heighten adjustment: a looping remote video with a still
 * placeholder over it. onCreateView inflates the layout, wires the video and exit button through
 * initView and logs that the guide was shown. onStart then sizes the window and takes over the
 * back key. Both the exit button and the back key go through dismissDialog, which stops and frees
 * the video before closing.
 */
package com.welvelix.photoeditor.components.ai.beauty.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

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

public class AdjustHeightenTutorialDialog extends ThinkDialogFragment.InActivity<FragmentActivity> implements DialogInterface.OnKeyListener {

    private FixedTextureVideoView mVideoView;

    public static AdjustHeightenTutorialDialog newInstance() {
        return new AdjustHeightenTutorialDialog();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setOnKeyListener(this);
        // With cancelling turned off, neither back nor an outside tap closes the dialog by itself.
        // Back reaches onKey instead, so closing goes through dismissDialog and the player is
        // released.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // The width is 85% of the screen width, truncated to int; for example, 1080 px gives 918
        // px. The height wraps the content.
        window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(com.welmero.photoeditor.R.layout.dialog_fragment_heighten_tutorial, container, false);

        initView(view);
        EasyTracker.getInstance().sendEvent("ACT_ShowUseGuide", new EasyTracker.EventParamBuilder()
                .add("function", "Adjust_Heighten")
                .build());
        return view;
    }

    private void initView(View view) {

        ImageView ivPlaceholder = view.findViewById(com.welmero.photoeditor.R.id.iv_placeholder);
        mVideoView = view.findViewById(com.welmero.photoeditor.R.id.vv_context);
        // The video source and placeholder are set only while a context is attached; the prepared
        // listener below is set either way.
        if (getContext() != null) {
            mVideoView.setOutlineProvider(new TextureViewOutlineProvider(Utils.dpToPx(8.0f)));
            mVideoView.setVideoPath("https://resources.example/galmerix/galmerix_video/tutorial/adjust_henghten.mp4");

            // Glide gets the same address as the video, and the bundled tutorial drawable shows
            // until that load completes.
            Glide.with(getHostActivity())
                    .load("https://resources.example/galmerix/galmerix_video/tutorial/adjust_henghten.mp4")
                    .placeholder(com.welmero.photoeditor.R.drawable.img_heighten_tutorial)
                    .into(ivPlaceholder);
        }
        // Once prepared, the player loops and starts; the cover image is hidden 500 ms later, and
        // only if it is still visible.
        mVideoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.start();
            if (ivPlaceholder.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(() -> {
                    ivPlaceholder.setVisibility(View.GONE);
                }, 500);
            }
        });

        view.findViewById(com.welmero.photoeditor.R.id.tv_exit).setOnClickListener(v -> {
            // Only the exit button logs CLK_GuideOK; closing with the back key does not.
            EasyTracker.getInstance().sendEvent("CLK_GuideOK", new EasyTracker.EventParamBuilder()
                    .add("function", "Adjust_Heighten")
                    .build());
            dismissDialog();
        });
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Reacts only to the back key's release, so one press calls dismissDialog once; other keys
        // return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismissDialog();
            return true;
        }
        return false;
    }

    //关闭弹窗
    private void dismissDialog() {
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.release(true);
        }

        // The dismiss waits 200 ms after the video is released; dismissAllowingStateLoss does not
        // throw if the activity has already saved its state.
        new Handler().postDelayed(() -> {
            dismissAllowingStateLoss();
        }, 200);
    }
}
