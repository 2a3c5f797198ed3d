/*
 * Lets the user fit one photo onto a resizable canvas by choosing an aspect ratio, a border width
 * and colour, and a background (blur, preset colour, picked colour, palette colour, gradient or a
 * downloadable resource pack). The photo sits in an EditView inside EditCanvasRootView. The ratio
 * resizes the root view, backgrounds are painted on the root view, and border colours go to the
 * EditView's frame. Every choice is written into mApplyEditCanvasBean, which is seeded from
 * setDefaultApplyInfo and passed to OnEditFitClickListener on apply. The host must call
 * setSrcBitmap, setDefaultApplyInfo and showBackgroundItem before the view is created, because
 * init reads them. Bottom panels are inflated lazily and cached, and an expand panel slides in
 * over them while the top title collapses, tracked by ViewExpandState.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.fragment;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.edit.EditView;
import com.welvelix.photoeditor.edit.OnEditItemTouchListener;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.RefreshResourceEvent;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.welvelix.photoeditor.main.ui.view.colorpicker.PickerView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemBlurryAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGradientAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemSolidAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter.BackgroundItemResourceAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter.CanvasBackgroundAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter.CanvasBottomBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyResourceInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.BackgroundFeatureBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.BottomFeatureBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.listener.DoubleClickListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.utils.LoadBackgroundDataUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.view.EditCanvasRootView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.ColorUtils;
import com.welvelix.photoeditor.main.utils.EasyBlur;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import com.welvelix.photoeditor.photopicker.ui.dialog.OnlineImageSearchVipTipDialog;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.SizeUtils;
import com.warkiz.tickseekbar.TickSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the canvas editor and also acts as the dialog key listener, so Back runs the same exit
 * flow as the close button.
 */
public class EditCanvasFragment extends EditEffectBaseFragment implements View.OnClickListener,
        DialogInterface.OnKeyListener {
    /**
     * Request code for the single-photo picker opened from the blur list header; onActivityResult
     * only handles this code.
     */
    private static final int KEY_REQUEST_CODE_ADD_BLURRY = 1;
    private static final String SELECT_TAB_INDEX = "select_tab_index";
    /**
     * Keys into mCacheViews. Each init*View method stores its inflated view under one of these
     * keys, so later visits reuse the same view and its adapter state instead of inflating again.
     */
    private static final String EXPAND_PLATTER_VIEW_CACHE_KEY = "Expand_Platter";
    private static final String EXPAND_COLOR_VIEW_CACHE_KEY = "Expand_Color";
    private static final String EXPAND_RESOURCE_VIEW_CACHE_KEY = "Expand_Resource";
    private static final String EXPAND_GRADIENT_VIEW_CACHE_KEY = "Expand_Gradient";
    private static final String EXPAND_BLUR_VIEW_CACHE_KEY = "Expand_Blur";
    private static final String BACKGROUND_VIEW_CACHE_KEY = "Background";
    private static final String BORDER_VIEW_CACHE_KEY = "Border";
    private static final String RATIO_VIEW_CACHE_KEY = "Ratio";
    /**
     * Scale applied once by scaleEditView, shrinking the photo to 90% about its centre the first
     * time a background is applied while the ratio is RATIO_ORIGINAL.
     */
    private static final float DEFAULT_SCALE_EDIT_VIEW = 0.9f;
    /**
     * Duration in milliseconds of both the collapse and the restore animation of the top title
     * container.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 300;

    /**
     * Logger used for download-state and size traces in this fragment.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger("EditCanvasFragment");

    /**
     * Full-size overlay that follows the finger during colour picking; the pick listeners are
     * installed per pick session and cleared when it ends.
     */
    private PickerView mPickerView;
    private ViewGroup mTopContainer;
    private ViewGroup mBottomContainer;
    /**
     * Holds the expand panels (blur, colour, gradient, resource) and, stacked above them, the
     * palette panel; checkPaletteViewState relies on the palette being the last child.
     */
    private ViewGroup mBottomExpandContainer;
    private ViewGroup mExpandRootContainer;
    private TextView mExpandTitle;
    private View mExtraView;
    /**
     * Root view whose layout size is set from the chosen ratio and whose custom background
     * drawable shows the chosen background; the EditView is added to it in init.
     */
    private EditCanvasRootView mEditRootView;
    private EditView mEditView;
    /**
     * Area the canvas is fitted into; its measured width and height are the bounds used by
     * adjustStickerSize, and a double tap on it re-centres the photo.
     */
    private View mShowContainerView;
    private Bitmap mSrcBitmap;
    private RatioInfo mCurrentRatio;
    /**
     * Bitmap that blur is computed from; it starts as the source photo and changes when the user
     * taps another item in the blur list.
     */
    private Bitmap mCurrentBlurryBitmap;
    private Context mContext;
    private BackgroundItemResourceAdapter mBackgroundItemResourceAdapter;
    private TickSeekBar mBlurTickBar;
    private BackgroundItemBlurryAdapter mBackgroundItemBlurryAdapter;
    private BackgroundItemSolidAdapter mBackgroundItemSolidAdapter;
    private BackgroundItemGradientAdapter mBackgroundItemGradientAdapter;
    private BackgroundItemSolidAdapter mBorderColorSolidAdapter;
    /**
     * Working copy of all choices made in this session; it is handed to the listener on apply and
     * read by onGlobalLayout to restore the previous state.
     */
    private ApplyEditCanvasBean mApplyEditCanvasBean;
    /**
     * State supplied by the host through setDefaultApplyInfo, used to seed mApplyEditCanvasBean
     * and panel selections; it stays null when the host never sets it.
     */
    private ApplyEditCanvasBean mDefaultAppInfo;
    /**
     * Guid of the background chosen in the store, set through showBackgroundItem; when non-empty,
     * the background tab is prepared and that item is marked current after loading.
     */
    private String mStoreCenterBackgroundGuid;
    private CanvasBackgroundAdapter mFitBackgroundAdapter;
    private OnEditFitClickListener mOnEditBlurClickListener;
    /**
     * Which background kind, item group and list position were last applied; it is lazily taken
     * from the defaults or created in applyBottomExpand, and used to restore selections when
     * panels are rebuilt.
     */
    private ApplyResourceInfo mApplyResourceInfo;
    /**
     * Background kind the user last interacted with; checkPaletteViewState and clearSelectState
     * branch on it, and PALETTE_COLOR means the palette panel is stacked on top.
     */
    private BackgroundResourceType mClickResourceType;
    private CanvasBottomBarAdapter mBottomBarAdapter;
    /**
     * Ratio built from the EditView's bitmap size. adjustStickerSize compares it by reference, so
     * only this exact instance gets the photo-aspect correction.
     */
    private RatioInfo mOriginalRatio;
    /**
     * Full height in pixels of the top title container (60dp), animated down to 0 when a panel
     * expands and back up when it closes.
     */
    private int mAnimationSlideHeight;
    private View mBottomAdsPlaceHolder;
    private Ads.BannerAdPresenter mBannerAdPresenter;
    private FrameLayout mBottomAdsContainer;
    /**
     * Palette colour chosen for the background but not yet committed. The colour panel's apply
     * button moves it into the bean, and choosing a preset or picked colour clears it.
     */
    private Drawable mPattleDrawable;
    /**
     * Main-thread handler. applyBackground and the matrix restore post onto it, and onDestroy
     * removes anything still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cache of inflated panels keyed by the *_CACHE_KEY constants; ArrayMap keeps it small for
     * these few entries.
     */
    private final Map<String, View> mCacheViews = new ArrayMap<>();
    /**
     * Fixed head of the background list (Store, Blur, Color, Gradient); resource groups are
     * appended after it each time data loads.
     */
    private final List<BackgroundFeatureBean> mBackgroundNormalList = new ArrayList<>();
    /**
     * Fixed entries followed by one RESOURCE entry per loaded background group. It is rebuilt on
     * each load and scanned when the store reports a resource change.
     */
    private final List<BackgroundFeatureBean> mBackgroundFeatureBeanList = new ArrayList<>();

    /**
     * 是否已在应用背景时缩放过编辑区域
     */
    private boolean mFirstApplyBackground = false;

    /**
     * Slide state of the expand area. fillChildView and collapseTopTitleForEditOverlay refuse to
     * start while it is EXPANDING or EXPANDED, and restoreViewAnimation does nothing while it is
     * CLOSED.
     */
    private ViewExpandState mViewExpandState = ViewExpandState.CLOSED;

    /**
     * 是否给边框填充调色板
     */
    private boolean mPaletteApplyToFrameBorder;

    /**
     * 边框颜色：取消时回到点击调色板前的背景
     */
    private Drawable mFrameBorderDrawableSnapshot;

    /**
     * Bottom tab to open: 0 ratio, 1 border, any other value background (see
     * fillChildViewForTabIndex); read from arguments in init.
     */
    private int mSelectTabIndex = 0;

    /**
     * Creates the fragment with the tab index in its arguments. Having arguments also makes init
     * capture the original ratio and register the layout listener that restores earlier state.
     */
    public static EditCanvasFragment newInstance(int selectTabIndex) {
        Bundle args = new Bundle();
        args.putInt(SELECT_TAB_INDEX, selectTabIndex);
        EditCanvasFragment fragment = new EditCanvasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating panels and license checks; showBackgroundItem can also replace it
        // before the view is created.
        mContext = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the blur picker result is handled. The picked photo's uri is decoded to a scaled
        // bitmap on a pool thread and added to the blur list on the UI thread; it is not applied
        // until the user taps it.
        if (requestCode == KEY_REQUEST_CODE_ADD_BLURRY) {
            if (data == null) {
                return;
            }
            Photo cutoutPhoto = data.getParcelableExtra("customerStickerCutout");
            if (cutoutPhoto != null) {
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    Bitmap bitmap = BitmapUtils.getScaleBitmap(AppContext.get(), cutoutPhoto.uri);
                    if (bitmap != null) {
                        ThreadUtils.runOnUiThread(() -> {
                            addBlurryFromOnline(bitmap);
                        });
                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Panels and the EditView are set up before the ad area so that the ad container lookup
        // works on the same inflated view.
        View view = inflater.inflate(R.layout.fragment_edit_canvas, container, false);
        init(view);
        loadBottomAds(view);
        return view;
    }

    /**
     * Runs on the main thread when the store reports a change. For a background guid (matched
     * ignoring case), every matching resource entry is reset to UN_DOWNLOAD and the whole list is
     * pushed back to the adapter; an empty guid is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownloadResourceState(RefreshResourceEvent refreshResourceEvent) {
        if (refreshResourceEvent.getStoreCenterType() == StoreCenterType.BACKGROUND) {
            String guid = refreshResourceEvent.getGuid();
            if (TextUtils.isEmpty(guid)) {
                return;
            }
            gDebug.d("==> refresh background resource use loop list");
            for (BackgroundFeatureBean featureBean : mBackgroundFeatureBeanList) {
                if (featureBean.getBackgroundType() == BackgroundResourceType.RESOURCE) {
                    BackgroundItemGroup ping = featureBean.getBackgroundItemGroup();
                    if (ping != null) {
                        if (guid.equalsIgnoreCase(ping.getGuid())) {
                            gDebug.d("==> update background resource download state:" + ping.getGuid());
                            ping.setDownloadState(DownloadState.UN_DOWNLOAD);
                            if (mFitBackgroundAdapter != null) {
                                mFitBackgroundAdapter.setBackgroundResource(mBackgroundFeatureBeanList);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the editor in a fixed order: the EditView gets the photo before mOriginalRatio reads
     * its size, the bean is seeded before any panel reads it, and the bottom bar exists before
     * applySelectedBackground and fillChildViewForTabIndex set its selection.
     */
    private void init(View view) {
        // Registers for RefreshResourceEvent; onDestroy unregisters, so each created view pairs
        // with one destroy.
        EventBus.getDefault().register(this);
        mTopContainer = view.findViewById(R.id.top_title_container);
        mBottomContainer = view.findViewById(R.id.fl_container);
        mBottomExpandContainer = view.findViewById(R.id.fl_expand_container);
        mExpandRootContainer = view.findViewById(R.id.rl_expand_root_container);
        mPickerView = view.findViewById(R.id.pv_pick_view);
        mExtraView = view.findViewById(R.id.view_extra);
        // Tapping the overlay shown for locked backgrounds opens the single pro license page.
        mExtraView.setOnClickListener((v -> ShowProLicenseUpgradeUtils.openSingleProLicensePage(mContext, "canvas")));
        mEditRootView = view.findViewById(R.id.root_view);

        mEditView = new EditView(getContext());
        mEditView.setBorderWrapPhoto(false);
        mEditRootView.addView(mEditView);

        // The photo is only added when setSrcBitmap ran before the view was created; otherwise the
        // EditView starts empty.
        if (mSrcBitmap != null) {
            mEditView.addPhotos(Collections.singletonList(mSrcBitmap));
            mEditView.setData();
        }
        EditItemView currentEditItemView = mEditView.getCurrentEditItemView();
        if (currentEditItemView != null) {
            // Keeps hasTouchOrScale in the bean in step with the user's gestures; onGlobalLayout
            // later re-centres instead of keeping a restored matrix when the flag is false.
            currentEditItemView.setOnEditItemTouchListener(new OnEditItemTouchListener() {
                @Override
                public void onMoveOrScale(boolean hasMoveOrScale) {
                    if (mApplyEditCanvasBean != null) {
                        mApplyEditCanvasBean.setHasTouchOrScale(hasMoveOrScale);
                    }
                }

                @Override
                public void restoreAndMoveCenter() {
                    if (mCurrentRatio == null) {
                        return;
                    }
                    setRatioInfo(mCurrentRatio);
                }
            });
        }

        mAnimationSlideHeight = SizeUtils.dp2px(mContext, 60);

        mShowContainerView = view.findViewById(R.id.rl_show_container);
        // Only a double tap does anything: it moves the photo back to centre and clears
        // hasTouchOrScale so the reset survives reopening.
        mShowContainerView.setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View v) {
            }

            @Override
            public void doubleClick(View v) {
                if (mEditView == null) {
                    return;
                }
                EditItemView currentEditItemView = mEditView.getCurrentEditItemView();
                if (currentEditItemView == null) {
                    return;
                }
                currentEditItemView.restoreAndMoveToCenter();
                if (mApplyEditCanvasBean != null) {
                    mApplyEditCanvasBean.setHasTouchOrScale(false);
                }
            }
        }));
        // The colour background kind is the starting value until the user picks something else.
        mClickResourceType = BackgroundResourceType.COLOR;

        //初始化最初状态
        mApplyEditCanvasBean = new ApplyEditCanvasBean();
        if (mDefaultAppInfo != null) {
            // Copies the defaults field by field into the new bean, so later setters in this
            // fragment change this bean and not the host's default object.
            mApplyEditCanvasBean.setRatioType(mDefaultAppInfo.getRatioType());
            mApplyEditCanvasBean.setBorderWidth(mDefaultAppInfo.getBorderWidth());
            mApplyEditCanvasBean.setFrameBorderDrawable(mDefaultAppInfo.getFrameBorderDrawable());
            mApplyEditCanvasBean.setApplyDrawable(mDefaultAppInfo.getApplyDrawable());
            mApplyEditCanvasBean.setPrevDrawable(mDefaultAppInfo.getPrevDrawable());
            mApplyEditCanvasBean.setMatrix(mDefaultAppInfo.getMatrix());
            mApplyEditCanvasBean.setApplyResourceInfo(mDefaultAppInfo.getApplyResourceInfo());
            mApplyEditCanvasBean.setBackgroundResourceType(mDefaultAppInfo.getBackgroundResourceType());
            mApplyEditCanvasBean.setHasTouchOrScale(mDefaultAppInfo.hasTouchOrScale());
        }
        // Order here is the order shown at the start of the background strip; resource groups
        // follow in loadBackgroundResource.
        mBackgroundNormalList.add(new BackgroundFeatureBean(BackgroundResourceType.STORE, R.string.Store));
        mBackgroundNormalList.add(new BackgroundFeatureBean(BackgroundResourceType.BLUR, R.string.text_blur));
        mBackgroundNormalList.add(new BackgroundFeatureBean(BackgroundResourceType.COLOR, R.string.text_color));
        mBackgroundNormalList.add(new BackgroundFeatureBean(BackgroundResourceType.GRADIENT, R.string.gradient));

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_apply).setOnClickListener(this);

        initBottomBar(view);

        Bundle bundle = getArguments();
        // Without arguments the layout listener is never added, so the earlier ratio, border and
        // background are not restored.
        if (bundle != null) {
            mOriginalRatio = new RatioInfo(mEditView.getBitmapWidth(), mEditView.getBitmapHeight());
            mSelectTabIndex = bundle.getInt(SELECT_TAB_INDEX, 0);
            // Restoring needs measured sizes (adjustStickerSize reads mShowContainerView), so it
            // waits for the first global layout.
            mEditRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        // Sets up the tab's panel and bar selection; fillChildViewForTabIndex then swaps in that
        // tab's cached view again.
        applySelectedBackground();

        // A negative stored index skips opening any tab here.
        if (mSelectTabIndex >= 0) {
            fillChildViewForTabIndex(mSelectTabIndex);
        }
    }

    //恢复用户选中的背景
    private void applySelectedBackground() {
        if (mSelectTabIndex == 2) {
            if (!TextUtils.isEmpty(mStoreCenterBackgroundGuid)) {
                initBackgroundView();
                mBottomContainer.removeAllViews();
                mBottomContainer.addView(mCacheViews.get(BACKGROUND_VIEW_CACHE_KEY));
                mSelectTabIndex = 2;
                mFirstApplyBackground = true;
                if (mBottomBarAdapter != null) {
                    mBottomBarAdapter.setSelectedIndex(2);
                }
            }
        } else if (mSelectTabIndex == 1) {
            initBorderView();
        } else {
            mSelectTabIndex = 0;
            initRatioView();
            mBottomContainer.removeAllViews();
            mBottomContainer.addView(mCacheViews.get(RATIO_VIEW_CACHE_KEY));
            if (mBottomBarAdapter != null) {
                mBottomBarAdapter.setSelectedIndex(0);
            }
        }
    }

    /**
     * Stores the ratio, resizes the root view to fit it, then restores and centres the photo
     * within that size. The resulting pixel size is recorded in the bean so the host knows the
     * canvas size.
     */
    private void setRatioInfo(RatioInfo ratioInfo) {
        mCurrentRatio = ratioInfo;
        int[] width_height = adjustStickerSize(mCurrentRatio);
        mEditView.restore();
        mEditView.moveToCenter(width_height);
        if (mApplyEditCanvasBean != null) {
            mApplyEditCanvasBean.setViewWidth(width_height[0]);
            mApplyEditCanvasBean.setViewHeight(width_height[1]);
        }
    }

    /*--------------------------顶部ratio相关---------------------------*/
    private int[] adjustStickerSize(RatioInfo ratioInfo) {
        int selectorContainerWidth = mShowContainerView.getWidth();
        int selectorContainerHeight = mShowContainerView.getHeight();
        int ratioWidth = ratioInfo.getRatioWidth();
        int ratioHeight = ratioInfo.getRatioHeight();
        float widthScale = selectorContainerWidth * 1.0f / ratioWidth;
        float heightScale = selectorContainerHeight * 1.0f / ratioHeight;
        float scale = Math.min(widthScale, heightScale);
        int targetWidth = (int) (ratioWidth * 1.0f * scale + 0.5f);
        int targetHeight = (int) (ratioHeight * 1.0f * scale + 0.5f);
        gDebug.d(String.format(Locale.getDefault(), "==> targetWidth:%d,targetHeight:%d", targetWidth, targetHeight));
        // For the original ratio, one side is recomputed from the photo's own aspect. A 3000x4000
        // photo (ratio 0.75) is portrait, so the height becomes width/0.75; a landscape photo gets
        // width = height x ratio instead.
        if (ratioInfo == mOriginalRatio) {
            int photoWidth = mSrcBitmap.getWidth();
            int photoHeight = mSrcBitmap.getHeight();
            float ratio = photoWidth * 1.0f / photoHeight;
            if (photoHeight > photoWidth) {
                targetHeight = (int) (targetWidth / ratio + 0.5f);
            } else {
                targetWidth = (int) (targetHeight / (1 / ratio) + 0.5f);
            }
        }
        // The root view's layout params take the computed size directly; the returned pair is the
        // same size for callers.
        ViewGroup.LayoutParams layoutParams = mEditRootView.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        mEditRootView.setLayoutParams(layoutParams);
        return new int[]{targetWidth, targetHeight};
    }

    /**
     * Builds the horizontal ratio list. A tap resolves the chosen type to a RatioInfo, applies it
     * and records the type in the bean; the view is cached and the bean's current ratio is shown
     * as selected.
     */
    private View initRatioView() {
        int haveRatioPosition = 0;
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_canvas_ratio, null);
        RecyclerView recyclerviewRatio = view.findViewById(R.id.recyclerview_ratio);
        recyclerviewRatio.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerviewRatio.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12)));
        RatioItemAdapter ratioItemAdapter = new RatioItemAdapter();
        ratioItemAdapter.setHasStableIds(true);
        ratioItemAdapter.setOnRatioItemClickListener(((ratioType, position) -> {
            RatioInfo ratioInfo = ratioType.getRatioInfo();
            // Choosing the original ratio uses mOriginalRatio so adjustStickerSize applies its
            // correction, and it re-arms the one-time 0.9 scale for the next background.
            if (ratioType == RatioType.RATIO_ORIGINAL) {
                mFirstApplyBackground = false;
                ratioInfo = mOriginalRatio;
            } else if (ratioType == RatioType.RATIO_WALLPAPER) {
                ratioInfo.setRatioWidth(ScreenUtils.getScreenWidth());
                ratioInfo.setRatioHeight(ScreenUtils.getScreenHeight());
            }
            setRatioInfo(ratioInfo);
            mApplyEditCanvasBean.setRatioType(ratioType);
        }));
        recyclerviewRatio.setAdapter(ratioItemAdapter);

        List<RatioType> ratioTypeList = Arrays.asList(RatioType.values());
        // The wallpaper entry is recognised by both sides being -1, and those values are replaced
        // by the screen size. Once replaced, later calls find no match and skip this step.
        RatioType wallpaper = ratioTypeList.stream().filter(ratioTypeTemp -> {
            RatioInfo ratioInfo = ratioTypeTemp.getRatioInfo();
            return ratioInfo.getRatioWidth() == -1 && ratioInfo.getRatioHeight() == -1;
        }).findAny().orElse(null);
        if (wallpaper != null) {
            RatioInfo windowInfo = wallpaper.getRatioInfo();
            windowInfo.setRatioWidth(ScreenUtils.getScreenWidth());
            windowInfo.setRatioHeight(ScreenUtils.getScreenHeight());
        }
        ratioItemAdapter.setData(ratioTypeList);
        mCacheViews.put(RATIO_VIEW_CACHE_KEY, view);
        // Finds the list index whose width and height equal the bean's ratio. The -1 reset runs
        // after each non-match and a match breaks out first, so a match at index 3 leaves 3 and no
        // match leaves -1, which skips the selection.
        RatioInfo ratioInfo = mApplyEditCanvasBean.getRatioType().getRatioInfo();
        for (int i = 0; i < ratioTypeList.size(); i++) {
            RatioInfo itemRatioInfo = ratioTypeList.get(i).getRatioInfo();
            if (Objects.equals(itemRatioInfo.getRatioWidth(), ratioInfo.getRatioWidth()) && Objects.equals(itemRatioInfo.getRatioHeight(), ratioInfo.getRatioHeight())) {
                haveRatioPosition = i;
                break;
            }
            haveRatioPosition = -1;
        }
        if (haveRatioPosition >= 0) {
            ratioItemAdapter.setSelectIndex(haveRatioPosition);
            recyclerviewRatio.smoothScrollToPosition(haveRatioPosition);
        }
        return view;
    }

    /**
     * Builds the border panel: the seek bar sets the frame padding and stored width, and a colour
     * strip sets the frame colour through presets, a picker or the palette. The view is cached
     * under BORDER_VIEW_CACHE_KEY.
     */
    private View initBorderView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_canvas_border, null);
        ImageView imageBorderAdjust = view.findViewById(R.id.iv_border);
        BitmapUtils.setImageViewVectorRes(imageBorderAdjust, R.drawable.ic_vector_canvas_border_adjust);
        TextView tvBorder = view.findViewById(R.id.tv_border_value);
        TickSeekBar seekBarFrame = view.findViewById(R.id.seek_bar_frame);
        seekBarFrame.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Ignores programmatic changes, such as setProgress below, so restoring the stored
                // width does not write back into the bean.
                if (!seekParams.fromUser) {
                    return;
                }
                // The padding is a third of the seek value, so a value of 30 gives a padding of
                // 10.
                setViewBorder(seekParams.progress);
                if (tvBorder != null) {
                    tvBorder.setText(String.valueOf(seekParams.progress));
                }
                mApplyEditCanvasBean.setBorderWidth(seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });
        // Shows the width stored in the bean (from defaults or earlier use) in both the label and
        // the seek bar.
        int borderWidth = mApplyEditCanvasBean.getBorderWidth();
        tvBorder.setText(String.valueOf(borderWidth));
        seekBarFrame.setProgress(borderWidth);

        RecyclerView recyclerViewBorderColor = view.findViewById(R.id.rv_border_color);
        recyclerViewBorderColor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL
                , false));
        mBorderColorSolidAdapter = new BackgroundItemSolidAdapter();
        recyclerViewBorderColor.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        AnimationUtils.closeDefaultAnimator(recyclerViewBorderColor);
        recyclerViewBorderColor.setAdapter(mBorderColorSolidAdapter);
        // Marks the current frame colour in the strip before any click listener is attached.
        restoreBorderColorSelectedState();
        mBorderColorSolidAdapter.setOnBackgroundItemSolidClickListener(new BackgroundItemSolidAdapter.OnBackgroundItemSolidClickListener() {
            @Override
            public LiveData<ColorDrawable> onItemPickClicked() {
                mClickResourceType = BackgroundResourceType.PICKER_COLOR;
                collapseTopTitleForEditOverlay();
                MutableLiveData<ColorDrawable> colorLiveData = new MutableLiveData<>();
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setBounds(0, 0, mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight());
                mPickerView.setVisibility(View.VISIBLE);
                Bitmap bitmap = Bitmap.createBitmap(mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight(),
                        Bitmap.Config.ARGB_4444);
                BiConsumer<Float, Float> consumer = getFloatFloatBiConsumer(bitmap, colorDrawable, colorLiveData);
                mPickerView.setPickStartListener(consumer);
                mPickerView.setPickUpdateListener(consumer);
                Runnable runnable = () -> {
                    mPickerView.setVisibility(View.INVISIBLE);
                    mPickerView.clearListeners();
                    mBorderColorSolidAdapter.setSelectedIndex(1);
                    restoreViewAnimation();
                };
                mPickerView.setPickCancelListener(runnable);
                mPickerView.setPickEndListener((x, y) -> runnable.run());

                mPickerView.post(mPickerView::startPick);
                return colorLiveData;
            }

            @Override
            public void onItemHeaderClicked(int position) {
                if (mPickerView != null) {
                    mPickerView.setVisibility(View.INVISIBLE);
                }
                View expandPalette = mCacheViews.get(EXPAND_PLATTER_VIEW_CACHE_KEY);
                if (expandPalette == null) {
                    expandPalette = initExpandPlatterView();
                }
                mClickResourceType = BackgroundResourceType.PALETTE_COLOR;
                mPaletteApplyToFrameBorder = true;
                if (mEditView != null) {
                    mFrameBorderDrawableSnapshot = copyDrawableForFrameSnapshot(mEditView.getFrameBackgroundDrawable());
                }
                fillChildViewForPalette(expandPalette);
                collapseTopTitleForEditOverlay();
            }

            @Override
            public void onItemContentClicked(Drawable drawable, int position) {
                drawable.setBounds(0, 0, mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight());
                if (mEditView != null) {
                    mEditView.setFrameBackgroundDrawable(drawable);
                }
            }

            @Override
            public void onItemFooterClicked(int position) {

            }
        });
        mCacheViews.put(BORDER_VIEW_CACHE_KEY, view);
        return view;
    }

    /**
     * 边框调色板：根据当前边框背景恢复选中色块或调色板
     */
    private void restoreBorderColorSelectedState() {
        if (mBorderColorSolidAdapter == null || mApplyEditCanvasBean == null) {
            return;
        }
        Drawable frameDrawable = mApplyEditCanvasBean.getFrameBorderDrawable();
        if (frameDrawable == null) {
            mBorderColorSolidAdapter.setSelectedIndex(-1);
            return;
        }
        Integer colorIndex = findContentIndexByDrawable(frameDrawable);
        if (colorIndex != null) {
            mBorderColorSolidAdapter.setContentSelectedIndex(colorIndex);
        } else {
            mBorderColorSolidAdapter.setSelectedIndex(1);
        }
    }

    /**
     * Returns the index of the first preset ColorDrawable with exactly the same ARGB value. It
     * returns null for non-colour drawables, an empty or null preset list, or no match.
     */
    private Integer findContentIndexByDrawable(Drawable drawable) {
        if (!(drawable instanceof ColorDrawable)) {
            return null;
        }
        int color = ((ColorDrawable) drawable).getColor();
        List<Drawable> colorList = ColorUtils.getBackgroundColorDrawableList();
        if (colorList == null || colorList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < colorList.size(); i++) {
            Drawable item = colorList.get(i);
            if (item instanceof ColorDrawable && ((ColorDrawable) item).getColor() == color) {
                return i;
            }
        }
        return null;
    }

    private void setViewBorder(float width) {
        if (mEditView != null) {
            mEditView.setFramePadding(width / 3);
        }
    }

    /**
     * Builds the background strip and its click handling, starts loading resource groups, and
     * caches the view. A resource tap either starts a download or opens that group's panel. Store
     * opens the store. Blur, Color and Gradient open their cached expand panels.
     */
    private View initBackgroundView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_canvas_background, null);
        RecyclerView fitBackgroundList = view.findViewById(R.id.recyclerview_background);
        fitBackgroundList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mFitBackgroundAdapter = new CanvasBackgroundAdapter();
        mFitBackgroundAdapter.setOnItemClickListener((bean, position) -> {
            if (bean == null) {
                return;
            }
            BackgroundResourceType backgroundType = bean.getBackgroundType();
            if (backgroundType == BackgroundResourceType.RESOURCE) {
                BackgroundItemGroup backgroundItemGroup = bean.getBackgroundItemGroup();
                if (backgroundItemGroup != null) {
                    gDebug.d("backgroundItemGroup = " + backgroundItemGroup);
                    // Taps on a group that is still downloading are ignored.
                    if (backgroundItemGroup.getDownloadState() == DownloadState.DOWNLOADING) {
                        return;
                    }
                    mClickResourceType = BackgroundResourceType.RESOURCE;
                    // The resource panel is created once, with the first group tapped; later taps
                    // reuse it and refresh its data through updateBackgroundResourceAndFillView.
                    View expandResource = mCacheViews.get(EXPAND_RESOURCE_VIEW_CACHE_KEY);
                    if (expandResource == null) {
                        expandResource = initExpandResourceView(backgroundItemGroup);
                    }
                    // A group that is not downloaded starts a download and returns; the panel
                    // opens from the download listener once unzipping succeeds.
                    if (backgroundItemGroup.getDownloadState() == DownloadState.UN_DOWNLOAD) {
                        OnResourceDownloadListener onResourceDownloadListener = getResourceDownloadListener(position,
                                expandResource, backgroundItemGroup);
                        DownloadManager.getInstance().downloadBackgroundResource(getContext(), backgroundItemGroup,
                                position, onResourceDownloadListener);
                        return;
                    }
                    updateBackgroundResourceAndFillView(bean, backgroundItemGroup, expandResource);
                }
            } else if (backgroundType == BackgroundResourceType.STORE) {
                mClickResourceType = BackgroundResourceType.STORE;
                // Records when the background store was last opened before launching it.
                ConfigHost.setLastClickBackgroundStoreTime(mContext, System.currentTimeMillis());
                StoreCenterActivity.start(getActivity(), StoreCenterType.BACKGROUND, 2);
            } else {
                View expandView = null;
                switch (backgroundType) {
                    case BLUR:
                        mClickResourceType = BackgroundResourceType.BLUR;
                        expandView = mCacheViews.get(EXPAND_BLUR_VIEW_CACHE_KEY);
                        if (expandView == null) {
                            expandView = initBlurView();
                        }
                        // Entering blur applies blur level 40 at once, sets the seek bar to match
                        // and selects item 2 of the blur list.
                        setBackgroundBlur(40);
                        if (mBlurTickBar != null) {
                            mBlurTickBar.setProgress(40);
                        }
                        if (mBackgroundItemBlurryAdapter != null) {
                            mBackgroundItemBlurryAdapter.setSelectedIndex(2);
                        }
                        break;
                    case COLOR:
                        mClickResourceType = BackgroundResourceType.COLOR;
                        expandView = mCacheViews.get(EXPAND_COLOR_VIEW_CACHE_KEY);
                        if (expandView == null) {
                            expandView = initExpandColorView();
                        }
                        break;
                    default:
                        mClickResourceType = BackgroundResourceType.GRADIENT;
                        expandView = mCacheViews.get(EXPAND_GRADIENT_VIEW_CACHE_KEY);
                        if (expandView == null) {
                            expandView = initExpandGradientView();
                        }
                        break;
                }
                fillChildView(expandView);
            }
        });
        fitBackgroundList.setAdapter(mFitBackgroundAdapter);
        // Fills the strip asynchronously; the adapter must be created first, because the load
        // callback writes into it.
        loadBackgroundResource();
        mCacheViews.put(BACKGROUND_VIEW_CACHE_KEY, view);
        return view;
    }

    /**
     * Maps download stages onto the strip item at the given position. A failure shows a toast,
     * resets the item and deletes the partial zip and unzip output. A successful unzip marks it
     * downloaded, moves it to the front and opens the resource panel for the bean now at that
     * position.
     */
    private OnResourceDownloadListener getResourceDownloadListener(int position, View expandResource,
                                                                   BackgroundItemGroup backgroundItemGroup) {
        return new OnResourceDownloadListener() {
            @Override
            public void onResourceDownloadStart(String guid) {
                mFitBackgroundAdapter.updateDownloadState(backgroundItemGroup, DownloadState.DOWNLOADING, position);
            }

            @Override
            public void onDownloadProgress(String guid, int progress) {
                mFitBackgroundAdapter.updateDownloadProgress(backgroundItemGroup, progress, position);
            }

            @Override
            public void onResourceDownloadFailed() {
                ToastUtils.downloadFailed(getContext());
                mFitBackgroundAdapter.updateDownloadState(backgroundItemGroup, DownloadState.UN_DOWNLOAD, position);
                deleteErrorZipFile(backgroundItemGroup.getGuid());
            }

            @Override
            public void onResourceUnzipComplete(boolean result) {
                if (result) {
                    mFitBackgroundAdapter.updateDownloadState(backgroundItemGroup, DownloadState.DOWNLOADED, position);
                    mFitBackgroundAdapter.moveResourceToFront(backgroundItemGroup);
                    BackgroundFeatureBean bean = mFitBackgroundAdapter.getBackgroundFeatureBean(position);
                    updateBackgroundResourceAndFillView(bean, backgroundItemGroup, expandResource);
                }
            }
        };
    }

    /**
     * Collapses the top title from full slide height to 0 over 300 ms with deceleration. For
     * example, at an animated fraction of 0.25 the height is 75% of mAnimationSlideHeight. The
     * state becomes EXPANDED only at fraction 1.
     */
    private void expandViewAnimation() {
        if (mTopContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopContainer.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.setDuration(DEFAULT_ANIMATION_DURATION);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float ratio = animation.getAnimatedFraction();
            layoutParams.height = (int) (mAnimationSlideHeight * (1 - ratio));
            mTopContainer.setLayoutParams(layoutParams);
            if (ratio == 1) {
                mViewExpandState = ViewExpandState.EXPANDED;
            }
        });
        valueAnimator.start();
    }

    /**
     * Reverse of expandViewAnimation, growing the title back to full height and setting CLOSED at
     * the end. It does nothing when the state is already CLOSED.
     */
    private void restoreViewAnimation() {
        if (mTopContainer == null) {
            return;
        }
        if (mViewExpandState == ViewExpandState.CLOSED) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopContainer.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.setDuration(DEFAULT_ANIMATION_DURATION);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float ratio = animation.getAnimatedFraction();
            layoutParams.height = (int) (mAnimationSlideHeight * (ratio));
            mTopContainer.setLayoutParams(layoutParams);
            if (ratio == 1) {
                mViewExpandState = ViewExpandState.CLOSED;
            }
        });
        valueAnimator.start();
    }

    /**
     * Collapses only the title, for overlays such as the picker or the border palette that do not
     * go through fillChildView; it does nothing if a collapse is running or done.
     */
    private void collapseTopTitleForEditOverlay() {
        if (mTopContainer == null) {
            return;
        }
        if (mViewExpandState == ViewExpandState.EXPANDING
                || mViewExpandState == ViewExpandState.EXPANDED) {
            return;
        }
        mViewExpandState = ViewExpandState.EXPANDING;
        expandViewAnimation();
    }

    /**
     * Loads a group into the resource panel with no selection, then reselects the applied position
     * and updates the locked-content overlay only when the applied group has the same guid. Both
     * the adapter and the group must be non-null.
     */
    private void updateBackgroundResourceInfo(BackgroundItemGroup backgroundItemGroup) {
        if (mBackgroundItemResourceAdapter == null) {
            return;
        }
        if (backgroundItemGroup == null) {
            return;
        }
        mBackgroundItemResourceAdapter.setData(backgroundItemGroup);
        mBackgroundItemResourceAdapter.setSelectedIndex(-1);
        if (mApplyResourceInfo != null) {
            BackgroundItemGroup applyBackgroundItemGroup = mApplyResourceInfo.getApplyBackgroundItemGroup();
            if (applyBackgroundItemGroup == null) {
                return;
            }
            if (applyBackgroundItemGroup.getGuid().equals(backgroundItemGroup.getGuid())) {
                int position = mApplyResourceInfo.getPosition();
                if (position >= 0) {
                    mBackgroundItemResourceAdapter.setSelectedIndex(position);
                }
                if (!ProLicenseController.getInstance(mContext).isPro() && applyBackgroundItemGroup.isLocked()) {
                    mExtraView.setVisibility(View.VISIBLE);
                } else {
                    mExtraView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Removes the zip and unzip outputs for a failed resource by name; a failed delete is only
     * logged.
     */
    private void deleteErrorZipFile(String bgResourceName) {
        File backgroundZipFile = PathHelper.getBackgroundZipFile(bgResourceName);
        if (backgroundZipFile.exists()) {
            boolean deleted = backgroundZipFile.delete();
            if (!deleted) {
                gDebug.d("delete zip file error");
            }
        }
        File backgroundUnZipFile = PathHelper.getBackgroundUnZipFile(bgResourceName);
        if (backgroundUnZipFile.exists()) {
            boolean delete = backgroundUnZipFile.delete();
            if (!delete) {
                gDebug.d("delete unzip file error");
            }
        }
    }

    /**
     * Opens an expand panel. While one is opening or open, the call is ignored, so two panels
     * never stack. Adding the view uses a LayoutTransition, then the expand area shows and the
     * title collapses.
     */
    private void fillChildView(View expandView) {
        if (mViewExpandState == ViewExpandState.EXPANDING || mViewExpandState == ViewExpandState.EXPANDED) {
            return;
        }
        mViewExpandState = ViewExpandState.EXPANDING;
        mBottomExpandContainer.setLayoutTransition(new LayoutTransition());
        mBottomExpandContainer.removeAllViews();
        mBottomExpandContainer.addView(expandView);
        mExpandRootContainer.setVisibility(View.VISIBLE);
        expandViewAnimation();

    }

    /**
     * Stacks the palette on top of whatever the expand area holds, without a transition. The
     * cached view is detached first, because adding a view that still has a parent throws.
     * checkPaletteViewState later removes it as the last child.
     */
    private void fillChildViewForPalette(View expandView) {
        mBottomExpandContainer.setLayoutTransition(null);

        if (expandView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expandView.getParent()).removeView(expandView);
        }

        int childCount = mBottomExpandContainer.getChildCount();
        mBottomExpandContainer.addView(expandView, childCount);
        mExpandRootContainer.setVisibility(View.VISIBLE);
    }

    /**
     * On each load callback, rebuilds the strip as the fixed entries plus one RESOURCE entry per
     * group with a 1-based position. If a store guid is waiting, it finds that group by exact
     * guid, sets the locked overlay and marks the guid as current in the adapter.
     */
    private void loadBackgroundResource() {
        LoadBackgroundDataUtils.startLoadBackgroundData(backgroundItemGroups -> {
            mBackgroundFeatureBeanList.clear();
            mBackgroundFeatureBeanList.addAll(mBackgroundNormalList);
            for (int i = 0; i < backgroundItemGroups.size(); i++) {
                int position = i + 1;
                BackgroundFeatureBean featureBean = new BackgroundFeatureBean(BackgroundResourceType.RESOURCE,
                        backgroundItemGroups.get(i), position);
                mBackgroundFeatureBeanList.add(featureBean);
            }
            mFitBackgroundAdapter.setBackgroundResource(mBackgroundFeatureBeanList);
            if (!TextUtils.isEmpty(mStoreCenterBackgroundGuid)) {
                //根据GUID查找商店中选中的背景资源
                BackgroundItemGroup backgroundItemGroup = null;
                for (int i = 0; i < backgroundItemGroups.size(); i++) {
                    BackgroundItemGroup itemGroup = backgroundItemGroups.get(i);
                    if (itemGroup != null && itemGroup.getGuid().equals(mStoreCenterBackgroundGuid)) {
                        backgroundItemGroup = itemGroup;
                        break;
                    }
                }
                if (backgroundItemGroup != null) {
                    if (!ProLicenseController.getInstance(mContext).isPro() && backgroundItemGroup.isLocked()) {
                        mExtraView.setVisibility(View.VISIBLE);
                    } else {
                        mExtraView.setVisibility(View.GONE);
                    }
                }
                mFitBackgroundAdapter.setCurrentItem(mStoreCenterBackgroundGuid);
            }
        });
    }

    /**
     * 初始化模糊试图
     */
    private View initBlurView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_canvas_expand_blur, null);
        mBlurTickBar = (TickSeekBar) view.findViewById(R.id.seek_blurry);
        mBlurTickBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Skips only the case of a non-user change to 0; a user change, or a programmatic
                // change to any other value, reblurs.
                if (!seekParams.fromUser && seekParams.progress == 0) {
                    return;
                }
                setBackgroundBlur(seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
            }
        });

        RecyclerView blurryRecycleView = (RecyclerView) view.findViewById(R.id.recycler_view_blurry);
        blurryRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        blurryRecycleView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(18)));
        AnimationUtils.closeDefaultAnimator(blurryRecycleView);
        mBackgroundItemBlurryAdapter = new BackgroundItemBlurryAdapter();
        mBackgroundItemBlurryAdapter.setOnBackgroundItemBlurryClickListener(new BackgroundItemBlurryAdapter.OnBackgroundItemBlurryClickListener() {
            @Override
            public void onItemHeaderClicked(int position) {
                // Opens the photo picker; the result comes back through onActivityResult and
                // addBlurryFromOnline.
                PhotosSingleSelectorActivity.start(EditCanvasFragment.this, "background",
                        false, false, KEY_REQUEST_CODE_ADD_BLURRY);
            }

            @Override
            public void onItemContentClicked(Bitmap bitmap, int position) {
                mCurrentBlurryBitmap = bitmap;
                mBlurTickBar.setProgress(40);
                CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    Bitmap blurBitmap = null;
                    if (mCurrentBlurryBitmap != null) {
                        blurBitmap = EasyBlur
                                .with(getContext())
                                .bitmap(mCurrentBlurryBitmap)
                                .radius(10)
                                .scale(8)
                                .policy(EasyBlur.BlurPolicy.RS_BLUR)
                                .blur();
                    }
                    if (blurBitmap != null) {
                        Bitmap finalBlurBitmap = blurBitmap;
                        ThreadUtils.runOnUiThread(() -> {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(finalBlurBitmap);
                            applyBackground(bitmapDrawable, BackgroundResourceType.BLUR);
                        });
                    }
                });
            }

            @Override
            public void onOnlineImageClicked(int position) {
                // Users without pro, when the remote config does not make online search free,
                // first see a tip dialog whose action opens the search; everyone else goes
                // straight to the search.
                if (!ProLicenseController.getInstance(getActivity()).isPro()
                        && !MainRemoteConfigHelper.onlineImageSearchSupportFree()) {
                    OnlineImageSearchVipTipDialog dialog = OnlineImageSearchVipTipDialog.newInstance();
                    dialog.setOnOnlineImageSearchDialogListener(() -> {
                        ResourceSearchActivity.searchOnlineImage(getActivity(), "background", false, false);
                    });
                    dialog.showSafely(getActivity(), "OnlineImageSearchVipTipDialog");
                    return;
                }

                ResourceSearchActivity.searchOnlineImage(getActivity(), "background", false, false);
            }

            @Override
            public void onItemFooterClicked(int position) {

            }
        });
        blurryRecycleView.setAdapter(mBackgroundItemBlurryAdapter);
        // The blur list starts with only the source photo; further bitmaps are appended by
        // addBlurryFromOnline.
        mBackgroundItemBlurryAdapter.setData(Collections.singletonList(mSrcBitmap));
        view.findViewById(R.id.iv_bottom_cancel).setOnClickListener((v -> cancelBottomExpand()));
        view.findViewById(R.id.iv_bottom_apply).setOnClickListener((v -> applyBottomExpand()));
        mCacheViews.put(EXPAND_BLUR_VIEW_CACHE_KEY, view);
        return view;
    }

    /**
     * Appends a new blur source; it is dropped if the blur panel has not been built yet.
     */
    public void addBlurryFromOnline(Bitmap bitmap) {
        if (bitmap != null && mBackgroundItemBlurryAdapter != null) {
            mBackgroundItemBlurryAdapter.addData(bitmap);
        }
    }

    /**
     * Blurs the current source at the given strength and applies it as a BLUR background. It needs
     * the blur adapter, and falls back to the adapter's first bitmap when no source is set. 0
     * applies the bitmap unblurred; otherwise the radius is progress/4 in integer division, so 40
     * gives 10 and 3 gives 0.
     */
    private void setBackgroundBlur(int blurProgress) {
        if (mCurrentBlurryBitmap == null) {
            if (CollectionUtils.isNotEmpty(mBackgroundItemBlurryAdapter.getDataList())) {
                mCurrentBlurryBitmap = (Bitmap) mBackgroundItemBlurryAdapter.getDataList().get(0);
                mBackgroundItemBlurryAdapter.setContentSelectedIndex(0);
            }
        }
        if (mCurrentBlurryBitmap != null) {
            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                Bitmap blurBitmap = null;
                if (blurProgress == 0) {
                    blurBitmap = mCurrentBlurryBitmap;
                } else {
                    blurBitmap = EasyBlur
                            .with(getContext())
                            .bitmap(mCurrentBlurryBitmap)
                            .radius(blurProgress / 4)
                            .scale(8)
                            .policy(EasyBlur.BlurPolicy.RS_BLUR)
                            .blur();
                }
                if (blurBitmap != null) {
                    Bitmap finalBlurBitmap = blurBitmap;
                    ThreadUtils.runOnUiThread(() -> {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(finalBlurBitmap);
                        applyBackground(bitmapDrawable, BackgroundResourceType.BLUR);
                    });
                }
            });
        }
    }

    /**
     * Builds the gradient panel. Gradient data is read from the bundled JSON on a pool thread,
     * ordered by ascending priority and handed to the adapter on the UI thread. Tapping applies
     * the drawable and shows the locked overlay for pro gradients when the user lacks pro.
     */
    private View initExpandGradientView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_canvas_expand_gradient, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        mBackgroundItemGradientAdapter = new BackgroundItemGradientAdapter();
        recyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        recyclerView.setAdapter(mBackgroundItemGradientAdapter);
        mBackgroundItemGradientAdapter.setOnBackgroundItemGradientClickListener((drawable, gradientBackground, position) -> {
            applyBackground(drawable, BackgroundResourceType.GRADIENT);
            if (!ProLicenseController.getInstance(mContext).isPro() && gradientBackground.isPro()) {
                mExtraView.setVisibility(View.VISIBLE);
            } else {
                mExtraView.setVisibility(View.GONE);
            }
        });

        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String dataJson = ResourceUtils.readAssets2String("background/gradient/data.json");
            List<GradientBackground> configList = new Gson().fromJson(dataJson, new TypeToken<List<GradientBackground>>() {
            }.getType());
            configList.sort(Comparator.comparingInt(GradientBackground::getPriority));
            if (!CollectionUtils.isEmpty(configList)) {
                ThreadUtils.runOnUiThread(() -> mBackgroundItemGradientAdapter.setGradientBackgroundList(configList));
            }
        });

        view.findViewById(R.id.iv_bottom_cancel).setOnClickListener((v -> cancelBottomExpand()));
        view.findViewById(R.id.iv_bottom_apply).setOnClickListener((v) -> applyBottomExpand());
        // The first panel built among gradient, resource and colour adopts the default's
        // ApplyResourceInfo; the selection is restored here only when the last applied kind was
        // GRADIENT.
        if (mDefaultAppInfo != null) {
            if (mApplyResourceInfo == null) {
                mApplyResourceInfo = mDefaultAppInfo.getApplyResourceInfo();
            }
            if (mApplyResourceInfo != null) {
                if (mApplyResourceInfo.getApplyType() == BackgroundResourceType.GRADIENT) {
                    int position = mApplyResourceInfo.getPosition();
                    if (position >= 0) {
                        mBackgroundItemGradientAdapter.setSelectedIndex(position);
                    }
                    GradientBackground applyGradientBackground = mApplyResourceInfo.getApplyGradientBackground();
                    if (applyGradientBackground != null) {
                        if (!ProLicenseController.getInstance(mContext).isPro() && applyGradientBackground.isPro()) {
                            mExtraView.setVisibility(View.VISIBLE);
                        } else {
                            mExtraView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        mCacheViews.put(EXPAND_GRADIENT_VIEW_CACHE_KEY, view);
        return view;
    }

    /**
     * Builds the resource panel for a group. Tapping item n loads the file at that path index for
     * the group's guid on a pool thread and applies it as a RESOURCE background. The locked
     * overlay is toggled at tap time, before the bitmap arrives.
     */
    private View initExpandResourceView(BackgroundItemGroup itemGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_canvas_expand_resource, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        mBackgroundItemResourceAdapter = new BackgroundItemResourceAdapter();
        recyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        recyclerView.setAdapter(mBackgroundItemResourceAdapter);
        updateBackgroundResourceInfo(itemGroup);
        mBackgroundItemResourceAdapter.setOnBackgroundItemNormalClickListener((backgroundItemGroup, position) -> {
            gDebug.d("click item background group = " + backgroundItemGroup);
            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                Bitmap bitmap = BackgroundUtils.getBitmapFromName(getContext(), backgroundItemGroup.getGuid(), (String) backgroundItemGroup.getBackgroundChildPaths().get(position));
                if (bitmap != null) {
                    ThreadUtils.runOnUiThread(() -> {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        applyBackground(bitmapDrawable, BackgroundResourceType.RESOURCE);
                    });
                }
            });
            if (!ProLicenseController.getInstance(mContext).isPro() && backgroundItemGroup.isLocked()) {
                mExtraView.setVisibility(View.VISIBLE);
            } else {
                mExtraView.setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.iv_bottom_cancel).setOnClickListener((v -> cancelBottomExpand()));
        // The title view exists only after this panel is built;
        // updateBackgroundResourceAndFillView writes the group title into it.
        mExpandTitle = view.findViewById(R.id.tv_bottom_title);
        view.findViewById(R.id.iv_bottom_apply).setOnClickListener((v -> applyBottomExpand()));
        // Restores the selection only when the last applied kind was RESOURCE and its group has
        // the same guid as the group this panel was built with.
        if (mDefaultAppInfo != null) {
            if (mApplyResourceInfo == null) {
                mApplyResourceInfo = mDefaultAppInfo.getApplyResourceInfo();
            }
            if (mApplyResourceInfo != null) {
                if (mApplyResourceInfo.getApplyType() == BackgroundResourceType.RESOURCE) {
                    BackgroundItemGroup applyBackgroundItemGroup = mApplyResourceInfo.getApplyBackgroundItemGroup();
                    if (applyBackgroundItemGroup != null && applyBackgroundItemGroup.getGuid().equals(itemGroup.getGuid())) {
                        int position = mApplyResourceInfo.getPosition();
                        if (position >= 0) {
                            mBackgroundItemResourceAdapter.setSelectedIndex(position);
                        }
                    }
                }
            }
        }
        mCacheViews.put(EXPAND_RESOURCE_VIEW_CACHE_KEY, view);
        return view;
    }

    /**
     * Builds the solid-colour panel with a picker, a palette header and presets, all aimed at the
     * background. Its apply button first commits any pending palette colour.
     */
    private View initExpandColorView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_canvas_expand_color, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBackgroundItemSolidAdapter = new BackgroundItemSolidAdapter();
        recyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        AnimationUtils.closeDefaultAnimator(recyclerView);
        recyclerView.setAdapter(mBackgroundItemSolidAdapter);
        mBackgroundItemSolidAdapter.setOnBackgroundItemSolidClickListener(new BackgroundItemSolidAdapter.OnBackgroundItemSolidClickListener() {
            @Override
            public LiveData<ColorDrawable> onItemPickClicked() {
                mClickResourceType = BackgroundResourceType.PICKER_COLOR;
                MutableLiveData<ColorDrawable> colorLiveData = new MutableLiveData<>();
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setBounds(0, 0, mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight());
                mPickerView.setVisibility(View.VISIBLE);
                Bitmap bitmap = Bitmap.createBitmap(mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight(),
                        Bitmap.Config.ARGB_4444);
                BiConsumer<Float, Float> consumer = getFloatFloatBiConsumer(bitmap, colorDrawable, colorLiveData);
                mPickerView.setPickStartListener(consumer);
                mPickerView.setPickUpdateListener(consumer);
                Runnable runnable = () -> {
                    mPickerView.setVisibility(View.INVISIBLE);
                    mPickerView.clearListeners();
                    mBackgroundItemSolidAdapter.setSelectedIndex(1);
                };
                mPickerView.setPickCancelListener(runnable);
                mPickerView.setPickEndListener((x, y) -> runnable.run());

                mPickerView.post(mPickerView::startPick);
                return colorLiveData;
            }

            @Override
            public void onItemHeaderClicked(int position) {
                if (mPickerView != null) {
                    mPickerView.setVisibility(View.INVISIBLE);
                }
                View expandPalette = mCacheViews.get(EXPAND_PLATTER_VIEW_CACHE_KEY);
                if (expandPalette == null) {
                    expandPalette = initExpandPlatterView();
                }
                mClickResourceType = BackgroundResourceType.PALETTE_COLOR;
                // Routes palette colours to the background rather than the frame; no snapshot is
                // needed because cancel reverts to the bean's prevDrawable.
                mPaletteApplyToFrameBorder = false;
                fillChildViewForPalette(expandPalette);
            }

            @Override
            public void onItemContentClicked(Drawable drawable, int position) {
                drawable.setBounds(0, 0, mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight());
                // A preset clears any pending palette colour, so the apply button will not
                // overwrite the preset with it.
                mClickResourceType = BackgroundResourceType.COLOR;
                mPattleDrawable = null;
                applyBackground(drawable, BackgroundResourceType.COLOR);
            }

            @Override
            public void onItemFooterClicked(int position) {

            }
        });
        view.findViewById(R.id.iv_bottom_cancel).setOnClickListener((v -> cancelBottomExpand()));
        view.findViewById(R.id.iv_bottom_apply).setOnClickListener((v -> {
            // A palette colour is only painted on the root view, so it is written into the bean
            // here, and the other kinds' selections are cleared before applyBottomExpand commits
            // the bean's drawable.
            if (mPattleDrawable != null) {
                mApplyEditCanvasBean.setApplyDrawable(mPattleDrawable);
                if (mBackgroundItemBlurryAdapter != null) {
                    mBackgroundItemBlurryAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemGradientAdapter != null) {
                    mBackgroundItemGradientAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemResourceAdapter != null) {
                    mBackgroundItemResourceAdapter.setSelectedIndex(-1);
                }
            }
            if (mPickerView != null) {
                mPickerView.setVisibility(View.INVISIBLE);
            }
            applyBottomExpand();
        }));
        if (mDefaultAppInfo != null) {
            if (mApplyResourceInfo == null) {
                mApplyResourceInfo = mDefaultAppInfo.getApplyResourceInfo();
            }
            if (mApplyResourceInfo != null) {
                if (mApplyResourceInfo.getApplyType() == BackgroundResourceType.COLOR) {
                    int position = mApplyResourceInfo.getPosition();
                    if (position >= 0) {
                        mBackgroundItemSolidAdapter.setSelectedIndex(position);
                    }
                }
            }
        }
        mCacheViews.put(EXPAND_COLOR_VIEW_CACHE_KEY, view);
        return view;
    }

    /**
     * Builds the palette panel shared by the border and the background; mPaletteApplyToFrameBorder
     * picks the target for each colour change. Frame colours go straight to the EditView.
     * Background colours are painted on the root view and held in mPattleDrawable until committed.
     */
    private View initExpandPlatterView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_canvas_expand_platter, null);
        ColorPickerView colorPickerView = view.findViewById(R.id.color_picker_view);
        colorPickerView.setOnColorChangeListener((color) -> {
            Drawable paletteDrawable = new ColorDrawable(color);
            if (mPaletteApplyToFrameBorder) {
                if (mEditRootView == null || mEditView == null) {
                    return;
                }
                paletteDrawable.setBounds(0, 0, mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight());
                mEditView.setFrameBackgroundDrawable(paletteDrawable);
                return;
            }
            mPattleDrawable = paletteDrawable;
            mEditRootView.setCustomBackgroundDrawable(paletteDrawable);
        });
        view.findViewById(R.id.iv_bottom_cancel).setOnClickListener(v -> cancelBottomExpand());
        view.findViewById(R.id.iv_bottom_apply).setOnClickListener(v -> {
            // The flag is read before checkPaletteViewState resets it. Applying to the frame drops
            // the snapshot so a later cancel keeps this colour; applying to the background may
            // also trigger the one-time photo scale.
            boolean applyToFrame = mPaletteApplyToFrameBorder;
            if (applyToFrame) {
                mFrameBorderDrawableSnapshot = null;
            }
            checkPaletteViewState();
            if (!applyToFrame) {
                scaleEditView();
            }
        });
        mCacheViews.put(EXPAND_PLATTER_VIEW_CACHE_KEY, view);
        return view;
    }

    /**
     * Shrinks the photo to DEFAULT_SCALE_EDIT_VIEW about its centre, at most once until the
     * original ratio is chosen again, and only while the ratio is RATIO_ORIGINAL. It marks the
     * photo as moved so the restore keeps this matrix.
     */
    private void scaleEditView() {
        if (!mFirstApplyBackground && mApplyEditCanvasBean.getRatioType() == RatioType.RATIO_ORIGINAL) {
            mFirstApplyBackground = true;
            mEditView.scaleForCenter(DEFAULT_SCALE_EDIT_VIEW, DEFAULT_SCALE_EDIT_VIEW);
            mApplyEditCanvasBean.setHasTouchOrScale(true);
        }
    }

    /**
     * Posted to the main handler so it runs after the current UI work. It stores the kind and
     * drawable in the bean as a provisional choice, paints the root view and may scale the photo.
     * The committed prevDrawable is untouched until applyBottomExpand, so cancel can revert.
     */
    private void applyBackground(Drawable drawable, BackgroundResourceType resourceType) {
        mHandler.post(() -> {
            mApplyEditCanvasBean.setBackgroundResourceType(resourceType);
            mApplyEditCanvasBean.setApplyDrawable(drawable);
            mEditRootView.setCustomBackgroundDrawable(drawable);
            scaleEditView();
            // Gradient and resource handlers set the locked overlay themselves; every other kind
            // hides it.
            if (resourceType != BackgroundResourceType.GRADIENT && resourceType != BackgroundResourceType.RESOURCE) {
                mExtraView.setVisibility(View.GONE);
            }
            if (mApplyResourceInfo != null) {
                mApplyResourceInfo.setApplyType(resourceType);
            }
        });
    }

    /**
     * Three tabs in a 3-column grid; their order (ratio, border, background) must match the cases
     * of fillChildViewForTabIndex.
     */
    private void initBottomBar(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_bottom_feature);
        List<BottomFeatureBean> featureList = new ArrayList<>(4);
        //ratio
        featureList.add(new BottomFeatureBean(
                R.drawable.ic_vector_ratio_disable,
                R.drawable.ic_vector_ratio_enable,
                R.string.ratio,
                R.color.edit_tool_bar_normal_icon_fill_color,
                R.color.edit_tool_bar_select_icon_fill_color));
        //border
        featureList.add(new BottomFeatureBean(
                R.drawable.ic_vector_border_disable,
                R.drawable.ic_vector_border_enable,
                R.string.border,
                R.color.edit_tool_bar_normal_icon_fill_color,
                R.color.edit_tool_bar_select_icon_fill_color));
        //background
        featureList.add(new BottomFeatureBean(
                R.drawable.ic_vector_background_disable,
                R.drawable.ic_vector_background_enable,
                R.string.background,
                R.color.edit_tool_bar_normal_icon_fill_color,
                R.color.edit_tool_bar_select_icon_fill_color));


        mBottomBarAdapter = new CanvasBottomBarAdapter(featureList);
        mBottomBarAdapter.setOnItemClickListener((bean, position) -> {
            fillChildViewForTabIndex(position);
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mBottomBarAdapter);
    }

    /**
     * Returns a sampler that redraws the root view into the given bitmap on each call and reads
     * the pixel under the finger, clamped at the right and bottom edges. For example, x=605.3 on a
     * 600-wide bitmap reads column 599. The same ColorDrawable gets the colour and is posted to
     * the LiveData, and the picker shows it.
     */
    private BiConsumer<Float, Float> getFloatFloatBiConsumer(Bitmap bitmap, ColorDrawable colorDrawable,
                                                             MutableLiveData<ColorDrawable> colorLiveData) {
        Canvas canvas = new Canvas(bitmap);
        //获取图片颜色值
        return (x, y) -> {
            mEditRootView.draw(canvas);

            int pixel = bitmap.getPixel((int) Math.min(x, bitmap.getWidth() - 1), (int) Math.min(y, bitmap.getHeight() - 1));
            colorDrawable.setColor(pixel);
            colorDrawable.setBounds(0, 0, mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight());
            colorLiveData.postValue(colorDrawable);
            mPickerView.setPickedColor(pixel);
            // A picked colour replaces any pending palette colour and resets the stored last
            // background position to -1.
            mPattleDrawable = null;
            ConfigHost.setLastBackgroundResourcePosition(getContext(), -1);
        };
    }

    /**
     * Shows a tab's panel in the bottom container, building it on first use, and highlights the
     * tab. Border and background openings are tracked as events.
     */
    private void fillChildViewForTabIndex(int position) {
        View expandView = null;
        switch (position) {
            case 0:
                expandView = mCacheViews.get(RATIO_VIEW_CACHE_KEY);
                if (expandView == null) {
                    expandView = initRatioView();
                }
                break;
            case 1:
                EasyTracker.getInstance().sendEvent("CLK_Border", null);
                expandView = mCacheViews.get(BORDER_VIEW_CACHE_KEY);
                if (expandView == null) {
                    expandView = initBorderView();
                }
                break;
            default:
                EasyTracker.getInstance().sendEvent("CLK_Background", null);
                expandView = mCacheViews.get(BACKGROUND_VIEW_CACHE_KEY);
                if (expandView == null) {
                    expandView = initBackgroundView();
                }
                break;
        }
        mBottomContainer.removeAllViews();
        mBottomContainer.addView(expandView);
        mBottomBarAdapter.setSelectedIndex(position);
    }

    /**
     * Close discards and Apply commits; both may show an interstitial first.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            exitFitFeature();
        } else if (viewId == R.id.iv_apply) {
            EasyTracker.getInstance().sendEvent("CLK_ApplyFit", null);
            applyFitFeature();
        }
    }

    /**
     * Leaves without calling the listener. Users without pro see the interstitial when one is
     * loaded, and the dismiss then runs after it closes whatever its result.
     */
    private void exitFitFeature() {
        EasyTracker.getInstance().sendEvent("CLK_ExitFit", null);
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");
        ProLicenseController proLicenseController = ProLicenseController.getInstance(mContext);
        if (proLicenseController.isPro()) {
            dismissAllowingStateLoss();
            return;
        }
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(getActivity(), "I_CloseEditFunction", isAdClosed -> {
                dismissAllowingStateLoss();
            });
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Same interstitial gate as exit, but it ends in applyFitData.
     */
    private void applyFitFeature() {
        AdsInterstitialHelper.enterScene("I_ApplyAIFunction");
        ProLicenseController proLicenseController = ProLicenseController.getInstance(mContext);
        if (proLicenseController.isPro()) {
            applyFitData();
            return;
        }
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyAIFunction")) {
            AdsInterstitialHelper.showAds(getActivity(), "I_ApplyAIFunction",
                    isAdClosed -> applyFitData());
            return;
        }
        applyFitData();
    }


    /**
     * Collects the photo matrix, the frame drawable and any applied resource info into the bean,
     * hands it to the listener and dismisses. The dismiss happens even when no listener is set.
     */
    private void applyFitData() {
        if (mOnEditBlurClickListener != null) {
            EditItemView currentEditItemView = mEditView.getCurrentEditItemView();
            if (currentEditItemView != null) {
                Matrix srcMatrix = currentEditItemView.getSrcMatrix();
                mApplyEditCanvasBean.setMatrix(srcMatrix);
            }
            if (mEditView != null) {
                mApplyEditCanvasBean.setFrameBorderDrawable(mEditView.getFrameBackgroundDrawable());
            }
            if (mApplyResourceInfo != null) {
                mApplyEditCanvasBean.setApplyResourceInfo(mApplyResourceInfo);
            }
            mOnEditBlurClickListener.onApply(mApplyEditCanvasBean);
        }
        dismissAllowingStateLoss();
    }


    /**
     * Drops the uncommitted choice. For the border palette the frame goes back to a copy of the
     * snapshot, or to no drawable when there was none or it could not be copied. The background
     * returns to the bean's prevDrawable, then panels close and selections are cleared.
     */
    private void cancelBottomExpand() {
        if (mPaletteApplyToFrameBorder && mEditView != null) {
            if (mFrameBorderDrawableSnapshot != null) {
                Drawable restore = copyDrawableForFrameSnapshot(mFrameBorderDrawableSnapshot);
                if (restore != null) {
                    if (mEditRootView != null) {
                        restore.setBounds(0, 0, mEditRootView.getMeasuredWidth(), mEditRootView.getMeasuredHeight());
                    }
                    mEditView.setFrameBackgroundDrawable(restore);
                } else {
                    mEditView.setFrameBackgroundDrawable(null);
                }
            } else {
                mEditView.setFrameBackgroundDrawable(null);
            }
            mFrameBorderDrawableSnapshot = null;
        }
        if (mEditRootView != null) {
            Drawable prevDrawable = mApplyEditCanvasBean.getPrevDrawable();
            mEditRootView.setCustomBackgroundDrawable(prevDrawable);
        }
        if (mPickerView != null) {
            mPickerView.setVisibility(View.INVISIBLE);
        }
        clearSelectState();
    }

    /**
     * Copies a drawable so later changes do not reach the source: a ColorDrawable is rebuilt from
     * its colour, and others come from their ConstantState and are mutated. It returns null when
     * the source has no constant state.
     */
    private Drawable copyDrawableForFrameSnapshot(Drawable source) {
        if (source == null) {
            return null;
        }
        if (source instanceof ColorDrawable) {
            return new ColorDrawable(((ColorDrawable) source).getColor());
        }
        Drawable.ConstantState state = source.getConstantState();
        if (state != null) {
            return state.newDrawable(mContext.getResources()).mutate();
        }
        return null;
    }


    /**
     * Commits the provisional background by making applyDrawable the new prevDrawable, then closes
     * the panel. It records the applied kind and its selected position in mApplyResourceInfo and
     * clears the other kinds' selections, so reopened panels show one choice. Blur always records
     * position -1.
     */
    private void applyBottomExpand() {
        if (mEditRootView != null) {
            Drawable applyDrawable = mApplyEditCanvasBean.getApplyDrawable();
            if (applyDrawable != null) {
                mApplyEditCanvasBean.setPrevDrawable(applyDrawable);
                mEditRootView.setCustomBackgroundDrawable(applyDrawable);
            }
        }
        checkPaletteViewState();
        if (mApplyResourceInfo == null) {
            mApplyResourceInfo = new ApplyResourceInfo();
        }
        int pos = -1;
        BackgroundResourceType backgroundResourceType = mApplyEditCanvasBean.getBackgroundResourceType();
        switch (backgroundResourceType) {
            case COLOR:
                if (mBackgroundItemBlurryAdapter != null) {
                    mBackgroundItemBlurryAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemGradientAdapter != null) {
                    mBackgroundItemGradientAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemResourceAdapter != null) {
                    mBackgroundItemResourceAdapter.setSelectedIndex(-1);
                }
                mApplyResourceInfo.setApplyType(BackgroundResourceType.COLOR);
                if (mBackgroundItemSolidAdapter != null) {
                    pos = mBackgroundItemSolidAdapter.getSelectedIndex();
                }
                break;

            case GRADIENT:
                if (mBackgroundItemBlurryAdapter != null) {
                    mBackgroundItemBlurryAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemSolidAdapter != null) {
                    mBackgroundItemSolidAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemResourceAdapter != null) {
                    mBackgroundItemResourceAdapter.setSelectedIndex(-1);
                }
                mApplyResourceInfo.setApplyType(BackgroundResourceType.GRADIENT);
                if (mBackgroundItemGradientAdapter != null) {
                    pos = mBackgroundItemGradientAdapter.getSelectedIndex();
                }
                break;

            case BLUR:
                if (mBackgroundItemSolidAdapter != null) {
                    mBackgroundItemSolidAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemGradientAdapter != null) {
                    mBackgroundItemGradientAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemResourceAdapter != null) {
                    mBackgroundItemResourceAdapter.setSelectedIndex(-1);
                }
                mApplyResourceInfo.setApplyType(BackgroundResourceType.BLUR);
                break;

            case RESOURCE:
                if (mBackgroundItemBlurryAdapter != null) {
                    mBackgroundItemBlurryAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemSolidAdapter != null) {
                    mBackgroundItemSolidAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemGradientAdapter != null) {
                    mBackgroundItemGradientAdapter.setSelectedIndex(-1);
                }
                if (mBackgroundItemResourceAdapter != null) {
                    mApplyResourceInfo.setApplyType(BackgroundResourceType.RESOURCE);
                    // The applied group is only replaced when the resource adapter reports a
                    // selected group; otherwise the previous group is kept with the new position.
                    BackgroundItemGroup selectedInfo = mBackgroundItemResourceAdapter.getSelectedInfo();
                    if (selectedInfo != null) {
                        mApplyResourceInfo.setApplyBackgroundItemGroup(selectedInfo);
                    }
                    pos = mBackgroundItemResourceAdapter.getSelectedIndex();
                }
                break;
        }
        mApplyResourceInfo.setPosition(pos);
    }

    /**
     * Closes the palette or the whole expand area. After a palette choice with other panels below
     * it, for example the colour panel plus the palette (2 children), only the top child is
     * removed and the area stays open. With one or no child the area hides and the title returns.
     * Every path clears the frame-palette flag.
     */
    private void checkPaletteViewState() {
        if (mClickResourceType == BackgroundResourceType.PALETTE_COLOR) {
            int childCount = mBottomExpandContainer.getChildCount();
            if (childCount > 1) {
                View paletteChildView = mBottomExpandContainer.getChildAt(childCount - 1);
                if (paletteChildView != null) {
                    mBottomExpandContainer.removeView(paletteChildView);
                }
            } else if (childCount == 1) {
                View paletteView = mBottomExpandContainer.getChildAt(0);
                if (paletteView != null) {
                    mBottomExpandContainer.removeView(paletteView);
                }
                mExpandRootContainer.setVisibility(View.GONE);
                restoreViewAnimation();
            } else {
                mExpandRootContainer.setVisibility(View.GONE);
                restoreViewAnimation();
            }
        } else {
            mExpandRootContainer.setVisibility(View.GONE);
            restoreViewAnimation();
        }
        mPaletteApplyToFrameBorder = false;
    }

    /**
     * After closing, and only when the last choice was not the palette and the provisional
     * drawable differs from the committed one by Objects.equals, clears the selection in the
     * adapter for the kind last clicked.
     */
    private void clearSelectState() {
        checkPaletteViewState();
        if (mClickResourceType != BackgroundResourceType.PALETTE_COLOR) {
            if (!Objects.equals(mApplyEditCanvasBean.getPrevDrawable(), mApplyEditCanvasBean.getApplyDrawable())) {
                switch (mClickResourceType) {
                    case BLUR:
                        if (mBackgroundItemBlurryAdapter != null) {
                            mBackgroundItemBlurryAdapter.setSelectedIndex(-1);
                        }
                        break;
                    case COLOR:
                        if (mBackgroundItemSolidAdapter != null) {
                            mBackgroundItemSolidAdapter.setSelectedIndex(-1);
                        }
                        break;
                    case GRADIENT:
                        if (mBackgroundItemGradientAdapter != null) {
                            mBackgroundItemGradientAdapter.setSelectedIndex(-1);
                        }
                        break;
                    default:
                        if (mBackgroundItemResourceAdapter != null) {
                            mBackgroundItemResourceAdapter.setSelectedIndex(-1);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Reloads groups into a fresh local list (mBackgroundFeatureBeanList is not touched), finds
     * the group whose guid matches ignoring case and opens the resource panel for it. It needs the
     * background strip to have been built.
     */
    public void loadSelectedBackgroundData(String guid) {
        LoadBackgroundDataUtils.startLoadBackgroundData(backgroundItemGroups -> {
            List<BackgroundFeatureBean> backgroundFeatureBeanList = new ArrayList<>(mBackgroundNormalList);
            for (int i = 0; i < backgroundItemGroups.size(); i++) {
                int position = i + 1;
                BackgroundFeatureBean featureBean = new BackgroundFeatureBean(BackgroundResourceType.RESOURCE,
                        backgroundItemGroups.get(i), position);
                backgroundFeatureBeanList.add(featureBean);
            }
            mFitBackgroundAdapter.setBackgroundResource(backgroundFeatureBeanList);
            int currentPosition = -1;
            if (!CollectionUtils.isEmpty(backgroundFeatureBeanList)) {
                for (int i = 0; i < backgroundFeatureBeanList.size(); i++) {
                    BackgroundFeatureBean featureBean = backgroundFeatureBeanList.get(i);
                    if (featureBean.getBackgroundType() == BackgroundResourceType.RESOURCE) {
                        BackgroundItemGroup itemGroup = featureBean.getBackgroundItemGroup();
                        if (itemGroup != null && itemGroup.getGuid().equalsIgnoreCase(guid)) {
                            currentPosition = i;
                            break;
                        }
                    }
                }
                if (currentPosition >= 0) {
                    BackgroundFeatureBean currentFeatureBean = backgroundFeatureBeanList.get(currentPosition);

                    BackgroundItemGroup currentItemGroup = currentFeatureBean.getBackgroundItemGroup();
                    if (currentItemGroup == null) {
                        return;
                    }

                    View expandResource = mCacheViews.get(EXPAND_RESOURCE_VIEW_CACHE_KEY);
                    if (expandResource == null) {
                        expandResource = initExpandResourceView(currentItemGroup);
                    }
                    updateBackgroundResourceAndFillView(currentFeatureBean, currentItemGroup, expandResource);
                }
            }
        });
    }

    /**
     * Refreshes and opens the resource panel only while nothing is expanded or expanding;
     * otherwise the request is dropped. The title is "BG" followed by the bean's text value, for
     * example BG3 for 3.
     */
    private void updateBackgroundResourceAndFillView(BackgroundFeatureBean bean, BackgroundItemGroup backgroundItemGroup,
                                                     View expandResource) {
        if (mViewExpandState != ViewExpandState.CLOSED) {
            return;
        }
        updateBackgroundResourceInfo(backgroundItemGroup);
        if (bean != null) {
            String title = String.format(Locale.getDefault(), "BG%d", bean.getTextRes());
            if (mExpandTitle != null) {
                mExpandTitle.setText(title);
            }
        }
        fillChildView(expandResource);
    }

    /**
     * The photo also becomes the starting blur source, so blur works before any other bitmap is
     * chosen.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        mSrcBitmap = srcBitmap;
        mCurrentBlurryBitmap = srcBitmap;
    }

    /**
     * Must be set before the view is created for init to seed the bean from it.
     */
    public void setDefaultApplyInfo(ApplyEditCanvasBean applyEditCanvasBean) {
        mDefaultAppInfo = applyEditCanvasBean;
    }

    public void setOnEditFitClickListener(OnEditFitClickListener listener) {
        this.mOnEditBlurClickListener = listener;
    }

    /**
     * Must be called before the view is created: applySelectedBackground and
     * loadBackgroundResource read the guid, and the context is used for inflating.
     */
    public void showBackgroundItem(Context context, String backgroundItemGuid) {
        mContext = context;
        mStoreCenterBackgroundGuid = backgroundItemGuid;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is handled on key up by the exit flow and consumed; other keys and the down event
        // pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            exitFitFeature();
            return true;
        }
        return false;
    }

    /**
     * Sets up the bottom ad area. The placeholder opens the pro page, pro users get no ad
     * container, and other users get a banner.
     */
    private void loadBottomAds(View view) {
        mBottomAdsContainer = view.findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = view.findViewById(R.id.bottom_banner_pro_place_view);
        mBottomAdsPlaceHolder.setOnClickListener((v -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(context, ProLicenseBannerType.EDIT, "fit");
        }));
        if (mBottomAdsContainer == null) {
            return;
        }
        ProLicenseController proLicenseController = ProLicenseController.getInstance(AppContext.get());
        boolean isPro = proLicenseController.isPro();
        if (isPro) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }
        // Once the banner is shown, the container becomes visible and the placeholder is removed
        // from it.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(getActivity(), mBottomAdsContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                mBottomAdsContainer.setVisibility(View.VISIBLE);
                if (mBottomAdsPlaceHolder != null) {
                    mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ProLicenseController proLicenseController = ProLicenseController.getInstance(AppContext.get());
        // Rechecked on each resume, so a purchase made elsewhere hides the ad and the locked
        // overlay when the user comes back.
        if (proLicenseController.isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
            mExtraView.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }
    }

    @Override
    public void onPause() {
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in init; pending posts are removed so no background or matrix
        // work runs after destroy.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs after layout has measured the containers and replays the saved state. Drawing is
     * paused; the ratio type is resolved to the original ratio, the screen size or the enum's
     * info; border width and frame drawable are restored; and the saved background, or white when
     * there is none, is shown and stored as prevDrawable.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mApplyEditCanvasBean == null) {
                return;
            }
            mEditView.setNeedDraw(false);
            RatioType ratioType = mApplyEditCanvasBean.getRatioType();
            RatioInfo info = ratioType == RatioType.RATIO_ORIGINAL ? mOriginalRatio
                    : (ratioType == RatioType.RATIO_WALLPAPER ?
                    new RatioInfo(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) : ratioType.getRatioInfo());
            setRatioInfo(info);
            setViewBorder(mApplyEditCanvasBean.getBorderWidth());
            if (mEditView != null) {
                mEditView.setFrameBackgroundDrawable(mApplyEditCanvasBean.getFrameBorderDrawable());
            }
            Drawable prevDrawable = mApplyEditCanvasBean.getPrevDrawable();
            if (prevDrawable != null) {
                mEditRootView.setCustomBackgroundDrawable(prevDrawable);
            } else {
                ColorDrawable defaultColorDrawable = new ColorDrawable(Color.WHITE);
                mApplyEditCanvasBean.setPrevDrawable(defaultColorDrawable);
                mEditRootView.setCustomBackgroundDrawable(defaultColorDrawable);
            }
            // The matrix is set after the resize has been posted. The photo is re-centred when
            // either translation is exactly 0 or the user never moved or scaled it; drawing
            // resumes afterwards even when there is no saved matrix.
            mHandler.post(() -> {
                Matrix matrix = mApplyEditCanvasBean.getMatrix();
                if (matrix != null) {
                    float[] values = new float[9];
                    matrix.getValues(values);
                    mEditView.setMatrix(values);
                    if (values[Matrix.MTRANS_X] == 0 || values[Matrix.MTRANS_Y] == 0
                            || !mApplyEditCanvasBean.hasTouchOrScale()) {
                        mEditView.moveToCenter();
                    }
                }
                mEditView.setNeedDraw(true);
            });
            mEditView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * CLOSED moves to EXPANDING when fillChildView or collapseTopTitleForEditOverlay starts, to
     * EXPANDED at the end of the collapse animation, and back to CLOSED at the end of the restore
     * animation.
     */
    enum ViewExpandState {
        CLOSED,
        EXPANDING,
        EXPANDED
    }


    /**
     * Receives the bean with the ratio, border, background and photo matrix when the user applies.
     */
    public interface OnEditFitClickListener {
        void onApply(ApplyEditCanvasBean applyEditCanvasBean);
    }
}
