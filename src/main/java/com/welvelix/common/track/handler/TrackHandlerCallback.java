/*
 * Maps caller-chosen names to event names. A read-write lock guards the map, so many threads can
 * call getEventName at once while setAvailableEvents replaces the whole map under the exclusive
 * lock.
 */
package com.welvelix.common.track.handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 数据分析的回调函数
 */
public class TrackHandlerCallback {

    private final ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
    /**
     * Protected so subclasses can guard their own state with the same lock pair.
     */
    protected final Lock mReadLock = mReadWriteLock.readLock();
    protected final Lock mWriteLock = mReadWriteLock.writeLock();

    private final Map<String, String> mEventMap = new HashMap<>();

    public String getEventName(String arbitraryName) {
        mReadLock.lock();
        try {
            // Returns null for a name that has no mapping.
            return mEventMap.get(arbitraryName);
        } finally {
            mReadLock.unlock();
        }
    }

    public void setAvailableEvents(Map<String, String> availableEvents) {
        mWriteLock.lock();
        try {
            // Clear and putAll both run under the write lock, so readers never see a half-replaced
            // map; a null argument leaves the map empty, and the entries are copied in, so later
            // changes to the caller's map have no effect here.
            mEventMap.clear();
            if (availableEvents != null) {
                mEventMap.putAll(availableEvents);
            }
        } finally {
            mWriteLock.unlock();
        }
    }
}
