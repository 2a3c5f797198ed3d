/*
 * Drives the adjust toolbar for a selected image or sticker. It inflates the layout, lists the
 * adjust actions in a horizontal RecyclerView through AdjustAdapter, and forwards each click to an
 * OnAdjustItemListener. The same panel holds an eraser-size slider, an opacity slider and an
 * embedded FilterModelItem. State is shared through activity-scoped StickerViewModel LiveData: the
 * current sticker feeds the opacity slider, the eraser path list controls the undo button, and
 * slider moves and clicks write eraser data back. Subclasses supply bitmap data through four
 * abstract getters, which the embedded filter item calls back into.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.SidePropagation;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.revoke.model.common.OpacityRevokeData;
import com.welvelix.photoeditor.main.revoke.viewmodel.EditRevokeViewModel;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;
import com.welvelix.photoeditor.main.ui.view.NoTouchRelativeContainer;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.adapter.FilterItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.viewmodel.StickerViewModel;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Abstract toolbar view that receives clicks from its own AdjustAdapter. A listener must be set
 * with setOnAdjustItemListener before clicks have any effect.
 */
public abstract class AdjustModelItem extends EditToolBarItem.ItemView implements AdjustAdapter.OnItemClickListener {

    /**
     * Holds the action list. It is hidden while the filter menu shows and visible again after
     * hideFilterMenu.
     */
    private RelativeLayout mAdjustContainer;
    /**
     * Filter panel that is shown in place of mAdjustContainer by showFilterMenu and hidden by
     * hideFilterMenu.
     */
    private LinearLayout mAdjustFilterContent;
    /**
     * the view for filter menu in modelItem
     */
    private NoTouchRelativeContainer mFilterContainer;
    /**
     * modelItem for filter menu
     */
    private FilterModelItem mFilterModelItem;

    /**
     * container of the exchange note
     */
    private NoTouchRelativeContainer mExchangeContainer;

    /**
     * container show pro upgrade Ui.
     */
    private View mExtraContainer;

    /**
     * Sticker ViewModel
     */
    private StickerViewModel stickerViewModel;
    /**
     * if is show exchange container
     */
    private boolean mIsShowExchange;
    /**
     * Set to true by showFilterMenu and to false by hideFilterMenu, and read through
     * isShowFilterMenu.
     */
    private boolean mIsShowFilterMenu;
    /**
     * Opacity before the current change, recorded for revoke
     */
    private float originalOpacity;

    private AdjustAdapter mAdjustAdapter;
    /**
     * May be null. Every call through it is null-checked, and onItemClick does nothing at all
     * while it is null.
     */
    private OnAdjustItemListener mOnAdjustItemListener;

    public void setOnAdjustItemListener(OnAdjustItemListener onAdjustItemListener) {
        mOnAdjustItemListener = onAdjustItemListener;
    }

    /**
     * Eraser width is derived from this slider as MIN_ERASER_WIDTH + progress * 2, so progress 1
     * gives 17 and progress 10 gives 35.
     */
    private TickSeekBar sbEraserSize;
    /**
     * Progress is the opacity times 100. An opacity of 0.45 shows as 45, and a user move to 60
     * writes 0.6 back to the sticker.
     */
    private TickSeekBar sbOpacityStrength;
    /**
     * eraser container
     */
    private View mEraserContainerView;
    /**
     * opacity container
     */
    private View mOpacityContainerView;

    /**
     * The observer in init shows it only while the sticker's eraser path list is non-empty.
     */
    private View ivEraserUndo;

    /**
     * Visible only while a selectable action is selected. It is hidden when the current sticker
     * becomes null and when showAdjustMenu runs.
     */
    private View flSelectableContainer;

    /**
     * Set by the exit button and cleared by the first eraser onSeeking callback that sees it, so
     * it suppresses exactly one onEraser report.
     */
    private boolean isExitAdjustModelItem = false;

    /**
     * Fixed at construction and only read back through isShowFloatImageToolBar.
     */
    private final boolean mShowFloatImageToolBar;

    /**
     * The theme picks the adapter's content, decides whether filter results are saved to the
     * origin bitmap, and names the module in crop and cutout tracking events.
     */
    private final AdjustAdapter.AdjustTheme adjustTheme;


    /**
     * Assigns the final fields, then builds the whole view, wires the listeners and attaches the
     * observers in init.
     */
    public AdjustModelItem(FragmentActivity fragmentActivity, int toolBarAdjustMode, AdjustAdapter.AdjustTheme adjustTheme,boolean showFloatImageToolBar) {
        super(fragmentActivity);
        mShowFloatImageToolBar = showFloatImageToolBar;
        this.adjustTheme = adjustTheme;
        init(fragmentActivity, toolBarAdjustMode, adjustTheme);
    }


    /**
     * Convenience constructor that turns off the float-image toolbar flag.
     */
    public AdjustModelItem(FragmentActivity fragmentActivity, int toolBarAdjustMode,AdjustAdapter.AdjustTheme adjustTheme) {
        this(fragmentActivity, toolBarAdjustMode,adjustTheme,false);
    }

    /**
     * Fetched at the end of init. The opacity stop callback still checks it for null before
     * recording.
     */
    private EditRevokeViewModel editRevokeViewModel;

    /**
     * The inflate call attaches the layout to this view and must come first, because every
     * findViewById below depends on it.
     */
    private void init(FragmentActivity fragmentActivity, int toolBarAdjustMode, AdjustAdapter.AdjustTheme adjustTheme) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_adjust, this, true);

        // The ViewModel is scoped to the activity, so other components of the same activity see
        // the same sticker and eraser state.
        stickerViewModel = new ViewModelProvider(fragmentActivity).get(StickerViewModel.class);

        ivEraserUndo = findViewById(R.id.iv_eraser_undo);
        // The observer is tied to the activity lifecycle. An empty path list hides the undo
        // button, and any recorded path shows it.
        stickerViewModel.getEraserPathListData().observe(fragmentActivity, customSelectPaints -> {
            ivEraserUndo.setVisibility(customSelectPaints.isEmpty() ? GONE : VISIBLE);
        });
        // Sends the tracking event, then undoes the last eraser step only if a controller is
        // present, and notifies the listener either way.
        ivEraserUndo.setOnClickListener((view) -> {
            EasyTracker.getInstance().sendEvent("ACT_ClickReturnEraserStkr", null);
            stickerViewModel.optController().ifPresent(StickerViewModel.CustomStickerController::undoEraser);
            if (mOnAdjustItemListener != null) {
                mOnAdjustItemListener.onUnDoEraser();
            }
        });

        mExchangeContainer = findViewById(R.id.rl_exchange_note);
        mExtraContainer = findViewById(R.id.view_extra);
        View exitView = findViewById(R.id.iv_exit_adjust);
        exitView.setOnClickListener(v -> {
            // The progress reset below must not be reported as an eraser change
            isExitAdjustModelItem = true;
            if (sbEraserSize != null) {
                // Returns the size slider to progress 1, which is a width of 15 + 1 * 2 = 17.
                sbEraserSize.setProgress(1);
            }
            if (mOnAdjustItemListener != null) {
                mOnAdjustItemListener.onAdjustExit();
            }
        });


        RecyclerView recyclerViewAdjustType = findViewById(R.id.recyclerview_adjust);
        recyclerViewAdjustType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Both overrides dispatch the start and finish of the animation at once and return false,
        // so added and removed action items appear and vanish without animation.
        recyclerViewAdjustType.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean animateAdd(RecyclerView.ViewHolder holder) {
                dispatchAddFinished(holder);
                dispatchAddStarting(holder);
                return false;
            }

            @Override
            public boolean animateRemove(RecyclerView.ViewHolder holder) {
                dispatchRemoveStarting(holder);
                dispatchRemoveFinished(holder);
                return false;
            }
        });
        // The mode and theme decide which actions the adapter lists. Its clicks come back to
        // onItemClick.
        mAdjustAdapter = new AdjustAdapter(getContext(), toolBarAdjustMode,adjustTheme);
        mAdjustAdapter.setOnItemClickListener(this);
        recyclerViewAdjustType.setAdapter(mAdjustAdapter);

        mAdjustContainer = findViewById(R.id.view_adjust_container);
        mAdjustFilterContent = findViewById(R.id.view_adjust_filter_content);
        mFilterContainer = findViewById(R.id.ntcrl_filter_container);
        flSelectableContainer = findViewById(R.id.fl_selectable_container);
        sbOpacityStrength = findViewById(R.id.sb_opacity_strength);
        sbEraserSize = findViewById(R.id.sb_eraser_size);
        mEraserContainerView = findViewById(R.id.cl_eraser);
        mOpacityContainerView = findViewById(R.id.ll_opacity);

        // A non-null sticker syncs the slider to its opacity (0.8 shows 80). A null sticker hides
        // the selectable container and clears the adapter's selection.
        stickerViewModel.getCurrentStickerData().observe(fragmentActivity, sticker -> {
            if (sticker != null) {
                float opacity = sticker.getOpacity();
                sbOpacityStrength.setProgress((int) (opacity * 100));
            } else {
                flSelectableContainer.setVisibility(View.GONE);
                mAdjustAdapter.clearSelectedSet();
            }
        });

        sbOpacityStrength.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Ignores programmatic changes, such as the observer's setProgress, so a sync is
                // never written back to the sticker or reported to the listener.
                if (!seekParams.fromUser) {
                    return;
                }
                // Writes the new opacity directly into the current sticker on every move. Without
                // a sticker, only the listener is told.
                Optional.ofNullable(stickerViewModel.getCurrentStickerData().getValue())
                        .ifPresent((sticker) -> sticker.setOpacity(seekParams.progress / 100f));
                if (mOnAdjustItemListener != null) {
                    mOnAdjustItemListener.onOpacity(seekParams.progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                // Captures the opacity before the drag, which is the "from" value of the revoke
                // record made when the drag stops.
                Optional.ofNullable(stickerViewModel.getCurrentStickerData().getValue()).ifPresent(
                        (sticker) -> originalOpacity = sticker.getOpacity()
                );
                if (mOnAdjustItemListener != null) {
                    mOnAdjustItemListener.onOpacityStart();
                }
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                Optional.ofNullable(stickerViewModel.getCurrentStickerData().getValue()).ifPresent(
                        (sticker) -> {
                            if (null != editRevokeViewModel) {
                                // Records one revoke operation per drag, from originalOpacity to
                                // the sticker's final opacity. Nothing is recorded when there is
                                // no sticker or no revoke ViewModel.
                                editRevokeViewModel.recordOperation(OpacityRevokeData.applyStickerOpacityData(sticker.getCustomViewId(), originalOpacity, sticker.getOpacity()));
                            }
                        }
                );
                if (mOnAdjustItemListener != null) {
                    mOnAdjustItemListener.onOpacityCompleted();
                }
                EasyTracker.getInstance().sendEvent("ACT_AdjustOpacityStkr", null);
            }
        });

        sbEraserSize.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The width is computed for every callback, but it is posted to the ViewModel only
                // for user moves. postValue delivers it asynchronously on the main thread.
                int size = MIN_ERASER_WIDTH + (seekParams.progress * 2);
                if (seekParams.fromUser) {
                    stickerViewModel.getEraserData().postValue(new StickerViewModel.EraserData(true, size));
                }
                // Consumes the exit flag, so this callback skips the listener. The eraser data
                // above has already been posted if the move came from the user.
                if (isExitAdjustModelItem) {
                    isExitAdjustModelItem = false;
                    return;
                }
                if (mOnAdjustItemListener != null) {
                    mOnAdjustItemListener.onEraser(true, size, true);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                // Marks an eraser drag as active. It is paired with the false posted in
                // onStopTrackingTouch.
                stickerViewModel.getIsEraserTouch().postValue(true);
                if (mOnAdjustItemListener != null) {
                    // isDraw is true while dragging and false once the drag stops, both times with
                    // the width taken from the current progress.
                    mOnAdjustItemListener.onEraser(true, MIN_ERASER_WIDTH + (seekBar.getProgress() * 2), true);
                }
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                stickerViewModel.getIsEraserTouch().postValue(false);
                if (mOnAdjustItemListener != null) {
                    mOnAdjustItemListener.onEraser(true, MIN_ERASER_WIDTH + (seekBar.getProgress() * 2), false);
                }
                EasyTracker.getInstance().sendEvent("ACT_AdjustSizeEraserStkr", null);
            }
        });


        // Only the CUSTOMER_FLOAT_IMAGE theme makes the filter item save its result into the
        // origin bitmap.
        boolean saveFilterResultToOriginBitmap = adjustTheme == AdjustAdapter.AdjustTheme.CUSTOMER_FLOAT_IMAGE;

        // The anonymous subclass delegates every data getter to this class's abstract methods and
        // always refuses to enter edit mode.
        mFilterModelItem = new FilterModelItem(saveFilterResultToOriginBitmap,getContext(), FilterModelItem.FilterBitmapType.SINGLE) {
            @Override
            public List<BitmapWithFilterData> getAllData() {
                return AdjustModelItem.this.getAllData();
            }

            @Override
            public BitmapWithFilterData getCurrentData() {
                return AdjustModelItem.this.getCurrentData();
            }

            @Override
            public List<BitmapWithFilterData> getAdjustAllOriginalData() {
                return AdjustModelItem.this.getAdjustAllOriginalData();
            }

            @Override
            public BitmapWithFilterData getAdjustCurrentData() {
                return AdjustModelItem.this.getAdjustCurrentData();
            }

            @Override
            public boolean getIfCanEnterEdit() {
                return false;
            }
        };

        // Forwards filter events to the adjust listener. Filter selections and strength changes
        // share onFilterBitmapChange, told apart by "change" or "progress", and cancel and confirm
        // go through cancelFilter and finishFilter.
        mFilterModelItem.setOnFilterSingleItemListener(new FilterModelItem.OnFilterSingleItemListener() {
            @Override
            public void onFilterChange(Bitmap bitmap, FilterItemInfo filterItemInfo, int filterIdx) {
                if (mOnAdjustItemListener != null) {
                    mOnAdjustItemListener.onFilterBitmapChange(bitmap,filterItemInfo,filterIdx,"change");
                }
            }

            @Override
            public void onAdjustChange(Bitmap bitmap, List<AdjustItemInfo> adjustItemInfos) {
                if (mOnAdjustItemListener != null) {
                    mOnAdjustItemListener.onAdjustBitmapChange(bitmap, adjustItemInfos);
                }
            }


            @Override
            public void onFilterCancel() {
                cancelFilter();
            }

            @Override
            public void onFilterConfirm() {
                finishFilter();
            }

            @Override
            public void onFilterCompared(boolean isShowOrigin) {
                if (mOnAdjustItemListener != null) {
                    mOnAdjustItemListener.onFilterCompared(isShowOrigin);
                }
            }

            @Override
            public void onStartDownloadFilter(String name, FilterItemAdapter.FilterAdapterItem filterAdapterItem, OnResourceDownloadListener listener) {
                // Downloads are delegated only when the host activity is an
                // EditToolBarBaseActivity. In any other activity the request is dropped and the
                // download listener is never called.
                if (fragmentActivity instanceof EditToolBarBaseActivity) {
                    ((EditToolBarBaseActivity) fragmentActivity).handleDownloadFilterResource(name, filterAdapterItem, listener);
                }
            }

            @Override
            public void onFilterChangeStart() {
                if (mOnAdjustItemListener != null) {
                    mOnAdjustItemListener.onFilterSingleChangeStart();
                }
            }

            @Override
            public void onProgressChanged(Bitmap bitmap, FilterItemInfo filterItemInfo, int progress) {
                if (mOnAdjustItemListener != null) {
                    mOnAdjustItemListener.onFilterBitmapChange(bitmap, filterItemInfo, progress, "progress");
                }
            }
        });


        // Tapping the pro banner opens the upgrade page with the "edit_bar" source.
        mExtraContainer.setOnClickListener(v -> {
            ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), "edit_bar", true);
        });

        // Shares the activity's revoke history, so opacity changes join the same undo stack as
        // other edits.
        editRevokeViewModel = new ViewModelProvider(fragmentActivity).get(EditRevokeViewModel.class);
    }

    /**
     * Called back by the embedded filter item as its current adjust data.
     */
    public abstract BitmapWithFilterData getAdjustCurrentData();

    /**
     * A 200 ms fade-in with deceleration. SidePropagation from the END side staggers each view's
     * start delay by its distance from that side, and createAnimator adds a slide from the view's
     * own height to 0.
     */
    public static class Stagger extends Fade {
        public Stagger() {
            super(Fade.IN);
            setDuration(200);
            setInterpolator(new DecelerateInterpolator());
            SidePropagation propagation = new SidePropagation();
            propagation.setSide(Gravity.END);
            propagation.setPropagationSpeed(1f);
            setPropagation(propagation);

        }

        @Override
        public Animator createAnimator(@NonNull ViewGroup sceneRoot, @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
            // Uses the view from the start values if present, otherwise from the end values.
            // Either side may be null.
            View view = Optional.ofNullable(startValues)
                    .map(values -> values.view)
                    .orElse(endValues == null ? null : endValues.view);
            Animator animator = super.createAnimator(sceneRoot, startValues, endValues);
            // Returns null when there is no view or the fade creates no animator, so that view is
            // not animated.
            if (null != view && animator != null) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animator, ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight(), 0));
                return set;
            } else {
                return null;
            }

        }

    }

    /**
     * The mirror of Stagger: a 200 ms fade-out with acceleration, staggered from the END side,
     * which slides each view down from 0 to its own height.
     */
    public static class ReverseStagger extends Fade {
        public ReverseStagger() {
            super(Fade.OUT);
            setDuration(200);
            setInterpolator(new AccelerateInterpolator());
            SidePropagation propagation = new SidePropagation();
            propagation.setSide(Gravity.END);
            propagation.setPropagationSpeed(1f);
            setPropagation(propagation);
        }

        @Override
        public Animator createAnimator(@NonNull ViewGroup sceneRoot, @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
            View view = Optional.ofNullable(startValues)
                    .map((values) -> values.view)
                    .orElse(endValues == null ? null : endValues.view);
            Animator animator = super.createAnimator(sceneRoot, startValues, endValues);
            if (null != view && animator != null) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animator, ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, view.getHeight()));
                return set;
            } else {
                return null;
            }

        }
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.ADJUST;
    }

    @Override
    public void onItemClick(AdjustType action, boolean isSelected) {
        // Without a listener the whole click is ignored, including visibility and eraser-state
        // updates.
        if (mOnAdjustItemListener != null) {
            // For example, a selected selectable action shows the container, while deselecting it
            // or clicking a non-selectable action hides it.
            flSelectableContainer.setVisibility(action.isSelectable() && isSelected ? View.VISIBLE : View.GONE);
            // setValue updates the eraser state at once. The eraser is enabled only when ERASER is
            // the clicked and selected action, so any other click disables it.
            stickerViewModel.getEraserData().setValue(new StickerViewModel.EraserData(Objects.equals(action, AdjustType.ERASER) && isSelected,
                    MIN_ERASER_WIDTH + (sbEraserSize.getProgress() * 2)));
            switch (action) {
                case LOCK:{
                    mOnAdjustItemListener.onLock();
                    break;
                }
                case CROP: {
                    mOnAdjustItemListener.onCrop();
                    break;
                }
                case CUTOUT: {
                    mOnAdjustItemListener.onCutout();
                    break;
                }
                case REPLACE: {
                    mOnAdjustItemListener.onReplace();
                    break;
                }
                case RESTORE: {
                    mOnAdjustItemListener.onRestore();
                    break;
                }

                case HORIZONTAL_FLIP: {
                    mOnAdjustItemListener.onHorizontalFlip();
                    break;
                }
                case VERTICAL_FLIP: {
                    mOnAdjustItemListener.onVerticalFlip();
                    break;
                }

                case ROTATE_LEFT:{
                    mOnAdjustItemListener.onRotateLeft();
                    break;
                }

                case ROTATE_RIGHT:{
                    mOnAdjustItemListener.onRotateRight();
                    break;
                }

                case DELETE: {
                    mOnAdjustItemListener.onDelete();
                    break;
                }
                case SWAP: {
                    showExchangeNote();
                    break;
                }
                case FILTER: {
                    // Without current data the click returns early, which skips the menu, the
                    // trailing onEraser report and the tracking.
                    if (getCurrentData() == null) {
                        return;
                    }
                    showFilterMenu();
                    if (mOnAdjustItemListener != null) {
                        mOnAdjustItemListener.onFilter();
                    }
                    break;
                }

                // ERASER and OPACITY swap which slider panel shows, without checking isSelected.
                case ERASER: {
                    if (null != mEraserContainerView) {
                        mEraserContainerView.setVisibility(View.VISIBLE);
                    }
                    if (null != mOpacityContainerView) {
                        mOpacityContainerView.setVisibility(View.GONE);
                    }
                    break;
                }

                case OPACITY: {
                    if (null != mEraserContainerView) {
                        mEraserContainerView.setVisibility(View.GONE);
                    }
                    if (null != mOpacityContainerView) {
                        mOpacityContainerView.setVisibility(View.VISIBLE);
                    }
                    break;
                }

                case ENHANCE: {
                    if (mOnAdjustItemListener != null) {
                        mOnAdjustItemListener.onEnhance();
                    }
                    break;
                }

                case REMOVE: {
                    if (mOnAdjustItemListener != null) {
                        mOnAdjustItemListener.onRemove();
                    }
                    break;
                }
            }
            // Report whether the eraser is active after this click
            if (mOnAdjustItemListener != null) {
                // Runs for every handled action, with isDraw false. The eraser is reported active
                // only for a selected ERASER.
                mOnAdjustItemListener.onEraser(action == AdjustType.ERASER && isSelected
                        , MIN_ERASER_WIDTH + (sbEraserSize.getProgress() * 2), false);
            }

            // For example, CROP under the SCRAPBOOK theme sends "click_adjust_crop" with value1
            // "scrapbook". Themes not listed fall back to "layout".
            if (action == AdjustType.CROP || action == AdjustType.CUTOUT) {
                String moduleName;
                switch (adjustTheme) {
                    case EDIT:
                        moduleName = "edit";
                        break;
                    case SCRAPBOOK:
                        moduleName = "scrapbook";
                        break;
                    case POSTER:
                        moduleName = "poster";
                        break;
                    case GRAFFITI:
                        moduleName = "graffiti";
                        break;
                    default:
                        moduleName = "layout";
                        break;
                }
                Map<String, Object> eventParam =
                        new EasyTracker.EventParamBuilder().add("value1", moduleName).build();
                EasyTracker.getInstance().sendEvent("click_adjust_" + action.name().toLowerCase(), eventParam);
            }
        }
    }

    public abstract BitmapWithFilterData getCurrentData();

    public abstract List<BitmapWithFilterData> getAdjustAllOriginalData();

    public abstract List<BitmapWithFilterData> getAllData();


    /**
     * Delegates to the adapter, which decides which action buttons change.
     */
    public void showBtnForSupportMultiPhotos() {
        mAdjustAdapter.showBtnForSupportMultiPhotos();
    }

    public void hiddenBtnForSupportSinglePhotos() {
        mAdjustAdapter.hiddenBtnForSupportSinglePhotos();
    }

    /**
     * Reflects the last showExchangeNote or hideExchangeNote call.
     */
    public boolean isShowExchange() {
        return mIsShowExchange;
    }

    /**
     * Visibility and flag are changed together, so isShowExchange stays in step with the view.
     */
    public void showExchangeNote() {
        mExchangeContainer.setVisibility(View.VISIBLE);
        mIsShowExchange = true;
    }

    public void hideExchangeNote() {
        mExchangeContainer.setVisibility(View.GONE);
        mIsShowExchange = false;
    }

    /**
     * Notifies the listener first, then hides the action list and the pro banner. removeAllViews
     * runs before addView so the filter item is attached only once, even on repeated calls.
     */
    public void showFilterMenu() {
        if (mOnAdjustItemListener != null) {
            mOnAdjustItemListener.showFilterMenu();
        }
        mIsShowFilterMenu = true;
        mExtraContainer.setVisibility(View.GONE);
        mAdjustContainer.setVisibility(View.GONE);
        mAdjustFilterContent.setVisibility(View.VISIBLE);

        mFilterContainer.removeAllViews();
        mFilterContainer.addView(mFilterModelItem);
    }

    /**
     * The lock state is passed on to the adapter, which renders it.
     */
    public void setIsLock(boolean isLock) {
        if(null != mAdjustAdapter){
            mAdjustAdapter.setIsLock(isLock);
        }
    }


    /**
     * The pro banner is restored only for non-pro users, and the filter item is detached from its
     * container.
     */
    public void hideFilterMenu() {
        if (mOnAdjustItemListener != null) {
            mOnAdjustItemListener.hideFilterMenu();
        }

        mIsShowFilterMenu = false;
        if (!ProLicenseController.getInstance(getContext()).isPro()) {
            mExtraContainer.setVisibility(View.VISIBLE);
        } else {
            mExtraContainer.setVisibility(View.GONE);
        }

        mAdjustContainer.setVisibility(View.VISIBLE);
        mAdjustFilterContent.setVisibility(View.GONE);

        mFilterContainer.removeAllViews();
    }


    /**
     * show adjust menu again with the stagger transition
     */
    public void showAdjustMenu() {
        // Hides the selectable container, then lets the adapter show the action list again using
        // the Stagger transition.
        flSelectableContainer.setVisibility(View.GONE);
        Stagger stagger = new Stagger();
        mAdjustAdapter.showContentAgain(findViewById(R.id.recyclerview_adjust), stagger);
    }


    /**
     * Forwards a filter cancel to the listener, which restores the bitmap.
     */
    public void cancelFilter() {
        if (mOnAdjustItemListener != null) {
            mOnAdjustItemListener.cancelChangeBitmap();
        }
    }


    /**
     * Forwards a filter confirm to the listener, which applies the changed bitmap.
     */
    public void finishFilter() {
        if (mOnAdjustItemListener != null) {
            mOnAdjustItemListener.applyChangeBitmap();
        }
    }

    /**
     * Resets the size slider to progress 1 (width 17) without setting the exit flag.
     */
    public void initSbEraserSize(){
        if (sbEraserSize != null) {
            sbEraserSize.setProgress(1);
        }
    }

    public boolean isShowFilterMenu() {
        return mIsShowFilterMenu;
    }

    /**
     * Selects the given filter in the embedded filter item, then refreshes its adjust selection.
     */
    public void setFilterSelected(FilterData filterData) {

        if (null != mFilterModelItem) {
            mFilterModelItem.setSelectFilter(filterData);
            mFilterModelItem.updateSelectAdjust();
        }
    }

    /**
     * Hides both slider panels and also clears the adapter's selection.
     */
    public void hideEraserAndOpacityContainerView() {
        if (null != mEraserContainerView) {
            mEraserContainerView.setVisibility(View.GONE);
        }
        if (null != mOpacityContainerView) {
            mOpacityContainerView.setVisibility(View.GONE);
        }

        mAdjustAdapter.clearSelectedSet();
    }

    /**
     * Shows the eraser panel and hides the opacity panel, leaving the adapter's selection
     * unchanged.
     */
    public void showEraserContainerView() {
        if (null != mEraserContainerView) {
            mEraserContainerView.setVisibility(View.VISIBLE);
        }
        if (null != mOpacityContainerView) {
            mOpacityContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * True only while the eraser panel exists and is VISIBLE.
     */
    public boolean isShowEraserContainerView() {
        return mEraserContainerView != null && mEraserContainerView.getVisibility() == VISIBLE;
    }

    /**
     * Hides both slider panels and the exchange note but keeps the adapter's selection, unlike
     * hideEraserAndOpacityContainerView.
     */
    public void restoreView() {
        if (null != mEraserContainerView) {
            mEraserContainerView.setVisibility(View.GONE);
        }
        if (null != mOpacityContainerView) {
            mOpacityContainerView.setVisibility(View.GONE);
        }

        hideExchangeNote();
    }

    /**
     * Shows the opacity panel and hides the eraser panel.
     */
    public void showOpacityContainerView() {
        if (null != mOpacityContainerView) {
            mOpacityContainerView.setVisibility(View.VISIBLE);
        }

        if (null != mEraserContainerView) {
            mEraserContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * The cast truncates, so 0.35 sets 35 and 0.999 sets 99.
     */
    public void setOpacityStrength(float strength) {
        if (null != sbOpacityStrength) {
            sbOpacityStrength.setProgress((int) (strength * 100));
        }
    }


    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    /**
     * Passing true sets the undo button to GONE and false sets it to VISIBLE. The path-list
     * observer may set it again on its next change.
     */
    public void updateUnEraserViewState(boolean isVisible){
        ivEraserUndo.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Null or empty resource names are ignored.
     */
    public void setFilterResourceAndAutoExecute(String resourceName){
        if(!TextUtils.isEmpty(resourceName) && mFilterModelItem != null){
            mFilterModelItem.setFilterResourceAndAutoExecute(resourceName);
        }
    }

    public FilterModelItem getFilterModelItem() {
        return mFilterModelItem;
    }

    /**
     * Callbacks for the adjust panel. Implementers must supply the methods without bodies, while
     * enhance, remove, eraser, eraser-undo and opacity callbacks default to doing nothing.
     */
    public interface OnAdjustItemListener {
        void onFilter();
        void onCrop();
        void onCutout();
        void onFilterCompared(boolean isShowOriginal);
        void onReplace();
        void onVerticalFlip();
        void onHorizontalFlip();
        void onRestore();
        void onDelete();
        void cancelChangeBitmap();
        void applyChangeBitmap();
        void onRotateLeft();
        void onRotateRight();
        void showFilterMenu();
        void hideFilterMenu();
        void onAdjustExit();
        void onFilterBitmapChange(Bitmap bitmap, FilterItemInfo filterItemInfo, int filterIdx, String from);
        void onAdjustBitmapChange(Bitmap bitmap, List<AdjustItemInfo> adjustItemInfos);
        void onFilterSingleChangeStart();
        void onLock();

        /**
         * Called only from an ENHANCE click.
         */
        default void onEnhance() {

        }

        /**
         * Called only from a REMOVE click.
         */
        default void onRemove() {

        }

        /**
         * eraser state or size changed
         */
        default void onEraser(boolean isCanEraser, int delta, boolean isDraw) {

        }

        /**
         * called after the last eraser step of the sticker was undone
         */
        default void onUnDoEraser() {

        }

        /**
         * Receives the slider progress divided by 100, only for user moves.
         */
        default void onOpacity(float opacity) {

        }

        /**
         * Called after the pre-drag opacity has been captured for revoke.
         */
        default void onOpacityStart() {

        }

        /**
         * Called after the revoke record for the drag, if any, has been made.
         */
        default void onOpacityCompleted() {

        }
    }

    /**
     * Returns the flag set by the four-argument constructor.
     */
    public boolean isShowFloatImageToolBar() {
        return mShowFloatImageToolBar;
    }


    /**
     * Returns the theme that was passed to the constructor.
     */
    public AdjustAdapter.AdjustTheme getAdjustTheme() {
        return adjustTheme;
    }

    /**
     * Width at slider progress 0. Each step of progress adds 2, so progress 5 gives 25.
     */
    public static final int MIN_ERASER_WIDTH = 15;
}
