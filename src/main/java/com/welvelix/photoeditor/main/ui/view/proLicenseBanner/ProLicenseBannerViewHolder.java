/*
 * Shows one pro-license banner page: a placeholder icon with description text, an optional
 * festival image, and a video drawn on a SurfaceView by a MediaPlayer the caller passes in.
 * Playback needs two flags: startPlay sets the request flag, and the surface callbacks set the
 * readiness flag. playCurrentVideo resets the player, attaches listeners and prepares it in the
 * background, and the prepared listener then starts the video. In parallel, startCountdown runs a
 * one-second Timer whose ticks reach a handler that reports onVideoFinished if playback has not
 * begun within the wait. bindData and surface destruction both redraw the placeholder for the last
 * bound item.
 */
package com.welvelix.photoeditor.main.ui.view.proLicenseBanner;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.pro.festival.bean.FestivalBean;
import com.welvelix.photoeditor.pro.festival.utils.FestivalUtils;
import com.zhpan.bannerview.BaseViewHolder;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ProLicenseBannerViewHolder extends BaseViewHolder<ProLicenseBannerType> {

    private static final ThLog gDebug = ThLog.fromClass(ProLicenseBannerViewHolder.class);
    private final SurfaceView mVideoView;
    private final TextView mFunContent;
    private final ImageView mIvPlaceholder;

    private OnBannerItemVideoPlayListener listener;

    /**
     * Message code the countdown handler checks; only the countdown TimerTask sends it.
     */
    private final int MSG_COUNTDOWN = 17;
    /**
     * Number of one-second timer ticks before the countdown reports the video finished.
     */
    private final int MAX_WAIT_TIME = 10;

    private Timer mTimer;
    private final Handler mCountdownHandler;
    private ProLicenseBannerType mData;

   /**
    * Set by startPlay, cleared by stopPlay or once the prepared player starts; playCurrentVideo
    * and its prepared listener both require it.
    */
   private boolean isShowPlayNow = false;
   /**
    * Follows the surface lifetime; MediaPlayer.setDisplay needs a live surface, so playback is
    * refused while this is false.
    */
   private boolean isSurfaceViewReady = false;

    public ProLicenseBannerViewHolder(View view) {
        super(view);
        // Built on the constructing thread's looper, so the ticks sent from the Timer thread run
        // the listener call and stopCountdown on that thread.
        mCountdownHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_COUNTDOWN) {
                    if (listener != null) {
                        listener.onVideoFinished();
                    }
                    stopCountdown();
                }
                return false;
            }
        });
        mVideoView = view.findViewById(R.id.video_banner);
        mVideoView.getHolder().setKeepScreenOn(true);
        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated( SurfaceHolder holder) {
                gDebug.d("surfaceCreated enter");
                isSurfaceViewReady = true;
            }

            @Override
            public void surfaceChanged( SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed( SurfaceHolder holder) {
                gDebug.d("surfaceDestroyed enter");
                isSurfaceViewReady = false;
               // With the surface gone the placeholder is shown and reloaded for the last bound
               // item, covering the blank video area.
               if(mData != null) {
                   resetResources(mData);
               }

            }
        });
        mFunContent = view.findViewById(R.id.tv_fun_description);
        mIvPlaceholder = view.findViewById(R.id.iv_placeholder);
        mIvFestivalImage = view.findViewById(R.id.iv_pro_license_upgrade_festival_image);
        showFestivalBean(view);
    }

    private final ImageView mIvFestivalImage;

    @Override
    public void bindData(ProLicenseBannerType data, int position, int pageSize) {
        gDebug.d("bindData enter");
        // Kept so surfaceDestroyed can restore the placeholder for this item.
        mData = data;
        resetResources(data);
    }

    private void showFestivalBean(View view) {
        FestivalBean festivalBeanFromJson = FestivalUtils.getFestivalInfoFromJson();
        if (!FestivalUtils.isWithinFestival(festivalBeanFromJson)) {
            mIvFestivalImage.setVisibility(View.GONE);
            return;
        }
        long startTimeMillis = festivalBeanFromJson.getStartTimeMillis();
        long durationMillis = festivalBeanFromJson.getDurationMillis();
        // Repeats the time window check directly: the image shows only when now lies in [start,
        // start + duration], both ends inclusive.
        if (!(System.currentTimeMillis() >= startTimeMillis && System.currentTimeMillis() <= startTimeMillis + durationMillis)) {
            mIvFestivalImage.setVisibility(View.GONE);
            return;
        }
        // The local entry of the same festival type is used only when the fetched info has no
        // image URL.
        FestivalBean first = FestivalUtils.getLocalFestivalList(view.getContext()).stream().filter(festivalBean -> festivalBean.getType().equals(festivalBeanFromJson.getType())).findFirst().orElse(null);
        mIvFestivalImage.setVisibility(View.VISIBLE);
        String imageUrl = festivalBeanFromJson.getImageUrl();
        // A remote image URL wins; with no URL and no local match, the view stays visible with its
        // layout drawable.
        if (!StringUtils.isEmpty(imageUrl)) {
            GlideApp.with(view.getContext()).load(imageUrl).into(mIvFestivalImage);
            return;
        }
        if (first != null) {
            mIvFestivalImage.setImageResource(first.getLocalImageResId());
        }
    }




    public void playCurrentVideo(MediaPlayer mediaPlayer, ProLicenseBannerType itemTypeBean) {
        gDebug.d("playCurrentVideo enter："+isShowPlayNow);

        // play only when requested and the surface view is ready
        if (!isShowPlayNow || !isSurfaceViewReady || mVideoView == null) {
            gDebug.d("Cannot play video: isShowPlayNow=" + isShowPlayNow + ", isSurfaceViewReady=" + isSurfaceViewReady);
            return;
        }

        try {
            // reset MediaPlayer
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDisplay(mVideoView.getHolder());
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener and onVideoFinished fires once.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                gDebug.e("MediaPlayer error: what=" + what + ", extra=" + extra);
                if (listener != null) {
                    listener.onVideoFinished();
                }
                return true;
            });

            mediaPlayer.setOnPreparedListener(mp -> {
                // Preparation runs in the background; stopPlay or surface destruction may happen
                // meanwhile, so both flags are checked again and the placeholder kept.
                if (!isShowPlayNow || !isSurfaceViewReady) {
                    gDebug.d("Conditions not met, showing placeholder");
                    if (mIvPlaceholder != null) {
                        mIvPlaceholder.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                gDebug.d("Video is ready to play");
                // Clearing the flag means a later call plays again only after a new startPlay.
                isShowPlayNow = false;
                mp.start();
                // Real playback has begun, so the timeout that would report the video finished is
                // cancelled.
                stopCountdown();

                // hide placeholder after 500ms
                new Handler().postDelayed(() -> {
                    // This runs even if stopPlay is called within the 500 ms, since no flag is
                    // checked here.
                    if (mIvPlaceholder != null) {
                        mIvPlaceholder.setVisibility(View.GONE);
                    }
                }, 500);
            });

            mediaPlayer.setOnCompletionListener(mp -> {
                gDebug.d("Video playback completed");
                if (listener != null) {
                    listener.onVideoFinished();
                }
            });

            // A null or empty path returns with the player reset and no source, so no player
            // callback fires and only the countdown can end the wait.
            String videoPath = "";
            if (itemTypeBean.getVideoPath() != null &&
                    !itemTypeBean.getVideoPath().isEmpty()) {
                videoPath = itemTypeBean.getVideoPath();
            } else {
                gDebug.e("Video path is invalid");
                return;
            }

            mediaPlayer.setDataSource(videoPath);
            // Returns at once; the video starts in the prepared listener above.
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            gDebug.e("Failed to play video: " + e.getMessage());
        } catch (IllegalStateException e) {
            gDebug.e("MediaPlayer in invalid state: " + e.getMessage());
        }
    }

    public void setListener(OnBannerItemVideoPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Method called when playing starts.
     */
    public void startPlay() {
        isShowPlayNow = true;
    }

    /**
     * Method called when playing stops.
     */
    public void stopPlay() {
        isShowPlayNow = false;
    }

    /**
     * Start the countdown.
     */
    public void startCountdown() {
        // The first tick runs immediately, so count reaches 10 at about 9 s; every later tick
        // sends again until the handler cancels the timer.
        mTimer = new Timer();

        final int[] count = {0};
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                gDebug.d("startCountdown count = " + count[0]);
                count[0]++;
                if (count[0] >= MAX_WAIT_TIME) {
                    mCountdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
                }
            }
        };
        mTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * Stop the countdown.
     */
    public void stopCountdown() {
        if (mTimer == null) {
            return;
        }
        // Cancelling drops pending ticks, and nulling the field makes a second call return early.
        mTimer.cancel();
        mTimer = null;
    }

    /**
     * Releases the resources held by this holder.
     */
    public void releaseResources() {
        // Only the countdown is stopped; the MediaPlayer is owned by the caller.
        gDebug.d("releaseResources: " + getBindingAdapterPosition());
        stopCountdown();
    }

    /**
     * Reset resources for the new item.
     */
    private void resetResources(ProLicenseBannerType data) {
        if (mIvPlaceholder != null) {
            // show placeholder first, covering the surface view
            mIvPlaceholder.setVisibility(View.VISIBLE);
            Context context = mIvPlaceholder.getContext();
            // Glide rejects loads for a destroyed activity, so the load is skipped then, and also
            // when the context is not an Activity.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // Using the current drawable as placeholder keeps the previous image visible
                    // until the icon loads.
                    Glide.with(activity)
                            .load(data.getIconId())
                            .placeholder(mIvPlaceholder.getDrawable())
                            .into(mIvPlaceholder);
                }
            }
        }

        int contendId = data.getContentId();
        // A content id of zero or less means no description, and the previous text stays.
        if (contendId > 0 && mFunContent != null) {
            mFunContent.setText(contendId);
        }

    }

    public interface OnBannerItemVideoPlayListener {
        /**
         * Callback for when the video starts playing.
         */
        void onVideoPrepared(int position);

        /**
         * Callback for when the video finishes playing.
         */
        void onVideoFinished();
    }
}
