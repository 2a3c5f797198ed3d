/*
 * Turns a request parameter object into a ready request by dispatching on its feature type to the
 * matching per-feature builder. The parameter's runtime class has to match its feature type, since
 * each case casts to that feature's parameter subclass before delegating. One helper can serve
 * several features: the beauty helper builds hair style, hair colour and lipstick requests, the AI
 * tools helper builds eyes, aging and sky, and the remove helper builds both remove and detect
 * requests.
 */
package com.welvelix.photoeditor.network.factory;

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
     * A caller receives null for any feature type with no case below. A null parameter object, or
     * a null feature type, fails with a NullPointerException at the switch.
     */
    public static BaseCommonRequest createRequest(BaseRequestParameters requestParameters) {
        BaseCommonRequest baseRequest = null;
        switch (requestParameters.getRequestFeatureType()) {
            case ENHANCE:
                // A parameter object whose class does not match its feature type, such as ENHANCE
                // set on a RemoveRequestParameters, throws ClassCastException at this cast or at
                // the cast in any other case.
                baseRequest = CreateEnhanceRequestUtils.geEnhanceRequest((EnhanceRequestParameters) requestParameters);
                break;
            case REMOVE:
                baseRequest = CreateRemoveRequestUtils.getRemoveRequest((RemoveRequestParameters) requestParameters);
                break;
            case AI_FILTER:
                baseRequest = CreateAIFilterRequestUtils.getAIFilterRequest((AIFilterRequestParameters) requestParameters);
                break;
            case HAIR_STYLE:
                baseRequest = CreateBeautyRequestUtils.getHairStyleRequest((HairStyleRequestParameters) requestParameters);
                break;
            case HAIR_COLOR:
                baseRequest = CreateBeautyRequestUtils.getHairColorRequest((HairColorRequestParameters) requestParameters);
                break;
            case OPEN_EYES:
                baseRequest = CreateAIToolsRequestUtils.getAIEyesRequest((AIEyesRequestParameters) requestParameters);
                break;
            case AI_AGING:
                baseRequest = CreateAIToolsRequestUtils.getAIAgesRequest((AIAgesRequestParameters) requestParameters);
                break;
            case AI_SKY:
                baseRequest = CreateAIToolsRequestUtils.getAISkyRequest((AISkyRequestParameters) requestParameters);
                break;
            case LIPSTICK:
                baseRequest = CreateBeautyRequestUtils.getLipstickRequest((LipstickRequestParameters) requestParameters);
                break;
            case SWAP_FACE:
                baseRequest = CreateFaceSwapRequestUtils.getSwapFaceRequest((FaceSwapRequestParameters) requestParameters);
                break;
            // DETECT and REMOVE share CreateRemoveRequestUtils but take different parameter
            // classes and builder methods.
            case DETECT:
                baseRequest = CreateRemoveRequestUtils.getRemoveDetectRequest((DetectRequestParameters) requestParameters);
                break;
            case CUTOUT:
                baseRequest = CreateCutoutRequestUtils.geCutoutRequest((CutoutRequestParameters) requestParameters);
                break;
        }
        // No default branch assigns a value, so baseRequest stays null when the switch matches
        // nothing.
        return baseRequest;
    }

}
