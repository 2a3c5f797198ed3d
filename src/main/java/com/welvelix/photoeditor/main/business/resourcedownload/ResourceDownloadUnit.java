package com.welvelix.photoeditor.main.business.resourcedownload;

/**
 * The unit of a resource's update cycle.
 */
public enum ResourceDownloadUnit {
    DAY,
    WEEK
}
