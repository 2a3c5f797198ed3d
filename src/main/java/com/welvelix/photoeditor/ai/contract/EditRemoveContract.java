/*
 * Narrower pair for the remove operation alone: P sends one RemoveRequestParameters request, and V
 * gets a success ResultInfo, a failure code and message, or the request id as a String.
 */
package com.welvelix.photoeditor.ai.contract;

import android.content.Context;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.ViewWithPresenter;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.request.remove.RemoveRequestParameters;

public interface EditRemoveContract {

    public interface V extends ViewWithPresenter {
        void onResultImageSuccess(ResultInfo resultInfo);

        void onResultImageFailed(int errorCode, String errorMsg);

        void onGetRequestId(String id);
    }

    public interface P extends Presenter {
        void onRequestImageRemove(Context context, RemoveRequestParameters requestParameters);
    }
}
