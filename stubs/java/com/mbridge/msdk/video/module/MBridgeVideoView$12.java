package com.mbridge.msdk.video.module;

/**
 * Stand-in for the Mintegral SDK class that owns the app's MBridgeVideoView$12$1
 * listener (com.mbridge.msdk.video.module): it holds the video view the listener acts on.
 */
class MBridgeVideoView$12 {
    final MBridgeVideoView videoView;

    MBridgeVideoView$12(MBridgeVideoView videoView) {
        this.videoView = videoView;
    }
}
