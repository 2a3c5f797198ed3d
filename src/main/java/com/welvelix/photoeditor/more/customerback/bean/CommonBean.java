/*
 * Holds a priority ID and a list of recommended items; the list given to the constructor is stored
 * and returned as the same reference, not copied.
 */
package com.welvelix.photoeditor.more.customerback.bean;

import java.util.List;

public class CommonBean {
    private final String priorityId;
    private final List<CommonItemBean> list;

    public CommonBean(String priorityId, List<CommonItemBean> list) {
        this.priorityId = priorityId;
        this.list = list;
    }

    public String getPriorityId() {
        return priorityId;
    }

    public List<CommonItemBean> getList() {
        return list;
    }
}
