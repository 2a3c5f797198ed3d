package com.welvelix.photoeditor.lru;

import androidx.annotation.NonNull;

/**
 * The key of a cached bitmap: equal ids name the same bitmap.
 */
public class CacheKey {
    private final String mId;

    public CacheKey(@NonNull String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof CacheKey && mId.equals(((CacheKey) o).mId));
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}
