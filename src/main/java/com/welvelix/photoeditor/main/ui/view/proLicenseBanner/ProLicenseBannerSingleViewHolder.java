/*
 * Shows one banner page as a static icon over a SurfaceView and plays that page's video into the
 * surface on request. Two flags gate playback: isShowPlayNow, set by startPlay and cleared by
 * stopPlay or once a video starts, and isSurfaceViewReady, tracked from the surface callbacks.
 * Both must hold when playCurrentVideo is called and again when the player finishes preparing. A
 * ten-tick timer started by startCountdown reports onVideoFinished if playback has not begun in
 * time. A festival image is shown on the page while the current time falls inside the configured
 * festival window.
 */
package com.welvelix.photoeditor.main.ui.view.proLicenseBanner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.pro.festival.bean.FestivalBean;
import com.welvelix.photoeditor.pro.festival.utils.FestivalUtils;
import com.zhpan.bannerview.BaseViewHolder;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ProLicenseBannerSingleViewHolder extends BaseViewHolder<ProLicenseBannerType> {

    private final static ThLog gDebug = ThLog.fromClass(ProLicenseBannerSingleViewHolder.class);
    /**
     * What value for the timeout message the timer thread sends to mCountdownHandler.
     */
    private static final int MSG_COUNTDOWN = 0x11;
    /**
     * Number of one-second timer ticks before the countdown reports the video as finished.
     */
    private static final int MAX_WAIT_TIME = 10;

    private boolean isShowPlayNow = false;
    private boolean isVideoLooping = false;
    private boolean isSurfaceViewReady = false;

    private Timer mTimer;
    private OnBannerItemVideoPlayListener listener;


    private final SurfaceView mVideoView;

    private final ImageView mIvPlaceholder;


    private ProLicenseBannerType mData;
    private final ImageView mIvFestivalImage;

    /**
     * Built without a Looper argument, so it belongs to the thread that constructs the holder;
     * timer ticks run on the Timer's own thread and reach the listener only through this handler.
     * On timeout it reports onVideoFinished and cancels the timer so no more timeout messages are
     * sent.
     */
    private final Handler mCountdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                if (listener != null) {
                    listener.onVideoFinished();
                }
                stopCountdown();
            }
            return false;
        }
    });


    public ProLicenseBannerSingleViewHolder(View itemView) {
        super(itemView);
        /**
         * 监听surfaceview
         */
        mVideoView = itemView.findViewById(R.id.video_banner);
        mVideoView.getHolder().setKeepScreenOn(true); // 关键设置

        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                gDebug.d("surfaceCreated enter");
                // playCurrentVideo and the prepared callback both refuse to start playback until
                // this is true.
                isSurfaceViewReady = true;
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                gDebug.d("surfaceDestroyed enter");
                // Restores the static icon and shows the placeholder when the surface goes away,
                // since the video has nothing left to draw on.
                isSurfaceViewReady = false;
                if (mData != null) {
                    resetResources(mData);
                }
            }
        });
        mIvPlaceholder = itemView.findViewById(R.id.iv_placeholder);
        mIvFestivalImage = itemView.findViewById(R.id.iv_pro_license_upgrade_festival_image);
        showFestivalBean(itemView);
    }

    @Override
    public void bindData(ProLicenseBannerType data, int position, int pageSize) {
        gDebug.d("bindData enter");
        // Kept so surfaceDestroyed can redraw the icon for the data bound last.
        mData = data;

        resetResources(data);
    }


    /**
     * Shows the festival image only if festival info exists and the current time lies in [start,
     * start + duration]. Example: start 1000 and duration 500 show it for times 1000 through 1500
     * and hide it at 999 or 1501. A remote image URL wins over the local resource matched by type;
     * with neither, the view is made visible without setting a new image.
     */
    private void showFestivalBean(@NonNull View itemView) {
        FestivalBean festivalInfoFromJson = FestivalUtils.getFestivalInfoFromJson();
        if (festivalInfoFromJson == null) {
            mIvFestivalImage.setVisibility(View.GONE);
            return;
        }
        long startTimeMillis = festivalInfoFromJson.getStartTimeMillis();
        long durationMillis = festivalInfoFromJson.getDurationMillis();
        //不在节日区间内
        if (System.currentTimeMillis() < startTimeMillis || System.currentTimeMillis() > startTimeMillis + durationMillis) {
            mIvFestivalImage.setVisibility(View.GONE);
            return;
        }

        // Looked up before the URL check but used only when the URL is empty.
        FestivalBean localFestival = FestivalUtils.getLocalFestivalList(itemView.getContext()).stream()
                .filter(festivalBean -> festivalBean.getType().equals(festivalInfoFromJson.getType()))
                .findFirst()
                .orElse(null);
        //显示节日图片
        mIvFestivalImage.setVisibility(View.VISIBLE);
        String imageUrl = festivalInfoFromJson.getImageUrl();
        if (!StringUtils.isEmpty(imageUrl)) {
            GlideApp.with(itemView.getContext()).load(imageUrl).into(mIvFestivalImage);
        } else {
            if (localFestival != null) {
                mIvFestivalImage.setImageResource(localFestival.getLocalImageResId());
            }
        }

    }

    public void playCurrentVideo(MediaPlayer mediaPlayer, ProLicenseBannerType data) {
        gDebug.d("playCurrentVideo enter：" + isShowPlayNow);
        // Returns without touching the player when the page is not marked to play or the surface
        // is not yet created.
        if (!isShowPlayNow || !isSurfaceViewReady) return;
        // Stop and reset bring the shared player back to idle, whatever state an earlier page left
        // it in; a failure is logged and setup goes on.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        } catch (Exception e) {
            gDebug.e("reset failed: " + e.getMessage());
        }

        mediaPlayer.setDisplay(mVideoView.getHolder());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            gDebug.e("MediaPlayer error: what=" + what + ", extra=" + extra);
            if (listener != null) {
                listener.onVideoFinished();
            }
            return true;
        });
        // Preparation is asynchronous, so the flags are checked again here; if the page was
        // stopped or the surface destroyed meanwhile, the video is not started and the placeholder
        // is shown.
        mediaPlayer.setOnPreparedListener(mp -> {
            if (!isShowPlayNow || !isSurfaceViewReady) {
                mIvPlaceholder.setVisibility(View.VISIBLE);
                return;
            }
            // Cleared so this page does not start again until startPlay is called anew.
            isShowPlayNow = false;
            mp.setLooping(isVideoLooping);
            mp.start();
            // Playback has begun, so the timeout countdown is cancelled.
            stopCountdown();
            //延时隐藏占位图
            new Handler().postDelayed(() -> mIvPlaceholder.setVisibility(View.GONE), 500);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            gDebug.d("complete played video");
            if (listener != null) {
                listener.onVideoFinished();
            }
        });
        String videoPath = data.getVideoPath();
        // A page without a video reports finished at once, so the caller can move on;
        // setDataSource is never reached.
        if (videoPath == null || videoPath.isEmpty()) {
            if (listener != null) {
                listener.onVideoFinished();
            }
            return;
        }
        // prepareAsync returns at once and start happens in the prepared listener above; failures
        // here are only logged and do not call the listener.
        try {
            mediaPlayer.setDataSource(data.getVideoPath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            gDebug.e("playVideo failed error: " + e.getMessage());
        } catch (IllegalStateException e) {
            gDebug.e("MediaPlayer in invalid state: " + e.getMessage());
        }
    }


    public void setListener(OnBannerItemVideoPlayListener listener) {
        this.listener = listener;
    }

    public void startPlay() {
        isShowPlayNow = true;
    }

    public void stopPlay() {
        isShowPlayNow = false;
    }

    /**
     * Cancels any running timer, then ticks every second starting at once. The first tick at 0 ms
     * makes the count 1, so the tenth tick at about 9000 ms reaches MAX_WAIT_TIME and posts the
     * timeout; later ticks keep posting until the handler cancels the timer.
     */
    public void startCountdown() {
        stopCountdown();
        mTimer = new Timer();
        // A one-element array, so the anonymous TimerTask can change the count.
        final int[] count = {0};
        TimerTask mTimeTask = new TimerTask() {
            @Override
            public void run() {
                gDebug.d("startCountdown count = " + count[0]);
                count[0] = count[0] + 1;
                if (count[0] >= MAX_WAIT_TIME) {
                    mCountdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
                }
            }
        };
        mTimer.schedule(mTimeTask, 0, 1000);
    }

    /**
     * Does nothing when no timer runs, so it may be called repeatedly; a cancelled Timer cannot be
     * scheduled again, which is why the field is cleared.
     */
    public void stopCountdown() {
        if (mTimer == null) return;
        mTimer.cancel();
        mTimer = null;
    }


    /**
     * Only the countdown is stopped here; the player itself is not touched.
     */
    public void releaseResources() {
        gDebug.d("releaseResources: " + getBindingAdapterPosition());
        stopCountdown();
    }

    /**
     * A copy of the current drawable as placeholder keeps the old image until the icon loads.
     * Without an Activity context, or with a finishing one, nothing loads and the old image stays.
     */
    private void resetResources(ProLicenseBannerType data) {
        // Made visible before the Activity checks, so it shows even when the load below is
        // skipped.
        mIvPlaceholder.setVisibility(View.VISIBLE);
        Context context = mIvPlaceholder.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            Glide.with(activity)
                    .load(data.getIconId())
                    .placeholder(copyForPlaceholder(mIvPlaceholder))
                    .into(mIvPlaceholder);
        }

    }

    /**
     * Returns a non-bitmap drawable, or null, unchanged, and returns null for a missing or
     * recycled bitmap. Otherwise it copies the bitmap as immutable, in its own config or ARGB_8888
     * when none is reported, so the placeholder does not share the bitmap that the new load
     * replaces.
     */
    private static Drawable copyForPlaceholder(ImageView view) {
        Drawable current = view.getDrawable();
        if (!(current instanceof BitmapDrawable)) return current;
        Bitmap bitmap = ((BitmapDrawable) current).getBitmap();
        if (bitmap == null || bitmap.isRecycled()) return null;
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return new BitmapDrawable(view.getResources(), bitmap.copy(config, false));
    }

    /**
     * Read in the prepared listener, so a change takes effect the next time a video is prepared.
     */
    public void setVideoLooping(boolean looping) {
        isVideoLooping = looping;
    }

    public interface OnBannerItemVideoPlayListener {
        void onVideoPrepared(int position);

        void onVideoFinished();
    }


}
