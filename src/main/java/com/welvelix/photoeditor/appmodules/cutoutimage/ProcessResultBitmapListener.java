package com.welvelix.photoeditor.appmodules.cutoutimage;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.main.utils.BlurResultBundle;

/**
 * 图片处理结果回调接口
 * 可以设置本地速度快的图片处理结果回调或者因为效果不好需要服务器继续处理的回调
 */
public interface ProcessResultBitmapListener {

    /**
     * 处理图片结果，继续处理本地效果
     */
    default void continueProcessingLocalResultBitmap(BlurResultBundle blurResultBundle){

    }

    /**
     * 处理图片结果，本地结果不理想，继续走服务器处理
     */
    default void continueProcessingServerResultBitmap(Bitmap originalSrcBitmap){

    }

    /**
     * 处理失败了
     */
    default void processFailed(){

    }

}
