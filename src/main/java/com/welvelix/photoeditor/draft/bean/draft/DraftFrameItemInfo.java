/*
 * Describes one frame resource in a draft: its id, group id, thumbnail and zip URLs, lock and
 * publish flags, and tags. The constructor sets every field, and baseUrl is the only one that can
 * change afterwards.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import java.util.List;

public class DraftFrameItemInfo {
    private final String guid;
    private final String groupGuid;
    private final String thumbUrl;
    private final String zipUrl;
    private final boolean isLock;
    private final boolean isPublish;
    private final List<String> tagList;

    private String baseUrl;

    /**
     * The argument order differs from the field order: baseUrl comes fifth, before the two flags,
     * so positional mix-ups between the string arguments are easy to make.
     */
    public DraftFrameItemInfo(String guid, String groupGuid, String thumbUrl, String zipUrl,
                              String baseUrl, boolean isLock, boolean isPublish,
                              List<String> tags) {
        this.guid = guid;
        this.groupGuid = groupGuid;
        this.thumbUrl = thumbUrl;
        this.zipUrl = zipUrl;
        this.baseUrl = baseUrl;
        this.isLock = isLock;
        this.isPublish = isPublish;
        // The tag list is kept by reference, so later changes made by whoever passed it in show
        // through getTagList.
        this.tagList = tags;
    }

    public String getGuid() {
        return guid;
    }

    public String getGroupGuid() {
        return groupGuid;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
