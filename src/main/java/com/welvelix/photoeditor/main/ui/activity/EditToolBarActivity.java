package com.welvelix.photoeditor.main.ui.activity;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.lru.BaseBitmapCache;
import com.welvelix.photoeditor.lru.BitmapDiskCache;
import com.welvelix.photoeditor.lru.BitmapWrapper;
import com.welvelix.photoeditor.lru.CacheKey;
import com.welvelix.photoeditor.lru.DiskBackedBitmapLoader;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment;
import com.welvelix.photoeditor.main.ui.view.RewardVipTip;
import com.welvelix.photoeditor.main.ui.view.Watermark;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.wrap.WrapModelItem;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;
import com.welvelix.photoeditor.template.TemplateView;
import com.welvelix.photoeditor.template.model.details.TemplateDetailData;
import com.welvelix.photoeditor.template.viewmodel.EditTemplateViewModel;
import com.welvelix.photoeditor.template.viewmodel.EditTemplateViewModelFactory;
import com.welvelix.photoeditor.template.viewmodel.TemplateRepository;
import com.welvelix.photoeditor.template.viewmodel.TemplateRepositoryImpl;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.velvotra.director.InterstitialAdController;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.model.common.LockStateRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.RemoveRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.VisibleStateRevokeData;
import com.welvelix.photoeditor.main.ui.adapter.EditLayerAdapter;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.utils.ItemTouchHelperCallback;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.ai.analyze.types.RecordTypes;
import com.welvelix.photoeditor.appmodules.editexit.AppModuleExitListener;
import com.welvelix.photoeditor.appmodules.editexit.AppModuleOperationListener;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import com.welvelix.photoeditor.components.graffiti.GraffitiModelItem;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.StickerMode;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.listener.OnFloatImageItemSelectedListener;
import com.welvelix.photoeditor.main.listener.OnStickerItemClickListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditMode;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextModelItem;
import com.welvelix.photoeditor.template.model.details.TextArrangeType;
import java.util.Collections;
import java.util.Iterator;
import java.util.Optional;
import android.view.Gravity;
import android.view.ViewGroup;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.main.business.event.AddTextStickerEvent;
import com.welvelix.photoeditor.main.business.event.CancelFilterEvent;
import com.welvelix.photoeditor.main.business.event.InputShowAndHideEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectedChangeEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.pro.promotion.ui.activity.ProPromotionActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;
import android.widget.LinearLayout;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveAsyncTask;
import com.welvelix.photoeditor.main.business.event.UpdateEraserViewStateEvent;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;
import com.welvelix.photoeditor.main.utils.FragmentHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.poster.PosterItemView;
import android.graphics.Color;
import android.widget.Toast;
import com.welvelix.photoeditor.ai.enhance.fragment.EditEnhanceFragment;
import com.welvelix.photoeditor.ai.remove.fragment.EditRemoveFragment;
import com.welvelix.photoeditor.components.cutout.CutCenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustAdapter;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.viewmodel.StickerViewModel;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import java.util.Arrays;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerModelItem;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.main.business.network.TrackManager;
import com.welvelix.photoeditor.main.model.data.RatioData;
import com.welvelix.photoeditor.main.ui.dialog.UnlockFilterVipResDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.UnlockLayoutVipResDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.add.AddPhotoModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layoutgroup.LayoutGroupModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioModelItem;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.ui.dialog.UnlockBGVipGradResDialogFragment;
import com.welvelix.photoeditor.main.ui.view.colorpicker.PickerView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.photopicker.ui.dialog.OnlineImageSearchVipTipDialog;
import java.util.HashMap;
import java.util.function.BiConsumer;
import com.welvelix.photoeditor.components.adjust.bean.AdjustData;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.draft.bean.draft.GlobalFilterDraftInfo;
import com.welvelix.photoeditor.main.model.data.BorderData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.border.BorderListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.border.BorderModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterBitmapUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;
import com.warkiz.tickseekbar.TickSeekBar;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Layout;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.model.data.ApplyTextInfoData;
import com.welvelix.photoeditor.main.model.data.WatermarkData;
import com.welvelix.photoeditor.main.revoke.model.text.TextAlignRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextArrangeRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextBGAlphaRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextBGRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextBoldRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextBorderColorRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextBorderSizeRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextCapitalizeRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextCharSpacingRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextColorAlphaRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextColorRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextContentRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextFontItemRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextItalicRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextLineSpacingRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextRadianRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextScaleRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextShadowAlphaRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextShadowColorRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextShadowDiffusionRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextSwitchContourRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextSwitchShadowRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextUnderlineRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextWaterMarkRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBgData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBorderColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextWaterMarkData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextBgType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextCapitalizeType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;
import com.welvelix.photoeditor.poster.PosterItemTextView;
import com.welvelix.photoeditor.components.sticker.StickerType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerListener;
import com.welvelix.photoeditor.main.utils.ResourceTypeConfigHost;
import java.io.File;
import android.net.Uri;
import com.elvalia.croppylib.main.CropRequest;
import com.elvalia.croppylib.main.CroppyTheme;
import com.welvelix.photoeditor.components.ucrop.Croppy;
import com.welvelix.photoeditor.main.business.event.UnLockEditViewEvent;
import com.welvelix.photoeditor.main.revoke.model.TransformOp;
import com.welvelix.photoeditor.main.revoke.model.common.TransformOpRevokeData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustListener;
import com.welvelix.photoeditor.floatphoto.FloatPhotoEraserFragment;
import com.welvelix.photoeditor.main.revoke.model.common.OpacityRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.ReplaceBitmapRevokeData;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.AsyncTask;
import com.welvelix.photoeditor.components.frame.FrameHelper;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.frame.bean.FramePictureInfo;
import com.welvelix.photoeditor.components.frame.widget.FrameView2;
import com.welvelix.photoeditor.main.business.event.FrameItemApplyEvent;
import com.welvelix.photoeditor.main.hd.CreateHDImageUtils;
import com.welvelix.photoeditor.main.revoke.model.frame.FrameRevokeData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundUtils;
import android.graphics.Rect;
import com.airbnb.lottie.LottieDrawable;
import com.welvelix.photoeditor.components.frame.FrameModelItem;
import com.welvelix.photoeditor.draft.bean.draft.BackgroundDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftFrameItemInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftPhoto;
import com.welvelix.photoeditor.draft.bean.draft.DraftRatioInfo;
import com.welvelix.photoeditor.draft.bean.draft.FloatImageDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.FrameDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.SingleFilterDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.StickerDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.TextDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.TextWaterMarkDraftInfo;
import com.welvelix.photoeditor.draft.utils.DraftType;
import com.welvelix.photoeditor.main.ui.dialog.UnlockFrameVipResDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.viewmodel.EditFrameViewModel;
import android.graphics.BitmapFactory;
import com.welvelix.photoeditor.draft.bean.draft.DraftBorderInfo;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;

/**
 * 编辑工具栏界面
 *
 * Abstract base for the editor screens. It owns the main edit toolbar, the stack of open secondary
 * toolbars, the watermark and the save flow. An empty mEditToolBarItemStack means only the main
 * toolbar is showing.
 *
 * Manages the bottom edit toolbar: a stack of at most one open tool, the slide animations of its
 * panel and the top bar, and photo selection and swapping while a tool is open.
 *
 * Adds the text toolbar to the editor. getText builds the TextModelItem whose listener applies
 * every change to one of two targets: the poster text view (poster mode with a poster text tapped)
 * or the current text sticker. Undo steps are recorded for sticker changes only.
 *
 * Base for editor screens that builds the sticker and graffiti tool panels and routes their clicks
 * to the shared edit view.
 *
 * Edit screen base that adds float photo replacement and erasing, flip and rotate of the selected
 * photo, backgrounds, ratio resizing and frames on top of EditToolBarBaseActivity.
 *
 * Draft restore steps shared by the edit screens; each restore method returns early when there is
 * no current draft, and most of the other hooks are empty so subclasses override only what they
 * use.
 */
public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P>
        implements View.OnClickListener, IKeyboardHeightAware {
    private final int LAYER_VIEW_MAX_HEIGHT = SizeUtils.dp2px(250);
    private final int LAYER_VIEW_ITEM_HEIGHT = SizeUtils.dp2px(55);
    protected static final int ANIMATION_DURATION = 300;
    protected static final int KEY_REQUEST_CODE_CROP_FLOAT_PHOTO = 0x1001;
    protected static final int KEY_REQUEST_CODE_ADJUST_CROP_EDIT_PHOTO = 0x1002;

    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);
    private static final int INTERVAL_BETWEEN_SAVES = 2000;
    private static final String KEY_SAVE_FILE_PATH = "save_file_path";

    private TemplateRepository mTemplateRepository;
    protected EditTemplateViewModel mEditTemplateViewModel;

    /**
     * Created on first use. The repository is built once, and ViewModelProvider hands back the
     * same activity-scoped instance after recreation.
     */
    public EditTemplateViewModel getEditTemplateViewModel() {
        if (mEditTemplateViewModel == null) {
            if (mTemplateRepository == null) {
                mTemplateRepository = new TemplateRepositoryImpl();
            }
            EditTemplateViewModelFactory factory = new EditTemplateViewModelFactory(mTemplateRepository);
            mEditTemplateViewModel = new ViewModelProvider(EditToolBarActivity.this, factory).get(EditTemplateViewModel.class);
        }
        return mEditTemplateViewModel;
    }

    private long mSaveClickTimeMillis;
    protected int mContentViewMaxHeight = 0;

    // 根布局
    protected RelativeLayout mTopContainer;
    protected View mSaveContainer;
    protected FrameLayout mExtraFuncContainer;
    private RelativeLayout mFuncContainer;
    protected View mSwapPhotosTips;

    private View mTitleBarCover;

    protected int mTextEditItemHeight;

    protected boolean mApplyCanvasAfterTemplateMode;
    protected boolean mApplyFrameAfterTemplateMode;
    protected BaseBitmapCache mBaseBitmapCache;
    private FrameLayout mBottomAdContainer;
    private View mBottomAdPadding;
    private LottieAnimationView mCrownView;
    protected String mCurrentTemplateGuid;
    protected DiskBackedBitmapLoader mDiskBackedBitmapLoader;
    protected EditToolBarAdapter mEditToolBarAdapter;
    protected View mEditToolBarExtra;
    private float mEditToolBarHeight; //main工具条高度

    // 底部 ToolBar 相关布局
    protected RecyclerView mEditToolBarRecyclerView;
    protected int mFillContainerHeight;
    protected int mFillContainerWidth;
    private boolean mHasShownProLicense;
    private boolean mHideAdjustAnimationEnd;
    private AnimatorSet mHideAdjustAnimatorSet;
    private LottieAnimationView mLavGuide;
    private AppCompatTextView mLayoutResCount;
    protected String mPrevTemplateGuid;
    protected ImageView mProFlag;
    protected TextView mProcessingText;
    protected CommonProgressFragment mProgressFragment;
    protected View mProgressFullContainer;
    private RewardVipTip mRewardVipTip;
    private boolean mRewardVipTipShown;
    private boolean mShowAdjustAnimationEnd;
    private AnimatorSet mShowAdjustAnimatorSet;
    protected TemplateView mTemplateView;
    private AppCompatTextView mTvGuideMsg;
    private AppCompatTextView mTvGuideTitle;
    private View mVGuideContainer;

    //含水印
    protected Watermark mWatermark;
    private EditToolBarItem<AdjustModelItem> stickerAdjustModelItem;
    protected boolean mIsClickTextEdit = false;
    protected boolean mStickerViewHasScaled = false;
    protected int mSelectCanvasTabIndex = 0;
    /**
     * Defaults to false, so the watermark branch runs only once this is set to true.
     */
    protected boolean mSupportWaterMark = false;

    /**
     * Keyed by sticker custom view id, each map holds the last applied color and palette index of
     * that sticker. Preview calls with isApply false change the sticker but never the map. So when
     * a color is applied, the map gives the color the user last committed rather than the preview
     * on screen, and that committed color is recorded as the undo step's old value. A sticker with
     * no entry falls back to its own current color and index.
     */
    protected Map<String, Pair<Integer, Integer>> mApplyTextColorMap = new ArrayMap<>();
    protected Map<String, Pair<Integer, Integer>> mApplyShadowColorMap = new ArrayMap<>();
    protected Map<String, Pair<Integer, Integer>> mApplyBorderColorMap = new ArrayMap<>();
    protected EditType mEditType = EditType.EDIT;
    protected final Map<String, TemplateDetailData> mCachedTemplateDetailsMap = new ArrayMap<>();
    protected final Map<String, TemplateView> mCachedTemplateViewMap = new ArrayMap<>();

    // Keeps the frame and scrapbook items in step with the size of the edit area
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        int width;
        int height;
        if (getMainItemType() == MainItemType.EDIT) {
            width = mEditContainer.getWidth();
            height = mEditContainer.getHeight();
        } else {
            width = mEditRootView.getWidth();
            height = mEditRootView.getHeight();
        }
        mEditRootView.setEditRootViewOriginalSize();
        if (mFvFrame != null) {
            mFvFrame.adjustFrameSize(width, height);
        }
        if (getMainItemType() == MainItemType.SCRAPBOOK && mScrapbookView != null) {
            if (mOriginalWidth != width || mOriginalHeight != height) {
                if (mHasEdit) {
                    mScrapbookView.calScrapItemLocationWithoutLineSpace(mOriginalWidth, mOriginalHeight, width, height);
                } else {
                    mScrapbookView.calScrapItemLocation(mOriginalWidth, mOriginalHeight, width, height, true);
                }
            }
            mOriginalWidth = width;
            mOriginalHeight = height;
        }
    };
    private float mStickerViewTopLocation = 0.0f;
    private int minHeight = 0;

    /**
     * Appearing views fade in while scaling 0.8 → 1.2 → 1.0, a short overshoot. Disappearing views
     * only fade. Both keep the default durations, and the target is set by LayoutTransition.
     */
    protected static LayoutTransition createDefaultLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(
                LayoutTransition.APPEARING,
                ObjectAnimator.ofPropertyValuesHolder((Object) null,
                        PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1.0f))
                        .setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING)));
        layoutTransition.setAnimator(
                LayoutTransition.DISAPPEARING,
                ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0.0f)
                        .setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING)));
        return layoutTransition;
    }

    @Override
    public void onResultRewardedRemoveWatermark() {
        if (mPhotoSaveProgressFragment != null) {
            mPhotoSaveProgressFragment.removeWaterMarkSuccessful();
        }
    }

    @Override
    public void onRewardedRemoveWatermark() {
        if (mWatermark != null) {
            mWatermark.setVisibility(View.GONE);
        }
    }

    protected void showLoadingProgressView() {
        mProcessingText.setText(R.string.loading);
        mProgressFullContainer.setVisibility(View.VISIBLE);
        // A null listener still makes the view clickable, so the overlay swallows touches meant
        // for the views under it.
        mProgressFullContainer.setOnClickListener(null);
    }

    /**
     * Hidden 300ms later so that it does not flash. The text is reset for the next use.
     */
    protected void hideLoadingProgressView() {
        mHandler.postDelayed(() -> {
            mProgressFullContainer.setVisibility(View.GONE);
            mProcessingText.setText(R.string.loading);
        }, ANIMATION_DURATION);
    }

    private void applyStatusAndNavBarLightUiMode() {
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_F4F6F5), true);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.gray_F4F6F5));
        BarUtils.setNavBarLightMode(this, true);
    }

    private void applyStatusAndNavBarDarkUiMode() {
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg), true);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.color_edit_bg));
        BarUtils.setNavBarLightMode(this, false);
    }

    private void applyStatusAndNavBarUiMode() {
        if (!AppModuleUtils.editModuleDarkMode()) {
            applyStatusAndNavBarLightUiMode();
            return;
        }
        applyStatusAndNavBarDarkUiMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusAndNavBarUiMode();
        // The window does not resize or pan for the soft keyboard, so the edit area keeps its size
        // when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Non-pro users get a secure window, which blocks screenshots and recordings, unless the
        // config allows screenshots.
        if (!ProLicenseController.getInstance(this).isPro()
                && !ConfigHost.isEnableScreenShot(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_edit_tool_bar);
        // This runs after applyStatusAndNavBarUiMode, so the status bar always ends up with
        // color_edit_bg. In light mode only the nav bar keeps the gray color.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_edit_bg), true);
        BarUtils.setStatusBarLightMode(this, !AppModuleUtils.editModuleDarkMode());
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData(getIntent());
        mSupportWaterMark = ApplicationDelegateManager
                .Factory
                .getInstance()
                .appModuleBuildConfig
                .editConfig
                .isSupportWaterMark()
                && MainRemoteConfigHelper.isSupportRemoveWatermark();
        ConfigHost.setIsSharedAppDialogIsShown(getContext(), false);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PhotoSaveResultFragment");
        if (fragment instanceof PhotoSaveResultFragment) {
            mPhotoSaveProgressFragment = (PhotoSaveResultFragment) fragment;
        }
        // After recreation a surviving save-result fragment is dismissed and rebuilt from the
        // saved file. The decode runs off the main thread, the UI work is posted back to it, and a
        // null bitmap leaves nothing shown.
        if (savedInstanceState != null) {
            gDebug.d("==> restore from savedInstanceState");
            if (mPhotoSaveProgressFragment != null) {
                mPhotoSaveProgressFragment.dismissSafely(this);
                mFileSavePath = savedInstanceState.getString(KEY_SAVE_FILE_PATH);
                if (!TextUtils.isEmpty(mFileSavePath)) {
                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        mResultBitmap = BitmapUtils.getBitmapForOriginalSize(AppContext.get(), mFileSavePath);
                        if (mResultBitmap != null) {
                            ThreadUtils.runOnUiThread(() -> mHandler.postDelayed(() -> {
                                showProgressView(mResultBitmap);
                                showSaveResult();
                            }, ANIMATION_DURATION));
                        }
                    });
                }
            }
        }
        getEditLayerViewModel().observeEditLayerResourceList().observe(this, itemDataList -> {
            // An empty list is ignored here, so the adapter, the count badge and the layer order
            // keep their previous values.
            if (CollectionUtils.isEmpty(itemDataList)) {
                return;
            }
            gDebug.d("==> update edit layer resource,size:" + itemDataList.size());
            updateLayoutDataList(itemDataList);
        });

        // Any process click closes an open layer panel.
        getEditLayerViewModel().observeProcessClickEvent().observe(this,event -> {
            if (mLayerContainer != null && mLayerContainer.getVisibility() == View.VISIBLE) {
                mLayerContainer.setVisibility(View.GONE);
            }
        });

        getEditLayerViewModel().setEditMainType(getMainItemType());
    }

    protected void initBitmapCache() {
        BitmapDiskCache diskCache = new BitmapDiskCache(this);
        mBaseBitmapCache = new BaseBitmapCache(this,"EditToolBarActivity") {
            @Override
            protected void onBitmapEvicted(final boolean evicted, final CacheKey key,
                                           final BitmapWrapper oldWrapper, final BitmapWrapper newWrapper) {
                // The cache can outlive the activity, so evictions after finish are not written to
                // disk.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Only a true eviction is written to disk, on a worker thread. A replace or remove
                // (evicted false) drops the old bitmap.
                if (evicted) {
                    gDebug.d("LruCache evicted bitmap for key: " + key);
                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> diskCache.put(key.getId(), oldWrapper.getBitmap()));
                }
            }
        };
        mDiskBackedBitmapLoader = new DiskBackedBitmapLoader(mBaseBitmapCache, diskCache);
    }

    public void updateLayoutDataList(List<LayerItemData> itemDataList) {
        if (mEditLayerAdapter != null) {
            // The adapter gets its own copy, so it never holds the list the LiveData emitted.
            mEditLayerAdapter.setItems(new ArrayList<>(itemDataList));
        }

        final int itemCount = itemDataList.size();
        if (mLayoutResCount != null) {
            if (itemCount > 0) {
                mLayoutResCount.setVisibility(View.VISIBLE);
                mLayoutResCount.setText(String.format(Locale.getDefault(), "%d", itemCount));
            } else {
                mLayoutResCount.setVisibility(View.GONE);
            }
        }
        // Layout params are only touched when the count changes, so repeated updates with the same
        // size cause no new layout pass.
        if (mLayerItemCount != itemCount) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayerRecyclerView.getLayoutParams();
            if (layoutParams != null) {
                // Up to four rows the list is exactly as tall as its rows; beyond that it stops at
                // 250dp and scrolls. For example, 3 items give 3 × 55dp = 165dp, while 5 items
                // give 250dp rather than 275dp.
                layoutParams.height = itemCount <= 4 ? LAYER_VIEW_ITEM_HEIGHT * itemCount : LAYER_VIEW_MAX_HEIGHT;
                mLayerRecyclerView.setLayoutParams(layoutParams);
            }
            mLayerItemCount = itemCount;
        }

        // Only non-null items that can be layered get an order. Ranks count down from the full
        // list size, nulls and locked items included, so with 5 items of which 3 are editable the
        // ranks are 5, 4 and 3. The first entry in the list gets the highest rank.
        List<LayerItemData> filterCanLayerItemList =  new ArrayList<>(itemDataList).
                stream().filter(Objects::nonNull).filter(LayerItemData::canLayersEdited).collect(Collectors.toList());
        mOrderLayerMap.clear();
        for (int n = 0; n < filterCanLayerItemList.size(); n++) {
            mOrderLayerMap.put(filterCanLayerItemList.get(n).getItemId(), itemCount - n);
        }
        if (mEditRootView != null) {
            mEditRootView.changeLayerOrder(mOrderLayerMap);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        gDebug.d("==> onSaveInstanceState");
        // Kept so that onCreate can reload the saved result after the activity is recreated.
        outState.putString(KEY_SAVE_FILE_PATH, mFileSavePath);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The tip shows at most once per activity instance, only for non-pro users, and no sooner
        // than the remote interval after the last showing. It appears 5s after resume, animates
        // for 8s, and records the time when it actually shows.
        if (MainRemoteConfigHelper.isShowRewardVipTipEnabled()
                && (System.currentTimeMillis() - ConfigHost.getRewardedVipTipShowTime(getContext())) > MainRemoteConfigHelper.getShowEditPageRewardVipTipInterval()
                && mRewardVipTip != null
                && !mRewardVipTipShown
                && !ProLicenseController.getInstance(this).isPro()) {
            mHandler.postDelayed(() -> {
                EasyTracker.getInstance().sendEvent("show_edit_crown", null);
                mRewardVipTipShown = true;
                ConfigHost.setRewardedVipTipShowTime(getContext(), System.currentTimeMillis());
                mRewardVipTip.startAnimation(8 * 1000);
            }, 5000);
        }

        setWaterMarkVisibleState();

        //save photo
        if (ProLicenseController.getInstance(getContext()).isPro() && mHasShownProLicense) {
            mHasShownProLicense = false;
            startSavePhoto();
        }
    }

    /**
     * Being pro also clears mSupportWaterMark for the rest of this instance, so the watermark does
     * not come back if the check changes later.
     */
    private void setWaterMarkVisibleState(){
        if (ProLicenseController.getInstance(getContext()).isPro()) {
            mSupportWaterMark = false;
            if (mWatermark != null) {
                mWatermark.setVisibility(View.GONE);
            }
        } else if (!mSupportWaterMark) {
            if (mWatermark != null) {
                mWatermark.setVisibility(View.GONE);
            }
        }else {
            if (mWatermark != null) {
                mWatermark.setVisibility(View.VISIBLE);
                mWatermark.showRemove();
            }
        }
    }

    @Override
    protected void onBackFromSaveResult() {
        super.onBackFromSaveResult();
        setWaterMarkVisibleState();
    }

    /**
     * Only the CollagePro app type ever has a watermark.
     */
    @Override
    protected boolean hasWatermark(){
        return mAppType == AppType.CollagePro && !ProLicenseController.getInstance(getContext()).isPro()
                && mSupportWaterMark;
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy. The layout listener is removed so that it stops
        // touching the frame and scrapbook views.
        EventBus.getDefault().unregister(this);
        restoreToolBars();
        if (mCrownView != null) {
            if (mCrownView.isAnimating()) {
                mCrownView.pauseAnimation();
                mCrownView.cancelAnimation();
            }
        }
        if (mEditRootView != null) {
            mEditRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        if (mEditToolBarAdapter != null) {
            mEditToolBarAdapter.clear();
        }
        if (!CollectionUtils.isEmpty(mEditToolBarItemStack)) {
            mEditToolBarItemStack.clear();
        }

        BitmapCacheManager.getInstance().clearLoadBitmap();

        super.onDestroy();
    }

    private int mTargetSelectedIndex;

    @Override
    public void onBackPressed() {
        gDebug.d("===> onBackPressed");
        restoreToolBars();

        if (!mFileSaveOpAgain) {
            super.onBackPressed();
            return;
        }
        // With no tool open, back goes to the exit dialog, and the selected index is reset to -1.
        if (mEditToolBarItemStack.empty()) {

            if (AbTestUtils.resourcePriorityDownload()){
                hiddenSingleModeFilterMenu();
                exitPhotoEditMode();
                exitEditAndClearStatus();
            } else {
                if (!mEditToolBarItemStack.isEmpty()) {
                    if (shownTwoStageMenu() && !shownFilterMenu()) {
                        exitEditAndClearStatus();

                        return;
                    }
                    return;
                }
            }

            mCurrentSelectedIndex = -1;
            showExitFragment();
        } else {
            // With a tool open, back closes it. Closing a wrap tool also shows the exit dialog.
            EditToolBarItem item = mEditToolBarItemStack.peek();
            if (item != null) {
                gDebug.d("==> EditToolBarItem item type: " + item.getToolBarType().name());
                //adjust stack
                EditToolBarItem.ItemView itemView = item.getView();
                if (itemView instanceof AdjustModelItem) {
                    if (((AdjustModelItem) itemView).isShowFilterMenu()) {
                        hiddenSingleModeFilterMenu();
                    }

                    exitPhotoEditMode();
                    exitEditAndClearStatus();

                } else {
                    exitPhotoEditMode();
                    exitEditAndClearStatus();

                    //wrap stack
                    if (itemView instanceof WrapModelItem) {
                        mCurrentSelectedIndex = -1;
                        showExitFragment();
                    }
                }
            }
        }
        // Sent on every back that reaches here, whether a tool closed or the exit dialog opened.
        EventBus.getDefault().post(new SaveProFlagShowEvent());
        switch (getMainItemType()) {
            case EDIT:
                EasyTracker.getInstance().sendEvent("CLK_ExitEdit", null);
                break;
            case LAYOUT:
                EasyTracker.getInstance().sendEvent("CLK_ExitLayout", null);
                break;
            case POSTER:
                EasyTracker.getInstance().sendEvent("CLK_ExitPoster", null);
                break;
        }
    }

    /**
     * Resets the text click flag and restores every bottom toolbar. For SCRAPBOOK, the random
     * layout button is shown again.
     */
    protected void restoreToolBars() {
        mHasClickTextView = false;
        if (mEditToolBarAdapter != null) {
            //恢复底部toolBar
            mEditToolBarAdapter.restoreAllToolBars();
        }
        if (getMainItemType() == MainItemType.SCRAPBOOK && mShowRandomLayout != null) {
            mShowRandomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initFinish() {
        gDebug.d("==> initFinish");
        if (mEditToolBarAdapter != null) {
            // The selected toolbar index is applied only once init has finished.
            mEditToolBarAdapter.setSelectedIndex(mTargetSelectedIndex);
        }
        // For POSTER with the remote flag on, only the first load ends data init here. Later loads
        // leave the loading progress to other code. Every other type always ends data init here.
        if (getMainItemType() != MainItemType.POSTER) {
            endDataInitAndHideLoadingProgress();
        } else {
            if (MainRemoteConfigHelper.isOnlyShowAdsWhenInitEditLoad()) {
                if (mIsFirstEditLoading) {
                    endDataInitAndHideLoadingProgress();
                }
            } else {
                endDataInitAndHideLoadingProgress();
            }
        }
        // This must stay after the calls above, since endDataInitAndHideLoadingProgress reads the
        // flag to pick the ad name.
        if (mIsFirstEditLoading) {
            mIsFirstEditLoading = false;
        }
        // The EDIT type gets no layout transition and keeps its own container size.
        if (getMainItemType() != MainItemType.EDIT) {
            mEditRootView.setLayoutTransition(createDefaultLayoutTransition());
        }
        // This runs after layout so the root view has a real size. Default and original sizes
        // start equal, and the current ratio is built from them.
        mEditRootView.post(() -> {
            if (getMainItemType() != MainItemType.EDIT) {
                //设置container默认width/height
                mDefaultWidth = mOriginalWidth = mEditRootView.getWidth();
                mDefaultHeight = mOriginalHeight = mEditRootView.getHeight();
                mCurrentRatioInfo = new RatioInfo(mDefaultWidth, mDefaultHeight);
            }
            // A watermark is added only for CollagePro, non-pro users, and subclasses that set
            // mSupportWaterMark.
            if (mAppType == AppType.CollagePro && !ProLicenseController.getInstance(getContext()).isPro() && mSupportWaterMark) {
                addWatermark();
            }
        });
        // A listener is added on every call to initFinish.
        mEditRootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        startRestoreEditFromDraft();
    }

    // 获取控件、设置点击监听并初始化图层列表
    private void initView() {
        //全局进度条
        mProgressFullContainer = findViewById(R.id.view_full_progress_container);
        // The full progress starts visible and stays up until the loading flow ends. The content
        // progress starts hidden.
        mProgressFullContainer.setVisibility(View.VISIBLE);
        mProcessingText = findViewById(R.id.tv_processing);
        //下载或处理图片的进度条
        mProgressContentContainer = findViewById(R.id.view_content_progress_container);
        mProgressContentContainer.setVisibility(View.GONE);
        //根容器
        mTopContainer = findViewById(R.id.top_container);
        //pro标志
        mProFlag = findViewById(R.id.iv_pro_flag);
        //改造新的奖励模式入口，角标
        mRewardVipTip = findViewById(R.id.reward_vip_tip);
        //底部广告卡片的 mBottomAdPadding
        mBottomAdPadding = findViewById(R.id.view_ads_bottom_card_padding);
        //底部广告卡片的 mBottomAdContainer
        mBottomAdContainer = findViewById(R.id.ads_bottom_card_container);
        //编辑主容器
        mViewContainer = findViewById(R.id.view_container);

        //编辑根视图及其父容器
        mEditRootView = findViewById(R.id.editRootView);
        mContainerGroup = findViewById(R.id.fl_root_view_container);
        mContainerGroup.setEditRootView(mEditRootView);
        mContainerGroup.setEnableTouch(false);
        //编辑根容器
        mEditContainer = findViewById(R.id.rl_edit_container);
        mTemplateContainer = findViewById(R.id.rl_template_container);
        //标题栏覆盖层
        mTitleBarCover = findViewById(R.id.view_title_bar_cover);
        //额外功能容器
        mExtraFuncContainer = findViewById(R.id.view_extra_func_container);
        //功能容器
        mFuncContainer = findViewById(R.id.view_func_container);
        mEditToolBarExtra = findViewById(R.id.view_func_extra);
        mEditToolBarExtra.setOnClickListener(this);
        //功能菜单列表
        mEditToolBarRecyclerView = findViewById(R.id.recyclerview_function);
        //皇冠按钮
        mCrownView = findViewById(R.id.lottie_animation_view);
        mCrownView.setOnClickListener(this);
        mRewardVipTip.setOnClickListener(this);

        findViewById(R.id.iv_left_back).setOnClickListener(this);
        //保存容器
        mSaveContainer = findViewById(R.id.view_save_container);
        mSaveContainer.setOnClickListener(this);

        mSwapPhotosTips = findViewById(R.id.tv_swap_photos);

        mVGuideContainer = findViewById(R.id.ll_edit_tool_bar_guide_container);
        mLavGuide = findViewById(R.id.lav_edit_tool_bar_guide);
        mTvGuideTitle = findViewById(R.id.tv_edit_tool_bar_guide_title);
        mTvGuideMsg = findViewById(R.id.tv_edit_tool_bar_guide_msg);

        mLayoutResCount = findViewById(R.id.tv_layout_res_count);
        // Some layouts have no resource count view, so a null view is allowed.
        if (mLayoutResCount != null) {
            mLayoutResCount.setVisibility(View.GONE);
        }

        mShowLayerContainer = findViewById(R.id.rl_show_layer);
        // The layer panel, layer list, adapter and drag helper are only set up when layer editing
        // is supported. The show layer button toggles the panel between visible and gone.
        if (hasSupportLayerFeature()) {
            mLayerContainer = findViewById(R.id.fr_layer_container);
            if (mShowLayerContainer != null) {
                mShowLayerContainer.setVisibility(View.VISIBLE);
                mShowLayerContainer.setOnClickListener(v -> {
                    if (mLayerContainer != null) {
                        if (mLayerContainer.getVisibility() == View.GONE) {
                            mLayerContainer.setVisibility(View.VISIBLE);
                        } else {
                            mLayerContainer.setVisibility(View.GONE);
                        }
                    }
                });
            }

            mLayerRecyclerView = findViewById(R.id.rv_layers);
            // There is no item animator, so list updates apply without animation.
            mLayerRecyclerView.setItemAnimator(null);
            mLayerRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            // Fixed size is set so adapter changes do not trigger a re-measure of the list.
            mLayerRecyclerView.setHasFixedSize(true);
            mEditLayerAdapter = new EditLayerAdapter(this);
            mEditLayerAdapter.setOnItemClickListener(new EditLayerAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(LayerItemData itemData, int position) {
                    LayerResourceType resourceType = itemData.getLayerResourceType();
                    // Clicks on EDIT_PHOTO layers are ignored.
                    if (resourceType != LayerResourceType.EDIT_PHOTO) {
                        gDebug.d("==> click edit layer type:" + resourceType);
                        if (resourceType == LayerResourceType.BACKGROUND) {
                            getEditLayerViewModel().sendOnClickEvent();
                            showEditCanvasFragment();
                        } else if (resourceType == LayerResourceType.EDIT_FRAME) {
                            getEditLayerViewModel().sendOnClickEvent();
                            startShowFeatureByEditToolBarType(new EditToolBarItem<>(mFrameItem));
                        } else {
                            if (mEditRootView != null) {
                                BaseView baseView = mEditRootView.getFloatViewByItemId(itemData.getItemId());
                                if (baseView != null) {
                                    // A view already in use only sends the click event. Otherwise
                                    // its adjust mode is opened, and any open toolbar is closed
                                    // first.
                                    if (baseView.isUsing()) {
                                        getEditLayerViewModel().sendOnClickEvent();
                                    } else {
                                        // 先退出当前属性调整视图，再延迟切换到所选元素
                                        if (!mEditToolBarItemStack.isEmpty()) {
                                            exitPhotoEditMode();
                                            exitEditAndClearStatus();
                                            mHandler.postDelayed(() -> startShowAdjustModeByLayerResource(itemData, baseView), 200);
                                        } else {
                                            startShowAdjustModeByLayerResource(itemData, baseView);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                @Override
                public void onDelete(LayerItemData itemData, int position) {
                    if (mEditRootView != null) {
                        BaseView baseView = mEditRootView.getFloatViewByItemId(itemData.getItemId());
                        // deleteView ignores a null view. The removal is recorded for undo only
                        // when a view was found; its id is read from the view after it has been
                        // removed.
                        deleteView(baseView);
                        if (mEditRevokeViewModel != null && baseView != null) {
                            String viewId = baseView.getCustomViewId();
                            switch (itemData.getLayerResourceType()) {
                                case STICKER:
                                case GRAFFITI:
                                    mEditRevokeViewModel.recordOperation(RemoveRevokeData.applyRemoveStickerState(viewId));
                                    break;
                                case TEXT:
                                    mEditRevokeViewModel.recordOperation(RemoveRevokeData.applyRemoveTextState(viewId));
                                    break;
                                case FLOAT_PHOTO:
                                    mEditRevokeViewModel.recordOperation(RemoveRevokeData.applyRemoveFloatPhotoState(viewId));
                                default:
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void changeLockState(LayerItemData itemData, int position) {
                    if (mEditRootView != null) {
                        BaseView baseView = mEditRootView.getFloatViewByItemId(itemData.getItemId());
                        if (baseView != null) {
                            if (mEditRevokeViewModel != null) {
                                String viewId = baseView.getCustomViewId();
                                switch (itemData.getLayerResourceType()) {
                                    case STICKER:
                                    case GRAFFITI:
                                        // The old lock state comes from the view before setLock
                                        // below changes it, so undo gets both the before and after
                                        // values.
                                        mEditRevokeViewModel.recordOperation(LockStateRevokeData.applyStickerLockState(viewId, baseView.isLock(), itemData.isLocked()));
                                        break;
                                    case TEXT:
                                        mEditRevokeViewModel.recordOperation(LockStateRevokeData.applyTextLockState(viewId, baseView.isLock(), itemData.isLocked()));
                                        break;
                                    case FLOAT_PHOTO:
                                        mEditRevokeViewModel.recordOperation(LockStateRevokeData.applyFloatPhotoLockState(viewId, baseView.isLock(), itemData.isLocked()));
                                    default:
                                        break;
                                }
                            }
                            baseView.setLock(itemData.isLocked());
                        }

                        // The open adjust panel's lock control follows the new state. Only sticker
                        // and float photo panels are synced.
                        if (!mEditToolBarItemStack.isEmpty()) {
                            EditToolBarItem<?> toolBarItem = mEditToolBarItemStack.peek();
                            if (toolBarItem != null) {
                                if (toolBarItem.getToolBarType() == EditToolBarType.ADJUST_STICKER) {
                                    if (stickerAdjustModelItem.getView() != null) {
                                        stickerAdjustModelItem.getView().setIsLock(itemData.isLocked());
                                    }
                                } else if (toolBarItem.getToolBarType() == EditToolBarType.ADJUST_FLOAT_PHOTO) {
                                    if (mFloatImageAdjustModelItem.getView() != null) {
                                        mFloatImageAdjustModelItem.getView().setIsLock(itemData.isLocked());
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void changeVisibleState(LayerItemData itemData, int position) {
                    if (mEditRootView != null) {
                        BaseView baseView = mEditRootView.getFloatViewByItemId(itemData.getItemId());
                        if (baseView != null) {
                            // A view that is in use is taken out of edit mode before it is hidden,
                            // but only when an adjust toolbar is open.
                            if (baseView.isUsing()) {
                                if (!mEditToolBarItemStack.isEmpty()) {
                                    exitPhotoEditMode();
                                    exitEditAndClearStatus();
                                }
                            }
                            // The current visibility is read before setVisibility below, so the
                            // revoke record holds the old and new states.
                            boolean visibility = baseView.getVisibility() == View.VISIBLE;
                            if (mEditRevokeViewModel != null) {
                                String viewId = baseView.getCustomViewId();
                                switch (itemData.getLayerResourceType()) {
                                    case STICKER:
                                    case GRAFFITI:
                                        mEditRevokeViewModel.recordOperation(VisibleStateRevokeData.applyStickerVisibleState(viewId, visibility, itemData.isVisible()));
                                        break;
                                    case TEXT:
                                        mEditRevokeViewModel.recordOperation(VisibleStateRevokeData.applyTextVisibleState(viewId, visibility, itemData.isVisible()));
                                        break;
                                    case FLOAT_PHOTO:
                                        mEditRevokeViewModel.recordOperation(VisibleStateRevokeData.applyFloatPhotoVisibleState(viewId, visibility, itemData.isVisible()));
                                    default:
                                        break;
                                }
                            }
                            baseView.setVisibility(itemData.isVisible() ? View.VISIBLE : View.GONE);
                        }
                    }
                    // The text view show state is updated even when no float view matched the item
                    // id.
                    if (mEditRootView != null) {
                        mEditRootView.updateTextViewShowState(itemData.getItemId(), itemData.isVisible());
                    }
                }

                @Override
                public void onItemHandDragEnd(List<LayerItemData> dataList) {
                    gDebug.d("==> start hand drag");
                    if (mEditLayerViewModel != null) {
                        // The reordered list from the drag is handed on to the view model as the
                        // new layer order.
                        mEditLayerViewModel.changeLayerOrder(dataList);
                    }
                }
            });

            mLayerRecyclerView.setAdapter(mEditLayerAdapter);
            // The drag callback gets the vibrator service to use during drags.
            ItemTouchHelperCallback callback = new ItemTouchHelperCallback(mEditLayerAdapter,
                    (Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mLayerRecyclerView);
        }

        ((AppCompatTextView) findViewById(R.id.tv_edit_tool_bar_guide_ok)).setOnClickListener(v -> {
            if (mVGuideContainer != null) {
                mVGuideContainer.setVisibility(View.GONE);
            }
        });

        // The text edit panel height defaults to 280 dp, converted to pixels.
        final int keyBoardDefaultHeight = 280;
        mTextEditItemHeight = ScreenUtils.dp2px(this, keyBoardDefaultHeight);

        //初始化底部工具栏
        initEditToolBar();

        initStickerListener();

        // 初始化容器
        initContainer();
    }

    /**
     * Does nothing for a null view, a missing root view, or an empty custom id. Otherwise it
     * removes the view and its layer entry, then leaves edit mode.
     */
    protected void deleteView(HasCustomIdBaseView baseView) {
        if (baseView != null && mEditRootView != null) {
            String viewId = baseView.getCustomViewId();
            if (!TextUtils.isEmpty(viewId)) {
                gDebug.d("==> start remove view and layers,viewId:" + viewId);
                mEditRootView.removeView(baseView);
                if (mEditLayerViewModel != null) {
                    mEditLayerViewModel.removeLayerItemData(viewId);
                }
                exitPhotoEditMode();
                exitEditAndClearStatus();
            }
        }
    }

    /**
     * The draft restore is delayed by 300 ms behind the loading progress. The draft file is
     * deleted 2 s later only after recreation or when deletion was requested, and only if a draft
     * id is set.
     */
    private void startRestoreEditFromDraft() {
        if (mIsRestoreFromDraft) {
            //任务加载进度条
            showLoadingProgressView();
            mHandler.postDelayed(this::restoreInfoFromDraft, 300);
            if (mSavedInstanceState != null || mDeleteDraftFile) {
                mHandler.postDelayed(() -> {
                    if (!TextUtils.isEmpty(mRestoreDraftId)) {
                        startDeleteDraftFileById(mRestoreDraftId);
                    }
                }, 2000);
            }
        }
    }

    protected void endDataInitAndHideLoadingProgress() {
        // The name is chosen from mIsFirstEditLoading here, before initFinish resets that flag, so
        // the first load uses "I_EditLoading" and later loads use "I_EditInsideLoading"; the
        // delayed lambda keeps this value.
        String interstitialAlertName = mIsFirstEditLoading ? "I_EditLoading" : "I_EditInsideLoading";
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, interstitialAlertName)) {
            mHandler.postDelayed(() -> {
                // While the ad flow is pending, tapping the full progress view dismisses it.
                mProgressFullContainer.setOnClickListener(v -> mProgressFullContainer.setVisibility(View.GONE));

                // The ad check runs again after the one-second delay because the ad may no longer
                // be ready; if it is not ready, the progress is hidden at once.
                if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, interstitialAlertName)) {
                    Handler delayCheckHandler = new Handler();
                    Runnable delayHideProgressRunnable = this::hideLoadingProcessAndRestoreConfigs;

                    if (MainRemoteConfigHelper.showInterstitialAdsUseCountDown()) {
                        InterstitialAdController.getInstance().setDefaultCountDownProgressCallback(new InterstitialAdController.DefaultCountDownProgressCallback() {
                            @Override
                            public void onActionButtonClick(FragmentActivity activity) {
                                ShowProLicenseUpgradeUtils.openProLicensePage(EditToolBarActivity.this, "interstitial_ads_count_down", true);
                            }

                            @Override
                            public boolean shouldSkipShowingAd(FragmentActivity activity) {
                                // Never skip the countdown ad once it has been requested.
                                return false;
                            }
                        });
                        InterstitialAdController.getInstance().show(this, interstitialAlertName, InterstitialAdController.ProgressMode.COUNTDOWN, new InterstitialAdController.ShowAdCallback() {

                            @Override
                            public void onAdClosed() {
                                hideLoadingProcessAndRestoreConfigs();
                                delayCheckHandler.removeCallbacks(delayHideProgressRunnable);
                            }
                        });
                    } else {
                        AdsInterstitialHelper.showAdsWithoutLoadingProgress(this, interstitialAlertName, b -> {
                            hideLoadingProcessAndRestoreConfigs();
                            delayCheckHandler.removeCallbacks(delayHideProgressRunnable);
                        });
                    }

                    // Two paths hide the progress: this timer after 300 ms, and the ad close
                    // callback. The callback cancels the timer only if it has not fired yet, so
                    // hideLoadingProcessAndRestoreConfigs can run on both paths.
                    delayCheckHandler.postDelayed(delayHideProgressRunnable, 300);
                } else {
                    hideLoadingProcessAndRestoreConfigs();
                }
            }, 1_000L);


        } else {
            hideLoadingProcessAndRestoreConfigs();
        }
    }

    /**
     * Configs are restored only for the EDIT type; the progress is hidden for every type.
     */
    private void hideLoadingProcessAndRestoreConfigs() {
        if (getMainItemType() == MainItemType.EDIT) {
            restoreConfigs();
        }
        hideLoadingProgressView();
    }

    /**
     * 点击图层：直接进入图层的编辑界面
     * 1.模拟点击贴纸，直接进入贴纸布局
     * 2.SimulateClickSelectSticker()，设置贴纸被选中的状态
     * 3.图层被隐藏时重新显示
     */
    private void startShowAdjustModeByLayerResource(LayerItemData layerItemData, BaseView currentView) {
        switch (layerItemData.getLayerResourceType()) {
            case STICKER:
                if (mEditRootView != null && currentView instanceof Sticker) {
                    mEditRootView.onSingleTapBitmapSticker((Sticker) currentView);
                    ((Sticker) currentView).SimulateClickSelectSticker();
                }
                break;
            case FLOAT_PHOTO:
                if (mEditRootView != null && currentView instanceof FloatImageItemView) {
                    // The root view picks a float photo by its index, not by the view, so the
                    // index is read from the item first.
                    int viewIndexInRootView = ((FloatImageItemView) currentView).getIndex();
                    currentView.setUsing(true);
                    currentView.setSelectedState();
                    mEditRootView.onSingleTapFloatPhoto(viewIndexInRootView);
                    ((FloatImageItemView) currentView).SimulateClickSelectSticker();
                }
                break;
            case TEXT:
                if (mEditRootView != null && currentView instanceof Sticker) {
                    mEditRootView.onSingleTapTextSticker((Sticker) currentView);
                    ((Sticker) currentView).SimulateClickSelectSticker();
                }
                break;
            default:
                break;
        }
        // This runs for every resource type, even when no tap was simulated because mEditRootView
        // is null or the view type did not match.
        moveViewToTopLayer(currentView);
        // Either signal hides the layer: a data flag that is off, or a view that is GONE. An
        // INVISIBLE view with a visible flag is left as it is.
        if (!layerItemData.isVisible() || currentView.getVisibility() == View.GONE) {
            currentView.setVisibility(View.VISIBLE);
            // Text stickers also keep a show state in the root view, which has to be switched on
            // with the view.
            if (currentView instanceof TextSticker) {
                if (mEditRootView != null) {
                    mEditRootView.updateTextViewShowState(layerItemData.getItemId(), true);
                }
            }
            // This keeps the layer list's visibility in step with the view that was just shown.
            getEditLayerViewModel().changeLayerVisibleState(layerItemData.getItemId(), true);
        }
    }

    /**
     * Leaves the edit toolbar and hands exiting over to the app module exit listener, if any.
     */
    private void showExitFragment() {
        // If leaving the toolbar fails, the exit listener is never called.
        if (exitEditToolBar()) {
            AppModuleExitListener appModuleExitListener = AppModuleUtils.getAppModuleExitListener();
            if (appModuleExitListener != null) {
                // Only these app types get the operation controller. Other types still call
                // exitEditModule, but without one.
                if (mAppType == AppType.GalmeRix || mAppType == AppType.PicsLeap) {
                    appModuleExitListener.setLibModuleOperationController(new AppModuleOperationListener() {
                        @Override
                        public void onApplyRecommendFunction(RecommendFunctionExitEditType recommendFunctionType) {
                            enterRecommendFunction(recommendFunctionType);
                        }

                        @Override
                        public void onExit() {
                            // The record type is set before the save starts, so the save runs as a
                            // quit.
                            mRecordTypes = RecordTypes.QUIT;
                            startAnalyzeSaveImage(mResultBitmap, false);
                        }
                    });
                }
                appModuleExitListener.exitEditModule(this, getMainItemType());
            }
        }
    }

    /**
     * 添加贴纸监听
     */
    private void initStickerListener() {
        // The listener always returns false, so the touch is never consumed and still reaches the
        // container's own handling.
        mViewContainer.setOnTouchListener((View view, MotionEvent event) -> {
            gDebug.d("==> view container start on touch listener");
            //如果弹出 橡皮擦 的 Toolbar 的时候不需要提前退出
            if (!mEditToolBarItemStack.empty()) {
                EditToolBarItem.ItemView peek = mEditToolBarItemStack.peek().getView();
                if (peek instanceof AdjustModelItem) {
                    AdjustModelItem item = (AdjustModelItem) peek;
                    boolean state = item.isShowEraserContainerView() || item.isShowFilterMenu();
                    gDebug.d("==> touch root container view,state:" + state);
                    // While the eraser or filter menu is open, the touch is passed on without
                    // closing the toolbar, so erasing can continue.
                    if (state) {
                        return false;
                    } else {
                        exitEditAndClearStatus();
                    }
                } else {
                    // The graffiti toolbar ignores container touches entirely.
                    if (peek instanceof GraffitiModelItem) {
                        return false;
                    }
                    if (peek instanceof TextModelItem) {
                        exitEditAndClearStatus();
                    }
                    if (shownTwoStageMenu() && !shownFilterMenu()) {
                        exitEditAndClearStatus();
                    } else {
                        hiddenSingleModeFilterMenu();
                    }
                    return false;
                }
            } else {
                BitmapSticker currentSticker = mEditRootView.getCurrBitmapSticker();
                if (currentSticker != null) {
                    currentSticker.setUsing(false);
                }
            }
            mShowFloatImageToolBar = false;
            // -1 means no item is selected.
            mCurrentSelectedIndex = -1;

            restoreToolBars();
            return false;
        });
        // Keeps the latest top coordinate of the edit root view after every layout pass.
        mEditRootView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> mStickerViewTopLocation = t);
        mEditRootView.setOnStickerClickListener(new OnStickerItemClickListener() {
            @Override
            public void onDelete(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerDelete");
                switch (type) {
                    case TEXT:
                        mCurrentTextSticker = null;
                        if (mTextItem != null) {
                            mTextItem.hideKeyboard();
                            mTextItem.setIsNeedRespondClicks(true);
                            mTextItem.resetRadianSeekBar();
                        }
                        exitEditToolBar();

                        // The text feature is marked inactive only after the last text sticker is
                        // gone.
                        if (!mEditRootView.hasAddTextStickers()) {
                            updateSubFunctionsState(MainItemType.TEXT, false);
                        }
                        EasyTracker.getInstance().sendEvent("CLK_DeleteText", null);
                        break;
                    case BITMAP:
                        EasyTracker.getInstance().sendEvent("CLK_DeleteSticker", null);
                        if (sticker instanceof BitmapSticker) {
                            BitmapSticker stk = (BitmapSticker) sticker;
                            // Stickers without an id are not tracked in the used list.
                            if (stk.getmStickerId() != null) {
                                mStickerViewModel.removeUsedSticker(stk.getmStickerId());
                            }
                            // An open adjust toolbar also leaves photo edit mode and clears state;
                            // any other toolbar is simply closed. With an empty stack nothing is
                            // closed.
                            if (!mEditToolBarItemStack.isEmpty()) {
                                if (mEditToolBarItemStack.peek().getView() instanceof AdjustModelItem) {
                                    exitPhotoEditMode();
                                    exitEditAndClearStatus();
                                } else {
                                    exitEditToolBar();
                                }
                            }
                            // The sticker feature is marked inactive only after the last bitmap
                            // sticker is gone.
                            if (!mEditRootView.hasAddBitmapStickers()) {
                                updateSubFunctionsState(MainItemType.STICKER, false);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onSingleTap(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerSingleTap");
                switch (type) {
                    case TEXT:
                        handlerTextStickerClick(sticker);
                        break;
                    case BITMAP:
                        // A sticker that is not in use clears the current selection instead of
                        // becoming current.
                        mStickerViewModel.setCurrentSticker(sticker.isUsing() ? sticker : null);
                        if (mEditToolBarItemStack.empty()) {
                            enterEditToolBar(EditMode.EDIT_STICKER);
                            String stickerId = ((BitmapSticker) sticker).getmStickerId();
                            EasyTracker.getInstance().sendEvent("ACT_ClickSeleStkr",
                                    Collections.singletonMap("select_costum_stkr", stickerId != null && stickerId.startsWith("CUSTOM_")));
                        } else {
                            EditToolBarItem<?> peek = mEditToolBarItemStack.peek();
                            if (peek == null) {
                                break;
                            }
                            // When the sticker adjust toolbar is already on top, only its lock
                            // toggle is refreshed. The early return skips the second lock refresh
                            // at the end of this case.
                            if (peek.getToolBarType() == EditToolBarType.ADJUST_STICKER) {
                                mHandler.post(() -> {
                                    if (stickerAdjustModelItem.getView() != null) {
                                        stickerAdjustModelItem.getView().setIsLock(sticker.isLock());
                                    }
                                });
                                return;
                            } else {
                                exitEditToolBar();
                                // Posting the re-entry makes it run on a later message, after the
                                // exit has been processed. The lock refresh posted below is queued
                                // after it on the same handler, so it sees the re-entered toolbar.
                                mHandler.post(() -> enterEditToolBar(EditMode.EDIT_STICKER));
                            }
                        }
                        mHandler.post(() -> {
                            if (stickerAdjustModelItem.getView() != null) {
                                stickerAdjustModelItem.getView().setIsLock(sticker.isLock());
                            }
                        });
                        break;
                }
            }

            @Override
            public void onDoubleTap(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerDoubleTap");

                switch (type) {
                    case TEXT:
                        mTextEditHideExtraContainer = true;
                        // With no toolbar open, the tapped sticker becomes the current text
                        // sticker. Otherwise it is selected and its keyboard shown. In both cases
                        // the text toolbar is entered afterwards.
                        if (mEditToolBarItemStack.empty()) {
                            mCurrentTextSticker = (TextSticker) sticker;
                            mClickPosterTextView = false;
                        } else if (mEditToolBarItemStack.peek().getView() != null) {
                            sticker.setSelectedState();//设置当前编辑状态
                            showTextKeyboard(sticker);
                        }
                        enterEditToolBar(EditMode.EDIT_TEXT);
                        if (mTextItem != null) {
                            mTextItem.setTypeIsEdit();
                        }
                        break;
                    case BITMAP:
                        mStickerViewModel.setCurrentSticker(sticker.isUsing() ? sticker : null);
                        if (mEditToolBarItemStack.empty()) {
                            enterEditToolBar(EditMode.EDIT_STICKER);
                        }
                        break;
                }
            }

            @Override
            public void onEdit(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerEdit");
                switch (type) {
                    case TEXT:
                        mTextEditHideExtraContainer = true;
                        enterEditToolBar(EditMode.EDIT_TEXT);
                        // The keyboard is shown on a later message, after the text toolbar has
                        // been entered.
                        mHandler.post(() -> showTextKeyboard(sticker));
                        EasyTracker.getInstance().sendEvent("CLK_EditText", null);
                        break;
                }
            }

            @Override
            public void onTop(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerTop");
                // Stickers are not reordered while the main item is EDIT.
                if (getMainItemType() == MainItemType.EDIT || sticker == null) {
                    return;
                }
                sticker.bringToFront();
            }

            @Override
            public void onOut(Sticker sticker, StickerMode type) {
                // Leaving a sticker means nothing when no toolbar is open.
                if (CollectionUtils.isEmpty(mEditToolBarItemStack)) {
                    return;
                }
                gDebug.d("===> onStickerOut");
                mHasClickTextView = false;
                if (type == StickerMode.BITMAP) {
                    // This checks the whole stack, not just its top. The toolbar closes only when
                    // no bitmap sticker is in use or in eraser mode.
                    boolean isContainCustomView = mEditToolBarItemStack.contains(stickerAdjustModelItem);
                    if (isContainCustomView) {
                        gDebug.d("==> start check sticker state,current sticker:" + sticker);
                        boolean noneStickerActive = true;
                        //先查状态 再决策   如果有贴纸在使用中 直接返回
                        for (BitmapSticker stick : mEditRootView.getBitmapStickers()) {
                            if (stick.isUsing() || stick.getIsEraserMode()) {
                                noneStickerActive = false;
                                break;
                            }
                        }
                        gDebug.d("==> start check sticker state completed,need exit toolbar:" + noneStickerActive);
                        if (noneStickerActive) {
                            exitEditToolBar();
                        }
                    }
                } else {
                    EditToolBarItem<?> peek = mEditToolBarItemStack.peek();
                    // Text stickers close the toolbar only when the TEXT toolbar is on top and no
                    // text sticker is still in use.
                    if (peek == null || peek.getToolBarType() != EditToolBarType.TEXT) {
                        return;
                    }
                    for (TextSticker stk : mEditRootView.getTextStickers()) {
                        if (stk.isUsing()) {
                            return;
                        }
                    }
                    exitEditToolBar();
                }
            }

            @Override
            public void onUsing(Sticker sticker, StickerMode type) {
                gDebug.d("===> onStickerUsing");
                moveViewToTopLayer(sticker);
            }

            @Override
            public void onCopy(Sticker sticker) {
                gDebug.d("===> onStickerCopy");
                setCurrentEditViewBounds();
                EasyTracker.getInstance().sendEvent("CLK_PlusOneSticker", null);
                if (sticker instanceof BitmapSticker) {
                    // The copy becomes the current sticker before it is added to the root view.
                    BitmapSticker copyState = ((BitmapSticker) sticker).clone();
                    mStickerViewModel.setCurrentSticker(copyState);

                    // A null custom sticker list is treated as empty, so nothing is added.
                    // Objects.equals also matches a null sticker id with entities whose guid is
                    // null.
                    Optional.ofNullable(mStickerViewModel.getCustomStickersData().getValue())
                            .orElseGet(ArrayList::new)
                            .stream()
                            .filter(stickerEntity -> Objects.equals(stickerEntity.getGuid(), ((BitmapSticker) sticker).getmStickerId()))
                            .forEach(stickerEntity -> mStickerViewModel.addUsedSticker(stickerEntity));

                    mEditRootView.addBitmapSticker(copyState);
                } else if (sticker instanceof TextSticker) {
                    TextSticker stk = ((TextSticker) sticker).clone();
                    mCurrentTextSticker = stk;
                    // The clone is laid out again in its own arrangement, and its text is reset
                    // before it is added.
                    if (mCurrentTextSticker.getTextArrangeType() == TextArrangeType.HORIZONTAL) {
                        mCurrentTextSticker.setHorizontal().resetText();
                    } else {
                        mCurrentTextSticker.setVertical().resetText();
                    }
                    mEditRootView.addTextSticker(stk);
                }
            }

            @Override
            public void onScale() {
                // Scale is synced only while a text sticker and the text toolbar both exist.
                if (mCurrentTextSticker == null || mTextItem == null) {
                    return;
                }
                mTextItem.setTextStickerScale(mCurrentTextSticker.getTextScaleValue());
            }

            @Override
            public void onUnlock(Sticker sticker) {
                // Lock state is read when the posted task runs and is applied to both the adjust
                // toolbar and the layer list.
                mHandler.post(() -> {
                    if (stickerAdjustModelItem.getView() != null) {
                        stickerAdjustModelItem.getView().setIsLock(sticker.isLock());
                    }
                    getEditLayerViewModel().changeLayerLockState(sticker.getCustomViewId(), sticker.isLock());
                });
            }

            @Override
            public void refreshLayerBitmap(Sticker baseFloatView, Bitmap bitmap) {
                // Without both a view and a bitmap there is nothing to update.
                if (baseFloatView == null || bitmap == null) {
                    return;
                }
                mHandler.post(() -> {
                    //view 已被释放,不再更新
                    if (!baseFloatView.isAttachedToWindow()) {
                        bitmap.recycle();
                        gDebug.e("==> base float view detached, skip update");
                        return;
                    }
                    String itemId = baseFloatView.getCustomViewId();
                    gDebug.d("==> crop bitmap size,w:" + bitmap.getWidth() + ",h:" + bitmap.getHeight() +
                            ",item id:" + itemId);

                    LayerItemData layerItemData;
                    // A view that already has an id updates its existing layer entry. Otherwise a
                    // new entry is created and its generated id is written back to the view, so
                    // later refreshes update that same layer instead of adding another. Both cases
                    // are registered as TEXT layers.
                    if (!TextUtils.isEmpty(itemId)) {
                        layerItemData = new LayerItemData(itemId, LayerResourceType.TEXT, bitmap);
                    } else {
                        layerItemData = new LayerItemData(LayerResourceType.TEXT, bitmap, false, false, true);
                        baseFloatView.setCustomViewId(layerItemData.getItemId());
                    }
                    if (mEditRootView != null) {
                        mEditRootView.addFloatViewToMap(layerItemData.getItemId(), baseFloatView);
                    }
                    getEditLayerViewModel().addOrUpdateTextLayerItemData(layerItemData);
                });
            }
        });
        mEditRootView.setOnFloatImageItemSelectedListener(new OnFloatImageItemSelectedListener() {
            @Override
            public void onFloatImageItemTop(FloatImageItemView v) {
                gDebug.d("===> on float photo top");
                // Float photos are not reordered while the main item is EDIT.
                if (getMainItemType() == MainItemType.EDIT || v == null) {
                    return;
                }
                v.bringToFront();
            }

            @Override
            public void onFloatImageItemUnSelected() {
                // The float toolbar stays while any float image is in use or erasing. Edit state
                // is cleared only if the float adjust toolbar is somewhere in the stack.
                if (CollectionUtils.isEmpty(mEditToolBarItemStack) || mEditToolBarItemStack.peek() == null) {
                    return;
                }
                boolean hasActive = false;
                for (FloatImageItemView item : mEditRootView.getFloatImageViewList()) {
                    if (item.isUsing() || item.getEraserMode()) {
                        hasActive = true;
                        break;
                    }
                }
                if (!hasActive) {
                    hiddenSingleModeFilterMenu();
                    if (mEditToolBarItemStack.contains(mFloatImageAdjustModelItem)) {
                        exitEditAndClearStatus();
                    }
                }
            }

            @Override
            public void onFloatImageItemSelected(int index, boolean isNewPhoto) {
                EditToolBarItem<?> peek = null;
                if (!mEditToolBarItemStack.isEmpty()) {
                    peek = mEditToolBarItemStack.peek();
                }
                //清理界面状态
                int delay = 0;
                // Another toolbar on top is closed first, and the float adjust item is shown 200
                // ms later. With an empty stack, or with the float adjust toolbar already on top,
                // it is shown at once.
                if (peek != null && peek.getToolBarType() != EditToolBarType.ADJUST_FLOAT_PHOTO) {
                    exitPhotoEditMode();
                    exitEditAndClearStatus();
                    delay = 200;
                }
                if (delay > 0) {
                    mHandler.postDelayed(() -> {
                        startShowFloatAdjustItem(index);
                    }, delay);
                } else {
                    startShowFloatAdjustItem(index);
                }
            }

            @Override
            public void onFloatImageItemReplace(Bitmap newImage) {
                if (mEditRootView == null) {
                    return;
                }
                mEditRootView.setFloatImageItemBitmap(newImage);
            }

            @Override
            public void onFloatImageItemDragged(int index) {
                // An index of -1 selects nothing and is ignored.
                if (index == -1) {
                    return;
                }
                if (mEditRootView == null) {
                    return;
                }
                mEditRootView.setFloatPhotoSelectIndex(index);
            }

            @Override
            public void onFloatImageItemDelete() {
                if (!mEditToolBarItemStack.isEmpty()) {
                    EditToolBarItem.ItemView itemView = mEditToolBarItemStack.peek().getView();
                    if (itemView instanceof AdjustModelItem) {
                        exitPhotoEditMode();
                        exitEditAndClearStatus();
                        //满足这几个条件要弹出 未保存存在收费项提示
                        //未订阅 也没 开启所有 资源 解锁
                        if (AbTestUtils.resourcePriorityDownload() || ProLicenseController.getInstance(getContext()).isPro()) {
                            hiddenSingleModeFilterMenu();
                            EventBus.getDefault().post(new SaveProFlagShowEvent());
                        } else {
                            List<ResourceInfo> unlockList = findResourceContainsVipList(false);
                            if (!unlockList.isEmpty()) {
                                Iterator<ResourceInfo> menuInfos = unlockList.iterator();
                                while (menuInfos.hasNext()) {
                                    ResourceInfo next = menuInfos.next();
                                    if (ResourceUnlockController.getInstance().containMoreThanDays(getContext(), next.getResourceType(), next.getGuid())) {
                                        menuInfos.remove();
                                    }
                                }
                                if (!unlockList.isEmpty()) {
                                    hiddenSingleModeFilterMenu();
                                } else {
                                    hiddenSingleModeFilterMenu();
                                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                                }
                            } else {
                                hiddenSingleModeFilterMenu();
                                EventBus.getDefault().post(new SaveProFlagShowEvent());
                            }
                        }
                    } else {
                        // For any other toolbar, the prompt event is posted unconditionally.
                        hiddenSingleModeFilterMenu();
                        exitEditAndClearStatus();
                        EventBus.getDefault().post(new SaveProFlagShowEvent());
                    }
                }
                // These resets run even when no toolbar was open.
                updateSubFunctionsState(MainItemType.FLOAT_PHOTO, false);
                mShowFloatImageToolBar = false;
                mFloatImageSelIndex = -1;
            }

            @Override
            public void onFloatImageItemAdded(int index) {
                // The extra toolbar area is hidden before the new float photo is handled.
                mEditToolBarExtra.setVisibility(View.GONE);

                // 选择图片后做什么处理
                onPhotoSelectedForFloatPhoto(index);
            }

            @Override
            public void onFloatImageItemUnLock() {
                if (mEditRootView != null && !mEditToolBarItemStack.isEmpty()) {
                    EditToolBarItem.ItemView itemView = mEditToolBarItemStack.peek().getView();
                    //选中素材,会有item 上锁状态,刷新下
                    if (itemView instanceof AdjustModelItem) {
                        ((AdjustModelItem) itemView).setIsLock(false);
                        mHandler.post(() -> {
                            ((AdjustModelItem) itemView).setIsLock(false);
                        });
                        FloatImageItemView itemView2 = mEditRootView.getCurrentFloatImageItemView();
                        if (itemView2 != null) {
                            // The layer list gets the same unlocked state for the current float
                            // image, if there is one.
                            getEditLayerViewModel().changeLayerLockState(itemView2.getCustomViewId(), false);
                        }
                    }
                }
            }
        });
    }

    private void startShowFloatAdjustItem(int index) {
        mEditToolBarExtra.setVisibility(View.GONE);
        if (mEditRootView != null) {
            FloatImageItemView floatImageItemView = mEditRootView.getCurrentFloatImageItemView();
            if (floatImageItemView != null) {
                floatImageItemView.setUsing(true);
                floatImageItemView.setSelectedState();
                moveViewToTopLayer(floatImageItemView);
            }

            onPhotoSelectedForFloatPhoto(index);

            // Selection and top-layer placement are already done here. Only the opacity and lock
            // sync are skipped when there is no float adjust item.
            if (isNull(mFloatImageAdjustModelItem)) {
                return;
            }

            float currentOpacity = mEditRootView.getFloatImageItemOpacity();

            AdjustModelItem adjustModelItem = mFloatImageAdjustModelItem.getView();
            if (nonNull(adjustModelItem)) {
                if (nonNull(mEditRootView.getCurrentFloatImageItemView())) {
                    // The lock state is posted to mHandler, so it is applied after this method
                    // returns. The current float view is looked up again at that point, because it
                    // may have changed by then.
                    mHandler.post(() -> {
                        AdjustModelItem stickerAdjustModelLayer = stickerAdjustModelItem.getView();
                        if (nonNull(stickerAdjustModelLayer)) {
                            stickerAdjustModelLayer.setIsLock(
                                    mEditRootView.getCurrentFloatImageItemView().isLock());
                        }
                    });
                }
                adjustModelItem.setOpacityStrength(currentOpacity);
            }
        }
    }

    /**
     * There are three cases. With no secondary toolbar open, text editing opens directly. If a
     * different secondary toolbar is open, it is closed and text editing reopens after a delay. If
     * the text toolbar is already open, clicking the current sticker opens the keyboard and
     * clicking another sticker swaps the content.
     */
    private void handlerTextStickerClick(Sticker sticker) {
        EditToolBarItem lastToolBarItem;
        if (mEditToolBarItemStack.empty()) { // 当前处于非buff编辑状态下
            mTextEditHideExtraContainer = false;
            mHasClickTextView = true;
            mCurrentTextSticker = (TextSticker) sticker;
            sticker.setUsing(true);
            enterEditToolBar(EditMode.EDIT_TEXT);
        } else {
            lastToolBarItem = mEditToolBarItemStack.peek();
            if (isNull(lastToolBarItem)) {
                return;
            }

            EditToolBarType currentBuffItemType = lastToolBarItem.getToolBarType();
            gDebug.d("==> click text sticker, toolbar type:" + currentBuffItemType);
            if (currentBuffItemType != EditToolBarType.TEXT) {
                sticker.setUsing(false);
                exitEditToolBar();
                // The 200 ms delay gives exitEditToolBar time to finish before EDIT_TEXT is
                // entered again. The sticker stays unmarked as in use until then. This branch
                // returns early, so the style copy below is not reached here.
                mHandler.postDelayed(() -> {
                    mTextEditHideExtraContainer = false;
                    mHasClickTextView = true;
                    sticker.setUsing(true);
                    mCurrentTextSticker = (TextSticker) sticker;
                    enterEditToolBar(EditMode.EDIT_TEXT);
                }, 200L);

                return;
            }

            EditToolBarItem.ItemView itemView = lastToolBarItem.getView();
            if (Objects.equals(mCurrentTextSticker, sticker)) {
                if (nonNull(itemView)) {
                    mTextItem.showContentDirectlyForTextSticker((TextSticker) sticker);
                    showTextKeyboard(sticker);
                }
            } else {
                mHasClickTextView = true;
                mTextItem.showContentDirectlyForTextSticker((TextSticker) sticker);
            }
            mCurrentTextSticker = (TextSticker) sticker;
        }
        // The sticker's direction, alignment, scale and capitalize settings are copied into the
        // text panel so its controls match the sticker just picked.
        if (nonNull(mCurrentTextSticker) && nonNull(mTextItem)) {
            mTextItem.setTextDirectionType(mCurrentTextSticker.getTextArrangeType());
            mTextItem.setTextAlignType(mCurrentTextSticker.getTextAlign());
            mTextItem.setTextStickerScale(mCurrentTextSticker.getTextScaleValue());
            mTextItem.setTextCapitalizeType(mCurrentTextSticker.getTextCapitalizeType());
        }
    }

    private void showTextKeyboard(Sticker sticker) {
        // mIsClickTextEdit is set below and never cleared here, so repeated clicks do not enter
        // text editing again until other code resets it.
        if (mIsClickTextEdit) {
            return;
        }
        mTextItem.setIsNeedRespondClicks(false);
        TextSticker textSticker = mCurrentTextSticker = (TextSticker) sticker;
        mIsClickTextEdit = true;
        mClickPosterTextView = false;

        EditMode editMode = EditMode.EDIT_TEXT;
        enterEditToolBar(editMode);
        mTextItem.setEditTextColor(textSticker.getTextColor());
    }

    /**
     * Splicing gets no watermark. EDIT places a new one at the bottom-end of mEditContainer. Other
     * types reuse any Watermark already inside mEditRootView, so repeated calls do not stack a
     * second one.
     */
    private void addWatermark() {
        if (getMainItemType() == MainItemType.SPLICING) {
            return;
        }
        if (getMainItemType() == MainItemType.EDIT) {
            mWatermark = new Watermark(getContext());
            mWatermark.setListener(() -> showProLicensePage(this, "save_page_remove_watermark"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            mEditContainer.addView(mWatermark, layoutParams);
        } else {
            for (int i = 0; i < mEditRootView.getChildCount(); i++) {
                View childView = mEditRootView.getChildAt(i);
                if (childView instanceof Watermark) {
                    mWatermark = (Watermark) childView;
                    return;
                }
            }
            mWatermark = new Watermark(getContext());
            mWatermark.setListener(() -> showProLicensePage(this, "save_page_remove_watermark"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mEditRootView.addView(mWatermark, layoutParams);
        }
    }

    @Override
    protected EditMode getCurrentEditMode() {
        // Returns null while no secondary toolbar is open. Otherwise it returns the edit mode of
        // the top item.
        if (mEditToolBarItemStack.empty()) { // 当前不是二级栏状态
            return null;
        } else { // 当前处于二级栏状态
            EditToolBarItem editToolBarItem = mEditToolBarItemStack.peek();
            EditToolBarType toolBarType = editToolBarItem.getToolBarType();
            return toolBarType.getEditMode();
        }
    }

    private void initEditToolBar() {
        mEditToolBarHeight = getResources().getDimension(R.dimen.tool_bar_main_height);
        mEditToolBarRecyclerView.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Fixed size and stable ids let the horizontal list keep its item views when data changes.
        mEditToolBarRecyclerView.setHasFixedSize(true);
        mEditToolBarAdapter = new EditToolBarAdapter();
        mEditToolBarAdapter.setHasStableIds(true);
        mEditToolBarAdapter.setOnToolBarItemClickListener(this::startShowFeatureByEditToolBarType);
        mEditToolBarRecyclerView.setAdapter(mEditToolBarAdapter);
    }

    /**
     * The enter-edit permission is taken from the item's view before the click action runs. The
     * "show tip" flag is cleared on first use and the whole list is refreshed. Switching to any
     * non-text tool releases the current text sticker. SaveProFlagShowEvent is posted on every
     * click.
     */
    private void startShowFeatureByEditToolBarType(EditToolBarItem<?> editToolBarItem) {
        setIfCanEnterEdit(editToolBarItem.getView().getIfCanEnterEdit());
        clickEditToolBarAction(editToolBarItem);
        onEditToolBarClicked(editToolBarItem);
        if (editToolBarItem.getToolBarType().isShowTip()) {
            editToolBarItem.getToolBarType().setShowTip(false);
            mEditToolBarAdapter.notifyDataSetChanged();
        }
        if (editToolBarItem.getToolBarType() != EditToolBarType.TEXT) {
            if (nonNull(mCurrentTextSticker)) {
                mCurrentTextSticker.setUsing(false);
            }
        }
        EventBus.getDefault().post(new SaveProFlagShowEvent());
    }

    @Override
    protected void onFilterChangeStart() {
        mProgressContentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFilterChangeEnd() {
        mProgressContentContainer.setVisibility(View.GONE);
    }

    @Override
    protected FrameLayout getBottomAdFrameLayoutContainer() {
        // Fetching the container also makes the padding above it visible.
        mBottomAdPadding.setVisibility(View.VISIBLE);
        return mBottomAdContainer;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_left_back) {
            // With mFileSaveOpAgain set, back first closes an open secondary toolbar. Otherwise it
            // either leaves edit mode, when resourcePriorityDownload is on, or resets the
            // selection to -1 and shows the exit fragment. The exit tracking event is then sent
            // per item type. Without the flag, back closes any toolbar and finishes.
            if (mFileSaveOpAgain) { // 点击返回退出
                if (!mEditToolBarItemStack.empty()) {
                    exitPhotoEditMode();
                    exitEditAndClearStatus();
                } else {
                    if (AbTestUtils.resourcePriorityDownload()) {
                        hiddenSingleModeFilterMenu();
                        exitEditMode(true);
                    } else if (!mEditToolBarItemStack.isEmpty()) {
                        if (shownTwoStageMenu() && !shownFilterMenu()) {
                            exitEditAndClearStatus();
                            return;
                        }
                        return;
                    }
                    mCurrentSelectedIndex = -1;
                    showExitFragment();

                }
                switch (getMainItemType()) {
                    case EDIT:
                        EasyTracker.getInstance().sendEvent("CLK_ExitEdit", null);
                        break;
                    case LAYOUT:
                        EasyTracker.getInstance().sendEvent("CLK_ExitLayout", null);
                        break;
                    case POSTER:
                        EasyTracker.getInstance().sendEvent("CLK_ExitPoster", null);
                        break;
                    default:
                        break;
                }
            } else {
                if (!mEditToolBarItemStack.empty()) {
                    exitPhotoEditMode();
                    exitEditAndClearStatus();
                }
                finish();
            }
        } else if (vid == R.id.view_save_container) {
            // Saving a poster is blocked while any default placeholder is still unreplaced. The
            // count is reported in the tracking event.
            if (getMainItemType() == MainItemType.POSTER && mPosterView.getUnReplaceDefaultCount() != 0) {
                EasyTracker.getInstance().sendEvent("CLK_SavePosterNotReady", new EasyTracker.EventParamBuilder()
                        .add("unreplace_count", mPosterView.getUnReplaceDefaultCount()).build());
                ToastUtils.showToast(getContext(), getResources().getString(R.string.text_show_poster_save_info));
                return;
            }
            // Every secondary toolbar is closed so no half-applied edit stays open when saving
            // starts.
            while (!mEditToolBarItemStack.empty()) {
                exitEditToolBar();
            }
            if (mEditType == EditType.EDIT) {
                showAllSticker();

                showFloatPhotos();
            }

            MainItemType mainItemType = getMainItemType();
            // The deferred check waits 300 ms for EDIT and 360 ms for other types before deciding
            // how to save.
            int waitTimeToCheckWaterMark;
            if (mainItemType == MainItemType.EDIT) {
                waitTimeToCheckWaterMark = 300;
            } else {
                waitTimeToCheckWaterMark = 360;
            }
            // Order of precedence: the pro prompt first, then the rewarded video for the
            // watermark, then a plain save. The continue-IAP remote flag picks the promotion
            // activity instead of the pro page. Poster bitmaps are cleared only after a poster
            // save starts.
            mHandler.postDelayed(() -> {
                if (isShownProLicense()) {
                    // 免费用户在高级资源列表内，可显示高级版提示弹窗
                    mHasShownProLicense = true;
                    if (!MainRemoteConfigHelper.isOpenContinueIapPageEnabled()) {
                        showProLicensePage(getContext(), "free_save");
                        return;
                    }
                    ProPromotionActivity.startIfNeeded(getContext(), "free_save_continue");
                } else if (needDisplayRewardDialog()) { // 显示试用水印弹窗
                    mRewardedResourceType = RewardedResourceType.CONTAINS_VIP_RESOURCE;
                    String fromThingId = "contains_vip_resource";
                    showWatchRewardedForWatermarkVideo(fromThingId,
                            "NA",
                            new ArrayList<>(mResourceContainsVipList));
                } else {
                    startSavePhoto();
                    if (mainItemType == MainItemType.POSTER && nonNull(mPosterBitmapsForThisSelected)) {
                        mPosterBitmapsForThisSelected.clear();
                    }
                }


            }, waitTimeToCheckWaterMark);
        } else if (vid == R.id.reward_vip_tip) {
            EasyTracker.getInstance().sendEvent("click_edit_crown", null);
            mRewardedResourceType = RewardedResourceType.REWARD_VIP_TIP;
            onViewRewardVideoButtonClicked("edit_page_reward_tip", null);
        } else if (vid == R.id.lottie_animation_view) {
            EasyTracker.getInstance().sendEvent("CLK_EnterEditPromotion", null);
            showProLicensePage(getContext(), "edit_top_pro");
        } else if (vid == R.id.view_func_extra) {
            showProLicensePage(getContext(), "edit_bar");
        }
    }

    /**
     * Runs the same decision as the save button, with differences. It always restores stickers and
     * float photos, sets the watermark state, waits a fixed 600 ms, and clears poster bitmaps for
     * any item type.
     */
    private void doStartSaveEditPhoto() {
        while (!mEditToolBarItemStack.empty()) {
            exitEditToolBar();
        }
        showAllSticker();

        showFloatPhotos();
        setWaterMarkVisibleState();

        mHandler.postDelayed(() -> {
            if (isShownProLicense()) {
                // 免费用户在高级资源列表内，可显示高级版提示弹窗
                mHasShownProLicense = true;
                if (!MainRemoteConfigHelper.isOpenContinueIapPageEnabled()) {
                    showProLicensePage(getContext(), "free_save");
                    return;
                }
                ProPromotionActivity.startIfNeeded(getContext(), "free_save_continue");
            } else if (needDisplayRewardDialog()) { // 显示试用水印弹窗
                mRewardedResourceType = RewardedResourceType.CONTAINS_VIP_RESOURCE;
                String fromThingId = "contains_vip_resource";
                showWatchRewardedForWatermarkVideo(fromThingId,
                        "NA",
                        new ArrayList<>(mResourceContainsVipList));
            } else {
                startSavePhoto();
                if (nonNull(mPosterBitmapsForThisSelected)) {
                    mPosterBitmapsForThisSelected.clear();
                }
            }
        }, 600L);
    }

    /**
     * Pro users are never prompted. For CollagePro, any VIP resource in use triggers the prompt.
     * Other app types also need the remote-config flag enabled.
     */
    protected boolean isShownProLicense() {
        if (mAppType == AppType.CollagePro) {
            if (ProLicenseController.getInstance(getContext()).isPro()) {
                return false;
            }
            return !findResourceContainsVipList(false).isEmpty();
        } else {
            final boolean pro = ProLicenseController.getInstance(getContext()).isPro();
            if (!pro && MainRemoteConfigHelper.isOpenFreeResourceShowProLicenseEnabled()) {
                List<ResourceInfo> vipList = findResourceContainsVipList(false);
                return !vipList.isEmpty();
            }
            return false;
        }
    }

    @Override
    public void addPhoto(Photo willNewPhoto) {
        mPhotos.add(willNewPhoto);
        com.welvelix.photoeditor.photopicker.result.Result.addPhoto(willNewPhoto);
        // Only the first 16 photos are decoded, even if mPhotos holds more. For example, 18 photos
        // give fileCount 16.
        fileCount = Math.min(mPhotos != null ? mPhotos.size() : 0, 16);
        EventBus.getDefault().post(new PhotoSelectedChangeEvent());
        // With no executor, the selection event is still posted but nothing is decoded.
        if (mEditExecutor != null) {
            mEditExecutor.execute(() -> {
                // Both lists are rebuilt from scratch on the executor. The original and current
                // entries for one index share the same Bitmap object. A photo that fails to decode
                // is skipped, so list positions can fall behind the index i stored in each entry.
                mDataOriginalList.clear();
                mDataCurrentList.clear();
                Bitmap originalBitmap = null;
                for (int i = 0 ; i < fileCount ;i++) {
                    originalBitmap = BitmapUtils.getScaleBitmap(getContext(), mPhotos.get(i).uri);
                    if (originalBitmap != null) {
                        mDataOriginalList.add(new BitmapWithFilterData(i, originalBitmap));
                        mDataCurrentList.add(new BitmapWithFilterData(i, originalBitmap));
                    }
                }

                runOnUiThread(() -> {
                    if (fileCount > 0) {
                        onPhotoAdd();

                        if (!CollectionUtils.isEmpty(mDataCurrentList)) {
                            // The default filter of the first decoded photo is broadcast so the
                            // filter and adjust panels start from it.
                            FilterItemInfo defaultFilter = mDataCurrentList.get(0).getFilterData().getDefaultFilterItemInfo();
                            EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(false,
                                    defaultFilter));
                        }
                    }
                });
            });
        }
    }

    @Override
    protected void addPhotoList(List<Photo> photoList) {
        for (int i = 0, size = photoList.size(); i < size; i++) {
            // Adding stops once mPhotos.size() exceeds 16. fileCount below still limits decoding
            // to 16.
            if (mPhotos.size() > 16) {
                break;
            }
            mPhotos.add(photoList.get(i));
            com.welvelix.photoeditor.photopicker.result.Result.addPhoto(photoList.get(i));
        }
        fileCount = Math.min(mPhotos != null ? mPhotos.size() : 0, 16);
        EventBus.getDefault().post(new PhotoSelectedChangeEvent());

        if (mEditExecutor != null) {

            mEditExecutor.execute(() -> {
                mDataOriginalList.clear();
                mDataCurrentList.clear();
                Bitmap originalBitmap = null;
                for (int i = 0 ; i < fileCount ;i++) {
                    originalBitmap = BitmapUtils.getScaleBitmap(getContext(), mPhotos.get(i).uri);
                    if (originalBitmap != null) {
                        mDataOriginalList.add(new BitmapWithFilterData(i, originalBitmap));
                        mDataCurrentList.add(new BitmapWithFilterData(i, originalBitmap));
                    }
                }

                runOnUiThread(() -> {
                    if (fileCount > 0) {
                        onPhotoAdd();

                        if (!mDataCurrentList.isEmpty()) {
                            FilterItemInfo defaultFilter = mDataCurrentList.get(0).getFilterData().getDefaultFilterItemInfo();
                            EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(false,
                                    defaultFilter));
                        }
                    }
                });
            });

        }
    }

    @Override
    protected void addFloatPhoto(Photo photo) {
       onFloatPhotoAdd(photo);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTitleContentVisibility(InputShowAndHideEvent event) {
        if (event.isInputShow()){
            // The title bar cover is shown only while the soft input is up.
            mTitleBarCover.setVisibility(View.VISIBLE);
        } else {
            mTitleBarCover.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanAllFilter(CancelFilterEvent event) {
        // The cancelled filter's info is written to every current entry. The original list is left
        // untouched.
        if (nonNull(mDataCurrentList) && !mDataCurrentList.isEmpty()) {
            for (int i = 0; i < mDataCurrentList.size(); i++) {
                mDataCurrentList.get(i).getFilterData().setFilterItemInfo(event.getFilterItemInfo());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent event) {
        gDebug.d("==> onSubscribeSuccess");
        // After a subscription succeeds, pro status is refreshed and the first-save flag is
        // cleared.
        updateProStatusSuccessfully(event.getSource());
        ConfigHost.setPhotoSaveSuccessFirstTime(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTextSticker(AddTextStickerEvent event) {
        // Bounds are set even for a null event. Only the sticker add is skipped.
        setCurrentEditViewBounds();
        if (null != event) {
            mEditRootView.addTextSticker(getContext(), event.getText());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setProFlagVisibility(SaveProFlagShowEvent event) {
        List<ResourceInfo> earlyVipResourceInfos = findResourceContainsVipList(false);
        // Reward resources only count toward the pro flag when priority download is on.
        if (!AbTestUtils.resourcePriorityDownload()) {
            removeRewardResources(earlyVipResourceInfos);
        }
        boolean hasApplyVipResource = earlyVipResourceInfos != null && !earlyVipResourceInfos.isEmpty();
        gDebug.d("==> has apply pro resource? " + hasApplyVipResource);
        if (hasApplyVipResource) {

            //判断是否开启会员资源使用权益
            if (!MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                mProFlag.setVisibility(View.GONE);
                mEditToolBarExtra.setVisibility(View.GONE);
                return;
            } else {
                mProFlag.setVisibility(View.VISIBLE);
            }
            EasyTracker.getInstance().sendEvent("show_edit_banner", null);

            //如果当前没有选择任何被选中的子菜单，则是在主界面

            if (mEditToolBarItemStack.isEmpty()) {

                //还未订阅Pro且配置开启时，展示解锁banner

                if(!ProLicenseController.getInstance(getContext()).isPro() && MainRemoteConfigHelper.isShowEditPageExtraUnlockBannerEnabled()) {
                    mEditToolBarExtra.setVisibility(View.VISIBLE);
                } else {
                    mEditToolBarExtra.setVisibility(View.GONE);
                }
            } else {
                View itemExtraView = null;

                //这里判断子编辑还是滤镜Item显示在最上面
                EditToolBarItem<?> currentAdjustModelItem = mEditToolBarItemStack.peek();
                // For an adjust item, the banner belongs to its filter item, not to the adjust
                // view.
                if (currentAdjustModelItem.getView() instanceof AdjustModelItem) {
                    itemExtraView = ((AdjustModelItem) currentAdjustModelItem.getView()).getFilterModelItem().getExtraLayoutView();
                } else {
                    itemExtraView = currentAdjustModelItem.getView().getExtraLayoutView();
                }
                if (itemExtraView != null) {
                    if(!ProLicenseController.getInstance(getContext()).isPro() && MainRemoteConfigHelper.isShowEditPageExtraUnlockBannerEnabled()) {
                        if(currentAdjustModelItem.getView() instanceof TextModelItem) {
                            // A text item can suppress its banner through
                            // mTextEditHideExtraContainer even when the banner would otherwise
                            // show.
                            itemExtraView.setVisibility(mTextEditHideExtraContainer ? View.GONE : View.VISIBLE);
                        }else{
                            itemExtraView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        itemExtraView.setVisibility(View.GONE);
                    }
                    // Listeners are attached only to a visible banner. They are re-attached every
                    // time the event fires.
                    if (itemExtraView.getVisibility() == View.VISIBLE) {
                        itemExtraView.setOnClickListener(view -> {
                            Context context = getContext();
                            showProLicensePage(context, "edit_bar");
                        });
                        LinearLayout btnContainer = itemExtraView.findViewById(R.id.view_vip_banner_btn_container);
                        btnContainer.setOnClickListener(view -> {
                            // Posters open the general pro page. Other types open the
                            // single-license page for mCurrentProLicenseType.
                            if (getMainItemType() == MainItemType.POSTER) {
                                showProLicensePage(getContext(), "edit_bar");
                            } else {
                                Context context = getContext();
                                ShowProLicenseUpgradeUtils.openSingleProLicensePage(context, mCurrentProLicenseType,
                                        "edit_bar");
                            }
                        });
                    }
                }
            }
        } else {
            mProFlag.setVisibility(View.GONE);
            mEditToolBarExtra.setVisibility(View.GONE);
            if (!mEditToolBarItemStack.isEmpty()) {
                EditToolBarItem<?> currentAdjustModelItem = mEditToolBarItemStack.peek();
                // For an adjust item, both the filter banner and the item's own banner are hidden.
                if (currentAdjustModelItem.getView() instanceof AdjustModelItem) {
                    View itemExtraView = ((AdjustModelItem) currentAdjustModelItem.getView()).getFilterModelItem().getExtraLayoutView();
                    if (itemExtraView != null) {
                        itemExtraView.setVisibility(View.GONE);
                    }
                }
                View itemExtraView = currentAdjustModelItem.getView().getExtraLayoutView();
                if (itemExtraView != null) {
                    itemExtraView.setVisibility(View.GONE);
                }
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFloatAdjustEraserViewState(UpdateEraserViewStateEvent event) {
        // Either a missing float item or a null event makes this a no-op.
        if (mFloatImageAdjustModelItem != null && event != null) {
            mFloatImageAdjustModelItem.getView().updateUnEraserViewState(event.isUndoEraserViewState());
        }
    }

    /**
     * 修改mEditRootView的宽高。
     *
     * @param mCurrentRatioInfo 编辑区域宽高比
     * @return 调整后编辑区域的宽高
     */
    protected int[] adjustRootViewSize(RatioInfo mCurrentRatioInfo) {
        // The parameter shadows the field. Only non-EDIT types store the new ratio; EDIT keeps its
        // previous mCurrentRatioInfo and ratio data.
        if (getMainItemType() != MainItemType.EDIT) {
            this.mCurrentRatioInfo = mCurrentRatioInfo;
            if (mCurrentRatioData != null) {
                mCurrentRatioData.setRatioInfo(mCurrentRatioInfo);
            }
        }

        int[] size = new int[2];
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int ratioWidth = mCurrentRatioInfo.getRatioWidth();
        int ratioHeight = mCurrentRatioInfo.getRatioHeight();
        screenWidth -= mWidthLess;
        screenHeight -= mHeightLess;

        // Fit the ratio inside the usable area without distortion. Example: 1080x1920 usable with
        // a 4:3 ratio gives min(270, 640) = 270, so the view becomes 1080x810.
        float scale = Math.min(screenWidth / (1.0f * ratioWidth), screenHeight / (1.0f * ratioHeight));

        // The int cast truncates, so the result can be a pixel short of the usable width or
        // height.
        int rootViewWidth = (int) (ratioWidth * 1.0f * scale);
        int rootViewHeight = (int) (ratioHeight * 1.0f * scale);

        ViewGroup.LayoutParams layoutParams = mEditRootView.getLayoutParams();
        layoutParams.width = rootViewWidth;
        size[0] = rootViewWidth;
        layoutParams.height = rootViewHeight;
        size[1] = rootViewHeight;
        mEditRootView.setLayoutParams(layoutParams);

        return size;
    }


    @Override
    protected void startSavePhoto() {
        // Saves are debounced: a call within 2000 ms of the last accepted save is dropped. The
        // timestamp is only updated after this check, so repeated taps do not extend the window.
        // The field starts at 0, so the first save always passes.
        if (System.currentTimeMillis() - mSaveClickTimeMillis <= 2000) {
            return;
        }
        gDebug.d("==> start save photo");

        mSaveClickTimeMillis = System.currentTimeMillis();
        mProgressFragmentShowTime = System.currentTimeMillis();
        // Splicing has its own save path. Every other type clears both result bitmaps first, so a
        // bitmap from an earlier save cannot leak into this one.
        if (getMainItemType() == MainItemType.SPLICING) {
            specialStartSavePhoto();
        } else {
            gDebug.d("==> doStartSaveResultBitmap");
            mResultBitmap = null;
            mWatermarkResultBitmap = null;
            doStartSaveResultBitmap();
        }
    }

    /**
     * 先看需不需要水印
     * 创建ResultBitmap
     * <p>
     * 再进行保存文件的操作
     */
    // start to save result bitmap
    private void doStartSaveResultBitmap() {
        // Runs before any capture, so the bitmap is taken with view state cleared and sub menus
        // closed.
        clearViewState();
        closeSubMenuAndRestoreEditToolBars();

        // 判断是否有图片还是使用的的默认的图片，
        if (getMainItemType() == MainItemType.POSTER && mPosterView.getUnReplaceDefaultCount() != 0) {
            gDebug.d("==> start looper poster list and check fill state");
            List<PosterItemView> posterItemViewList = mPosterView.getPosterItemViewList();
            if (!CollectionUtils.isEmpty(posterItemViewList)) {
                for (PosterItemView itemView : posterItemViewList) {
                    // 隐藏仍显示占位图的项
                    if (itemView != null && itemView.showPlaceHolderImage()) {
                        itemView.setVisibility(View.GONE);
                    }
                }
            }
        }




        //进行图片生成保存
        if (mAppType == AppType.CollagePro) {
            // Pro users, or screens with mSupportWaterMark off, save the clean bitmap. The save
            // task is the same one the watermark path uses, so its completion callback also runs
            // here.
            if (ProLicenseController.getInstance(getContext()).isPro() || !mSupportWaterMark) {
                // 不需要水印
                createResultBitmapAndSaveWithoutWaterMark();
                showProgressView(mResultBitmap);
                CustomAsyncTask.executeParallel(
                        getBitmapSaveAsyncTaskWithWaterMark(mResultBitmap));
            } else {
                // 生成带水印的图片
                if (mWatermark != null) {
                    // Hide the remove control before capture so only the watermark itself ends up
                    // in the image.
                    mWatermark.hideRemove();
                }
                createResultBitmapAndSaveWithWaterMark();
                // 保存进度条(带水印)
                showProgressView(mWatermarkResultBitmap);
                // async bitmap save
                CustomAsyncTask.executeParallel(
                        getBitmapSaveAsyncTaskWithWaterMark(mWatermarkResultBitmap));
            }
        } else {
            // 不需要水印
            createResultBitmapAndSaveWithoutWaterMark();
            // 保存进度条(无水印)
            showProgressView(mResultBitmap);
            // Outside CollagePro no file save task is started here; the result is shown directly.
            showSaveResult();
        }

        // 保存操作计入历史记录的打点
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            mRecordTypes = RecordTypes.SAVE;
            startAnalyzeSaveImage(mResultBitmap);
            if (getMainItemType() == MainItemType.EDIT) {
                EasyTracker.getInstance().sendEvent("CLK_SaveEdit", null);
            } else if (getMainItemType() == MainItemType.LAYOUT) {
                EasyTracker.getInstance().sendEvent("CLK_SaveLayout", null);
            } else if (getMainItemType() == MainItemType.POSTER) {
                EasyTracker.getInstance().sendEvent("CLK_SavePoster", null);
            }
        });
    }

    protected void showProgressView(Bitmap bitmap) {
        // With no bitmap given, fall back to the first current data bitmap. This can still be
        // null.
        if (bitmap == null) {
            bitmap = getResultBitmap();
        }
        mPhotoSaveProgressFragment = PhotoSaveResultFragment.newInstance();
        mPhotoSaveProgressFragment.setSavePhotoBitmap(bitmap);
        mPhotoSaveProgressFragment.setTaskResultFragmentCallback(mTaskResultFragmentCallback);
        mPhotoSaveProgressFragment.setHasWatermark(hasWatermark());
        FragmentHelper.addFragment(this, R.id.fcv_edit_tool_bar_container, mPhotoSaveProgressFragment, "PhotoSaveResultFragment");
    }

    private BitmapSaveAsyncTask getBitmapSaveAsyncTaskWithWaterMark(Bitmap bitmap) {
        // Files are written into the source temp directory.
        String directory = PathHelper.getSourceTempDir().getAbsolutePath();
        BitmapSaveAsyncTask bitmapSaveAsyncTask = new BitmapSaveAsyncTask(bitmap, directory);
        bitmapSaveAsyncTask.setOnBitmapSaveListener(new BitmapSaveAsyncTask.OnBitmapSaveListener() {
            @Override
            public void onStart() {
                gDebug.d("==> do start save bitmap with watermark");
            }

            @Override
            public void onComplete(String fileSavePath) {
                gDebug.d("==> save bitmap with watermark completed");
                // A finished save clears the flag that asks for the save to be redone.
                mFileSavePath = fileSavePath;
                mFileSaveOpAgain = false;
                // The watermark is hidden only after the watermarked file is written.
                if (mWatermark != null) {
                    mWatermark.setVisibility(View.GONE);
                }
                // 延迟创建无水印的result bitmap
                long delay = 600L;
                // The watermarked file is already written at this point. After 600 ms the clean
                // bitmap is rebuilt into mResultBitmap, and only then is the progress fragment
                // told the file is saved.
                mHandler.postDelayed(() -> {
                    createResultBitmapAndSaveWithoutWaterMark();
                    if (mPhotoSaveProgressFragment != null) {
                        mPhotoSaveProgressFragment.setFileSaveState(true);
                    }
                }, delay);
            }
        });
        return bitmapSaveAsyncTask;
    }


    // 获取mResultBitmap不带水印 resultBitmap
    private void createResultBitmapAndSaveWithoutWaterMark() {

        Bitmap resultBitmap = null;
        MainItemType at = getMainItemType();
        boolean isApply = false;
        if (at == MainItemType.EDIT) {

            if (mEditType == EditType.EDIT) {

                isApply = mEditRootView.hasApplyFloatResource();
                // With a float resource applied, the capture comes from the root view and goes
                // through createResultBitmap. Otherwise the container alone is captured.
                if (isApply) {
                    gDebug.d("==> get bitmap from edit root view");
                    resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
                } else {
                    gDebug.d("==> get bitmap from edit container view");
                    resultBitmap = mEditContainer.getBitmapFromView(mDefaultImageWidth, mDefaultImageHeight);
                }
            } else {
                Pair<Integer, Integer> pair = mTemplateView.getTemplateContainerViewSize();
                // Side effect: the template size overwrites the default image size, and later
                // captures keep using it.
                mDefaultImageWidth = pair.first;
                mDefaultImageHeight = pair.second;
                gDebug.d("==> get bitmap from template view,width:" + mDefaultImageWidth + ",height:" + mDefaultImageHeight);
                resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
            }
        } else {
            resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
        }
        gDebug.d("==> createResultBitmapAndSaveWithoutWaterMark resultBitmap:" + resultBitmap);
        // If the capture or createResultBitmap returns null, mResultBitmap keeps its previous
        // value. That value is null right after startSavePhoto resets it.
        if (resultBitmap != null) {
            if (at == MainItemType.EDIT && isApply) {
                Bitmap bitmap = createResultBitmap(resultBitmap);
                if (bitmap != null) {
                    mResultBitmap = bitmap;
                }
            } else {
                mResultBitmap = resultBitmap;
            }
        }
        gDebug.d("==> create result bitmap without watermark:" + mResultBitmap);
    }

    // 获取mWatermarkResultBitmap带水印 resultBitmap
    private void createResultBitmapAndSaveWithWaterMark() {
        Bitmap resultBitmap = null;
        MainItemType at = getMainItemType();
        boolean isApply = false;
        if (at == MainItemType.EDIT) {
            //判断是否应用了悬浮资源，有的话从EditRootView生成图片，否则从EditContainer生成
            isApply = mEditRootView.hasApplyFloatResource();
            if (isApply) {
                gDebug.d("==> get bitmap from edit root view");
                resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
            } else {
                gDebug.d("==> get bitmap from edit container view");
                resultBitmap = mEditContainer.getBitmapFromView(mDefaultImageWidth, mDefaultImageHeight);
            }
        } else {
            resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
        }
        if (resultBitmap != null) {
            if (at == MainItemType.EDIT && isApply) {
                Bitmap bitmap = createResultBitmap(resultBitmap);
                if (bitmap != null) {
                    mWatermarkResultBitmap = bitmap;
                }
            } else {
                mWatermarkResultBitmap = resultBitmap;
            }
        }
        gDebug.d("==> create result bitmap with watermark:" + mWatermarkResultBitmap);
    }

    /**
     * createResultBitmap runs on every non-null capture, whether or not a float resource is
     * applied.
     */
    private Bitmap getBitmapForEdit() {
        Bitmap resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
        if (resultBitmap != null) {
            resultBitmap = createResultBitmap(resultBitmap);
        }
        return resultBitmap;
    }

    private Bitmap getResultBitmap() {
        // Returns null for an empty list, a null first entry or a recycled bitmap.
        if (CollectionUtils.isEmpty(mDataCurrentList)) {
            return null;
        }
        BitmapWithFilterData data = mDataCurrentList.get(0);
        if (data != null) {
            Bitmap resultBitmap = data.getBitmap();
            if (!resultBitmap.isRecycled()) {
                return resultBitmap;
            }
        }
        return null;
    }

    @Override
    public void setCurrentPhotoFilter(FilterData data) {
        if (mAdjustModelItem != null) {
            mAdjustModelItem.setFilterSelected(data);
        }
    }

    @Override
    public void enterEditToolBar(EditMode editMode) {

        // Entering any tool clears any pending request to create a text sticker.
        mNeedCreateTextSticker = false;

        switch (editMode) {
            case EDIT_TEXT:
                // In layout mode, entering edit is blocked while the text tool is open.
                // exitPhotoEditMode turns it back on.
                if (getMainItemType() == MainItemType.LAYOUT) {
                    setIfCanEnterEdit(false);
                }
                enterEditToolInternal(new EditToolBarItem<>(mTextItem));
                break;
            case EDIT_PHOTO:
                // The photo tool is only entered when the adjust item exists.
                if (mAdjustModelItem != null) {
                    enterEditToolInternal(new EditToolBarItem<AdjustModelItem>(mAdjustModelItem));
                }
                break;
            case EDIT_FLOAT_IMAGE:
                enterEditToolInternal(mFloatImageAdjustModelItem);
                break;
            case EDIT_STICKER:
                enterEditToolInternal(stickerAdjustModelItem);
                break;
            default:
                break;
        }
        getEditLayerViewModel().sendOnClickEvent();
        // Posted after the new item is pushed, so banner visibility is recomputed for the new top
        // of the stack on the main thread.
        EventBus.getDefault().post(new SaveProFlagShowEvent());
    }

    @Override
    public void exitPhotoEditMode() {
        // Pops only when the adjust item is on top and its filter menu is closed. An open filter
        // menu keeps the tool on screen.
        if (!mEditToolBarItemStack.empty() && mAdjustModelItem != null
                && mEditToolBarItemStack.peek().getView() == mAdjustModelItem
                && !mAdjustModelItem.isShowFilterMenu()) {
            if (mAdjustModelItem.isShowExchange()) {
                mAdjustModelItem.hideExchangeNote();
            }
            setIfCanEnterEdit(true);
            /*退出编辑菜单，恢复贴纸的显示状态*/
            showAllSticker();
            showFloatPhotos();
            EditToolBarItem item = mEditToolBarItemStack.pop();
            // The exit animation uses the extra container's current measured height.
            hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
        }
    }

    /**
     * Returns true only when there is nothing to close, meaning an empty stack or a null top item.
     * Every other path returns false, including the ones that leave the item on the stack because
     * a filter menu is open.
     */
    @Override
    public boolean exitEditToolBar() {
        // Cleared before the empty check, so these reset on every call.
        mShowFloatImageToolBar = false;
        mCurrentTextSticker = null;
        if (mEditToolBarItemStack.empty()) {
            gDebug.d("==> edit tool bar item stack is empty");
            return true;
        }
        if (mStickerViewModel.isCustomEditMode()) {
            mStickerViewModel.getCustomEditModeData().setValue(false);
        }
        if (mStickerViewModel.isEraserMode()) {
            // Eraser data may be unset. When it is present, the eraser is switched off and its
            // last size is kept.
            Optional.ofNullable(mStickerViewModel.getEraserData().getValue()).ifPresent(data -> {
                mStickerViewModel.getEraserData().postValue(new StickerViewModel.EraserData(false, data.eraserSize));
            });
        }
        EditToolBarItem item = mEditToolBarItemStack.peek();
        if (item == null) {
            gDebug.d("==> get edit tool bar item is null");
            return true;
        }
        EditToolBarType toolBarType = item.getToolBarType();
        if (toolBarType == EditToolBarType.ADJUST_STICKER) {
            gDebug.d("==> clear sticker state");
            if (mEditRootView != null) {
                clearBitmapStickerSelectedState();
                mEditRootView.clearCurrentStickerSelectState();
                mStickerViewModel.setCurrentSticker(null);
                List<BitmapSticker> bitmapStickers = mEditRootView.getBitmapStickers();
                if (!CollectionUtils.isEmpty(bitmapStickers)) {
                    for (BitmapSticker sticker : bitmapStickers) {
                        sticker.exitEraserMode();
                    }
                }
            }
        } else if (toolBarType == EditToolBarType.TEXT) {
            gDebug.d("==> clear text state");
            clearTextStickerSelectedState();
        } else if (toolBarType == EditToolBarType.ADJUST_FLOAT_PHOTO) {
            gDebug.d("==> clear float photo state");
            if (mEditRootView != null) {
                mEditRootView.enterFloatPhotoEraserMode(false, 15, false);
                clearFloatPhotoSelectedState();
                mEditRootView.clearCurrentFloatPhotoSelectState();
            }
        }
        EditMode editMode = item.getToolBarType().getEditMode();
        gDebug.d("==> current tool bar type is:" + editMode.name());
        switch (editMode) {
            case EDIT_TEXT:
                // Lets a tool be entered again once text editing ends.
                setIfCanEnterEdit(true);
                mEditToolBarItemStack.pop();
                hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
                mTextItem.hideKeyboard();
                mTextItem.setIsNeedRespondClicks(true);
                break;
            case EDIT_PHOTO:
                // Returning early skips the pop and the restore below, so the photo tool stays
                // open while its filter menu is showing.
                if (mAdjustModelItem == null) {
                    return false;
                }
                if(mAdjustModelItem.isShowFilterMenu()){
                    return false;
                }
                // Only the exchange note is closed here. The item stays on the stack, yet the code
                // after the switch still restores the tool bars.
                if (mAdjustModelItem.isShowExchange()) {
                    mAdjustModelItem.hideExchangeNote();
                    break;
                }
                showAllSticker();
                showFloatPhotos();
                mEditToolBarItemStack.pop();
                hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
                break;
            case EDIT_FLOAT_IMAGE:
                // Relies on setToolBarItemList having stored a float-image adjust item.
                if(mFloatImageAdjustModelItem.getView().isShowFilterMenu()){
                    return false;
                }
                showAllSticker();
                showFloatPhotos();
                mEditToolBarItemStack.pop();
                hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
                break;
            case EDIT_STICKER:
                showAllSticker();
                showFloatPhotos();
                mEditToolBarItemStack.pop();
                hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
                break;
            default:
                setIfCanEnterEdit(true);
                mEditToolBarItemStack.pop();
                hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
                break;
        }
        // The global undo bar comes back only where shouldShowGlobalUndo allows it.
        if (shouldShowGlobalUndo() && mGlobalUnDoContainer != null) {
            mGlobalUnDoContainer.setVisibility(View.VISIBLE);
        }
        // Adjust views are restored after their tool closes.
        EditToolBarItem.ItemView view = item.getView();
        if (view instanceof AdjustModelItem) {
            ((AdjustModelItem) view).restoreView();
        }
        mEditToolBarRecyclerView.setVisibility(View.VISIBLE);
        restoreToolBars();

        // Sent whenever the method gets this far, including the exchange-note path that pops
        // nothing.
        EventBus.getDefault().post(new SaveProFlagShowEvent());
        return false;
    }


    /**
     * Mutates the given list: every item whose view is an AdjustModelItem is removed from it, so
     * the adapter only shows the remaining tools. The float-image item is stored whole, other
     * adjust items only by their view, and CUSTOM_STICKER items are dropped without being stored.
     * With several matches the last one wins, for the text item too.
     */
    public void setToolBarItemList(List<EditToolBarItem<?>> itemList, int targetSelectedIndex) {
        // Logs the whole stack on every change.
        mEditToolBarItemStack.setDataChangeListener((type, data) -> {
            gDebug.d("onDataChange: " + type + " ===> " + data.getToolBarType().getEditMode().name());
            printEditModeStack();
        });

        // Adjust items are kept aside and removed from the tool bar list
        Iterator<EditToolBarItem<?>> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            EditToolBarItem data = iterator.next();
            EditToolBarItem.ItemView view = data.getView();
            if (view instanceof AdjustModelItem) {
                AdjustModelItem modelItem = (AdjustModelItem) view;
                if (modelItem.isShowFloatImageToolBar()) {
                    mFloatImageAdjustModelItem = data;
                } else if (modelItem.getAdjustTheme() != AdjustAdapter.AdjustTheme.CUSTOM_STICKER) {
                    mAdjustModelItem = (AdjustModelItem) data.getView();
                }
                iterator.remove();
            }

            if (data.getView() instanceof TextModelItem) {
                mTextItem = (TextModelItem) data.getView();
            }
        }

        if (mEditToolBarAdapter != null) {
            mEditToolBarAdapter.setData(itemList);
        }
        // Stored even when the adapter is null.
        mTargetSelectedIndex = targetSelectedIndex;
    }

    private void printEditModeStack() {
        String strModeList = Arrays.toString(mEditToolBarItemStack.toArray());
        gDebug.d("printEditModeStack: " + strModeList);
    }

    /**
     * Closes the open tool and brings the main tool bar back.
     */
    private void closeSubMenuAndRestoreEditToolBars() {
        exitPhotoEditMode();
        exitEditAndClearStatus();
        restoreToolBars();
    }

    protected void clickEditToolBarAction(EditToolBarItem<?> editToolBarItem) {
        clickEditToolBarAction(editToolBarItem, null, null);
    }

    protected void clickEditToolBarAction(EditToolBarItem<?> editToolBarItem, String stickerEventRegionName, String stickerEventScene) {
        if (editToolBarItem == null) {
            return;
        }

        if (!CollectionUtils.isEmpty(mEditToolBarItemStack)) {
            EditToolBarItem<?> curToolBarItem = mEditToolBarItemStack.peek();
            // Clicking the open tool again acts as a toggle and closes it.
            if (Objects.equals(curToolBarItem, editToolBarItem)) {
                closeSubMenuAndRestoreEditToolBars();
                return;
            }
            EditToolBarType ajustToolBarType = editToolBarItem.getToolBarType();
            // The mode checked is the clicked item's. A sub-menu item replaces whatever is on top,
            // and any other item first closes the open tool.
            if (ajustToolBarType.getEditMode() == EditMode.SUPPORT_SUB_MENU) {
                // Replace the current sub menu with the clicked one
                mEditToolBarItemStack.pop();
                mEditToolBarItemStack.push(editToolBarItem);
                mFuncContainer.removeAllViews();
                mFuncContainer.addView(editToolBarItem.getView());
                mFuncContainer.requestLayout();
            } else {
                closeSubMenuAndRestoreEditToolBars();
            }

            // Sticker event names are passed only when no tool was open.
            enterEditToolBar(editToolBarItem, null, null);
        } else {
            enterEditToolBar(editToolBarItem, stickerEventRegionName, stickerEventScene);
        }
    }

    private void enterEditToolBar(EditToolBarItem<?> editToolBarItem, String stickerEventRegionName, String stickerEventScene) {
        // Reset on every entry, and only the TEXT case sets it again. This way
        // enterEditToolInternal creates a new text sticker only for a fresh text click.
        mNeedCreateTextSticker = false;
        EditToolBarType ajustToolBarType = editToolBarItem.getToolBarType();
        MainItemType mainItemType = getMainItemType();
        switch (ajustToolBarType) {
            case ADD:
                EasyTracker.getInstance().sendEvent("CLK_AddPhoto", null);
                int maxPhotoSize;
                switch (mainItemType) {
                    case POSTER:
                    case EDIT:
                        maxPhotoSize = Integer.MAX_VALUE;
                        break;
                    case LAYOUT:
                        // Limits per screen: POSTER and EDIT are effectively unlimited, LAYOUT
                        // allows 16, and any other type allows 9. A layout that already has 16
                        // photos shows the limit toast with 16.
                        maxPhotoSize = 16;
                        break;
                    default:
                        maxPhotoSize = 9;
                        break;
                }
                if (fileCount >= maxPhotoSize) {
                    Toast.makeText(AppContext.get(), getString(R.string.msg_add_photo_limit, maxPhotoSize), Toast.LENGTH_SHORT).show();
                    // No tool was opened, so entering a tool is allowed again.
                    setIfCanEnterEdit(true);
                } else {
                    if (mainItemType == MainItemType.LAYOUT) {
                        enterEditToolInternal(editToolBarItem);
                    } else if (mainItemType == MainItemType.EDIT || mainItemType == MainItemType.POSTER) {
                        Map<String, Object> addPhotoParams = new EasyTracker.EventParamBuilder()
                                .add("scene", mainItemType.getItemTypeName())
                                .build();
                        EasyTracker.getInstance().sendEvent("CLK_AddOnPhoto", addPhotoParams);
                        PhotosSingleSelectorActivity.start(this, "add_on_photo", true, true, 8);
                    } else {
                        PhotosSingleSelectorActivity.start(this, "add_on_layout", true, true, 7);
                    }
                }
                // ADD returns here, so it skips the EDIT routing and the recentring post below.
                return;
            case STICKER:
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;
                Map<String, Object> stickerParams = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Sticker", stickerParams);
                break;
            case FRAME:
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;
                Map<String, Object> frameParams = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("ACT_ClickFrameLayout", frameParams);
                break;
            case TEXT:
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;
                Map<String, Object> textParams = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Text", textParams);
                mNeedCreateTextSticker = true;
                mTextEditHideExtraContainer = true;
                break;
            case ENHANCE:
                onEnhanceImage();
                break;
            case REMOVE:
                onAIRemove();
                break;
            case FIT:
                onWarpImage();
                break;
            case CANVAS:
                showEditCanvasFragment();
                EasyTracker.getInstance().sendEvent("CLK_Fit", new EasyTracker.EventParamBuilder().add("scene", "edit_page").build());
                break;
            case CUTOUT:
                if (getMainItemType() == MainItemType.EDIT) {
                    enterCutoutUseForEdit();
                } else {
                    mProgressContentContainer.setVisibility(View.GONE);
                    CutCenter.startCutPreWithPhotosForResult(EditToolBarActivity.this, mPhotos, GlideEngine.getInstance(), "edit_cutout", false);
                }
                Map<String, Object> cutoutParams = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Cutout", cutoutParams);
                break;
            case BACKGROUND:
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;
                Map<String, Object> backgroundParams = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Background", backgroundParams);
                break;
            case AI_FILTERS:
                mCurrentProLicenseType = ProLicenseBannerType.CARTOON;
                showAIFilterFragment(null, null);
                break;
            case BLUR:
                showBlurBackgroundFragment();
                break;
            case EFFECTS:
                mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;
                // Posted so the recentring runs after this method has entered the tool.
                new Handler().post(() -> {
                    mContainerGroup.restoreAndMoveToCenter();
                });
                break;
            case GRAFFITI:
                mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;
                gDebug.d("enter graffiti ");
                break;
            case POSTER:
                EasyTracker easyTracker = EasyTracker.getInstance();
                easyTracker.sendEvent("CLK_ShowPoster", null);
                break;
        }
        if (mainItemType == MainItemType.EDIT) {
            if (ajustToolBarType == EditToolBarType.CANVAS_RATIO || ajustToolBarType == EditToolBarType.CANVAS_SHADOW_BORDER || ajustToolBarType == EditToolBarType.CANVAS_BACKGROUND) {
                // Maps the canvas sub-tool to the tab index read by the canvas fragment: ratio 0,
                // shadow border 1, background 2.
                int index = 0;
                switch (ajustToolBarType) {
                    case CANVAS_RATIO:
                        index = 0;
                        break;
                    case CANVAS_SHADOW_BORDER:
                        index = 1;
                        break;
                    default:
                        index = 2;
                        break;
                }
                mSelectCanvasTabIndex = index;
                showEditCanvasFragment();
            } else if (ajustToolBarType == EditToolBarType.FILTER || ajustToolBarType == EditToolBarType.ADJUST_FILTER) {
                // Only the filter path receives the sticker event names.
                onFilterAndAdjust(editToolBarItem, stickerEventRegionName, stickerEventScene);
            } else {
                enterEditToolInternal(editToolBarItem);
            }
            getEditLayerViewModel().sendOnClickEvent();
        } else {
            enterEditToolInternal(editToolBarItem);
        }

        // Queued to run after the current message, once the tool has been entered. It only acts on
        // the EDIT screen.
        mHandler.post(() -> {
            if (mainItemType == MainItemType.EDIT) {
                if (mContainerGroup != null) {
                    mContainerGroup.restoreAndMoveToCenter();
                }
            }
        });
    }

    /**
     * Opens the enhance fragment on the given bitmap and logs the click with the scene edit_page.
     */
    protected void onEnhanceImage(Bitmap preBitmap, EditEnhanceFragment.OnEditEnhanceListener editEnhanceListener) {
        EditEnhanceFragment fragment = EditEnhanceFragment.newInstance();
        fragment.setSrcBitmap(preBitmap);
        fragment.setMainItemType(MainItemType.ENHANCE);
        fragment.setOnEditEnhanceListener(editEnhanceListener);
        fragment.showSafely(this, "EditEnhanceFragment");

        EasyTracker easyTracker = EasyTracker.getInstance();
        Map<String, Object> params = new EasyTracker.EventParamBuilder()
                .add("scene", "edit_page")
                .build();
        easyTracker.sendEvent("CLK_Enhancer", params);
    }

    /**
     * Same flow as onEnhanceImage, for AI removal under the tag NewRemoveFragment.
     */
    protected void onAIRemove(Bitmap preBitmap, EditRemoveFragment.OnEditAIRemoveListener editRemoveListener) {
        EditRemoveFragment fragment = EditRemoveFragment.newInstance();
        fragment.setSrcBitmap(preBitmap);
        fragment.setMainItemType(MainItemType.REMOVE);
        fragment.setOnEditAIRemoveListener(editRemoveListener);
        fragment.showSafely(this, "NewRemoveFragment");
        EasyTracker easyTracker = EasyTracker.getInstance();
        Map<String, Object> params = new EasyTracker.EventParamBuilder()
                .add("scene", "edit_page")
                .build();
        easyTracker.sendEvent("CLK_Remove", params);
    }

    protected void enterCutoutUseForEdit() {
        // Cutout uses only the first bitmap. The bitmap is handed over through BitmapCacheManager,
        // so an empty photo list is passed. Nothing happens when the list is empty, when the first
        // entry is null or when its bitmap is recycled.
        if (!CollectionUtils.isEmpty(mDataCurrentList)) {
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(0);
            if (bitmapWithFilterData != null) {
                Bitmap bitmap = bitmapWithFilterData.getBitmap();
                if (!bitmap.isRecycled()) {
                    BitmapCacheManager.getInstance().setLoadBitmap(bitmap);
                    CutCenter.startCutPreWithPhotosForResult(
                            EditToolBarActivity.this,
                            new ArrayList<Photo>(),
                            GlideEngine.getInstance(),
                            "edit_cutout",
                            false);
                }
            }
        }
    }

    private void enterEditToolInternal(EditToolBarItem<?> editToolBarItem) {
        if (editToolBarItem != null) {
            EditMode editMode = editToolBarItem.getToolBarType().getEditMode();
            gDebug.d("==> enter edit toolbar editMode:" + editMode);
            switch (editMode) {
                case NORMAL:
                    showCommonEnterView(editToolBarItem);
                    break;
                case EDIT_TEXT:
                    // One-shot flag, cleared here after the keyboard is opened for editing.
                    if (mIsClickTextEdit) {
                        // On a poster, an open non-text tool is closed first so the text tool
                        // replaces it.
                        if (getMainItemType() == MainItemType.POSTER && !mEditToolBarItemStack.isEmpty()) {
                            EditToolBarItem curToolBarItem = mEditToolBarItemStack.peek();
                            if (curToolBarItem != null && curToolBarItem.getToolBarType() != EditToolBarType.TEXT) {
                                exitEditAndClearStatus();
                                showCommonEnterView(editToolBarItem);
                            }
                        }
                        mIsClickTextEdit = false;
                        mTextItem.showKeyboardForEdit();
                    } else {
                        if (mNeedCreateTextSticker) {
                            if (mEditRootView != null) {
                                mEditRootView.clearSelectedTextState();
                            }
                            // A new sticker starts white and ignores clicks until exitEditToolBar
                            // turns them back on.
                            mTextItem.createContentDirectly();
                            mTextItem.setIsNeedRespondClicks(false);
                            mTextItem.setTextColor(Color.WHITE);
                        } else {
                            if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                                mTextItem.showContentDirectlyForPosterText(mPosterItemTextView);
                            } else {
                                mTextItem.showContentDirectlyForTextSticker(mCurrentTextSticker);
                            }
                        }
                        showCommonEnterView(editToolBarItem);
                    }
                    // The poster text view's style is copied first. When a text sticker is also
                    // current, the block below overrides it.
                    if (mPosterItemTextView != null && mTextItem != null) {
                        TextArrangeType type = mPosterItemTextView.getTextArrangeType();
                        mTextItem.setTextDirectionType(type);
                        mTextItem.setTextAlignType(mPosterItemTextView.getTextAlign());
                        mTextItem.setTextStickerScale(mPosterItemTextView.getTextScaleValue());

                        if (mCurrentTextSticker != null) {
                            mTextItem.setTextCapitalizeType(mCurrentTextSticker.getTextCapitalizeType());
                        }
                    }

                    if (mCurrentTextSticker != null && mTextItem != null) {
                        TextArrangeType type = mCurrentTextSticker.getTextArrangeType();
                        mTextItem.setTextDirectionType(type);
                        mTextItem.setTextAlignType(mCurrentTextSticker.getTextAlign());
                        mTextItem.setTextStickerScale(mCurrentTextSticker.getTextScaleValue());
                        mTextItem.setTextCapitalizeType(mCurrentTextSticker.getTextCapitalizeType());
                    }
                    break;
                case EDIT_STICKER:
                    showAllSticker();
                    showFloatPhotos();
                    showCommonEnterView(editToolBarItem);
                    break;
                case EDIT_PHOTO:
                    // Stickers and float photos are hidden even when the adjust view is not shown
                    // because its filter menu is open.
                    hideAllSticker();
                    hideFloatPhotos();
                    if(mAdjustModelItem == null || mAdjustModelItem.isShowFilterMenu()){
                        break;
                    }
                    showCommonEnterView(editToolBarItem);
                    break;
                case EDIT_FLOAT_IMAGE:
                    // With layer support, stickers stay visible while a float image is edited.
                    if (!hasSupportLayerFeature()) {
                        hideAllSticker();
                    }
                    if(mFloatImageAdjustModelItem.getView().isShowFilterMenu()){
                        break;
                    }
                    showCommonEnterView(editToolBarItem);
                    break;
                case SUPPORT_SUB_MENU:
                    showCommonEnterView(editToolBarItem);
                    // Leaves only this sub-menu's entry enabled in the tool bar.
                    mEditToolBarAdapter.setAllToolBarsDisabledWithoutSpecified(editToolBarItem.getToolBarType());
                    if (mShowRandomLayout != null) {
                        mShowRandomLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void updateProStatusSuccessfully() {
        updateProStatusSuccessfully("");
    }

    private void updateProStatusSuccessfully(final String fromTag) {
        showEditPageBannerAdIfNeed();

        // Once the user is pro, the extra toolbar view and the pro flag on save no longer apply.
        if (ProLicenseController.getInstance(getContext()).isPro()) {
            if (mEditToolBarExtra != null) {
                mEditToolBarExtra.setVisibility(View.GONE);
            }
            setProFlagVisibility(new SaveProFlagShowEvent());

            // Unlocking from the picker dialog keeps the current tool open. Any other source,
            // including the empty tag from the no-arg overload, closes the toolbar.
            if (!Objects.equals(fromTag, "UnlockPickerDialogFragment")) {
                exitEditToolBar();
            }
        }
    }

    private void showCommonEnterView(EditToolBarItem<?> item) {
        EditToolBarType toolBarType = item.getToolBarType();
        // 如果添加的类型设置不添加一级回退ToolBar操作，则什么都不做
        if (toolBarType == EditToolBarType.FIT) {
            mEditToolBarItemStack.clear();
            return;
        }
        mEditToolBarItemStack.clear();
        mEditToolBarItemStack.push(item);
        mFuncContainer.removeAllViews();
        mFuncContainer.addView(item.getView());
        mEditToolBarExtra.setVisibility(View.GONE);
        mFuncContainer.requestLayout();
        // Runs after the layout pass so that mExtraFuncContainer has a measured height to start
        // the slide from. TEXT uses the fixed text item height instead.
        mFuncContainer.post(() -> {
            if (item.getView() instanceof FilterModelItem) {
                FilterModelItem filterModelItem = (FilterModelItem) item.getView();
                if (item.getToolBarType() == EditToolBarType.ADJUST_FILTER) {
                    // The adjust filter panel opens on index 1, and every other filter panel opens
                    // on index 0.
                    filterModelItem.setSelectedIndex(1);
                } else {
                    filterModelItem.setSelectedIndex(0);
                }
            }
            // Passes the starting offset of the slide: the text item height for TEXT, otherwise
            // the measured height of the extra container.
            float processHeight = item.getToolBarType() == EditToolBarType.TEXT ? mTextEditItemHeight : mExtraFuncContainer.getMeasuredHeight();
            showAdjustContainerAnimation(processHeight, item);
        });
    }

    /**
     * Slides the extra function container in, hiding the top bar when the item needs it
     *
     * @param animatorProcessHeight 动画起始偏移高度
     */
    private void showAdjustContainerAnimation(float animatorProcessHeight, EditToolBarItem<?> item) {
        gDebug.d(" =====> showAdjustContainerAnimation");
        if (mEditToolBarAdapter == null) {
            return;
        }
        // Marks a show as in flight so that a hide started meanwhile knows to cancel it.
        mShowAdjustAnimationEnd = false;
        if (item.getToolBarType() == EditToolBarType.TEXT) {
            mEditToolBarRecyclerView.setVisibility(View.INVISIBLE);
        }
        // Sub-menu tools skip the slide entirely. The end flag is set at once so that a later hide
        // has nothing to cancel.
        if (Objects.equals(item.getToolBarType().getEditMode(), EditMode.SUPPORT_SUB_MENU)) {
            mShowAdjustAnimationEnd = true;
            mExtraFuncContainer.setTranslationY(0);
            mExtraFuncContainer.setVisibility(View.VISIBLE);
        } else {
            // A hide that is still running would fight this show over the same translationY
            // values, so it is cancelled first.
            if (!mHideAdjustAnimationEnd && mHideAdjustAnimatorSet != null) {
                mHideAdjustAnimatorSet.cancel();
            }
            boolean needHideTop = item.getToolBarType().isNeedHideTop();
            gDebug.d(" needHideTop: " + needHideTop);
            int topContainerHeight = mTopContainer.getMeasuredHeight();
            List<EditToolBarItem<?>> itemList = mEditToolBarAdapter.getEditToolBarItemList();
            if (!CollectionUtils.isEmpty(itemList)) {
                for (EditToolBarItem<?> editItem : itemList) {
                    if (editItem.getToolBarType() == EditToolBarType.BACKDROP) {
                        // The lift distance depends on whether any item in the whole toolbar list
                        // is BACKDROP, not just the opened one. In that case the top bar moves
                        // three times its measured height.
                        topContainerHeight = topContainerHeight * 3;
                        break;
                    }
                }
            }
            mExtraFuncContainer.setTranslationY(animatorProcessHeight);
            if (needHideTop) {
                mTopContainer.setTranslationY(0);
            }
            final ObjectAnimator funcAnimation = ObjectAnimator.ofFloat(mExtraFuncContainer, View.TRANSLATION_Y, animatorProcessHeight, 0);
            final ObjectAnimator topAnimation;
            if (needHideTop) {
                topAnimation = ObjectAnimator.ofFloat(mTopContainer, View.TRANSLATION_Y, 0, -topContainerHeight);
            } else {
                topAnimation = ObjectAnimator.ofFloat(mTopContainer, View.TRANSLATION_Y, 0, 0);
            }
            if (needHideTop) {
                final int middlePosition = topContainerHeight;
                final boolean hideTop = needHideTop;
                // While the top bar slides away, the view container follows the panel frame by
                // frame. Otherwise it just eases back to 0.
                funcAnimation.addUpdateListener(offsetAnimator -> {
                    float totalOffset = getTotalOffset(offsetAnimator, animatorProcessHeight, hideTop, middlePosition);
                    mViewContainer.setTranslationY(-totalOffset);
                });
            } else {
                mViewContainer.animate().translationY(0).setDuration(300);
            }
            AnimatorSet alternateAnimatorSet = new AnimatorSet();
            alternateAnimatorSet.playTogether(funcAnimation, topAnimation);

            mShowAdjustAnimatorSet = new AnimatorSet();
            mShowAdjustAnimatorSet.setDuration(300);
            mShowAdjustAnimatorSet.setInterpolator(new DecelerateInterpolator());
            mShowAdjustAnimatorSet.play(alternateAnimatorSet);
            mShowAdjustAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mExtraFuncContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mShowAdjustAnimationEnd = true;
                    // The sticker guide waits 300ms after the slide ends.
                    mHandler.postDelayed(() -> {
                        if (item.getView() instanceof StickerModelItem) {
                            StickerModelItem stickerModelItem = (StickerModelItem) item.getView();
                            stickerModelItem.checkAndShowGuide(EditToolBarActivity.this);
                        }
                    }, 300);
                }
            });
            mShowAdjustAnimatorSet.start();
            scaleStickerContainer(item);
        }


        // Adjust items show their menu whether or not the panel slid in.
        if (item.getView() instanceof AdjustModelItem) {
            ((AdjustModelItem) item.getView()).showAdjustMenu();
        }
    }

    protected void getSupportMaxHeight() {
        int[] location = new int[2];
        // location[1] is the screen y of the toolbar's top edge, which becomes the tallest the
        // content may grow.
        mEditToolBarRecyclerView.getLocationOnScreen(location);
        int stickerViewBottom = location[1];
        mContentViewMaxHeight = stickerViewBottom;
    }

    /**
     * Slides the extra function container out and brings the top bar back
     *
     * @param animatorProcessHeight 动画隐藏高度
     */
    private void hideAdjustContainerAnimation(int animatorProcessHeight, EditToolBarItem<?> item) {
        gDebug.d(" =====> hideAdjustContainerAnimation,animator process height: " + animatorProcessHeight);

        mHideAdjustAnimationEnd = false;
        if (item.getToolBarType() == EditToolBarType.TEXT) {
            mEditToolBarRecyclerView.setVisibility(View.VISIBLE);
        }

        if (Objects.equals(item.getToolBarType().getEditMode(), EditMode.SUPPORT_SUB_MENU)) {
            mExtraFuncContainer.setTranslationY(0);
            mExtraFuncContainer.setVisibility(View.GONE);
            mHideAdjustAnimationEnd = true;
        } else {
            int initialTopContainerHeight = mTopContainer.getMeasuredHeight();

            // A show that is still running is cancelled so that it cannot pull the panel back up
            // during the hide.
            if (!mShowAdjustAnimationEnd && mShowAdjustAnimatorSet != null) {
                mShowAdjustAnimatorSet.cancel();
            }

            mExtraFuncContainer.setTranslationY(0);
            List<EditToolBarItem<?>> itemList = mEditToolBarAdapter.getEditToolBarItemList();

            int finalTopContainerHeight = initialTopContainerHeight;
            for (EditToolBarItem<?> editItem : itemList) {
                if (editItem.getToolBarType() == EditToolBarType.BACKDROP) {
                    finalTopContainerHeight = initialTopContainerHeight * 3;
                    break;
                }
            }

            boolean needHideTop = item.getToolBarType().isNeedHideTop();
            if (needHideTop) {
                mTopContainer.setTranslationY(-mTopContainer.getMeasuredHeight());
            }
            ObjectAnimator topAnimation;
            if (needHideTop) {
                topAnimation = ObjectAnimator.ofFloat(mTopContainer, View.TRANSLATION_Y, -finalTopContainerHeight, 0);
            } else {
                topAnimation = ObjectAnimator.ofFloat(mTopContainer, View.TRANSLATION_Y, 0, 0);
            }

            final ObjectAnimator funcAnimation = ObjectAnimator.ofFloat(mExtraFuncContainer,
                    View.TRANSLATION_Y, 0, animatorProcessHeight);

            final int middlePosition = finalTopContainerHeight;
            final boolean hideTop = needHideTop;

            // If the sticker view was scaled, the container is not tracked frame by frame. It is
            // restored once at the end, in onAnimationEnd.
            if (hideTop && !mStickerViewHasScaled) {
                funcAnimation.addUpdateListener(offsetAnimator -> {
                    float totalOffset = getTotalOffset(offsetAnimator, animatorProcessHeight, hideTop, middlePosition);
                    mViewContainer.setTranslationY(-totalOffset);
                });
            }

            mHideAdjustAnimatorSet = new AnimatorSet();
            mHideAdjustAnimatorSet.playTogether(funcAnimation, topAnimation);
            // The hide runs in 100ms, shorter than the 300ms show.
            mHideAdjustAnimatorSet.setDuration(100);
            mHideAdjustAnimatorSet.setInterpolator(new DecelerateInterpolator());
            mHideAdjustAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mExtraFuncContainer.setVisibility(View.INVISIBLE);
                    mHideAdjustAnimationEnd = true;
                    if (mStickerViewHasScaled) {
                        // Reads the finished func animator, so the offset comes from its last
                        // animated value, where the panel is fully down.
                        float totalOffset = getTotalOffset(funcAnimation, animatorProcessHeight, hideTop, middlePosition);
                        restoreStickerContainer(totalOffset, item);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mHideAdjustAnimatorSet.start();
        }
    }

    /**
     * Offset of the view container for the current animation value, kept from pushing the sticker view above its top limit
     */
    private float getTotalOffset(ValueAnimator offsetAnimator, float animatorProcessHeight, boolean hideTop, int middlePosition) {
        float value = (float) offsetAnimator.getAnimatedValue();
        float valueChangeFromInitialValue = animatorProcessHeight - value;
        if (valueChangeFromInitialValue <= mEditToolBarHeight) {
            if (hideTop) {
                return middlePosition * (1 - value / animatorProcessHeight) / 2f;
            } else {
                return 0;
            }
        } else {
            float totalOffset = 0;
            if (hideTop) {
                totalOffset = (valueChangeFromInitialValue - mEditToolBarHeight) / 2f + middlePosition * (1 - value / animatorProcessHeight) / 2f;
                // Caps the offset so the sticker view's top stays at least 20dp below the limit,
                // counting the top container's height when it is being hidden.
                if ((mStickerViewTopLocation + middlePosition - Utils.dpToPx(20) - totalOffset) < 0) {
                    totalOffset = mStickerViewTopLocation + middlePosition - Utils.dpToPx(20);
                }
            } else {
                totalOffset = (valueChangeFromInitialValue - mEditToolBarHeight) / 2f;
                if ((mStickerViewTopLocation - Utils.dpToPx(20) - totalOffset) < 0) {
                    totalOffset = mStickerViewTopLocation - Utils.dpToPx(20);
                }
            }
            return totalOffset;
        }
    }

    /**
     * 在当前的界面中点击图片选中相关图片
     */
    public void onPhotoSelectedForLayout(int curIndex, boolean isNeedEdit) {
        if (mEditToolBarItemStack.isEmpty()) {
            setSelectedIndex(curIndex, false, isNeedEdit);
            // Selecting a layout photo closes the float image toolbar and forgets which float
            // image was selected.
            if (mShowFloatImageToolBar) {
                mShowFloatImageToolBar = false;
                mFloatImageSelIndex = -1;
                exitEditToolBar();
            }
            return;
        }
        EditToolBarItem<?> peekItem = mEditToolBarItemStack.peek();
        // While a sticker is being adjusted, a tap on a photo only clears the layout's handling
        // state and never changes the selection.
        if (peekItem == null || peekItem.getToolBarType() == EditToolBarType.ADJUST_STICKER) {
            mLayoutView.clearHandling();
            return;
        }
        // In swap mode, the previously selected index and the tapped one are exchanged. -1 means
        // no photo, and in that case swap mode is simply left. After a swap the selection is reset
        // to -1.
        if (peekItem.getView() instanceof AdjustModelItem && ((AdjustModelItem) peekItem.getView()).isShowExchange()) {
            if (mCurrentSelectedIndex != -1 && curIndex != -1) {
                exchangePhoto(mCurrentSelectedIndex, curIndex);
                changePosition(mCurrentSelectedIndex, curIndex);
                onOperateEditAction(AdjustType.SWAP);
                exitPhotoEditMode();
                exitEditAndClearStatus();
                mCurrentSelectedIndex = -1;
            } else {
                exitPhotoEditMode();
            }
        } else {
            setSelectedIndex(curIndex, false, isNeedEdit);
            if (mShowFloatImageToolBar) {
                mShowFloatImageToolBar = false;
                mFloatImageSelIndex = -1;
                exitEditToolBar();
            }
        }
    }

    /**
     * 在当前的界面中点击图片选中相关图片
     */
    public void onEditPhotoSelected(int curIndex) {
        // Unlike onPhotoSelectedForLayout, a tap with no open tool is ignored here.
        if (mEditToolBarItemStack.isEmpty()) {
            return;
        }

        EditToolBarItem<?> peekItem = mEditToolBarItemStack.peek();
        if (peekItem.getView() instanceof AdjustModelItem && ((AdjustModelItem) peekItem.getView()).isShowExchange()) {
            if (mCurrentSelectedIndex != -1 && curIndex != -1) {
                exchangePhoto(mCurrentSelectedIndex, curIndex);
                changePosition(mCurrentSelectedIndex, curIndex);
                onOperateEditAction(AdjustType.SWAP);
                exitPhotoEditMode();
                exitEditAndClearStatus();
                mCurrentSelectedIndex = -1;
            } else {
                exitPhotoEditMode();
            }
        } else {
            setSelectedIndex(curIndex, false, false);
            if (mShowFloatImageToolBar) {
                mShowFloatImageToolBar = false;
                mFloatImageSelIndex = -1;
                exitEditToolBar();
            }
        }
    }

    public void onPhotoSelected(int curIndex) {
        // Same swap rules as above, but with no open tool it falls through to a plain selection.
        if (!mEditToolBarItemStack.empty() && mEditToolBarItemStack.peek().getView() instanceof AdjustModelItem && ((AdjustModelItem) mEditToolBarItemStack.peek().getView()).isShowExchange()) {
            if (mCurrentSelectedIndex != -1 && curIndex != -1) {
                exchangePhoto(mCurrentSelectedIndex, curIndex);
                changePosition(mCurrentSelectedIndex, curIndex);
                onOperateEditAction(AdjustType.SWAP);
                exitPhotoEditMode();
                exitEditAndClearStatus();
                mCurrentSelectedIndex = -1;
            } else {
                exitPhotoEditMode();
            }
        } else {
            setSelectedIndex(curIndex, false, false);
            if (mShowFloatImageToolBar) {
                mShowFloatImageToolBar = false;
                mFloatImageSelIndex = -1;
                exitEditToolBar();
            }
        }
    }

    protected void onPhotoSelectedForFloatPhoto(int curIndex) {
        setSelectedIndex(curIndex, true, false);
        // Keeps the opacity slider in step with the float image that was just selected.
        if (mEditRootView != null && mFloatImageAdjustModelItem != null) {
            float opacityAlpha = mEditRootView.getFloatImageItemOpacity();
            AdjustModelItem adjustModelItem = mFloatImageAdjustModelItem.getView();
            if (adjustModelItem != null) {
                adjustModelItem.setOpacityStrength(opacityAlpha);
            }
        }
    }

    protected void clearFloatPhotoSelectedState() {
        if (mEditRootView != null) {
            FloatImageItemView floatImageItemView = mEditRootView.getCurrentFloatImageItemView();
            if (floatImageItemView != null) {
                floatImageItemView.setUsing(false);
            }
            // The float toolbar flag is only reset when the root view exists.
            mShowFloatImageToolBar = false;
        }
    }

    protected void clearBitmapStickerSelectedState() {
        if (mEditRootView != null) {
            BitmapSticker bitmapSticker = mEditRootView.getCurrBitmapSticker();
            if (bitmapSticker != null) {
                bitmapSticker.setUsing(false);
            }
        }
    }

    protected void clearTextStickerSelectedState() {
        if (mEditRootView != null) {
            TextSticker textSticker = mEditRootView.getCurrTextSticker();
            if (textSticker != null) {
                textSticker.setUsing(false);
            }
        }
    }

    public void onAdjustFilterShow() {
        // The top bar is hidden by visibility rather than translation, and the content is shifted
        // up by the top bar's full height to fill the gap.
        mTopContainer.setVisibility(View.INVISIBLE);
        mViewContainer.setTranslationY(-mTopContainer.getMeasuredHeight());
    }

    public void onAdjustFilterHide() {
        mTopContainer.setVisibility(View.VISIBLE);
        mViewContainer.setTranslationY(0);
    }

    @Override
    public void onKeyboardHeightChanged(int orientation, int height) {
        gDebug.d("===> height:" + height);
        // minHeight starts at 0, so it only drops when a negative height is reported. That
        // negative baseline is then added back to later heights.
        minHeight = Math.min(height, minHeight);

        height -= minHeight;
        if (findViewById(R.id.ads_bottom_card_container).getVisibility() == View.VISIBLE) {
            // When the bottom ad card is shown, its 62dp is not part of the space the keyboard
            // takes from the text item.
            height -= SizeUtils.dp2px(62);
        }
        // The text item is only updated when the height actually changes.
        if (mTextItem != null && height != mTextItem.getKeyBorderHeight()) {
            mTextItem.setKeyBorderHeight(height);
        }
    }

    private void setLayoutViewDrawSelectedAreaLine(boolean drawSelectedAreaLine) {
        // 只在需要时打开选中区域和边框的绘制
        if (mLayoutView != null && drawSelectedAreaLine) {
            mLayoutView.setIsNeedDrawAllSelectedAreaBorder(true);
            mLayoutView.setIsNeedDrawBorder(true);
        }
    }

    /**
     * 在 swap 或者 reset 被执行时触发
     */
    @Override
    protected void onOperateEditAction(AdjustType actionType) {
        switch (actionType) {
            case SWAP:
                // 展示互变的动画图片，如果已经展示过，就不再展示
                if (!ConfigHost.isShownSwapPictureGuide(this)) {
                    showGuide(R.raw.guide_swap_pictures, R.string.title_swap_picture,
                            R.string.msg_swap_picture);
                    ConfigHost.setShownSwapPictureGuide(this, true);
                }
                break;
            case RESTORE:
                // 展示重置的动画图片，如果已经展示过，就不再展示
                if (!ConfigHost.isShownResetPictureGuide(this)) {
                    showGuide(R.raw.guide_reset_picture, R.string.title_reset_picture,
                            R.string.msg_reset_picture);
                    ConfigHost.setShownResetPictureGuide(this, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirm handler for filters. Without pro access, it offers the unlock dialog only for
     * selected pro filters whose unlock period has not run out; every other path just closes the
     * single-mode menu or leaves edit mode.
     */
    private void onFilterApplyOnConfirm(boolean isFilterSingle) {
        try {
            // Being in the resourcePriorityDownload test group counts as pro here, so such users
            // never see the unlock prompt.
            final boolean isPro = ProLicenseController.getInstance(getContext()).isPro() || AbTestUtils.resourcePriorityDownload();
            if (!isPro) {
                List<FilterItemInfo> proFilterInfoList = getFilterItemInfos();
                if (proFilterInfoList.isEmpty()) {//没有选中pro滤镜
                    if (isFilterSingle) {
                        hiddenSingleModeFilterMenu();
                    } else {
                        exitEditAndClearStatus();
                    }
                    //确认后刷新弹窗添加状态
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    return;
                } else {//选中了pro滤镜
                    //过滤掉在有效期内的,获取无权限能弹窗解锁的滤镜
                    Iterator<FilterItemInfo> iterator = proFilterInfoList.iterator();
                    while (iterator.hasNext()) {
                        FilterItemInfo next = iterator.next();
                        //获取有效期内的进行过滤
                        boolean containMoreThanDays = ResourceUnlockController.getInstance().containMoreThanDays(getContext(), "filters", next.getId());
                        if (containMoreThanDays) {//有效期内,不用解锁的全部过滤
                            iterator.remove();
                        }
                    }
                    if (proFilterInfoList.isEmpty()) {//说明选中的图片有效期内的已全部过滤,无需弹窗解锁
                        if (isFilterSingle) {
                            hiddenSingleModeFilterMenu();
                        } else {
                            exitEditAndClearStatus();
                        }
                        //确认后刷新弹窗添加状态
                        EventBus.getDefault().post(new SaveProFlagShowEvent());
                        return;
                    }
                    // The reward callback reads mFilterItemInfo when the button is clicked, so the
                    // unlocked id is the current filter, not an entry of the checked list.
                    if (mFilterItemInfo != null) {
                        if (!UnlockFilterVipResDialogFragment.showIfNeeded(this)) {
                            if (isFilterSingle) {
                                hiddenSingleModeFilterMenu();
                            } else {
                                exitEditAndClearStatus();
                            }
                            //确认后刷新弹窗添加状态
                            EventBus.getDefault().post(new SaveProFlagShowEvent());
                            return;
                        }
                        final UnlockFilterVipResDialogFragment unlockFilterVipResDialogFragment = UnlockFilterVipResDialogFragment.newInstance();
                        if (unlockFilterVipResDialogFragment.isAdded()) {
                            // 已经存在unlockFilterVipResDialogFragment,return出去
                            return;
                        }
                        unlockFilterVipResDialogFragment.setLayoutVipResListener(() -> {
                            mRewardedResourceType = RewardedResourceType.FILTER_SINGLE_REWARD_VIDEO;
                            onViewRewardVideoButtonClicked("unlock_tool_filter", mFilterItemInfo.getId());
                        });
                        unlockFilterVipResDialogFragment.show(getSupportFragmentManager(), "UnlockFilterVipResDialogFragment");
                    } else {
                        if (isFilterSingle) {
                            hiddenSingleModeFilterMenu();
                        } else {
                            exitEditAndClearStatus();
                        }
                    }
                    //确认后刷新弹窗添加状态
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    return;
                }
            } else {
                if (isFilterSingle) {
                    hiddenSingleModeFilterMenu();
                } else {
                    exitEditAndClearStatus();
                }
                //确认后刷新弹窗添加状态
                EventBus.getDefault().post(new SaveProFlagShowEvent());
                return;
            }
        } catch (Exception ignore) {
            if (isFilterSingle) {
                hiddenSingleModeFilterMenu();
            } else {
                exitEditAndClearStatus();
            }
        }
    }

    /**
     * Collects the pro filter of each bitmap. A filter shared by several bitmaps appears once per
     * bitmap. The result is empty when mDataCurrentList is null or empty.
     */
    private List<FilterItemInfo> getFilterItemInfos() {
        List<FilterItemInfo> proFilterInfoList = new ArrayList<>();
        if (mDataCurrentList != null && !mDataCurrentList.isEmpty()) {
            for (final BitmapWithFilterData bitmapWithFilterData : mDataCurrentList) {
                final FilterItemInfo filterItemInfo = bitmapWithFilterData.getFilterData().getFilterItemInfo();
                if (filterItemInfo.isPro()) {
                    proFilterInfoList.add(filterItemInfo);
                }
            }
        }
        return proFilterInfoList;
    }

    protected LayoutGroupModelItem getLayoutGroupItem() {
        final LayoutGroupModelItem layoutGroupModelItem = new LayoutGroupModelItem(getContext());
        // Checks run in this order: no layout, pro user, unlocked layout or test group, still
        // within its unlock period, dialog allowed. Each early exit leaves edit mode without
        // prompting.
        layoutGroupModelItem.setOnLayoutModelItemListener(() -> {
            final LayoutLayout layoutLayout = mCurrentLayoutData.getLayoutLayout();
            gDebug.d("==> click group layout model item");
            if (layoutLayout == null) {
                exitEditAndClearStatus();
                gDebug.d("==> has call exitEditAndClearStatus");
                return;
            }
            final boolean isPro = ProLicenseController.getInstance(getContext()).isPro();

            if (isPro) {
                exitEditAndClearStatus();
                gDebug.d("==> has call exitEditAndClearStatus");
                return;
            }
            boolean isLockedItem = layoutLayout.isLocked();
            // The test group skips the prompt only for locked layouts; unlocked ones already exit
            // here.
            if (!isLockedItem || AbTestUtils.resourcePriorityDownload()) {
                exitEditAndClearStatus();
                gDebug.d("==> has call exitEditAndClearStatus");
                return;
            }
            final boolean containMoreThanDays = ResourceUnlockController.getInstance().containMoreThanDays(getContext(), "layouts", layoutLayout.getId());
            if (containMoreThanDays) {
                exitEditAndClearStatus();
                gDebug.d("==> has call exitEditAndClearStatus");
                return;
            }

            if (!UnlockLayoutVipResDialogFragment.showIfNeeded(this)) {
                exitEditAndClearStatus();
                return;
            }
            gDebug.d("==> show UnlockLayoutVipResDialogFragment");
            final UnlockLayoutVipResDialogFragment unlockLayoutVipResDialogFragment =
                    UnlockLayoutVipResDialogFragment.newInstance();
            if (unlockLayoutVipResDialogFragment.isAdded()) {
                return;
            }
            unlockLayoutVipResDialogFragment.setLayoutVipResListener(() -> {
                mRewardedResourceType = RewardedResourceType.LAYOUT_REWARD_VIDEO;
                // Captures the layout chosen at confirm time, so a later layout change does not
                // alter the rewarded id.
                onViewRewardVideoButtonClicked("unlock_tool_layout", layoutLayout.getId());
            });
            unlockLayoutVipResDialogFragment.show(getSupportFragmentManager(), "UnlockLayoutVipResDialogFragment");
            // Unlike the filter flow, edit mode is left even while the unlock dialog is open.
            exitEditAndClearStatus();
        });
        return layoutGroupModelItem;
    }

    protected AddPhotoModelItem getAddPhotoItem() {
        return new AddPhotoModelItem(getContext());
    }

    protected RatioModelItem getRatioItem(RatioListener listener) {
        // Each call resets mCurrentRatioData, discarding any earlier ratio state.
        mCurrentRatioData = new RatioData();
        final RatioModelItem ratioModelItem = new RatioModelItem(getContext());
        ratioModelItem.setOnRatioItemListener(new RatioModelItem.OnRatioItemListener() {
            @Override
            public void onLayoutChange(RatioInfo ratioInfo) {
                // A null ratio changes nothing and sends no tracking event.
                if (ratioInfo == null) {
                    return;
                }
                setRatioInfo(listener, ratioInfo);
                updateSubFunctionsState(MainItemType.RATIO, true);
                // The value is width and height joined by a colon, e.g. "16:9" for a width of 16
                // and height of 9.
                TrackManager.getInstance().sendMaterialEvent(getMainItemType(),
                        "ratio",
                        "NA", ratioInfo.getRatioWidth() + ":" + ratioInfo.getRatioHeight());
            }

            @Override
            public void onRatioConfirm() {
                gDebug.d("===> onRatioConfirm");
                exitEditToolBar();
            }
        });

        return ratioModelItem;
    }
    /**
     * Each call replaces mCurrentBackgroundData with a fresh object, and every callback below
     * mutates that shared instance rather than creating its own.
     */
    protected BackgroundModelItem getBackgroundItem(BackgroundListener listener) {
        mCurrentBackgroundData = new BackgroundData();
        BackgroundModelItem backgroundItem = new BackgroundModelItem(getContext());
        backgroundItem.setOnBackgroundItemListener(new BackgroundModelItem.OnBackgroundItemListener() {
            @Override
            public void onBackgroundHeaderClicked() {
                // The colour picker overlay is hidden before leaving for the store so it is not
                // left showing over the editor.
                findViewById(R.id.pv_pick_view).setVisibility(View.INVISIBLE);
                EasyTracker.getInstance().sendEvent("click_tool_bg_store", null);
                StoreCenterActivity.start(EditToolBarActivity.this, StoreCenterType.BACKGROUND, 2);
            }

            @Override
            public void onBackgroundCloseClicked() {
                gDebug.d("===> onBackgroundCloseClicked");
                // The picker is hidden first so it cannot stay visible whichever way the close
                // branches end.
                findViewById(R.id.pv_pick_view).setVisibility(View.INVISIBLE);
                try {
                    if (mCurrentBackgroundData != null) {

                        // 上报使用的背景资源类型
                        Map<String, Object> backgroundMap = new HashMap<>();
                        // The resource type is lower-cased for the event value. A null type would
                        // be reported as "null".
                        backgroundMap.put("background_type", String.valueOf(mCurrentBackgroundData.getResourceType()).toLowerCase());
                        EasyTracker.getInstance().sendEvent("ACT_UseBackground", backgroundMap);
                    }
                    // Closing only ends in the unlock dialog when the user is not pro, priority
                    // download is off, and a pro gradient is selected that the unlock controller
                    // does not report for "backgrounds_grid". Every other path exits straight
                    // away.
                    if (ProLicenseController.getInstance(getContext()).isPro() || AbTestUtils.resourcePriorityDownload()) {
                        exitEditAndClearStatus();
                    } else {
                        if (mCurrentBackgroundData == null) {
                            exitEditAndClearStatus();
                        } else {
                            if (mGradientBackground == null) {
                                exitEditAndClearStatus();
                            } else {
                                if (!mGradientBackground.isPro()) {
                                    exitEditAndClearStatus();
                                } else {
                                    // If the controller reports this gradient id under
                                    // "backgrounds_grid", the user exits without being prompted.
                                    if (ResourceUnlockController.getInstance().containMoreThanDays(getContext(), "backgrounds_grid", mGradientBackground.getId())) {
                                        exitEditAndClearStatus();
                                    } else {
                                        // showIfNeeded decides whether the dialog may appear at
                                        // all. When it returns false, closing proceeds as if no
                                        // unlock were needed.
                                        if (!UnlockBGVipGradResDialogFragment.showIfNeeded(EditToolBarActivity.this)) {
                                            exitEditAndClearStatus();
                                        } else {
                                            UnlockBGVipGradResDialogFragment dialogFragment = UnlockBGVipGradResDialogFragment.newInstance();
                                            if (!dialogFragment.isAdded()) {
                                                dialogFragment.setBackgroundGradientResourceListener(() -> {
                                                    // The reward type is recorded before the video flow
                                                    // starts, and the flow is given the selected
                                                    // gradient's id.
                                                    mRewardedResourceType = RewardedResourceType.BACKGROUND_GRADIENT_REWARD_VIDEO_USED;
                                                    onViewRewardVideoButtonClicked("unlock_tool_background", mGradientBackground.getId());
                                                });

                                                dialogFragment.show(getSupportFragmentManager(), "BackgroundGradientResourceDialogFragment");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception during the unlock checks still exits, so closing the panel
                    // cannot leave the editor stuck in background mode.
                    exitEditAndClearStatus();
                }
            }

            @Override
            public void onBackgroundGroupClicked(BackgroundItemGroup groupItem) {
                if (null != groupItem)
                    StoreCenterPreviewActivity.start(EditToolBarActivity.this, StoreCenterType.BACKGROUND, groupItem);
            }

            @Override
            public void onPickColorIsInvisible() {
            }

            @Override
            public LiveData<ColorDrawable> onBackgroundPickerClicked() {
                // Every handler except the gradient one sets mGradientBackground to null, so a
                // later close does not offer the gradient unlock dialog.
                mGradientBackground = null;

                MutableLiveData<ColorDrawable> colorDrawable = new MutableLiveData<>();
                boolean pro = ProLicenseController.getInstance(EditToolBarActivity.this).isPro();
                ColorDrawable pickDrawable = new ColorDrawable();
                pickDrawable.setBounds(0, 0, mEditRootView.getWidth(), mEditRootView.getHeight());
                mPickerView = findViewById(R.id.pv_pick_view);
                mPickerView.setVisibility(View.VISIBLE);
                // ARGB_4444 uses 2 bytes per pixel instead of 4, at the cost of 4 bits per
                // channel, so picked colours are coarser. For example, 1080x1920 takes 4,147,200
                // bytes instead of 8,294,400. createBitmap throws if the measured width or height
                // is 0.
                Bitmap copyBitmap = Bitmap.createBitmap(mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(copyBitmap);
                BiConsumer<Float, Float> updateListener = (x, y) -> {
                    // The root view is redrawn on every move, so the sampled pixel matches what is
                    // on screen at that moment.
                    mEditRootView.draw(canvas);
                    // Clamping to width-1 and height-1 keeps a touch at or past the right or
                    // bottom edge inside the bitmap. For example, x=1085 on a 1080-wide bitmap
                    // reads column 1079.
                    int pixel = copyBitmap.getPixel(
                            (int) Math.min(x, copyBitmap.getWidth() - 1),
                            (int) Math.min(y, copyBitmap.getHeight() - 1));
                    pickDrawable.setColor(pixel);
                    pickDrawable.setBounds(0, 0, mEditRootView.getWidth(), mEditRootView.getHeight());
                    // The same drawable instance is mutated and posted each time. postValue
                    // delivers on the main thread and keeps only the latest value when updates
                    // arrive faster than they are dispatched.
                    colorDrawable.postValue(pickDrawable);
                    mPickerView.setPickedColor(pixel);//预览效果
                    // Picking a colour clears any group selection and marks the data as a
                    // colour-picker background with position -1.
                    mCurrentBackgroundData.setBackgroundItemGroup(null);
                    mCurrentBackgroundData.setPosition(-1);
                    mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.COLOR_PICKER);
                    mCurrentBackgroundData.setBackgroundAdjust(0);
                    mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);

                    // 更新设置的 背景的来源
                    ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
                    ConfigHost.setLastBackgroundResourceType(getContext(), BackgroundType.NONE.name());
                    ConfigHost.setLastBackgroundResourceGuid(getContext(), "");

                };
                // The same listener handles pick start and pick update, so the first touch already
                // samples a colour.
                mPickerView.setPickStartListener(updateListener);
                mPickerView.setPickUpdateListener(updateListener);
                // Cancel and end both hide the picker and drop its listeners. Only end also
                // enables the background sub-functions and sends the finish event.
                Runnable finishRunnable = () -> {
                    mPickerView.setVisibility(View.INVISIBLE);
                    mPickerView.clearListeners();
                };
                mPickerView.setPickCancelListener(finishRunnable);
                mPickerView.setPickEndListener((x, y) -> {
                    updateSubFunctionsState(MainItemType.BACKGROUND, true);
                    Map<String, Object> params = Collections.emptyMap();
                    EasyTracker.getInstance().sendEvent("ACT_FinishCoPicker", params);
                    finishRunnable.run();
                });
                // startPick is posted so it runs after the visibility change has been applied to
                // the picker view.
                mPickerView.post(mPickerView::startPick);

                Map<String, Object> params = new EasyTracker.EventParamBuilder()
                        .add("pro_mumber", pro)
                        .add("edit_type", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("ACT_ClickCoPickerBackground", params);
                return colorDrawable;
            }

            @Override
            public void onBackgroundTitleClicked(List<BackgroundItemGroup> items, int position) {
            }

            @Override
            public void onBackgroundItemClicked(BackgroundItemGroup groupItem, int position) {
                // The free-trial dialog is only shown when remote config enables it and the group
                // is locked. Selection goes ahead either way.
                if (MainRemoteConfigHelper.isResourceFreeTrialEnable() && groupItem.isLocked()) {
                    showProResourceUseDialogIfNeed();
                }
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;//设置 下横幅样式

                mGradientBackground = null;
                mCurrentBackgroundData.setBackgroundItemGroup(groupItem);
                mCurrentBackgroundData.setPosition(position);
                mCurrentBackgroundData.setBackgroundAdjust(0);

                EventBus.getDefault().post(new SaveProFlagShowEvent());
                setBackgroundReal(groupItem, position, listener);

            }

            @Override
            public void onBackgroundItemGradientClicked(Drawable drawable, GradientBackground gradientBackground, int position) {
                findViewById(R.id.pv_pick_view).setVisibility(View.INVISIBLE);
                // The chosen gradient is kept in mGradientBackground so that closing the panel can
                // check whether it is a pro gradient that needs unlocking.
                if (MainRemoteConfigHelper.isResourceFreeTrialEnable() && gradientBackground.isPro()) {
                    showProResourceUseDialogIfNeed();
                }
                mGradientBackground = gradientBackground;
                mCurrentBackgroundData.setBackgroundItemGroup(null);
                mCurrentBackgroundData.setPosition(position);
                mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.GRADIENT);
                mCurrentBackgroundData.setBackgroundAdjust(0);
                mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                listener.setCustomBackgroundDrawable(BackgroundType.GRADIENT, drawable);
                updateSubFunctionsState(MainItemType.BACKGROUND, true);
                EventBus.getDefault().post(new SaveProFlagShowEvent());

                // 更新渐变颜色背景的来源
                ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
                ConfigHost.setLastBackgroundResourceType(getContext(), BackgroundType.GRADIENT.name());
                ConfigHost.setLastBackgroundResourceGuid(getContext(), "");
                // The material label joins the prefix and the position, so position 3 is reported
                // as "gradient_3".
                TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "background", "NA", "gradient_" + position);
                EasyTracker.getInstance().sendEvent("CLK_ChangeBackground", null);
            }

            @Override
            public void onBackgroundItemSolidClicked(Drawable drawable) {
                mGradientBackground = null;
                mCurrentBackgroundData.setBackgroundItemGroup(null);
                mCurrentBackgroundData.setPosition(0);
                mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.SOLID);
                mCurrentBackgroundData.setBackgroundAdjust(0);
                mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                listener.setCustomBackgroundDrawable(BackgroundType.SOLID_COLOR, drawable);
                updateSubFunctionsState(MainItemType.BACKGROUND, true);

                // 更新设置的 背景的来源
                ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
                ConfigHost.setLastBackgroundResourceType(getContext(), BackgroundType.SOLID_COLOR.name());
                ConfigHost.setLastBackgroundResourceGuid(getContext(), "");
            }

            @Override
            public void onBackgroundItemSolidClicked(Drawable drawable, int position) {
                mGradientBackground = null;
                mCurrentBackgroundData.setBackgroundItemGroup(null);
                mCurrentBackgroundData.setPosition(position);
                mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.SOLID);
                mCurrentBackgroundData.setBackgroundAdjust(0);
                mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                listener.setCustomBackgroundDrawable(BackgroundType.SOLID_COLOR, drawable);
                updateSubFunctionsState(MainItemType.BACKGROUND, true);
                EventBus.getDefault().post(new SaveProFlagShowEvent());

                // 更新设置的 背景的来源
                ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
                ConfigHost.setLastBackgroundResourceType(getContext(), BackgroundType.SOLID_COLOR.name());
                ConfigHost.setLastBackgroundResourceGuid(getContext(), "");
                TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "background", "NA", "solid_" + position);
            }

            @Override
            public void onBackgroundPaletteClicked(int color) {
                mGradientBackground = null;
                mCurrentBackgroundData.setBackgroundItemGroup(null);
                mCurrentBackgroundData.setPosition(-1);
                mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.PALETTE);
                mCurrentBackgroundData.setBackgroundAdjust(0);
                mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                // Palette colours are applied as a plain ColorDrawable under BackgroundType.NONE,
                // and the stored source is reset the same way as for the colour picker.
                listener.setCustomBackgroundDrawable(BackgroundType.NONE, new ColorDrawable(color));
                updateSubFunctionsState(MainItemType.BACKGROUND, true);

                // 更新设置的 背景的来源
                ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
                ConfigHost.setLastBackgroundResourceType(getContext(), BackgroundType.NONE.name());
                ConfigHost.setLastBackgroundResourceGuid(getContext(), "");
            }

            @Override
            public void onBackgroundItemBlurryAddClicked() {
                mGradientBackground = null;
                Map<String, Object> params = Collections.emptyMap();
                EasyTracker.getInstance().sendEvent("ACT_ClickGalleryBackground", params);
                PhotosSingleSelectorActivity.start(EditToolBarActivity.this, "background", false, false, 6);
            }

            @Override
            public void onBackgroundItemBlurryAddOnlineImageClicked() {
                // Pro users, or everyone when remote config allows it, open online search
                // directly. Others see the tip dialog, whose callback starts the same search.
                if (ProLicenseController.getInstance(EditToolBarActivity.this).isPro() || MainRemoteConfigHelper.onlineImageSearchSupportFree()) {
                    ResourceSearchActivity.searchOnlineImage(EditToolBarActivity.this, "background", false, false);
                } else {
                    OnlineImageSearchVipTipDialog dialog = OnlineImageSearchVipTipDialog.newInstance();
                    dialog.setOnOnlineImageSearchDialogListener(() -> {
                        ResourceSearchActivity.searchOnlineImage(EditToolBarActivity.this, "background", false, false);
                    });
                    dialog.showSafely(EditToolBarActivity.this, "OnlineImageSearchVipTipDialog");
                }
            }

            @Override
            public void onBackgroundItemBlurryAdjust(Bitmap bitmap, int shape) {
                mGradientBackground = null;
                mCurrentBackgroundData.setBackgroundItemGroup(null);
                mCurrentBackgroundData.setPosition(-1);
                mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.BLURRY);
                // Only the blurry background keeps a non-zero adjust value, which is the shape
                // passed in. Every other type resets it to 0.
                mCurrentBackgroundData.setBackgroundAdjust(shape);
                mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                listener.setCustomBackgroundDrawable(BackgroundType.NONE, new BitmapDrawable(bitmap));
                updateSubFunctionsState(MainItemType.BACKGROUND, true);
                EventBus.getDefault().post(new SaveProFlagShowEvent());
                EasyTracker.getInstance().sendEvent("CLK_ChangeBackground", null);
            }

            @Override
            public void onBackgroundItemShowRewardVideoClicked(BackgroundItemGroup itemGroup, int downloadBackgroundPosition, OnResourceDownloadListener onResourceDownloadListener) {
                // A reward video is only offered for a non-null group that is still locked. The
                // group, position and download listener are stored first so the download can
                // continue with them afterwards.
                if (itemGroup == null) {
                    return;
                }
                if (!itemGroup.isLocked()) {
                    return;
                }
                mCurrentBackgroundData.setBackgroundItemGroup(itemGroup);
                mDownloadBackgroundPosition = downloadBackgroundPosition;
                mOnResourceDownloadListener = onResourceDownloadListener;
                mRewardedResourceType = RewardedResourceType.BACKGROUND_REWARD_VIDEO_DOWNLOAD;
                onViewRewardVideoButtonClicked("unlock_tool_background", itemGroup.getGuid());
            }

            @Override
            public void onBackgroundDownloadClicked(BackgroundItemGroup itemGroup, int downloadBackgroundPosition, OnResourceDownloadListener onResourceDownloadListener) {
                downloadResource(itemGroup, downloadBackgroundPosition, onResourceDownloadListener);
            }

            @Override
            public void onBackgroundSearch() {
                EasyTracker.getInstance().sendEvent("CLK_SearchStoreResource", new EasyTracker.EventParamBuilder()
                        .add("resource", "Background")
                        .build());
                ResourceSearchActivity.searchBackground(EditToolBarActivity.this, true);
            }
        });
        return backgroundItem;
    }

    /**
     * 边框
     *
     * @param listener border callbacks
     * @return border tool item
     */
    protected BorderModelItem getBorderItem(final BorderListener listener) {
        // Each call starts from new BorderData, so values from an earlier border session are
        // dropped.
        mCurrentBorderData = new BorderData();
        final BorderModelItem borderModelItem = new BorderModelItem(getContext());
        borderModelItem.setOnBorderItemListener(new BorderModelItem.OnBorderItemListener() {
            @Override
            public void onBorderConfirm() {
                exitEditToolBar();
            }

            @Override
            public void onOuterProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
                gDebug.d("onOuterProgressChanged ===> ");
                mCurrentBorderData.setOuterValue(progress);
                // Border lines are drawn while the slider is moved by the user.
                // onStopTrackingTouch turns this drawing off again.
                setLayoutViewDrawSelectedAreaLine(fromUser);
                listener.borderItemOuterProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onInnerProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
                gDebug.d("onInnerProgressChanged ===> ");
                mCurrentBorderData.setInnerData(progress);
                setLayoutViewDrawSelectedAreaLine(fromUser);
                listener.borderItemInnerProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onRoundProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
                gDebug.d("onRoundProgressChanged ===> ");
                mCurrentBorderData.setRoundData(progress);
                setLayoutViewDrawSelectedAreaLine(fromUser);
                listener.borderItemRoundProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStopTrackingTouch() {
                // The layout view may not exist yet, so turning off border drawing is skipped when
                // it is null.
                if (mLayoutView != null) {
                    mLayoutView.setIsNeedDrawAllSelectedAreaBorder(false);
                    mLayoutView.setIsNeedDrawBorder(false);
                }
            }
        });
        return borderModelItem;
    }

    /**
     * 滤镜
     *
     * @param listener filter callbacks
     * @return Filter
     */
    protected FilterModelItem getFilter(final FilterListener listener) {
        FilterModelItem filterModelItem = new FilterModelItem(false, getContext(), FilterModelItem.FilterBitmapType.ALL, getMainItemType()) {
            @Override
            public BitmapWithFilterData getCurrentData() {
                // -1 means no photo is selected. The bound check also covers an index left over
                // after the list shrank. This returns a copy taken from the original list.
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < mDataOriginalList.size()) {
                    gDebug.d("mCurrentSelectedIndex: " + mCurrentSelectedIndex);
                    return FilterBitmapUtils.getBitmapWithFilterDataCopy(mDataOriginalList.get(mCurrentSelectedIndex));
                }

                return null;
            }

            @Override
            public List<BitmapWithFilterData> getAllData() {
                List<BitmapWithFilterData> arrayList = new ArrayList<>();
                for (BitmapWithFilterData data : mDataOriginalList) {
                    arrayList.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }
                return arrayList;
            }

            @Override
            public List<BitmapWithFilterData> getAdjustAllOriginalData() {
                int len = mDataOriginalList.size();
                List<BitmapWithFilterData> dataList = new ArrayList<>(len);
                for (BitmapWithFilterData data : mDataOriginalList) {
                    dataList.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }
                return dataList;
            }

            @Override
            public BitmapWithFilterData getAdjustCurrentData() {
                // Unlike getCurrentData, this returns the live entry from the current list, not a
                // copy, so changes made by the caller affect the edit state.
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < mDataCurrentList.size()) {
                    return mDataCurrentList.get(mCurrentSelectedIndex);
                }

                return null;
            }

            @Override
            public boolean getIfCanEnterEdit() {
                return false;
            }
        };
        filterModelItem.setOnFilterAllItemListener(new FilterModelItem.OnFilterAllItemListener() {
            @Override
            public void onFilterAllChangeStart() {
                onFilterChangeStart();
            }

            @Override
            public void onFilterAllChange(List<Bitmap> bitmapList, FilterItemInfo filterItemInfo, int adjustValue) {
                // The pro dialog appears only when remote config enables free trial and the chosen
                // item is pro.
                if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                    if (filterItemInfo.isPro()) {
                        showProResourceUseDialogIfNeed();
                    }
                }

                mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;
                mFilterItemInfo = filterItemInfo;
                mApplyAllFilterData = new FilterData(-1, filterItemInfo);

                // The loop is bounded by bitmapList but indexes mDataCurrentList, so bitmapList
                // must be no longer than mDataCurrentList and entry i must belong to photo i.
                int size = bitmapList.size();
                for (int i = 0; i < size; i++) {
                    BitmapWithFilterData data = mDataCurrentList.get(i);
                    // Placeholder entries are skipped and keep their old bitmap, filter and adjust
                    // data. Their index still advances, so later bitmaps stay matched to their
                    // photos.
                    if (!data.showPlaceHolderImage()) {
                        data.setBitmap(bitmapList.get(i));
                        FilterData filterData = data.getFilterData();
                        filterData.setFilterItemInfo(filterItemInfo);
                        filterData.setFilterAdjustValue(adjustValue);
                        // Applying a filter to all photos wipes each photo's adjust settings, so
                        // adjust values never carry over across a filter change.
                        data.getAdjustData().clearAdjustData();
                        listener.reloadFilterPhoto(i, bitmapList.get(i));
                    }
                }

                addSubFunctions(MainItemType.FILTERS);

                // onFilterChangeEnd runs 500 ms later on mHandler, not right away, so it may run
                // after later callbacks have started.
                mHandler.postDelayed(() -> onFilterChangeEnd(), 500);

                // A save pro flag event is sent after every apply-all, whether the chosen filter
                // is pro or not.
                EventBus.getDefault().post(new SaveProFlagShowEvent());

                if (mDraftManager != null) {
                    GlobalFilterDraftInfo globalFilterDraftInfo = mDraftManager.getGlobalFilterDraftInfo();
                    globalFilterDraftInfo.setFilterId(filterItemInfo.getId());
                    globalFilterDraftInfo.setFilterAdjust(adjustValue);
                }

                //统计素材使用次数
                TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "filter_all_change",
                        "NA", filterItemInfo.getName() + "_" + FilterHelper.getDefaultFilterAdjustValue(filterItemInfo));
            }

            @Override
            public void onProgressAllChanged(List<Bitmap> bitmapList, int progress) {
                // An empty bitmap list or an empty current list leaves everything unchanged,
                // including the start and end change notifications.
                if (!CollectionUtils.isEmpty(bitmapList) && !CollectionUtils.isEmpty(mDataCurrentList)) {
                    onFilterChangeStart();

                    // Unlike onFilterAllChange, placeholders are not skipped here, and only the
                    // adjust value changes while the filter item is kept.
                    for (int i = 0; i < bitmapList.size(); i++) {
                        BitmapWithFilterData data = mDataCurrentList.get(i);
                        data.setBitmap(bitmapList.get(i));
                        data.getFilterData().setFilterAdjustValue(progress);
                        listener.reloadFilterPhoto(i, bitmapList.get(i));
                    }

                    mHandler.postDelayed(() -> onFilterChangeEnd(), 500);

                    if (mDraftManager != null) {
                        mDraftManager.getGlobalFilterDraftInfo().setFilterAdjust(progress);
                    }
                }
            }

            @Override
            public void onAdjustAllChange(List<Bitmap> bitmapList, List<AdjustItemInfo> adjustItemInfoList) {
                if (!CollectionUtils.isEmpty(mDataCurrentList)) {
                    int size = bitmapList.size();
                    for (int i = 0; i < size; i++) {
                        BitmapWithFilterData data = mDataCurrentList.get(i);
                        data.setBitmap(bitmapList.get(i));
                        data.getAdjustData().updateAdjustData(adjustItemInfoList);

                        listener.reloadFilterPhoto(i, bitmapList.get(i));
                    }

                    addSubFunctions(MainItemType.FILTER_ADJUST);

                    mHandler.postDelayed(() -> onFilterChangeEnd(), 500);

                    if (mDraftManager != null) {
                        GlobalFilterDraftInfo globalFilterDraftInfo = mDraftManager.getGlobalFilterDraftInfo();
                        // The draft takes its adjust values from the first photo only, which is
                        // valid because the same adjustItemInfoList was just applied to every
                        // photo. A new AdjustData is built so the draft does not hold the photo's
                        // own instance.
                        AdjustData adjustData = mDataCurrentList.get(0).getAdjustData();
                        globalFilterDraftInfo.setAdjustData(new AdjustData(adjustData.getBrightnessProgress(),
                                adjustData.getContrastProgress(), adjustData.getWarmthProgress(),
                                adjustData.getSaturationProgress(), adjustData.getHueProgress(),
                                adjustData.getSharpenProgress()));
                    }
                }
            }

            @Override
            public void onFilterCancel(boolean isBackExit, EditToolBarType type) {
                gDebug.d("===> onFilterCancel");
                if (CollectionUtils.isEmpty(mDataOriginalList) || CollectionUtils.isEmpty(mDataCurrentList)) {
                    return;
                }

                // The view is redrawn from the original bitmaps before the data is reset, so the
                // screen and the data both end in the original state.
                for (int i = 0; i < mDataOriginalList.size(); i++) {
                    listener.reloadFilterPhoto(i, mDataOriginalList.get(i).getBitmap());
                }

                // This loop runs over mDataCurrentList but reads mDataOriginalList at the same
                // index, so the original list must be at least as long. Each photo is reset to its
                // original bitmap and default filter with adjust value 0.
                for (int i = 0; i < mDataCurrentList.size(); i++) {
                    FilterItemInfo originFilterItemInfo = mDataOriginalList.get(i).getFilterData().getDefaultFilterItemInfo();
                    Bitmap originBitmap = mDataOriginalList.get(i).getBitmap();
                    BitmapWithFilterData data = mDataCurrentList.get(i);
                    data.setBitmap(originBitmap);

                    FilterData filterData = data.getFilterData();
                    filterData.setFilterItemInfo(originFilterItemInfo);
                    filterData.setFilterAdjustValue(0);

                    data.getAdjustData().clearAdjustData();
                }

                if (isBackExit) {
                    exitEditAndClearStatus();
                }

                // Only the sub-function matching the cancelled tool is unmarked. Any type other
                // than FILTER is treated as filter adjust.
                if (type == EditToolBarType.FILTER) {
                    updateSubFunctionsState(MainItemType.FILTERS, false);
                } else {
                    updateSubFunctionsState(MainItemType.FILTER_ADJUST, false);
                }

                if (mDraftManager != null) {
                    mDraftManager.cancelGlobalFilterDraftInfo();
                }
            }

            @Override
            public void onFilterConfirm(boolean isBackExit) {
                gDebug.d("===> onFilterConfirm");
                // Applying happens here only when the toolbar is left with back. A plain confirm
                // does nothing in this callback.
                if (isBackExit) {
                    onFilterApplyOnConfirm(false);
                }
            }

            @Override
            public void onFilterCompared(boolean isPressed) {
                // Holding the compare button shows the originals, and releasing it redraws from
                // the current list. Neither branch changes any data.
                if (isPressed) {
                    for (int i = 0; i < mDataOriginalList.size(); i++) {
                        listener.reloadFilterPhoto(i, mDataOriginalList.get(i).getBitmap());
                    }
                } else {
                    for (int i = 0; i < mDataCurrentList.size(); i++) {
                        listener.reloadFilterPhoto(i, mDataCurrentList.get(i).getBitmap());
                    }
                }
            }

            @Override
            public void onStartDownloadFilter(String id, FilterItemAdapter.FilterAdapterItem item, OnResourceDownloadListener downloadListener) {
                handleDownloadFilterResource(id, item, downloadListener);
            }
        });

        // Registered so the filter item receives this activity's lifecycle events.
        getLifecycle().addObserver(filterModelItem);

        return filterModelItem;
    }

    protected TextModelItem getText(TextListener textListener) {

        // Each call creates a fresh WatermarkData and a new TextModelItem with a new listener.
        // Slider start values from an earlier item are therefore not carried over.
        mCurrentWatermarkData = new WatermarkData();

        mTextModelItem = new TextModelItem(getContext(), getSupportFragmentManager());
        mTextModelItem.setOnTextItemListener(new TextModelItem.OnTextItemListener() {
            // Each field holds the value the sticker had when a slider drag began, captured by the
            // matching start method. -1 means nothing was captured. A completed method records one
            // undo step only when its field is zero or more, then sets it back to -1 once
            // recorded, so a drag gives one entry rather than one per progress tick. For example,
            // start reads a background alpha of 120 and the drag ends at 200, giving one entry
            // from 120 to 200. A captured value below zero is treated as not captured.
            private int textBgAlpha = -1;
            private int textAlpha = -1;
            private int textShadowAlpha = -1;
            private float borderSize = -1;
            private int shadowRadius = -1;
            private float textSize = -1;
            private float textCharPaceSize = -1;
            private float textLinePaceSize = -1;
            private int textRadian = -1;

            @Override
            public void onTextStickerCreate(String content) {
                gDebug.d("===> onTextStickerCreate");

                EasyTracker.getInstance().sendEvent("click_tool_text_create", null);

                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                setCurrentEditViewBounds();
                // A new sticker is made when one is explicitly requested or none is current.
                // Otherwise the current sticker is reused and only its content may change.
                if (mNeedCreateTextSticker || textSticker == null) {

                    // The new text is a regular sticker, so later callbacks take the sticker
                    // branch rather than the poster text view.
                    mClickPosterTextView = false;

                    mEditRootView.addTextSticker(getContext(), content);

                    mCurrentTextSticker = mEditRootView.getCurrTextSticker();
                    // New stickers start with the platform default typeface wrapped in a font
                    // item. Later font comparisons and undo records therefore see a font item
                    // instead of null.
                    FontDataItem fontDataItem = new FontDataItem(null, null, "default_text_font", "default_text_font", null, null, Typeface.DEFAULT, false, false, true);
                    if (mCurrentTextSticker != null) {
                        mCurrentTextSticker.setFontDataItem(fontDataItem);
                        mCurrentTextSticker.setTextTypeface(fontDataItem.getTypeface());
                        // Copy the sticker's arrangement, alignment, scale and capitalization into
                        // the toolbar so its controls match the sticker.
                        if (mCurrentTextSticker != null && mTextItem != null) {
                            mTextItem.setTextDirectionType(mCurrentTextSticker.getTextArrangeType());
                            mTextItem.setTextAlignType(mCurrentTextSticker.getTextAlign());
                            mTextItem.setTextStickerScale(mCurrentTextSticker.getTextScaleValue());
                            mTextItem.setTextCapitalizeType(mCurrentTextSticker.getTextCapitalizeType());
                        }
                    }

                } else {

                    textSticker.setUsing(true);

                    // Empty content keeps the existing text and adds no undo entry. The entry is
                    // recorded before setTextContent so it still holds the old content.
                    if (!TextUtils.isEmpty(content)) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextContentRevokeData.applyTextContentData(textSticker.getCustomViewId(), textSticker.getTextContent(), content));
                        }
                        textSticker.setTextContent(content).resetText();
                    }
                    if (textSticker.getFontDataItem() != null) {
                        // Select the sticker's font in the font list so the picker opens on the
                        // font the sticker uses.
                        mTextModelItem.setSelectedFontGuid(textSticker.getFontDataItem().getGuid());
                        mTextModelItem.setSelectedFontDataItem(textSticker.getFontDataItem());
                    }
                    if (mTextItem != null) {
                        // Same toolbar sync as for a new sticker, taken from the reused sticker.
                        mTextItem.setTextDirectionType(textSticker.getTextArrangeType());
                        mTextItem.setTextAlignType(textSticker.getTextAlign());
                        mTextItem.setTextStickerScale(textSticker.getTextScaleValue());
                        mTextItem.setTextCapitalizeType(textSticker.getTextCapitalizeType());
                    }
                }

                showAllSticker();

                showFloatPhotos();

                textListener.textStickerAdded();

                mTextEditHideExtraContainer = false;

                // Posted after creation, font changes and the start of editing so subscribers can
                // re-evaluate the pro flag shown on save.
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onTextInputChange(String content) {
                gDebug.d("===> onTextInputChange");

                // In poster mode with a poster text tapped, input goes to the poster text view and
                // returns early, leaving mTextEditHideExtraContainer unchanged. Throughout this
                // listener, poster edits never record undo data and never touch the color maps.
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextContent(content).resetText();
                    }
                    return;
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        // An empty input shows the placeholder string, so the sticker never draws
                        // blank. onTextItemFinish checks the editor's content, not the sticker's,
                        // to decide whether to delete.
                        textSticker.setTextContent(TextUtils.isEmpty(content) ? getResources().getString(R.string.please_input_text) : content).resetText();
                    }
                }
                mTextEditHideExtraContainer = false;
            }

            @Override
            public void onTextItemFinish() {
                gDebug.d("===> onTextItemFinish content:" + mTextModelItem.getCurrentTextContent());
                // Finishing with empty content removes the text being edited: the poster text view
                // in poster mode, otherwise the current sticker. When there is no sticker to
                // delete, the early return runs the same two steps as the end of the method.
                if (TextUtils.isEmpty(mTextModelItem.getCurrentTextContent())) {

                    if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                        PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();

                        if (posterItemTextView != null) {
                            posterItemTextView.delete();
                        }
                    } else {

                        TextSticker textSticker = mEditRootView.getCurrTextSticker();

                        if (textSticker != null) {
                            textSticker.delete();
                        } else {
                            mTextEditHideExtraContainer = false;

                            exitEditAndClearStatus();

                            return;
                        }
                    }
                }
                mTextEditHideExtraContainer = false;

                exitEditAndClearStatus();
            }

            @Override
            public void onTextItemCancel() {
                gDebug.d("===> onTextItemCancel");

                exitEditAndClearStatus();
            }

            @Override
            public void setTextFontMore() {
                gDebug.d("===> setTextFontMore");

                // Opens the store center on the font type.
                StoreCenterActivity.start(EditToolBarActivity.this, StoreCenterType.FONT, 3);
            }

            @Override
            public void setTextTypeFace(FontDataItem fontDataItem, boolean isApply) {
                gDebug.d("===> setTextTypeFace");

                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setFontDataItem(fontDataItem);
                        posterItemTextView.resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    gDebug.d("==> start set font item，current text is null?" + (textSticker == null));
                    if (textSticker != null) {
                        // Only applied picks with a different font are recorded; previews change
                        // the font without undo history. Objects.equals also covers a sticker that
                        // has no font item yet.
                        if (mEditRevokeViewModel != null && isApply) {
                            FontDataItem oldFontDataItem = textSticker.getFontDataItem();
                            if (!Objects.equals(oldFontDataItem, fontDataItem)) {
                                mEditRevokeViewModel.recordOperation(TextFontItemRevokeData.applyTextFontData(textSticker.getCustomViewId(), textSticker.getFontDataItem(), fontDataItem));
                            }
                        }
                        textSticker.setFontDataItem(fontDataItem);
                        textSticker.resetText();
                    }
                }

                // Locked fonts show the pro resource dialog only when the remote free-trial flag
                // is on. A null font skips the dialog, the event and tracking, but the sticker has
                // already received it above.
                if (fontDataItem != null) {
                    if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                        if (fontDataItem.isLocked()) {
                            showProResourceUseDialogIfNeed();
                        }
                    }

                    EventBus.getDefault().post(new SaveProFlagShowEvent());

                    TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "text_font", fontDataItem.getGuid(), fontDataItem.getNick());
                }
            }

            // Same flow as setTextTypeFace, using mDefaultFontData. Here the event and tracking
            // always run.
            @Override
            public void setTextDefaultTypeFace(boolean isApply) {
                gDebug.d("===> setTextDefaultTypeFace");

                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setFontDataItem(mDefaultFontData);
                        posterItemTextView.resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null && isApply) {
                            FontDataItem oldFontDataItem = textSticker.getFontDataItem();
                            if (!Objects.equals(oldFontDataItem, mDefaultFontData)) {
                                mEditRevokeViewModel.recordOperation(TextFontItemRevokeData.applyTextFontData(textSticker.getCustomViewId(), textSticker.getFontDataItem(), mDefaultFontData));
                            }
                        }
                        textSticker.setFontDataItem(mDefaultFontData);
                        textSticker.resetText();
                    }
                }

                EventBus.getDefault().post(new SaveProFlagShowEvent());

                TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "text_font", mDefaultFontData.getGuid(), mDefaultFontData.getNick());
            }

            @Override
            public void setTextBg(Drawable drawable, boolean transparent, int level, int position, TextBgType textBgType, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextBg(drawable, transparent, level, position, textBgType).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {

                        // Background changes are recorded only for applied picks and only when the
                        // toolbar reports that this sticker needs an undo entry. Preview picks
                        // change the sticker alone.
                        if (mEditRevokeViewModel != null && isApply
                                && mTextItem.getNeedAddRevokeDataState(textSticker.getCustomViewId())) {
                            // The old state must be read before setTextBg below, because that call
                            // replaces every value captured here.
                            WrapTextBgData oldData = new WrapTextBgData(textSticker.getTextColorBg(), textSticker.getTransparent(), textSticker.getTextBgAlpha(),
                                    textSticker.getTextBgPosition(), textSticker.getTextBgType());
                            WrapTextBgData newData = new WrapTextBgData(drawable, transparent, level, position, textBgType);
                            mEditRevokeViewModel.recordOperation(TextBGRevokeData.applyTextBGData(textSticker.getCustomViewId(), oldData, newData));
                        }
                        textSticker.setTextBg(drawable, transparent, level, position, textBgType).resetText();
                    }
                }
            }

            @Override
            public void startSetTextBgAlpha() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textBgAlpha = textSticker.getTextBgAlpha();
                }
            }

            @Override
            public void setTextBgAlpha(int progress) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextBgAlpha(progress).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setTextBgAlpha(progress).resetText();
                    }
                }
            }

            @Override
            public void setTextBgAlphaCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && textBgAlpha >= 0) {
                        mEditRevokeViewModel.recordOperation(TextBGAlphaRevokeData.applyTextBGAlphaData(textSticker.getCustomViewId(), textBgAlpha, textSticker.getTextBgAlpha()));
                    }
                }
                textBgAlpha = -1;
            }

            @Override
            public void setTextColor(int textColor, int textColorIndex, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    // Poster text ignores a negative color index. The sticker branch accepts one,
                    // and the watermark path stores -1 as an index.
                    if (textColorIndex >= 0) {
                        PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                        if (posterItemTextView != null) {
                            posterItemTextView.setTextColor(textColor, textColorIndex).resetText();
                        }
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null && isApply) {
                            // The old value comes from the last applied pair when there is one;
                            // see mApplyTextColorMap.
                            Pair<Integer, Integer> oldColorPair = mApplyTextColorMap.get(textSticker.getCustomViewId());
                            int oldColor;
                            int oldColorIndex;
                            if (oldColorPair == null) {
                                oldColor = textSticker.getTextColor();
                                oldColorIndex = textSticker.getTextColorPosition();
                            } else {
                                oldColor = oldColorPair.first;
                                oldColorIndex = oldColorPair.second;
                            }
                            WrapTextColorData oldData = new WrapTextColorData(oldColor, oldColorIndex);
                            WrapTextColorData newData = new WrapTextColorData(textColor, textColorIndex);

                            mEditRevokeViewModel.recordOperation(TextColorRevokeData.applyTextColorData(textSticker.getCustomViewId(), oldData, newData));
                        }
                        // The recording above must read the map before the put below. Otherwise
                        // the old and new values would be the same pair.
                        textSticker.setTextColor(textColor, textColorIndex).resetText();
                        if (isApply) {
                            // Only applied colors become the baseline for the next undo step.
                            mApplyTextColorMap.put(textSticker.getCustomViewId(), new Pair<>(textColor, textColorIndex));
                        }
                    }
                }
            }

            @Override
            public void startSetTextAlpha() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textAlpha = textSticker.getTextAlpha();
                }
            }

            @Override
            public void setTextAlpha(int alpha) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextAlpha(alpha).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setTextAlpha(alpha).resetText();
                    }
                }
            }

            // Unlike the other completed methods, this one takes isApply. With isApply false,
            // nothing is recorded and the captured start value is kept.
            @Override
            public void setTextAlphaCompleted(boolean isApply) {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && isApply) {
                        if (textAlpha >= 0) {
                            mEditRevokeViewModel.recordOperation(TextColorAlphaRevokeData.applyTextColorAlphaData(textSticker.getCustomViewId(), textAlpha, textSticker.getTextAlpha()));
                            textAlpha = -1;
                        }
                    }
                }
            }

            @Override
            public void startSetTextCharPacingChange() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textCharPaceSize = textSticker.getTextCharSpacing();
                }
            }

            @Override
            public void setTextCharPacingChange(float size) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextCharSpacing(size).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setTextCharSpacing(size).resetText();
                    }
                }
            }

            @Override
            public void setTextCharPacingChangeCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null) {
                        if (textCharPaceSize >= 0) {
                            mEditRevokeViewModel.recordOperation(TextCharSpacingRevokeData.applyTextCharSpacingData(textSticker.getCustomViewId(), textCharPaceSize, textSticker.getTextCharSpacing()));
                        }
                    }
                }

                textCharPaceSize = -1;
            }

            @Override
            public void startSetTextLinePacingChange() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textLinePaceSize = textSticker.getTextLineSpacing();
                }
            }

            @Override
            public void setTextLinePacingChange(float size) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextLineSpacing(size).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setTextLineSpacing(size).resetText();
                    }
                }
            }

            @Override
            public void setTextLinePacingChangeCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null) {
                        if (textLinePaceSize >= 0) {
                            mEditRevokeViewModel.recordOperation(TextLineSpacingRevokeData.applyTextLineSpacingData(textSticker.getCustomViewId(), textLinePaceSize, textSticker.getTextLineSpacing()));
                        }
                    }
                }

                textLinePaceSize = -1;
            }

            @Override
            public void setHorizontal() {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setHorizontal().resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            // Arrangement, alignment, underline, bold, italic and capitalization
                            // are recorded on every call, without checking whether the value
                            // changed. Each is recorded before its setter runs, so the old value
                            // is the sticker's current one.
                            mEditRevokeViewModel.recordOperation(TextArrangeRevokeData.applyTextArrangeData(textSticker.getCustomViewId(), textSticker.getTextArrangeType(), TextArrangeType.HORIZONTAL));
                        }
                        textSticker.setHorizontal().resetText();
                    }
                }
            }

            @Override
            public void setVertical() {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setVertical().resetText();
                    }

                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextArrangeRevokeData.applyTextArrangeData(textSticker.getCustomViewId(), textSticker.getTextArrangeType(), TextArrangeType.VERTICAL));
                        }
                        textSticker.setVertical().resetText();
                    }
                }
            }

            @Override
            public void setAlign(Layout.Alignment align) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setAlign(align).resetText();
                    }

                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextAlignRevokeData.applyTextAlignData(textSticker.getCustomViewId(), textSticker.getTextAlign(), align));
                        }
                        textSticker.setAlign(align).resetText();
                    }
                }

            }

            @Override
            public void switchShadow(boolean checked, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.switchShadow(checked).resetText();
                    }

                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {

                        if (mEditRevokeViewModel != null && isApply) {
                            mEditRevokeViewModel.recordOperation(TextSwitchShadowRevokeData.applyTextSwitchData(textSticker.getCustomViewId(), textSticker.isSwitchShadow(), checked));
                        }
                        textSticker.switchShadow(checked).resetText();
                    }
                }
            }

            @Override
            public void switchContour(boolean checked, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.switchContour(checked).resetText();
                    }

                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null && isApply) {
                            mEditRevokeViewModel.recordOperation(TextSwitchContourRevokeData.applyTextSwitchContourData(textSticker.getCustomViewId(), textSticker.isSwitchContour(), checked));
                        }
                        textSticker.switchContour(checked).resetText();
                    }
                }
            }

            @Override
            public void onWatermarkItemClicked(int titlePosition, int contentPosition, TextWatermarkData textWatermarkData) {
                // Every watermark pick sets the pro license banner type to STICKER, in poster mode
                // too.
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;

                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextWatermark(textWatermarkData).resetText();
                        posterItemTextView.setTextWatermarkTitleSelectedIndex(titlePosition);
                        posterItemTextView.setTextWatermarkContentSelectedIndex(contentPosition);
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {

                        if (mEditRevokeViewModel != null) {
                            TextWatermarkData oldData = textSticker.getTextWatermarkData();
                            // Objects.equals treats two nulls as equal, so picking the same
                            // watermark again records nothing.
                            if (!Objects.equals(oldData, textWatermarkData)) {
                                // If the sticker had no watermark before, the old state also
                                // snapshots font, background, color, alpha, shadow color, bold,
                                // italic, underline, matrix and text size. This lets the undo step
                                // put back the plain text style exactly as it was. If a watermark
                                // was already set, only that watermark and its two selected
                                // indexes are kept.
                                WrapTextWaterMarkData oldWrapTextWatermarkData = new WrapTextWaterMarkData(oldData, textSticker.getTextWatermarkTitleSelectedIndex(), textSticker.getTextWatermarkContentSelectedIndex());
                                if (oldData == null) {
                                    ApplyTextInfoData applyTextInfoData = new ApplyTextInfoData();
                                    applyTextInfoData.setFontDataItem(textSticker.getFontDataItem());
                                    applyTextInfoData.setTextBgData(new WrapTextBgData(textSticker.getTextColorBg(),
                                            textSticker.getTransparent(), textSticker.getTextBgAlpha(),
                                            textSticker.getTextBgPosition(), textSticker.getTextBgType()));
                                    applyTextInfoData.setTextColorData(new WrapTextColorData(textSticker.getTextColor(), textSticker.getTextColorPosition()));
                                    applyTextInfoData.setTextColorAlpha(textSticker.getTextAlpha());
                                    applyTextInfoData.setTextShadowColorData(new WrapTextShadowColorData(textSticker.getShadowColor(), textSticker.getShadowColorIndex()));
                                    applyTextInfoData.setBold(textSticker.isIsBold());
                                    applyTextInfoData.setItalic(textSticker.isIsItalic());
                                    applyTextInfoData.setUnderline(textSticker.isIsUnderline());
                                    applyTextInfoData.setMatrixValues(textSticker.getMatrixValues());
                                    applyTextInfoData.setPaintTextSize(textSticker.getTextSize());
                                    oldWrapTextWatermarkData.setApplyTextInfoData(applyTextInfoData);
                                }

                                WrapTextWaterMarkData newData = new WrapTextWaterMarkData(textWatermarkData, titlePosition, contentPosition);
                                mEditRevokeViewModel.recordOperation(TextWaterMarkRevokeData.applyTextWaterMarkData(textSticker.getCustomViewId(), oldWrapTextWatermarkData, newData));

                                // The watermark's own text color, with index -1, becomes the last
                                // applied text color. A later text color apply then records the
                                // watermark color as the old value. This only happens when a
                                // revoke model exists and the watermark actually changed.
                                mApplyTextColorMap.put(textSticker.getCustomViewId(), new Pair<>(textWatermarkData.getTextColor(), -1));
                            }
                        }
                        textSticker.setTextWatermark(textWatermarkData).resetText();
                        textSticker.setTextWatermarkTitleSelectedIndex(titlePosition);
                        textSticker.setTextWatermarkContentSelectedIndex(contentPosition);
                    }
                }
            }

            @Override
            public void onWatermarkDownloadClicked(TextWatermarkData textWatermarkData, int position, OnResourceDownloadListener onResourceDownloadListener) {

                EasyTracker.getInstance().sendEvent("click_tool_watermark_download", EasyTracker.EventParamBuilder.common(textWatermarkData.getGuid()));

                // The pick is stored in mCurrentWatermarkData before the download starts. In
                // free-trial mode a locked watermark shows the pro dialog, but the download is
                // started either way.
                mCurrentWatermarkData.setTextWatermarkData(textWatermarkData);
                mCurrentWatermarkData.setPosition(position);

                if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                    if (textWatermarkData.isLocked()) {
                        showProResourceUseDialogIfNeed();
                    }
                }

                DownloadManager.getInstance().downloadTextWatermarkResource(getContext(), textWatermarkData, position, onResourceDownloadListener);
            }

            @Override
            public void onEditKeyboardClosed() {
                // Cleared when the keyboard closes, so the next tap on text edit starts from
                // false.
                mIsClickTextEdit = false;
            }

            @Override
            public void onStartEditing() {
                // Without a root view, this returns before touching mTextEditHideExtraContainer.
                if(mEditRootView == null){
                    return;
                }
                mTextEditHideExtraContainer = true;

                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textSticker.setIsEdit(true);
                }

                if (mEditRootView != null) {
                    // All text stickers stay hidden while editing and are shown again in
                    // onStopEditing. The current sticker is flagged as being edited in between.
                    mEditRootView.hideAllTextStickers();
                }
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onStopEditing() {
                if (mEditRootView != null) {
                    mEditRootView.showAllTextStickers();

                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setIsEdit(false);
                    }

                }
            }

            @Override
            public void startSetTextRadian() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textRadian = textSticker.getTextRadian();
                }
            }

            // Radian has no poster branch and calls no resetText. It is recorded through the
            // startSetTextRadian and setTextRadianCompleted pair.
            @Override
            public void onTextRadian(int radian) {
                if (mEditRootView != null) {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setTextRadian(radian);
                    }
                }
            }

            @Override
            public void setTextRadianCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && textRadian >= 0) {
                        mEditRevokeViewModel.recordOperation(TextRadianRevokeData.applyTextRadianData(textSticker.getCustomViewId(), textRadian, textSticker.getTextRadian()));
                    }
                }
                textRadian = -1;
            }

            @Override
            public void startSetTextSize() {
                // The start value is the sticker's scale, not a font size, so the undo step stores
                // scale values.
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textSize = textSticker.getTextScaleValue();
                }
            }

            @Override
            public void onTextSize(float size) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setStickerScale(size).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setStickerScale(size).resetText();
                    }
                }
            }

            @Override
            public void setTextSizeCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && textSize >= 0) {
                        mEditRevokeViewModel.recordOperation(TextScaleRevokeData.applyTextScaleData(textSticker.getCustomViewId(), textSize, textSticker.getTextScaleValue()));
                    }
                }
                textSize = -1;
            }

            @Override
            public void onTextUnderLine(boolean isUnderline) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setUnderline(isUnderline).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextUnderlineRevokeData.applyTextUnderlineData(textSticker.getCustomViewId(), textSticker.isIsUnderline(), isUnderline));
                        }
                        textSticker.setUnderline(isUnderline).resetText();
                    }
                }
            }

            @Override
            public void onTextBold(boolean bold) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setBold(bold).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextBoldRevokeData.applyTextBoldData(textSticker.getCustomViewId(), textSticker.isIsBold(), bold));
                        }
                        textSticker.setBold(bold).resetText();
                    }
                }
            }

            @Override
            public void onTextItalic(boolean italic) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setItalic(italic).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextItalicRevokeData.applyTextItalicData(textSticker.getCustomViewId(), textSticker.isIsItalic(), italic));
                        }
                        textSticker.setItalic(italic).resetText();
                    }
                }
            }

            @Override
            public void startSetShadowAlpha() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textShadowAlpha = textSticker.getShadowAlpha();
                }
            }

            @Override
            public void setShadowAlpha(int progress) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setShadowAlpha(progress).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setShadowAlpha(progress).resetText();
                    }
                }
            }

            @Override
            public void setShadowAlphaCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && textShadowAlpha >= 0) {
                        mEditRevokeViewModel.recordOperation(TextShadowAlphaRevokeData.applyTextShadowAlphaData(textSticker.getCustomViewId(), textShadowAlpha, textSticker.getShadowAlpha()));
                        textShadowAlpha = -1;
                    }
                }
            }

            @Override
            public void startSetShadowDiffusion() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    shadowRadius = textSticker.getShadowRadius();
                }
            }

            @Override
            public void setShadowDiffusion(int radius) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setShadowDiffusion(radius).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setShadowDiffusion(radius).resetText();
                    }
                }
            }

            @Override
            public void setShadowDiffusionCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && shadowRadius >= 0) {
                        mEditRevokeViewModel.recordOperation(TextShadowDiffusionRevokeData.applyTextShadowDiffusionData(textSticker.getCustomViewId(), shadowRadius, textSticker.getShadowRadius()));
                        shadowRadius = -1;
                    }
                }
            }

            @Override
            public void setShadowColor(int color, int position, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setShadowColor(color, position).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null && isApply) {
                            // Same baseline rule as text color, using mApplyShadowColorMap.
                            Pair<Integer, Integer> oldColorPair = mApplyShadowColorMap.get(textSticker.getCustomViewId());
                            int oldColor;
                            int oldColorIndex;
                            if (oldColorPair == null) {
                                oldColor = textSticker.getShadowColor();
                                oldColorIndex = textSticker.getShadowColorIndex();
                            } else {
                                oldColor = oldColorPair.first;
                                oldColorIndex = oldColorPair.second;
                            }
                            WrapTextShadowColorData oldData = new WrapTextShadowColorData(oldColor, oldColorIndex);
                            WrapTextShadowColorData newData = new WrapTextShadowColorData(color, position);
                            mEditRevokeViewModel.recordOperation(TextShadowColorRevokeData.applyTextShadowColorData(textSticker.getCustomViewId(), oldData, newData));
                        }
                        textSticker.setShadowColor(color, position).resetText();
                        if (isApply) {
                            mApplyShadowColorMap.put(textSticker.getCustomViewId(), new Pair<>(color, position));
                        }
                    }
                }
            }

            @Override
            public void setBorderColor(int color, int position, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setBorderColor(color, position).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null && isApply) {
                            // Same baseline rule as text color, using mApplyBorderColorMap.
                            Pair<Integer, Integer> oldColorPair = mApplyBorderColorMap.get(textSticker.getCustomViewId());
                            int oldColor;
                            int oldColorPosition;
                            if (oldColorPair == null) {
                                oldColor = textSticker.getBorderColor();
                                oldColorPosition = textSticker.getBorderColorIndex();
                            } else {
                                oldColor = oldColorPair.first;
                                oldColorPosition = oldColorPair.second;
                            }
                            // A border color change enters undo history only while the border size
                            // is above zero. The map below is still updated, so a color picked at
                            // size zero becomes the old value once a border size is set.
                            if (textSticker.getBorderSize() > 0) {
                                WrapTextBorderColorData oldData = new WrapTextBorderColorData(oldColor, oldColorPosition);
                                WrapTextBorderColorData newData = new WrapTextBorderColorData(color, position);
                                mEditRevokeViewModel.recordOperation(TextBorderColorRevokeData.applyTextBorderColorData(textSticker.getCustomViewId(), oldData, newData));
                            }
                        }
                        textSticker.setBorderColor(color, position).resetText();
                        if (isApply) {
                            mApplyBorderColorMap.put(textSticker.getCustomViewId(), new Pair<>(color, position));
                        }
                    }
                }
            }

            @Override
            public void startSetBorderSize() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    borderSize = textSticker.getBorderSize();
                }
            }

            @Override
            public void setBorderSize(float size) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setBorderSize(size).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setBorderSize(size).resetText();
                    }
                }
            }

            @Override
            public void setBorderSizeCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && borderSize >= 0) {
                        mEditRevokeViewModel.recordOperation(TextBorderSizeRevokeData.applyTextBorderSizeData(textSticker.getCustomViewId(), borderSize, textSticker.getBorderSize()));
                    }
                }
                borderSize = -1;
            }

            @Override
            public void setTextCaps(TextCapitalizeType type) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextCapitalizeType(type).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextCapitalizeRevokeData.applyTextCapitalizeData(textSticker.getCustomViewId(), textSticker.getTextCapitalizeType(), type));
                        }
                        textSticker.setTextCapitalizeType(type).resetText();
                    }
                }
            }

            @Override
            public void addLocalFontFile() {
                // REQUEST_CODE_PICK_FONT is the request code for picking a local font file
                try {

                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    // Any type is allowed at first, and EXTRA_MIME_TYPES then lets the picker
                    // narrow the list to font types. application/octet-stream is included because
                    // font files are often reported with that generic type.
                    intent.setType("*/*");

                    String[] mimeTypes = {"application/x-font-ttf", "font/ttf", "font/otf", "application/octet-stream"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    // The picked document comes back in onActivityResult with this request code.
                    startActivityForResult(intent, RequestCode.REQUEST_CODE_PICK_FONT);
                } catch (Exception e) {

                    gDebug.d("==> open file chooser failed,error message:" + e.getMessage());

                    // If launching with the MIME list throws, the picker is retried with any file
                    // type. An exception from this second launch is not caught here.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(intent, RequestCode.REQUEST_CODE_PICK_FONT);
                }
            }
        });


        return mTextModelItem;
    }

    /**
     * Builds a sticker panel. The given listener is told about every bitmap sticker added through
     * it.
     */
    protected StickerModelItem getStickerItem(StickerListener stickerListener) {
        StickerModelItem stickerModelItem = new StickerModelItem(getContext());
        stickerModelItem.setOnStickerItemListener(new StickerModelItem.OnStickerItemListener() {

            @Override
            public void onStickerHeaderClicked() {
                EasyTracker.getInstance().sendEvent("CLK_EnterStickerStore", null);
                StoreCenterActivity.start(EditToolBarActivity.this, StoreCenterType.STICKER, 1);
            }

            @Override
            public void onStickerSearchClicked() {
                EasyTracker.getInstance().sendEvent("CLK_SearchStoreResource", new EasyTracker.EventParamBuilder().add("resource", "Sticker").build());
                ResourceSearchActivity.searchSticker(EditToolBarActivity.this, true);
            }

            @Override
            public void onStickerCloseClicked() {
                gDebug.d("===> onStickerCloseClicked");
                ProLicenseController proLicenseController = ProLicenseController.getInstance(getContext());
                // Pro users and free-trial mode skip the VIP scan entirely.
                if (proLicenseController.isPro() || MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                    exitEditAndClearStatus();
                } else {
                    List<String> vipResourceDirNameList = new ArrayList<>();
                    for (BitmapSticker bitmapSticker : mEditRootView.getBitmapStickers()) {
                        String bitmapPath = bitmapSticker.getBitmapPath();
                        // Precondition: the path must contain at least one "/". Without one, split
                        // returns a single element, list.length - 2 is -1 and the lookup throws.
                        String[] list = bitmapPath.split("/");
                        // Name of the directory that holds the sticker file
                        String path = list[list.length - 2];
                        if (ResourceTypeConfigHost.isResourceVip(getContext(), path)) {
                            vipResourceDirNameList.add(path);
                        }
                    }

                    // No VIP stickers on the canvas means nothing needs unlocking, so editing
                    // closes without a prompt.
                    if (vipResourceDirNameList.isEmpty()) {
                        exitEditAndClearStatus();
                        return;
                    }

                    // Starts true, so the result is the AND over all VIP directories: one
                    // directory that fails the check forces the rewarded-video prompt. The loop
                    // has no early exit, so every directory is still queried, and a directory
                    // shared by several stickers is checked once per sticker.
                    boolean isMatchStoredStickers = true;

                    for (String vipResourceDirName : vipResourceDirNameList) {
                        boolean isMatchStoredSticker = ResourceUnlockController.getInstance().containMoreThanDays(getContext(), "stickers", vipResourceDirName);
                        if (isMatchStoredStickers && isMatchStoredSticker) {
                            isMatchStoredStickers = true;
                        } else {
                            isMatchStoredStickers = false;
                        }
                    }

                    if (isMatchStoredStickers) {
                        exitEditAndClearStatus();
                    } else {
                        // The type lives in a field rather than being passed along, so it is set
                        // before the video call.
                        mRewardedResourceType = RewardedResourceType.STICKER_CLOSE;
                        showWatchRewardedForUseVideo("unlock_tool_sticker", "");
                    }
                }
            }

            @Override
            public void onStickerGroupClicked(StickerItemGroup stickerItemGroup) {
                if (stickerItemGroup != null) {
                    StoreCenterPreviewActivity.start(EditToolBarActivity.this, StoreCenterType.STICKER, stickerItemGroup);
                }
            }

            @Override
            public void onOnlineStickerItemClicked(StickerItemGroup stickerItemGroup, File file) {
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;
                mStickerItemGroup = stickerItemGroup;
                // In free-trial mode a locked group only shows the dialog. There is no return, so
                // the sticker is still added below.
                if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                    if (stickerItemGroup.isLocked()) {
                        showProResourceUseDialogIfNeed();
                    }
                }

                setCurrentEditViewBounds();
                // The listener and the save-flag event run inside the completion callback, so
                // getCurrBitmapSticker is read only after the add has finished.
                mEditRootView.addBitmapSticker(getContext(), file.getAbsolutePath(), StickerType.ONLINE, stickerItemGroup.getGuid(), () -> {
                    stickerListener.bitmapStickerAdded(mEditRootView.getCurrBitmapSticker());
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                });
                TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "sticker", stickerItemGroup.getGuid(), file.getName());

                addSubFunctions(MainItemType.STICKER);
            }

            @Override
            public void onLocalStickerItemClicked(int resId) {
                // Unlike online stickers, this path sets no bounds, posts no save-flag event and
                // sends no material tracking.
                mEditRootView.addBitmapSticker(getContext(), resId, () -> stickerListener.bitmapStickerAdded(mEditRootView.getCurrBitmapSticker()));

                addSubFunctions(MainItemType.STICKER);
            }

            @Override
            public void onStickerDownloadClicked(StickerItemGroup stickerItemGroup, int downloadStickerPosition, OnResourceDownloadListener onResourceDownloadListener) {
                EasyTracker.getInstance().sendEvent("click_tool_sticker_download", EasyTracker.EventParamBuilder.common(stickerItemGroup.getGuid()));
                mStickerItemGroup = stickerItemGroup;
                // Locking only adds tracking and, in free-trial mode, a dialog. The download below
                // runs whether or not the group is locked.
                if (stickerItemGroup.isLocked()) {
                    EasyTracker.getInstance().sendEvent("click_tool_sticker_download_pro", EasyTracker.EventParamBuilder.common(stickerItemGroup.getGuid()));
                    if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                        showProResourceUseDialogIfNeed();
                    }
                }
                DownloadManager.getInstance().downloadStickerResource(getContext(), stickerItemGroup, downloadStickerPosition, onResourceDownloadListener);
            }

            @Override
            public void onStickerItemShowRewardVideoClicked(StickerItemGroup stickerItemGroup, int downloadStickerPosition, OnResourceDownloadListener onResourceDownloadListener) {
                // A null or unlocked group does nothing. The position and listener are kept in
                // fields so the download can be resumed after the rewarded video.
                if (stickerItemGroup != null && stickerItemGroup.isLocked()) {
                    mStickerItemGroup = stickerItemGroup;
                    mDownloadStickerPosition = downloadStickerPosition;
                    mOnResourceDownloadListener = onResourceDownloadListener;
                    mRewardedResourceType = RewardedResourceType.STICKER_REWARD_VIDEO_DOWNLOAD;
                    onViewRewardVideoButtonClicked("unlock_tool_sticker", stickerItemGroup.getGuid());
                }
            }
        });

        return stickerModelItem;
    }

    /**
     * Builds a graffiti panel. Closing it leaves edit mode the same way closing the sticker panel
     * does.
     */
    protected GraffitiModelItem getGraffitiItem() {
        GraffitiModelItem graffitiModelItem = new GraffitiModelItem(getContext());
        graffitiModelItem.setOnGraffitiClickListener(new GraffitiModelItem.OnGraffitiClickListener() {
            @Override
            public void onOpenSelectedEffect(SubMenuEditToolBarType type) {
                // Types other than BRUSHES and MOSAIC are ignored.
                switch (type) {
                    case BRUSHES:
                        onGraffitiBrushes();
                        break;
                    case MOSAIC:
                        onGraffitiMosaic();
                        break;
                }
            }

            @Override
            public void onCloseEffect() {
                exitEditAndClearStatus();
            }
        });

        return graffitiModelItem;
    }

    protected AdjustModelItem getAdjust(AdjustAdapter.AdjustTheme adjustTheme, AdjustListener adjustListener) {
        // The count is taken once, at construction. Later deletions do not change the number
        // passed to AdjustModelItem.
        int size = mDataOriginalList.size();
        AdjustModelItem adjustModelItem = new AdjustModelItem(this, size, adjustTheme) {

            @Override
            public List<BitmapWithFilterData> getAllData() {
                List<BitmapWithFilterData> bitmapWithFilterDataList = new ArrayList<>();
                // Every entry from mDataOriginalList is copied, in list order.
                // getAdjustAllOriginalData below builds an identical list.
                for (BitmapWithFilterData data : mDataOriginalList) {
                    bitmapWithFilterDataList.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }
                return bitmapWithFilterDataList;
            }

            @Override
            public BitmapWithFilterData getCurrentData() {
                // This returns the original-list entry passed through getBitmapWithFilterDataCopy.
                // getAdjustCurrentData instead returns the mDataCurrentList element itself, so
                // changes made through it reach the list.
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < mDataOriginalList.size()) {
                    return FilterBitmapUtils.getBitmapWithFilterDataCopy(mDataOriginalList.get(mCurrentSelectedIndex));
                }
                return null;
            }

            @Override
            public List<BitmapWithFilterData> getAdjustAllOriginalData() {
                int size = mDataOriginalList.size();
                List<BitmapWithFilterData> bitmapWithFilterDataList = new ArrayList<>(size);
                for (BitmapWithFilterData data : mDataOriginalList) {
                    bitmapWithFilterDataList.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }
                return bitmapWithFilterDataList;
            }

            @Override
            public BitmapWithFilterData getAdjustCurrentData() {
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < mDataCurrentList.size()) {
                    // The live list element is returned, so an adjustment applied through it
                    // changes mDataCurrentList directly.
                    return mDataCurrentList.get(mCurrentSelectedIndex);
                }
                return null;
            }

            @Override
            public boolean getIfCanEnterEdit() {
                return true;
            }

        };

        adjustModelItem.setOnAdjustItemListener(new AdjustModelItem.OnAdjustItemListener() {
            @Override
            public void onCutout() {
                // The bound is the shorter list, so the index is valid for both lists.
                int size = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < size) {
                    Bitmap bitmap = mDataCurrentList.get(mCurrentSelectedIndex).getBitmap();
                    // A recycled bitmap is not cached and the cutout screen is not opened. The
                    // tracker event below is still sent.
                    if (!bitmap.isRecycled()) {
                        BitmapCacheManager.getInstance().setLoadBitmap(bitmap);
                        CutCenter.startCutPreWithPhotosForResult(EditToolBarActivity.this, new ArrayList<Photo>(), "add_customer_sticker", GlideEngine.getInstance());
                    }
                    EasyTracker.getInstance().sendEvent("click_cutout_scrapbook", null);
                }
            }

            @Override
            public void onHorizontalFlip() {
                horizontalFlip();
            }

            @Override
            public void onVerticalFlip() {
                verticalFlip();
            }

            @Override
            public void onRotateLeft() {
                rotateLeft();
            }

            @Override
            public void onRotateRight() {
                rotateRight();
            }

            @Override
            public void onLock() {
                //no operation
            }

            @Override
            public void onRestore() {
                restoreBitmap();
            }

            @Override
            public void onCrop() {
                gDebug.d("===> onCrop：" + mCurrentSelectedIndex);
                // A missing or recycled bitmap ends the crop silently, with no feedback.
                Bitmap bitmap = getCropCurrentSelectedBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // The crop screen reads the bitmap from BitmapCacheManager, so the bitmap is
                // cached before start. The request carries empty URIs.
                BitmapCacheManager.getInstance().setLoadBitmap(bitmap);
                CropRequest.Manual source = new CropRequest.Manual(Uri.EMPTY, Uri.EMPTY, 21, new ArrayList<>(), new CroppyTheme(com.elvalia.croppylib.R.color.white));
                Croppy.INSTANCE.start(EditToolBarActivity.this, source);
            }

            @Override
            public void onReplace() {
                gDebug.d("======> onReplace");
                // Without a valid selection the user is told to select a photo first and the
                // picker is not opened.
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= mDataCurrentList.size()) {
                    ToastUtils.showSelectedPhotoFirst(getContext());
                    return;
                }
                PhotosSingleSelectorActivity.start(EditToolBarActivity.this,
                        "add_on_photo", false, false, 4);
            }

            @Override
            public void onDelete() {
                gDebug.d("======> onDelete");
                // The bound is the shorter list, so selIndex is valid for both removals. With
                // sizes 3 and 2, index 2 is rejected.
                int maxIndex = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= maxIndex) { //index越界进行容错处理
                    return;
                }

                //修改数据
                int selIndex = mCurrentSelectedIndex;
                // The old index is kept in selIndex and the selection is cleared before anything
                // is removed. deletePhoto and exitEditAndClearStatus then run with no selected
                // photo.
                mCurrentSelectedIndex = -1;

                // Both lists lose the same index, so entry i in mDataCurrentList and
                // mDataOriginalList still belong to the same photo afterwards.
                mDataCurrentList.remove(selIndex);
                mDataOriginalList.remove(selIndex);

                //1. 修改拼图中本地照片列表数据
                Photo photo = mPhotos.get(selIndex);
                deletePhoto(photo);
                //2. 退出编辑模式并清除状态
                exitEditAndClearStatus();
            }

            @Override
            public void onFilter() {
                Map<String, Object> map = new EasyTracker.EventParamBuilder()
                        .add("scene", getMainItemType().getItemTypeName())
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Filter", map);
            }

            @Override
            public void onFilterSingleChangeStart() {
                // Filter changes apply to the selected photo only. Without a valid index nothing
                // starts.
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= mDataCurrentList.size()) {
                    return;
                }
                onFilterChangeStart();
            }

            @Override
            public void onFilterBitmapChange(Bitmap bitmap, FilterItemInfo filterItemInfo, int adjustValue, String adjustText) {
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= mDataCurrentList.size()) {
                    return;
                }
                // The banner type is set before the change starts, so it applies even when the
                // change is later cancelled.
                mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;
                onFilterChangeStart();
                mFilterItemInfo = filterItemInfo;
                BitmapWithFilterData data = mDataCurrentList.get(mCurrentSelectedIndex);
                //记录滤镜图片
                data.setBitmap(bitmap);
                //记录滤镜参数
                data.getFilterData().setFilterItemInfo(filterItemInfo);
                //记录滤镜调整值
                data.getFilterData().setFilterAdjustValue(adjustValue);

                //换滤镜后清除调色数据
                data.getAdjustData().clearAdjustData();

                //替换图片
                replaceBitmap(bitmap, AdjustType.FILTER);
                // onFilterChangeEnd runs 500 ms after replaceBitmap. A second change within that
                // window calls onFilterChangeStart again before the earlier end has fired.
                mHandler.postDelayed(() -> onFilterChangeEnd(), 500);

                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onFilterCompared(boolean isOriginal) {
                // Entries are reloaded by list index. Preview i always comes from entry i of the
                // chosen list.
                if (isOriginal) {
                    for (int i = 0; i < mDataOriginalList.size(); i++) {
                        adjustListener.reloadFilterPhoto(i, mDataOriginalList.get(i).getBitmap());
                    }
                } else {
                    for (int i = 0; i < mDataCurrentList.size(); i++) {
                        adjustListener.reloadFilterPhoto(i, mDataCurrentList.get(i).getBitmap());
                    }
                }
            }

            @Override
            public void cancelChangeBitmap() {
                gDebug.d("===> cancelChangeBitmap");
                int size = Math.min(mDataOriginalList.size(), mDataCurrentList.size());
                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < size) {
                    BitmapWithFilterData dataOriginal = mDataOriginalList.get(mCurrentSelectedIndex);
                    BitmapWithFilterData dataCurrent = mDataCurrentList.get(mCurrentSelectedIndex);
                    //处理当前操作图片集合,恢复为原始默认参数
                    dataCurrent.setBitmap(dataOriginal.getBitmap());
                    dataCurrent.getFilterData().setFilterItemInfo(dataOriginal.getFilterData().getDefaultFilterItemInfo());
                    dataCurrent.getFilterData().setFilterAdjustValue(0);
                    dataCurrent.getAdjustData().clearAdjustData();
                    //处理原始图片集合,恢复为原始默认参数
                    BitmapWithFilterData originalData = mDataOriginalList.get(mCurrentSelectedIndex);
                    originalData.getFilterData().setFilterItemInfo(dataOriginal.getFilterData().getDefaultFilterItemInfo());
                    originalData.getFilterData().setFilterAdjustValue(0);
                    originalData.getAdjustData().clearAdjustData();

                    //重新加载色带中滤镜预览图片
                    adjustListener.reloadFilterPhoto(mCurrentSelectedIndex, dataOriginal.getBitmap());
                    hiddenSingleModeFilterMenu();
                    // UnLockEditViewEvent is posted only when resourcePriorityDownload is false.
                    // SaveProFlagShowEvent is posted in both cases.
                    if (!AbTestUtils.resourcePriorityDownload()) {
                        EventBus.getDefault().post(new UnLockEditViewEvent());
                    }
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                }
            }

            @Override
            public void applyChangeBitmap() {
                gDebug.d("===> applyChangeBitmap");
                onFilterApplyOnConfirm(true);
            }

            @Override
            public void hideFilterMenu() {
                //展示当前选项menu
                adjustListener.viewChangeWhenFilterHide();
            }

            @Override
            public void showFilterMenu() {
                // The filter menu opens only when a photo is selected.
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= mDataCurrentList.size()) {
                    return;
                }
                //隐藏当前选项menu
                adjustListener.viewChangeWhenFilterShow();
            }

            @Override
            public void onAdjustBitmapChange(Bitmap bitmap, List<AdjustItemInfo> adjustItemInfoList) {
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= mDataCurrentList.size()) {
                    return;
                }
                onFilterChangeStart();
                //替换图片
                replaceBitmap(bitmap, AdjustType.FILTER);
                // Only the bitmap and adjust data change here. The filter info and filter adjust
                // value chosen earlier are kept.
                BitmapWithFilterData data = mDataCurrentList.get(mCurrentSelectedIndex);
                data.setBitmap(bitmap);
                //保存调色参数
                data.getAdjustData().updateAdjustData(adjustItemInfoList);
                mHandler.postDelayed(() -> onFilterChangeEnd(), 500);
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onAdjustExit() {
                gDebug.d("===> onAdjustExit");
                //初始化橡皮擦大小
                adjustModelItem.initSbEraserSize();
                // Photo edit mode is left before the status is cleared. The outer listener is told
                // last, after the save flags are refreshed.
                exitPhotoEditMode();
                //恢复为编辑状态
                exitEditAndClearStatus();
                //刷新Save,Export按钮状态
                EventBus.getDefault().post(new SaveProFlagShowEvent());

                adjustListener.onAdjustExit();
            }
        });
        return adjustModelItem;
    }

    /**
     * Only one sticker item is ever built. Later calls return the same instance and listener.
     */
    protected EditToolBarItem<AdjustModelItem> getStickerAdjustItem() {
        if (stickerAdjustModelItem != null) {
            return stickerAdjustModelItem;
        }
        // This item has no per-photo data: every data getter returns null and editing cannot be
        // entered.
        AdjustModelItem adjustModelItem = new AdjustModelItem(this, 2, AdjustAdapter.AdjustTheme.CUSTOM_STICKER) {
            @Override
            public List<BitmapWithFilterData> getAllData() {
                return null;
            }

            @Override
            public BitmapWithFilterData getCurrentData() {
                return null;
            }

            @Override
            public List<BitmapWithFilterData> getAdjustAllOriginalData() {
                return null;
            }

            @Override
            public BitmapWithFilterData getAdjustCurrentData() {
                return null;
            }

            @Override
            public boolean getIfCanEnterEdit() {
                return false;
            }

            @Override
            public EditToolBarType getToolBarType() {
                return EditToolBarType.ADJUST_STICKER;
            }

        };
        // The wrapper field is set before the listener is attached, because onLock and
        // onAdjustExit read stickerAdjustModelItem.
        stickerAdjustModelItem = new EditToolBarItem<>(adjustModelItem);
        adjustModelItem.setOnAdjustItemListener(new AdjustModelItem.OnAdjustItemListener() {
            @Override
            public void onCutout() {

            }

            @Override
            public void onHorizontalFlip() {
                EasyTracker.getInstance().sendEvent("CLK_HorizontalSticker", null);
                // With no sticker selected nothing changes and nothing is recorded for undo. The
                // tracker event above is still sent.
                Optional.ofNullable(mEditRootView.getCurrBitmapSticker()).ifPresent(sticker -> {
                    // A negative x scale mirrors the sticker, so two calls restore the original.
                    sticker.scale(-1f, 1f);
                    sticker.postInvalidate();

                    // Without a revoke view model the flip still happens but cannot be undone.
                    if (mEditRevokeViewModel != null) {
                        mEditRevokeViewModel.recordOperation(TransformOpRevokeData.applyStickerTransformOp(sticker.getCustomViewId(), TransformOp.FLIP_HORIZONTAL));
                    }
                });
            }

            @Override
            public void onVerticalFlip() {
                EasyTracker.getInstance().sendEvent("CLK_VerticalSticker", null);
                Optional.ofNullable(mEditRootView.getCurrBitmapSticker()).ifPresent(sticker -> {
                    sticker.scale(1f, -1f);
                    sticker.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        mEditRevokeViewModel.recordOperation(TransformOpRevokeData.applyStickerTransformOp(sticker.getCustomViewId(), TransformOp.FLIP_VERTICAL));
                    }
                });
            }

            @Override
            public void onRotateLeft() {
                EasyTracker.getInstance().sendEvent("CLK_Minus90Sticker", null);
                Optional.ofNullable(mEditRootView.getCurrBitmapSticker()).ifPresent(sticker -> {
                    // Each call turns 90 degrees counterclockwise. Four calls return the sticker
                    // to its starting angle.
                    sticker.rotate(-90);
                    sticker.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        mEditRevokeViewModel.recordOperation(TransformOpRevokeData.applyStickerTransformOp(sticker.getCustomViewId(), TransformOp.ROTATE_LEFT_90));
                    }
                });
            }

            @Override
            public void onRotateRight() {
                EasyTracker.getInstance().sendEvent("CLK_Plus90Sticker", null);
                Optional.ofNullable(mEditRootView.getCurrBitmapSticker()).ifPresent(sticker -> {
                    sticker.rotate(90);
                    sticker.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        mEditRevokeViewModel.recordOperation(TransformOpRevokeData.applyStickerTransformOp(sticker.getCustomViewId(), TransformOp.ROTATE_RIGHT_90));
                    }
                });
            }

            @Override
            public void onLock() {
                BitmapSticker currBitmapSticker = mEditRootView.getCurrBitmapSticker();
                if(currBitmapSticker != null){
                    // The lock state is toggled, and both the old and new states go into the
                    // revoke record so undo can restore lastLockState.
                    boolean lastLockState = currBitmapSticker.isLock();
                    boolean currenLockState = !lastLockState;
                    currBitmapSticker.setLock(currenLockState);
                    if(stickerAdjustModelItem.getView() != null){
                        stickerAdjustModelItem.getView().setIsLock(lastLockState);
                    }

                    String stickerId = currBitmapSticker.getCustomViewId();
                    // The layer list is given the new state under the sticker's id so it stays in
                    // step with the sticker.
                    getEditLayerViewModel().changeLayerLockState(stickerId, currenLockState);
                    if (mEditRevokeViewModel != null) {
                        mEditRevokeViewModel.recordOperation(LockStateRevokeData.applyStickerLockState(stickerId, lastLockState, currenLockState));
                    }
                }
            }

            @Override
            public void onRestore() {

            }

            @Override
            public void onCrop() {

            }

            @Override
            public void onReplace() {
            }

            @Override
            public void onDelete() {
            }

            @Override
            public void onFilter() {
                Map<String, Object> map = new EasyTracker.EventParamBuilder()
                        .add("scene", "sticker")
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Filter", map);
            }

            @Override
            public void onFilterSingleChangeStart() {
            }

            @Override
            public void onFilterBitmapChange(Bitmap bitmap, FilterItemInfo filterItemInfo, int filterIdx, String from) {

            }

            @Override
            public void onFilterCompared(boolean isShowOriginal) {

            }

            @Override
            public void cancelChangeBitmap() {

            }

            @Override
            public void hideFilterMenu() {
            }

            @Override
            public void showFilterMenu() {
            }

            @Override
            public void applyChangeBitmap() {
            }

            @Override
            public void onAdjustBitmapChange(Bitmap bitmap, List<AdjustItemInfo> list) {

            }

            @Override
            public void onAdjustExit() {
                gDebug.d("===> onAdjustExit");
                // An index of -1 marks no floating image as selected.
                mShowFloatImageToolBar = false;
                mFloatImageSelIndex = -1;
                if (stickerAdjustModelItem.getView() != null) {
                    stickerAdjustModelItem.getView().initSbEraserSize();
                }
                exitEditAndClearStatus();
            }

            @Override
            public void onEraser(boolean isEraser, int brushSize, boolean isErasePressed) {
                // Clicks are forwarded only while an edit root view exists and the main item type
                // is EDIT.
                if (mEditRootView != null && getMainItemType() == MainItemType.EDIT) {
                    EditToolBarActivity.this.getEditLayerViewModel().sendOnClickEvent();
                }
            }
        });
        return stickerAdjustModelItem;
    }

    /**
     * 用户图片的adjust菜单
     *
     * @param adjustListener 回调
     * @return 菜单对象
     */
    protected AdjustModelItem getFloatImageAdjust(AdjustListener adjustListener) {
        // Adjust menu for a user-added float photo. The data getters hand out copies of each
        // BitmapWithFilterData, so the menu can change them without touching the root view's
        // lists. Each getter returns null while mEditRootView is absent.
        AdjustModelItem adjustModelItem = new AdjustModelItem(EditToolBarActivity.this, 2,
                AdjustAdapter.AdjustTheme.CUSTOMER_FLOAT_IMAGE, true) {
            @Override
            public List<BitmapWithFilterData> getAllData() {
                if (mEditRootView == null) {
                    return null;
                }

                List<BitmapWithFilterData> bitmapWithFilterData = new ArrayList<>();
                List<BitmapWithFilterData> floatPhotoTempBitmapList = mEditRootView.getFloatPhotoDataOriginalList();
                for (BitmapWithFilterData data : floatPhotoTempBitmapList) {
                    bitmapWithFilterData.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }

                return bitmapWithFilterData;
            }

            @Override
            public BitmapWithFilterData getCurrentData() {

                if (mEditRootView == null) {
                    return null;
                }
                BitmapWithFilterData currentData = mEditRootView.getFloatPhotoCurrentData();
                // Null when no float photo is selected.
                if (currentData == null) {
                    return null;
                }

                return FilterBitmapUtils.getBitmapWithFilterDataCopy(currentData);
            }

            @Override
            public List<BitmapWithFilterData> getAdjustAllOriginalData() {

                if (mEditRootView == null) {
                    return null;
                }
                List<BitmapWithFilterData> bitmapWithFilterData = new ArrayList<>();
                List<BitmapWithFilterData> floatPhotoTempBitmapList = mEditRootView.getFloatPhotoDataOriginalList();
                for (BitmapWithFilterData data : floatPhotoTempBitmapList) {
                    bitmapWithFilterData.add(FilterBitmapUtils.getBitmapWithFilterDataCopy(data));
                }

                return bitmapWithFilterData;
            }

            @Override
            public BitmapWithFilterData getAdjustCurrentData() {
                if (mEditRootView == null) {
                    return null;
                }

                BitmapWithFilterData currentData = mEditRootView.getFloatPhotoCurrentData();
                if (currentData == null) {
                    return null;
                }
                return FilterBitmapUtils.getBitmapWithFilterDataCopy(currentData);
            }

            @Override
            public EditToolBarType getToolBarType() {
                return EditToolBarType.ADJUST_FLOAT_PHOTO;
            }

            @Override
            public boolean getIfCanEnterEdit() {
                // This menu never lets the user enter edit mode from it.
                return false;
            }
        };

        adjustModelItem.setOnAdjustItemListener(new AdjustModelItem.OnAdjustItemListener() {
            // -1 means no start opacity was captured. originalBitmap holds the float photo's
            // bitmap from before the current filter session and stays null between sessions.
            private float originalOpacity = -1f;
            private Bitmap originalBitmap = null;

            @Override
            public void onAdjustExit() {
                gDebug.d("===> onAdjustExit");

                // 反选图片, 不显示Sticker菜单
                mShowFloatImageToolBar = false;
                // The eraser size is reset on exit, so the next session starts from the default.
                adjustModelItem.initSbEraserSize();
                if (adjustListener != null) {
                    adjustListener.onAdjustExit();
                }
                // The listener is told about the exit before the edit state is cleared.
                exitEditAndClearStatus();
                EasyTracker.getInstance().sendEvent("CLK_ExitEditAddedPhoto", null);
            }

                @Override
                public void onEraser(boolean isEraserEnable, int eraserSize, boolean isGraffitiMode) {
                    if (mEditRootView == null) {
                        return;
                    }
                    // The eraser first opens FloatPhotoEraserFragment. If anything in that path
                    // throws, it falls back to in-place eraser mode on the root view with the
                    // eraser container shown. When the eraser is off, the opacity container comes
                    // back and the root view leaves eraser mode.
                    if (isEraserEnable) {
                        try {
                            adjustModelItem.hideEraserAndOpacityContainerView();
                            int containerViewWidth = mEditRootView.getWidth();
                            int containerViewHeight = mEditRootView.getHeight();
                            int editViewWidth = mEditView.getWidth();
                            int editViewHeight = mEditView.getHeight();
                            // 模板模式下使用容器尺寸
                            if (mEditType == EditType.TEMPLATE && mTemplateView != null) {
                                editViewWidth = containerViewWidth;
                                editViewHeight = containerViewHeight;
                            }

                            gDebug.d("==> start show graffiti float photo fragment," +
                                    "container view size," +
                                    "w:" + containerViewWidth + ",h:" + containerViewHeight +
                                    ",edit view size," +
                                    "w:" + editViewWidth + ",h:" + editViewHeight);


                            FloatPhotoEraserFragment fragment = FloatPhotoEraserFragment.newInstance(containerViewWidth,
                                    containerViewHeight, editViewWidth, editViewHeight);
                            showFloatPhotoEraserFragment(fragment, adjustModelItem);
                        } catch (Exception e) {
                            gDebug.d("==> start show graffiti float photo fragment failed," +
                                    "error message:" + e.getMessage());
                            adjustModelItem.showEraserContainerView();
                            mEditRootView.enterFloatPhotoEraserMode(true, eraserSize,  isGraffitiMode);
                            EasyTracker.getInstance().sendEvent("CLK_EraserAddedPhoto", null);
                        }
                    } else {
                        adjustModelItem.showOpacityContainerView();
                        mEditRootView.enterFloatPhotoEraserMode(false, eraserSize, isGraffitiMode);
                        EasyTracker.getInstance().sendEvent("CLK_EraserAddedPhoto", null);
                    }
                    // The layer view model is notified only when the main item type is EDIT.
                    if (getMainItemType() == MainItemType.EDIT) {
                        getEditLayerViewModel().sendOnClickEvent();
                    }
                }

                @Override
                public void onOpacityStart() {
                    // The start opacity is captured only when an undo view model exists, because
                    // onOpacityCompleted records nothing without one.
                    if (mEditRootView == null || mEditRevokeViewModel == null) {
                        return;
                    }
                    FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                    if (currentFloatImageItemView != null) {
                        originalOpacity = currentFloatImageItemView.getOpacity();
                    }
                }


            @Override
            public void onOpacity(float opacity) {
                if (mEditRootView == null) {
                    return;
                }

                EasyTracker.getInstance().sendEvent("CLK_OpacityAddedPhoto", null);

                mEditRootView.setFloatImageItemOpacity(opacity);
            }

            @Override
            public void onOpacityCompleted() {
                if (mEditRootView == null || mEditRevokeViewModel == null) {
                    return;
                }
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                    // A change is recorded only when a start opacity above zero was captured in
                    // onOpacityStart. The value is then reset to -1, so a later drag needs a fresh
                    // start.
                    if (currentFloatImageItemView != null && originalOpacity > 0f) {
                        mEditRevokeViewModel.recordOperation(OpacityRevokeData.applyFloatPhotoOpacityData(currentFloatImageItemView.getCustomViewId(), originalOpacity, currentFloatImageItemView.getOpacity()));
                        originalOpacity = -1f;
                    }

            }

            @Override
            public void onUnDoEraser() {
                if (mEditRootView == null) {
                    return;
                }

                mEditRootView.unDoFloatPhotoEraser();
            }

            @Override
            public void onCrop() {
                if (mEditRootView == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("CLK_CropAddedPhoto", null);
                Bitmap bitmap = mEditRootView.getFloatPhotoSelectedImage();
                // A missing or recycled bitmap ends the action quietly, before anything is cached
                // or started.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }

                // The crop screen gets the bitmap through BitmapCacheManager, not through a Uri,
                // so both Uris are EMPTY.
                BitmapCacheManager.getInstance().setLoadBitmap(bitmap);

                CropRequest.Manual crop = new CropRequest.Manual(
                        Uri.EMPTY,
                        Uri.EMPTY,
                        4097,
                        new ArrayList<>(),
                        new CroppyTheme(com.elvalia.croppylib.R.color.white));
                Croppy.INSTANCE.start(EditToolBarActivity.this, crop);
                EasyTracker.getInstance().sendEvent("ACT_ClickCropOnPhoto", null);
            }

            @Override
            public void onReplace() {
                EasyTracker.getInstance().sendEvent("CLK_ReplaceAddedPhoto", null);
                gDebug.d("======> onReplace");
                // Replace needs a selected float photo; otherwise the user only gets a toast and
                // the picker isn't opened.
                if (mEditRootView == null || mEditRootView.getFloatPhotoSelectedImage() == null) {
                    ToastUtils.showSelectedPhotoFirst(getContext());
                    return;
                }

                PhotosSingleSelectorActivity.start(EditToolBarActivity.this,
                        "add_on_photo", true, true, 18);
            }

            @Override
            public void onFilterSingleChangeStart() {
                gDebug.d("======> onFilterSingleChangeStart");
                onFilterChangeStart();
                // Only the first bitmap of a filter session is kept. Later filter changes don't
                // overwrite it, so undo returns to the state before the whole session, not before
                // the last change.
                if (originalBitmap == null) {
                    originalBitmap = mEditRootView.getFloatPhotoSelectedImage();
                }
            }

            @Override
            public void onFilterBitmapChange(Bitmap bitmap,
                                             FilterItemInfo filterItemInfo,
                                             int filterEffectIntensity,
                                             String intensity) {
                if (mEditRootView == null) {
                    return;
                }
                onFilterChangeStart();

                // mFilterItemInfo is read later by applyChangeBitmap to decide whether the unlock
                // dialog is shown and which filter id the reward is for.
                mCurrentProLicenseType = ProLicenseBannerType.DOUBLE_EXPOSE;

                mFilterItemInfo = filterItemInfo;

                mEditRootView.setFloatImageItemData(bitmap, filterItemInfo, filterEffectIntensity);

                // 清除当前调节功能数据
                mEditRootView.clearFloatPhotoCurrentAdjustData();

                replaceFloatImageBitmap(bitmap, AdjustType.FILTER);

                // onFilterChangeEnd runs 500 ms later on the root view's handler, not right after
                // the replacement.
                mEditRootView.postDelayed(() -> {
                    onFilterChangeEnd();
                }, 500);

                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onAdjustBitmapChange(Bitmap bitmap, List<AdjustItemInfo> adjustItemInfoList) {

                if (mEditRootView == null) {
                    return;
                }

                onFilterChangeStart();

                // Adjust results are applied with AdjustType.FILTER, the same type the filter path
                // uses.
                replaceFloatImageBitmap(bitmap, AdjustType.FILTER);
                mEditRootView.updateCurrentFloatPhotoAdjustData(adjustItemInfoList);
                mEditRootView.postDelayed(() -> {
                    onFilterChangeEnd();
                }, 500);
            }


            @Override
            public void onFilterCompared(boolean isShowOriginal) {
                if (mEditRootView == null) {
                    return;
                }
                List<BitmapWithFilterData> bitmapWithFilterList;
                if (isShowOriginal) {
                    bitmapWithFilterList = mEditRootView.getFloatPhotoDataOriginalList();
                } else {
                    bitmapWithFilterList = mEditRootView.getFloatPhotoDataCurrentList();
                }


                // Position i in the list is passed as the photo index, so list order must match
                // the index order the listener uses.
                for (int i = 0; i < bitmapWithFilterList.size(); i++) {
                    Bitmap bitmap = bitmapWithFilterList.get(i).getBitmap();
                    adjustListener.reloadFilterPhoto(i, bitmap);
                }
            }

                @Override
                public void cancelChangeBitmap() {
                    if (mEditRootView == null) {
                        return;
                    }
                    gDebug.d("===> cancelChangeBitmap");
                    List<BitmapWithFilterData> bitmapWithFilterList = mEditRootView.getFloatPhotoDataOriginalList();
                    int currentIndex = mEditRootView.getFloatPhotoSelectedIndex();
                    // A negative index means no float photo is selected. Then nothing is restored,
                    // the menu stays open and no event is posted.
                    if (currentIndex >= 0) {
                        BitmapWithFilterData bitmapWithFilterData = bitmapWithFilterList.get(currentIndex);
                        Bitmap bitmap = bitmapWithFilterData.getBitmap();
                        adjustListener.reloadFilterPhoto(currentIndex, bitmap);
                        mEditRootView.clearFloatPhotoAllData();
                        hiddenSingleModeFilterMenu();
                        // UnLockEditViewEvent is posted only when resourcePriorityDownload is off.
                        // SaveProFlagShowEvent is always posted once a photo was restored.
                        if (!AbTestUtils.resourcePriorityDownload()) {
                            EventBus.getDefault().post(new UnLockEditViewEvent());
                        }
                        EventBus.getDefault().post(new SaveProFlagShowEvent());
                    }
                }

            @Override
            public void applyChangeBitmap() {
                gDebug.d("===> applyChangeBitmap");
                if (mEditRootView == null) {
                    return;
                }
                // 先记录撤销替换数据
                if (mEditRevokeViewModel != null) {
                    FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                    if (currentFloatImageItemView != null && originalBitmap != null) {
                        WrapBitmapData oldWrapBitmapData = new WrapBitmapData(originalBitmap);
                        WrapBitmapData newWrapBitmapData = new WrapBitmapData(currentFloatImageItemView.mBitmap);
                        ReplaceBitmapRevokeData modifyBitmapRevokeData = ReplaceBitmapRevokeData.applyReplaceBitmapRevokeData(
                                currentFloatImageItemView.getCustomViewId(), oldWrapBitmapData, newWrapBitmapData, MainItemType.FLOAT_PHOTO);
                        mEditRevokeViewModel.recordOperation(modifyBitmapRevokeData);
                        originalBitmap = null;
                    }
                }
                // Pro users, and the resourcePriorityDownload variant, skip all per-filter unlock
                // checks and just close the menu.
                if (ProLicenseController.getInstance(getContext()).isPro() ||
                                AbTestUtils.resourcePriorityDownload()) {
                    hiddenSingleModeFilterMenu();
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    return;
                }
                List<FilterItemInfo> unlockProList = new ArrayList<>();
                List<BitmapWithFilterData> bitmapWithFilterDataList = mEditRootView.getFloatPhotoDataCurrentList();
                if (!bitmapWithFilterDataList.isEmpty()) {
                    for (BitmapWithFilterData bitmapWithFilterData : bitmapWithFilterDataList) {
                        int index = bitmapWithFilterData.getFilterData().getIndex();
                        // Images whose index is marked deleted are skipped, so a Pro filter on a
                        // removed photo never asks for an unlock.
                        if (mEditRootView.getFloatImageHasDeleted(index)) {
                            continue;
                        }
                        FilterItemInfo itemInfo = bitmapWithFilterData.getFilterData().getFilterItemInfo();
                        if (itemInfo.isPro()) {
                            unlockProList.add(itemInfo);
                        }
                    }
                }
                if (unlockProList.isEmpty()) {
                    hiddenSingleModeFilterMenu();
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    return;
                }
                // Drops filters that ResourceUnlockController reports for the "filters" key, so
                // already unlocked ones don't trigger the dialog. Removal goes through the
                // iterator because removing from the list inside a for-each loop throws
                // ConcurrentModificationException.
                for (Iterator<FilterItemInfo> iterator = unlockProList.iterator(); iterator.hasNext();) {
                    FilterItemInfo filterItemInfo = iterator.next();
                    if (ResourceUnlockController.getInstance().containMoreThanDays(getContext(),
                            "filters", filterItemInfo.getId())) {
                        iterator.remove();
                    }
                }
                if (unlockProList.isEmpty()) {
                    hiddenSingleModeFilterMenu();
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    return;
                }
                // With mFilterItemInfo set and the dialog shown, the filter menu stays open and
                // only the reward flow follows. If showIfNeeded returns false, nothing is hidden
                // either. Only a null mFilterItemInfo closes the menu here.
                if (mFilterItemInfo != null) {
                    if (UnlockFilterVipResDialogFragment.showIfNeeded(EditToolBarActivity.this)) {
                        UnlockFilterVipResDialogFragment layoutDialog = UnlockFilterVipResDialogFragment.newInstance();
                        if (layoutDialog.isAdded()) {
                            return ;
                        }
                        layoutDialog.setLayoutVipResListener(() -> {
                            // The reward type is set before the video starts, so the reward result
                            // is tied to the single-photo filter.
                            mRewardedResourceType = RewardedResourceType.FILTER_SINGLE_REWARD_VIDEO;
                            onViewRewardVideoButtonClicked("unlock_tool_filter", mFilterItemInfo.getId());
                        });
                        layoutDialog.show(getSupportFragmentManager(), "UnlockFilterVipResDialogFragment");

                    }
                } else {
                    hiddenSingleModeFilterMenu();
                }
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void hideFilterMenu() {
                if (adjustListener != null) {
                    adjustListener.viewChangeWhenFilterHide();
                }
            }

            @Override
            public void showFilterMenu() {
                if (adjustListener != null) {
                    adjustListener.viewChangeWhenFilterShow();
                    EasyTracker.getInstance().sendEvent("ACT_ClickFilterOnPhoto", null);
                }
            }

            @Override
            public void onVerticalFlip() {
                if (mEditRootView == null) {
                    return;
                }

                gDebug.d("===> onVerticalFlip");

                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (currentFloatImageItemView != null) {
                    // A negative y scale mirrors the item vertically. Each transform is recorded
                    // by the item's custom view id so undo can find the item again.
                    currentFloatImageItemView.scale(1.0f, -1.0f);
                    currentFloatImageItemView.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        TransformOpRevokeData transformOpRevokeData = TransformOpRevokeData.
                                applyStickerTransformOp(currentFloatImageItemView.getCustomViewId(), TransformOp.FLIP_VERTICAL);
                        mEditRevokeViewModel.recordOperation(transformOpRevokeData);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_VerticalAddedPhoto", null);
                EasyTracker.getInstance().sendEvent("ACT_ClickVerticalOnPhoto", null);
            }

            @Override
            public void onHorizontalFlip() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onHorizontalFlip");
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (currentFloatImageItemView != null) {
                    currentFloatImageItemView.scale(-1.0f, 1.0f);
                    currentFloatImageItemView.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        TransformOpRevokeData transformOpRevokeData = TransformOpRevokeData.
                                applyStickerTransformOp(currentFloatImageItemView.getCustomViewId(), TransformOp.FLIP_HORIZONTAL);
                        mEditRevokeViewModel.recordOperation(transformOpRevokeData);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_HorizontalAddedPhoto", null);
                EasyTracker.getInstance().sendEvent("ACT_ClickHorizonOnPhoto", null);
            }

            @Override
            public void onRotateLeft() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onRotateLeft");
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (currentFloatImageItemView != null) {
                    // -90 degrees turns the item left and 90 turns it right. Each turn is recorded
                    // as one undo step.
                    currentFloatImageItemView.rotate(-90.0f);
                    currentFloatImageItemView.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        TransformOpRevokeData transformOpRevokeData = TransformOpRevokeData.
                                applyStickerTransformOp(currentFloatImageItemView.getCustomViewId(), TransformOp.ROTATE_LEFT_90);
                        mEditRevokeViewModel.recordOperation(transformOpRevokeData);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_Minus90AddedPhoto", null);
                EasyTracker.getInstance().sendEvent("ACT_ClickRotaLeftOnPhoto", null);
            }

            @Override
            public void onRotateRight() {
                if (mEditRootView == null)
                    return;
                gDebug.d("===> onRotateRight");
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (currentFloatImageItemView != null) {
                    currentFloatImageItemView.rotate(90.0f);
                    currentFloatImageItemView.postInvalidate();

                    if (mEditRevokeViewModel != null) {
                        TransformOpRevokeData transformOpRevokeData = TransformOpRevokeData.
                                applyStickerTransformOp(currentFloatImageItemView.getCustomViewId(), TransformOp.ROTATE_RIGHT_90);
                        mEditRevokeViewModel.recordOperation(transformOpRevokeData);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_Plus90AddedPhoto", null);
                EasyTracker.getInstance().sendEvent("ACT_ClickRotaRighttOnPhoto", null);
            }

            @Override
            public void onLock() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onLock");
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (currentFloatImageItemView != null) {
                    // Lock toggles. The layer view model gets the new state, and the undo entry
                    // stores the old and new state so it can go either way.
                    boolean lockState = currentFloatImageItemView.isLock();
                    currentFloatImageItemView.setLock(!lockState);

                    if (stickerAdjustModelItem.getView() != null) {
                        stickerAdjustModelItem.getView().setIsLock(lockState);
                    }

                    String customViewId = currentFloatImageItemView.getCustomViewId();
                    getEditLayerViewModel().changeLayerLockState(customViewId, !lockState);

                    if (mEditRevokeViewModel != null) {
                        LockStateRevokeData lockStateRevokeData = LockStateRevokeData.
                                applyFloatPhotoLockState(customViewId, lockState, !lockState);
                        mEditRevokeViewModel.recordOperation(lockStateRevokeData);
                    }
                }
            }

            @Override
            public void onDelete() {
                // 无需处理
            }

            @Override
            public void onRestore() {
                // 无需处理
            }

            @Override
            public void onCutout() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onCutout");

                Bitmap maskBitmap = mEditRootView.getFloatPhotoSelectedImage();
                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    return;
                }

                // As with crop, the cutout screen receives the selected bitmap through
                // BitmapCacheManager, and the photo list is empty.
                BitmapCacheManager.getInstance().setLoadBitmap(maskBitmap);
                CutCenter.startCutPreWithPhotosForResult(EditToolBarActivity.this, new ArrayList<Photo>(),
                        "add_customer_sticker", GlideEngine.getInstance());

                EasyTracker.getInstance().sendEvent("ACT_ClickCutoutOnPhoto", null);
            }

            // Only tracks the tap. The filter itself is applied through onFilterBitmapChange.
            @Override
            public void onFilter() {
                Map<String, Object> filter = new EasyTracker.EventParamBuilder()
                        .add("scene", "added_photo_page")
                        .build();
                EasyTracker.getInstance().sendEvent("CLK_Filter", filter);

            }

            @Override
            public void onEnhance() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onEnhance");
                Bitmap maskBitmap = mEditRootView.getFloatPhotoSelectedImage();
                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    return;
                }
                onEnhanceImage(maskBitmap, new EditEnhanceFragment.OnEditEnhanceListener() {
                    @Override
                    public void onEditEnhanced(Bitmap enhanceBitmap) {
                        // 记录替换撤销数据
                        recordFloatPhotoReplaceBitmapRevokeData(enhanceBitmap);
                        replaceFloatImageBitmap(enhanceBitmap, AdjustType.ENHANCE);
                    }

                    @Override
                    public void onEditClose(Bitmap enhanceBitmap) {

                    }
                });
            }

            @Override
            public void onRemove() {
                if (mEditRootView == null) {
                    return;
                }
                gDebug.d("===> onRemove");
                Bitmap maskBitmap = mEditRootView.getFloatPhotoSelectedImage();
                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    return;
                }

                onAIRemove(maskBitmap, new EditRemoveFragment.OnEditAIRemoveListener() {
                    @Override
                    public void onEditAIRemoveFinished(Bitmap removeBitmap) {
                        // 记录替换撤销数据
                        recordFloatPhotoReplaceBitmapRevokeData(removeBitmap);
                        replaceFloatImageBitmap(removeBitmap, AdjustType.REPLACE);
                    }

                    @Override
                    public void onEditClose(Bitmap removeBitmap) {

                    }
                });

            }
        });

        return adjustModelItem;
    }

    /**
     * Opens the eraser for the current float photo. It does nothing when no float photo is
     * selected.
     */
    private void showFloatPhotoEraserFragment(final FloatPhotoEraserFragment floatPhotoEraserFragment, AdjustModelItem mFloatPhotoAdjustItem) {
        final FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
        if (null != currentFloatImageItemView) {
            final Bitmap originalBitmap = CreateHDImageUtils.createThumbBitmap(mEditRootView, currentFloatImageItemView);
            // Captured before editing starts, so the undo entry holds the pre-erase bitmap.
            final Bitmap recordBitmap = currentFloatImageItemView.mBitmap;
            floatPhotoEraserFragment.setImageBitmap(originalBitmap, recordBitmap, currentFloatImageItemView.getSrcMatrix());
            floatPhotoEraserFragment.setOnEditFloatPhotoListener(new FloatPhotoEraserFragment.OnEditFloatPhotoListener() {

                @Override
                public void onApplyResult(Bitmap bitmap) {
                    if (bitmap != null) {
                        mEditRootView.replaceFloatPhoto(bitmap, AdjustType.REPLACE);
                        currentFloatImageItemView.setBitmap(bitmap, AdjustType.REPLACE);
                    }
                    mFloatPhotoAdjustItem.hideEraserAndOpacityContainerView();
                    // Undo is recorded only when there was a previous bitmap. The layer thumbnail
                    // below is updated in either case.
                    if (null != recordBitmap) {
                        WrapBitmapData recordWrapBitmapData = new WrapBitmapData(recordBitmap);
                        WrapBitmapData newWrapBitmapData = new WrapBitmapData(bitmap);
                        if (null != mEditRevokeViewModel) {
                            mEditRevokeViewModel.recordOperation(ReplaceBitmapRevokeData.applyReplaceBitmapRevokeData(currentFloatImageItemView.getCustomViewId(), recordWrapBitmapData, newWrapBitmapData, MainItemType.FLOAT_PHOTO));
                        }
                    }
                    //同步缓存修改后的图片
                    getEditLayerViewModel().changeLayerFloatPhotoThumbBitmap(currentFloatImageItemView.getCustomViewId(), bitmap);
                }
            });

            floatPhotoEraserFragment.showSafely(EditToolBarActivity.this, "FloatPhotoGraffitiFragment");
        }
    }

    /**
     * Replaces the selected float photo with the given photo. The decode runs on mEditExecutor,
     * and nothing happens if the root view or the executor is null.
     */
    protected void replaceFloatImage(Photo photo) {
        if (mEditRootView != null) {
            //替换的时候图片需要和点击留底暂存时的图片一样的尺寸
            final Bitmap recordBitmap = mEditRootView.getFloatPhotoSelectedImage();

            if (mEditExecutor != null) {
                mEditExecutor.execute(() -> {
                    Bitmap scaleBitmap = null;
                    //获取压缩后的原图
                    if (null != recordBitmap) {
                        scaleBitmap = BitmapUtils.getScaleBitmap(recordBitmap.getWidth(), recordBitmap.getHeight(), photo.path);
                    } else {
                        scaleBitmap = BitmapUtils.getScaleBitmap(getContext(), photo.uri);
                    }
                    // If decoding fails, nothing is replaced and no message is shown.
                    if (scaleBitmap != null) {
                        Bitmap finalScaleBitmap = scaleBitmap;
                        // View and layer updates must run on the UI thread.
                        runOnUiThread(() -> replaceAndClearAdjustData(finalScaleBitmap));
                    }
                });
            }
        }
    }

    /**
     * 替换图片和清除所有调整数据
     */
    protected void replaceAndClearAdjustData(Bitmap scaleBitmap) {
        if (mEditRootView != null) {
            // The undo record must be taken before the bitmap is set below, because it reads the
            // currently selected image as the old state; swapping these steps could record the new
            // bitmap as both old and new.
            recordFloatPhotoReplaceBitmapRevokeData(scaleBitmap);
            //防止下次切换原图时候取值，替换了图片的调整数据里的bitmap数据
            mEditRootView.setFloatImageItemBitmap(scaleBitmap);
            //替换生成新的图层
            replaceFloatImageBitmap(scaleBitmap, AdjustType.REPLACE);
            mEditRootView.clearFloatPhotoAllAdjustData();
            List<BitmapWithFilterData> floatPhotoDataOriginalList = mEditRootView.getFloatPhotoDataOriginalList();
            // With an empty list the selected filter is not reset. Otherwise the default filter is
            // taken from the first entry.
            if (!floatPhotoDataOriginalList.isEmpty()) {
                FilterItemInfo defaultFilterItemInfo = floatPhotoDataOriginalList.get(0).getFilterData().getDefaultFilterItemInfo();
                mEditRootView.cleanFloatPhotoSelectedFilterData(defaultFilterItemInfo);
            }
        }
    }

    /**
     * 记录抠图后，替换图片的Bitmap数据
     */
    protected void recordFloatPhotoReplaceBitmapRevokeData(Bitmap bitmap) {
        //设置替换的bitmap记录数据，撤销回退使用
        if (null != bitmap && !bitmap.isRecycled()) {
            // Nothing is recorded when either bitmap is null or recycled, or when no float photo
            // view is selected.
            Bitmap preBitmap = mEditRootView.getFloatPhotoSelectedImage();
            if (null != preBitmap && !preBitmap.isRecycled()) {
                FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
                if (null != currentFloatImageItemView && null != mEditRevokeViewModel) {
                    WrapBitmapData originalWrapBitmapData = new WrapBitmapData(preBitmap);
                    WrapBitmapData newWrapBitmapData = new WrapBitmapData(bitmap);
                    mEditRevokeViewModel.recordOperation(ReplaceBitmapRevokeData.applyReplaceBitmapRevokeData(currentFloatImageItemView.getCustomViewId(), originalWrapBitmapData, newWrapBitmapData, MainItemType.FLOAT_PHOTO));
                }
            }
        }
    }

    /**
     * 替换图层的图片
     */
    protected void replaceFloatImageBitmap(Bitmap bitmap, AdjustType adjustType) {
        if (mEditRootView != null) {
            mEditRootView.replaceFloatPhoto(bitmap, adjustType);
            FloatImageItemView currentFloatImageItemView = mEditRootView.getCurrentFloatImageItemView();
            if (null != currentFloatImageItemView) {
                //同步缓存修改后的图片
                getEditLayerViewModel().changeLayerFloatPhotoThumbBitmap(currentFloatImageItemView.getCustomViewId(), bitmap);
            }
        }
    }

    /**
     * Flips the selected photo top to bottom, or shows a toast when no valid photo is selected.
     */
    protected void verticalFlip() {

        gDebug.d("======> onVerticalFlip");

        // The index must be valid in both lists, because both are written below. -1 means no photo
        // is selected.
        int maxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
        if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < maxSize) {
            Bitmap originalBitmap = getCurrentSelectedBitmap();
            // With no bitmap, this returns without the selection toast.
            if (originalBitmap == null) return;
            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            // Set the matrix
            Matrix matrix = new Matrix();
            // A y scale of -1 mirrors the image top to bottom. createBitmap moves the result back
            // to the origin, so the width and height stay unchanged.
            matrix.setScale(1, -1);

            // Create the flipped Bitmap
            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, w, h, matrix, true);
            // Update the current bitmap data.
            mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            // Both the current and the original list get the flipped bitmap, so a later switch
            // back to the original keeps the flip instead of undoing it.
            mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            replaceBitmap(newBitmap, AdjustType.VERTICAL_FLIP);
        } else {
            ToastUtils.showSelectedPhotoFirst(getContext());
        }
    }

    protected void horizontalFlip() {

        gDebug.d("======> onHorizontalFlip");

        int maxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
        if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < maxSize) {
            Bitmap originalBitmap = getCurrentSelectedBitmap();
            if (originalBitmap == null) return;
            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            // Set the matrix
            Matrix matrix = new Matrix();
            // An x scale of -1 mirrors the image left to right. The width and height stay
            // unchanged.
            matrix.setScale(-1, 1);

            // Create the flipped Bitmap
            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, w, h, matrix, true);
            // Update the current bitmap data.
            mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            replaceBitmap(newBitmap, AdjustType.HORIZONTAL_FLIP);
        } else {
            ToastUtils.showSelectedPhotoFirst(getContext());
        }
    }

    /**
     * Rotates the selected photo 90 degrees counter-clockwise.
     */
    protected void rotateLeft() {
        gDebug.d("======> onRotateLeft");
        int maxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
        if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < maxSize) {
            Bitmap originalBitmap = getCurrentSelectedBitmap();
            if (originalBitmap == null) return;
            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            // Set the matrix
            Matrix matrix = new Matrix();
            // A -90 degree rotation swaps the output size: a 400x300 bitmap becomes 300x400.
            // createBitmap sizes the result from the transformed bounds, so the pivot does not
            // change the output dimensions.
            matrix.setRotate(-90, w / 2F, h / 2F);

            // Create the rotated Bitmap
            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, w, h, matrix, true);
            // Update the current bitmap data.
            mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            replaceBitmap(newBitmap, AdjustType.ROTATE_LEFT);
        } else {
            ToastUtils.showSelectedPhotoFirst(getContext());
        }
    }

    protected void rotateRight() {
        gDebug.d("======> onRotateRight");
        int maxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
        if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < maxSize) {
            Bitmap originalBitmap = getCurrentSelectedBitmap();
            if (originalBitmap == null) return;
            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            // Set the matrix
            Matrix matrix = new Matrix();
            // A +90 degree rotation turns the image clockwise and swaps the width and height, as
            // in rotateLeft.
            matrix.setRotate(90, w / 2F, h / 2F);

            // Create the rotated Bitmap
            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, w, h, matrix, true);
            // Update the current bitmap data.
            mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(newBitmap);
            replaceBitmap(newBitmap, AdjustType.ROTATE_RIGHT);
        } else {
            ToastUtils.showSelectedPhotoFirst(getContext());
        }
    }

    private void setBackgroundReal(BackgroundItemGroup backgroundItemGroup, int position, BackgroundListener backgroundListener) {
        // The choice is saved before the bitmap loads, so it stays saved even if loading fails.
        ConfigHost.setLastBackgroundResourcePosition(getContext(), position);
        ConfigHost.setLastBackgroundResourceType(getContext(), backgroundItemGroup.getType().name());
        ConfigHost.setLastBackgroundResourceGuid(getContext(), backgroundItemGroup.getGuid());
        // Only REPEAT and NORMAL apply a background. Other types are saved above but change
        // nothing on screen.
        switch (backgroundItemGroup.getType()) {
            case REPEAT: {
                // The decode runs off the main thread. onPostExecute runs on the UI thread, where
                // the view and LiveData updates happen.
                CustomAsyncTask.executeParallel(new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        return BackgroundUtils.getBitmapFromName(getContext(), backgroundItemGroup.getGuid(), backgroundItemGroup.getBackgroundChildPaths().get(position));
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        mCurrentBackgroundData.setBackgroundItemGroup(backgroundItemGroup);
                        mCurrentBackgroundData.setPosition(position);
                        mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);
                        // Choosing a new background resets its adjustment to 0.
                        mCurrentBackgroundData.setBackgroundAdjust(0);
                        mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        // The bitmap is tiled in both directions instead of stretched.
                        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        bd.setDither(true);
                        backgroundListener.setCustomBackgroundDrawable(BackgroundType.REPEAT, bd);
                        EventBus.getDefault().post(new SaveProFlagShowEvent());
                        TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "background", backgroundItemGroup.getGuid(), "repeat_" + backgroundItemGroup.getBackgroundChildPaths().get(position));
                    }
                }, new Void[0]);
                break;
            }
            case NORMAL:
                CustomAsyncTask.executeParallel(new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        return BackgroundUtils.getBitmapFromName(getContext(), backgroundItemGroup.getGuid(), backgroundItemGroup.getBackgroundChildPaths().get(position));
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        mCurrentBackgroundData.setBackgroundItemGroup(backgroundItemGroup);
                        mCurrentBackgroundData.setPosition(position);
                        mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);
                        mCurrentBackgroundData.setBackgroundAdjust(0);
                        mBackgroundViewModel.getCurrentBackgroundData().postValue(mCurrentBackgroundData);
                        backgroundListener.setCustomBackgroundDrawable(BackgroundType.NORMAL, new BitmapDrawable(bitmap));
                        EventBus.getDefault().post(new SaveProFlagShowEvent());
                        TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "background", backgroundItemGroup.getGuid(), "normal_" + backgroundItemGroup.getBackgroundChildPaths().get(position));
                    }
                }, new Void[0]);
                break;
        }
    }

    private void setRatioInfo(RatioListener ratioListener, RatioInfo ratioInfo) {
        // The stickers are given the new view size so their borders follow the resized area.
        int[] viewSize = adjustRootViewSize(ratioInfo);
        for (TextSticker textSticker : mEditRootView.getTextStickers()) {
            textSticker.resetBorderSize(viewSize[0], viewSize[1]);
        }
        for (BitmapSticker bitmapSticker : mEditRootView.getBitmapStickers()) {
            bitmapSticker.resetBorderSize(viewSize[0], viewSize[1]);
        }
        if (null != ratioListener) {
            ratioListener.adjustViewSize(viewSize);
        }
    }

    //======================边框======================

    /**
     * 将边框View添加至当前容器
     */
    protected void addFrameView() {
        // This is idempotent, so at most one frame view is created. It needs both containers to
        // exist.
        if (mEditContainer == null || mEditRootView == null || mFvFrame != null) {
            return;
        }

        mFvFrame = new FrameView2(this);
        // 边框View添加需判断是否为编辑主页
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On the edit main page the frame goes on top of the outer container, as the last child.
        // Other pages add it inside the root view.
        if (getMainItemType() == MainItemType.EDIT) {
            mEditContainer.addView(mFvFrame, mEditContainer.getChildCount(), params);
        } else {
            mEditRootView.addView(mFvFrame, mEditRootView.getChildCount(), params);
        }

    }

    /**
     * 查找相应的边框信息，并应用新的边框
     *
     * @param frameItemInfo 边框的信息bean类
     */
    protected void applyNewFrame(final FrameItemInfo frameItemInfo) {
        // This variant always records an undo entry.
        applyNewFrame(frameItemInfo, true);
    }

    /**
     * 查找相应的边框信息，并应用新的边框
     *
     * @param frameItemInfo  边框的信息bean类
     * @param recordOperation true：记录操作，false：不记录。
     */
    protected void applyNewFrame(final FrameItemInfo frameItemInfo, final boolean recordOperation) {
        // This does nothing until addFrameView has run, and that stays true in template mode even
        // though the template view draws the frame.
        if (mFvFrame == null) {
            return;
        }

        // 寻找到对应的边框描述信息
        FramePictureInfo framePictureInfo = FrameHelper.getInstance()
                .getFramePictureInfoFromLocal(this, frameItemInfo);
        // If the frame info cannot be resolved locally, nothing changes and no undo entry is
        // recorded.
        if (framePictureInfo == null) {
            return;
        }

        // The undo entry is recorded before mCurrentFrameItemInfo is overwritten, since it needs
        // the previous frame as its old state. Passing false skips recording, for example when
        // replaying an undo.
        if (mEditRevokeViewModel != null && recordOperation) {
            mEditRevokeViewModel.recordOperation(FrameRevokeData
                    .applyFrameRevokeData(mFvFrame.getCustomViewId(), mCurrentFrameItemInfo, frameItemInfo));
        }
        // 为了模板第一次加载标识如果应用模板边框
        mApplyFrameAfterTemplateMode = true;

        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                mTemplateView.applyNewFrame(frameItemInfo, framePictureInfo);
            }
        } else {
            mFvFrame.applyNewFrame(frameItemInfo.getGuid(), framePictureInfo);
        }

        mCurrentFrameItemInfo = frameItemInfo;

        addSubFunctions(MainItemType.FRAME);
        // 把底部边框的缩略图添加至图层缓存中
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // The thumbnail uri is the base url with the thumb path appended as a path segment.
            Uri uri = Uri.parse(frameItemInfo.getBaseUrl())
                    .buildUpon().appendPath(frameItemInfo.getThumbUrl()).build();
            Bitmap scaleBitmap = BitmapUtils.getScaleBitmap(uri);

            // The layer item is added on the main handler. If the thumbnail decode fails, the
            // frame stays applied but no layer entry is added. This can happen after
            // FrameItemApplyEvent is posted.
            mHandler.post(() -> {
                if (scaleBitmap != null) {
                    getEditLayerViewModel().addEditFrameLayerItemData(new LayerItemData(LayerResourceType.EDIT_FRAME, scaleBitmap));
                }
            });
        });
        EventBus.getDefault().post(new FrameItemApplyEvent());
    }


    /**
     * (清除边框)
     */
    protected void clearCurrentFrame(boolean recordOperation) {
        if (mFvFrame == null) {
            return;
        }

        // Passing null as the new frame records the clear so it can be undone.
        if (mEditRevokeViewModel != null && recordOperation) {
            mEditRevokeViewModel.recordOperation(FrameRevokeData
                    .applyFrameRevokeData(mFvFrame.getCustomViewId(), mCurrentFrameItemInfo, null));
        }

        if (mEditLayerViewModel != null) {
            mEditLayerViewModel.removeFrameLayerItemData();
        }

        if (mEditType == EditType.TEMPLATE) {
            if (mTemplateView != null) {
                mTemplateView.clearCurrentFrame();
            }
        } else {
            mFvFrame.clearCurrentFrame();
        }

        // Resetting these keeps the state in step with the cleared frame, so the next apply starts
        // fresh.
        mApplyFrameAfterTemplateMode = false;
        mCurrentFrameItemInfo = null;
        if (mDraftManager != null) {
            mDraftManager.cancelFrameDraftInfo();
        }
        updateSubFunctionsState(MainItemType.FRAME, false);
    }

    /**
     * (清除边框) 并记录操作
     */
    protected void clearCurrentFrame() {
        clearCurrentFrame(true);
    }

    protected FrameModelItem getFrameModeItem() {
        FrameModelItem frameItem = new FrameModelItem(this);
        frameItem.setOnFrameModeItemListener(new FrameModelItem.OnFrameModeItemListener() {
            @Override
            public void onClearCurrentFrame() {
                clearCurrentFrame();
                mDataStatus = null;
            }

            @Override
            public void onConfirmCurrentFrame() {
                // No frame was picked or applied in this session, so there is nothing to unlock
                // and the editor just closes.
                if (mDataStatus == null) {
                    exitEditAndClearStatus();
                    return;
                }

                FrameItemInfo frameItemInfo;
                // mDataStatus is expected to be either DownloadFrame or ApplyFrame here; any other
                // status is cast as ApplyFrame.
                if (mDataStatus instanceof EditFrameViewModel.DataStatus.DownloadFrame) {
                    frameItemInfo = ((EditFrameViewModel.DataStatus.DownloadFrame) mDataStatus).getItem().getInfo();
                } else {
                    frameItemInfo = ((EditFrameViewModel.DataStatus.ApplyFrame) mDataStatus).getItem().getInfo();
                }

                // Pro users, unlocked frames and the resource-priority-download test group all
                // leave the frame editor without any unlock prompt.
                if (ProLicenseController.getInstance(getContext()).isPro() || !frameItemInfo.isLock() || AbTestUtils.resourcePriorityDownload()) {
                    exitEditAndClearStatus();
                    return;
                }

                // A frame already recorded as unlocked under the "frame" category by its guid
                // skips the dialog.
                boolean alreadyUnlock = ResourceUnlockController.getInstance()
                        .containMoreThanDays(getContext(), "frame", frameItemInfo.getGuid());
                if (alreadyUnlock) {
                    exitEditAndClearStatus();
                    return;
                }

                // showIfNeeded decides whether the dialog may appear at all; when it returns false
                // the editor stays open and nothing else happens.
                if (UnlockFrameVipResDialogFragment.showIfNeeded(EditToolBarActivity.this)) {
                    UnlockFrameVipResDialogFragment fragment = UnlockFrameVipResDialogFragment.newInstance();
                    // Guards against showing the same dialog instance twice.
                    if (!fragment.isAdded()) {
                        FrameItemInfo finalFrameItemInfo = frameItemInfo;
                        fragment.setPosterVipResListener(() -> {
                            // The reward type is set before the video starts so the reward result
                            // can be routed to the frame unlock.
                            mRewardedResourceType = RewardedResourceType.FRAME_REWARD_VIDEO;
                            onViewRewardVideoButtonClicked("unlock_tool_frame", finalFrameItemInfo.getGuid());
                        });
                        fragment.show(getSupportFragmentManager(), "UnlockFrameVipResDialogFragment");
                    }
                }
            }

            @Override
            public void onAdjustFrame(int progress) {
                if (mFvFrame != null) {
                    // In template mode the scale goes to the template view, but only while
                    // mFvFrame is also non-null.
                    if (mEditType != EditType.TEMPLATE) {
                        mFvFrame.scaleFrameImage(progress);
                    } else {
                        if (mTemplateView != null) {
                            mTemplateView.scaleFrameImage(progress);
                        }
                    }
                }
            }
        });
        // The item observes the activity lifecycle so it follows the screen's start and stop.
        getLifecycle().addObserver(frameItem);
        return frameItem;
    }

    @Override
    protected <T> void onApplyEditResource(T obj) {
        // Only ApplyFrame applies a frame; the pro flag below is refreshed for every resource,
        // whatever its type.
        if (obj instanceof EditFrameViewModel.DataStatus.ApplyFrame) {
            applyNewFrame(((EditFrameViewModel.DataStatus.ApplyFrame) obj).getItem().getInfo());
            EasyTracker.getInstance().sendEvent("CLK_UseFrame", null);
        }
        setProFlagVisibility(new SaveProFlagShowEvent());
    }

    /**
     * Shows the guide container with its looping animation, title and message.
     */
    private void showGuide(int animationId, int title, int content) {
        if (mVGuideContainer != null) {
            mVGuideContainer.setVisibility(View.VISIBLE);
        }

        // An animationId of 0 leaves the current animation untouched; otherwise the previous loop
        // is cancelled first so the new one starts cleanly.
        if (mLavGuide != null && animationId != 0) {
            mLavGuide.cancelAnimation();
            mLavGuide.setAnimation(animationId);
            mLavGuide.setRepeatCount(LottieDrawable.INFINITE);
            mLavGuide.playAnimation();
        }

        if (mTvGuideTitle != null) {
            // title and content are string resource ids, not text.
            mTvGuideTitle.setText(title);
        }

        if (mTvGuideMsg != null) {
            mTvGuideMsg.setText(content);
        }
    }

    protected void saveDraftTypeAndThumbImage(List<DraftPhoto> draftPhotos) {
        if (mDraftManager != null) {
            DraftType draftType;
            Bitmap bitmap;
            switch (getMainItemType()) {
                case EDIT:
                    draftType = DraftType.EDIT;
                    // EDIT takes its thumbnail from the edit bitmap; every other type renders the
                    // root view.
                    bitmap = getBitmapForEdit();
                    break;
                case SCRAPBOOK:
                    draftType = DraftType.SCRAPBOOK;
                    bitmap = mEditRootView.getBitmapFromEditRootView();
                    break;
                default:
                    draftType = DraftType.LAYOUT;
                    bitmap = mEditRootView.getBitmapFromEditRootView();
                    break;
            }
            // A null thumbnail leaves the draft's base info unchanged.
            if (bitmap != null) {
                mDraftManager.setDraftBaseInfo(draftType, draftPhotos, bitmap);
            }
        }
    }

    /**
     * Returns true when mPhotos is null or when size reaches the smallest of the three list sizes.
     * Example: 3 photos, 4 original and 2 current entries give a bound of 2, so size 2 returns
     * true and size 1 returns false.
     */
    protected boolean checkParametersIsValid(int size) {
        if (mPhotos == null) {
            return true;
        }
        int toolRes = mPhotos.size();
        int minViewModelCount = Math.min(mDataOriginalList.size(), mDataCurrentList.size());
        int totalSize = Math.min(toolRes, minViewModelCount);
        if (size >= toolRes || size >= totalSize) {
            return true;
        }
        return false;
    }

    protected void saveDraftBackgroundInfo() {
        if (mDraftManager == null) {
            return;
        }
        int editContainerWidth;
        int editContainerHeight;
        Drawable backgroundImageDrawable;
        if (getMainItemType() == MainItemType.EDIT) {
            editContainerWidth = mEditContainer.getWidth();
            editContainerHeight = mEditContainer.getHeight();
            backgroundImageDrawable = mEditContainer.getBackgroundImageDrawable();
        } else {
            editContainerWidth = mEditRootView.getWidth();
            editContainerHeight = mEditRootView.getHeight();
            backgroundImageDrawable = mEditRootView.getBackgroundImageDrawable();
        }
        // Without a background drawable nothing is written, not even the color index or type.
        if (backgroundImageDrawable == null) {
            return;
        }

        BackgroundDraftInfo backgroundDraftInfo = mDraftManager.getBackgroundDraftInfo();
        if (backgroundDraftInfo == null) {
            return;
        }
        backgroundDraftInfo.setColorIndex(mCurrentBackgroundData.getPosition());
        // Blurry backgrounds keep their adjust value; every other type stores 0.
        if (mCurrentBackgroundData.getResourceType() == BackgroundData.ResourceType.BLURRY) {
            backgroundDraftInfo.setAddBlurry(true);
            backgroundDraftInfo.setBackgroundImageAdjust(mCurrentBackgroundData.getBackgroundAdjust());
            backgroundDraftInfo.setResourceType(BackgroundType.NORMAL);
        } else {
            backgroundDraftInfo.setAddBlurry(false);
            backgroundDraftInfo.setBackgroundImageAdjust(0);
        }
        BackgroundItemGroup backgroundItemGroup = mCurrentBackgroundData.getBackgroundItemGroup();
        if (backgroundItemGroup != null) {
            backgroundDraftInfo.setBackgroundItemGroup(backgroundItemGroup);
            backgroundDraftInfo.setGroupGuid(backgroundItemGroup.getGuid());
        }
        int lastPosition = ConfigHost.getLastBackgroundResourcePosition(getContext());
        // Only a positive saved position overwrites the group index; 0 or below keeps the existing
        // one.
        if (lastPosition > 0) {
            backgroundDraftInfo.setGroupSelectIndex(lastPosition);
        }
        BackgroundType backgroundType;
        // Palette, solid and picked colors are all saved as one SOLID_COLOR type, and blurry is
        // saved as NORMAL with the blur flag set above.
        switch (mCurrentBackgroundData.getResourceType()) {
            case GRADIENT:
                backgroundType = BackgroundType.GRADIENT;
                break;
            case PALETTE:
            case SOLID:
            case COLOR_PICKER:
                backgroundType = BackgroundType.SOLID_COLOR;
                break;
            case REPEAT:
                backgroundType = BackgroundType.REPEAT;
                break;
            case NORMAL:
            case BLURRY:
                backgroundType = BackgroundType.NORMAL;
                break;
            default:
                backgroundType = BackgroundType.NONE;
                break;
        }
        backgroundDraftInfo.setResourceType(backgroundType);
        // Before layout a view reports 0, and Bitmap.createBitmap rejects a zero size, so the
        // screen size is used instead.
        if (editContainerWidth == 0) {
            editContainerWidth = ScreenUtils.getScreenWidth(this);
        }
        if (editContainerHeight == 0) {
            editContainerHeight = ScreenUtils.getScreenHeight(this);
        }
        // ARGB_4444 uses half the memory of ARGB_8888 for this full-size snapshot.
        Bitmap bitmapWithoutText = Bitmap.createBitmap(editContainerWidth, editContainerHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmapWithoutText);
        // Bounds are stretched to the whole bitmap so the drawable fills it.
        backgroundImageDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        backgroundImageDrawable.draw(canvas);
        backgroundDraftInfo.setBackgroundBitmap(bitmapWithoutText);
    }

    protected void saveDraftSinglePhotoInfo() {
        if (mDraftManager == null) {
            return;
        }
        List<SingleFilterDraftInfo> singleFilterDraftInfoList = mDraftManager.getSingleFilterDraftInfoList();
        // Cleared first so the draft mirrors exactly the current photos, with no leftovers from an
        // earlier save.
        singleFilterDraftInfoList.clear();

        for (int i = 0; i < mDataCurrentList.size(); i++) {
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(i);
            SingleFilterDraftInfo singleFilterDraftInfo = new SingleFilterDraftInfo();
            singleFilterDraftInfo.setFilterId(bitmapWithFilterData.getFilterData().getFilterItemInfo().getId());
            singleFilterDraftInfo.setFilterAdjust(bitmapWithFilterData.getFilterData().getFilterAdjustValue());

            AdjustData adjustData = bitmapWithFilterData.getAdjustData();
            // A new AdjustData is built from the progress values, so the draft does not hold the
            // live object.
            AdjustData draftAdjustData = new AdjustData(adjustData.getBrightnessProgress(), adjustData.getContrastProgress(), adjustData.getWarmthProgress(),
                    adjustData.getSaturationProgress(), adjustData.getHueProgress(), adjustData.getSharpenProgress());
            singleFilterDraftInfo.setAdjustData(draftAdjustData);
            singleFilterDraftInfoList.add(singleFilterDraftInfo);
        }
    }

    protected void saveDraftStickerInfo() {
        if (mDraftManager == null) {
            return;
        }
        List<BitmapSticker> bitmapStickerList = mEditRootView.getBitmapStickers();
        List<StickerDraftInfo> stickerDraftInfoList = mDraftManager.getStickerDraftInfoList();
        // Cleared before refilling; when the view returns null stickers the draft ends up with an
        // empty list.
        stickerDraftInfoList.clear();

        if (bitmapStickerList != null) {
            for (int i = 0; i < bitmapStickerList.size(); i++) {
                BitmapSticker bitmapSticker = bitmapStickerList.get(i);
                StickerDraftInfo stickerDraftInfo = new StickerDraftInfo();

                Matrix stickerMatrix = bitmapSticker.getMatrix();
                // The 3x3 matrix is flattened into 9 floats for storage.
                float[] values = new float[9];
                stickerMatrix.getValues(values);
                stickerDraftInfo.setValues(values);
                stickerDraftInfo.setOpacity(bitmapSticker.getOpacity());

                String guid = bitmapSticker.getmStickerId();
                if (guid == null) {
                    // Stickers without an id get their 1-based position as id, for example "3" for
                    // the third sticker.
                    stickerDraftInfo.setId(String.format(Locale.getDefault(), "%d", i + 1));
                } else {
                    stickerDraftInfo.setId(guid);
                }

                stickerDraftInfo.setStickerType(bitmapSticker.getStickerType());
                stickerDraftInfo.setBitmap(bitmapSticker.getBitmap());
                stickerDraftInfo.setDraftImageUrl(bitmapSticker.getBitmapPath());

                stickerDraftInfoList.add(stickerDraftInfo);
            }
        }
    }

    protected void saveDraftTextInfo() {
        if (mDraftManager == null) {
            return;
        }
        List<TextSticker> textStickerList = mEditRootView.getTextStickers();
        List<TextDraftInfo> textDraftInfoList = mDraftManager.getTextDraftInfoList();
        textDraftInfoList.clear();

        if (textStickerList != null) {
            for (int i = 0; i < textStickerList.size(); i++) {
                TextSticker textSticker = textStickerList.get(i);
                TextDraftInfo textDraftInfo = new TextDraftInfo();

                textDraftInfo.setText(textSticker.getTextContent());

                textDraftInfo.setTextColor(textSticker.getTextColor());
                textDraftInfo.setTextColorAlpha(textSticker.getTextAlpha());

                TextBgType textBgType = textSticker.getTextBgType();
                int textBgPosition = textSticker.getTextBgPosition();
                // A background is saved only when both a type and a position are set; -1 means no
                // background is selected.
                if (textBgType != null && textBgPosition != -1) {
                    textDraftInfo.setTextBgType(textSticker.getTextBgType());
                    textDraftInfo.setTextBgIndex(textSticker.getTextBgPosition());

                    Drawable textBgColorDrawable = textSticker.getTextColorBg();
                    if (textBgColorDrawable != null) {
                        // The background drawable is rendered at the sticker's current size.
                        Bitmap colorBitmap = Bitmap.createBitmap(textSticker.getWidth(), textSticker.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(colorBitmap);
                        textBgColorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        textBgColorDrawable.draw(canvas);
                        textDraftInfo.setTextBgBitmap(colorBitmap);
                        textDraftInfo.setTextBgAlpha(textSticker.getTextBgAlpha());
                    }
                } else {
                    // Clears any background bitmap when no background is selected.
                    textDraftInfo.setTextBgBitmap(null);
                }

                Drawable watermarkBitmap = textSticker.getTextWatermarkBg();
                if (watermarkBitmap != null) {
                    Bitmap watermark = Bitmap.createBitmap(textSticker.getWidth(), textSticker.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(watermark);
                    watermarkBitmap.draw(canvas);

                    TextWaterMarkDraftInfo textWaterMarkDraftInfo = new TextWaterMarkDraftInfo();
                    textWaterMarkDraftInfo.setTextWaterMarkBitmap(watermark);
                    textWaterMarkDraftInfo.setTextWatermarkData(textSticker.getTextWatermarkData());
                    // Watermark title and content selections are saved only when the text tool
                    // item exists.
                    if (mTextItem != null) {
                        textWaterMarkDraftInfo.setTextWaterMarkTitleSelectIndex(mTextItem.getSelectedWatermarkTitleIndex());
                        textWaterMarkDraftInfo.setTextWaterMarkContentSelectIndex(mTextItem.getSelectedWatermarkContentIndex());
                    }
                    textDraftInfo.setTextWaterMarkDraftInfo(textWaterMarkDraftInfo);
                }

                textDraftInfo.setTextCharsPacing(textSticker.getTextCharSpacing());
                textDraftInfo.setTextLinePacing(textSticker.getTextLineSpacing());
                textDraftInfo.setArrangeType(textSticker.getTextArrangeType());
                textDraftInfo.setAlignment(textSticker.getTextAlign());
                textDraftInfo.setContour(textSticker.isSwitchContour());
                textDraftInfo.setShadow(textSticker.isSwitchShadow());
                textDraftInfo.setTextRadian(textSticker.getTextRadian());

                Matrix textMatrix = textSticker.getMatrix();
                float[] values = new float[9];
                textMatrix.getValues(values);
                textDraftInfo.setTextMatrixValues(values);

                textDraftInfo.setFontDataItem(textSticker.getFontDataItem());

                textDraftInfoList.add(textDraftInfo);
            }
        }
    }

    protected void saveDraftFrameInfo() {
        // Saving needs the current frame, the draft manager, its frame info and the frame view; if
        // any is missing the draft frame is left as it was.
        if (mCurrentFrameItemInfo == null || mDraftManager == null) {
            return;
        }

        FrameDraftInfo frameDraftInfo = mDraftManager.getFrameDraftInfo();
        if (frameDraftInfo == null || mFvFrame == null) {
            return;
        }

        // The frame's fields are copied into a separate draft item rather than storing the
        // FrameItemInfo itself.
        DraftFrameItemInfo draftFrameItemInfo = new DraftFrameItemInfo(mCurrentFrameItemInfo.getGuid(), mCurrentFrameItemInfo.getGroupGuid(),
                mCurrentFrameItemInfo.getThumbUrl(), mCurrentFrameItemInfo.getZipUrl(), mCurrentFrameItemInfo.getBaseUrl(), mCurrentFrameItemInfo.isLock(),
                mCurrentFrameItemInfo.isPublish(), mCurrentFrameItemInfo.getTagList());
        frameDraftInfo.setDraftFrameItemInfo(draftFrameItemInfo);
        // The adjust progress always comes from mFvFrame, even in template mode.
        frameDraftInfo.setFrameAdjustProgress(mFvFrame.getAdjustFrameProgress());

    }

    /**
     * Saves the matrices, photos, bitmaps and filter/adjust data of the float photos into the draft.
     */
    protected void saveDraftFloatImageInfo() {
        if (mDraftManager == null || mEditRootView == null) {
            return;
        }
        List<FloatImageDraftInfo> draftFloatImageDraftInfoList = mDraftManager.getFloatImageDraftInfoList();
        draftFloatImageDraftInfoList.clear();
        List<FloatImageItemView> floatImageItemViewList = mEditRootView.getFloatImageViewList();
        for (int i = 0; i < floatImageItemViewList.size(); i++) {
            FloatImageItemView floatImageItemView = floatImageItemViewList.get(i);
            FloatImageDraftInfo draftFloatImage = new FloatImageDraftInfo();

            Matrix imageMatrix = floatImageItemView.getSrcMatrix();
            float[] imageMatrixValues = new float[9];
            imageMatrix.getValues(imageMatrixValues);
            draftFloatImage.setImageMatrixValues(imageMatrixValues);

            Matrix groundFrameMatrix = floatImageItemView.getBorderMatrix();
            float[] groundFrameValues = new float[9];
            groundFrameMatrix.getValues(groundFrameValues);
            draftFloatImage.setBorderMatrixValues(groundFrameValues);

            // Per-photo data is looked up by the view's own index, not by its position in this
            // list.
            int index = floatImageItemView.getIndex();
            Photo floatPhotoCurrentPhoto = mEditRootView.getFloatPhotoCurrentPhoto(index);
            // A missing photo leaves the draft's photo unset, while the bitmaps and filter data
            // are still saved.
            if (floatPhotoCurrentPhoto != null) {
                draftFloatImage.setPhoto(floatPhotoCurrentPhoto);
            }
            draftFloatImage.setOriginalBitmap(mEditRootView.getFloatPhotoOriginalBitmap(index));
            draftFloatImage.setResultBitmap(mEditRootView.getFloatPhotoCurrentBitmap(index));
            draftFloatImage.setOriginalFilterData(mEditRootView.getFloatPhotoOriginalFilterData(index));
            draftFloatImage.setOriginalAdjustData(mEditRootView.getFloatPhotoOriginalAdjustData(index));
            draftFloatImage.setResultFilterData(mEditRootView.getFloatPhotoCurrentFilterData(index));
            draftFloatImage.setResultAdjustData(mEditRootView.getFloatPhotoCurrentAdjustData(index));
            draftFloatImageDraftInfoList.add(draftFloatImage);
        }
    }

    protected void restoreDraftRatioData() {
        if (mCurrentDraftInfo == null) {
            return;
        }

        DraftRatioInfo draftRatioInfo = mCurrentDraftInfo.getRatioInfo();
        if (draftRatioInfo == null) {
            return;
        }

        // The draft holds only width and height; a fresh RatioData replaces the current one.
        RatioInfo ratioInfo = new RatioInfo(draftRatioInfo.getRatioWidth(), draftRatioInfo.getRatioHeight());
        mCurrentRatioData = new RatioData();
        mCurrentRatioData.setRatioInfo(ratioInfo);

        // The root view is resized first, and params[0] and params[1] then give the new border
        // size to every sticker.
        int[] params = adjustRootViewSize(ratioInfo);

        Rect rect = new Rect();
        mEditRootView.getGlobalVisibleRect(rect);

        List<TextSticker> textStickers = mEditRootView.getTextStickers();
        for (TextSticker textSticker : textStickers) {
            textSticker.resetBorderSize(params[0], params[1]);
        }

        for (BitmapSticker bitmapSticker : mEditRootView.getBitmapStickers()) {
            bitmapSticker.resetBorderSize(params[0], params[1]);
        }

        if (mRatioItem != null) {
            RatioType[] values = RatioType.values();
            for (RatioType item : values) {
                // Selects the first preset whose ratio equals the restored one; with no match the
                // selection stays unchanged.
                if (item.getRatioInfo().equals(ratioInfo)) {
                    mRatioItem.setSelectRatio(item);
                    break;
                }
            }
        }

    }

    protected void restoreDraftBorderData() {
        if (mCurrentDraftInfo != null && mLayoutView != null) {
            DraftBorderInfo draftBorderInfo = mCurrentDraftInfo.getBorderData();
            if (draftBorderInfo == null) {
                return;
            }

            int outerData = draftBorderInfo.getOuterValue();

            // Only positive saved values replace the current border data, so a zero keeps the
            // existing value there; the border item below still gets the raw saved numbers, zeros
            // included.
            if (outerData > 0) {
                mCurrentBorderData.setOuterValue(outerData);
            }
            int innerData = draftBorderInfo.getInnerData();

            if (innerData > 0) {

                mCurrentBorderData.setInnerData(innerData);
            }
            int roundData = draftBorderInfo.getRoundData();

            if (roundData > 0) {

                mCurrentBorderData.setRoundData(roundData);
            }
            if (mBorderItem != null) {

                mBorderItem.updateBorderData(outerData, innerData, roundData);
            }

            // Turns off drawing of every selected area's border once the saved border values are
            // in place.
            if (mLayoutView != null) {
                mLayoutView.setIsNeedDrawAllSelectedAreaBorder(false);
            }
        }
    }

    protected void applyBackgroundForView(Bitmap bitmap) {

// 应用bitmap 到edit view 上
        mEditRootView.setCustomBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    protected void restoreDraftBackgroundData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        BackgroundDraftInfo backgroundInfo = mCurrentDraftInfo.getBackgroundInfo();

        if (backgroundInfo == null) {
            return;
        }

        // Bitmap decoding runs on the shared pool so file and asset reads stay off the UI thread;
        // view and data updates are posted back to the UI thread below.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            String imagePath = backgroundInfo.getImageUrl();
            // Solid and gradient backgrounds are restored from the image file saved with the
            // draft, not from an asset group.
            if (backgroundInfo.getResourceType() == BackgroundType.SOLID_COLOR
                    || backgroundInfo.getResourceType() == BackgroundType.GRADIENT) {

                if (!TextUtils.isEmpty(imagePath)) {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }


            } else {

                BackgroundItemGroup backgroundItemGroup = backgroundInfo.getBackgroundItemGroup();

                if (backgroundItemGroup != null) {

                    // The saved select index must lie within the group's child paths, or this
                    // lookup throws on the worker thread.
                    String imgName = backgroundItemGroup.getBackgroundChildPaths().get(backgroundInfo.getGroupSelectIndex());
                    bitmap = BackgroundUtils.getBitmapFromName(getContext(), backgroundItemGroup.getGuid(), imgName);

                } else {

                    // With a group guid but no group object, the saved image URL is resolved as a
                    // name inside that group.
                    if (backgroundInfo.getGroupGuid() != null) {

                        if (!TextUtils.isEmpty(imagePath)) {
                            bitmap = BackgroundUtils.getBitmapFromName(getContext(), backgroundInfo.getGroupGuid(), backgroundInfo.getImageUrl());

                        }
                    } else {
                        if (!TextUtils.isEmpty(imagePath)) {
                            bitmap = BitmapFactory.decodeFile(imagePath);
                        }
                    }
                }
            }

            Bitmap finalBitmap = bitmap;
            // The toolbar item and the current background data are touched only here, on the UI
            // thread.
            ThreadUtils.runOnUiThread(() -> {

                if (finalBitmap != null) {
                    applyBackgroundForView(finalBitmap);

                }

                if (mBackgroundItem != null) {
                    // REPEAT is restored as NORMAL, so the current data never holds a separate
                    // repeat type.
                    switch (backgroundInfo.getResourceType()) {
                        case NORMAL:
                        case REPEAT: {
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);


// 背景选项

                            String groupGuid = backgroundInfo.getGroupGuid();

                            if (!TextUtils.isEmpty(groupGuid)) {
// 保存到编辑的数据中、用于保存草稿

                                mBackgroundItem.setDataByGuid(groupGuid, backgroundInfo.getGroupSelectIndex());
// 设置选中的背景guid

                                mBackgroundItem.setSelectedGuid(groupGuid);
                                mCurrentBackgroundData.setBackgroundItemGroup(backgroundInfo.getBackgroundItemGroup());
                                mCurrentBackgroundData.setPosition(backgroundInfo.getGroupSelectIndex());

                                // This return leaves the UI lambda, so a background picked from a
                                // group skips the blur seek bar and extra blur steps below.
                                return;
                            }

// 背景模糊
// 应用模糊度值
                            int blurryValue = backgroundInfo.getBackgroundImageAdjust();
                            if (blurryValue > 0) {
                                mBackgroundItem.setBlurrySeekBar(blurryValue);
                            }

// 背景的模糊功能
                            if (backgroundInfo.isAddBlurry()) {

                                // The second argument is true only when a positive blur value was
                                // restored above.
                                mBackgroundItem.addExtraBlurryBitmap(finalBitmap, blurryValue > 0);
                            }

                        }
                        break;
                        case SOLID_COLOR: {
// 纯色
                            int index = backgroundInfo.getColorIndex();
                            mBackgroundItem.setColorSolidSelectIndex(index);
                            mCurrentBackgroundData.setPosition(index);
                            mCurrentBackgroundData.setBackgroundItemGroup(null);
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.SOLID);
                        }
                        break;
                        case GRADIENT:
// 渐变色
                        {
                            int index = backgroundInfo.getColorIndex();
                            mBackgroundItem.setGradientSelectIndex(index);
                            mCurrentBackgroundData.setPosition(index);
                            mCurrentBackgroundData.setBackgroundItemGroup(null);
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.GRADIENT);
                        }
                        break;
                    }
                } else {

                    // Without a background item only the current background data is updated, so a
                    // later draft save still records the restored background.
                    switch (backgroundInfo.getResourceType()) {
                        case NORMAL:
                        case REPEAT:
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);
// 背景选项
                            String groupGuid = backgroundInfo.getGroupGuid();
                            if (!TextUtils.isEmpty(groupGuid)) {
// 保存到编辑的数据中、用于保存草稿
                                mCurrentBackgroundData.setBackgroundItemGroup(backgroundInfo.getBackgroundItemGroup());
                                mCurrentBackgroundData.setPosition(backgroundInfo.getGroupSelectIndex());

                            }

                            break;
                        case SOLID_COLOR: {
// 纯色
                            int index = backgroundInfo.getColorIndex();

                            mCurrentBackgroundData.setPosition(index);
                            mCurrentBackgroundData.setBackgroundItemGroup(null);
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.SOLID);

                        }
                        break;
                        case GRADIENT: {
// 渐变色
                            int index = backgroundInfo.getColorIndex();

                            mCurrentBackgroundData.setPosition(index);
                            mCurrentBackgroundData.setBackgroundItemGroup(null);
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.GRADIENT);

                        }
                        break;
                    }
                }

            });
        });

    }

    /**
     * Empty hook; subclasses override it to react to a chosen filter or adjustment.
     */
    protected void onFilterAndAdjust(EditToolBarItem<?> editToolBarItem, String filterLutName, String guid) {

    }

    protected void restoreDraftGlobalFilterData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        GlobalFilterDraftInfo globalFilterInfo = mCurrentDraftInfo.getGlobalFilterInfo();

        if (globalFilterInfo == null) {
            return;
        }
        if (mFilterItem != null) {

            mFilterItem.setSelectIndexFromDraft(globalFilterInfo);
        }
    }

    /**
     * 恢复贴纸数据
     */
    protected void restoreDraftStickerData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        List<StickerDraftInfo> stickerInfoList = mCurrentDraftInfo.getStickerInfoList();

        // The list is expected to be non-null; an empty list adds nothing.
        if (stickerInfoList.isEmpty()) {
            return;
        }
        EditRootView editRootView = mEditRootView;
        for (StickerDraftInfo stickerDraftInfo : stickerInfoList) {

            String stickerImagePath = stickerDraftInfo.getDraftImageUrl();
            if (TextUtils.isEmpty(stickerImagePath)) {
                continue;
            }
            // Bounds are refreshed before each sticker is added, so each placement uses the
            // current edit view size.
            setCurrentEditViewBounds();
            // The callback runs once the sticker is added and reads it back as the current bitmap
            // sticker; the saved matrix, opacity and state are applied there.
            editRootView.addBitmapSticker(getContext(), stickerImagePath, stickerDraftInfo.getStickerType(), stickerDraftInfo.getId(), () -> {
                Sticker sticker = editRootView.getCurrBitmapSticker();
                if (sticker == null) {
                    return;
                }
                Matrix matrix = sticker.getMatrix();
                if (matrix != null) {
                    matrix.setValues(stickerDraftInfo.getValues());
                }
                sticker.setOpacity(stickerDraftInfo.getOpacity());
                // Rotating by zero keeps the angle and is called only after the saved matrix
                // values have been written.
                sticker.rotate(0);
                // Leaves the restored sticker unselected, so the last one added is not left in
                // use.
                sticker.setUsing(false);

            });

        }

    }

    /**
     * 恢复文字数据
     */
    protected void restoreDraftTextData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        List<TextDraftInfo> textInfoList = mCurrentDraftInfo.getTextInfoList();
        // Bounds are set before the empty check, so they are refreshed even when the draft has no
        // text.
        setCurrentEditViewBounds();
        if (textInfoList.isEmpty()) {

            return;
        }
        for (TextDraftInfo textDraftInfo : textInfoList) {
            // Each text is added as a new sticker and then read back as the current one; the
            // settings below apply only to that sticker.
            mEditRootView.addTextSticker(getContext(), textDraftInfo.getText());
            TextSticker textSticker = mEditRootView.getCurrTextSticker();
            if (textSticker != null) {

// 文字颜色
                textSticker.setTextColor(textDraftInfo.getTextColor(), Color.WHITE)
                        .resetText();

// 文字透明度
                textSticker.setTextAlpha(textDraftInfo.getTextColorAlpha()).resetText();


                String textBgImgId = textDraftInfo.getTextBgImageUrl();

                if (!TextUtils.isEmpty(textBgImgId)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(textBgImgId);
                    if (bitmap != null) {
                        // A saved background alpha of zero is passed as the boolean flag as well
                        // as the alpha value.
                        textSticker.setTextBg(new BitmapDrawable(bitmap),
                                        textDraftInfo.getTextBgAlpha() == 0,
                                        textDraftInfo.getTextBgAlpha(),
                                        textDraftInfo.getTextBgIndex(),
                                        textDraftInfo.getTextBgType())
                                .resetText();
                    }


                }

                float[] textMatrixValues = textDraftInfo.getTextMatrixValues();

                if (textMatrixValues != null) {
                    textSticker.getMatrix().setValues(textMatrixValues);
                    textSticker.rotate(0);

                }


// 文字间距
                textSticker.setTextCharSpacing(textDraftInfo.getTextCharsPacing()).resetText();
// 文字行距
                textSticker.setTextLineSpacing(textDraftInfo.getTextLinePacing()).resetText();

                if (textDraftInfo.getArrangeType() == TextArrangeType.VERTICAL) {

                    textSticker.setVertical().resetText();

                } else {

                    textSticker.setHorizontal().resetText();

                }
                textSticker.setTextRadian(textDraftInfo.getTextRadian());

                textSticker.switchContour(textDraftInfo.isContour()).resetText();

                textSticker.switchShadow(textDraftInfo.isShadow()).resetText();

                textSticker.setAlign(textDraftInfo.getAlignment()).resetText();

                TextWaterMarkDraftInfo textWaterMarkDraftInfo = textDraftInfo.getTextWaterMarkDraftInfo();

                if (textWaterMarkDraftInfo != null) {

                    TextWatermarkData textWatermarkData = textWaterMarkDraftInfo.getTextWatermarkData();
                    if (textWatermarkData != null) {

                        // The watermark data takes the draft's text color before it is applied.
                        textWatermarkData.setTextColor(textDraftInfo.getTextColor());

                        File wmInfoFile = new File(PathHelper.getSourceDir(AssetsDirDataType.WATERMARK), textWatermarkData.getGuid());
                        // When the watermark's info.json exists under the watermark source
                        // directory, the full watermark is rebuilt from its data; otherwise only
                        // the saved watermark image is used as a background.
                        if (new File(wmInfoFile, "info.json").exists()) {
                            textSticker.setTextWatermark(textWatermarkData).resetText();
                        } else {

                            String textWaterMarkImagePath = textWaterMarkDraftInfo.getTextWaterMarkImageUrl();

                            if (!TextUtils.isEmpty(textWaterMarkImagePath)) {
                                Bitmap bitmap = BitmapFactory.decodeFile(textWaterMarkImagePath);
                                if (bitmap != null) {
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    textSticker.setTextWatermarkBg(drawable);
                                }
                            }
                        }

                    }

                    // Title and content selections are restored whether the watermark came from
                    // its data or from the saved image.
                    textSticker.setTextWatermarkTitleSelectedIndex(textWaterMarkDraftInfo.getTextWaterMarkTitleSelectIndex());
                    textSticker.setTextWatermarkContentSelectedIndex(textWaterMarkDraftInfo.getTextWaterMarkContentSelectIndex());

                }

                FontDataItem fontDataItem = textDraftInfo.getFontDataItem();

                if (fontDataItem != null) {
                    if (mTextItem != null) {
                        // The font is applied through the text toolbar item, so it is skipped when
                        // that item does not exist.
                        mTextItem.updateTextFont(fontDataItem);
                    }
                }

                textSticker.setUsing(false);

            }

        }
    }

    /**
     * 恢复相框数据
     */

    protected void restoreDraftFrameData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        FrameDraftInfo frameItemInfo = mCurrentDraftInfo.getFrameItemInfo();

        if (frameItemInfo == null) {
            return;
        }
        if (mFvFrame == null) {
            // The frame view is created only when absent; the second check covers creation leaving
            // it null.
            addFrameView();
        }
        if (mFvFrame == null) {
            return;
        }
        DraftFrameItemInfo draftFrameItemInfo = frameItemInfo.getDraftFrameItemInfo();
        if (draftFrameItemInfo == null) {
            return;
        }
        // The frame item is rebuilt from the saved fields; the base URL is not a constructor
        // argument and is set next.
        mCurrentFrameItemInfo = new FrameItemInfo(draftFrameItemInfo.getGuid(), draftFrameItemInfo.getGroupGuid(), draftFrameItemInfo.getThumbUrl(), draftFrameItemInfo.getZipUrl(), draftFrameItemInfo.isLock(), draftFrameItemInfo.isPublish(), draftFrameItemInfo.getTagList());
        mCurrentFrameItemInfo.setBaseUrl(draftFrameItemInfo.getBaseUrl());
        // The frame is applied before scaling so the saved adjust progress acts on the new frame
        // image.
        applyNewFrame(mCurrentFrameItemInfo);
        mFvFrame.scaleFrameImage(frameItemInfo.getFrameAdjustProgress());
        // Posted after the frame is applied and scaled, so listeners see the restored frame.
        EventBus.getDefault().post(new FrameItemApplyEvent());
        if (mFrameItem != null) {
            // Moves the adjust bar to the same progress used for scaling, keeping the bar and the
            // image in step.
            mFrameItem.restoreFrameAdjustBar(frameItemInfo.getFrameAdjustProgress());
        }
    }

/**
 * 恢复浮动图片数据
 */

    protected void restoreDraftFloatPhotoData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        List<FloatImageDraftInfo> floatImageInfoList = mCurrentDraftInfo.getFloatImageInfoList();

        // The list is expected to be non-null; an empty list leaves the edit-mode flag unchanged.
        if (floatImageInfoList.isEmpty()) {
            return;
        }
        if (mEditRootView == null) {
            return;
        }
// 设置可以进入编辑模式
        mEditRootView.setFloatPhotoIfCanEnterEditMode(true);
        for (FloatImageDraftInfo floatImageDraftInfo : floatImageInfoList) {
            if (floatImageDraftInfo == null) {
                continue;
            }
            // Both images are decoded on the calling thread; a missing or unreadable file gives a
            // null bitmap that is still stored on the draft info.
            Bitmap originalFloatImage = BitmapFactory.decodeFile(floatImageDraftInfo.getOriginalImageUrl());
            Bitmap resultFloatImage = BitmapFactory.decodeFile(floatImageDraftInfo.getResultImageUrl());
            floatImageDraftInfo.setOriginalBitmap(originalFloatImage);
            floatImageDraftInfo.setResultBitmap(resultFloatImage);
            // The bitmaps must be set on the draft info before this call, which builds the item
            // view from it.
            mEditRootView.addItemViewFromDraft(floatImageDraftInfo);

            FloatImageItemView currentItemView = mEditRootView.getCurrentFloatImageItemView();
            if (currentItemView != null) {

                Matrix srcMatrix = currentItemView.getSrcMatrix();
                if (srcMatrix != null) {
                    srcMatrix.setValues(floatImageDraftInfo.getImageMatrixValues());
                }
                Matrix borderMatrix = currentItemView.getBorderMatrix();
                if (borderMatrix != null) {
                    borderMatrix.setValues(floatImageDraftInfo.getBorderMatrixValues());
                }

                // Rotating by zero keeps the angle and runs after both saved matrices have been
                // written.
                currentItemView.rotate(0);

                // Leaves each restored float image unselected.
                currentItemView.setUsing(false);

            }
        }

    }

    /**
     * Set if can enter edit function.
     */
    protected abstract void setIfCanEnterEdit(boolean canEnterEdit);

    @Override
    protected void deletePhoto(Photo photo) {
    }

    /**
     * Add background blurry effect.
     */
    @Override
    protected void addBlurry(Bitmap blurryBitmap) {
    }

    protected void onPhotoAdd() {
    }

    protected void showAIFilterFragment(String menuName, String entranceName) {

    }

    /**
     * Replace background image or color.
     */
    @Override
    protected void replaceBackdrop(Drawable drawable) {

    }

    protected void onGraffitiMosaic() {
    }

    protected void onGraffitiBrushes() {
    }

    protected void showBlurBackgroundFragment() {
    }

    /**
     * Show edit canvas tab panel.
     */
    protected void showEditCanvasFragment() {
    }

    protected void onAIRemove() {
    }

    protected void specialStartSavePhoto() {
    }

    protected void onFloatPhotoAdd(Photo photo) {
    }

    protected abstract void onEditToolBarClicked(EditToolBarItem<?> toolBarItem);

    protected void onEnhanceImage() {
    }

    protected void enterRecommendFunction(RecommendFunctionExitEditType functionExitEditType) {

    }

    protected abstract void initContainer();

    protected void restoreInfoFromDraft() {
    }

    protected void restoreConfigs() {
    }

    protected abstract void restoreBitmap();

    protected abstract void exchangePhoto(int startPosition, int endPosition);

    protected abstract void clearViewState();

    protected void restoreStickerContainer(float scaleFactor, EditToolBarItem<?> clickItem) {
    }

    protected void scaleStickerContainer(EditToolBarItem<?> clickItem) {
    }

}
