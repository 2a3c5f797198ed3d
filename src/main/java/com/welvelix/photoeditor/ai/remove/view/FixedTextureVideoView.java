/*
 * Plays one video on a TextureView through a MediaPlayer that this view creates and owns.
 * openVideo runs from setVideoURI and from onSurfaceTextureAvailable, and it only builds a player
 * once both the URI and the surface exist, so either may come first. Preparation is asynchronous:
 * mPrepared marks when the player may be started or paused, and mStartWhenPrepared holds a start()
 * that came too early. When the surface is destroyed the player and the surface are released, and
 * the kept URI lets the next available surface open the video again.
 */
package com.welvelix.photoeditor.ai.remove.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.welvelix.common.ThLog;

/**
 * A video view drawn on a TextureView, so it can be clipped (rounded corners) and animated like any
 * view. The video is opened once both a source and the surface exist; the prepared listener gets
 * the MediaPlayer to start and loop it.
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final ThLog gDebug = ThLog.fromClass(FixedTextureVideoView.class);

    /**
     * Null until openVideo succeeds, and again after releasePlayer. Every use checks it together
     * with mPrepared.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Wraps the current SurfaceTexture. It is null before the first surface and after the surface
     * is destroyed.
     */
    private Surface mSurface;
    /**
     * Kept across player releases, so a recreated surface opens the same video again without a new
     * setVideoURI.
     */
    private Uri mUri;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    /**
     * A start() requested before preparation finished. pause and release(true) clear it,
     * release(false) keeps it.
     */
    private boolean mStartWhenPrepared;
    /**
     * False while the player is preparing or absent. MediaPlayer start and pause are only called
     * when this is true.
     */
    private boolean mPrepared;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        // Uri.parse accepts both plain file paths and content or file URIs. Parsing does not check
        // that the source exists, so a bad path only shows up later as an open error in the log.
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // Opens at once if the surface is ready. Otherwise onSurfaceTextureAvailable opens it
        // later.
        openVideo();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void start() {
        // With no prepared player the request is queued, and the prepared listener starts playback
        // once preparation ends.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        } else {
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        // Clears the queued start first, so pausing during preparation keeps the video from
        // starting once it is ready.
        mStartWhenPrepared = false;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    /**
     * Drops the queued start as well as the player, so a later surface does not start playback by
     * itself.
     */
    public void stopPlayback() {
        release(true);
    }

    /**
     * Releases the player; with clearTargetState a start asked for earlier is dropped too.
     */
    public void release(boolean clearTargetState) {
        // With false, a queued start survives, so reopening the same URI resumes playback
        // automatically.
        if (clearTargetState) {
            mStartWhenPrepared = false;
        }
        releasePlayer();
    }

    private void openVideo() {
        if (mUri == null || mSurface == null) {
            return;
        }
        // Only one player exists at a time. The old one is reset and released before its
        // replacement is built.
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            // mPrepared is set before the caller's listener runs, so a start() from inside that
            // listener goes straight to the player.
            mPrepared = true;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            // Runs after the caller's listener, so a start() queued earlier still begins playback
            // even if the listener does not start it.
            if (mStartWhenPrepared) {
                mp.start();
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            gDebug.e("video error " + what + ", " + extra);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener for it.
            return true;
        });
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setSurface(mSurface);
            // prepareAsync returns at once, and the prepared listener above fires when the player
            // is ready.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            gDebug.e("open video failed: " + mUri, e);
            // A failed open leaves no player, but mUri is kept, so the next surface or setVideoURI
            // tries again.
            releasePlayer();
        }
    }

    private void releasePlayer() {
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is built for each new SurfaceTexture. The old one was released in
        // onSurfaceTextureDestroyed.
        mSurface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is released before the surface it draws into, so it never renders into a
        // released surface.
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
