/*
 * Shows a tutorial dialog for the reshape tool: a remote video that loops with 8 dp rounded
 * corners, an image shown until playback begins, and an exit button. onStart sets up the window
 * after the dialog is created. onCreateView inflates the layout, wires the views in initView and
 * logs a show event. Both the exit button and the back key end in dismissDialog, which closes the
 * fragment after a 200 ms delay.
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

public class ReShapeTutorialDialog extends ThinkDialogFragment.InActivity<FragmentActivity> implements DialogInterface.OnKeyListener {

    public static ReShapeTutorialDialog newInstance() {
        return new ReShapeTutorialDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setOnKeyListener(this);
            // Cancelling by outside touch or by default back handling is turned off. onKey and the
            // exit button are the only exits, and both go through dismissDialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            if (null != window) {
                // The width is 85% of the screen, e.g. 720 px gives (int)(720 * 0.85) = 612 px,
                // and the height wraps the content.
                int width = (int) (ScreenUtils.getScreenWidth() * 0.85f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent window background means only the inflated layout is drawn, not the
                // default dialog frame.
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_reshape_tutorial, container, false);
        initView(root);
        EasyTracker.getInstance().sendEvent("ACT_ShowUseGuide",
            new EasyTracker.EventParamBuilder()
                    .add("function","Reshape")
                    .build());
        return root;
    }

    private void initView(View root) {
        ImageView mPlaceholderImg = root.findViewById(R.id.iv_placeholder);
        FixedTextureVideoView contextVideo = root.findViewById(R.id.vv_context);
        // The outline, video path and image load are set only when a context is attached. The
        // prepared listener below is always registered.
        if (null != getContext()) {
            contextVideo.setOutlineProvider(new TextureViewOutlineProvider(Utils.dpToPx(8)));
            String videoUrl = "https://cdn.example/galmerix/galmerix_video/tutorial/reshape.mp4";
            contextVideo.setVideoPath(videoUrl);
            // Glide loads the video path into the placeholder view and shows the bundled reshape
            // drawable until that load completes.
            Glide.with(getHostActivity())
                    .load(videoUrl)
                    .placeholder(R.drawable.img_reshape_tutorial)
                    .into(mPlaceholderImg);
        }
        // Once the video is prepared, it loops and starts playing.
        contextVideo.setOnPreparedListener(mediaPlayer -> {
            if (null != mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            if (mPlaceholderImg.getVisibility() == View.VISIBLE) {
                // The placeholder disappears 500 ms after playback begins. The visibility check
                // skips posting again if it is already gone.
                new Handler().postDelayed(() -> mPlaceholderImg.setVisibility(View.GONE), 500);
            }
        });

        TextView mExitBtn = root.findViewById(R.id.tv_exit);
        mExitBtn.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_GuideOK",
                new EasyTracker.EventParamBuilder()
                        .add("function","Reshape")
                        .build());
            dismissDialog();
        });
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back is handled on key-up only and then consumed by returning true. Any other key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            dismissDialog();
            return true;
        }
        return false;
    }

    private void dismissDialog() {
        // After 200 ms the dialog is dismissed, but only if the host activity still exists and is
        // not finishing or destroyed. dismissAllowingStateLoss tolerates an already saved activity
        // state.
        new Handler().postDelayed(() -> {
            FragmentActivity activity = getActivity();
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                dismissAllowingStateLoss();
            }
        }, 200);
    }

}
