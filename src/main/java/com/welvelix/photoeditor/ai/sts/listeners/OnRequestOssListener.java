/*
 * Reports the outcome of a request: success with no data, or failure with an untyped reason
 * object.
 */
package com.welvelix.photoeditor.ai.sts.listeners;

public interface OnRequestOssListener {
    void onSuccess();

    void onFailed(Object reason);
}
