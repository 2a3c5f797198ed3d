/*
 * Centred pop-up that promotes another app. It shows a header image with two rounded corners, a
 * download button that closes the dialog and opens that app's page, and a close button. Back
 * presses and outside taps are ignored, so those two buttons are the only way out. Inflating the
 * view sets a config flag and logs an event. Callers go through showIfNeeded, because newInstance
 * is private, and a fragment already registered under TAG blocks a second one.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.glide.GlideRoundCornersTransform;
import com.welvelix.photoeditor.main.utils.StartAppUtils;
import com.welvelix.photoeditor.main.utils.Utils;

public final class RecommendAppsDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {
    /**
     * Fragment tag that showIfNeeded uses to look for an instance that is already shown.
     */
    private static final String TAG = "FreeTrialVipResourceDialogFragment";

    private static RecommendAppsDialogFragment newInstance() {
        return new RecommendAppsDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar. Theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 80% of the screen width: a 1080 px screen gives 864 px. The height stays
                // whatever the window attributes already hold.
                int width = (int)((getResources().getDisplayMetrics().widthPixels) * 0.8f);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setLayout(width, layoutParams.height);
                window.setWindowAnimations(R.style.AnimationPop);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag and the event are written each time the view is inflated, not only on the first
        // show.
        ConfigHost.setProResourceUseDialogShowed(getContext(), true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background show instead of
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        EasyTracker.getInstance().sendEvent("remove_ads_dialog_show", null);
        return inflater.inflate(R.layout.dialog_fragment_recommend_apps, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        GlideRoundCornersTransform headerTransform =
                new GlideRoundCornersTransform(view.getContext(), Utils.dpToPx(10f));
        headerTransform.setNeedCorner(true, true, false, false);
        AppCompatImageView dialogHeaderIv = view.findViewById(R.id.iv_resource_header);
        GlideApp.with(view.getContext())
                .load(R.drawable.img_recommend_app_head)
                .transform(headerTransform)
                .into(dialogHeaderIv);

        AppCompatTextView downloadButton = view.findViewById(R.id.tv_resource_confirm);
        downloadButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Called after the dismiss, using the application context rather than the fragment's.
            StartAppUtils.startSpecialAppPage(AppContext.get(), "ai_cartoon");
        });

        AppCompatImageView closeIv = view.findViewById(R.id.iv_dialog_close);
        closeIv.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
    }

    public static void showIfNeeded(FragmentActivity activity) {
        // Nothing is shown on an activity that is finishing or already destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragmentDialog = fragmentManager.findFragmentByTag(TAG);
        // A new dialog is created only when the fragment manager holds no fragment under TAG.
        // showSafely from the base class then adds it.
        if (fragmentDialog == null) {
            RecommendAppsDialogFragment dialog = newInstance();
            if (!dialog.isAdded()) {
                dialog.showSafely(activity, TAG);
            }
        }
    }
}
