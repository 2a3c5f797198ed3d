package com.welvelix.lib_network.okhttp.listener;

/**
 * A download's outcome, the downloaded File on success, and its progress in percent on the way.
 */
public interface DisposeDownloadListener extends DisposeDataListener {
    void onProgress(int progress);
}
