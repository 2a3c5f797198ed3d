/*
 * Sends user feedback on a background task and reports its progress through a new LiveData
 * returned by each submit call. submit builds a FeedbackAsyncTask from the held context, hands it
 * the reason tag stored earlier, the image attachments and a listener, and starts it. The listener
 * posts a pair holding only the content id when the task starts, then a pair holding only the
 * success flag when it ends. onCleared detaches that listener and cancels a task that is still
 * running, and Factory supplies the context to the constructor.
 */
package com.welvelix.feedback.ui.viewmodel;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.feedback.business.FeedbackTypeInfo;
import com.welvelix.feedback.business.asynctask.FeedbackAsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Optional;

public class FeedbackViewModel extends ViewModel {
    /**
     * Held weakly; once the context is collected, submit starts nothing and the returned LiveData
     * never receives a value.
     */
    private WeakReference<Context> contextRef;
    private FeedbackAsyncTask mFeedbackAsyncTask;
    private String mFeedbackReasonTag;


    public FeedbackViewModel(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Values arrive through postValue, so the task may report from any thread; under LiveData's
     * rules, two posts made before the main thread dispatches can reach observers as only the
     * later pair.
     */
    public LiveData<Pair<String, Boolean>> submit(String feedbackContent, String feedbackTitle, boolean includeLogs, List<FeedbackTypeInfo> feedbackTypeInfos, List<File> attachmentImageFiles) {
        MutableLiveData<Pair<String, Boolean>> liveData = new MutableLiveData<>();
        Optional.ofNullable(contextRef).map(contextRef -> contextRef.get()).ifPresent(ctx -> {
            mFeedbackAsyncTask = new FeedbackAsyncTask(ctx, feedbackContent, feedbackTitle,
                    includeLogs, feedbackTypeInfos);
            // The tag is read at submit time, so setFeedbackReasonTag has to be called before
            // submit to take effect.
            mFeedbackAsyncTask.setFeedbackReasonTag(mFeedbackReasonTag);
            mFeedbackAsyncTask.setAttachmentImageFiles(attachmentImageFiles);

            FeedbackAsyncTask.FeedbackAsyncTaskListener feedbackAsyncTaskListener = new FeedbackAsyncTask.FeedbackAsyncTaskListener() {
                @Override
                public void onFeedbackStart(final String contentId) {
                    liveData.postValue(new Pair<>(contentId, null));
                }

                @Override
                public void onFeedbackComplete(final boolean success) {
                    liveData.postValue(new Pair<>(null, success));
                }
            };

            mFeedbackAsyncTask.setFeedbackAsyncTaskListener(feedbackAsyncTaskListener);
            AsyncTaskHighPriority.executeParallel(mFeedbackAsyncTask);
        });
        return liveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing the listener before cancelling stops a cancelled task from posting into
        // LiveData that no screen still observes.
        if (mFeedbackAsyncTask != null && mFeedbackAsyncTask.isTaskPerforming()) {
            mFeedbackAsyncTask.setFeedbackAsyncTaskListener(null);
            mFeedbackAsyncTask.cancel(true);
        }
        mFeedbackAsyncTask = null;
    }

    public void setFeedbackReasonTag(String feedbackReasonTag) {
        mFeedbackReasonTag = feedbackReasonTag;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a FeedbackViewModel with the stored context, so
            // this factory only suits requests for that class.
            return (T) new FeedbackViewModel(context);
        }
    }
}
