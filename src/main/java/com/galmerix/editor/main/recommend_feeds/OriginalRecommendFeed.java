/*
 * Holds one recommended-feed entry that Gson reads from JSON through the @SerializedName keys, and
 * carries it between Android components as a Parcelable. Its items field lists guid strings.
 * RecommendFeedsJsonParser resolves those guids into ExploreItemInfo objects and pairs the two in
 * RecommendFeeds. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. equals and hashCode both cover all seven fields, so they stay consistent with each
 * other.
 */
package com.galmerix.editor.main.recommend_feeds;

import android.os.Parcel;
import android.os.Parcelable;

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
     * Guid strings, not item objects. RecommendFeedsJsonParser looks each one up among the known
     * explore items and drops any that have no match.
     */
    @SerializedName("items")
    private List<String> items;

    /**
     * Gives Gson a no-argument constructor for a fresh instance, whose annotated fields it then
     * sets directly.
     */
    public OriginalRecommendFeed() {
    }

    public OriginalRecommendFeed(int id, String guid, String title, String categoryRouter, boolean isShowMore, boolean isPublished, List<String> items) {
        this.id = id;
        this.guid = guid;
        this.title = title;
        this.categoryRouter = categoryRouter;
        this.isShowMore = isShowMore;
        this.isPublished = isPublished;
        this.items = items;
    }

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

    /**
     * Compares every field. Objects.equals makes two null guids, titles, routers or item lists
     * count as equal. The same seven fields feed hashCode, so equal feeds hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OriginalRecommendFeed)) {
            return false;
        }
        OriginalRecommendFeed temp = (OriginalRecommendFeed) obj;
        return id == temp.id && isShowMore == temp.isShowMore && isPublished == temp.isPublished &&
                Objects.equals(guid, temp.guid) && Objects.equals(title, temp.title) &&
                Objects.equals(categoryRouter, temp.categoryRouter) && Objects.equals(items, temp.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, guid, title, categoryRouter, isShowMore, isPublished, items);
    }

    /**
     * Reads in the order writeToParcel writes: one int, three strings, two flag bytes, then the
     * list. Reordering either side alone would shift every later value. Any nonzero byte becomes
     * true, so the 1 written for a true flag restores true.
     */
    protected OriginalRecommendFeed(Parcel in) {
        id = in.readInt();
        guid = in.readString();
        title = in.readString();
        categoryRouter = in.readString();
        isShowMore = in.readByte() != 0;
        isPublished = in.readByte() != 0;
        // Returns null when a null list was written, so a feed without items comes back from the
        // round trip as null rather than empty.
        items = in.createStringArrayList();
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(guid);
        dest.writeString(title);
        dest.writeString(categoryRouter);
        // Each boolean takes one byte, 1 for true and 0 for false, matching the readByte() != 0
        // test on the way back in.
        dest.writeByte((byte) (isShowMore ? 1 : 0));
        dest.writeByte((byte) (isPublished ? 1 : 0));
        dest.writeStringList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    public String getCategoryRouter() {
        return categoryRouter;
    }

    public void setCategoryRouter(String categoryRouter) {
        this.categoryRouter = categoryRouter;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public boolean isPublished() {
        return isPublished;
    }

    public void setPublished(boolean published) {
        isPublished = published;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
