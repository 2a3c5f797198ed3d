/*
 * Holds one feedback submission: chosen topics, text, attachment URIs, contact, log-upload choice,
 * reason tag, rating, source and an extra Bundle. Instances come from Builder, which copies its
 * fields into a new object on each build. After that, only content, contactMethod and reasonTag
 * can still change.
 */
package com.welvelix.feedback.model;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public class FeedbackData {
    /**
     * Fixed at construction. The array reference is kept rather than copied, so changes to the
     * caller's array show through.
     */
    private final String[] topics;
    private String content;
    private List<Uri> attachFileUris;
    /**
     * Public and mutable, unlike most fields here, so it can be reassigned directly after build,
     * as can reasonTag.
     */
    public String contactMethod;
    /**
     * False unless set; rate likewise stays 0 when setRate is never called.
     */
    private boolean uploadLogs;
    public String reasonTag;
    private int rate;
    private String source;
    private Bundle extra;

    public FeedbackData(String[] topics) {
        this.topics = topics;
    }

    public String[] getTopics() {
        return topics;
    }

    public String getContent() {
        return content;
    }

    public List<Uri> getAttachFileUris() {
        return attachFileUris;
    }

    public String getContactMethod() {
        return contactMethod;
    }

    public boolean isUploadLogs() {
        return uploadLogs;
    }

    /**
     * Returns the value given to setReasonTag or assigned to the public reasonTag field.
     */
    public String getTag() {
        return reasonTag;
    }

    public int getRate() {
        return rate;
    }

    public String getSource() {
        return source;
    }

    public Bundle getExtra() {
        return extra;
    }

    /**
     * Each build creates a new FeedbackData, so one builder can produce several. They share the
     * same topics array, URI list and Bundle references.
     */
    public static class Builder {
        private final String[] topics;
        private String content;
        private List<Uri> attachFileUris;
        private String contactMethod;
        private boolean uploadLogs;
        private String reasonTag;
        private int rate;
        private String source;
        private Bundle extra;

        public Builder(String[] topics) {
            this.topics = topics;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setAttachFileUris(List<Uri> attachFileUris) {
            this.attachFileUris = attachFileUris;
            return this;
        }

        public Builder setContactMethod(String contactMethod) {
            this.contactMethod = contactMethod;
            return this;
        }

        public Builder setUploadLogs(boolean uploadLogs) {
            this.uploadLogs = uploadLogs;
            return this;
        }

        public Builder setReasonTag(String tag) {
            this.reasonTag = tag;
            return this;
        }

        public Builder setRate(int rate) {
            this.rate = rate;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setExtra(Bundle extra) {
            this.extra = extra;
            return this;
        }

        public FeedbackData build() {
            // Assigns straight to the private fields, which the nested Builder may access, so
            // FeedbackData needs no setters for them.
            FeedbackData feedbackData = new FeedbackData(topics);
            feedbackData.content = content;
            feedbackData.attachFileUris = attachFileUris;
            feedbackData.contactMethod = contactMethod;
            feedbackData.uploadLogs = uploadLogs;
            feedbackData.reasonTag = reasonTag;
            feedbackData.rate = rate;
            feedbackData.source = source;
            feedbackData.extra = extra;
            return feedbackData;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }
}
