package com.welvelix.photoeditor.ai.request;

import com.welvelix.lib_network.okhttp.request.RequestParams;

/**
 * 请求参数相关
 */
public class ParamsHelper {

    /**
     * 创建通用的请求参数
     *
     * @param modelName     模型名称，表示当前识别场景
     * @param strImgUri     图片云地址
     */
    public static RequestParams getCommonParams(final String modelName, final String strImgUri){
        // Only the model and image keys are set here; each feature builder adds its own keys to
        // the returned params.
        RequestParams requestParams = new RequestParams();
        requestParams.put("model", modelName);
        requestParams.put("imageuri", strImgUri);
        return requestParams;
    }

    /**
     * 获取一个特殊的参数的列表
     *
     * @param modelName                 模型名称
     * @param strategy                  处理方式
     * @param strImgUrl                 图片云地址
     * @param maskdata                  涂抹蒙版图
     * @param hd_fusion                 涂抹模式
     * @param is_optimize_version       当前版本
     * @param user_google_ads           google ads
     */
    public static RequestParams getImageRemoveParams(final String modelName, final String strategy, final String strImgUrl, final String maskdata,
                                                     final String hd_fusion, final String is_optimize_version, final String user_google_ads) {
        // Every argument goes in under its own key exactly as given, with no defaults, so the
        // caller must supply all seven values.
        RequestParams requestParams = new RequestParams();
        requestParams.put("model", modelName);
        requestParams.put("strategy", strategy);
        requestParams.put("imageuri", strImgUrl);
        requestParams.put("maskdata", maskdata);
        requestParams.put("hd_fusion", hd_fusion);
        requestParams.put("is_optimize_version", is_optimize_version);
        requestParams.put("user_google_ads", user_google_ads);
        return requestParams;
    }

    /**
     * 更新传输的URL
     *
     * @param requestParams     请求参数
     * @param strNewImgUrl      新的图片地址
     */
    public static void updateRequestParams(final RequestParams requestParams, final String strNewImgUrl) {
        // Writes under the same "imageuri" key that both builders above use, so params from either
        // can be pointed at a new image.
        requestParams.put("imageuri", strNewImgUrl);
    }
}
