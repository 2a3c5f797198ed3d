package com.welvelix.feedback.ui.contract;

import android.content.Context;
import android.util.Pair;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.ViewWithPresenter;
import com.welvelix.feedback.business.FeedbackTypeInfo;

import java.io.File;
import java.util.List;

/**
 * Pairs the presenter contract P with the view contract V for the feedback screen. The two sides
 * are meant to talk to each other only through the methods declared here.
 */
public interface FeedbackContract  {
    /**
     * Presenter side of the feedback screen. It submits the report, fills in feedback type data
     * and keeps cached draft content.
     */
    interface P extends Presenter {

        /**
         * 提交反馈
         * @param content    反馈内容
         * @param userEmail  用户邮箱
         * @param userGallery 是否上传用户的照片
         */
        void submit(String content, String userEmail, boolean userGallery, List<FeedbackTypeInfo> checkedTypeList,List<File> files);

        /**
         * Submits with the chosen type and the attached images.
         */
        void submit(String content, String userEmail, boolean userGallery);

        void addImageAttachmentFile(File attachmentImageFile);

        void removeImageAttachmentFile(File attachmentImageFile);

        /**
         * True while more images can be attached.
         */
        boolean checkImagesCount();

        void changeFeedbackType(FeedbackTypeInfo selectedFeedbackTypeInfo);

        /**
         * 填充反馈类型选择数据
         */
        void fillFeedbackTypes(String packageName, String email);

        /**
         * 填充反馈原因的 tag
         */
        void fillFeedbackReasonTag(String feedbackReason);

        /**
         * 保存反馈内容
         *
         * @param encryptedContent      反馈内容
         * @param encryptedUserEmail    反馈邮箱
         */
        void cacheContent(String encryptedContent, String encryptedUserEmail);

        /**
         * 获取保存的反馈内容
         *
         * @return 反馈内容与反馈邮箱
         */
        Pair<String, String> getCachedContent();

        /**
         * 是否拒绝选择 Account
         * @return false 未拒绝
         */
        boolean isRejectChooseAccount();

        /**
         * 设置是否选择 Account
         * @param rejectChooseAccount   true 拒绝
         */
        void setRejectChooseAccount(boolean rejectChooseAccount);
    }

    /**
     * View side of the feedback screen. These methods let the presenter drive the
     * network-unavailable, progress, result and type-list states.
     */
    interface V extends ViewWithPresenter {

        /**
         * Declared here so that code holding only a V can still reach a Context.
         */
        Context getContext();

        /**
         * 显示设备无网络的状况
         */
        void showNetworkUnavailable();

        /**
         * 显示设备反馈开始
         */
        void showFeedbackStart(String content);

        /**
         * 显示设备反馈结束
         * @param success    是否反馈成功
         */
        void showFeedbackComplete(boolean success);

        /**
         * 显示反馈类型
         *
         * @param typeList 类型列表
         * @param selectedTag 默认选择的 tag
         */
        void showFeedbackTypes(List<FeedbackTypeInfo> typeList, int selectedTag);

        /**
         * Shows the attached images.
         */
        void showAttachImages(List<File> imageFiles);

        int getImageCountLimit();
    }
}
