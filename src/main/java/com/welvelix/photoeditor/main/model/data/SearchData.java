/*
 * Wraps one search hit for display: id, base URL, thumbnail URL, pro flag and the source item as
 * an untyped payload. The three newInstance factories build it from a sticker, background or
 * poster item. The sticker and background factories also write the base URL into the item's group
 * and copy the group's locked flag into the item's pro flag, so they change their argument.
 * Serializing an instance succeeds only if the object held in data is itself serializable.
 */
package com.welvelix.photoeditor.main.model.data;

import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.Serializable;

public class SearchData implements Serializable {

    private String id;
    private String baseUrl;
    private String thumbUrl;
    private boolean isPro;
    private Object data;

    public SearchData() {
    }

    /**
     * The id is the last parameter here, even though it is the first field.
     */
    public SearchData(String baseUrl, String thumbUrl, boolean isPro, Object data, String id) {
        this.baseUrl = baseUrl;
        this.thumbUrl = thumbUrl;
        this.isPro = isPro;
        this.data = data;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }


    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * With no group, guid stays empty and the pro flag is whatever the item already held. With a
     * group, setPro runs before isPro is read on the return line, so the group's locked state
     * wins. The thumbnail is the item's small thumb URL as is, and a null stickerItem throws
     * NullPointerException.
     */
    public static SearchData newInstance(StickerItem stickerItem,String baseUrl) {
        String guid = "";
        if (stickerItem.getStickerGroup() != null){
            stickerItem.getStickerGroup().setBaseUrl(baseUrl);
            stickerItem.setPro(stickerItem.getStickerGroup().isLocked());
            guid = stickerItem.getStickerGroup().getGuid();
        }
        return new SearchData(baseUrl,stickerItem.getUrlSmallThumb(), stickerItem.isPro(), stickerItem, guid);
    }

    /**
     * Same steps as the sticker factory, applied to a background item and its group.
     */
    public static SearchData newInstance(BackgroundItem backgroundItem,String baseUrl) {
        String guid = "";
        if (backgroundItem.getBackgroundGroup() != null){
            backgroundItem.getBackgroundGroup().setBaseUrl(baseUrl);
            backgroundItem.setPro(backgroundItem.getBackgroundGroup().isLocked());
            guid = backgroundItem.getBackgroundGroup().getGuid();
        }
        return new SearchData(baseUrl,backgroundItem.getUrlSmallThumb(), backgroundItem.isPro(), backgroundItem, guid);
    }

    /**
     * Unlike the other two factories, this returns null for a null item instead of throwing and
     * leaves the poster unchanged. It takes the pro flag from isLocked. The thumbnail comes from
     * EditRequestCenter.getItemUrl applied to the poster's own base URL and big thumb, so the
     * baseUrl argument is only stored.
     */
    public static SearchData newInstance(PosterItem posterItem,String baseUrl) {
        if (posterItem != null) {
            String guid = posterItem.getGuid();
            return new SearchData(baseUrl, EditRequestCenter.getItemUrl(posterItem.getBaseUrl(), posterItem.getUrlBigThumb()), posterItem.isLocked(), posterItem, guid);
        }  else {
            return null;
        }
    }


}
