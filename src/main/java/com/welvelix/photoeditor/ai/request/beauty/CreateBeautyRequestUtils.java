/*
 * Builds requests for the hair style, lipstick and hair colour tools. Each method returns null for
 * null input, starts from ParamsHelper's model and image parameters, adds one feature field, and
 * returns a BaseCommonRequest with a URL made from a fresh random UUID and the matching
 * RequestFeatureType.
 */
package com.welvelix.photoeditor.ai.request.beauty;

import com.welvelix.lib_network.okhttp.request.RequestParams;
import com.welvelix.photoeditor.ai.request.ParamsHelper;
import com.welvelix.photoeditor.ai.request.RequestFeatureType;
import com.welvelix.photoeditor.ai.request.base.BaseCommonRequest;
import com.welvelix.photoeditor.common.network.urls.AIRequestApisUrl;

import java.util.UUID;

/**
 * 创建美颜请求的工具类
 */
public class CreateBeautyRequestUtils {

    /**
     * 创建ai美发的请求
     *
     * @param parameters        请求参数
     * @return 返回请求
     */
    public static BaseCommonRequest getHairStyleRequest(HairStyleRequestParameters parameters){
        // Null input returns null, so callers must check before sending.
        if (parameters == null){
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(parameters.getModelName(), parameters.getImageData());
        requestParams.put("hair_type", parameters.getHairType());
        // The random UUID makes each call's URL unique even for identical parameters.
        String url = AIRequestApisUrl.getHairStyle(UUID.randomUUID().toString());
        return new BaseCommonRequest(url, RequestFeatureType.HAIR_STYLE, requestParams);
    }


    /**
     * ai口红
     *
     * @param parameters        请求参数
     * @return 返回口红
     */
    public static BaseCommonRequest getLipstickRequest(LipstickRequestParameters parameters){
        if (parameters == null){
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(parameters.getModelName(), parameters.getImageData());
        // The colour goes as one string under "lipstick_rgba"; this code does not check its
        // format.
        requestParams.put("lipstick_rgba", parameters.getLipstickRGBA());
        String url = AIRequestApisUrl.getLipstick(UUID.randomUUID().toString());
        return new BaseCommonRequest(url, RequestFeatureType.LIPSTICK, requestParams);
    }

    /**
     * ai彩发
     *
     * @param parameters        请求参数
     * @return 返回彩发
     */
    public static BaseCommonRequest getHairColorRequest(HairColorRequestParameters parameters){
        if (parameters == null){
            return null;
        }
        RequestParams requestParams = ParamsHelper.getCommonParams(parameters.getModelName(), parameters.getImageData());
        // The value from getHairColor is sent under the key "hair_color_id", a different name from
        // the field.
        requestParams.put("hair_color_id", parameters.getHairColor());
        String url = AIRequestApisUrl.getHairColor(UUID.randomUUID().toString());
        return new BaseCommonRequest(url, RequestFeatureType.HAIR_COLOR, requestParams);
    }
}
