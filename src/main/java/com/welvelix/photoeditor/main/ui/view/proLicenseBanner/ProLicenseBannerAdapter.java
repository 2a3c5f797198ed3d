/*
 * Drives a paged banner where only the page at mCurrentPosition plays a video, and all pages share
 * one MediaPlayer. Binding the current page queues a delayed play on a main-looper handler. Every
 * other page is told to stop. PicsLeap builds only bind data and never queue a play.
 * setCurrentPosition rebinds every page to move the playing slot, and detaching a page or the
 * whole adapter stops or frees the shared player.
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
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.zhpan.bannerview.BaseBannerAdapter;

public class ProLicenseBannerAdapter extends BaseBannerAdapter<ProLicenseBannerType, ProLicenseBannerViewHolder> {

    /**
     * What tag for the delayed play message, so removeMessages can cancel it before a new one is
     * queued or when the adapter detaches.
     */
    private static final int MSG_PLAY_VIDEO = 1;

    private static final String TAG = "ProLicenseBannerAdapter";

    private OnBannerVideoPlayListener listener;
    /**
     * Index of the page allowed to play; starts at 0, so the first page plays after the first
     * bind.
     */
    private int mCurrentPosition = 0;

    private MediaPlayer mMediaPlayer;
    /**
     * Set true by releaseMediaPlayer along with a null player; ensureMediaPlayer then builds a
     * fresh one, and safeStopAndReset does nothing until it does.
     */
    private boolean mReleased = false;
    private final InternalHandler mHandler = new InternalHandler();

    /**
     * Creates the shared player on first use and again after a release, so a release followed by a
     * new play still gets a usable instance.
     */
    private MediaPlayer ensureMediaPlayer() {
        if (mMediaPlayer == null || mReleased) {
            mMediaPlayer = new MediaPlayer();
            mReleased = false;
        }
        return mMediaPlayer;
    }

    @Override
    protected void onBind(ProLicenseBannerViewHolder holder, ProLicenseBannerType data, int position,
                          int pageSize) {
        Log.d(TAG, "position=" + position);
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        // picsLeap 直接静态展示背景图
        if (appType == AppType.PicsLeap) {
            holder.bindData(data, position, pageSize);
            return;
        }
        if (position == mCurrentPosition) {
            Log.d(TAG, "prepare play: " + position);
            // 当前 item 才播放视频
            holder.bindData(data, position, pageSize);
            // Drops any play still pending from an earlier bind, so at most one play is queued;
            // with rapid rebinds only the last one within two seconds fires.
            mHandler.removeMessages(MSG_PLAY_VIDEO);
            // The message carries a Runnable, so the handler runs it directly instead of
            // dispatching on what; the player is fetched only when it runs, after the 2000 ms
            // delay.
            Message msg = Message.obtain(mHandler, () -> {
                Log.d(TAG, "play: " + position);
                holder.startPlay();
                holder.startCountdown();
                // 播放视频
                holder.playCurrentVideo(ensureMediaPlayer(), data);

            });
            // Setting what lets removeMessages find this message; without it the pending play
            // could not be cancelled.
            msg.what = MSG_PLAY_VIDEO;
            mHandler.sendMessageDelayed(msg, 2000);
        } else {
            Log.d(TAG, "normal item: " + position);
            holder.stopPlay();
            holder.stopCountdown();
            // 非当前 item，只展示图片
            holder.bindData(data, position, pageSize);
        }
    }

    @Override
    public ProLicenseBannerViewHolder createViewHolder(View itemView, int viewType) {
        ProLicenseBannerViewHolder viewHolder = new ProLicenseBannerViewHolder(itemView);
        viewHolder.setListener(new ProLicenseBannerViewHolder.OnBannerItemVideoPlayListener() {
            @Override
            public void onVideoPrepared(int position) {
                if (listener != null) {
                    listener.onVideoPrepared(position);
                }
            }

            @Override
            public void onVideoFinished() {
                if (listener != null) {
                    listener.onVideoFinished();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_pro_licenese_banner;
    }

    public void setListener(OnBannerVideoPlayListener listener) {
        this.listener = listener;
    }


    /**
     * notifyDataSetChanged rebinds every page, so the new current page queues its play and every
     * other page gets stopPlay and stopCountdown. Example: moving from 0 to 2 rebinds page 0 as a
     * normal item and page 2 as the playing one.
     */
    public void setCurrentPosition(int position) {
        Log.d(TAG, "setSelectedPosition " + mCurrentPosition + " " + position);
        mCurrentPosition = position;
        notifyDataSetChanged();
    }


    public interface OnBannerVideoPlayListener {
        void onVideoPrepared(int position);

        void onVideoFinished();
    }

    /**
     * Stops and resets the shared player but keeps the instance, so the next page to play reuses
     * it through ensureMediaPlayer.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ProLicenseBannerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.releaseResources();
        safeStopAndReset();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Log.d(TAG, "onDetachedFromRecyclerView enter");
        mHandler.removeMessages(MSG_PLAY_VIDEO);
        releaseMediaPlayer();
    }

    /**
     * Cancels any pending play first, so a queued Runnable cannot create a new player after this
     * release; stop and release failures are swallowed so the field is always cleared.
     */
    public void releaseMediaPlayer() {
        mHandler.removeMessages(MSG_PLAY_VIDEO);
        if (mMediaPlayer != null) {
            try {
                /** 先停止再释放 */
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            } catch (Exception ignored) {
            }
            try {
                mMediaPlayer.release();
            } catch (Exception ignored) {
            }
            mMediaPlayer = null;
            mReleased = true;
        }
    }



    /**
     * Does nothing when there is no live player; reset returns it to the idle state so a new data
     * source can be set.
     */
    private void safeStopAndReset() {
        if (mMediaPlayer == null || mReleased) return;
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
        } catch (Exception e) {
            Log.e(TAG, "safeStopAndReset error: " + e.getMessage());
        }
    }

    /**
     * Bound to the main looper, so the delayed play Runnable runs on the UI thread whichever
     * thread posts it.
     */
    private static final class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

    }
}
