/*
 * Draws a transparent editing overlay above a fitted image and turns single-finger gestures into
 * brush, eraser and lasso strokes that are pushed onto the shared show stack of RemoveStackHelper.
 * On every draw it paints the stack entries newer than the latest REMOVE_BITMAP entry, then the
 * live stroke, then the cursor circles; in Intelligent mode it also draws the detected-object
 * boxes and hit-tests taps against them. Touch positions are mapped into content coordinates with
 * the translation from setLocation and the zoom from setPaintWidth, so both should be set before
 * strokes start. setRealDrawRect sets the bounds that strokes must touch. getIntelligentMaskBitmap
 * rasterises the same entries into a bitmap the size of the fitted image, and the listener is told
 * about touch start, move and end, the draw-stack size and box taps.
 */
package com.welvelix.photoeditor.ai.remove.view

import android.annotation.SuppressLint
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
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View

import com.welvelix.common.ThLog
import com.welvelix.photoeditor.ai.ResultDetectInfo
import com.welvelix.photoeditor.ai.remove.data.RemoveData
import com.welvelix.photoeditor.components.ai.remove.data.RemoveDataType
import com.welvelix.photoeditor.ai.remove.data.RemoveMode
import com.welvelix.photoeditor.ai.remove.manager.ImageCacheManager
import com.welvelix.photoeditor.ai.remove.utils.RemoveObjectHelper
import com.welvelix.photoeditor.ai.remove.utils.RemoveStackHelper
import com.welvelix.photoeditor.main.utils.Utils.dpToPx

import java.lang.Math.toDegrees
import java.util.ConcurrentModificationException
import java.util.Stack
import java.util.UUID
import kotlin.math.atan2
import kotlin.math.min

class RemoveOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val gDebug = ThLog.createCommonLogger("RemoveOverlayView")
    private var onOverlayViewListener: OnOverlayViewListener? = null
    /**
     * These strings are parsed only when the paints below are built, so changing them later does
     * not recolor any existing paint.
     */
    private var selectionMarkerColor = "#99FFB25B"
    private var selectionMarkerBorderColor = "#FFFFFF"
    private var selectionFillColor = "#25000000"
    /**
     * Ring around the brush cursor; its stroke width is recomputed as 2dp / mZoom on every draw.
     */
    private var borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(selectionMarkerBorderColor)
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    /**
     * Small dot marking the real finger position, drawn only when a brush offset is set.
     */
    private var offsetPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(selectionMarkerBorderColor)
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 4f
    }
    /**
     * Paint handed to each intelligent stack item; its mode and stroke settings are applied in
     * init.
     */
    private var mBitmapPaint = Paint()

    /**
     * Both helpers are shared singletons: the show stack is read, popped and pushed back here, so
     * other users see the same entries.
     */
    private val mRemoveStackHelper = RemoveStackHelper.getInstance()
    private val mRemoveObjectModel = RemoveObjectHelper.getInstance()
    /**
     * Size of the fitted shown bitmap, set in drawViewContent. It stays 0 until the first draw
     * after setShownBitmap, and getIntelligentMaskBitmap returns null while it is 0.
     */
    private var srcBitmapWidth = 0
    private var srcBitmapHeight = 0
    /**
     * Last stroke point in content coordinates; it is the control point of the next quadTo in
     * setMovePosition.
     */
    private var startPointX = 0f
    private var startPointY = 0f
    /**
     * Touch position in content coordinates, written by calculateClickEventPoint.
     */
    private var zoomTouchX = 0f
    private var zoomTouchY = 0f
    /**
     * Centre of the cursor circles in drawLocationIndication.
     */
    private var endPoint: Pair<Float, Float>? = null
    private var selectedPoint: Pair<Float, Float>? = null
    /**
     * Live stroke paths. After a touch-up they are replaced with new Path objects, not reset,
     * either in the next drawViewContent or in handPaintedTouchUp.
     */
    private var brushPath = Path()
    private var eraserPath = Path()
    /**
     * Reused to measure stroke length; every shown assignment gives it a non-null value.
     */
    private var pathMeasure: PathMeasure? = PathMeasure()
    /**
     * Half the stroke width in screen terms: each stroke paint is set to brushPaintWidth * 2,
     * divided by mZoom in setPaintWidth.
     */
    private var brushPaintWidth: Float = 10f
    /**
     * SRC mode makes overlapping parts of a stroke replace each other instead of building up
     * alpha.
     */
    private var brushPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(selectionMarkerColor)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = brushPaintWidth * 2
    }
    /**
     * Draws brush strokes into the exported mask; its width is copied from each item's paint
     * before drawing.
     */
    private var maskBrushPaint: Paint = Paint().apply {
        color = Color.parseColor(selectionMarkerBorderColor)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = brushPaintWidth * 2
    }
    private var maskPaint: Paint = Paint().apply {
        color = Color.parseColor(selectionMarkerBorderColor)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = brushPaintWidth * 2
    }
    /**
     * Fills the inner cursor circle.
     */
    private var mEraserInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        style = Paint.Style.FILL
    }
    /**
     * Current zoom of the content. Touch coordinates, stroke widths and cursor sizes are divided
     * by it so they stay the same size on screen.
     */
    private var mZoom = 1f
    /**
     * CLEAR mode erases pixels of earlier strokes inside the saveLayer of drawViewContent and
     * inside the mask canvas.
     */
    private var eraserPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = brushPaintWidth * 2
    }
    /**
     * FILL style, so a committed lasso is painted as the area it encloses.
     */
    private var lassoPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(selectionMarkerColor)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = brushPaintWidth * 2
    }
    private var isNeedDrawStartPoint = true
    /**
     * mDrawStack holds the show-stack entries above the latest REMOVE_BITMAP. The newest entry
     * sits at index 0 and the oldest at the last index, and mTempStack is scratch space used to
     * restore the show stack.
     */
    private val mTempStack = Stack<RemoveData>()
    private val mDrawStack = Stack<RemoveData>()
    private var mCurrentRemoveMode = RemoveMode.HandPainted_Brush
    /**
     * Set by ACTION_MOVE. A touch-up with no move commits nothing.
     */
    private var mIsMove = false
    /**
     * Set on ACTION_DOWN and cleared by setPaintWidth. Both onTouchMove and committing a stroke
     * need it, so a width change during a gesture keeps that stroke out of the stack.
     */
    private var mIsDown = false
    /**
     * Vertical offset between the finger and the stroke, stored divided by the zoom and converted
     * with dpToPx wherever it is used.
     */
    private var mBrushOffset = 0f
    private var mIsNeedDrawOffset = true
    private var mIsDrawPoint = true
    private var mOffsetCircleSize = dpToPx(3f).toFloat()
    /**
     * Detection index mapped to whether its intelligent mask is applied. A missing key reads as
     * not applied in isNeedDraw and sends setMaskBitmap down its removal branch.
     */
    private val removePositionMap = HashMap<Int, Boolean>()
    private var mShownBitmap: Bitmap? = null
    private var mShownBitmapPath: String? = null
    /**
     * Fitting the bitmap to the view is deferred to the next drawViewContent, which reads the
     * view's current width and height.
     */
    private var isNeedZoomShownBitmap = false
    /**
     * Rebuilt on every Intelligent-mode draw. Taps are hit-tested against the regions from the
     * last frame, and keys are detection indices.
     */
    private val mRegionMap = HashMap<Int, Region>()
    /**
     * Detection rects scaled by mZoomScale. A copy of this list is stored with each intelligent
     * item, and resetRectFList restores it from the stack.
     */
    private val mRectList = ArrayList<RectF>()
    private var isTouchEnd = false
    /**
     * Side of the starting candidate region in calculateClickType. A region whose area is not
     * smaller than 2048 × 2048 is never chosen.
     */
    private val maxSize = 2048
    /**
     * Dash of 2dp and gap of 6dp, used for the live lasso outline.
     */
    private var dashPathEffect: DashPathEffect = run {
        val intervals = floatArrayOf(dpToPx(2f).toFloat(), dpToPx(6f).toFloat())
        DashPathEffect(intervals, 0f)
    }
    /**
     * Used only for the lasso outline while the finger is down. The committed lasso uses
     * lassoPaint instead.
     */
    private var lassoDodderPaint: Paint = Paint().apply {
        color = Color.parseColor(selectionMarkerBorderColor)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        pathEffect = dashPathEffect
        strokeCap = Paint.Cap.ROUND
        strokeWidth = dpToPx(3f).toFloat()
    }
    /**
     * While true, drawViewContent draws nothing, leaving only the boxes and the cursor.
     */
    private var mIsComparedDown = false
    private var mRotate = 0f
    /**
     * Nine Matrix values from setLocation. MTRANS_X and MTRANS_Y are used to map touches.
     */
    private var mLocation = FloatArray(9)
    /**
     * Clip applied to everything drawn in onDraw.
     */
    private val mRealShowRectF = RectF()
    /**
     * Image bounds widened by one stroke width on each side. Strokes must overlap this rect to be
     * committed, and onTouchMove fires only inside it.
     */
    private val mRealDrawRectF = RectF()
    /**
     * Factor from detection-rect coordinates to fitted-image coordinates, set by zoomFlag or
     * zoomMaskBitmap.
     */
    private var mZoomScale = 0f

    private var mRectPaint: Paint = Paint().apply {
        color = Color.parseColor(selectionMarkerColor)
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private var mFillRectPaint: Paint = Paint().apply {
        color = Color.parseColor(selectionFillColor)
        style = Paint.Style.FILL
        strokeWidth = 4f
    }

    /**
     * Partly transparent paint for the on-screen preview of intelligent masks. The exported mask
     * uses each item's own paint.
     */
    private var autoMaskPaint: Paint = Paint().apply {
        alpha = 153
    }

    init {
        with(mBitmapPaint) {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = brushPaintWidth * 2
        }
    }

    /**
     * Draw order is strokes first, then boxes in Intelligent mode, then the cursor, so the cursor
     * stays on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.clipRect(mRealShowRectF)
        drawViewContent(canvas)
        if (mCurrentRemoveMode == RemoveMode.Intelligent) {
            drawOnlineContent(canvas)
        }
        drawLocationIndication(canvas)
    }

    /**
     * Skips detections already marked used, then scales each rect by mZoomScale and centres it
     * with adjustRectF. For example, with rect (10,20,110,220), scale 0.5, a 1080×1920 view and a
     * 1080×1440 fitted image, the rect becomes (5,10,55,110) and is then shifted down 240 to
     * (5,250,55,350).
     */
    private fun drawOnlineContent(canvas: Canvas) {
        mRegionMap.clear()
        for (index in 0 until mRemoveObjectModel.getResultSize()) {
            val resultDetectInfo = mRemoveObjectModel.getResultDetectInfo(index)
            if (!resultDetectInfo.used) {
                val rect = resultDetectInfo.rectf
                val rectF = zoomRectF(rect)
                val adjustRectF = adjustRectF(rectF)
                gDebug.d("rect = $rectF , adjustRectF = $adjustRectF")
                val region = Region().apply {
                    set(
                        adjustRectF.left.toInt(),
                        adjustRectF.top.toInt(),
                        adjustRectF.right.toInt(),
                        adjustRectF.bottom.toInt()
                    )
                }
                mRegionMap[index] = region
                canvas.drawRect(adjustRectF, mRectPaint)
                canvas.drawRect(adjustRectF, mFillRectPaint)
            }

        }

    }

    private fun drawViewContent(canvas: Canvas) {
        // A separate layer lets the CLEAR eraser remove only stroke pixels drawn in this layer
        // before the layer is composited back.
        val sc = canvas.saveLayer(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            null
        )
        if (!mIsComparedDown) {
            // Fitting happens once per setShownBitmap. If zoomBitmap returns null because the
            // bitmap is recycled, the sizes fall back to the view size.
            if (isNeedZoomShownBitmap) {
                isNeedZoomShownBitmap = false
                mShownBitmap = mShownBitmap?.let {
                    zoomBitmap(it)
                }
                srcBitmapWidth = mShownBitmap?.width ?: width
                srcBitmapHeight = mShownBitmap?.height ?: height
            }
            // Walks from the oldest entry to the newest, so later strokes and erasers paint over
            // earlier ones.
            for (index in mDrawStack.size - 1 downTo 0) {
                val currentItem = mDrawStack[index]
                if (currentItem == null || currentItem.type == RemoveDataType.REMOVE_BITMAP) {
                    break
                } else if (currentItem.type == RemoveDataType.BRUSH || currentItem.type == RemoveDataType.ERASER || currentItem.type == RemoveDataType.LASSO) {
                    currentItem.path?.let {
                        if (!it.isEmpty) {
                            canvas.drawPath(it, currentItem.paint!!)
                            if (currentItem.path == null) {
                                gDebug.d("currentItem.path = ${currentItem.path == null}")
                            }
                        }
                    }
                } else if (currentItem.type == RemoveDataType.INTELLIGENT) {
                    if (isNeedDraw(currentItem)) {
                        // Each load is paired with unused on the same path once the mask is drawn.
                        // The mask is centred in the view like the fitted image.
                        val bitmap = ImageCacheManager.getInstance().load(currentItem.maskBitmapPath)
                        canvas.drawBitmap(
                            bitmap,
                            (width - bitmap.width) / 2f,
                            (height - bitmap.height) / 2f,
                            autoMaskPaint
                        )
                        ImageCacheManager.getInstance().unused(currentItem.maskBitmapPath)
                    }
                }
            }
            // The live stroke is drawn after the stack so it shows on top. A lasso in progress
            // shows as a dashed outline rather than a filled area.
            val mPath = brushPath
            if (mCurrentRemoveMode == RemoveMode.HandPainted_Lasso) {
                canvas.drawPath(mPath, lassoDodderPaint)
            } else {
                canvas.drawPath(mPath, brushPaint)
            }
            canvas.drawPath(eraserPath, eraserPaint)
            canvas.restoreToCount(sc)
            // After a touch-up the live paths are drawn for one more frame and then replaced.
            if (isTouchEnd) {
                isTouchEnd = false
                brushPath = Path()
                eraserPath = Path()
            }
        }
    }

    private fun drawLocationIndication(canvas: Canvas) {
        // No cursor is shown in the lasso and intelligent modes.
        if (mCurrentRemoveMode == RemoveMode.HandPainted_Lasso || mCurrentRemoveMode == RemoveMode.Intelligent) {
            return
        }

        if (isNeedDrawStartPoint || mIsDrawPoint) {
            endPoint?.let {
                //draw暂定位置
                borderPaint.strokeWidth = dpToPx(2f) / mZoom
                // The ring is drawn at the offset stroke position. Sizes are divided by mZoom, so
                // with brushPaintWidth 10 and mZoom 2 the radius is (10 + 2dp) / 2 in content
                // units.
                canvas.drawCircle(
                    it.first,
                    it.second - dpToPx(mBrushOffset),
                    (brushPaintWidth + dpToPx(2f)) / mZoom,
                    borderPaint
                )
                mEraserInnerPaint.strokeWidth = dpToPx(2f) / mZoom
                canvas.drawCircle(
                    it.first,
                    it.second - dpToPx(mBrushOffset),
                    brushPaintWidth / (mZoom / 2),
                    mEraserInnerPaint
                )
                if (mIsNeedDrawOffset) {
                    // With zero offset the finger dot would sit at the ring centre, so it is
                    // skipped.
                    if (mBrushOffset == 0.0F) {
                        return
                    }
                    offsetPaint.strokeWidth = dpToPx(2f) / mZoom
                    //draw中心位置
                    canvas.drawCircle(
                        it.first,
                        it.second,
                        mOffsetCircleSize / mZoom,
                        offsetPaint
                    )
                }
            }
        }
    }

    /**
     * In the hand-painted modes a single pointer drives down, move and up. A second pointer ends
     * the current stroke and the event then goes to super. In Intelligent mode only a
     * single-pointer ACTION_UP is used, as a tap on a box.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        if (mCurrentRemoveMode != RemoveMode.Intelligent) {
            gDebug.d("onTouchEvent point count = ${event.pointerCount}")
            if (event.pointerCount == 1) {
                when (event.action) {
                    ACTION_DOWN -> {
                        gDebug.d("ACTION_DOWN")
                        mIsDown = true
                        calculateClickEventPoint(event)
                        mIsDrawPoint = true
                        endPoint = Pair(zoomTouchX, zoomTouchY)
                        // The stroke starts mBrushOffset above the finger, while the cursor centre
                        // stays at the finger.
                        setStartPosition(
                            zoomTouchX,
                            zoomTouchY - dpToPx(mBrushOffset)
                        )
                    }

                    ACTION_MOVE -> {
                        gDebug.d("ACTION_MOVE")
                        setIsNeedDrawOffset(true)
                        setIsNeedDrawStartPoint(true)
                        calculateClickEventPoint(event)
                        endPoint = Pair(zoomTouchX, zoomTouchY)
                        setMovePosition(
                            zoomTouchX,
                            zoomTouchY - dpToPx(mBrushOffset),
                            event = event
                        )
                        mIsMove = true
                    }

                    ACTION_UP -> {
                        gDebug.d("ACTION_UP")
                        touchUp(event)
                    }
                }
                return true
            } else {
                //drop other finger events
                touchUp(event)
            }
        } else {
            if (event.pointerCount > 1) return super.onTouchEvent(event)
            when (event.action) {
                ACTION_UP -> {
                    calculateClickEventPoint(event)
                    calculateClickType(zoomTouchX.toInt(), zoomTouchY.toInt())
                }
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun calculateClickEventPoint(ev: MotionEvent) {
        // Reverses a translate-then-scale. With ev.x 100, MTRANS_X 20 and mZoom 2, the result is
        // 40.
        zoomTouchX = (ev.x - mLocation[Matrix.MTRANS_X]) / mZoom
        zoomTouchY = (ev.y - mLocation[Matrix.MTRANS_Y]) / mZoom
    }

    /**
     * Among the regions containing the point, the one with the smallest area wins. For example, if
     * a 100×100 box and a 50×50 box both contain the tap, the 50×50 box is reported. The key is
     * the detection index passed to onItemClick.
     */
    private fun calculateClickType(touchX: Int, touchY: Int) {
        invalidate()
        if (mRegionMap.size > 0) {
            var key = -1
            var r = Region(0, 0, maxSize, maxSize)
            // pick the smallest region that contains the touch point
            for ((k, region) in mRegionMap.entries) {
                if (region.contains(touchX, touchY)) {
                    if (region.bounds.height() * region.bounds.width() < r.bounds.height() * r.bounds.width()) {
                        key = k
                        r = region
                    }
                }
            }
            val listener = onOverlayViewListener
            if (key >= 0 && listener != null && mRemoveObjectModel.getResultSize() > 0) {
                val resultDetectInfo = mRemoveObjectModel.getResultDetectInfo(key)
                listener.onItemClick(resultDetectInfo, key)
            }
        }
    }


    /**
     * Same commit path as touchUp(ev), but without an event: it reuses the last zoomTouchX and
     * zoomTouchY. setLocation calls it to end a gesture before the transform changes.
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
            RemoveMode.Intelligent -> {
                setSelectPosition(
                    zoomTouchX,
                    zoomTouchY - dpToPx(mBrushOffset)
                )
                onOverlayViewListener?.onTouchIntelligentEnd(zoomTouchX, zoomTouchY)
            }

            // brushPath is replaced right after the commit, so the next frame shows the lasso only
            // from the stack. refreshBeforeDrawStack runs before invalidate so the new item is
            // already in mDrawStack.
            RemoveMode.HandPainted_Lasso -> {
                handPaintedTouchUp()
                brushPath = Path()
                onOverlayViewListener?.onTouchEnd(true)
                refreshBeforeDrawStack()
                invalidate()
            }

            else -> {
                handPaintedTouchUp()
                onOverlayViewListener?.onTouchEnd(true)
                refreshBeforeDrawStack()
                invalidate()
            }
        }
    }

    /**
     * Returns false when the finger did not move and nothing was committed, and true once the
     * mode-specific commit has run.
     */
    private fun touchUp(ev: MotionEvent): Boolean {
        calculateClickEventPoint(ev)
        mIsDrawPoint = true
        isTouchEnd = true
        if (!mIsMove) {
            invalidate()
            return false
        }
        mIsMove = false
        setIsNeedDrawOffset(true)
        setIsNeedDrawStartPoint(true)
        endPoint = Pair(zoomTouchX, zoomTouchY)
        when (mCurrentRemoveMode) {
            RemoveMode.Intelligent -> {
                setSelectPosition(
                    zoomTouchX,
                    zoomTouchY - dpToPx(mBrushOffset)
                )
                onOverlayViewListener?.onTouchIntelligentEnd(zoomTouchX, zoomTouchY)
            }

            RemoveMode.HandPainted_Lasso -> {
                handPaintedTouchUp()
                brushPath = Path()
                onOverlayViewListener?.onTouchEnd(true)
                refreshBeforeDrawStack()
                invalidate()
            }

            else -> {
                handPaintedTouchUp()
                onOverlayViewListener?.onTouchEnd(true)
                refreshBeforeDrawStack()
                invalidate()
            }
        }
        return true
    }

    /**
     * Toggles the intelligent mask for a detection. Only a map value of exactly false adds an item
     * and moves it to the top of the stack. A missing value goes to the removal branch, which only
     * records false. Removal pops the item only when it is the top of the show stack; otherwise it
     * stays there but is hidden by isNeedDraw.
     */
    fun setMaskBitmap(maskBitmapPath: String, position: Int) {
        //clone current rectF list for drawing
        val cloneList = ArrayList<RectF>()
        // A copy of the rect list, so later edits to mRectList do not change what the item stores.
        cloneList.addAll(mRectList)
        if (removePositionMap[position] == false) {
            mRemoveStackHelper.addIntelligentItem(
                mRemoveObjectModel.getResultDetectInfo(position).guid,
                mShownBitmapPath,
                maskBitmapPath,
                mBitmapPaint,
                cloneList
            )
            onOverlayViewListener?.onDrawMaskBitmapFinished()
            mRemoveStackHelper.putAutoRemoveToStackTop(mRemoveObjectModel.getResultDetectInfo(position).guid)
            removePositionMap[position] = true
        } else {
            if (!mRemoveStackHelper.getmShowStack()
                    .isEmpty()
                && mRemoveObjectModel
                    .getResultDetectInfo(position).guid == mRemoveStackHelper.getmShowStack()
                    .peek().guid
            ) {
                mRemoveStackHelper.popShowStack()
            }
            removePositionMap[position] = false
        }
        refresh()
    }

    /**
     * Brings removePositionMap back in line with each detection's selected flag.
     */
    fun undoToStatus() {
        for (index in 0 until mRemoveObjectModel.getResultSize()) {
            val objectInfo = mRemoveObjectModel.getResultDetectInfo(index)
            removePositionMap[index] = objectInfo.selected
        }
    }

    /**
     * Handles only the first detection whose guid matches. When isUndo is true it flips selected
     * before copying it into the map.
     */
    fun setMapStatus(guid: String, isUndo: Boolean) {
        for (index in 0 until mRemoveObjectModel.getResultSize()) {
            val objectInfo = mRemoveObjectModel.getResultDetectInfo(index)
            if (objectInfo.guid.equals(guid)) {
                if (isUndo) {
                    objectInfo.selected = !objectInfo.selected
                    removePositionMap[index] = objectInfo.selected
                } else {
                    removePositionMap[index] = objectInfo.selected
                }
                break
            }
        }
    }

    fun refresh() {
        refreshBeforeDrawStack()
        invalidate()
    }

    /**
     * Redraws the current entries into a bitmap the size of the fitted image. Paths are
     * temporarily shifted by the image's margin inside the view, since -(startPointX - distanceX)
     * reduces to -((width - bitmap.width) / 2). With a 1080×1920 view and a 1080×1440 bitmap,
     * paths move by (0, -240) and are moved back after drawing.
     */
    fun getIntelligentMaskBitmap(): Bitmap? {
        if (srcBitmapWidth <= 0 || srcBitmapHeight <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(srcBitmapWidth, srcBitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val sc = canvas.saveLayer(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            null
        )
        val distanceX =
            startPointX - (width - bitmap.width) / 2  //the image is match center horizontal
        val distanceY = startPointY - (height - bitmap.height) / 2
        // If the stack changes during the loop, drawing stops at that point and the partly drawn
        // bitmap is still returned.
        try {
            for (index in mDrawStack.size - 1 downTo 0) {
                val currentItem = mDrawStack[index]
                if (currentItem == null || currentItem.type == RemoveDataType.REMOVE_BITMAP) {
                    break
                } else if (currentItem.type == RemoveDataType.BRUSH) {
                    maskBrushPaint.strokeWidth = currentItem.paint!!.strokeWidth
                    currentItem.path?.offset(
                        -(startPointX - distanceX), -(startPointY - distanceY)
                    ) //offset since the mask bitmap is small
                    currentItem.path?.let { canvas.drawPath(it, maskBrushPaint) }
                    currentItem.path?.offset(startPointX - distanceX, startPointY - distanceY)   //reset path position
                } else if (currentItem.type == RemoveDataType.ERASER) {
                    // A copy of the CLEAR paint is made so the shared eraserPaint keeps its own
                    // width.
                    val itemEraserPaint = Paint(eraserPaint).apply { strokeWidth = currentItem.paint!!.strokeWidth }
                    currentItem.path?.offset(
                        -(startPointX - distanceX), -(startPointY - distanceY)
                    ) //offset since the mask bitmap is small
                    currentItem.path?.let { canvas.drawPath(it, itemEraserPaint) }
                    currentItem.path?.offset(startPointX - distanceX, startPointY - distanceY)   //reset path position
                } else if (currentItem.type == RemoveDataType.INTELLIGENT) {
                    if (isNeedDraw(currentItem)) {
                        val autoRemoveBitmap =
                            ImageCacheManager.getInstance().load(currentItem.maskBitmapPath)
                        // Masks are drawn at the mask bitmap's origin, not centred as in the
                        // on-screen preview.
                        canvas.drawBitmap(autoRemoveBitmap, 0f, 0f, currentItem.paint)
                        ImageCacheManager.getInstance().unused(currentItem.maskBitmapPath)
                    }
                } else {
                    // Other types, such as lasso, use the paint stored with the item.
                    currentItem.path?.offset(
                        -(startPointX - distanceX), -(startPointY - distanceY)
                    ) //offset since the mask bitmap is small
                    currentItem.path?.let { canvas.drawPath(it, currentItem.paint!!) }
                    currentItem.path?.offset(startPointX - distanceX, startPointY - distanceY)   //reset path position
                }
            }
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }
        canvas.drawPath(brushPath, maskBrushPaint)
        canvas.drawPath(eraserPath, eraserPaint)
        canvas.restoreToCount(sc)
        return bitmap
    }

    private fun setSelectPosition(x: Float, y: Float) {
        selectedPoint = Pair(x, y)
        brushPath = Path()
        invalidate()
    }

    /**
     * Puts the stroke start at the view centre, raised by the brush offset.
     */
    fun showDrawPathWidth() {
        startPointX = width / 2f
        startPointY = height / 2f - dpToPx(mBrushOffset)
        invalidate()
    }

    /**
     * Eraser mode starts a new eraserPath. Every other mode, lasso included, starts a new
     * brushPath.
     */
    private fun setStartPosition(x: Float, y: Float) {
        if (mCurrentRemoveMode == RemoveMode.HandPainted_Eraser) {
            eraserPath = Path().apply {
                startPointX = x
                startPointY = y
                moveTo(x, y)
            }
        } else {
            brushPath = Path().apply {
                startPointX = x
                startPointY = y
                moveTo(x, y)
            }
        }
        onOverlayViewListener?.onTouchStart()
        invalidate()
    }

    /**
     * Smooths the stroke by curving through the previous point to the midpoint. With the previous
     * point (0,0) and a new point (10,4), it calls quadTo(0,0,5,2). Once the whole path is at
     * least 20 long and the point lies inside mRealDrawRectF during a down gesture, onTouchMove
     * fires. Every point outside the rect sends onTouchEnd(false).
     */
    private fun setMovePosition(x: Float, y: Float, event: MotionEvent) {
        if (mCurrentRemoveMode == RemoveMode.HandPainted_Eraser) {
            eraserPath.quadTo(startPointX, startPointY, (x + startPointX) / 2, (y + startPointY) / 2)
            pathMeasure?.setPath(eraserPath, false)
        } else {
            brushPath.quadTo(startPointX, startPointY, (x + startPointX) / 2, (y + startPointY) / 2)
            pathMeasure?.setPath(brushPath, false)
        }
        val pathLength = pathMeasure?.length
        if (pathLength != null && pathLength >= 20.0F && isIntersect(x, y) && mIsDown) {
            onOverlayViewListener?.onTouchMove(x, y)
        } else if (!isIntersect(x, y)) {
            onOverlayViewListener?.onTouchEnd(false)
        }
        startPointX = x
        startPointY = y
        invalidate()
    }

    /**
     * Commits the live stroke to the stack when the shown bitmap path is set, the stroke is long
     * enough (30 for lasso, 20 otherwise), its filled area overlaps mRealDrawRectF and mIsDown is
     * still true. Otherwise the path is dropped.
     */
    private fun handPaintedTouchUp() {
        if(mShownBitmapPath == null){
            return
        }
        if (mCurrentRemoveMode == RemoveMode.HandPainted_Lasso) {
            pathMeasure = PathMeasure(brushPath, false)
            if (pathMeasure!!.length < 30) {
                brushPath = Path()
                return
            }
            if (isPathInRectF(brushPath) && mIsDown) {
                mRemoveStackHelper.addLassoItem(mShownBitmapPath, lassoPaint, brushPath)
            } else {
                brushPath = Path()
            }
        } else if (mCurrentRemoveMode == RemoveMode.HandPainted_Eraser) {
            pathMeasure = PathMeasure(eraserPath, false)
            if (pathMeasure!!.length < 20) {
                eraserPath = Path()
                return
            }
            if (isPathInRectF(eraserPath) && mIsDown) {
                mRemoveStackHelper.addEraserItem(mShownBitmapPath, eraserPaint, eraserPath)
            } else {
                eraserPath = Path()
            }
        } else {
            pathMeasure = PathMeasure(brushPath, false)
            val length = pathMeasure?.length ?: 20.0F
            if (length < 20) {
                brushPath = Path()
                return
            }
            if (isPathInRectF(brushPath) && mIsDown) {
                //if touch crossing the border line, do not add path
                mRemoveStackHelper.addBrushItem(mShownBitmapPath, brushPaint, brushPath)
            } else {
                brushPath = Path()
            }
        }
    }

    fun setIsNeedDrawStartPoint(isNeedDrawStartPoint: Boolean) {
        this.isNeedDrawStartPoint = isNeedDrawStartPoint
        invalidate()
    }

    /**
     * Fitting is deferred to the next draw, and refresh also rebuilds mDrawStack.
     */
    fun setShownBitmap(bitmap: Bitmap) {
        mShownBitmap = bitmap
        isNeedZoomShownBitmap = true
        refresh()
    }

    fun setShownBitmapPath(showBitmapPath: String) {
        mShownBitmapPath = showBitmapPath
        invalidate()
    }


    /**
     * Pops entries down to and including the first REMOVE_BITMAP, then pushes them back in
     * reverse, leaving the show stack unchanged. For a show stack [R, A, B, C] with C on top,
     * mDrawStack becomes [C, B, A], so drawing from its end runs A, B, C.
     */
    private fun refreshBeforeDrawStack() {
        mDrawStack.clear()
        mTempStack.clear()
        while (!mRemoveStackHelper.getmShowStack().isEmpty()) {
            val currentItem = mRemoveStackHelper.getmShowStack().pop()
            if (currentItem.type == RemoveDataType.REMOVE_BITMAP) {
                mTempStack.push(currentItem)
                break
            }
            mDrawStack.push(currentItem)
            mTempStack.push(currentItem)
        }
        while (!mTempStack.isEmpty()) {
            mRemoveStackHelper.getmShowStack().push(mTempStack.pop())
        }
        onOverlayViewListener?.onDrawStackSize(mDrawStack.size)
    }

    /**
     * True when any drawn entry is an intelligent mask.
     */
    fun isNeedAddBorder(): Boolean {
        for (removeData: RemoveData in mDrawStack) {
            if (removeData.type == RemoveDataType.INTELLIGENT) {
                return true
            }
        }
        return false
    }


    private fun setOffsetCircleSize(size: Float) {
        mOffsetCircleSize = size
        invalidate()
    }

    /**
     * Scales uniformly so the whole bitmap fits the view. For example, a 2000×1500 bitmap in a
     * 1080×1920 view uses scale min(0.54, 1.28) = 0.54 and becomes 1080×810.
     */
    private fun zoomBitmap(bitmap: Bitmap): Bitmap? {
        if (bitmap.isRecycled) {
            return null
        }
        val matrix = Matrix()
        val zoomScale = min(
            (width * 1.0f) / (bitmap.width * 1.0f),
            (height * 1.0f) / (bitmap.height * 1.0f)
        )
        matrix.setScale(zoomScale, zoomScale)
        gDebug.d("==> zoomScale zoomBitmap value: $zoomScale")
        gDebug.d(
            ("==> zoomBitmap " + "scale,rect size w:%f,h:%f\nbitmap size w:%d,h:%d\n view size w:%d,h:%d")
                .format(
                    mRealShowRectF.width(),
                    mRealShowRectF.height(),
                    bitmap.width,
                    bitmap.height,
                    width,
                    height
                )
        )
        return Bitmap.createBitmap(
            bitmap, 0, 0,
            bitmap.width, bitmap.height, matrix, false
        )
    }

    /**
     * Same fit as zoomBitmap, and the scale is also kept in mZoomScale for the detection rects. A
     * bitmap with zero width or height is returned as is.
     */
    fun zoomMaskBitmap(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        if (w == 0 || h == 0) {
            return bitmap
        }
        val matrix = Matrix()
        val zoomScale = min(
            (width * 1.0f) / (w * 1.0f),
            (height * 1.0f) / (h * 1.0f)
        )
        matrix.setScale(zoomScale, zoomScale)
        mZoomScale = zoomScale
        gDebug.d("==> zoomScale zoomMaskBitmap value: $zoomScale")
        gDebug.d(
            ("==> zoomMaskBitmap scale,width:%d,height:%d\nbitmap size w:%d,h:%d").format(
                width,
                height,
                bitmap.width,
                bitmap.height
            )
        )
        invalidate()
        return Bitmap.createBitmap(
            bitmap, 0, 0,
            w, h, matrix, false
        )
    }


    fun getShowBitmap(): Bitmap? {
        return mShownBitmap
    }

    fun setPaintWidth(width: Float) {
        setPaintWidth(width, mZoom)
    }

    /**
     * New Paint copies are made before the widths change, so any reference to the earlier Paint
     * objects keeps its old width. With width 10 and zoom 2, each stroke is 10 content units wide,
     * which is 20 at that zoom. Clearing mIsDown stops any stroke in progress from being
     * committed.
     */
    fun setPaintWidth(width: Float, zoom: Float) {
        brushPaintWidth = width
        mZoom = zoom
        brushPaint = Paint(brushPaint)
        eraserPaint = Paint(eraserPaint)
        maskPaint = Paint(maskPaint)
        //if user resize zoom, keep paint size as view original
        val realSize = width * 2 / zoom
        eraserPaint.strokeWidth = realSize
        brushPaint.strokeWidth = realSize
        maskPaint.strokeWidth = realSize
        gDebug.d("mZoom = $mZoom")
        mIsDown = false
        setOffsetCircleSize(mOffsetCircleSize)
        invalidate()
    }

    fun setRemoveMode(removeMode: RemoveMode) {
        mCurrentRemoveMode = removeMode
    }

    fun setOnOverlayViewListener(onOverlayViewListener: OnOverlayViewListener) {
        this.onOverlayViewListener = onOverlayViewListener
    }

    /**
     * The offset is divided by the zoom at the time of the call; later zoom changes do not rescale
     * it until this is called again.
     */
    fun setBrushOffsetSize(offsetSize: Int) { //original offset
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
     * On undo, the rect list comes from the top of the show stack. On redo, it comes from the top
     * of the unshown stack, but only when that item exists and has rects.
     */
    fun resetRectFList(isUnDo: Boolean) {
        mRectList.clear()
        if (isUnDo) {
            val stackItem = mRemoveStackHelper.showStackTopItem
            mRectList.addAll(stackItem.getmCurrentRectFList())
        } else {
            val stackItem = mRemoveStackHelper.unShowStackTopItem
            if (stackItem != null && stackItem.getmCurrentRectFList().isNotEmpty()) {
                mRectList.addAll(stackItem.getmCurrentRectFList())
            }
        }
        refresh()
    }

    /**
     * Shifts a rect by the fitted image's margin inside the view. The margin uses Int division, so
     * an odd difference drops half a pixel.
     */
    private fun adjustRectF(rectF: RectF): RectF {
        return RectF(
            rectF.left + ((width - srcBitmapWidth) / 2),
            rectF.top + ((height - srcBitmapHeight) / 2),
            rectF.right + ((width - srcBitmapWidth) / 2),
            rectF.bottom + ((height - srcBitmapHeight) / 2)
        )
    }

    private fun zoomRectF(rectF: RectF): RectF {
        return RectF(
            rectF.left * mZoomScale,
            rectF.top * mZoomScale,
            rectF.right * mZoomScale,
            rectF.bottom * mZoomScale
        )
    }

    /**
     * Only records the fit scale for zoomRectF. It does not redraw.
     */
    fun zoomFlag(bitmap: Bitmap) {
        val zoomScale = min(
            (width * 1.0f) / (bitmap.width * 1.0f),
            (height * 1.0f) / (bitmap.height * 1.0f)
        )
        mZoomScale = zoomScale
        gDebug.d("==> zoomScale zoomFlag value: $zoomScale")
        gDebug.d(
            ("==> zoomScale zoomFlag,width:%d,height:%d\nbitmap size w:%d,h:%d").format(
                width,
                height,
                bitmap.width,
                bitmap.height
            )
        )
    }

    /**
     * If the guid is not found, no entry matches and the item is not drawn.
     */
    private fun isNeedDraw(currentItem: RemoveData): Boolean {
        var index = -1
        for (i in 0 until mRemoveObjectModel.getResultSize()) {
            if (mRemoveObjectModel.getResultDetectInfo(i).guid == currentItem.guid) {
                index = i
                break
            }
        }
        return removePositionMap[index] == true
    }


    /**
     * Appends to mRectList without clearing it, and sets every detection to not applied, which
     * lets setMaskBitmap add items for them.
     */
    fun setResultDetectList() {
        for (index in 0 until mRemoveObjectModel.getResultSize()) {
            val rect = mRemoveObjectModel.getResultDetectInfo(index).rectf
            if (!mRemoveObjectModel.getResultDetectInfo(index).used) {
                mRectList.add(zoomRectF(rect))
            }
            removePositionMap[index] = false
        }
        invalidate()
    }

    fun getRectSize(): Int {
        return mRectList.size
    }

    /**
     * Cuts a thumbnail of each detection from mShownBitmap, which must not be null, trimming width
     * and height at the bitmap's right and bottom edges. Each call gives every detection a new
     * guid, so stack items saved with older guids no longer match in isNeedDraw.
     */
    fun fillRemoveObjectData() {
        for (index in 0 until mRemoveObjectModel.getResultSize()) {
            val rect = mRemoveObjectModel.getResultDetectInfo(index).rectf
            val rectF = zoomRectF(rect)
            val objectInfo = mRemoveObjectModel.getResultDetectInfo(index)
            var w = rectF.width().toInt()
            if (rectF.left + rectF.width() > mShownBitmap!!.width) {
                w = mShownBitmap!!.width - rectF.left.toInt()
            }
            var h = rectF.height().toInt()
            if (rectF.top + rectF.height() > mShownBitmap!!.height) {
                h = mShownBitmap!!.height - rectF.top.toInt()
            }
            if (w > 0 && h > 0) {
                val thumbBitmap =
                    Bitmap.createBitmap(
                        mShownBitmap!!,
                        rectF.left.toInt(),
                        rectF.top.toInt(),
                        w,
                        h,
                        matrix,
                        false
                    )
                objectInfo.thumbBitmap = thumbBitmap
            }
            objectInfo.selected = false
            objectInfo.guid = UUID.randomUUID().toString()
        }
    }

    fun clear() {
        mRectList.clear()
        mRegionMap.clear()
    }

    /**
     * The list is new, but it holds the same RectF objects as mRectList.
     */
    fun getRectFList(): List<RectF> {
        val rectFList = ArrayList<RectF>()
        rectFList.addAll(mRectList)
        return rectFList
    }


    fun setIsComparedDown(isComparedDown: Boolean) {
        mIsComparedDown = isComparedDown
        invalidate()
    }


    /**
     * Any gesture in progress is ended with the old transform before the new matrix values are
     * stored.
     */
    fun setLocation(location: FloatArray) {
        touchUp()
        mRotate = toDegrees(atan2(location[1], location[0]).toDouble()).toFloat()
        mLocation = location
        mIsDrawPoint = false
        invalidate()
    }


    fun setRealShowRect(rectF: RectF) {
        mRealShowRectF.set(rectF)
        invalidate()
    }


    /**
     * With brushPaintWidth 10 and mZoom 2, the bias is 10, so the rect grows by 10 on each side.
     */
    fun setRealDrawRect(rectF: RectF) {
        val bias = brushPaintWidth * 2 / mZoom
        mRealDrawRectF.set(
            rectF.left - bias,
            rectF.top - bias,
            rectF.right + bias,
            rectF.bottom + bias
        )
        gDebug.d("setRealDrawRect mRealDrawRectF = $mRealDrawRectF")
        invalidate()
    }


    private fun isIntersect(x: Float, y: Float): Boolean {
        return mRealDrawRectF.contains(x, y)
    }

    /**
     * Builds regions for the rect and for the filled area of the path, each clipped to its own
     * bounds. The result is true when they overlap, even if part of the stroke lies outside.
     */
    private fun isPathInRectF(path: Path): Boolean {
        gDebug.d("isPathInRectF mRealDrawRectF = $mRealDrawRectF")

        // 将 RectF 转换为 Region
        val rectRegion = Region()
        val rectPath = Path()
        rectPath.addRect(mRealDrawRectF, Path.Direction.CW)
        rectRegion.setPath(rectPath, Region(
            mRealDrawRectF.left.toInt(),
            mRealDrawRectF.top.toInt(),
            mRealDrawRectF.right.toInt(),
            mRealDrawRectF.bottom.toInt()
        ))

        // 将 Path 转换为 Region
        val pathRegion = Region()
        val pathBounds = RectF()
        path.computeBounds(pathBounds, true)
        pathRegion.setPath(path, Region(
            pathBounds.left.toInt(),
            pathBounds.top.toInt(),
            pathBounds.right.toInt(),
            pathBounds.bottom.toInt()
        ))

        // 进行相交操作
        val isIntersect = pathRegion.op(rectRegion, Region.Op.INTERSECT) && !pathRegion.isEmpty

        return isIntersect
    }

    fun release() {
        mShownBitmap = null
    }


    interface OnOverlayViewListener {
        fun onItemClick(detectInfo: ResultDetectInfo, position: Int)
        /**
         * Called with the mDrawStack size after every refreshBeforeDrawStack.
         */
        fun onDrawStackSize(drawStackSize: Int)
        fun onDrawMaskBitmapFinished()
        fun onTouchIntelligentEnd(normalX: Float, normalY: Float)
        fun onTouchStart()
        /**
         * Receives content coordinates that already include the brush offset.
         */
        fun onTouchMove(touchX: Float, touchY: Float)
        /**
         * @param isTouchUp 是否是move结束触发的，别的地方调用时为false
         * */
        fun onTouchEnd(isTouchUp: Boolean)
    }
}
