/*
 * Shows a LayoutLayout with each area filled by a LayoutPiece built from the drawable at the same
 * index, and turns touches into piece and line edits. Drawables live in mDrawables; pieces are
 * rebuilt from them whenever the size, the layout or the photos change. onDraw and onTouchEvent
 * first re-sync the layout's bounds, because the same layout object may have been rebuilt by
 * another view. Touch handling is a small state machine: ACTION_DOWN picks a line or piece and
 * sets the mode, moves act once past the touch slop, and ACTION_UP commits and reports to the
 * listener.
 */
package com.welvelix.photoeditor.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.layout.slant.SlantLayoutLayout;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a LayoutLayout with one LayoutPiece per area. A tap selects a piece, a drag pans it, two
 * fingers zoom and rotate it, a long press then a drag onto another piece swaps the two, and a drag
 * on a dividing line moves that line.
 */
public class LayoutView extends View {
    private static final ThLog gDebug = ThLog.fromClass(LayoutView.class);

    /**
     * NONE means nothing is held; DRAG pans the touched piece; ZOOM scales and rotates it with two
     * fingers; MOVE_LINE drags a divider; SWAP, entered by a long press, picks the piece to swap
     * with.
     */
    private enum ActionMode {NONE, DRAG, ZOOM, MOVE_LINE, SWAP}

    /**
     * Pieces line up index for index with mDrawables and with the layout's areas; rebuildPieces
     * makes only as many as both lists allow.
     */
    private final List<LayoutPiece> mPieces = new ArrayList<>();
    private final List<Drawable> mDrawables = new ArrayList<>();
    private final RectF mBounds = new RectF();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchSlop;
    /**
     * Extra hit distance around a divider, so a 1dp line can be grabbed by a finger.
     */
    private final float mLineTouchExtra;
    private LayoutLayout mLayoutLayout;
    private OnLayoutViewListener mListener;
    /**
     * The selected piece, which is also the one a drag, zoom or swap acts on.
     */
    private LayoutPiece mHandlingPiece;
    /**
     * The selection from before the current ACTION_DOWN; a tap compares against it to tell a new
     * selection from a repeat tap.
     */
    private LayoutPiece mPreviousHandlingPiece;
    private LayoutPiece mSwapTargetPiece;
    private Line mHandlingLine;
    private ActionMode mActionMode = ActionMode.NONE;
    private float mDownX;
    private float mDownY;
    private float mPreviousDistance;
    private float mPreviousAngle;
    private final PointF mMidPoint = new PointF();
    private boolean mMoved;
    /**
     * The offset given to the last accepted move; it is passed to the line again when a later step
     * fails validation.
     */
    private float mLastLineOffset;
    /**
     * Kept here so that relayout and ensureLayoutBounds can reapply the padding and radian after
     * layout() rebuilds the areas.
     */
    private float mPiecePadding;
    private float mPieceRadian;
    private boolean mIsNeedDrawBorder = true;
    private boolean mIsNeedDrawAllSelectedAreaBorder;
    private boolean mIfCanEnterEditMode = true;
    private boolean mCanBeSelected = true;
    private boolean mNeedDrawLine;
    private boolean mNeedDrawOuterLine;
    private boolean mTouchEnable = true;
    private boolean mIsDrawLayoutThumb;
    private boolean mSelectedState;
    /**
     * A single instance, so that removeCallbacks can find and cancel the pending long press.
     */
    private final Runnable mLongPressRunnable = this::onLongPressed;

    public LayoutView(Context context) {
        this(context, null);
    }

    public LayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLineTouchExtra = Utils.dpToPx(12);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(Utils.dpToPx(1));
        mLinePaint.setColor(Color.WHITE);
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setStrokeWidth(Utils.dpToPx(2));
        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.th_primary));
        mThumbPaint.setColor(Color.LTGRAY);
    }

    public void setOnLayoutViewListener(OnLayoutViewListener listener) {
        mListener = listener;
    }

    /**
     * Shows the layout; the pieces already added move into its areas by index.
     */
    public void setLayoutLayout(LayoutLayout layoutLayout) {
        mLayoutLayout = layoutLayout;
        mHandlingPiece = null;
        mHandlingLine = null;
        relayout();
    }

    public LayoutLayout getLayoutLayout() {
        return mLayoutLayout;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    /**
     * Builds the layout's areas for the current size and puts every piece back into its area.
     */
    private void relayout() {
        // Without a layout or a measured size there is nothing to build in; onSizeChanged calls
        // this again once the view has a size.
        if (mLayoutLayout == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The bounds are the content box inside the view's own padding.
        mBounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        mLayoutLayout.setOuterBounds(mBounds);
        mLayoutLayout.layout();
        // Padding and radian are applied after layout() so they act on the areas it has just
        // built.
        mLayoutLayout.setPadding(mPiecePadding);
        mLayoutLayout.setRadian(mPieceRadian);
        // Pieces are recreated, so any pan, zoom, flip or rotation the user made is lost and each
        // piece returns to its starting matrix.
        rebuildPieces();
        invalidate();
    }

    /**
     * A layout object may be shown by several views (a thumbnail and the editor); when another
     * view has rebuilt it for its own size, it is built again for this one and the pieces move to
     * the new areas.
     */
    private void ensureLayoutBounds() {
        // RectF.equals compares all four edges, so the rebuild runs only when this view's bounds
        // differ from those the layout was last built for.
        if (mLayoutLayout == null || mBounds.isEmpty() || mBounds.equals(mLayoutLayout.getOuterBounds())) {
            return;
        }
        mLayoutLayout.setOuterBounds(mBounds);
        mLayoutLayout.layout();
        mLayoutLayout.setPadding(mPiecePadding);
        mLayoutLayout.setRadian(mPieceRadian);
        // Existing pieces keep their drawables and matrices and only take the new area; the loop
        // stops at whichever is shorter, pieces or areas.
        for (int i = 0; i < mPieces.size() && i < mLayoutLayout.getAreaCount(); i++) {
            mPieces.get(i).setArea(mLayoutLayout.getArea(i));
        }
    }

    private void rebuildPieces() {
        mPieces.clear();
        if (mLayoutLayout == null || mBounds.isEmpty()) {
            return;
        }
        // Example: 4 photos and a 3-area layout give 3 pieces; the fourth drawable stays in
        // mDrawables and gets a piece if a layout with more areas is set later.
        int count = Math.min(mDrawables.size(), mLayoutLayout.getAreaCount());
        for (int i = 0; i < count; i++) {
            Area area = mLayoutLayout.getArea(i);
            Drawable drawable = mDrawables.get(i);
            LayoutPiece piece = new LayoutPiece(drawable, area, MatrixUtils.generateMatrix(area, drawable, 0));
            piece.setAnimateDuration(0);
            mPieces.add(piece);
        }
    }

    public void addBitmapPieces(List<Bitmap> bitmaps) {
        mDrawables.clear();
        for (Bitmap bitmap : bitmaps) {
            mDrawables.add(new BitmapDrawable(getResources(), bitmap));
        }
        // The old selection points at a discarded piece, so it is dropped before the rebuild.
        mHandlingPiece = null;
        rebuildPieces();
        invalidate();
    }

    /**
     * Fills every area with a plain grey piece, for layout thumbnails.
     */
    public void addBitmapPiecesForThumb(int count) {
        mDrawables.clear();
        for (int i = 0; i < count; i++) {
            // A plain ColorDrawable reports -1 for its intrinsic size; these overrides report 100
            // x 100 so the matrix code has a size to fit into each area.
            ColorDrawable drawable = new ColorDrawable(Color.LTGRAY) {
                @Override
                public int getIntrinsicWidth() {
                    return 100;
                }

                @Override
                public int getIntrinsicHeight() {
                    return 100;
                }
            };
            mDrawables.add(drawable);
        }
        rebuildPieces();
        invalidate();
    }

    public List<LayoutPiece> getLayoutPieces() {
        // Returns the live list, not a copy, so callers see every later rebuild and clear.
        return mPieces;
    }

    public RectF getViewBoundsRectF() {
        // Uses getLeft and the other edges, so the rectangle is in the parent's coordinates.
        return new RectF(getLeft(), getTop(), getRight(), getBottom());
    }

    public void setPiecePadding(float padding) {
        mPiecePadding = padding;
        if (mLayoutLayout != null) {
            mLayoutLayout.setPadding(padding);
        }
        invalidate();
    }

    public void setPieceRadian(float radian) {
        mPieceRadian = radian;
        if (mLayoutLayout != null) {
            mLayoutLayout.setRadian(radian);
        }
        invalidate();
    }

    /**
     * Makes every piece cover its area at once.
     */
    public void fillPieceArea() {
        for (LayoutPiece piece : mPieces) {
            piece.fillArea(this, true);
        }
        invalidate();
    }

    /**
     * Makes the selected piece cover its area.
     */
    public void pieceArea() {
        if (mHandlingPiece != null) {
            mHandlingPiece.fillArea(this, true);
            invalidate();
        }
    }

    /**
     * Switches the selected piece between centre crop and fit centre.
     */
    public void restore() {
        if (mHandlingPiece != null) {
            mHandlingPiece.restore();
            mHandlingPiece.record();
            invalidate();
        }
    }

    public void replace(Bitmap bitmap) {
        if (mHandlingPiece != null) {
            // indexOf also gives the slot in mDrawables, since both lists share indices.
            replace(mPieces.indexOf(mHandlingPiece), bitmap);
        }
    }

    public void replace(int index, Bitmap bitmap) {
        // An out-of-range index or a null bitmap leaves everything as it is.
        if (index < 0 || index >= mPieces.size() || bitmap == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Both the drawable list and the piece change, so a later rebuildPieces keeps the new
        // photo.
        mDrawables.set(index, drawable);
        mPieces.get(index).setDrawable(drawable);
        invalidate();
    }

    /**
     * Flips the selected piece; -1 on an axis mirrors it along that axis.
     */
    public void scale(float scaleX, float scaleY) {
        if (mHandlingPiece == null) {
            return;
        }
        // Only the sign is read: a negative value flips on that axis and any other value does
        // nothing, so scale(-1, 1) mirrors left to right while scale(2, 2) changes nothing.
        if (scaleY < 0) {
            mHandlingPiece.postFlipVertically();
        }
        if (scaleX < 0) {
            mHandlingPiece.postFlipHorizontally();
        }
        mHandlingPiece.record();
        invalidate();
    }

    public void rotate(float degrees) {
        if (mHandlingPiece == null) {
            return;
        }
        mHandlingPiece.postRotate(degrees);
        mHandlingPiece.record();
        invalidate();
    }

    /**
     * Swaps the photos of two pieces; each takes the other's photo at its own area.
     */
    public void exchange(int from, int to) {
        // Out-of-range or equal indices do nothing.
        if (from < 0 || to < 0 || from >= mPieces.size() || to >= mPieces.size() || from == to) {
            return;
        }
        Drawable fromDrawable = mDrawables.get(from);
        mDrawables.set(from, mDrawables.get(to));
        mDrawables.set(to, fromDrawable);
        // Both pieces get a fresh matrix fitted to their new drawable, so any pan or zoom on
        // either is reset.
        for (int index : new int[]{from, to}) {
            LayoutPiece piece = mPieces.get(index);
            piece.setDrawable(mDrawables.get(index));
            piece.set(MatrixUtils.generateMatrix(piece.getArea(), mDrawables.get(index), 0));
            piece.record();
        }
        invalidate();
    }

    public void clearHandling() {
        mHandlingPiece = null;
        mHandlingLine = null;
        mActionMode = ActionMode.NONE;
        invalidate();
    }

    /**
     * Lets go of the photos when the screen goes away.
     */
    public void clearMaps() {
        // Cancels a pending long press so that it cannot run against the cleared pieces.
        removeCallbacks(mLongPressRunnable);
        mPieces.clear();
        mDrawables.clear();
        mHandlingPiece = null;
    }

    public void setIsNeedDrawBorder(boolean isNeedDrawBorder) {
        mIsNeedDrawBorder = isNeedDrawBorder;
        invalidate();
    }

    public void setIsNeedDrawAllSelectedAreaBorder(boolean isNeed) {
        mIsNeedDrawAllSelectedAreaBorder = isNeed;
        invalidate();
    }

    public void setIfCanEnterEditMode(boolean canEnterEditMode) {
        mIfCanEnterEditMode = canEnterEditMode;
    }

    public void setCanBeSelected(boolean canBeSelected) {
        mCanBeSelected = canBeSelected;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        mNeedDrawLine = needDrawLine;
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        mNeedDrawOuterLine = needDrawOuterLine;
    }

    public void setTouchEnable(boolean touchEnable) {
        mTouchEnable = touchEnable;
    }

    public void setIsDrawLayoutThumb(boolean isDrawLayoutThumb) {
        mIsDrawLayoutThumb = isDrawLayoutThumb;
    }

    /**
     * Thumbnail lines show in the primary colour when selected, white otherwise.
     */
    public void setLineColor(boolean selected) {
        // Uses the selection colour, which the constructor took from R.color.th_primary.
        mLinePaint.setColor(selected ? mSelectedPaint.getColor() : Color.WHITE);
        invalidate();
    }

    public void setLineWhiteColor() {
        mLinePaint.setColor(Color.WHITE);
        invalidate();
    }

    /**
     * Thumbnail areas are light grey on a light background and dark grey on a dark one.
     */
    public void setLightMode(boolean lightMode) {
        mThumbPaint.setColor(lightMode ? Color.LTGRAY : Color.DKGRAY);
        invalidate();
    }

    /**
     * Removes every piece and its photo.
     */
    public void clearPieces() {
        mPieces.clear();
        mDrawables.clear();
        mHandlingPiece = null;
        invalidate();
    }

    public void setSelectedState(boolean selected) {
        mSelectedState = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLayoutLayout == null) {
            return;
        }
        // Another view may have rebuilt the shared layout for its own size since the last frame.
        ensureLayoutBounds();
        for (LayoutPiece piece : mPieces) {
            // Thumbnail mode fills each area's outline with the flat grey paint instead of drawing
            // the photo.
            if (mIsDrawLayoutThumb) {
                canvas.drawPath(piece.getArea().getAreaPath(), mThumbPaint);
            } else {
                piece.draw(canvas);
            }
        }
        if (mNeedDrawOuterLine) {
            canvas.drawRect(mBounds, mLinePaint);
        }
        if (mNeedDrawLine) {
            for (Line line : mLayoutLayout.getLines()) {
                canvas.drawLine(line.startPoint().x, line.startPoint().y, line.endPoint().x,
                        line.endPoint().y, mLinePaint);
            }
        }
        if (mIsDrawLayoutThumb && mSelectedState) {
            canvas.drawRect(mBounds, mSelectedPaint);
        }
        // Borders are drawn after the pieces and lines so they sit on top; in SWAP the held
        // piece's border is hidden and the target's is drawn instead.
        if (mIsNeedDrawAllSelectedAreaBorder) {
            for (LayoutPiece piece : mPieces) {
                canvas.drawPath(piece.getArea().getAreaPath(), mSelectedPaint);
            }
        } else if (mIsNeedDrawBorder && mHandlingPiece != null && mActionMode != ActionMode.SWAP) {
            canvas.drawPath(mHandlingPiece.getArea().getAreaPath(), mSelectedPaint);
        }
        if (mActionMode == ActionMode.SWAP && mSwapTargetPiece != null) {
            canvas.drawPath(mSwapTargetPiece.getArea().getAreaPath(), mSelectedPaint);
        }
        // Guide lines show only while a piece is being panned.
        if (mActionMode == ActionMode.DRAG && mHandlingPiece != null) {
            mHandlingPiece.drawAuxiliaryLine(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off or no layout, View's own handling runs; otherwise every event is consumed
        // by returning true.
        if (!mTouchEnable || mLayoutLayout == null) {
            return super.onTouchEvent(event);
        }
        ensureLayoutBounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels the long press, so a pinch cannot turn into a swap.
                removeCallbacks(mLongPressRunnable);
                // Zoom starts only when the second finger also lands inside the selected piece;
                // the starting distance, angle and midpoint are fixed here for the whole gesture.
                if (mHandlingPiece != null && mActionMode != ActionMode.SWAP
                        && mHandlingPiece.contains(event.getX(1), event.getY(1))) {
                    mActionMode = ActionMode.ZOOM;
                    mPreviousDistance = distance(event);
                    mPreviousAngle = angle(event);
                    mMidPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mHandlingPiece.record();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onActionUp(event);
                break;
            default:
                break;
        }
        return true;
    }

    private void onActionDown(MotionEvent event) {
        mDownX = event.getX();
        mDownY = event.getY();
        mMoved = false;
        // Lines are tested before pieces, so a touch within the extra distance of a divider moves
        // the line even when it is also inside a piece.
        mHandlingLine = findLine(mDownX, mDownY);
        if (mHandlingLine != null) {
            mActionMode = ActionMode.MOVE_LINE;
            mHandlingLine.prepareMove();
            mLastLineOffset = 0;
            // Every piece stores the down point and records its state, so pieces on either side of
            // the line can be updated from the same start.
            for (LayoutPiece piece : mPieces) {
                piece.setPreviousMoveX(mDownX);
                piece.setPreviousMoveY(mDownY);
                piece.record();
            }
            return;
        }
        LayoutPiece piece = findPiece(mDownX, mDownY);
        // A touch outside every piece sets NONE; ACTION_UP then clears the selection if the finger
        // did not move.
        if (piece == null) {
            mActionMode = ActionMode.NONE;
            return;
        }
        mPreviousHandlingPiece = mHandlingPiece;
        mHandlingPiece = piece;
        mActionMode = ActionMode.DRAG;
        piece.record();
        // The long press fires after the system timeout unless a move past the slop, a second
        // finger or the finger lifting cancels it first.
        postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    private void onActionMove(MotionEvent event) {
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        // dx and dy are measured from the down point, so the slop test uses the total travel: with
        // a slop of 16 px, (10, 10) is about 14.1 px and ignored, while (12, 12) is about 17 px
        // and starts the gesture.
        if (!mMoved && Math.hypot(dx, dy) > mTouchSlop) {
            mMoved = true;
            removeCallbacks(mLongPressRunnable);
        }
        if (!mMoved) {
            return;
        }
        switch (mActionMode) {
            case MOVE_LINE:
                // A horizontal line follows the vertical offset, and a vertical line follows the
                // horizontal one.
                moveLine(event, mHandlingLine.direction() == Line.Direction.HORIZONTAL ? dy : dx);
                break;
            case DRAG:
                // When edit mode is off the piece does not pan, but mMoved is already set, so
                // lifting the finger does not count as a tap.
                if (mHandlingPiece != null && mIfCanEnterEditMode) {
                    mHandlingPiece.translate(dx, dy);
                    if (mListener != null) {
                        mListener.onDragPiece(mHandlingPiece, mPieces.indexOf(mHandlingPiece));
                    }
                }
                break;
            case ZOOM:
                // Scale is the current finger distance over the starting distance: fingers going
                // from 200 px to 300 px apart give 1.5; rotation is the change in angle, in
                // degrees; a starting distance of 0 skips the step.
                if (mHandlingPiece != null && event.getPointerCount() > 1 && mPreviousDistance > 0) {
                    float scale = distance(event) / mPreviousDistance;
                    mHandlingPiece.zoomAndRotate(scale, scale, angle(event) - mPreviousAngle, mMidPoint);
                }
                break;
            case SWAP:
                LayoutPiece target = findPiece(event.getX(), event.getY());
                // Hovering over the held piece itself gives no target, and indexOf(null) then
                // passes -1 to the listener.
                mSwapTargetPiece = target == mHandlingPiece ? null : target;
                if (mListener != null) {
                    mListener.onDragPiece(mSwapTargetPiece, mPieces.indexOf(mSwapTargetPiece));
                }
                break;
            default:
                return;
        }
        invalidate();
    }

    /**
     * Moves the dragged line, undoing the step when it would squeeze an area below the minimum.
     */
    private void moveLine(MotionEvent event, float offset) {
        mHandlingLine.move(offset);
        mLayoutLayout.update();
        // Only slant layouts are checked, with 24dp plus twice the piece padding as the minimum.
        if (mLayoutLayout instanceof SlantLayoutLayout
                && !((SlantLayoutLayout) mLayoutLayout).isValid(Utils.dpToPx(24) + mPiecePadding * 2)) {
            mHandlingLine.move(mLastLineOffset);
            mLayoutLayout.update();
            return;
        }
        mLastLineOffset = offset;
        for (LayoutPiece piece : mPieces) {
            // Only pieces whose area touches the moved line follow it.
            if (piece.contains(mHandlingLine)) {
                piece.updateWith(event, mHandlingLine, piece.getPieceState());
            }
        }
        if (mListener != null) {
            mListener.onPieceChanged();
        }
    }

    private void onActionUp(MotionEvent event) {
        removeCallbacks(mLongPressRunnable);
        // The mode is saved and reset first, so the listener's onActionUp already sees NONE.
        ActionMode mode = mActionMode;
        mActionMode = ActionMode.NONE;
        if (mListener != null) {
            mListener.onActionUp();
        }
        // A cancel resets the mode but commits nothing: no swap, no fill and no tap handling.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            invalidate();
            return;
        }
        switch (mode) {
            case SWAP:
                if (mSwapTargetPiece != null && mHandlingPiece != null && mListener != null) {
                    mListener.onSwapPiece(mPieces.indexOf(mHandlingPiece), mPieces.indexOf(mSwapTargetPiece));
                }
                mSwapTargetPiece = null;
                break;
            case DRAG:
            case ZOOM:
                if (mHandlingPiece == null) {
                    break;
                }
                // A zoom always settles the piece back into its area even without passing the
                // slop; a drag that never moved is handled as a tap.
                if (mMoved || mode == ActionMode.ZOOM) {
                    mHandlingPiece.moveToFillArea(this);
                    mHandlingPiece.moveToMoveState();
                    if (mListener != null) {
                        mListener.onMoveActionUp();
                    }
                } else {
                    onPieceTapped();
                }
                break;
            case MOVE_LINE:
                // Every piece records its state, so the positions after the line move become their
                // new base.
                for (LayoutPiece piece : mPieces) {
                    piece.record();
                }
                mHandlingLine = null;
                break;
            default:
                // A still tap on empty space clears the selection.
                if (!mMoved) {
                    mHandlingPiece = null;
                    if (mListener != null) {
                        mListener.onClearHandling();
                    }
                }
                break;
        }
        invalidate();
    }

    /**
     * A tap on the selected piece again clears the selection unless an edit tool is open for it.
     */
    private void onPieceTapped() {
        // With selection turned off, the tap puts back the previous selection instead.
        if (!mCanBeSelected) {
            mHandlingPiece = mPreviousHandlingPiece;
            return;
        }
        boolean hasChanged = mHandlingPiece != mPreviousHandlingPiece;
        if (!hasChanged && (mListener == null || !mListener.isShowingImportantEditTool())) {
            mHandlingPiece = null;
            if (mListener != null) {
                mListener.onClearHandling();
            }
            return;
        }
        // The editor keeps its panel as it is for the piece already selected (its trackView), and
        // opens the photo panel for a newly tapped piece.
        if (mListener != null) {
            mListener.onPieceSelected(mHandlingPiece, mPieces.indexOf(mHandlingPiece), !hasChanged);
        }
    }

    private void onLongPressed() {
        // No swap when nothing is held, the finger has already moved, or there is only one piece.
        if (mHandlingPiece == null || mMoved || mPieces.size() < 2) {
            return;
        }
        mActionMode = ActionMode.SWAP;
        mSwapTargetPiece = null;
        if (mListener != null) {
            mListener.onLongPress();
        }
        invalidate();
    }

    private Line findLine(float x, float y) {
        for (Line line : mLayoutLayout.getLines()) {
            if (line.contains(x, y, mLineTouchExtra)) {
                return line;
            }
        }
        return null;
    }

    private LayoutPiece findPiece(float x, float y) {
        for (LayoutPiece piece : mPieces) {
            if (piece.contains(x, y)) {
                return piece;
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle from finger 1 to finger 0 in degrees, between -180 and 180; ZOOM uses only its
        // change since the gesture began.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    public interface OnLayoutViewListener {
        void onPieceSelected(LayoutPiece piece, int index, boolean hasChanged);

        void onLongPress();

        void onSwapPiece(int fromIndex, int toIndex);

        void onPieceChanged();

        void onDragPiece(LayoutPiece piece, int index);

        void onClearHandling();

        boolean isShowingImportantEditTool();

        void onMoveActionUp();

        void onActionUp();
    }
}
