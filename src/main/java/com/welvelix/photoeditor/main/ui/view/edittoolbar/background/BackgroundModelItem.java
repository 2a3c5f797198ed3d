/*
 * Builds the background panel of the editor toolbar and forwards user choices to an
 * OnBackgroundItemListener that the host sets. The panel has local solid, gradient, palette and
 * blurry pickers, plus a grid of downloadable online background groups. A horizontal title list
 * picks a group, and setBackgroundMode shows exactly one of four lower panels: color, blurry,
 * online items or download. Group data comes from LoadBackgroundDataTask, which is filtered and
 * sorted before it reaches the title adapter. Download progress returns through the shared
 * mOnResourceDownloadListener and EventBus events, while an attached BackgroundViewModel supplies
 * gradient lists and clears stale highlights when the active background type changes.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.LoadBackgroundDataTask;
import com.welvelix.photoeditor.main.business.event.BackgroundRewardGridEvent;
import com.welvelix.photoeditor.main.business.event.RefreshResourceEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.EasyBlur;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.TimeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.main.viewmodel.BackgroundViewModel;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Toolbar item view for the BACKGROUND tool; getIfCanEnterEdit reports false for it and
 * getExtraLayoutView hands the host the palette/extra container to place.
 */
public class BackgroundModelItem extends EditToolBarItem.ItemView {

    private static final ThLog gDebug = ThLog.fromClass(BackgroundModelItem.class);

    /**
     * Returned by getExtraLayoutView so the host can place this container outside the toolbar row.
     */
    private View mExtraContainer;
    private ImageView mGroupPreview;
    private LinearLayout mActionBarContainer;
    private RecyclerView mItemRecyclerView;
    private RecyclerView mTitleRecyclerView;

    private BackgroundItemNormalAdapter mBackgroundItemNormalAdapter;

    private RelativeLayout mDownloadContainer;
    private ProgressButton mDownloadBtn;
    private LottieAnimationView mLoadAnimView;
    private ObjectAnimator mObjectAnimator;
    private LinearLayout mLockVipResourceContainer;
    private LinearLayout mRewardVideoContainer;
    /**
     * Guid requested through loadData or setSelectedGuid; when non-empty, the next completed load
     * selects the matching title and fills the item grid from it.
     */
    private String mSelectedGuid;
    /**
     * Grid position last applied from the online items, or -1 for none; it is restored only when
     * the group named by mLastSelectedNormalGuid is shown again as downloaded.
     */
    private int mLastSelectedNormalPosition = -1;
    /**
     * Index of the group last clicked in the title list; it is passed to the reward-video callback
     * and refreshes the download panel for that group.
     */
    private int mContentSelectedIndex = -1;
    /**
     * Group whose preview, download state or item grid is currently shown; it stays null until a
     * title is clicked or a guid lookup finds a match.
     */
    private BackgroundItemGroup mCurrentBackgroundItemGroup;

    private View mLocalColorContainer;
    private View mLocalBlurryContainer;

    private RecyclerView mLocalSolidColorRecyclerView;
    private RecyclerView mLocalGradientColorRecyclerView;
    private RecyclerView mLocalBlurryRecyclerView;

    private BackgroundItemGroupAdapter mBackgroundItemGroupAdapter;
    private BackgroundItemSolidAdapter mBackgroundItemSolidAdapter;
    private BackgroundItemGradientAdapter mBackgroundItemGradientAdapter;
    private BackgroundItemBlurryAdapter mBackgroundItemBlurryAdapter;

    /**
     * Unblurred source bitmap for blurry mode. Each seek-bar change blurs from this bitmap, not
     * from the previous result, so moving from 80 back to 40 gives the same image as going
     * straight to 40.
     */
    private Bitmap mCurrentBlurryBitmap;

    /**
     * Overlay with the free color picker; opened by the solid adapter's header and hidden only by
     * its own close button.
     */
    private View mPaletteContainer;

    private TickSeekBar mBlurrySeekBar;

    private OnBackgroundItemListener mOnBackgroundItemListener;
    /**
     * Guid of the group owning mLastSelectedNormalPosition; the pair lets a highlighted item
     * survive switching titles away and back.
     */
    private String mLastSelectedNormalGuid;

    public void setOnBackgroundItemListener(OnBackgroundItemListener onBackgroundItemListener) {
        mOnBackgroundItemListener = onBackgroundItemListener;
    }

    public BackgroundModelItem(Context context) {
        this(context, null);
    }


    public BackgroundModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, and init inflates and wires all child views, so they exist
     * before any public method can be called.
     */
    public BackgroundModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.BACKGROUND;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    /**
     * Resource type last seen from the view model, or null before the first value; compared on
     * each change to decide which adapter's highlight to clear.
     */
    private BackgroundData.ResourceType lastBackgroundType;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus rejects a second registration of the same subscriber, and init already
        // registered this view at construction, so the check prevents a duplicate on first attach
        // while still re-registering after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The owner is looked up on the view tree; when none is set, the Optional is empty and no
        // view-model observers are installed.
        Optional.ofNullable(ViewTreeViewModelStoreOwner.get(this))
                .map(ViewModelProvider::new)
                .map(viewModelProvider -> viewModelProvider.get(BackgroundViewModel.class))
                .ifPresent(this::initBackgroundViewModel);


    }

    /**
     * Installs two observers: one feeds gradient lists into the gradient adapter, the other clears
     * the previous type's selection whenever the active background type changes.
     */
    private void initBackgroundViewModel(BackgroundViewModel backgroundViewModel) {
        // Replaces the gradient list and scrolls to keep the adapter's selected gradient visible;
        // the index is checked against the new item count first, so a selection from an older,
        // longer list does not scroll out of range.
        Observer<? super List<GradientBackground>> listObserver = (Observer<List<GradientBackground>>) gradientBackgroundList -> {
            gDebug.d("=== initBackgroundViewModel, observer size: " + (gradientBackgroundList != null ? gradientBackgroundList.size() : 0));
            if (CollectionUtils.isNotEmpty(gradientBackgroundList)) {
                if (mBackgroundItemGradientAdapter != null) {
                    mBackgroundItemGradientAdapter.setGradientBackgroundList(gradientBackgroundList);

                    int selectedIndex = mBackgroundItemGradientAdapter.getSelectedIndex();
                    if (selectedIndex >= 0 && selectedIndex < mBackgroundItemGradientAdapter.getItemCount()) {
                        mLocalGradientColorRecyclerView.scrollToPosition(selectedIndex);
                    }
                }
            }
        };
        // Observation is bound to the lifecycle owner found by walking the context chain, so
        // updates stop when that owner is destroyed.
        backgroundViewModel.getGradientBackgroundData().observe(getLifecycleOwner(), listObserver);

        //默认数据需要主动刷新
        listObserver.onChanged(backgroundViewModel.getGradientBackgroundData().getValue());


        // Example: last SOLID and new PALETTE keeps the solid highlight, since all three color
        // types share the solid adapter. Last SOLID and new GRADIENT sets the solid index to -1.
        // Leaving BLURRY also resets the seek bar to 0 and drops the source bitmap.
        backgroundViewModel.getCurrentBackgroundData().observe(getLifecycleOwner(), backgroundData -> {
            BackgroundData.ResourceType resourceType = backgroundData.getResourceType();
            if (resourceType != lastBackgroundType) {
                if (lastBackgroundType == BackgroundData.ResourceType.SOLID
                        || lastBackgroundType == BackgroundData.ResourceType.COLOR_PICKER
                        || lastBackgroundType == BackgroundData.ResourceType.PALETTE) {
                    if (!(
                            resourceType == BackgroundData.ResourceType.SOLID
                                    || resourceType == BackgroundData.ResourceType.COLOR_PICKER
                                    || resourceType == BackgroundData.ResourceType.PALETTE)) {
                        mBackgroundItemSolidAdapter.setSelectedIndex(-1);
                    }
                } else if (lastBackgroundType == BackgroundData.ResourceType.GRADIENT) {
                    mBackgroundItemGradientAdapter.setSelectedIndex(-1);
                } else if (lastBackgroundType == BackgroundData.ResourceType.BLURRY) {
                    mBackgroundItemBlurryAdapter.setSelectedIndex(-1);
                    mBlurrySeekBar.setProgress(0);
                    mCurrentBlurryBitmap = null;
                } else if (lastBackgroundType == BackgroundData.ResourceType.NORMAL) {
                    // Clearing the remembered position means returning to that group later shows
                    // no highlighted item.
                    mLastSelectedNormalPosition = -1;
                    mBackgroundItemNormalAdapter.setSelectedIndex(-1);
                }
                // Updated only on a real type change, so repeated values of the same type leave
                // all highlights alone.
                lastBackgroundType = resourceType;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the register calls in init and onAttachedToWindow.
        EventBus.getDefault().unregister(this);
        if (mLoadAnimView != null && mLoadAnimView.isAnimating()) {
            mLoadAnimView.pauseAnimation();
        }
        super.onDetachedFromWindow();
    }


    /**
     * Marks a background group as not downloaded when a RefreshResourceEvent for the background
     * store arrives, matching guids without regard to case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownloadResourceState(RefreshResourceEvent refreshResourceEvent) {
        if (refreshResourceEvent.getStoreCenterType() == StoreCenterType.BACKGROUND) {
            gDebug.d("==> start refresh background resource");
            String guid = refreshResourceEvent.getGuid();

            if (TextUtils.isEmpty(guid) || mCurrentBackgroundItemGroup == null) {
                return;
            }

            gDebug.d("==> refresh background resource use current object");
            // When the guid belongs to the shown group, the panel is redrawn at once as a download
            // panel.
            if (guid.equalsIgnoreCase(mCurrentBackgroundItemGroup.getGuid())) {
                mCurrentBackgroundItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                updateUIByDownloadState(mCurrentBackgroundItemGroup, mContentSelectedIndex, DownloadState.UN_DOWNLOAD);
                return;
            }

            // For any other group only the list entry's state changes; its panel reflects this the
            // next time that title is clicked.
            gDebug.d("==> refresh background resource use loop list");
            if (mBackgroundItemGroupAdapter != null) {
                List<BackgroundItemGroup> backgroundItemGroupList = mBackgroundItemGroupAdapter.getBackgroundItemGroupList();
                for (BackgroundItemGroup backgroundItemGroup : backgroundItemGroupList) {
                    if (backgroundItemGroup != null && guid.equalsIgnoreCase(backgroundItemGroup.getGuid())) {
                        backgroundItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Order matters here: all views are found before initLocalItem and initOnlineItem use them,
     * and loadData comes last because its first step, setSelectedGuid, toggles visibility of views
     * found above.
     */
    private void init(Context context) {
        EventBus.getDefault().register(this);

        // Inflated with attachToRoot true, so the layout becomes this view's children;
        // findViewById on this view (as for the download button and preview) finds the same views
        // as rootView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_background, this, true);

        mExtraContainer = rootView.findViewById(R.id.view_extra);
        mPaletteContainer = rootView.findViewById(R.id.view_background_palette);
        ColorPickerView colorPickerView = rootView.findViewById(R.id.color_picker_view);
        // Each color change in the picker goes straight to the host; closing the palette below
        // only hides it and sends no callback.
        colorPickerView.setOnColorChangeListener(color -> {
            if (mOnBackgroundItemListener != null) {
                mOnBackgroundItemListener.onBackgroundPaletteClicked(color);
            }
        });
        View closeView = rootView.findViewById(R.id.iv_palette_close);
        closeView.setOnClickListener(v -> {
            mPaletteContainer.setVisibility(View.GONE);
        });

        AppCompatImageView ivBlur = rootView.findViewById(R.id.iv_blur);
        BitmapUtils.setImageViewVectorRes(ivBlur, R.drawable.ic_vector_bg_blur);

        mDownloadContainer = rootView.findViewById(R.id.rl_download_container);
        mDownloadBtn = findViewById(R.id.background_progress_btn_download);
        mGroupPreview = findViewById(R.id.iv_background_preview);
        mGroupPreview.setOnClickListener(v -> {
            if (mOnBackgroundItemListener != null) {
                mOnBackgroundItemListener.onBackgroundGroupClicked(mCurrentBackgroundItemGroup);
            }
        });
        mLockVipResourceContainer = rootView.findViewById(R.id.ll_download_vip_resource);
        mActionBarContainer = rootView.findViewById(R.id.ll_action_bar);
        LinearLayout upgradeVipContainer = rootView.findViewById(R.id.ll_upgrade_vip);
        upgradeVipContainer.setOnClickListener(v -> {
            ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), "store_center", true);
        });
        mRewardVideoContainer = rootView.findViewById(R.id.ll_reward_video);
        // The shared download listener goes along so the host can report download start, progress
        // and unzip results of a reward-unlocked group back to this panel.
        mRewardVideoContainer.setOnClickListener(v -> {
            if (mOnBackgroundItemListener != null) {
                mOnBackgroundItemListener.onBackgroundItemShowRewardVideoClicked(mCurrentBackgroundItemGroup, mContentSelectedIndex, mOnResourceDownloadListener);
            }
        });
        mLoadAnimView = rootView.findViewById(R.id.lottie_animation_view);
        mItemRecyclerView = rootView.findViewById(R.id.recyclerview_background_item);

        mLocalColorContainer = rootView.findViewById(R.id.view_local_color_container);
        mLocalBlurryContainer = rootView.findViewById(R.id.view_local_blurry_container);

        mLocalSolidColorRecyclerView = rootView.findViewById(R.id.recycler_view_solid);
        mLocalGradientColorRecyclerView = rootView.findViewById(R.id.recycler_view_gradient);

        mRlOnlineImageSearchTip = rootView.findViewById(R.id.tip_container);
        mRlInnerImageSearchTip = rootView.findViewById(R.id.rl_tip_inner_container);
        tvTip = rootView.findViewById(R.id.tv_tip);
        // The listener removes itself only after the blurry list has laid out a first child,
        // because the tip's position is derived from that child's width.
        mRlInnerImageSearchTip.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // The stored flag is cleared once the user taps the online-image entry, after which the
        // tip stays hidden in every mode.
        mRlOnlineImageSearchTip.setVisibility(ConfigHost.isOnlineImageSearchTipNeedShow(getContext()) ? VISIBLE : GONE);
        mBlurrySeekBar = rootView.findViewById(R.id.seek_blurry);
        mLocalBlurryRecyclerView = rootView.findViewById(R.id.recycler_view_blurry);

        initLocalItem();
        initOnlineItem();

        View viewHeader = rootView.findViewById(R.id.view_header);
        View ivBackgroundStore = rootView.findViewById(R.id.iv_background_store);
        View ivBackgroundTips = rootView.findViewById(R.id.iv_background_tips);
        // Clicking the header stores the click time, which on later inflations suppresses the
        // store icon animation and tips badge below.
        viewHeader.setOnClickListener(v -> {
            ConfigHost.setLastClickBackgroundStoreTime(context, System.currentTimeMillis());
            ivBackgroundTips.setVisibility(View.GONE);
            if (mObjectAnimator != null) {
                mObjectAnimator.cancel();
            }
            if (mOnBackgroundItemListener != null) {
                mOnBackgroundItemListener.onBackgroundHeaderClicked();
            }
        });
        long lastClickBackgroundStoreTime = ConfigHost.getLastClickBackgroundStoreTime(context);
        long now = System.currentTimeMillis();
        // When TimeUtils.isOneDay reports false for the stored click time and now, the store icon
        // wobbles between -0.5 and 0.5 degrees while its scale dips to 0.8. Each pass takes 800
        // ms, the animation reverses indefinitely, and the tips badge shows until the header is
        // clicked.
        boolean oneDay = TimeUtils.isOneDay(lastClickBackgroundStoreTime, now);
        if (!oneDay) {
            mObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(ivBackgroundStore,
                    PropertyValuesHolder.ofFloat(View.ROTATION, -0.5f, 0.5f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f, 1f));
            mObjectAnimator.setDuration(800);
            mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mObjectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            mObjectAnimator.start();
            ivBackgroundTips.setVisibility(View.VISIBLE);

        } else {
            ivBackgroundTips.setVisibility(View.GONE);
        }
        ImageView ivBackgroundClose = findViewById(R.id.iv_background_close);
        ivBackgroundClose.setOnClickListener(v -> {
            if (mOnBackgroundItemListener != null) {
                mOnBackgroundItemListener.onBackgroundCloseClicked();
            }
        });

        View ivStickerSearch = rootView.findViewById(R.id.iv_sticker_search);
        ivStickerSearch.setOnClickListener(v -> {
            if (mOnBackgroundItemListener != null) {
                mOnBackgroundItemListener.onBackgroundSearch();
            }
        });

        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        boolean isEnglishLang = Locale.ENGLISH.getLanguage().equalsIgnoreCase(language);
        boolean isSearchSupportAll = MainRemoteConfigHelper.isSearchSupportAllLang();
        // Example: a device language of "fr" with the remote flag off hides search; "en", or any
        // language with the flag on, shows it.
        int visibility = isSearchSupportAll || isEnglishLang ? VISIBLE : GONE;
        ivStickerSearch.setVisibility(visibility);

        mTitleRecyclerView = rootView.findViewById(R.id.recyclerview_background_group);
        // CenterLayoutManager is used because later selections scroll the title list with
        // smoothScrollToPosition.
        mTitleRecyclerView.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mTitleRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mBackgroundItemGroupAdapter = new BackgroundItemGroupAdapter();
        mBackgroundItemGroupAdapter.setHasStableIds(true);
        mBackgroundItemGroupAdapter.setOnBackgroundItemClickListener(new BackgroundItemGroupAdapter.OnBackgroundItemGroupClickListener() {

            @Override
            public void onBackgroundItemHeaderClicked(int position) {
                // Header positions 0 and 1 switch to the color and blurry panels; any other header
                // position is ignored.
                if (position == 0) {
                    setBackgroundMode(BackgroundMode.COLOR);
                } else if (position == 1) {
                    setBackgroundMode(BackgroundMode.BLURRY);
                }
            }


            @Override
            public void onBackgroundItemContentClicked(List<BackgroundItemGroup> backgroundItemGroupList, int position) {
                BackgroundItemGroup backgroundItemGroup = backgroundItemGroupList.get(position);
                gDebug.d("click background group item = " + backgroundItemGroup);
                // The group and index are stored before updateUIByDownloadState runs, because that
                // method reads mCurrentBackgroundItemGroup for the thumbnail URL and download
                // progress.
                mCurrentBackgroundItemGroup = backgroundItemGroup;
                mContentSelectedIndex = position;
                if (mOnBackgroundItemListener != null) {
                    mOnBackgroundItemListener.onBackgroundTitleClicked(backgroundItemGroupList, position);
                }
                updateUIByDownloadState(backgroundItemGroup, position, backgroundItemGroup.getDownloadState());
                EasyTracker.getInstance().sendEvent("click_tool_bg_group", EasyTracker.EventParamBuilder
                        .common(mCurrentBackgroundItemGroup.getGuid()));
            }

            @Override
            public void onBackgroundItemFooterClicked(int position) {

            }
        });
        mTitleRecyclerView.setAdapter(mBackgroundItemGroupAdapter);


        // With a null guid, setSelectedGuid shows the color panel, and the completed load only
        // fills the title list and selects index 0.
        loadData(null);
    }

    /**
     * Switches the lower area to match a group's download state. The UN_DOWNLOAD branch reads the
     * thumbnail URL from mCurrentBackgroundItemGroup, not the parameter, and both callers set that
     * field to the same group beforehand.
     */
    private void updateUIByDownloadState(BackgroundItemGroup backgroundItemGroup, int position, DownloadState downloadState) {
        switch (downloadState) {
            case UN_DOWNLOAD:
                mLoadAnimView.setVisibility(View.VISIBLE);
                setBackgroundMode(BackgroundMode.DOWNLOAD);
                mLockVipResourceContainer.setVisibility(View.VISIBLE);
                // Only a locked group viewed by a non-pro user gets the paid options; unlocked
                // groups, or pro users, fall through to the plain download button.
                if (backgroundItemGroup.isLocked() && !ProLicenseController.getInstance(getContext()).isPro()) {
                    boolean onlySupportBuyVip = AbTestUtils.onlySupportBuyVip();
                    boolean resourcePriorityDownload = AbTestUtils.resourcePriorityDownload();
                    // With resourcePriorityDownload, the download button itself shows text and pro
                    // status and the action bar is hidden; otherwise the action bar with upgrade
                    // and reward entries shows, and the reward entry is removed when only buying
                    // is supported.
                    if (resourcePriorityDownload) {
                        mActionBarContainer.setVisibility(GONE);
                        mDownloadBtn.setVisibility(VISIBLE);

                        mDownloadBtn.setDarkTheme(true);
                        mDownloadBtn.setShowTextAndProStatus(true, false, onlySupportBuyVip);
                    } else {
                        mActionBarContainer.setVisibility(VISIBLE);
                        mDownloadBtn.setVisibility(GONE);
                        if (AbTestUtils.onlySupportBuyVip()) {
                            mRewardVideoContainer.setVisibility(GONE);
                        }
                    }
                } else {
                    mActionBarContainer.setVisibility(GONE);
                    mDownloadBtn.setVisibility(VISIBLE);

                    mDownloadBtn.setDarkTheme(true);
                    mDownloadBtn.setShowTextAndProStatus(false, false, false);
                }

                // The click listener is replaced on every UN_DOWNLOAD redraw, so the captured
                // group and position always match the group on screen.
                mDownloadBtn.setOnDownLoadClickListener(new ProgressButton.OnDownLoadClickListener() {
                    @Override
                    public void clickDownload() {
                        // When the continue-preview flag is on and the user is not pro, the host
                        // first gets a group click for the same group, then the download request.
                        if (MainRemoteConfigHelper.isShowContinueBackgroundPreviewEnabled()
                                && !ProLicenseController.getInstance(getContext()).isPro() && mOnBackgroundItemListener != null) {
                            mOnBackgroundItemListener.onBackgroundGroupClicked(backgroundItemGroup);
                        }

                        // Progress is set to 1 before the host is called, so the button shows a
                        // started download right away.
                        mDownloadBtn.setProgress(1);
                        if (mOnBackgroundItemListener != null) {
                            mOnBackgroundItemListener.onBackgroundDownloadClicked(backgroundItemGroup, position, mOnResourceDownloadListener);
                        }
                    }

                    @Override
                    public void clickPause() {

                    }

                    @Override
                    public void clickResume() {

                    }

                    @Override
                    public void clickFinish() {

                    }
                });
                // Resets the button to its initial state so progress from a previously shown group
                // does not carry over.
                mDownloadBtn.reset();


                String itemUrl = EditRequestCenter.getItemUrl(mCurrentBackgroundItemGroup.getBaseUrl(), mCurrentBackgroundItemGroup.getUrlBigThumb());
                gDebug.d("==> load background model thumb url:" + itemUrl);

                // The request is bound to the application context rather than this view, so
                // release() clears it explicitly. Decoding at most 640x640 in RGB_565 uses 2 bytes
                // per pixel instead of 4, and a quarter-size thumbnail request runs alongside.
                GlideApp.with(AppContext.get())
                        .load(itemUrl)
                        .override(640, 640)
                        .downsample(DownsampleStrategy.AT_MOST)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.25f)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure as usual; the
                                // loading animation stays visible because only a ready image hides
                                // it.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returns false so Glide still sets the drawable into
                                // mGroupPreview after the loading animation is hidden.
                                mLoadAnimView.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(mGroupPreview);
                break;
            // Example: picking item 5 in group A, then opening group B, shows no highlight;
            // returning to A highlights item 5 again, because the guid matches
            // mLastSelectedNormalGuid.
            case DOWNLOADED:
                mLoadAnimView.setVisibility(View.GONE);
                mLockVipResourceContainer.setVisibility(GONE);
                setBackgroundMode(BackgroundMode.NORMAL);
                mBackgroundItemNormalAdapter.setData(getContext(), backgroundItemGroup);
                if (backgroundItemGroup.getGuid().equalsIgnoreCase(mLastSelectedNormalGuid)) {
                    mBackgroundItemNormalAdapter.setSelectedIndex(mLastSelectedNormalPosition);
                } else {
                    mBackgroundItemNormalAdapter.setSelectedIndex(-1);
                }
                break;
            // Shows the download panel with the group's stored progress, so reopening a group
            // mid-download resumes the bar where it was.
            case DOWNLOADING:
                mLoadAnimView.setVisibility(View.GONE);
                setBackgroundMode(BackgroundMode.DOWNLOAD);
                mDownloadBtn.setProgress(mCurrentBackgroundItemGroup.getDownloadProgress());
                break;
        }
    }

    private RelativeLayout mRlOnlineImageSearchTip;

    private RelativeLayout mRlInnerImageSearchTip;
    private TextView tvTip;
    /**
     * Sizes the inner tip container to its measured text width, then offsets it to end near the
     * third blurry item. marginStart = 2.5 × first child width + 10dp − text width; for a 60px
     * child, 10dp = 30px and text 120px, that gives 150 + 30 − 120 = 60px.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Both layoutParams and layoutParams1 come from getLayoutParams on the same view, so
            // they refer to one params object.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlInnerImageSearchTip.getLayoutParams();
            if (mLocalBlurryRecyclerView == null || mLocalBlurryRecyclerView.getLayoutManager() == null || mLocalBlurryRecyclerView.getLayoutManager().getChildAt(0) == null) {
                return;
            }
            Paint paint = new Paint();
            float textSize = tvTip.getTextSize();
            paint.setTextSize(textSize);
            String text = tvTip.getText().toString();
            float textWidth = paint.measureText(text);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mRlInnerImageSearchTip.getLayoutParams();
            layoutParams1.width = (int) textWidth;
            mRlInnerImageSearchTip.setLayoutParams(layoutParams1);

            View childAt = mLocalBlurryRecyclerView.getLayoutManager().getChildAt(0);
            int margin = 10;
            int marginStart = (int) (childAt.getWidth() * 2.5f + Utils.dpToPx(margin) - textWidth);
            layoutParams.setMarginStart(marginStart);
            mRlInnerImageSearchTip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardBackgroundGrid(BackgroundRewardGridEvent backgroundRewardGridEvent) {
        if (mBackgroundItemGradientAdapter != null && backgroundRewardGridEvent != null) {
            int pos = backgroundRewardGridEvent.getPos();
            mBackgroundItemGradientAdapter.setSelectedIndex(pos);
        }
    }

    /**
     * Running sum of the blurry list's horizontal scroll in pixels, starting at 0 to match the
     * unscrolled list; it is copied to the tip's scrollX.
     */
    private int distance = 0;

    /**
     * Builds the three local pickers. Solid clicks clear the gradient highlight and gradient
     * clicks clear the solid one, so at most one local color stays highlighted.
     */
    private void initLocalItem() {
        mBackgroundItemSolidAdapter = new BackgroundItemSolidAdapter();
        mBackgroundItemGradientAdapter = new BackgroundItemGradientAdapter();
        mBackgroundItemBlurryAdapter = new BackgroundItemBlurryAdapter();

        mLocalSolidColorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mLocalSolidColorRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        AnimationUtils.closeDefaultAnimator(mLocalSolidColorRecyclerView);
        mBackgroundItemSolidAdapter.setOnBackgroundItemSolidClickListener(new BackgroundItemSolidAdapter.OnBackgroundItemSolidClickListener() {
            // Hands back the host's LiveData for the eyedropper color; the host listener is used
            // here without a null check, so it must already be set.
            @Override
            public LiveData<ColorDrawable> onItemPickClicked() {
                mBackgroundItemGradientAdapter.setSelectedIndex(-1);
                return mOnBackgroundItemListener.onBackgroundPickerClicked();
            }

            @Override
            public void onItemHeaderClicked(int position) {
                mOnBackgroundItemListener.onPickColorIsInvisible();
                mBackgroundItemGradientAdapter.setSelectedIndex(-1);
                mPaletteContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onItemContentClicked(Drawable drawable, int position) {
                if (mOnBackgroundItemListener != null) {
                    mOnBackgroundItemListener.onPickColorIsInvisible();
                    mOnBackgroundItemListener.onBackgroundItemSolidClicked(drawable, position);
                    EasyTracker.getInstance().sendEvent("click_tool_bg_item", new EasyTracker.EventParamBuilder()
                            .add("type", "color_solid")
                            .add("position", position)
                            .build());
                }
                mBackgroundItemGradientAdapter.setSelectedIndex(-1);
            }

            @Override
            public void onItemFooterClicked(int position) {
                mBackgroundItemGradientAdapter.setSelectedIndex(-1);
            }

            @Override
            public void onItemContentClicked(Drawable drawable) {
                if (mOnBackgroundItemListener != null) {
                    mOnBackgroundItemListener.onBackgroundItemSolidClicked(drawable);
                }
                mBackgroundItemGradientAdapter.setSelectedIndex(-1);
            }
        });
        mLocalSolidColorRecyclerView.setAdapter(mBackgroundItemSolidAdapter);


        mLocalGradientColorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mLocalGradientColorRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        AnimationUtils.closeDefaultAnimator(mLocalGradientColorRecyclerView);

        // Tracks and forwards the gradient click only when a listener exists, but clears the solid
        // highlight in every case.
        mBackgroundItemGradientAdapter.setOnBackgroundItemGradientClickListener((drawable, gradientBackground, position) -> {
            if (mOnBackgroundItemListener != null) {
                EasyTracker.getInstance().sendEvent("click_tool_bg_item", new EasyTracker.EventParamBuilder()
                        .add("type", "color_gradient")
                        .add("position", position)
                        .build());
                mOnBackgroundItemListener.onBackgroundItemGradientClicked(drawable, gradientBackground, position);
            }
            mBackgroundItemSolidAdapter.setSelectedIndex(-1);
        });
        mLocalGradientColorRecyclerView.setAdapter(mBackgroundItemGradientAdapter);


        mBlurrySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Changes not made by the user are skipped only at 0, so a reset to 0, as done
                // when leaving blurry mode, never starts a blur, while a non-zero value does.
                if (seekParams.fromUser || seekParams.progress != 0) {
                    setBackgroundBlur(seekParams.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });

        mLocalBlurryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Blurry items get 19dp side spacing, wider than the 10dp used by the color lists.
        mLocalBlurryRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(19)));
        AnimationUtils.closeDefaultAnimator(mLocalBlurryRecyclerView);
        mLocalBlurryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //累加RecyclerView的X轴滚动距离，让提示跟随列表滚动
                distance += dx;
                mRlOnlineImageSearchTip.setScrollX(distance);
            }
        });
        mBackgroundItemBlurryAdapter.setOnBackgroundItemBlurryClickListener(new BackgroundItemBlurryAdapter.OnBackgroundItemBlurryClickListener() {
            @Override
            public void onItemHeaderClicked(int position) {
                if (mOnBackgroundItemListener != null) {
                    mOnBackgroundItemListener.onBackgroundItemBlurryAddClicked();
                }
            }

            @Override
            public void onOnlineImageClicked(int position) {
                ConfigHost.setOnlineImageSearchTipNeedShow(getContext(), false);
                mRlOnlineImageSearchTip.setVisibility(ConfigHost.isOnlineImageSearchTipNeedShow(getContext()) ? VISIBLE : GONE);
                if (mOnBackgroundItemListener != null) {
                    mOnBackgroundItemListener.onBackgroundItemBlurryAddOnlineImageClicked();
                }
            }

            @Override
            public void onItemFooterClicked(int position) {

            }

            // Stores the tapped bitmap as the new source, shows 40 on the seek bar and blurs it
            // with radius 10 and scale 8. Radius 10 equals 40 / 4, the radius setBackgroundBlur
            // uses for progress 40, so later slider moves stay consistent with it.
            @Override
            public void onItemContentClicked(Bitmap bitmap, int position) {
                mCurrentBlurryBitmap = bitmap;
                new AsyncTask<Void, Void, Bitmap>() {

                    @Override
                    protected void onPreExecute() {
                        mBlurrySeekBar.setProgress(40);
                    }

                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        Bitmap result = null;
                        // The field is read when the task runs, not when it was created, so a
                        // quicker second tap replaces the bitmap this task blurs.
                        if (mCurrentBlurryBitmap != null) {
                            result = EasyBlur.with(getContext())
                                    .bitmap(mCurrentBlurryBitmap)
                                    .radius(10)
                                    .scale(8)
                                    .policy(EasyBlur.BlurPolicy.RS_BLUR)
                                    .blur();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        // The host hears about the blur only when a bitmap was produced, paired
                        // with progress 40 to match the seek bar.
                        if (mOnBackgroundItemListener != null && bitmap != null) {
                            EasyTracker.getInstance().sendEvent("click_tool_bg_item", new EasyTracker.EventParamBuilder()
                                    .add("type", "blurry")
                                    .add("position", position)
                                    .build());
                            mOnBackgroundItemListener.onBackgroundItemBlurryAdjust(bitmap, 40);
                        }
                    }
                }.execute();

            }
        });
        mLocalBlurryRecyclerView.setAdapter(mBackgroundItemBlurryAdapter);

        // During construction the listener is still null, so this call at most picks the first
        // blurry bitmap when the adapter already holds data; no blur is sent.
        setBackgroundBlur(40);
    }

    /**
     * Blurs the current source at a strength derived from progress and sends the result to the
     * host. If no source has been chosen and the blurry list has data, item 0 becomes the source
     * and is highlighted first.
     */
    private void setBackgroundBlur(int progress) {
        if (mCurrentBlurryBitmap == null && CollectionUtils.isNotEmpty(mBackgroundItemBlurryAdapter.getDataList())) {
            mCurrentBlurryBitmap = mBackgroundItemBlurryAdapter.getDataList().get(0);
            mBackgroundItemBlurryAdapter.setContentSelectedIndex(0);
        }
        if (mOnBackgroundItemListener != null && mCurrentBlurryBitmap != null) {
            // ThreadUtils' single-thread executor runs successive seek changes one at a time in
            // submission order, and each task captures its own progress, so every result is
            // reported with the value that produced it.
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                @Override
                public Bitmap doInBackground() {
                    Bitmap bitmap;
                    // Progress 0 returns the source unblurred. Otherwise the radius is progress /
                    // 4 in integer division: 40 gives 10 and 3 gives 0.
                    if (progress == 0) {
                        bitmap = mCurrentBlurryBitmap;
                    } else {
                        bitmap = EasyBlur.with(getContext())
                                .bitmap(mCurrentBlurryBitmap)
                                .radius(progress / 4)
                                .scale(8)
                                .policy(EasyBlur.BlurPolicy.RS_BLUR)
                                .blur();
                    }
                    return bitmap;
                }

                @Override
                public void onSuccess(Bitmap result) {
                    if (result == null) {
                        return;
                    }
                    mOnBackgroundItemListener.onBackgroundItemBlurryAdjust(result, progress);
                }
            });
        }
    }

    /**
     * Online items of the current group appear in a four-column grid; taps are ignored while no
     * host listener is set.
     */
    private void initOnlineItem() {
        mItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        AnimationUtils.closeDefaultAnimator(mItemRecyclerView);
        mBackgroundItemNormalAdapter = new BackgroundItemNormalAdapter();
        mBackgroundItemNormalAdapter.setHasStableIds(true);
        mBackgroundItemNormalAdapter.setOnBackgroundItemNormalClickListener((item, position) -> {
            if (mOnBackgroundItemListener != null) {
                applySelectedResource(item, position);
            }
        });
        mItemRecyclerView.setAdapter(mBackgroundItemNormalAdapter);
    }

    /**
     * Records the guid and position so the DOWNLOADED branch can restore the highlight later,
     * clears both local color highlights, then reports the item. mOnBackgroundItemListener must be
     * set.
     */
    private void applySelectedResource(BackgroundItemGroup item, int position) {
        EasyTracker.getInstance().sendEvent("click_tool_bg_item", new EasyTracker.EventParamBuilder()
                .add("guid", item.getGuid())
                .add("position", position)
                .build());
        mLastSelectedNormalGuid = item.getGuid();
        mLastSelectedNormalPosition = position;

        mBackgroundItemSolidAdapter.setSelectedIndex(-1);
        mBackgroundItemGradientAdapter.setSelectedIndex(-1);
        mBackgroundItemNormalAdapter.setSelectedIndex(position);


        mOnBackgroundItemListener.onBackgroundItemClicked(item, position);
    }

    /**
     * Stores the requested guid, which switches between the color and item panels at once, then
     * loads group data on a parallel high-priority task.
     */
    public void loadData(String guid) {
        setSelectedGuid(guid);

        LoadBackgroundDataTask loadBackgroundDataTask = new LoadBackgroundDataTask(true);
        loadBackgroundDataTask.setListener(new LoadBackgroundDataTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(List<BackgroundItemGroup> result) {
                // A null or empty result leaves the title adapter as it was.
                if (result != null && !result.isEmpty()) {
                    //第一步先删除不显示的数据
                    Iterator<BackgroundItemGroup> it = result.iterator();
                    while (it.hasNext()) {
                        BackgroundItemGroup x = it.next();
                        // && binds tighter than ||: a group is dropped if it is a local source, or
                        // has no thumbnail, or is both hidden and not downloaded. A hidden group
                        // that is already downloaded or downloading stays.
                        if (x.isLocalSource() || !x.isShowThumb() || !x.isNeedShow() && x.getDownloadState() == DownloadState.UN_DOWNLOAD) {
                            it.remove();
                        }
                    }
                    //第二步排序：已下载的在前（按下载时间倒序），其次推荐的在前
                    if (!result.isEmpty()) {
                        // Example: A downloaded at start time 100, B downloaded at 200, C
                        // undownloaded and recommended, D undownloaded gives B, A, C, D. List.sort
                        // is stable, so full ties keep their loaded order.
                        result.sort((group1, group2) -> {
                            boolean downloaded1 = group1.getDownloadState() == DownloadState.DOWNLOADED;
                            boolean downloaded2 = group2.getDownloadState() == DownloadState.DOWNLOADED;
                            if (downloaded1 != downloaded2) {
                                return downloaded1 ? -1 : 1;
                            }
                            if (downloaded1) {
                                int compare = Long.compare(group2.getStartDownloadTime(), group1.getStartDownloadTime());
                                if (compare != 0) {
                                    return compare;
                                }
                            }
                            boolean recommend1 = group1.isRecommend();
                            if (recommend1 != group2.isRecommend()) {
                                return recommend1 ? -1 : 1;
                            }
                            return 0;
                        });
                        mBackgroundItemGroupAdapter.setData(result);
                        // Index 0 is selected first; a requested guid then re-selects its own
                        // title below.
                        mBackgroundItemGroupAdapter.setSelectedIndex(0);
                        if (!TextUtils.isEmpty(mSelectedGuid)) {
                            // Passing -1 fills the grid for the requested group with no item
                            // highlighted.
                            setDataByGuid(result, mSelectedGuid, -1);
                        }
                    }
                }
            }
        });
        AsyncTaskHighPriority.executeParallel(loadBackgroundDataTask);
    }

    private void initLastSelectedBg(List<BackgroundItemGroup> result) {
        String lastBackgroundResourceType = ConfigHost.getLastBackgroundResourceType(getContext());
        if (!TextUtils.isEmpty(lastBackgroundResourceType)) {
            BackgroundType backgroundType;
            if (BackgroundType.GRADIENT.name().equalsIgnoreCase(lastBackgroundResourceType)) {
                backgroundType = BackgroundType.GRADIENT;
                lastBackgroundType = BackgroundData.ResourceType.GRADIENT;
            } else if (BackgroundType.NORMAL.name().equalsIgnoreCase(lastBackgroundResourceType)) {
                backgroundType = BackgroundType.NORMAL;
                lastBackgroundType = BackgroundData.ResourceType.NORMAL;
            } else if (BackgroundType.REPEAT.name().equalsIgnoreCase(lastBackgroundResourceType)) {
                backgroundType = BackgroundType.REPEAT;
                lastBackgroundType = BackgroundData.ResourceType.REPEAT;
            } else if (BackgroundType.SOLID_COLOR.name().equalsIgnoreCase(lastBackgroundResourceType)) {
                backgroundType = BackgroundType.SOLID_COLOR;
                lastBackgroundType = BackgroundData.ResourceType.SOLID;
            } else {
                backgroundType = BackgroundType.NONE;
                lastBackgroundType = BackgroundData.ResourceType.NONE;
            }
            int lastBackgroundResourcePosition = ConfigHost.getLastBackgroundResourcePosition(getContext());
            switch (backgroundType) {
                case NONE:
                    setBackgroundMode(BackgroundMode.COLOR);
                    break;
                case SOLID_COLOR:
                    setBackgroundMode(BackgroundMode.COLOR);
                    mBackgroundItemGroupAdapter.setSelectedIndex(0);
                    mBackgroundItemSolidAdapter.setContentSelectedIndex(lastBackgroundResourcePosition);
                    break;
                case NORMAL:
                case REPEAT:
                    setBackgroundMode(BackgroundMode.NORMAL);
                    String guid = !TextUtils.isEmpty(mLastSelectedNormalGuid) ? mLastSelectedNormalGuid : ConfigHost.getLastBackgroundResourceGuid(getContext());
                    setDataByGuid(result, guid, lastBackgroundResourcePosition);
                    break;
                case GRADIENT:
                    setBackgroundMode(BackgroundMode.COLOR);
                    mBackgroundItemGroupAdapter.setSelectedIndex(0);
                    mBackgroundItemGradientAdapter.setSelectedIndex(lastBackgroundResourcePosition);
                    break;
            }
        }
    }

    /**
     * Replaces the title data and selects the title whose guid matches; setSelectedGuid returns
     * its index or -1, and only a real index is scrolled to. The first matching group becomes
     * current and fills the grid with lastBackgroundResourcePosition highlighted, or none for -1.
     * With no match the title selection is cleared and the grid keeps its previous content.
     */
    private void setDataByGuid(List<BackgroundItemGroup> result, String guid, int lastBackgroundResourcePosition) {
        mBackgroundItemGroupAdapter.setData(result);
        int selectedGuid = mBackgroundItemGroupAdapter.setSelectedGuid(guid);
        if (selectedGuid != -1) {
            mTitleRecyclerView.smoothScrollToPosition(selectedGuid);
        }
        mBackgroundItemGroupAdapter.setSelectedIndex(selectedGuid);

        for (BackgroundItemGroup group : result) {
            if (group.getGuid().equalsIgnoreCase(guid)) {
                mCurrentBackgroundItemGroup = group;

                mBackgroundItemNormalAdapter.setData(getContext(), group);
                mBackgroundItemNormalAdapter.setSelectedIndex(lastBackgroundResourcePosition);

                break;
            }
        }
    }

    /**
     * Same lookup as the private overload but over the list the adapter already holds; a null list
     * only updates the title selection.
     */
    public void setDataByGuid(String guid, int position) {
        if (mBackgroundItemGroupAdapter != null) {
            int selectedGuid = mBackgroundItemGroupAdapter.setSelectedGuid(guid);
            if (selectedGuid != -1) {
                mTitleRecyclerView.smoothScrollToPosition(selectedGuid);
            }
            mBackgroundItemGroupAdapter.setSelectedIndex(selectedGuid);

            List<BackgroundItemGroup> backgroundItemGroupList = mBackgroundItemGroupAdapter.getBackgroundItemGroupList();
            if (backgroundItemGroupList != null) {
                for (BackgroundItemGroup group : backgroundItemGroupList) {
                    if (group.getGuid().equalsIgnoreCase(guid)) {
                        mCurrentBackgroundItemGroup = group;
                        mBackgroundItemNormalAdapter.setData(getContext(), group);
                        mBackgroundItemNormalAdapter.setSelectedIndex(position);
                        break;
                    }
                }
            }
        }
    }

    /**
     * After a download finishes, moves that group to the front of the title list and makes it
     * current. It fills the grid, applies item 0 as the chosen background and sets title selection
     * index 2. The list scrolls to its start even when no group matches the guid.
     */
    public void moveDownloadResourceToFront(String guid) {
        if (mBackgroundItemGroupAdapter == null) {
            return;
        }
        List<BackgroundItemGroup> backgroundItemGroupList = mBackgroundItemGroupAdapter.getBackgroundItemGroupList();
        if (!CollectionUtils.isEmpty(backgroundItemGroupList)) {
            for (BackgroundItemGroup group : backgroundItemGroupList) {
                if (group.getGuid().equalsIgnoreCase(guid)) {
                    mBackgroundItemGroupAdapter.moveResourceToFront(group);
                    mBackgroundItemGroupAdapter.setSelectedIndex(2);

                    mCurrentBackgroundItemGroup = group;
                    mBackgroundItemNormalAdapter.setData(getContext(), group);
                    applySelectedResource(group, 0);
                    break;
                }
            }
        }
        mTitleRecyclerView.scrollToPosition(0);
    }

    /**
     * An empty guid shows the color panel and any other guid the online item grid; loadData relies
     * on this to pick the first panel before its data arrives.
     */
    public void setSelectedGuid(String selectedGuid) {
        mSelectedGuid = selectedGuid;
        if (TextUtils.isEmpty(mSelectedGuid)) {
            setBackgroundMode(BackgroundMode.COLOR);
        } else {
            setBackgroundMode(BackgroundMode.NORMAL);
        }
    }


    /**
     * Each mode shows exactly one of four lower views: color container, blurry container, item
     * grid or download container. The search tip can appear only in BLURRY, and only while its
     * stored flag is set; the palette overlay is left untouched.
     */
    private void setBackgroundMode(BackgroundMode backgroundMode) {
        switch (backgroundMode) {
            case NORMAL:
                mRlOnlineImageSearchTip.setVisibility(GONE);
                mLocalColorContainer.setVisibility(GONE);
                mLocalBlurryContainer.setVisibility(GONE);
                mItemRecyclerView.setVisibility(VISIBLE);
                mDownloadContainer.setVisibility(GONE);
                break;
            case DOWNLOAD:
                mRlOnlineImageSearchTip.setVisibility(GONE);
                mLocalColorContainer.setVisibility(GONE);
                mLocalBlurryContainer.setVisibility(GONE);
                mItemRecyclerView.setVisibility(GONE);
                mDownloadContainer.setVisibility(VISIBLE);
                break;
            case BLURRY:
                mLocalColorContainer.setVisibility(GONE);
                mRlOnlineImageSearchTip.setVisibility(ConfigHost.isOnlineImageSearchTipNeedShow(getContext()) ? VISIBLE : GONE);
                mLocalBlurryContainer.setVisibility(VISIBLE);
                mItemRecyclerView.setVisibility(GONE);
                mDownloadContainer.setVisibility(GONE);
                break;
            case COLOR:
                mLocalColorContainer.setVisibility(VISIBLE);
                mRlOnlineImageSearchTip.setVisibility(GONE);
                mLocalBlurryContainer.setVisibility(GONE);
                mItemRecyclerView.setVisibility(GONE);
                mDownloadContainer.setVisibility(GONE);
                break;
        }
    }

    public enum BackgroundMode {
        COLOR,
        BLURRY,
        NORMAL,
        DOWNLOAD,
    }


    /**
     * One listener instance is shared by every download and reward request, so its
     * mDownloadingGuid always holds the guid of the most recently started download.
     */
    private final OnResourceDownloadListener mOnResourceDownloadListener = new OnResourceDownloadListener() {
        private String mDownloadingGuid;

        @Override
        public void onResourceDownloadStart(String guid) {
            // Remembering the guid lets the unzip callback move the right group to the front even
            // if the user has opened another title meanwhile.
            mDownloadingGuid = guid;
            mActionBarContainer.setVisibility(GONE);
            mDownloadBtn.setVisibility(VISIBLE);

            mDownloadBtn.setProgress(1);
        }

        @Override
        public void onDownloadProgress(String guid, int progress) {
            // Progress is applied only while the shown group is in the DOWNLOADING state, so
            // updates arriving after it completes or resets leave the button unchanged.
            if (mCurrentBackgroundItemGroup.getDownloadState() == DownloadState.DOWNLOADING) {
                mCurrentBackgroundItemGroup.setDownloadProgress(progress);
                mDownloadBtn.setProgress(mCurrentBackgroundItemGroup.getDownloadProgress());
            }
        }

        @Override
        public void onResourceDownloadFailed() {
            setBackgroundMode(BackgroundMode.DOWNLOAD);
        }

        @Override
        public void onResourceUnzipComplete(boolean isSuccess) {
            // On success the button is finished and hidden, the grid is shown, and the downloaded
            // group moves to the front with item 0 applied. If no start was reported, the current
            // group's guid is used; on failure the download panel returns.
            if (isSuccess) {
                mDownloadBtn.setVisibility(GONE);
                mDownloadBtn.finish();
                setBackgroundMode(BackgroundMode.NORMAL);
                if (!TextUtils.isEmpty(mDownloadingGuid)) {
                    moveDownloadResourceToFront(mDownloadingGuid);
                } else if (mCurrentBackgroundItemGroup != null) {
                    String guid = mCurrentBackgroundItemGroup.getGuid();
                    moveDownloadResourceToFront(guid);
                }
            } else {
                setBackgroundMode(BackgroundMode.DOWNLOAD);
            }
        }
    };

    /**
     * Replaces the blurry source list; setBackgroundBlur takes item 0 from it when no source has
     * been chosen.
     */
    public void setBitmapListData(List<Bitmap> blurryBitmapList) {
        mBackgroundItemBlurryAdapter.setData(blurryBitmapList);
    }

    public void addExtraBlurryBitmap(Bitmap extraBitmap) {
        mBackgroundItemBlurryAdapter.addData(extraBitmap);
    }

    public void addExtraBlurryBitmap(Bitmap extraBitmap, boolean isBitmapWithRadius) {
        mBackgroundItemBlurryAdapter.addData(extraBitmap, isBitmapWithRadius);
    }

    /**
     * Applies a store-center progress event only when it names the shown group. On DOWNLOADED it
     * marks that group downloaded and switches to the grid with no item highlighted. The event's
     * group must be non-null.
     */
    public void updateDownloadProgress(StoreCenterBackgroundDataDownloadEvent progressEvent) {
        if (mDownloadBtn == null) {
            return;
        }
        if (mCurrentBackgroundItemGroup == null) {
            return;
        }
        if (progressEvent.getBackgroundItemGroup().getGuid().equalsIgnoreCase(mCurrentBackgroundItemGroup.getGuid())) {
            mDownloadBtn.setProgress(progressEvent.getProgress());
            if (progressEvent.getDownloadState() == DownloadState.DOWNLOADED) {
                setBackgroundMode(BackgroundMode.NORMAL);

                mCurrentBackgroundItemGroup.setDownloadState(DownloadState.DOWNLOADED);
                mBackgroundItemNormalAdapter.setData(getContext(), mCurrentBackgroundItemGroup);
                mBackgroundItemNormalAdapter.setSelectedIndex(-1);
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers until one is a LifecycleOwner, such as a component activity;
     * the view's context chain must contain one for the casts to succeed.
     */
    private LifecycleOwner getLifecycleOwner() {
        Context context = getContext();
        while (!(context instanceof LifecycleOwner)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (LifecycleOwner) context;
    }

    /**
     * Shows the same plain download button an unlocked group gets, without pro status, and hides
     * the paid action bar.
     */
    public void updateStickerForFree() {
        mActionBarContainer.setVisibility(GONE);
        mDownloadBtn.setVisibility(VISIBLE);

        mDownloadBtn.setDarkTheme(true);
        mDownloadBtn.setShowTextAndProStatus(false, false, false);
    }

    /**
     * Indexes outside the solid adapter's range are ignored; a valid one is highlighted and
     * scrolled into view.
     */
    public void setColorSolidSelectIndex(int index) {
        if (index < 0 || index >= mBackgroundItemSolidAdapter.getItemCount()) {
            return;
        }
        mBackgroundItemSolidAdapter.setSelectedIndex(index);
        mLocalSolidColorRecyclerView.scrollToPosition(index);
    }

    /**
     * Negative indexes are ignored; unlike the solid setter, no upper bound or scrolling is
     * applied here.
     */
    public void setGradientSelectIndex(int index) {
        if (index < 0) return;
        mBackgroundItemGradientAdapter.setSelectedIndex(index);
    }

    /**
     * A non-zero value can start a re-blur through the seek listener even though the user did not
     * move the bar; 0 does not.
     */
    public void setBlurrySeekBar(int progress) {
        mBlurrySeekBar.setProgress(progress);
    }

    /**
     * Clears the preview request through the same application-context RequestManager used to load
     * it.
     */
    public void release() {
        if (mGroupPreview != null) {
            GlideApp.with(AppContext.get()).clear(mGroupPreview);
        }
    }

    /**
     * Callbacks through which the panel hands every background choice, download request and panel
     * action to its host.
     */
    public interface OnBackgroundItemListener {

        void onBackgroundItemClicked(BackgroundItemGroup backgroundItemGroup, int position);

        /**
         * Receives the shared download listener so the host can report reward-unlocked download
         * progress back to the panel.
         */
        void onBackgroundItemShowRewardVideoClicked(BackgroundItemGroup backgroundItemGroup, int position, OnResourceDownloadListener onResourceDownloadListener);

        /**
         * Called with an already blurred bitmap and the seek progress it was made at, 0 meaning
         * the unblurred source.
         */
        void onBackgroundItemBlurryAdjust(Bitmap result, int progress);

        void onBackgroundItemBlurryAddClicked();

        void onBackgroundItemBlurryAddOnlineImageClicked();

        void onBackgroundCloseClicked();

        /**
         * Receives the shared download listener, which the host should drive from start through
         * progress to unzip completion.
         */
        void onBackgroundDownloadClicked(BackgroundItemGroup backgroundItemGroup, int position, OnResourceDownloadListener onResourceDownloadListener);

        void onBackgroundHeaderClicked();

        void onBackgroundTitleClicked(List<BackgroundItemGroup> backgroundItemGroupList, int position);

        /**
         * Returns the LiveData carrying the eyedropper color, which goes back to the solid
         * adapter.
         */
        LiveData<ColorDrawable> onBackgroundPickerClicked();

        void onPickColorIsInvisible();

        void onBackgroundItemSolidClicked(Drawable colorLiveData, int position);
        void onBackgroundItemSolidClicked(Drawable colorLiveData);

        void onBackgroundItemGradientClicked(Drawable drawable, GradientBackground gradientBackground, int pos);

        void onBackgroundPaletteClicked(int color);

        void onBackgroundSearch();

        void onBackgroundGroupClicked(BackgroundItemGroup currentBackgroundItemGroup);
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

}
