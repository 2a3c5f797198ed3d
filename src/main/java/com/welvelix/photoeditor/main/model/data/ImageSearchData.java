package com.welvelix.photoeditor.main.model.data;

import java.util.List;

public class ImageSearchData {

    private String queryKeyword;
    /**
     * Total number of hits reported for the query, stored as given; it is not checked against the
     * size of itemDataList.
     */
    private int totalCount;
    /**
     * Offset of the following page, stored independently; nothing here relates it to currentOffset
     * or totalCount.
     */
    private int nextOffset;
    private int currentOffset;
    private List<CopyrightsData> copyrightsDataList;
    private List<String> suggestKeyword;
    private List<ImageSearchItemData> itemDataList;


    /**
     * Leaves the keyword and all three lists null and all offsets and counts 0 until setters run.
     */
    public ImageSearchData() {
    }

    /**
     * In this signature nextOffset comes before currentOffset, so callers must pass the two
     * offsets in that order.
     */
    public ImageSearchData(String queryKeyword, int totalCount, int nextOffset, int currentOffset, List<CopyrightsData> copyrightsDataList, List<String> suggestKeyword, List<ImageSearchItemData> itemDataList) {
        this.queryKeyword = queryKeyword;
        this.totalCount = totalCount;
        this.nextOffset = nextOffset;
        this.currentOffset = currentOffset;
        this.copyrightsDataList = copyrightsDataList;
        this.suggestKeyword = suggestKeyword;
        this.itemDataList = itemDataList;
    }

    public String getQueryKeyword() {
        return queryKeyword;
    }

    public void setQueryKeyword(String queryKeyword) {
        this.queryKeyword = queryKeyword;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    public List<CopyrightsData> getCopyrightsDataList() {
        return copyrightsDataList;
    }

    public void setCopyrightsDataList(List<CopyrightsData> copyrightsDataList) {
        this.copyrightsDataList = copyrightsDataList;
    }

    public List<String> getSuggestKeyword() {
        return suggestKeyword;
    }

    public void setSuggestKeyword(List<String> suggestKeyword) {
        this.suggestKeyword = suggestKeyword;
    }

    public List<ImageSearchItemData> getItemDataList() {
        return itemDataList;
    }

    public void setItemDataList(List<ImageSearchItemData> itemDataList) {
        this.itemDataList = itemDataList;
    }
}
