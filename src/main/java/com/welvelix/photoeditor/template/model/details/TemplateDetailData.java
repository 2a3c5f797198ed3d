/*
 * Wraps the element list Gson reads from a JSON list key; if that key is absent, getList returns
 * null.
 */
package com.welvelix.photoeditor.template.model.details;

import java.util.List;

public class TemplateDetailData {

    private List<TemplateDetailItem> list;

    public List<TemplateDetailItem> getList() {
        return list;
    }

    public void setList(List<TemplateDetailItem> list) {
        this.list = list;
    }
}
