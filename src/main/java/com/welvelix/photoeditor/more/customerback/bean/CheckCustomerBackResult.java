/*
 * Mutable result of a show check: a flag saying whether to show, and the ID to show; they start as
 * false and null until set.
 */
package com.welvelix.photoeditor.more.customerback.bean;

public class CheckCustomerBackResult {
    private boolean needShown;
    private String shownId;

    public boolean isNeedShown() {
        return needShown;
    }

    public void setNeedShown(boolean needShown) {
        this.needShown = needShown;
    }

    public String getShownId() {
        return shownId;
    }

    public void setShownId(String shownId) {
        this.shownId = shownId;
    }
}
