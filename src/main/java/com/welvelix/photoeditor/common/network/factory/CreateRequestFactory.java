/*
 * Builds the concrete request for an AI feature from its parameter object. createRequest switches
 * on the feature type the parameters report. It casts them to the matching parameter subclass and
 * hands them to that feature's utility class, which returns the BaseCommonRequest. Several utility
 * classes serve more than one feature: remove and detect, the beauty features (hair style, hair
 * color, lipstick) and the AI tools (eyes, aging, sky).
 */
package com.welvelix.photoeditor.common.network.factory;

import com.welvelix.photoeditor.ai.request.aifilter.AIFilterRequestParameters;
import com.welvelix.photoeditor.ai.request.aifilter.CreateAIFilterRequestUtils;
import com.welvelix.photoeditor.ai.request.aitools.AIAgesRequestParameters;
import com.welvelix.photoeditor.ai.request.aitools.AIEyesRequestParameters;
import com.welvelix.photoeditor.ai.request.aitools.AISkyRequestParameters;
import com.welvelix.photoeditor.ai.request.aitools.CreateAIToolsRequestUtils;
import com.welvelix.photoeditor.ai.request.base.BaseCommonRequest;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.CreateBeautyRequestUtils;
import com.welvelix.photoeditor.ai.request.beauty.HairColorRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.HairStyleRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.LipstickRequestParameters;
import com.welvelix.photoeditor.ai.request.cutout.CreateCutoutRequestUtils;
import com.welvelix.photoeditor.ai.request.cutout.CutoutRequestParameters;
import com.welvelix.photoeditor.ai.request.enhance.CreateEnhanceRequestUtils;
import com.welvelix.photoeditor.ai.request.enhance.EnhanceRequestParameters;
import com.welvelix.photoeditor.ai.request.faceswap.CreateFaceSwapRequestUtils;
import com.welvelix.photoeditor.ai.request.faceswap.FaceSwapRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.CreateRemoveRequestUtils;
import com.welvelix.photoeditor.ai.request.remove.DetectRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.RemoveRequestParameters;

public class CreateRequestFactory {

    /**
     * The runtime class of the parameters must match the feature type they report, or the cast
     * throws ClassCastException; for example, parameters reporting SWAP_FACE must be
     * FaceSwapRequestParameters. A null argument, or a null feature type reaching the switch,
     * throws NullPointerException.
     */
    public static BaseCommonRequest createRequest(BaseRequestParameters baseRequestParameters) {
        switch (baseRequestParameters.getRequestFeatureType()) {
            case ENHANCE:
                return CreateEnhanceRequestUtils.geEnhanceRequest((EnhanceRequestParameters) baseRequestParameters);
            case REMOVE:
                return CreateRemoveRequestUtils.getRemoveRequest((RemoveRequestParameters) baseRequestParameters);
            // DETECT goes through the remove utility, but with its own DetectRequestParameters
            // type and builder method.
            case DETECT:
                return CreateRemoveRequestUtils.getRemoveDetectRequest((DetectRequestParameters) baseRequestParameters);
            case AI_FILTER:
                return CreateAIFilterRequestUtils.getAIFilterRequest((AIFilterRequestParameters) baseRequestParameters);
            case HAIR_STYLE:
                return CreateBeautyRequestUtils.getHairStyleRequest((HairStyleRequestParameters) baseRequestParameters);
            case HAIR_COLOR:
                return CreateBeautyRequestUtils.getHairColorRequest((HairColorRequestParameters) baseRequestParameters);
            case OPEN_EYES:
                return CreateAIToolsRequestUtils.getAIEyesRequest((AIEyesRequestParameters) baseRequestParameters);
            case AI_AGING:
                return CreateAIToolsRequestUtils.getAIAgesRequest((AIAgesRequestParameters) baseRequestParameters);
            case AI_SKY:
                return CreateAIToolsRequestUtils.getAISkyRequest((AISkyRequestParameters) baseRequestParameters);
            case LIPSTICK:
                return CreateBeautyRequestUtils.getLipstickRequest((LipstickRequestParameters) baseRequestParameters);
            case SWAP_FACE:
                return CreateFaceSwapRequestUtils.getSwapFaceRequest((FaceSwapRequestParameters) baseRequestParameters);
            case CUTOUT:
                return CreateCutoutRequestUtils.geCutoutRequest((CutoutRequestParameters) baseRequestParameters);
            // Any feature type without a case here yields null rather than an exception, so
            // callers must check the result before sending it.
            default:
                return null;
        }
    }
}
