/*
 * Plays one video with a MediaPlayer onto a SurfaceView, inside a FrameLayout that serves as the
 * template's native view, with a horizontal ProgressBar along the bottom. startPlay creates the
 * player and prepares it asynchronously. onPrepared then applies the mute flag, seeks to any saved
 * position, and starts if autoPlay or a start request is pending. While the video plays, a
 * main-thread task reads the position every second, updates the bar and reports progress to the
 * listener; pause, completion, error and release each cancel that task. lastPosition carries the
 * playback point across pause and release, so a player built by a later prepare resumes where the
 * old one stopped.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.VideoPlayListener;

/**
 * 模板中的视频播放组件：MediaPlayer 播放，进度每秒回调一次
 */
public class InteractionLottieView extends NativeViewBase {
    private final FrameLayout layout;
    private final SurfaceView surfaceView;
    private final ProgressBar progressBar;
    /**
     * Bound to the main looper, so progressTask runs on the UI thread, where the ProgressBar may
     * be updated.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until prepare runs and again after release; start does not check it, so its callers
     * must.
     */
    private MediaPlayer player;
    private VideoPlayListener playListener;
    private SurfaceHolder surfaceHolder;
    private String videoUrl;
    private String videoId;
    private String coverUrl;
    private String requestId;
    private String positionId;
    private boolean autoPlay;
    private boolean mute;
    /**
     * True from onPrepared until release. Position, duration and seek calls in this class are
     * guarded by it.
     */
    private boolean prepared;
    /**
     * Set by startPlay so that a start asked for while preparing still happens in onPrepared when
     * autoPlay is false; release clears it.
     */
    private boolean startRequested;
    /**
     * Last known playback point in ms. It is updated on each tick, pause, seek, completion (set to
     * the duration) and release, and onPrepared re-applies it when it is above zero.
     */
    private long lastPosition;
    private long loadStart;
    /**
     * Time in ms from prepareAsync to onPrepared; for example, loadStart 10000 and prepared at
     * 10350 gives 350.
     */
    private long loadTime;

    /**
     * One-second tick that reposts itself only while the player exists, is prepared and is
     * playing, so a stale post ends the chain by itself.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                lastPosition = player.getCurrentPosition();
                // The max is set from the duration on each tick, because the bar is created
                // without one.
                progressBar.setMax(player.getDuration());
                progressBar.setProgress((int) lastPosition);
                if (playListener != null) {
                    playListener.onProgress(lastPosition, player.getDuration());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Builds the view tree once. The surface callback stores the holder so that a player created
     * either before or after the surface gets the display.
     */
    public InteractionLottieView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        layout = new FrameLayout(context.forViewConstruction());
        surfaceView = new SurfaceView(context.forViewConstruction());
        progressBar = new ProgressBar(context.forViewConstruction(), null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(surfaceView);
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Stored so a later prepare can attach this surface; a player that already exists
                // gets it at once.
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Cleared so a later prepare does not attach a destroyed surface; the current
                // player is not detached here.
                surfaceHolder = null;
            }
        });
        __mNative = layout;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 点视频暂停/继续
     */
    public void setControlEnabled(boolean enabled) {
        // When disabled the click listener is removed. Otherwise a tap pauses a playing video and
        // in any other state calls resume, which does nothing until the player is prepared.
        layout.setOnClickListener(!enabled ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && prepared && player.isPlaying()) {
                    pause();
                } else {
                    resume();
                }
            }
        });
    }

    public void setPlayListener(VideoPlayListener listener) {
        playListener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            // Volume runs 0 to 1 per channel. With no player the flag is only stored, and
            // onPrepared applies it.
            player.setVolume(mute ? 0 : 1, mute ? 0 : 1);
        }
    }

    /**
     * The first call creates and prepares the player, and onPrepared starts it. A later call
     * starts a prepared, stopped player and reports onVideoStart, not a resume. While preparing, a
     * call only sets startRequested.
     */
    public void startPlay() {
        startRequested = true;
        if (player == null) {
            prepare();
        } else if (prepared && !player.isPlaying()) {
            start(false);
        }
    }

    /**
     * Acts only on a prepared, stopped player and reports a resume; before preparation it does
     * nothing.
     */
    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            start(true);
        }
    }

    /**
     * After release the player is null, so this builds a fresh one through startPlay; otherwise it
     * behaves like resume.
     */
    public void restart() {
        if (player == null) {
            startPlay();
        } else {
            resume();
        }
    }

    /**
     * Acts only while playing, so a second call reports nothing. State 0 marks paused, matching
     * state 1 in start.
     */
    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            lastPosition = player.getCurrentPosition();
            handler.removeCallbacks(progressTask);
            if (playListener != null) {
                playListener.onVideoPause();
                playListener.onStateChanged(0);
            }
        }
    }

    public void seekTo(long position) {
        // Stored first so that a seek made before preparation is applied in onPrepared.
        lastPosition = position;
        if (player != null && prepared) {
            player.seekTo((int) position);
        }
    }

    /**
     * Cancels the tick, saves the position if prepared, frees the player and resets both flags. A
     * later startPlay then builds a new player, which seeks back to lastPosition.
     */
    public void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            if (prepared) {
                lastPosition = player.getCurrentPosition();
            }
            player.release();
            player = null;
        }
        prepared = false;
        startRequested = false;
    }

    public void onPlayStarted() {
        surfaceView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        surfaceView.setVisibility(View.INVISIBLE);
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public int getDuration() {
        // Returns 0 when no prepared player exists, while getCurrentPosition falls back to
        // lastPosition.
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : (int) lastPosition;
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * The player is configured and its listeners are installed before prepareAsync, so no
     * preparation callback is missed. loadStart is stamped just before the asynchronous prepare
     * begins.
     */
    private void prepare() {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // Assigned before setDataSource so that the release in the catch block frees this
        // instance.
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(videoUrl);
        } catch (Exception e) {
            // release also clears startRequested, so after a bad source playback needs a new
            // startPlay.
            release();
            if (playListener != null) {
                playListener.onVideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, e.getMessage());
            }
            return;
        }
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                loadTime = SystemClock.uptimeMillis() - loadStart;
                setMute(mute);
                // For example, a player released at 12000 ms comes back at 12000. After completion
                // lastPosition equals the duration, so a new player seeks to the end.
                if (lastPosition > 0) {
                    mp.seekTo((int) lastPosition);
                }
                if (playListener != null) {
                    playListener.onVideoPrepared();
                    playListener.onVideoLoaded();
                }
                if (autoPlay || startRequested) {
                    start(false);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                // The position is set to the full duration, so getLastPosition reports the end.
                lastPosition = mp.getDuration();
                if (playListener != null) {
                    playListener.onVideoCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                if (playListener != null) {
                    playListener.onVideoError(what, extra, "media error " + what);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        loadStart = SystemClock.uptimeMillis();
        mediaPlayer.prepareAsync();
    }

    /**
     * Requires a non-null, prepared player, which every caller checks first. Pending ticks are
     * removed before posting so that only one tick chain runs.
     */
    private void start(boolean resumed) {
        player.start();
        if (playListener != null) {
            if (resumed) {
                playListener.onVideoResume();
            } else {
                playListener.onVideoStart();
            }
            playListener.onStateChanged(1);
        }
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 1000);
    }
}
