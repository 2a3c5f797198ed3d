/*
 * Shows a one-time invitation dialog for voting, gated by a remote-config switch and a flag kept
 * through ConfigHost. showIfNeeded checks these gates and, when all pass, shows a new instance
 * under TAG. onCreateView then sends a tracking event and sets the shown flag, so later calls to
 * showIfNeeded return false. The dialog is 80% of the screen width and cannot be cancelled; it
 * closes only through its close icon or its confirm button, which opens VoteActivity. A scale
 * animation on the confirm button starts in onViewCreated and is disposed in onDestroyView.
 */
package com.welvelix.photoeditor.more.vote.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.more.vote.ui.activity.VoteActivity;

public final class VoteBeginDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {

    /**
     * Used both to show the dialog and to look it up in showIfNeeded, so the duplicate check finds
     * only this dialog.
     */
    private static final String TAG = "VoteBeginDialogFragment";
    /**
     * Captured in onCreateView and used later by the confirm click to start VoteActivity.
     */
    private Context mContext;
    /**
     * Created in onViewCreated and handed to AnimationUtils.disposeScaleAnimation in
     * onDestroyView.
     */
    private ObjectAnimator mAnimator;
    /**
     * Kept so the runnable posted in onResume can find the header image.
     */
    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Set after super.onStart, when the dialog window exists. The width becomes 80% of
                // the screen, so a 1080 px screen gives 864 px, while the window's current height
                // is kept.
                window.setLayout((int) (metrics.widthPixels * 0.80f), window.getAttributes().height);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getContext();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // A transparent window background lets only the inflated layout's own background
                // show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // The event and the shown flag are set as soon as the view is created, so the dialog
        // counts as shown even if the user closes it at once.
        EasyTracker.getInstance().sendEvent("show_vote", null);
        ConfigHost.setHasShownVoteDialog(mContext, true);

        mView = inflater.inflate(R.layout.dialog_fragment_vote_begin, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches no longer dismiss the dialog, so the two buttons below
        // are the only ways out.
        setCancelable(false);

        AppCompatImageView iv_vote_close = view.findViewById(R.id.iv_vote_close);
        iv_vote_close.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("click_refuse_vote", null);
            dismissAllowingStateLoss();
        });

        AppCompatTextView tv_begin_vote_confirm = view.findViewById(R.id.tv_begin_vote_confirm);
        tv_begin_vote_confirm.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("click_go_vote", null);
            dismissAllowingStateLoss();
            // The activity is started from the context kept in onCreateView, after the dismiss has
            // been requested.
            mContext.startActivity(new Intent(mContext, VoteActivity.class));
        });

        mAnimator = AnimationUtils.getScaleAnimation(tv_begin_vote_confirm, 0.9f, 0.9f, 1000L);
        mAnimator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The post defers this work to a later message on this thread's looper, so the decor
        // view's measured width is read after onResume rather than during it. The header image
        // takes that width and a height of width / 2.02; for example, 864 px gives 427 px (427.7,
        // truncated).
        new Handler().post(() -> {
            AppCompatImageView iv_vote_top_bg = mView.findViewById(R.id.iv_vote_top_bg);
            Dialog dialog = getDialog();
            if (null != dialog) {
                Window window = dialog.getWindow();
                if (null != window) {
                    int measuredWidth = window.getDecorView().getMeasuredWidth();
                    int measuredHeight = (int) (measuredWidth / 2.02f);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_vote_top_bg.getLayoutParams();
                    if (null != layoutParams) {
                        layoutParams.width = measuredWidth;
                        layoutParams.height = measuredHeight;
                    }
                    iv_vote_top_bg.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The animator is disposed before super.onDestroyView tears down the view hierarchy.
        AnimationUtils.disposeScaleAnimation(mAnimator);
        super.onDestroyView();
    }

    /**
     * Returns true only when it reaches showSafely. It returns false if the activity is finishing
     * or destroyed, the remote switch is off, the dialog was already shown, or a fragment with TAG
     * is already present.
     */
    public static boolean showIfNeeded(FragmentActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        if (!MainRemoteConfigHelper.isShowVoteDialogEnabled()) {
            return false;
        }

        if (ConfigHost.hasShownVoteDialog(activity)) {
            return false;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (null != fragment) {
            return false;
        }
        VoteBeginDialogFragment dialogFragment = newInstance();
        if (dialogFragment.isAdded()) {
            return false;
        }
        dialogFragment.showSafely(activity, TAG);
        return true;
    }

    public static VoteBeginDialogFragment newInstance() {
        return new VoteBeginDialogFragment();
    }

}
