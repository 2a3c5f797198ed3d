/*
 * Shows a full-screen, bottom-anchored dialog that previews one poster template and drives its
 * download and use. The factory stores the item, its list index and a search flag on the instance.
 * onCreateView loads the large thumbnail and wires the download button. It then resolves the saved
 * download state on a worker thread and updates the button on the main thread. A click before
 * download goes through the lock and Pro checks in startDownloadPoster, then
 * startRealDownloadPosterSource hands the item to DownloadManager, whose callbacks update the
 * shared PosterItem and reach the dialog through an OnResourceDownloadListener. A click once
 * downloaded goes through startSelectedPoster, which may show a Pro page or an interstitial before
 * opening the template editor.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadIsFailure;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadSuccess;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;
import com.welvelix.photoeditor.main.utils.ResourceLockConfigHost;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.poster.PosterCenter;
import com.welvelix.photoeditor.poster.model.DataItem;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShowPosterItemDetailsDialogFragment extends ThinkDialogFragment.InActivity<PosterCenterActivity> {

    /**
     * Held only in this field, not in the fragment arguments, and set only by newInstance;
     * onCreateView skips all poster setup when it is null.
     */
    private PosterItem mPosterItem;

    /**
     * Assigned only inside the non-null poster branch of onCreateView, which initBottomBar and
     * every download callback rely on.
     */
    private ProgressButton mDownloadBtn;
    /**
     * Upgrade prompt: hidden for Pro users, and given the 75 dp side margins when a locked item
     * can only be bought.
     */
    private View mProUpdateContainer;

    /**
     * Position of the item in the caller's list; it is passed to DownloadManager and carried in
     * the PosterItemDownloadSuccess event.
     */
    private int mIndex;

    /**
     * Written only by the main-thread task posted from onCreateView. That task cannot run until
     * onCreateView returns, so initBottomBar never sees the value resolved for the current view,
     * and the finished look comes from the later switch instead.
     */
    private boolean isDownload;

    /**
     * True makes both the back key and the back icon dismiss the dialog; false leaves the dialog
     * open and asks the host PosterCenterActivity to update its mask view.
     */
    private boolean mIsSearch = false;

    public static ShowPosterItemDetailsDialogFragment newInstance(PosterItem posterItem, int itemIndex) {
        return newInstance(posterItem, itemIndex, false);
    }

    /**
     * Because the dialog is not cancelable, neither the back key nor an outside touch closes it;
     * the key listener in onStart handles back instead.
     */
    public static ShowPosterItemDetailsDialogFragment newInstance(PosterItem posterItem, int itemIndex, boolean isSearch) {
        ShowPosterItemDetailsDialogFragment dialogFragment = new ShowPosterItemDetailsDialogFragment();
        dialogFragment.setCancelable(false);
        dialogFragment.mPosterItem = posterItem;
        dialogFragment.mIndex = itemIndex;
        dialogFragment.mIsSearch = isSearch;
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {

            // Returning false leaves the key unconsumed, but since the dialog is not cancelable it
            // stays open unless the search branch dismisses it.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mIsSearch) {
                        dismiss();
                    } else {
                        final FragmentActivity activity = getHostActivity();
                        if (activity instanceof PosterCenterActivity) {
                            ((PosterCenterActivity) activity).setMaskViewVisibility();
                        }
                    }
                }
                return false;
            });


            Window window = dialog.getWindow();
            if (window != null) {
                // Below API 33, the window drops the translucent status bar, draws the bar
                // background itself and asks for dark status icons.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

                // The window fills the screen, is anchored at the bottom and does not dim what
                // lies behind it.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EasyTracker.getInstance().sendEvent("PGV_PreviewPosterCreate", EasyTracker.EventParamBuilder.common(null));
        View rootView = View.inflate(getContext(), R.layout.dialog_fragment_poster_details, null);
        ImageView backView = rootView.findViewById(R.id.iv_back);
        backView.setOnClickListener((v) -> {
            EasyTracker.getInstance().sendEvent("ACT_ClosePreviewPosterCreate", EasyTracker.EventParamBuilder.common(null));
            if (mIsSearch) {
                dismiss();
            } else {
                final FragmentActivity activity = getHostActivity();
                if (activity instanceof PosterCenterActivity) {
                    ((PosterCenterActivity) activity).setMaskViewVisibility();
                }
            }
        });

        ImageView imageView = rootView.findViewById(R.id.iv_poster_preview);
        mProUpdateContainer = rootView.findViewById(R.id.view_update_premium_container);
        mProUpdateContainer.setOnClickListener((v) -> {
            ShowProLicenseUpgradeUtils.openProLicensePage(getActivity(), "from_preview");
        });

        if (mPosterItem != null) {
            final DataItem dataItem = mPosterItem.getDataItem();
            // Falls back to 0.75 when the item has no DataItem; the ratio only chooses the
            // placeholder drawable.
            float widthHeightRate = 0.75f;
            if (dataItem != null) {
                widthHeightRate = dataItem.getWidth() / dataItem.getHeight();
            }

            int placeholderResId = R.drawable.ic_vector_template_loading_100_100;
            // Each match uses a 0.001 tolerance. For example, 0.7504 is within it of 0.75 and gets
            // the 75_100 placeholder, while 0.76 matches nothing and keeps the square default.
            if (Math.abs(widthHeightRate - 1.0f) < 0.001f) {
                placeholderResId = R.drawable.ic_vector_template_loading_100_100;
            } else if (Math.abs(widthHeightRate - 0.75f) < 0.001f) {
                placeholderResId = R.drawable.ic_vector_template_loading_75_100;
            } else if (Math.abs(widthHeightRate - 1.3333334f) < 0.001f) {
                placeholderResId = R.drawable.ic_vector_template_loading_100_75;
            }

            // The full image URL is built from the item's base URL and its big-thumbnail path, and
            // the placeholder shows until it loads.
            GlideApp.with(rootView.getContext())
                    .load(EditRequestCenter.getItemUrl(mPosterItem.getBaseUrl(), mPosterItem.getUrlBigThumb()))
                    .placeholder(placeholderResId)
                    .into(imageView);

            mDownloadBtn = rootView.findViewById(R.id.progress_btn_download);
            mDownloadBtn.setOnClickListener(v -> {
                // Only UN_DOWNLOAD and DOWNLOADED act, so a click while DOWNLOADING does nothing.
                switch (mPosterItem.getDownloadState()) {
                    case UN_DOWNLOAD:
                        startDownloadPoster(mPosterItem, mIndex, new OnResourceDownloadListener() {
                            @Override
                            public void onResourceDownloadStart(String guid) {
                                // startRealDownloadPosterSource has already set DOWNLOADING before
                                // calling this; progress restarts at zero on the item and the
                                // button.
                                mPosterItem.setDownloadState(DownloadState.DOWNLOADING);
                                mPosterItem.setDownloadProgress(0);
                                mDownloadBtn.setProgress(mPosterItem.getDownloadProgress());
                            }

                            @Override
                            public void onDownloadProgress(String guid, int progress) {
                                mPosterItem.setDownloadProgress(progress);
                                mDownloadBtn.setProgress(mPosterItem.getDownloadProgress());
                            }

                            @Override
                            public void onResourceDownloadFailed() {
                                // Going back to UN_DOWNLOAD lets the next click start a fresh
                                // download.
                                mPosterItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                                mPosterItem.setDownloadProgress(0);
                                mDownloadBtn.reset();
                            }

                            @Override
                            public void onResourceUnzipComplete(boolean isSuccess) {
                                if (isSuccess) {
                                    // The button is not changed here. Only success posts the
                                    // event, and it carries mIndex for its subscribers.
                                    EventBus.getDefault().post(new PosterItemDownloadSuccess(mIndex));
                                }
                            }
                        });
                        break;
                    case DOWNLOADED:
                        startSelectedPoster(mPosterItem);
                        break;

                }
            });
            // The field isDownload is still its earlier value here; the background lookup below
            // sets the final button look.
            initBottomBar(mPosterItem.isLocked(), isDownload);

            // The state is rebuilt from persisted download records off the main thread. DOWNLOADED
            // applies only if this guid was recorded after a successful unzip; otherwise the state
            // becomes UN_DOWNLOAD. A download already in progress keeps its DOWNLOADING state.
            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                DownloadState downloadState = DownloadState.UN_DOWNLOAD;
                // The map is read fresh on each creation, and only the presence of the guid as a
                // key matters here, not its value.
                Map<String, Long> localDownloadedPosterItem = SourceDownloadConfigHost.getPosterDownloadInfo();
                if (!localDownloadedPosterItem.isEmpty() && localDownloadedPosterItem.containsKey(mPosterItem.getGuid())) {
                    downloadState = DownloadState.DOWNLOADED;
                }
                // Copied to a final local so the main-thread lambda can capture it.
                final DownloadState resolvedState = downloadState;

                // View changes must go back to the main thread. The state is written and read
                // there, so it is ordered with the download button's clicks.
                ThreadUtils.runOnUiThread(() -> {
                    if (mPosterItem.getDownloadState() != DownloadState.DOWNLOADING) {
                        mPosterItem.setDownloadState(resolvedState);
                    }
                    // The button and isDownload follow whatever state stands at this point,
                    // including one set by a click made before the lookup finished.
                    switch (mPosterItem.getDownloadState()) {
                        case UN_DOWNLOAD:
                            mDownloadBtn.reset();
                            isDownload = false;
                            break;
                        case DOWNLOADING:
                            mDownloadBtn.setProgress(mPosterItem.getDownloadProgress());
                            isDownload = false;
                            break;
                        case DOWNLOADED:
                            mDownloadBtn.finish();
                            isDownload = true;
                            break;
                    }
                });

            });
        }
        return rootView;
    }

    /**
     * Enters the interstitial scene first. If isShownProLicense says so, a Pro page opens and the
     * template does not. Otherwise, Pro users, and cases where shouldShowAdAndAdLoaded returns
     * true, open the template at once. In every other case showAds is called, and the template
     * opens in its callback whatever isSuccess is.
     */
    private void startSelectedPoster(PosterItem posterItem) {
        AdsInterstitialHelper.enterScene("I_PosterCenterExit");
        if (isShownProLicense()) {
            // Remote config picks between the plain Pro page and the promotion page.
            if (!MainRemoteConfigHelper.isOpenContinueIapPageEnabled()) {
                ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), "poster_item");
            } else {
                ShowProLicenseUpgradeUtils.openProPromotionPage(getContext(), "poster_item_continue");
            }
        }else {
            if (ProLicenseController.getInstance(getContext()).isPro()
                    || AdsInterstitialHelper.shouldShowAdAndAdLoaded(getContext(), "I_PosterCenterExit")) {
                startTemplate(posterItem);
            } else {
                AdsInterstitialHelper.showAds(getActivity(), "I_PosterCenterExit",
                        isSuccess -> startTemplate(posterItem));
            }
        }
    }

    /**
     * Has a side effect, so call it once per decision: each true result raises the stored count by
     * one and stores the current time. It returns false for Pro users, when the feature is off,
     * when the count has reached the remote cap, or when less than the remote interval has passed.
     * Example: cap 3, interval 60000 ms, count 1 and a last showing 90000 ms ago give true and
     * store count 2.
     */
    private boolean isShownProLicense() {
        boolean isOpenShowLicense = false;

        ProLicenseController instance = ProLicenseController.getInstance(getContext());
        if (!instance.isPro() && MainRemoteConfigHelper.isOpenPosterResourceShowProLicenseEnabled()) {
            int posterResourceShowProLicenseCount =
                    ConfigHost.getPosterResourceShowProLicenseCount(getContext());
            if (posterResourceShowProLicenseCount >= MainRemoteConfigHelper.getResourceShowProLicenseCount()) {
                return false;
            }

            final long posterResourceShowProLicenseTime = ConfigHost.getPosterResourceShowProLicenseTime(getContext());
            final long currentTimeMillis = System.currentTimeMillis();
            final long resourceShowProLicenseInterval = MainRemoteConfigHelper.getResourceShowProLicenseInterval();
            if (currentTimeMillis - posterResourceShowProLicenseTime < resourceShowProLicenseInterval) {
                return false;
            }

            isOpenShowLicense = true;
            posterResourceShowProLicenseCount = posterResourceShowProLicenseCount + 1;
            ConfigHost.setPosterResourceShowProLicenseCount(getContext(), posterResourceShowProLicenseCount);
            ConfigHost.setPosterResourceShowProLicenseTime(getContext(), System.currentTimeMillis());
        }
        return isOpenShowLicense;
    }

    private void startTemplate(PosterItem posterItem) {
        PosterCenter.startPosterWithPhotos(getActivity(), posterItem, false, GlideEngine.getInstance());
    }

    /**
     * When the resourcePriorityDownload test is on, lock checks are skipped. Otherwise a locked
     * item downloads only if this guid was unlocked or the user is Pro. If neither holds, the Pro
     * page opens and no listener callback runs, so the button stays as it was.
     */
    public void startDownloadPoster(PosterItem posterItem, int index,
                                    OnResourceDownloadListener listener) {
        if (AbTestUtils.resourcePriorityDownload()) {
            startRealDownloadPosterSource(posterItem, index, listener);
            return;
        }

        if (posterItem.isLocked()) {
            if (ResourceLockConfigHost.isResourceUnlocked(getContext(), posterItem.getGuid()) ||
                    ProLicenseController.getInstance(getContext()).isPro()) {
                startRealDownloadPosterSource(posterItem, index, listener);
            } else {
                ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), "poster_center");
            }
        } else {
            startRealDownloadPosterSource(posterItem, index, listener);
        }
    }

    private void startRealDownloadPosterSource(PosterItem posterItem, int index, OnResourceDownloadListener listener) {
        EasyTracker.getInstance().sendEvent("click_poster_item_download", EasyTracker.EventParamBuilder.common(posterItem.getGuid()));

        // The state and start time are set before the listener's start callback and before
        // DownloadManager runs. The start time is what gets saved with the guid after a successful
        // unzip.
        posterItem.setDownloadState(DownloadState.DOWNLOADING);
        posterItem.setStartDownloadTime(System.currentTimeMillis());

        if (listener != null) {
            listener.onResourceDownloadStart(posterItem.getGuid());
        }

        // Two sets of callbacks are passed: one for download status and one for unzip. The item
        // reaches DOWNLOADED only on a successful unzip; the download's own onSuccess does
        // nothing.
        DownloadManager.getInstance().downloadPoster(posterItem, index, new DownloadManager.DownloadStatusListener() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onProgress(int progress) {
                // Progress goes straight to the listener; this method does not store it on the
                // item.
                if (listener != null) {
                    listener.onDownloadProgress(posterItem.getGuid(), progress);
                }
            }

            // Failure is reported through the event bus, a toast and the listener's failure
            // callback.
            @Override
            public void onFailure(Object errorResponse) {
                EventBus.getDefault().post(new PosterItemDownloadIsFailure());
                posterItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                if (listener != null) {
                    listener.onResourceDownloadFailed();
                }
                ToastUtils.downloadFailed(getContext());
            }
        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
                //Do nothing.
            }

            @Override
            public void onUnZipComplete(boolean isSuccess, int unZipResult) {
                if (isSuccess) {
                    posterItem.setDownloadState(DownloadState.DOWNLOADED);
                    // Saving the guid is what lets a later onCreateView resolve DOWNLOADED for
                    // this item.
                    SourceDownloadConfigHost.addPosterDownloadInfo(posterItem.getGuid(), posterItem.getStartDownloadTime());
                    if (listener != null) {
                        listener.onResourceUnzipComplete(true);
                    }
                } else {
                    // A failed unzip resets the state, calls the listener's failure callback and
                    // shows a toast. No success event is posted.
                    posterItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                    if (listener != null) {
                        listener.onResourceDownloadFailed();
                    }
                    ToastUtils.downloadFailed(getActivity());
                }
            }
        });

    }

    /**
     * Needs mDownloadBtn and mProUpdateContainer to be found first. Pro users get only the
     * download button, with 75 dp margins each side and all three flags false. For non-Pro users,
     * a locked item either hides the button and gives the prompt those margins (buy-only test), or
     * shows the button with the first flag true and, outside the priority-download test, the
     * reward-video test as the second. Unlocked items get a plain visible button. Wherever the
     * button shows, a true isDownload draws it finished.
     */
    private void initBottomBar(boolean isLocked, boolean isDownload) {
        if (ProLicenseController.getInstance(this.getContext()).isPro()) {
            mProUpdateContainer.setVisibility(View.GONE);
            // The cast requires the button's parent to be a LinearLayout; the same holds for the
            // prompt container below.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDownloadBtn.getLayoutParams();
            layoutParams.leftMargin = Utils.dpToPx(75);
            layoutParams.rightMargin = Utils.dpToPx(75);
            mDownloadBtn.setLayoutParams(layoutParams);
            mDownloadBtn.setDarkTheme(true);
            mDownloadBtn.setShowTextAndProStatus(false, false, false);
            if (isDownload) {
                mDownloadBtn.finish();
            }
        } else if (isLocked) {
            if (AbTestUtils.onlySupportBuyVip()) {
                mDownloadBtn.setVisibility(View.GONE);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mProUpdateContainer.getLayoutParams();
                layoutParams.leftMargin = Utils.dpToPx(75);
                layoutParams.rightMargin = Utils.dpToPx(75);
                mProUpdateContainer.setLayoutParams(layoutParams);
            } else {
                if (AbTestUtils.resourcePriorityDownload()) {
                    mDownloadBtn.setShowTextAndProStatus(true, false, false);
                } else {
                    mDownloadBtn.setShowTextAndProStatus(true, AbTestUtils.needShowRewardVideo(), false);
                }

                mDownloadBtn.setDarkTheme(true);
                if (isDownload) {
                    mDownloadBtn.finish();
                }
            }
        } else {
            mDownloadBtn.setVisibility(View.VISIBLE);
            mDownloadBtn.setDarkTheme(true);
            mDownloadBtn.setShowTextAndProStatus(false, false, false);
            if (isDownload) {
                mDownloadBtn.finish();
            }
        }
    }

}
