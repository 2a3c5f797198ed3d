/*
 * Builds the sticker panel of the photo editor's edit toolbar. It inflates one layout and wires a
 * horizontal title list of sticker groups, a recent-emoji row, a full emoji grid and a grid for
 * one downloaded online group. setStickerContentMode shows exactly one of four content containers:
 * emoji, group grid, download panel or custom stickers. Clicking a group title stores it in
 * mCurrentStickerItemGroup and mContentSelectedIndex, and updateUIByDownloadState then picks the
 * panel for that group's download state. Downloads are requested from the host through
 * OnStickerItemListener, passing the shared mOnResourceDownloadListener, which feeds progress and
 * unzip results back into the panel. The panel registers with EventBus in init and unregisters on
 * detach; RefreshResourceEvent marks groups as not downloaded.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.LoadStickerDataTask;
import com.welvelix.photoeditor.main.business.event.RefreshResourceEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.dialog.GuideMessageDialogFragment;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.DrawableUtils;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.TimeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Toolbar item view for EditToolBarType.STICKER; every constructor ends in init, so each instance
 * inflates its layout, registers with EventBus and starts an asynchronous group load.
 */
public class StickerModelItem extends EditToolBarItem.ItemView {

    private static final ThLog gDebug = ThLog.createCommonLogger("StickerModelItem");

    private StickerItemGroupAdapter mTitleAdapter;
    private StickerItemNormalAdapter mStickerItemNormalAdapter;
    /**
     * Both emoji adapters share one type; only clicks in the full grid
     * (mStickerItemEmojiAllAdapter) rewrite the persisted recent list, so picking from the recent
     * row leaves its order unchanged.
     */
    private StickerItemEmojiAdapter mStickerItemEmojiRecentAdapter;
    private StickerItemEmojiAdapter mStickerItemEmojiAllAdapter;

    /**
     * Visible only in DOWNLOAD mode; it holds the group preview, the download button and the
     * locked-resource options.
     */
    private RelativeLayout mDownloadContainer;
    private ProgressButton mDownloadBtn;
    private ImageView mGroupPreview;
    /**
     * Returned by getExtraLayoutView so the toolbar host can place this panel's extra area.
     */
    private View mExtraContainer;
    /**
     * Shown when a group is not downloaded and hidden when a downloaded group is shown.
     */
    private LinearLayout mLockVipResource;
    private View customStickerContainer;
    private LinearLayout mRewardVideoContainer;
    /**
     * Holds the upgrade and reward-video options; each branch of updateUIByDownloadState shows
     * either this bar or mDownloadBtn, not both.
     */
    private LinearLayout mActionBarContainer;

    private View mStickerStoreContainer;
    private View mItemEmojiContainer;
    private View mItemEmojiRecentContainer;

    //底部预加载状态view
    private LottieAnimationView mLoadAnimView;
    /**
     * Created only when init decides to pulse the store icon; otherwise it stays null, which is
     * why onStickerStoreClicked checks it before cancelling.
     */
    private ObjectAnimator mObjectAnimator;
    private View stickerTips;

    /**
     * Each value maps to exactly one visible container in setStickerContentMode.
     */
    public enum StickContentMode {
        EMOJI,//默认状态
        NORMAL,//已经下载状态
        DOWNLOAD,//需要下载状态
        CUSTOM;//自定义贴纸状态
    }

    /**
     * Host callbacks; every call site checks mOnStickerItemListener for null, so clicks made
     * before setOnStickerItemListener are dropped, although tracking events may still be sent.
     */
    public interface OnStickerItemListener {
        void onStickerSearchClicked();
        void onStickerCloseClicked();
        void onLocalStickerItemClicked(int stickerId);
        /**
         * Called only when StickerUtils.getStickerFromName resolved a non-null file for the
         * clicked position.
         */
        void onOnlineStickerItemClicked(StickerItemGroup stickerItemGroup, File stickerFile);
        void onStickerGroupClicked(StickerItemGroup stickerItemGroup);
        /**
         * index is the title-list position stored for the group, and the listener passed in is
         * always mOnResourceDownloadListener, so download progress comes back through this panel's
         * callbacks.
         */
        void onStickerDownloadClicked(StickerItemGroup stickerItemGroup, int index, OnResourceDownloadListener onResourceDownloadListener);
        void onStickerItemShowRewardVideoClicked(StickerItemGroup stickerItemGroup, int index, OnResourceDownloadListener onResourceDownloadListener);
        void onStickerHeaderClicked();
    }

    private OnStickerItemListener mOnStickerItemListener;

    public void setOnStickerItemListener(OnStickerItemListener onStickerItemListener) {
        mOnStickerItemListener = onStickerItemListener;
    }

    public StickerModelItem(Context context) {
        this(context, null);
    }

    public StickerModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.STICKER;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

    /**
     * Grid for the selected online group; setStickerContentMode toggles it directly rather than
     * through a container.
     */
    private RecyclerView mItemNormalRecyclerView;
    /**
     * Builds all views and adapters before calling loadData, because the task's completion writes
     * into mTitleAdapter, mTitleRecyclerView and the emoji adapters, which must already exist.
     */
    private void init(Context context) {
        // Paired with the unregister in onDetachedFromWindow; the @Subscribe method below only
        // receives events between these two calls.
        EventBus.getDefault().register(this);
        // With attachToRoot set to true, inflate returns this view itself, so rootView lookups
        // search the inflated children added to this item.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_sticker, this, true);
        mExtraContainer = rootView.findViewById(R.id.view_extra);
        mDownloadContainer = rootView.findViewById(R.id.rl_download_container);
        mDownloadBtn = rootView.findViewById(R.id.sticker_progress_btn_download);
        mGroupPreview = rootView.findViewById(R.id.iv_sticker_preview);

        // Reports whichever group was last chosen in the title list; the field is assigned only by
        // the title click handler.
        mGroupPreview.setOnClickListener(view -> {
            if (mOnStickerItemListener != null) {
                mOnStickerItemListener.onStickerGroupClicked(mCurrentStickerItemGroup);
            }
        });
        // Starts hidden; only DOWNLOAD mode makes it visible again.
        mDownloadContainer.setVisibility(View.GONE);
        mLockVipResource = rootView.findViewById(R.id.ll_download_vip_resource);
        mActionBarContainer = rootView.findViewById(R.id.ll_action_bar);
        LinearLayout upgradeVipView = rootView.findViewById(R.id.ll_upgrade_vip);
        customStickerContainer = rootView.findViewById(R.id.fl_custom_sticker_container);
        upgradeVipView.setOnClickListener(view -> ShowProLicenseUpgradeUtils.openSingleProLicensePage(getContext(), ProLicenseBannerType.STICKER, "store_center"));

        mRewardVideoContainer = rootView.findViewById(R.id.ll_reward_video);
        // Uses the same stored group, stored index and shared download listener as the download
        // button, so a reward-unlocked download reports progress through the same callbacks.
        mRewardVideoContainer.setOnClickListener(view -> {
            if (mOnStickerItemListener != null) {
                mOnStickerItemListener.onStickerItemShowRewardVideoClicked(mCurrentStickerItemGroup, mContentSelectedIndex, mOnResourceDownloadListener);
            }
        });

        //底部点击预加载loading view
        mLoadAnimView = rootView.findViewById(R.id.lottie_animation_view);

        //本地贴纸
        mItemEmojiContainer = rootView.findViewById(R.id.view_local_emoji_container);
        mItemEmojiRecentContainer = rootView.findViewById(R.id.view_recent_container);
        //最近贴纸列表
        RecyclerView recentStickerRecyclerView = rootView.findViewById(R.id.recyclerview_sticker_emoji_recent);
        // Eight columns per row; updateRecentSticker keeps at most eight ids, so the recent list
        // fits in one row.
        recentStickerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        AnimationUtils.closeDefaultAnimator(recentStickerRecyclerView);
        mStickerItemEmojiRecentAdapter = new StickerItemEmojiAdapter();
        mStickerItemEmojiRecentAdapter.setHasStableIds(true);
        // The value found in drawableIdList at drawableId is what the host receives, while
        // drawableId itself is tracked as the position.
        mStickerItemEmojiRecentAdapter.setOnStickerItemClickListener((drawableIdList, drawableId) ->
                {
                    int index = drawableIdList.get(drawableId);
                    if (mOnStickerItemListener != null) {
                        EasyTracker.getInstance().sendEvent("CLK_UseSticker", new EasyTracker.EventParamBuilder()
                                .add("guid", "NA")
                                .add("position", drawableId)
                                .build());
                        mOnStickerItemListener.onLocalStickerItemClicked(index);
                    }
                }
        );
        recentStickerRecyclerView.setAdapter(mStickerItemEmojiRecentAdapter);

        //所有贴纸列表
        RecyclerView stickerRecyclerView = rootView.findViewById(R.id.recyclerview_sticker_emoji_all);
        // Vertical scrolling is turned off in this layout manager, so the full emoji grid never
        // scrolls on its own.
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        stickerRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(5.0f)));
        AnimationUtils.closeDefaultAnimator(stickerRecyclerView);
        mStickerItemEmojiAllAdapter = new StickerItemEmojiAdapter();
        mStickerItemEmojiAllAdapter.setHasStableIds(true);
        // updateRecentSticker must run before showRecentStickerIfNeed, because the latter reads
        // the stored list back; this order makes the recent row reflect the click at once.
        mStickerItemEmojiAllAdapter.setOnStickerItemClickListener((drawableIdList, drawableId) -> {
                    updateRecentSticker(drawableId);
                    showRecentStickerIfNeed();
                    int index = drawableIdList.get(drawableId);
                    if (mOnStickerItemListener != null) {
                        EasyTracker.getInstance().sendEvent("CLK_UseSticker", new EasyTracker.EventParamBuilder()
                                .add("guid", "NA")
                                .add("position", drawableId)
                                .build());
                        mOnStickerItemListener.onLocalStickerItemClicked(index);
                    }
                }
        );
        stickerRecyclerView.setAdapter(mStickerItemEmojiAllAdapter);

        //在线贴纸列表
        mItemNormalRecyclerView = rootView.findViewById(R.id.recyclerview_sticker_normal);
        mItemNormalRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        AnimationUtils.closeDefaultAnimator(mItemNormalRecyclerView);
        mStickerItemNormalAdapter = new StickerItemNormalAdapter();
        mStickerItemNormalAdapter.setHasStableIds(true);
        // When getStickerFromName returns null, the click does nothing: no tracking event and no
        // host callback.
        mStickerItemNormalAdapter.setOnStickerItemClickListener((stickerItemGroup, stickerPosition) -> {
            File stickerFile = StickerUtils.getStickerFromName(stickerItemGroup, stickerPosition);
            if (mOnStickerItemListener != null && stickerFile != null) {
                EasyTracker.getInstance().sendEvent("CLK_UseSticker", new EasyTracker.EventParamBuilder()
                        .add("guid", stickerItemGroup.getGuid())
                        .add("position", stickerPosition)
                        .build());

                mOnStickerItemListener.onOnlineStickerItemClicked(stickerItemGroup, stickerFile);
            }
        });
        mItemNormalRecyclerView.setAdapter(mStickerItemNormalAdapter);

        mStickerStoreContainer = rootView.findViewById(R.id.view_header);
        View ivStickerStore = rootView.findViewById(R.id.iv_sticker_store);
        stickerTips = rootView.findViewById(R.id.iv_sticker_tips);
        // The header and the one-time guide dialog both route through onStickerStoreClicked, so
        // either click records the time and stops the pulse.
        mStickerStoreContainer.setOnClickListener(view -> onStickerStoreClicked());
        View searchView = rootView.findViewById(R.id.iv_sticker_search);
        searchView.setOnClickListener(view -> {
            if (mOnStickerItemListener != null) {
                mOnStickerItemListener.onStickerSearchClicked();
            }
        });
        // Search is shown if the remote flag allows all languages or the default locale's language
        // is English; for example, a French locale hides it unless the flag is on.
        boolean isEnglishLanguage = Locale.ENGLISH.getLanguage().equalsIgnoreCase(Locale.getDefault().getLanguage());
        searchView.setVisibility(MainRemoteConfigHelper.isSearchSupportAllLang() || isEnglishLanguage ? View.VISIBLE : View.GONE);
        // The time saved by onStickerStoreClicked decides whether the store icon pulses on this
        // construction.
        long lastClickBackgroundStoreTime = ConfigHost.getLastClickStickerStoreTime(context);
        long currentTime = System.currentTimeMillis();
        boolean oneDay = TimeUtils.isOneDay(lastClickBackgroundStoreTime, currentTime);
        // When TimeUtils.isOneDay reports false for the saved time and now, the icon pulses and
        // the tip dot shows; otherwise the tip stays hidden and no animator is created.
        if (!oneDay) {
            // Rocks the icon between -0.5 and 0.5 degrees while scaling 1 to 0.8 and back, over
            // 800 ms, reversing without end until onStickerStoreClicked cancels it.
            mObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(ivStickerStore,
                    PropertyValuesHolder.ofFloat("rotation", -0.5f, 0.5f),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f));
            mObjectAnimator.setDuration(800);
            mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mObjectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            mObjectAnimator.start();
            stickerTips.setVisibility(View.VISIBLE);
        }else {
            stickerTips.setVisibility(View.GONE);
        }

        // The exit event is tracked even when no host listener is set.
        rootView.findViewById(R.id.view_sticker_close).setOnClickListener(v -> {
            if (mOnStickerItemListener != null) {
                mOnStickerItemListener.onStickerCloseClicked();
            }

            EasyTracker.getInstance().sendEvent("CLK_ExitEditSticker", null);
        });

        mTitleRecyclerView = rootView.findViewById(R.id.recyclerview_sticker_title);
        // Horizontal title strip; the adapter puts two header items before the groups (position 0
        // leads to custom stickers, another header position leads to emoji).
        mTitleRecyclerView.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mTitleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTitleAdapter = new StickerItemGroupAdapter();
        mTitleAdapter.setHasStableIds(true);
        mTitleAdapter.setOnStickerTitleClickListener(new StickerItemGroupAdapter.OnStickerItemGroupClickListener() {
                                                         @Override
                                                         public void onStickerItemContentClicked(List<StickerItemGroup> stickerItemGroupList, int position) {
                                                             // The position the adapter reports is kept as
                                                             // mContentSelectedIndex and later handed to the
                                                             // download and reward callbacks as the group's
                                                             // index.
                                                             mCurrentStickerItemGroup = stickerItemGroupList.get(position);
                                                             mContentSelectedIndex = position;
                                                             gDebug.d("click sticker item = " + mCurrentStickerItemGroup);
                                                             // Draws the panel for the group's own stored state;
                                                             // a DOWNLOADING group gets its saved progress back
                                                             // on the button.
                                                             updateUIByDownloadState(mCurrentStickerItemGroup, position, mCurrentStickerItemGroup.getDownloadState());
                                                             EasyTracker.getInstance().sendEvent("click_tool_sticker_group", EasyTracker.EventParamBuilder.common(mCurrentStickerItemGroup.getGuid()));
                                                         }

                                                         @Override
                                                         public void onStickerItemHeaderClicked(int position) {
                                                             mLoadAnimView.setVisibility(View.GONE);
                                                             // Position 0 switches to custom stickers; any other
                                                             // header position switches to emoji mode and reloads
                                                             // the full emoji list.
                                                             if (position == 0) {
                                                                 EasyTracker.getInstance().sendEvent("ACT_Switch2CustomStkr", null);
                                                                 setStickerContentMode(StickContentMode.CUSTOM);
                                                             } else {
                                                                 setStickerContentMode(StickContentMode.EMOJI);
                                                                 mStickerItemEmojiAllAdapter.setData(getContext(), DrawableUtils.getEmojiDrawableIdList());
                                                             }
                                                         }
                                                     }
        );
        mTitleRecyclerView.setAdapter(mTitleAdapter);

        // A null guid never matches a group, so the first load always takes the emoji branch of
        // onComplete.
        loadData(null);

        // 显示最近贴纸
        showRecentStickerIfNeed();
    }

    /**
     * Shared by every download started from this panel; mDownloadingGuids records guids whose
     * download began through these callbacks, so the unzip step can tell them apart.
     */
    private final OnResourceDownloadListener mOnResourceDownloadListener = new OnResourceDownloadListener() {
        private final Set<String> mDownloadingGuids = new HashSet<>();

        @Override
        public void onResourceDownloadStart(String guid) {
            gDebug.d("===> start download sticker item guid = " + guid);
            // The guid is recorded even when the group is not on screen; only the on-screen group
            // swaps the action bar for the progress button.
            mDownloadingGuids.add(guid);
            if (mCurrentStickerItemGroup.getGuid().equalsIgnoreCase(guid)) {
                gDebug.d("===> download item is current sticker item");
                mActionBarContainer.setVisibility(View.GONE);
                mDownloadBtn.setVisibility(View.VISIBLE);
                mDownloadBtn.setProgress(1);
            }
        }

        @Override
        public void onDownloadProgress(String guid, int progress) {
            // Progress for other groups is ignored; for the current group it is stored on the
            // group object too, so the DOWNLOADING case can restore it when the group is selected
            // again.
            if (mCurrentStickerItemGroup.getGuid().equalsIgnoreCase(guid)) {
                mCurrentStickerItemGroup.setDownloadProgress(progress);
                mDownloadBtn.setProgress(mCurrentStickerItemGroup.getDownloadProgress());
            }
        }

        @Override
        public void onResourceDownloadFailed() {
            // The failure callback carries no guid, so the panel returns to the download view
            // whatever group failed.
            setStickerContentMode(StickContentMode.DOWNLOAD);
        }

        @Override
        public void onResourceUnzipComplete(boolean unzipSuccess) {
            // Only acts if the currently shown group is marked DOWNLOADED and was downloaded
            // here. If the user switched to another group in the meantime, the finished unzip
            // does not change the screen.
            if (mCurrentStickerItemGroup.getDownloadState() != DownloadState.DOWNLOADED
                    || !mDownloadingGuids.remove(mCurrentStickerItemGroup.getGuid())) {
                return;
            }

            // On success the button is hidden, the grid is shown, the group moves to the front of
            // the title list and its stickers fill the grid; on failure the download panel
            // returns.
            if (unzipSuccess) {
                mDownloadBtn.setVisibility(View.GONE);
                setStickerContentMode(StickContentMode.NORMAL);
                if (mCurrentStickerItemGroup != null) {
                    moveDownloadResourceToFront(mCurrentStickerItemGroup.getGuid());
                }
                mStickerItemNormalAdapter.setData(getContext(), mCurrentStickerItemGroup);
            } else {
                setStickerContentMode(StickContentMode.DOWNLOAD);
            }
        }
    };

    /**
     * Null until the first group title click, the only place it is assigned.
     */
    private StickerItemGroup mCurrentStickerItemGroup;
    /**
     * Stays -1 until a group title is clicked.
     */
    private int mContentSelectedIndex = -1;

    /**
     * Picks the panel for a group's state. For example, a locked group for a non-pro user with
     * resourcePriorityDownload on shows the dark download button with its pro status, and the
     * action bar stays hidden.
     */
    private void updateUIByDownloadState(StickerItemGroup stickerItemGroup, int position, DownloadState downloadState) {
        switch (downloadState) {
            case UN_DOWNLOAD:
                mLoadAnimView.setVisibility(View.VISIBLE);
                mLockVipResource.setVisibility(View.VISIBLE);
                setStickerContentMode(StickContentMode.DOWNLOAD);
                loadStickerModelThumb();

                // Locked groups for non-pro users go through the A/B choice below; unlocked
                // groups, or any group for a pro user, get the plain download button.
                if (stickerItemGroup.isLocked() && !ProLicenseController.getInstance(getContext()).isPro()) {
                    //判断下载状态，是否选择广告下载方式
                    final boolean onlySupportBuyVip = AbTestUtils.onlySupportBuyVip();
                    // This A/B flag decides whether the download button or the action bar with
                    // upgrade and reward options is offered first.
                    if (AbTestUtils.resourcePriorityDownload()) {
                        mActionBarContainer.setVisibility(View.GONE);
                        mDownloadBtn.setVisibility(View.VISIBLE);
                        mDownloadBtn.setDarkTheme(true);
                        mDownloadBtn.setShowTextAndProStatus(true, false, onlySupportBuyVip);
                    } else {
                        mActionBarContainer.setVisibility(View.VISIBLE);
                        mDownloadBtn.setVisibility(View.GONE);
                        if (AbTestUtils.onlySupportBuyVip()) {
                            mRewardVideoContainer.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mActionBarContainer.setVisibility(View.GONE);
                    mDownloadBtn.setVisibility(View.VISIBLE);
                    mDownloadBtn.setDarkTheme(true);
                    mDownloadBtn.setShowTextAndProStatus(false, false, false);
                }
                // The button is reset and its click listener replaced on every UN_DOWNLOAD pass,
                // so a click always refers to the group and position from the latest call.
                mDownloadBtn.reset();
                mDownloadBtn.setOnDownLoadClickListener(() -> {
                    // With the preview flag on and a non-pro user, the host first receives
                    // onStickerGroupClicked and is then asked to download as well; both calls
                    // happen in that order.
                    if (MainRemoteConfigHelper.isShowContinueStickerPreviewEnabled() && !ProLicenseController.getInstance(getContext()).isPro()) {
                        if (mOnStickerItemListener != null) {
                            mOnStickerItemListener.onStickerGroupClicked(stickerItemGroup);
                        }
                    }
                    if (mOnStickerItemListener != null) {
                        mOnStickerItemListener.onStickerDownloadClicked(stickerItemGroup, position, mOnResourceDownloadListener);
                    }
                });
                break;
            case DOWNLOADED:
                mLoadAnimView.setVisibility(View.GONE);
                mLockVipResource.setVisibility(View.GONE);
                setStickerContentMode(StickContentMode.NORMAL);
                mStickerItemNormalAdapter.setData(getContext(), stickerItemGroup);
                break;
            // Only the progress and preview are refreshed; the content mode is not changed here,
            // so the container already shown stays visible.
            case DOWNLOADING:
                mLoadAnimView.setVisibility(View.GONE);
                mDownloadBtn.setProgress(stickerItemGroup.getDownloadProgress());

                loadStickerModelThumb();
                break;
        }
    }


    /**
     * Reads mCurrentStickerItemGroup rather than a parameter; both callers in
     * updateUIByDownloadState run after that field holds the group being drawn.
     */
    private void loadStickerModelThumb() {
        String smallPreviewImgUrl = EditRequestCenter.getItemUrl(mCurrentStickerItemGroup.getBaseUrl(), mCurrentStickerItemGroup.getUrlBigThumb());
        gDebug.d("==> load model thumb url:" + smallPreviewImgUrl);
        // Loaded through the application context, so the request is not bound to this view's
        // lifecycle. The image is capped at 640x640, decoded as RGB_565, cached on disk in all
        // forms and drawn without a fade; a quarter-size thumbnail is shown first.
        GlideApp.with(AppContext.get())
                .load(smallPreviewImgUrl)
                .override(640, 640)
                .downsample(DownsampleStrategy.AT_MOST)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false after hiding the animation still lets Glide set the
                        // drawable into mGroupPreview.
                        mLoadAnimView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .dontAnimate()
                .into(mGroupPreview);
    }

    /**
     * Read only inside loadData's completion handler to choose which group to preselect.
     */
    private String mSelectedGuid;
    private RecyclerView mTitleRecyclerView;

    /**
     * Stores the guid, then loads groups on a parallel async task; all UI changes happen in
     * onComplete.
     */
    public void loadData(String guid) {
        setSelectedGuid(guid);
        LoadStickerDataTask task = new LoadStickerDataTask(true);
        task.setListener(new LoadStickerDataTask.OnTaskListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(List<StickerItemGroup> stickerItemGroupList) {
                // A null or empty result leaves the title list and content as they were.
                if (stickerItemGroupList == null || stickerItemGroupList.isEmpty()) {
                    return;
                }

                int selectedIndex = -1;

                for (int i = 0; i < stickerItemGroupList.size(); i++) {
                    StickerItemGroup item = stickerItemGroupList.get(i);
                    // Matching ignores case; with a null mSelectedGuid, equalsIgnoreCase returns
                    // false for every group, so selectedIndex stays -1.
                    if (item.getGuid().equalsIgnoreCase(mSelectedGuid)) {
                        selectedIndex = i;
                        break;
                    }
                }

                // The preselect branch uses the list unfiltered and unsorted. Example: a guid
                // found at index 3 becomes title position 5 after the two-header offset.
                if (selectedIndex >= 0) {
                    setStickerContentMode(StickContentMode.NORMAL);
                    StickerItemGroup stickerItemGroup = stickerItemGroupList.get(selectedIndex);
                    mStickerItemNormalAdapter.setData(getContext(), stickerItemGroup);
                    // 标题栏在贴纸组前有两个头部项
                    selectedIndex = selectedIndex + 2;
                    mTitleRecyclerView.smoothScrollToPosition(selectedIndex);
                    mTitleAdapter.setData(stickerItemGroupList, selectedIndex);
                } else {
                    // Drops groups without a thumbnail, and groups not meant to be shown unless
                    // already downloaded or downloading.
                    stickerItemGroupList.removeIf(stickerItemGroup -> !stickerItemGroup.isShowThumb() ||
                            (!stickerItemGroup.isNeedShow() && stickerItemGroup.getDownloadState() == DownloadState.UN_DOWNLOAD));
                    if (stickerItemGroupList.isEmpty()) {
                        return;
                    }

                    // Booleans sort false before true, so downloaded groups come first, then later
                    // start-download times before earlier ones, then recommended before others.
                    // Example: downloaded groups started at 200 and 100 order as 200, 100,
                    // followed by all groups not yet downloaded.
                    stickerItemGroupList.sort(Comparator.comparing((StickerItemGroup model) -> model.getDownloadState() != DownloadState.DOWNLOADED)
                            .thenComparing(StickerItemGroup::getStartDownloadTime, Comparator.reverseOrder())
                            .thenComparing(model -> !model.isRecommend()));

                    setStickerContentMode(StickContentMode.EMOJI);
                    mTitleAdapter.setData(stickerItemGroupList, 0);
                    // Index 1 is the second header, which the header click handler treats as emoji
                    // mode, matching the content set just above.
                    mTitleAdapter.setSelectedIndex(1);
                    mStickerItemEmojiAllAdapter.setData(getContext(), DrawableUtils.getEmojiDrawableIdList());
                }

            }
        });
        CustomAsyncTask.executeParallel(task);
    }

    /**
     * Looks up the group by guid in the adapter's current list, moves it to the front and selects
     * index 2, the first group slot after the two headers.
     */
    public void moveDownloadResourceToFront(String guid) {
        if (mTitleAdapter == null) {
            return;
        }

        List<StickerItemGroup> stickerItemGroupList = mTitleAdapter.getStickerItemGroupList();
        if (!CollectionUtils.isEmpty(stickerItemGroupList)) {
            for (StickerItemGroup s : stickerItemGroupList) {
                if (s.getGuid().equalsIgnoreCase(guid)) {
                    mTitleAdapter.moveResourceToFront(s);
                    mTitleAdapter.setSelectedIndex(2);
                    break;
                }
            }
        }
        // The strip scrolls to the start even when no group matched the guid.
        mTitleRecyclerView.scrollToPosition(0);
    }

    /**
     * Takes effect only when the next loadData completion reads it.
     */
    public void setSelectedGuid(String guid) {
        mSelectedGuid = guid;
    }

    /**
     * 更新最近使用表情
     *
     * @param drawableId 表情下标
     */
    private void updateRecentSticker(int drawableId) {
        String stickerRecentList = ConfigHost.getStickerRecentList(getContext());
        if (TextUtils.isEmpty(stickerRecentList)) {
            ConfigHost.setStickerRecentList(getContext(), String.valueOf(drawableId));
        } else {
            String[] stickerDrawableIds = stickerRecentList.split(" ");
            List<String> stickerDrawableIdList = Arrays.asList(stickerDrawableIds);
            List<String> changeList = new ArrayList<>(stickerDrawableIdList);
            // Removes the existing copy first, so a repeated pick moves to the front instead of
            // appearing twice.
            changeList.remove(String.valueOf(drawableId));
            changeList.add(0, String.valueOf(drawableId));
            StringBuilder sb = new StringBuilder();

            // 最近使用最多保留八个贴纸
            int len = Math.min(changeList.size(), 8);
            for (int i = 0; i < len; i++) {
                // The separator is skipped after the last id, so the saved string never ends in a
                // space.
                if (i != len - 1) {
                    sb.append(changeList.get(i)).append(" ");
                } else {
                    sb.append(changeList.get(i));
                }
            }
            ConfigHost.setStickerRecentList(getContext(), sb.toString());
        }
    }

    /**
     * 展示最近使用贴纸
     */
    private void showRecentStickerIfNeed() {
        // An empty stored list returns early without touching visibility, so the recent row keeps
        // whatever visibility it already has.
        String stickerRecentList = ConfigHost.getStickerRecentList(getContext());
        if (TextUtils.isEmpty(stickerRecentList)) {
            return;
        }

        String[] stickerDrawableIds = stickerRecentList.split(" ");
        List<Integer> stickerDrawableIdList = new ArrayList<>();

        // Each entry is parsed as a decimal integer, the format updateRecentSticker writes.
        for (String id : stickerDrawableIds) {
            stickerDrawableIdList.add(Integer.valueOf(id));
        }

        // The else branch is reached only if splitting the stored string yields no elements.
        if (!stickerDrawableIdList.isEmpty()) {
            mItemEmojiRecentContainer.setVisibility(View.VISIBLE);
            mStickerItemEmojiRecentAdapter.setData(getContext(), DrawableUtils.getEmojiDrawableIdListByIndex(stickerDrawableIdList));
        } else {
            mItemEmojiRecentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows exactly one of the four content views and hides the other three; the recent-row
     * container is not touched here.
     */
    private void setStickerContentMode(StickContentMode stickContentMode) {
        switch (stickContentMode) {
            case EMOJI:
                mItemEmojiContainer.setVisibility(View.VISIBLE);
                mItemNormalRecyclerView.setVisibility(View.GONE);
                mDownloadContainer.setVisibility(View.GONE);
                customStickerContainer.setVisibility(View.GONE);
                break;
            case NORMAL:
                mItemEmojiContainer.setVisibility(View.GONE);
                mItemNormalRecyclerView.setVisibility(View.VISIBLE);
                mDownloadContainer.setVisibility(View.GONE);
                customStickerContainer.setVisibility(View.GONE);
                break;
            case DOWNLOAD:
                mItemEmojiContainer.setVisibility(View.GONE);
                mItemNormalRecyclerView.setVisibility(View.GONE);
                mDownloadContainer.setVisibility(View.VISIBLE);
                customStickerContainer.setVisibility(View.GONE);
                break;
            case CUSTOM:
                mItemEmojiContainer.setVisibility(View.GONE);
                mItemNormalRecyclerView.setVisibility(View.GONE);
                mDownloadContainer.setVisibility(View.GONE);
                customStickerContainer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Updates the button only for the on-screen group; on DOWNLOADED it also marks the group and
     * fills the grid. Unlike the unzip callback, it leaves mDownloadBtn's visibility and the title
     * order as they are.
     */
    public void updateDownloadProgress(StoreCenterStickerDataDownloadEvent event) {
        //不是当前需要更新的UI
        if (mDownloadBtn == null || mCurrentStickerItemGroup == null || !event.getStickerItemGroup().getGuid().equalsIgnoreCase(mCurrentStickerItemGroup.getGuid())) {
            return;
        }
        mDownloadBtn.setProgress(event.getProgress());

        if (event.getDownloadState() == DownloadState.DOWNLOADED) {
            setStickerContentMode(StickContentMode.NORMAL);
            mCurrentStickerItemGroup.setDownloadState(DownloadState.DOWNLOADED);
            mStickerItemNormalAdapter.setData(getContext(), mCurrentStickerItemGroup);
        }
    }

    /**
     * Applies the same layout as the unlocked branch of UN_DOWNLOAD, a plain download button with
     * the action bar hidden, without replacing the button's click listener.
     */
    public void updateStickerForFree() {
        mActionBarContainer.setVisibility(View.GONE);
        mDownloadBtn.setVisibility(View.VISIBLE);
        mDownloadBtn.setDarkTheme(true);
        mDownloadBtn.setShowTextAndProStatus(false, false, false);
    }

    /**
     * Shows the store guide at most once, since the flag is saved right after the dialog is shown.
     */
    public void checkAndShowGuide(FragmentActivity activity) {
        boolean shownStickerStoreGuide = ConfigHost.isShownStickerStoreGuide(activity);
        if (!shownStickerStoreGuide) {
            // Posted so the header has been laid out, making its screen position and measured size
            // valid.
            mStickerStoreContainer.post(() -> {
                final int[] itemLocation = new int[2];
                mStickerStoreContainer.getLocationOnScreen(itemLocation);
                // The arrow anchor sits 6 dp right of the header's left edge and one header height
                // above its top, plus 6 dp. For example, a 80x60 px header at (100, 1500) with 6
                // dp equal to 18 px anchors at (118, 1458) and highlights (100, 1500, 180, 1560).
                GuideMessageDialogFragment guideMessageDialog = GuideMessageDialogFragment.newInstance(
                        R.string.click_for_more_stickers,
                        itemLocation[0] + SizeUtils.dp2px(6),
                        itemLocation[1] - mStickerStoreContainer.getMeasuredHeight() + SizeUtils.dp2px(6),
                        0,
                        1,
                        new Rect(itemLocation[0],
                                itemLocation[1],
                                itemLocation[0] + mStickerStoreContainer.getMeasuredWidth(),
                                itemLocation[1] + mStickerStoreContainer.getMeasuredHeight()));
                guideMessageDialog.setClickListener(this::onStickerStoreClicked);
                guideMessageDialog.showSafely(activity, "sticker_store_guide");
                ConfigHost.setShownStickerStoreGuide(activity, true);
            });
        }
    }

    /**
     * Saves the click time, which the next init compares against, then hides the tip dot and stops
     * the pulse before notifying the host.
     */
    private void onStickerStoreClicked() {
        ConfigHost.setLastClickStickerStoreTime(getContext(), System.currentTimeMillis());
        stickerTips.setVisibility(View.GONE);
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
        }
        if (mOnStickerItemListener != null) {
            mOnStickerItemListener.onStickerHeaderClicked();
        }
    }

    /**
     * Runs on the main thread and handles only sticker events with a non-empty guid, and only once
     * a group has been selected; otherwise it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownloadResourceState(RefreshResourceEvent event) {
        if (event.getStoreCenterType() == StoreCenterType.STICKER) {
            gDebug.d("==> start refresh sticker resource");
            String refreshGuid = event.getGuid();
            if (!TextUtils.isEmpty(refreshGuid) && mCurrentStickerItemGroup != null) {
                gDebug.d("==> refresh sticker resource use current object");
                // The on-screen group is reset and redrawn as not downloaded right away.
                if (refreshGuid.equalsIgnoreCase(mCurrentStickerItemGroup.getGuid())) {
                    mCurrentStickerItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                    updateUIByDownloadState(mCurrentStickerItemGroup, mContentSelectedIndex, DownloadState.UN_DOWNLOAD);
                    return;
                }

                gDebug.d("==> refresh sticker resource use loop list");
                if (mTitleAdapter != null) {
                    List<StickerItemGroup> stickerItemGroupList = mTitleAdapter.getStickerItemGroupList();
                    // Any other matching group is only marked not downloaded; the title list is
                    // not redrawn, and the change shows when that group is next selected.
                    for (StickerItemGroup stickerItemGroup : stickerItemGroupList) {
                        if (stickerItemGroup != null && refreshGuid.equalsIgnoreCase(stickerItemGroup.getGuid())) {
                            stickerItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        if (mLoadAnimView != null && mLoadAnimView.isAnimating()) {
            mLoadAnimView.pauseAnimation();
        }
        super.onDetachedFromWindow();
    }

}
