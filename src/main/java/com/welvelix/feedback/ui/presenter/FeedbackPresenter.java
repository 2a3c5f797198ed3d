/*
 * Drives the feedback screen for a view that may be dropped at any time, so each public method and
 * callback first fetches the view and returns quietly when it is gone. Topics come from the shared
 * FeedbackController, and requested topic ids are turned into list positions before being shown.
 * Draft content and contact live in a preference store behind the nested host class and are read
 * back as a pair. Submission checks the network, runs a FeedbackAsyncTask whose listener reports
 * start and completion to the view, and also hands the data to the controller's init callback.
 */
package com.welvelix.feedback.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.StringUtils;
import com.welvelix.feedback.business.FeedbackController;
import com.welvelix.feedback.business.asynctask.FeedbackAsyncTask;
import com.welvelix.feedback.model.FeedbackData;
import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.contract.BaseFeedbackContract;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<BaseFeedbackContract.V>
        implements BaseFeedbackContract.P {
    private static final ThLog gDebug = ThLog.createCommonLogger(FeedbackPresenter.class.getSimpleName());

    /**
     * Holds the most recently started submission task so onDropView can detach and cancel it.
     */
    private FeedbackAsyncTask mFeedbackAsyncTask;

    @Override
    protected void onDropView() {
        if (mFeedbackAsyncTask != null) {
            // Detaching the listener before cancelling keeps a late start or completion callback
            // from reaching the presenter after the view is gone.
            mFeedbackAsyncTask.setFeedbackAsyncTaskListener(null);
            mFeedbackAsyncTask.cancel(true);
            mFeedbackAsyncTask = null;
        }
    }

    @Override
    public void loadData(String[] selectionTopics) {
        BaseFeedbackContract.V view = getView();
        if (view == null) {
            return;
        }

        List<FeedbackTopicInfo> feedbackTopicInfos
                = FeedbackController.getInstance(view.getContext()).getFeedbackTopicList();
        if (feedbackTopicInfos != null && !feedbackTopicInfos.isEmpty()) {

            // Stays null when no topic ids were requested, so the view gets no preselection.
            int[] selectedIndexes = null;
            if (selectionTopics != null && selectionTopics.length > 0) {
                selectedIndexes = new int[selectionTopics.length];
                int feedbackTopicSize = feedbackTopicInfos.size();
                // The outer loop runs over topics and the inner over requested ids, matched
                // ignoring case: for topics [a, b, c] and ids ["c", "a"] this yields [2, 0]. An id
                // matching no topic leaves its slot at 0, and if two topics share an id the later
                // position wins.
                for (int i = 0; i < feedbackTopicSize; i++) {
                    FeedbackTopicInfo feedbackTopicInfo = feedbackTopicInfos.get(i);
                    for (int j = 0; j < selectionTopics.length; j++) {
                        if (feedbackTopicInfo.feedbackTopicId.equalsIgnoreCase(selectionTopics[j])) {
                            selectedIndexes[j] = i;
                            break;
                        }
                    }
                }
            }

            view.showFeedbackTopics(feedbackTopicInfos, selectedIndexes);
        }
    }

    @Override
    public Pair<String, String> getCachedContent() {
        BaseFeedbackContract.V view = getView();
        if (view == null) {
            return null;
        }
        return new Pair<>(FeedbackDraftConfigHost.getContent(view.getContext()), FeedbackDraftConfigHost.getContactMethod(view.getContext()));
    }

    @Override
    public void cacheContent(String content, String contact) {
        BaseFeedbackContract.V view = getView();
        if (view == null) {
            return;
        }
        FeedbackDraftConfigHost.setContent(view.getContext(), content);
        FeedbackDraftConfigHost.setContactMethod(view.getContext(), contact);
    }

    @Override
    public void submitFeedbackData(FeedbackData feedbackData) {
        BaseFeedbackContract.V view = getView();
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        if (context == null) {
            return;
        }

        if (!AndroidUtils.isNetworkAvailable(context)) {
            view.showNetworkUnavailable();
            return;
        }

        // Empty content skips the task and reports success at once, which also clears the stored
        // draft content.
        if (!TextUtils.isEmpty(feedbackData.getContent())) {
            if (feedbackData.getExtra() != null) {
                // Extra data is appended to the content text itself, so the task and the init
                // callback both see the combined string.
                feedbackData.setContent(feedbackData.getContent() + "\n extra: " + StringUtils.valueOf(feedbackData.getExtra()));
            }
            mFeedbackAsyncTask = new FeedbackAsyncTask(context, feedbackData);
            mFeedbackAsyncTask.setFeedbackAsyncTaskListener(mFeedbackAsyncTaskListener);
            AsyncTaskHighPriority.executeParallel(mFeedbackAsyncTask);
        } else {
            gDebug.d("feedbackData.content is null, don't send to freshdesk");
            mFeedbackAsyncTaskListener.onFeedbackComplete(true);
        }

        // Runs whenever the network check passes, whether or not a task was started.
        FeedbackController.getInstance(context).getInitCallback().sendFeedback(context, feedbackData);
    }

    /**
     * Shared by every task this presenter starts; each callback re-fetches the view because it may
     * run after the view was dropped.
     */
    private final FeedbackAsyncTask.FeedbackAsyncTaskListener mFeedbackAsyncTaskListener = new FeedbackAsyncTask.FeedbackAsyncTaskListener() {

        @Override
        public void onFeedbackStart(String content) {
            BaseFeedbackContract.V view = getView();
            if (view == null) {
                return;
            }
            view.showFeedbackStart(content);
        }

        @Override
        public void onFeedbackComplete(boolean success) {
            BaseFeedbackContract.V view = getView();
            if (view == null) {
                return;
            }

            // Only the content is cleared, on success and failure alike; the contact method stays
            // stored for the next draft.
            FeedbackDraftConfigHost.setContent(view.getContext(), null);

            view.showFeedbackComplete(success);

            if (success) {
                gDebug.d("Success to feedback.");
            } else {
                gDebug.e("Fail to feedback!");
            }
        }
    };

    /**
     * Thin wrapper over the feedback_draft preference store; both getters return null when nothing
     * was stored under their key.
     */
    static class FeedbackDraftConfigHost {
        private static final ConfigProxy gConfigProxy
                = PreferenceFactory.create("feedback_draft");

        private static final String KEY_CONTENT = "content";
        private static final String KEY_CONTACT_METHOD = "contact_method";

        static String getContent(Context context) {
            return gConfigProxy.getValue(context, KEY_CONTENT, null);
        }

        static void setContent(Context context, String content) {
            gConfigProxy.setValue(context, KEY_CONTENT, content);
        }

        static String getContactMethod(Context context) {
            return gConfigProxy.getValue(context, KEY_CONTACT_METHOD, null);
        }

        static void setContactMethod(Context context, String contactMethod) {
            gConfigProxy.setValue(context, KEY_CONTACT_METHOD, contactMethod);
        }
    }
}
