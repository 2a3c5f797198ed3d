/*
 * Shows a how-to dialog that cannot be cancelled inside a host activity, and finishes that
 * activity as soon as the dialog is dismissed. The dialog's title view is filled from the app's
 * PermissionConfigCallback (background tint, app icon and main-screen image) and runs a repeating
 * demo. In the demo the app-screen view slides down with the lock icon hidden, slides back up, the
 * icon reappears, and the cycle starts again. The fragment lifecycle drives the loop:
 * onCreateDialog loads both animations and wires their listeners through the title-view callback,
 * onStart schedules the first run, and onStop cancels it.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.permissionguide.PermissionConfigCallback;
import com.welvelix.common.permissionguide.PermissionController;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.mvp.presenter.Presenter;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends DialogFragmentActivity<Presenter> {

    @Override
    protected void showDialogFragment() {
        // The host activity only supplies the fragment; ending the host is left to the fragment's
        // onDismiss.
        HowToDoDialogFragment.newInstance().showSafely(this, "HowToDoDialogFragment");
    }

    public static class HowToDoDialogFragment
            extends ThinkDialogFragment.InActivity<MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity> {

        /**
         * Assigned inside the title-view callback and null until that callback runs, so the
         * animation listeners and onStart depend on it having run first.
         */
        private ImageView mLockIconImageView;
        private View mAppScreenView;
        private Animation mSlideDown;
        private Animation mSlideUp;

        /**
         * With setCancelable(false), back presses and outside touches do not close the dialog, so
         * dismissal has to come from elsewhere, such as the positive button.
         */
        public static HowToDoDialogFragment newInstance() {
            HowToDoDialogFragment instance = new HowToDoDialogFragment();
            instance.setCancelable(false);
            return instance;
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            // getActivity() is null once the fragment is detached, hence the check; with a host
            // present, every dismissal ends the host, so it never outlives the dialog.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // If this returns null, the calls on it below throw, so the controller must hold a
            // callback before the dialog is created.
            PermissionConfigCallback permissionConfigCallback =
                    PermissionController.getInstance().getPermissionConfigCallback();

            // The two string resources are joined with a literal <br> because the result is parsed
            // by Html.fromHtml, where a plain newline would not break the line; only the second
            // part takes the app name as a format argument.
            String explainMessage = getString(R.string.dialog_msg_miui_how_to_anti_killed_1)
                    + "<br>"
                    + getString(R.string.dialog_msg_miui_how_to_anti_killed_2, permissionConfigCallback.getAppName());

            // Both animations are loaded before the builder runs, so setupAnimation, called from
            // the title-view callback, finds them non-null when it attaches listeners.
            mSlideDown = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_down);
            mSlideUp = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_up);
            return new ThinkDialogFragment.Builder(getContext())
                    .setTitleView(R.layout.dialog_title_anti_killed_miui, view -> {
                        ImageView bgPanelImageView = view.findViewById(R.id.iv_background_panel);
                        bgPanelImageView.setColorFilter(permissionConfigCallback.getSlidesBackgroundColor());
                        mLockIconImageView = view.findViewById(R.id.iv_lock_icon);

                        ImageView appIconImageView = view.findViewById(R.id.iv_app_icon);
                        appIconImageView.setImageDrawable(permissionConfigCallback.getAppIcon());

                        ImageView appScreenImageView = view.findViewById(R.id.iv_app);
                        appScreenImageView.setImageDrawable(permissionConfigCallback.getMainScreenDrawable());

                        mAppScreenView = view.findViewById(R.id.v_app_screen);

                        // Must come after mLockIconImageView and mAppScreenView are assigned
                        // above, because the listeners it installs use both.
                        setupAnimation();
                    })
                    .setImageTitleSize(ImageTitleSize.BIG)
                    .setTitle(R.string.dialog_title_how_to_anti_killed)
                    .setMessage(Html.fromHtml(explainMessage))
                    .setPositiveButton(R.string.got_it, null)
                    .create();
        }

        /**
         * Chains the two animations into a loop. Trace: 2000 ms after onStart the trigger starts
         * slide-down and hides the lock icon; when slide-down ends, slide-up starts; when slide-up
         * ends, the icon shows again and the trigger is posted 3000 ms later, so each cycle pauses
         * 3 s with the icon visible.
         */
        private void setupAnimation() {
            mSlideDown.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mLockIconImageView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAppScreenView.startAnimation(mSlideUp);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mSlideUp.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLockIconImageView.setVisibility(View.VISIBLE);
                    mAppScreenView.postDelayed(mTriggerAnimation, 3000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        @Override
        public void onStart() {
            super.onStart();

            // The first run starts 2000 ms after the dialog becomes visible; later runs are
            // scheduled from the slide-up end listener.
            mAppScreenView.postDelayed(mTriggerAnimation, 2000);
        }

        @Override
        public void onStop() {
            // Drops both the running animation and any pending trigger, so the loop does not keep
            // going on a stopped dialog; the next onStart restarts it after the 2000 ms delay.
            mAppScreenView.clearAnimation();
            mAppScreenView.removeCallbacks(mTriggerAnimation);
            super.onStop();
        }

        /**
         * One shared instance is posted by onStart and by the slide-up end listener, so
         * removeCallbacks in onStop can find and cancel whichever post is pending.
         */
        private final Runnable mTriggerAnimation = new Runnable() {
            @Override
            public void run() {
                mAppScreenView.startAnimation(mSlideDown);
            }
        };
    }
}
