/*
 * Records whether a click came from a TextView or another view, then routes it to the template
 * click handler or the generic video click path.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a_2;

final class MBridgeVideoView$12$1 extends a_2 {
    final MBridgeVideoView$12 this$1;

    MBridgeVideoView$12$1(MBridgeVideoView$12 outer) {
        super();
        this.this$1 = outer;
    }

    @Override
    protected final void onNoDoubleClick(View v) {
        if (v instanceof TextView) {
            // Subclasses of TextView also count as source 1, while any other view, or a null view,
            // falls to source 2.
            this.this$1.videoView.rewardView.setTriggerClickSource(1);
        } else {
            this.this$1.videoView.rewardView.setTriggerClickSource(2);
        }
        // Template mode 902 routes the click to its own handler
        if (this.this$1.videoView.rewardView.getRewardTemplateMode() == null || this.this$1.videoView.rewardView.getRewardTemplateMode().f() != 902) {
            // Reached when no template mode is set, because the null check runs first and keeps
            // f() from being called on null.
            MBridgeVideoView.performVideoClick(this.this$1.videoView, "video_play_click");
        } else {
            MBridgeVideoView.onRewardTemplateClick(this.this$1.videoView);
        }
    }
}
