/*
 * Base for handlers that place floating views over a parent layout on the edit screen. It keeps
 * geometry shared by all its views: dividing lines, a scale and translation pair, and a target
 * rectangle for new items. Each public setter stores its values in the fields and then calls an
 * empty protected hook, which subclasses override to push the values to their own views. addView
 * stacks views above existing children in edit mode, and computeAdjustedMove produces a random
 * offset steered to stay inside the target rectangle.
 */
package com.welvelix.photoeditor.main.ui.base;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.viewmodel.EditRevokeViewModel;
import com.welvelix.photoeditor.main.utils.GetViewModelUtils;
import com.welvelix.photoeditor.main.viewmodel.EditLayerViewModel;

import java.util.Random;

public class BaseEditFloatItemHandler {
    private static final ThLog gDebug = ThLog.createCommonLogger(BaseEditFloatItemHandler.class.getSimpleName());

    /**
     * Upper bound of each random offset component in computeAdjustedMove, before the 0.6 scaling.
     */
    private static final int RANDOM_MAX_NUMBER = 150;
    /**
     * Bound to the main looper, so callbacks that subclasses post with a delay run on the UI
     * thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected Context mContext;
    protected ViewGroup mParentView;
    protected int mOriginalWidth;
    protected int mOriginalHeight;
    protected float mTranslateX = 0f;
    protected float mTranslateY = 0f;
    protected float mScaleX = 1f;
    protected float mScaleY = 1f;
    protected float mLeftDividingLine;
    protected float mTopDividingLine;
    protected float mRightDividingLine;
    protected float mBottomDividingLine;
    protected final EditLayerViewModel mLayerViewModel;
    protected final EditRevokeViewModel mEditRevokeViewModel;
    protected RectF mShowEditViewPositionRectF;
    /**
     * Defaults to the plain edit group; EditBitmapStickerHandler tags each sticker it adds with
     * this key, so it must be set before adding views that belong to another group.
     */
    protected String mGroupKey = EditType.EDIT.name();

    public BaseEditFloatItemHandler(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        mLayerViewModel = GetViewModelUtils.getViewModel(context, EditLayerViewModel.class);
        mEditRevokeViewModel = GetViewModelUtils.getViewModel(mContext, EditRevokeViewModel.class);
    }

    /**
     * The fields are written before updateDividingLines runs, so overrides read the new values
     * from them.
     */
    public void setDividingLines(float leftDividingLine, float topDividingLine,
                                 float rightDividingLine, float bottomDividingLine) {
        mLeftDividingLine = leftDividingLine;
        mTopDividingLine = topDividingLine;
        mRightDividingLine = rightDividingLine;
        mBottomDividingLine = bottomDividingLine;
        updateDividingLines();
    }

    protected void release() {
		
    }

    /**
     * Does nothing when there is no parent. In edit mode the new view's translationZ is one above
     * the highest child Z, with a floor of childCount + 100. For example, three children at Z 0,
     * 104 and 50 give max(103, 104) = 104, so the view gets 105. In other modes the view is added
     * with its Z unchanged.
     */
    protected void addView(BaseView view) {
        if (mParentView == null) {
            return;
        }
        if (mLayerViewModel.getEditMainType() == MainItemType.EDIT) {
            int minZ = 100;
            int childCount = mParentView.getChildCount();
            float maxTranslationZ = childCount + minZ;
            for (int i = 0; i < childCount; i++) {
                float childTranslationZ = mParentView.getChildAt(i).getTranslationZ();
                if (childTranslationZ > maxTranslationZ) {
                    maxTranslationZ = childTranslationZ;
                }
            }
            gDebug.d("==> add child view and set translationZ:" + (maxTranslationZ + 1));
            view.setTranslationZ(maxTranslationZ + 1);
            mParentView.addView(view);
        } else {
            mParentView.addView(view);
        }
    }

    public void setEditGroupKey(String editGroupKey) {
        mGroupKey = editGroupKey;
    }

    /**
     * Public entry point for the autoRelayoutViews hook, which is empty here.
     */
    public void autoRelayoutFloatViews() {
        autoRelayoutViews();
    }

    protected void autoRelayoutViews() {

    }

    /**
     * Same pattern as setDividingLines: the fields are stored first, then the hook pushes them to
     * the views.
     */
    public void updateChildViewScaleAndTranslateValue(float scaleX, float scaleY, float translateX, float translateY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslateX = translateX;
        mTranslateY = translateY;
        updateScaleAndTranslateValue();
    }

    protected void updateDividingLines() {

    }

    protected void updateScaleAndTranslateValue() {

    }

    /**
     * Resets to the identity transform (scale 1, translation 0) before calling the hook.
     */
    public void restoreChildViewScaleAndTranslateValue() {
        mScaleX = 1f;
        mScaleY = 1f;
        mTranslateX = 0f;
        mTranslateY = 0f;
        restoreScaleAndTranslateValue();
    }

    protected void restoreScaleAndTranslateValue() {

    }

    /**
     * Returns an {x, y} offset. If either rectangle is null, or the expected one has a
     * non-positive size or a NaN left or right edge, each component is uniform in -150..150.
     * Otherwise each axis first draws 0..150. If the moved bounds would pass the far edge (with a
     * 1-unit margin), that axis is redrawn in -150..0; if they would pass the near edge, it is
     * redrawn in 0..150. Example: right edge 900, expected right 950, first moveX 80 gives 980 >
     * 949, so moveX is redrawn, say -40.
     */
    protected static float[] computeAdjustedMove(RectF currentBounds, RectF expectedBounds) {
        Random random = new Random();
        if (currentBounds == null || expectedBounds == null || expectedBounds.width() <= 0 || expectedBounds.height() <= 0 || Float.isNaN(expectedBounds.left) || Float.isNaN(expectedBounds.right)) {
            return new float[]{random.nextInt(RANDOM_MAX_NUMBER * 2 + 1) - RANDOM_MAX_NUMBER, random.nextInt(RANDOM_MAX_NUMBER * 2 + 1) - RANDOM_MAX_NUMBER};
        }

        float defaultMove = RANDOM_MAX_NUMBER;
        float moveX = random.nextInt((int) defaultMove + 1);
        float moveY = random.nextInt((int) defaultMove + 1);
        float predictLeft = currentBounds.left + moveX;
        float predictRight = currentBounds.right + moveX;
        float predictTop = currentBounds.top + moveY;
        float predictBottom = currentBounds.bottom + moveY;
        float errorEdge = 1f;
        if (predictRight > expectedBounds.right - errorEdge) {
            moveX =  -(random.nextInt((int) (defaultMove + 1)));
        } else if (predictLeft < expectedBounds.left + errorEdge) {
            moveX = random.nextInt((int) (defaultMove + 1));
        }

        if (predictBottom > expectedBounds.bottom - errorEdge) {
            moveY =  -(random.nextInt((int)(defaultMove + 1)));
        } else if (predictTop < expectedBounds.top + errorEdge) {
            moveY = random.nextInt((int)(defaultMove + 1));
        }
        // Scaling by 0.6 caps each final component at 90; the -40 from the example becomes -24.
        moveX = moveX * 0.6f;
        moveY = moveY * 0.6f;
        return new float[]{moveX, moveY};
    }

    public void setShowEditViewPositionRectF(RectF showEditViewPositionRectF) {
        mShowEditViewPositionRectF = showEditViewPositionRectF;
    }
}
