package com.welvelix.photoeditor.components.ai.beauty.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import java.nio.ByteBuffer
import java.util.Stack
import kotlin.math.abs
import kotlin.math.min

class LipstickOverlayView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var mShownBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    private var removeMaskBitmap: Bitmap? = null
    private var isNeedZoomShownBitmap = false

    private var isNeedDrawStartPoint = false


    private var centerPoint: Pair<Float, Float>? = null

    private var selectedPoint: Pair<Float, Float>? = null

    private var startPointX = 0F
    private var startPointY = 0F
    private val mKeyTouchTolerance = 4f

    private var selectionMarkerColor = "#99FFB25B"

    private var selectionMarkerBorderColor = "#FFFFFF"


    // Finished strokes: first = is eraser, second = path and its paint
    private var removePathStack = Stack<Pair<Boolean, Pair<Path, Paint>>>()
    private var redoPathStack = Stack<Pair<Boolean, Pair<Path, Paint>>>()
    private var brushPath: Path? = Path()
    private var eraserPath: Path? = Path()
    private var pathMeasure: PathMeasure? = PathMeasure()

    private val borderPaint: Paint
    private var paintWidth = 10F
    private var brushPaint: Paint
    private val maskPaint: Paint
    private val innerPaint: Paint

    private var eraserPaint: Paint


    init {
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(selectionMarkerBorderColor)
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = 4f
        }

        brushPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(selectionMarkerColor)
            isDither = true
            // With SRC inside the stroke layer, overlapping strokes replace each other rather than
            // stacking, so overlaps keep the marker's alpha.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // The stroke width is twice paintWidth, so paintWidth acts as a radius. A value of 10
            // gives a 20 px stroke.
            strokeWidth = paintWidth * 2
        }

        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(selectionMarkerBorderColor)
            isDither = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = paintWidth * 2
        }

        innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(selectionMarkerColor)
            isDither = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            style = Paint.Style.FILL
        }

        eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true
            color = Color.TRANSPARENT;
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = paintWidth * 2
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        maskBitmap?.let {
            // The mask is centred, which matches the fit-inside size computed in setMaskResult.
            canvas.drawBitmap(it, (width - it.width) / 2F, (height - it.height) / 2F, null)
        }

        // Strokes go on their own layer so the eraser only clears strokes
        val count = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        removePathStack.forEach {
            val path = it.second.first
            val paint = it.second.second
            canvas.drawPath(path, paint)
        }
        brushPath?.let { canvas.drawPath(it, brushPaint) }
        eraserPath?.let { canvas.drawPath(it, eraserPaint) }
        canvas.restoreToCount(count)

        // Brush size indicator at the current touch point
        if (isNeedDrawStartPoint) {
            centerPoint?.let {
                // The ring sits 4 px outside the brush radius. The filled circle of radius
                // paintWidth matches the stroke width.
                canvas.drawCircle(it.first, it.second, paintWidth + 4, borderPaint)
                canvas.drawCircle(it.first, it.second, paintWidth, innerPaint)
            }
        }

        // Before layout, width is 0, so zoomBitmap falls back to the unscaled bitmap. This second
        // zoom runs once the view has been drawn with a real size.
        if (isNeedZoomShownBitmap) {
            isNeedZoomShownBitmap = false
            mShownBitmap = mShownBitmap?.let { zoomBitmap(it) }
        }
    }

    interface OnOverlayViewListener {
        fun onDrawMaskBitmapFinished()
    }

    private var onOverlayViewListener: OnOverlayViewListener? = null

    fun setMaskResult(byteBuffer: ByteBuffer, maskWidth: Int, maskHeight: Int) {
        // One byte per pixel is read by absolute index up to capacity. The capacity must be at
        // least maskWidth * maskHeight, or createBitmap throws.
        val maskBitmapData = IntArray(byteBuffer.capacity())
        val maskBitmapDataForRemove = IntArray(byteBuffer.capacity())


        // A zero byte marks a selected pixel
        for (i in 0 until byteBuffer.capacity()) {
            val t = byteBuffer[i]
            maskBitmapData[i] = if (t.toInt() == 0) Color.parseColor(selectionMarkerColor) else 0x0
            maskBitmapDataForRemove[i] = if (t.toInt() == 0) Color.WHITE else 0x0
        }

        val maskBitmap = Bitmap.createBitmap(
            maskBitmapData,
            maskWidth,
            maskHeight,
            Bitmap.Config.ARGB_8888
        )
        val removeMaskBitmap = Bitmap.createBitmap(
            maskBitmapDataForRemove,
            maskWidth,
            maskHeight,
            Bitmap.Config.ARGB_8888
        )


        // Scale the masks to fit inside the view, keeping the aspect ratio
        val widthRatio = 1.0f * width / maskBitmap.width
        val heightRatio = 1.0f * height / maskBitmap.height
        val minRatio = min(widthRatio, heightRatio)
        val newWidth = (maskBitmap.width * minRatio).toInt()
        val newHeight = (maskBitmap.height * minRatio).toInt()

        this.maskBitmap = Bitmap.createScaledBitmap(maskBitmap, newWidth, newHeight, false)
        this.removeMaskBitmap = Bitmap.createScaledBitmap(removeMaskBitmap, newWidth, newHeight, false)

        // The listener runs after both scaled masks are stored, so getIntelligentMaskBitmap
        // returns the new mask inside the callback.
        onOverlayViewListener?.onDrawMaskBitmapFinished()
        invalidate()
    }

    fun getIntelligentMaskBitmap(): Bitmap? {
        return this.removeMaskBitmap
    }

    fun getPreviewBitmap(): Bitmap? {
        // This needs setShownBitmap to have been called first, or the !! throws.
        val maskBitmap = Bitmap.createBitmap(mShownBitmap!!)
        val canvas = Canvas(maskBitmap)

        val count = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        removePathStack.forEach {
            val path = it.second.first
            val paint = it.second.second
            canvas.drawPath(path, paint)
        }
        brushPath?.let { canvas.drawPath(it, brushPaint) }
        eraserPath?.let { canvas.drawPath(it, eraserPaint) }
        canvas.restoreToCount(count)

        if (isNeedDrawStartPoint) {
            centerPoint?.let {
                canvas.drawCircle(it.first, it.second, paintWidth + 4, borderPaint)
                canvas.drawCircle(it.first, it.second, paintWidth, innerPaint)
            }
        }

        return maskBitmap
    }

    /**
     * The bitmap is view-sized. Finished brush strokes are redrawn with maskPaint at the width
     * they were drawn with.
     */
    fun getHandPaintedMaskBitmap(): Bitmap {
        val maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(maskBitmap)

        val count = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        removePathStack.forEach {
            val path = it.second.first
            val paint = it.second.second
            if (it.first) {
                // Eraser stroke keeps its clearing paint
                canvas.drawPath(path, paint)
            } else {
                // Brush stroke is drawn opaque for the mask, at its own width
                canvas.drawPath(path, Paint(maskPaint).apply { strokeWidth = paint.strokeWidth })
            }
        }
        brushPath?.let { canvas.drawPath(it, maskPaint) }
        eraserPath?.let { canvas.drawPath(it, eraserPaint) }
        canvas.restoreToCount(count)

        return maskBitmap
    }


    /**
     * With brushPath null, moves do nothing until setStartPosition creates a new path.
     */
    fun setSelectPosition(x: Float, y: Float) {
        selectedPoint = Pair(x, y)
        centerPoint = null
        brushPath = null
        invalidate()
    }


    fun showDrawPathWidth() {
        startPointX = width / 2F
        startPointY = height / 2F
        centerPoint = Pair(startPointX, startPointY)
        invalidate()
    }


    /**
     * Any unfinished path for this tool is discarded without being pushed.
     */
    fun setStartPosition(x: Float, y: Float, isEraser: Boolean) {
        if (isEraser) {
            eraserPath = Path()
            startPointX = x
            startPointY = y
            centerPoint = Pair(startPointX, startPointY)
            eraserPath?.moveTo(startPointX, startPointY)
        } else {
            brushPath = Path()
            startPointX = x
            startPointY = y
            centerPoint = Pair(startPointX, startPointY)
            brushPath?.moveTo(startPointX, startPointY)
        }
        invalidate()
    }


    fun setMovePosition(x: Float, y: Float, isEraser: Boolean) {
        // A move of (2, 2) from the last point is dropped because both deltas are under 4.
        val dx = abs(x - startPointX)
        val dy = abs(y - startPointY)
        // Only extend the path once either delta reaches the touch tolerance
        if (dx < mKeyTouchTolerance && dy < mKeyTouchTolerance) {
            return
        }

        if (isEraser) {
            // The previous point is the control point and the midpoint is the end point, which
            // smooths the curve. From (0, 0) to a touch at (8, 8), the segment ends at (4, 4).
            eraserPath?.quadTo(startPointX, startPointY, (x + startPointX) / 2, (y + startPointY) / 2)
            pathMeasure?.setPath(eraserPath, false)
        } else {
            brushPath?.quadTo(startPointX, startPointY, (x + startPointX) / 2, (y + startPointY) / 2)
            pathMeasure?.setPath(brushPath, false)
        }
        // The size indicator appears only once the stroke's measured length passes 10 px, so a
        // short tap shows no circle.
        isNeedDrawStartPoint = pathMeasure?.length!!.compareTo(10) > 0
        // The raw touch point, not the midpoint, becomes the next control point.
        startPointX = x
        startPointY = y
        centerPoint = Pair(startPointX, startPointY)

        invalidate()
    }

    fun touchUp(isEraser: Boolean) {
        if (isEraser) {
            // This needs a prior setStartPosition for the same tool. After clearAll or
            // setSelectPosition the path is null and the !! throws. The stroke keeps the paint
            // instance that is current now.
            removePathStack.push(Pair(true, Pair(eraserPath!!, eraserPaint)))
            eraserPath = Path()
        } else {
            removePathStack.push(Pair(false, Pair(brushPath!!, brushPaint)))
            brushPath = Path()
        }
        redoPathStack.clear()
    }

    fun setIsNeedDrawStartPoint(isNeedDrawStartPoint: Boolean) {
        this.isNeedDrawStartPoint = isNeedDrawStartPoint
        invalidate()
    }

    fun setShownBitmap(bitmap: Bitmap) {
        this.mShownBitmap = zoomBitmap(bitmap)
        isNeedZoomShownBitmap = true
        invalidate()
    }

    fun setPaintWidth(width: Float) {
        this.paintWidth = width
        // New paint instances so finished strokes keep their old width
        brushPaint = Paint(brushPaint)
        eraserPaint = Paint(eraserPaint)
        brushPaint.strokeWidth = paintWidth * 2
        eraserPaint.strokeWidth = paintWidth * 2
        // maskPaint is shared; getHandPaintedMaskBitmap uses this width only for the stroke in
        // progress.
        maskPaint.strokeWidth = paintWidth * 2
        invalidate()
    }


    private fun zoomBitmap(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        val scaleWidth = (width * 1F / (bitmap.width * 1F))
        val scaleHeight = (height * 1F / (bitmap.height * 1F))
        // For example, a 2160x3840 bitmap in a 1080x1920 view scales by 0.5.
        val scaleFactor = scaleWidth.coerceAtMost(scaleHeight)
        matrix.setScale(scaleFactor, scaleFactor)
        return try {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        } catch (ex: IllegalArgumentException) {
            ex.message
            bitmap
        }
    }

    fun undoPath() {
        // On an empty stack nothing moves, but the view still redraws.
        if (!removePathStack.isEmpty()) {
            redoPathStack.push(removePathStack.pop())
        }
        invalidate()
    }

    fun redoPath() {
        if (!redoPathStack.isEmpty()) {
            removePathStack.push(redoPathStack.pop())
        }
        invalidate()
    }

    fun clearAll() {
        this.maskBitmap = null
        this.removeMaskBitmap = null
        this.centerPoint = null
        this.selectedPoint = null
        this.brushPath = null
        this.removePathStack.clear()
        this.redoPathStack.clear()
        this.eraserPath = null
        invalidate()
    }

    fun setOnOverlayViewListener(onOverlayViewListener: OnOverlayViewListener) {
        this.onOverlayViewListener = onOverlayViewListener
    }

}
