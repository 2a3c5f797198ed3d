package com.velvotra.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the content urls passed to ad requests as a targeting hint. Nothing in the app reports
 * one yet, so the list stays empty and the requests carry none.
 */
public class AdsContentUrlReporter {
    private static final AdsContentUrlReporter gInstance = new AdsContentUrlReporter();

    public static AdsContentUrlReporter getInstance() {
        return gInstance;
    }

    private final List<String> mContentUrls = new ArrayList<>();

    private AdsContentUrlReporter() {
    }

    public synchronized List<String> getContentUrls() {
        return new ArrayList<>(mContentUrls);
    }
}
