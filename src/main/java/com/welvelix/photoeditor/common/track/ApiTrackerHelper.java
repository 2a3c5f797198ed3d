/*
 * Sends three analytics events through the shared EasyTracker instance: one for the start of an AI
 * API request, one for its failure and one for its success. Each event is tagged with the function
 * label, the model and whether the call was asynchronous. The two outcome events also carry the
 * elapsed time, converted to whole seconds and passed through PCUtils.timeDistributionNumber
 * before sending.
 */
package com.welvelix.photoeditor.common.track;

import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.PCUtils;

public class ApiTrackerHelper {

    /**
     * Values a caller can pass as the function argument of the methods below; whatever is passed
     * is sent verbatim.
     */
    public static String AI_FUNCTION_AI_AGES = "AI_ages";
    public static String AI_FUNCTION_REMOVE = "Remove";
    public static String AI_FUNCTION_HAIR_STYLE = "Hair_style";
    public static String AI_FUNCTION_HAIR_COLOR = "Hair_color";
    public static String AI_FUNCTION_AI_EYES = "AI_eyes";
    public static String AI_FUNCTION_AI_FILTER = "AI_filter";
    public static String AI_FUNCTION_AI_SKY = "AI_sky";
    public static String AI_FUNCTION_ENHANCE = "enhance";
    public static String AI_FUNCTION_LIPSTICK = "Lipstick";

    /**
     * Sends NET_AiApiRequest with only the identifying fields; no timing or result is included.
     */
    public static void trackCommonApiRequestBegin(String function, String model, boolean async) {
        EasyTracker.getInstance().sendEvent("NET_AiApiRequest",
                new EasyTracker.EventParamBuilder()
                        .add("model", model)
                        .add("function", function)
                        .add("is_async", async)
                        .build());
    }

    /**
     * usedTime is divided by 1000 with integer division, so 2999 becomes 2 and anything under 1000
     * becomes 0 before it reaches timeDistributionNumber.
     */
    public static void trackCommonApiRequestFail(String function, String model, long usedTime, int code, boolean async) {
        EasyTracker.getInstance().sendEvent("NET_AiApiFail",
                new EasyTracker.EventParamBuilder()
                        .add("used_time", PCUtils.timeDistributionNumber(usedTime / 1000))
                        .add("function", function)
                        .add("is_async", async)
                        .add("model", model)
                        .build());
    }

    /**
     * Same fields and timing conversion as the failure event, sent under NET_AiApiSuccess.
     */
    public static void trackCommonApiRequestSuccess(String function, String model, long usedTime, boolean async) {
        EasyTracker.getInstance().sendEvent("NET_AiApiSuccess",
                new EasyTracker.EventParamBuilder()
                        .add("used_time", PCUtils.timeDistributionNumber(usedTime / 1000))
                        .add("function", function)
                        .add("is_async", async)
                        .add("model", model)
                        .build());
    }
}
