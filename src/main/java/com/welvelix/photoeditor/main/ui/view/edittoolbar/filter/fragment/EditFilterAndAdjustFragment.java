/*
 * Runs a full-screen panel that applies filters, adjustments and tone curves to one photo, with a
 * live preview in a GPUImageView. The host passes in the source and result bitmaps, plus any
 * earlier filter, adjust and curves records, through the setters before the view is built.
 * initView then builds three panels and replays those records. Every slider, list or curve change
 * rebuilds a filter group (filter, then tone curve, then changed adjust filters) and sets it on
 * the preview. Confirm renders a fresh copy of that group offscreen on a worker pool and returns
 * the bitmap and records through OnEditFilterAndAdjustListener, while saved recipes are read and
 * written on the same pool and all list state stays on the main thread.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.components.adjust.AdjustOperationType;
import com.welvelix.photoeditor.components.adjust.PhotoAdjustHelper;
import com.welvelix.photoeditor.components.adjust.adapter.AdjustItemAdapter;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.AdjustUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyCurvesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyFilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.CurvesColorType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.CurvesItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.CustomFilterManager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterConstants;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterFeatureType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.GPUImageFilterUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.GpuImageBitmapHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.CurvesColorAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterGroupAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterSortAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.CurvesAdjustItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.CustomFilterAndAdjustInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterFeaturesInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.confighost.FilterFavoritesConfigHost;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.CustomerGPUImageVignetteFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageFadeFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageGrainFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageHighlightFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageShadowFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.view.CurvesAdjustView;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import okhttp3.Call;

/**
 * 调整和滤镜Fragment
 */
public class EditFilterAndAdjustFragment extends EditEffectBaseFragment {
  /**
   * Only the key-up of Back is consumed, and it is routed to exitFeature so the default Back
   * handling doesn't run. The key-down and every other key return false and keep their normal
   * handling.
   */
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      exitFeature();

      return true;
    }
    return false;
  }

  /**
   * Set this before the user confirms, exits or picks a filter that needs a download. With no
   * listener, downloads never start, confirm skips its callback but still closes the panel, and
   * exit just closes it.
   */
  public void setListener(OnEditFilterAndAdjustListener listener) {
    mOnEditFilterAndAdjustListener = listener;
  }

  /**
   * Host callbacks. onExit gets the unchanged result bitmap and a copy of the favorites list.
   * onConfirm gets the newly rendered bitmap with the records needed to replay this state later.
   * onStartDownloadFilter hands the download to the host, which reports back through the given
   * listener.
   */
  public interface OnEditFilterAndAdjustListener {
    void onExit(Bitmap bitmap, List<FilterItemAdapter.FilterAdapterItem> filterItemList);

    void onConfirm(Bitmap resultBitmap, ApplyFilterInfo applyFilterInfo,
                   List<ApplyAdjustItemInfo> applyAdjustItemInfoList,
                   ApplyCurvesInfo applyCurvesInfo,
                   List<FilterItemAdapter.FilterAdapterItem> filterItemList);

    void onStartDownloadFilter(String id, FilterItemAdapter.FilterAdapterItem item, OnResourceDownloadListener listener);
  }
  /**
   * Bundle key under which newInstance stores the FilterFeatureType that initView reads to pick
   * the opening panel.
   */
  private static final String FILTER_FEATURE_TYPE = "filter_feature_type";
  //loading动画的延迟
  private static final int SHOW_PROGRESS_LOADING_DELAY = 1500;
  /**
   * 异步更新下载进度
   */
  private static final int MSG_UPDATE_DOWNLOAD_PROGRESS = 1;
  /**
   * 异步更新下载状态
   */
  private static final int MSG_UPDATE_DOWNLOADED = 2;
  /**
   * 切换滤镜
   */
  private static final int MSG_SWITCH_FILTER = 3;
  private static final ThLog gDebug = ThLog.fromClass(EditFilterAndAdjustFragment.class);
  /**
   * Milliseconds the bottom tip stays visible after the favorites tab opens, before
   * hiddenFavoritesTips runs.
   */
  private static final int SHOW_FAVORITES_TIPS = 3000;
  /**
   * Tab labels read from resources in initView and compared, ignoring case, with the name of a
   * tapped tab. Because they are static, each initView overwrites them for every instance.
   */
  private static String FILTER_FAVORITES_TAGS;
  private static String CUSTOM_FILTER_TAGS;
  /**
   * Like SHOW_FAVORITES_TIPS, but for the tip shown on the custom recipe tab.
   */
  private static final int SHOW_CUSTOM_FILTER_TIPS = 3000;
  /**
   * Minimum gap in uptime milliseconds between two saved recipes. createCustomFilterData drops a
   * tap that comes this soon or sooner after the last accepted one.
   */
  private static final long MIN_CLICK_INTERVAL = 1000L;
  private Call mRequestFilterCall = null;
  /**
   * Every catalogue filter whose type is known, replaced as a whole by getFilterAdapterItemList.
   * Index 0 is the entry behind the original button and the compare group, and every lookup by
   * guid searches this list.
   */
  private List<FilterItemAdapter.FilterAdapterItem> mFilterItemList = new ArrayList<>();
  /**
   * Favorites hold the same item objects as mFilterItemList, so a favorite flag changed through
   * one adapter is seen by both.
   */
  private final List<FilterItemAdapter.FilterAdapterItem> mFavoriteFilterItemList = new ArrayList<>();
  /**
   * Adapter items for saved recipes. Each is a copy of a catalogue item that carries the recipe's
   * custom config id, and the list is rebuilt from mCustomItemList each time the custom tab opens.
   */
  private final List<FilterItemAdapter.FilterAdapterItem> mCustomFilterItemList = new ArrayList<>();
  /**
   * Saved recipes as stored on disk, newest first. The list is filled asynchronously in initView,
   * so it is empty until that load posts back to the main thread.
   */
  private final List<CustomFilterAndAdjustInfo> mCustomItemList = new ArrayList<>();
  /**
   * Category tab labels: custom at index 0, favorites at index 1, then the distinct first tags of
   * the catalogue without the first one.
   */
  private List<String> mFilterCategoryList = new ArrayList<>();
  /**
   * Group holding only the filter built from the catalogue's first entry, shown while a compare
   * button is held. It stays empty when the catalogue is empty, and then the plain source bitmap
   * is shown instead.
   */
  private final GPUImageFilterGroup mEmptyGpuImageFilterGroup = new GPUImageFilterGroup();
  /**
   * Unfiltered image that every preview and the final render start from. It must be set through
   * setBitmaps before the view is created.
   */
  private Bitmap mSrcBitmap;
  /**
   * Shown in the preview at the first layout, and replaced by the rendered bitmap on confirm.
   */
  private Bitmap mResultBitmap;
  /**
   * Filter that edits act on. It starts as the catalogue's first entry and changes on each switch
   * or replayed record.
   */
  private FilterItemInfo mCurrentFilterInfo;
  /**
   * Three-point tone curves, one per channel. The curves view only ever replaces index 1, and the
   * ends stay at (0,0) and (1,1).
   */
  private PointF[] mRgbCompositeControlPoints;
  private PointF[] mRedControlPoints;
  private PointF[] mGreenControlPoints;
  private PointF[] mBlueControlPoints;
  /**
   * Recorded filter state from the host, replayed in initView. Its adjust value is half of the
   * filter seek bar progress.
   */
  private ApplyFilterInfo mApplyFilterInfo;
  /**
   * Applies the filter seek bar to mGpuImageFilter, and is rebuilt on every filter switch.
   */
  private GPUImageFilterUtils.FilterAdjuster mFilterAdjuster;
  /**
   * Recorded curves from the host or from a recipe. They are pushed into the curves view the first
   * time its panel opens and then set to null.
   */
  private ApplyCurvesInfo mApplyCurvesInfo;
  /**
   * Index of the selected adjust item. Index 0 is the curves entry, so both the default and the
   * fallback point at index 1.
   */
  private int mAdjustSelectedIndex = 1;
  /**
   * Adjust items in display order. Indexes line up with mAdjustImageFilters because both are built
   * from the same PhotoAdjustHelper list.
   */
  private List<AdjustItemInfo> mAdjustDefaultItemList;
  private AdjustItemAdapter mAdjustItemAdapter;
  /**
   * Recorded adjust values from the host, matched to mAdjustDefaultItemList by type in
   * applyRecordFilterInfo.
   */
  private List<ApplyAdjustItemInfo> mApplyAdjustList;
  private FilterItemAdapter mAdapter;
  /**
   * Filter for mCurrentFilterInfo used in the live preview. The offscreen render builds its own
   * copy instead of sharing this one.
   */
  private GPUImageFilter mGpuImageFilter;
  /**
   * One long-lived filter per adjust item, updated in place by addAdjustFilters. Null entries are
   * kept so indexes still line up, and they are skipped when rendering.
   */
  private List<GPUImageFilter> mAdjustImageFilters;
  /**
   * Base address for thumbnails and downloads. It comes from the cached catalogue, or else from a
   * system property, or else from a fixed default host.
   */
  private String mBaseUrl;
  /**
   * Main-thread handler for download progress, finished downloads, filter switches and tip
   * timeouts. The MSG constants are set as the what of each message.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Used only for the delayed dismissal of the loading overlay. Both handlers are cleared in
   * onDestroy.
   */
  private final Handler mCheckLoadingHandler = new Handler(Looper.getMainLooper());
  private CenterLayoutManager mCenterLayoutManager;
  /**
   * Callbacks that mark finished downloads. They are pushed when an unzip completes and drained on
   * the main thread by a message sent with a 500 ms delay.
   */
  private final Stack<Runnable> mDownloadStack = new Stack<>();
  /**
   * Tag data shared by every filter adapter, loaded once from EditUtils while the list is still
   * empty.
   */
  private final List<TagData> mTagDataList = new ArrayList<>();
  private FrameLayout mContainerFrameLayout;
  private FrameLayout mLoadingFrameLayout;
  /**
   * Non-null only while curves count as applied. When set, preview groups include it,
   * getApplyCurvesInfo records the curves, and the curves adjust item shows as applied.
   */
  private GPUImageToneCurveFilter mGpuImageToneCurveFilter;
  private View mBottomAdsPlaceHolder;
  private FrameLayout mBottomAdsContainer;
  private Ads.BannerAdPresenter mBannerAdPresenter;
  /**
   * Opening panel. Adjust opens the adjust panel, and any other value opens the filter panel.
   */
  private FilterFeatureType mFilterFeatureType = FilterFeatureType.Filter;
  /**
   * Set once the source bitmap has been put into the preview, so later filter changes only swap
   * the filter instead of loading the image again.
   */
  private boolean mApplySrcBitmap = false;
  /**
   * Uptime of the last accepted recipe save, used by the MIN_CLICK_INTERVAL check.
   */
  private long mLastCustomCreateTime = 0;
  /**
   * Reset in initFilterView, so the compare event from the adjust panel is sent at most once per
   * view.
   */
  private boolean mHasSendCompareEvent;
  /**
   * 滚动停止时使用mCurrentPosition而不是第一个可见项的位置
   */
  private boolean mUseRealPosition = false;
  /**
   * Filter list index set by setFilterResourceAndAutoExecute, and reset to 0 after the next idle
   * scroll.
   */
  private int mCurrentPosition = 0;
  /**
   * Fits the preview inside the container at the bitmap's aspect ratio on the first layout pass,
   * then shows the result bitmap. Example: a 1080x1200 container and a 2000x1000 bitmap give a
   * ratio of 2, so the height is ceil(1080 x 0.5) = 540. That fits, so the preview is 1080x540.
   */
  private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed at once, even when no bitmap is set, so later layout passes never resize the
            // preview again.
            mContainerFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      if (mSrcBitmap == null) {
                return;
            }
            int maxW = mContainerFrameLayout.getWidth();
            int maxH = mContainerFrameLayout.getHeight();
            int w = mSrcBitmap.getWidth();
            int h = mSrcBitmap.getHeight();
            float aspectRatio = (w * 1.0f) / h;
      // Landscape and square images are fitted to the full width first, and only shrink in width
      // if that height overflows. Example: a 1080x400 container with the same 2000x1000 bitmap
      // gives a height of 540, which is more than 400, so the width becomes ceil(400 x 2) = 800
      // and the preview is 800x400.
      if (w >= h) {
                int newImageHeight = (int) Math.ceil(maxW * (1 / aspectRatio));
                if (newImageHeight > maxH) {
                    maxW = (int) Math.ceil(maxH * aspectRatio);
                } else {
                    maxH = newImageHeight;
                }
            } else {
                // Portrait images start from the full height instead. Example: a 1000x2000 bitmap
                // in a 1080x1200 container gives a width of ceil(1200 x 0.5) = 600, which fits, so
                // the preview is 600x1200.
                int newImageWidth = (int) Math.ceil(maxH * aspectRatio);
                if (newImageWidth > maxW) {
                    maxH = (int) Math.ceil(maxW * (1 / aspectRatio));
                } else {
                    maxW = newImageWidth;
                }
            }
            setGpuImageViewSizeAndFillImage(maxW, maxH, mResultBitmap);
    }
  };

  /**
   * 新建调整和滤镜弹框
   *
   * @param featureType 功能类型
   * @return EditFilterAndAdjustFragment 返回对象的实例
   */
  public static EditFilterAndAdjustFragment newInstance(FilterFeatureType featureType) {
    EditFilterAndAdjustFragment instance = new EditFilterAndAdjustFragment();
    Bundle args = new Bundle();
    args.putSerializable(FILTER_FEATURE_TYPE, featureType);
    instance.setArguments(args);
    return instance;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_edit_filter_and_adjust,
            container, false);
    // initView replays the bitmaps and records passed in through the setters, so those must
    // already be set at this point.
    initView(view);
    loadBottomAds(view);
    return view;
  }

  private void loadBottomAds(View view) {
    mBottomAdsContainer = view.findViewById(R.id.ads_bottom_card_container);
    mBottomAdsPlaceHolder = view.findViewById(R.id.bottom_banner_pro_place_view);
    // While no ad is up, the placeholder opens the pro page. The listener is set even when the ad
    // container is missing.
    mBottomAdsPlaceHolder.setOnClickListener(v -> {
      Context context = getContext();
      if (context == null) {
        return;
      }
      ShowProLicenseUpgradeUtils.openProLicensePage(context, "filter",true);
    });
    if (mBottomAdsContainer == null) {
      return;
    }

    // Pro users never load a banner, and the container stays hidden.
    if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
      mBottomAdsContainer.setVisibility(View.GONE);
    } else {
      loadAndShowBannerAdIfNeeded();
    }
  }

  private void loadAndShowBannerAdIfNeeded() {
    final FragmentActivity activity = getActivity();
    if (mBottomAdsContainer != null && activity != null) {
      // The container is made visible only once an ad actually shows, and the placeholder is then
      // removed from it.
      mBannerAdPresenter = Ads.getInstance().showBannerAd(activity, mBottomAdsContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
          @Override
          public void onAdShowed() {
              mBottomAdsContainer.setVisibility(View.VISIBLE);
              if (mBottomAdsPlaceHolder != null) {
                  mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
              }
          }
      });
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    gDebug.d("onResume");
    // Pro status is read again on every resume, so a license gained while the fragment was paused
    // hides the banner and the pro badge. Otherwise a banner that is already loaded resumes.
    if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
      mBottomAdsContainer.setVisibility(View.GONE);
      mExtraVipContainer.setVisibility(View.GONE);
    } else {
      if (mBannerAdPresenter != null) {
        mBannerAdPresenter.resume();
      }
    }
  }

  @Override
  public void onPause() {
    // The banner is paused before the fragment itself pauses.
    if (mBannerAdPresenter != null) {
      mBannerAdPresenter.pause();
    }
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // Tears down in order: the pending request, any queued download callbacks, the banner, then
    // the GPU preview, whose image is deleted.
    if (mRequestFilterCall != null) {
      mRequestFilterCall.cancel();
      mRequestFilterCall = null;
    }
    mDownloadStack.clear();
    if (mBannerAdPresenter != null) {
      mBannerAdPresenter.destroy();
    }
    if (mFilterGpuView != null) {
      mFilterGpuView.onPause();
      mFilterGpuView.getGPUImage().deleteImage();
      mFilterGpuView = null;
    }
    // Remove callbacks and messages to prevent memory leak
    mHandler.removeCallbacksAndMessages(null);
    mCheckLoadingHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }


  private void initView(View view) {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // When no arguments were set, the feature type keeps its Filter default.
      mFilterFeatureType = (FilterFeatureType) arguments.getSerializable(FILTER_FEATURE_TYPE);
    }
    // The tab labels must be read before initFilterView, which builds the category list from them.
    FILTER_FAVORITES_TAGS = getString(R.string.text_filter_like);
    CUSTOM_FILTER_TAGS = getString(R.string.text_my);
    mTopContainer = view.findViewById(R.id.rl_top_container);
    mTitleText = view.findViewById(R.id.tv_title);
    mExtraVipContainer = view.findViewById(R.id.view_extra);
    mExtraVipContainer.setOnClickListener(this);
    mAdjustProcessText = view.findViewById(R.id.tv_adjust_progress);
    mLoadingFrameLayout = view.findViewById(R.id.fl_loading_container);
    mLoadingFrameLayout.setVisibility(View.VISIBLE);
    mAddFavoritesFilter = view.findViewById(R.id.tv_add_favorites_filter);
    mFavoritesRecyclerView = view.findViewById(R.id.rv_favorites_filter);
    mCustomFilterRecyclerView = view.findViewById(R.id.rv_custom_filter);
    mCustomFilterRecyclerView.setItemAnimator(null);
    mBottomTips = view.findViewById(R.id.rl_bottom_tip);
    mCurvesBottomFillView = view.findViewById(R.id.curve_bottom_view);
    View storeView = view.findViewById(R.id.iv_filter_store);
    if (storeView != null) {
      storeView.setOnClickListener((v) -> {
        FragmentActivity activity = getActivity();
        if (activity != null) {
          StoreCenterActivity.start(activity, StoreCenterType.FILTERS, 4);
        }
      });
    }
    ImageView ivCancel = view.findViewById(R.id.iv_filter_cancel);
    ivCancel.setOnClickListener(this);
    ImageView ivConfirm = view.findViewById(R.id.iv_filter_confirm);
    ivConfirm.setOnClickListener(this);
    mSaveRecipeText = view.findViewById(R.id.tv_save_recipe);
    mSaveRecipeText.setOnClickListener(this);
    mSaveRecipeText.setEnabled(false);
    RecyclerView featureRecyclerView = view.findViewById(R.id.rv_feature);
    featureRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
    List<FilterFeaturesInfo> list = new ArrayList<>(2);
    list.add(new FilterFeaturesInfo(mContext.getString(R.string.filter)));
    list.add(new FilterFeaturesInfo(mContext.getString(R.string.adjust)));
    mFilterGroupAdapter = new FilterGroupAdapter();
    mFilterGroupAdapter.setData(list);
    // mFeatureIndex still holds the old panel here, so the tracking event can tell which way the
    // user switched. It is updated last.
    mFilterGroupAdapter.setOnItemClickListener((filterFeaturesInfo, position) -> {
      updateFeatureIndex(position);
      showFilterOrAdjustFeatureById(position);
      if (mFeatureIndex == 0 && position == 1) {
        EasyTracker.getInstance().sendEvent("ACT_ClickSwitch2Adjust",
            new EasyTracker.EventParamBuilder()
                .add("value1", "all")
                .build());
      } else if (mFeatureIndex == 1 && position == 0) {
        EasyTracker.getInstance().sendEvent("ACT_ClickSwitch2Filter",
            new EasyTracker.EventParamBuilder()
                .add("value1", "all")
                .build());
      }
      mFeatureIndex = position;
    });
    featureRecyclerView.setAdapter(mFilterGroupAdapter);

    // Order matters. The filter list and the adjust items must exist before applyRecordFilterInfo
    // replays records into them. initCurvesView must run before the layout listener is added,
    // because it looks up the preview and its container.
    initFilterView(view);
    initAdjustView(view);
    initCurvesView(view);

    applyRecordFilterInfo(mApplyFilterInfo, mApplyAdjustList, mApplyCurvesInfo);

    // Listeners are attached after the replay, so the seek bar progress set during the replay
    // never reaches them.
    addFilterViewEvents();
    addAdjustViewEvents();
    addCurvesViewEvents();
    // Adjust opens panel 1, and every other type opens panel 0.
    int featureIndex = mFilterFeatureType == FilterFeatureType.Adjust ? 1 : 0;
    updateFeatureIndex(featureIndex);
    showFilterOrAdjustFeatureById(featureIndex);
    mContainerFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    // Saved recipes are read on the background pool; mCustomItemList is cleared and refilled on
    // the main thread.
    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
      List<CustomFilterAndAdjustInfo> loadedList = new ArrayList<>(CustomFilterManager.readCustomFiltersFromFile());
      mHandler.post(() -> {
        mCustomItemList.clear();
        mCustomItemList.addAll(loadedList);
      });
    });

    // The loading overlay shown at the start is hidden after SHOW_PROGRESS_LOADING_DELAY ms,
    // whatever has or hasn't loaded by then.
    mCheckLoadingHandler.postDelayed(() -> {
      gDebug.d("==> dismiss loading layout");
      mLoadingFrameLayout.setVisibility(View.GONE);
    }, SHOW_PROGRESS_LOADING_DELAY);
  }

  private void applyRecordFilterInfo(ApplyFilterInfo applyFilterInfo,
                                     List<ApplyAdjustItemInfo> applyAdjustList,
                                     ApplyCurvesInfo applyCurvesInfo) {

    // A null filter record leaves mApplyFilterInfo and the current filter selection unchanged.
    if (applyFilterInfo != null) {
      mApplyFilterInfo = applyFilterInfo;
      setFilterSelectedIndex(applyFilterInfo);
    }

    // Every adjust item returns to its default first, so adjust types missing from the record end
    // at their defaults instead of keeping old values.
    for (AdjustItemInfo info : mAdjustDefaultItemList) {
      info.setCurrentValue(info.getDefaultValue());
      info.setProgress(info.getDefaultProgress());
      info.calValue(info.getDefaultProgress());
    }

    // Recorded values are matched to items by type, ignoring case. The first match wins, and
    // records with no matching item are ignored.
    if (!CollectionUtils.isEmpty(applyAdjustList) && !CollectionUtils.isEmpty(mAdjustDefaultItemList)) {
      for (AdjustItemInfo info : mAdjustDefaultItemList) {
        String type = info.getType();
        for (ApplyAdjustItemInfo adjustItemInfo : applyAdjustList) {
          if (adjustItemInfo.getType().equalsIgnoreCase(type)) {
            info.setProgress(adjustItemInfo.getProgress());
            info.setShowProgress(adjustItemInfo.getShowProgress());
            info.setCurrentValue(adjustItemInfo.getCurrentValue());
            break;
          }
        }
      }
      // The adjust selection only moves when a non-empty record list was given.
      setAdjustSelectedIndex(mAdjustDefaultItemList);
    }
    // Recorded control points replace the current arrays and rebuild the tone curve. With no
    // curves record, the curve state stays as it was.
    if (applyCurvesInfo != null) {
      mApplyCurvesInfo = applyCurvesInfo;
      mRgbCompositeControlPoints = applyCurvesInfo.getRgbCurvesItemInfo().getControlCompositePoints();
      mRedControlPoints = applyCurvesInfo.getRedCurvesItemInfo().getControlCompositePoints();
      mGreenControlPoints = applyCurvesInfo.getGreenCurvesItemInfo().getControlCompositePoints();
      mBlueControlPoints = applyCurvesInfo.getBlueCurvesItemInfo().getControlCompositePoints();
      mGpuImageToneCurveFilter = new GPUImageToneCurveFilter();
      mGpuImageToneCurveFilter.setRgbCompositeControlPoints(mRgbCompositeControlPoints);
      mGpuImageToneCurveFilter.setRedControlPoints(mRedControlPoints);
      mGpuImageToneCurveFilter.setGreenControlPoints(mGreenControlPoints);
      mGpuImageToneCurveFilter.setBlueControlPoints(mBlueControlPoints);
    }
    // Runs in every case, so the curves item's applied flag matches whether a tone curve is
    // present.
    applyOrCancelCurvesFilter();
  }

  private void initFilterView(View view) {
    mHasSendCompareEvent = false;
    //滤镜
    filterAdjustProgress = view.findViewById(R.id.iv_filter_progress);
    mFilterContainer = view.findViewById(R.id.rl_filter_container);
    mFilterSeekBarContainer = view.findViewById(R.id.ll_adjust_title_container);
    mFilterSeekBarContainer.setVisibility(View.GONE);

    tickSeekBar = view.findViewById(R.id.seek_bar_filter);
    tickSeekBar.setShowBubble(false);
    AppCompatImageView imageView = view.findViewById(R.id.iv_filter_compared);
    // Holding this button shows the compare group, and releasing it rebuilds the full preview. The
    // touch is always consumed.
    imageView.setOnTouchListener((v, motionEvent) -> {
      compareBitmap(motionEvent);
      return true;
    });
    ImageView ivOriginal = view.findViewById(R.id.iv_category_original);
    // Selects list item 0, returns to the normal list and puts the category tabs on index 2, the
    // first catalogue category after the custom and favorites tabs.
    ivOriginal.setOnClickListener(v -> {
      if (mAdapter != null) {
        mAdapter.setSelectedIndexAndUpdateFilter(0);
      }
      mRecyclerView.setVisibility(View.VISIBLE);
      mFavoritesRecyclerView.setVisibility(View.GONE);
      mCustomFilterRecyclerView.setVisibility(View.GONE);
      mAddFavoritesFilter.setVisibility(View.GONE);
      mRecyclerView.scrollToPosition(0);
      if (mFilterSortAdapter != null) {
        mFilterSortAdapter.setCurrentSelectedIndex(2);
      }
      if (mCustomFilterAdapter != null) {
        mCustomFilterAdapter.setSelectedIndex(-1);
      }
      hiddenFavoritesTips();
    });
    mFilterCategoryView = view.findViewById(R.id.rv_filter_sort);
    mFilterCategoryView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    mFilterCategoryView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10f)));
    mFilterSortAdapter = new FilterSortAdapter();
    mFilterCategoryView.setAdapter(mFilterSortAdapter);
    // Index 2 is the first catalogue category, since indexes 0 and 1 are the custom and favorites
    // tabs.
    mFilterSortAdapter.setCurrentSelectedIndex(2);

    mRecyclerView = view.findViewById(R.id.recyclerview_filter);

    mCenterLayoutManager = new CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    mRecyclerView.setLayoutManager(mCenterLayoutManager);

    // With change animations off, each download progress or state update redraws an item in place
    // instead of cross-fading it.
    RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
    if (animator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }
    mRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10f)));

    LinearLayoutManager favoritesLayoutManager = new LinearLayoutManager(mContext,
        LinearLayoutManager.HORIZONTAL, false);
    mFavoritesRecyclerView.setLayoutManager(favoritesLayoutManager);
    mFavoritesRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10f)));

    LinearLayoutManager customLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL
    , false);
    mCustomFilterRecyclerView.setLayoutManager(customLayoutManager);
    mCustomFilterRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10f)));

    // Tag data is loaded only once per fragment.
    if (mTagDataList.isEmpty()) {
      mTagDataList.addAll(EditUtils.getTagDataList());
    }

    FilterInfo localCacheFilterInfo = FilterHelper.getLocalCacheFilterInfo(AppContext.get());
    mBaseUrl = localCacheFilterInfo != null ? localCacheFilterInfo.getBaseUrl()
        : System.getProperty("standin.server.url") == null ? "https://collageresource.welvelix.com"
        : System.getProperty("standin.server.url") + "/files";

    // This also sets mCurrentFilterInfo and the category tabs, so mFilterSortAdapter must already
    // exist.
    getFilterAdapterItemList(localCacheFilterInfo);
    gDebug.d("mFilterItemList local size is " + mFilterItemList.size());
    // Stored favorite ids mark the matching catalogue items and fill the favorites list in
    // catalogue order. With no stored ids, the list is left as it is.
    TreeSet<String> set = FilterFavoritesConfigHost.getFilterSet();
    if (!set.isEmpty()) {
      mFavoriteFilterItemList.clear();
      for (FilterItemAdapter.FilterAdapterItem filterAdapterItem : mFilterItemList) {
        if (set.contains(filterAdapterItem.getFilterItemInfo().getId())) {
          filterAdapterItem.getFilterItemInfo().setFavorites(true);
          mFavoriteFilterItemList.add(filterAdapterItem);
        }
      }
    }
    gDebug.d("mFilterItemList size is " + mFilterItemList.size());
    mAdapter = new FilterItemAdapter(mBaseUrl, mFilterItemList, mTagDataList);
    mAdapter.setHasStableIds(true);
    mAdapter.setOnFilterItemClickListener(new FilterItemAdapter.OnFilterItemClickListener() {
      @Override
      public void onItemClicked(String filterId, FilterItemAdapter.FilterAdapterItem item
          , int position, boolean isClickSameItem) {
        // 切换到普通滤镜的显示列表
        showNormalFilterView();
        // 点击滤镜的方法
        clickFilterForClick(filterId, item, position, false, mAdapter);
        updateFavoritesFilterList(item.getFilterItemInfo());
        if (mCustomFilterAdapter != null) {
          mCustomFilterAdapter.setSelectedIndex(-1);
        }
      }

      // A long press toggles favorite membership, and item 0 can never become a favorite. The
      // whole list is redrawn so the favorite mark updates.
      @Override
      public void onItemLongClicked(String filterId, FilterItemAdapter.FilterAdapterItem item, int position) {
        if (position == 0) {
          return;
        }
        if (!mFavoriteFilterItemList.contains(item)) {
          item.getFilterItemInfo().setFavorites(true);
          mFavoriteFilterItemList.add(item);
          ToastUtils.showToast(mContext, getString(R.string.text_add_filter_message));
        } else {
          item.getFilterItemInfo().setFavorites(false);
          mFavoriteFilterItemList.remove(item);
          ToastUtils.showToast(mContext, getString(R.string.text_remove_filter_message));
        }
        if (mAdapter != null) {
          mAdapter.notifyDataSetChanged();
        }
      }
    });
    mRecyclerView.setAdapter(mAdapter);
    // Thumbnails need the source bitmap. A missing or recycled bitmap simply skips this step.
    if (mSrcBitmap != null && !mSrcBitmap.isRecycled() && mAdapter != null) {
      mAdapter.setSrcBitmap(mSrcBitmap);
    }

    // Builds the compare group from the first catalogue entry. With an empty catalogue, the group
    // stays empty.
    if (!CollectionUtils.isEmpty(mFilterItemList)) {
      FilterItemAdapter.FilterAdapterItem filterAdapterItem = mFilterItemList.get(0);
      FilterItemInfo filterItemInfo = filterAdapterItem.getFilterItemInfo();
      GPUImageFilter gpuImageFilter = GPUImageFilterUtils.createFilterForType(mContext, filterItemInfo);
      if (gpuImageFilter != null) {
        mEmptyGpuImageFilterGroup.addFilter(gpuImageFilter);
      }
    }
  }

  /**
   * 通过filterGuid 来设置mFilterItemList中的数据
   *
   * @param filterGuid 用来确定是哪个数据的
   */
  public void setFilterResourceAndAutoExecute(String filterGuid) {
    // Selects the first catalogue item with this guid, and keeps its index so the next idle scroll
    // syncs the tabs to it rather than to the visible position. The view must already be built
    // because mAdapter is used, and an unknown guid does nothing.
    if (TextUtils.isEmpty(filterGuid)) {
      return;
    }
    mFilterItemList.stream()
        .filter((item) -> item.getFilterItemInfo().getGuid().equals(filterGuid))
        .findFirst()
        .ifPresent((item) -> {
          int index = mFilterItemList.indexOf(item);
          gDebug.d("mFilterItemList.indexOf(item) = " + index);
          mUseRealPosition = true;
          mCurrentPosition = index;
          // 选中对应item
          mAdapter.setSelectedIndexAndUpdateFilter(index);
        });


  }

  /**
   * 点击滤镜的方法
   *
   * @param filterId        滤镜的id
   * @param item            item的数据
   * @param adapterPosition item的位置
   * @param isFavorites     是否来自喜欢列表点击
   * @param adapter         数据adapter
   */
  private void clickFilterForClick(String filterId, FilterItemAdapter.FilterAdapterItem item, int adapterPosition,
                                   boolean isFavorites, FilterItemAdapter adapter) {
    // Items that need a download branch on the ordinal of their download state. Ordinal 0 starts a
    // download through the host and returns, ordinal 1 ignores the click, and any other ordinal
    // falls through to the switch below, like a local filter.
    if (item.isNeedDownload()) {
      switch (item.getDownloadState().ordinal()) {
        case 0:
          // Callbacks the host fires during the download. Every list update goes through the
          // adapter that was clicked, at the clicked position.
          OnResourceDownloadListener onResourceDownloadListener = new OnResourceDownloadListener() {
            @Override
            public void onResourceDownloadStart(String filterId) {
              adapter.updateDownloadState(item, DownloadState.DOWNLOADING, adapterPosition);
              // Only clicks in the main list scroll it, so a favorites click never moves the main
              // list.
              if (!isFavorites) {
                // 滤镜下载中就滑动到对应位置
                ThreadUtils.runOnUiThread(() -> smoothToTargetPosition(adapterPosition));
              }
            }

            @Override
            public void onDownloadProgress(String filterId, int progress) {
              // Progress is posted to the main handler, so the host may report it from any thread.
              Message message = Message.obtain(mHandler, () -> {
                adapter.updateDownloadProgress(item, progress, adapterPosition);
              });
              message.what = MSG_UPDATE_DOWNLOAD_PROGRESS;
              mHandler.sendMessage(message);
            }

            @Override
            public void onResourceDownloadFailed() {
              adapter.updateDownloadState(item, DownloadState.UN_DOWNLOAD, adapterPosition);
            }

            @Override
            public void onResourceUnzipComplete(boolean isUnzipSuccess) {
              // A failed unzip puts the item back in its not-downloaded state, so the next click
              // starts the download again.
              if (!isUnzipSuccess) {
                adapter.updateDownloadState(item, DownloadState.UN_DOWNLOAD, adapterPosition);
                return;
              }
              // The guid is recorded as downloaded off the main thread.
              CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                // 添加到已经下载列表
                String guid = item.getFilterItemInfo().getGuid();
                if (!TextUtils.isEmpty(guid)) {
                  SourceDownloadConfigHost.addFilterSet(guid);
                }
              });

              // The finished state is pushed onto a stack and drained 500 ms later, together with
              // any other downloads that finished in between, with the last one pushed running
              // first. Each completion sends its own drain message, and a later one finds the
              // stack already empty.
              mDownloadStack.push(() -> {
                adapter.updateDownloadState(item, DownloadState.DOWNLOADED, adapterPosition);
              });
              mHandler.removeCallbacksAndMessages(MSG_UPDATE_DOWNLOAD_PROGRESS);
              mHandler.removeCallbacksAndMessages(MSG_UPDATE_DOWNLOADED);
              Message message = Message.obtain(mHandler, () -> {
                while (!mDownloadStack.isEmpty()) {
                  mDownloadStack.pop().run();
                }
              });
              message.what = MSG_UPDATE_DOWNLOADED;
              mHandler.sendMessageDelayed(message, 500);
              gDebug.d("onResourceUnzipComplete is success " + isUnzipSuccess);
              // The filter is applied as soon as the unzip succeeds, without waiting for the
              // delayed state update.
              mHandler.post(() -> {
                switchFilter(mFilterSeekBarContainer, tickSeekBar, item.getFilterItemInfo());
              });
            }
          };
          // Without a listener nothing is downloaded, so the click has no effect.
          if (mOnEditFilterAndAdjustListener != null) {
            mOnEditFilterAndAdjustListener.onStartDownloadFilter(filterId, item, onResourceDownloadListener);
          }
          return;
        case 1:
          return;
        default:
          break;
      }
    } else {
      // A local filter scrolls into view at once, except when clicked from favorites.
      if (!isFavorites) {
        smoothToTargetPosition(adapterPosition);
      }
    }
    // This clears only an earlier queued filter switch on the shared main handler. Only the latest
    // filter switch then stays queued.
    mHandler.removeMessages(MSG_SWITCH_FILTER);
    Message switchMessage = Message.obtain(mHandler, () -> {
      switchFilter(mFilterSeekBarContainer, tickSeekBar, item.getFilterItemInfo());
    });
    switchMessage.what = MSG_SWITCH_FILTER;
    mHandler.sendMessage(switchMessage);
  }

  /**
   * 滚动到对应postion
   *
   * @param adapterPosition 需要滚动到的位置
   */
  private void smoothToTargetPosition(int adapterPosition) {
    // Does nothing until initFilterView has created the layout manager.
    if (mCenterLayoutManager != null) {
      mCenterLayoutManager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), adapterPosition);
    }
  }

  /**
   * 绑定喜欢列表
   */
  private void bindFavoritesList() {
    // The favorites adapter is built on first use and reused afterwards, and a later call only
    // re-syncs its selection. Because the list is shared, the adapter also sees items added or
    // removed through the main list.
    if (!CollectionUtils.isEmpty(mFavoriteFilterItemList)) {
      if (mFavoritesAdapter == null) {
        mFavoritesAdapter = new FilterItemAdapter(mBaseUrl, mFavoriteFilterItemList, mTagDataList);
        mFavoritesAdapter.setHasStableIds(true);
        mFavoritesAdapter.setOnFilterItemClickListener(new FilterItemAdapter.OnFilterItemClickListener() {
          @Override
          public void onItemClicked(String filterId, FilterItemAdapter.FilterAdapterItem item, int position,
                                    boolean isClickSameItem) {
            clickFilterForClick(filterId, item, position, true, mFavoritesAdapter);
            updateNormalFilterList(item.getFilterItemInfo());
          }

          @Override
          public void onItemLongClicked(String filterId, FilterItemAdapter.FilterAdapterItem item, int position) {
            // Removing the last favorite hides the tip, and bindFavoritesList runs again to switch
            // to the empty prompt.
            if (!CollectionUtils.isEmpty(mFavoriteFilterItemList) && mFavoriteFilterItemList.contains(item)) {
              item.getFilterItemInfo().setFavorites(false);
              mFavoriteFilterItemList.remove(item);
              if (CollectionUtils.isEmpty(mFavoriteFilterItemList)) {
                hiddenFavoritesTips();
              }
              if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
              }
              bindFavoritesList();
              ToastUtils.showToast(mContext, getString(R.string.text_remove_filter_message));
            }
          }
        });
        // Selects the current filter in favorites when it is there. setSelectFilter returns a
        // negative value when it isn't, and the selection is then cleared.
        if (mCurrentFilterInfo != null) {
          int result = mFavoritesAdapter.setSelectFilter(mCurrentFilterInfo);
          if (result < 0) {
            mFavoritesAdapter.setSelectedIndex(-1);
          }
        }
        mFavoritesRecyclerView.setAdapter(mFavoritesAdapter);
      } else {
        updateFavoritesFilterList(mCurrentFilterInfo);
      }
      mFavoritesRecyclerView.setVisibility(View.VISIBLE);
      mCustomFilterRecyclerView.setVisibility(View.GONE);
      mAddFavoritesFilter.setVisibility(View.GONE);
    } else {
      // An empty favorites list hides both lists and shows the add-to-favorites prompt instead.
      mFavoritesRecyclerView.setVisibility(View.GONE);
      mCustomFilterRecyclerView.setVisibility(View.GONE);
      mAddFavoritesFilter.setText(getString(R.string.text_add_filter_to_favorites));
      mAddFavoritesFilter.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 更行喜欢列表
   *
   * @param filterItemInfo 滤镜Id
   */
  private void updateFavoritesFilterList(FilterItemInfo filterItemInfo) {
    // Does nothing until the favorites adapter exists. A null filter only redraws the list.
    if (mFavoritesAdapter != null) {
      if (filterItemInfo != null) {
        int selectedIndex = mFavoritesAdapter.setSelectFilter(filterItemInfo);
        if (selectedIndex < 0) {
          mFavoritesAdapter.setSelectedIndex(-1);
        }
      }
      mFavoritesAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 喜欢列表点击更新Filter列表
   *
   * @param filterItemInfo 需要更新的滤镜Id
   */
  private void updateNormalFilterList(FilterItemInfo filterItemInfo) {
    // Mirrors a selection made in favorites onto the main list. A null filter only redraws it.
    if (mAdapter != null) {
      if (filterItemInfo != null) {
        mAdapter.setSelectFilter(filterItemInfo);
      }
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 展示自定义滤镜
   */
  private void bindCustomFilterList() {
    // Follows the same lazy pattern as bindFavoritesList, but for recipes. The main list is hidden
    // either way, and an empty recipe list shows the save-recipe tip.
    mRecyclerView.setVisibility(View.GONE);
    if (!CollectionUtils.isEmpty(mCustomFilterItemList)) {
      if (mCustomFilterAdapter == null) {
        mCustomFilterAdapter = new FilterItemAdapter(mBaseUrl, mCustomFilterItemList, mTagDataList,
            true);
        mCustomFilterAdapter.setHasStableIds(true);
        mCustomFilterAdapter.setOnFilterItemClickListener(new FilterItemAdapter.OnFilterItemClickListener() {
          @Override
          public void onItemClicked(String s, FilterItemAdapter.FilterAdapterItem item, int position, boolean isSameId) {
            // A recipe is replayed only when both its stored record (found by config id) and its
            // base filter (found by guid) still exist. Any exception is logged and dropped, so a
            // bad record can't crash the panel.
            try {
              gDebug.d("==> start apply custom filter");
              String customConfigId = item.getFilterItemInfo().getCustomConfigId();
              CustomFilterAndAdjustInfo customFilterAndAdjustInfo = mCustomItemList.stream()
                  .filter(customFilterAndAdjustInfo1 ->
                      customFilterAndAdjustInfo1.getCustomConfigId().equalsIgnoreCase(customConfigId)
                  )
                  .findFirst()
                  .orElse(null);
              if (customFilterAndAdjustInfo != null) {
                String filterGuid = customFilterAndAdjustInfo.getFilterGuid();
                FilterItemAdapter.FilterAdapterItem adapterItem = mFilterItemList.stream()
                    .filter(filterAdapterItem ->
                        filterAdapterItem.getFilterItemInfo().getGuid().equalsIgnoreCase(filterGuid)
                    )
                    .findFirst()
                    .orElse(null);
                if (adapterItem != null) {
                  // The current filter and curves are cleared first, so applyRecordFilterInfo
                  // rebuilds them from the recipe alone, and a recipe without curves leaves no
                  // tone curve.
                  mApplyFilterInfo = null;
                  mGpuImageFilter = null;
                  mApplyCurvesInfo = null;
                  mGpuImageToneCurveFilter = null;
                  applyRecordFilterInfo(new ApplyFilterInfo(customFilterAndAdjustInfo.getFilterGroupName()
                          , adapterItem.getFilterItemInfo(), customFilterAndAdjustInfo.getFilterAdjust())
                      , customFilterAndAdjustInfo.getApplyAdjustList()
                      , customFilterAndAdjustInfo.getApplyCurvesInfo());
                  gDebug.d("==> apply custom filter");

                  // The replayed state is rendered at once. The panel is then forced to the filter
                  // view, with the recipe list still shown and the custom tab selected.
                  addFiltersInfoAndApply();

                  updateFeatureIndex(0);
                  showFilterOrAdjustFeatureById(0);
                  mFeatureIndex = 0;
                  mRecyclerView.setVisibility(View.GONE);
                  mCustomFilterRecyclerView.setVisibility(View.VISIBLE);
                  if (mFilterSortAdapter != null) {
                    mFilterSortAdapter.setCurrentSelectedIndex(0);
                  }
                }
              }

              // A recipe item with an empty guid puts the tabs back on the first catalogue
              // category.
              if (TextUtils.isEmpty(item.getFilterItemInfo().getGuid())) {
                if (mFilterSortAdapter != null) {
                  mFilterSortAdapter.setCurrentSelectedIndex(2);
                }
              }

              if (mCustomFilterAdapter != null) {
                mCustomFilterAdapter.setEditModeState(false);
              }
            } catch (Exception ex) {
              gDebug.d("==> apply custom filter failed,error message:" + ex.getMessage());
            }
          }

          @Override
          public void onItemLongClicked(String s, FilterItemAdapter.FilterAdapterItem item, int position) {
            // A long press puts the adapter into edit mode, and the next item click leaves it.
            if (mCustomFilterAdapter != null) {
              mCustomFilterAdapter.setEditModeState(true);
            }
          }

          @Override
          public void onItemDeleteCustomFilter(String filterId,
                                               FilterItemAdapter.FilterAdapterItem item,
                                               int position) {
            // The item is removed from the shown list first. Emptying the list hides the tip.
            if (!CollectionUtils.isEmpty(mCustomFilterItemList) && mCustomFilterItemList.contains(item)) {
              mCustomFilterItemList.remove(item);
              if (CollectionUtils.isEmpty(mCustomFilterItemList)) {
                hiddenFavoritesTips();
              }
              // The stored recipe is located by its custom config id, and only the first match is
              // removed. The remaining list is then written back on the background pool.
              mCustomItemList.stream()
                  .filter(customFilterAndAdjustInfo ->
                      customFilterAndAdjustInfo.getCustomConfigId().equalsIgnoreCase(item.getFilterItemInfo().getCustomConfigId())
                  )
                  .findFirst()
                  .ifPresent(customFilterAndAdjustInfo -> {
                    mCustomItemList.remove(customFilterAndAdjustInfo);
                  });
              bindCustomFilterList();

              // A copy is written, so the background write doesn't share a list that the main
              // thread keeps changing.
              List<CustomFilterAndAdjustInfo> remainingList = new ArrayList<>(mCustomItemList);
              CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                CustomFilterManager.writeCustomFiltersToFile(remainingList);
              });
              ToastUtils.showToast(mContext, getString(R.string.text_remove_custom_filter_message));
            }
          }
        });
        mCustomFilterRecyclerView.setAdapter(mCustomFilterAdapter);
        mCustomFilterAdapter.setSelectedIndex(-1);
      } else {
        mCustomFilterAdapter.setEditModeState(false);
        mCustomFilterAdapter.notifyDataSetChanged();
      }
      mCustomFilterRecyclerView.setVisibility(View.VISIBLE);
      mFavoritesRecyclerView.setVisibility(View.GONE);
      mAddFavoritesFilter.setVisibility(View.GONE);
    } else {
      mCustomFilterRecyclerView.setVisibility(View.GONE);
      mFavoritesRecyclerView.setVisibility(View.GONE);
      mAddFavoritesFilter.setText(getString(R.string.text_save_recipe_tip_info));
      mAddFavoritesFilter.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Rebuilds the recipe items from scratch on every visit to the custom tab. Recipes whose base
   * filter is no longer in the catalogue are left out.
   */
  private void fillFilterListFormCustomListAndBindData() {
    mCustomFilterItemList.clear();
    for (CustomFilterAndAdjustInfo customItem : mCustomItemList) {
      if (customItem != null) {
        findTargetFilterInfo(customItem.getCustomConfigId(), customItem.getFilterGuid(), mCustomFilterItemList);
      }
    }
    bindCustomFilterList();
    // The tip shows only while the stored setting still allows tips, and hides itself after
    // SHOW_CUSTOM_FILTER_TIPS ms.
    if (ConfigHost.isNeedShowFavoritesTips(mContext) && !CollectionUtils.isEmpty(mCustomFilterItemList)) {
      mBottomTips.setVisibility(View.VISIBLE);
      mHandler.postDelayed(this::hiddenFavoritesTips, SHOW_CUSTOM_FILTER_TIPS);
    }
  }


  private void addFilterViewEvents() {
    // Every filter seek bar change is applied to the preview at once.
    tickSeekBar.setOnSeekBarProgressListener((progress, fromUser) -> {
      adjustFilterProgressImmediate(progress);
    });
    mFilterSortAdapter.setOnTabClickListener((filterTag, isSameItem) -> {
      // 根据点击选择的标签，选择对应的tag
      if (filterTag.equalsIgnoreCase(CUSTOM_FILTER_TAGS)) {
        mRecyclerView.setVisibility(View.GONE);
        fillFilterListFormCustomListAndBindData();
      } else if (!filterTag.equalsIgnoreCase(FILTER_FAVORITES_TAGS)) {
        showNormalFilterView();
        // The search starts at index 1, skipping the first catalogue entry. A match at index 1
        // scrolls to the start, and a later match scrolls two places past its index. Tags are
        // compared exactly here, unlike the case-insensitive label checks above.
        for (int i = 1; i < mFilterItemList.size(); i++) {
          FilterItemAdapter.FilterAdapterItem filterAdapterItem = mFilterItemList.get(i);
          FilterItemInfo filterItemInfo = filterAdapterItem.getFilterItemInfo();
          String tag = filterItemInfo.getTags().get(0);
          // 找到对应tag的第一个滤镜
          if (tag.equals(filterTag)) {
            if (i == 1) {
              mRecyclerView.scrollToPosition(0);
            } else {
              mRecyclerView.scrollToPosition(i + 2);
            }
            break;
          }
        }
      } else {
        mRecyclerView.setVisibility(View.GONE);
        bindFavoritesList();
        if (ConfigHost.isNeedShowFavoritesTips(mContext) && !CollectionUtils.isEmpty(mFavoriteFilterItemList)) {
          mBottomTips.setVisibility(View.VISIBLE);
          mHandler.postDelayed(this::hiddenFavoritesTips, SHOW_FAVORITES_TIPS);
        }
      }
      EasyTracker.getInstance().sendEvent("CLK_ChangeFilterLabel", null);
    });
    // When scrolling stops, the category tab follows the filter at the scroll position. That is
    // the forced index from setFilterResourceAndAutoExecute if one is set, otherwise the item
    // after the first visible one.
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          int adapterPosition;
          // 由setFilterResourceAndAutoExecute指定的位置
          if (mUseRealPosition) {
            adapterPosition = mCurrentPosition;
          } else {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            int centerAdapterPosition = 0;
            if (layoutManager instanceof LinearLayoutManager) {
              LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
              centerAdapterPosition = linearLayoutManager.findFirstVisibleItemPosition() + 1;
            }
            adapterPosition = centerAdapterPosition;
          }

          // 越界处理
          if (adapterPosition < 0) {
            adapterPosition = 0;
          }

          // The position is clamped into the list. Example: a list of 30 with item 29 first
          // visible gives 30, which is clamped to 29.
          if (adapterPosition >= mFilterItemList.size()) {
            adapterPosition = mFilterItemList.size() - 1;
          }


          gDebug.d("==> scroll idle, adjusted position:" + adapterPosition);
          FilterItemAdapter.FilterAdapterItem adapterItem = mFilterItemList.get(adapterPosition);
          if (adapterItem != null) {
            FilterItemInfo filterItemInfo = adapterItem.getFilterItemInfo();
            List<String> tags = filterItemInfo.getTags();
            if (!CollectionUtils.isEmpty(tags)) {
              String currentTag = tags.get(0);
              gDebug.d("==> scroll idle,tag:" + currentTag);
              for (int i = 0; i < mFilterCategoryList.size(); i++) {
                if (Objects.equals(currentTag, mFilterCategoryList.get(i))) {
                  mFilterCategoryView.scrollToPosition(i);
                  mFilterSortAdapter.setCurrentSelectedIndex(i);
                  break;
                }
              }
            }
          }

          // A forced position is used for one idle state only.
          mUseRealPosition = false;
          mCurrentPosition = 0;
        }
      }
    });
  }


  /**
   * Shows the main filter list, hides the favorites and recipe lists and the prompt, and dismisses
   * any tip.
   */
  private void showNormalFilterView() {
    mRecyclerView.setVisibility(View.VISIBLE);
    mFavoritesRecyclerView.setVisibility(View.GONE);
    mCustomFilterRecyclerView.setVisibility(View.GONE);
    mAddFavoritesFilter.setVisibility(View.GONE);
    hiddenFavoritesTips();
  }

  /**
   * Hiding a visible tip also stores that tips need not show again, so tips appear only until the
   * first one is dismissed.
   */
  private void hiddenFavoritesTips() {
    if (mBottomTips.getVisibility() == View.GONE) {
      return;
    }
    ConfigHost.setNeedShowFavoritesTips(mContext, false);
    mBottomTips.setVisibility(View.GONE);
  }

  private void initAdjustView(View view) {
    mAdjustSeekBarContainer = view.findViewById(R.id.ll_adjust_seekbar_container);
    mAdjustSeekBar = view.findViewById(R.id.seekbar);
    mAdjustSeekBar.setShowBubble(false);
    mCompareAdjustContainer = view.findViewById(R.id.fr_adjust_compare);
    LinearLayout llReset = view.findViewById(R.id.ll_reset);
    llReset.setOnClickListener(this);
    View adjustComparedImage = view.findViewById(R.id.iv_adjust_compared);
    adjustComparedImage.setOnTouchListener((v, motionEvent) -> {
      compareBitmap(motionEvent);
      return true;
    });
    mIvAdjustReset = view.findViewById(R.id.iv_reset);
    mTvAdjustReset = view.findViewById(R.id.tv_reset);
    mAdjustRecyclerView = view.findViewById(R.id.rv_adjust);
    mAdjustFillView = view.findViewById(R.id.adjust_fill_view);
    List<AdjustItemInfo> adjustList = PhotoAdjustHelper.createAdjustList();
    int listSize = adjustList.size();
    mAdjustDefaultItemList = new ArrayList<>();
    mAdjustImageFilters = new ArrayList<>();
    // One filter is built per item up front, null entries included, so filter indexes stay aligned
    // with the items.
    for (int i = 0; i < listSize; i++) {
      AdjustItemInfo adjustItemInfo = adjustList.get(i);
      GPUImageFilter gpuImageFilter = AdjustUtils.createAdjustFilterForType(adjustItemInfo);
      mAdjustImageFilters.add(gpuImageFilter);
    }

    mAdjustDefaultItemList.addAll(adjustList);
    mAdjustItemAdapter = new AdjustItemAdapter(mContext, mAdjustDefaultItemList);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mAdjustRecyclerView.setLayoutManager(linearLayoutManager);
    mAdjustRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(8f)));
    mAdjustRecyclerView.setAdapter(mAdjustItemAdapter);

    // Starts the adjust panel with every item at its default value.
    setAdjustDefaultValue();
  }


  /**
   * The adjust seek bar and compare button show only while some adjust item is selected.
   */
  private void checkAdjustSelectState() {
    if (selectedAdjust()) {
      mAdjustSeekBarContainer.setVisibility(View.VISIBLE);
      mCompareAdjustContainer.setVisibility(View.VISIBLE);
    } else {
      mAdjustSeekBarContainer.setVisibility(View.GONE);
      mCompareAdjustContainer.setVisibility(View.GONE);
    }
  }

  private void addAdjustViewEvents() {
    mAdjustItemAdapter.setOnItemClickListener((adjustItemInfo, position) -> {
      AdjustItemInfo itemInfo = mAdjustDefaultItemList.get(position);
      // The curves entry opens the full curves panel over the top bar instead of using the seek
      // bar.
      if (adjustItemInfo.getAdjustOperationType() == AdjustOperationType.SHOW_ADJUST_PANEL) {
        // 曲线
        mCurvesBottomFillView.setVisibility(View.VISIBLE);
        mCurvesAdjustContainer.setVisibility(View.VISIBLE);
        mTopContainer.setVisibility(View.INVISIBLE);
        mAdjustSeekBarContainer.setVisibility(View.GONE);
        mCompareAdjustContainer.setVisibility(View.GONE);
        // Selection swaps only when a different item is tapped. The new item is marked first, then
        // the old one is cleared.
        if (position != mAdjustSelectedIndex) {
          int oldIndex = mAdjustSelectedIndex;
          mAdjustSelectedIndex = position;
          itemInfo.setSelected(true);
          mAdjustItemAdapter.notifyItemChanged(mAdjustSelectedIndex);
          if (oldIndex >= 0) {
            mAdjustDefaultItemList.get(oldIndex).setSelected(false);
            mAdjustItemAdapter.notifyItemChanged(oldIndex);
          }
        }

        // Recorded curves are pushed into the curves view on a later main-thread pass and then
        // dropped, so they load only the first time the panel opens.
        mHandler.post(() -> {
          if (mApplyCurvesInfo != null) {
            mCurvesAdjustView.setRgbCurvesInfo(mApplyCurvesInfo.getRgbCurvesItemInfo().getCurvesControlInfo());
            mCurvesAdjustView.setRedCurvesInfo(mApplyCurvesInfo.getRedCurvesItemInfo().getCurvesControlInfo());
            mCurvesAdjustView.setGreenCurvesInfo(mApplyCurvesInfo.getGreenCurvesItemInfo().getCurvesControlInfo());
            mCurvesAdjustView.setBlueCurvesInfo(mApplyCurvesInfo.getBlueCurvesItemInfo().getCurvesControlInfo());
            mApplyCurvesInfo = null;
          }
        });
        EasyTracker.getInstance().sendEvent("CLK_Curve", null);
      } else {
        // 其他调整项
        mFilterSeekBarContainer.setVisibility(View.GONE);
        // The old item keeps the seek bar's current progress. The seek bar then takes the new
        // item's range and progress.
        if (position != mAdjustSelectedIndex) {
          int oldIndex = mAdjustSelectedIndex;
          mAdjustSelectedIndex = position;
          itemInfo.setSelected(true);
          mAdjustItemAdapter.notifyItemChanged(mAdjustSelectedIndex);
          if (oldIndex >= 0) {
            mAdjustDefaultItemList.get(oldIndex).setSelected(false);
            mAdjustDefaultItemList.get(oldIndex).setProgress(mAdjustSeekBar.getProgress());
            mAdjustItemAdapter.notifyItemChanged(oldIndex);
          }

          mAdjustSeekBar.setMinProgress(itemInfo.getMinProgress());
          mAdjustSeekBar.setMaxProgress(itemInfo.getMaxProgress());
          // Center mode is on when the minimum is negative, as with a -100..100 range.
          mAdjustSeekBar.setCenterModeEnable(itemInfo.getMinProgress() >= 0 ? false : true);
          int progress = itemInfo.getProgress();
          itemInfo.calValue(progress);
          mAdjustSeekBar.setProgress(progress, false);
          if (itemInfo.getShowProgress() != 0) {
            mIvAdjustReset.setImageResource(R.drawable.ic_ad_reset);
            mTvAdjustReset.setTextColor(getResources().getColor(R.color.text_selected_color, null));
          }
          EasyTracker.getInstance().sendEvent("ACT_ClickSwitchTypeAdjust", null);
        }
        checkAdjustSelectState();
      }
      // Tracking events are chosen by position. Position 0 and any position past 9 send none.
      switch (position) {
        case 1:
          EasyTracker.getInstance().sendEvent("CLK_Brightness", null);
          break;
        case 2:
          EasyTracker.getInstance().sendEvent("CLK_Contrast", null);
          break;
        case 3:
          EasyTracker.getInstance().sendEvent("CLK_Warmth", null);
          break;
        case 4:
          EasyTracker.getInstance().sendEvent("CLK_Saturation", null);
          break;
        case 5:
          EasyTracker.getInstance().sendEvent("CLK_Hue", null);
          break;
        case 6:
          EasyTracker.getInstance().sendEvent("CLK_HighLight", null);
          break;
        case 7:
          EasyTracker.getInstance().sendEvent("CLK_Shadow", null);
          break;
        case 8:
          EasyTracker.getInstance().sendEvent("CLK_Vignette", null);
          break;
        case 9:
          EasyTracker.getInstance().sendEvent("CLK_Sharpen", null);
          break;
      }
    });
    // Only user drags change the image, and programmatic progress changes are ignored here. A drag
    // also sets mFingerTouch, which applyAdjustProgressImmediate requires.
    mAdjustSeekBar.setOnSeekBarProgressListener((progress, fromUser) -> {
      gDebug.d("EditFilterAndAdjustFragment === progress = " + progress + " fingerTouch = " + fromUser);
      if (mAdjustSelectedIndex < 0) {
        return;
      }
      if (fromUser) {
        mFingerTouch = true;
        applyAdjustProgressImmediate(progress);
        // The reset control is highlighted whenever the progress is not 0.
        if (mAdjustSeekBar.getProgress() != 0) {
          mIvAdjustReset.setImageResource(R.drawable.ic_ad_reset);
          mTvAdjustReset.setTextColor(getResources().getColor(R.color.text_selected_color, null));
        } else {
          mIvAdjustReset.setImageResource(R.drawable.ic_ad_reset_normal);
          mTvAdjustReset.setTextColor(getResources().getColor(R.color.text_unselect_color, null));
        }
        mAdjustProcessText.setText(String.valueOf(progress));
      }
    });
    // The finished event and the compare button come up only for a non-zero final progress.
    mAdjustSeekBar.setOnSeekBarFinishedListener((progress) -> {
      if (progress != 0) {
        mCompareAdjustContainer.setVisibility(View.VISIBLE);
        EasyTracker.getInstance().sendEvent("ACT_ProgressAdjust", null);
      }
    });
  }

  private View mExtraVipContainer;
  private TextView mTitleText;
  private TextView mAdjustProcessText;
  private LinearLayout mAdjustSeekBarContainer;
  private ViewGroup mFilterContainer;
  private View mCompareAdjustContainer;
  private TextView mAddFavoritesFilter;
  private RecyclerView mFavoritesRecyclerView;
  private RecyclerView mCustomFilterRecyclerView;
  private View mCurvesBottomFillView;
  private View mAdjustFillView;
  private RecyclerView mFilterCategoryView;
  private FilterSortAdapter mFilterSortAdapter;
  private RecyclerView mRecyclerView;
  private AppCompatImageView filterAdjustProgress;
  private ViewGroup mFilterSeekBarContainer;
  private GPUImageView mFilterGpuView;
  private View mTopContainer;
  private View mCurvesAdjustContainer;
  private TextView mCurvesResetText;
  private ImageView mCurvesResetImage;
  private FilterItemAdapter mFavoritesAdapter;
  private RecyclerView mAdjustRecyclerView;
  private SeekBarView tickSeekBar;
  private SeekBarView mAdjustSeekBar;
  private TextView mTvAdjustReset;
  private ImageView mIvAdjustReset;
  private AppCompatTextView mSaveRecipeText;
  private OnEditFilterAndAdjustListener mOnEditFilterAndAdjustListener;
  private CurvesColorType mCurvesColorType;
  private CurvesColorAdapter mCurvesColorAdapter;
  private CurvesAdjustView mCurvesAdjustView;
  private FilterGroupAdapter mFilterGroupAdapter;
  private View mBottomTips;
  /**
   * 0 for the filter panel and 1 for the adjust panel. Read by the compare and cancel tracking.
   */
  private int mFeatureIndex;
  /**
   * False until the first user drag or reset, and until then applyAdjustProgressImmediate does
   * nothing. Nothing here sets it back to false.
   */
  private boolean mFingerTouch;
  private FilterItemAdapter mCustomFilterAdapter;

  /**
   * Selects the recorded filter in the list and rebuilds the preview filter for it. Returns early
   * when there is no adapter, no filter info or an empty list.
   */
  private void setFilterSelectedIndex(ApplyFilterInfo applyFilterInfo) {
    if (applyFilterInfo == null || mAdapter == null) {
      return;
    }
    FilterItemInfo filterItemInfo = applyFilterInfo.getFilterItemInfo();
    if (filterItemInfo == null) {
      return;
    }
    String id = filterItemInfo.getId();
    List<FilterItemAdapter.FilterAdapterItem> filterAdapterItemList = mAdapter.getAdapterList();
    if (CollectionUtils.isEmpty(filterAdapterItemList)) {
      return;
    }
    // With no match, the scroll target stays at 0. After the loop filterItemInfo is the matched
    // entry, or the recorded filter info when none matched.
    int selectedPosition = 0;
    for (int i = 0; i < filterAdapterItemList.size(); i++) {
      FilterItemAdapter.FilterAdapterItem filterAdapterItem = filterAdapterItemList.get(i);
      FilterItemInfo listItemInfo = filterAdapterItem.getFilterItemInfo();
      // Items are matched by id, ignoring case.
      if (listItemInfo.getId().equalsIgnoreCase(id)) {
        selectedPosition = i;
        filterItemInfo = listItemInfo;
        break;
      }
    }
    mRecyclerView.scrollToPosition(selectedPosition);
    boolean isPro = ProLicenseController.getInstance(mContext).isPro();
    // The pro badge shows when a non-pro user has a pro filter selected.
    if (!isPro && filterItemInfo.isPro()) {
      mExtraVipContainer.setVisibility(View.VISIBLE);
    } else {
      mExtraVipContainer.setVisibility(View.GONE);
    }
    // The category tab named by the record's group name is selected, if such a tab exists.
    String groupName = applyFilterInfo.getGroupName();
    for (int i = 0; i < mFilterCategoryList.size(); i++) {
      if (Objects.equals(groupName, mFilterCategoryList.get(i))) {
        mFilterCategoryView.scrollToPosition(i);
        mFilterSortAdapter.setCurrentSelectedIndex(i);
        break;
      }
    }
    mGpuImageFilter = GPUImageFilterUtils.createFilterForType(mContext, filterItemInfo);
    mFilterAdjuster = new GPUImageFilterUtils.FilterAdjuster(mGpuImageFilter, filterItemInfo);
    mCurrentFilterInfo = filterItemInfo;
    mAdapter.setSelectFilter(mCurrentFilterInfo);
    // Only an adjustable filter with a record gets a value. The record stores half the seek bar
    // progress, so it is doubled for the adjuster. Example: a stored 40 drives the adjuster with
    // 80.
    if (mCurrentFilterInfo.isCanAdjust() && mApplyFilterInfo != null) {
      int progress = mApplyFilterInfo.getFilterAdjust();
      mFilterAdjuster.adjust(progress * 2);
      tickSeekBar.setProgress(progress);
      mFilterSeekBarContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Selects the first adjust item after index 0 whose value differs from its default, or item 1 if
   * none does, and loads it into the seek bar. Example: items 1 and 2 at default and item 3
   * changed selects item 3.
   */
  private void setAdjustSelectedIndex(List<AdjustItemInfo> adjustItemInfoList) {
    if (CollectionUtils.isEmpty(adjustItemInfoList)) {
      return;
    }
    int listSize = adjustItemInfoList.size();
    // Index 0, the curves entry, keeps its selected flag.
    for (int index = 1; index < listSize; index++) {
      adjustItemInfoList.get(index).setSelected(false);
    }
    int resultIndex = 0;
    for (int i = 1; i < listSize; i++) {
      AdjustItemInfo adjustItemInfo = adjustItemInfoList.get(i);
      if (adjustItemInfo.getCurrentValue() != adjustItemInfo.getDefaultValue()) {
        resultIndex = i;
        break;
      }
    }
    resultIndex = Math.max(resultIndex, 1);
    mAdjustSelectedIndex = resultIndex;
    AdjustItemInfo adjustItemInfo = adjustItemInfoList.get(resultIndex);
    adjustItemInfo.setSelected(true);
    mAdjustSeekBarContainer.setVisibility(View.VISIBLE);
    mFilterSeekBarContainer.setVisibility(View.GONE);
    mAdjustSeekBar.setMinProgress(adjustItemInfo.getMinProgress());
    mAdjustSeekBar.setMaxProgress(adjustItemInfo.getMaxProgress());
    mAdjustSeekBar.setCenterModeEnable(adjustItemInfo.getMinProgress() >= 0 ? false : true);
    int progress = adjustItemInfo.getProgress();
    mAdjustSeekBar.setProgress(progress, false);
    if (adjustItemInfo.getShowProgress() != 0) {
      mIvAdjustReset.setImageResource(R.drawable.ic_ad_reset);
      mTvAdjustReset.setTextColor(getResources().getColor(R.color.text_selected_color, null));
    }
    mAdjustProcessText.setText(String.valueOf(progress));
  }

  /**
   * Swaps the panels and the title only. showFilterOrAdjustFeatureById handles the seek bars, so
   * callers call both.
   */
  private void updateFeatureIndex(int position) {
    if (position == 0) {
      showFilterPanel();
      mTitleText.setText(getString(R.string.filter));
    } else {
      showAdjustPanel();
      mTitleText.setText(getString(R.string.adjust));
    }
    mFilterGroupAdapter.setSelectedIndex(position);
  }

  private void showFilterPanel() {
    mFilterContainer.setVisibility(View.VISIBLE);
    mAdjustRecyclerView.setVisibility(View.GONE);
    mAdjustFillView.setVisibility(View.GONE);
  }

  private void showAdjustPanel() {
    mFilterContainer.setVisibility(View.GONE);
    mAdjustRecyclerView.setVisibility(View.VISIBLE);
    mAdjustFillView.setVisibility(View.VISIBLE);
  }

  /**
   * The adjust panel hides the filter seek bar. The filter panel shows it only when the current
   * filter can be adjusted.
   */
  private void showFilterOrAdjustFeatureById(int position) {
    if (position == 1) {
      checkAdjustSelectState();
      mFilterSeekBarContainer.setVisibility(View.GONE);
      tickSeekBar.setVisibility(View.GONE);
      filterAdjustProgress.setVisibility(View.GONE);
    } else {
      mCompareAdjustContainer.setVisibility(View.GONE);
      mAdjustSeekBarContainer.setVisibility(View.GONE);
      if (mCurrentFilterInfo != null && mCurrentFilterInfo.isCanAdjust()) {
        mFilterSeekBarContainer.setVisibility(View.VISIBLE);
        tickSeekBar.setVisibility(View.VISIBLE);
        filterAdjustProgress.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * True when any adjust item, the curves entry included, is marked as selected.
   */
  private boolean selectedAdjust() {
    for (AdjustItemInfo item : mAdjustDefaultItemList) {
      if (item.isSelected()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Skipped while the activity is missing, finishing or destroyed.
   */
  private void showUpgradePage() {
    FragmentActivity activity = getActivity();
    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
      ShowProLicenseUpgradeUtils.openSingleProLicensePage(activity, ProLicenseBannerType.STICKER, "filter");
    }
  }

  /**
   * Sizes the preview to the fitted dimensions and shows the bitmap centered inside. Called once,
   * from the layout listener.
   */
  private void setGpuImageViewSizeAndFillImage(int width, int height, Bitmap bitmap) {
    ViewGroup.LayoutParams layoutParams = mFilterGpuView.getLayoutParams();
    if (layoutParams != null) {
      layoutParams.width = width;
      layoutParams.height = height;
      mFilterGpuView.setLayoutParams(layoutParams);
    }
    if (!AppModuleUtils.editModuleDarkMode()) {
      mFilterGpuView.setBackgroundColor(244f, 245f, 246f);
    }
    gDebug.d("==> apply result bitmap to gpuImageView,w:" + bitmap.getWidth() + ",h:" + bitmap.getHeight());
    mFilterGpuView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
    mFilterGpuView.setImage(bitmap);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.view_extra) {
      showUpgradePage();
    } else if (id == R.id.iv_filter_cancel) {
      // The cancel path sends its change event before exiting.
      addFilterAndAdjustEvents();
      if (mFeatureIndex == 0) {
        EasyTracker.getInstance().sendEvent("CLK_CloseFilter", null);
      } else {
        EasyTracker.getInstance().sendEvent("CLK_CloseAdjust", null);
      }
      exitFeature();
    } else if (id == R.id.iv_filter_confirm) {
      applyFeature();
    } else if (id == R.id.ll_reset) {
      // Resets only the selected adjust item, and only when one is selected.
      if (mAdjustSelectedIndex >= 0) {
        resetCurves();
      }
    } else if (id == R.id.iv_curves_cancel) {
      // Cancel throws away the curve edits, while confirm keeps the current tone curve. Both close
      // the curves panel and refresh the curves item's applied flag.
      resetCurvesAdjustInfo();
      mCurvesAdjustContainer.setVisibility(View.GONE);
      mCurvesBottomFillView.setVisibility(View.GONE);
      mTopContainer.setVisibility(View.VISIBLE);
      checkAdjustSelectState();
      applyOrCancelCurvesFilter();
      mAdjustSeekBarContainer.setVisibility(View.VISIBLE);
      mCompareAdjustContainer.setVisibility(View.GONE);
      EasyTracker.getInstance().sendEvent("CLK_CloseCurve", null);
    } else if (id == R.id.iv_curves_confirm) {
      mCurvesAdjustContainer.setVisibility(View.GONE);
      mCurvesBottomFillView.setVisibility(View.GONE);
      mTopContainer.setVisibility(View.VISIBLE);
      checkAdjustSelectState();
      applyOrCancelCurvesFilter();
      mAdjustSeekBarContainer.setVisibility(View.GONE);
      mCompareAdjustContainer.setVisibility(View.GONE);
      EasyTracker.getInstance().sendEvent("CLK_ApplyCurve", null);
    } else if (id == R.id.curves_reset_container) {
      // Reset inside the curves panel returns to identity curves but keeps the panel open.
      resetCurvesAdjustInfo();
      applyOrCancelCurvesFilter();
    } else if (id == R.id.tv_save_recipe) {
      createCustomFilterData();
    }
  }

  /**
   * Saves the current filter, adjust values and curves as a recipe, both in memory and on disk.
   */
  private void createCustomFilterData() {
    long currentTimeMillis = SystemClock.uptimeMillis();
    // Debounce on uptime. Example: a tap at 5800 ms after one accepted at 5000 ms is 800 ms apart,
    // which is within 1000, so it is skipped.
    if (currentTimeMillis - mLastCustomCreateTime <= MIN_CLICK_INTERVAL) {
      gDebug.d("==> skip create custom filter, too frequent");
      return;
    }
    mLastCustomCreateTime = currentTimeMillis;
    String filterGuid = "";
    String customId;
    FilterItemInfo currentFilterInfo = mCurrentFilterInfo;
    CustomFilterAndAdjustInfo filterAndAdjustInfo = new CustomFilterAndAdjustInfo();
    // With no current filter, the recipe holds only adjust and curves values.
    if (currentFilterInfo != null) {
      filterGuid = currentFilterInfo.getGuid();
      filterAndAdjustInfo.setFilterGroupName(currentFilterInfo.getTags().get(0));
      filterAndAdjustInfo.setFilterGuid(filterGuid);
      // Half the seek bar progress is stored, the same scale that setFilterSelectedIndex doubles
      // back. Example: a progress of 80 saves 40.
      filterAndAdjustInfo.setFilterAdjust(tickSeekBar.getProgress() / 2);
    }
    // Only items whose value differs from their default are recorded.
    List<ApplyAdjustItemInfo> adjustItemInfoList = new ArrayList<>();
    if (!CollectionUtils.isEmpty(mAdjustDefaultItemList)) {
      for (AdjustItemInfo adjustItemInfo : mAdjustDefaultItemList) {
        if (adjustItemInfo.getCurrentValue() != adjustItemInfo.getDefaultValue()) {
          ApplyAdjustItemInfo applyAdjustItemInfo = new ApplyAdjustItemInfo();
          applyAdjustItemInfo.setType(adjustItemInfo.getType());
          applyAdjustItemInfo.setProgress(adjustItemInfo.getProgress());
          applyAdjustItemInfo.setShowProgress(adjustItemInfo.getShowProgress());
          applyAdjustItemInfo.setCurrentValue(adjustItemInfo.getCurrentValue());
          adjustItemInfoList.add(applyAdjustItemInfo);
        }
      }
    }
    // A random id links the stored recipe to its adapter item.
    customId = UUID.randomUUID().toString();
    filterAndAdjustInfo.setCustomConfigId(customId);
    filterAndAdjustInfo.setApplyAdjustList(adjustItemInfoList);
    filterAndAdjustInfo.setApplyCurvesInfo(getApplyCurvesInfo());
    // The recipe goes to the front of the stored list.
    mCustomItemList.add(0, filterAndAdjustInfo);
    String finalFilterGuid = filterGuid;
    // The matching adapter item is appended to the shown list, and only if the base filter is in
    // the catalogue.
    findTargetFilterInfo(customId, finalFilterGuid, mCustomFilterItemList);
    gDebug.d("==> save custom filter,custom item list size:" + mCustomItemList.size()
        + ",filter list size:" + mCustomFilterItemList.size());
    // The recipe list is redrawn only while the custom tab (index 0) is open.
    if (mFilterSortAdapter.getCurrentSelectedIndex() == 0) {
      bindCustomFilterList();
    }
    // The background write gets a copy taken at this moment.
    List<CustomFilterAndAdjustInfo> savedList = new ArrayList<>(mCustomItemList);
    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
      CustomFilterManager.writeCustomFiltersToFile(savedList);
    });

    ToastUtils.showToast(mContext, getString(R.string.text_add_custom_filter_message));
  }

  /**
   * 找到目标值
   *
   * @param customId     自定义的Id
   * @param filterGuid   滤镜的Guid
   * @param filterItemList 存储结果的滤镜列表
   */
  private void findTargetFilterInfo(String customId
      , String filterGuid
      , List<FilterItemAdapter.FilterAdapterItem> filterItemList) {
    // Builds a recipe item from the first catalogue entry with this guid, ignoring case, using the
    // value returned by copy() so the custom config id is set on that rather than on the catalogue
    // entry. Download state and progress carry over, and with no match nothing is added.
    FilterItemAdapter.FilterAdapterItem filterAdapterItem = mFilterItemList.stream()
        .filter(filterItem ->
            filterGuid.equalsIgnoreCase(filterItem.getFilterItemInfo().getGuid())
        ).findFirst()
        .orElse(null);
    if (filterAdapterItem != null) {
      FilterItemInfo tempFilterItemInfo = filterAdapterItem.getFilterItemInfo();
      FilterItemInfo filterItemInfo = tempFilterItemInfo.copy();
      filterItemInfo.setCustomConfigId(customId);
      FilterItemAdapter.FilterAdapterItem createAdapterItem = new FilterItemAdapter.FilterAdapterItem(mContext, filterItemInfo);
      createAdapterItem.setDownloadState(filterAdapterItem.getDownloadState());
      createAdapterItem.setDownloadProgress(filterAdapterItem.getDownloadProgress());
      filterItemList.add(createAdapterItem);
    }
  }

  /**
   * Item 0 is the curves entry. It is flagged as applied whenever a tone curve filter exists, and
   * the whole adjust list is redrawn.
   */
  private void applyOrCancelCurvesFilter() {
    if (!CollectionUtils.isEmpty(mAdjustDefaultItemList)) {
      AdjustItemInfo adjustItemInfo = mAdjustDefaultItemList.get(0);
      if (adjustItemInfo != null) {
        adjustItemInfo.setHasApplyCurves(mGpuImageToneCurveFilter != null);
      }
    }
    if (mAdjustItemAdapter != null) {
      mAdjustItemAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Resets the selected adjust item. The reset control is dimmed first. If the item's shown
   * progress is not already the default, its value and the seek bar go back to the default.
   */
  private void resetCurves() {
    mIvAdjustReset.setImageResource(R.drawable.ic_ad_reset_normal);
    mTvAdjustReset.setTextColor(getResources().getColor(R.color.text_unselect_color, null));
    AdjustItemInfo adjustItemInfo = mAdjustDefaultItemList.get(mAdjustSelectedIndex);
    if (adjustItemInfo.getShowProgress() == adjustItemInfo.getDefaultProgress()) {
      return;
    }
    // From here on applyAdjustProgressImmediate accepts progress, as it does after a drag.
    mFingerTouch = true;
    mAdjustSeekBar.setMinProgress(adjustItemInfo.getMinProgress());
    mAdjustSeekBar.setMaxProgress(adjustItemInfo.getMaxProgress());
    mAdjustSeekBar.setCenterModeEnable(adjustItemInfo.getMinProgress() >= 0 ? false : true);
    int defaultProgress = adjustItemInfo.getDefaultProgress();
    adjustItemInfo.calValue(defaultProgress);
    mAdjustSeekBar.setProgress(defaultProgress, true);

    if (mAdjustItemAdapter != null) {
      mAdjustItemAdapter.notifyDataSetChanged();
    }
    EasyTracker.getInstance().sendEvent("ACT_ClickResetAdjust",
        new EasyTracker.EventParamBuilder()
            .add("value1", AppContext.get().getString(adjustItemInfo.getNameRes()))
            .build());
  }

  /**
   * Must be called before the view is created. These are the only assignments of the source
   * bitmap.
   */
  public void setBitmaps(Bitmap srcBitmap, Bitmap resultBitmap) {
    mSrcBitmap = srcBitmap;
    mResultBitmap = resultBitmap;
  }

  /**
   * Replayed by initView, so it must be set before the view is created.
   */
  public void setApplyFilterInfo(ApplyFilterInfo applyFilterInfo) {
    mApplyFilterInfo = applyFilterInfo;
  }

  /**
   * Replayed in initView, and also pushed into the curves view the first time its panel opens.
   */
  public void setApplyCurvesInfoInfo(ApplyCurvesInfo applyCurvesInfo) {
    mApplyCurvesInfo = applyCurvesInfo;
  }

  /**
   * Read only in initView.
   */
  public void setAdjustItemList(List<ApplyAdjustItemInfo> applyAdjustList) {
    mApplyAdjustList = applyAdjustList;
  }

  /**
   * Sends a cancel event naming the current filter and each changed adjust item, with nothing sent
   * when there is no current filter.
   */
  private void addFilterAndAdjustEvents() {
    if (mAdjustDefaultItemList != null && mCurrentFilterInfo != null) {
      StringBuilder adjustChange = new StringBuilder();
      for (AdjustItemInfo itemInfo : mAdjustDefaultItemList) {
        if (itemInfo.getCurrentValue() != itemInfo.getDefaultValue()) {
          String name = AppContext.get().getString(itemInfo.getNameRes());
          adjustChange.append(name).append("==>true,");
        }
      }
      // Each changed item adds "name==>true," and the trailing comma is cut. Example: two changes
      // give "A==>true,B==>true". With no changes the value is null.
      String result = adjustChange.length() > 0 ? adjustChange.substring(0, adjustChange.length() - 1) : null;
      Map<String, Object> params = new EasyTracker.EventParamBuilder()
          .add("value1", "all")
          .add("ID", mCurrentFilterInfo.getId())
          .add("value3", result)
          .build();
      EasyTracker.getInstance().sendEvent("cancel_use_filter", params);
    }
  }

  /**
   * Pro users leave at once. Other users see an interstitial when one is loaded and leave after it
   * closes, and otherwise leave at once.
   */
  private void exitFeature() {
    AdsInterstitialHelper.enterScene("I_CloseEditFunction");
    EasyTracker.getInstance().sendEvent("CLK_ExitFit", null);
    if (ProLicenseController.getInstance(mContext).isPro()) {
      applyExit();
      return;
    }
    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
      AdsInterstitialHelper.showAds(getActivity(), "I_CloseEditFunction", adClosed -> {
        applyExit();
      });
    } else {
      applyExit();
    }
  }

  /**
   * The result bitmap goes back unchanged, with a copy of the favorites list.
   */
  private void applyExit() {
    if (mOnEditFilterAndAdjustListener != null) {
      mOnEditFilterAndAdjustListener.onExit(mResultBitmap, new ArrayList<>(mFavoriteFilterItemList));
    }
    dismissAllowingStateLoss();
  }

  /**
   * Same interstitial rule as exitFeature, but it leads to rendering and confirming.
   */
  private void applyFeature() {
    AdsInterstitialHelper.enterScene("I_ApplyAIFunction");
    if (ProLicenseController.getInstance(mContext).isPro()) {
      applyFilterInfo();
      return;
    }
    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyAIFunction")) {
      AdsInterstitialHelper.showAds(getActivity(), "I_ApplyAIFunction", adClosed -> {
        applyFilterInfo();
      });
    } else {
      applyFilterInfo();
    }
  }

  /**
   * Snapshot the current slider/selection state, then render the result
   * offscreen on the CustomAsyncTask thread pool so the main thread is
   * not blocked.
   */
  private void applyFilterInfo() {
    mLoadingFrameLayout.setVisibility(View.VISIBLE);
    // Without a usable source bitmap the panel closes and no onConfirm is sent.
    if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
      gDebug.d("==> invalid srcBitmap, abort");
      mLoadingFrameLayout.setVisibility(View.GONE);
      dismissAllowingStateLoss();
      return;
    }

    // Everything the worker needs is read on the main thread first, so later UI changes can't
    // alter this render.
    final Bitmap srcBitmapSnapshot = mSrcBitmap;
    final FilterItemInfo filterItemInfoSnapshot = mCurrentFilterInfo;
    final int adjustProgressSnapshot = tickSeekBar.getProgress();
    final List<ApplyAdjustItemInfo> applyAdjustListSnapshot = collectApplyAdjustList();
    final ApplyCurvesInfo applyCurvesInfoSnapshot = getApplyCurvesInfo();
    final List<FilterItemAdapter.FilterAdapterItem> favoriteItemsSnapshot = new ArrayList<>(mFavoriteFilterItemList);
    final Context appContext = mContext.getApplicationContext();
    // A fresh group is built, so the offscreen render shares no filter objects with the live
    // preview.
    final GPUImageFilterGroup recipe = buildFreshFilterGroup(adjustProgressSnapshot);

    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
      gDebug.d("==> start offscreen render, thread:" + Thread.currentThread().getName()
          + ", src size: " + srcBitmapSnapshot.getWidth() + "x" + srcBitmapSnapshot.getHeight());
      Bitmap renderedBitmap = null;
      // An empty group isn't rendered. The null result skips onConfirm, but the panel still
      // closes.
      if (!CollectionUtils.isEmpty(recipe.getFilters())) {
        renderedBitmap = GpuImageBitmapHelper.renderOffscreen(appContext, srcBitmapSnapshot, recipe);
      }
      Bitmap finalBitmap = renderedBitmap;
      // The result is handled on the UI thread after SHOW_PROGRESS_LOADING_DELAY ms, so the
      // loading overlay stays up at least that long after rendering ends.
      ThreadUtils.runOnUiThreadDelayed(() -> {
        if (finalBitmap != null) {
          gDebug.d(String.format(Locale.getDefault(),
              "==> result bitmap size width:%d,height:%d", finalBitmap.getWidth(), finalBitmap.getHeight()));
          ApplyFilterInfo applyFilterInfo = null;
          if (filterItemInfoSnapshot != null) {
            applyFilterInfo = new ApplyFilterInfo(filterItemInfoSnapshot.getTags().get(0),
                filterItemInfoSnapshot, adjustProgressSnapshot / 2);
          }
          if (mOnEditFilterAndAdjustListener != null) {
            // The result bitmap is stored only when a listener is there to receive it.
            mResultBitmap = finalBitmap;
            mOnEditFilterAndAdjustListener.onConfirm(mResultBitmap, applyFilterInfo, applyAdjustListSnapshot,
                applyCurvesInfoSnapshot, favoriteItemsSnapshot);
          }
        } else {
          gDebug.d("==> offscreen render returned null bitmap");
        }
        mLoadingFrameLayout.setVisibility(View.GONE);
        try {
          // Dismissal is skipped once the fragment is no longer added, and any failure is logged.
          if (isAdded()) {
            dismissAllowingStateLoss();
          }
        } catch (Exception ex) {
          gDebug.e("==> dismiss dialog failed,error message:" + ex.getMessage());
        }
      }, SHOW_PROGRESS_LOADING_DELAY);
    });
  }

  /**
   * Build a brand-new GPUImageFilterGroup from the current slider/selection
   * state.
   */
  private GPUImageFilterGroup buildFreshFilterGroup(int adjustProgress) {
    // Uses the same order as addFiltersInfoAndApply (filter, tone curve, changed adjust items),
    // but with new filter instances. The adjuster gets the raw seek bar progress, the same value
    // the live slider passes.
    GPUImageFilterGroup group = new GPUImageFilterGroup();
    if (mCurrentFilterInfo != null) {
      GPUImageFilter existingFilter = GPUImageFilterUtils.createFilterForType(mContext, mCurrentFilterInfo);
      if (existingFilter != null) {
        GPUImageFilterUtils.FilterAdjuster adjuster =
            new GPUImageFilterUtils.FilterAdjuster(existingFilter, mCurrentFilterInfo);
        if (adjuster.isCanAdjust()) {
          adjuster.adjust(adjustProgress);
        }
        group.addFilter(existingFilter);
      }
    }
    // The live tone curve only marks that curves are applied. A new one is built from the control
    // point arrays.
    if (mGpuImageToneCurveFilter != null) {
      GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
      if (mRgbCompositeControlPoints != null) {
        toneCurveFilter.setRgbCompositeControlPoints(mRgbCompositeControlPoints);
      }
      if (mRedControlPoints != null) {
        toneCurveFilter.setRedControlPoints(mRedControlPoints);
      }
      if (mGreenControlPoints != null) {
        toneCurveFilter.setGreenControlPoints(mGreenControlPoints);
      }
      if (mBlueControlPoints != null) {
        toneCurveFilter.setBlueControlPoints(mBlueControlPoints);
      }
      group.addFilter(toneCurveFilter);
    }
    addFreshAdjustFilters(group);
    return group;
  }

  /**
   * Follows the same rules as addAdjustFilters, but every filter is new. The curves entry and
   * items at their default are skipped, and a type with no case below still adds its filter
   * unchanged.
   */
  private void addFreshAdjustFilters(GPUImageFilterGroup gpuImageFilterGroup) {
    if (CollectionUtils.isEmpty(mAdjustDefaultItemList)) {
      return;
    }
    for (int i = 0; i < mAdjustDefaultItemList.size(); i++) {
      AdjustItemInfo itemInfo = mAdjustDefaultItemList.get(i);
      if (itemInfo.getAdjustOperationType() == AdjustOperationType.SHOW_ADJUST_PANEL) {
        continue;
      }
      float value = itemInfo.getCurrentValue();
      if (value == itemInfo.getDefaultValue()) {
        continue;
      }
      GPUImageFilter freshFilter = AdjustUtils.createAdjustFilterForType(itemInfo);
      if (freshFilter == null) {
        continue;
      }
      String name = itemInfo.getType();
      switch (name) {
        case "Brightness": {
          ((GPUImageBrightnessFilter) freshFilter).setBrightness(value);
          break;
        }
        case "Contrast": {
          ((GPUImageContrastFilter) freshFilter).setContrast(value);
          break;
        }
        case "Warmth": {
          ((GPUImageWhiteBalanceFilter) freshFilter).setTemperature(value);
          break;
        }
        case "Saturation": {
          ((GPUImageSaturationFilter) freshFilter).setSaturation(value);
          break;
        }
        case "Hue": {
          ((GPUImageHueFilter) freshFilter).setHue(value);
          break;
        }
        case "Fade": {
          ((GPUImageFadeFilter) freshFilter).setFadeAmount(value);
          break;
        }
        case "Highlight": {
          ((GPUImageHighlightFilter) freshFilter).setHighlights(value);
          break;
        }
        case "Shadow": {
          ((GPUImageShadowFilter) freshFilter).setShadows(value);
          break;
        }
        case "Vignette": {
          ((CustomerGPUImageVignetteFilter) freshFilter).setVignetteAmount(value);
          break;
        }
        case "Sharpen": {
          ((GPUImageSharpenFilter) freshFilter).setSharpness(value);
          break;
        }
        case "Grain": {
          ((GPUImageGrainFilter) freshFilter).setGrainAmount(value);
          break;
        }
      }
      gpuImageFilterGroup.addFilter(freshFilter);
    }
  }

  /**
   * Records every adjust item whose value differs from its default, in list order, with the same
   * fields that createCustomFilterData saves.
   */
  private List<ApplyAdjustItemInfo> collectApplyAdjustList() {
    List<ApplyAdjustItemInfo> applyAdjustItemInfos = new ArrayList<>();
    if (!CollectionUtils.isEmpty(mAdjustDefaultItemList)) {
      for (AdjustItemInfo adjustItemInfo : mAdjustDefaultItemList) {
        if (adjustItemInfo.getCurrentValue() != adjustItemInfo.getDefaultValue()) {
          ApplyAdjustItemInfo applyAdjustItemInfo = new ApplyAdjustItemInfo();
          applyAdjustItemInfo.setType(adjustItemInfo.getType());
          applyAdjustItemInfo.setProgress(adjustItemInfo.getProgress());
          applyAdjustItemInfo.setShowProgress(adjustItemInfo.getShowProgress());
          applyAdjustItemInfo.setCurrentValue(adjustItemInfo.getCurrentValue());
          applyAdjustItemInfos.add(applyAdjustItemInfo);
        }
      }
    }
    return applyAdjustItemInfos;
  }

  /**
   * Puts the middle point of every channel back to (0.5, 0.5), so each curve runs straight from
   * (0,0) to (1,1), and renders that. The tone curve is then dropped, so curves count as not
   * applied and the next preview leaves them out.
   */
  private void resetCurvesAdjustInfo() {
    mCurvesColorType = CurvesColorType.RGB;
    mRgbCompositeControlPoints[1] = new PointF(0.5f, 0.5f);
    mRedControlPoints[1] = new PointF(0.5f, 0.5f);
    mGreenControlPoints[1] = new PointF(0.5f, 0.5f);
    mBlueControlPoints[1] = new PointF(0.5f, 0.5f);
    applyGpuImageFilterByCurves();
    if (mCurvesColorAdapter != null) {
      mCurvesColorAdapter.setSelectedIndex(0);
    }
    mCurvesResetImage.setImageResource(R.drawable.ic_ad_reset_normal);
    mCurvesResetText.setTextColor(getResources().getColor(R.color.text_unselect_color, null));
    if (mCurvesAdjustView != null) {
      mCurvesAdjustView.reset();
    }
    mGpuImageToneCurveFilter = null;
  }

  /**
   * Down shows the compare group and up rebuilds the full preview, while other actions change
   * nothing. The compare event is sent once, and only from the adjust panel.
   */
  private void compareBitmap(MotionEvent motionEvent) {
    switch (motionEvent.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        applyFiltersForImage(mEmptyGpuImageFilterGroup);
        break;
      case MotionEvent.ACTION_UP:
        addFiltersInfoAndApply();
        break;
    }
    if (mFeatureIndex == 1 && !mHasSendCompareEvent) {
      mHasSendCompareEvent = true;
      EasyTracker.getInstance().sendEvent("ACT_ClickContrastAdjust", null);
    }
  }

  /**
   * Also looks up the preview and its container, which the layout listener and every render use,
   * so it must run before both.
   */
  private void initCurvesView(View view) {
    mCurvesAdjustContainer = view.findViewById(R.id.curves_adjust_container);
    mCurvesResetImage = view.findViewById(R.id.iv_curves_reset);
    mCurvesResetText = view.findViewById(R.id.tv_curves_reset);
    AppCompatImageView curvesCancel = view.findViewById(R.id.iv_curves_cancel);
    curvesCancel.setOnClickListener(this);
    ImageView curvesConfirm = view.findViewById(R.id.iv_curves_confirm);
    curvesConfirm.setOnClickListener(this);
    View curvesReset = view.findViewById(R.id.curves_reset_container);
    curvesReset.setOnClickListener(this);
    AppCompatImageView compareImage = view.findViewById(R.id.iv_curves_compare);
    compareImage.setOnTouchListener((v, motionEvent) -> {
      compareBitmap(motionEvent);
      return true;
    });
    // Every channel starts as the identity curve with three points.
    initCurvesPoints();
    RecyclerView curvesColorRecyclerView = view.findViewById(R.id.rv_adjust_color);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
    curvesColorRecyclerView.setLayoutManager(gridLayoutManager);
    List<CurvesAdjustItem> colorList = new ArrayList<>(4);
    // The order of this list fixes which position maps to which channel in addCurvesViewEvents.
    colorList.add(new CurvesAdjustItem(R.drawable.img_curves_rgb, R.string.text_curves_rgb, true));
    colorList.add(new CurvesAdjustItem(R.drawable.ic_vector_red, R.string.text_curves_red, false));
    colorList.add(new CurvesAdjustItem(R.drawable.ic_vector_green, R.string.text_curves_green, false));
    colorList.add(new CurvesAdjustItem(R.drawable.ic_vector_blue, R.string.text_curves_blue, false));
    mCurvesColorAdapter = new CurvesColorAdapter(colorList);
    curvesColorRecyclerView.setAdapter(mCurvesColorAdapter);

    mCurvesAdjustView = view.findViewById(R.id.curves_adjust_view);
    mFilterGpuView = view.findViewById(R.id.giv_filter);
    mContainerFrameLayout = view.findViewById(R.id.rl_container);

  }

  private void addCurvesViewEvents() {
    // Positions map to RGB, red, green and blue in the order the color list was built. Any other
    // position falls back to RGB.
    mCurvesColorAdapter.setOnItemClickListener((adjustItem, position) -> {
      mCurvesColorAdapter.setSelectedIndex(position);
      switch (position) {
        case 1:
          mCurvesColorType = CurvesColorType.RED;
          break;
        case 2:
          mCurvesColorType = CurvesColorType.GREEN;
          break;
        case 3:
          mCurvesColorType = CurvesColorType.BLUE;
          break;
        case 0:
        default:
          mCurvesColorType = CurvesColorType.RGB;
          break;
      }
      if (mCurvesAdjustView != null) {
        mCurvesAdjustView.setCurvesColorType(mCurvesColorType);
      }
    });
    // Each curve drag moves the middle point of the selected channel and re-renders the preview,
    // and the reset control lights up.
    mCurvesAdjustView.setCalculateControlPointsListener((progressX, progressY) -> {
      switch (mCurvesColorType) {
        case RED:
          mRedControlPoints[1] = new PointF(progressX, progressY);
          break;
        case GREEN:
          mGreenControlPoints[1] = new PointF(progressX, progressY);
          break;
        case BLUE:
          mBlueControlPoints[1] = new PointF(progressX, progressY);
          break;
        default:
          mRgbCompositeControlPoints[1] = new PointF(progressX, progressY);
          break;
      }
      applyGpuImageFilterByCurves();
      mCurvesResetImage.setImageResource(R.drawable.ic_ad_reset);
      mCurvesResetText.setTextColor(getResources().getColor(R.color.text_selected_color, null));
    });
  }

  /**
   * Returns null while no tone curve is applied. Otherwise it pairs each channel's control points
   * with the curves view's state for that channel, so the view can be restored later.
   */
  private ApplyCurvesInfo getApplyCurvesInfo() {
    ApplyCurvesInfo applyCurvesInfo = null;
    if (mGpuImageToneCurveFilter != null) {
      CurvesItemInfo rgbCurvesItemInfo = new CurvesItemInfo(mRgbCompositeControlPoints, mCurvesAdjustView.getRgbCurvesInfo());
      CurvesItemInfo redCurvesItemInfo = new CurvesItemInfo(mRedControlPoints, mCurvesAdjustView.getRedCurvesInfo());
      CurvesItemInfo greenCurvesItemInfo = new CurvesItemInfo(mGreenControlPoints, mCurvesAdjustView.getGreenCurvesInfo());
      CurvesItemInfo blueCurvesItemInfo = new CurvesItemInfo(mBlueControlPoints, mCurvesAdjustView.getBlueCurvesInfo());
      applyCurvesInfo = new ApplyCurvesInfo(rgbCurvesItemInfo, redCurvesItemInfo, greenCurvesItemInfo, blueCurvesItemInfo);
    }
    return applyCurvesInfo;
  }

  /**
   * Only the middle point of each curve is ever replaced afterwards.
   */
  private void initCurvesPoints() {
    mCurvesColorType = CurvesColorType.RGB;
    mRgbCompositeControlPoints = new PointF[]{new PointF(0.0f, 0.0F), new PointF(0.5f, 0.5f), new PointF(1.0f, 1.0f)};
    mRedControlPoints = new PointF[]{new PointF(0.0f, 0.0F), new PointF(0.5f, 0.5f), new PointF(1.0f, 1.0f)};
    mGreenControlPoints = new PointF[]{new PointF(0.0f, 0.0F), new PointF(0.5f, 0.5f), new PointF(1.0f, 1.0f)};
    mBlueControlPoints = new PointF[]{new PointF(0.0f, 0.0F), new PointF(0.5f, 0.5f), new PointF(1.0f, 1.0f)};
  }

  /**
   * Builds a new tone curve from the current points and re-renders. Failures are logged, not
   * thrown.
   */
  private void applyGpuImageFilterByCurves() {
    try {
      mGpuImageToneCurveFilter = new GPUImageToneCurveFilter();
      mGpuImageToneCurveFilter.setRgbCompositeControlPoints(mRgbCompositeControlPoints);
      mGpuImageToneCurveFilter.setRedControlPoints(mRedControlPoints);
      mGpuImageToneCurveFilter.setGreenControlPoints(mGreenControlPoints);
      mGpuImageToneCurveFilter.setBlueControlPoints(mBlueControlPoints);
      addFiltersInfoAndApply();
    } catch (Exception ex) {
      gDebug.d("==> apply curves adjust error:" + ex.getMessage());
    }
  }

  /**
   * Starts the adjust panel on item 1 with the seek bar hidden, recalculates every item's value
   * from its default progress, and leaves the seek bar and its label at 0.
   */
  private void setAdjustDefaultValue() {
    mAdjustSelectedIndex = 1;
    mAdjustSeekBarContainer.setVisibility(View.GONE);
    AdjustItemInfo localAdjustItemInfo = getAdjustItemInfo();
    if (localAdjustItemInfo != null) {
      mAdjustSeekBar.setMinProgress(localAdjustItemInfo.getMinProgress());
      mAdjustSeekBar.setMaxProgress(localAdjustItemInfo.getMaxProgress());
      mAdjustSeekBar.setCenterModeEnable(localAdjustItemInfo.getMinProgress() >= 0 ? false : true);
      int defaultProgress = localAdjustItemInfo.getProgress();
      localAdjustItemInfo.calValue(defaultProgress);
      mAdjustSeekBar.setProgress(defaultProgress / 2, false);
    }
    if (mAdjustSeekBar != null) {
      mAdjustSeekBar.setProgress(0, true);
    }
    mAdjustProcessText.setText(String.valueOf(0));
    if (mAdjustItemAdapter != null) {
      mAdjustItemAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 获取调整信息，需要初始值的都重置
   *
   * @return 调整的实体类
   */
  private AdjustItemInfo getAdjustItemInfo() {
    // Marks only mAdjustSelectedIndex as selected and recalculates every item's value from its
    // default progress, without touching the stored progress fields. Returns null when the index
    // is outside the list.
    AdjustItemInfo itemInfo = null;
    int count = mAdjustDefaultItemList.size();
    for (int i = 0; i < count; i++) {
      AdjustItemInfo adjustItemInfo = mAdjustDefaultItemList.get(i);
      if (i == mAdjustSelectedIndex) {
        adjustItemInfo.setSelected(true);
        itemInfo = adjustItemInfo;
      } else {
        adjustItemInfo.setSelected(false);
      }
      adjustItemInfo.calValue(adjustItemInfo.getDefaultProgress());
    }
    return itemInfo;
  }


  /**
   * Ignored until mFingerTouch has been set by a drag or a reset.
   */
  private void applyAdjustProgressImmediate(int progress) {
    if (!mFingerTouch) {
      return;
    }
    processAdjustBySinglePhoto(progress);
  }

  /**
   * Recomputes the selected item's value from the progress and re-renders the preview.
   */
  private void processAdjustBySinglePhoto(int progress) {
    if (mAdjustSelectedIndex < 0) {
      return;
    }

    AdjustItemInfo itemInfo = mAdjustDefaultItemList.get(mAdjustSelectedIndex);
    itemInfo.calValue(progress);
    addFiltersInfoAndApply();
  }

  /**
   * 添加滤镜效果
   */
  private void addFiltersInfoAndApply() {
    // Rebuilds the preview group on every change in a fixed order: the chosen filter, the tone
    // curve, then each adjust item away from its default. The same long-lived filter objects are
    // reused across calls.
    GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
    if (mGpuImageFilter != null) {
      gpuImageFilterGroup.addFilter(mGpuImageFilter);
    }

    if (mGpuImageToneCurveFilter != null) {
      gpuImageFilterGroup.addFilter(mGpuImageToneCurveFilter);
    }

    addAdjustFilters(gpuImageFilterGroup);

    applyFiltersForImage(gpuImageFilterGroup);
  }

  /**
   * An empty group means nothing is applied, so recipe saving is disabled and the plain source is
   * shown. Otherwise saving is enabled and the group is applied.
   */
  private void applyFiltersForImage(GPUImageFilterGroup gpuImageFilterGroup) {
    if (gpuImageFilterGroup == null) {
      return;
    }
    List<GPUImageFilter> list = gpuImageFilterGroup.getFilters();
    if (!CollectionUtils.isEmpty(list)) {
      gDebug.d("==> apply filters and adjust,filter size:" + list.size());
      mSaveRecipeText.setEnabled(true);
      applyFilter(gpuImageFilterGroup);
    } else {
      mSaveRecipeText.setEnabled(false);
      gDebug.d("==> apply original bitmap");
      mFilterGpuView.setImage(mSrcBitmap);
    }
  }

  /**
   * The first call replaces the result bitmap shown at layout with the source, so filters are
   * drawn over the source rather than over the earlier result. Later calls only change the filter,
   * and errors are logged.
   */
  private void applyFilter(GPUImageFilter gpuImageFilter) {
    try {
      gDebug.d("==> start apply filter to image");
      if (!mApplySrcBitmap) {
        mApplySrcBitmap = true;
        mFilterGpuView.setImage(mSrcBitmap);
      }
      mFilterGpuView.setFilter(gpuImageFilter);
    } catch (Exception ex) {
      gDebug.d("==> apply filter to image failed,error message:" + ex.getMessage());
    }
  }

  /**
   * Walks the items and their long-lived filters by shared index, sets each changed value on its
   * filter in place, and adds the filter. Items at their default, the curves entry and null
   * filters are left out, so an untouched adjust panel adds nothing.
   */
  private void addAdjustFilters(GPUImageFilterGroup gpuImageFilterGroup) {
    for (int i = 0; i < mAdjustImageFilters.size(); ++i) {
      AdjustItemInfo itemInfo = mAdjustDefaultItemList.get(i);
      GPUImageFilter imageFilter = mAdjustImageFilters.get(i);
      if (itemInfo.getAdjustOperationType() == AdjustOperationType.SHOW_ADJUST_PANEL) {
        continue;
      }
      if (imageFilter == null) {
        continue;
      }

      float value = itemInfo.getCurrentValue();
      if (value == itemInfo.getDefaultValue()) {
        continue;
      }
      gDebug.d("value = " + value);
      String name = itemInfo.getType();
      // The type name picks the setter. An unlisted type still adds its filter, with no value set.
      switch (name) {
        case "Brightness": {
          GPUImageBrightnessFilter brightnessFilter = (GPUImageBrightnessFilter) imageFilter;
          brightnessFilter.setBrightness(value);
          break;
        }
        case "Contrast": {
          GPUImageContrastFilter contrastFilter = (GPUImageContrastFilter) imageFilter;
          contrastFilter.setContrast(value);
          break;
        }
        case "Warmth": {
          GPUImageWhiteBalanceFilter balanceFilter = (GPUImageWhiteBalanceFilter) imageFilter;
          balanceFilter.setTemperature(value);
          break;
        }
        case "Saturation": {
          GPUImageSaturationFilter saturationFilter = (GPUImageSaturationFilter) imageFilter;
          saturationFilter.setSaturation(value);
          break;
        }
        case "Hue": {
          GPUImageHueFilter hueFilter = (GPUImageHueFilter) imageFilter;
          hueFilter.setHue(value);
          break;
        }
        case "Fade": {
          GPUImageFadeFilter fadeFilter = (GPUImageFadeFilter) imageFilter;
          fadeFilter.setFadeAmount(value);
          break;
        }
        case "Highlight": {
          GPUImageHighlightFilter highlightFilter = (GPUImageHighlightFilter) imageFilter;
          highlightFilter.setHighlights(value);
          break;
        }
        case "Shadow": {
          GPUImageShadowFilter shadowFilter = (GPUImageShadowFilter) imageFilter;
          shadowFilter.setShadows(value);
          break;
        }
        case "Vignette": {
          CustomerGPUImageVignetteFilter vignetteFilter = (CustomerGPUImageVignetteFilter) imageFilter;
          vignetteFilter.setVignetteAmount(value);
          break;
        }
        case "Sharpen": {
          GPUImageSharpenFilter sharpenFilter = (GPUImageSharpenFilter) imageFilter;
          sharpenFilter.setSharpness(value);
          break;

        }
        case "Grain": {
          GPUImageGrainFilter grainFilter = (GPUImageGrainFilter) imageFilter;
          grainFilter.setGrainAmount(value);
          break;
        }
      }
      gpuImageFilterGroup.addFilter(imageFilter);
    }
  }

  /**
   * Keeps only items whose type is in FilterConstants.Type.TYPES. If none remain, the current list
   * and tabs stay unchanged. Otherwise the first item becomes the current filter.
   */
  private void getFilterAdapterItemList(FilterInfo filterInfo) {
    List<FilterItemAdapter.FilterAdapterItem> itemList = new ArrayList<>();
    if (filterInfo != null) {
      List<FilterItemInfo> list = filterInfo.getFilterItemInfoList();
      for (FilterItemInfo item : list) {
        if (FilterConstants.Type.TYPES.contains(item.getType())) {
          FilterItemAdapter.FilterAdapterItem filterAdapterItem = new FilterItemAdapter.FilterAdapterItem(mContext,
              item);
          itemList.add(filterAdapterItem);
        }
      }
    }

    if (CollectionUtils.isEmpty(itemList)) {
      return;
    }
    this.mFilterItemList = itemList;
    if (!CollectionUtils.isEmpty(itemList)) {
      List<String> tags = new ArrayList<>();

      mCurrentFilterInfo = mFilterItemList.get(0).getFilterItemInfo();
      int size = mFilterItemList.size();

      for (int index = 0; index < size; index++) {
        List<String> itemTags = mFilterItemList.get(index).getFilterItemInfo().getTags();
        if (CollectionUtils.isEmpty(itemTags)) {
          continue;
        }
        tags.add(itemTags.get(0));
      }
      // Tabs come from each item's first tag, with duplicates removed in first-seen order. The
      // first tag is dropped and the custom and favorites labels are put in front. Example: first
      // tags A, B, B, C give the tabs custom, favorites, B, C.
      mFilterCategoryList = tags.stream().distinct().collect(Collectors.toList());
      mFilterCategoryList.remove(0);
      mFilterCategoryList.add(0, CUSTOM_FILTER_TAGS);
      mFilterCategoryList.add(1, FILTER_FAVORITES_TAGS);
      mFilterSortAdapter.setFilterCategoryList(mFilterCategoryList);
    }
  }

  /**
   * 调整滤镜Seekbar效果
   */
  private void adjustFilterProgressImmediate(int progress) {
    // The filter seek bar progress goes to the adjuster unchanged, and then the preview
    // re-renders.
    if (mFilterAdjuster != null) {
      mFilterAdjuster.adjust(progress);
    }
    addFiltersInfoAndApply();
  }

  /**
   * 点击某一项滤镜需要做的时候
   *
   * @param filterSegmentGroup seekbar的容器
   * @param seekBarView        滤镜调整度
   * @param filterInfo         滤镜相应的信息
   */
  private void switchFilter(ViewGroup filterSegmentGroup, SeekBarView seekBarView, FilterItemInfo filterInfo) {
    // Makes filterInfo current, rebuilds its filter and adjuster, shows the pro badge when a
    // non-pro user picks a pro filter, and renders. A filter that can't be adjusted hides the seek
    // bar group and zeroes the bar. Otherwise the adjuster sets the bar up.
    gDebug.d("switchFilter id = " + filterInfo.getId());
    mCurrentFilterInfo = filterInfo;

    mGpuImageFilter = GPUImageFilterUtils.createFilterForType(mContext, filterInfo);
    mFilterAdjuster = new GPUImageFilterUtils.FilterAdjuster(mGpuImageFilter, filterInfo);
    boolean isPro = ProLicenseController.getInstance(mContext).isPro();
    if (!isPro && filterInfo.isPro()) {
      mExtraVipContainer.setVisibility(View.VISIBLE);
    } else {
      mExtraVipContainer.setVisibility(View.GONE);
    }
    addFiltersInfoAndApply();

    if (mFilterAdjuster == null || !mFilterAdjuster.isCanAdjust()) {
      filterSegmentGroup.setVisibility(View.GONE);
      seekBarView.setProgress(0);
    } else {
      filterAdjustProgress.setVisibility(View.VISIBLE);
      seekBarView.setVisibility(View.VISIBLE);
      mFilterAdjuster.applyAdjustInfo(filterSegmentGroup, seekBarView);
    }
    EasyTracker.getInstance().sendEvent("click_tool_filter_all", EasyTracker.EventParamBuilder
        .common(filterInfo.getName()));
  }

}
