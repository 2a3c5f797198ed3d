package com.welvelix.photoeditor.main.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditMode;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerModelItem;
import com.welvelix.photoeditor.main.utils.Utils;
import java.util.List;
import java.util.Objects;

/**
 * Manages the bottom edit toolbar: a stack of at most one open tool, the slide animations of its
 * panel and the top bar, and photo selection and swapping while a tool is open.
 */
public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements View.OnClickListener, IKeyboardHeightAware {
    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

    // 底部 ToolBar 相关布局
    protected RecyclerView mEditToolBarRecyclerView;
    protected View mEditToolBarExtra;
    protected EditToolBarAdapter mEditToolBarAdapter;
    protected boolean mStickerViewHasScaled = false;
    private RelativeLayout mFuncContainer;
    protected FrameLayout mExtraFuncContainer;
    protected RelativeLayout mTopContainer;
    protected int mTextEditItemHeight;
    protected int mContentViewMaxHeight = 0;
    private float mStickerViewTopLocation = 0;
    private float mEditToolBarHeight;
    private boolean mShowAdjustAnimationEnd;
    private boolean mHideAdjustAnimationEnd;
    private AnimatorSet mShowAdjustAnimatorSet;
    private AnimatorSet mHideAdjustAnimatorSet;
    private int minHeight = 0;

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
    public void onKeyboardHeightChanged(int height, int orientation) {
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
}
