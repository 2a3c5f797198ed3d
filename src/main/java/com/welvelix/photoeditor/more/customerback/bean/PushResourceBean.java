/*
 * Immutable, Parcelable carrier for one pushed resource: push type, resource identifier, icon URL,
 * title, content and preview image URL, so it can travel inside an Intent or Bundle. The fields
 * are flattened as six strings. A Parcel holds no field names, so writeToParcel and the Parcel
 * constructor must use the same order, and a new field has to go in at the same position in both.
 */
package com.welvelix.photoeditor.more.customerback.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushResourceBean implements Parcelable {
    /**
     * 该广告的推送类型
     */
    private final String pushType;
    /**
     * 该资源的标识符
     */
    private final String resourceGuid;
    /**
     * 该推送的图标链接
     */
    private final String iconImageUrl;
    /**
     * 弹窗的标题
     */
    private final String title;

    /**
     * 弹窗的内容
     */
    private final String content;

    /**
     * 弹窗的预览链接
     */
    private final String imageUrl;

    public PushResourceBean(String pushType, String resourceGuid, String iconImageUrl, String title, String content, String imageUrl) {
        this.pushType = pushType;
        this.resourceGuid = resourceGuid;
        this.iconImageUrl = iconImageUrl;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads the six strings in exactly the order writeToParcel wrote them; swapping two reads
     * would silently swap the values, for example title and content.
     */
    protected PushResourceBean(Parcel in) {
        pushType = in.readString();
        resourceGuid = in.readString();
        iconImageUrl = in.readString();
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
    }

    public String getPushType() {
        return pushType;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    /**
     * 用于parcelable机制创建对象
     */
    public static final Creator<PushResourceBean> CREATOR = new Creator<PushResourceBean>() {
        @Override
        public PushResourceBean createFromParcel(Parcel in) {
            // Called by Android when it rebuilds the object from a Parcel; it delegates to the
            // order-matched constructor.
            return new PushResourceBean(in);
        }

        @Override
        public PushResourceBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PushResourceBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because every field is a
        // String.
        return 0;
    }

    /**
     * 按构造时的读取顺序写入各字段
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(pushType);
        parcel.writeString(resourceGuid);
        parcel.writeString(iconImageUrl);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(imageUrl);
    }

    @Override
    public String toString() {
        return "\nCustomerBackCommonItem{ " +
                " pushType=" + pushType +
                ", iconImageUrl='" + iconImageUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}' + '\n';
    }
}
