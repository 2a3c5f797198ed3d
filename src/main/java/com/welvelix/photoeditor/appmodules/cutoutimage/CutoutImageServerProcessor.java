/*
 * Performs cutout by sending the image to a server and turning the returned matte into a mask. The
 * bitmap is first compressed to a temp file, and that path goes into a cutout request through
 * AIRequestCenter. The returned result URL is downloaded through NetworkHelper. The downloaded
 * file is decoded and scaled on a pool thread, passed through CutUtils.getMask, and delivered to
 * continueProcessingServerResultBitmap. A compression failure, an empty temp path, a request
 * error, a download error or an undecodable file each end in processFailed.
 */
package com.welvelix.photoeditor.appmodules.cutoutimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.listeners.RequestProcessCallback;
import com.welvelix.photoeditor.ai.request.cutout.CutoutRequestParameters;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.network.requestcenter.AIRequestCenter;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.cutout.server.NetworkHelper;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;

import java.io.File;

public class CutoutImageServerProcessor implements BaseCutoutImageProcessor{
    private static final ThLog gDebug = ThLog.createCommonLogger("CutoutImageServerProcessor");

    @Override
    public void processImage(Context context, Bitmap originalSrcBitmap, ProcessResultBitmapListener processResultBitmapCallback) {
        ImageCompressionUtils.createTempFileUsedByCutout(originalSrcBitmap,new CompressionBitmapListener() {
            @Override
            public void compressImageFailed() {
                processResultBitmapCallback.processFailed();
            }

            @Override
            public void compressImageCompleted(String tempImagePath) {
                // An empty temp path reports failure.
                if (!TextUtils.isEmpty(tempImagePath)){
                    //1.创建抠图请求对象
                    CutoutRequestParameters cutoutRequestParameters = new CutoutRequestParameters("default", tempImagePath);
                    AIRequestCenter.getInstance().startRequest(cutoutRequestParameters, new RequestProcessCallback() {
                        @Override
                        public void onSuccess(ResultInfo resultInfo) {
                            // Only the result URL from the server response is used, and the
                            // downloaded file arrives in onSuccess as responseObj.
                            NetworkHelper.getInstance().downloadCutoutImage(resultInfo.getResultUrl(), new DisposeDownloadListener() {
                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onSuccess(Object responseObj) {
                                    // Decoding and scaling run on CustomAsyncTask's pool, so the
                                    // success and decode-failure callbacks below are invoked on
                                    // that pool thread, not on the thread that started the
                                    // request.
                                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(()->{
                                        //2.获取抠图结果
                                        //2.1对结果进行缩放 对mask图处理 不然原图经过缩放，模型获取到的mask增大了
                                        File  matteImgFile = (File) responseObj;
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // Asks the decoder for an alpha-only bitmap, which holds
                                        // one byte per pixel.
                                        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                                        //2.2 用mask还原原图 添加到背景图片中
                                        Bitmap mMatteImgBitmap = BitmapFactory.decodeFile(matteImgFile.getAbsolutePath(),options);
                                        // decodeFile returns null when the file cannot be decoded,
                                        // and then failure is reported and no mask is built.
                                        if (mMatteImgBitmap == null) {
                                            processResultBitmapCallback.processFailed();
                                            return;
                                        }
                                        int src_w = originalSrcBitmap.getWidth();
                                        int src_h = originalSrcBitmap.getHeight();
                                        float scale_w = (float) src_w * 1.0f/(mMatteImgBitmap.getWidth() *1.0f);
                                        float scale_h = (float) src_h * 1.0f/(mMatteImgBitmap.getHeight() *1.0f);
                                        // Taking the smaller ratio scales the matte uniformly so
                                        // it fits inside the original without distortion. For
                                        // example, a 1000x800 original with a 500x500 matte gives
                                        // ratios 2.0 and 1.6, so the matte becomes 800x800.
                                        float finalScale = Math.min(scale_w,scale_h);
                                        Matrix temp = new Matrix();
                                        temp.setScale(finalScale,finalScale);
                                        // With filter set to false, scaling does no bilinear
                                        // filtering, so matte edges are not smoothed.
                                        Bitmap bgMaskBitmap = Bitmap.createBitmap(mMatteImgBitmap, 0, 0,
                                            mMatteImgBitmap.getWidth(),
                                            mMatteImgBitmap.getHeight(),
                                            temp, false);
                                        // The callback receives the result of CutUtils.getMask on
                                        // the scaled matte, not the original image.
                                        Bitmap mattedImage = CutUtils.getMask(bgMaskBitmap);
                                        //3.回调结果
                                        processResultBitmapCallback.continueProcessingServerResultBitmap(mattedImage);
                                    });
                                }

                                @Override
                                public void onFailure(Object reasonObj) {
                                    processResultBitmapCallback.processFailed();
                                }
                            });
                        }

                        @Override
                        public void onFailed(OkHttpException exception) {
                            gDebug.d("onFailure code = " +exception.getErrorCode() + " message = "+exception.toString());
                            processResultBitmapCallback.processFailed();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onProgress(int progress) {
                            gDebug.d("onProgress progress = " +progress);
                        }
                    });
                } else {
                    processResultBitmapCallback.processFailed();
                }
            }
        });
    }
}
