/*
 * Runs the shared workflow behind the photo editing screens. It turns the chosen photos, or a
 * stored draft, into two index-aligned bitmap lists on a single worker thread, then hands control
 * to subclass hooks on the UI thread. Around that data it routes picker, crop and font-import
 * results, records unlocks when a rewarded ad pays out, and gathers paid resources still in use
 * before a save. It also runs the save, the result page with its interstitial ads, and a draft
 * save whenever the whole app goes to the background. onCreate must run first because it builds
 * the executor and observers; initData(Intent) then loads the data, after which dataHasInit and
 * initFinish are called on the UI thread.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.velvotra.director.InterstitialAdController;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.EditPageAdController;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.ai.common.EditBaseFragment;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.welvelix.photoeditor.components.frame.FrameModelItem;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.frame.widget.FrameView2;
import com.welvelix.photoeditor.components.graffiti.GraffitiModelItem;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.StickerType;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.components.ucrop.UCrop;
import com.welvelix.photoeditor.draft.bean.draft.DraftBaseInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftItemBean;
import com.welvelix.photoeditor.draft.bean.draft.DraftPhoto;
import com.welvelix.photoeditor.draft.utils.DraftManager;
import com.welvelix.photoeditor.draft.utils.DraftSingleThreadPoolUtils;
import com.welvelix.photoeditor.draft.utils.DraftState;
import com.welvelix.photoeditor.draft.utils.DraftUtils;
import com.welvelix.photoeditor.edit.EditView;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.LayoutView;
import com.welvelix.photoeditor.layout.irregular.IrregularLayout;
import com.welvelix.photoeditor.layout.template.slant.NumberSlantLayout;
import com.welvelix.photoeditor.layout.template.straight.NumberStraightLayout;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadFontDataTask;
import com.welvelix.photoeditor.main.business.event.CustomerStickerUpdateEvent;
import com.welvelix.photoeditor.main.business.event.EndSavingDraftEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.UnLockEditViewEvent;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.hd.LoadScaleBitmapFactory;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.SaveResultMoreFunType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.model.UseFunctionModel;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.model.data.BorderData;
import com.welvelix.photoeditor.main.model.data.CustomStickerData;
import com.welvelix.photoeditor.main.model.data.FrameData;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.model.data.LayoutData;
import com.welvelix.photoeditor.main.model.data.PosterData;
import com.welvelix.photoeditor.main.model.data.RatioData;
import com.welvelix.photoeditor.main.model.data.WatermarkData;
import com.welvelix.photoeditor.main.revoke.viewmodel.EditRevokeViewModel;
import com.welvelix.photoeditor.main.ui.adapter.EditLayerAdapter;
import com.welvelix.photoeditor.main.ui.dialog.FreeTrialVipResourceDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;
import com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment;
import com.welvelix.photoeditor.main.ui.rootview.ContainerView;
import com.welvelix.photoeditor.main.ui.rootview.EditContainerView;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.main.ui.view.colorpicker.PickerView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditMode;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItemStack;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.add.AddPhotoModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.border.BorderModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.frame.ShadowBorderModeItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.templates.TemplatesModeItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.FontFileUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ResourceLockConfigHost;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.UiUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.main.viewmodel.BackgroundViewModel;
import com.welvelix.photoeditor.main.viewmodel.EditFrameViewModel;
import com.welvelix.photoeditor.main.viewmodel.EditLayerViewModel;
import com.welvelix.photoeditor.main.viewmodel.StickerViewModel;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.photopicker.view.OnItemTouchListener;
import com.welvelix.photoeditor.poster.PosterItemTextView;
import com.welvelix.photoeditor.poster.PosterItemView;
import com.welvelix.photoeditor.poster.PosterView;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;
import com.welvelix.photoeditor.scrapbook.ScrapbookItemView;
import com.welvelix.photoeditor.scrapbook.ScrapbookView;
import com.welvelix.photoeditor.scrapbook.bean.ScrapbookStyleDataBean;
import com.welvelix.photoeditor.scrapbook.bean.ScrapbookStyleItemBean;
import com.welvelix.photoeditor.scrapbook.eventbus.ScrapItemsHasAddedEvent;
import com.welvelix.photoeditor.scrapbook.eventbus.UpdateScrapbookRatioEvent;
import com.welvelix.photoeditor.scrapbook.toolbar.StyleModelItem;
import com.welvelix.photoeditor.scrapbook.utils.ScrapbookUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IntSummaryStatistics;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.defaults.checkerboarddrawable.CheckerboardDrawable;

/**
 * Base of the edit screens; subclasses decide the mode through getMainItemType and
 * getCurrentEditMode and implement the abstract view operations. The class also serves as the
 * sticker view model's controller, receives drag starts from the layer list and handles
 * subscription success.
 */
public abstract class EditToolBarBaseActivity<P extends Presenter>
        extends SupportAnalyzeImageActivity implements OnItemTouchListener,
        SubscribeSuccessDialogFragment.SubscribeSuccessCallback,
        StickerViewModel.CustomStickerController {

    private static final ThLog gDebug = ThLog.fromClass(EditToolBarBaseActivity.class);

    /**
     * Lower bound on how long the save progress stays up: if saving finishes 500 ms after the
     * progress appeared, onComplete waits the other 1500 ms before reporting the path.
     */
    protected static final long MINIMUM_DISPLAY_TIME = 2000L; // 2s
    /**
     * Delay used in the save task's onStart before poster placeholder images are made visible
     * again.
     */
    protected static final int DEFAULT_DELAY_TIME = 300;
    protected static final int DEFAULT_SHOW_TOOL_BAR_DELAY_TIME = 200;
    /**
     * These request codes must not clash with the codes 100, RequestCode.KEY_REQUEST_CODE_ONLINE_IMAGE,
     * RequestCode.KEY_REQUEST_CODE_STICKER_CUT and RequestCode.REQUEST_CODE_PICK_FONT in onActivityResult.
     */
    protected static final int KEY_REQUEST_CODE_REPLACE_PHOTO = 4;
    protected static final int KEY_REQUEST_CODE_REPLACE_BACKDROP = 5;
    /**
     * The result for this code does not change the background directly: handleCropBackgroundBitmap
     * opens UCrop with request code 100, and only that second result reaches addBlurry(Intent).
     */
    protected static final int KEY_REQUEST_CODE_ADD_BLURRY = 6;
    protected static final int KEY_REQUEST_CODE_ADD_PHOTO = 7;
    protected static final int KEY_REQUEST_CODE_ADD_PHOTO_TO_PHOTO = 8;
    protected static final int KEY_REQUEST_CODE_REPLACE_FLOAT_PHOTO = 18;
    protected static final int KEY_REQUEST_CODE_REPLACE_DOUBLE_EXPOSE_PHOTO = 19;
    protected static final int KEY_REQUEST_CODE_NEW_CROP = 20;
    protected static final int KEY_REQUEST_CODE_NEW_CROP_FOR_ADJUST = 21;
    /**
     * Marks "no photo selected" in mCurrentSelectedIndex and "no item" in background positions;
     * every index check below compares against it.
     */
    protected static final int INVALID_POSITION = -1;
    /**
     * Bundle key under which onSaveInstanceState stores the edit mode; initData(Intent) reads it
     * back to choose how a recreated activity recovers.
     */
    protected static final String SAVE_EDIT_TYPE = "save_edit_type";
    /**
     * Intent flag; in poster mode initData rebuilds the bitmap lists only when it is true,
     * otherwise it loads only the poster bitmaps.
     */
    protected static final String KEY_IS_FROM_SAVE_FRAGMENT = "key_from_save_fragment";

    protected RelativeLayout mViewContainer;
    protected EditRootView mEditRootView;
    protected EditContainerView mEditContainer;
    protected EditContainerView mTemplateContainer;
    protected ContainerView mContainerGroup;
    protected EditView mEditView;
    protected ScrapbookView mScrapbookView;
    protected LayoutView mLayoutView;
    protected PosterView mPosterView;
    protected ShadowBorderModeItem mShadowBorderModeItem;
    protected BorderModelItem mBorderItem;
    protected FrameModelItem mFrameItem;
    protected boolean mTextEditHideExtraContainer = false;
    protected boolean mShowFloatImageToolBar = false;
    protected TemplatesModeItem mTemplatesModeItem;
    protected StyleModelItem mStyleModelItem;

    protected EditLayerAdapter mEditLayerAdapter;
    protected LayoutModelItem mLayoutItem;

    protected GraffitiModelItem mGraffitiModelItem;

    /**
     * Stack of open tool panels; only its top entry is checked, to tell whether the adjust panel,
     * and within it the filter menu, is showing.
     */
    protected final EditToolBarItemStack<EditToolBarItem<?>> mEditToolBarItemStack = new EditToolBarItemStack<>();

    protected PickerView mPickerView;
    /**
     * Photos being edited, in the same order as the bitmap lists in every mode except poster. A
     * null value after reading the intent means the screen was opened from a draft.
     */
    protected ArrayList<Photo> mPhotos = null;
    /**
     * Base bitmap per photo, kept together with its filter and adjust state. Each edit that swaps,
     * replaces or resets a photo updates this list and mDataCurrentList at the same index.
     */
    protected List<BitmapWithFilterData> mDataOriginalList = new ArrayList<>();
    /**
     * Bitmap per photo as currently shown. processPhotos puts the same Bitmap object in both lists
     * at first; a draft restore can leave this list shorter when a result image fails to load.
     */
    protected List<BitmapWithFilterData> mDataCurrentList = new ArrayList<>();
    /**
     * Volatile because the edit worker in replacePhoto reads it while the UI thread may reset it
     * to INVALID_POSITION; the worker checks it again after decoding for that reason.
     */
    protected volatile int mCurrentSelectedIndex = -1;
    protected RatioInfo mCurrentRatioInfo;

    // 壁纸数据
    protected BackgroundModelItem mBackgroundItem;
    protected GradientBackground mGradientBackground;
    protected BackgroundData mCurrentBackgroundData;
    protected BackgroundViewModel mBackgroundViewModel;
    /**
     * Background position waiting for a rewarded ad before its download; the reward handler starts
     * the download only when it is 0 or more.
     */
    protected int mDownloadBackgroundPosition = -1;
    /**
     * Listener reused when a download resumes after a reward, so the progress goes back to the
     * panel that asked for it.
     */
    protected OnResourceDownloadListener mOnResourceDownloadListener;

    // 贴纸数据
    protected StickerModelItem mStickerItem;
    protected StickerItemGroup mStickerItemGroup;
    protected StickerViewModel mStickerViewModel;
    /**
     * Sticker position waiting for a rewarded ad; the reward handler downloads only when it is 0
     * or more.
     */
    protected int mDownloadStickerPosition = -1;

    protected TextModelItem mTextItem;
    protected TextModelItem mTextModelItem;

    protected RatioModelItem mRatioItem;
    protected AdjustModelItem mAdjustModelItem;
    protected EditToolBarItem<AdjustModelItem> mFloatImageAdjustModelItem;
    protected View mGlobalUnDoContainer;

    // 画布比例数据
    protected RatioData mCurrentRatioData;
    protected LayoutData mCurrentLayoutData;

    // 模板数据
    protected PosterData mCurrentPosterData;

    // 排版的布局数据
    protected LayoutLayout mCurrentSelectedLayout;

    protected BorderData mCurrentBorderData;
    protected WatermarkData mCurrentWatermarkData;

    // 记录当前选择的模板的所有位图集合
    protected List<Bitmap> mPosterBitmapsForThisSelected = new ArrayList<>();

    /**
     * Filter applied to all photos; sendSavePhotoWithFilterEvent reports whether its item is pro.
     */
    protected FilterData mApplyAllFilterData;
    /**
     * Filter that a single-filter rewarded ad unlocks when it completes.
     */
    protected FilterItemInfo mFilterItemInfo;
    protected FrameData mCurrentShadowData;
    protected FilterModelItem mFilterItem;
    protected AddPhotoModelItem mAddPhotoItem;
    //是否是保存界面转换过来
    protected boolean isFromSaveFragment;
    /**
     * Path of the last saved file. It is set when a save completes, and showSaveResultFragment
     * updates the result page only while it is non-null.
     */
    protected String mFileSavePath;
    /**
     * Set to false once a save completes and back to true whenever a main photo is selected, so a
     * later edit means the image needs saving again.
     */
    protected boolean mFileSaveOpAgain = true;

    /**
     * Bound to the main looper so worker threads can post UI work; onDestroy removes everything
     * still pending on it.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Image written by startToSaveBitmap and passed to the result page.
     */
    protected Bitmap mResultBitmap;
    /**
     * Passed to the result page as the version without the watermark when it is set.
     */
    protected Bitmap mWatermarkResultBitmap;

    protected boolean mHasEdit = false;

    // 进度框
    protected long mProgressFragmentShowTime;
    protected PhotoSaveResultFragment mPhotoSaveProgressFragment;
    /**
     * Stops a second interstitial while one result page is open: each result-page exit shows an ad
     * only while it is false. showSaveResultFragment and onBackFromSaveResult reset it.
     */
    private boolean mHasShownTaskResultInterstitialAd = false;

    // 保存图片时进行编辑的线程池
    protected ExecutorService mEditExecutor;

    private AdSceneTracker mAdSceneTracker;
    private Ads.BannerAdPresenter mBannerAdPresenter;
    protected EditPageAdController.EditPagePresenterParams mPresenterParams = EditPageAdController.EditPagePresenterParams.CENTER;

    protected CheckerboardDrawable mTransDrawable;

    protected float mLeftDividingLine;
    protected float mRightDividingLine;
    protected float mTopDividingLine;
    protected float mBottomDividingLine;
    /**
     * Paid resources found at the last save check; unlockUsedVipResources marks each of them
     * unlocked.
     */
    protected List<ResourceInfo> mResourceContainsVipList;

    /**
     * Width that processPhotos derives from the decoded photos; see the trimmed average there.
     */
    protected int mDefaultImageWidth;

    protected int mDefaultImageHeight;

    protected int mPosterCurrentStartIndex;

    /**
     * Start type read in onCreate and put back into FunctionController when the user presses back.
     */
    private StartType mStartType;

    protected int mOriginalWidth;

    protected int mOriginalHeight;

    /**
     * Horizontal space removed from the canvas area; always 0 here.
     */
    protected int mWidthLess;

    /**
     * Vertical space taken by the three tool bars plus container padding on both sides, worked out
     * in onCreate.
     */
    protected int mHeightLess;

    /**
     * Picks the interstitial scene name when data loading starts: first loading or loading inside
     * the editor.
     */
    protected boolean mIsFirstEditLoading = true;
    protected ProLicenseBannerType mCurrentProLicenseType = ProLicenseBannerType.ENHANCE;
    /**
     * Default only; onCreate overwrites it from the app module build config.
     */
    protected AppType mAppType = AppType.CollageArt;

    protected EditLayerViewModel mEditLayerViewModel;
    protected EditRevokeViewModel mEditRevokeViewModel;
    private EditFrameViewModel mEditFrameViewModel;
    protected int mLayerItemCount = 0;
    protected Map<String, Integer> mOrderLayerMap = new ArrayMap<>();
    /**
     * Scratch list that moveViewToTopLayer clears, refills and sorts on each call.
     */
    protected List<LayerItemData> mOriginalLayerList = new ArrayList<>();
    protected String mRestoreDraftId;
    /**
     * Id that the next background save uses. createDraftId assigns it each time the app returns to
     * the foreground, and it is written into the saved instance state.
     */
    protected String mStartSaveDraftId;
    /**
     * Draft written most recently; endSavingDraft deletes it once a newer draft completes, so only
     * the newest stays on disk.
     */
    protected String mLastSavedDraftId;
    protected DraftManager mDraftManager;
    protected DraftItemBean mCurrentDraftInfo;
    protected boolean mDeleteDraftFile;
    /**
     * True when the editor started from a draft or was rebuilt from saved state; it blocks
     * background draft saves, the layer panel and global undo.
     */
    public boolean mIsRestoreFromDraft;
    /**
     * False while an earlier draft is still being written when the app comes back; the stop
     * handler then skips saving.
     */
    protected boolean mReadyToSaveDraft = true;
    // 保存状态用于恢复 app 从后台被回收
    protected Bundle mSavedInstanceState;
    //默认字体
    protected FontDataItem mDefaultFontData;
    /**
     * Bundle key for mStartSaveDraftId, which is read back as the draft to recover from.
     */
    protected static final String SAVE_TEMP_DRAFT_ID = "save_temp_draft_id";
    /**
     * When true, clickProgressDoneButton goes straight to the result page once, without an
     * interstitial, and clears the flag.
     */
    protected boolean mStartFromGuide;
    protected FrameView2 mFvFrame;
    protected FrameData mCurrentFrameData;
    protected FrameItemInfo mCurrentFrameItemInfo;
    protected ItemTouchHelper mItemTouchHelper;
    protected ImageView mShowRandomLayout;

    protected boolean mNeedCreateTextSticker;
    protected TextSticker mCurrentTextSticker;
    protected RecyclerView mLayerRecyclerView;
    protected View mLayerContainer;
    protected View mShowLayerContainer;
    protected View mProgressContentContainer;

    protected ScrapbookStyleItemBean mCurrentScrapBookStyle;

    /**
     * Size that scrapbook items were laid out for; updateScrapbookRatio maps item positions from
     * it to the new ratio.
     */
    protected int mDefaultHeight, mDefaultWidth;
    /**
     * Latest frame status from the frame view model; the frame reward case reads it to find which
     * frame to unlock.
     */
    protected EditFrameViewModel.DataStatus mDataStatus;

    /**
     * Current tool state; setSelectedIndex branches on photo edit, float image edit and anything
     * else.
     */
    protected abstract EditMode getCurrentEditMode();

    /**
     * Screen mode; most branches here (poster, edit, layout, scrapbook) depend on it.
     */
    protected abstract MainItemType getMainItemType();

    public abstract void enterEditToolBar(EditMode editMode);

    protected abstract boolean hasWatermark();

    protected abstract void onOperateEditAction(AdjustType adjustType);

    /**
     * Called on the UI thread after replacePhoto has stored the new bitmap in both lists.
     */
    protected abstract void replaceBitmap(Bitmap newBitmap, AdjustType adjustType);

    protected abstract void onFilterChangeStart();

    protected abstract void onFilterChangeEnd();

    /**
     * Called on the UI thread after dataHasInit once loading ends; in non-poster modes only when
     * at least one photo was counted.
     */
    protected abstract void initFinish();

    protected abstract void dataHasInit();

    /**
     * Empty by default; the result page's back exit calls it so subclasses can refresh their
     * function list.
     */
    protected void notifyEditFunAdapter() {

    }

    protected abstract void loadPhoto();

    public abstract void setCurrentPhotoFilter(FilterData filterData);

    protected abstract void replaceBackdrop(Drawable drawable);

    /**
     * Receives each decoded image that applyBackgroundUseBlurry turns into the blurred background.
     */
    protected abstract void addBlurry(Bitmap capture);

    protected abstract void addFloatPhoto(Photo photo);

    public abstract void exitPhotoEditMode();

    public abstract boolean exitEditToolBar();

    protected abstract void deletePhoto(Photo photo);

    protected abstract void addPhoto(Photo photo);

    protected abstract void addPhotoList(List<Photo> photos);

    /**
     * Called inside findResourceContainsVipList to add paid filter entries;
     * checkFilterVipResources is a helper for implementations.
     */
    protected abstract void checkFilter(List<ResourceInfo> res, boolean isUsed, EasyTracker.EventParamBuilder builder);

    /**
     * Called last but one by exitEditAndClearStatus, after the tool bar is closed.
     */
    protected abstract void exitEditMode(boolean deleteFloatImageMode);

    protected abstract void updateStickerDataDownloadState(StoreCenterStickerDataDownloadEvent event);

    protected abstract void updateBackgroundDataDownloadState(StoreCenterBackgroundDataDownloadEvent event);

    protected abstract void updateProStatusSuccessfully();

    /**
     * Bottom banner slot; it is hidden for pro users and filled by loadEditPageBannerAd otherwise.
     */
    protected abstract FrameLayout getBottomAdFrameLayoutContainer();

    /**
     * Called after a rewarded ad shown from the result page completes for watermark removal.
     */
    protected abstract void onResultRewardedRemoveWatermark();

    /**
     * Called after a rewarded ad shown in the editor completes for watermark removal.
     */
    protected abstract void onRewardedRemoveWatermark();

    protected void onAdjustCorrection() {

    }

    /**
     * The base version only sends the crop click event with scene edit_page.
     */
    protected void onAdjustCrop() {
        EasyTracker.getInstance().sendEvent("CLK_Crop", new EasyTracker.EventParamBuilder()
                .add("scene", "edit_page").build());
    }

    protected void onWarpImage() {

    }

    protected Context getContext() {
        return this;
    }

    /**
     * Empty by default; the app lifecycle observer calls it with reason draft_save_normal when the
     * app goes to the background.
     */
    public void saveDraftInfo(String reason) {

    }

    /**
     * Index of the selected float image; set only on the float branch of setSelectedIndex.
     */
    protected int mFloatImageSelIndex = -1;

    protected boolean mHasClickTextView;
    protected boolean mClickPosterTextView;
    protected PosterItemTextView mPosterItemTextView;
    /**
     * Number of photos used, taken from mPhotos and capped at 16 in startInitData; processing
     * loops stop at it.
     */
    protected int fileCount;

    /**
     * Swaps the selected photo for a new one: decodes it on the edit worker, stores it in both
     * lists with filters and adjustments reset, then refreshes the view on the UI thread. Nothing
     * happens when no executor exists, the index is invalid, or decoding fails.
     */
    protected void replacePhoto(Photo photo) {
        if (mEditExecutor != null) {
            mEditExecutor.execute(() -> {

                MainItemType mainItemType = getMainItemType();
                // Upper bound for the selected index, so a list that is shorter than the others
                // cannot be read past its end.
                int minSize = getMinSize(mainItemType);

                if (mCurrentSelectedIndex != INVALID_POSITION && mCurrentSelectedIndex < minSize) {
                    Bitmap bitmap = BitmapUtils.getScaleBitmap(getContext(), photo.uri);
                    // Checked again because decoding is slow and the UI thread may have cleared
                    // the selection meanwhile.
                    if (bitmap != null && mCurrentSelectedIndex != INVALID_POSITION) {
                        // Both lists get the same new bitmap, so any earlier edit of this photo is
                        // dropped.
                        mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                        mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                        setDefaultFilterAndAdjust();
                        // Poster photos are not index-aligned with mPhotos (getMinSize ignores
                        // mPhotos for posters), so mPhotos changes only in the other modes.
                        if (mainItemType != MainItemType.POSTER) {
                            mPhotos.set(mCurrentSelectedIndex, photo);
                        }
                        runOnUiThread(() -> {

                            gDebug.d("===> replacePhoto");

                            replaceBitmap(bitmap, AdjustType.REPLACE);

                            // Posts the default filter of the new photo so the filter panel shows
                            // no filter selected.
                            if (!mDataCurrentList.isEmpty() && mCurrentSelectedIndex != INVALID_POSITION) {
                                FilterItemInfo filterItemInfo = mDataOriginalList.get(mCurrentSelectedIndex)
                                        .getFilterData().getDefaultFilterItemInfo();
                                EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(false, filterItemInfo));
                            }

                            // Closes the tools and sets the selection back to INVALID_POSITION.
                            exitEditAndClearStatus();
                        });
                    }
                }
            });
        }
    }

    /**
     * Smallest size among the lists indexed by photo. With 3 photos, 3 originals and 2 current
     * bitmaps it returns 2, so index 2 is refused; poster mode leaves mPhotos out of the count.
     */
    private int getMinSize(MainItemType mainItemType) {

        if (mainItemType == MainItemType.POSTER) {
            return Math.min(mDataOriginalList.size(), mDataCurrentList.size());
        }

        return Math.min(mPhotos == null ? 0 : mPhotos.size(),
                Math.min(mDataOriginalList.size(), mDataCurrentList.size()));
    }

    /**
     * Called by the layer list when a drag handle is touched; it starts the ItemTouchHelper drag.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if (mItemTouchHelper != null) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        return "R_UnlockResource";
    }

    /**
     * Acts on a completed rewarded ad according to the resource that asked for it. Unlocks go to
     * ResourceUnlockController with a type string, the resource id and the current time;
     * removeRewardResources later asks about the same type and id. After the switch a new rewarded
     * video is loaded for next time.
     */
    @Override
    protected void onRewardedAdClosedAndRewarded() {
        switch (mRewardedResourceType) {
            case FRAME_REWARD_VIDEO:
                // The instanceof test also covers null; the frame is unlocked only when the last
                // status applied a frame.
                if (mDataStatus != null
                        && mDataStatus instanceof EditFrameViewModel.DataStatus.ApplyFrame) {
                    FrameItemInfo itemInfo = ((EditFrameViewModel.DataStatus.ApplyFrame) mDataStatus).getItem().getInfo();
                    ResourceUnlockController.getInstance().setDataList(getContext(), "frame", itemInfo.getGuid(), System.currentTimeMillis());
                }
                exitEditAndClearStatus();
                break;
            // Unlocks every pro filter in use on any photo and posts one unlock event for each,
            // then leaves the tools.
            case FILTER_CLOSE:
                EasyTracker.getInstance().sendEvent("edit_use_reward_success", new EasyTracker.EventParamBuilder()
                        .add("type", RewardedResourceType.FILTER_CLOSE.name()).build());

                if (mDataCurrentList != null && !mDataCurrentList.isEmpty()) {
                    for (BitmapWithFilterData bitmapWithFilterData : mDataCurrentList) {
                        FilterItemInfo filterItem = bitmapWithFilterData.getFilterData().getFilterItemInfo();
                        if (filterItem.isPro()) {
                            EasyTracker.getInstance().sendEvent("reward_filter_close",
                                    EasyTracker.EventParamBuilder.common(filterItem.getName()));

                            ResourceUnlockController.getInstance().setDataList(getContext(),
                                    "filters", filterItem.getId(), System.currentTimeMillis());
                            EventBus.getDefault().post(new UnLockEditViewEvent());
                        }
                    }
                }

                exitEditAndClearStatus();
                break;

            case FILTER_SINGLE_REWARD_VIDEO:
                if (mFilterItemInfo != null && mFilterItemInfo.isPro()) {
                    ResourceUnlockController.getInstance().setDataList(getContext(), "filters",
                            mFilterItemInfo.getId(), System.currentTimeMillis());
                    EventBus.getDefault().post(new UnLockEditViewEvent());
                }

                // If the filter submenu of the adjust panel is open, only that menu is closed, so
                // the user stays in the adjust panel; otherwise the tools are left.
                if (shownTwoStageMenu() && shownFilterMenu()) {
                    hiddenSingleModeFilterMenu();
                } else {
                    exitEditAndClearStatus();
                }
                EventBus.getDefault().post(new SaveProFlagShowEvent());
                break;

            case FILTER_ALL_REWARD_VIDEO:
                if (mDataCurrentList != null && !mDataCurrentList.isEmpty()) {
                    for (BitmapWithFilterData bitmapWithFilterData : mDataCurrentList) {
                        FilterItemInfo filterItem = bitmapWithFilterData.getFilterData().getFilterItemInfo();
                        if (filterItem.isPro()) {
                            ResourceUnlockController.getInstance().setDataList(getContext(),
                                    "filters", filterItem.getId(), System.currentTimeMillis());
                            EventBus.getDefault().post(new UnLockEditViewEvent());
                        }
                    }
                }
                exitEditAndClearStatus();
                break;

            case BACKGROUND_GRADIENT_REWARD_VIDEO_USED:
                if (mGradientBackground != null) {
                    ResourceUnlockController.getInstance().setDataList(getContext(), "backgrounds_grid",
                            mGradientBackground.getId(), System.currentTimeMillis());
                }

                exitEditAndClearStatus();
                break;

            // Unlocks the group of the background now in use, after sending the tracking events.
            case BACKGROUND_CLOSE:
                EasyTracker.getInstance().sendEvent("edit_use_reward_success", new EasyTracker.EventParamBuilder()
                        .add("type", RewardedResourceType.BACKGROUND_CLOSE.name()).build());

                String backgroundGuidWithClose = mCurrentBackgroundData.getBackgroundItemGroup().getGuid();
                EasyTracker.getInstance().sendEvent("reward_bg_close", EasyTracker.EventParamBuilder.common(backgroundGuidWithClose));
                ResourceUnlockController.getInstance().setDataList(getContext(), "backgrounds",
                        backgroundGuidWithClose, System.currentTimeMillis());

                exitEditAndClearStatus();
                break;

            // Resumes the download that the ad was gating, using the group, position and listener
            // saved before; unlike the other cases it does not leave the tools.
            case BACKGROUND_REWARD_VIDEO_DOWNLOAD:

                if (mCurrentBackgroundData == null) {
                    break;
                }

                BackgroundItemGroup backgroundItemGroup = mCurrentBackgroundData.getBackgroundItemGroup();
                if (backgroundItemGroup != null && mDownloadBackgroundPosition >= 0) {
                    downloadResource(backgroundItemGroup, mDownloadBackgroundPosition, mOnResourceDownloadListener);
                }

                String backgroundGuidWithDownload = mCurrentBackgroundData.getBackgroundItemGroup().getGuid();
                ResourceUnlockController.getInstance().setDataList(getContext(), "backgrounds",
                        backgroundGuidWithDownload, System.currentTimeMillis());

                break;

            case STICKER_CLOSE:
                EasyTracker.getInstance().sendEvent("edit_use_reward_success", new EasyTracker.EventParamBuilder()
                        .add("type", RewardedResourceType.STICKER_CLOSE.name()).build());
                List<BitmapSticker> usedBitmapStickerList = mEditRootView.getBitmapStickers();
                for (BitmapSticker bitmapSticker : usedBitmapStickerList) {
                    // The group id is the last folder of the sticker path: for x/g1/s.png the
                    // split gives x, g1, s.png, and length minus 2 picks g1.
                    String[] temp = bitmapSticker.getBitmapPath().split("/");
                    String stickerGuid = temp[temp.length - 2];
                    EasyTracker.getInstance().sendEvent("reward_sticker_close", EasyTracker.EventParamBuilder.common(stickerGuid));
                    ResourceUnlockController.getInstance().setDataList(getContext(), "stickers", stickerGuid,
                            System.currentTimeMillis());
                }

                exitEditAndClearStatus();
                break;

            // Starts the pending sticker download and unlocks its group; this case also stays in
            // the tools.
            case STICKER_REWARD_VIDEO_DOWNLOAD:
                if (mStickerItemGroup != null && mDownloadStickerPosition >= 0) {

                    DownloadManager.getInstance().downloadStickerResource(getContext(), mStickerItemGroup,
                            mDownloadStickerPosition, mOnResourceDownloadListener);
                    String stickerGuid = mStickerItemGroup.getGuid();
                    ResourceUnlockController.getInstance().setDataList(
                            getContext(), "stickers", stickerGuid, System.currentTimeMillis());
                }

                break;

            // Both poster cases report the type as POSTER_CLOSE.
            case POSTER_REWARD_VIDEO:
            case POSTER_CLOSE:
                EasyTracker.getInstance().sendEvent("edit_use_reward_success", new EasyTracker.EventParamBuilder()
                        .add("type", RewardedResourceType.POSTER_CLOSE.name()).build());

                String posterGuid = mCurrentPosterData.getPosterItem().getGuid();
                EasyTracker.getInstance().sendEvent("reward_poster_close", EasyTracker.EventParamBuilder.common(posterGuid));
                ResourceUnlockController.getInstance().setDataList(
                        getContext(), "posters", posterGuid, System.currentTimeMillis());

                exitEditAndClearStatus();
                break;

            // The tracking event uses the guid from getLayoutGuid, but the unlock is stored under
            // the layout id.
            case LAYOUT_REWARD_VIDEO:
            case LAYOUT_CLOSE:
                EasyTracker.getInstance().sendEvent("edit_use_reward_success", new EasyTracker.EventParamBuilder()
                        .add("type", RewardedResourceType.LAYOUT_CLOSE.name()).build());

                String guid = getLayoutGuid();
                EasyTracker.getInstance().sendEvent("reward_layout_close", EasyTracker.EventParamBuilder.common(guid));

                String layoutId = mCurrentLayoutData.getLayoutLayout().getId();
                ResourceUnlockController.getInstance().setDataList(
                        getContext(), "layouts", layoutId, System.currentTimeMillis());

                exitEditAndClearStatus();
                break;

            // A save that was blocked by paid content: marks those resources unlocked and starts
            // saving.
            case CONTAINS_VIP_RESOURCE:
                EasyTracker.getInstance().sendEvent("edit_save_reward_success", null);
                unlockUsedVipResources();
                break;

            case REWARD_VIP_TIP:
                EasyTracker.getInstance().sendEvent("edit_crown_reward_success", null);
                break;

            case REWARD_BANNER_VIP:
                EasyTracker.getInstance().sendEvent("edit_banner_reward_success", null);

                break;
            case REWARDED_RESULT_PAGE:
                EasyTracker.getInstance().sendEvent("save_normal_reward_success", null);
                break;

            case REMOVE_WATERMARK:
                EasyTracker.getInstance().sendEvent("remove_watermark_reward_success", null);
                onRewardedRemoveWatermark();
                break;

            case REMOVE_WATERMARK_RESULT:
                EasyTracker.getInstance().sendEvent("remove_watermark_reward_result_success", null);
                onResultRewardedRemoveWatermark();
                break;

            default:
                break;
        }

        // Loads the next rewarded video 500 ms later, skipped if the activity has been destroyed
        // by then.
        new Handler().postDelayed(() -> {
            if (!isDestroyed()) {
                loadRewardedVideo();
            }
        }, 500);
    }

    /**
     * Irregular layouts take their guid from the server extra data, and requireNonNull throws if
     * that is absent; slant and straight layouts use their id; any other type gives an empty
     * string.
     */
    private String getLayoutGuid() {
        String guid = "";
        if (mCurrentLayoutData.getLayoutLayout() instanceof IrregularLayout) {
            IrregularLayout irregularLayout = (IrregularLayout) mCurrentLayoutData.getLayoutLayout();
            guid = Objects.requireNonNull(irregularLayout.getServerLayoutExtraData()).getLayoutDataItem().getGuid();
        } else if (mCurrentLayoutData.getLayoutLayout() instanceof NumberSlantLayout) {
            guid = mCurrentLayoutData.getLayoutLayout().getId();
        } else if (mCurrentLayoutData.getLayoutLayout() instanceof NumberStraightLayout) {
            guid = mCurrentLayoutData.getLayoutLayout().getId();
        }
        return guid;
    }

    protected abstract <T> void onApplyEditResource(T dataStatus);

    /**
     * Records the group and position in mCurrentBackgroundData before the download, so later
     * reward and paid-content checks refer to this background. For a locked group it tracks the
     * pro download and may offer the free-trial dialog; the download starts in every case.
     */
    protected void downloadResource(BackgroundItemGroup backgroundItemGroup,
                                    int position, OnResourceDownloadListener onResourceDownloadListener) {

        mCurrentBackgroundData.setBackgroundItemGroup(backgroundItemGroup);
        mCurrentBackgroundData.setPosition(position);

        // 下载
        if (backgroundItemGroup.isLocked()) {
            EasyTracker.getInstance().sendEvent("click_tool_bg_download_pro", EasyTracker.EventParamBuilder.common(backgroundItemGroup.getGuid()));

            if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                showProResourceUseDialogIfNeed();
            }
        }
        DownloadManager.getInstance().downloadBackgroundResource(getContext(),
                backgroundItemGroup, position, onResourceDownloadListener);
        EasyTracker.getInstance().sendEvent("click_tool_bg_download", EasyTracker.EventParamBuilder.common(backgroundItemGroup.getGuid()));
    }

    protected void showProLicensePage(Context context, String extraFrom) {
        ShowProLicenseUpgradeUtils.openProLicensePage(context, extraFrom, true);
    }

    /**
     * Switches on the enum's ordinal and not its constants, so adding or reordering
     * RewardedResourceType values changes which failure event is sent.
     */
    @Override
    protected void onRewardedAdFailed() {
        switch (mRewardedResourceType.ordinal()) {
            case 1:
            case 3:
            case 6:
            case 8:
            case 11:
                EasyTracker.getInstance().sendEvent("edit_use_reward_fail", new EasyTracker.EventParamBuilder()
                        .add("type", mRewardedResourceType.name()).build());
                break;
            case 13:
                EasyTracker.getInstance().sendEvent("edit_save_reward_fail", null);
                break;
            case 14:
                EasyTracker.getInstance().sendEvent("edit_crown_reward_fail", null);
                break;
            case 15:
                EasyTracker.getInstance().sendEvent("edit_banner_reward_fail", null);
                break;
            case 17:
                EasyTracker.getInstance().sendEvent("save_normal_reward_fail", null);
                break;
            case 18:
                EasyTracker.getInstance().sendEvent("remove_watermark_reward_fail", null);
                break;
            case 19:
                EasyTracker.getInstance().sendEvent("remove_watermark_reward_result_fail", null);
                break;
            default:
                break;
        }
    }


    /**
     * Marks each resource from the last check as unlocked in ResourceLockConfigHost, which
     * findResourceContainsVipList consults to leave them out; it then calls startSavePhoto.
     */
    protected void unlockUsedVipResources() {
        if (mResourceContainsVipList != null && !mResourceContainsVipList.isEmpty()) {
            for (ResourceInfo resourceInfo : mResourceContainsVipList) {
                ResourceLockConfigHost.setIsResourceUnlocked(getContext(), resourceInfo.getGuid(), true);
            }
        }
        startSavePhoto();
    }

    /**
     * Empty by default; called after paid resources are unlocked so subclasses can continue the
     * save.
     */
    protected void startSavePhoto() {

    }

    /**
     * Sets the edit view bounds first so the sticker is placed inside the current image area. The
     * sticker is recorded as used only in the callback that runs after it has been added, and the
     * sticker sub-function is marked as used.
     */
    @Override
    public void applyCustomSticker(CustomStickerData customStickerData) {
        setCurrentEditViewBounds();
        if (mEditRootView != null) {
            mEditRootView.addBitmapSticker(this, customStickerData.getPath(), StickerType.CUSTOMER,
                    customStickerData.getGuid(), () -> mStickerViewModel.addUsedSticker(customStickerData));
            addSubFunctions(MainItemType.STICKER);
        }
    }

    /**
     * Does nothing unless a bitmap sticker is selected and it has an eraser stroke to undo.
     */
    @Override
    public void undoEraser() {
        Optional.ofNullable(mEditRootView.getCurrBitmapSticker())
                .filter(BitmapSticker::canUndoEraser)
                .ifPresent(BitmapSticker::undoEraser);
    }

    public void disposeDraftInfo() {
        if (mDraftManager != null) {
            mDraftManager.disposeAndClear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backgroundDataDownloadStateChange(StoreCenterBackgroundDataDownloadEvent event) {
        updateBackgroundDataDownloadState(event);
    }

    /**
     * Reapplies the style matrices first, then moves the scrapbook items from the default size to
     * the size in the event; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScrapbookRatio(UpdateScrapbookRatioEvent event) {
        if (event == null) {
            return;
        }
        applySelectedScrapbookStyle();
        int width = event.getWidth();
        int height = event.getHeight();
        mScrapbookView.calScrapItemLocation(mDefaultWidth, mDefaultHeight, width, height, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stickerDataDownloadStateChange(StoreCenterStickerDataDownloadEvent event) {
        updateStickerDataDownloadState(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCustomerSticker(CustomerStickerUpdateEvent event) {
        updateCustomStickerDataList();
    }

    /**
     * Keeps only the newest draft: the one saved before is deleted and the new id remembered. If a
     * save was skipped because writing was in progress, createDraftId runs again; it returns a
     * fresh UUID and re-enables saving unless the writer still reports WRITING.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endSavingDraft(EndSavingDraftEvent event) {
        String draftId = event.getDraftId();
        if (!TextUtils.isEmpty(draftId)) {
            gDebug.d("==> save edit info completed,draft id:" + draftId + ",ready to save draft:" + mReadyToSaveDraft);
            // 新草稿保存完成后，删除上一次保存的草稿
            if (!TextUtils.isEmpty(mLastSavedDraftId)) {
                startDeleteDraftFileById(mLastSavedDraftId);
            }
            mLastSavedDraftId = draftId;
            if (!mReadyToSaveDraft) {
                mStartSaveDraftId = createDraftId();
                gDebug.d("==> prev draft save completed,new draftId:" + mStartSaveDraftId);
            }
        }
    }

    /**
     * Deletes on the shared pool so file removal does not block the main thread.
     */
    protected void startDeleteDraftFileById(String draftId) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            gDebug.d("==> start delete draft,id:" + draftId);
            DraftUtils.deleteDraftFileById(draftId);
        });
    }

    /**
     * Reloads the custom sticker list from its JSON file on the shared pool. createOrExistsFile
     * makes a first read return an empty string, and an empty or missing list posts nothing, so
     * the LiveData keeps its previous value. postValue is used because this runs off the main
     * thread.
     */
    private void updateCustomStickerDataList() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            File customStickerTree = PathHelper.getCustomStickerTree();
            FileUtils.createOrExistsFile(customStickerTree);
            String json = FileIOUtils.readFile2String(customStickerTree);
            if (!TextUtils.isEmpty(json)) {
                List<CustomStickerData> customStickerDataList = new Gson().fromJson(json,
                        new TypeToken<List<CustomStickerData>>() {
                        }.getType());
                if (CollectionUtils.isNotEmpty(customStickerDataList)) {
                    mStickerViewModel.getCustomStickersData().postValue(new ArrayList<>(customStickerDataList));
                }
            }
        });
    }

    /**
     * Pickers return either a list of photos or a single photo under the same extra key; each case
     * tries the list first and falls back to the single photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        gDebug.d("onActivityResult ==> requestCode: " + requestCode + " resultCode: " + resultCode);
        switch (requestCode) {
            case KEY_REQUEST_CODE_REPLACE_BACKDROP: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ArrayList<Photo> photoList = data.getParcelableArrayListExtra("customerStickerCutout");
                        if (photoList != null && !photoList.isEmpty()) {
                            replaceBackdrop(photoList.get(0));
                        } else {
                            Photo photo = data.getParcelableExtra("customerStickerCutout");
                            if (photo == null) {
                                return;
                            }
                            replaceBackdrop(photo);
                        }
                    }
                }
                return;
            }
            case KEY_REQUEST_CODE_ADD_BLURRY: {
                if (resultCode == RESULT_OK) {
                    handleCropBackgroundBitmap(data);
                }
                return;
            }
            // exitEditToolBar runs even when the picker was cancelled.
            case KEY_REQUEST_CODE_ADD_PHOTO: {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Photo> photoList = data.getParcelableArrayListExtra("customerStickerCutout");
                    if (photoList != null && !photoList.isEmpty()) {
                        EasyTracker.getInstance().sendEvent("ACT_ClickAdd2GridDone", null);
                        addPhotoList(photoList);
                    } else {
                        Photo photo = data.getParcelableExtra("customerStickerCutout");
                        if (photo == null) {
                            return;
                        }
                        addPhoto(photo);
                    }
                }
                exitEditToolBar();
                return;
            }
            case KEY_REQUEST_CODE_ADD_PHOTO_TO_PHOTO: {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Photo> photoList = data.getParcelableArrayListExtra("customerStickerCutout");
                    if (photoList != null && !photoList.isEmpty()) {
                        EasyTracker.getInstance().sendEvent("ACT_ClickAddOnPhotoDone", null);
                        // A null entry stops the loop, so photos after it are not added.
                        for (Photo photo : photoList) {
                            if (photo == null) {
                                return;
                            }
                            addFloatPhoto(photo);
                        }
                        return;
                    }
                    Photo photo = data.getParcelableExtra("customerStickerCutout");
                    if (photo != null) {
                        EasyTracker.getInstance().sendEvent("ACT_ClickAddOnPhotoDone", null);
                        addFloatPhoto(photo);
                    }
                }
                return;
            }
            // Photos from the online image picker come under a different extra key; each one
            // becomes a blurred background in turn.
            case RequestCode.KEY_REQUEST_CODE_ONLINE_IMAGE: {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Photo> photoList = data.getParcelableArrayListExtra("request_photo_list");
                    if (photoList != null && !photoList.isEmpty()) {
                        addBlurry(photoList);
                    }
                }
                return;
            }
            // Result of the UCrop screen opened by handleCropBackgroundBitmap.
            case 100: {
                if (resultCode == RESULT_OK) {
                    addBlurry(data);
                }
                return;
            }
            case RequestCode.KEY_REQUEST_CODE_STICKER_CUT: {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Photo> photoList = data.getParcelableArrayListExtra("customerStickerCutout");
                    if (photoList != null && !photoList.isEmpty()) {
                        EasyTracker.getInstance().sendEvent("ACT_AddCustomStkrDone", null);
                        for (Photo photo : photoList) {
                            if (photo == null) {
                                return;
                            }
                            // The sticker callback may come off the main thread, so applying it is
                            // wrapped in runOnUiThread.
                            mStickerViewModel.addCustomSticker(photo.path,
                                    customStickerData -> runOnUiThread(() -> applyCustomSticker(customStickerData)));
                        }
                    }
                }
                return;
            }
            case RequestCode.REQUEST_CODE_PICK_FONT: {
                // 导入本地字体文件
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        Uri fontUri = data.getData();
                        if (fontUri != null) {
                            String fileName = FontFileUtils.getFileNameFromUri(fontUri);
                            // The check uses only the file name; a file with the wrong extension
                            // shows a toast and nothing is copied.
                            if (!FontFileUtils.isFontFile(fileName)) {
                                Toast.makeText(this, getString(R.string.text_import_font_file_error_format),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Copying, typeface loading and JSON writing run on the shared pool;
                            // the typeface is applied on the main thread through mHandler before
                            // the JSON entry is saved.
                            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                                gDebug.d("==> start copy font file and save json");
                                File fontDir = PathHelper.getSourceDir(AssetsDirDataType.FONT);
                                FontFileUtils.saveFontFileToLocal(fontUri, fileName, fontDir);
                                FontDataItem fontDataItem = new FontDataItem(null, "font", fileName,
                                        "import_text_font", "font/" + fileName, null,
                                        Typeface.DEFAULT, false, false, true);
                                Typeface typeface;
                                try {
                                    typeface = Typeface.createFromFile(fontDir + "/" + fileName);
                                } catch (Exception e) {
                                    gDebug.d("==> get type face from file failed,error msg:" + e.getMessage());
                                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                                }
                                if (typeface != null) {
                                    fontDataItem.setTypeface(typeface);
                                }
                                mHandler.post(() -> {
                                    if (mTextItem != null) {
                                        mTextItem.applyTypefaceFromImportFile(fontDataItem);
                                    }
                                });
                                FontFileUtils.saveFontDataToJson(fontDir, fontDataItem);
                            });
                        }
                    } catch (Exception e) {
                        gDebug.d("==> apply local font failed,error message:" + e.getMessage());
                    }
                }
                return;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Observes the whole process, not this activity: onStop fires when the app as a whole goes to
     * the background. It is added in onCreate and removed in onDestroy.
     */
    private final DefaultLifecycleObserver
            mAppLifecycleObserver = new DefaultLifecycleObserver() {

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {

            // 每次 app 切到后台，都保存 edit 信息
            DraftState draftState = DraftSingleThreadPoolUtils.getInstance().getDraftState();
            gDebug.d("==> app on stop,draft state:" + draftState + ",ready to save draft:" + mReadyToSaveDraft);

            // Saves only when no earlier draft is being written, the editor did not come from a
            // draft, and an id exists.
            if (mReadyToSaveDraft && draftState != DraftState.WRITING
                    && !mIsRestoreFromDraft && !TextUtils.isEmpty(mStartSaveDraftId)) {
                gDebug.d("==> start save edit info to draft,draft id:" + mStartSaveDraftId);
                saveDraftInfo("draft_save_normal");
                return;
            }
            gDebug.d("==> draft is writing or edit from restore");
        }

        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            // Each return to the foreground gets a new draft id, so the next background save does
            // not overwrite the draft that was just written.
            mStartSaveDraftId = createDraftId();
        }
    };


    // 首次布局完成后设置容器背景并应用布局
    private final ViewTreeObserver.OnGlobalLayoutListener
            mContainerViewGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Runs on the first layout, when view sizes are known, then removes itself so it runs
        // once. For two particular app types it sets a transparent background in edit mode and
        // white backgrounds otherwise.
        @Override
        public void onGlobalLayout() {
            if (mAppType == AppType.GalmeRix || mAppType == AppType.PicsLeap) {
                if (getMainItemType() == MainItemType.EDIT) {
                    mEditContainer.initCustomBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    mEditContainer.setCustomBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    mEditRootView.setCustomBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
            }

            applyViewLayout();
            mViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    protected void applyViewLayout() {

    }

    /**
     * Same condition as hasSupportLayerFeature.
     */
    protected boolean shouldShowGlobalUndo() {
        return getMainItemType() == MainItemType.EDIT &&
                (mAppType == AppType.GalmeRix || mAppType == AppType.PicsLeap) && !mIsRestoreFromDraft;
    }

    /**
     * While a draft is being written, keeps the current id and blocks saving until endSavingDraft.
     * Otherwise it makes a new DraftManager whose base info gets a fresh random UUID, and allows
     * saving.
     */
    private String createDraftId() {
        String draftId;
        DraftState draftState = DraftSingleThreadPoolUtils.getInstance().getDraftState();
        if (draftState == DraftState.WRITING) { // 正在保存草稿
            gDebug.d("==> app on start,draft state:writing,draft id is current:" + mStartSaveDraftId);
            draftId = mStartSaveDraftId; // 暂时不变更草稿id，等保存完成后 creat 新的id
            mReadyToSaveDraft = false; // 不能保存草稿
        } else {
            mDraftManager = DraftManager.newInstance();
            DraftBaseInfo baseInfo = mDraftManager.getCurrentItem().getBaseInfo();
            draftId = UUID.randomUUID().toString();
            baseInfo.setDraftId(draftId);
            gDebug.d("==> app on start,draft state:init or completed,new draftId:" + draftId);
            mReadyToSaveDraft = true;
        }
        return draftId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSavedInstanceState = savedInstanceState;

        // Counts this screen as an ad scene; onBackFromSaveResult exits and re-enters it.
        mAdSceneTracker = new AdSceneTracker(this, "I_Edit");
        mAdSceneTracker.onEnterScene();

        // 禁止屏幕休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mAppType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        mStartType = FunctionController.getInstance().getStartType();

        // One core and one max thread with an unbounded queue, so tasks run strictly in order.
        // Core threads do not time out by default, so the 30 second keep-alive does not remove the
        // worker.
        mEditExecutor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                r -> {
                    Thread t = new Thread(r, "EditProcessWorkerThread");
                    t.setPriority(Thread.MAX_PRIORITY);
                    return t;
                });

        ProcessLifecycleOwner.get().getLifecycle().addObserver(mAppLifecycleObserver);
        mBackgroundViewModel = new ViewModelProvider(this).get(BackgroundViewModel.class);
        mStickerViewModel = new ViewModelProvider(this).get(StickerViewModel.class);
        // Makes this activity the view model's controller, which is how applyCustomSticker and
        // undoEraser are reached.
        mStickerViewModel.setController(this);

        // Removes custom stickers whose file is no longer in the list: with paths a and b listed,
        // a custom sticker drawn from c is deleted from the canvas. Other sticker types and
        // stickers without a path are kept.
        mStickerViewModel.getCustomStickersData().observe(this,
                customStickerDataList -> {
                    Set<String> customStickerPathSet = Optional.ofNullable(customStickerDataList)
                            .orElseGet(ArrayList::new)
                            .stream()
                            .map(CustomStickerData::getPath)
                            .collect(Collectors.toSet())  // 转换为 Set
                            ;
                    List<BitmapSticker> unDisplayAbleStickers = mEditRootView.getBitmapStickers().stream()
                            .filter(bitmapSticker -> bitmapSticker.getBitmapPath() != null
                                    && !customStickerPathSet.contains(bitmapSticker.getBitmapPath()))
                            .filter(bitmapSticker -> bitmapSticker.getStickerType() == StickerType.CUSTOMER)
                            .collect(Collectors.toList());
                    for (BitmapSticker sticker : unDisplayAbleStickers) {
                        mEditRootView.deleteBitmapStickerView(sticker);
                    }
                });

        mStickerViewModel.getEraserData().observe(this, new Observer<StickerViewModel.EraserData>() {
            // Remembers the previous mode so the finish-eraser event is sent only when eraser mode
            // turns off.
            private boolean isEraserModeBefore = false;

            @Override
            public void onChanged(@Nullable StickerViewModel.EraserData eraserData) {

                if (isEraserModeBefore && !eraserData.isEraserMode) {
                    EasyTracker.getInstance().sendEvent("ACT_ClickFinishEraserStkr", null);
                }
                isEraserModeBefore = eraserData.isEraserMode;
                Optional.ofNullable(mEditRootView.getCurrBitmapSticker())
                        .ifPresent(currBitmapSticker -> {
                            if (eraserData.isEraserMode) {
                                // The view model's shared path list is handed to the sticker, so
                                // strokes go to the view model's data.
                                currBitmapSticker.enterEraserMode(mStickerViewModel.getEraserPathListData());
                            } else {
                                currBitmapSticker.exitEraserMode();
                            }
                        });
                mEditRootView.setEraserWidth(eraserData.eraserSize);
            }
        });
        mStickerViewModel.getIsEraserTouch().observe(this,
                isEraserTouch -> mEditRootView.setIsNeedDrawEraserSize(isEraserTouch));

        loadRewardedVideo();

        mPresenterParams = EditPageAdController.getInstance().getEditPagePresenterParams();
        float toolBarHeight = getResources().getDimension(R.dimen.tool_bar_height);
        float toolBarMainHeight = getResources().getDimension(R.dimen.item_height_50);
        float subToolBarMainHeight = getResources().getDimension(R.dimen.tool_bar_main_height);
        int padding = (int) getResources().getDimension(R.dimen.container_padding);
        mWidthLess = 0;
        // Sum of the three tool bar heights plus two paddings; for example 48 + 50 + 60 + 2 × 8
        // gives 174 px.
        mHeightLess = (int) (toolBarHeight + toolBarMainHeight + subToolBarMainHeight + padding * 2);

        preloadFontThumbIfNeeded();

        // When the activity is rebuilt, editor fragments that the system restored are dismissed;
        // each is cast to ThinkDialogFragment.InActivity.
        if (mSavedInstanceState != null) { // 恢复场景下，移除旧的 BaseFragment，避免界面重叠
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                gDebug.d("==> restore edit,fragment exist,start dismiss");
                if (fragment instanceof EditBaseFragment ||
                        fragment instanceof EditEffectBaseFragment) {
                    ((ThinkDialogFragment.InActivity) fragment).dismissSafely(this);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showEditPageBannerAdIfNeed();
    }

    /**
     * Pro users get the banner slot hidden; other users have the existing banner resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ProLicenseController.getInstance(this).isPro()) {
            FrameLayout frameLayout = getBottomAdFrameLayoutContainer();
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
    }

    /**
     * Created lazily; moveViewToTopLayer and layer setup go through this getter.
     */
    protected EditLayerViewModel getEditLayerViewModel() {
        if (mEditLayerViewModel == null) {
            mEditLayerViewModel = new ViewModelProvider(this).get(EditLayerViewModel.class);
        }
        return mEditLayerViewModel;
    }

    // 编辑模式下，根据是否支持合并画布决定由哪一层接收触摸事件
    protected void enableContainerViewTouchEvent() {
        // Only one of the container and the edit view takes touches, depending on whether merged
        // canvases are supported.
        if (getMainItemType() != MainItemType.EDIT) {
            return;
        }
        if (AppModuleUtils.supportMergeCanvas()) {
            mContainerGroup.setEnableTouch(true);
            mEditView.setEnableTouch(false);
        } else {
            mContainerGroup.setEnableTouch(false);
            mEditView.setEnableTouch(true);
        }
    }

    //通过遍历的方式获取到EditRootView中的View最大的z值
    protected Pair<BaseView, Float> getMaxZInEditRootView() {
        float maxZ = -1.0f;
        BaseView maxZView = null;
        if (mEditRootView != null) {
            int  childCount = mEditRootView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mEditRootView.getChildAt(i);
                if (child instanceof BaseView) {
                    BaseView baseView = (BaseView) child;
                    float translationZ = baseView.getTranslationZ();
                    if (translationZ > maxZ) {
                        maxZ = translationZ;
                        maxZView = baseView;
                    }
                }
            }
        }
        if (maxZView != null) {
            return new Pair<>(maxZView, maxZ);
        }
        return null;
    }

    //参数是想要移动到最上层的对象
    protected void moveViewToTopLayer(BaseView baseView) {

        if (getMainItemType() != MainItemType.EDIT) {
            return;
        }
        if (baseView != null) {
            Pair<BaseView, Float> maxZInEditRootView = getMaxZInEditRootView();
            if (maxZInEditRootView != null) {
                BaseView maxZView = maxZInEditRootView.first;
                //如果点击切换的对象就是层级最高的对象，就直接返回，不需要做后续处理
                if (baseView == maxZView) {
                    return;
                }
                float maxZ = maxZInEditRootView.second + 1;
                gDebug.d("==> set maxZ value:" + maxZ);
                baseView.setTranslationZ(maxZ);
            }
        }

        if (mEditLayerViewModel != null && mEditRootView != null) {
            mOriginalLayerList.clear();
            if (mEditLayerAdapter != null) {
                mOriginalLayerList.addAll(mEditLayerAdapter.getItems());
            }
            List<BaseView> floatViewList = mEditRootView.getFloatViewListFromMap();
            if (!CollectionUtils.isEmpty(floatViewList)) {
                // Sorts by z, highest first. Items without a matching float view compare as equal,
                // and List.sort is stable, so they keep their order.
                mOriginalLayerList.sort((o1, o2) -> {
                    BaseView baseView1 = null, baseView2 = null;
                    for (BaseView bw : floatViewList) {
                        if (bw.getCustomViewId().equals(o1.getItemId())) {
                            baseView1 = bw;
                        }
                        if (bw.getCustomViewId().equals(o2.getItemId())) {
                            baseView2 = bw;
                        }
                        if (baseView1 != null && baseView2 != null) {
                            break;
                        }
                    }
                    if (baseView1 != null && baseView2 != null) {
                        return Float.compare(baseView2.getTranslationZ(), baseView1.getTranslationZ());
                    }
                    return 0;
                });
                // A copy is handed over so the view model does not share the scratch list.
                mEditLayerViewModel.changeLayerOrder(new ArrayList<>(mOriginalLayerList));
            }

        }
        getEditLayerViewModel().sendOnClickEvent();
    }

    /**
     * Runs at most once per install: loads the font list and asks Glide to cache each thumbnail
     * using the application context. The flag is set after the preloads are queued, not after they
     * finish.
     */
    private void preloadFontThumbIfNeeded() {
        boolean isFontThumbCached = ConfigHost.isFontThumbCached(getContext());
        if (!isFontThumbCached) {
            LoadFontDataTask task = new LoadFontDataTask(true);
            task.setListener(new LoadFontDataTask.OnTaskListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(List<FontDataItem> result) {
                    for (int i = 0; i < result.size(); i++) {
                        FontDataItem itemData = result.get(i);
                        String thumbUrl = EditRequestCenter.getItemUrl(itemData.getBaseUrl(), itemData.getThumb());
                        preloadTextFontThumbImg(thumbUrl);
                    }

                    ConfigHost.setIsFontThumbCached(getContext(), true);
                }

                private void preloadTextFontThumbImg(String thumbUrl) {
                    if (TextUtils.isEmpty(thumbUrl)) {
                        return;
                    }

                    gDebug.d("Try to preload, url: " + thumbUrl);
                    GlideApp.with(AppContext.get())
                            .load(thumbUrl)
                            .preload();
                }
            });
            CustomAsyncTask.executeParallel(task);
        }
    }

    /**
     * Hides the banner slot for pro users; otherwise loads or shows the banner.
     */
    protected void showEditPageBannerAdIfNeed() {
        if (ProLicenseController.getInstance(this).isPro()) {
            getBottomAdFrameLayoutContainer().setVisibility(View.GONE);
        } else {
            loadEditPageBannerAd();
        }
    }

    protected static final String SAVE_FILE_PATH = "save_file_path";

    /**
     * Stores the draft id and the mode; initData(Intent) reads both back after the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (!TextUtils.isEmpty(mStartSaveDraftId)) {
            gDebug.d("==> save instance state,draft id:" + mStartSaveDraftId);
            outState.putString(SAVE_TEMP_DRAFT_ID, mStartSaveDraftId);
        }
        outState.putSerializable(SAVE_EDIT_TYPE, getMainItemType());
        super.onSaveInstanceState(outState);
    }

    /**
     * Removes the process observer first so a later app stop cannot save drafts for this destroyed
     * screen, then drops pending callbacks, stops the worker and releases views.
     */
    @Override
    protected void onDestroy() {
        gDebug.d("==> release resource");
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(mAppLifecycleObserver);
        mHandler.removeCallbacksAndMessages(null);
        if (mEditExecutor != null) {
            // shutdown stops new tasks but lets queued ones finish.
            mEditExecutor.shutdown();
        }
        mDataOriginalList.clear();
        mDataCurrentList.clear();

        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }

        if (mLayoutView != null) {
            mLayoutView.clearMaps();
        }
        if (mEditRootView != null) {
            mEditRootView.release();
        }
        super.onDestroy();
    }

    //获得图片宽高，根据排版的数据和已经选好的图片给每个子view添加信息
    protected void applySelectedScrapbookStyle() {
        if (mCurrentScrapBookStyle != null) {
            List<ScrapbookItemView> scrapbookItemViewList = mScrapbookView.getScrapbookItemViewList();
            List<ScrapbookStyleDataBean> items = mCurrentScrapBookStyle.getItems();
            if (items == null || scrapbookItemViewList.isEmpty()) {
                return;
            }
            int size = Math.min(scrapbookItemViewList.size(), items.size());
            for (int i = 0; i < size; i++) {
                ScrapbookItemView scrapbookItemView = scrapbookItemViewList.get(i);
                if (scrapbookItemView == null) {
                    continue;
                }
                ScrapbookStyleDataBean item = items.get(i);
                if (item == null) {
                    continue;
                }
                float[] imageScaleRatio = ScrapbookUtils.getScaleValue(scrapbookItemView.getImageWidth(), scrapbookItemView.getImageHeight());
                Matrix srcMatrix = scrapbookItemView.getSrcMatrix();
                float[] matrixValueArray = new float[9];
                if (srcMatrix != null) {
                    float scale = item.getScale();
                    matrixValueArray[0] = scale * imageScaleRatio[0];
                    matrixValueArray[1] = item.getSkewX();
                    matrixValueArray[2] = item.getTranslateX();
                    matrixValueArray[3] = item.getSkewY();
                    matrixValueArray[4] = scale * imageScaleRatio[1];
                    matrixValueArray[5] = item.getTranslateY();
                    matrixValueArray[6] = 0;
                    matrixValueArray[7] = 0;
                    matrixValueArray[8] = 1;
                    srcMatrix.setValues(matrixValueArray);
                }

                // The border matrix gets the same array as the image matrix, so frame and picture
                // move together.
                Matrix borderMatrix = scrapbookItemView.getBorderMatrix();
                if (borderMatrix != null) {
                    borderMatrix.setValues(matrixValueArray);
                }

                // Each item gets its grid cell, has its rotation reset to 0 and is marked as not
                // in use.
                scrapbookItemView.setItemRowAndColumnInfo(item.getRowId(), item.getColumnId());
                scrapbookItemView.rotate(0f);
                scrapbookItemView.setUsing(false);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FunctionController.getInstance().setStartType(mStartType);
    }

    /**
     * The layer panel is offered only in EDIT mode, for GalmeRix and PicsLeap, and not when
     * restored from a draft.
     */
    protected boolean hasSupportLayerFeature() {
        return getMainItemType() == MainItemType.EDIT &&
                (mAppType == AppType.GalmeRix || mAppType == AppType.PicsLeap) && !mIsRestoreFromDraft;
    }

    /**
     * After recreation, edit and scrapbook screens rebuild from the stored draft id, if there is
     * one. A layout screen saves a restore flag and the id for later and finishes, and other modes
     * simply finish. On a fresh start, a missing photo list means the intent names a draft.
     */
    protected void initData(Intent intent) {

        if (mSavedInstanceState != null) { // 恢复数据
            MainItemType mainType = (MainItemType) mSavedInstanceState.getSerializable(SAVE_EDIT_TYPE);
            mRestoreDraftId = mSavedInstanceState.getString(SAVE_TEMP_DRAFT_ID);
            gDebug.d("==> app restore,start restore edit by draftId:" + mRestoreDraftId + ",restore main type:" + mainType);
            if (mainType == MainItemType.EDIT || mainType == MainItemType.SCRAPBOOK) {
                if (!TextUtils.isEmpty(mRestoreDraftId)) {
                    mIsRestoreFromDraft = true;
                    initPhotosByDraftId(mRestoreDraftId);
                }
                startInitData();
            } else if (mainType == MainItemType.LAYOUT) {
                Context context = AppContext.get();
                ConfigHost.setRestoreFromMemoryState(context, true);
                ConfigHost.setRestoreDraftId(context, mRestoreDraftId);
                finish();
            } else {
                finish();
            }
            return;
        }
        isFromSaveFragment = intent.getBooleanExtra(KEY_IS_FROM_SAVE_FRAGMENT, false);

        mPhotos = intent.getParcelableArrayListExtra("keyOfPhotoFiles");

        // The intent carries either photos or a draft id, so a null list chooses the draft path.
        mIsRestoreFromDraft = mPhotos == null;

        if (!mIsRestoreFromDraft) {
            mDraftManager = DraftManager.newInstance();
        } else {
            mRestoreDraftId = intent.getStringExtra("draftId");
            mDeleteDraftFile = intent.getBooleanExtra("delete_draft_file", false);
            initPhotosByDraftId(mRestoreDraftId);
        }
        startInitData();
    }

    /**
     * Prepares the default font and checkerboard, caps the photo count, shows the progress view
     * for posters, enters the interstitial scene, then starts loading.
     */
    private void startInitData() {
        mDefaultFontData = new FontDataItem(null, null, "default_text_font",
                "default_text_font", null, null, Typeface.DEFAULT, false, false, true);

        mTransDrawable = CheckerboardDrawable.create();

        fileCount = mPhotos != null ? mPhotos.size() : 0;
        // For example, 20 photos give a count of 16, so only the first 16 are decoded.
        fileCount = Math.min(fileCount, 16);
        gDebug.d("==> initData,PhotoCount:" + fileCount);
        if (getMainItemType() == MainItemType.POSTER && fileCount > 0) {
            if (mProgressContentContainer != null) {
                mProgressContentContainer.setVisibility(View.VISIBLE);
            }
        }
        AdsInterstitialHelper.enterScene(mIsFirstEditLoading ?
                "I_EditLoading" :
                "I_EditInsideLoading");
        initData();
    }

    /**
     * Disposes the previous draft manager, loads the draft and rebuilds mPhotos from it, setting
     * each photo's uri from the stored string.
     */
    private void initPhotosByDraftId(String draftId) {
        if (mDraftManager != null) {
            mDraftManager.disposeAndClear(); // 清空部分数据
        }
        mDraftManager = DraftManager.newInstance(draftId);
        mCurrentDraftInfo = mDraftManager.getCurrentItem();
        mPhotos = new ArrayList<>();
        DraftBaseInfo baseInfo = mCurrentDraftInfo.getBaseInfo();
        List<DraftPhoto> photoList = baseInfo.getPhotoList();

        for (int i = 0; i < photoList.size(); i++) {
            DraftPhoto draftPhoto = photoList.get(i);
            Photo photo = draftPhoto.getPhoto();
            photo.uri = Uri.parse(draftPhoto.getPhotoUri());
            mPhotos.add(photo);
        }
    }

    public ArrayList<Photo> getPhotos() {
        return mPhotos;
    }

    /**
     * On the worker it either loads poster bitmaps only (poster not opened from the save screen)
     * or clears and refills both lists from the photos or the draft. Back on the UI thread it
     * calls dataHasInit then initFinish, starts analysis and the one-time layout listener, and
     * sets up the layer list. The frame status observer is attached on every call.
     */
    protected void initData() {

        if (mEditExecutor != null) {
            mEditExecutor.execute(() -> {
                MainItemType mainItemType = getMainItemType();
                // Only a poster opened from outside the save screen skips rebuilding; that path
                // also clears the draft flag.
                if (!(mainItemType == MainItemType.POSTER && !isFromSaveFragment)) {
                    mDataOriginalList.clear();
                    mDataCurrentList.clear();
                    if (!mIsRestoreFromDraft) {
                        if (mainItemType == MainItemType.EDIT ||
                                mainItemType == MainItemType.LAYOUT) {
                            processPhotos();
                        } else {
                            processPhotosUseNormalStrategy();
                        }
                    } else {
                        initDataFromDraft();
                    }
                } else {
                    mIsRestoreFromDraft = false;
                    updatePosterBitmapsForThisSelected();
                }

                runOnUiThread(() -> {
                    if (mainItemType == MainItemType.POSTER) {
                        dataHasInit();
                        initFinish();
                        if (mProgressContentContainer != null) {
                            mProgressContentContainer.setVisibility(View.GONE);
                        }
                    } else {
                        gDebug.d("==> runOnUiThread,fileCount:" + fileCount);
                        // With no photos counted, a non-poster screen gets neither init call nor
                        // the layout listener.
                        if (fileCount > 0) {
                            dataHasInit();
                            initFinish();
                            if (!mIsRestoreFromDraft) {
                                if (mainItemType == MainItemType.SCRAPBOOK) {
                                    //拼贴选好图片后进入编辑,添加编辑框
                                    EventBus.getDefault().post(new ScrapItemsHasAddedEvent());
                                }
                                int size = mDataOriginalList.size();
                                // Analysis uses the first original bitmap and is skipped for
                                // drafts, for an empty list or when remote config turns it off.
                                if (MainRemoteConfigHelper.editNeedAnalyzeImage() && size > 0) {
                                    doStartAnalyzeImage(mDataOriginalList.get(0).getBitmap(), mainItemType);
                                }
                            }

                            if (mViewContainer != null) {
                                mViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(mContainerViewGlobalLayoutListener);
                            }
                        }
                    }
                    if (mainItemType != MainItemType.EDIT) {
                        mEditRootView.setCustomBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    }
                    if (mLayerRecyclerView != null && getMainItemType() == MainItemType.EDIT) {
                        // Waits for the layer list to be laid out, loads the layer bitmaps on the
                        // shared pool, and hands them to the view model on the main thread. The
                        // list has the first current photo (if any) and a background entry.
                        mLayerRecyclerView.post(() -> {
                            // 不支持图层功能时不初始化图层数据
                            if (!hasSupportLayerFeature()) {
                                return;
                            }
                            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                                List<LayerItemData> datalist = new ArrayList<>();
                                Bitmap photoBitmap = null;
                                if (!CollectionUtils.isEmpty(mDataCurrentList)) {
                                    photoBitmap = mDataCurrentList.get(0).getBitmap();
                                }
                                if (photoBitmap != null) {
                                    datalist.add(new LayerItemData(LayerResourceType.EDIT_PHOTO, photoBitmap));
                                }
                                Bitmap bgBitmap = BitmapUtils.getBitmapByResId(R.drawable.img_translate_bg);
                                if (bgBitmap != null) {
                                    datalist.add(new LayerItemData(LayerResourceType.BACKGROUND, bgBitmap));
                                }
                                mHandler.post(() -> getEditLayerViewModel().initLayerItemDataList(datalist));
                            });
                        });
                    }
                });
            });
        }
        // Download statuses start a frame download and apply statuses go to onApplyEditResource;
        // every status is kept in mDataStatus for the frame reward case.
        getEditFrameViewModel().getFrameDataStatus().observe(this, dataStatus -> {
            mDataStatus = dataStatus;
            if (dataStatus instanceof EditFrameViewModel.DataStatus.DownloadFrame) {
                handleDownloadFrameFile((EditFrameViewModel.DataStatus.DownloadFrame) dataStatus);
            } else if (dataStatus instanceof EditFrameViewModel.DataStatus.ApplyFrame) {
                onApplyEditResource(dataStatus);
            }
        });
    }

    protected void startAnalyzeSaveImage(Bitmap subEditViewBitmap) {
        startAnalyzeSaveImage(subEditViewBitmap, true);
    }

    /**
     * When no bitmap is given, the root view is captured and cropped with createResultBitmap, and
     * the root view's scale is reset to 1 first unless the call came from the root view. The
     * upload happens only with a bitmap and when remote config allows it; the session id is
     * created once.
     */
    protected void startAnalyzeSaveImage(Bitmap subEditViewBitmap, boolean isFromRootView) {

        if (subEditViewBitmap == null) {
            if (!isFromRootView) {
                mEditRootView.setScale(1f);
            }
            Bitmap src = mEditRootView.getBitmapFromEditRootView();
            if (src != null) {
                subEditViewBitmap = createResultBitmap(src);
            }
        }
        if (subEditViewBitmap != null && MainRemoteConfigHelper.needUploadImage()) {
            MainItemType mainItemType = getMainItemType();
            if (TextUtils.isEmpty(mEditSessionId)) {
                mEditSessionId = UUID.randomUUID().toString();
            }
            startUploadSaveImage(subEditViewBitmap, mainItemType);
        }
    }

    /**
     * Records text as a used function when text stickers exist, before uploading.
     */
    private void startUploadSaveImage(Bitmap subEditViewBitmap, MainItemType mainItemType) {
        if (!CollectionUtils.isEmpty(mEditRootView.getTextStickers())) {
            addSubFunctions(MainItemType.TEXT);
        }

        doStartUploadSaveImage(subEditViewBitmap, mainItemType);
    }

    /**
     * Functions are matched by lower-case type name: a new one is added, and one already present
     * is marked as applied again.
     */
    protected void addSubFunctions(MainItemType mainItemType) {
        String name = mainItemType.getItemTypeName().toLowerCase();
        boolean success = mUsedSubFunctionList.stream().anyMatch(f -> f.getFunctionName().equals(name));
        if (!success) {
            mUsedSubFunctionList.add(new UseFunctionModel(mainItemType));
        } else {
            updateSubFunctionsState(mainItemType, true);
        }
    }

    /**
     * Updates the applied flag of an existing entry, or adds a new entry with that flag.
     */
    protected void updateSubFunctionsState(MainItemType mainItemType, boolean apply) {
        String name = mainItemType.getItemTypeName().toLowerCase();
        UseFunctionModel existingFunction = mUsedSubFunctionList.stream()
                .filter(f -> f.getFunctionName().equals(name))
                .findFirst()
                .orElse(null);

        if (existingFunction != null) {
            existingFunction.setApply(apply);
        } else {
            mUsedSubFunctionList.add(new UseFunctionModel(mainItemType, apply));
        }
    }

    /**
     * Decodes each photo at a size chosen from the photo count and stores the same bitmap in both
     * lists. It then sets the default size: one photo gives its own size, two give the plain
     * average, and three or more give the average without the largest and smallest.
     */
    protected void processPhotos() {
        gDebug.d("==> start process photos");
        int width = 0, height = 0;
        for (int i = 0; i < fileCount; i++) {
            Photo photo = mPhotos.get(i);
            Bitmap scaleBitmap = LoadScaleBitmapFactory.getInstance().getBitmapForEdit(fileCount, photo);
            if (scaleBitmap != null) {
                mDataOriginalList.add(new BitmapWithFilterData(i, scaleBitmap));
                mDataCurrentList.add(new BitmapWithFilterData(i, scaleBitmap));
                width = scaleBitmap.getWidth();
                height = scaleBitmap.getHeight();
                gDebug.d(String.format(Locale.getDefault(), "==> process info:\n image count:%d,index:%d,image original size,w:%d,h:%d, has compressed w:%d,h:%d\n",
                        fileCount, i, photo.width, photo.height, width, height));
            }
        }

        // With one photo whose decoding failed, the default size stays 0 by 0.
        if (fileCount == 1) {
            mDefaultImageWidth = width;
            mDefaultImageHeight = height;
            return;
        }

        // Only photos that decoded are in the statistics, so the count can be lower than
        // fileCount; with none decoded the average is 0.
        IntSummaryStatistics statisticsW = mDataOriginalList.stream().mapToInt(
                item -> item.getBitmap().getWidth()).summaryStatistics();

        IntSummaryStatistics statisticsH = mDataOriginalList.stream().mapToInt(
                item -> item.getBitmap().getHeight()).summaryStatistics();

        // 三张及以上时去掉最大值和最小值后取平均
        float avgWith = (float) statisticsW.getAverage(), avgHeight = (float) statisticsH.getAverage();
        if (statisticsW.getCount() >= 3) {
            // Trimmed mean: widths 100, 200, 300 and 1000 give (1600 − 100 − 1000) / 2 = 250.
            avgWith = 1.0f * (statisticsW.getSum() - (statisticsW.getMin() + statisticsW.getMax())) / (statisticsW.getCount() - 2);
            avgHeight = 1.0f * (statisticsH.getSum() - (statisticsH.getMin() + statisticsH.getMax())) / (statisticsH.getCount() - 2);
        }
        // Truncated, so an average of 250.8 becomes 250.
        mDefaultImageWidth = (int) avgWith;
        mDefaultImageHeight = (int) avgHeight;
    }

    /**
     * Same filling as processPhotos but with the normal decoding strategy; no default size is
     * derived.
     */
    private void processPhotosUseNormalStrategy() {
        gDebug.d("==> start process photos use old strategy");
        for (int i = 0; i < this.fileCount; i++) {
            Photo photo = mPhotos.get(i);
            Bitmap scaleBitmap = LoadScaleBitmapFactory.getInstance().getBitmapForNormalStrategy(photo);
            if (scaleBitmap != null) {
                mDataOriginalList.add(new BitmapWithFilterData(i, scaleBitmap));
                mDataCurrentList.add(new BitmapWithFilterData(i, scaleBitmap));
                gDebug.d(String.format(Locale.getDefault(),
                        "==> process info:\n image count:%d,index:%d,image original size,w:%d,h:%d, has compressed w:%d,h:%d\n",
                        this.fileCount, i, photo.width, photo.height,
                        scaleBitmap.getWidth(), scaleBitmap.getHeight()));
            }
        }
    }

    /**
     * Photos that are null or past the list are skipped and failed decodes are dropped, so list
     * positions can differ from photo indexes.
     */
    protected void updatePosterBitmapsForThisSelected() {
        if (fileCount == 0) {
            return;
        }
        mPosterBitmapsForThisSelected.clear();
        int photoListSize = mPhotos.size();
        for (int i = 0; i < fileCount; i++) {
            Photo photo = null;
            if (i < photoListSize) {
                photo = mPhotos.get(i);
            }
            if (photo == null) {
                continue;
            }
            Bitmap scaleBitmap = LoadScaleBitmapFactory.getInstance()
                    .getBitmapForNormalStrategy(photo);
            if (scaleBitmap != null) {
                mPosterBitmapsForThisSelected.add(scaleBitmap);
            }
        }
    }

    // 从当前草稿中加载原图和结果图数据
    private void initDataFromDraft() {
        // The original is decoded from the draft and the result image is decoded to the original's
        // size. A missing original skips both entries; a missing result leaves the current list
        // without that entry, which is why getMinSize bounds both lists.
        if (mCurrentDraftInfo != null) {
            List<DraftPhoto> photoList = mCurrentDraftInfo.getBaseInfo().getPhotoList();
            for (int i = 0; i < photoList.size(); i++) {
                DraftPhoto draftPhoto = photoList.get(i);
                Bitmap originalBitmap = BitmapUtils.getScaleBitmapFromDraft(getContext(), draftPhoto.getOriginalImageUrl());
                if (originalBitmap == null) {
                    continue;
                }
                BitmapWithFilterData originalData = new BitmapWithFilterData(i, originalBitmap);
                originalData.setFilterData(draftPhoto.getOriginalFilterData());
                originalData.setAdjustData(draftPhoto.getOriginalAdjustData());
                mDataOriginalList.add(originalData);

                Bitmap resultBitmap = BitmapUtils.getScaleBitmap(
                        originalBitmap.getWidth(), originalBitmap.getHeight(), draftPhoto.getResultImageUrl());
                if (resultBitmap != null) {
                    BitmapWithFilterData resultData = new BitmapWithFilterData(i, resultBitmap);
                    resultData.setFilterData(draftPhoto.getResultFilterData());
                    resultData.setAdjustData(draftPhoto.getResultAdjustData());
                    mDataCurrentList.add(resultData);
                }
            }
        }
    }

    protected void setSelectedIndex(int position, boolean trackView) {
        setSelectedIndex(position, false, trackView);
    }

    /**
     * An out-of-range main index closes the filter menu and photo mode and clears the selection.
     * In photo edit mode, tapping the selected photo again closes the menus unless trackView is
     * set, and any other photo becomes selected. In float mode the float tool bar closes.
     * Otherwise the photo is selected and the photo tool bar opens unless trackView is set. The
     * float branch clears the main selection and opens the float tool bar once.
     */
    protected void setSelectedIndex(int position, boolean isFloatImage, boolean trackView) {
        if (!isFloatImage) {
            mFileSaveOpAgain = true;
            if (position <= INVALID_POSITION || position >= mDataCurrentList.size()) {
                hiddenSingleModeFilterMenu();
                exitPhotoEditMode();
                mCurrentSelectedIndex = INVALID_POSITION;
                return;
            }

            if (getCurrentEditMode() == EditMode.EDIT_PHOTO) {
                if (mCurrentSelectedIndex >= 0 && mCurrentSelectedIndex == position) {
                    if (!trackView) {
                        hiddenFilterMenuAndExit();
                    }
                } else {
                    mCurrentSelectedIndex = position;
                }
                BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(position);
                setCurrentPhotoFilter(bitmapWithFilterData.getFilterData());
                return;
            }

            if (getCurrentEditMode() == EditMode.EDIT_FLOAT_IMAGE) {
                if (mShowFloatImageToolBar) {
                    mShowFloatImageToolBar = false;
                    hiddenSingleModeFilterMenu();
                    exitEditAndClearStatus();
                }
                return;
            }

            mCurrentSelectedIndex = position;
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(position);
            setCurrentPhotoFilter(bitmapWithFilterData.getFilterData());
            if (!trackView) {
                enterEditToolBar(EditMode.EDIT_PHOTO);
            }
        } else {
            mCurrentSelectedIndex = INVALID_POSITION;
            if (!mShowFloatImageToolBar) {
                enterEditToolBar(EditMode.EDIT_FLOAT_IMAGE);
                mShowFloatImageToolBar = true;
            }
            mFloatImageSelIndex = position;
        }
        // Reached only by a plain selection or a float selection; the early returns send no click
        // event.
        EasyTracker.getInstance().sendEvent("click_photo_" + getMainItemType().name().toLowerCase(), null);
    }

    private void hiddenFilterMenuAndExit() {
        hiddenSingleModeFilterMenu();
        // Posted, so the exit runs after setSelectedIndex has applied the photo's filter.
        mHandler.post(this::exitEditAndClearStatus);
    }

    // 当前状态在 二级编辑板的状态
    protected boolean shownTwoStageMenu() {

        if (mEditToolBarItemStack.isEmpty()) {
            return false;
        }

        return mEditToolBarItemStack.peek().getView() instanceof AdjustModelItem;
    }

    // 当前是否处于单图的滤镜编辑板状态
    protected boolean shownFilterMenu() {

        if (!shownTwoStageMenu()) {
            return false;
        }

        if (mEditToolBarItemStack.isEmpty()) {
            return false;
        }

        EditToolBarItem<?> item = mEditToolBarItemStack.peek();

        return item.getView() instanceof AdjustModelItem &&
                ((AdjustModelItem) item.getView()).isShowFilterMenu();
    }

    protected void hiddenSingleModeFilterMenu() {

        if (shownTwoStageMenu() && shownFilterMenu()) {
            EditToolBarItem<?> adjustItem = mEditToolBarItemStack.peek();
            Object singleFilterMenu = adjustItem.getView();
            if (singleFilterMenu instanceof AdjustModelItem) {
                ((AdjustModelItem) singleFilterMenu).hideFilterMenu();
            }
        }
    }

    /**
     * Needs a valid selected index on both lists. The default filter taken from the original entry
     * is applied to both entries, and their adjustments are cleared.
     */
    protected void setDefaultFilterAndAdjust() {
        mDataOriginalList.get(mCurrentSelectedIndex).getAdjustData().clearAdjustData();
        mDataCurrentList.get(mCurrentSelectedIndex).getAdjustData().clearAdjustData();

        FilterItemInfo defaultFilterItemInfo = mDataOriginalList.get(mCurrentSelectedIndex)
                .getFilterData().getDefaultFilterItemInfo();

        mDataOriginalList.get(mCurrentSelectedIndex)
                .getFilterData().setFilterItemInfo(defaultFilterItemInfo);

        mDataCurrentList.get(mCurrentSelectedIndex)
                .getFilterData().setFilterItemInfo(defaultFilterItemInfo);
    }

    /**
     * Decodes on the edit worker; a failed decode is dropped without a message. Otherwise the
     * Drawable overload runs on the UI thread.
     */
    protected void replaceBackdrop(Photo photo) {
        if (mEditExecutor != null) {
            mEditExecutor.execute(() -> {
                Bitmap bitmap = BitmapUtils.getScaleBitmap(getContext(), photo.uri);
                if (bitmap != null) {
                    //更新成功
                    runOnUiThread(() -> {
                        replaceBackdrop(new BitmapDrawable(getResources(), bitmap));
                        gDebug.d("===> replaceBackdrop");
                    });
                }

            });
        }
    }

    /**
     * Sends the chosen photo to UCrop with free-form cropping and PNG output written to a
     * time-stamped file in the temp folder. The result comes back under request code 100.
     */
    private void handleCropBackgroundBitmap(Intent data) {
        if (data == null) {
            gDebug.e("data == null");
            return;
        }
        Photo photo = data.getParcelableExtra("customerStickerCutout");
        if (photo == null) {
            gDebug.e("photo == null");
            return;
        }
        if (photo.uri == null) {
            gDebug.e("photo.uri == null");
            return;
        }
        File cropFile = new File(PathHelper.getSourceTempDir(), "crop_" + System.currentTimeMillis() + ".png");
        Uri cropUri = Uri.fromFile(cropFile);
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        UCrop.of(photo.uri, cropUri, mCurrentSelectedIndex).withOptions(options).useSourceImageAspectRatio().start(this, 100);
    }

    /**
     * Reads UCrop's output uri on the worker and applies the decoded image on the UI thread;
     * nothing happens when the uri is missing.
     */
    protected void addBlurry(Intent data) {
        if (data != null) {
            if (mEditExecutor != null) {
                mEditExecutor.execute(() -> {
                    final Uri cropUri = UCrop.getOutput(data);
                    if (cropUri != null) {
                        Bitmap bitmap = BitmapUtils.getScaleBitmap(AppContext.get(), cropUri);
                        runOnUiThread(() -> {
                            applyBackgroundUseBlurry(bitmap);
                        });
                    }
                });
            }
        }
    }

    /**
     * Decodes all photos first, then applies them one after another on the UI thread.
     */
    protected void addBlurry(final List<Photo> photoList) {
        if (!CollectionUtils.isEmpty(photoList)) {
            if (mEditExecutor != null) {
                mEditExecutor.execute(() -> {
                    List<Bitmap> bitmapList = new ArrayList<>();
                    for (Photo photo : photoList) {
                        bitmapList.add(BitmapUtils.getScaleBitmap(AppContext.get(), photo.uri));
                    }
                    runOnUiThread(() -> {
                        for (Bitmap bitmap : bitmapList) {
                            applyBackgroundUseBlurry(bitmap);
                        }
                    });
                });
            }
        }
    }

    /**
     * Clears the gradient, group and position so the paid-content check no longer counts the
     * previous background, and marks the background as blurry.
     */
    private void applyBackgroundUseBlurry(Bitmap target) {
        addBlurry(target);
        mGradientBackground = null;
        mCurrentBackgroundData.setBackgroundItemGroup(null);
        mCurrentBackgroundData.setPosition(INVALID_POSITION);
        mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.BLURRY);
        // 默认调整模糊度为40
        mCurrentBackgroundData.setBackgroundAdjust(40);
    }

    /**
     * Reads from the original list, so cropping starts from the unedited photo.
     */
    public Bitmap getCropCurrentSelectedBitmap() {
        if (mCurrentSelectedIndex >= 0 && mCurrentSelectedIndex < mDataOriginalList.size()) {
            return mDataOriginalList.get(mCurrentSelectedIndex).getBitmap();
        }
        return null;
    }

    public Bitmap getCurrentSelectedBitmap() {
        if (mCurrentSelectedIndex == INVALID_POSITION || mCurrentSelectedIndex >= mDataCurrentList.size()) {
            return null;
        }
        BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(mCurrentSelectedIndex);
        return bitmapWithFilterData != null ? bitmapWithFilterData.getBitmap() : null;
    }

    /**
     * Returns a new list of the current bitmaps in photo order.
     */
    public List<Bitmap> getAllBitmap() {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < mDataCurrentList.size(); i++) {
            bitmaps.add(mDataCurrentList.get(i).getBitmap());
        }
        return bitmaps;
    }

    public List<Bitmap> getPosterBitmapsForThisSelected() {
        List<Bitmap> bitmaps = new ArrayList<>(mPosterBitmapsForThisSelected);
        return bitmaps;
    }

    /**
     * Makes the pro placeholder open the upgrade page, shows the slot, and creates the banner only
     * once per activity.
     */
    private void loadEditPageBannerAd() {
        FrameLayout adContainer = getBottomAdFrameLayoutContainer();
        if (adContainer != null) {
            View adTip = adContainer.findViewById(R.id.bottom_banner_pro_place_view);
            if (adTip != null) {
                adTip.setOnClickListener(v -> showProLicensePage(EditToolBarBaseActivity.this, "edit_banner_pro"));
            }

            if (adContainer.getVisibility() != View.VISIBLE) {
                adContainer.setVisibility(View.VISIBLE);
            }

            if (mBannerAdPresenter == null) {
                showBannerAdWithExtraParameters(adContainer);
            }
        }
    }

    /**
     * Once the ad shows, the placeholder is hidden; no extra parameters are passed.
     */
    private void showBannerAdWithExtraParameters(FrameLayout adContainer) {
        mBannerAdPresenter = Ads.getInstance().showBannerAd(
                EditToolBarBaseActivity.this,
                adContainer,
                "B_EditPageBottom",
                new Ads.ShowBannerAdCallback() {
                    @Override
                    public void onAdShowed() {
                        // Hide tip if ad loads
                        View adTip = adContainer.findViewById(R.id.bottom_banner_pro_place_view);
                        if (adTip != null) {
                            adTip.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public Map<String, Object> getLocalExtraParameters() {
                        return null;
                    }
                });
    }


    /**
     * Case-insensitive. Fonts and text watermarks are not listed, so removeRewardResources never
     * drops them.
     */
    protected boolean isNeedCheckType(String resourceType) {
        return resourceType.equalsIgnoreCase("layouts")
                || resourceType.equalsIgnoreCase("backgrounds")
                || resourceType.equalsIgnoreCase("backgrounds_grid")
                || resourceType.equalsIgnoreCase("filters")
                || resourceType.equalsIgnoreCase("stickers")
                || resourceType.equalsIgnoreCase("frame")
                || resourceType.equalsIgnoreCase("posters");
    }

    /**
     * Changes the given list in place through its iterator, removing entries whose unlock
     * ResourceUnlockController reports through containMoreThanDays.
     */
    protected void removeRewardResources(List<ResourceInfo> resourceContainsVipList) {
        Iterator<ResourceInfo> iterator = resourceContainsVipList.iterator();
        while (iterator.hasNext()) {
            ResourceInfo resourceInfo = iterator.next();
            if (!isNeedCheckType(resourceInfo.getResourceType())) {
                continue;
            }

            if (ResourceUnlockController.getInstance().containMoreThanDays(getContext(),
                    resourceInfo.getResourceType(), resourceInfo.getGuid())) {
                iterator.remove();
            }
        }
    }

    // 按容器尺寸从中心裁剪结果图
    protected Bitmap createResultBitmap(Bitmap bitmap) {
        // Falls back to the bitmap's own size before the container is laid out. For a 1200×1600
        // bitmap, a 1000×1000 container and scale 1, the start is x 100 and y 300; w becomes
        // 999.5, which truncates to a 999×999 crop.
        float w = mEditContainer.getWidth();
        float h = mEditContainer.getHeight();
        if (w == 0 || h == 0) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }

        float scale = mEditRootView.getScale();
        if (scale != 1) {
            w = w * scale;
            h = h * scale;
        }

        int startX = (int) ((bitmap.getWidth() - w) / 2f + 0.5f);
        int startY = (int) ((bitmap.getHeight() - h) / 2f + 0.5f);

        w -= 0.5f;
        h -= 0.5f;

        // A container larger than the bitmap gives a negative start, and then the uncropped bitmap
        // is returned; an invalid region also returns the source.
        if (startX >= 0 && startY >= 0) {
            try {
                return Bitmap.createBitmap(bitmap, startX, startY, (int) w, (int) h);
            } catch (IllegalArgumentException exception) {
                gDebug.d("==> crop result bitmap error,reason:IllegalArgumentException");
                return bitmap;
            }
        }

        return bitmap;
    }

    /**
     * Rebuilds the paid list with tracking. Unless the A/B test favours download first, reward
     * unlocks reported by removeRewardResources are dropped. It returns true only when paid items
     * remain, the user is not pro, free trial is on and no shared-app award is pending.
     */
    protected boolean needDisplayRewardDialog() {
        mResourceContainsVipList = findResourceContainsVipList(true);
        if (!AbTestUtils.resourcePriorityDownload()) {
            removeRewardResources(mResourceContainsVipList);
        }
        return !mResourceContainsVipList.isEmpty()
                && !ProLicenseController.getInstance(getContext()).isPro()
                && MainRemoteConfigHelper.isResourceFreeTrialEnable()
                && !ConfigHost.getIsSharedAppForAward(getContext())
                ;
    }

    protected void showSaveResult() {
        mResourceContainsVipList = findResourceContainsVipList(true);
        if (!AbTestUtils.resourcePriorityDownload()) {
            removeRewardResources(mResourceContainsVipList);
        }
        if (!mResourceContainsVipList.isEmpty()) {
            // Three or more paid items set the stored save-count flag; an empty list clears it
            // below.
            if (mResourceContainsVipList.size() >= 3) {
                ConfigHost.setSaveVipResourceCount(getContext(), true);
            }

            if (!ProLicenseController.getInstance(getContext()).isPro()
                    && MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                // A pending shared-app award is used up here: its flags are cleared, marked as
                // received, and the save goes ahead without an ad.
                if (ConfigHost.getIsSharedAppForAward(getContext())) { // 不展示激励视频
                    ConfigHost.setSaveVipResourceCount(getContext(), false);
                    ConfigHost.setIsSharedAppForAward(getContext(), false);
                    ConfigHost.setIsSharedAppForAwardIsGet(getContext(), true);
                    startToSaveBitmap();
                } else {
                    mRewardedResourceType = RewardedResourceType.CONTAINS_VIP_RESOURCE;
                    showWatchRewardedForWatermarkVideo("contains_vip_resource",
                            "NA", new ArrayList<ResourceInfo>(mResourceContainsVipList));
                }
            } else {
                startToSaveBitmap();
            }
        } else { // 不包含 VIP 资源
            ConfigHost.setSaveVipResourceCount(getContext(), false);
            startToSaveBitmap();
        }

        sendSavePhotoWithFilterEvent();
    }

    private void sendSavePhotoWithFilterEvent() {
        boolean hasVipContentFilterApplied = (mApplyAllFilterData != null)
                && mApplyAllFilterData.getFilterItemInfo().isPro();
        EasyTracker.getInstance().sendEvent("save_photo_use_filter",
                EasyTracker.EventParamBuilder.common(String.valueOf(hasVipContentFilterApplied)));
    }

    /**
     * Writes mResultBitmap on a parallel task. In poster mode, while default images remain
     * unreplaced, onStart makes placeholder views visible again after a delay. onComplete keeps
     * the progress up for at least the minimum time before reporting the path.
     */
    private void startToSaveBitmap() {

        gDebug.d("==> result bitmap:" + mResultBitmap);

        BitmapSaveAsyncTask task = new BitmapSaveAsyncTask(mResultBitmap);
        task.setOnBitmapSaveListener(new BitmapSaveAsyncTask.OnBitmapSaveListener() {
            @Override
            public void onStart() {
                mHandler.postDelayed(() -> {
                    if (getMainItemType() == MainItemType.POSTER &&
                            mPosterView.getUnReplaceDefaultCount() != 0) {
                        List<PosterItemView> posterItemViewList = mPosterView.getPosterItemViewList();
                        if (!CollectionUtils.isEmpty(posterItemViewList)) {
                            for (PosterItemView posterItemView : posterItemViewList) {
                                if (posterItemView != null) {
                                    final boolean isHolder = posterItemView.showPlaceHolderImage();
                                    if (isHolder) {
                                        posterItemView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }, DEFAULT_DELAY_TIME);
            }

            @Override
            public void onComplete(String path) {
                long displayTime = System.currentTimeMillis() - mProgressFragmentShowTime;
                //最少展示2s 如果不够 等待一会
                if (displayTime >= MINIMUM_DISPLAY_TIME) {
                    dismissProgressFragment(path);
                } else {
                    new Handler().postDelayed(() -> {
                        dismissProgressFragment(path);
                    }, (int) (MINIMUM_DISPLAY_TIME - displayTime));
                }
                // Reset at once, while the path may still be reported later by the delayed post.
                mProgressFragmentShowTime = 0;
            }

            private void dismissProgressFragment(String path) {

                mFileSavePath = path;
                mFileSaveOpAgain = false;
                if (mPhotoSaveProgressFragment != null) {
                    mPhotoSaveProgressFragment.setFileSaveState(true);
                }
            }

        });
        CustomAsyncTask.executeParallel(task);

        EasyTracker.EventParamBuilder paramBuilder = new EasyTracker.EventParamBuilder();
        paramBuilder.add("common_key", getMainItemType().name().toLowerCase());
        paramBuilder.add("photoCount", fileCount);
        EasyTracker.getInstance().sendEvent("ACT_SavePictInfo", paramBuilder.build());
    }

    /**
     * Adds one entry per photo with a pro filter, so the same filter on two photos gives two
     * entries; the tracking event and builder flag are set once.
     */
    protected void checkFilterVipResources(List<BitmapWithFilterData> bitmapDataList,
                                           List<ResourceInfo> resourceContainsVipList,
                                           boolean reportToAnalysisNeed,
                                           EasyTracker.EventParamBuilder builder) {
        if (bitmapDataList != null && !bitmapDataList.isEmpty()) {
            boolean isFilterUsed = false;
            for (BitmapWithFilterData bitmapWithFilterData : bitmapDataList) {
                FilterItemInfo filterItem = bitmapWithFilterData.getFilterData().getFilterItemInfo();
                if (filterItem.isPro()) { // 图片包含 VIP 滤镜资源
                    resourceContainsVipList.add(new ResourceInfo("filters", filterItem.getId(), filterItem));
                    if (!isFilterUsed && reportToAnalysisNeed) {
                        EasyTracker.getInstance().sendEvent("save_with_VIP_filter",
                                new EasyTracker.EventParamBuilder().add("MainItemType", getMainItemType().getItemTypeName())
                                        .add("is_pro", ProLicenseController.getInstance(getContext()).isPro()).build());
                        builder.add("filter", true);
                        isFilterUsed = true;
                    }
                }
            }
        }
    }


    //判断是否有带有vip标志的图标
    protected List<ResourceInfo> findResourceContainsVipList(boolean reportToAnalysisNeed) {
        List<ResourceInfo> resourceContainsVipList = new ArrayList<>();

        EasyTracker.EventParamBuilder builder = new EasyTracker.EventParamBuilder();

        //排版、模版 排版
        if (mCurrentLayoutData != null) {
            LayoutLayout curLayout = mCurrentLayoutData.getLayoutLayout();
            if (curLayout != null && curLayout.isLocked()) {
                resourceContainsVipList.add(new ResourceInfo("layouts", curLayout.getId(), curLayout.getLayoutInfo()));
                if (reportToAnalysisNeed) {
                    EasyTracker.getInstance().sendEvent("save_with_VIP_layout",
                            new EasyTracker.EventParamBuilder().add("MainItemType", getMainItemType().getItemTypeName())
                                    .add("is_pro", ProLicenseController.getInstance(getContext()).isPro())
                                    .build());
                    builder.add("layout", true);
                }
            }
        }

        // 壁纸
        if (mCurrentBackgroundData != null) {
            BackgroundItemGroup backgroundItemGroup = mCurrentBackgroundData.getBackgroundItemGroup();
            if (backgroundItemGroup != null) {
                String groupId = backgroundItemGroup.getGuid();
                if (ResourceTypeConfigHost.isResourceVip(getContext(), groupId)) {
                    File groupDir = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), groupId);
                    // Uses the local file of the chosen image when the position is within the
                    // group's child paths; otherwise the remote small thumbnail URL.
                    String imgUrl = Optional.ofNullable(backgroundItemGroup.getBackgroundChildPaths())
                            .filter(img -> mCurrentBackgroundData.getPosition() < img.size())
                            .map(childImgs -> new File(groupDir, childImgs.get(mCurrentBackgroundData.getPosition())).getAbsolutePath())
                            .orElseGet(() -> EditUtils.getCompleteResourceUrl(backgroundItemGroup.getBaseUrl(), backgroundItemGroup.getUrlSmallThumb()));
                    resourceContainsVipList.add(new ResourceInfo("backgrounds", groupId, imgUrl));
                    if (reportToAnalysisNeed) {
                        EasyTracker.getInstance().sendEvent("save_with_VIP_background",
                                new EasyTracker.EventParamBuilder().add("MainItemType", getMainItemType().getItemTypeName())
                                        .add("is_pro", ProLicenseController.getInstance(getContext()).isPro())
                                        .build());
                        builder.add("background", true);
                    }
                }
            } else if (mCurrentBackgroundData.getResourceType() == BackgroundData.ResourceType.GRADIENT
                    && mBackgroundViewModel.getGradientBackgroundData().getValue() != null
                    && mCurrentBackgroundData.getPosition() < mBackgroundViewModel.getGradientBackgroundData().getValue().size()
                    && mCurrentBackgroundData.getPosition() >= 0) {
                GradientBackground gradientBackground = mBackgroundViewModel.getGradientBackgroundData()
                        .getValue().get(mCurrentBackgroundData.getPosition());
                if (gradientBackground.isPro()) {
                    final String bgId = gradientBackground.getId(); // backgrounds_grid
                    resourceContainsVipList.add(new ResourceInfo("backgrounds_grid", bgId, gradientBackground));
                    if (reportToAnalysisNeed) {
                        builder.add("gradient", true);
                        EasyTracker.getInstance().sendEvent("save_with_VIP_gradient", Collections.emptyMap());
                    }
                }
            }
        }


        checkFilter(resourceContainsVipList, reportToAnalysisNeed, builder);

        // 贴纸
        boolean isSaveStickerEventSent = false;
        List<BitmapSticker> bitmapStickerList = mEditRootView.getBitmapStickers();
        String path, guid;
        for (BitmapSticker bitmapSticker : bitmapStickerList) {
            path = bitmapSticker.getBitmapPath();
            guid = bitmapSticker.getmStickerId();
            // A sticker is checked only when it has both a path and an id.
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(guid)) {
                if (ResourceTypeConfigHost.isResourceVip(getContext(),
                        guid)) { // 贴纸使用图片数据包含 VIP 贴纸
                    resourceContainsVipList.add(new ResourceInfo(
                            "stickers", guid, path));
                    if (!isSaveStickerEventSent && reportToAnalysisNeed) {
                        EasyTracker.getInstance().sendEvent("save_with_VIP_sticker",
                                new EasyTracker.EventParamBuilder().add("MainItemType", getMainItemType().getItemTypeName())
                                        .add("is_pro", ProLicenseController.getInstance(getContext()).isPro())
                                        .build());
                        builder.add("sticker", true);
                        isSaveStickerEventSent = true;
                    }
                }
            }
        }
        // 文本 bubble
        String fontDataSource, fontGuid;

        boolean isTextStickerSent = false;
        List<TextSticker> textStickers = mEditRootView.getTextStickers();
        for (TextSticker textSticker : textStickers) {
            FontDataItem fontDataItem = textSticker.getFontDataItem();
            if (fontDataItem != null) {
                fontGuid = fontDataItem.getGuid();
                if (ResourceTypeConfigHost.isResourceVip(getContext(), fontGuid)) {
                    fontDataSource = fontDataItem.getPath();
                    // Only the file name is kept and placed in the local font folder: font/abc.ttf
                    // becomes the abc.ttf file there.
                    String[] temp = fontDataSource.split("/");
                    String fontName = temp[temp.length - 1];
                    File fontPath = new File(PathHelper.getSourceDir(AssetsDirDataType.FONT), fontName);
                    resourceContainsVipList.add(new ResourceInfo(
                            "fonts", fontGuid, fontPath.getAbsolutePath()));
                    if (!isTextStickerSent && reportToAnalysisNeed) {
                        EasyTracker.getInstance().sendEvent("save_with_VIP_bubble",
                                new EasyTracker.EventParamBuilder().add("MainItemType", getMainItemType().getItemTypeName())
                                        .add("is_pro", ProLicenseController.getInstance(getContext()).isPro())
                                        .build());
                        builder.add("bubble", true);
                        isTextStickerSent = true;
                    }
                }
            }
            // A text sticker can add both a font entry and a watermark entry; the bubble event is
            // still sent once.
            TextWatermarkData textWatermarkData = textSticker.getTextWatermarkData();
            if (textWatermarkData != null) {
                fontGuid = textWatermarkData.getGuid();
                if (ResourceTypeConfigHost.isResourceVip(getContext(), fontGuid)) {
                    resourceContainsVipList.add(new ResourceInfo(
                            "text_watermark", fontGuid, textWatermarkData.getBaseUrl(), textWatermarkData.getThumb()));
                    if (!isTextStickerSent && reportToAnalysisNeed) {
                        EasyTracker.getInstance().sendEvent("save_with_VIP_bubble",
                                new EasyTracker.EventParamBuilder().add("MainItemType", getMainItemType().getItemTypeName())
                                        .add("is_pro", ProLicenseController.getInstance(getContext()).isPro())
                                        .build());
                        builder.add("bubble", true);
                        isTextStickerSent = true;
                    }
                }
            }
        }

        // 海报
        if (mCurrentPosterData != null) {
            PosterItem posterItem = mCurrentPosterData.getPosterItem();
            if (posterItem != null) {
                guid = posterItem.getGuid();
                if (ResourceTypeConfigHost.isResourceVip(getContext(), guid)) { // 海报包含 VIP 数据
                    String imgUrl = EditUtils.getCompleteResourceUrl(posterItem.getBaseUrl(), posterItem.getUrlSmallThumb());
                    resourceContainsVipList.add(new ResourceInfo("posters", guid, imgUrl));
                    if (reportToAnalysisNeed) {
                        EasyTracker.getInstance().sendEvent("save_with_VIP_poster",
                                new EasyTracker.EventParamBuilder().add("MainItemType", getMainItemType().getItemTypeName())
                                        .add("is_pro", ProLicenseController.getInstance(getContext()).isPro())
                                        .build());
                        builder.add("poster", true);
                    }
                }
            }
        }

        // 框架
        if (mCurrentFrameItemInfo != null && mCurrentFrameItemInfo.isLock()) {
            resourceContainsVipList.add(new ResourceInfo("frame", mCurrentFrameItemInfo.getGuid(),
                    EditUtils.getCompleteResourceUrl(mCurrentFrameItemInfo.getBaseUrl(), mCurrentFrameItemInfo.getThumbUrl())));
            if (reportToAnalysisNeed) {
                EasyTracker.getInstance().sendEvent("save_with_VIP_frame",
                        new EasyTracker.EventParamBuilder().add("MainItemType", getMainItemType().getItemTypeName())
                                .add("is_pro", ProLicenseController.getInstance(getContext()).isPro())
                                .build());
                builder.add("frame", true);
            }
        }

        // Removes items already unlocked, for example by unlockUsedVipResources, so they no longer
        // block saving.
        Iterator<ResourceInfo> iterator = resourceContainsVipList.iterator();
        while (iterator.hasNext()) {
            ResourceInfo resourceInfo = iterator.next();
            if (ResourceLockConfigHost.isResourceUnlocked(getContext(), resourceInfo.getGuid())) {
                iterator.remove();
            }
        }

        if (reportToAnalysisNeed && !resourceContainsVipList.isEmpty()) {
            EasyTracker.getInstance().sendEvent("click_save_with_vip", builder.build());
        }
        return resourceContainsVipList;
    }

    /**
     * Swaps two photos in both bitmap lists and, except in poster mode, in mPhotos; swapping 0 and
     * 2 of A, B, C gives C, B, A. Negative positions, or positions past mPhotos outside poster
     * mode, are ignored.
     */
    protected void changePosition(int fromPos, int toPos) {
        if (fromPos < 0 || toPos < 0) {
            return;
        }

        if (getMainItemType() != MainItemType.POSTER) {
            int size = mPhotos.size();
            if (fromPos >= size || toPos >= size) {
                return;
            }
            Photo fromPhoto = mPhotos.get(fromPos);
            Photo toPhoto = mPhotos.get(toPos);
            mPhotos.set(fromPos, toPhoto);
            mPhotos.set(toPos, fromPhoto);
        }

        BitmapWithFilterData originalFromData = mDataOriginalList.get(fromPos);
        BitmapWithFilterData originalToData = mDataOriginalList.get(toPos);
        mDataOriginalList.set(fromPos, originalToData);
        mDataOriginalList.set(toPos, originalFromData);

        BitmapWithFilterData currentFromData = mDataCurrentList.get(fromPos);
        BitmapWithFilterData currentToData = mDataCurrentList.get(toPos);
        mDataCurrentList.set(fromPos, currentToData);
        mDataCurrentList.set(toPos, currentFromData);
    }

    /**
     * Posted so it runs after the current work; the dialog appears only when the A/B test favours
     * download first.
     */
    public void showProResourceUseDialogIfNeed() {
        new Handler().post(() -> {
            if (AbTestUtils.resourcePriorityDownload()) {
                FreeTrialVipResourceDialogFragment.showIfNeeded(this);
            }
        });
    }

    /**
     * Closes the progress; a guide start shows the result once without an ad, pro users go
     * straight to the result, and others may see an interstitial first.
     */
    public void clickProgressDoneButton() {
        UiUtils.dismissDialogFragment(this, "PhotoSaveProgressFragment");

        if (mStartFromGuide) {
            mStartFromGuide = false;
            showSaveResultFragment();
            return;
        }
        AdsInterstitialHelper.enterScene("I_Save");

        if (!ProLicenseController.getInstance(this).isPro()) {
            showSaveResultPageOrShowInterstitialAd();
        } else {
            showSaveResultFragment();
        }
    }

    /**
     * When an ad is loaded and allowed it is shown, with a countdown or in the normal style, and
     * the result page opens when it closes. Otherwise the missed chance is tracked and the result
     * page opens at once.
     */
    public void showSaveResultPageOrShowInterstitialAd() {
        //show I_Save inters ads
        mAdSceneTracker.onTriggerAds("I_Save");
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_Save")) {
            mHasShownTaskResultInterstitialAd = true;

            if (MainRemoteConfigHelper.showInterstitialAdsUseCountDown()) {
                InterstitialAdController.getInstance().setDefaultCountDownProgressCallback(
                        new InterstitialAdController.DefaultCountDownProgressCallback() {
                            @Override
                            public void onActionButtonClick(FragmentActivity activity) {
                                ShowProLicenseUpgradeUtils.openProLicensePage(EditToolBarBaseActivity.this, "interstitial_ads_count_down", true);
                            }

                            @Override
                            public boolean shouldSkipShowingAd(FragmentActivity activity) {
                                return false;
                            }
                        }
                );

                InterstitialAdController.getInstance().show(EditToolBarBaseActivity.this,
                        "I_Save",
                        InterstitialAdController.ProgressMode.COUNTDOWN,
                        new InterstitialAdController.ShowAdCallback() {
                            @Override
                            public void onAdShown() {
                                mAdSceneTracker.onShowAdsSuccess("I_Save");
                            }

                            @Override
                            public void onAdClosed() {
                                showSaveResultFragment();
                            }
                        });
            } else {
                // 非 count down 场景
                AdsInterstitialHelper.showAds(EditToolBarBaseActivity.this,
                        "I_Save",
                        new AdsInterstitialHelper.InterstitialAdsCallback() {
                            @Override
                            public void onAdClosed(boolean isPlaceHolder) {
                                showSaveResultFragment();
                            }

                            @Override
                            public void onAdShowed() {
                                mAdSceneTracker.onShowAdsSuccess("I_Save");
                            }
                        });
            }
        } else {
            mAdSceneTracker.onNotShowAds("I_Save", mHasShownTaskResultInterstitialAd);
            showSaveResultFragment();
        }
    }

    /**
     * Does nothing to the result page until a save path exists; poster saves also pass the
     * poster's photo count and id. The interstitial flag is reset every time.
     */
    protected void showSaveResultFragment() {
        if (mFileSavePath != null) {
            int photoCount = 0;
            String posterId = "";
            if (mCurrentPosterData != null) {
                PosterItem posterItem = mCurrentPosterData.getPosterItem();
                if (posterItem != null) {
                    photoCount = posterItem.getDataItem().getPhotoCount();
                    posterId = posterItem.getGuid();
                }
            }

            if (mPhotoSaveProgressFragment != null) {
                if (mWatermarkResultBitmap != null) {
                    mPhotoSaveProgressFragment.setResultWithoutWaterMark(mWatermarkResultBitmap);
                }
                mPhotoSaveProgressFragment.updateResultResource(mFileSavePath, getMainItemType(),
                        mTaskResultFragmentCallback, hasWatermark(), photoCount, posterId, mResultBitmap);
            }

            EasyTracker.getInstance().sendEvent("show_result_page", null);
        }

        mHasShownTaskResultInterstitialAd = false;
    }

    /**
     * Result-page exits: back, done, and open another function. Pro users skip ads; others see at
     * most one interstitial per result page because each exit checks and sets
     * mHasShownTaskResultInterstitialAd.
     */
    protected final PhotoSaveResultFragment.TaskResultFragmentCallback
            mTaskResultFragmentCallback = new PhotoSaveResultFragment.TaskResultFragmentCallback() {

        @Override
        public void onTaskResultBackExit() {
            gDebug.d("onTaskResultBackExit ===> ");

            AdsInterstitialHelper.enterScene("I_EditResultBack");

            onBackFromSaveResult();
            notifyEditFunAdapter();
            if (ProLicenseController.getInstance(EditToolBarBaseActivity.this).isPro()) {
                UiUtils.dismissDialogFragment(EditToolBarBaseActivity.this,
                        "PhotoSaveResultFragment");
            } else {
                mAdSceneTracker.onTriggerAds("I_EditResultBack");

                //show I_EditResultBack ads
                if (!mHasShownTaskResultInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditToolBarBaseActivity.this, "I_EditResultBack")) {
                    AdsInterstitialHelper.showAds(EditToolBarBaseActivity.this, "I_EditResultBack", new AdsInterstitialHelper.InterstitialAdsCallback() {
                        @Override
                        public void onAdClosed(boolean noAdsToShow) {
                            UiUtils.dismissDialogFragment(EditToolBarBaseActivity.this,
                                    "PhotoSaveResultFragment");
                        }

                        @Override
                        public void onAdShowed() {
                            mAdSceneTracker.onShowAdsSuccess("I_EditResultBack");
                        }
                    });
                    mHasShownTaskResultInterstitialAd = true;
                } else {
                    mAdSceneTracker.onNotShowAds("I_EditResultBack", mHasShownTaskResultInterstitialAd);
                    UiUtils.dismissDialogFragment(EditToolBarBaseActivity.this,
                            "PhotoSaveResultFragment");
                }
            }
        }

        @Override
        public void onTaskResultDoneExit() {
            AdsInterstitialHelper.enterScene("I_EditResultDone");

            gDebug.d("onTaskResultDoneExit ===> ");
            if (ProLicenseController.getInstance(EditToolBarBaseActivity.this).isPro()) {
                finishAndGoBackHome();
            } else {
                mAdSceneTracker.onTriggerAds("I_EditResultDone");

                //show I_EditResultDone ads
                if (!mHasShownTaskResultInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditToolBarBaseActivity.this, "I_EditResultDone")) {
                    AdsInterstitialHelper.showAds(EditToolBarBaseActivity.this, "I_EditResultDone", new AdsInterstitialHelper.InterstitialAdsCallback() {
                        @Override
                        public void onAdClosed(boolean noAdsToShow) {
                            finishAndGoBackHome();
                        }

                        @Override
                        public void onAdShowed() {
                            mAdSceneTracker.onShowAdsSuccess("I_EditResultDone");
                        }
                    });
                    mHasShownTaskResultInterstitialAd = true;
                } else {
                    mAdSceneTracker.onNotShowAds("I_EditResultDone", mHasShownTaskResultInterstitialAd);
                    finishAndGoBackHome();
                }
            }
        }

        @Override
        public void onTaskResultMoreFun(SaveResultMoreFunType saveResultMoreFunType) {
            gDebug.d("onTaskResultMoreFun ===> ");

            AdsInterstitialHelper.enterScene("I_EditResultDone");

            if (ProLicenseController.getInstance(EditToolBarBaseActivity.this).isPro()) {
                finishAndShowOtherFun(saveResultMoreFunType);
            } else {
                mAdSceneTracker.onTriggerAds("I_EditResultDone");
                //show I_EditResultDone ads
                if (!mHasShownTaskResultInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(EditToolBarBaseActivity.this, "I_EditResultDone")) {
                    AdsInterstitialHelper.showAds(EditToolBarBaseActivity.this, "I_EditResultDone", new AdsInterstitialHelper.InterstitialAdsCallback() {
                        @Override
                        public void onAdClosed(boolean noAdsToShow) {
                            finishAndShowOtherFun(saveResultMoreFunType);
                        }

                        @Override
                        public void onAdShowed() {
                            mAdSceneTracker.onShowAdsSuccess("I_EditResultDone");
                        }
                    });
                    mHasShownTaskResultInterstitialAd = true;
                } else {
                    mAdSceneTracker.onNotShowAds("I_EditResultDone", mHasShownTaskResultInterstitialAd);
                    finishAndShowOtherFun(saveResultMoreFunType);
                }
            }
        }
    };

    /**
     * Finishes this screen and posts the selection-finished event, then starts the chosen flow;
     * unknown types only finish.
     */
    private void finishAndShowOtherFun(SaveResultMoreFunType saveResultMoreFunType) {
        finish();
        EventBus.getDefault().post(new PhotoSelectFinishEvent());

        switch (saveResultMoreFunType) {
            case EDIT:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL);
                break;
            case LAYOUT:
                FunctionController.getInstance().startLayout(this, StoreUseType.NONE, "", PhotoSelectStartSource.NORMAL);
                break;
            case TEMPLATE:
                PosterCenterActivity.start(this, false, true);
                break;
            case REMOVE:
                FunctionController.getInstance().startAIRemove(this);
                break;
            case CUTOUT:
                FunctionController.getInstance().startCut(this);
                break;
            case ENHANCE:
                FunctionController.getInstance().startAIEnhance(this);
                break;
            default:
                break;
        }
    }


    /**
     * Opens the main screen in a new task with a from_result_page flag, if the module defines one;
     * this screen finishes either way.
     */
    private void finishAndGoBackHome() {
        finish();
        Class<?> activityClass = ApplicationDelegateManager.Factory.getInstance().
                appModuleBuildConfig.mainActivityClass;
        if (activityClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from_result_page", true);
            startActivity(intent);
        }
    }

    /**
     * Lets the next result page show an ad again and restarts the ad scene for further editing.
     */
    protected void onBackFromSaveResult() {
        mHasShownTaskResultInterstitialAd = false;

        mAdSceneTracker.onExitScene();
        mAdSceneTracker.onEnterScene();
    }

    /**
     * Non-pro users picking a pro filter may be offered the free-trial dialog unless it was
     * already shown; the raw image then downloads to the filter's own file.
     */
    public void handleDownloadFilterResource(final String baseUrl,
                                             FilterItemAdapter.FilterAdapterItem item,
                                             OnResourceDownloadListener onResourceDownloadListener) {
        if (!ProLicenseController.getInstance(getContext()).isPro()
                && item.getFilterItemInfo().isPro()
                && !ConfigHost.hasProResourceUseDialogShowed(getContext())) {
            showProResourceUseDialogIfNeed();
        }

        DownloadManager.getInstance().handleDownloadFile(item.getFilterItemInfo().getId(), baseUrl,
                item.getFilterItemInfo().getRawImgUrl(),
                PathHelper.getFilterRawImageFile(item.getFilterItemInfo().getId()).getAbsolutePath(),
                onResourceDownloadListener, "filter_click_raw_image_download");
    }

    /**
     * Does nothing unless the ad is ready. Earning the reward is handled like a subscription, and
     * a failure to show gives a toast.
     */
    public void showRewardIntersAds() {
        if (Ads.getInstance().isRewardedInterstitialAdReady()) {
            Ads.getInstance().showRewardedInterstitialAd(this, "RI_UnlockVipResource", new Ads.ShowRewardedInterstitialAdCallback() {
                @Override
                public void onUserEarnedReward() {
                    gDebug.d("RewardIntersAds onUserEarnedReward");
                    onSubscribeSuccess();
                }

                @Override
                public void onAdShowed() {
                    gDebug.d("RewardIntersAds onAdShowed");
                    mHasShownTaskResultInterstitialAd = true;
                }

                @Override
                public void onAdClosed() {
                    gDebug.d("RewardIntersAds onAdClosed");
                }

                @Override
                public void onAdFailedToShow() {
                    gDebug.d("RewardIntersAds onAdFailedToShow");
                    Toast.makeText(EditToolBarBaseActivity.this, getString(R.string.toast_show_reward_video_failed), Toast.LENGTH_SHORT ).show();
                }
            });
        }
    }

    /**
     * Closes the reward prompt dialog if present, unlocks the used paid resources and continues
     * saving, then updates the pro state.
     */
    @Override
    public void onSubscribeSuccess() {
        gDebug.d("==> onSubscribeSuccess");
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("AskUserToViewRewardVideoDialogFragment");
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }

        unlockUsedVipResources();

        updateProStatusSuccessfully();

        ConfigHost.setPhotoSaveSuccessFirstTime(this, false);
    }

    private EditFrameViewModel getEditFrameViewModel() {
        if (mEditFrameViewModel == null) {
            mEditFrameViewModel = new ViewModelProvider(this).get(EditFrameViewModel.class);
        }
        return mEditFrameViewModel;
    }

    /**
     * Offers the free-trial dialog for locked frames to non-pro users who have not seen it, then
     * downloads the frame archive.
     */
    private void handleDownloadFrameFile(EditFrameViewModel.DataStatus.DownloadFrame downloadFrame) {
        if (!ProLicenseController.getInstance(getContext()).isPro()
                && downloadFrame.getItem().getInfo().isLock()
                && !ConfigHost.hasProResourceUseDialogShowed(getContext())) {
            showProResourceUseDialogIfNeed();
        }

        EasyTracker.getInstance().sendEvent("frame_click_zip_download", EasyTracker.EventParamBuilder.common(downloadFrame.getItem().getInfo().getGuid()));
        DownloadManager.getInstance().downloadFrameItem(downloadFrame.getBaseUrl(),
                downloadFrame.getItem().getInfo(), downloadFrame.getPosition(), downloadFrame.getListener());
    }

    /**
     * These four hide and show helpers do nothing in edit mode.
     */
    protected void hideAllSticker() {
        if (getMainItemType() == MainItemType.EDIT) {
            return;
        }
        mEditRootView.hideAllStickers();
    }

    protected void hideFloatPhotos() {
        if (getMainItemType() == MainItemType.EDIT) {
            return;
        }
        mEditRootView.hideAllFloatPhotos();
    }

    protected void showAllSticker() {
        if (getMainItemType() == MainItemType.EDIT) {
            return;
        }
        mEditRootView.showAllSticker();
    }

    protected void showFloatPhotos() {
        if (getMainItemType() == MainItemType.EDIT) {
            return;
        }
        mEditRootView.showAllFloatPhotos();
    }

    /**
     * Shows stickers and float photos again, closes the tool bar and edit mode, then clears the
     * selection.
     */
    protected void exitEditAndClearStatus() {
        gDebug.d("==> start call exitEditToolBar");
        showAllSticker();
        showFloatPhotos();
        exitEditToolBar();
        exitEditMode(true);
        mCurrentSelectedIndex = INVALID_POSITION;
    }

    /**
     * Uses the edit view if present, else the layout view, else the scrapbook view, to tell the
     * root view where the image lies.
     */
    public void setCurrentEditViewBounds() {
        if (mEditView != null) {
            mEditRootView.setShowEditViewPositionRectF(mEditView.getBoundingRect());
        } else if (mLayoutView != null) {
            mEditRootView.setShowEditViewPositionRectF(mLayoutView.getViewBoundsRectF());
        } else if (mScrapbookView != null) {
            mEditRootView.setShowEditViewPositionRectF(mScrapbookView.getViewBoundsRectF());
        }
    }
}
