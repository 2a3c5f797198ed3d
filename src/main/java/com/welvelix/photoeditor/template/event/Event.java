/*
 * Wraps a value for one-time use: getContentIfNotHandled returns it on the first call and null
 * afterwards, while peekContent always returns it.
 */
package com.welvelix.photoeditor.template.event;

import androidx.annotation.Nullable;

/**
 * @describe : 定义事件
 */
public final class Event<T> {

    private final T content;
    private boolean hasHandled;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Synchronized so that two concurrent callers cannot both receive the content.
     */
    @Nullable
    public synchronized T getContentIfNotHandled() {
        if (hasHandled) {
            return null;
        }
        hasHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
