/*
 * Pairs a feedback view, which shows topics, progress, network errors and the submit result, with
 * a presenter that loads topics, keeps a draft of content and contact, and submits feedback.
 */
package com.welvelix.feedback.ui.contract;

import android.content.Context;
import android.util.Pair;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.ViewWithPresenter;
import com.welvelix.feedback.model.FeedbackData;
import com.welvelix.feedback.model.FeedbackTopicInfo;

import java.util.List;

public interface BaseFeedbackContract {

    interface V extends ViewWithPresenter {
        /**
         * selectedIndexes lists one topic position per requested topic id, in request order, or is
         * null.
         */
        void showFeedbackTopics(List<FeedbackTopicInfo> feedbackTopicInfos, int[] selectedIndexes);

        int getImageCountLimit();

        void showFeedbackStart(String feedbackContent);

        void showNetworkUnavailable();

        void showFeedbackComplete(boolean success);

        Context getContext();
    }

    interface P extends Presenter {
        void loadData(String[] selectionTopics);

        Pair<String, String> getCachedContent();

        void cacheContent(String content, String contact);

        void submitFeedbackData(FeedbackData feedbackData);
    }
}
