/*
 * Asks the user to confirm leaving an editor screen hosted by EditToolBarBaseActivity, in one of
 * two modes. When the item type is LAYOUT, EDIT or SCRAPBOOK and the build supports drafts, a
 * close button appears and the two buttons mean discard and save-to-draft. Otherwise confirm exits
 * and cancel only closes the dialog. Confirm first notifies OnExitConfirmDialogListener, then
 * finishes the activity if the fragment still has a context, after an interstitial ad for non-pro
 * users when one is loaded. Non-pro users may also see a native ad card, whose presenter is
 * released in onDestroy.
 */
package com.welvelix.photoeditor.tools.remove.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.PhotoSingleSelectedChangeEvent;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;
import com.welvelix.photoeditor.main.utils.FeedbackHelper;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class ExitConfirmDialogFragment extends ThinkDialogFragment.InActivity<EditToolBarBaseActivity> {

    private static final String KEY_ITEM_TYPE = "item_type";

    /**
     * The dialog is made non-cancelable here, so back presses and outside taps cannot get past the
     * buttons.
     */
    public static ExitConfirmDialogFragment newInstance(MainItemType mainItemType) {
        Bundle bundle = new Bundle();
        ExitConfirmDialogFragment exitConfirmDialogFragment = new ExitConfirmDialogFragment();
        bundle.putSerializable(KEY_ITEM_TYPE, mainItemType);
        exitConfirmDialogFragment.setArguments(bundle);
        exitConfirmDialogFragment.setCancelable(false);
        return exitConfirmDialogFragment;
    }

    private OnExitConfirmDialogListener mOnExitConfirmDialogListener;
    /**
     * LAYOUT applies only when there is no arguments bundle; otherwise initData overwrites it with
     * whatever the bundle holds under KEY_ITEM_TYPE.
     */
    private MainItemType mMainItemType = MainItemType.LAYOUT;
    /**
     * Set only when a native ad is ready to show; destroyed and cleared in onDestroy.
     */
    private Ads.NativeAdPresenter mAdPresenter;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager manager = activity.getWindowManager();
            Display display = manager.getDefaultDisplay();
            display.getMetrics(metrics);

            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog width is 85% of the display width, truncated, so 1080 px gives 918
                // px; the height follows the content.
                int dialogWidth = (int) (metrics.widthPixels * 0.85);
                window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                // A transparent window background leaves only the layout's own drawing visible.
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_exit_confirm, container, false);
        // initData must run first, because initView reads mMainItemType to choose the mode.
        initData();
        initView(view);
        return view;
    }

    public void setOnExitConfirmDialogListener(OnExitConfirmDialogListener onExitConfirmDialogListener) {
        mOnExitConfirmDialogListener = onExitConfirmDialogListener;
    }

    private void initData() {
        final Bundle args = getArguments();
        if (args == null) {
            return;
        }
        mMainItemType = (MainItemType) args.getSerializable(KEY_ITEM_TYPE);
    }

    private void initView(View view) {
        View adView = view.findViewById(R.id.cv_ad);
        ViewGroup adContainer = view.findViewById(R.id.ll_ad_container);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        ImageView close = view.findViewById(R.id.iv_close);
        TextView title = view.findViewById(R.id.tv_title);
        TextView confirmTitle = view.findViewById(R.id.iv_confirm_title);
        View feedBackContainer = view.findViewById(R.id.ll_exit_confirm_feed_back_container);
        // Opens the feedback page and tags both the event and the page with the source EditExit.
        feedBackContainer.setOnClickListener(v -> {
                    EasyTracker.getInstance().sendEvent(
                            "ACT_ClickMailFeedback",
                            Collections.singletonMap("source", "EditExit"));
                    FeedbackHelper.openFeedbackPage(getHostActivity(), "EditExit");
                }
        );

        // The card is shown only to non-pro users whose N_EditExitDialogCard placement is allowed,
        // and only when a native ad is already ready; otherwise it stays hidden.
        if (!ProLicenseController.getInstance(getHostActivity()).isPro() && Ads.getInstance().shouldShowAd(AdType.Native, "N_EditExitDialogCard")) {
            if (!Ads.getInstance().isNativeAdReady()) {
                adView.setVisibility(View.GONE);
            } else {
                adView.setVisibility(View.VISIBLE);
                mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
                    // The load callback may arrive after the fragment is detached, and the
                    // container is then left unchanged.
                    if (isDetached()) {
                        return;
                    }
                    adContainer.removeAllViews();
                    mAdPresenter.showAd(adContainer, AppNativeAdViewIdsFactory.lightNative1().create(), "N_EditExitDialogCard", new Ads.ShowNativeAdCallback() {
                        @Override
                        public void onAdFailedToShow() {
                            // The failure callback can come after the fragment has lost its
                            // context; inflating needs one, so nothing is added then.
                            Context context = ExitConfirmDialogFragment.this.getContext();
                            if (context == null) {
                                return;
                            }
                            View placeholderView = View.inflate(context, R.layout.view_ads_native_1_placeholder, null);
                            adContainer.addView(placeholderView,
                                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    });
                });
            }
        } else {
            adView.setVisibility(View.GONE);
        }

        // Draft mode flag. It is effectively final, so the click lambdas below can read it, and it
        // also chooses the texts at the end.
        boolean isCloseVisible = (mMainItemType == MainItemType.LAYOUT || mMainItemType == MainItemType.EDIT || mMainItemType == MainItemType.SCRAPBOOK)
                && ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.editConfig.isSupportDraft();
        if (isCloseVisible) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
            // setMargins takes raw pixels, so this is 8 px, not 8 dp; the params object is changed
            // in place before the first layout reads it.
            params.setMargins(0, 8, 0, 0);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(v -> {
                // The event name separates a draft that was restored earlier from a new edit.
                if (getHostActivity().mIsRestoreFromDraft) {
                    EasyTracker.getInstance().sendEvent("CLK_CloseExitEditDrafts", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
                } else {
                    EasyTracker.getInstance().sendEvent("CLK_CloseExitEdit", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
                }
                dismissAllowingStateLoss();
            });
        } else {
            close.setVisibility(View.GONE);
        }

        confirm.setOnClickListener(v -> {
            if (mOnExitConfirmDialogListener != null) {
                // The listener runs before any tracking or finishing, while the activity is still
                // alive.
                mOnExitConfirmDialogListener.onExit();
            }

            // Called before the pro check, so the scene is entered for pro users too.
            AdsInterstitialHelper.enterScene("I_CloseEditFunction");
            FragmentActivity activity = getActivity();
            // In draft mode, confirm means discard, and the stored draft is disposed of through
            // disposeDraftInfo.
            if (isCloseVisible) {
                if (getHostActivity().mIsRestoreFromDraft) {
                    EasyTracker.getInstance().sendEvent("CLK_DiscardEditDrafts", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
                } else {
                    EasyTracker.getInstance().sendEvent("CLK_DiscardEdit", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
                }
                if (activity instanceof EditToolBarBaseActivity) {
                    ((EditToolBarBaseActivity) activity).disposeDraftInfo();
                }
            } else {
                // Outside draft mode, only the EDIT type posts a selection-change event before
                // leaving.
                if (mMainItemType == MainItemType.EDIT) {
                    EventBus.getDefault().post(new PhotoSingleSelectedChangeEvent(-1));
                }
                EasyTracker.getInstance().sendEvent("CLK_ConfimExitEdit", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
            }

            final Context context = getContext();

            // Without a context the fragment has been detached, and the activity is left as it is.
            if (context == null) {
                return;
            }

            final boolean isPro = ProLicenseController.getInstance(context).isPro();
            // Pro users leave at once, with no interstitial.
            if (isPro) {
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            // The interstitial is shown only when it is allowed and already loaded; otherwise the
            // activity finishes straight away.
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(context, "I_CloseEditFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", new AdsInterstitialHelper.InterstitialAdsCallback() {
                    @Override
                    public void onAdClosed(boolean isLoadAD) {
                        // By the time the ad closes, the activity may already be finishing or
                        // destroyed, so finish is called only when it is neither.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        // Only defers to the interface's default.
                        AdsInterstitialHelper.InterstitialAdsCallback.super.onAdShowed();
                    }
                });
            } else {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        cancel.setOnClickListener(v -> {
            // In draft mode this button carries the save-draft text set below, so it saves the
            // draft under the tag draft_save_normal, dismisses the dialog and finishes the
            // activity.
            if (isCloseVisible) {
                Activity activity = getActivity();
                if (activity instanceof EditToolBarBaseActivity) {
                    ((EditToolBarBaseActivity) activity).saveDraftInfo("draft_save_normal");
                }
                if (getHostActivity().mIsRestoreFromDraft) {
                    EasyTracker.getInstance().sendEvent("CLK_ContinueSaveEditDrafts", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
                } else {
                    EasyTracker.getInstance().sendEvent("CLK_Save2Drafts", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
                }
                dismissAllowingStateLoss();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                // Outside draft mode, cancel only closes the dialog and the activity stays open.
                EasyTracker.getInstance().sendEvent("CLK_CancelExitEdit", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
                dismissAllowingStateLoss();
            }
        });

        // The texts are set only while an activity is attached; otherwise the layout's own texts
        // remain.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (isCloseVisible) {
                confirmTitle.setText(activity.getString(R.string.text_remind_save_draft_content));
                cancel.setText(activity.getString(R.string.text_remind_save_draft_store));
            } else {
                confirmTitle.setText(activity.getString(R.string.msg_exit_confirm));
                cancel.setText(activity.getString(R.string.cancel));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad presenter is released in onDestroy rather than in onDestroyView, so it lives as
        // long as the fragment.
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
    }

    /**
     * onExit has an empty default body, so a listener that needs nothing can leave it out.
     */
    public interface OnExitConfirmDialogListener {

        default void onExit() {
        }
    }
}
