/*
 * Hosts the light-effect editing screen, which puts a decoded effect image over the user's photo.
 * The user can fade that image, erase or restore parts of it, and return the combined result to a
 * host listener. The host calls setSrcBitmap before the first layout. The layout listener then
 * sizes an EditView holding the photo and, after a short posted delay, stacks a NewLightFxView on
 * top of it. Effect and group lists arrive from a background load, and clicks decode an effect
 * file off the main thread into that layer. Saving or closing goes through startSave or
 * exitLightFxFeature, which may first show an interstitial ad.
 */
package com.welvelix.photoeditor.components.effects.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.GestureControllerForPager;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.State;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.welvelix.photoeditor.components.effects.lightfx.adapter.LightFxFunAdapter;
import com.welvelix.photoeditor.components.effects.lightfx.adapter.LightFxTabAdapter;
import com.welvelix.photoeditor.components.effects.lightfx.data.EraserBrushType;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxGroupInfo;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxInfo;
import com.welvelix.photoeditor.components.effects.lightfx.task.LoadLightFxDataTask;
import com.welvelix.photoeditor.components.effects.lightfx.view.NewLightFxView;
import com.welvelix.photoeditor.edit.EditView;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.hd.CreateHDImageUtils;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.dialog.FreeTrialVipResourceDialogFragment;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.viewmodel.AIFunctionUsedViewModel;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewEditLightFxFragment extends EditEffectBaseFragment {

    private static final ThLog gDebug = ThLog.fromClass(NewEditLightFxFragment.class);
    /**
     * Starting position of the opacity slider; the listener scales progress by 0.01, so 80 becomes
     * 0.8f.
     */
    private static final int KEY_DEFAULT_OPACITY = 80;
    /**
     * Offset added to the eraser width slider's progress, so progress 20 gives a brush width of
     * 70.
     */
    private static final int MIN_GRAFFITI_SIZE = 50;
    private static final String KEY_SHOW_SAVE_BTN = "key_is_save";
    /**
     * Bundle key under which newInstance(ExploreFunctionInfo) stores the explore request that
     * isFormExploreFunction reads back.
     */
    private static final String KEY_EXPLORE_FUNCTION_INFO = "EXTRA_RESOURCE_ID";
    private FrameLayout mEditRootView;
    private RelativeLayout mRlContainer;
    /**
     * The effect layer. It is null until the first layout has sized mEditRootView and the delayed
     * initFloatImageView has run, so most callers check it for null.
     */
    private NewLightFxView mFloatImageView;
    private LinearLayout mLlLightFxFloatView;
    private LinearLayout mLlBottomEraserView;
    private LinearLayout mLLBottomLightFxView;
    private RelativeLayout mRlEraserProgressContainer;
    private RelativeLayout mRlTopToolbarContainer;
    private ProgressBar mProgressBar;
    /**
     * All effects of every group flattened in group order. Adapter positions in the effect list
     * run one ahead of these indices, as the +1 and -1 offsets elsewhere show.
     */
    private final List<LightFxInfo> mLightFxInfoList = new ArrayList<>();
    private List<LightFxGroupInfo> mLightFxTabList = new ArrayList<>();
    /**
     * The effect last clicked, or null after the source item is chosen. getResultBitmap returns
     * the untouched source while this is null.
     */
    private LightFxInfo mCurrentLightFxInfo;
    /**
     * Main-thread handler for the delayed tasks (layer creation, trial dialog, auto-save).
     * onDestroyView clears it so none of them runs after the view is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LightFxFunAdapter mLightFxFunAdapter;
    /**
     * Adapter position of the last clicked effect. startSave only gates pro effects when it is
     * above zero.
     */
    private int mSelectedItemIndex = 0;
    private boolean mShowSaveBtn = false;
    /**
     * Photo supplied by the host through setSrcBitmap. scaleSrcBitmap does nothing while it is
     * null or recycled, so the layout listener stays registered until it is set.
     */
    private Bitmap mSrcBitmap;
    private LightFxTabAdapter mTabAdapter;
    /**
     * Horizontal delta of the latest onScrolled call. startCategoryScrolling reads it to choose
     * the first or last visible item, then resets it to 0.
     */
    private int mDx = 0;

    private boolean mIsProUser;
    private View mFeatureProView;
    private FrameLayout mProContainer;
    private RecyclerView mRvItem;
    private AIFunctionUsedViewModel mViewModel;
    /**
     * Eraser width before any slider move. The slider moves replace it with progress plus
     * MIN_GRAFFITI_SIZE, and showEraserView passes twice this value.
     */
    private int mBrushWidth = 20;
    private int mHardnessSize = 5;

    private GestureFrameLayout mGestureView;
    private SeekBarView mSbvEraserWidth;
    private SeekBarView mSbvEraserHardness;
    private AppCompatImageView mIvEraserUndo;
    private AppCompatImageView mIvEraserRedo;
    private AppCompatImageView mIvEraser;
    private AppCompatTextView mTvEraserTitle;
    private AppCompatImageView mIvBrush;
    private AppCompatTextView mTvBrushTitle;
    /**
     * Latest decoded effect bitmap, kept so that onDestroyView can recycle it.
     */
    private Bitmap mParseLightFxBitmap;
    protected FrameLayout mBottomAdsContainer;
    protected Ads.BannerAdPresenter mBannerAdPresenter;
    private View mBottomAdsPlaceHolder;
    /**
     * Set only when an explore request matched an effect. The first successful decode clears it
     * and schedules an automatic save.
     */
    private boolean mIsFormExploreFunction = false;
    /**
     * Copied from the explore request; when true, the decode callback clears the explore helper
     * instead of auto-saving.
     */
    private boolean mIsLastExploreFunction = true;
    private OnLightFxListener onLightFxListener;
    private boolean mIsEraserMode = false;

    /**
     * Called by the effect layer after each eraser stroke. It mirrors the layer's undo and redo
     * availability onto the two buttons and disables both while no layer exists.
     */
    private final NewLightFxView.OnLightFxListener mOnLightFxListener = new NewLightFxView.OnLightFxListener() {
        @Override
        public void onDrawEraser() {
            if (mFloatImageView != null) {
                if (mIvEraserUndo != null) {
                    mIvEraserUndo.setEnabled(mFloatImageView.isCanUndo());
                }

                if (mIvEraserRedo != null) {
                    mIvEraserRedo.setEnabled(mFloatImageView.isCanRedo());
                }
            } else {
                if (mIvEraserUndo != null) {
                    mIvEraserUndo.setEnabled(false);
                }
                if (mIvEraserRedo != null) {
                    mIvEraserRedo.setEnabled(false);
                }
            }
        }
    };

    /**
     * Builds the fragment for the normal edit flow. isSave chooses between the save button and the
     * next arrow, and with a save button closing asks for confirmation first.
     */
    public static NewEditLightFxFragment newInstance(boolean isSave) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_SAVE_BTN, isSave);
        NewEditLightFxFragment fragment = new NewEditLightFxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for an explore request. The save button is hidden, and once the layer
     * exists the matching effect is preselected.
     */
    public static NewEditLightFxFragment newInstance(ExploreFunctionInfo exploreFunctionInfo) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_EXPLORE_FUNCTION_INFO, exploreFunctionInfo);
        args.putBoolean(KEY_SHOW_SAVE_BTN, false);
        NewEditLightFxFragment fragment = new NewEditLightFxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The EventBus registration made here is paired with the unregister in onDestroyView, so
        // the pro-status subscriber lives exactly as long as this view.
        View view = inflater.inflate(R.layout.fragment_edit_light_fx_new, container, false);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowSaveBtn = bundle.getBoolean(KEY_SHOW_SAVE_BTN, false);
        }
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Teardown runs before super.onDestroyView so that the layer, the child views, the decoded
        // bitmap and the banner are released while the fields still refer to them.
        EventBus.getDefault().unregister(this);
        if (mFloatImageView != null) {
            mFloatImageView.destroyInstance();
        }
        if (mEditRootView != null) {
            mEditRootView.removeAllViews();
        }
        // The decoded effect bitmap is recycled once no view can draw it any more.
        if (mParseLightFxBitmap != null && !mParseLightFxBitmap.isRecycled()) {
            gDebug.d("==> recycle bitmap:" + mParseLightFxBitmap);
            mParseLightFxBitmap.recycle();
            mParseLightFxBitmap = null;
        }
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
            mBannerAdPresenter = null;
        }
        // Drops the pending 20 ms layer creation, 1 s trial dialog and 3 s auto-save so that they
        // cannot touch views that are already gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread after a purchase. It rechecks the license and, only if the user
     * is now pro, records that and hides the pro overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent subscribeSuccessEvent) {
        if (!ProLicenseController.getInstance(AppContext.get()).isPro()) {
            return;
        }

        mIsProUser = true;
        updateProState(false);
    }

    /**
     * Order matters here: initView creates the adapters and the layout listener that initData and
     * the later layer creation rely on, and the data load then runs in parallel with layout.
     */
    private void init(View view) {
        mViewModel = new ViewModelProvider(this).get(AIFunctionUsedViewModel.class);
        initView(view);
        initBottomEraserView(view);
        initData();
        loadBottomAds(view);
        // Only in the normal edit flow (no save button) is this tool recorded as used for the exit
        // recommendation.
        if (!mShowSaveBtn) {
            RecommendFunctionUtil.getInstance().setEditExitRecommendedOrUsedFunction(getContext(), RecommendFunctionExitEditType.LIGHT_FX);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        mRlTopToolbarContainer = view.findViewById(R.id.top_title_container);
        mLlLightFxFloatView = view.findViewById(R.id.ll_light_fx_float_view);
        mLLBottomLightFxView = view.findViewById(R.id.rl_bottom_container);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivTutorial = view.findViewById(R.id.iv_tutorial);
        ImageView ivNext = view.findViewById(R.id.iv_next);
        // The restore button is what switches the screen into eraser mode.
        AppCompatImageView ivRestore = view.findViewById(R.id.iv_restore);
        mProgressBar = view.findViewById(R.id.progress_bar);
        RelativeLayout opacityContainer = view.findViewById(R.id.opacity_container);
        ivRestore.setOnClickListener(v -> {
            mIsEraserMode = true;
            showEraserView();
        });
        // The spinner stays visible until scaleSrcBitmap has laid out the photo, and it also shows
        // during effect downloads.
        mProgressBar.setVisibility(View.VISIBLE);
        LinearLayout llSaveContainer = view.findViewById(R.id.view_save_container);
        llSaveContainer.setOnClickListener(this);
        if (mShowSaveBtn) {
            ivNext.setVisibility(View.GONE);
            llSaveContainer.setVisibility(View.VISIBLE);
        } else {
            ivNext.setVisibility(View.VISIBLE);
            llSaveContainer.setVisibility(View.GONE);
        }

        RecyclerView rvTab = view.findViewById(R.id.recycler_view_bottom);
        mRvItem = view.findViewById(R.id.rv_tools);
        rvTab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvItem.setLayoutManager(centerLayoutManager);
        rvTab.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(16)));
        mRvItem.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(8)));

        mTabAdapter = new LightFxTabAdapter(mContext);
        mLightFxFunAdapter = new LightFxFunAdapter(mContext);
        // Tab clicks search the flattened list for the first effect of that group. Since groups
        // are stored contiguously, index i is where the group starts, and adapter position i+1 is
        // its first item. Forward clicks scroll to i+1, others to i+5.
        mTabAdapter.setOnTabClickListener((info, forward) -> {
            if (info == null) {
                return;
            }
            for (int i = 0; i < mLightFxInfoList.size(); i++) {
                if (Objects.equals(info.getTabId(), mLightFxInfoList.get(i).getGroupGuid())) {
                    if (forward) {
                        mRvItem.scrollToPosition(i + 1);
                    } else {
                        mRvItem.scrollToPosition(i + 5);
                    }
                    break;
                }
            }
        });
        // Index -1 leaves no tab highlighted until an effect is picked.
        mTabAdapter.setCurrentSelectedIndex(-1);
        rvTab.setAdapter(mTabAdapter);
        SeekBarView seekBarProgress = view.findViewById(R.id.seek_bar_progress);
        seekBarProgress.setShowBubble(false);
        seekBarProgress.setProgress(KEY_DEFAULT_OPACITY);
        opacityContainer.setVisibility(View.GONE);
        // Slider progress is turned into a fraction for the layer's opacity, so 80 gives 0.8f.
        seekBarProgress.setOnSeekBarProgressListener((progress, fromUser) -> mFloatImageView.setFloatImageItemOpacity(progress * 0.01f));
        mLightFxFunAdapter.setOnLightFxClickListener(new LightFxFunAdapter.OnLightFxClickListener() {
            // Picking the source item clears the current effect, hides the layer and the opacity
            // slider, removes any tab highlight and hides the pro overlay.
            @Override
            public void onSetSrcBitmap() {
                mCurrentLightFxInfo = null;
                mFloatImageView.hideAllFloatImages();
                opacityContainer.setVisibility(View.GONE);
                mTabAdapter.setCurrentSelectedIndex(-1);
                updateProState(false);
                mViewModel.setAiFunctionIsUsed(false);
            }

            @Override
            public void onClickLightFxItem(final LightFxInfo lightFxItem, int position) {
                mFloatImageView.showAllFloatImages();
                mCurrentLightFxInfo = lightFxItem;
                mSelectedItemIndex = position;
                centerLayoutManager.scrollToPosition(position);
                mViewModel.setAiFunctionIsUsed(true);
                boolean showPro = mCurrentLightFxInfo.isPro();
                // For a pro effect, a closing activity stops the whole handler here, before the
                // overlay, tab and decode steps. Otherwise the free-trial dialog is posted one
                // second later.
                if (showPro) {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity == null || fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
                        return;
                    }
                    mHandler.postDelayed(() -> FreeTrialVipResourceDialogFragment.showIfNeeded(fragmentActivity), 1000);
                }
                updateProState(showPro);
                // Finds the tab whose id equals the effect's group guid and highlights and scrolls
                // to it. If no tab matches, the highlight is left unchanged.
                final int size = mLightFxTabList.size();
                for (int i = 0; i < size; i++) {
                    if (Objects.equals(lightFxItem.getGroupGuid(), mLightFxTabList.get(i).getTabId())) {
                        mTabAdapter.setCurrentSelectedIndex(i);
                        rvTab.scrollToPosition(i);
                        break;
                    }
                }
                opacityContainer.setVisibility(View.VISIBLE);
                // The file is decoded on a single background thread into a new mutable bitmap,
                // so the bitmap on screen is never touched. A missing file or a decode exception
                // returns null, and onSuccess then does nothing.
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                    @Override
                    public Bitmap doInBackground() {
                        File file = PathHelper.getLightFxFile(lightFxItem.getFilePath());
                        if (file.exists()) {
                            BitmapFactory.Options option = new BitmapFactory.Options();
                            try {
                                // inMutable asks the decoder for an editable bitmap, which the
                                // eraser can then draw into.
                                option.inMutable = true;
                                return BitmapFactory.decodeFile(file.getPath(), option);
                            } catch (Exception e) {
                                gDebug.d("==> parse bitmap form path error,message:" + e.getMessage());
                                return null;
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Bitmap result) {
                        if (result != null) {
                            if (mFloatImageView != null) {
                                // The first decoded effect creates the layer image, and later
                                // picks replace it in place.
                                if (mFloatImageView.getCurrentNewLightFxItemView() == null) {
                                    mFloatImageView.addFloatImage(result);
                                } else {
                                    mFloatImageView.replace(result);
                                }
                            }
                            if (mParseLightFxBitmap != null) {
                                gDebug.d(String.format("==> bitmap info: parse bitmap:%s, inBitmap:%s", result, mParseLightFxBitmap));
                            }
                            // This keeps the latest decoded bitmap. onDestroyView recycles it.
                            mParseLightFxBitmap = result;
                            // Each successful decode counts as one finished explore step for the
                            // shared helper.
                            ExploreDistributionHelper.getInstance().exploreFunctionFinished();
                            // When the explore sequence is over, the full-screen waiting dialog is
                            // removed and this fragment's own dialog is shown.
                            if (ExploreDistributionHelper.getInstance().isEndExploreFunction()) {
                                if (getActivity() != null) {
                                    FullWaitingDialogFragment fragment = (FullWaitingDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
                                    if (fragment != null) {
                                        fragment.dismissAllowingStateLoss();
                                    }
                                    if (getDialog() != null) {
                                        getDialog().show();
                                    }
                                }
                            }
                            // The flag is cleared before posting, so only the first decode after
                            // an explore match schedules the automatic save three seconds later.
                            if (mIsFormExploreFunction && !mIsLastExploreFunction) {
                                mIsFormExploreFunction = false;
                                mHandler.postDelayed(() -> startSave(true), 3000);
                            } else {
                                ExploreDistributionHelper.getInstance().clear();
                            }
                        }
                    }
                });
            }

            @Override
            public void onItemClickControl() {
                Toast.makeText(mContext, "Control", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStartDownload() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloadSuccess() {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onDownloadFailure() {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mRvItem.setAdapter(mLightFxFunAdapter);
        // Both callbacks keep the tab strip in step with the effect list. onScrolled records the
        // direction first, and the idle callback runs with mDx already reset to 0.
        mRvItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mDx = dx;
                startCategoryScrolling(rvTab);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startCategoryScrolling(rvTab);
                }
            }
        });
        ivClose.setOnClickListener(this);
        ivTutorial.setOnClickListener(this);
        ivNext.setOnClickListener(this);


        // Must run before mEditRootView is assigned only in that the compare buttons reach the
        // layer through the field at touch time, not now.
        initComparedView(view);
        mEditRootView = view.findViewById(R.id.iv_double_expose_view);
        mRlContainer = view.findViewById(R.id.rl_view_container);
        // The listener fires on each layout of the container until scaleSrcBitmap succeeds and
        // removes it.
        mRlContainer.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        // 设置按钮盖子
        mIsProUser = ProLicenseController.getInstance(AppContext.get()).isPro();
        mProContainer = view.findViewById(R.id.fr_vip_container);
        mFeatureProView = view.findViewById(R.id.i_mode_item_vip);
        mFeatureProView.setOnClickListener(v -> {
            showUpgradePage();
        });
        // Starts with the pro overlay hidden and the view model marked as no effect used.
        updateProState(false);
        mViewModel.setAiFunctionIsUsed(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initBottomEraserView(View view) {
        mGestureView = view.findViewById(R.id.gesture_view);
        Settings settings = mGestureView.getController().getSettings();
        // Every gesture starts disabled so the photo cannot be moved while picking effects.
        // showEraserView turns on pan and zoom and hideEraserView turns them off again.
        settings.setFlingEnabled(false);
        settings.setPanEnabled(false);
        settings.setRotationEnabled(false);
        settings.setDoubleTapEnabled(false);
        settings.setZoomEnabled(false);
        mGestureView.getController().addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
            }

            @Override
            public void onStateReset(State oldState, State newState) {
            }
        });
        mGestureView.getController().setOnStateSourceChangeListener(source -> {
        });
        mGestureView.getController().setOnGesturesListener(new GestureController.OnGestureListener() {

            @Override
            public void onDown(MotionEvent event) {
                gDebug.d("onDown");
            }

            // Lifting or cancelling a touch hides both brush circle outlines on the layer.
            @Override
            public void onUpOrCancel(MotionEvent event) {
                gDebug.d("onUpOrCancel");
                if (mFloatImageView != null) {
                    mFloatImageView.setDrawTouchCircle(false);
                    mFloatImageView.setDrawCircle(false);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                gDebug.d("onSingleTapUp");
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                gDebug.d("onSingleTapConfirmed");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                gDebug.d("onLongPress");
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                gDebug.d("onDoubleTap");
                return false;
            }
        });
        mLlBottomEraserView = view.findViewById(R.id.ll_bottom_eraser_content_container);
        mRlEraserProgressContainer = view.findViewById(R.id.ll_eraser_progress_container);
        mSbvEraserWidth = view.findViewById(R.id.sbv_eraser_width);
        mSbvEraserHardness = view.findViewById(R.id.sbv_eraser_hardness);
        LinearLayout llBrushContainer = view.findViewById(R.id.ll_brush_container);
        LinearLayout llEraserContainer = view.findViewById(R.id.ll_eraser_container);
        AppCompatImageView ivEraserClose = view.findViewById(R.id.iv_eraser_close);
        AppCompatImageView ivCutHelper = view.findViewById(R.id.iv_cut_helper);
        AppCompatImageView ivEraserFinish = view.findViewById(R.id.iv_eraser_finish);
        mIvEraserUndo = view.findViewById(R.id.iv_eraser_undo);
        mIvEraserRedo = view.findViewById(R.id.iv_eraser_redo);
        mIvEraser = view.findViewById(R.id.iv_eraser_icon);
        mTvEraserTitle = view.findViewById(R.id.tv_eraser_label);
        mIvBrush = view.findViewById(R.id.iv_brush_icon);
        mTvBrushTitle = view.findViewById(R.id.tv_brush_label);

        // At first creation the layer does not exist yet, since it is made only after layout, so
        // both buttons start disabled.
        if (mFloatImageView != null) {
            if (mIvEraserUndo != null) {
                mIvEraserUndo.setEnabled(mFloatImageView.isCanUndo());
            }
            if (mIvEraserRedo != null) {
                mIvEraserRedo.setEnabled(mFloatImageView.isCanRedo());
            }
        } else {
            if (mIvEraserUndo != null) {
                mIvEraserUndo.setEnabled(false);
            }

            if (mIvEraserRedo != null) {
                mIvEraserRedo.setEnabled(false);
            }
        }
        if (mIvEraserUndo != null) {
            // After each undo or redo both buttons are refreshed, because one step can change
            // whether the other direction is available.
            mIvEraserUndo.setOnClickListener(v -> {
                if (mFloatImageView != null) {
                    mFloatImageView.unDoEraser();
                    mIvEraserUndo.setEnabled(mFloatImageView.isCanUndo());
                    if (mIvEraserRedo != null) {
                        mIvEraserRedo.setEnabled(mFloatImageView.isCanRedo());
                    }
                }
            });
        }

        if (mIvEraserRedo != null) {
            mIvEraserRedo.setOnClickListener(v -> {
                if (mFloatImageView != null) {
                    mFloatImageView.reDoEraser();
                    if (mIvEraserUndo != null) {
                        mIvEraserUndo.setEnabled(mFloatImageView.isCanUndo());
                    }
                    mIvEraserRedo.setEnabled(mFloatImageView.isCanRedo());
                }
            });
        }

        if (mSbvEraserWidth != null) {
            mSbvEraserWidth.setShowBubble(false);
            // The slider starts at the raw mBrushWidth without the 50 offset, so the first move
            // turns, for example, progress 20 into a width of 70.
            mSbvEraserWidth.setProgress(mBrushWidth, true);
            // While dragging, the width is passed with true as the last argument, and on release
            // the same width is passed with false.
            mSbvEraserWidth.setOnSeekBarProgressListener((progress, fromUser) -> {
                if (mFloatImageView != null) {
                    mSbvEraserWidth.setShowBubble(true);
                    mBrushWidth = progress + MIN_GRAFFITI_SIZE;
                    mFloatImageView.enterEraserMode(true, mBrushWidth, true);
                }
            });
            mSbvEraserWidth.setOnSeekBarFinishedListener(progress -> {
                if (mFloatImageView != null) {
                    mSbvEraserWidth.setShowBubble(false);
                    mBrushWidth = progress + MIN_GRAFFITI_SIZE;
                    mFloatImageView.enterEraserMode(true, mBrushWidth, false);
                }
            });
        }

        // Hardness is passed through as the raw slider progress, with no offset, starting at 5.
        if (mSbvEraserHardness != null) {
            mSbvEraserHardness.setShowBubble(false);
            mSbvEraserHardness.setProgress(mHardnessSize, true);
            mSbvEraserHardness.setOnSeekBarProgressListener((progress, fromUser) -> {
                if (mFloatImageView != null) {
                    mHardnessSize = progress;
                    mSbvEraserHardness.setShowBubble(true);
                    mFloatImageView.setBrushHardness(mHardnessSize);
                }
            });
            mSbvEraserHardness.setOnSeekBarFinishedListener(progress -> {
                if (mFloatImageView != null) {
                    mHardnessSize = progress;
                    mSbvEraserHardness.setShowBubble(false);
                    mFloatImageView.setBrushHardness(mHardnessSize);
                }
            });
        }

        // Close and finish both leave eraser mode the same way. The difference is that close calls
        // exitEraser and finish calls applyEraser, each after the panels are switched back.
        if (ivEraserClose != null) {
            ivEraserClose.setOnClickListener(v -> {
                mIsEraserMode = !mIsEraserMode;
                hideEraserView();
                if (mFloatImageView != null) {
                    mFloatImageView.exitEraser();
                }
            });
        }

        if (ivEraserFinish != null) {
            ivEraserFinish.setOnClickListener(v -> {
                mIsEraserMode = !mIsEraserMode;
                hideEraserView();
                if (mFloatImageView != null) {
                    mFloatImageView.applyEraser();
                }
            });
        }

        if (ivCutHelper != null) {
            ivCutHelper.setOnClickListener(v -> {
                gDebug.d("Eraser Helper =======>");
            });
        }

        if (llBrushContainer != null) {
            // Selecting the brush highlights the brush icon and label, greys the eraser ones, and
            // sets the layer to RESTORE strokes.
            llBrushContainer.setOnClickListener(v -> {
                if (mIvEraser != null) {
                    mIvEraser.setColorFilter(ContextCompat.getColor(mContext, R.color.edit_tool_bar_normal_icon_fill_color), PorterDuff.Mode.SRC_IN);
                }
                if (mIvBrush != null) {
                    mIvBrush.setColorFilter(ContextCompat.getColor(mContext, R.color.edit_tool_bar_select_icon_fill_color), PorterDuff.Mode.SRC_IN);
                }
                if (mTvEraserTitle != null) {
                    mTvEraserTitle.setTextColor(mContext.getColor(R.color.edit_tool_bar_normal_icon_fill_color));
                }
                if (mTvBrushTitle != null) {
                    mTvBrushTitle.setTextColor(mContext.getColor(R.color.edit_tool_bar_select_icon_fill_color));
                }
                if (mFloatImageView != null) {
                    mFloatImageView.setEraserBrushType(EraserBrushType.RESTORE);
                }
                gDebug.d("Brush =======>");
            });
        }

        if (llEraserContainer != null) {
            // Selecting the eraser is the mirror image: it highlights the eraser icon and label
            // and sets the layer to ERASER strokes.
            llEraserContainer.setOnClickListener(v -> {
                if (mIvEraser != null) {
                    mIvEraser.setColorFilter(ContextCompat.getColor(mContext, R.color.edit_tool_bar_select_icon_fill_color), PorterDuff.Mode.SRC_IN);
                }
                if (mIvBrush != null) {
                    mIvBrush.setColorFilter(ContextCompat.getColor(mContext, R.color.edit_tool_bar_normal_icon_fill_color), PorterDuff.Mode.SRC_IN);
                }
                if (mTvEraserTitle != null) {
                    mTvEraserTitle.setTextColor(mContext.getColor(R.color.edit_tool_bar_select_icon_fill_color));
                }
                if (mTvBrushTitle != null) {
                    mTvBrushTitle.setTextColor(mContext.getColor(R.color.edit_tool_bar_normal_icon_fill_color));
                }
                if (mFloatImageView != null) {
                    mFloatImageView.setEraserBrushType(EraserBrushType.ERASER);
                }
                gDebug.d("Eraser =======>");
            });
        }
    }

    /**
     * Enters eraser mode: enables pan and zoom, shows the eraser panels and hides
     * mRlTopToolbarContainer, mLlLightFxFloatView and mLLBottomLightFxView.
     */
    private void showEraserView() {
        if (mGestureView != null) {
            Settings settings = mGestureView.getController().getSettings();
            settings.setFlingEnabled(false);
            settings.setPanEnabled(true);
            settings.setRotationEnabled(false);
            settings.setDoubleTapEnabled(false);
            settings.setZoomEnabled(true);
        }
        if (mRlTopToolbarContainer != null) {
            mRlTopToolbarContainer.setVisibility(View.GONE);
        }

        if (mLlBottomEraserView != null) {
            mLlBottomEraserView.setVisibility(View.VISIBLE);
        }

        if (mRlEraserProgressContainer != null) {
            mRlEraserProgressContainer.setVisibility(View.VISIBLE);
        }

        if (mLlLightFxFloatView != null) {
            mLlLightFxFloatView.setVisibility(View.GONE);
        }

        if (mLLBottomLightFxView != null) {
            mLLBottomLightFxView.setVisibility(View.GONE);
        }

        if (mFloatImageView != null) {
            // The doubled width is what is passed here, so the default 20 enters as 40 and a
            // slider width of 70 as 140.
            mFloatImageView.enterEraserMode(true, mBrushWidth * 2, false);
        }
    }

    /**
     * Leaves eraser mode: it turns off the brush circles, disables gestures and resets any pan or
     * zoom to the initial state, then restores the effect toolbar and panels.
     */
    private void hideEraserView() {
        if (mFloatImageView != null) {
            mFloatImageView.enterEraserMode(true, mBrushWidth * 2, false);
            mFloatImageView.setDrawCircle(false);
            mFloatImageView.setDrawTouchCircle(false);
        }
        if (mGestureView != null) {
            GestureControllerForPager controller = mGestureView.getController();
            Settings settings = controller.getSettings();
            settings.setFlingEnabled(false);
            settings.setPanEnabled(false);
            settings.setRotationEnabled(false);
            settings.setDoubleTapEnabled(false);
            settings.setZoomEnabled(false);
            // Resetting the controller puts the photo back to the unzoomed, centred view before
            // the effect panels return.
            controller.resetState();
        }
        if (mRlTopToolbarContainer != null) {
            mRlTopToolbarContainer.setVisibility(View.VISIBLE);
        }

        if (mRlEraserProgressContainer != null) {
            mRlEraserProgressContainer.setVisibility(View.GONE);
        }

        if (mLlBottomEraserView != null) {
            mLlBottomEraserView.setVisibility(View.GONE);
        }

        if (mLlLightFxFloatView != null) {
            mLlLightFxFloatView.setVisibility(View.VISIBLE);
        }

        if (mLLBottomLightFxView != null) {
            mLLBottomLightFxView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the explore request's resource id in the loaded effects. It returns false only when
     * there is no request, an empty id or missing adapters. When an effect and its tab both match,
     * it preselects the item and tab and sets mIsFormExploreFunction.
     */
    private boolean isFormExploreFunction() {
        gDebug.d("JumpToTargetResource enter");
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        ExploreFunctionInfo exploreFunctionInfo = args.getParcelable(KEY_EXPLORE_FUNCTION_INFO);
        if (exploreFunctionInfo == null) {
            return false;
        }
        String targetItemId = exploreFunctionInfo.getResourceId();
        if (targetItemId == null || targetItemId.isEmpty()) {
            return false;
        }
        if (mLightFxFunAdapter == null || mTabAdapter == null) {
            return false;
        }
        mIsLastExploreFunction = exploreFunctionInfo.isLastFunction();
        // Uses the first effect whose id equals the target. If the lists are still empty because
        // data is not loaded, nothing matches and the explore step is finished.
        Optional<LightFxInfo> first = mLightFxInfoList.stream().filter(lightFxInfo -> lightFxInfo.getLightFxId().equals(targetItemId)).findFirst();

        if (first.isPresent()) {
            first.ifPresent(lightFxInfo -> {
                Optional<LightFxGroupInfo> tab = mLightFxTabList.stream().filter(lightFxGroupInfo -> lightFxGroupInfo.getTabId().equals(lightFxInfo.getGroupGuid())).findFirst();
                if (tab.isPresent()) {
                    tab.ifPresent(info -> {
                        mIsFormExploreFunction = true;
                        int handleGroupIndex = mLightFxTabList.indexOf(info);
                        int handleItemIndex = mLightFxInfoList.indexOf(lightFxInfo);
                        // Adapter position is the list index plus one, so the effect at index 3 is
                        // selected as item 4.
                        mLightFxFunAdapter.setCurrentSelectedIndex(handleItemIndex + 1);
                        mTabAdapter.setCurrentSelectedIndex(handleGroupIndex);
                    });
                } else {
                    finishExploreFunction();
                }
            });
        } else {
            finishExploreFunction();
        }
        return true;
    }

    /**
     * Marks the current explore step done and clears the helper. If the sequence has ended, it
     * swaps the waiting dialog for this fragment's dialog, but only when that waiting dialog is
     * present.
     */
    private void finishExploreFunction() {
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        ExploreDistributionHelper.getInstance().clear();
        if (ExploreDistributionHelper.getInstance().isEndExploreFunction()) {
            if (getActivity() != null) {
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
                if (fragment instanceof FullWaitingDialogFragment) {
                    ((FullWaitingDialogFragment) fragment).dismissAllowingStateLoss();
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                }
            }
        }
    }

    /**
     * Non-pro users see the pro overlay only for a pro effect. Pro users never see it, whatever
     * the argument.
     */
    private void updateProState(boolean isProLightFx) {
        if (mIsProUser) {
            mProContainer.setVisibility(View.GONE);
            mFeatureProView.setVisibility(View.GONE);
            return;
        }
        if (isProLightFx) {
            mProContainer.setVisibility(View.VISIBLE);
            mFeatureProView.setVisibility(View.VISIBLE);
        } else {
            mProContainer.setVisibility(View.GONE);
            mFeatureProView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the visible edge of the effect list back to a list index and highlights that effect's
     * tab. Example: visible positions 1 to 6 give indices 0 to 5. A leftward scroll (mDx < 0) uses
     * 0, otherwise 5. An index past the end is clamped to the last effect.
     */
    private void startCategoryScrolling(RecyclerView tabRecyclerView) {
        int handleItemIndex = 0;
        int firstVisibleItemPosition = 0;
        int lastVisibleItemPosition;

        RecyclerView.LayoutManager layoutManager = mRvItem.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Subtracting one converts adapter positions to list indices. A missing position (-1)
            // becomes -2, and the >= 0 check below skips it.
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition() - 1;
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition() - 1;
        } else {
            lastVisibleItemPosition = 0;
        }

        if (mDx < 0) {
            handleItemIndex = firstVisibleItemPosition;
        } else {
            handleItemIndex = lastVisibleItemPosition;
        }
        if (handleItemIndex >= 0) {
            final int size = mLightFxTabList.size();
            for (int i = 0; i < size; i++) {
                if (handleItemIndex >= mLightFxInfoList.size()) {
                    handleItemIndex = mLightFxInfoList.size() - 1;
                }
                if (Objects.equals(mLightFxInfoList.get(handleItemIndex).getGroupGuid(), mLightFxTabList.get(i).getTabId())) {
                    mTabAdapter.setCurrentSelectedIndex(i);
                    tabRecyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
        // Resetting makes the idle callback, which does not set mDx, always fall back to the last
        // visible item.
        mDx = 0;
    }


    /**
     * Opens the single-feature upgrade page only while the host activity is still alive.
     */
    private void showUpgradePage() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ShowProLicenseUpgradeUtils.openSingleProLicensePage(getHostActivity(), ProLicenseBannerType.DOUBLE_EXPOSE, "light_fx");
    }

    private void initComparedView(View view) {
        ImageView ivCompared = view.findViewById(R.id.iv_compared);
        ImageView ivEraserCompared = view.findViewById(R.id.iv_eraser_compared);

        // Holding the eraser compare button hides the drawn eraser path until the finger lifts.
        // Returning true keeps the touch stream so that the ACTION_UP arrives here.
        ivEraserCompared.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mFloatImageView.setHideDrawPath(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mFloatImageView.setHideDrawPath(false);
            }
            return true;
        });

        // Holding the main compare button hides the effect layer to show the bare photo, and
        // releasing it shows the layer again.
        ivCompared.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mFloatImageView.hideAllFloatImages();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mFloatImageView.showAllFloatImages();
            }
            return true;
        });
    }

    /**
     * Creates the effect layer at the root's measured size and stacks it above the EditView, then
     * resolves any explore request now that the view and, usually, the data exist.
     */
    private void initFloatImageView(int width, int height) {
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
            return;
        }
        mFloatImageView = new NewLightFxView(mContext);
        mFloatImageView.initView(width, height);
        mFloatImageView.setOnListener(mOnLightFxListener);
        mEditRootView.addView(mFloatImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The data lists must already be filled by initData for the target id to be found. If the
        // lookup fails, isFormExploreFunction calls finishExploreFunction itself. It still returns
        // true whenever a non-empty resource id is present and both adapters exist, so
        // mIsFormExploreFunction is set only inside it, when an item matched.
        if (!isFormExploreFunction()) {
            finishExploreFunction();
        }
    }

    /**
     * Runs from the layout listener. It fits the root to the photo's proportions and places the
     * photo, then posts layer creation 20 ms later. The delay exists because setLayoutParams only
     * requests a layout, so the new width and height are not readable yet.
     */
    private void scaleSrcBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        RatioInfo ratioInfo = new RatioInfo(bitmap.getWidth(), bitmap.getHeight());
        adjustEditRootViewSize(ratioInfo, mSrcBitmap);
        mHandler.postDelayed(() -> {
            int width = mEditRootView.getWidth();
            int height = mEditRootView.getHeight();
            initFloatImageView(width, height);
        }, 20);
        mProgressBar.setVisibility(View.GONE);
        // Removing the listener here makes the setup run once. An early return above, for a null
        // or recycled bitmap, leaves it in place so that the next layout retries.
        mRlContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * Adds a non-interactive EditView showing the photo to the root. The size computed for the
     * root is passed in directly, because the root's own size only updates on a later layout pass.
     */
    private void adjustEditRootViewSize(RatioInfo ratioInfo, Bitmap bitmap) {
        EditView editView = new EditView(getContext());
        editView.addPhoto(bitmap);
        editView.setData();
        editView.setEnableTouch(false);
        mEditRootView.addView(editView);
        int[] size = adjustRootViewSize(ratioInfo);
        editView.restore();
        editView.moveToCenter(size);
    }

    /**
     * Fits the ratio inside the container by taking the smaller axis scale. Example: ratio 4:3 in
     * a 1080x1500 container gives scales 270 and 500, so 270 is used and the root becomes
     * 1080x810.
     */
    private int[] adjustRootViewSize(RatioInfo ratioInfo) {
        int[] size = new int[2];
        int ratioWidth = ratioInfo.getRatioWidth();
        int ratioHeight = ratioInfo.getRatioHeight();
        float widthScale = mRlContainer.getWidth() * 1.0f / ratioWidth;
        float heightScale = mRlContainer.getHeight() * 1.0f / ratioHeight;
        float scale = Math.min(widthScale, heightScale);
        int targetWidth = (int) (ratioWidth * 1.0f * scale);
        int targetHeight = (int) (ratioHeight * 1.0f * scale);
        ViewGroup.LayoutParams lp = mEditRootView.getLayoutParams();
        lp.width = targetWidth;
        lp.height = targetHeight;
        mEditRootView.setLayoutParams(lp);
        gDebug.d(String.format(Locale.getDefault(), "==> targetWidth:%d,targetHeight:%d", targetWidth, targetHeight));
        size[0] = targetWidth;
        size[1] = targetHeight;
        return size;
    }

    /**
     * Kept as a field so that scaleSrcBitmap can remove the same instance it was registered with.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> scaleSrcBitmap(mSrcBitmap);

    /**
     * With no effect chosen the source bitmap itself is returned. Otherwise the root view, photo
     * plus effect layer, is rendered at the source's pixel size.
     */
    private Bitmap getResultBitmap() {
        if (mCurrentLightFxInfo == null) {
            return mSrcBitmap;
        }
        return CreateHDImageUtils.createScaleBitmap(mSrcBitmap.getWidth(),
                mSrcBitmap.getHeight(), mEditRootView);
    }

    /**
     * Every path ends by notifying onClose and dismissing. For a non-pro user with a loaded ad,
     * both wait until the ad's completion callback.
     */
    private void exitLightFxFeature() {
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onLightFxListener != null) {
                onLightFxListener.onClose();
            }
            dismissAllowingStateLoss();
        } else if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", completed -> {
                if (onLightFxListener != null) {
                    onLightFxListener.onClose();
                }
                dismissAllowingStateLoss();
            });
        } else {
            if (onLightFxListener != null) {
                onLightFxListener.onClose();
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Same three paths as closing, but delivering the result bitmap. On the ad path the bitmap is
     * built only after the ad finishes, while the view is still attached.
     */
    private void applyLightFxFeature(boolean isSave) {
        AdsInterstitialHelper.enterScene("I_ApplyEffect");
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onLightFxListener != null) {
                onLightFxListener.onLightFxSetResultBitmap(getResultBitmap(), isSave);
            }
            dismissAllowingStateLoss();
            return;
        }
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyEffect")) {
            AdsInterstitialHelper.showAds(getHostActivity(), "I_ApplyEffect", completed -> {
                if (onLightFxListener != null) {
                    onLightFxListener.onLightFxSetResultBitmap(getResultBitmap(), isSave);
                }
                dismissAllowingStateLoss();
            });
        } else {
            if (onLightFxListener != null) {
                onLightFxListener.onLightFxSetResultBitmap(getResultBitmap(), isSave);
            }
            dismissAllowingStateLoss();
        }
    }

    private void startSave(boolean isSave) {
        if (mCurrentLightFxInfo != null) {
            // The tracked label is the lower-cased display name and is_original is true only when
            // the view model holds FALSE. The raw name is sent separately.
            String label = mCurrentLightFxInfo.getShowName().toLowerCase();
            String name = mCurrentLightFxInfo.getShowName();
            EasyTracker.getInstance().sendEvent("CLK_ApplyLightFX",
                    new EasyTracker.EventParamBuilder().add("label", label)
                            .add("pro", mCurrentLightFxInfo.isPro())
                            .add("is_original", Boolean.FALSE.equals(mViewModel.getAiFunctionIsUsed().getValue()))
                            .add("name", name).build());
            // A pro effect picked at a position above 0 by a non-pro user opens the upgrade page
            // instead of saving. An automatic explore save also ends the explore step so the
            // sequence is not stuck.
            if (mCurrentLightFxInfo.isPro() && !mIsProUser && mSelectedItemIndex > 0) {
                showUpgradePage();
                if (isSave) {
                    finishExploreFunction();
                }
                return;
            }
            // Without a save button, the result goes through the ad-aware apply path, which
            // dismisses this fragment. With one, the listener gets the bitmap directly and the
            // fragment stays open.
            if (!mShowSaveBtn) {
                applyLightFxFeature(isSave);
            } else {
                if (onLightFxListener != null) {
                    onLightFxListener.onLightFxSetResultBitmap(getResultBitmap(), isSave);
                }
            }
        } else {
            if (!mShowSaveBtn) {
                applyLightFxFeature(isSave);
            } else {
                if (onLightFxListener != null) {
                    onLightFxListener.onLightFxSetResultBitmap(getResultBitmap(), isSave);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_close == id) {
            EasyTracker.getInstance().sendEvent("CLK_CloseLightFX", null);
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitLightFxFeature();
            }
        } else if (R.id.iv_next == id || R.id.view_save_container == id) {
            // The next arrow and the save container share one path. The false argument marks this
            // as a user save, and only the explore auto-save passes true.
            startSave(false);
        } else if (R.id.iv_tutorial == id) {
            showTutorialDialog();
        }
    }

    private void showTutorialDialog() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is handled on key-up only, where the event is consumed. The matching key-down
        // returns false, so it reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                EasyTracker.getInstance().sendEvent("CLK_CloseLightFX", null);
                if (mShowSaveBtn) {
                    showExitDialog();
                } else {
                    exitLightFxFeature();
                }
                return true;
            }
        }
        return false;
    }

    private void initData() {
        // Loads the groups in the background. The listener fills the lists and adapters, which the
        // tab, scroll and explore lookups all read.
        LoadLightFxDataTask loadLightFxDataTask = new LoadLightFxDataTask(false);
        loadLightFxDataTask.setListener(new LoadLightFxDataTask.OnTaskListener() {
            @Override
            public void onComplete(List<LightFxGroupInfo> data) {
                // The tab list is replaced, but the flattened effect list is appended to without
                // clearing, keeping each group's items contiguous in group order.
                mLightFxTabList = data;
                final int tabSize = mLightFxTabList.size();
                for (int i = 0; i < tabSize; i++) {
                    mLightFxInfoList.addAll(mLightFxTabList.get(i).getLightFxInfoList());
                }
                mLightFxFunAdapter.setLightFxItemInfoList(mLightFxInfoList);
                mTabAdapter.setTabInfoList(mLightFxTabList);
            }

            @Override
            public void onStart() {
            }
        });
        CustomAsyncTask.executeParallel(loadLightFxDataTask);
    }

    public void setOnLightFxListener(OnLightFxListener onLightFxListener) {
        this.onLightFxListener = onLightFxListener;
    }

    private void showExitDialog() {
        ExitConfirmDialogFragment.newInstance(MainItemType.AI_FILTERS).showSafely(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * Must be called before the container's first successful layout for the photo and effect layer
     * to be set up, and the same bitmap object is returned when no effect is chosen.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        this.mSrcBitmap = srcBitmap;
    }

    private void loadBottomAds(View view) {
        mBottomAdsContainer = view.findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = view.findViewById(R.id.bottom_banner_pro_place_view);
        // The placeholder inside the ad area opens the upgrade page while it is still shown.
        mBottomAdsPlaceHolder.setOnClickListener(v -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(getHostActivity(), ProLicenseBannerType.DOUBLE_EXPOSE, "light_fx");
        });

        if (mBottomAdsContainer == null) {
            return;
        }

        ProLicenseController proLicenseController = ProLicenseController.getInstance(AppContext.get());
        // Pro users get no banner, and the container is hidden.
        if (proLicenseController.isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
            return;
        }

        loadAndShowBannerAdIfNeeded();
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }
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
     * Implemented by the host. onLightFxSetResultBitmap receives the photo or the rendered effect
     * together with the save flag from startSave, and onClose is called when the tool is left
     * without applying.
     */
    public interface OnLightFxListener {
        void onLightFxSetResultBitmap(Bitmap bitmap, boolean isSave);

        void onClose();
    }
}
