/*
 * Draws an overlay on top of a photo where the user marks areas to remove, either by hand with
 * brush, eraser or lasso strokes, or by tapping boxes from object detection. Touch events are
 * turned into paths in unzoomed view coordinates using the translation and zoom supplied by
 * setLocation and setPaintWidth. On touch up a finished path is handed to the shared
 * RemoveStackHelper. refreshBeforeDrawStack then copies that helper's visible history, back to the
 * last REMOVE_BITMAP entry, into mDrawStack, which onDraw and getIntelligentMaskBitmap both
 * replay. Detection results come from the shared RemoveObjectHelper, and their indices key
 * removePositionMap (which detections are currently masked) and mRegionMap (the tap targets from
 * the last draw).
 */
package com.welvelix.photoeditor.components.ai.remove.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.welvelix.common.ThLog
import com.welvelix.photoeditor.ai.ResultDetectInfo
import com.welvelix.photoeditor.components.ai.remove.data.RemoveData
import com.welvelix.photoeditor.components.ai.remove.data.RemoveDataType
import com.welvelix.photoeditor.components.ai.remove.data.RemoveMode
import com.welvelix.photoeditor.components.ai.remove.utils.RemoveObjectHelper
import com.welvelix.photoeditor.components.ai.remove.utils.RemoveStackHelper
import com.welvelix.photoeditor.main.business.ImageCacheManager
import com.welvelix.photoeditor.main.utils.Utils
import java.util.ConcurrentModificationException
import java.util.Stack
import java.util.UUID
import kotlin.math.atan2

/**
 * Layer Layer View
 */
class RemoveOverlayView : View {
    /**
     * Partially transparent paint used only when intelligent mask bitmaps are drawn on screen, so
     * the photo stays visible under them.
     */
    private val autoMaskPaint: Paint
    /**
     * Transform values from setLocation; indices 2 and 5 are read as the x and y translation slots
     * in android.graphics.Matrix value order.
     */
    private var mLocation = FloatArray(9)
    /**
     * While true, drawViewContent draws nothing, so only what lies beneath the overlay shows.
     */
    private var mIsComparedDown = false
    /**
     * Last finger position in unzoomed view coordinates; the position indicator is drawn relative
     * to it, and nothing is drawn while it is null.
     */
    private var endPoint: Pair<Float, Float>? = null
    private val gDebug = ThLog.createCommonLogger("RemoveOverlayView")
    private val borderPaint: Paint
    /**
     * Set by setShownBitmap and consumed by the next drawViewContent, because scaling to fit needs
     * the view's measured width and height.
     */
    private var isNeedZoomShownBitmap = false
    private var selectedPoint: Pair<Float, Float>? = null
    private val offsetPaint: Paint
    /**
     * Touch point after removing the translation and dividing by the zoom, written by
     * calculateClickEventPoint.
     */
    private var zoomTouchX = 0f
    private var zoomTouchY = 0f
    /**
     * Previous point of the current stroke; setMovePosition uses it as the control point of the
     * next curve segment.
     */
    private var startPointX = 0f
    private var startPointY = 0f
    /**
     * Tells the next drawViewContent to drop the live brush and eraser paths after drawing them
     * one last time.
     */
    private var isTouchEnd = false
    private var selectionMarkerColor = "#99FFB25B"
    private var selectionMarkerBorderColor = "#FFFFFF"
    private var selectionFillColor = "#25000000"
    /**
     * Size of the fitted shown bitmap. It stays 0 until the first fitted draw, and
     * getIntelligentMaskBitmap returns null until then.
     */
    private var srcBitmapWidth = 0
    private var srcBitmapHeight = 0
    // history mask stack
    private var mRemoveStackHelper = RemoveStackHelper.getInstance()
    /**
     * Shared detection results; index i here is the key used in removePositionMap and mRegionMap.
     */
    private var mRemoveObjectModel = RemoveObjectHelper.getInstance()
    // Current drawing path
    private var brushPath: Path? =
        Path()
    /**
     * Live eraser stroke. It is only non-null between a touch down in eraser mode and the draw
     * after touch up.
     */
    private var eraserPath: Path? =
        Path()
    /**
     * Reused to measure the live path so that short strokes can be ignored.
     */
    private var pathMeasure: PathMeasure? =
        PathMeasure()
    /**
     * True once any point of the current stroke falls inside mRealDrawRectF; strokes that never do
     * are not saved.
     */
    private var isCurrentPathPassesRealRect = false
    // brush width
    private var brushPaintWidth = 10.0f
    private var mShownBitmap: Bitmap? = null
    /**
     * Vertical offset, in dp, between the finger and the point that draws, so the finger does not
     * hide the stroke. It is stored already divided by the zoom.
     */
    private var mBrushOffset = 0f
    /**
     * Current canvas zoom. Touch coordinates, stroke widths and indicator sizes are divided by it
     * so they match what is on screen.
     */
    private var mZoom = 1.0f
    private var isNeedDrawStartPoint = true
    /**
     * Scratch stack used by refreshBeforeDrawStack to put the helper's show stack back as it was.
     */
    private var mTempStack =
        Stack<RemoveData>()
    /**
     * Visible history with the newest item at index 0 and the oldest at the end; both replay loops
     * walk it from the end so that later strokes and erasers cover earlier ones.
     */
    private var mDrawStack =
        Stack<RemoveData>()
    private var mCurrentRemoveMode =
        RemoveMode.HandPainted_Brush
    private var mIsNeedDrawOffset = true
    private var mIsDrawPoint = true
    /**
     * Radius of the small dot at the finger, before it is divided by the zoom.
     */
    private var mOffsetCircleSize = Utils.dpToPx(3.0f).toFloat()
    /**
     * Detection index to whether its intelligent mask is currently shown. An absent key counts as
     * not shown in isNeedDraw and as shown in setMaskBitmap.
     */
    private var removePositionMap =
        HashMap<Int, Boolean>()
    /**
     * Detection index to its on-screen rectangle, rebuilt on every intelligent-mode draw and used
     * for tap hit testing.
     */
    private val mRegionMap =
        HashMap<Int, Region>()
    /**
     * Scaled detection rectangles not yet used; a copy is stored with each intelligent item so
     * undo and redo can restore it.
     */
    private var mRectList =
        ArrayList<RectF>()
    /**
     * Key of the bitmap being edited. handPaintedTouchUp saves nothing while it is null.
     */
    private var mShownBitmapPath: String? = null

    /**
     * Side of the starting region in calculateClickType; a detection box whose area is at least
     * 2048 × 2048 can never be picked.
     */
    private val maxSize = 2048

    private var mRotate = 0f
    private var mIsMove = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    init {
        borderPaint =
            Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint.color = Color.parseColor(selectionMarkerBorderColor)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = 4.0f
        offsetPaint =
            Paint(Paint.ANTI_ALIAS_FLAG)
        offsetPaint.color = Color.parseColor(selectionMarkerBorderColor)
        offsetPaint.style = Paint.Style.FILL_AND_STROKE
        offsetPaint.strokeWidth = 4.0f
    }

    private var mBitmapPaint =
        Paint()
    private var brushPaint =
        Paint(Paint.ANTI_ALIAS_FLAG)
    private var maskBrushPaint =
        Paint()

    init {
        // Screen painted images use this brush
        mBitmapPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        mBitmapPaint.style = Paint.Style.STROKE
        mBitmapPaint.strokeJoin = Paint.Join.ROUND
        mBitmapPaint.strokeCap = Paint.Cap.ROUND
        mBitmapPaint.strokeWidth = brushPaintWidth * 2
        // initialize brush
        brushPaint.color = Color.parseColor(selectionMarkerColor)
        brushPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        brushPaint.style = Paint.Style.STROKE
        brushPaint.strokeJoin = Paint.Join.ROUND
        brushPaint.strokeCap = Paint.Cap.ROUND
        brushPaint.strokeWidth = brushPaintWidth * 2
    }

    private var maskPaint =
        Paint()

    init {
        // this brush corresponds to the mask
        maskBrushPaint.color = Color.parseColor(selectionMarkerBorderColor)
        maskBrushPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        maskBrushPaint.style = Paint.Style.STROKE
        maskBrushPaint.strokeJoin = Paint.Join.ROUND
        maskBrushPaint.strokeCap = Paint.Cap.ROUND
        maskBrushPaint.strokeWidth = brushPaintWidth * 2
        // initialize mask paint
        maskPaint.color = Color.parseColor(selectionMarkerBorderColor)
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        maskPaint.style = Paint.Style.STROKE
        maskPaint.strokeJoin = Paint.Join.ROUND
        maskPaint.strokeCap = Paint.Cap.ROUND
        maskPaint.strokeWidth = brushPaintWidth * 2
    }

    private val mEraserInnerPaint =
        Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // initialize brush
        mEraserInnerPaint.color = Color.TRANSPARENT
        mEraserInnerPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        mEraserInnerPaint.style = Paint.Style.FILL
    }

    private var eraserPaint =
        Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        eraserPaint.color = Color.TRANSPARENT
        eraserPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        eraserPaint.style = Paint.Style.STROKE
        eraserPaint.strokeJoin = Paint.Join.ROUND
        eraserPaint.strokeCap = Paint.Cap.ROUND
        eraserPaint.strokeWidth = brushPaintWidth * 2
    }

    private var lassoPaint =
        Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        lassoPaint.color = Color.parseColor(selectionMarkerColor)
        lassoPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        lassoPaint.style = Paint.Style.FILL
        lassoPaint.strokeJoin = Paint.Join.ROUND
        lassoPaint.strokeCap = Paint.Cap.ROUND
        lassoPaint.strokeWidth = brushPaintWidth * 2
    }

    private val dashPathEffect = DashPathEffect(
        floatArrayOf(
            Utils.dpToPx(2.0f).toFloat(), Utils.dpToPx(
                6.0f
            ).toFloat()
        ), 0f
    )
    private var lassoDodderPaint =
        Paint()

    init {
        lassoDodderPaint.color = Color.parseColor(selectionMarkerBorderColor)
        lassoDodderPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        lassoDodderPaint.style = Paint.Style.STROKE
        lassoDodderPaint.strokeJoin = Paint.Join.ROUND
        lassoDodderPaint.pathEffect = dashPathEffect
        lassoDodderPaint.strokeCap = Paint.Cap.ROUND
        lassoDodderPaint.strokeWidth = Utils.dpToPx(3.0f).toFloat()
    }

    private val mRectPaint = Paint()
    private val mFillRectPaint = Paint()

    init {
        // initialize rectangle paints
        mRectPaint.color = Color.parseColor(selectionMarkerColor)
        mRectPaint.style = Paint.Style.STROKE
        mRectPaint.strokeWidth = 4.0f
        mFillRectPaint.color = Color.parseColor(selectionFillColor)
        mFillRectPaint.style = Paint.Style.FILL
        mFillRectPaint.strokeWidth = 4.0f
    }

    init {
        autoMaskPaint =
            Paint()
        autoMaskPaint.alpha = 153
    }

    /**
     * Draws in three passes: the history and live strokes, then the detection boxes (intelligent
     * mode only), then the brush position indicator on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Everything is clipped to the visible image area; until setRealShowRect is called this
        // rect is empty and nothing appears.
        canvas.clipRect(mRealShowRectF)
        drawViewContent(canvas)
        if (mCurrentRemoveMode == RemoveMode.Intelligent) {
            drawOnlineContent(canvas)
        }
        drawLocationIndication(canvas)
    }

    /**
     * On-screen area of the image, used only as the clip in onDraw.
     */
    private var mRealShowRectF =
        RectF()
    /**
     * Image area grown by one stroke width on each side; a stroke counts only if it passes through
     * this area.
     */
    private var mRealDrawRectF =
        RectF()
    /**
     * Scale from detection coordinates to fitted bitmap coordinates. It is 0 until zoomFlag or
     * zoomMaskBitmap runs, and until then every scaled rectangle collapses to the origin.
     */
    private var mZoomScale = 0f

    /**
     * Draw intelligent content
     */
    private fun drawOnlineContent(canvas: Canvas) {
        // Rebuilt from scratch so that detections marked used since the last frame stop being tap
        // targets.
        mRegionMap.clear()
        for (i in 0 until mRemoveObjectModel.resultSize) {
            val info = mRemoveObjectModel.getResultDetectInfo(i)
            if (info.used) {
                continue
            }
            val rectF = info.getRectf()
            // Scales the box to the fitted bitmap, then shifts it by the centering margin. For
            // example, with scale 0.5 a box at top 100 goes to 50, and with a 1920 px view over a
            // 1440 px bitmap it ends at 290.
            var realRectF = zoomRectF(rectF)
            realRectF = adjustRectF(realRectF)
            val region = Region()
            // Region coordinates are whole pixels, so the edges are truncated toward zero.
            region[realRectF.left.toInt(), realRectF.top.toInt(), realRectF.right.toInt()] =
                realRectF.bottom.toInt()
            mRegionMap[i] = region
            canvas.drawRect(realRectF, mRectPaint)
            canvas.drawRect(realRectF, mFillRectPaint)
        }
    }

    /**
     * Draw View content
     */
    private fun drawViewContent(canvas: Canvas) {
        // Use local layer method
        val checkPoint =
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // The layer is opened first so that the CLEAR eraser only removes earlier strokes inside
        // it and not what lies under the view. In compare mode the layer is closed unused and
        // nothing is drawn.
        if (mIsComparedDown) {
            canvas.restoreToCount(checkPoint)
            return
        }
        // Fits the bitmap to the view once, then records its size for centering boxes and sizing
        // the mask.
        if (isNeedZoomShownBitmap) {
            isNeedZoomShownBitmap = false
            mShownBitmap = mShownBitmap?.let {
                zoomBitmap(
                    it
                )
            }
            // Falls back to the view size when there is no bitmap or zoomBitmap returned null for
            // a recycled one.
            this.srcBitmapWidth = mShownBitmap?.width ?: this.width
            srcBitmapHeight = mShownBitmap?.height ?: height
        }
        // Walks from the oldest item to the newest so that eraser paths clear strokes drawn before
        // them.
        for (histroyIndex in mDrawStack.indices.reversed()) {
            val item = mDrawStack[histroyIndex] ?: break
            if (item.type == RemoveDataType.REMOVE_BITMAP) {
                break
            }
            if (item.type == RemoveDataType.BRUSH || item.type == RemoveDataType.ERASER || item.type == RemoveDataType.LASSO) {
                if (item.path != null && !item.path!!.isEmpty) {
                    canvas.drawPath(item.path!!, item.paint)
                }
            } else if (item.type == RemoveDataType.INTELLIGENT) {
                if (isNeedDraw(item)) {
                    // Each load is paired with unused on the same key, and the mask is centered in
                    // the view, where the fitted bitmap sits.
                    val bitmap = ImageCacheManager.getInstance().load(item.maskBitmapPath)
                    canvas.drawBitmap(
                        bitmap,
                        (width - bitmap.width) / 2f,
                        (height - bitmap.height) / 2f,
                        autoMaskPaint
                    )
                    ImageCacheManager.getInstance().unused(item.maskBitmapPath)
                }
            }
        }
        // Draw current path
        if (brushPath != null) {
            // The lasso is shown as a dashed outline while it is drawn, but it is saved with
            // lassoPaint, which fills the enclosed area.
            if (mCurrentRemoveMode == RemoveMode.HandPainted_Lasso) {
                canvas.drawPath(brushPath!!, lassoDodderPaint)
            } else {
                canvas.drawPath(brushPath!!, brushPaint)
            }
        }
        // Erase path
        if (eraserPath != null) {
            canvas.drawPath(eraserPath!!, eraserPaint)
        }
        canvas.restoreToCount(checkPoint)
        // Runs after the layer is restored, so the finished stroke is shown in this frame. The
        // next frame only draws it if handPaintedTouchUp put it in the history.
        if (isTouchEnd) {
            isTouchEnd = false
            brushPath = null
            eraserPath = null
        }
    }

    /**
     * draw position indicator
     */
    private fun drawLocationIndication(canvas: Canvas) {
        // The circle indicator is drawn only for brush and eraser strokes.
        if (mCurrentRemoveMode == RemoveMode.HandPainted_Lasso || mCurrentRemoveMode == RemoveMode.Intelligent) {
            return
        }
        if (!isNeedDrawStartPoint && !mIsDrawPoint) {
            return
        }
        if (endPoint == null) {
            return
        }
        // Line widths and radii are divided by the zoom so they keep the same size on screen when
        // the canvas is scaled.
        borderPaint.strokeWidth =
            Utils.dpToPx(2.0f) / mZoom
        // Outer ring at the drawing point, which lies above the finger by the brush offset; its
        // radius is the brush width plus 2 dp.
        canvas.drawCircle(
            endPoint!!.first,
            endPoint!!.second - Utils.dpToPx(mBrushOffset),
            (brushPaintWidth + Utils.dpToPx(2.0f)) / mZoom,
            borderPaint
        )
        mEraserInnerPaint.strokeWidth = Utils.dpToPx(2.0f) / mZoom
        // Inner disc with radius brushPaintWidth / (mZoom / 2), which equals 2 × width / zoom;
        // with width 10 and zoom 2 that is 10.
        canvas.drawCircle(
            endPoint!!.first,
            endPoint!!.second - Utils.dpToPx(mBrushOffset), brushPaintWidth / (mZoom / 2),
            mEraserInnerPaint
        )
        // The small dot marks the finger itself, and appears only when the drawing point is offset
        // from it.
        if (mIsNeedDrawOffset && mBrushOffset != 0f) {
            offsetPaint.strokeWidth =
                Utils.dpToPx(2.0f) / mZoom
            canvas.drawCircle(
                endPoint!!.first, endPoint!!.second,
                mOffsetCircleSize / mZoom, offsetPaint
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        // In intelligent mode, multi-touch goes to the default handling so the parent can pan or
        // zoom; only the lift of a single finger counts as a tap.
        if (mCurrentRemoveMode == RemoveMode.Intelligent) {
            if (event.pointerCount > 1) {
                //handled by superior
                return super.onTouchEvent(event)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                calculateClickEventPoint(event)
                val x = zoomTouchX.toInt()
                val y = zoomTouchY.toInt()
                calculateClickType(x, y)
            }
            return true
        }
        // A second finger ends the stroke in progress and hands the gesture on. The stroke is
        // saved if it moved far enough.
        if (event.pointerCount != 1) {
            touchUp(event)
            return super.onTouchEvent(event)
        }
        when (event.action) {
            // The stroke starts at the offset point above the finger, while endPoint keeps the
            // finger position for the indicator.
            MotionEvent.ACTION_DOWN -> {
                calculateClickEventPoint(event)
                mIsDrawPoint = true
                endPoint = Pair(zoomTouchX, zoomTouchY)
                setStartPosition(zoomTouchX, zoomTouchY - Utils.dpToPx(mBrushOffset))
            }
            // mIsMove marks a real drag; touchUp ignores a down and up pair without any move.
            MotionEvent.ACTION_MOVE -> {
                setIsNeedDrawOffset(true)
                setIsNeedDrawStartPoint(true)
                calculateClickEventPoint(event)
                endPoint = Pair(zoomTouchX, zoomTouchY)
                setMovePosition(zoomTouchX, zoomTouchY - Utils.dpToPx(mBrushOffset), event)
                mIsMove = true
            }
            MotionEvent.ACTION_UP -> {
                touchUp(event)
            }
        }
        return true
    }

    /**
     * Maps screen to unzoomed view coordinates. For example, with x 300, translation 100 and zoom
     * 2 the result is 100.
     */
    private fun calculateClickEventPoint(event: MotionEvent) {
        zoomTouchX = (event.x - mLocation[2]) / mZoom
        zoomTouchY = (event.y - mLocation[5]) / mZoom
    }

    /**
     * Hit tests against the regions from the last intelligent draw and picks the smallest one
     * holding the point, so a box nested inside a larger box can still be tapped.
     */
    private fun calculateClickType(x: Int, y: Int) {
        invalidate()
        if (mRegionMap.size > 0) {
            // Start bound; any region must have a smaller area than this to win.
            var topLayer = Region(0, 0, maxSize, maxSize)
            // iterate
            var pos = -1
            for ((key, _) in mRegionMap) {
                if (mRegionMap[key]!!.contains(x, y) && mRegionMap[key]!!.bounds.height()
                    * mRegionMap[key]!!.bounds.width() <
                    topLayer.bounds.height() * topLayer.bounds.width()
                ) {
                    pos = key
                    topLayer = mRegionMap[key]!!
                }
            }
            // Process click event
            if (pos >= 0 && onOverlayViewListener != null && mRemoveObjectModel.resultSize > 0) {
                val info = mRemoveObjectModel.getResultDetectInfo(pos)
                // click
                onOverlayViewListener!!.onItemClick(info, pos)
            }
        }
    }

    /**
     * Finishes a gesture at the event's position and saves the stroke for the current mode. It
     * returns false for a tap that never moved.
     */
    private fun touchUp(event: MotionEvent): Boolean {
        calculateClickEventPoint(event)
        mIsDrawPoint = true
        isTouchEnd = true
        // A tap without movement only redraws; isTouchEnd still makes the next draw drop the
        // one-point path.
        if (!mIsMove) {
            invalidate()
            return false
        }
        mIsMove = false
        setIsNeedDrawOffset(true)
        setIsNeedDrawStartPoint(true)
        endPoint = Pair(zoomTouchX, zoomTouchY)
        when (mCurrentRemoveMode) {
            RemoveMode.HandPainted_Brush -> {
                handPaintedTouchUp()
                onOverlayViewListener?.onTouchEnd(true)
                refreshBeforeDrawStack()
                invalidate()
            }
            RemoveMode.HandPainted_Eraser -> {
                handPaintedTouchUp()
                onOverlayViewListener?.onTouchEnd(true)
                refreshBeforeDrawStack()
                invalidate()
            }
            // The lasso path is cleared at once, so the dashed outline disappears even before the
            // next draw drops it.
            RemoveMode.HandPainted_Lasso -> {
                handPaintedTouchUp()
                brushPath = null
                onOverlayViewListener?.onTouchEnd(true)
                refreshBeforeDrawStack()
                invalidate()
            }
            RemoveMode.Intelligent -> {
                setSelectPosition(zoomTouchX, zoomTouchY - Utils.dpToPx(mBrushOffset))
                onOverlayViewListener?.onTouchIntelligentEnd(zoomTouchX, zoomTouchY)
            }
        }
        return true
    }

    /**
     * Same as touchUp(event) but keeps the last converted touch point; setLocation uses it to
     * close a stroke before the transform changes.
     */
    private fun touchUp() {
        mIsDrawPoint = true
        isTouchEnd = true
        if (!mIsMove) {
            invalidate()
            return
        }
        mIsMove = false
        setIsNeedDrawOffset(true)
        setIsNeedDrawStartPoint(true)
        endPoint = Pair(zoomTouchX, zoomTouchY)
        when (mCurrentRemoveMode) {
            RemoveMode.HandPainted_Brush -> {
                handPaintedTouchUp()
                onOverlayViewListener?.onTouchEnd(true)
                refreshBeforeDrawStack()
                invalidate()
            }
            RemoveMode.HandPainted_Eraser -> {
                handPaintedTouchUp()
                onOverlayViewListener?.onTouchEnd(true)
                refreshBeforeDrawStack()
                invalidate()
            }
            RemoveMode.HandPainted_Lasso -> {
                handPaintedTouchUp()
                brushPath = null
                onOverlayViewListener?.onTouchEnd(true)
                refreshBeforeDrawStack()
                invalidate()
            }
            RemoveMode.Intelligent -> {
                setSelectPosition(zoomTouchX, zoomTouchY - Utils.dpToPx(mBrushOffset))
                onOverlayViewListener?.onTouchIntelligentEnd(zoomTouchX, zoomTouchY)
            }
        }
    }

    /**
     * Toggles the intelligent mask for a detection. If it is not shown, a history item is added
     * and moved to the top of the show stack; otherwise it is popped, but only when it is the top
     * item. Then the map and the drawing are updated.
     */
    fun setMaskBitmap(maskBitmapPath: String, position: Int) {
        val beforeAddIntelligentItem =
            ArrayList<RectF>()
        // Snapshot of the current rectangle list, stored with the item so undo can restore it.
        beforeAddIntelligentItem.addAll(mRectList)
        // Only an explicit false adds the item; a position missing from the map falls to the
        // removal branch, so setResultDetectList must fill the map first.
        if (removePositionMap[position] == false) {
            mRemoveStackHelper.addIntelligentItem(
                mRemoveObjectModel.getResultDetectInfo(
                    position
                ).guid, mShownBitmapPath, maskBitmapPath, mBitmapPaint,
                beforeAddIntelligentItem
            )
            onOverlayViewListener?.onDrawMaskBitmapFinished()
            mRemoveStackHelper.putAutoRemoveToStackTop(
                mRemoveObjectModel.getResultDetectInfo(
                    position
                ).guid
            )
            // Set intelligent cutout
            removePositionMap[position] = true
            refresh()
        } else {
            // Removal needs the matching item on top of the show stack; otherwise only the flag is
            // cleared and isNeedDraw hides the mask.
            if (!mRemoveStackHelper.getmShowStack()
                    .isEmpty() && mRemoveObjectModel.getResultDetectInfo(position).guid == mRemoveStackHelper.getmShowStack()
                    .peek().guid
            ) {
                mRemoveStackHelper.popShowStack()
            }
            removePositionMap[position] = false
            refresh()
        }
    }

    /**
     * undo save to status
     */
    fun undoToStatus() {
        // Rebuilds every shown flag from the selected state held by the detection results.
        for (i in 0 until mRemoveObjectModel.resultSize) {
            val info = mRemoveObjectModel.getResultDetectInfo(i)
            val isOpen = info.selected
            removePositionMap[i] = isOpen
        }
    }

    /**
     * Update map status
     */
    fun setMapStatus(guid: String, isUndo: Boolean) {
        // Finds the detection with this guid and, on undo, flips its selected state before copying
        // it into the map. An unknown guid changes nothing.
        for (i in 0 until mRemoveObjectModel.resultSize) {
            val info = mRemoveObjectModel.getResultDetectInfo(i)
            if (info.guid != guid) {
                continue
            }
            if (isUndo) {
                info.selected = !info.selected
                removePositionMap[i] = info.selected
            } else {
                removePositionMap[i] = info.selected
            }
            break
        }
    }

    /**
     * Recomputes mDrawStack from the helper and redraws; needed after any change to the helper's
     * show stack.
     */
    fun refresh() {
        refreshBeforeDrawStack()
        invalidate()
    }

    /**
     * Obtain mask auto-cutout
     *
     * @return mask Bitmap (autocutter composition)
     */
    fun getIntelligentMaskBitmap(): Bitmap? {
        // Builds a bitmap the size of the fitted image by replaying the same history as
        // drawViewContent, with solid paints, so that marked areas are opaque and the rest is
        // transparent.
        if (srcBitmapWidth > 0 && srcBitmapHeight > 0) {
            val intelligentMaskBitmap =
                Bitmap.createBitmap(srcBitmapWidth, srcBitmapHeight, Bitmap.Config.ARGB_8888)
            val mCanvas = Canvas(intelligentMaskBitmap)
            val ii =
                mCanvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            // hasOffsetX and hasOffsetY only serve to give startPoint - hasOffset equal to the
            // centering margin. For example, a 1920 px view over a 1440 px bitmap moves paths up
            // by 240 into bitmap space.
            val hasOffsetX = startPointX - (width - intelligentMaskBitmap.width) / 2
            val hasOffsetY = startPointY - (height - intelligentMaskBitmap.height) / 2
            //concurrent modify error
            try {
                // Each path is moved into bitmap space, drawn, and moved back, because the same
                // Path objects are drawn on screen.
                for (histroyIndex in mDrawStack.indices.reversed()) {
                    val item = mDrawStack[histroyIndex] ?: break
                    if (item.type == RemoveDataType.REMOVE_BITMAP) {
                        break
                    }
                    when (item.type) {
                        RemoveDataType.BRUSH -> {
                            // Uses one solid mask paint but takes each stroke's own width, since
                            // strokes may be drawn at different brush sizes.
                            maskBrushPaint.strokeWidth = item.paint.strokeWidth
                            item.path?.offset(-(startPointX - hasOffsetX), -(startPointY - hasOffsetY))
                            item.path?.let { mCanvas.drawPath(it, maskBrushPaint) }
                            item.path?.offset((startPointX - hasOffsetX), (startPointY - hasOffsetY))
                        }
                        RemoveDataType.ERASER -> {
                            // A copy of the CLEAR paint with this stroke's width, so the shared
                            // eraserPaint is not changed.
                            val itemEraserPaint = Paint(eraserPaint).apply { strokeWidth = item.paint.strokeWidth }
                            item.path?.offset(-(startPointX - hasOffsetX), -(startPointY - hasOffsetY))
                            item.path?.let { mCanvas.drawPath(it, itemEraserPaint) }
                            item.path?.offset((startPointX - hasOffsetX), (startPointY - hasOffsetY))
                        }
                        RemoveDataType.INTELLIGENT -> {
                            // If not in the current display mask state, it will not be composited, otherwise it will be composited
                            if (isNeedDraw(item)) {
                                val bitmap =
                                    ImageCacheManager.getInstance().load(item.maskBitmapPath)
                                // The mask is drawn at the origin because this canvas is already
                                // the fitted bitmap, while on screen it is centered.
                                mCanvas.drawBitmap(
                                    bitmap, 0f, 0f,
                                    item.paint
                                )
                                ImageCacheManager.getInstance().unused(item.maskBitmapPath)
                            }
                        }
                        else -> {
                            item.path?.offset(-(startPointX - hasOffsetX), -(startPointY - hasOffsetY))
                            item.path?.let { mCanvas.drawPath(it, item.paint) }
                            item.path?.offset((startPointX - hasOffsetX), (startPointY - hasOffsetY))
                        }
                    }
                }
            } catch (e: ConcurrentModificationException) {
                // If iteration fails part way through, the items drawn so far are kept and the
                // bitmap is still returned.
                e.printStackTrace()
            }
            // The live paths are drawn without the offset shift, unlike the saved items.
            if (brushPath != null) {
                mCanvas.drawPath(brushPath!!, maskBrushPaint)
            }
            if (eraserPath != null) {
                mCanvas.drawPath(eraserPath!!, eraserPaint)
            }
            mCanvas.restoreToCount(ii)
            return intelligentMaskBitmap
        }
        return null
    }

    /**
     * Records the point and drops any live brush path.
     */
    private fun setSelectPosition(x: Float, y: Float) {
        selectedPoint = Pair(x, y)
        brushPath = null
        invalidate()
    }

    /**
     * Puts the start point at the view center, above it by the brush offset.
     */
    fun showDrawPathWidth() {
        // Move the start point to the view center, shifted up by the brush offset
        startPointX = width / 2.0f
        startPointY = (height / 2.0f - Utils.dpToPx(mBrushOffset))
        invalidate()
    }

    /**
     * Starts a new Path in the current mode's slot, so earlier Path objects already in the history
     * are not changed, and resets the inside-area flag for the new stroke.
     */
    private fun setStartPosition(x: Float, y: Float) {
        if (mCurrentRemoveMode == RemoveMode.HandPainted_Eraser) {
            // Eraser start point
            eraserPath = Path()
            startPointX = x
            startPointY = y
            eraserPath!!.moveTo(x, y)
        } else {
            // brush start point
            brushPath = Path()
            startPointX = x
            startPointY = y
            brushPath!!.moveTo(x, y)
        }
        isCurrentPathPassesRealRect = false
        onOverlayViewListener?.onTouchStart()
        invalidate()
    }

    /**
     * Extend the current path to the touch point
     */
    private fun setMovePosition(x: Float, y: Float, event: MotionEvent) {
        if (mCurrentRemoveMode == RemoveMode.HandPainted_Eraser) {
            // eraser path
            if (eraserPath != null) {
                // Smooths the stroke by using the previous point as control and the midpoint as
                // the end. From (0,0) to a touch at (10,20) the curve ends at (5,10).
                eraserPath!!.quadTo(startPointX, startPointY, (x + startPointX) / 2, (y + startPointY) / 2)
            }
            if (pathMeasure != null) {
                pathMeasure!!.setPath(eraserPath, false)
            }
        } else {
            // brush path
            if (brushPath != null) {
                brushPath!!.quadTo(startPointX, startPointY, (x + startPointX) / 2, (y + startPointY) / 2)
            }
            if (pathMeasure != null) {
                pathMeasure!!.setPath(brushPath, false)
            }
        }
        // Set once and kept, so a stroke that enters the image area once still counts even if it
        // ends outside.
        if (!isCurrentPathPassesRealRect && isIntersect(x, y)) {
            isCurrentPathPassesRealRect = true
        }
        // Listeners hear about moves only after 20 px of path inside the area; leaving the area
        // reports onTouchEnd(false).
        if (pathMeasure != null && pathMeasure!!.length >= 20f && isIntersect(x, y)) {
            onOverlayViewListener?.onTouchMove(event.x, event.y - Utils.dpToPx(mBrushOffset), mZoom)
        } else if (!isIntersect(x, y)) {
            onOverlayViewListener?.onTouchEnd(false)
        }
        // The current point becomes the control point for the next segment.
        startPointX = x
        startPointY = y
        invalidate()
    }

    /**
     * Handle screen brush operations
     */
    private fun handPaintedTouchUp() {
        // Nothing is saved without a shown bitmap path
        if (mShownBitmapPath == null) {
            return
        }
        // Each mode checks length and area first, then stores the stroke with its paint in the
        // shared history. Rejected strokes are replaced by an empty path.
        when (mCurrentRemoveMode) {
            RemoveMode.HandPainted_Brush -> {
                pathMeasure = PathMeasure(brushPath, false)
                // Strokes shorter than 20 px are treated as accidental touches.
                if (pathMeasure!!.length < 20f) {
                    brushPath = Path()
                    return
                }
                if (!isCurrentPathPassesRealRect) {
                    brushPath = Path()
                    return
                }
                mRemoveStackHelper.addBrushItem(mShownBitmapPath, brushPaint, brushPath)
            }
            RemoveMode.HandPainted_Eraser -> {
                pathMeasure = PathMeasure(eraserPath, false)
                if (pathMeasure!!.length < 20f) {
                    eraserPath = Path()
                    return
                }
                if (!isCurrentPathPassesRealRect) {
                    eraserPath = Path()
                    return
                }
                mRemoveStackHelper.addEraserItem(mShownBitmapPath, eraserPaint, eraserPath)
            }
            RemoveMode.HandPainted_Lasso -> {
                pathMeasure = PathMeasure(brushPath, false)
                // The lasso needs at least 30 px, a little more than the brush or eraser needs.
                if (pathMeasure!!.length < 30f) {
                    brushPath = Path()
                    return
                }
                if (!isCurrentPathPassesRealRect) {
                    brushPath = Path()
                    return
                }
                // Saved with lassoPaint, which fills the closed area, not with the dashed outline
                // shown while drawing.
                mRemoveStackHelper.addLassoItem(mShownBitmapPath, lassoPaint, brushPath)
            }
            RemoveMode.Intelligent -> {}
        }
        // Reached only after a stroke is saved; the early returns leave the reset to the next
        // setStartPosition.
        isCurrentPathPassesRealRect = false
    }

    fun setIsNeedDrawStartPoint(isNeedDrawStartPoint: Boolean) {
        this.isNeedDrawStartPoint = isNeedDrawStartPoint
        invalidate()
    }

    /**
     * Fitting is put off to the next draw, where the view size is known.
     */
    fun setShownBitmap(bitmap: Bitmap) {
        mShownBitmap = bitmap
        isNeedZoomShownBitmap = true
        refresh()
    }

    /**
     * Computing drawStack
     */
    private fun refreshBeforeDrawStack() {
        // Pops the shared show stack down to the newest REMOVE_BITMAP and then restores it. For
        // example, bottom-to-top [R, A, B] gives mDrawStack [B, A] and temp [B, A, R]; pushing
        // back R, A, B restores [R, A, B].
        mDrawStack.clear()
        mTempStack.clear()
        while (!mRemoveStackHelper.getmShowStack().isEmpty()) {
            //push data
            val item =
                mRemoveStackHelper.getmShowStack().pop()
            if (item.type == RemoveDataType.REMOVE_BITMAP) {
                mTempStack.push(item)
                break
            }
            mDrawStack.push(item)
            mTempStack.push(item)
        }
        // The helper's stack only ends up as before if getmShowStack hands back the same stack on
        // every call.
        while (!mTempStack.isEmpty()) {
            //pop data and recover public stack
            mRemoveStackHelper.getmShowStack().push(mTempStack.pop())
        }
        // Reports how many items are visible since the last REMOVE_BITMAP.
        onOverlayViewListener?.onDrawStackSize(mDrawStack.size)
    }

    /**
     * Whether the draw stack contains an intelligent item
     *
     * @return Need add border
     */
    val isNeedAddBorder: Boolean
        get() {
            // True when any visible history item is an intelligent mask.
            for (temp in mDrawStack) {
                if (temp.type == RemoveDataType.INTELLIGENT) {
                    return true
                }
            }
            return false
        }

    @JvmOverloads
    fun setPaintWidth(width: Float, zoom: Float = mZoom) {
        brushPaintWidth = width
        mZoom = zoom
        // initialize brush
        brushPaint = Paint(brushPaint)
        // New Paint copies are made so that Paint objects already handed to the stack helper are
        // not changed in place.
        eraserPaint = Paint(
            eraserPaint
        )
        maskPaint = Paint(maskPaint)
        eraserPaint.strokeWidth = width * 2 / zoom
        brushPaint.strokeWidth = width * 2 / zoom
        maskPaint.strokeWidth = width * 2 / zoom
        gDebug.d("mZoom = $mZoom")
        // Passes the current size back in, which only triggers a redraw.
        setOffsetCircleSize(mOffsetCircleSize)
        invalidate()
    }

    private fun setOffsetCircleSize(_size: Float) {
        mOffsetCircleSize = _size
        invalidate()
    }

    /**
     * Zoom bitmap
     *
     * @return Processed Bitmap
     */
    private fun zoomBitmap(bitmap: Bitmap): Bitmap? {
        // Scales the bitmap to fit inside the view with the aspect ratio kept. For example,
        // 2160×2880 in a 1080×1920 view gives min(0.5, 0.667) = 0.5, so 1080×1440.
        if (bitmap.isRecycled) {
            return null
        }
        val matrix = Matrix()
        val scaleWidth = width * 1.0f / (bitmap.width * 1.0f)
        val scaleHeight = height * 1.0f / (bitmap.height * 1.0f)
        val zoomScale = scaleWidth.coerceAtMost(scaleHeight)
        matrix.setScale(zoomScale, zoomScale)
        gDebug.d("==> zoomScale zoomBitmap value: $zoomScale")
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false
        )
    }

    /**
     * Zoom Bitmap
     *
     * @return Scaled Bitmap
     */
    fun zoomMaskBitmap(bitmap: Bitmap): Bitmap {
        // Same fit as zoomBitmap, but also records the scale in mZoomScale for mapping detection
        // boxes. It has no recycled check.
        val matrix = Matrix()
        val scaleWidth = width * 1.0f / (bitmap.width * 1.0f)
        val scaleHeight = height * 1.0f / (bitmap.height * 1.0f)
        val zoomScale = scaleWidth.coerceAtMost(scaleHeight)
        matrix.setScale(zoomScale, zoomScale)
        mZoomScale = zoomScale
        gDebug.d("==> zoomScale zoomMaskBitmap value: $zoomScale")
        invalidate()
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false
        )
    }

    /**
     * Divides by the zoom current at call time; for example, 40 at zoom 2 stores 20, which is then
     * converted from dp to px at each use.
     */
    fun setBrushOffsetSize(offsetSize: Int) {
        mBrushOffset = offsetSize / mZoom
        invalidate()
    }

    fun setIsNeedDrawOffset(isNeedDrawOffset: Boolean) {
        mIsNeedDrawOffset = isNeedDrawOffset
        invalidate()
    }

    fun setEndPoint(x: Float, y: Float) {
        endPoint = Pair(x, y)
        invalidate()
    }

    /**
     * Reset the rectangle list after undo or redo
     */
    fun resetRectFList(isUnDo: Boolean) {
        // After undo the list comes from the new top of the show stack; after redo it comes from
        // the top of the un-show stack, and is left empty when that item or its list is missing.
        mRectList.clear()
        if (isUnDo) {
            // Representing undo, mRectList needs to be read from the new stack
            val item =
                mRemoveStackHelper.getShowStackTopItem()
            mRectList.addAll(item.getmCurrentRectFList())
        } else {
            //If it is redo, just read next
            val item =
                mRemoveStackHelper.getUnShowStackTopItem()
            if (item != null) {
                val list = item.getmCurrentRectFList()
                if (list.isNotEmpty()) {
                    mRectList.addAll(
                        item.getmCurrentRectFList()
                    )
                }
            }
        }
        refresh()
    }

    /**
     * Shifts a rectangle by the margin that centers the fitted bitmap in the view; the margin is
     * computed in whole pixels.
     */
    private fun adjustRectF(rectF: RectF): RectF {
        return RectF(
            rectF.left + (width - this.srcBitmapWidth) / 2,
            rectF.top + (height - srcBitmapHeight) / 2,
            rectF.right + (width - srcBitmapWidth) / 2,
            rectF.bottom + (height - srcBitmapHeight) / 2
        )
    }

    /**
     * Maps detection coordinates to fitted bitmap coordinates using mZoomScale.
     */
    private fun zoomRectF(rectF: RectF): RectF {
        return RectF(
            rectF.left * mZoomScale,
            rectF.top * mZoomScale,
            rectF.right * mZoomScale,
            rectF.bottom * mZoomScale
        )
    }

    /**
     * Computes the same fit scale as zoomMaskBitmap without creating a bitmap.
     */
    fun zoomFlag(bitmap: Bitmap) {
        val scaleWidth = width * 1.0f / (bitmap.width * 1.0f)
        val scaleHeight = height * 1.0f / (bitmap.height * 1.0f)
        val zoomScale = if (scaleWidth > scaleHeight) scaleHeight else scaleWidth
        mZoomScale = zoomScale
        gDebug.d("==> zoomScale zoomFlag value: $zoomScale")
    }

    /**
     * Looks up the detection with this item's guid and checks its shown flag.
     */
    private fun isNeedDraw(item: RemoveData): Boolean {
        // Find the detect result with the same guid and check whether it is selected
        var currentPage = -1
        for (i in 0 until mRemoveObjectModel.resultSize) {
            val info = mRemoveObjectModel.getResultDetectInfo(i)
            if (info.guid == item.guid) {
                currentPage = i
                break
            }
        }
        // With no matching guid the key is -1, which is never set, so the mask is not drawn.
        return removePositionMap[currentPage] == true
    }

    /**
     * Fills mRectList with the scaled boxes of unused detections and marks every detection as not
     * shown. mZoomScale must already be set.
     */
    fun setResultDetectList() {
        for (i in 0 until mRemoveObjectModel.resultSize) {
            val rectF = mRemoveObjectModel.getResultDetectInfo(i).rectf
            if (!mRemoveObjectModel.getResultDetectInfo(i).used) {
                val scaleRect: RectF = zoomRectF(rectF)
                mRectList.add(scaleRect)
            }
            removePositionMap[i] = false
        }
        invalidate()
    }

    val rectSize: Int
        get() = mRectList.size

    /**
     * Crops a thumbnail of each detection from the shown bitmap, then clears its selection and
     * gives it a new random guid. The shown bitmap must already be set.
     */
    fun fillRemoveObjectData() {
        for (i in 0 until mRemoveObjectModel.resultSize) {
            val rectF = mRemoveObjectModel.getResultDetectInfo(i).rectf
            val scaleRect = zoomRectF(rectF)
            val info = mRemoveObjectModel.getResultDetectInfo(i)
            var braceWidth = scaleRect.width().toInt()
            // Clamps the crop to the bitmap edge. For example, left 1000 and width 120 on a 1080
            // px bitmap gives width 80; boxes fully outside get no thumbnail.
            if (scaleRect.left + scaleRect.width() > mShownBitmap!!.width) {
                braceWidth = mShownBitmap!!.width - scaleRect.left.toInt()
            }
            var braceHeight = scaleRect.height().toInt()
            if (scaleRect.top + scaleRect.height() > mShownBitmap!!.height) {
                braceHeight = mShownBitmap!!.height - scaleRect.top.toInt()
            }
            if (braceWidth > 0 &&
                braceHeight > 0
            ) {
                // matrix here is the view's own transform from View.getMatrix, applied to the
                // crop.
                info.setThumbBitmap(
                    Bitmap.createBitmap(
                        mShownBitmap!!, scaleRect.left.toInt(), scaleRect.top
                            .toInt(),
                        braceWidth, braceHeight, matrix, false
                    )
                )
            }
            info.selected = false
            info.setGuid(UUID.randomUUID().toString())
        }
    }

    /**
     * Drops the rectangle list and the tap targets; the detection results and history are
     * untouched.
     */
    fun clear() {
        mRectList.clear()
        mRegionMap.clear()
    }

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    val rectFList: List<RectF>
        get() {
            val tempList = ArrayList<RectF>()
            tempList.addAll(mRectList)
            return tempList
        }

    fun setIsComparedDown(isComparedDown: Boolean) {
        mIsComparedDown = isComparedDown
        invalidate()
    }

    /**
     * Closes any stroke in progress first, because the coordinates after this call use the new
     * transform.
     */
    fun setLocation(location: FloatArray) {
        touchUp()
        // Angle in degrees taken from the first two transform values.
        mRotate = Math.toDegrees(atan2(location[1], location[0]).toDouble()).toFloat()
        mLocation = location
        // Hides the indicator until the next touch.
        mIsDrawPoint = false
        invalidate()
    }

    fun setRealShowRect(rectF: RectF) {
        mRealShowRectF.set(rectF)
        invalidate()
    }

    fun setRealDrawRect(rectF: RectF) {
        // Grows the image rect by twice the brush width over the zoom on every side, so strokes
        // whose edge touches the image still count; width 10 at zoom 2 gives 10 px.
        mRealDrawRectF[rectF.left - brushPaintWidth * 2 / mZoom, rectF.top - brushPaintWidth * 2 / mZoom, rectF.right + brushPaintWidth * 2 / mZoom] = rectF.bottom + brushPaintWidth * 2 / mZoom
        invalidate()
    }

    /**
     * Takes unzoomed view coordinates, the same space as mRealDrawRectF.
     */
    private fun isIntersect(touchX: Float, touchY: Float): Boolean {
        return mRealDrawRectF.contains(touchX, touchY)
    }

    val showBitmap: Bitmap?
        get() = mShownBitmap

    /**
     * release resource
     */
    fun release() {
        // Only drops this view's reference; the bitmap is not recycled here.
        mShownBitmap = null
    }

    /**
     * Callbacks for clicks on detection boxes, history size changes and stroke progress.
     */
    interface OnOverlayViewListener {
        fun onItemClick(info: ResultDetectInfo, position: Int)
        fun onDrawMaskBitmapFinished()
        fun onDrawStackSize(size: Int)
        fun onTouchStart()
        fun onTouchEnd(isTouchUp: Boolean)
        fun onTouchMove(x: Float, y: Float, zoom: Float)
        fun onTouchIntelligentEnd(x: Float, y: Float)
    }


    /**
     * Optional; every call through it is skipped while it is null.
     */
    private var onOverlayViewListener: OnOverlayViewListener? = null
    fun setOnOverlayViewListener(onOverlayViewListener: OnOverlayViewListener) {
        this.onOverlayViewListener = onOverlayViewListener
    }

    /**
     * Only switches the mode; a stroke already in progress keeps the path it started in.
     */
    fun setRemoveMode(removeMode: RemoveMode) {
        mCurrentRemoveMode = removeMode
    }

    /**
     * Must be set before strokes are saved, since handPaintedTouchUp stores them under this key.
     */
    fun setShownBitmapPath(showBitmapPath: String) {
        mShownBitmapPath = showBitmapPath
    }
}
