/*
 * Plays a rewarded video ad inside a virtual-view template, then leads the user to an end card, a
 * detail page, a landing page or a close. bindData reads the ad's config into the threshold and
 * mode fields, builds the retain dialog, binds the template views through initViews, and starts
 * the video through initVideo. From then on the MediaCallback drives the flow. It updates the
 * reward countdown, grants the reward once, switches to the skip layout past a progress threshold,
 * and stops a stalled video. Template events arrive in process(), interactive-view clicks arrive
 * through AdActionListener, and dialogs pause and resume playback through onDialogShow and
 * onDialogDismiss. The shared flags rewardVerified, skipThresholdReached, videoError,
 * dialogShowing and pendingReload decide what a close, resume or reload does.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ClickArea;
import com.vivo.ad.model.RetainOption;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdEvent;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.NativeLoader;
import com.vivo.mobilead.render.config.RenderSettings;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.interaction.AdActionListener;
import com.vivo.mobilead.unified.base.interaction.view.AdImageView;
import com.vivo.mobilead.unified.base.interaction.view.AdTextView;
import com.vivo.mobilead.unified.base.interaction.view.AdVideoView;
import com.vivo.mobilead.unified.base.interaction.view.InteractiveAdView;
import com.vivo.mobilead.unified.base.interaction.view.StarRatingView;
import com.vivo.mobilead.unified.base.messages.CodeMessages;
import com.vivo.mobilead.unified.base.size.AdSizeUtils;
import com.vivo.mobilead.unified.base.view.CountdownRetainDialog;
import com.vivo.mobilead.unified.base.view.RetainDialog;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.card.endcard.EndCardListener;
import com.vivo.mobilead.unified.base.view.dialog.AdRetainDialog;
import com.vivo.mobilead.unified.base.view.dialog.item.FeedbackItem;
import com.vivo.mobilead.unified.base.view.dialog.listener.FeedbackListener;
import com.vivo.mobilead.unified.base.view.web.AdCardBinder;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdOpenUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AppLifecycleUtils;
import com.vivo.mobilead.util.ClickConfigUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ExposureScheduler;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.TextCheckUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.MediaCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implements IEventProcessor so that events from the template's event manager reach process().
 * Implements AdActionListener so that the interactive view's clicks and gestures come back here
 * and share the same click handling and reporting.
 */
public class RewardVideoView extends BaseVideoView implements IEventProcessor, AdActionListener {
    /**
     * The last duration reported by onProgress, in milliseconds. It stands in for the player's
     * duration once releaseVideo has set videoView to null.
     */
    long videoDuration;
    MediaListener mediaListener;
    UnifiedVivoRewardVideoAdListener rewardListener;
    ViewBase videoLayerView;
    AdVideoView videoView;
    AdTextView adInfoView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage logoImage;
    private NativeText hintText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    InteractiveAdView interactiveView;
    AdImageView muteView;
    AdModel adModel;
    BackUrlInfo backUrlInfo;
    /**
     * A single-thread scheduler created by startExposureCheck. It is shut down by its own task
     * once playback has moved, or by stopVideo.
     */
    private ScheduledExecutorService progressExecutor;
    String sourceAppend;
    private boolean videoLoadReported;
    int scene;
    /**
     * The value returned by the last AdClickHelper.handleClick in handleInteractionClick. Later
     * click reports copy it into their AdClickInfo.
     */
    int jumpResult;
    private boolean windowFocused;
    String requestId;
    private String interactionType;
    /**
     * Raw screen coordinates of the last touch seen by dispatchTouchEvent. handleDetailClick
     * stamps them onto its click info.
     */
    private int touchRawX;
    private int touchRawY;
    private String videoUrl;
    boolean completionReported;
    private int exposureMode;
    private boolean videoError;
    private boolean jumpHandled;
    /**
     * True while a dialog shown through the show and dismiss listeners is on screen. resume() does
     * nothing while it is set, so the dialog's dismiss is what restarts playback.
     */
    boolean dialogShowing;
    /**
     * Read from bit 3 of the config flags in bindData. When it is set, closing before the reward
     * always pauses the video and shows the retain dialog.
     */
    protected boolean confirmOnClose;
    /**
     * Set when the video failed while offline, or when the network returned without window focus.
     * It is consumed either by onWindowFocusChanged, which reloads, or by resume, which restarts
     * from errorPosition.
     */
    private boolean pendingReload;
    private AdFeedbackDialog feedbackDialog;
    /**
     * Player position captured in onVideoError. resume() uses it as the start position when it
     * restarts the video after a pending reload.
     */
    private long errorPosition;
    long currentPosition;
    boolean endCardEnabled;
    boolean muted;
    boolean playFinished;
    private boolean endCardLoadFailed;
    private boolean endCardLoaded;
    /**
     * The reward flag. Every path that grants the reward checks it before setting it, so repeated
     * triggers such as progress ticks, completion or retain clicks do not call onRewardVerify
     * again.
     */
    volatile boolean rewardVerified;
    /**
     * Becomes true once the played fraction passes skipProgressPercent or the video fails. After
     * that, an early close without confirmOnClose shows the retain dialog instead of ending
     * playback.
     */
    private boolean skipThresholdReached;
    boolean endCardReady;
    /**
     * The skip threshold as a percentage of the duration, default 80. bindData replaces it from
     * config.
     */
    private int skipProgressPercent;
    /**
     * Number of progress callbacks between stall checks, default 5.
     */
    private int stallCheckInterval;
    /**
     * Seconds of playback needed for the reward, default 30. A value of 0 grants the reward in
     * onVideoStart.
     */
    private int rewardSeconds;
    private int progressTicks;
    private long lastCheckedPosition;
    /**
     * Seconds shown by the countdown. computeCountdown sets it to the smaller of the video length
     * and rewardSeconds.
     */
    private int countdownSeconds;
    private Handler mainHandler;
    /**
     * Delay in seconds before showEndCard forces the end card's click view visible. showEndCard
     * multiplies it by 1000 to get milliseconds.
     */
    private long endCardDelay;
    /**
     * process() swallows template events while this is false. It is cleared in bindData and during
     * the last 500 ms of the video, and set again on prepare, on error and by the delayed
     * runnable.
     */
    private boolean clickEnabled;
    /**
     * Guards the template mute action in process(). stopVideo resets it to true.
     */
    private boolean muteEnabled;
    private boolean startReported;
    /**
     * Records whether the current end card was shown after playback finished. onEndCardClose reads
     * it to choose between going back to the video and closing the ad.
     */
    private boolean endCardAfterFinish;
    private boolean videoControlEnabled;
    protected long showTime;
    private AdClickHelper.ClickCallback clickCallback;
    private DialogInterface.OnShowListener dialogShowListener;
    private DialogInterface.OnDismissListener dialogDismissListener;
    MediaCallback videoCallback;
    private AdFeedbackDialog.DialogCallback feedbackDialogCallback;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private Context context;
    private AdViewHolder viewHolder;
    private int styleType;
    /**
     * True for style type 45. The end-card listener then treats load failures and card clicks
     * differently.
     */
    private boolean templateMode;
    private TipView infoView;
    /**
     * Starts as a plain RetainDialog. bindData may replace it with a CountdownRetainDialog before
     * binding the ad to it.
     */
    private AdRetainDialog<AdModel> retainDialog;
    AdCardBinder endCardController;

    /**
     * Sets field defaults and builds the listener objects before storing the context and holder.
     * Nothing touches the template here; bindData must run before the video or any view binding
     * exists.
     */
    public RewardVideoView(Context context, AdViewHolder viewHolder, int styleType) {
        super(context);
        endCardEnabled = false;
        muted = false;
        playFinished = false;
        endCardLoadFailed = false;
        endCardLoaded = false;
        rewardVerified = false;
        skipThresholdReached = false;
        endCardReady = false;
        skipProgressPercent = 80;
        stallCheckInterval = 5;
        rewardSeconds = 30;
        progressTicks = 0;
        lastCheckedPosition = 0L;
        countdownSeconds = 0;
        mainHandler = new Handler(Looper.getMainLooper());
        endCardDelay = 0L;
        clickEnabled = false;
        muteEnabled = true;
        startReported = false;
        endCardAfterFinish = false;
        videoControlEnabled = true;
        showTime = 0L;
        // Lets AdClickHelper hand a click to this view. When the view intercepts, the user is
        // routed to the end card or the detail page instead of the helper's own jump.
        clickCallback = new AdClickHelper.ClickCallback() {
            @Override
            public void onJumpFailed(AdModel ad) {
                // If the helper's jump fails, the code falls back to the end card when one is
                // enabled, otherwise to the detail page. Both use entrance 1, the mid-playback
                // entrance.
                if (endCardEnabled) {
                    showEndCard(false, 1);
                } else {
                    openDetailPage(false, 1);
                }
            }

            @Override
            public boolean shouldIntercept(AdModel ad) {
                // The end card has priority: with it enabled, every intercepted click shows it and
                // the helper's jump is skipped.
                if (endCardEnabled) {
                    showEndCard(false, 1);
                    return true;
                }
                // Without an end card, an ad that has a detail page opens it and marks
                // jumpHandled.
                if (ad.hasDetailPage()) {
                    jumpHandled = true;
                    openDetailPage(false, 1);
                    return true;
                }
                AdAppInfo appInfo = ad.getAppInfo();
                if (endCardEnabled && appInfo != null && appInfo.getDownloadMode() == 1) {
                    showEndCard(false, 1);
                    return true;
                }
                if (appInfo != null && appInfo.getDownloadMode() == 1 && ad.hasDetailPage()
                        && !PackageUtils.isAppInstalled(RewardVideoView.this.context, appInfo.getPackageName())) {
                    jumpHandled = true;
                    openDetailPage(false, 1);
                    return true;
                }
                // Returning false lets AdClickHelper perform its normal jump.
                return false;
            }
        };
        // Shared by the retain dialog and the dislike dialog, so showing either one pauses the
        // video and card through onDialogShow.
        dialogShowListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RewardVideoView.this.onDialogShow();
            }
        };
        // The matching dismiss hook. onDialogDismiss clears dialogShowing and then resumes
        // playback.
        dialogDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RewardVideoView.this.onDialogDismiss();
            }
        };
        // The player callback that carries all playback-driven state: reward, countdown, skip
        // layout, stall detection, exposure timing and completion.
        videoCallback = new MediaCallback() {
            // Makes sure the click re-enable runnable is posted only once for this callback
            // object, even though onProgress keeps firing during the last 500 ms.
            boolean enableScheduled = false;
            Runnable enableClickRunnable = new Runnable() {
                @Override
                public void run() {
                    RewardVideoView.this.enableClick();
                }
            };

            @Override
            public void onVideoError(int code, int extra, String message) {
                skipThresholdReached = true;
                videoError = true;
                RewardVideoView.this.enableClick();
                RewardVideoView.this.showRewardHint();
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoError(new VivoAdError(CodeMessages.resolveCode(code), message));
                }
                AdVideoView video = videoView;
                if (video != null) {
                    // The error position is kept so that a resume after a pending reload can
                    // restart from where playback broke.
                    errorPosition = video.getLastPosition();
                }
                // Network type 0 is treated as offline here. The reload is then deferred, matching
                // onNetworkChanged, which reloads only for a non-zero state.
                if (AppLifecycleUtils.getNetworkType(RewardVideoView.this.getContext()) == 0) {
                    pendingReload = true;
                }
                AdReportUtils.reportVideoError(adModel, 1, sourceAppend, requestId);
            }

            @Override
            public void onVideoPrepared() {
                // The countdown needs the real duration, so it is computed once the player is
                // prepared and first shown with 0 seconds elapsed.
                RewardVideoView.this.computeCountdown();
                RewardVideoView.this.showCountdown(countdownSeconds, 0L);
                RewardVideoView.this.enableClick();
            }

            @Override
            public void onVideoPause() {
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoPlay();
                }
            }

            // Runs at each start of playback. It notifies the media listener, sends onAdShow at
            // once in exposure mode 0, grants the reward when rewardSeconds is 0, and reports the
            // start. It then starts the exposure poll that handles modes 0 and 1.
            @Override
            public void onVideoStart() {
                AdVideoView video = videoView;
                if (video != null) {
                    video.onPlayStarted();
                }
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoStart();
                    mediaListener.onVideoPlay();
                }
                // In mode 0 the listener hears onAdShow at start, while the show reports come
                // later from reportShow once the position moves. Modes 1, 2 and 3 send onAdShow
                // through onAdExposed.
                if (exposureMode == 0) {
                    UnifiedVivoRewardVideoAdListener rewardAdListener = rewardListener;
                    if (rewardAdListener != null) {
                        rewardAdListener.onAdShow();
                    }
                }
                if (!rewardVerified && rewardSeconds == 0) {
                    rewardVerified = true;
                    UnifiedVivoRewardVideoAdListener rewardAdListener = rewardListener;
                    if (rewardAdListener != null) {
                        rewardAdListener.onRewardVerify();
                    }
                    RewardVideoView.this.showRewardHint();
                }
                AdReportUtils.reportVideoStart(adModel, sourceAppend, requestId, String.valueOf(RenderSettings.mode));
                // reportVideoStart is sent on every start, but the VIDEO_START tracking event is
                // sent only for the first start of this view.
                if (!startReported) {
                    startReported = true;
                    AdReporter.report(adModel, AdUrls.ReportType.VIDEO_START, sourceAppend, null);
                }
                // Exposure mode 2 counts the ad as exposed at the moment the video starts.
                if (exposureMode == 2) {
                    RewardVideoView.this.onAdExposed();
                }
                RewardVideoView.this.showPlayTip();
                RewardVideoView.this.startExposureCheck();
            }

            // Called with the position and duration in milliseconds. It drives click gating, stall
            // detection, reward, countdown and the skip threshold, in that order.
            @Override
            public void onProgress(long position, long duration) {
                currentPosition = position;
                videoDuration = duration;
                // Inside the last 500 ms clicks are disabled and re-enabled 500 ms later. For
                // example, with a duration of 15000 this starts once the position reaches 14500.
                if (duration - position <= 500L) {
                    RewardVideoView.this.disableClick();
                    if (!enableScheduled) {
                        enableScheduled = true;
                        RewardVideoView.this.postDelayed(enableClickRunnable, 500L);
                    }
                }
                // Every stallCheckInterval-th tick compares the position with the one saved at the
                // previous check. For example, with an interval of 5, a position of 12000 at tick
                // 5 and 12400 at tick 10 differ by 400, which is under 1000. The video is then
                // stopped, error 40221 is sent and playback is finished. lastCheckedPosition
                // starts at 0, so a position under 1000 at the first check also counts as stalled.
                progressTicks = progressTicks + 1;
                if (progressTicks % stallCheckInterval == 0) {
                    // position hardly moved since the last check: playback is stalled
                    if (Math.abs(lastCheckedPosition - position) < 1000L) {
                        RewardVideoView.this.stopVideo();
                        MediaListener listener = mediaListener;
                        if (listener != null) {
                            listener.onVideoError(new VivoAdError(40221,
                                    Base64DecryptUtils.decrypt(new byte[]{},
                                    249)));
                        }
                        AdVideoView video = videoView;
                        if (video != null) {
                            video.showErrorView();
                        }
                        // A stall ends playback through the same onPlayFinished path as a normal
                        // finish, and the return skips the reward and countdown steps below.
                        RewardVideoView.this.onPlayFinished(adModel);
                        return;
                    }
                    lastCheckedPosition = position;
                }
                // Integer seconds are compared with rewardSeconds. With rewardSeconds 30, the
                // reward fires at the first position of 30000 or more.
                if (!rewardVerified && position / 1000L >= rewardSeconds) {
                    rewardVerified = true;
                    UnifiedVivoRewardVideoAdListener listener = rewardListener;
                    if (listener != null) {
                        listener.onRewardVerify();
                    }
                    RewardVideoView.this.showRewardHint();
                }
                if (!rewardVerified) {
                    // Shows the remaining seconds until the reward. For example, a countdown of 30
                    // with position 12400 gives 12 elapsed seconds, so 18 is shown.
                    RewardVideoView.this.showCountdown(countdownSeconds, position / 1000L);
                }
                // The threshold check adds one second of lead. With 80 percent and a duration of
                // 15000, (position + 1000) / 15000 must exceed 0.8, so it first fires once the
                // position passes 11000. The layout then switches to the reward hint if the reward
                // is already granted, and to the skip countdown otherwise.
                if (!skipThresholdReached && (float) (position + 1000L) / duration > skipProgressPercent / 100.0F) {
                    skipThresholdReached = true;
                    if (rewardVerified) {
                        RewardVideoView.this.showRewardHint();
                    } else {
                        RewardVideoView.this.showSkipCountdown();
                    }
                }
            }

            // A non-zero state means a connection is back. Reloading happens at once only while
            // the window has focus; otherwise it is deferred to onWindowFocusChanged.
            @Override
            public void onNetworkChanged(int state) {
                AdVideoView video = videoView;
                if (video != null && state != 0) {
                    if (windowFocused) {
                        video.load();
                    } else {
                        pendingReload = true;
                    }
                }
            }

            @Override
            public void onVideoRendered() {
                // The load report, including the player's load time and the video URL, is sent
                // only for the first rendered frame.
                if (!videoLoadReported) {
                    videoLoadReported = true;
                    AdVideoView video = videoView;
                    long loadTime = video == null ? 0L : video.getLoadTime();
                    AdReportUtils.reportVideoLoad(adModel, sourceAppend, requestId, String.valueOf(RenderSettings.mode), loadTime, videoUrl);
                }
            }

            @Override
            public void onVideoCompletion() {
                RewardVideoView.this.onVideoComplete();
            }
        };
        // Gives the feedback dialog the same pause-on-show and resume-on-dismiss behaviour as the
        // other dialogs.
        feedbackDialogCallback = new AdFeedbackDialog.DialogCallback() {
            @Override
            public void dismiss() {
                RewardVideoView.this.onDialogDismiss();
            }

            @Override
            public void onShow() {
                RewardVideoView.this.onDialogShow();
            }
        };
        // Removes itself on the first pre-draw, so exposure mode 3 fires once per attach.
        // onAttachedToWindow adds it again.
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                RewardVideoView.this.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                if (exposureMode == 3) {
                    RewardVideoView.this.onAdExposed();
                }
                return true;
            }
        };
        this.context = context;
        this.viewHolder = viewHolder;
        this.styleType = styleType;
        // Style type 45 selects template mode for the end-card listener.
        templateMode = styleType == 45;
        infoView = new TipView(context);
        retainDialog = new RetainDialog(context);
        endCardController = new AdCardBinder(context);
    }

    /**
     * A full exposure. It notifies onAdShow, stamps showTime on the view tag and the model, sends
     * the exposure and SHOW tracking with the view's on-screen bounds, and tells NativeLoader an
     * ad was shown. Modes 1, 2 and 3 come here.
     */
    private void onAdExposed() {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdShow();
        }
        // Uses the same tag key as reportShow, so the view carries the exposure time whichever
        // mode reported it.
        setTag(538120228, Long.valueOf(showTime = System.currentTimeMillis()));
        adModel.setShowTime(showTime);
        adModel.setExposeTime(showTime);
        AdReportUtils.reportExposure(adModel, sourceAppend, requestId, String.valueOf(RenderSettings.mode), 1, interactionType, exposureMode);
        int[] bounds = IdUtils.getLocation(this);
        AdReporter.reportView(adModel, AdUrls.ReportType.SHOW, bounds[0], bounds[1], bounds[2], bounds[3], sourceAppend, null);
        NativeLoader.notifyAdShown();
    }

    /**
     * The back key does not close the ad. It only shows a tip while playback is unfinished, and
     * the text depends on whether the reward hint or the end card's click view is visible.
     */
    public void showBackTip() {
        if (!playFinished && getContext() != null) {
            showTip(isRewardHintShown() ? HexDecryptUtils.decrypt(new byte[]{}, 218)
                    : Base64DecryptUtils.decrypt(new byte[]{}, 51));
        }
    }

    /**
     * Visibility values follow the template convention used throughout this class: 1 means shown
     * and 2 means hidden. This hides the countdown and divider and shows the hint. Each view is
     * touched only when its state differs.
     */
    public void showRewardHint() {
        ViewBase countdown = countdownText;
        if (countdown != null && countdown.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        ViewBase divider = dividerLine;
        if (divider != null && divider.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        ViewBase hint = hintText;
        if (hint != null && hint.getVisibility() != 1) {
            hintText.setVisibility(1);
        }
    }

    /**
     * Makes the template layer holding the video visible again. onEndCardClose uses it when
     * returning from a mid-play end card.
     */
    public void showVideoLayer() {
        ViewBase layer = videoLayerView;
        if (layer != null) {
            layer.setVisibility(1);
        }
    }

    /**
     * Action codes from the retain dialog: 501 closes the ad, 502 resumes, 503 is the continue
     * click, 504 quits, and 505 is the install click. The dialog's show and dismiss listeners are
     * set every time, so it pauses and resumes playback like the other dialogs.
     */
    public void showRetainDialog() {
        retainDialog.setFeedbackListener(new FeedbackListener() {
            @Override
            public void onItemClick(int action, FeedbackItem item, AdEvent.Trigger trigger) {
                AdModel ad = adModel;
                switch (action) {
                    case 501:
                        closeAd();
                        break;
                    case 502:
                        resume();
                        break;
                    case 503:
                        if (ad != null && item != null) {
                            // Passes the item's click point and the trigger, so the retain click
                            // is reported with the dialog's coordinates.
                            onRetainContinueClick(item.getClickX(), item.getClickY(), action, adModel, trigger);
                        }
                        break;
                    case 504:
                        if (ad != null) {
                            quit();
                        }
                        break;
                    case 505:
                        if (ad != null) {
                            onRetainInstallClick(item.getClickX(), item.getClickY(), action, ad, trigger);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        retainDialog.setOnDismissListener(dialogDismissListener);
        retainDialog.setOnShowListener(dialogShowListener);
        retainDialog.show();
    }

    /**
     * The skip layout shows the countdown, the divider and the hint together. showRewardHint later
     * hides the first two.
     */
    public void showSkipCountdown() {
        ViewBase countdown = countdownText;
        if (countdown != null && countdown.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        ViewBase divider = dividerLine;
        if (divider != null && divider.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }
        ViewBase hint = hintText;
        if (hint != null && hint.getVisibility() != 1) {
            hintText.setVisibility(1);
        }
    }

    /**
     * Shows the tip that appears when playback starts. onVideoStart calls it before starting the
     * exposure poll.
     */
    public void showPlayTip() {
        TipView tip = this.infoView;
        if (tip == null) {
            return;
        }
        tip.show(Base64DecryptUtils.decrypt(new byte[]{}, 161));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The coordinates are recorded after dispatching, for every event type, so they hold the
        // last event's raw position when a later click handler reads them.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
        touchRawX = (int) event.getRawX();
        touchRawY = (int) event.getRawY();
        return dispatchTouchEvent;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms the one-shot pre-draw listener on each attach, so exposure mode 3 can fire for
        // this attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus is tracked for onNetworkChanged. Gaining focus performs a reload that was deferred
        // while the window was in the background.
        this.windowFocused = hasFocus;
        if (hasFocus) {
            AdVideoView video = videoView;
            if (pendingReload && video != null) {
                video.load();
                pendingReload = false;
            }
        }
    }

    /**
     * Handles template events. It returns false when the event data, view or container is missing,
     * and true for every event it handled, even when nothing was done. Named actions are compared
     * against fixed strings: the click action goes to handleInteractionClick, and any other
     * non-empty action is reported as a click with its extra. It then runs the logo, play, pause,
     * mute, feedback, close or end-card-close branch that matches.
     */
    @Override
    public boolean process(EventData data) {
        if (data != null) {
            ViewBase mVB = data.mVB;
            if (mVB != null && data.mContainer != null) {
                // While clicks are disabled every template event is consumed without effect,
                // including close and mute.
                if (!clickEnabled) {
                    return true;
                }
                String action = mVB.getAction();
                int rawX = data.rawX;
                int rawY = data.rawY;
                int x = data.x;
                int y = data.y;
                String log = HexDecryptUtils.decrypt(new byte[]{}, 211) + action + Base64DecryptUtils.decrypt(new byte[]{}, 221) + data.mView.getVisibility() + HexDecryptUtils.decrypt(new byte[]{}, 187) + data.mVB.decideFinalVisibility();
                VOpenLog.d(HexDecryptUtils.decrypt(new byte[]{}, 17), log);
                boolean isClick = HexDecryptUtils.decrypt(new byte[]{}, 72).equals(action);
                String clickExtra = "";
                if (isClick) {
                    boolean autoDL = data.mVB.isAutoDL();
                    String param;
                    // The click parameter is read from the view's JSON action parameter. Empty or
                    // unparsable input leaves it as an empty string.
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        String actionParam = data.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                            try {
                                JSONObject object = new JSONObject(actionParam);
                                param = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 5), object);
                            } catch (Exception e) {
                                String message = "" + e.getMessage();
                                LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{},
                                        130), message);
                                param = "";
                            }
                        } else {
                            param = "";
                        }
                    } else {
                        param = "";
                    }
                    handleInteractionClick(null, new AdClickInfo().setAutoDownload(autoDL).setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                            .setTrigger(AdEvent.Trigger.CLICK), param, this.interactionType, clickCallback);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    data.mVB.isAutoDL();
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        try {
                            JSONObject object = new JSONObject(data.mVB.getActionParam());
                            clickExtra = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 39), object);
                        } catch (Exception e) {
                            String message = Base64DecryptUtils.decrypt(new byte[]{}, 158) + e.getMessage();
                            LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 133),
                                    message);
                        }
                    }
                    // These reports carry the current jumpResult, with report flag 1 and the CLICK
                    // trigger.
                    AdClickInfo clickInfo = new AdClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setJumpResult(jumpResult)
                            .setSourceAppend(sourceAppend).setRequestId(requestId).setReportFlag(1).setTrigger(AdEvent.Trigger.CLICK);
                    AdModel ad = adModel;
                    String mode = String.valueOf(RenderSettings.mode);
                    String interactionType = this.interactionType;
                    AdReportUtils.reportClick(ad, clickInfo, clickExtra, mode, Base64DecryptUtils.decrypt(new byte[]{}, 76), -1, interactionType);
                }
                // Opens the dislike dialog only while the logo image is visible, and the event is
                // consumed either way. The JSON position maps to an Android Gravity value: 2 gives
                // 80 (bottom), 3 gives 48 (top), and 1 or anything else gives 17 (center). The
                // offset is read from the same JSON.
                if (HexDecryptUtils.decrypt(new byte[]{}, 193).equals(action)) {
                    ViewBase logo = logoImage;
                    if (logo != null && logo.getVisibility() == 1) {
                        boolean empty = TextUtils.isEmpty(data.mVB.getActionParam());
                        float offset = 0.0F;
                        int gravity;
                        if (!empty) {
                            gravity = 17;
                            try {
                                JSONObject object = new JSONObject(data.mVB.getActionParam());
                                int position = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                                        object);
                                if (position != 1) {
                                    if (position == 2) {
                                        gravity = 80;
                                    } else if (position == 3) {
                                        gravity = 48;
                                    } else {
                                        gravity = 17;
                                    }
                                } else {
                                    gravity = 17;
                                }
                                offset = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 127), object);
                            } catch (Exception e) {
                                String message = Base64DecryptUtils.decrypt(new byte[]{}, 123) + e.getMessage();
                                LogUtils.e(HexDecryptUtils.decrypt(new byte[]{}, 33), message);
                            }
                        } else {
                            gravity = 17;
                        }
                        new DislikeDialog.Builder(context).setAdInfo(adModel).setSource(sourceAppend).setOnShowListener(dialogShowListener)
                                .setOnDismissListener(dialogDismissListener).showAt(gravity, offset);
                    }
                    return true;
                }
                // The play and pause actions look up the video view by name in the container's
                // template and act only if it is an AdVideoView.
                if (HexDecryptUtils.decrypt(new byte[]{}, 8).equals(action)) {
                    ViewBase virtualView = data.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase base = virtualView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 45));
                        if (base instanceof AdVideoView) {
                            ((AdVideoView) base).start();
                        }
                    }
                } else if (HexDecryptUtils.decrypt(new byte[]{}, 40)
                        .equals(action)) {
                    ViewBase virtualView = data.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase base = virtualView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 98));
                        if (base instanceof AdVideoView) {
                            ((AdVideoView) base).pause();
                        }
                    }
                }
                if (Base64DecryptUtils.decrypt(new byte[]{}, 220).equals(action)) {
                    // When mute is disabled the event is consumed without toggling.
                    if (!muteEnabled) {
                        return true;
                    }
                    ViewBase virtualView = data.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase base = virtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                        if (base instanceof AdVideoView) {
                            ((AdVideoView) base).setMute(muted = !muted);
                            ViewBase muteBase = virtualView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 81));
                            if (muteBase instanceof AdImageView) {
                                AdImageView muteButton = (AdImageView) muteBase;
                                if (muted) {
                                    muteButton.showFirst();
                                } else {
                                    muteButton.showSecond();
                                }
                            }
                        }
                    }
                } else if (Base64DecryptUtils.decrypt(new byte[]{}, 105).equals(action)) {
                    // Both feedback actions are reported the same way and differ only in the
                    // dialog type passed, 1 or 0.
                    AdReportUtils.reportFeedbackClick(adModel, sourceAppend);
                    showFeedbackDialog(1);
                } else if (HexDecryptUtils.decrypt(new byte[]{}, 46).equals(action)) {
                    AdReportUtils.reportFeedbackClick(adModel, sourceAppend);
                    showFeedbackDialog(0);
                } else if (HexDecryptUtils.decrypt(new byte[]{}, 32)
                        .equals(action)) {
                    VOpenLog.w(HexDecryptUtils.decrypt(new byte[]{}, 245),
                            Base64DecryptUtils.decrypt(new byte[]{}, 142));
                    // The close action goes through handleClose, which may finish playback or show
                    // the retain dialog depending on the reward and threshold flags.
                    onCloseClick();
                } else if (Base64DecryptUtils.decrypt(new byte[]{}, 51)
                        .equals(action)) {
                    VOpenLog.w(HexDecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 87));
                    // The end-card close action either returns to the video or closes the ad,
                    // depending on how the end card was opened.
                    onEndCardClose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMute(boolean muted) {
        this.muted = muted;
        if (muted) {
            muteView.showFirst();
        } else {
            muteView.showSecond();
        }
        AdVideoView video = videoView;
        if (video != null) {
            video.setMute(this.muted);
        }
    }

    /**
     * Polls playback until it has started, then reports the exposure according to exposureMode.
     */
    private void startExposureCheck() {
        (progressExecutor = new ScheduledThreadPoolExecutor(1)).scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdVideoView video = videoView;
                // Polls every 100 ms from the start. The position comes from the player, or from
                // the last reported position once the player is released. At the first positive
                // position, mode 0 sends the split show reports and mode 1 sends a full exposure;
                // the poll then stops itself.
                if ((video == null ? (int) currentPosition : video.getCurrentPosition()) > 0) {
                    if (exposureMode == 0) {
                        reportShow();
                    }
                    if (exposureMode == 1) {
                        onAdExposed();
                    }
                    progressExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    private void closeAd() {
        // Closes the ad the non-end-card way, so close() sends the plain close report.
        close(false);
    }

    private void enableClick() {
        // Re-opens template events to process(). It is called on prepare, on error, and 500 ms
        // into the final stretch.
        clickEnabled = true;
    }

    /**
     * Grants the reward if it was not granted yet. It returns true only when this call actually
     * notified a listener, and false when the reward was already granted or no listener is set.
     */
    private boolean verifyReward() {
        boolean verified = this.rewardVerified;
        boolean notified = false;
        if (!verified) {
            this.rewardVerified = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
                notified = true;
            }
            showRewardHint();
        }
        return notified;
    }

    /**
     * The reward counts as announced when the hint text is visible or the end card's click view is
     * visible. showBackTip uses this to pick its text.
     */
    private boolean isRewardHintShown() {
        ViewBase hint = hintText;
        if (hint != null && hint.getVisibility() == 1) {
            return true;
        }
        if (endCardController.isClickViewVisible()) {
            return true;
        }
        return false;
    }

    /**
     * With confirmOnClose set, a rewarded close closes the ad, and an unrewarded one pauses and
     * asks through the retain dialog. Without it, a rewarded close ends playback into
     * onPlayFinished. An unrewarded close past the skip threshold or after an error shows the
     * retain dialog. Any other early close stops and finishes playback without the reward.
     */
    private void handleClose() {
        if (confirmOnClose) {
            if (rewardVerified) {
                closeAd();
            } else {
                AdVideoView video = videoView;
                if (video != null) {
                    video.pause();
                }
                showRetainDialog();
            }
        } else {
            if (rewardVerified) {
                stopVideo();
                onPlayFinished(adModel);
                return;
            }
            if (skipThresholdReached || videoError) {
                AdVideoView video = videoView;
                if (video != null) {
                    video.pause();
                }
                showRetainDialog();
                return;
            }
            stopVideo();
            onPlayFinished(adModel);
        }
    }

    /**
     * Exposure mode 0 reports a show start at once and a valid show either immediately or after a
     * delay taken from config. The delay is showDelay minus 100, floored at 0. For example, 1000
     * gives 900, and 50 gives -50, which becomes 0.
     */
    private void reportShow() {
        AdConfig config = adModel.getAdConfig();
        AdReportUtils.reportShowStart(adModel, sourceAppend, requestId, String.valueOf(RenderSettings.mode), 1, interactionType);
        if (config != null && config.getShowDelay() != 0) {
            long showDelay = config.getShowDelay();
            long delay;
            if (showDelay == 0L || (delay = showDelay - 100L) <= 0L) {
                delay = 0L;
            }
            // The exposure time is set before scheduling because the scheduler entry is keyed by
            // showTime. close and destroy cancel it by that key, and click reports notify it by
            // that key.
            setTag(538120228, Long.valueOf(showTime = System.currentTimeMillis()));
            adModel.setShowTime(showTime);
            adModel.setExposeTime(showTime);
            AdRetainDialog<AdModel> dialog = this.retainDialog;
            // A countdown retain dialog is given the same show time so its countdown lines up with
            // the exposure.
            if (dialog instanceof CountdownRetainDialog) {
                ((CountdownRetainDialog) dialog).setShowTime(showTime);
            }
            ExposureScheduler.getInstance().schedule(showTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtils.reportShowValid(adModel, sourceAppend, requestId, String.valueOf(RenderSettings.mode), 1, interactionType, -1);
                    int[] bounds = IdUtils.getLocation(RewardVideoView.this);
                    AdReporter.reportView(adModel, AdUrls.ReportType.SHOW, bounds[0], bounds[1], bounds[2], bounds[3], sourceAppend, null);
                }
            }, delay, adModel);
        } else {
            AdReportUtils.reportShowValid(adModel, sourceAppend, requestId, String.valueOf(RenderSettings.mode), 1, interactionType, -1);
            int[] bounds = IdUtils.getLocation(this);
            AdReporter.reportView(adModel, AdUrls.ReportType.SHOW, bounds[0], bounds[1], bounds[2], bounds[3], sourceAppend, null);
        }
    }

    /**
     * Completion grants the reward if progress had not yet done so, then forwards completion to
     * the media listener. The complete report takes position and duration from the player, or from
     * the last progress values once it is released. The VIDEO_COMPLETE tracking event is sent once
     * per view before playback is stopped and finished.
     */
    public void onVideoComplete() {
        if (!rewardVerified) {
            rewardVerified = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
            }
            showRewardHint();
        }
        MediaListener listener = mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }
        AdVideoView video = videoView;
        int position = video == null ? (int) currentPosition : video.getCurrentPosition();
        int duration = video == null ? (int) videoDuration : video.getDuration();
        AdReportUtils.reportVideoComplete(adModel, position, duration, 1, sourceAppend, requestId);
        if (!completionReported) {
            completionReported = true;
            AdReporter.report(adModel, AdUrls.ReportType.VIDEO_COMPLETE, sourceAppend, null);
        }
        stopVideo();
        onPlayFinished(adModel);
    }

    public void hideTip() {
        TipView tip = this.infoView;
        if (tip != null) {
            tip.hide();
        }
    }

    public void onCloseClick() {
        handleClose();
    }

    /**
     * Clears the flag before calling resume, since resume ignores calls while a dialog is marked
     * as showing.
     */
    public void onDialogDismiss() {
        dialogShowing = false;
        resume();
    }

    public void quit() {
        closeAd();
    }

    /**
     * Marks the dialog first, so a resume triggered while it is open is ignored, and then pauses
     * the video and the end card.
     */
    public void onDialogShow() {
        dialogShowing = true;
        pause();
    }

    /**
     * An end card opened by a click during playback, with the end card enabled, is closed by
     * returning to the video. That means resuming the interactive view, playing, and showing the
     * video layer again. An end card opened after playback closes the whole ad as an end-card
     * close. Exceptions are logged and swallowed.
     */
    public void onEndCardClose() {
        try {
            if (!endCardAfterFinish && endCardEnabled) {
                InteractiveAdView interaction = interactiveView;
                if (interaction != null) {
                    interaction.resume();
                }
                AdVideoView video = videoView;
                if (video != null) {
                    video.play();
                }
                showVideoLayer();
                endCardController.hideBackground();
            } else {
                InteractiveAdView interaction = interactiveView;
                if (interaction != null) {
                    interaction.stop();
                }
                close(true);
                AdReportUtils.reportEndCardClose(adModel, sourceAppend);
            }
        } catch (Exception e) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 238)
                    + e.getMessage();
            LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 211), message);
        }
    }

    public void hideVideoLayer() {
        ViewBase layer = videoLayerView;
        if (layer != null) {
            layer.setVisibility(2);
        }
    }

    /**
     * Stops the player and the exposure poll and hides the tip. Any exception from shutting down
     * the executor is swallowed, so stopping always completes.
     */
    public void stopVideo() {
        muteEnabled = true;
        hideTip();
        AdVideoView video = videoView;
        if (video != null) {
            video.stop();
        }
        try {
            ExecutorService executor = this.progressExecutor;
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception e) {}
    }

    /**
     * Sets videoView to null after stopping and hiding it. From then on, code that needs a
     * position or duration falls back to currentPosition and videoDuration.
     */
    public void releaseVideo() {
        AdVideoView video = videoView;
        if (video != null) {
            video.stop();
            video.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * Uses whole seconds. A 15500 ms video with rewardSeconds 30 gives 15, and a 45000 ms video
     * gives 30. When the video is shorter than rewardSeconds, the countdown reaches 0 before the
     * progress reward check can pass, so the reward then comes from completion.
     */
    private void computeCountdown() {
        AdVideoView video = videoView;
        if (video != null) {
            countdownSeconds = Math.min(video.getDuration() / 1000, rewardSeconds);
        }
    }

    @Override
    public void destroy() {
        InteractiveAdView interaction = interactiveView;
        double sensorX;
        double sensorY;
        double sensorZ;
        if (interaction != null) {
            sensorX = interaction.getSensorX();
            sensorY = interactiveView.getSensorY();
            sensorZ = interactiveView.getSensorZ();
        } else {
            sensorX = 0.0;
            sensorY = 0.0;
            sensorZ = 0.0;
        }
        AdReportUtils.reportSensorData(adModel, sourceAppend, sensorX, sensorY, sensorZ);
        stopVideo();
        ExposureScheduler.getInstance().cancel(showTime);
        endCardController.destroyCard();
        AdViewHolder holder = viewHolder;
        if (holder != null) {
            holder.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        showBackTip();
    }

    @Override
    public void pause() {
        AdVideoView video = videoView;
        if (video != null) {
            video.pause();
        }
        endCardController.pauseCard();
        endCardController.setCardMuted(true);
    }

    @Override
    public void resume() {
        if (!dialogShowing && !videoError) {
            AdVideoView video = videoView;
            if (pendingReload && video != null) {
                pendingReload = false;
                video.stop();
                video.setStartPosition(errorPosition);
            }
            if (!endCardController.isBackgroundVisible()) {
                if (video != null) {
                    video.play();
                }
            } else {
                endCardController.setCardPaused(false);
                endCardController.setCardMuted(muted);
            }
        }
    }

    /**
     * afterFinish false means the end card was opened during playback: the video is paused and
     * onEndCardClose will return to it. Entrance 1 comes from click handling and entrance 2 from
     * onPlayFinished. The video layer is hidden and the card is shown in either case.
     */
    private void showEndCard(boolean afterFinish, int entrance) {
        try {
            this.endCardAfterFinish = afterFinish;
            if (!afterFinish) {
                AdVideoView video = videoView;
                if (video != null) {
                    video.pause();
                }
            }
            InteractiveAdView interaction = interactiveView;
            if (interaction != null) {
                interaction.pause();
            }
            AdCardBinder controller = endCardController;
            if (controller != null) {
                // With a delay, the click view appears at once only if the card loaded and did not
                // fail. It is shown after endCardDelay seconds regardless, for example 3000 ms for
                // a delay of 3.
                if (endCardDelay > 0L) {
                    if (!endCardLoadFailed && endCardLoaded) {
                        controller.showClickView();
                    } else {
                        controller.hideClickView();
                    }
                    hideVideoLayer();
                    endCardController.showCard();
                    endCardController.setCardState(entrance);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardVideoView.this.endCardController.showClickView();
                        }
                    }, endCardDelay * 1000L);
                } else {
                    hideVideoLayer();
                    endCardController.showCard();
                    endCardController.setCardState(entrance);
                    endCardController.showClickView();
                }
            }
        } catch (Exception e) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 75) + e.getMessage();
            LogUtils.e(Base64DecryptUtils.decrypt(new byte[]{}, 207), message);
        }
    }

    /**
     * Opens the ad's detail page. It asks for auto-close only when opened mid-play after an error
     * or after completion was reported. A distinct reason string is used when playback completed
     * without error, and the current or last known position is passed along.
     */
    private void openDetailPage(boolean afterFinish, int entrance) {
        String defaultReason = HexDecryptUtils.decrypt(new byte[]{}, 1);
        boolean autoClose = !afterFinish && (videoError || completionReported);
        String reason = completionReported && !videoError ? HexDecryptUtils.decrypt(new byte[]{}, 179) : defaultReason;
        AdVideoView video = videoView;
        int position = video == null ? (int) this.currentPosition : video.getCurrentPosition();
        AdOpenUtils.openDetailPage(context, adModel, false, false, backUrlInfo, sourceAppend, -1, 1, scene, autoClose, reason, position, afterFinish, entrance);
    }

    /**
     * Notifies onAdClose and reports the close. A normal close uses type 7; an end-card close uses
     * type 16 with a reason that depends on completion without error. The position is 0 once the
     * player is released. The method then cancels the pending exposure, stops playback and
     * finishes the host Activity when the context is one.
     */
    public void close(boolean fromEndCard) {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClose();
        }
        AdVideoView video = videoView;
        int position;
        if (video == null) {
            position = 0;
        } else {
            position = video.getCurrentPosition();
        }
        if (!fromEndCard) {
            AdReportUtils.reportClose(adModel, sourceAppend, requestId, 1, position, 7);
        } else {
            String defaultReason = Base64DecryptUtils.decrypt(new byte[]{}, 151);
            String reason = completionReported && !videoError ? Base64DecryptUtils.decrypt(new byte[]{}, 4) : defaultReason;
            AdReportUtils.reportCloseWithReason(adModel, sourceAppend, requestId, -1, position, 16, reason, -1, null);
        }
        ExposureScheduler.getInstance().cancel(showTime);
        stopVideo();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Binds the title and icon views found inside the template's info container. The icon comes
     * from the file cache by URL. Without a cached icon, the source name is put in front of the
     * title: cut to 4 characters if it contains Chinese, or to 8 otherwise. For example, a
     * 12-letter Latin name keeps its first 8 letters.
     */
    private void bindAppInfo(ViewBase root, AdModel ad, Context context) {
        ViewBase infoBase = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        if (infoBase != null) {
            ViewBase titleBase = infoBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 254));
            if (titleBase instanceof NativeText) {
                titleText = (NativeText) titleBase;
            }
            ViewBase iconBase = infoBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 97));
            if (iconBase instanceof NativeImage) {
                iconImage = (NativeImage) iconBase;
            }
        }
        String sourceName = ad.getSourceName();
        String title = ad.getTitle();
        if (title == null) {
            title = "";
        }
        Bitmap bitmap = FileCache.getInstance().getBitmap(ad.getIconUrl());
        // without an icon the source name is shown in front of the title
        if (bitmap == null && !TextUtils.isEmpty(sourceName)) {
            if (TextCheckUtils.hasChinese(sourceName)) {
                if (sourceName.length() > 4) {
                    sourceName = sourceName.substring(0, 4);
                }
            } else if (sourceName.length() > 8) {
                sourceName = sourceName.substring(0, 8);
            }
            title = sourceName + title;
        }
        setAppInfo(title, bitmap);
        ViewBase logoBase;
        if (infoBase != null) {
            logoBase = infoBase.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 215));
        } else {
            logoBase = null;
        }
        // The logo gets a bundled asset drawable only when the template left its source empty.
        if (logoBase instanceof NativeImage) {
            NativeImage image = (NativeImage) logoBase;
            logoImage = image;
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(DrawableUtils.getAssetDrawable(context,
                        HexDecryptUtils.decrypt(new byte[]{}, 59)), true);
            }
        }
        // The end card receives the same title, including any source-name prefix, and the same
        // cached bitmap.
        endCardController.setLogo(title, bitmap);
    }

    @Override
    public void bindData(AdModel ad, BackUrlInfo backUrlInfo, String source, int scene, int entrance, boolean muted) {
        adModel = ad;
        this.backUrlInfo = backUrlInfo;
        sourceAppend = source;
        requestId = ad.getRequestId();
        this.scene = scene;
        endCardEnabled = AdFlagUtils.hasEndCard(ad);
        this.muted = muted;
        AdConfig config = ad.getAdConfig();
        if (config != null && context != null) {
            // Retain style 1 with a retain type other than 1 selects the countdown retain dialog
            // with the configured countdown. Any other combination gets a plain RetainDialog.
            if (ad.getAdConfig().getRetainStyle() == 1 && ad.getAdConfig().getRetainType() != 1) {
                this.retainDialog = new CountdownRetainDialog(context, ad.getAdConfig().getRetainCountdown());
            } else {
                this.retainDialog = new RetainDialog(context);
            }
            this.muted = ad.getAdConfig().isMute();
        }
        AdRetainDialog<AdModel> dialog = this.retainDialog;
        if (dialog != null) {
            dialog.bindData(ad);
        }
        // Template events are ignored from binding until the player reports prepared or an error.
        disableClick();
        AdConfig adConfig = ad.getAdConfig();
        if (adConfig != null) {
            // Bit 3 of the config flags turns on confirm-on-close.
            confirmOnClose = PackageUtils.getBit(adConfig.getFlags(), 3) == 1;
            skipProgressPercent = adConfig.getSkipPercent();
            stallCheckInterval = adConfig.getStallCheckInterval();
            adConfig.getCloseStyle();
            rewardSeconds = adConfig.getRewardSeconds();
            endCardDelay = adConfig.getEndCardDelay();
            videoControlEnabled = adConfig.isVideoControlEnabled();
            // initVideo may later force this to 0 for ads that are not style 9 with a video URL.
            exposureMode = adConfig.getExposureMode();
            this.muted = adConfig.isMute();
        }
        endCardController.setAdData(ad, source, backUrlInfo, scene, entrance);
        initViews(ad, null, context);
        endCardController.setCardVisibleFlag(endCardEnabled);
        endCardController.setCardMuted(this.muted);
        AdVideoView video = videoView;
        if (video != null) {
            video.setMute(this.muted);
        }
        endCardController.setCardListener(new EndCardListener() {
            private boolean failureReported = false;

            @Override
            public void onLoadFailed(String message) {
                if (templateMode) {
                    endCardReady = false;
                } else {
                    endCardLoadFailed = true;
                    if (!failureReported) {
                        AdModel current = adModel;
                        String sourceAppend = source;
                        AdReportUtils.reportRenderFailed(current, HexDecryptUtils.decrypt(new byte[]{}, 98), sourceAppend, "");
                        failureReported = true;
                    }
                }
            }

            @Override
            public void onLoaded() {
                endCardReady = true;
                endCardLoaded = true;
            }

            @Override
            public void onClick(int area, boolean autoDownload, AdEvent.Trigger trigger) {
                if (templateMode) {
                    AdClickInfo clickInfo = new AdClickInfo().setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .setSensorX(0.0).setSensorY(0.0).setClickArea(6).setClickScene(1).setTrigger(trigger);
                    RewardVideoView.this.reportClick(clickInfo, false, "", -1);
                    UnifiedVivoRewardVideoAdListener listener = rewardListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }

            @Override
            public void onClosed() {}
        });
        endCardController.startCard();
    }

    /**
     * Works only while the host Activity is alive and not finishing. An actionType of 2 marks a
     * download action. The last touch coordinates from dispatchTouchEvent are added, the model is
     * marked clicked, and the click is handled and then reported with action -2.
     */
    private void handleDetailClick(AdClickInfo clickInfo) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean download = clickInfo.actionType == 2;
            clickInfo.setSourceAppend(sourceAppend).setRequestId(requestId).setBackUrlInfo(backUrlInfo).setReportFlag(1).setScene(scene)
                    .setRawX(touchRawX).setRawY(touchRawY).setSensorY(0.0).setSensorX(0.0).setDownloadAction(download);
            adModel.markClicked();
            AdClickHelper.handleClick(context, adModel, clickInfo);
            reportClick(clickInfo, false, HexDecryptUtils.decrypt(new byte[]{}, 200), -2);
        }
    }

    private void initViews(AdModel ad, AdParams params, Context context) {
        // bindData passes null params, so these steps do not run on that path.
        if (params != null) {
            sourceAppend = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }
        // Everything below needs the holder's view to be an IContainer. Otherwise no template
        // views are bound, videoView stays null, and the video never starts.
        View view = viewHolder.getView();
        if (view instanceof IContainer) {
            ViewBase virtualView = ((IContainer) view).getVirtualView();
            if (virtualView != null) {
                ViewBase layer = virtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 229));
                videoLayerView = layer;
                if (layer != null) {
                    layer.setVisibility(1);
                }
                endCardController.bindViews(this, virtualView);
                ViewBase videoBase = virtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 200));
                if (videoBase instanceof AdVideoView) {
                    AdVideoView video = (AdVideoView) videoBase;
                    videoView = video;
                    // The player autoplays, shows progress and gets the current mute state.
                    // Controls are turned off only when the config disables video control.
                    video.setAutoPlay(true);
                    AdMaterial material = ad.getVideo();
                    if (material != null) {
                        video.setVideoId(material.getVideoId());
                        video.setCoverUrl(material.getCoverUrl());
                    }
                    // The ad-level cover and video id are applied after the material's, so they
                    // are the last values set.
                    video.setCoverUrl(ad.getCoverUrl());
                    video.setVideoId(ad.getVideoId());
                    if (!videoControlEnabled) {
                        video.setControlEnabled(false);
                    }
                    video.setProgressVisible(true);
                    video.setMute(this.muted);
                }
                // The mute button is shown only for material type 4 and hidden otherwise.
                int showMute = AdTypeUtils.getMaterialType(ad) == 4 ? 1 : 0;
                ViewBase muteBase = virtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                if (muteBase instanceof AdImageView) {
                    AdImageView muteButton = muteView = (AdImageView) muteBase;
                    if (showMute != 0) {
                        String muteIcon = muteButton.getImageUrl();
                        String unmuteIcon = muteView.getAltImageUrl();
                        // Bundled default icons replace the template's URLs when either one is
                        // empty. The two bitmaps are installed only if both load.
                        if (com.vivo.advv.TextUtils.isEmpty(muteIcon) || com.vivo.advv.TextUtils.isEmpty(unmuteIcon)) {
                            muteIcon = Base64DecryptUtils.decrypt(new byte[]{}, 203);
                            unmuteIcon = HexDecryptUtils.decrypt(new byte[]{}, 229);
                        }
                        Bitmap muteBitmap = DrawableUtils.getAssetBitmap(context, muteIcon);
                        Bitmap unmuteBitmap = DrawableUtils.getAssetBitmap(context, unmuteIcon);
                        if (muteBitmap != null && unmuteBitmap != null) {
                            muteView.setBitmaps(new Bitmap[]{muteBitmap, unmuteBitmap});
                        }
                        // The first bitmap means muted, as in process() and setMute.
                        if (this.muted) {
                            muteView.showFirst();
                        } else {
                            muteView.showSecond();
                        }
                    } else {
                        muteBase.setVisibility(2);
                    }
                }
                bindAppInfo(virtualView, ad, context);
                initRewardViews(virtualView);
                bindAppDetail(virtualView, ad);
                bindRating(virtualView, ad, context);
                endCardController.bindAdInfo(context);
                ViewBase infoBase = virtualView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 146));
                if (infoBase instanceof AdTextView) {
                    (adInfoView = (AdTextView) infoBase).bindAd(ad);
                }
                // The end card's exposure is reported while views are bound, before the video
                // starts.
                endCardController.reportExposure();
                ViewBase interactionBase = virtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 2));
                if (interactionBase instanceof InteractiveAdView) {
                    // The interactive view's type is stored in interactionType, which every click
                    // and exposure report here carries. The view is also wired back to this class
                    // as its action listener.
                    interactionType = (interactiveView = (InteractiveAdView) interactionBase).getInteractionType();
                    interactiveView.setActionListener(this);
                    ViewBase targetBase = virtualView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 211));
                    interactiveView.bindData(adModel, targetBase);
                }
            }
            AdViewHolder holder = viewHolder;
            if (holder != null) {
                VafContext vafContext = holder.getVafContext();
                if (vafContext != null) {
                    // This view is registered for event type 0 so template events reach process().
                    // It is then added to the layout before initVideo loads and starts playback.
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    initVideo(ad);
                }
            }
        }
    }

    /**
     * The install click from the retain dialog, action 505, is handled with the intercepting
     * callback and grants the reward. Any other action goes through handleDetailClick without a
     * reward. The listener hears onAdClick in both cases.
     */
    public void onRetainInstallClick(int x, int y, int action, AdModel ad, AdEvent.Trigger trigger) {
        boolean autoDownload = ClickConfigUtils.isInstallAutoDownload(ad);
        if (action == 505) {
            handleRetainClick(new AdClickInfo().setAutoDownload(autoDownload).setClickArea(4).setClickMode(1).setClickScene(1).setX(x).setY(y).setTrigger(trigger), false, action, clickCallback);
            verifyReward();
        } else {
            handleDetailClick(new AdClickInfo().setAutoDownload(autoDownload).setClickArea(4).setClickMode(1).setClickScene(1).setX(x).setY(y).setTrigger(trigger));
        }
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Stops the interactive view and marks playback finished, which also silences the back tip.
     * With a landing URL, the video is released, the landing page opened and the ad closed.
     * Without one, the order is: the end card (entrance 2); otherwise the detail page followed by
     * an end-card close; otherwise the card background is shown and a render failure is reported.
     */
    private void onPlayFinished(AdModel ad) {
        InteractiveAdView interaction = interactiveView;
        if (interaction != null) {
            interaction.stop();
        }
        playFinished = true;
        if (TextUtils.isEmpty(ad.getLandingUrl())) {
            releaseVideo();
            if (endCardEnabled) {
                showEndCard(true, 2);
            } else if (ad.hasDetailPage()) {
                openDetailPage(true, 2);
                close(true);
            } else {
                ViewBase layer = videoLayerView;
                if (layer != null) {
                    layer.setVisibility(2);
                }
                endCardController.showBackground();
                String sourceAppend = this.sourceAppend;
                AdReportUtils.reportRenderFailed(ad, Base64DecryptUtils.decrypt(new byte[]{}, 57), sourceAppend, "");
            }
        } else {
            releaseVideo();
            AdOpenUtils.openLandingPage(getContext(), ad, false, false, backUrlInfo, this.sourceAppend, -1, 1, scene, false, "", -1, false);
            closeAd();
        }
    }

    /**
     * The hint, divider and countdown start hidden; the progress callbacks show them later. The
     * hint gets default text when the template gives none.
     */
    private void initRewardViews(ViewBase root) {
        ViewBase hintBase = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 106));
        if (hintBase instanceof NativeText) {
            hintBase.setVisibility(2);
            if (com.vivo.advv.TextUtils.isEmpty((hintText = (NativeText) hintBase).getText())) {
                hintText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 160));
            }
        }
        ViewBase dividerBase = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 10));
        if (dividerBase instanceof NativeLine) {
            dividerBase.setVisibility(2);
            dividerLine = (NativeLine) dividerBase;
        }
        ViewBase countdownBase = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 159));
        if (countdownBase instanceof NativeText) {
            countdownBase.setVisibility(2);
            countdownText = (NativeText) countdownBase;
        }
    }

    /**
     * A missing bitmap hides the icon. A null or empty title leaves the template's text in place.
     */
    public void setAppInfo(String title, Bitmap bitmap) {
        if (bitmap != null) {
            ImageBase icon = iconImage;
            if (icon != null) {
                icon.setBitmap(bitmap);
            }
        } else {
            ViewBase icon = iconImage;
            if (icon != null) {
                icon.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Rating views are filled from the app info. The score is clamped to the range 4 to 5, so 3.2
     * shows as 4.0 and 5.6 as 5.0. Text and icons are filled only where the template left them
     * empty. Without app info, the stars, score, separator, download count and download icon are
     * all hidden.
     */
    private void bindRating(ViewBase root, AdModel ad, Context context) {
        AdAppInfo appInfo = ad.getAppInfo();
        ViewBase ratingBase = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 44));
        ViewBase scoreBase = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 116));
        ViewBase separatorBase = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 8));
        ViewBase downloadsBase = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        ViewBase downloadIconBase = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 208));
        if (appInfo != null) {
            float score = appInfo.getScore();
            if (score < 4.0F) {
                score = 4.0F;
            }
            if (score > 5.0F) {
                score = 5.0F;
            }
            if (ratingBase instanceof StarRatingView) {
                ((StarRatingView) ratingBase).setRating(score);
            }
            if (scoreBase instanceof NativeText) {
                NativeText text = (NativeText) scoreBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(String.valueOf(score));
                }
            }
            if (downloadsBase instanceof NativeText) {
                NativeText text = (NativeText) downloadsBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    String downloads = appInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(downloads)) {
                        // The download count is shown only when non-empty, followed by a fixed
                        // suffix.
                        text.setText(downloads + Base64DecryptUtils.decrypt(new byte[]{}, 61));
                    }
                }
            }
            if (downloadIconBase instanceof NativeImage) {
                NativeImage image = (NativeImage) downloadIconBase;
                if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(DrawableUtils.getAssetDrawable(context,
                            Base64DecryptUtils.decrypt(new byte[]{}, 189)), true);
                }
            }
        } else {
            if (ratingBase != null) {
                ratingBase.setVisibility(2);
            }
            if (scoreBase != null) {
                scoreBase.setVisibility(2);
            }
            if (separatorBase != null) {
                separatorBase.setVisibility(2);
            }
            if (downloadsBase != null) {
                downloadsBase.setVisibility(2);
            }
            if (downloadIconBase != null) {
                downloadIconBase.setVisibility(2);
            }
        }
    }

    /**
     * Loads and starts the player only when the material has a non-empty video URL and a video
     * view was bound. videoUrl is reset first, so the load report never carries a URL from an
     * earlier bind.
     */
    private void initVideo(AdModel ad) {
        AdMaterial material = ad.getVideo();
        videoUrl = "";
        if (material != null) {
            String url = videoUrl = material.getVideoUrl();
            AdVideoView video = videoView;
            if (!TextUtils.isEmpty(url) && video != null) {
                video.setVideoId(material.getVideoId());
                video.setCoverUrl(material.getCoverUrl());
                video.setCoverUrl(ad.getCoverUrl());
                video.setVideoId(ad.getVideoId());
                video.setMute(this.muted);
                video.setVideoCallback(videoCallback);
                video.load();
                video.start();
            }
        }
        // Exposure modes other than 0 apply only to material style 9 with a video URL. Any other
        // ad falls back to mode 0, where onVideoStart and the exposure poll report the show.
        if (ad.getMaterialStyle() != 9 || TextUtils.isEmpty(videoUrl)) {
            exposureMode = 0;
        }
    }

    /**
     * Without five-element support, all six detail views are hidden. With it, empty template texts
     * are filled from the app info, which must then be non-null. The size text is the size divided
     * by 1024 in integer math, for example 52428800 gives 51200, followed by a fixed suffix.
     */
    private void bindAppDetail(ViewBase root, AdModel ad) {
        ViewBase developerBase = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 84));
        ViewBase versionBase = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 35));
        ViewBase sizeBase = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{},
                216));
        ViewBase permissionBase = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{},
                144));
        ViewBase privacyBase = root.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        ViewBase descriptionBase = root.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 96));
        if (!AdTypeUtils.isFiveElementSupported(ad)) {
            if (developerBase != null) {
                developerBase.setVisibility(2);
            }
            if (versionBase != null) {
                versionBase.setVisibility(2);
            }
            if (sizeBase != null) {
                sizeBase.setVisibility(2);
            }
            if (permissionBase != null) {
                permissionBase.setVisibility(2);
            }
            if (privacyBase != null) {
                privacyBase.setVisibility(2);
            }
            if (descriptionBase != null) {
                descriptionBase.setVisibility(2);
            }
        } else {
            AdAppInfo appInfo = ad.getAppInfo();
            if (developerBase instanceof NativeText) {
                NativeText text = (NativeText) developerBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDeveloper());
                }
            }
            if (versionBase instanceof NativeText) {
                NativeText text = (NativeText) versionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(Base64DecryptUtils.decrypt(new byte[]{}, 245) + appInfo.getVersionName());
                }
            }
            if (sizeBase instanceof NativeText) {
                NativeText text = (NativeText) sizeBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getSize() / 1024L + HexDecryptUtils.decrypt(new byte[]{}, 250));
                }
            }
            if (permissionBase instanceof NativeText) {
                NativeText text = (NativeText) permissionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(Base64DecryptUtils.decrypt(new byte[]{}, 77));
                }
            }
            if (privacyBase instanceof NativeText) {
                NativeText text = (NativeText) privacyBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(HexDecryptUtils.decrypt(new byte[]{}, 78));
                }
            }
            if (descriptionBase instanceof NativeText) {
                NativeText text = (NativeText) descriptionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDescription());
                }
            }
        }
    }

    /**
     * Builds a new feedback dialog on each call with the pause and resume callback. The type is
     * passed straight to showDialog; process() passes 1 or 0. Without a bound ad nothing is shown.
     */
    private void showFeedbackDialog(int type) {
        if (adModel == null) {
            return;
        }
        AdFeedbackDialog dialog = this.feedbackDialog = new AdFeedbackDialog(getContext(), adModel, sourceAppend);
        AdFeedbackDialog.DialogCallback callback = this.feedbackDialogCallback;
        if (callback != null) {
            dialog.setDialogCallback(callback);
        }
        Dialog shownDialog = this.feedbackDialog;
        if (shownDialog != null && !shownDialog.isShowing()) {
            this.feedbackDialog.showDialog(type);
        }
    }

    /**
     * Used by the retain dialog's continue and install clicks. It works only while the host
     * Activity is not finishing. The click is handled with the given callback, so an end card or
     * detail page can intercept it, and then reported with the dialog action code.
     */
    private void handleRetainClick(AdClickInfo clickInfo, boolean autoClick, int action, AdClickHelper.ClickCallback callback) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean download = clickInfo.actionType == 2;
            clickInfo.setSourceAppend(sourceAppend).setRequestId(requestId).setBackUrlInfo(backUrlInfo).setReportFlag(1).setScene(scene).setDownloadAction(download);
            adModel.markClicked();
            AdClickHelper.handleClick(context, adModel, clickInfo, callback);
            reportClick(clickInfo, autoClick, "", action);
        }
    }

    /**
     * The continue click, action 503, is handled with the intercepting callback and grants the
     * reward. Any other action becomes a detail click with mode 2 and scene 2. onAdClick is sent
     * either way.
     */
    public void onRetainContinueClick(int x, int y, int action, AdModel ad, AdEvent.Trigger trigger) {
        boolean autoDownload = ClickConfigUtils.isContinueAutoDownload(ad);
        if (action == 503) {
            handleRetainClick(new AdClickInfo().setX(x).setY(y).setClickArea(4).setClickMode(1).setClickScene(1).setTrigger(trigger).setAutoDownload(autoDownload), false, action, clickCallback);
            verifyReward();
        } else {
            handleDetailClick(new AdClickInfo().setX(x).setY(y).setClickArea(4).setClickMode(2).setClickScene(2).setTrigger(trigger).setAutoDownload(autoDownload));
        }
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void showTip(String text) {
        TipView tip = this.infoView;
        if (tip != null) {
            tip.show(text);
        }
    }

    /**
     * Negative inputs are ignored. The text is a fixed prefix, then total minus elapsed, then a
     * fixed suffix. For example, 15 and 4 show 11.
     */
    public void showCountdown(long total, long elapsed) {
        if (total >= 0L && elapsed >= 0L) {
            ViewBase countdown = countdownText;
            if (countdown != null) {
                if (countdown.getVisibility() != 1) {
                    countdownText.setVisibility(1);
                }
                countdownText.setText(HexDecryptUtils.decrypt(new byte[]{}, 144) + (total - elapsed)
                        + HexDecryptUtils.decrypt(new byte[]{}, 47));
            }
        }
    }

    @Override
    public void onViewClick(ViewBase view, boolean autoDownload, String param, int rawX, int rawY, int x, int y) {
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setTrigger(AdEvent.Trigger.CLICK);
        handleInteractionClick(null, clickInfo, param, interactionType, clickCallback);
    }

    @Override
    public void onGestureClick(ViewBase view, boolean autoDownload, String param, int gestureType, double value, int rawX, int rawY, int x, int y) {
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setTrigger(AdEvent.Trigger.GESTURE);
        handleInteractionClick(null, clickInfo, param, interactionType, clickCallback);
    }

    @Override
    public void onInteractionClick(ViewBase view, ClickArea clickArea, boolean autoDownload) {
        String param = AdSizeUtils.getActionString(view);
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setTrigger(AdEvent.Trigger.GESTURE);
        handleInteractionClick(clickArea, clickInfo, param, interactionType, clickCallback);
    }

    private void handleInteractionClick(ClickArea clickArea, AdClickInfo clickInfo, String param, String type, AdClickHelper.ClickCallback callback) {
        // onAdClick is sent before the Activity check, so the listener hears about the click even
        // when the Activity is finishing and nothing else happens.
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            clickInfo.setClickArea(-1).setClickMode(-1).setSourceAppend(sourceAppend).setRequestId(requestId).setBackUrlInfo(backUrlInfo).setReportFlag(1).setScene(scene).setDownloadAction(false);
            adModel.markClicked();
            // The jump result is stored before reporting, so the report and later reports carry
            // this click's outcome.
            jumpResult = AdClickHelper.handleClick(context, adModel, clickInfo, callback);
            reportInteractionClick(clickArea, clickInfo, param, Base64DecryptUtils.decrypt(new byte[]{}, 1), -1, type);
        }
    }

    public void reportInteractionClick(ClickArea clickArea, AdClickInfo clickInfo, String param, String reason, int action, String type) {
        // Tells the exposure scheduler about the click under showTime, sends the CLICK tracking
        // event with -999 placeholders, and then sends the detailed click report with the click's
        // parameter, reason, action and interaction type.
        ExposureScheduler.getInstance().onClick(showTime);
        AdReporter.reportClick(adModel, AdUrls.ReportType.CLICK, clickInfo.rawX, clickInfo.rawY, clickInfo.x, clickInfo.y, -999, -999, -999, -999, sourceAppend, clickInfo.triggerInfo, null);
        clickInfo.setSourceAppend(sourceAppend).setJumpResult(jumpResult).setRequestId(requestId).setReportFlag(1);
        AdReportUtils.reportClick(adModel, clickInfo, param, String.valueOf(RenderSettings.mode), reason, action, type);
    }

    public void reportClick(AdClickInfo clickInfo, boolean autoClick, String reason, int action) {
        // Shared by the end-card, retain and detail click paths. It notifies the scheduler under
        // showTime and sends the CLICK tracking event. The current jumpResult and request data are
        // copied into the click info before the click result report, which carries the autoClick
        // flag and reason.
        ExposureScheduler.getInstance().onClick(showTime);
        ClickArea clickArea = new ClickArea(adModel.getPositionId());
        clickArea.setDownX(clickInfo.downX);
        clickArea.setDownY(clickInfo.downY);
        AdReporter.reportClick(adModel, AdUrls.ReportType.CLICK, clickInfo.rawX, clickInfo.rawY, clickInfo.x, clickInfo.y, -999, -999, -999, -999, sourceAppend, clickInfo.triggerInfo, null);
        AdModel ad = adModel;
        Map<String, String> map = new HashMap<>();
        if ((action == 3 || action == 4 || action == 505 || action == 503) && ad != null && ad.getAdConfig() != null && ad.getAdConfig().getRetainStyle() == 1) {
            List<RetainOption> options = ad.getAdConfig().getRetainOptions();
            if (options != null && options.size() > 0) {
                RetainOption option = options.get(0);
                if (option != null) {
                    int value = option.getValue();
                    if (action != 505 && action != 503) {
                        if (value > 0) {
                            String text = String.valueOf(value);
                            map.put(HexDecryptUtils.decrypt(new byte[]{},
                                    203), text);
                        }
                    } else if (value >= 10) {
                        String text = String.valueOf(10);
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), text);
                    }
                }
            }
        }
        if (action == 505) {
            String text = String.valueOf(0);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 11), text);
        } else if (action == 503) {
            String text = String.valueOf(1);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), text);
        }
        clickInfo.setJumpResult(jumpResult).setSourceAppend(sourceAppend).setRequestId(requestId).setReportFlag(1);
        AdReportUtils.reportClickResult(adModel, -1, clickInfo, String.valueOf(RenderSettings.mode), autoClick, reason, -999);
    }

    private void disableClick() {
        // Called in bindData and in the final 500 ms of playback, so template taps are ignored
        // until something calls enableClick.
        clickEnabled = false;
    }

    @Override
    public void onStart() {}

    @Override
    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardListener = listener;
    }
}
