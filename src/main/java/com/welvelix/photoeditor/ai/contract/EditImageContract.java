/*
 * Declares the two sides of a presenter and view pair for server-side image edits. P lists one
 * request method per edit kind, each taking an Android Context and its own parameter type, plus
 * cancelRequest. V lists the callbacks for a result: canceled, succeeded with a ResultInfo, failed
 * with a numeric code and a message, or reporting progress as an int. Both sides build on the
 * shared base MVP interfaces, ViewWithPresenter and Presenter.
 */
package com.welvelix.photoeditor.ai.contract;

import android.content.Context;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.ViewWithPresenter;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.request.aifilter.AIFilterRequestParameters;
import com.welvelix.photoeditor.ai.request.aitools.AIAgesRequestParameters;
import com.welvelix.photoeditor.ai.request.aitools.AIEyesRequestParameters;
import com.welvelix.photoeditor.ai.request.aitools.AISkyRequestParameters;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.HairColorRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.HairStyleRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.LipstickRequestParameters;
import com.welvelix.photoeditor.ai.request.enhance.EnhanceRequestParameters;
import com.welvelix.photoeditor.ai.request.faceswap.FaceSwapRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.DetectRequestParameters;
import com.welvelix.photoeditor.ai.request.remove.RemoveRequestParameters;

public interface EditImageContract {

    /**
     * Callbacks on the view side; a request ends in one of the first three, and onGetProgress can
     * report the steps between.
     */
    public interface V extends ViewWithPresenter {
        void onResultImageCanceled();

        void onResultImageSuccess(ResultInfo resultInfo);

        /**
         * Carries both a numeric code and a text message, so the view can react to the kind of
         * failure as well as show it.
         */
        void onResultImageFailed(int errorCode, String errorMsg);

        void onGetProgress(int value);
    }

    public interface P extends Presenter {
        /**
         * The only P method with no Context or parameters, so it cannot single out one request.
         */
        void cancelRequest();

        void onRequestUserOperation(Context context, UserOperateRequestParameters requestParameters);

        void onRequestImageEnhance(Context context, EnhanceRequestParameters requestParameters);

        void onRequestImageRemove(Context context, RemoveRequestParameters requestParameters);

        void onRequestImageSwapFace(Context context, FaceSwapRequestParameters requestParameters);

        void onRequestImageDetect(Context context, DetectRequestParameters requestParameters);

        void onRequestImageLipstick(Context context, LipstickRequestParameters requestParameters);

        void onRequestImageHairStyle(Context context, HairStyleRequestParameters requestParameters);

        void onRequestImageHairColor(Context context, HairColorRequestParameters requestParameters);

        void onRequestImageAIFilter(Context context, AIFilterRequestParameters requestParameters);

        void onRequestImageAISky(Context context, AISkyRequestParameters requestParameters);

        void onRequestImageAIEyes(Context context, AIEyesRequestParameters requestParameters);

        void onRequestImageAIAges(Context context, AIAgesRequestParameters requestParameters);
    }
}
