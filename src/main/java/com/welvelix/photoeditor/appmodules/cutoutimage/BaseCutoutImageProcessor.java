package com.welvelix.photoeditor.appmodules.cutoutimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 自定义抠图图片处理问题，用与客户定制一些抠图功能比如设备端处理，或者第三方服务器处理
 */
public interface BaseCutoutImageProcessor {

    /**
     * 处理图片
     * @param originalSrcBitmap 原来的图片
     * @param processResultBitmapCallback 处理结果回调
     */
    void processImage(Context context, Bitmap originalSrcBitmap, ProcessResultBitmapListener processResultBitmapCallback);
}
