/*
 * Download callback keyed by server path that reports start, percent progress, failure and whether
 * unzipping succeeded.
 */
package com.welvelix.photoeditor.main.listener;

public interface OnResourceDownloadListener {
    void onDownloadProgress(String serverPath, int percent);

    void onResourceDownloadStart(String serverPath);

    void onResourceDownloadFailed();

    void onResourceUnzipComplete(boolean isSuccess);
}
