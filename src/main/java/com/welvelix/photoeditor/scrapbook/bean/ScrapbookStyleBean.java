/*
 * Wraps a list of style items; getItems returns the stored reference, which is null until setItems
 * is called.
 */
package com.welvelix.photoeditor.scrapbook.bean;

import java.util.List;

public class ScrapbookStyleBean {
    private List<ScrapbookStyleItemBean> items;

    public List<ScrapbookStyleItemBean> getItems() {
        return items;
    }

    public void setItems(List<ScrapbookStyleItemBean> items) {
        this.items = items;
    }
}
