/*
 * Holds one recommended feed as read from JSON, with Gson mapping each field from the snake_case
 * key in its SerializedName annotation. Instances come from Gson, from the full constructor, or
 * from a Parcel. writeToParcel and the Parcel constructor must keep the same field order, because
 * a Parcel stores values by position. equals and hashCode cover all seven fields, so two feeds
 * with the same content compare equal and hash alike.
 */
package com.minebex.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class OriginalRecommendFeed implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("guid")
    private String guid;
    @SerializedName("title")
    private String title;
    @SerializedName("category_router")
    private String categoryRouter;
    @SerializedName("is_show_more")
    private boolean isShowMore;
    @SerializedName("is_published")
    private boolean isPublished;
    /**
     * Holds guid strings, not the items themselves; RecommendFeedsJsonParser resolves each guid to
     * an ExploreItemInfo and drops any guid it cannot find.
     */
    @SerializedName("items")
    private List<String> items;

    /**
     * When Gson deserializes a feed, any key missing from the JSON leaves its field at the Java
     * default: 0, false or null.
     */
    public OriginalRecommendFeed() {

    }

    public OriginalRecommendFeed(int id, String guid, String title, String categoryRouter, boolean isShowMore,
                                 boolean isPublished, List<String> items) {
        this.id = id;
        this.guid = guid;
        this.title = title;
        this.categoryRouter = categoryRouter;
        this.isShowMore = isShowMore;
        this.isPublished = isPublished;
        this.items = items;
    }

    @NonNull
    @Override
    public String toString() {
        return "OriginalRecommendFeeds{" +
                "id=" + id +
                ", guid='" + guid + '\'' +
                ", title='" + title + '\'' +
                ", categoryRouter='" + categoryRouter + '\'' +
                ", isShowMore=" + isShowMore +
                ", isPublished=" + isPublished +
                ", items=" + items +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        // The instanceof test also returns false for null, so no separate null check is needed.
        if (!(o instanceof OriginalRecommendFeed))
            return false;
        OriginalRecommendFeed feeds = (OriginalRecommendFeed) o;
        return id == feeds.id && isShowMore == feeds.isShowMore && isPublished == feeds.isPublished &&
                Objects.equals(guid, feeds.guid) && Objects.equals(title, feeds.title) &&
                Objects.equals(categoryRouter, feeds.categoryRouter) && Objects.equals(items, feeds.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, guid, title, categoryRouter, isShowMore, isPublished, items);
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, three strings, two flag bytes, then
     * the string list. Each flag is true for any nonzero byte, and items comes back null if a null
     * list was written.
     */
    protected OriginalRecommendFeed(Parcel in) {
        id = in.readInt();
        guid = in.readString();
        title = in.readString();
        categoryRouter = in.readString();
        isShowMore = in.readByte() != 0;
        isPublished = in.readByte() != 0;
        items = in.createStringArrayList();
    }

    /**
     * Android finds this public static CREATOR by name when unparceling;
     * OriginalRecommendFeedsWrapper and RecommendFeeds pass it to rebuild nested feeds.
     */
    public static final Creator<OriginalRecommendFeed> CREATOR = new Creator<OriginalRecommendFeed>() {
        @Override
        public OriginalRecommendFeed createFromParcel(Parcel in) {
            return new OriginalRecommendFeed(in);
        }

        @Override
        public OriginalRecommendFeed[] newArray(int size) {
            return new OriginalRecommendFeed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(guid);
        dest.writeString(title);
        dest.writeString(categoryRouter);
        // Each boolean is written as a single byte, 1 or 0, which the Parcel constructor reads
        // back with readByte() != 0.
        dest.writeByte((byte) (isShowMore ? 1 : 0));
        dest.writeByte((byte) (isPublished ? 1 : 0));
        dest.writeStringList(items);
    }

    public String getCategoryRouter() {
        return categoryRouter;
    }

    public String getGuid() {
        return guid;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changing it changes this feed's equals and hashCode
     * results.
     */
    public List<String> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPublished() {
        return isPublished;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setCategoryRouter(String categoryRouter) {
        this.categoryRouter = categoryRouter;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setPublished(boolean published) {
        isPublished = published;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
