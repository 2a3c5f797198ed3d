/*
 * Tracks one image analysis task. It holds the server's id, code, message and progress, the
 * request state that callers branch on, and the list of face results once there are any.
 */
package com.welvelix.photoeditor.ai.analyze.bean;

import com.welvelix.photoeditor.ai.request.RequestStatus;
import java.util.List;

/**
 * The state and result of an image analysis task.
 */
public class EditImageAnalyzeInfo {
    private String taskId;
    /**
     * Server result code next to message. It is 0 until setCode runs, and the class does not check
     * it against requestStatus.
     */
    private int code;
    private String message;
    /**
     * Stored through its setter only, since the class has no getter for it.
     */
    private int progress;
    /**
     * Null until a status is set, so callers have to handle null before comparing it with
     * PROCESSING, SUCCESSFUL or FAILED.
     */
    private RequestStatus requestStatus;
    /**
     * Null until set, including while the task is processing or after it fails. Callers check for
     * null before iterating.
     */
    private List<AnalyzeItemInfo> itemInfoList;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    public List<AnalyzeItemInfo> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<AnalyzeItemInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }
}
