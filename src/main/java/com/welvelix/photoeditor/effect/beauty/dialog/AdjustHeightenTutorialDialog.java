/*
 * Shows a tutorial dialog for the heighten tool: a looping remote video with rounded corners, a
 * placeholder image over it until playback starts, and an exit button. onStart configures the
 * dialog window once it exists. onCreateView builds the content and logs a show event. The exit
 * button and the back key both close the dialog through dismissDialog, which waits briefly before
 * dismissing.
 */
package com.welvelix.photoeditor.effect.beauty.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.ai.remove.view.TextureViewOutlineProvider;
import com.welvelix.photoeditor.main.utils.Utils;

public class AdjustHeightenTutorialDialog extends ThinkDialogFragment.InActivity<FragmentActivity> implements DialogInterface.OnKeyListener {

    public static AdjustHeightenTutorialDialog newInstance() {
        return new AdjustHeightenTutorialDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setOnKeyListener(this);
            // Outside taps and the default back handling cannot cancel the dialog. The exit button
            // and onKey are therefore the only ways to close it, and both go through
            // dismissDialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            if (null != window) {
                // The window takes 85% of the screen width, for example (int)(1080 * 0.85) = 918
                // px, and its height follows the content.
                int width = (int) (ScreenUtils.getScreenWidth() * 0.85f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Replaces the default window background with a transparent one, so only the
                // inflated layout is drawn.
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_heighten_tutorial, container, false);
        initView(root);
        EasyTracker.getInstance().sendEvent("ACT_ShowUseGuide",
                new EasyTracker.EventParamBuilder()
                        .add("function","Adjust_Heighten")
                        .build());
        return root;
    }

    private void initView(View root) {
        ImageView mPlaceholderImg = root.findViewById(R.id.iv_placeholder);
        FixedTextureVideoView contextVideo = root.findViewById(R.id.vv_context);
        // The outline, video path and placeholder load are applied only while a context is
        // attached. The prepared listener below is registered either way.
        if (null != getContext()) {
            contextVideo.setOutlineProvider(new TextureViewOutlineProvider(Utils.dpToPx(8)));
            String videoUrl = "https://cdn.example/galmerix/galmerix_video/tutorial/adjust_henghten.mp4";
            contextVideo.setVideoPath(videoUrl);
            // Glide loads the same video path into the placeholder image and shows the bundled
            // drawable while that load runs.
            Glide.with(getHostActivity())
                    .load(videoUrl)
                    .placeholder(R.drawable.img_heighten_tutorial)
                    .into(mPlaceholderImg);
        }
        contextVideo.setOnPreparedListener(mediaPlayer -> {
            if (null != mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            if (mPlaceholderImg.getVisibility() == View.VISIBLE) {
                // The placeholder is hidden 500 ms after playback starts rather than at once. The
                // visibility check skips posting once the placeholder is already gone.
                new Handler().postDelayed(() -> mPlaceholderImg.setVisibility(View.GONE), 500);
            }
        });

        TextView mExitBtn = root.findViewById(R.id.tv_exit);
        mExitBtn.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_GuideOK",
                    new EasyTracker.EventParamBuilder()
                            .add("function","Adjust_Heighten")
                            .build());
            dismissDialog();
        });
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the key-up of back closes the dialog, and returning true consumes it. Other keys
        // return false and fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            dismissDialog();
            return true;
        }
        return false;
    }

    private void dismissDialog() {
        // Dismissal runs after 200 ms, and only if the host activity still exists and is neither
        // finishing nor destroyed. dismissAllowingStateLoss avoids an exception if the activity
        // state has already been saved.
        new Handler().postDelayed(() -> {
            FragmentActivity activity = getActivity();
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                dismissAllowingStateLoss();
            }
        }, 200);
    }

}
