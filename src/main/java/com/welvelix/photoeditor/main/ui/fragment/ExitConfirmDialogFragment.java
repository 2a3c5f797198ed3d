/*
 * Asks the user to confirm leaving an editing screen and, on confirm, finishes the host activity.
 * newInstance stores the photos and a MainItemType in the arguments and makes the dialog
 * non-cancelable. Only the item type is read back, and it picks which tracking events fire. Free
 * users may also see a native ad card, and on confirm may see an interstitial before the finish
 * happens. onDestroy releases the ad presenter and clears ExitHandler, whose messages finish the
 * activity through a weak reference.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.velvotra.director.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ucrop.CropFrameRectInfo;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.PhotoSingleSelectedChangeEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;
import com.welvelix.photoeditor.main.ui.dialog.BaseDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExitConfirmDialogFragment extends BaseDialogFragment<EditToolBarBaseActivity> {

    private static final String KEY_DATA_PHOTO = "data_photo";

    private static final int MSG_FINISH_PAGE = 1;
    private static final String KEY_ITEM_TYPE = "item_type";

    private Ads.NativeAdPresenter mAdPresenter;
    private OnExitConfirmDialogListener mOnExitConfirmDialogListener;
    /**
     * Default used when the fragment has no arguments, since initData then returns before reading
     * the type.
     */
    private MainItemType mMainItemType = MainItemType.LAYOUT;
    /**
     * Created per fragment. onDestroy removes everything queued on it, so no finish runs after the
     * fragment is gone.
     */
    private final ExitHandler mExitHandler = new ExitHandler(this);

    public static ExitConfirmDialogFragment newInstance(ArrayList<Photo> viewData, MainItemType type) {
        ExitConfirmDialogFragment fragment = new ExitConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DATA_PHOTO, viewData);
        bundle.putSerializable(KEY_ITEM_TYPE, type);
        fragment.setArguments(bundle);
        // Non-cancelable, so back presses and outside taps do not close it; only the cancel button
        // or finishing the activity does.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        final Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            final DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                // 85 percent of the display width, so a 1080 px display gives 918 px. Height wraps
                // the content, on a transparent background.
                window.setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.welmero.photoeditor.R.layout.dialog_fragment_exit_confirm, container, false);
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        // 初始化数据
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mMainItemType = (MainItemType) bundle.getSerializable(KEY_ITEM_TYPE);
    }

    private void initView(View view) {
        TextView ok = view.findViewById(com.welmero.photoeditor.R.id.tv_confirm);
        TextView cancel = view.findViewById(com.welmero.photoeditor.R.id.tv_cancel);
        View llAdsRootContainer = view.findViewById(com.welmero.photoeditor.R.id.ll_ads_root_container);
        LinearLayout llAdContainer = view.findViewById(com.welmero.photoeditor.R.id.ll_ad_container);
        // The ad card is shown only for users without a pro license, and only when the ad SDK
        // allows the N_EditExitDialogCard placement; otherwise the whole ad area is hidden.
        if (!ProLicenseController.getInstance(getHostActivity()).isPro()
                && Ads.getInstance().shouldShowAd(AdType.Native, "N_EditExitDialogCard")) {
            // The load callback reads mAdPresenter, so it depends on loadNativeAd having returned,
            // and the field being set, before the ad finishes loading.
            mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
                // Skips showing the ad when the fragment has been detached by the time the ad
                // arrives.
                if (isDetached()) {
                    return;
                }
                // Empties the container first, so the ad replaces anything already in it.
                llAdContainer.removeAllViews();
                mAdPresenter.showAd(llAdContainer, NativeAdViewIdsFactory.customNative(com.welmero.photoeditor.R.layout.view_ads_dark_native_1).create(), "N_EditExitDialogCard", new Ads.ShowNativeAdCallback() {
                    @Override
                    public void onAdFailedToShow() {
                        // If the ad fails to show, a placeholder layout fills the container at
                        // full width instead.
                        View placeholderView = View.inflate(getContext(), com.welmero.photoeditor.R.layout.view_ads_native_1_dark_placeholder, null);
                        llAdContainer.addView(placeholderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                });
            });
        } else {
            llAdsRootContainer.setVisibility(View.GONE);
        }
        ok.setOnClickListener(v -> {
            // Crop frame data is cleared before anything else, on every confirm path.
            CropFrameRectInfo.getInstance().clearData();
            if (mMainItemType == MainItemType.EDIT) {
                // Only the EDIT type posts this selection change, with -1 as its value.
                EventBus.getDefault().post(new PhotoSingleSelectedChangeEvent(-1));
            }
            // The activity is captured now so the interstitial callback can finish that same
            // activity later.
            FragmentActivity activity = getActivity();
            switch (mMainItemType) {
                case EDIT:
                    EasyTracker.getInstance().sendEvent("CLK_ConfirmExitEdit", null);
                    break;
                case LAYOUT:
                    EasyTracker.getInstance().sendEvent("CLK_ConfirmExitLayout", null);
                    break;
                case POSTER:
                    EasyTracker.getInstance().sendEvent("CLK_ConfirmExitPoster", null);
                    break;
            }
            // The listener runs before the activity is finished, on every path.
            if (mOnExitConfirmDialogListener != null) {
                mOnExitConfirmDialogListener.onExit();
            }

            // Pro users finish at once. Other users first see the I_CloseEditFunction interstitial
            // when it is allowed and already loaded; if not, they also finish at once.
            if (ProLicenseController.getInstance(getContext()).isPro()) {
                if (activity != null) {
                    activity.finish();
                }
            } else {
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(getContext(), "I_CloseEditFunction")) {
                    AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", new AdsInterstitialHelper.InterstitialAdsCallback() {
                        @Override
                        public void onAdShowed() {
                            AdsInterstitialHelper.InterstitialAdsCallback.super.onAdShowed();
                        }

                        @Override
                        public void onAdClosed(boolean noAdLeft) {
                            // The activity may have finished or been destroyed while the ad was on
                            // screen, so it is finished only when still alive.
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                activity.finish();
                            }
                        }
                    });
                } else {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        // Cancel logs the type-specific event and closes only the dialog, leaving the editing
        // activity open.
        cancel.setOnClickListener(v -> {
            switch (mMainItemType) {
                case EDIT:
                    EasyTracker.getInstance().sendEvent("CLK_CancelExitEdit", null);
                    break;
                case LAYOUT:
                    EasyTracker.getInstance().sendEvent("CLK_CancelExitLayout", null);
                    break;
                case POSTER:
                    EasyTracker.getInstance().sendEvent("CLK_CancelExitPoster", null);
                    break;
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
        // A null token removes every pending callback and message on the handler.
        mExitHandler.removeCallbacksAndMessages(null);
    }

    public void setOnExitConfirmDialogListener(OnExitConfirmDialogListener onExitConfirmDialogListener) {
        mOnExitConfirmDialogListener = onExitConfirmDialogListener;
    }

    /**
     * Static with a weak reference, so queued messages do not keep the fragment in memory after it
     * is destroyed.
     */
    public static final class ExitHandler extends Handler {
        private final WeakReference<ExitConfirmDialogFragment> mWeakReference;

        public ExitHandler(ExitConfirmDialogFragment fragment) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            final ExitConfirmDialogFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            final FragmentActivity activity = fragment.getHostActivity();
            if (activity == null) {
                return;
            }

            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            activity.finish();
        }
    }

    public interface OnExitConfirmDialogListener {
        /**
         * Default no-op, so a listener may omit it.
         */
        default void onExit() {
        }
    }
}
