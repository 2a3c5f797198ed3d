/*
 * Sends one feedback report as a Freshdesk ticket in the background. The constructor needs the
 * controller to be initialised and its callback to supply Freshdesk parameters. onPreRun tells the
 * listener the task id. runInBackground builds a bracketed subject, optionally prints and zips
 * logs, sorts the contact into email or phone, collects attachments, appends device info to the
 * body, records tracking events and creates the ticket. The finally block removes the temporary
 * log files before onPostRun reports the boolean result.
 */
package com.welvelix.feedback.business.asynctask;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.welvelix.common.AppContext;
import com.welvelix.common.FreshdeskApi;
import com.welvelix.common.business.ManagedAsyncTask;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.feedback.business.FeedbackController;
import com.welvelix.feedback.business.FileChooserUtils;
import com.welvelix.feedback.business.ThLogCollector;
import com.welvelix.feedback.model.FeedbackData;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.license.GoogleIdUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class FeedbackAsyncTask extends ManagedAsyncTask<Void, Void, Boolean> {

    private final FeedbackData mFeedbackData;
    private FeedbackAsyncTaskListener mFeedbackAsyncTaskListener;
    private final FeedbackController mFeedbackController;
    private final FreshdeskApi mFreshdeskApi;
    /**
     * Replaced in runInBackground by the callback's collector, so the one built in the constructor
     * is used only if that never runs.
     */
    private ThLogCollector mLogCollector;

    public FeedbackAsyncTask(Context context, FeedbackData feedbackData) {
        mFeedbackData = feedbackData;
        mFeedbackController = FeedbackController.getInstance(context);
        mLogCollector = new ThLogCollector(context.getApplicationContext());
        // getInitCallback is dereferenced here, so constructing the task before
        // FeedbackController.init throws a NullPointerException.
        FeedbackController.FreshDeskParameters freshDeskParameters = mFeedbackController.getInitCallback().getFreshDeskParameters();
        if (freshDeskParameters == null) {
            throw new IllegalStateException("freshDeskParameters shouldn't be null");
        }
        mFreshdeskApi = new FreshdeskApi(context, freshDeskParameters.freshDeskDomain, freshDeskParameters.freshDeskApiKey, freshDeskParameters.freshDeskProductId);
    }

    public void setFeedbackAsyncTaskListener(FeedbackAsyncTaskListener feedbackAsyncTaskListener) {
        mFeedbackAsyncTaskListener = feedbackAsyncTaskListener;
    }

    @Override
    protected void onPreRun() {
        if (mFeedbackAsyncTaskListener != null) {
            mFeedbackAsyncTaskListener.onFeedbackStart(getTaskId());
        }
    }

    @Override
    protected Boolean runInBackground(Void... params) {
        // The callback's default collector is used unless the app overrides it. A null collector
        // ends the task with false before anything is sent.
        mLogCollector = mFeedbackController.getInitCallback().getAppLogCollector();
        if (mLogCollector == null) {
            return false;
        }

        boolean result;
        File packagedFile = null;
        try {
            // Gives [app name][version][yyyy/MM/dd-HH:mm:ss]. A null version name is formatted as
            // the text null.
            final String subject = String.format("[%s][%s][%s]",
                    mFeedbackController.getInitCallback().getInternalAppName(),
                    mFeedbackController.getAppVersionName(),
                    new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date()));
            String titleSubject;
            // Topics are joined with commas, e.g. topics a and b add [a,b]. An empty topic array
            // adds [Default].
            if (mFeedbackData.getTopics().length > 0) {
                titleSubject = subject + "[" + TextUtils.join(",", mFeedbackData.getTopics()) + "]";
            } else {
                titleSubject = subject + "[Default]";
            }
            if (!TextUtils.isEmpty(mFeedbackData.getTag())) {
                titleSubject += " - [Tag: " + mFeedbackData.getTag() + "]";
            }

            if (!TextUtils.isEmpty(mFeedbackData.getSource())) {
                titleSubject += " - [Source: " + mFeedbackData.getSource() + "]";
            }

            // A rate of zero or below is treated as unset and left out of the subject.
            if (mFeedbackData.getRate() > 0) {
                titleSubject += " - [Rate: " + mFeedbackData.getRate() + "]";
            }

            titleSubject += " - [Gaid: " + GoogleIdUtility.getInstance().getGoogleAdvertisingIdSync(AppContext.get()) + "]";
            titleSubject += " - [Is Pro: " + ((ThinkLicenseController.getInstance()).isProLicense()) + "]";

            // When logs are not requested, packagedFile stays null, so there is no archive
            // attachment and no cleanup.
            if (mFeedbackData.isUploadLogs()) {
                mLogCollector.printExtraInfo();
                packagedFile = mLogCollector.packageLogs();
            }

            // build email and phone
            String email = null;
            String phone = null;
            String contactMethod = mFeedbackData.getContactMethod();
            if (!TextUtils.isEmpty(contactMethod)) {
                // Email is tested before phone. A value matching neither leaves both null, but the
                // raw contact string is still passed to createTicket.
                if (Patterns.EMAIL_ADDRESS.matcher(contactMethod).matches()) {
                    email = contactMethod;
                } else if (Patterns.PHONE.matcher(contactMethod).matches()) {
                    phone = contactMethod;
                }
            }

            List<File> attachments = new ArrayList<>();
            if (packagedFile != null) {
                attachments.add(packagedFile);
            }
            // The log archive comes first, followed by user files in URI order. Each file is added
            // as FileChooserUtils returns it.
            if (mFeedbackData.getAttachFileUris() != null) {
                attachments.addAll(mFeedbackData.getAttachFileUris().stream().map(uri -> FileChooserUtils.getFile(AppContext.get(), uri)).collect(Collectors.toList()));
            }
            // build content and send
            String content = mFeedbackData.getContent();
            // Device info is appended only to non-null content. A null body is sent as null with
            // no info block.
            if (mFeedbackData.getContent() != null) {
                content += "\n" + getFeedbackAppInfo();
            }

            // An empty topic array is tracked as empty, and attachment_length counts the archive
            // together with the user files.
            EasyTracker.getInstance().sendEvent("send_feedback", new EasyTracker.EventParamBuilder()
                    .add("topics", mFeedbackData.getTopics().length > 0 ? TextUtils.join(",", mFeedbackData.getTopics()) : "empty")
                    .add("source", mFeedbackData.getSource())
                    .add("tag", mFeedbackData.getTag())
                    .add("rate", mFeedbackData.getRate())
                    .add("attachment_length", attachments.size())
                    .build()
            );

            result = mFreshdeskApi.createTicket(titleSubject, content, email, phone, contactMethod, attachments);

            EasyTracker.getInstance().sendEvent("send_feedback_result", new EasyTracker.EventParamBuilder().add("value1", result).build());
        } finally {
            // Runs even when building or sending throws, but only when an archive was made. If
            // zipping failed, the extra-info folder stays until the next printExtraInfo clears it.
            if (packagedFile != null) {
                // clear packaged logs
                mLogCollector.clearTempFiles(packagedFile);
            }
        }
        return result;
    }

    /**
     * 拼接应用的一些信息
     *
     * @return feedback app info
     */
    private String getFeedbackAppInfo() {
        StringBuilder sbFeedbackContent = new StringBuilder();
        // Produces a blank line, a separator line, one line per entry from the collector, then a
        // closing separator.
        sbFeedbackContent.append("\n").append("======================= \n");

        List<String> basicAppInfo = mLogCollector.getFeedbackBasicAppInfo();
        for (String info : basicAppInfo) {
            sbFeedbackContent.append(info).append("\n");
        }
        sbFeedbackContent.append("======================= \n");

        return sbFeedbackContent.toString();
    }

    @Override
    protected void onPostRun(Boolean result) {
        if (mFeedbackAsyncTaskListener != null) {
            mFeedbackAsyncTaskListener.onFeedbackComplete(result);
        }
    }

    public interface FeedbackAsyncTaskListener {
        void onFeedbackStart(String taskId);

        void onFeedbackComplete(boolean isSuccess);
    }
}
