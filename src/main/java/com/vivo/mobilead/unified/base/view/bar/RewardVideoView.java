/*
 * Runs a reward-video ad inside a virtual-view template. It plays the video, decides when the
 * reward is earned, and then moves the user to an end card, a landing page or a closed screen.
 * setData reads the ad's config and binds the end-card helper, then initVirtualView looks up named
 * views in the container, fills them and starts playback. From then on videoPlayListener callbacks
 * drive the countdown, reward delivery, stall detection and the ending, while process() and the
 * ClickListener callbacks turn template events into clicks, mute toggles, dialogs and close
 * requests. Much of this is coordinated through shared flags: rewardGranted, processingEnabled,
 * interrupted, autoSkipped and closed.
 */
package com.vivo.mobilead.unified.base.view.bar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdCountInfo;
import com.vivo.ad.model.AdDescription;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.dialog.PermissionDialog;
import com.vivo.ad.view.FeedbackPanel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.config.sdk.Config;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.ClickInfo;
import com.vivo.mobilead.model.report.ReportEvent;
import com.vivo.mobilead.player.VideoPlayListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.interaction.ClickListener;
import com.vivo.mobilead.unified.base.interaction.lottie.AdTextView;
import com.vivo.mobilead.unified.base.interaction.lottie.DualImageView;
import com.vivo.mobilead.unified.base.interaction.lottie.InteractionLottieView;
import com.vivo.mobilead.unified.base.interaction.lottie.LottieAdView;
import com.vivo.mobilead.unified.base.interaction.lottie.RatingStarView;
import com.vivo.mobilead.unified.base.view.parse.VafParseUtils;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.unified.base.view.CompactDialogView;
import com.vivo.mobilead.unified.base.view.LoadingView;
import com.vivo.mobilead.unified.base.view.StandardDialogView;
import com.vivo.mobilead.unified.base.view.floating.LightComponentBinder;
import com.vivo.mobilead.unified.base.view.floating.WebCallback;
import com.vivo.mobilead.unified.base.view.dialog.DialogView;
import com.vivo.mobilead.unified.base.view.dialog.item.ViewItem;
import com.vivo.mobilead.unified.base.view.dialog.listener.ItemClickListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdActionUtil;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdImageUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdVideoUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ObjectUtil;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import obfuscation.text.text.decode.decode.StringDecoder2;
import obfuscation.text.text.decode.decode.AdCallback;

/**
 * Acts as the event processor for the template, registered in initVirtualView, and as the
 * ClickListener given to progressView. Template taps and lottie clicks, slides and shakes
 * therefore all arrive here.
 */
public class RewardVideoView extends AdBaseView implements IEventProcessor, ClickListener {
    /**
     * Total video length in milliseconds, as last reported by onProgress. onVideoFinished falls
     * back to it once the player has been released.
     */
    public long duration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    public ViewBase rootView;
    public InteractionLottieView lottieInteraction;
    public AdTextView interactionView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage endCardImage;
    private NativeText hintText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    public LottieAdView progressView;
    public DualImageView animIcon;
    /**
     * The ad being shown, set in setData. Nearly every report and navigation call passes it on.
     */
    public AdItem adModel;
    public BackUrlInfo backUrlInfo;
    /**
     * Created on each onVideoStart, and runs only until the first positive play position has been
     * seen and exposure has been reported. stopPlayback also shuts it down.
     */
    private ScheduledExecutorService timerExecutor;
    public String sourceAppend;
    /**
     * Keeps the play-info report in onVideoLoaded to a single send.
     */
    private boolean loadReported;
    public int sourceType;
    public int downloadId;
    /**
     * Last window focus state. When it is false, onStateChanged defers resuming the player until
     * focus comes back.
     */
    private boolean windowFocused;
    public String adId;
    // 广告的deeplink；广告数据不带deeplink，上报为空
    private String deeplinkPath = "";
    /**
     * Raw screen X of the most recent touch, recorded in dispatchTouchEvent. It is sent as the
     * first coordinate pair in reportDetailedClick.
     */
    private int touchX;
    private int touchY;
    private String videoUrl;
    /**
     * Set the first time VIDEO_COMPLETE is reported. Together with interrupted, it also chooses
     * the end click type that openLandingPage and closeAd(true) report.
     */
    public boolean reportedComplete;
    /**
     * Set by a player error. onResume does nothing while it is true, and a close request then asks
     * through the dialog instead of closing straight away.
     */
    private boolean interrupted;
    /**
     * Taken from switch 3 of the ad config's switches. When true, a close request either closes at
     * once (reward earned) or asks through the dialog, and the ending step is never used.
     */
    public boolean playableEndCard;
    private boolean readyFlag;
    /**
     * Holds the most recently created feedback panel, so its showing state can be checked before
     * it is shown.
     */
    private FeedbackPanel rewardDialog;
    /**
     * True between a dialog's show and dismiss callbacks. onResume checks it so the video does not
     * restart underneath a dialog.
     */
    public boolean dialogShowing;
    /**
     * Marks a resume that could not happen yet: no window focus when the state changed, or no
     * network when the error arrived. onWindowFocusChanged or onResume consumes it.
     */
    private boolean pendingResume;
    /**
     * Player position captured in onVideoError. onResume seeks back to it when it handles a
     * pending resume.
     */
    private long resumePosition;
    /**
     * Latest play position in milliseconds from onProgress. It is used wherever the player has
     * already been released and set to null.
     */
    public long currentPosition;
    /**
     * Result of AdVideoUtil.hasEndCard for the ad. It decides whether the end card is shown or the
     * landing page is opened, both after playback and after a click.
     */
    private boolean endCardEnabled = false;
    public boolean muted = false;
    /**
     * Set once showEnding runs. After that, showExitTip no longer shows a tip on back press.
     */
    private boolean closed = false;
    /**
     * Set by the end-card component's onError when not full screen. With replayDelay above zero,
     * showEndCard then shows plain content first instead of the light component.
     */
    private boolean endCardFailed = false;
    private boolean endCardLoaded = false;
    /**
     * Each reward path (start with rewardSeconds 0, progress threshold, completion, banner or
     * button click) tests this flag before setting it and calling onRewardVerify.
     */
    public volatile boolean rewardGranted = false;
    /**
     * Set when playback passes completePercent, or on a player error. A close request made without
     * the reward then pauses and asks through the dialog.
     */
    private boolean autoSkipped = false;
    public boolean userLeft = false;
    /**
     * Share of the video, in percent, after which the hint views (or, once rewarded, the end
     * views) are switched. setData overwrites it from the config.
     */
    private int completePercent = 80;
    /**
     * Number of onProgress calls between two stall checks. It comes from the config and is used as
     * a modulus, so the config must not give zero.
     */
    private int checkInterval = 5;
    /**
     * Position, in whole seconds, at which the reward is granted. Zero grants it as soon as the
     * video starts.
     */
    private int rewardSeconds = 30;
    /**
     * Counts onProgress calls, whatever the time between them, so that a stall check runs every
     * checkInterval calls.
     */
    private int playedSeconds = 0;
    /**
     * Position seen at the previous stall check. It starts at 0.
     */
    private long storedPosition = 0L;
    /**
     * Countdown start value in seconds: the shorter of the video length and rewardSeconds.
     */
    private int remainSeconds = 0;
    /**
     * Main-thread handler used to bring up the end card's light component after replayDelay.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * End-card delay from the config, in seconds. showEndCard multiplies it by 1000 for
     * postDelayed.
     */
    private long replayDelay = 0L;
    /**
     * While false, process() swallows every template event. setData clears it, prepare or error
     * sets it, and it is cleared again in the last 500 ms of the video.
     */
    private boolean processingEnabled = false;
    /**
     * The mute action in process() is ignored while this is false.
     */
    private boolean processEvents = true;
    private boolean startReported = false;
    /**
     * Remembers the hideVideo argument of the last showEndCard call. onPlayAgainOrClose replays
     * only when it is false, meaning the video was paused rather than released.
     */
    private boolean endCardStatus = false;
    /**
     * When false, the player's progress bar is hidden in initVirtualView.
     */
    private boolean progressEnabled = true;
    private Context context;
    private AdViewHolder adViewHolder;
    private int adStyle;
    /**
     * True only for style 45. This changes how end-card load errors are handled and makes end-card
     * clicks report themselves.
     */
    private boolean fullScreen;
    private LoadingView loadingView;
    /**
     * Confirmation dialog for close requests. It starts as the standard variant and setData may
     * replace it.
     */
    private DialogView<AdItem> dialogView;
    /**
     * Helper that owns the end card's views and web component. It is bound in setData and torn
     * down in onDestroy.
     */
    public LightComponentBinder endCard;

    /**
     * Passed to NetworkUtil.performClick as the follow-up after a click. Returning true means the
     * follow-up screen has already been opened here, and false leaves the next step to the caller.
     */
    private NetworkUtil.Callback downloadListener = new NetworkUtil.Callback() {
        @Override
        public boolean onResult(AdItem currentAd, boolean success) {
            // On failure the end card is preferred, then the landing page. If neither is
            // available, control falls through to the checks below, which all need success and so
            // end in false.
            if (!success) {
                if (endCardEnabled) {
                    showEndCard(false, 1);
                    return true;
                }
                if (currentAd.hasLandingPage()) {
                    readyFlag = true;
                    openLandingPage(false, 1);
                    return true;
                }
            }
            AdItem2 appInfo = currentAd.getAppInfo();
            // Success with download mode 1 shows the end card whenever one exists, whether or not
            // the app is installed.
            if (success && endCardEnabled && appInfo != null && appInfo.getDownloadMode() == 1) {
                showEndCard(false, 1);
                return true;
            }
            // With no end card, success and download mode 1 open the landing page, but only if the
            // ad has one and the target package is not installed yet.
            if (success
                    && appInfo != null
                    && appInfo.getDownloadMode() == 1
                    && currentAd.hasLandingPage()
                    && !AdActionUtil.isInstalled(context, appInfo.getPackageName())) {
                readyFlag = true;
                openLandingPage(false, 1);
                return true;
            }
            return false;
        }

        @Override
        public void onComplete(AdItem currentAd) {
            if (endCardEnabled) {
                showEndCard(false, 1);
            } else {
                openLandingPage(false, 1);
            }
        }
    };

    /**
     * Every dialog opened by this view reports through these two listeners, which pause playback
     * on show and resume it on dismiss.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShown();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismissed();
        }
    };

    public VideoPlayListener videoPlayListener = new VideoPlayListener() {
        // Lets only one delayed re-enable task be posted for the whole life of this listener, even
        // though the last 500 ms produce several progress calls.
        private boolean hasPosted = false;
        private Runnable enableTask = new Runnable() {
            @Override
            public void run() {
                enableProcessing();
            }
        };

        // A failed video counts as both interrupted and past the threshold, so a later close
        // request asks through the dialog. Processing is enabled again so the template stays
        // clickable.
        @Override
        public void onVideoError(int errorCode, int extra, String errorMsg) {
            autoSkipped = true;
            interrupted = true;
            enableProcessing();
            hideEndViews();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(ErrorMessages.parseCodeBase(errorCode), errorMsg));
            }
            // Position is saved before any resume attempt, so onResume can seek back to it.
            InteractionLottieView interaction = lottieInteraction;
            if (interaction != null) {
                resumePosition = interaction.getLastPosition();
            }
            // Going offline defers the retry to onResume.
            if (!ObjectUtil.isConnected(getContext())) {
                pendingResume = true;
            }
            AdClickReporter.reportVideoError(adModel, 1, sourceAppend, adId);
        }

        @Override
        public void onVideoPrepared() {
            refreshRemainSeconds();
            updateCountdownText(remainSeconds, 0L);
            enableProcessing();
        }

        @Override
        public void onVideoCompletion() {
            onVideoFinished();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            if (lottieInteraction != null) {
                lottieInteraction.onPlayStarted();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }
            // A config with rewardSeconds 0 grants the reward on the first start, before any
            // progress arrives.
            if (!rewardGranted && rewardSeconds == 0) {
                rewardGranted = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                hideEndViews();
            }

            // The start report goes out on every start, while the VIDEO_START event is kept to a
            // single send by startReported.
            AdClickReporter.reportVideoStart(adModel, sourceAppend, adId, "" + Config.version);
            if (!startReported) {
                startReported = true;
                AdEventReporter.report(adModel, ReportEvent.VIDEO_START, sourceAppend);
            }

            // Each start opens a loading tip and a new exposure timer. stopPlayback hides the tip
            // and shuts the timer down.
            showLoadingTip();
            startProgressTimer();
        }

        @Override
        public void onStateChanged(int state) {
            InteractionLottieView interaction = lottieInteraction;
            if (interaction != null && state != 0) {
                if (windowFocused) {
                    interaction.resume();
                } else {
                    pendingResume = true;
                }
            }
        }

        @Override
        public void onProgress(long position, long total) {
            currentPosition = position;
            duration = total;

            // Example: total 30,000 and position 29,600 leave 400 ms, so events are dropped and
            // re-enabled 500 ms later. The template is not tapped while the ending takes over.
            if (total - position <= 500L) {
                disableProcessing();
                if (!hasPosted) {
                    hasPosted = true;
                    RewardVideoView.this.postDelayed(enableTask, 500L);
                }
            }

            // With checkInterval 5, checks run on calls 5, 10, 15 and so on. Because
            // storedPosition starts at 0, the first check also stops playback if the position is
            // still under 1000 ms.
            playedSeconds = playedSeconds + 1;
            if (playedSeconds % checkInterval == 0) {
                // playback has not advanced since the last check
                if (Math.abs(storedPosition - position) < 1000L) {
                    // A stall is handled like an end of play. The player is released, error 40221
                    // goes to the media listener, the player shows its error state, and showEnding
                    // moves on without granting the reward.
                    stopPlayback();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221,
                                StringDecoder2.decode(new byte[]{}, 177)));
                    }
                    if (lottieInteraction != null) {
                        lottieInteraction.showError();
                    }
                    showEnding(adModel);
                    return;
                }
                storedPosition = position;
            }

            // Uses integer seconds. Example: rewardSeconds 30 and position 30,200 give 30 >= 30,
            // so the reward is granted.
            if (!rewardGranted && position / 1000L >= rewardSeconds) {
                rewardGranted = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                hideEndViews();
            }

            // Example: remainSeconds 15 and position 6,400 display 15 - 6 = 9. Once the reward is
            // granted the countdown stops updating.
            if (!rewardGranted) {
                updateCountdownText(remainSeconds, position / 1000L);
            }

            // Looks one second ahead. Example: total 30,000, completePercent 80, position 23,500
            // gives 24,500 / 30,000 = 0.817 > 0.8, so the views switch once and autoSkipped blocks
            // repeats.
            if (!autoSkipped && (float) (position + 1000L) / total > completePercent / 100.0F) {
                autoSkipped = true;
                if (rewardGranted) {
                    hideEndViews();
                } else {
                    showHintViews();
                }
            }
        }

        @Override
        public void onVideoLoaded() {
            if (!loadReported) {
                loadReported = true;
                InteractionLottieView interaction = lottieInteraction;
                long loadTime = interaction == null ? 0L : interaction.getLoadTime();
                AdClickReporter.reportVideoPlayInfo(adModel, sourceAppend, adId, "" + Config.version, loadTime, videoUrl);
            }
        }
    };

    /**
     * The feedback panel reports show and dismiss through the same pause and resume handlers as
     * the other dialogs.
     */
    private FeedbackPanel.StateListener feedbackListener = new FeedbackPanel.StateListener() {
        @Override
        public void dismiss() {
            onDialogDismissed();
        }

        @Override
        public void onShow() {
            onDialogShown();
        }
    };

    /**
     * Only style 45 is full screen. The standard dialog created here is a default that setData may
     * swap for the compact one.
     */
    public RewardVideoView(Context context, AdViewHolder container, int style) {
        super(context);
        this.context = context;
        adViewHolder = container;
        adStyle = style;
        fullScreen = style == 45;
        loadingView = new LoadingView(context);
        dialogView = new StandardDialogView(context);
        endCard = new LightComponentBinder(context);
    }

    private void enableProcessing() {
        processingEnabled = true;
    }

    /**
     * Returns true only when the reward was not yet granted and a listener was there to receive
     * onRewardVerify. The flag is set and the end views updated even without a listener.
     */
    private boolean grantRewardOnce() {
        boolean delivered = false;
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
                delivered = true;
            }
            hideEndViews();
        }
        return delivered;
    }

    /**
     * Reports true when the hint text has visibility 1 or the end card's click button is showing.
     * showExitTip uses this to choose between its two tips.
     */
    private boolean isEndCardVisible() {
        if (hintText != null && hintText.getVisibility() == 1) {
            return true;
        }
        if (endCard.isClickButtonVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Playable end card: with the reward, closeAd(false); without it, pause and ask. Otherwise:
     * with the reward, or with neither autoSkipped nor interrupted set, stop and run showEnding;
     * when either flag is set and the reward is missing, pause and ask.
     */
    private void handleCloseRequest() {
        if (playableEndCard) {
            if (rewardGranted) {
                closeWithoutReward();
            } else {
                InteractionLottieView interaction = lottieInteraction;
                if (interaction != null) {
                    interaction.pause();
                }
                showInteractionDialog();
            }
        } else {
            if (rewardGranted) {
                stopPlayback();
                showEnding(adModel);
                return;
            }
            if (autoSkipped || interrupted) {
                InteractionLottieView interaction = lottieInteraction;
                if (interaction != null) {
                    interaction.pause();
                }
                showInteractionDialog();
                return;
            }
            stopPlayback();
            showEnding(adModel);
        }
    }

    /**
     * Sends both the exposure report, with the current deeplink, and the SHOW event.
     * startProgressTimer calls it once the player reports a positive position.
     */
    private void reportPlayShow() {
        AdClickReporter.reportExposure(adModel, sourceAppend, adId, "" + Config.version, 1, deeplinkPath);
        AdEventReporter.report(adModel, ReportEvent.SHOW, sourceAppend);
    }

    private void disableProcessing() {
        processingEnabled = false;
    }

    /**
     * Integer division truncates. Example: a 15,999 ms video gives 15, which is then capped at
     * rewardSeconds. Without a player, the old value stays.
     */
    private void refreshRemainSeconds() {
        InteractionLottieView interaction = lottieInteraction;
        if (interaction != null) {
            remainSeconds = Math.min(interaction.getDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * Polls every 100 ms starting at once. It reads the player's position, or the stored one when
     * no player is set, and stops itself after the first positive value.
     */
    private void startProgressTimer() {
        timerExecutor = new ScheduledThreadPoolExecutor(1);
        timerExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                InteractionLottieView interaction = lottieInteraction;
                int position = interaction == null
                        ? (int) currentPosition
                        : interaction.getCurrentPosition();
                if (position > 0) {
                    reportPlayShow();
                    timerExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    private void closeWithoutReward() {
        closeAd(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = super.dispatchTouchEvent(event);
        touchX = (int) event.getRawX();
        touchY = (int) event.getRawY();
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        if (hasFocus) {
            InteractionLottieView interaction = lottieInteraction;
            if (pendingResume && interaction != null) {
                interaction.resume();
                pendingResume = false;
            }
        }
    }

    @Override
    public boolean process(EventData eventData) {
        if (eventData != null) {
            ViewBase viewBase = eventData.mVB;
            if (viewBase != null && eventData.mContainer != null) {
                if (!processingEnabled) {
                    return true;
                }

                String action = viewBase.getAction();
                int actionX = eventData.rawX;
                int actionY = eventData.rawY;
                int relativeX = eventData.x;
                int relativeY = eventData.y;

                String clickLog = StringDecoder2.decode(new byte[]{}, 43) + action
                        + StringDecoder2.decode(new byte[]{}, 192)
                        + eventData.mView.getVisibility()
                        + StringDecoder2.decode(new byte[]{}, 222)
                        + eventData.mVB.decideFinalVisibility();
                VOpenLog.d(AdCallback.decode(new byte[]{}, 247), clickLog);

                // This action is a full click. An optional value is read from the action-param
                // JSON, falling back to empty when the param is missing or does not parse, and
                // reportAdClick then performs the click with downloadListener.
                if (AdCallback.decode(new byte[]{}, 224).equals(action)) {
                    boolean autoDownload = eventData.mVB.isAutoDL();
                    String params;
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        String actionParam = eventData.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                            try {
                                JSONObject object = new JSONObject(actionParam);
                                params = JsonParserUtil.getString(StringDecoder2.decode(
                                        new byte[]{-45, -65, -42, -75, -34, -97, -19, -120, -23}, 176), object);
                            } catch (Exception e) {
                                LogUtil.e(StringDecoder2.decode(new byte[]{}, 9), "" + e.getMessage());
                                params = "";
                            }
                        } else {
                            params = "";
                        }
                    } else {
                        params = "";
                    }

                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick();
                    }
                    reportAdClick(autoDownload, null, actionX, actionY, relativeX, relativeY, params, deeplinkPath, downloadListener, ClickInfo.CLICK);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    boolean autoDownload = eventData.mVB.isAutoDL();
                    String clickArea;
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        try {
                            JSONObject object = new JSONObject(eventData.mVB.getActionParam());
                            clickArea = JsonParserUtil.getString(AdCallback.decode(
                                    new byte[]{51, 55, 80, 97, 117, 100, 75, 84, 52, 89, 84, 108, 10}, 188), object);
                        } catch (Exception e) {
                            LogUtil.e(AdCallback.decode(new byte[]{}, 18), AdCallback.decode(new byte[]{}, 131) + e.getMessage());
                            clickArea = "";
                        }
                    } else {
                        clickArea = "";
                    }
                    AdClickReporter.reportClick(adModel, clickArea, actionX, actionY, relativeX, relativeY, downloadId, sourceAppend, adId, "" + Config.version, 1, "", autoDownload, -1, deeplinkPath);
                }

                // This action opens the permission dialog only while endCardImage has visibility
                // 1, and is consumed either way. Param position 2 places the dialog at the bottom,
                // 3 at the top, and any other value in the center. The width ratio defaults to 0.
                if (StringDecoder2.decode(new byte[]{}, 215).equals(action)) {
                    if (endCardImage != null && endCardImage.getVisibility() == 1) {
                        int gravity = Gravity.CENTER;
                        float widthRatio = 0.0F;
                        if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                            try {
                                JSONObject actionParam = new JSONObject(eventData.mVB.getActionParam());
                                int position = JsonParserUtil.getInt(AdCallback.decode(
                                        new byte[]{68, 50, 89, 72, 97, 119, 82, 106, 76, 48, 65, 106, 81, 106, 90, 102, 77, 70, 52, 61, 10}, 107), actionParam);
                                if (position == 1) {
                                    gravity = Gravity.CENTER;
                                } else if (position == 2) {
                                    gravity = Gravity.BOTTOM;
                                } else if (position == 3) {
                                    gravity = Gravity.TOP;
                                } else {
                                    gravity = Gravity.CENTER;
                                }
                                widthRatio = JsonParserUtil.getFloat(AdCallback.decode(new byte[]{}, 87), actionParam);
                            } catch (Exception e) {
                                LogUtil.e(StringDecoder2.decode(new byte[]{}, 128), AdCallback.decode(new byte[]{}, 44) + e.getMessage());
                            }
                        }
                        new PermissionDialog.Builder(context)
                                .setGroup(adModel)
                                .setReportTag(sourceAppend)
                                .setShowListener(showListener)
                                .setDismissListener(dismissListener)
                                .showDialog(gravity, widthRatio);
                        return true;
                    }
                    return true;
                }

                // These two actions start or pause the named player view in the same container,
                // and do nothing if it is not a player.
                if (StringDecoder2.decode(new byte[]{}, 238).equals(action)) {
                    ViewBase container = eventData.mContainer.getVirtualView();
                    if (container != null) {
                        ViewBase videoView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 52));
                        if (videoView instanceof InteractionLottieView) {
                            ((InteractionLottieView) videoView).startPlay();
                        }
                    }
                } else if (StringDecoder2.decode(new byte[]{}, 62).equals(action)) {
                    ViewBase container = eventData.mContainer.getVirtualView();
                    if (container != null) {
                        ViewBase videoView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 23));
                        if (videoView instanceof InteractionLottieView) {
                            ((InteractionLottieView) videoView).pause();
                        }
                    }
                }

                // The mute action flips muted on the player, then updates the dual icon to match.
                // When no player view is found, muted is left unchanged.
                if (StringDecoder2.decode(new byte[]{}, 12).equals(action)) {
                    if (!processEvents) {
                        return true;
                    }
                    ViewBase container = eventData.mContainer.getVirtualView();
                    if (container != null) {
                        ViewBase videoView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 246));
                        if (videoView instanceof InteractionLottieView) {
                            muted = !muted;
                            ((InteractionLottieView) videoView).setMute(muted);

                            ViewBase animView = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 47));
                            if (animView instanceof DualImageView) {
                                DualImageView dualView = (DualImageView) animView;
                                if (muted) {
                                    dualView.showMuted();
                                } else {
                                    dualView.showUnmuted();
                                }
                            }
                        }
                    }
                } else if (AdCallback.decode(new byte[]{}, 233).equals(action)) {
                    AdClickReporter.reportFeedbackClick(adModel, sourceAppend);
                    showFeedbackPanel(1);
                } else if (AdCallback.decode(new byte[]{}, 148).equals(action)) {
                    AdClickReporter.reportFeedbackClick(adModel, sourceAppend);
                    showFeedbackPanel(0);
                } else if (StringDecoder2.decode(new byte[]{}, 128).equals(action)) {
                    VOpenLog.w(AdCallback.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 14));
                    onBackAction();
                } else if (StringDecoder2.decode(new byte[]{}, 121).equals(action)) {
                    VOpenLog.w(AdCallback.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 170));
                    onPlayAgainOrClose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardVideoAdListener = listener;
    }

    /**
     * Each view is set to visibility 1 only when it is not already 1, so repeated calls do not
     * touch the views.
     */
    public void showHintViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }
        if (hintText != null && hintText.getVisibility() != 1) {
            hintText.setVisibility(1);
        }
    }

    public void showLoadingTip() {
        if (loadingView == null) {
            return;
        }
        loadingView.show(AdCallback.decode(new byte[]{}, 112));
    }

    public void hideLoadingTip() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * Runs the same close decision as handleCloseRequest.
     */
    public void onBackAction() {
        handleCloseRequest();
    }

    /**
     * Clearing dialogShowing before onResume is needed, because onResume does nothing while it is
     * set.
     */
    public void onDialogDismissed() {
        dialogShowing = false;
        onResume();
    }

    public void onCloseClicked() {
        closeWithoutReward();
    }

    /**
     * The flag is set first, so an onResume that arrives while the dialog is open stays blocked.
     */
    public void onDialogShown() {
        dialogShowing = true;
        onPause();
    }

    public void onPlayAgainOrClose() {
        // Replays only when an end card exists and the last showEndCard kept the video paused
        // rather than released. Otherwise it closes with closeAd(true) and reports the end close.
        // Any exception is logged and swallowed.
        try {
            if (!endCardStatus && endCardEnabled) {
                if (progressView != null) {
                    progressView.startShake();
                }
                if (lottieInteraction != null) {
                    lottieInteraction.restart();
                }
                showRootView();
                endCard.hideCover();
            } else {
                if (progressView != null) {
                    progressView.stopShake();
                }
                closeAd(true);
                AdClickReporter.reportEndClose(adModel, sourceAppend);
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder2.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 248) + e.getMessage());
        }
    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(2);
        }
    }

    /**
     * processEvents is set back to true, the loading tip is hidden, the player is released, and
     * the exposure timer is stopped. Callers run it both before an ending and on destroy.
     */
    public void stopPlayback() {
        processEvents = true;
        hideLoadingTip();
        if (lottieInteraction != null) {
            lottieInteraction.release();
        }
        try {
            if (timerExecutor != null) {
                timerExecutor.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    public void releaseVideoView() {
        // Setting the field to null makes later position lookups in onVideoFinished,
        // openLandingPage and closeAd fall back to the stored fields or 0.
        InteractionLottieView interaction = lottieInteraction;
        if (interaction != null) {
            interaction.release();
            interaction.setVisibility(2);
            lottieInteraction = null;
        }
    }

    public void showExitTip() {
        // Does nothing once the ending has run. The tip text depends on whether the end card's
        // hint or click button is showing.
        if (!closed && getContext() != null) {
            showTip(isEndCardVisible() ? AdCallback.decode(new byte[]{}, 22)
                    : AdCallback.decode(new byte[]{}, 58));
        }
    }

    /**
     * Hides the countdown and divider by setting visibility 2, and sets the hint text to 1. The
     * reward paths call it as soon as the reward is granted.
     */
    public void hideEndViews() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        if (hintText != null && hintText.getVisibility() != 1) {
            hintText.setVisibility(1);
        }
    }

    public void showRootView() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
    }

    public void showInteractionDialog() {
        // A new item listener is set on each call. Types: 501 closes with closeAd(false), 502
        // resumes, 503 is a banner click, 504 a close click, and 505 a button click. Other types
        // are ignored.
        dialogView.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int type, ViewItem item, ClickInfo clickInfo) {
                RewardVideoView view = RewardVideoView.this;
                AdItem model = view.adModel;
                switch (type) {
                    case 501:
                        view.closeWithoutReward();
                        break;
                    // Continuing the video calls onResume directly, in addition to the resume that
                    // the dismiss listener triggers.
                    case 502:
                        view.onResume();
                        break;
                    case 503:
                        if (model != null && item != null) {
                            view.onBannerClicked(item.getX(), item.getY(), type, adModel, clickInfo);
                        }
                        break;
                    case 504:
                        if (model != null) {
                            view.onCloseClicked();
                        }
                        break;
                    case 505:
                        if (model != null) {
                            view.onButtonClicked(item.getX(), item.getY(), type, model, clickInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The dismiss and show listeners keep dialogShowing and the pause/resume state in step
        // with the dialog.
        dialogView.setOnDismissListener(dismissListener);
        dialogView.setOnShowListener(showListener);
        dialogView.show();
    }

    @Override
    public void onDestroy() {
        double coordinateX;
        double coordinateY;
        double coordinateRate;
        if (progressView != null) {
            coordinateX = progressView.getSensorX();
            coordinateY = progressView.getSensorY();
            coordinateRate = progressView.getSensorZ();
        } else {
            coordinateX = 0.0;
            coordinateY = 0.0;
            coordinateRate = 0.0;
        }

        AdClickReporter.reportViewDestroy(adModel, sourceAppend, coordinateX, coordinateY, coordinateRate);
        stopPlayback();
        endCard.destroyComponent();
        AdViewHolder holder = adViewHolder;
        if (holder != null) {
            holder.release();
        }
    }

    @Override
    public void onBackPressed() {
        showExitTip();
    }

    @Override
    public void onPause() {
        if (lottieInteraction != null) {
            lottieInteraction.pause();
        }
        endCard.pauseComponent();
    }

    @Override
    public void onResume() {
        if (!dialogShowing && !interrupted) {
            InteractionLottieView interaction = lottieInteraction;
            if (pendingResume && interaction != null) {
                pendingResume = false;
                interaction.release();
                interaction.seekTo(resumePosition);
            }
            if (!endCard.isCoverVisible()) {
                if (interaction != null) {
                    interaction.restart();
                }
            } else {
                endCard.resumeComponent();
            }
        }
    }

    public void onVideoFinished() {
        // Playing to the end always earns the reward if no earlier path granted it.
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
            hideEndViews();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        InteractionLottieView interaction = lottieInteraction;
        // With no player, the stored position and duration are used, narrowed to int.
        int playedTime = interaction == null ? (int) currentPosition : interaction.getCurrentPosition();
        int totalTime = interaction == null ? (int) duration : interaction.getDuration();
        AdClickReporter.reportVideoComplete(adModel, playedTime, totalTime, 1, sourceAppend, adId);
        // The completion report is sent every time, while the VIDEO_COMPLETE event is kept to a
        // single send.
        if (!reportedComplete) {
            reportedComplete = true;
            AdEventReporter.report(adModel, ReportEvent.VIDEO_COMPLETE, sourceAppend);
        }
        stopPlayback();
        showEnding(adModel);
    }

    /**
     * hideVideo is true when called from showEnding, where the video is already released, and
     * false from click follow-ups, where the video is paused so it can be replayed. Action type 1
     * comes from clicks and 2 from the ending.
     */
    private void showEndCard(boolean hideVideo, int actionType) {
        try {
            endCardStatus = hideVideo;
            if (!hideVideo) {
                if (lottieInteraction != null) {
                    lottieInteraction.pause();
                }
            }
            if (progressView != null) {
                progressView.pause();
            }
            if (endCard != null) {
                // With replayDelay above zero, the light component shows at once only if it loaded
                // without error, otherwise plain content shows. Either way the light component is
                // shown after the delay, for example 3 seconds becomes 3000 ms.
                if (replayDelay > 0L) {
                    if (!endCardFailed && endCardLoaded) {
                        endCard.showLightComponent();
                    } else {
                        endCard.showContent();
                    }
                    hideRootView();
                    endCard.showClickButton();
                    endCard.setComponentMode(actionType);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endCard.showLightComponent();
                        }
                    }, replayDelay * 1000L);
                } else {
                    hideRootView();
                    endCard.showClickButton();
                    endCard.setComponentMode(actionType);
                    endCard.showLightComponent();
                }
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder2.decode(new byte[]{}, 253), AdCallback.decode(new byte[]{}, 157) + e.getMessage());
        }
    }

    /**
     * showDetail is true only for calls not made from the end card, after an error or a completed
     * video. The end click type changes only when the video completed without an error.
     */
    private void openLandingPage(boolean isEndCard, int actionType) {
        String clickType = AdCallback.decode(new byte[]{}, 107);
        boolean showDetail = !isEndCard && (interrupted || reportedComplete);
        String endClickType = reportedComplete && !interrupted ? StringDecoder2.decode(new byte[]{}, 52) : clickType;
        // Uses the player position when a player exists, otherwise the stored one.
        int clickPosition = lottieInteraction == null ? (int) currentPosition : lottieInteraction.getCurrentPosition();
        AdActionUtil.openEndLanding(context, adModel,
                false, false, backUrlInfo, sourceAppend, -1,
                1, sourceType, showDetail, endClickType, clickPosition, isEndCard, actionType);
    }

    /**
     * forced is false for user closes (reason 7) and true for end closes (reason 16, with the same
     * click-type choice as openLandingPage). The listener hears onAdClose first, and the hosting
     * Activity is finished last.
     */
    public void closeAd(boolean forced) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        // Reports 0 as the played time once the player has been released.
        int playedTime = lottieInteraction == null ? 0 : lottieInteraction.getCurrentPosition();
        if (!forced) {
            AdClickReporter.reportClose(adModel, sourceAppend, adId, 1, playedTime, 7);
        } else {
            String defaultType = StringDecoder2.decode(new byte[]{}, 126);
            String endClickType = reportedComplete && !interrupted ? StringDecoder2.decode(new byte[]{}, 139) : defaultType;
            AdClickReporter.reportCloseWithReason(adModel, sourceAppend, adId, -1, playedTime, 16, endClickType, -1, null);
        }
        stopPlayback();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void bindEndCardViews(ViewBase container, AdItem item, Context context) {
        // Title text and icon come from an area found by name. Each one is kept only if it has the
        // expected native type.
        ViewBase titleArea = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 80));
        if (titleArea != null) {
            ViewBase textView = titleArea.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 149));
            if (textView instanceof NativeText) {
                titleText = (NativeText) textView;
            }
            ViewBase imageView = titleArea.findViewBaseByName(AdCallback.decode(new byte[]{}, 201));
            if (imageView instanceof NativeImage) {
                iconImage = (NativeImage) imageView;
            }
        }

        String title = item.getTitle();
        String desc = item.getDescription();
        if (desc == null) {
            desc = "";
        }

        // Without a cached icon bitmap, a non-empty title is shortened to 4 characters when
        // Chinese or 8 otherwise, and put in front of the description. Example: a 12-letter Latin
        // title keeps its first 8 letters.
        Bitmap bitmap = DiskCacheManager.getInstance().getBitmap(item.getIconUrl());
        if (bitmap == null && !TextUtils.isEmpty(title)) {
            if (StringUtil.isChinese(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else if (title.length() > 8) {
                title = title.substring(0, 8);
            }
            desc = title + desc;
        }

        // The text passed here is the description, possibly with the short title in front. With no
        // bitmap, the icon view is hidden.
        setTitleAndImage(desc, bitmap);

        ViewBase imageView = null;
        if (titleArea != null) {
            // The end-card image is looked up in the same title area, and gets a default drawable
            // only when the template gave it no source.
            imageView = titleArea.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 230));
        }
        if (imageView instanceof NativeImage) {
            NativeImage image = (NativeImage) imageView;
            endCardImage = image;
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(DrawableUtil.getDrawable(context,
                        StringDecoder2.decode(new byte[]{}, 216)), true);
            }
        }
        endCard.setDescContent(desc, bitmap);
    }

    @Override
    public void setData(AdItem item, BackUrlInfo backUrlInfo, String source, int sourceType, int showType) {
        adModel = item;
        this.backUrlInfo = backUrlInfo;
        sourceAppend = source;
        adId = item.getAdId();
        this.sourceType = sourceType;
        endCardEnabled = AdVideoUtil.hasEndCard(item);
        if (item != null) {
            if (item.getAdConfig() != null && context != null) {
                if (item.getAdConfig().getInteractionType() == 1 && item.getAdConfig().getDialogType() != 1) {
                    dialogView = new CompactDialogView(context);
                } else {
                    dialogView = new StandardDialogView(context);
                }
            }
            if (dialogView != null) {
                dialogView.setAd(item);
            }
        }
        // Events stay blocked from here until the player reports prepared or an error.
        disableProcessing();
        AdExtra config = item.getAdConfig();
        // Only these config values are stored. Without a config, the field defaults stay (80
        // percent, every 5 calls, 30 seconds, no end-card delay, progress shown).
        if (config != null) {
            playableEndCard = AdActionUtil.getSwitch(config.getSwitches(), 3) == 1;
            completePercent = config.getCompletePercent();
            checkInterval = config.getCheckInterval();
            config.getCloseDelay();
            rewardSeconds = config.getRewardSeconds();
            replayDelay = config.getEndCardDelay();
            progressEnabled = config.isProgressEnabled();
        }
        // The end card receives the ad data before initVirtualView binds its views and starts the
        // video. Its enabled and full-screen flags are set after that binding.
        endCard.bindAdData(item, source, backUrlInfo, sourceType, showType);
        initVirtualView(item, null, context);
        endCard.setLightEnabled(endCardEnabled);
        endCard.setFullScreen(fullScreen);
        endCard.setComponentListener(new WebCallback() {
            private boolean reported = false;

            @Override
            public void onError(String message) {
                if (fullScreen) {
                    userLeft = false;
                } else {
                    endCardFailed = true;
                    if (!reported) {
                        AdClickReporter.reportEndCardError(adModel, StringDecoder2.decode(new byte[]{}, 76), source, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoaded() {
                userLeft = true;
                endCardLoaded = true;
            }

            @Override
            public void onClick(int actionType, boolean isDownload, ClickInfo clickInfo) {
                if (fullScreen) {
                    reportDetailedClick(-999, -999, -999, -999, 0.0, 0.0, 6, 1, false, "", isDownload, -1, clickInfo);
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick();
                    }
                }
            }

            @Override
            public void onHide() {
            }
        });
        endCard.bindLightComponent();
    }

    private void initVirtualView(AdItem item, AdParams params, Context context) {
        // setData passes null params, so neither block runs on that path, and sourceAppend keeps
        // the value setData stored.
        if (params != null) {
            sourceAppend = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }

        // Everything below needs the holder's view to be a template container. Otherwise nothing
        // is bound and the video never starts.
        View virtualView = adViewHolder.getView();
        if (virtualView instanceof IContainer) {
            ViewBase container = ((IContainer) virtualView).getVirtualView();
            if (container != null) {
                rootView = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 46));
                if (rootView != null) {
                    rootView.setVisibility(1);
                }
                endCard.bindViews(this, container);

                // The player is set to autoplay and given ids, cover, controls and the current
                // mute state. The URL and play listener are added later in startVideo.
                ViewBase videoView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 211));
                if (videoView instanceof InteractionLottieView) {
                    InteractionLottieView interaction = (InteractionLottieView) videoView;
                    lottieInteraction = interaction;
                    interaction.setAutoPlay(true);

                    AdDescription adDesc = item.getVideo();
                    if (adDesc != null) {
                        interaction.setVideoId(adDesc.getVideoId());
                        interaction.setCoverUrl(adDesc.getCoverUrl());
                    }

                    interaction.setRequestId(item.getRequestId());
                    interaction.setPositionId(item.getPositionId());

                    if (!progressEnabled) {
                        interaction.setProgressVisible(false);
                    }
                    interaction.setControlEnabled(true);
                    interaction.setMute(muted);
                }

                // Material type 4 shows the dual icon with two bitmaps, using built-in image names
                // when the template leaves either one empty. Any other type hides the icon.
                boolean isDual = AdImageUtil.getMaterialType(item) == 4;
                ViewBase animIconView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 174));
                if (animIconView instanceof DualImageView) {
                    animIcon = (DualImageView) animIconView;
                    if (isDual) {
                        String playImgUrl = animIcon.getFirstImage();
                        String pauseImgUrl = animIcon.getSecondImage();
                        if (com.vivo.advv.TextUtils.isEmpty(playImgUrl) || com.vivo.advv.TextUtils.isEmpty(pauseImgUrl)) {
                            playImgUrl = StringDecoder2.decode(new byte[]{}, 79);
                            pauseImgUrl = StringDecoder2.decode(new byte[]{}, 169);
                        }
                        Bitmap playBitmap = DrawableUtil.getBitmap(context, playImgUrl);
                        Bitmap pauseBitmap = DrawableUtil.getBitmap(context, pauseImgUrl);
                        // Both bitmaps must load before they are set. The muted or unmuted state
                        // is applied either way.
                        if (playBitmap != null && pauseBitmap != null) {
                            animIcon.setImages(new Bitmap[]{playBitmap, pauseBitmap});
                        }
                        if (muted) {
                            animIcon.showMuted();
                        } else {
                            animIcon.showUnmuted();
                        }
                    } else {
                        animIconView.setVisibility(2);
                    }
                }

                // The end-card, hidden, app-info and rating views are bound before the end card's
                // rating info and banner are applied.
                bindEndCardViews(container, item, context);
                bindHiddenViews(container);
                bindAppInfoViews(container, item);
                bindRatingViews(container, item, context);
                endCard.applyRatingInfo(context);
                ViewBase interactionBtn = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 161));
                if (interactionBtn instanceof AdTextView) {
                    interactionView = (AdTextView) interactionBtn;
                    interactionView.bindAd(item);
                }

                endCard.showBanner();
                ViewBase lottieView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 95));
                if (lottieView instanceof LottieAdView) {
                    progressView = (LottieAdView) lottieView;
                    progressView.setListener(this);
                    // The lottie view becomes the click, slide and shake source, with a mask view
                    // found by name.
                    ViewBase maskView = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 225));
                    progressView.bind(adModel, maskView);
                }
            }

            AdViewHolder holder = adViewHolder;
            if (holder != null) {
                // The event processor is registered, the view attached and playback started only
                // when the holder has a VafContext. Without one, the view is never added.
                VafContext vafContext = holder.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(virtualView);
                    startVideo(item);
                }
            }
        }
    }

    /**
     * Type 505 from the dialog performs a full click with downloadListener and also grants the
     * reward. Other types only report. The listener hears onAdClick in both cases.
     */
    public void onButtonClicked(int touchX, int touchY, int action, AdItem currentAd, ClickInfo clickInfo) {
        boolean isDownloadAd = AdCheckUtil.isButtonAutoDownload(currentAd);
        if (action == 505) {
            reportClick(isDownloadAd, 4, 1, touchX, touchY, downloadListener, action, clickInfo);
            grantRewardOnce();
        } else {
            reportClickSimple(isDownloadAd, 4, 1, touchX, touchY, clickInfo);
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    private void showEnding(AdItem currentAd) {
        // closed is set first, so back presses stop showing tips. The player is released on both
        // branches.
        if (progressView != null) {
            progressView.stopShake();
        }
        closed = true;

        // With no ending URL, the order is: end card if enabled, otherwise the landing page
        // followed by closeAd(true), otherwise hide the root, show plain content and report the
        // missing end card.
        if (TextUtils.isEmpty(currentAd.getEndingUrl())) {
            releaseVideoView();
            if (endCardEnabled) {
                showEndCard(true, 2);
            } else if (currentAd.hasLandingPage()) {
                openLandingPage(true, 2);
                closeAd(true);
            } else {
                if (rootView != null) {
                    rootView.setVisibility(2);
                }
                endCard.showContent();
                AdClickReporter.reportEndCardError(currentAd, StringDecoder2.decode(new byte[]{}, 30), sourceAppend, "");
            }
        } else {
            releaseVideoView();
            // An ending URL opens the landing directly and then closes with closeAd(false).
            AdActionUtil.openLanding(getContext(), currentAd,
                    false, false, backUrlInfo, sourceAppend, -1,
                    1, sourceType, false, "", -1, false);
            closeWithoutReward();
        }
    }

    private void bindHiddenViews(ViewBase container) {
        // The hint, divider and countdown start hidden and are kept in fields for the visibility
        // switches during playback. The hint gets a default text when the template leaves it
        // empty.
        ViewBase hideText = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 25));
        if (hideText instanceof NativeText) {
            hideText.setVisibility(2);
            hintText = (NativeText) hideText;
            if (com.vivo.advv.TextUtils.isEmpty(hintText.getText())) {
                hintText.setText(AdCallback.decode(new byte[]{}, 153));
            }
        }

        ViewBase divider = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 135));
        if (divider instanceof NativeLine) {
            divider.setVisibility(2);
            dividerLine = (NativeLine) divider;
        }

        ViewBase countdown = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 169));
        if (countdown instanceof NativeText) {
            countdown.setVisibility(2);
            countdownText = (NativeText) countdown;
        }
    }

    /**
     * A missing bitmap hides the icon view. A null or empty title leaves the template text as it
     * is.
     */
    public void setTitleAndImage(String title, Bitmap bitmap) {
        if (bitmap != null) {
            if (iconImage != null) {
                iconImage.setBitmap(bitmap);
            }
        } else {
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    private void bindRatingViews(ViewBase container, AdItem item, Context context) {
        // With app info, the score is clamped and the template fields that are still empty are
        // filled. Without it, all five views are hidden.
        AdItem2 appInfo = item.getAppInfo();
        ViewBase ratingView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 89));
        ViewBase scoreView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 211));
        ViewBase extraView = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 54));
        ViewBase downloadView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 26));
        ViewBase iconView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 113));
        if (appInfo != null) {
            // score is kept between 4 and 5
            float score = appInfo.getScore();
            // Example: 3.2 becomes 4.0 and 5.6 becomes 5.0. The stars and score text show the
            // clamped value.
            if (score < 4.0F) {
                score = 4.0F;
            }
            if (score > 5.0F) {
                score = 5.0F;
            }
            if (ratingView instanceof RatingStarView) {
                ((RatingStarView) ratingView).setRating(score);
            }
            if (scoreView instanceof NativeText) {
                NativeText textView = (NativeText) scoreView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText("" + score);
                }
            }
            if (downloadView instanceof NativeText) {
                NativeText textView = (NativeText) downloadView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    // The download count is shown with a fixed suffix only when it is non-empty.
                    String downloadCount = appInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                        textView.setText(downloadCount
                                + StringDecoder2.decode(new byte[]{}, 101));
                    }
                }
            }
            if (iconView instanceof NativeImage) {
                NativeImage image = (NativeImage) iconView;
                if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(DrawableUtil.getDrawable(context,
                            AdCallback.decode(new byte[]{}, 236)), true);
                }
            }
        } else {
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (scoreView != null) {
                scoreView.setVisibility(2);
            }
            if (extraView != null) {
                extraView.setVisibility(2);
            }
            if (downloadView != null) {
                downloadView.setVisibility(2);
            }
            if (iconView != null) {
                iconView.setVisibility(2);
            }
        }
    }

    private void startVideo(AdItem item) {
        // videoUrl is reset first, so the later play-info report sends an empty URL when the ad
        // has no video. The player is configured only for a non-empty URL.
        AdDescription adDesc = item.getVideo();
        videoUrl = "";
        if (adDesc != null) {
            String url = videoUrl = adDesc.getVideoUrl();
            InteractionLottieView interaction = lottieInteraction;
            if (!TextUtils.isEmpty(url) && interaction != null) {
                interaction.setVideoUrl(url);
                interaction.setVideoId(adDesc.getVideoId());
                interaction.setCoverUrl(adDesc.getCoverUrl());
                interaction.setRequestId(item.getRequestId());
                interaction.setPositionId(item.getPositionId());
                interaction.setMute(muted);
                // The listener is attached before resume and startPlay, so the first prepared and
                // start callbacks reach this view.
                interaction.setPlayListener(videoPlayListener);
                interaction.resume();
                interaction.startPlay();
            }
        }
    }

    private void bindAppInfoViews(ViewBase container, AdItem item) {
        // Without app info, all six views are hidden. With it, each text view is filled only when
        // the template left it empty.
        ViewBase versionView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 196));
        ViewBase sizeView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 166));
        ViewBase typeView = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 251));
        ViewBase updateView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 168));
        ViewBase recordView = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 61));
        ViewBase permissionView = container.findViewBaseByName(AdCallback.decode(new byte[]{}, 97));

        if (!AdTypeUtil.hasAppInfo(item)) {
            if (versionView != null) {
                versionView.setVisibility(2);
            }
            if (sizeView != null) {
                sizeView.setVisibility(2);
            }
            if (typeView != null) {
                typeView.setVisibility(2);
            }
            if (updateView != null) {
                updateView.setVisibility(2);
            }
            if (recordView != null) {
                recordView.setVisibility(2);
            }
            if (permissionView != null) {
                permissionView.setVisibility(2);
            }
        } else {
            AdItem2 item2 = item.getAppInfo();
            if (versionView instanceof NativeText) {
                NativeText textView = (NativeText) versionView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText(item2.getDeveloper());
                }
            }
            if (sizeView instanceof NativeText) {
                NativeText textView = (NativeText) sizeView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText(StringDecoder2.decode(new byte[]{}, 180) + item2.getVersionName());
                }
            }
            if (typeView instanceof NativeText) {
                NativeText textView = (NativeText) typeView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    // The size is divided by 1024 using long division, for example 5,000,000
                    // becomes 4882, and a fixed suffix is appended.
                    textView.setText(item2.getSize() / 1024L + StringDecoder2.decode(new byte[]{}, 133));
                }
            }
            if (updateView instanceof NativeText) {
                NativeText textView = (NativeText) updateView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText(AdCallback.decode(new byte[]{}, 85));
                }
            }
            if (recordView instanceof NativeText) {
                NativeText textView = (NativeText) recordView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText(AdCallback.decode(new byte[]{}, 152));
                }
            }
            if (permissionView instanceof NativeText) {
                NativeText textView = (NativeText) permissionView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText(item2.getPrivacy());
                }
            }
        }
    }

    private void showFeedbackPanel(int type) {
        // Nothing happens without an ad. Each call builds a new panel that reports through
        // feedbackListener.
        if (adModel == null) {
            return;
        }
        FeedbackPanel panel = rewardDialog = new FeedbackPanel(getContext(), adModel, sourceAppend);
        if (feedbackListener != null) {
            panel.setStateListener(feedbackListener);
        }
        if (rewardDialog != null && !rewardDialog.isShowing()) {
            rewardDialog.showWithType(type);
        }
    }

    /**
     * Passes zero event coordinates and applyPosition false to the full click path.
     */
    private void reportClick(boolean isDownload,
                             int deliveryType,
                             int processTime,
                             int touchX,
                             int touchY,
                             NetworkUtil.Callback callback,
                             int action,
                             ClickInfo clickInfo) {
        reportClickWithPosition(isDownload, deliveryType, processTime,
                touchX, touchY,
                0.0, 0.0,
                false, action, callback, clickInfo);
    }

    private void reportClickWithPosition(boolean isDownload,
                                         int deliveryType,
                                         int processTime,
                                         int touchX,
                                         int touchY,
                                         double rowX,
                                         double rowY,
                                         boolean applyPosition,
                                         int action,
                                         NetworkUtil.Callback callback,
                                         ClickInfo clickInfo) {
        // Runs only inside a live Activity. processTime 2 marks the click as a landing click.
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean isLanding = processTime == 2;
            // The returned id is stored and sent in later click reports.
            downloadId = NetworkUtil.performClick(context, adModel, isDownload, isLanding,
                    deliveryType, processTime,
                    sourceAppend, adId, backUrlInfo,
                    1, sourceType, callback);
            // The stored raw touch from dispatchTouchEvent goes first, followed by the coordinates
            // the caller passed.
            reportDetailedClick(this.touchX, this.touchY,
                    touchX, touchY,
                    rowX, rowY,
                    deliveryType, processTime,
                    applyPosition, "", isDownload,
                    action, clickInfo);
        }
    }

    /**
     * Same checks as the full path, but it runs performClickDirect without a follow-up callback,
     * keeps the stored downloadId, and reports action -2.
     */
    private void reportClickSimple(boolean isDownload,
                                   int deliveryType,
                                   int processTime,
                                   int touchX,
                                   int touchY,
                                   ClickInfo clickInfo) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean isLanding = processTime == 2;
            NetworkUtil.performClickDirect(context, adModel, isDownload, isLanding,
                    deliveryType, processTime,
                    sourceAppend, adId, backUrlInfo,
                    1, sourceType);
            reportDetailedClick(this.touchX, this.touchY,
                    touchX, touchY,
                    0.0, 0.0,
                    deliveryType, processTime,
                    false, AdCallback.decode(new byte[]{}, 64), isDownload,
                    -2, clickInfo);
        }
    }

    /**
     * Type 503 from the dialog performs a full click and grants the reward. Other types take the
     * simple path with processTime 2. The listener hears onAdClick in both cases.
     */
    public void onBannerClicked(int touchX, int touchY, int action, AdItem currentAd, ClickInfo clickInfo) {
        boolean isDownload = AdCheckUtil.isBannerAutoDownload(currentAd);
        if (action == 503) {
            reportClick(isDownload, 4, 1, touchX, touchY, downloadListener, action, clickInfo);
            grantRewardOnce();
        } else {
            reportClickSimple(isDownload, 4, 2, touchX, touchY, clickInfo);
        }

        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    public void showTip(String tip) {
        if (loadingView != null) {
            loadingView.show(tip);
        }
    }

    /**
     * Negative inputs are skipped. The countdown is made visible and shows the difference, for
     * example 15 and 6 show 9, between a fixed prefix and suffix.
     */
    public void updateCountdownText(long totalSeconds, long passedSeconds) {
        if (totalSeconds >= 0L && passedSeconds >= 0L) {
            if (countdownText != null) {
                if (countdownText.getVisibility() != 1) {
                    countdownText.setVisibility(1);
                }
                countdownText.setText(AdCallback.decode(new byte[]{}, 253) + (totalSeconds - passedSeconds)
                        + StringDecoder2.decode(new byte[]{}, 210));
            }
        }
    }

    @Override
    public void onClick(ViewBase view, boolean autoDownload, String clickArea, int rawX, int rawY, int x, int y) {
        reportAdClick(autoDownload, null, rawX, rawY, x, y, clickArea, deeplinkPath, downloadListener, ClickInfo.CLICK);
    }

    @Override
    public void onSlide(ViewBase view, boolean autoDownload, String clickArea, int direction, double distance,
            int rawX, int rawY, int x, int y) {
        reportAdClick(autoDownload, null, rawX, rawY, x, y, clickArea, deeplinkPath, downloadListener, ClickInfo.SLIDE);
    }

    @Override
    public void onShake(ViewBase view, AdInfo adInfo, boolean autoDownload) {
        reportAdClick(autoDownload, adInfo, -999, -999, -99, -999, VafParseUtils.extractActionString(view), deeplinkPath,
                downloadListener, ClickInfo.SHAKE);
    }

    /**
     * onAdClick is called even when the Activity is finishing. The click itself and its reports
     * run only in a live Activity.
     */
    private void reportAdClick(boolean isDownload, AdInfo adInfo, int clickX, int clickY, int downX, int downY, String clickDesc, String deeplink, NetworkUtil.Callback downloadCallback, ClickInfo clickInfo) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            downloadId = NetworkUtil.performClick(context, adModel, isDownload, false,
                    -1, -1, sourceAppend, adId, backUrlInfo, 1, sourceType, downloadCallback);
            reportClickEvent(adInfo, clickX, clickY, downX, downY,
                    clickDesc, "", isDownload, -1, deeplink, clickInfo);
        }
    }

    /**
     * Sends the CLICK event with the given coordinates and the detailed click report, which
     * includes the downloadId stored by the last performClick.
     */
    public void reportClickEvent(AdInfo adInfo,
                                 int touchX,
                                 int touchY,
                                 int eventX,
                                 int eventY,
                                 String clickEntry,
                                 String reportKey,
                                 boolean isDownload,
                                 int coordType,
                                 String deeplink,
                                 ClickInfo clickInfo) {
        AdEventReporter.reportClick(adModel, ReportEvent.CLICK,
                touchX, touchY, eventX, eventY,
                -999, -999, -999, -999,
                adInfo, sourceAppend,
                clickInfo);

        AdClickReporter.reportClick(adModel, clickEntry,
                touchX, touchY, eventX, eventY,
                downloadId, sourceAppend, adId,
                "" + Config.version,
                1, reportKey, isDownload,
                coordType, deeplink);
    }

    public void reportDetailedClick(int touchX,
                                    int touchY,
                                    int rawX,
                                    int rawY,
                                    double eventX,
                                    double eventY,
                                    int actionType,
                                    int processTime,
                                    boolean applyPosition,
                                    String clickEntry,
                                    boolean isDownload,
                                    int action,
                                    ClickInfo clickInfo) {
        // The event coordinates travel in a new AdInfo built from the ad type, so adModel must
        // already be set.
        AdInfo adInfo = new AdInfo(adModel.getAdType());
        adInfo.setEventX(eventX);
        adInfo.setEventY(eventY);
        AdEventReporter.reportClick(adModel, ReportEvent.CLICK,
                touchX, touchY, rawX, rawY,
                -999, -999, -999, -999,
                adInfo, sourceAppend, clickInfo);

        AdItem adJsonModel = adModel;
        Map<String, String> coordinatePositions = new HashMap<>();

        if ((action == 3 || action == 4 || action == 505 || action == 503)
                && adJsonModel != null
                && adJsonModel.getAdConfig() != null
                && adJsonModel.getAdConfig().getInteractionType() == 1) {
            List<AdCountInfo> countInfoList = adJsonModel.getAdConfig().getCountInfos();
            if (countInfoList != null && countInfoList.size() > 0) {
                AdCountInfo countInfo = countInfoList.get(0);
                if (countInfo != null) {
                    int clickCount = countInfo.getCount();
                    if (action != 505 && action != 503) {
                        if (clickCount > 0) {
                            coordinatePositions.put(StringDecoder2.decode(new byte[]{}, 16),
                                    String.valueOf(clickCount));
                        }
                    } else if (clickCount >= 10) {
                        coordinatePositions.put(AdCallback.decode(new byte[]{}, 225),
                                String.valueOf(10));
                    }
                }
            }
        }

        if (action == 505) {
            coordinatePositions.put(AdCallback.decode(new byte[]{}, 8),
                    String.valueOf(0));
        } else if (action == 503) {
            coordinatePositions.put(StringDecoder2.decode(new byte[]{}, 197),
                    String.valueOf(1));
        }

        // The interactive click report gets the action type, process time and both coordinate
        // pairs. The action number itself is not passed.
        AdClickReporter.reportInteractiveClick(adModel, -1,
                actionType, processTime,
                touchX, touchY,
                rawX, rawY,
                downloadId, sourceAppend,
                adId, "" + Config.version, 1, applyPosition,
                clickEntry, -999, isDownload);
    }

    @Override
    public void onStop() {
    }
}
