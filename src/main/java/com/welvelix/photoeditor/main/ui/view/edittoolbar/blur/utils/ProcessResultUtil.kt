/*
 * Turns per-pixel segmentation results from a BlurResultBundle (a byte buffer plus mask width and
 * height) into Android bitmaps: display masks, foreground and background cutouts, and red
 * highlight overlays. Most methods reduce each byte to its unsigned remainder modulo 20, treat it
 * as a class code with 0 as the unlabelled case, and then walk the mask row by row, using one
 * buffer index per pixel. Methods that take a source bitmap paint a copy of it and return that
 * copy. The only shared state is the constant border width, and no call order is needed. The float
 * reader, however, depends on the buffer's current position and moves it, and cutoutClothes moves
 * it too.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.welvelix.photoeditor.main.utils.BlurResultBundle
import java.nio.ByteBuffer

/**
 * Keeps no per-call state, so one instance can serve every call; borderSize is its only field.
 */
class ProcessResultUtil {

    /**
     * Thickness in pixels of each edge that removeBitmapAddBorder paints, for example the four
     * rows starting at a column's first opaque pixel.
     */
    private val borderSize = 4

    /**
     * Summary 将识别后的数据转换为遮罩bitmap，值为0的区域为半透明色，其余区域为透明
     *
     * @param resultBundle bitmap数据
     * @return 透明遮罩的bitmap
     */
    fun getBitmapForResult(resultBundle: BlurResultBundle): Bitmap? {
        val byteBuffer = resultBundle.byteBuffer
        val maskWidth = resultBundle.width
        val maskHeight = resultBundle.height
        // The array is sized from the buffer capacity, not width × height, and the buffer is read
        // by absolute index so its position is untouched; createBitmap below needs at least width
        // × height entries.
        val maskColorsArray = IntArray(byteBuffer.capacity())
        run {
            var i = 0
            while (i < maskColorsArray.size) {
                val backgroundConfidence = byteBuffer[i]
                // The signed byte is sign-extended and then treated as unsigned, so the remainder
                // always falls in 0..19: byte 40 gives 0, byte 5 gives 5, and byte -1 (0xFFFFFFFF
                // as unsigned) gives 15.
                val people = Integer.remainderUnsigned(backgroundConfidence.toInt(), 20)
                // An unsigned compare above zero just means the remainder is nonzero; those pixels
                // become transparent, and only remainder-0 pixels get the parsed translucent
                // colour.
                val backgroundValue =
                    if (Integer.compareUnsigned(
                            people,
                            0
                        ) > 0
                    ) Color.TRANSPARENT else Color.parseColor(
                        "#90D73447"
                    )
                maskColorsArray[i] = backgroundValue
                i++
            }
        }
        val bitmap = Bitmap.createBitmap(maskColorsArray, maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
        // Scaling to the same width and height with filtering off gives a bitmap of the same size
        // and pixels.
        return Bitmap.createScaledBitmap(bitmap, maskWidth, maskHeight, false)

    }


    /**
     * 把图片根据识别到的分为前景和后景
     *
     */
    fun cutoutForBackgroundBlur(
        srcBitmap: Bitmap,
        resultBundle: BlurResultBundle
    ): Array<Bitmap?> {
        val results = arrayOfNulls<Bitmap>(2)
        // Both copies are mutable so setPixel can clear pixels; the null checks in the loop make a
        // fresh copy if copy returned null.
        var bitmapFg: Bitmap? = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
        var bitmapBg: Bitmap? = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val byteBuffer = resultBundle.byteBuffer
        val mWidth = resultBundle.width
        val mHeight = resultBundle.height
        val maskColorsArray = IntArray(byteBuffer.capacity())
        for (i in maskColorsArray.indices) {
            val people = Integer.remainderUnsigned(byteBuffer.get(i).toInt(), 20)
            // 1 marks a nonzero class remainder and 0 marks remainder 0; for example, byte 20 maps
            // to 0 and byte 21 maps to 1.
            maskColorsArray[i] = if (Integer.compareUnsigned(people, 0) > 0) 1 else 0
        }
        var index = 0
        // This is a row-major walk where index = y × mWidth + x, so the mask must be stored row by
        // row, and srcBitmap must be at least mWidth × mHeight or setPixel throws.
        for (y in 0 until mHeight) {
            for (x in 0 until mWidth) {
                // Each pixel is cleared in exactly one of the two copies. The first copy keeps the
                // nonzero-class pixels and the second keeps the remainder-0 pixels.
                if (maskColorsArray[index] == 0) {
                    if (bitmapFg == null) {
                        bitmapFg = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    }
                    bitmapFg!!.setPixel(x, y, Color.TRANSPARENT)
                } else {
                    if (bitmapBg == null) {
                        bitmapBg = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    }
                    bitmapBg!!.setPixel(x, y, Color.TRANSPARENT)
                }
                index++
            }
        }
        // Slot 0 holds the copy that keeps labelled pixels, and slot 1 holds the copy that keeps
        // remainder-0 pixels.
        results[0] = bitmapFg
        results[1] = bitmapBg
        return results
    }
    /**
     * Summary 将识别后的数据生成遮罩bitmap，值为0的区域为透明，其余区域为红色
     *
     * @param resultBundle 人体轮廓数据
     * @param srcBitmap    原始图片的bitmap
     * @return 遮罩bitmap
     */
    fun cutout(srcBitmap: Bitmap, resultBundle: BlurResultBundle): Bitmap? {
        val inBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val byteBuffer = resultBundle.byteBuffer
        val mWidth = resultBundle.width
        val mHeight = resultBundle.height
        val maskColorsArray = IntArray(byteBuffer.capacity())
        for (i in maskColorsArray.indices) {
            val people = Integer.remainderUnsigned(byteBuffer.get(i).toInt(), 20)
            maskColorsArray[i] = if (Integer.compareUnsigned(people, 0) > 0) 1 else 0
        }
        var index = 0
        for (y in 0 until mHeight) {
            for (x in 0 until mWidth) {
                // Remainder-0 pixels become transparent and all others become opaque red; source
                // pixels outside mWidth × mHeight keep their original colour.
                if (maskColorsArray[index] == 0) {
                    inBitmap.setPixel(x, y, Color.TRANSPARENT)
                } else {
                    inBitmap.setPixel(x, y, Color.RED)
                }
                index++
            }
        }

        return inBitmap
    }


    /**
     * Summary 把图片转成人的bitmap
     */
    fun cutoutFg(
        srcBitmap: Bitmap,
        resultBundle: BlurResultBundle
    ): Bitmap? {
        val bitmapFg = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val byteBuffer = resultBundle.byteBuffer
        val mWidth = resultBundle.width
        val mHeight = resultBundle.height
        val maskColorsArray = IntArray(byteBuffer.capacity())
        for (i in maskColorsArray.indices) {
            val people = Integer.remainderUnsigned(byteBuffer.get(i).toInt(), 20)
            maskColorsArray[i] = if (Integer.compareUnsigned(people, 0) > 0) 1 else 0
        }
        var index = 0
        for (y in 0 until mHeight) {
            for (x in 0 until mWidth) {
                // Only remainder-0 pixels are cleared, so labelled pixels keep their source
                // colour.
                if (maskColorsArray[index] == 0) {
                    bitmapFg.setPixel(x, y, Color.TRANSPARENT)
                }
                index++
            }
        }

        return bitmapFg
    }

    /**
     * Summary 预处理衣服的去除背景bitmap，有识别区域为红色，非识别区域为透明
     *
     * @param resultBundle bitmap数据
     * @return mergeBitmap 预处理好的bitmap，用于选区，有识别区域为红色，非识别区域为透明
     */
    fun cutoutClothes(srcBitmap: Bitmap, resultBundle: BlurResultBundle): Bitmap? {
        val inBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val byteBuffer = resultBundle.byteBuffer
        val mWidth = resultBundle.width
        val mHeight = resultBundle.height
        val maskColorsArray = FloatArray(byteBuffer.capacity())
        // The loop uses relative get(), which advances the position, so the buffer is rewound
        // first; afterwards the position sits at capacity.
        byteBuffer.rewind()
        for (i in maskColorsArray.indices) {
            val clothes = Integer.remainderUnsigned(byteBuffer.get().toInt(), 20)
            // Code 4 maps to 1f. Every other nonzero remainder passes the 1..19 check and maps to
            // 0.5f, and 0 maps to 0f. For example, byte 24 gives 4 and so 1f, while byte 3 gives
            // 0.5f.
            maskColorsArray[i] = if (clothes == 4) 1f else if (Integer.compareUnsigned(
                    clothes,
                    1
                ) >= 0 && Integer.compareUnsigned(clothes, 19) <= 0
            ) 0.5f else 0f
        }
        val resultRgb = Color.parseColor("#FFFF0000")
        val resultRgb2 = Color.parseColor("#59FF0000")
        var index = 0
        for (y in 0 until mHeight) {
            for (x in 0 until mWidth) {
                // Exact float comparisons hold here because only 0f, 0.5f and 1f are ever stored.
                if (maskColorsArray[index] == 0f) {
                    inBitmap.setPixel(x, y, Color.TRANSPARENT)
                } else if (maskColorsArray[index] == 1f) {
                    // Pixels with 1f get the opaque red, and pixels with 0.5f get the more
                    // transparent red.
                    inBitmap.setPixel(x, y, resultRgb)
                } else {
                    inBitmap.setPixel(x, y, resultRgb2)
                }
                index++
            }
        }
        return inBitmap
    }

    /**
     * Summary 计算mlkit处理后的数据转bitmap
     *
     * @param resultBundle bmp数据
     * @return bitmap
     */
    fun MLKCutout(resultBundle: BlurResultBundle): Bitmap? {
        val confidences = resultBundle.byteBuffer
        val maskWidth = resultBundle.width
        val maskHeight = resultBundle.height
        // Unlike the other methods, this buffer holds 32-bit floats rather than bytes, read in the
        // buffer's byte order.
        val maskColors: IntArray = maskColorsFromByteBuffer(confidences, maskWidth, maskHeight)
        return Bitmap.createBitmap(maskColors, maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
    }

    private fun maskColorsFromByteBuffer(
        byteBuffer: ByteBuffer, maskWidth: Int, maskHeight: Int
    ): IntArray {
        // Entries that are never written stay 0, which is a fully transparent ARGB pixel.
        val mMaskColors = IntArray(maskWidth * maskHeight)
        for (i in 0 until maskWidth * maskHeight) {
            // Relative reads start at the current position and advance four bytes per pixel, so
            // width × height × 4 bytes must remain or ByteBuffer throws BufferUnderflowException.
            val backgroundConfidence = byteBuffer.float.toDouble()
            // Any confidence above 0.1 becomes opaque red through either branch; for example, 0.5
            // turns red and 0.05 stays transparent.
            if (backgroundConfidence > 0.9) {
                mMaskColors[i] = Color.argb(255, 255, 0, 0)
            } else if (backgroundConfidence > 0.1) {
                mMaskColors[i] = Color.argb(255, 255, 0, 0)
            }
        }
        return mMaskColors
    }


    /**
     * Summary 将识别后的数据生成带红色区域的bitmap，识别区域为红色，其他区域不变
     *
     * @param resultBundle 头发轮廓数据
     * @param srcBitmap    原始图片的bitmap
     */
    fun cutoutHair(srcBitmap: Bitmap, resultBundle: BlurResultBundle): Bitmap? {
        val inBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val byteBuffer = resultBundle.byteBuffer
        val mWidth = resultBundle.width
        val mHeight = resultBundle.height
        val maskColorsArray = IntArray(byteBuffer.capacity())
        for (i in maskColorsArray.indices) {
            val hair = Integer.remainderUnsigned(byteBuffer.get(i).toInt(), 20)
            // Only remainder 1 counts: byte 21 marks the pixel, but byte 2 does not.
            maskColorsArray[i] = if (hair == 1) 1 else 0
        }
        var index = 0
        for (y in 0 until mHeight) {
            for (x in 0 until mWidth) {
                // Unmarked pixels keep their source colour instead of being cleared.
                if (maskColorsArray[index] == 1) {
                    inBitmap.setPixel(x, y, Color.RED)
                }
                index++
            }
        }
        return inBitmap
    }




    /**
     * Builds two bitmaps from the raw bytes, testing each byte for exactly zero rather than taking
     * a remainder modulo 20.
     */
    fun getRemoveMaskBitmap(
        byteBuffer: ByteBuffer, maskWidth: Int, maskHeight: Int,
    ): Array<Bitmap?> {
        val result = arrayOfNulls<Bitmap>(2)
        val maskColorsArray = IntArray(byteBuffer.capacity())
        val realMask = IntArray(byteBuffer.capacity())
        for (i in maskColorsArray.indices) {
            val backgroundValue = byteBuffer[i]
            // Zero bytes get the parsed translucent colour for display, and all other bytes stay
            // transparent.
            maskColorsArray[i] =
                if (backgroundValue.toInt() == 0) Color.parseColor("#99FFB25B") else 0
            // The same zero bytes become opaque white in the second mask, giving a
            // white-on-transparent mask with the same layout.
            realMask[i] = if (backgroundValue.toInt() == 0) 0xffffffff.toInt() else 0
        }
        val maskBitmap = Bitmap.createBitmap(maskColorsArray, maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
        val realMaskBitmap = Bitmap.createBitmap(realMask, maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
        // Slot 0 holds the tinted display mask and slot 1 holds the white mask.
        result[0] = maskBitmap
        result[1] = realMaskBitmap
        return result
    }

    /**
     * 给遮罩添加边框
     */
    private fun removeBitmapAddBorder(maskBitmap: Bitmap?): Bitmap? {
        // Returns null for a null bitmap or for zero width or height; otherwise it paints on a
        // mutable copy.
        if (null == maskBitmap) {
            return null
        }
        val maskWidth = maskBitmap.width
        val maskHeight = maskBitmap.height
        if (maskWidth > 0 && maskHeight > 0) {
            val bitmapAddBorder = maskBitmap.copy(Bitmap.Config.ARGB_8888, true)
            var find = false
            var index = 0
            // 上下
            val colorInt = Color.argb(255, Color.red(255), Color.green(0), Color.blue(0))
            // Color.red(255) reads bits 16–23 of the int 255, which are 0, so the colour above is
            // argb(255, 0, 0, 0), opaque black. For each column, the loop scans from the top and
            // then from the bottom for a pixel with nonzero alpha.
            for (i in 0 until maskWidth) {
                find = false
                index = 0
                while (index < maskHeight) {
                    if (Color.alpha(bitmapAddBorder.getPixel(i, index)) == 0) {
                        index++
                    } else {
                        find = true
                        break
                    }
                }
                // Paints borderSize pixels downward from the first opaque pixel, clipped at the
                // bottom; for example, a first opaque pixel at y=10 paints y=10..13.
                if (find) {
                    for (j in 0 until borderSize) {
                        val maskY = index + j
                        if (maskY < maskHeight) {
                            bitmapAddBorder.setPixel(i, maskY, colorInt)
                        }
                    }
                }
                find = false
                index = maskHeight - 1
                // The bottom-up scan stops before row 0, so this scan never tests row 0 and leaves
                // find false when every pixel below it is transparent.
                while (index > 0) {
                    if (Color.alpha(bitmapAddBorder.getPixel(i, index)) == 0) {
                        index--
                    } else {
                        find = true
                        break
                    }
                }
                if (find) {
                    for (j in 0 until borderSize) {
                        // Paints upward from the last opaque pixel; for example, a last opaque
                        // pixel at y=50 paints y=50, 49, 48 and 47.
                        val maskY = index - j
                        if (0 <= maskY && maskY <= maskHeight - 1) {
                            bitmapAddBorder.setPixel(i, maskY, colorInt)
                        }
                    }
                }
            }
            // 左右
            for (i in 0 until maskHeight) {
                // The row pass reads the copy after the column pass has painted it, so the borders
                // from the first pass count as opaque here.
                find = false
                index = 0
                while (index < maskWidth) {
                    if (Color.alpha(bitmapAddBorder.getPixel(index, i)) == 0) {
                        index++
                    } else {
                        find = true
                        break
                    }
                }
                // Paints rightward from the first opaque pixel in the row, index through index+3,
                // clipped at the width.
                if (find) {
                    for (j in 0 until borderSize) {
                        val maskX = index + j
                        if (maskX < maskWidth) {
                            bitmapAddBorder.setPixel(maskX, i, colorInt)
                        }
                    }
                }
                find = false
                index = maskWidth - 1
                while (index > 0) {
                    if (Color.alpha(bitmapAddBorder.getPixel(index, i)) == 0) {
                        index--
                    } else {
                        find = true
                        break
                    }
                }
                if (find) {
                    // j runs from -4 to -1, so maskX = index - j covers index+4 down to index+1.
                    // The right edge therefore paints the four pixels after the last opaque one,
                    // clipped at the image width.
                    var j = -borderSize
                    while (j < 0) {
                        val maskX = index - j
                        if (0 <= maskX && maskX <= maskWidth - 1) {
                            bitmapAddBorder.setPixel(maskX, i, colorInt)
                        }
                        j++
                    }
                }
            }
            return bitmapAddBorder
        }
        return null
    }


}
