/*
 * Keeps one list of tutorial items in a lazily created, process-wide instance, so one screen can
 * set it and another read it. Creation uses double-checked locking on a volatile field. The list
 * itself is unsynchronized and stays null until set.
 */
package com.welvelix.photoeditor.more.tutorial;

import com.welvelix.photoeditor.main.model.TutorialNewVersionType;

import java.util.List;

/**
 * 缓存教程数据
 */
public final class SendTutorialDataHelper {

    private List<TutorialNewVersionType> list;
    private static volatile SendTutorialDataHelper sendTutorialDataHelper;

    public List<TutorialNewVersionType> getList() {
        return list;
    }

    public void setList(List<TutorialNewVersionType> list) {
        this.list = list;
    }

    public static SendTutorialDataHelper getInstance() {
        if (sendTutorialDataHelper == null) {
            synchronized (SendTutorialDataHelper.class) {
                if (sendTutorialDataHelper == null) {
                    sendTutorialDataHelper = new SendTutorialDataHelper();
                }
            }
        }
        return sendTutorialDataHelper;
    }
}
