/*
 * Full-screen dialog that fits one photo into a chosen aspect ratio, adds a border around it, and
 * fills the area behind it with a blur, solid, picked, palette, gradient or downloaded image
 * background. The result goes back through a listener as an ApplyEditBean. The setters must run
 * before the view is created, because init reads mSrcBitmap, mDefaultAppInfo and
 * mStoreCenterBackgroundGuid. The bottom bar swaps cached panels into mBottomContainer, and the
 * background panel opens expand panels into mBottomExpandContainer. Each expand panel previews
 * into applyDrawable, then either commits it to prevDrawable or reverts to it. Saved state is
 * replayed on the first global layout, and non-pro users meet banner and interstitial ads.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.fragment;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.Dialog;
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
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.edit.EditItemView;
import com.welvelix.photoeditor.edit.EditView;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.resourcedownload.DownloadManager;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.welvelix.photoeditor.main.ui.view.colorpicker.PickerView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemBlurryAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGradientAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemSolidAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter.BackgroundItemResourceAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter.FitBackgroundAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter.FitBottomBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter.FitRatioItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyResourceInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.BackgroundFeatureBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.BottomFeatureBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.listener.DoubleClickListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.utils.LoadBackgroundDataUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.view.EditFitRootView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.EasyBlur;
import com.welvelix.photoeditor.main.utils.PathHelper;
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

/**
 * Shown as a dialog inside a FragmentActivity. It handles its own close and apply clicks through
 * onClick and the dialog's key events through onKey, so a back press takes the same exit path as
 * the close icon.
 */
public class EditFitFragment extends ThinkDialogFragment.InActivity<FragmentActivity>
        implements View.OnClickListener, DialogInterface.OnKeyListener {

    private static final ThLog gDebug = ThLog.createCommonLogger("EditFitFragment");

    /**
     * Bundle keys written by newInstance. The stored sizes are not read back here; init only
     * checks that arguments exist before it measures the original ratio and registers the layout
     * listener.
     */
    private static final String RATIO_ORIGINAL_WIDTH = "original_width";
    private static final String RATIO_ORIGINAL_HEIGHT = "original_height";

    /**
     * Keys into mCacheViews for the three bottom-bar panels. Each panel is inflated once by its
     * init method and reused afterwards, so seek positions and selections survive switching tabs.
     */
    private static final String BORDER_VIEW_CACHE_KEY = "Border";
    private static final String BACKGROUND_VIEW_CACHE_KEY = "Background";
    private static final String RATIO_VIEW_CACHE_KEY = "Ratio";

    // expand view
    private static final String EXPAND_BLUR_VIEW_CACHE_KEY = "Expand_Blur";
    /**
     * Keys for the expand panels opened from the background list. The platter panel is stacked on
     * top of the color panel instead of replacing it, which is why it has its own key.
     */
    private static final String EXPAND_COLOR_VIEW_CACHE_KEY = "Expand_Color";
    private static final String EXPAND_PLATTER_VIEW_CACHE_KEY = "Expand_Platter";

    private static final String EXPAND_GRADIENT_VIEW_CACHE_KEY = "Expand_Gradient";

    private static final String EXPAND_RESOURCE_VIEW_CACHE_KEY = "Expand_Resource";

    /**
     * Request code passed when the blur header opens the photo picker; onActivityResult acts only
     * on results that carry this code.
     */
    private static final int KEY_REQUEST_CODE_ADD_BLURRY = 0x1;

    /**
     * Duration in milliseconds of both the collapse and the restore animation of the top title
     * container.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 300;

    /**
     * Scale applied around the center the first time a background is applied at the original
     * ratio; 0.9 shrinks the photo to 90% so the background has room to show around it.
     */
    private static final float DEFAULT_SCALE_EDIT_VIEW = 0.9F;

    /**
     * Full height in pixels (60dp converted in init) that the top container animates down from and
     * back up to.
     */
    private int mAnimationSlideHeight;

    /**
     * Eyedropper overlay made visible while a color is picked from the preview; hidden again and
     * stripped of listeners when the pick ends or is cancelled.
     */
    private PickerView mPickerView;

    /**
     * Title of the resource expand panel. It stays null until initExpandResourceView runs, so
     * title updates before that are skipped.
     */
    private TextView                  mExpandTitle; // 底部展开区域
    /**
     * Receives the finished ApplyEditBean in applyFitData; when it is null, apply just dismisses
     * the dialog.
     */
    private OnEditFitClickListener    mOnEditBlurClickListener;
    private FitBottomBarAdapter       mBottomBarAdapter;
    private BackgroundItemSolidAdapter mBackgroundItemSolidAdapter;
    private BackgroundItemGradientAdapter mBackgroundItemGradientAdapter;
    private BackgroundItemResourceAdapter mBackgroundItemResourceAdapter;
    private BackgroundItemBlurryAdapter     mBackgroundItemBlurryAdapter;
    /**
     * Adapter of the background category row. Download callbacks update its items by position, and
     * loadBackgroundResource and loadSelectedBackgroundData replace its data.
     */
    private FitBackgroundAdapter      mFitBackgroundAdapter;

    /**
     * Inflated panels keyed by the constants above. Callers check the cache first and call the
     * matching init method only on a miss, and each init method stores its view here.
     */
    private final Map<String, View> mCacheViews = new ArrayMap<>();
    /**
     * Area inside which the photo box is sized; its width and height bound adjustStickerSize, and
     * a double tap on it recenters the photo.
     */
    private View mShowContainerView;
    /**
     * Wraps mEditView. Its layout params are resized for each ratio, and its custom background
     * drawable is the fit background being previewed or committed.
     */
    private EditFitRootView mEditRootView;
    private Context mContext;

    private ViewGroup mTopContainer; // 顶部高度高度收缩
    private ViewGroup mBottomContainer; // 底部容器

    private ViewGroup mBottomExpandContainer; // 底部展开区域容器
    private ViewGroup mExpandRootContainer; // 底部展开区域容器(按钮栏+具体展开内容页)
    private EditView mEditView; // 编辑 View
    /**
     * Ratio built from the EditView bitmap size in init. adjustStickerSize recognises it by
     * reference identity, not by value.
     */
    private RatioInfo mOriginalRatio; // 原比例
    /**
     * Set by setSrcBitmap before the view exists; it is the photo shown and the first blur source.
     */
    private Bitmap mSrcBitmap; // 原图

    /**
     * Working state for this session: ratio type, view size, border width, previewed and committed
     * drawables, background type, scale and matrix. applyFitData hands it to the listener.
     */
    private ApplyEditBean mApplyEditBean; // 应用参数
    /**
     * Last committed background choice (type, adapter position, resource group). It lets adapters
     * reselect the same item when panels are rebuilt or refreshed.
     */
    private ApplyResourceInfo mApplyResourceInfo; // 应用资源
    // 点击资源
    private BackgroundResourceType mClickResourceType;
    // 底部默认应用的比例、边框、背景
    private ApplyEditBean mDefaultAppInfo;
    // 背景模糊
    private Bitmap mCurrentBlurryBitmap;
    // 背景列表数据(无资源)
    private final List<BackgroundFeatureBean> mBackgroundNormalList = new ArrayList<>();
    // 第一次应用背景
    private boolean mFirstApplyBackground = false;
    // 商店中点击了对应的背景，从商店中跳出的背景
    private String mStoreCenterBackgroundGuid = "";

    /**
     * Banner created by loadAndShowBannerAdIfNeeded and forwarded the resume, pause and destroy
     * lifecycle calls.
     */
    private Ads.BannerAdPresenter mBannerAdPresenter;
    private FrameLayout mBottomAdsContainer;
    /**
     * Placeholder inside the ad container that opens the upgrade page; it is removed once a banner
     * actually shows.
     */
    private View mBottomAdsPlaceHolder;

    /**
     * Stores the original size in the arguments. The non-null Bundle is what later lets init
     * compute mOriginalRatio and wait for layout.
     */
    public static EditFitFragment newInstance(int originWidth, int originHeight) {
        Bundle bundle = new Bundle();
        bundle.putInt(RATIO_ORIGINAL_WIDTH, originWidth);
        bundle.putInt(RATIO_ORIGINAL_HEIGHT, originHeight);

        EditFitFragment fragment = new EditFitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handles only the blur photo request. It reads the chosen Photo from the
     * "customerStickerCutout" extra and decodes a scaled bitmap off the main thread. The result is
     * appended to the blur list; missing data or photo is logged and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == KEY_REQUEST_CODE_ADD_BLURRY) {
            if (data == null) {
                gDebug.e("data == null");
                return;
            }
            final Photo photo = data.getParcelableExtra("customerStickerCutout");
            if (photo == null) {
                gDebug.e("photo == null");
                return;
            }
            // doInBackground runs on the single-thread worker and onSuccess on the main thread, so
            // the adapter is only touched from the UI thread.
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {

                @Override
                public Bitmap doInBackground() {
                    Bitmap bitmap = BitmapUtils.getScaleBitmap(AppContext.get(), photo.uri);
                    return bitmap;
                }

                @Override
                public void onSuccess(Bitmap result) {
                    // If the blur panel was never built, the adapter is null and the decoded
                    // bitmap is dropped.
                    if (mBackgroundItemBlurryAdapter != null) {
                        mBackgroundItemBlurryAdapter.addData(result);
                    }
                }
            });
        }
    }

    /**
     * Builds the whole UI through init, then sets up the bottom ad area in the same inflated view
     * before returning it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_edit_fit, container, false);
        init(fragmentView);
        loadBottomAds(fragmentView);
        return fragmentView;
    }

    /**
     * Stretches the dialog window to match parent in both directions with bottom gravity and
     * registers this fragment as key listener. If the window is null it returns before
     * registering, so back presses would not reach onKey.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            dialog.setOnKeyListener(this);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }
    }

    /**
     * Wires views and restores state. mContext is replaced by the application context here even if
     * showBackgroundItem set one earlier.
     */
    private void init(View fragmentView) {
        mContext = AppContext.get();

        mTopContainer = fragmentView.findViewById(R.id.top_title_container);
        mBottomContainer = fragmentView.findViewById(R.id.fl_container);
        mBottomExpandContainer = fragmentView.findViewById(R.id.fl_expand_container);
        mExpandRootContainer = fragmentView.findViewById(R.id.rl_expand_root_container);
        mPickerView = fragmentView.findViewById(R.id.pv_pick_view);

        mShowContainerView = fragmentView.findViewById(R.id.rl_show_container);
        mEditRootView = fragmentView.findViewById(R.id.root_view);

        // The EditView is created in code and added to the root. Its border does not wrap the
        // photo, and the photo is added only when setSrcBitmap was called first.
        mEditView = new EditView(getContext());
        mEditView.setBorderWrapPhoto(false);
        mEditRootView.addView(mEditView);
        if (mSrcBitmap != null) {
            mEditView.addPhotos(Collections.singletonList(mSrcBitmap));
            mEditView.setData();
        }


        // Touch stays on so the photo can be dragged, but the current item may not enter edit
        // mode.
        mEditView.setEnableTouch(true);
        EditItemView editItemView = mEditView.getCurrentEditItemView();
        if (editItemView != null)
            editItemView.setIfCanEnterEditMode(false);

        // Single taps do nothing; a double tap restores the current item's transform and moves it
        // back to the center of the box.
        mShowContainerView.setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View view) {

            }

            @Override
            public void doubleClick(View view) {
                if (mEditView != null) {
                    EditItemView currentEditItemView = mEditView.getCurrentEditItemView();
                    if (currentEditItemView != null)
                        currentEditItemView.restoreAndMoveToCenter();
                }
            }
        }));

        // Default clicked type until the user chooses another background category.
        mClickResourceType = BackgroundResourceType.COLOR;

        // 应用信息
        mApplyEditBean = new ApplyEditBean();

        // 上次应用状态
        if (mDefaultAppInfo != null) {
            // Copies the previous session's ratio, border, both drawables, matrix, resource info,
            // background type and recenter flag field by field. Scale is not among the copied
            // fields.
            mApplyEditBean.setRatioType(mDefaultAppInfo.getRatioType());
            mApplyEditBean.setBorderWidth(mDefaultAppInfo.getBorderWidth());
            mApplyEditBean.setApplyDrawable(mDefaultAppInfo.getApplyDrawable());
            mApplyEditBean.setPrevDrawable(mDefaultAppInfo.getPrevDrawable());
            mApplyEditBean.setMatrix(mDefaultAppInfo.getMatrix());
            mApplyEditBean.setApplyResourceInfo(mDefaultAppInfo.getApplyResourceInfo());
            mApplyEditBean.setBackgroundResourceType(mDefaultAppInfo.getBackgroundResourceType());
            mApplyEditBean.setNeedMoveToCenter(mDefaultAppInfo.isNeedMoveToCenter());
        }

        // Fixed leading entries of the background row (store, blur, color, gradient).
        // loadBackgroundResource appends downloaded resource groups after these four.
        mBackgroundNormalList.add(new BackgroundFeatureBean(BackgroundResourceType.STORE, R.string.Store));
        mBackgroundNormalList.add(new BackgroundFeatureBean(BackgroundResourceType.BLUR, R.string.text_blur));
        mBackgroundNormalList.add(new BackgroundFeatureBean(BackgroundResourceType.COLOR, R.string.text_color));
        mBackgroundNormalList.add(new BackgroundFeatureBean(BackgroundResourceType.GRADIENT, R.string.gradient));

        // Close and apply both route through onClick, which tells them apart by view id.
        View ivClose = fragmentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        View applyView = fragmentView.findViewById(R.id.iv_apply);
        applyView.setOnClickListener(this);

        // Converts 60dp to pixels once, for the top container animations.
        mAnimationSlideHeight = SizeUtils.dp2px(mContext, 60);
        // 初始化工具栏
        initBottomBar(fragmentView);
        // A non-empty store guid opens the background tab (index 2) with its panel; otherwise the
        // ratio tab (index 0) is shown. For example, guid "" gives the ratio panel.
        if (!Objects.equals(mStoreCenterBackgroundGuid, "")) {
            initBackgroundView();
            mBottomContainer.removeAllViews();
            View view = mCacheViews.get(BACKGROUND_VIEW_CACHE_KEY);
            mBottomContainer.addView(view);
            if (mBottomBarAdapter != null) {
                mBottomBarAdapter.setSelectedIndex(2);
            }
        } else {
            // 初始化比例界面
            initRatioView();
            mBottomContainer.removeAllViews();
            View view = mCacheViews.get(RATIO_VIEW_CACHE_KEY);
            mBottomContainer.addView(view);
            if (mBottomBarAdapter != null) {
                mBottomBarAdapter.setSelectedIndex(0);
            }
        }

        // 获取原图宽高比
        if (getArguments() != null) {
            // adjustStickerSize needs real container dimensions, which are zero until layout, so
            // restoring ratio, border and background waits for the global layout callback.
            mOriginalRatio = new RatioInfo(mEditView.getBitmapWidth(), mEditView.getBitmapHeight());
            mEditRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    // 设置比例
    private void setRatioInfo(RatioInfo ratioInfo) {
        // Computes the box for the ratio, resets the photo transform, centers the photo in that
        // box and records the box size in the bean.
        int[] wh = adjustStickerSize(ratioInfo);
        mEditView.restore();
        mEditView.moveToCenter(wh);

        // 标记比例
        if (mApplyEditBean != null) {
            mApplyEditBean.setViewWidth(wh[0]);
            mApplyEditBean.setViewHeight(wh[1]);
        }
    }

    /**
     * Fits the ratio into the container with scale = min(containerW/ratioW, containerH/ratioH),
     * rounding with +0.5. For a 1080x1200 container, 16:9 gives scales 67.5 and 133.3, so min 67.5
     * yields a 1080x608 box. A 1:1 ratio gives 1080x1080.
     */
    private int[] adjustStickerSize(RatioInfo ratioInfo) {
        int vWidth = mShowContainerView.getWidth();
        int vHeight = mShowContainerView.getHeight();

        int cWidth = ratioInfo.getRatioWidth();
        int cHeight = ratioInfo.getRatioHeight();

        float scaleWidth = 1.0f * vWidth / cWidth;
        float scaleHeight = 1.0f * vHeight / cHeight;

        float newScale = Math.min(scaleWidth, scaleHeight);

        int newViewWidth = (int) (1.0F * newScale * cWidth + 0.5F);
        int newViewHeight = (int) (1.0F * newScale * cHeight + 0.5F);

        gDebug.d(String.format(Locale.getDefault(), "==> targetWidth:%d,targetHeight:%d", newViewWidth, newViewHeight));

        // For the original ratio the box follows the source bitmap's aspect, so mSrcBitmap must be
        // set. A portrait 3000x4000 bitmap (aspect 0.75) with a 900-wide box gets height 900/0.75
        // = 1200. A landscape 4000x3000 bitmap with a 600-high box gets width 600*1.333 = 800.
        if (ratioInfo == mOriginalRatio) { // 需要按照原图图片大小来调整 View 的大小
            int bitmapWidth = mSrcBitmap.getWidth();
            int bitmapHeight = mSrcBitmap.getHeight();
            float scale = 1.0F * bitmapWidth / bitmapHeight;

            if (bitmapHeight > bitmapWidth) {
                newViewHeight = (int) (newViewWidth / scale + 0.5F);
            } else if (bitmapHeight <= bitmapWidth) {
                newViewWidth = (int) (newViewHeight / (1 / scale) + 0.5F);
            }

        }

        // The computed size becomes the root view's layout size. The same pair is returned so
        // callers can center the photo and store the size.
        ViewGroup.LayoutParams layoutParams = mEditRootView.getLayoutParams();
        layoutParams.width = newViewWidth;
        layoutParams.height = newViewHeight;

        mEditRootView.setLayoutParams(layoutParams);

        return new int[]{newViewWidth, newViewHeight};
    }

    // 比例
    private View initRatioView() {
        // Builds the ratio panel as a horizontal list of every RatioType. A click applies the
        // ratio and records the type. Choosing original also resets mFirstApplyBackground, so the
        // next background applied scales the photo to 0.9 again.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_fit_ratio, null, false);
        // 比例列表
        RecyclerView ratioRecyclerView = view.findViewById(R.id.recyclerview_ratio);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        ratioRecyclerView.setLayoutManager(linearLayoutManager);
        ratioRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12)));
        FitRatioItemAdapter ratioItemAdapter = new FitRatioItemAdapter();
        ratioItemAdapter.setHasStableIds(true);
        ratioItemAdapter.setOnRatioItemClickListener((ratioType, index) -> {
            RatioInfo ratioInfo;
            if (ratioType == RatioType.RATIO_ORIGINAL) {
                mFirstApplyBackground = false;
                ratioInfo = mOriginalRatio;
            } else {
                ratioInfo = ratioType.getRatioInfo();
            }
            setRatioInfo(ratioInfo);
            mApplyEditBean.setRatioType(ratioType);
        });
        ratioRecyclerView.setAdapter(ratioItemAdapter);
        List<RatioType> ratioTypeList = Arrays.asList(RatioType.values());

        // The type whose RatioInfo is -1 by -1 stands for the screen ratio. Its width and height
        // are overwritten with the current screen size each time the panel is built.
        RatioType ratioTypeScreen = ratioTypeList.stream().filter(ratioType -> {
            RatioInfo ratioInfo = ratioType.getRatioInfo();
            return ratioInfo.getRatioWidth() == -1 && ratioInfo.getRatioHeight() == -1;
        }).findAny()
                .orElse(null);

        if (ratioTypeScreen != null) {
            RatioInfo ratioScreen = ratioTypeScreen.getRatioInfo();
            ratioScreen.setRatioWidth(ScreenUtils.getScreenWidth());
            ratioScreen.setRatioHeight(ScreenUtils.getScreenHeight());
        }

        ratioItemAdapter.setData(mContext, ratioTypeList);

        mCacheViews.put(RATIO_VIEW_CACHE_KEY, view);

        // Preselects by comparing width and height rather than the type itself, so the first type
        // with matching dimensions is highlighted. If none matches, the index stays -1 and nothing
        // is selected.
        RatioInfo ratioInfoApply = mApplyEditBean.getRatioType().getRatioInfo();
        int selectIndex = -1;

        for (int i = 0; i < ratioTypeList.size(); i++) {
            RatioInfo ratioInfo = ratioTypeList.get(i).getRatioInfo();
            if (ratioInfo.getRatioWidth() == ratioInfoApply.getRatioWidth() &&
                    ratioInfo.getRatioHeight() == ratioInfoApply.getRatioHeight()) {
                selectIndex = i;
                break;
            }
        }

        if (selectIndex >= 0) {
            ratioItemAdapter.setSelectIndex(selectIndex);
        }
        return view;
    }

    // 边框
    private View initBorderView() {
        // Builds the border panel. User drags update the padding, the label and the bean, and the
        // initial label and thumb come from the bean's stored border width.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_fit_border, null, false);

        ImageView ivBorder = view.findViewById(R.id.iv_border);

        BitmapUtils.setImageViewVectorRes(ivBorder, R.drawable.ic_vector_border_adjust);
        final TextView borderText = view.findViewById(R.id.tv_border_value);
        // 外框
        TickSeekBar seekBarFrame = view.findViewById(R.id.seek_bar_frame);
        seekBarFrame.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Skips programmatic changes so the setProgress call below only positions the
                // thumb and does not re-apply the border.
                if (!seekParams.fromUser) {
                    return;
                }
                int progress = seekParams.progress;
                setViewBorder(progress);
                if (borderText != null) {
                    borderText.setText(String.valueOf(progress));
                }
                mApplyEditBean.setBorderWidth(progress);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });


        int applyFrameValue = mApplyEditBean.getBorderWidth();
        borderText.setText(String.valueOf(applyFrameValue));
        seekBarFrame.setProgress(applyFrameValue);

        mCacheViews.put(BORDER_VIEW_CACHE_KEY, view);
        return view;
    }

    // 设置 EditView 边框，即缩小 View 边框
    private void setViewBorder(float borderValue) {
        // Border width becomes frame padding at one third of its value; for example a slider value
        // of 30 gives 10.0.
        if (mEditView != null) {
            mEditView.setFramePadding(borderValue / 3.0f);
        }
    }

    /**
     * One-shot listener that replays saved state after the first layout: border, then background,
     * then ratio box, then matrix, then scale, then an optional recenter. The ratio must come
     * before the matrix because setRatioInfo resets the photo transform.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mEditView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            if (mApplyEditBean == null) {
                return;
            }

            RatioType postRatioType = mApplyEditBean.getRatioType();

            RatioInfo ratioInfo = null;
            // The original ratio uses the size measured in init rather than the enum's own
            // RatioInfo.
            if (postRatioType == RatioType.RATIO_ORIGINAL) {
                ratioInfo = mOriginalRatio;
            } else {
                ratioInfo = postRatioType.getRatioInfo();
            }

            // 1. 恢复边框
            setViewBorder(mApplyEditBean.getBorderWidth());

            // 2. 恢复背景
            Drawable prevDrawable = mApplyEditBean.getPrevDrawable();
            if (prevDrawable != null) {
                mEditRootView.setCustomBackgroundDrawable(prevDrawable);
            } else {
                // With no saved background, white is shown and also stored as prevDrawable, so
                // cancelBottomExpand always has a drawable to restore.
                ColorDrawable defaultDrawable = new ColorDrawable(Color.WHITE);
                mApplyEditBean.setPrevDrawable(defaultDrawable);
                mEditRootView.setCustomBackgroundDrawable(defaultDrawable);
            }

            // 3. 恢复比例
            setRatioInfo(ratioInfo);

            // 4. 恢复 修改过的 matrix
            Matrix matrix = mApplyEditBean.getMatrix();
            // The array stays all zero when no matrix was saved; it is only read in the recenter
            // check when the matrix is non-null.
            float[] values = new float[9];
            if (matrix != null) {
                matrix.getValues(values);
                gDebug.d("values= " + Arrays.toString(values));
                mEditView.setMatrix(values);
            }
            // 5. 恢复缩放
            float scale = mApplyEditBean.getScale();
            // Scale is re-applied only when below 1, as after the first background at the original
            // ratio (0.9).
            if (scale < 1.0f) {
                mEditView.scaleForCenter(scale, scale);
            }

            // Recenters when the saved vertical translation is exactly zero or the bean asks for
            // it. The flag is cleared so it happens once, and the move is posted to run after the
            // current layout pass.
            if (matrix != null && (values[Matrix.MTRANS_Y] == 0.0f || mApplyEditBean.isNeedMoveToCenter())) {
                mApplyEditBean.setNeedMoveToCenter(false);
                Handler handler = new Handler();
                handler.post(() -> {
                    mEditView.moveToCenter();
                });
            }
        }
    };

    // 背景资源view初始化
    private View initBackgroundView() {
        // Builds the background category row. A click either opens the store, starts or reuses a
        // resource download, or opens the blur, color or gradient expand panel.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_fit_background, null, false);
        RecyclerView backgroundRecyclerView = view.findViewById(R.id.recyclerview_background);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        backgroundRecyclerView.setLayoutManager(linearLayoutManager);
        mFitBackgroundAdapter = new FitBackgroundAdapter();
        mFitBackgroundAdapter.setOnItemClickListener((bean, position) -> {
            if (bean == null) {
                return;
            }
            BackgroundResourceType backgroundType = bean.getBackgroundType();
            // Resource groups are ignored while downloading. The resource panel is built once from
            // the first group tapped and refreshed for later groups.
            if (backgroundType == BackgroundResourceType.RESOURCE) { // 背景子Item
                BackgroundItemGroup backgroundItemGroup = bean.getBackgroundItemGroup();
                if (backgroundItemGroup == null) {
                    return;
                }
                if (backgroundItemGroup.getDownloadState() == DownloadState.DOWNLOADING) {
                    return;
                }
                mClickResourceType = BackgroundResourceType.RESOURCE;
                View childView = mCacheViews.get(EXPAND_RESOURCE_VIEW_CACHE_KEY);
                if (childView == null) {
                    childView = initExpandResourceView(backgroundItemGroup);
                }
                // Title text is "BG" followed by the bean's text value formatted as a number.
                String titleText = String.format(Locale.getDefault(), "BG%d", bean.getTextRes());
                if (mExpandTitle != null) {
                    mExpandTitle.setText(titleText);
                }
                // Groups not yet downloaded start a download and track its state and progress by
                // row position. The panel opens only after a successful unzip. A failure shows a
                // toast, resets the row to not downloaded and deletes partial files.
                if (backgroundItemGroup.getDownloadState() == DownloadState.UN_DOWNLOAD) {
                    // Final copy of the panel so the anonymous listener can capture it.
                    View finalFillView = childView;
                    OnResourceDownloadListener onResourceDownloadListener = new OnResourceDownloadListener() {

                        @Override
                        public void onResourceDownloadStart(String guid) { // 下载开始
                            mFitBackgroundAdapter.updateDownloadState(backgroundItemGroup, DownloadState.DOWNLOADING, position);
                        }

                        @Override
                        public void onDownloadProgress(String guid, int progress) { // 下载进度
                            mFitBackgroundAdapter.updateDownloadProgress(backgroundItemGroup, progress, position);
                        }

                        @Override
                        public void onResourceDownloadFailed() { // 下载失败
                            ToastUtils.downloadFailed(getContext());
                            mFitBackgroundAdapter.updateDownloadState(backgroundItemGroup, DownloadState.UN_DOWNLOAD, position);
                            deleteErrorZipFile(backgroundItemGroup.getGuid());
                        }


                        @Override
                        public void onResourceUnzipComplete(boolean success) { // 解压缩状态
                            if (success) { // 解压成功才刷新UI
                                mFitBackgroundAdapter.updateDownloadState(backgroundItemGroup, DownloadState.DOWNLOADED, position);
                                fillChildView(finalFillView);
                                updateBackgroundResourceInfo(backgroundItemGroup);
                            }
                        }
                    };
                    DownloadManager.getInstance().downloadBackgroundResource(getContext(), backgroundItemGroup, position, onResourceDownloadListener);
                } else {
                    fillChildView(childView);
                    updateBackgroundResourceInfo(backgroundItemGroup);
                }
            } else if (backgroundType == BackgroundResourceType.STORE) { // 商店
                // Records the time of the store click in config, then opens the store center
                // filtered to backgrounds.
                mClickResourceType = BackgroundResourceType.STORE;
                ConfigHost.setLastClickBackgroundStoreTime(mContext, System.currentTimeMillis());
                StoreCenterActivity.start(getHostActivity(), StoreCenterType.BACKGROUND, 2);
            } else {
                // The switch matches COLOR and BLUR by label wherever they appear. The default
                // branch, though written before BLUR, handles every other type as gradient.
                View childView = null;
                switch (backgroundType) {
                    case COLOR:
                        mClickResourceType = BackgroundResourceType.COLOR;
                        childView = mCacheViews.get(EXPAND_COLOR_VIEW_CACHE_KEY);
                        if (childView == null) {
                            childView = initExpandColorView();
                        }
                        break;
                    default:
                        mClickResourceType = BackgroundResourceType.GRADIENT;
                        childView = mCacheViews.get(EXPAND_GRADIENT_VIEW_CACHE_KEY);
                        if (childView == null) {
                            childView = initExpandGradientView();
                        }
                        break;
                    case BLUR:
                        mClickResourceType = BackgroundResourceType.BLUR;
                        childView = mCacheViews.get(EXPAND_BLUR_VIEW_CACHE_KEY);
                        if (childView == null) {
                            childView = initBlurView();
                        }
                        // Opening the blur panel immediately applies blur level 40 and highlights
                        // the blur adapter item at index 2.
                        int blurValue = 40;
                        setBackgroundBlur(blurValue);
                        if (mBackgroundItemBlurryAdapter != null) {
                            mBackgroundItemBlurryAdapter.setSelectedIndex(2);
                        }
                        break;
                }
                fillChildView(childView);
            }
        });
        backgroundRecyclerView.setAdapter(mFitBackgroundAdapter);
        // The category list loads asynchronously, so the panel is cached and returned before its
        // data arrives.
        loadBackgroundResource(); // 加载背景
        mCacheViews.put(BACKGROUND_VIEW_CACHE_KEY, view);
        return view;
    }

    // 显示动画
    private void expandViewAnimation() {
        // Collapses the top container from the full slide height to zero over 300ms with
        // deceleration. The animated fraction drives the height, so the 1 to 100 values are not
        // used; with a 180px slide height, fraction 0.5 gives 90px.
        if (mTopContainer == null) return;
        // 获取 mTopContainer 布局属性
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopContainer.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.setDuration(DEFAULT_ANIMATION_DURATION);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            int height = (int) (mAnimationSlideHeight * (1 - fraction));
            layoutParams.height = height;
            mTopContainer.setLayoutParams(layoutParams);
        });

        valueAnimator.start();
    }


    // 恢复动画
    private void restoreViewAnimation() {
        // Mirror of expandViewAnimation: the height grows from zero back to the full slide height
        // as the fraction goes from 0 to 1.
        if (mTopContainer == null) return;
        // 获取 mTopContainer 布局属性
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopContainer.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.setDuration(DEFAULT_ANIMATION_DURATION);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            int height = (int) (mAnimationSlideHeight * fraction);
            layoutParams.height = height;
            mTopContainer.setLayoutParams(layoutParams);
        });

        valueAnimator.start();
    }

    /**
     * Loads the group into the resource adapter and clears its selection. The last committed
     * position is reselected only when the committed group's guid equals this group's guid.
     */
    private void updateBackgroundResourceInfo(BackgroundItemGroup backgroundItemGroup) {
        if (mBackgroundItemResourceAdapter == null) {
            return;
        }
        mBackgroundItemResourceAdapter.setData(backgroundItemGroup);
        mBackgroundItemResourceAdapter.setSelectedIndex(-1);

        if (mApplyResourceInfo != null) { // 记录上次选中的背景
            BackgroundItemGroup selectedBackgroundItemGroup = mApplyResourceInfo.getApplyBackgroundItemGroup();
            if (selectedBackgroundItemGroup != null) {
                String lastResourceGuid = selectedBackgroundItemGroup.getGuid();
                String currentResourceGuid = backgroundItemGroup.getGuid();
                if (lastResourceGuid.equals(currentResourceGuid)) {
                    int currentSelectIndex = mApplyResourceInfo.getPosition();
                    if (currentSelectIndex >= 0) {
                        mBackgroundItemResourceAdapter.setSelectedIndex(currentSelectIndex);
                    }
                }
            }
        }
    }

    // 删除损坏的下载资源
    private void deleteErrorZipFile(String picTypeGuid){
        // zip 包文件
        File backgroundZipFile = PathHelper.getBackgroundZipFile(picTypeGuid);
        // Removes both the downloaded zip and the unzip output for the guid so a later tap starts
        // from a clean state; failed deletes are only logged.
        if (backgroundZipFile.exists()) {
            boolean deleteStatus = backgroundZipFile.delete();
            if (!deleteStatus){
                gDebug.e("delete zip file error");
            }
        }

        // unzip 解压文件
        File backgroundUnzipDir = PathHelper.getBackgroundUnZipFile(picTypeGuid);
        if (backgroundUnzipDir.exists()) {
            boolean deleteStatus = backgroundUnzipDir.delete();
            if (!deleteStatus){
                gDebug.e("delete unzip file error");
            }
        }
    }
    /**
     * 填充到主界面，常规填充
     * @param childView 展开要填充到的界面
     */
    private void fillChildView(View childView) {
        // 显示child
        mBottomExpandContainer.setLayoutTransition(new LayoutTransition());
        // Replaces whatever the expand area holds with the new panel, animated by a fresh
        // LayoutTransition, shows the expand root and collapses the top bar.
        mBottomExpandContainer.removeAllViews();
        mBottomExpandContainer.addView(childView);
        mExpandRootContainer.setVisibility(View.VISIBLE);
        // 顶部收缩动画
        expandViewAnimation();
    }

    /**
     * 填充到主界面，单选到调色盘界面
     * @param childView 展开要填充到的界面
     */
    private void fillChildViewForPalette(View childView) {
        // 显示child
        mBottomExpandContainer.setLayoutTransition(null);
        // Adds the palette on top of the current expand panel without a transition or top
        // animation, because the expand area is already open. checkPaletteViewState later pops
        // this top child.
        int count = mBottomExpandContainer.getChildCount();
        // 选中调色盘之后，先直接把调色盘插入界面，选中哪个填充哪个
        mBottomExpandContainer.addView(childView, count);
        mExpandRootContainer.setVisibility(View.VISIBLE);
    }

    // 加载背景资源
    private void loadBackgroundResource() {
        // Merges the four fixed entries with the loaded groups. Resource entries are numbered from
        // 1 in load order, and when a store guid is pending the adapter moves to that item.
        LoadBackgroundDataUtils.startLoadBackgroundData(backgroundBeanList -> {
            List<BackgroundFeatureBean> backgroundFeatureBeans = new ArrayList<>(mBackgroundNormalList);
            for (int i = 0; i < backgroundBeanList.size(); i++) {
                backgroundFeatureBeans.add(new BackgroundFeatureBean(BackgroundResourceType.RESOURCE,
                        backgroundBeanList.get(i), i + 1));
            }
            mFitBackgroundAdapter.setBackgroundResource(backgroundFeatureBeans);
            // 如果是从商店中选择选择的背景，则直接定位到指定的位置
            if (!Objects.equals(mStoreCenterBackgroundGuid, "")) {
                mFitBackgroundAdapter.setCurrentItem(mStoreCenterBackgroundGuid);
            }
        });
    }

    // 模糊控件
    private View initBlurView() {
        // Builds the blur panel: a list of source photos (header picks a new one, content items
        // choose the source), a blur-strength seek bar and cancel and apply buttons.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_fit_expand_blur, null, false);
        RecyclerView recyclerViewBlurry = view.findViewById(R.id.recycler_view_blurry);
        TickSeekBar seekBlurry = view.findViewById(R.id.seek_blurry);
        recyclerViewBlurry.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerViewBlurry.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(18)));
        AnimationUtils.closeDefaultAnimator(recyclerViewBlurry);
        mBackgroundItemBlurryAdapter = new BackgroundItemBlurryAdapter();
        mBackgroundItemBlurryAdapter.setOnBackgroundItemBlurryClickListener(new BackgroundItemBlurryAdapter.OnBackgroundItemBlurryClickListener() {
            @Override
            public void onItemHeaderClicked(int headerPosition) {
                // Opens the single photo picker for a background photo; the picked photo returns
                // through onActivityResult with this request code.
                PhotosSingleSelectorActivity.start(EditFitFragment.this, "background", false, false, KEY_REQUEST_CODE_ADD_BLURRY);

            }

            @Override
            public void onItemFooterClicked(int footerPosition) {

            }

            @Override
            public void onOnlineImageClicked(int footerPosition) {
                // 在线图片-打开搜图页面
                if (!ProLicenseController.getInstance(getHostActivity()).isPro() && !MainRemoteConfigHelper.onlineImageSearchSupportFree()) {
                    OnlineImageSearchVipTipDialog dialog = OnlineImageSearchVipTipDialog.newInstance();
                    dialog.setOnOnlineImageSearchDialogListener(() -> {
                        ResourceSearchActivity.searchOnlineImage(getHostActivity(), "background", false, false);
                    });
                    dialog.showSafely(getHostActivity(), "OnlineImageSearchVipTipDialog");
                } else {
                    ResourceSearchActivity.searchOnlineImage(getHostActivity(), "background", false, false);
                }

            }

            @Override
            public void onItemContentClicked(Bitmap blurryBitmap, int adapterPosition) {
                // Choosing a source resets the slider to 40 and blurs with radius 10 and
                // downsampling 8. Radius 10 equals 40/4 in setBackgroundBlur, so the preview
                // matches the slider position.
                mCurrentBlurryBitmap = blurryBitmap;
                seekBlurry.setProgress(40);
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                    @Override
                    public Bitmap doInBackground() {
                        Bitmap outBitmap = null;
                        if (mCurrentBlurryBitmap != null) {
                            int blurRadius = 10;
                            int downSampling = 8;
                            outBitmap = EasyBlur.with(getContext()).bitmap(mCurrentBlurryBitmap)
                                    .radius(blurRadius).scale(downSampling).policy(EasyBlur.BlurPolicy.RS_BLUR).blur();
                        }
                        return outBitmap;
                    }

                    @Override
                    public void onSuccess(Bitmap result) {
                        if (result == null) {
                            return;
                        }
                        Drawable drawable = new BitmapDrawable(result);
                        applyBackground(drawable, BackgroundResourceType.BLUR);
                    }
                });
            }
        });
        recyclerViewBlurry.setAdapter(mBackgroundItemBlurryAdapter);
        // The list starts with the source photo as its only item; picked photos are added later by
        // onActivityResult.
        mBackgroundItemBlurryAdapter.setData(Collections.singletonList(mSrcBitmap)); // 设置第一张图片
        seekBlurry.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Ignores only events that are both programmatic and zero; a user dragging to 0
                // still applies the unblurred source.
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

        View cancelConsumer = view.findViewById(R.id.iv_bottom_cancel);
        cancelConsumer.setOnClickListener((v) -> cancelBottomExpand());

        View applyConsumer = view.findViewById(R.id.iv_bottom_apply);
        applyConsumer.setOnClickListener(v -> applyBottomExpand());

        mCacheViews.put(EXPAND_BLUR_VIEW_CACHE_KEY, view);
        return view;
    }

    /* 设置背景模糊 */
    private void setBackgroundBlur(int progress) {
        // If no source is chosen yet, the first adapter item becomes the source and is marked
        // selected. With no source at all, nothing happens.
        if (mCurrentBlurryBitmap == null && CollectionUtils.isNotEmpty(mBackgroundItemBlurryAdapter.getDataList())) {
            mCurrentBlurryBitmap = mBackgroundItemBlurryAdapter.getDataList().get(0);
            mBackgroundItemBlurryAdapter.setContentSelectedIndex(0);
        }
        if (mCurrentBlurryBitmap != null) {
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {

                @Override
                public Bitmap doInBackground() {
                    Bitmap outBitmap = null;
                    // Level 0 shows the source unblurred. Other levels use radius progress/4 in
                    // integer math, so 40 gives 10, 7 gives 1 and 3 gives 0. Each call queues one
                    // more task on the single-thread executor.
                    float blurValue = progress;
                    if (blurValue == 0) {
                        outBitmap = mCurrentBlurryBitmap;
                    } else {
                        float alpha = 1.0f;
                        int blurRadius = (int) (progress / 4 * alpha);
                        int downSampling = 8;
                        outBitmap = EasyBlur.with(getContext()).bitmap(mCurrentBlurryBitmap)
                                .radius(blurRadius).scale(downSampling).policy(EasyBlur.BlurPolicy.RS_BLUR).blur();
                    }
                    return outBitmap;
                }

                @Override
                public void onSuccess(Bitmap result) {
                    if (result == null) {
                        return;
                    }
                    Drawable drawable = new BitmapDrawable(result);
                    applyBackground(drawable, BackgroundResourceType.BLUR);
                }
            });
        }
    }

    /* 背景颜色资源 */
    private View initExpandColorView() {
        // Builds the solid color panel: eyedropper, palette header, fixed color items, and cancel
        // and apply buttons. It also restores the committed color selection.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_fit_expand_color, null, false);
        RecyclerView recyclerViewSolid = view.findViewById(R.id.recycler_view);
        recyclerViewSolid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBackgroundItemSolidAdapter = new BackgroundItemSolidAdapter();
        recyclerViewSolid.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        recyclerViewSolid.setAdapter(mBackgroundItemSolidAdapter);
        mBackgroundItemSolidAdapter.setOnBackgroundItemSolidClickListener(new BackgroundItemSolidAdapter.OnBackgroundItemSolidClickListener() {
            @Override
            public LiveData<ColorDrawable> onItemPickClicked() {
                // Starts an eyedropper pick. The returned LiveData receives each picked color, and
                // an offscreen ARGB_4444 bitmap the size of the root view is used for sampling.
                mClickResourceType = BackgroundResourceType.PICKER_COLOR;
                MutableLiveData<ColorDrawable> mutableLiveData = new MutableLiveData<>();
                ColorDrawable colorDrawable = new ColorDrawable();
                mPickerView.setVisibility(View.VISIBLE);
                Bitmap bitmap = Bitmap.createBitmap(mEditRootView.getMeasuredWidth(),
                        mEditRootView.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                // On each touch start or move, the root is redrawn into the bitmap and the pixel
                // under the finger is read. Coordinates are clamped only at the right and bottom
                // edges. The result is applied as PICKER_COLOR and the saved last-background
                // config is reset.
                BiConsumer<Float, Float> biConsumer = (x, y) -> {
                    // 离屏绘制
                    mEditRootView.draw(canvas);
                    // 坐标值取值范围检查
                    int xi = (int) Math.min(x, bitmap.getWidth() - 1);
                    int yi = (int) Math.min(y, bitmap.getHeight() - 1);
                    int pickedColor = bitmap.getPixel(xi, yi);
                    // The same ColorDrawable instance is recoloured on every move, so all posted
                    // values and the applied background share one object.
                    colorDrawable.setColor(pickedColor);
                    mutableLiveData.postValue(colorDrawable);
                    mPickerView.setPickedColor(pickedColor);

                    applyBackground(colorDrawable, BackgroundResourceType.PICKER_COLOR);
                    ConfigHost.setLastBackgroundResourceType(getContext(),BackgroundType.NONE.name());
                    ConfigHost.setLastBackgroundResourcePosition(getContext(),-1);
                    ConfigHost.setLastBackgroundResourceGuid(getContext(),"");

                };
                mPickerView.setPickStartListener(biConsumer);
                mPickerView.setPickUpdateListener(biConsumer);

                // Ending or cancelling a pick hides the overlay and drops its listeners, so a
                // later pick must register them again.
                Runnable runnable = () -> {
                    mPickerView.setVisibility(View.INVISIBLE);
                    mPickerView.clearListeners();
                };
                mPickerView.setPickCancelListener(runnable);
                mPickerView.setPickEndListener((newX, newY) -> {
                    runnable.run();
                });

                // Posted so the pick starts after the overlay, just made visible, has been laid
                // out.
                mPickerView.post(mPickerView::startPick); // 开始拾色器
                return mutableLiveData;
            }

            @Override
            public void onItemHeaderClicked(int position) {
                if (mPickerView != null) {
                    mPickerView.setVisibility(View.INVISIBLE);
                }
                View platterView = mCacheViews.get(EXPAND_PLATTER_VIEW_CACHE_KEY);
                if (platterView == null) {
                    platterView = initExpandPlatterView();
                }
                mClickResourceType = BackgroundResourceType.PALETTE_COLOR;
                fillChildViewForPalette(platterView);
            }

            @Override
            public void onItemFooterClicked(int position) {

            }

            @Override
            public void onItemContentClicked(Drawable drawable, int position) {
                if (mPickerView != null) {
                    mPickerView.setVisibility(View.INVISIBLE);
                }
                mClickResourceType = BackgroundResourceType.COLOR;
                applyBackground(drawable, BackgroundResourceType.COLOR);

            }
        });

        View cancelConsumer = view.findViewById(R.id.iv_bottom_cancel);
        cancelConsumer.setOnClickListener((v) -> cancelBottomExpand());

        View applyConsumer = view.findViewById(R.id.iv_bottom_apply);
        applyConsumer.setOnClickListener(v -> applyBottomExpand());

        // 设置应用的状态
        if (mDefaultAppInfo != null) {
            if (mApplyResourceInfo == null) {
                mApplyResourceInfo = mDefaultAppInfo.getApplyResourceInfo();
            }
            if (mApplyResourceInfo != null) {
                BackgroundResourceType applyType = mApplyResourceInfo.getApplyType();
                if (applyType == BackgroundResourceType.COLOR) {
                    int selectIndex = mApplyResourceInfo.getPosition();
                    if (selectIndex >= 0) {
                        mBackgroundItemSolidAdapter.setSelectedIndex(selectIndex);
                    }
                }
            }
        }

        mCacheViews.put(EXPAND_COLOR_VIEW_CACHE_KEY, view);
        return view;
    }

    /* 渐变资源 */
    private View initExpandGradientView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_fit_expand_gradient, null, false);
        RecyclerView recyclerViewSolid = view.findViewById(R.id.recycler_view);
        recyclerViewSolid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBackgroundItemGradientAdapter = new BackgroundItemGradientAdapter();
        recyclerViewSolid.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        recyclerViewSolid.setAdapter(mBackgroundItemGradientAdapter);
        // Tapping a gradient previews it immediately; the gradient object and position passed in
        // are not used here.
        mBackgroundItemGradientAdapter.setOnBackgroundItemGradientClickListener((drawable, gradientBackground, pos) -> applyBackground(drawable, BackgroundResourceType.GRADIENT));

        // Reads the gradient list from assets JSON off the main thread and sorts it by ascending
        // priority before handing it to the adapter.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<GradientBackground>>() {

            @Override
            public List<GradientBackground> doInBackground() {
                String data = ResourceUtils.readAssets2String("background/gradient/data.json");
                List<GradientBackground> gradientBackgroundList = new Gson().fromJson(data, new TypeToken<List<GradientBackground>>() {
                }.getType());
                gradientBackgroundList.sort(Comparator.comparingInt(GradientBackground::getPriority));
                return gradientBackgroundList;
            }

            @Override
            public void onSuccess(List<GradientBackground> result) {
                mBackgroundItemGradientAdapter.setGradientBackgroundList(result);
            }
        });
        View cancelConsumer = view.findViewById(R.id.iv_bottom_cancel);
        cancelConsumer.setOnClickListener((v) -> cancelBottomExpand());

        View applyConsumer = view.findViewById(R.id.iv_bottom_apply);
        applyConsumer.setOnClickListener(v -> applyBottomExpand());

        // 设置应用的状态
        if (mDefaultAppInfo != null) {
            // Same restore rule as the color panel, applied to GRADIENT selections.
            if (mApplyResourceInfo == null) {
                mApplyResourceInfo = mDefaultAppInfo.getApplyResourceInfo();
            }
            if (mApplyResourceInfo != null) {
                BackgroundResourceType applyType = mApplyResourceInfo.getApplyType();
                if (applyType == BackgroundResourceType.GRADIENT) {
                    int selectIndex = mApplyResourceInfo.getPosition();
                    if (selectIndex >= 0) {
                        mBackgroundItemGradientAdapter.setSelectedIndex(selectIndex);
                    }
                }
            }
        }

        mCacheViews.put(EXPAND_GRADIENT_VIEW_CACHE_KEY, view);

        return view;
    }

    /* 加载资源背景 */
    private View initExpandResourceView(BackgroundItemGroup backgroundItemGroup) {
        // Builds the resource panel once, from the first group opened. Later groups reuse this
        // view through updateBackgroundResourceInfo, and the expand title view is captured here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_fit_expand_resource, null, false);
        RecyclerView recyclerViewSolid = view.findViewById(R.id.recycler_view);
        recyclerViewSolid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBackgroundItemResourceAdapter = new BackgroundItemResourceAdapter();
        recyclerViewSolid.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(10)));
        recyclerViewSolid.setAdapter(mBackgroundItemResourceAdapter);
        updateBackgroundResourceInfo(backgroundItemGroup);
        // A tapped item loads the image at that position of the group off the main thread and
        // previews it; a null bitmap is ignored.
        mBackgroundItemResourceAdapter.setOnBackgroundItemNormalClickListener((backgroundItemGroup1, position) -> {
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {

                @Override
                public Bitmap doInBackground() {
                    String backgroundChildPath = backgroundItemGroup1.getBackgroundChildPaths().get(position);
                    return BackgroundUtils.getBitmapFromName(getContext(), backgroundItemGroup1.getGuid(),
                            backgroundChildPath);
                }

                @Override
                public void onSuccess(Bitmap result) {
                    if (result == null) {
                        return;
                    }
                    Drawable drawable = new BitmapDrawable(result);
                    applyBackground(drawable, BackgroundResourceType.RESOURCE);
                }
            });

        });

        View cancelConsumer = view.findViewById(R.id.iv_bottom_cancel);
        cancelConsumer.setOnClickListener((v) -> cancelBottomExpand());
        mExpandTitle = view.findViewById(R.id.tv_bottom_title);

        View applyConsumer = view.findViewById(R.id.iv_bottom_apply);
        applyConsumer.setOnClickListener(v -> applyBottomExpand());

        // 设置应用的状态
        if (mDefaultAppInfo != null) {
            if (mApplyResourceInfo == null) {
                mApplyResourceInfo = mDefaultAppInfo.getApplyResourceInfo();
            }
            if (mApplyResourceInfo != null) {
                BackgroundResourceType applyType = mApplyResourceInfo.getApplyType();
                if (applyType == BackgroundResourceType.RESOURCE) {
                    // 记录上次选中的背景
                    BackgroundItemGroup selectedBackgroundItemGroup = mApplyResourceInfo.getApplyBackgroundItemGroup();
                    if (selectedBackgroundItemGroup != null) {
                        String lastResourceGuid = selectedBackgroundItemGroup.getGuid();
                        String currentResourceGuid = backgroundItemGroup.getGuid();
                        if (lastResourceGuid.equals(currentResourceGuid)) {
                            int currentSelectIndex = mApplyResourceInfo.getPosition();
                            if (currentSelectIndex >= 0) {
                                mBackgroundItemResourceAdapter.setSelectedIndex(currentSelectIndex);
                            }
                        }
                    }
                }
            }
        }

        mCacheViews.put(EXPAND_RESOURCE_VIEW_CACHE_KEY, view);
        return view;
    }

    /* 拾色器调色盘区域 */
    private View initExpandPlatterView() {
        // Builds the palette panel. Every color change is previewed immediately as PALETTE_COLOR,
        // and apply or cancel pops this panel off the color panel.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_fit_expand_platter, null, false);
        ColorPickerView colorPickerView = view.findViewById(R.id.color_picker_view);
        colorPickerView.setOnColorChangeListener(color -> {
            applyBackground(new ColorDrawable(color), BackgroundResourceType.PALETTE_COLOR);
        });

        View cancelConsumer = view.findViewById(R.id.iv_bottom_cancel);
        cancelConsumer.setOnClickListener((v) -> cancelBottomExpand());

        View applyConsumer = view.findViewById(R.id.iv_bottom_apply);
        applyConsumer.setOnClickListener(v -> applyBottomExpand());

        mCacheViews.put(EXPAND_PLATTER_VIEW_CACHE_KEY, view);
        return view;
    }

    /**
     * Preview only: sets the type and applyDrawable and shows the drawable, but leaves
     * prevDrawable for apply to update. The first background at the original ratio also scales the
     * photo to 0.9 once.
     */
    private void applyBackground(Drawable drawable, BackgroundResourceType backgroundResourceType) {
        mApplyEditBean.setBackgroundResourceType(backgroundResourceType);
        mApplyEditBean.setApplyDrawable(drawable);

        mEditRootView.setCustomBackgroundDrawable(drawable);

        if (!mFirstApplyBackground && mApplyEditBean.getRatioType() == RatioType.RATIO_ORIGINAL) { // 第一次应用背景且是原始比例才需要缩放
            mFirstApplyBackground = true;
            mEditView.scaleForCenter(DEFAULT_SCALE_EDIT_VIEW, DEFAULT_SCALE_EDIT_VIEW);
            mApplyEditBean.setScale(DEFAULT_SCALE_EDIT_VIEW);
        }
    }

    private void initBottomBar(View fragmentView) {
        // 底部菜单
        RecyclerView rvBottomFeature = fragmentView.findViewById(R.id.rv_bottom_feature);
        // Three tabs in this order; their positions 0, 1 and 2 are what the click switch and
        // init's setSelectedIndex calls rely on.
        List<BottomFeatureBean> featureList = new ArrayList<>(4);
        featureList.add(new BottomFeatureBean(R.drawable.ic_vector_ratio_disable, R.drawable.ic_vector_ratio_enable,
                R.string.ratio, R.color.tool_bar_normal_color, R.color.white));
        featureList.add(new BottomFeatureBean(R.drawable.ic_vector_border_disable, R.drawable.ic_vector_border_enable,
                R.string.border, R.color.tool_bar_normal_color, R.color.white));
        featureList.add(new BottomFeatureBean(R.drawable.ic_vector_background_disable, R.drawable.ic_vector_background_enable,
                R.string.background, R.color.tool_bar_normal_color, R.color.white));

        mBottomBarAdapter = new FitBottomBarAdapter(featureList);
        mBottomBarAdapter.setOnItemClickListener((bean, position) -> {

            View view = null;

            // Position 0 is ratio and 1 is border; any other position, including 2, opens the
            // background panel. Each branch sends a tracking event and builds its panel on a cache
            // miss.
            switch (position) {
                case 0: // 比例
                    EasyTracker.getInstance().sendEvent("CLK_Ratio", null);
                    view = mCacheViews.get(RATIO_VIEW_CACHE_KEY);
                    if (view == null) {
                        view = initRatioView();
                    }
                    break;
                case 1: // 边框
                    EasyTracker.getInstance().sendEvent("CLK_Border", null);
                    view = mCacheViews.get(BORDER_VIEW_CACHE_KEY);
                    if (view == null) {
                        view = initBorderView();
                    }
                    break;
                default: // 背景
                    EasyTracker.getInstance().sendEvent("CLK_Background", null);
                    view = mCacheViews.get(BACKGROUND_VIEW_CACHE_KEY);
                    if (view == null) {
                        view = initBackgroundView();
                    }
                    break;
            }

            // Swaps the chosen panel into the bottom container and moves the tab highlight.
            mBottomContainer.removeAllViews();
            mBottomContainer.addView(view);
            mBottomBarAdapter.setSelectedIndex(position);
        });
        // A 3-column grid lays the three tabs out in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvBottomFeature.setLayoutManager(gridLayoutManager);
        rvBottomFeature.setAdapter(mBottomBarAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) { // 退出当前模式
            exitFitFeature();
        } else if (id == R.id.iv_apply) { // 应用模式
            EasyTracker.getInstance().sendEvent("CLK_ApplyFit", null);
            applyFitFeature();
        }
    }

    /**
     * Leaves without applying. Pro users close at once; others see the interstitial when one is
     * loaded and the dialog closes after it, otherwise it closes at once.
     */
    private void exitFitFeature() {
        EasyTracker.getInstance().sendEvent("CLK_ExitFit", null);
        if (ProLicenseController.getInstance(mContext).isPro()) {
            dismissAllowingStateLoss();
        } else {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", isClose -> dismissAllowingStateLoss());
            } else {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Same ad gate as exit but with its own placement, ending in applyFitData either way.
     */
    private void applyFitFeature() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            applyFitData();
        } else {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyAIFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_ApplyAIFunction", isClose -> applyFitData());
            } else {
                applyFitData();
            }
        }
    }

    /**
     * Captures the current item's source matrix and attaches the committed resource info before
     * calling the listener. The dialog is dismissed even when no listener is set.
     */
    private void applyFitData() {
        // 应用，返回结果
        if (mOnEditBlurClickListener != null) {
            EditItemView editItemView = mEditView.getCurrentEditItemView();
            if (editItemView != null) {
                Matrix matrix = editItemView.getSrcMatrix();
                mApplyEditBean.setMatrix(matrix);
            }
            if (mApplyResourceInfo != null) {
                mApplyEditBean.setApplyResourceInfo(mApplyResourceInfo);
            }

            mOnEditBlurClickListener.onApply(mApplyEditBean);
        }

        dismissAllowingStateLoss();
    }

    /* 取消当前应用的背景 ---> 返回上一次保存的备份 */
    private void cancelBottomExpand() {

        // Reverts only the view to prevDrawable; the bean's applyDrawable and type keep the
        // previewed values, which is why clearSelectState compares the two drawables.
        if (mEditRootView != null) {
            Drawable prevDrawable = mApplyEditBean.getPrevDrawable();
            mEditRootView.setCustomBackgroundDrawable(prevDrawable);
        }

        clearSelectState();
    }

    /**
     * Commits the preview: applyDrawable becomes prevDrawable, the expand area or palette is
     * closed, and the committed type and adapter index are stored. Selections in the other
     * adapters are cleared.
     */
    private void applyBottomExpand() {
        if (mEditRootView != null) {
            Drawable applyDrawable = mApplyEditBean.getApplyDrawable();
            if (applyDrawable != null) {
                mApplyEditBean.setPrevDrawable(applyDrawable);
                mEditRootView.setCustomBackgroundDrawable(applyDrawable);
            }
        }

        checkPaletteViewState();

        if (mApplyResourceInfo == null) {
            mApplyResourceInfo = new ApplyResourceInfo();
        }

        int selectIndex = -1;
        BackgroundResourceType backgroundResourceType = mApplyEditBean.getBackgroundResourceType();
        // BLUR stores no index, so its position stays -1. Picker and palette colors fall into
        // default, leaving the index -1 and the previous apply type unchanged.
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
                    selectIndex = mBackgroundItemSolidAdapter.getSelectedIndex();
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
                    selectIndex = mBackgroundItemGradientAdapter.getSelectedIndex();
                }
                break;
            case RESOURCE:
                // 背景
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
                    BackgroundItemGroup backgroundItemGroup = mBackgroundItemResourceAdapter.getSelectedInfo();
                    if (backgroundItemGroup != null) {
                        mApplyResourceInfo.setApplyBackgroundItemGroup(backgroundItemGroup);
                    }
                    mApplyResourceInfo.setApplyType(BackgroundResourceType.RESOURCE);
                    selectIndex = mBackgroundItemResourceAdapter.getSelectedIndex();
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
            default:
                break;
        }

        // Position -1 means nothing to reselect when panels are rebuilt.
        mApplyResourceInfo.setPosition(selectIndex);
    }

    // 收起调色盘或底部展开区域
    private void checkPaletteViewState() {
        // When the palette was the last click and is stacked, only the top child is popped,
        // leaving the color panel open. In every other case the whole expand area hides and the
        // top bar animates back.
        if (mClickResourceType == BackgroundResourceType.PALETTE_COLOR) {
            int count = mBottomExpandContainer.getChildCount();
            if (count > 1) {
                View childAt = mBottomExpandContainer.getChildAt(count - 1);
                if (childAt != null) {
                    mBottomExpandContainer.removeView(childAt);
                }
            } else {
                mExpandRootContainer.setVisibility(View.GONE);
                restoreViewAnimation();
            }
        } else {
            mExpandRootContainer.setVisibility(View.GONE);
            restoreViewAnimation();
        }
    }
    /* 清空选择 */
    private void clearSelectState() {
        // Closes the expand area first, then decides whether the clicked adapter's highlight must
        // be cleared.
        checkPaletteViewState();

        // 颜色调色盘的时候不做处理
        if (mClickResourceType == BackgroundResourceType.PALETTE_COLOR) {
            return;
        }

        // 不同背景下，清空选项
        if (Objects.equals(mApplyEditBean.getPrevDrawable(), mApplyEditBean.getApplyDrawable())) {
            return;
        }
        switch (mClickResourceType) {
            case GRADIENT:
                if (mBackgroundItemGradientAdapter != null) {
                    mBackgroundItemGradientAdapter.setSelectedIndex(-1);
                }
                break;
            case COLOR:
                if (mBackgroundItemSolidAdapter != null) {
                    mBackgroundItemSolidAdapter.setSelectedIndex(-1);
                }
                break;
            case BLUR:
                if (mBackgroundItemBlurryAdapter != null) {
                    mBackgroundItemBlurryAdapter.setSelectedIndex(-1);
                }
                break;
            default:
                if (mBackgroundItemResourceAdapter != null) {
                    mBackgroundItemResourceAdapter.setSelectedIndex(-1);
                }
                break;
        }
    }

    /**
     * Reloads the background list and opens the expand panel for the first resource group whose
     * guid matches case-insensitively. It neither downloads nor applies anything, and it expects
     * the background panel to exist so the category adapter is set.
     */
    public void loadSelectedBackgroundData(String selectedBackgroundItemGroupGuid) {
        LoadBackgroundDataUtils.startLoadBackgroundData(backgroundBeanList -> {
            List<BackgroundFeatureBean> backgroundFeatureBeans = new ArrayList<>(mBackgroundNormalList);
            for (int i = 0; i < backgroundBeanList.size(); i++) {
                backgroundFeatureBeans.add(new BackgroundFeatureBean(BackgroundResourceType.RESOURCE,
                        backgroundBeanList.get(i), i + 1));
            }
            mFitBackgroundAdapter.setBackgroundResource(backgroundFeatureBeans);

            // 加载完成之后更新背景
            if (!CollectionUtils.isEmpty(backgroundFeatureBeans)) {
                int position = -1;
                // 寻找索引
                for (int i = 0; i < backgroundFeatureBeans.size(); i++) {
                    BackgroundFeatureBean backgroundFeatureBean = backgroundFeatureBeans.get(i);
                    if (backgroundFeatureBean.getBackgroundType() != BackgroundResourceType.RESOURCE) {
                        continue;
                    }
                    BackgroundItemGroup backgroundItemGroup = backgroundFeatureBean.getBackgroundItemGroup();
                    if (backgroundItemGroup != null && backgroundItemGroup.getGuid().equalsIgnoreCase(selectedBackgroundItemGroupGuid)) {
                        position = i;
                        break;
                    }
                }
                // 找到索引
                if (position >= 0) {
                    BackgroundFeatureBean backgroundFeatureBean = backgroundFeatureBeans.get(position);
                    BackgroundItemGroup backgroundItemGroup = backgroundFeatureBean.getBackgroundItemGroup();
                    if (backgroundItemGroup == null) {
                        return;
                    }
                    View childView = mCacheViews.get(EXPAND_RESOURCE_VIEW_CACHE_KEY);
                    if (childView == null) {
                        childView = initExpandResourceView(backgroundItemGroup);
                    }
                    updateBackgroundResourceInfo(backgroundItemGroup);
                    String titleText = String.format(Locale.getDefault(), "BG%d", backgroundFeatureBean.getTextRes());
                    if (mExpandTitle != null) {
                        mExpandTitle.setText(titleText);
                    }
                    fillChildView(childView);
                }
            }
        });

    }

    /**
     * Acts on key up only, so one back press triggers one exit. Back is consumed; other keys pass
     * through.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            exitFitFeature();
            return true;
        }
        return false;
    }

    /**
     * The placeholder opens the upgrade page when tapped. Pro users get the ad container hidden,
     * and others request a banner.
     */
    private void loadBottomAds(View fragmentView) {
        mBottomAdsContainer = fragmentView.findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = fragmentView.findViewById(R.id.bottom_banner_pro_place_view);
        mBottomAdsPlaceHolder.setOnClickListener(v -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(context, ProLicenseBannerType.RESHAPE, "fit");
        });
        if (mBottomAdsContainer == null) {
            return;
        }

        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }
        // The banner is requested with this container. Once it shows, the container becomes
        // visible and the placeholder is removed.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(getHostActivity(), mBottomAdsContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                mBottomAdsContainer.setVisibility(View.VISIBLE);
                if (mBottomAdsPlaceHolder != null) {
                    mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                }
            }
        });
    }

    /**
     * Re-checks pro status on every resume so a purchase made elsewhere hides the banner;
     * otherwise the banner is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
    }

    /**
     * Releases the banner when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
    }
    /**
     * Previous session's state. It must be set before the view is created for init and the panel
     * builders to restore from it.
     */
    public void setDefaultApplyInfo(ApplyEditBean applyEditBean) {
        mDefaultAppInfo = applyEditBean;
    }

    public void setOnEditFitClickListener(OnEditFitClickListener listener) {
        mOnEditBlurClickListener = listener;
    }

    /**
     * Callback receiving the finished edit state when the user applies.
     */
    public interface OnEditFitClickListener {
        void onApply(ApplyEditBean applyEditBean);
    }

    /**
     * Also becomes the initial blur source, so the blur panel has an image before any photo is
     * chosen.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        mSrcBitmap = srcBitmap;
        mCurrentBlurryBitmap = srcBitmap;
    }

    /**
     * A non-empty guid makes init open the background tab and lets loadBackgroundResource select
     * that item. The context given here is replaced by the application context in init.
     */
    public void showBackgroundItem(Context context, String guid) {
        mContext = context;
        mStoreCenterBackgroundGuid = guid;
    }

}
