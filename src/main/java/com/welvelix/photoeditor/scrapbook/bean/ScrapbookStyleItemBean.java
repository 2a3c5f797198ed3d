package com.welvelix.photoeditor.scrapbook.bean;

import java.util.List;

/**
 * A scrapbook style: for how many photos it is, whether it needs Pro, and where each photo goes.
 */
public class ScrapbookStyleItemBean {
    private int photo_count;
    private boolean is_lock;
    private List<ScrapbookStyleDataBean> items;

    public List<ScrapbookStyleDataBean> getItems() {
        return items;
    }

    public int getPhotoCount() {
        return photo_count;
    }

    public boolean isLock() {
        return is_lock;
    }
}
