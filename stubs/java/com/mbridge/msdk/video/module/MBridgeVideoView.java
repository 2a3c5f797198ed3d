package com.mbridge.msdk.video.module;

/**
 * Stand-in for the Mintegral SDK's reward video view (com.mbridge.msdk.video.module), with only
 * what the app's MBridgeVideoView$12$1 click listener touches. The stand-in plays no video, so a
 * click has nothing to open.
 */
public class MBridgeVideoView {
    public final RewardView rewardView = new RewardView();

    public static void performVideoClick(MBridgeVideoView videoView, String clickType) {
    }

    public static void onRewardTemplateClick(MBridgeVideoView videoView) {
    }

    public static class RewardView {
        private int mTriggerClickSource;

        public void setTriggerClickSource(int source) {
            mTriggerClickSource = source;
        }

        /**
         * No reward template is loaded.
         */
        public TemplateMode getRewardTemplateMode() {
            return null;
        }
    }

    public interface TemplateMode {
        int f();
    }
}
