/*
 * Binds banner pages so that only the page at mCurrentPosition starts playback, two seconds after
 * it is bound, and every other bound page is stopped first. The adapter owns one MediaPlayer and
 * hands it to whichever holder plays. Detaching a page view stops and resets that player,
 * detaching the adapter releases it, and the next attach builds a fresh one. Video events raised
 * by holders are passed on to a single outside listener.
 */
package com.welvelix.photoeditor.main.ui.view.proLicenseBanner;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.zhpan.bannerview.BaseBannerAdapter;

public class ProLicenseBannerBlackAdapter extends BaseBannerAdapter<ProLicenseBannerType,
        ProLicenseBannerViewHolder> {

    // 播放相关常量
    private static final int MSG_PLAY_VIDEO = 1;

    /**
     * Bound to the main looper, so the delayed start always runs on the UI thread.
     */
    private final InternalHandler mHandler = new InternalHandler();
    /**
     * Shared by every holder. It is replaced only in onAttachedToRecyclerView, after
     * onDetachedFromRecyclerView has released it.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Set after release so the next attach builds a new player instead of reusing the released
     * instance.
     */
    private boolean mPlayerReleased = false;
    /**
     * Starts at 0, so the first page plays until setCurrentPosition picks another.
     */
    private int mCurrentPosition = 0;
    /**
     * May stay null; each forwarding call checks for that.
     */
    private OnBannerVideoPlayListener listener;

    private static final class InternalHandler extends Handler {

        public InternalHandler() {
            super(Looper.getMainLooper());
        }
    }

    /**
     * Example: after setCurrentPosition(3), page 3 rebinds, any start still queued for an earlier
     * page is dropped, and page 3 starts 2000 ms later. Every other page is stopped in the else
     * branch, so a recycled holder does not keep playing content from its previous page.
     */
    @Override
    protected void onBind(ProLicenseBannerViewHolder holder, ProLicenseBannerType itemData,
                          int position, int pageSize) {
        Log.d("ProLicenseBannerBlackAdapter", "position=" + position);

        if (position == mCurrentPosition) {
            // 只对当前项延迟播放
            Log.d("ProLicenseBannerBlackAdapter", "prepare play: " + position);
            holder.bindData(itemData, position, pageSize);

            // Dropping any pending start keeps a rebind from queuing a second start for an older
            // holder.
            mHandler.removeMessages(MSG_PLAY_VIDEO);
            // The lambda becomes the message callback, so the handler runs it directly when the
            // delay expires. It runs on the holder and item captured here, and that captured state
            // is what removeMessages discards.
            Message message = Message.obtain(mHandler, () -> {
                Log.d("ProLicenseBannerBlackAdapter", "play: " + position);
                holder.startPlay();
                // 开始倒计时
                holder.startCountdown();
                // 调用ViewHolder中的播放方法
                holder.playCurrentVideo(mMediaPlayer, itemData);
            });
            // Without this tag, removeMessages(MSG_PLAY_VIDEO) would not match this message and a
            // start that has been superseded could still fire.
            message.what = MSG_PLAY_VIDEO;
            mHandler.sendMessageDelayed(message, 2000);
        } else {
            Log.d("ProLicenseBannerBlackAdapter", "normal item: " + position);
            // 非当前项：确保停止播放和倒计时
            holder.stopPlay();
            holder.stopCountdown();
            holder.bindData(itemData, position, pageSize);
        }
    }

    @Override
    public ProLicenseBannerViewHolder createViewHolder(@NonNull View itemView, int viewType) {
        // Each holder's forwarder reads the adapter's listener field when an event arrives, so a
        // listener set after holders were created still receives events.
        ProLicenseBannerViewHolder holder = new ProLicenseBannerViewHolder(itemView);

        // 设置播放监听器，转发给外部监听器
        holder.setListener(new ProLicenseBannerViewHolder.OnBannerItemVideoPlayListener() {
            @Override
            public void onVideoPrepared(int videoRawResId) {
                // 转发给外部监听器
                if (listener != null) {
                    listener.onVideoPrepared(videoRawResId);
                }
            }

            @Override
            public void onVideoFinished() {
                // 转发给外部监听器
                if (listener != null) {
                    listener.onVideoFinished();
                }
            }
        });

        return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_pro_licenese_banner_black;
    }

    /**
     * 设置当前位置
     */
    public void setCurrentPosition(int currentPosition) {
        // Rebinding every page is what moves playback: in onBind the new current page schedules
        // its start and all others are stopped.
        this.mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ProLicenseBannerViewHolder holder){
        super.onViewDetachedFromWindow(holder);
        holder.releaseResources();
        // The player is shared, so detaching any one page view stops and resets it, whichever
        // holder was using it.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        // reset runs whether or not the player was playing, which leaves it idle for the next
        // holder.
        mMediaPlayer.reset();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A first attach keeps the player created at field initialisation; only a released one is
        // replaced.
        if (mPlayerReleased) {
            mMediaPlayer = new MediaPlayer();
            mPlayerReleased = false;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Log.d("ProLicenseBannerBlackAdapter", "onDetachedFromRecyclerView enter");

        // 清理Handler和播放
        mHandler.removeMessages(MSG_PLAY_VIDEO);
        // MediaPlayer calls can throw in some states. If they do, the error is logged,
        // mPlayerReleased stays false, and the next attach keeps this instance.
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mPlayerReleased = true;
        } catch (Exception e) {
            Log.e("ProLicenseBannerBlackAdapter", "onDetachedFromRecyclerView MediaPlayer error: " +
                    e.getMessage());
        }
    }

    /**
     * 视频播放监听器接口
     */
    public interface OnBannerVideoPlayListener {
        /**
         * Receives the raw resource id that the holder reported for the prepared video.
         */
        void onVideoPrepared(int rawResId);
        void onVideoFinished();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setListener(OnBannerVideoPlayListener listener) {
        this.listener = listener;
    }

}
