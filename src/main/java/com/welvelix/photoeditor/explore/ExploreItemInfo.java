/*
 * Holds one explore entry (before and after image URLs, tags, a main function and extra functions,
 * display mode, size and flags) and carries it between Android components as a Parcelable. The
 * JSON parser fills instances through the no-arg constructor and the setters. The Parcel
 * constructor and writeToParcel mirror each other field by field. Equality and hashing use only
 * the id and guid pair, so every other field is ignored when comparing.
 */
package com.welvelix.photoeditor.explore;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.model.tag.TagData;

import java.util.List;
import java.util.Objects;

/**
 * 探索预览所需数据
 */
public class ExploreItemInfo implements Parcelable {

    private int id;
    private String guid;
    private String title;
    private String beforeImageUrl;
    private String afterImageUrl;
    /**
     * Defaults to an empty string, so an instance built with the no-arg constructor has a non-null
     * thumbnail until a setter replaces it.
     */
    private String afterImageThumb = "";
    private List<TagData> tags;
    /**
     * Stays null when the source entry has no main function; writeParcelable and readParcelable
     * both accept a null value.
     */
    private ExploreFunctionInfo mainFunction;
    private List<ExploreFunctionInfo> extraFunctions;

    /**
     * 展示方式，滑动对比，点击切换，单一效果显示<p/>
     * 1: 滑动对比，2: 点击切换，其他: 单一效果显示
     */
    private String displayMode = ExploreItemPreviewMode.MODE_DISPLAY_AFTER.name();

    /**
     * 预览使用次数
     */
    private int usedNumber;

    /**
     * 排序优先级
     */
    private int sortPriority;

    /**
     * 图片宽
     */
    private float width;
    /**
     * 图片高
     */
    private float height;

    /**
     * 是否是热门item
     */
    private boolean isHot;

    /**
     * 是否是Vip资源
     */
    private boolean isPro;

    /**
     * 是否发布，不是的话在本地列表不显示
     */
    private boolean isPublish;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side but not the other shifts every later read and corrupts the rebuilt
     * object.
     */
    protected ExploreItemInfo(Parcel in) {
        id = in.readInt();
        guid = in.readString();
        title = in.readString();
        beforeImageUrl = in.readString();
        afterImageUrl = in.readString();
        afterImageThumb = in.readString();
        // TagData is Serializable, not Parcelable; a null tags list reads back as null.
        tags = in.readArrayList(TagData.class.getClassLoader());
        mainFunction = in.readParcelable(ExploreFunctionInfo.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList and returns null when a null list was
        // written.
        extraFunctions = in.createTypedArrayList(ExploreFunctionInfo.CREATOR);
        displayMode = in.readString();
        usedNumber = in.readInt();
        sortPriority = in.readInt();
        width = in.readFloat();
        height = in.readFloat();
        // Booleans travel as single bytes, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isHot = in.readByte() != 0;
        isPro = in.readByte() != 0;
        isPublish = in.readByte() != 0;
    }

    /**
     * Assigns every field directly, so the tag and function lists are stored by reference and
     * later changes the caller makes to them show up here.
     */
    public ExploreItemInfo(int id, String guid, String title, String beforeImageUrl, String afterImageUrl, String afterImageThumb, List<TagData> exploreTags , ExploreFunctionInfo mainFunction, List<ExploreFunctionInfo> extraFunctions, String displayMode, int usedNumber, int sortPriority, float width, float height, boolean isHot, boolean isPro, boolean isPublish) {
        this.id = id;
        this.guid = guid;
        this.title = title;
        this.beforeImageUrl = beforeImageUrl;
        this.afterImageUrl = afterImageUrl;
        this.afterImageThumb = afterImageThumb;
        this.tags = exploreTags;
        this.mainFunction = mainFunction;
        this.extraFunctions = extraFunctions;
        this.displayMode = displayMode;
        this.usedNumber = usedNumber;
        this.sortPriority = sortPriority;
        this.width = width;
        this.height = height;
        this.isHot = isHot;
        this.isPro = isPro;
        this.isPublish = isPublish;
    }

    /**
     * Leaves afterImageThumb as an empty string and displayMode as the MODE_DISPLAY_AFTER name.
     * Every other reference field stays null until the setters run, as the JSON parser does.
     */
    public ExploreItemInfo() {

    }

    /**
     * Tags go through writeList, which writes each TagData element as a generic value rather than
     * through a typed creator; the flags are passed on to the nested main function.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(guid);
        dest.writeString(title);
        dest.writeString(beforeImageUrl);
        dest.writeString(afterImageUrl);
        dest.writeString(afterImageThumb);
        dest.writeList(tags);
        dest.writeParcelable(mainFunction, flags);
        dest.writeTypedList(extraFunctions);
        dest.writeString(displayMode);
        dest.writeInt(usedNumber);
        dest.writeInt(sortPriority);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeByte((byte) (isHot ? 1 : 0));
        dest.writeByte((byte) (isPro ? 1 : 0));
        dest.writeByte((byte) (isPublish ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild instances from a Parcel and
     * to allocate arrays of them.
     */
    public static final Creator<ExploreItemInfo> CREATOR = new Creator<ExploreItemInfo>() {
        @Override
        public ExploreItemInfo createFromParcel(Parcel in) {
            return new ExploreItemInfo(in);
        }

        @Override
        public ExploreItemInfo[] newArray(int size) {
            return new ExploreItemInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeforeImageUrl() {
        return beforeImageUrl;
    }

    public void setBeforeImageUrl(String beforeImageUrl) {
        this.beforeImageUrl = beforeImageUrl;
    }

    public String getAfterImageUrl() {
        return afterImageUrl;
    }

    public void setAfterImageUrl(String afterImageUrl) {
        this.afterImageUrl = afterImageUrl;
    }

    public String getAfterImageThumb() {
        return afterImageThumb;
    }

    public void setAfterImageThumb(String afterImageThumb) {
        this.afterImageThumb = afterImageThumb;
    }

    public ExploreFunctionInfo getMainFunction() {
        return mainFunction;
    }

    public void setMainFunction(ExploreFunctionInfo mainFunction) {
        this.mainFunction = mainFunction;
    }

    public List<ExploreFunctionInfo> getExtraFunctions() {
        return extraFunctions;
    }

    public void setExtraFunctions(List<ExploreFunctionInfo> extraFunctions) {
        this.extraFunctions = extraFunctions;
    }

    /**
     * The mode is stored as an enum constant name in a String and converted by ExploreFunctionUtil
     * here. Callers therefore receive the enum, while the parcel carries plain text.
     */
    public ExploreItemPreviewMode getDisplayMode() {
        return ExploreFunctionUtil.getExploreItemPreviewMode(displayMode);
    }

    /**
     * Expects an ExploreItemPreviewMode name, such as the ones getExploreMode in the parser
     * produces.
     */
    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public int getUsedNumber() {
        return usedNumber;
    }

    public void setUsedNumber(int usedNumber) {
        this.usedNumber = usedNumber;
    }

    public int getSortPriority() {
        return sortPriority;
    }

    public void setSortPriority(int sortPriority) {
        this.sortPriority = sortPriority;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public List<TagData> getTags() {
        return tags;
    }
    public void setTags(List<TagData> exploreTags) {
        this.tags = exploreTags;
    }

    @Override
    public String toString() {
        return "ExploreItemInfo{" +
                "id=" + id +
                ", guid='" + guid + '\'' +
                ", title='" + title + '\'' +
                ", beforeImageUrl='" + beforeImageUrl + '\'' +
                ", afterImageUrl='" + afterImageUrl + '\'' +
                ", afterImageThumb='" + afterImageThumb + '\'' +
                ", tags=" + tags +
                ", mainFunction=" + mainFunction +
                ", extraFunctions=" + extraFunctions +
                ", displayMode=" + displayMode +
                ", usedNumber=" + usedNumber +
                ", sortPriority=" + sortPriority +
                ", width=" + width +
                ", height=" + height +
                ", isHot=" + isHot +
                ", isPro=" + isPro +
                ", isPublish=" + isPublish +
                '}';
    }

    /**
     * Two items are equal when their id and guid match, even if titles, URLs or flags differ, so
     * list lookups and removals match on identity, not content.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExploreItemInfo that = (ExploreItemInfo) o;
        return id == that.id && Objects.equals(guid, that.guid);
    }

    /**
     * Hashes the same two fields that equals compares, which keeps the equals/hashCode contract
     * for sets and map keys.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, guid);
    }

}
