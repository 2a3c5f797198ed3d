package com.welvelix.feedback.ui.presenter;

import android.content.Context;
import android.util.Pair;

import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.feedback.business.FeedbackController;
import com.welvelix.feedback.business.FeedbackTypeInfo;
import com.welvelix.feedback.business.asynctask.FeedbackAsyncTask;
import com.welvelix.feedback.ui.contract.FeedbackContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the feedback draft, tracks attached images and the chosen type, and hands submission to
 * FeedbackAsyncTask.
 */
public class BaseFeedbackPresenter extends BasePresenter<FeedbackContract.V> implements FeedbackContract.P {

    private static final ThLog gDebug = ThLog.createCommonLogger("FeedbackPresenter");

    private FeedbackTypeInfo mSelectedFeedbackTypeInfo;
    private String mFeedbackReasonTag;


    /**
     * Null until onTakeView. Adding or removing images before then fails.
     */
    private List<File> mImageFiles;

    private FeedbackAsyncTask mFeedbackAsyncTask;

    private final FeedbackAsyncTask.FeedbackAsyncTaskListener mFeedbackAsyncTaskListener = new FeedbackAsyncTask.FeedbackAsyncTaskListener() {

        @Override
        public void onFeedbackStart(String message) {
            // A null view means the view was dropped, so the callback does nothing.
            FeedbackContract.V view = getView();
            if (view == null) {
                return;
            }

            view.showFeedbackStart(message);
        }

        @Override
        public void onFeedbackComplete(boolean isSuccess) {
            FeedbackContract.V view = getView();
            if (view == null) {
                return;
            }

            // Only the draft content is cleared, whether or not the send succeeded. The saved
            // contact method is kept for the next feedback.
            FeedbackDraftConfigHost.setContent(view.getContext(), null);
            view.showFeedbackComplete(isSuccess);
            if (isSuccess) {
                gDebug.d("Success to feedback.");
            } else {
                gDebug.e("Fail to feedback!");
            }
            EasyTracker.getInstance().sendEvent("feedback", new EasyTracker.EventParamBuilder().add("result", isSuccess ? "success" : "failure").build());
        }
    };

    @Override
    protected void onTakeView(FeedbackContract.V view) {
        super.onTakeView(view);
        // Each attached view starts with an empty image list, which discards earlier attachments.
        mImageFiles = new ArrayList<>();
    }

    @Override
    protected void onDropView() {
        if (mFeedbackAsyncTask != null) {
            // Detach the listener before cancelling so a late callback never reaches the dropped
            // view.
            mFeedbackAsyncTask.setFeedbackAsyncTaskListener(null);
            mFeedbackAsyncTask.cancel(true);
            mFeedbackAsyncTask = null;
        }
    }

    @Override
    public void fillFeedbackTypes(String preSelectFeedbackTypeId, String feedbackSource) {
        FeedbackContract.V view = getView();
        if (view == null) {
            return;
        }

        List<FeedbackTypeInfo> appFeedbackTypeInfoList;
        // A null source lists all app feedback types. Otherwise only that source's types are
        // listed.
        if (feedbackSource == null) {
            appFeedbackTypeInfoList = FeedbackController.getInstance(view.getContext()).getAppFeedbackTypeInfo();
        } else {
            appFeedbackTypeInfoList = FeedbackController.getInstance(view.getContext()).getAppFeedbackTypeInfoForSource(feedbackSource);
        }

        // With no types, the view's list is left untouched.
        if (appFeedbackTypeInfoList == null || appFeedbackTypeInfoList.isEmpty()) {
            return;
        }

        // Stays -1 when no id matches, including when the id is null. The earlier selection is
        // then kept.
        int preSelectIndex = -1;
        for (int i = 0; i < appFeedbackTypeInfoList.size(); i++) {
            FeedbackTypeInfo feedbackTypeInfo = appFeedbackTypeInfoList.get(i);
            // The match ignores case, and the first match wins.
            if (feedbackTypeInfo.feedbackTypeId.equalsIgnoreCase(preSelectFeedbackTypeId)) {
                mSelectedFeedbackTypeInfo = feedbackTypeInfo;
                preSelectIndex = i;
                break;
            }
        }
        view.showFeedbackTypes(appFeedbackTypeInfoList, preSelectIndex);
    }

    @Override
    public Pair<String, String> getCachedContent() {
        FeedbackContract.V view = getView();
        if (view == null) {
            return null;
        }

        // Either value is null if it was never saved.
        return new Pair<>(FeedbackDraftConfigHost.getContent(view.getContext()),
                FeedbackDraftConfigHost.getContactMethod(view.getContext()));
    }

    @Override
    public void cacheContent(String content, String contactMethod) {
        FeedbackContract.V view = getView();
        if (view == null) {
            return;
        }

        FeedbackDraftConfigHost.setContent(view.getContext(), content);
        FeedbackDraftConfigHost.setContactMethod(view.getContext(), contactMethod);
    }

    @Override
    public void submit(String content, String contactMethod, boolean shouldIncludeLog) {
        FeedbackContract.V view = getView();
        if (view == null) {
            return;
        }

        // When offline, no task is created and the saved draft stays as it is.
        if (!AndroidUtils.isNetworkAvailable(view.getContext())) {
            view.showNetworkUnavailable();
            return;
        }

        // Null when no type was chosen, so the task gets no type id.
        String feedbackTypeId = mSelectedFeedbackTypeInfo != null ? mSelectedFeedbackTypeInfo.feedbackTypeId : null;
        // Replaces the tracked task. An earlier task keeps running, and onDropView detaches only
        // this latest one.
        mFeedbackAsyncTask = new FeedbackAsyncTask(view.getContext(), content, contactMethod, shouldIncludeLog, feedbackTypeId);
        mFeedbackAsyncTask.setFeedbackReasonTag(mFeedbackReasonTag);
        mFeedbackAsyncTask.setAttachmentImageFiles(mImageFiles);
        mFeedbackAsyncTask.setFeedbackAsyncTaskListener(mFeedbackAsyncTaskListener);
        AsyncTaskHighPriority.executeParallel(mFeedbackAsyncTask);
    }

    @Override
    public void submit(String content, String contactMethod, boolean shouldIncludeLog, List<FeedbackTypeInfo> feedbackTypeInfoList, List<File> imageAttachmentFiles) {
        FeedbackContract.V view = getView();
        if (view == null) {
            return;
        }

        if (!AndroidUtils.isNetworkAvailable(view.getContext())) {
            view.showNetworkUnavailable();
            return;
        }

        // Uses the given type list and images, not the selected type or mImageFiles.
        mFeedbackAsyncTask = new FeedbackAsyncTask(view.getContext(), content, contactMethod, shouldIncludeLog, feedbackTypeInfoList);
        mFeedbackAsyncTask.setFeedbackReasonTag(mFeedbackReasonTag);
        mFeedbackAsyncTask.setAttachmentImageFiles(imageAttachmentFiles);
        mFeedbackAsyncTask.setFeedbackAsyncTaskListener(mFeedbackAsyncTaskListener);
        AsyncTaskHighPriority.executeParallel(mFeedbackAsyncTask);
    }

    @Override
    public void addImageAttachmentFile(File attachmentImageFile) {
        // Null or missing files are skipped, but the view still refreshes. Duplicates are added
        // again, and the count limit is checked only by checkImagesCount.
        if (attachmentImageFile != null) {
            if (attachmentImageFile.exists()) {
                mImageFiles.add(attachmentImageFile);
            }
        }

        FeedbackContract.V view = getView();
        if (view == null) {
            return;
        }
        view.showAttachImages(mImageFiles);
    }

    @Override
    public boolean checkImagesCount() {
        FeedbackContract.V view = getView();
        if (view == null) {
            return false;
        }

        // True only while below the limit. With a limit of 3, two images allow more and three do
        // not.
        return mImageFiles != null && mImageFiles.size() < view.getImageCountLimit();
    }

    @Override
    public void removeImageAttachmentFile(File attachmentImageFile) {
        if (attachmentImageFile != null) {
            // Removes the first equal entry. A file that is not in the list leaves it unchanged.
            mImageFiles.remove(attachmentImageFile);
        }

        FeedbackContract.V view = getView();
        if (view == null) {
            return;
        }
        view.showAttachImages(mImageFiles);
    }

    @Override
    public boolean isRejectChooseAccount() {
        FeedbackContract.V view = getView();
        // False when there is no view or nothing was saved.
        return view != null && FeedbackDraftConfigHost.isRejectChooseAccount(view.getContext());
    }

    @Override
    public void setRejectChooseAccount(boolean isReject) {
        FeedbackContract.V view = getView();
        if (view == null) {
            return;
        }

        FeedbackDraftConfigHost.setIsRejectChooseAccount(view.getContext(), isReject);
    }

    @Override
    public void changeFeedbackType(FeedbackTypeInfo selectedFeedbackTypeInfo) {
        // Null is allowed, and the next submit then sends no type id.
        mSelectedFeedbackTypeInfo = selectedFeedbackTypeInfo;
    }

    @Override
    public void fillFeedbackReasonTag(String feedbackReasonTag) {
        mFeedbackReasonTag = feedbackReasonTag;
    }

    /**
     * Draft values live in the "feedback_draft" config. Strings that were never set read back as
     * null.
     */
    static class FeedbackDraftConfigHost {

        private static final ConfigProxy gConfigProxy = new ConfigProxy("feedback_draft");

        private static final String KEY_CONTENT = "content";
        private static final String KEY_CONTACT_METHOD = "contact_method";
        private static final String KEY_REJECT_CHOOSE_ACCOUNT = "reject_choose_account";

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

        static void setIsRejectChooseAccount(Context context, boolean reject) {
            gConfigProxy.setValue(context, KEY_REJECT_CHOOSE_ACCOUNT, reject);
        }

        static boolean isRejectChooseAccount(Context context) {
            return gConfigProxy.getValue(context, KEY_REJECT_CHOOSE_ACCOUNT, false);
        }
    }
}
