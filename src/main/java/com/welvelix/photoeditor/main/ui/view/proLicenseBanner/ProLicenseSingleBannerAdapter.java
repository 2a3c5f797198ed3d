/*
 * Feeds banner pages and shares one lazily created MediaPlayer among them. For one configured app
 * type, pages are only bound. Otherwise, the page at mCurrentPosition is bound and, after 2000 ms
 * on a main-looper handler, its holder is told to start play, start the countdown, set looping and
 * play with the shared player, while every other page is told to stop. setCurrentPosition rebinds
 * all pages to move playback. Detaching a page view stops and resets the player, and detaching the
 * adapter also cancels any pending play and releases it. Holder callbacks are forwarded to the
 * adapter's listener.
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

public class ProLicenseSingleBannerAdapter extends BaseBannerAdapter<ProLicenseBannerType, ProLicenseBannerSingleViewHolder> {
    private static final String TAG = "ProLicenseSingleBannerAdapter";

    private static final int MSG_PLAY_VIDEO = 1;

    /**
     * Passed to the current page's holder when its play is scheduled; other pages always get
     * false.
     */
    private boolean isVideoLooping = false;
    private OnBannerVideoPlayListener listener;

    /**
     * Page that receives the shared player; changed only through setCurrentPosition.
     */
    private int mCurrentPosition = 0;

    private final InternalHandler mHandler = new InternalHandler();

   private MediaPlayer mMediaPlayer;
    /**
     * True after releaseMediaPlayer, so safeStopAndReset skips and ensureMediaPlayer builds a
     * fresh player.
     */
    private boolean mReleased = false;

    /**
     * A released or missing player is replaced, never reused, so callers always get one they can
     * configure.
     */
    private MediaPlayer ensureMediaPlayer() {
        if (mMediaPlayer == null || mReleased) {
            mMediaPlayer = new MediaPlayer();
            mReleased = false;
        }
        return mMediaPlayer;
    }
    @Override
    protected void onBind(ProLicenseBannerSingleViewHolder holder, ProLicenseBannerType data, int position, int pageSize) {
        Log.d(TAG, "position=" + position);
        // For this app type pages are only bound and never receive the player.
        if(ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType() == AppType.PicsLeap) {
            holder.bindData(data, position, pageSize);
        }else {
            if (position == mCurrentPosition) {
                Log.d(TAG, "prepare play: " + position);
                holder.bindData(data, position, pageSize);
                // Dropping the pending play message restarts the 2000 ms wait on each rebind, so
                // only the latest bound current page plays.
                mHandler.removeMessages(MSG_PLAY_VIDEO);
                // Message.obtain with a Runnable runs it on the handler's main looper; what is set
                // so removeMessages can find it.
                Message message = Message.obtain(mHandler, () -> {
                    Log.d(TAG, "play: " + position);
                    holder.startPlay();
                    holder.startCountdown();
                    holder.setVideoLooping(isVideoLooping);
                    holder.playCurrentVideo(ensureMediaPlayer(), data);
                });
                message.what = MSG_PLAY_VIDEO;
                mHandler.sendMessageDelayed(message, 2000);
            } else {
                Log.d(TAG, "normal item: " + position);
                holder.stopPlay();
                holder.stopCountdown();
                holder.setVideoLooping(false);
                holder.bindData(data, position, pageSize);
            }
        }

    }

    @Override
    public ProLicenseBannerSingleViewHolder createViewHolder(View itemView, int viewType) {
        ProLicenseBannerSingleViewHolder itemBannerVideoViewHolder = new ProLicenseBannerSingleViewHolder(itemView);
        itemBannerVideoViewHolder.setListener(new ProLicenseBannerSingleViewHolder.OnBannerItemVideoPlayListener() {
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
        return itemBannerVideoViewHolder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_pro_licenese_banner_single;
    }

    public void setListener(OnBannerVideoPlayListener listener) {
        this.listener = listener;
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        // Rebinding every page tells the old current page to stop and schedules play for the new
        // one.
        notifyDataSetChanged();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ProLicenseBannerSingleViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.releaseResources();
        // A page leaving the window returns the shared player to idle so the next page can load a
        // new source.
        safeStopAndReset();
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Log.d(TAG, "onDetachedFromRecyclerView enter");
        // Removing the pending play first keeps its runnable from calling ensureMediaPlayer and
        // creating a player after release.
        mHandler.removeMessages(MSG_PLAY_VIDEO);
        releaseMediaPlayer();

    }

    public void releaseMediaPlayer() {
        // remove delay message
        mHandler.removeMessages(MSG_PLAY_VIDEO);

        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            } catch (Exception ignored) { }

            // Separate try blocks let release run even if stop throws; errors from either are
            // ignored.
            try {
                mMediaPlayer.release();
            } catch (Exception ignored) { }

            mMediaPlayer = null;
            mReleased = true;
        }
    }

    private void safeStopAndReset() {
        // Skipped after release, since a released player may not be reset.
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

    public void isVideoLooping(boolean videoLooping) {
        isVideoLooping = videoLooping;
    }

    /**
     * Listener interface for video playback events in banner.
     */
    public interface OnBannerVideoPlayListener {
        /**
         * Callback for when the video starts playing.
         */
        void onVideoPrepared(int position);

        /**
         * Callback for when the video finishes playing.
         */
        void onVideoFinished();
    }

    /**
     * Handler bound to the main looper.
     */
    private static final class InternalHandler extends Handler {

        public InternalHandler() {
            super(Looper.getMainLooper());
        }
    }

}
