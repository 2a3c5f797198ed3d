/*
 * Pairs a resource guid with its unlock time, which the controller compares against
 * System.currentTimeMillis.
 */
package com.welvelix.photoeditor.main.business.source;

public class ResourceUnlockInfo {

    private final String guid;
    private final long unlockTime;

    public ResourceUnlockInfo(String guid, long unlockTime) {
        this.guid = guid;
        this.unlockTime = unlockTime;
    }

    public String getGuid() {
        return guid;
    }

    public long getUnlockTime() {
        return unlockTime;
    }
}
