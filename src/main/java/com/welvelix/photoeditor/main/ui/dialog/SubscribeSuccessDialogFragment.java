/*
 * Shows a non-cancelable confirmation dialog after a subscription, with a rounded header image and
 * two buttons that both run handleDismissPage. The factory stores three values in the arguments
 * bundle, and the private getters read them back with their own defaults when arguments are
 * absent. On dismissal, an event carrying the source is posted on the default EventBus. Then
 * either the host activity is notified through SubscribeSuccessCallback, or the dialog closes and
 * may also finish the host activity.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.glide.GlideRoundCornersTransform;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class SubscribeSuccessDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {
    private static final ThLog gDebug = ThLog.fromClass(SubscribeSuccessDialogFragment.class);
    private static final String KEY_EXTRA_USE_CALLBACK = "use_callback";
    private static final String KEY_EXTRA_NEED_CLOSE_ACTIVITY = "need_close_activity";
    private static final String KEY_EXTRA_SOURCE = "source";

    public static SubscribeSuccessDialogFragment newInstance(boolean useCallback) {
        // Defaults to finishing the host activity with an empty source; finishing matters only
        // when useCallback is false.
        return newInstance(useCallback, true, "");
    }

    public static SubscribeSuccessDialogFragment newInstance(boolean useCallback, boolean finishCurrent, String source) {
        SubscribeSuccessDialogFragment fragment = new SubscribeSuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_EXTRA_USE_CALLBACK, useCallback);
        bundle.putBoolean(KEY_EXTRA_NEED_CLOSE_ACTIVITY, finishCurrent);
        bundle.putString(KEY_EXTRA_SOURCE, source);
        fragment.setArguments(bundle);
        // Back presses and outside touches cannot close the dialog, so the two buttons are the
        // exits and the event is posted before any close.
        fragment.setCancelable(false);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width is 80% of the screen width in pixels, truncated: 1080 * 0.8 = 864. Height
            // wraps the content; the dialog exists by this point in onStart.
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_subscribe_success, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> handleDismissPage());
        view.findViewById(R.id.tv_btn_ok).setOnClickListener(v -> handleDismissPage());
        // Without an attached context the header image is skipped and the view still returns.
        if (getContext() != null) {
            ImageView proLicenseImage = (ImageView) view.findViewById(R.id.iv_pro_license);
            GlideRoundCornersTransform roundCornersTransform = new GlideRoundCornersTransform(getContext(), Utils.dpToPx(12));
            // The 12 dp radius applies only to the corners whose flags are true here.
            roundCornersTransform.setNeedCorner(true, true, false, false);
            GlideApp.with(getContext()).load(R.drawable.img_subscribe_success)
                    .transform(roundCornersTransform).into(proLicenseImage);
        }
    }

    private void handleDismissPage() {
        // Posted first on both paths, so subscribers hear of the subscription whether or not the
        // host implements the callback.
        EventBus.getDefault().post(new SubscribeSuccessEvent(getSourceArgument()));
        if (isUseCallback()) {
            FragmentActivity activity = getActivity();
            // A host that does not implement SubscribeSuccessCallback is skipped silently; on this
            // path the activity is never finished, whatever needCloseActivity says.
            if (activity instanceof SubscribeSuccessCallback) {
                ((SubscribeSuccessCallback) activity).onSubscribeSuccess();
            }
            dismiss();
        } else {
            // Without the callback, finishCurrent decides whether the host activity closes too;
            // missing arguments count as true.
            dismiss();
            if (needCloseActivity()) {
                dismissActivity();
            }
        }
    }

    private void dismissActivity() {
        // getActivity is null once the fragment is detached, and finishing is then skipped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private boolean isUseCallback() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        return args.getBoolean(KEY_EXTRA_USE_CALLBACK, false);
    }

    private boolean needCloseActivity() {
        Bundle args = getArguments();
        if (args == null) {
            return true;
        }
        return args.getBoolean(KEY_EXTRA_NEED_CLOSE_ACTIVITY, true);
    }

    private String getSourceArgument() {
        Bundle args = getArguments();
        if (args == null) {
            return "";
        }
        // Bundle.getString gives null, not an empty string, when the key is missing or the caller
        // passed null.
        return args.getString(KEY_EXTRA_SOURCE);
    }

    /**
     * Implemented by a host activity that wants a direct notice; it is called only when
     * useCallback was true, just before the dialog dismisses.
     */
    public interface SubscribeSuccessCallback {
        void onSubscribeSuccess();
    }
}
