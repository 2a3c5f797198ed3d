/*
 * Asks whether the user wants to leave voting, using a non-cancellable dialog at 80% of the screen
 * width. Continue only dismisses the dialog. Exit dismisses it and posts a
 * VoteCancelDialogExitEvent on the default EventBus for subscribers to act on. showIfNeeded skips
 * finishing or destroyed activities and looks up TAG first, so only one instance is added at a
 * time.
 */
package com.welvelix.photoeditor.more.vote.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.more.vote.event.VoteCancelDialogExitEvent;

import org.greenrobot.eventbus.EventBus;

public final class VoteCancelDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {
    /**
     * Shared by showSafely and findFragmentByTag, so a second call finds the first dialog.
     */
    private static final String TAG = "VoteCancelDialogFragment";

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
                // Applied in onStart because the dialog window exists by then. For example, a 1080
                // px screen gives an 864 px width, and the current height is kept.
                window.setLayout((int) (metrics.widthPixels * 0.80f), window.getAttributes().height);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // Transparent, so only the layout's own background is visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        return inflater.inflate(R.layout.dialog_fragment_vote_cancel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the two buttons can close the dialog; back presses and outside touches are ignored.
        setCancelable(false);

        AppCompatTextView tv_cancel_vote_continue = view.findViewById(R.id.tv_cancel_vote_continue);
        tv_cancel_vote_continue.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("click_continue_vote", null);
            dismissAllowingStateLoss();
        });
        AppCompatTextView tv_cancel_vote_exit = view.findViewById(R.id.tv_cancel_vote_exit);
        tv_cancel_vote_exit.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("click_exit_vote", null);
            // The dismiss is requested first, then the exit event is posted for subscribers; the
            // continue button posts nothing.
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new VoteCancelDialogExitEvent());
        });
    }

    public static void showIfNeeded(FragmentActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // An existing fragment under TAG means the dialog is already shown or pending, so nothing
        // is added.
        if (null != fragment) {
            return;
        }
        VoteCancelDialogFragment dialogFragment = newInstance();
        if (dialogFragment.isAdded()) {
            return;
        }
        dialogFragment.showSafely(activity, TAG);
    }

    private static VoteCancelDialogFragment newInstance() {
        return new VoteCancelDialogFragment();
    }
}
