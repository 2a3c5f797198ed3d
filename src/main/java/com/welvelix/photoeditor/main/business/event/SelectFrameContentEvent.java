/*
 * Holds an int index and a guid string describing a selected frame content item, both given to the
 * constructor.
 */
package com.welvelix.photoeditor.main.business.event;

public class SelectFrameContentEvent {
    private int selectContentIndex;
    private String selectContentGuid;

    public SelectFrameContentEvent(int selectContentIndex, String selectContentGuid) {
        this.selectContentIndex = selectContentIndex;
        this.selectContentGuid = selectContentGuid;
    }

    public int getSelectContentIndex() {
        return selectContentIndex;
    }

    /**
     * Unlike the final-field events beside it, this class lets both values be replaced after
     * construction, so any holder of the same instance sees the change.
     */
    public void setSelectContentIndex(int selectContentIndex) {
        this.selectContentIndex = selectContentIndex;
    }

    public String getSelectContentGuid() {
        return selectContentGuid;
    }

    public void setSelectContentGuid(String selectContentGuid) {
        this.selectContentGuid = selectContentGuid;
    }
}
