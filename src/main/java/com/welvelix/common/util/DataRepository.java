package com.welvelix.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects that cannot travel in an Intent from one screen to another by an id: the sender
 * produces, the receiver consumes, and consuming removes the object.
 */
public class DataRepository {
    private static final DataRepository gInstance = new DataRepository();

    private final Map<String, Object> mData = new HashMap<>();

    private DataRepository() {
    }

    public static DataRepository getInstance() {
        return gInstance;
    }

    public synchronized void produceData(String id, Object data) {
        mData.put(id, data);
    }

    /**
     * Null when nothing was produced under the id, or it was consumed already.
     */
    public synchronized Object consumeData(String id) {
        return mData.remove(id);
    }
}
