package com.welvelix.photoeditor.tools.bigfiles.model;

/**
 * Ordered from the smallest threshold (0) to the largest (4).
 */
public @interface SizeCategory {
    /**
     * 大于 10MB
     */
    int Threshold_10MB = 0;
    /**
     * 大于 50MB
     */
    int Threshold_50MB = 1;
    /**
     * 大于 100MB
     */
    int Threshold_100MB = 2;
    /**
     * 大于 500MB
     */
    int Threshold_500MB = 3;
    /**
     * 大于 1GB
     */
    int Threshold_1GB = 4;
}
