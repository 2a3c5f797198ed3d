/*
 * Carries the outcome of one image-processing request: its status, input and result locations,
 * error code and message, progress, and a list of ResultDetectInfo detections. A new instance
 * starts as PROCESSING with progress 0 and an empty detection list. The Parcelable form covers
 * only the task id, URLs, result bitmap, message, code and progress. ResultInfoUtils saves and
 * restores the status and detections as well, as JSON.
 */
package com.welvelix.photoeditor.ai;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.ai.request.RequestStatus;

import java.util.ArrayList;
import java.util.List;

public class ResultInfo implements Parcelable {
    private String taskId;
    private RequestStatus requestStatus;
    private String inputUrl;
    private String resultUrl;
    private Bitmap resultBitmap; //接口处理的结果图
    private int code;
    private String message; //error message
    private int progress = 0;
    /**
     * The initializer runs for both constructors, so the list starts non-null and empty.
     * getResultDetects hands out this same object, and loadResultInfoFromJson fills a restored
     * instance by adding to it. A null set here makes saveResultInfoToJson return null.
     */
    private List<ResultDetectInfo> resultDetects = new ArrayList<>();

    public ResultInfo() {
        requestStatus = RequestStatus.PROCESSING;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getInputUrl() {
        return inputUrl;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTaskId() {
        return taskId;
    }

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

    public List<ResultDetectInfo> getResultDetects() {
        return resultDetects;
    }

    public void setResultDetects(List<ResultDetectInfo> resultDetects) {
        this.resultDetects = resultDetects;
    }

    @Override
    public String toString() {
        return "ResultInfo{" +
                "taskId='" + taskId + '\'' +
                ", requestStatus=" + requestStatus +
                ", resultUrl='" + resultUrl + '\'' +
                ", resultBitmap=" + resultBitmap +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", resultDetectInfo=" + resultDetects +
                ", progress=" + progress +
                '}';
    }

    /**
     * Does not run the no-argument constructor, so requestStatus is left null and resultDetects
     * stays the empty list from its initializer. Only the seven written fields come back, read in
     * writeToParcel's order.
     */
    protected ResultInfo(Parcel in) {
        taskId = in.readString();
        inputUrl = in.readString();
        resultUrl = in.readString();
        resultBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        message = in.readString();
        code = in.readInt();
        progress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(inputUrl);
        dest.writeString(resultUrl);
        dest.writeParcelable(resultBitmap, flags);
        dest.writeString(message);
        dest.writeInt(code);
        dest.writeInt(progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultInfo> CREATOR = new Creator<ResultInfo>() {
        @Override
        public ResultInfo createFromParcel(Parcel in) {
            return new ResultInfo(in);
        }

        @Override
        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }
    };
}
