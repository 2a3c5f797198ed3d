package com.welvelix.photoeditor.ai.analyze.listener;

import com.welvelix.lib_network.okhttp.exception.OkHttpException;
import com.welvelix.photoeditor.ai.analyze.bean.EditImageAnalyzeInfo;
import com.welvelix.photoeditor.ai.listeners.BaseRequestCallBack;

/**
 * 图像分析回调
 *
 */
public abstract class RequestAnalyzeCallBack extends BaseRequestCallBack {

    /**
     * AI功能 发送请求结束 请求成功时回调
     * @param editImageAnalyzeInfo 智能分析结果信息
     */
    public abstract void onSuccess(EditImageAnalyzeInfo editImageAnalyzeInfo);

    /**
     * 请求进度回调
     * @param progress 当前接收进度
     */
    public void onProgress(int progress) {

    }

    /**
     * 请求失败回调
     * @param exceptionData 异常
     */
    public abstract void onFailed(OkHttpException exceptionData);
}
