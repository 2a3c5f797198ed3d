/*
 * Holds a feedback record for a finished task: its id, the saved image addresses and an optional
 * rating, which CreateAIToolsRequestUtils copies into a JSON object. It extends RequestParams, but
 * its values are kept in its own fields, not put into the inherited parameters.
 */
package com.welvelix.photoeditor.ai.request.base;

import com.welvelix.lib_network.okhttp.request.RequestParams;

import java.util.List;

/**
 * 用户中的打分评分请求实体
 */
public class UserOperateRequestParameters extends RequestParams {

    //任务id
    protected String taskId;
    //保存结果
    protected List<String> saveImages;
    //评分结果
    protected String rating;

    public UserOperateRequestParameters(String taskId, List<String> saveImages, String rating) {
        this.taskId = taskId;
        this.saveImages = saveImages;
        this.rating = rating;
    }

    /**
     * Without a rating, for a save or a share.
     */
    public UserOperateRequestParameters(String taskId, List<String> saveImages) {
        // The rating stays null, which leaves "rating" out of the JSON feedback body.
        this(taskId, saveImages, null);
    }


    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public List<String> getSaveImages() {
        return saveImages;
    }

    public void setSaveImages(List<String> saveImages) {
        this.saveImages = saveImages;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
