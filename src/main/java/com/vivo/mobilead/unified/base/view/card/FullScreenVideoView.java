/*
 * Hosts a full-screen reward video ad. bindAd loads the video view through ZkViewSDK, lays a
 * RetainView overlay on top of it, and wires the click, close and retain-dialog callbacks. A
 * main-thread Handler runs progressRunnable once per second to count played seconds, grant the
 * reward at rewardTime and tell the overlay when the video has ended; pause2 and resume2 stop and
 * restart that ticking. The first visible pre-draw reports the show, either at once or through
 * ExposureScheduler under the startTime key, and later click and close reports use the same key.
 * Clicks from the video, the button area and the retain dialog all mark the ad clicked, run
 * AdClickHelper and send click reports.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.AdType;
import com.vivo.mobilead.nnative.NativeSdk;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.VideoControlListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.ExposureScheduler;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.broadcast.BroadcastHelper;
import com.vivo.mobilead.util.broadcast.IntentMessage;
import com.vivo.mobilead.util.broadcast.MessageListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

/**
 *  功能：全面屏视频相关
 */
public class FullScreenVideoView extends BaseVideoView {

    private AdModel adInfo;
    /**
     * Runs progressRunnable on the main looper. removeHandlerCallbacks sets it to null once the
     * ticker grants the reward. After that, every post and remove site skips it, so ticking cannot
     * restart.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View videoView;
    /**
     * Compared with playedSeconds, which counts one-second ticks, so it acts as a number of
     * seconds. It stays 0 when the ad has no detail.
     */
    private int videoDuration;
    /**
     * Counts one-second ticks. Nothing resets it on reload, pause or resume, so it keeps growing
     * across pauses.
     */
    private int playedSeconds;
    /**
     * The reward threshold in ticks. It stays 0 when the ad has no detail.
     */
    private int rewardTime;
    private RetainView retainView;
    private String sourceId;
    private int sourceType;
    private BackUrlInfo backUrlInfo;
    private int adFrom;
    /**
     * Key for ExposureScheduler tasks. It stays 0 unless reportShow schedules a deferred exposure;
     * close, release2 and sendClickReport pass it as it stands.
     */
    private long startTime = 0L;

    /**
     * 每秒更新一次播放进度与奖励倒计时
     */
    private SafeRunnable progressRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // One tick. Example with rewardTime 15 and videoDuration 30: tick 15 verifies the
            // reward, calls onRewardDone and nulls the handler. The repost at the end is then
            // skipped, so no further ticks run.
            playedSeconds++;
            if (playedSeconds >= rewardTime && !rewardVerified) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                retainView.onRewardDone();
                removeHandlerCallbacks();
            } else if (rewardVerified) {
                retainView.onRewardDone();
            } else {
                retainView.updateCountdown(rewardTime, playedSeconds);
            }
            // Checked on every tick apart from the reward branches. Once the count reaches
            // videoDuration, onVideoComplete repeats on each later tick while the handler is
            // alive.
            if (playedSeconds >= videoDuration) {
                retainView.onVideoComplete();
            }
            if (handler != null) {
                handler.postDelayed(progressRunnable, 1000L);
            }

        }
    };

    /**
     * Callbacks from ZkViewSDK for the full view. Only load success, load failure and ad click do
     * any work; the other events are ignored.
     */
    private final ZkViewSDK.ActionCallBack actionCallback = new ZkViewSDK.ActionCallBack() {
        @Override
        public void onLoadSuccess(Map map, String sourceAppend, int durationSec, Map clientExt) {
            // Shows the full countdown before the first tick. Pending callbacks are removed first
            // so a repeated load cannot leave two tick chains running.
            retainView.updateCountdown(rewardTime, 0);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressRunnable, 1000L);
            }
            AdModel adModel = adInfo;
            String kdsAppend = adInfo.getKdsAppend();
            // Reports a successful load with status 1 and error code 0, the counterpart of the
            // failure report in onLoadFailed.
            AdReportUtils.reportVideoLoad(adModel, Base64DecryptUtils.decrypt(new byte[]{}, 31), kdsAppend,
                    HexDecryptUtils.decrypt(new byte[]{}, 224), 1, 0);
        }

        @Override
        public void doAction(Map map, String sourceAppend, ZkViewSDK.Event event, String activityScene, int pos, Map clientExt) {
        }

        @Override
        public void doAdClick(Map map, String sourceAppend, ZkViewSDK.Event event, int pos, String picPath, int activityStyle, Map clientExt) {
            // Any exception in this path is caught and dropped. A failure before onAdClick
            // therefore leaves the reward listener without a click callback.
            try {
                BroadcastHelper.send(adInfo, adClickListener);
                // A click from the video content itself. It is recorded as a non-button click from
                // scene 6 and source 1, with all four raw coordinates set to -999.
                AdClickInfo adClickInfo = new AdClickInfo()
                        .setSourceId(sourceId)
                        .setAdId(adInfo.getAdId())
                        .setBackUrlInfo(backUrlInfo)
                        .setSourceType(sourceType)
                        .setAdFrom(adFrom)
                        .setButtonClick(false);
                // Marked before handleClick runs. The action that handleClick returns is written
                // into the click info before sendClickReport.
                adInfo.markClicked();

                int clickAction = AdClickHelper.handleClick(getContext(), adInfo, adClickInfo);
                adClickInfo
                        .setClickAction(clickAction)
                        .setClickScene(6)
                        .setClickSource(1)
                        .setDownRawX(-999)
                        .setDownRawY(-999)
                        .setUpRawX(-999)
                        .setUpRawY(-999)
                        .setClickType(AdUrls.ClickType.BUTTON);
                sendClickReport(adClickInfo);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void preLoadInfo(Map map, Map clientExt) {
        }

        @Override
        public void doOtherAction(Map map, String sourceAppend, ZkViewSDK.Event event, int activityStyle, Map clientExt) {
        }

        @Override
        public void onVideoProgress(Map map, String sourceAppend, int durationMs, int progressMs, int playDurationMs, Map clientExt) {
        }

        @Override
        public void onVideoPlayEnd(Map map, String sourceAppend, int durationMs, int progressMs, int event, Map clientExt) {
        }

        @Override
        public void onVideoStart(Map map, String sourceAppend, int durationMs, int currentProgressMs, Map clientExt) {
        }

        @Override
        public void onVideoPause(Map map, String sourceAppend, int durationSec, int progressSec, int playDurationSec, Map clientExt) {
        }

        @Override
        public void onLoadFailed(Map map, String sourceAppend, Map clientExt) {
            // Setting this makes a later close click finish the page directly instead of opening
            // the retain dialog. The overlay is also told the video is complete.
            interactiveRetained = true;
            retainView.onVideoComplete();
            if (mediaListener != null) {
                // Error code 402135 reaches the media listener only if setMediaListener was called
                // before the failure. The same code goes into the load report with status 0.
                mediaListener.onVideoError(new VivoAdError(402135,
                        Base64DecryptUtils.decrypt(new byte[]{}, 135)));
            }
            AdModel adModel = adInfo;
            String kdsAppend = adInfo.getKdsAppend();
            AdReportUtils.reportVideoLoad(adModel, HexDecryptUtils.decrypt(new byte[]{}, 217), kdsAppend,
                    Base64DecryptUtils.decrypt(new byte[]{}, 48), 0, 402135);
        }

        @Override
        public void onSceneExpose(Map map, String sourceAppend, String activityScene, int durationSec, Map clientExt) {
        }
    };
    private MediaListener mediaListener;
    /**
     * Only onLoadFailed sets this. When it is true, onCloseClick closes without a retain dialog.
     */
    private boolean interactiveRetained;
    /**
     * The desired mute state, restored on resume. bindAd lets the ad detail override the value
     * passed in.
     */
    private boolean muted;
    /**
     * Set by the ticker or by an interactive click. It keeps onRewardVerify from being called
     * twice.
     */
    private boolean rewardVerified;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    /**
     * Set only by the user pause and resume callbacks. This way resume2 called from onResumePlay
     * does not restart a video the user paused.
     */
    private boolean paused;
    /**
     * Makes the show callback and show report fire at most once per view.
     */
    private boolean shown;
    private VideoControlListener videoCallback = new VideoControlListener() {
        @Override
        public void onReady() {

        }

        @Override
        public void onClose() {
            // close(0) takes the normal close report branch.
            close(0);
        }

        @Override
        public void onMuteClick() {
            // Toggles the stored state so that later resume2 calls keep it.
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(videoView, muted);
        }

        @Override
        public void onVideoResume() {
            paused = false;
            resume2();
        }

        @Override
        public void onResumePlay() {
            resume2();
        }

        @Override
        public void onVideoPause() {
            paused = true;
            pause2();
        }

        @Override
        public void onCloseClick() {
            // Closing is immediate once the video failed or the reward was granted. Otherwise the
            // retain dialog is shown and the page stays open.
            if (interactiveRetained) {
                close(0);
            } else if (rewardVerified) {
                close(0);
            } else {
                retainView.showRetainDialog();
            }
        }

        @Override
        public void onAdClick(AdClickInfo clickInfo) {

        }

        @Override
        public void onButtonClick(AdClickInfo clickInfo) {

        }
    };
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Runs before every frame while attached and returns true, so drawing is never
            // cancelled. The body fires once, on the first frame in which isShown reports the view
            // and its ancestors as visible.
            if (!shown) {
                if (isShown()) {
                    shown = true;
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                    reportShow();
                }
            }
            return true;
        }
    };
    /**
     * Passed to setupClickArea in bindAd. Its clicks count as button clicks from source 2 and
     * scene 5, unlike the video click in actionCallback.
     */
    private final AdWidgetClickListener clickCallback = new AdWidgetClickListener() {

        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            BroadcastHelper.send(adInfo, adClickListener);
            clickInfo.setAutoClick(false)
                    .setButtonClick(true)
                    .setSourceId(sourceId)
                    .setAdId(adInfo.getAdId())
                    .setBackUrlInfo(backUrlInfo)
                    .setSourceType(sourceType)
                    .setClickSource(2)
                    .setClickScene(5)
                    .setAdFrom(adFrom);
            adInfo.markClicked();
            int clickAction = AdClickHelper.handleClick(getContext(), adInfo, clickInfo);
            clickInfo.setClickAction(clickAction);
            sendClickReport(clickInfo);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };

    public FullScreenVideoView(Context context) {
        this(context, null);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView is empty here, so construction builds no children; the content is added in
        // bindAd.
        initView();
    }

    @Override
    public void initView() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so the show check runs only while the view is in
        // a window. release2 removes it as well.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }


    /**
     * Receives messages sent through BroadcastHelper.send from the click paths. It dispatches them
     * against the ad only when the view's context is an Activity.
     */
    private MessageListener adClickListener = new MessageListener() {
        @Override
        public void onMessage(IntentMessage message) {
            Context context = getContext();
            if (context instanceof Activity) {
                BroadcastHelper.dispatch(message, adInfo, (Activity) context);
            }
        }
    };

    /**
     * 刷新挽留按钮提示文字
     */
    @Override
    public void refreshRetainText() {
        // Picks one of two tip texts depending on whether the retain dialog is showing. It does
        // nothing before bindAd, because retainView is still null then.
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (retainView != null) {
            String retainText;
            if (retainView.isRetainShown()) {
                retainText = HexDecryptUtils.decrypt(new byte[]{}, 92);
            } else {
                retainText = Base64DecryptUtils.decrypt(new byte[]{}, 14);
            }

            retainView.setTipText(retainText);
        }
    }

    @Override
    public void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String sourceId, int adFrom, int sourceType, boolean isMute) {
        // Fields are stored before the null check, so a null ad still records the source data. In
        // that case retainView is never created, and the other methods here use adInfo and
        // retainView without checks, so they require that a non-null ad was bound.
        this.adInfo = adModel;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.backUrlInfo = backUrlInfo;
        this.adFrom = adFrom;
        this.muted = isMute;
        if (adModel == null) {
            return;
        }
        // The video is built only when the ad has a non-empty video URL and the context is an
        // Activity. It plays from the FileCache path for that URL.
        if (adModel.getVideo() != null && !TextUtils.isEmpty(adModel.getVideo().getVideoUrl())) {
            System.currentTimeMillis();
            if (context instanceof Activity) {
                videoView = ZkViewSDK.getInstance().loadFullView((Activity) context, context.getApplicationContext(), FileCache.getInstance().getCachePath(adModel.getVideo().getVideoUrl()), true, null, 0, null, actionCallback);
            }
            if (videoView != null) {
                addView(videoView);
            } else {
                // A non-Activity context, or an Activity for which no view is returned, leads to
                // error 402129. setMediaListener must come before bindAd for the listener to
                // receive it.
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(402129,
                            Base64DecryptUtils.decrypt(new byte[]{}, 225)));
                }
            }
        }

        if (adModel.getAdDetail() != null) {
            AdDetail adDetail = adModel.getAdDetail();
            videoDuration = adDetail.getVideoDuration();
            rewardTime = adDetail.getRewardTime();
            // setupClickArea gets true only when the converted click area equals 1; any other
            // value passes false.
            if (1 == PackageUtils.toInt(adDetail.getClickArea(), 2)) {
                setupClickArea(adModel, true, clickCallback);
            } else {
                setupClickArea(adModel, false, clickCallback);
            }
            // Whenever detail exists, its mute flag replaces the isMute argument.
            muted = (adDetail.isMute());
        }


        // The overlay fills the whole view and is added after the video, so it is drawn above it.
        // It receives videoCallback for its close, mute, pause and resume events.
        retainView = new RetainView(context);
        retainView.initView(context);
        retainView.initLayout(context, 0);
        retainView.setMuteUi(muted);
        RelativeLayout.LayoutParams contentViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(retainView, contentViewLp);
        retainView.bindAd(adModel, videoCallback);
        retainView.setSourceId(sourceId);
        retainView.setTipText(Base64DecryptUtils.decrypt(new byte[]{}, 130));
        if (AdTypeUtils.isRetain(adModel)) {
            retainView.initRetain(sourceId);
        }

        // Without detail, both durations stay 0. The overlay then shows the reward as done from
        // the start, and the first tick also verifies it, since playedSeconds 1 is at least
        // rewardTime 0.
        if (0 == videoDuration) {
            retainView.onRewardDone();
        }

        if (null != videoView) {
            // Applies the final mute state, after the detail override.
            ZkViewSDK.getInstance().setVideoMute(videoView, muted);
        }
        bindInteractiveListener();
        bindRetainReportListener();
    }

    /**
     * 绑定挽留提示框的跳转监听
     */
    private void bindInteractiveListener() {
        if (retainView != null) {
            retainView.setInteractiveRetainClickListener(new InteractiveRetainClickListener() {
                @Override
                public void onInteractiveClick(AdClickInfo clickInfo, int interactiveType) {
                    // Type 504 closes with the retain close report, 503 and 505 are handled as
                    // clicks, and any other type is ignored.
                    switch (interactiveType) {
                        case 504:
                            close(504);
                            break;
                        case 503:
                        case 505:
                            BroadcastHelper.send(adInfo, adClickListener);
                            Map<String, String> dotParams = new HashMap<>();
                            // The first parameter always carries 10. The second key and value
                            // depend on the type: 0 with a non-button click for 505, and 1 with a
                            // button click for 503.
                            String value = String.valueOf(10);
                            dotParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), value);
                            if (interactiveType == 505) {
                                value = String.valueOf(0);
                                dotParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), value);
                                clickInfo.setButtonClick(false);
                            } else {
                                value = String.valueOf(1);
                                dotParams.put(HexDecryptUtils.decrypt(new byte[]{}, 77), value);
                                clickInfo.setButtonClick(true);
                            }
                            clickInfo.setSourceId(sourceId).setAdId(adInfo.getAdId()).setBackUrlInfo(backUrlInfo).setSourceType(sourceType).setAdFrom(adFrom);
                            int clickAction;

                            adInfo.markClicked();
                            clickAction = AdClickHelper.handleClick(getContext(), adInfo, clickInfo, null);

                            // A click from the retain dialog grants the reward if it was not yet
                            // granted. The ticker is not stopped here, so it keeps running and
                            // takes the already-verified branch.
                            if (!rewardVerified) {
                                rewardVerified = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                retainView.onRewardDone();
                            }
                            AdReporter.reportClick(adInfo, AdUrls.ReportType.CLICK, 0, 0, clickInfo.upX, clickInfo.upY,
                                    -999, -999, -999, -999, sourceId, clickInfo.triggerInfo, null);
                            // 根据应用类型与安装情况确定上报状态
                            int adStatus = -1;
                            // Example: an app store ad whose store package is not installed gives
                            // 4. An installed app ad with third channel 1 gives 3. With no app
                            // info the value stays -1.
                            if (adInfo.isForceDownload() || adInfo.isAppointmentAd()) {
                                adStatus = 3;
                            } else {
                                AdAppInfo adAppInfo = adInfo.getAppInfo();
                                if (adAppInfo != null) {
                                    if (adInfo.isAppStoreAd()) {
                                        String storePackage = adAppInfo.getAppStorePackage();
                                        if (!PackageUtils.isAppInstalled(getContext(), storePackage)) {
                                            adStatus = 4;
                                        } else {
                                            adStatus = 2;
                                        }
                                    } else {
                                        String packageName = adAppInfo.getPackageName();
                                        if (!PackageUtils.isAppInstalled(getContext(), packageName)) {
                                            adStatus = 1;
                                        } else {
                                            AdExtraInfo extraInfo = adInfo.getExtraInfo();
                                            if (extraInfo != null && 1 == extraInfo.getThirdChannel()) {
                                                adStatus = 3;
                                            } else {
                                                adStatus = 2;
                                            }
                                        }
                                    }
                                }
                            }
                            // Offsets are zeroed and scene 4 is set after the status is chosen,
                            // just before the interactive click report.
                            clickInfo.setOffsetX(0.0).setOffsetY(0.0).setClickSource(1).setClickAction(clickAction).setClickScene(4);
                            AdReportUtils.reportInteractiveClick(adInfo, adStatus,
                                    clickInfo, String.valueOf(AdType.REWARD_VIDEO), false, "", -999, dotParams);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 绑定视频挽留弹框的展示事件上报
     */
    private void bindRetainReportListener() {
        if (retainView != null) {
            retainView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Nothing is reported when the ad or its detail is missing, since the retain
                    // type comes from the detail.
                    if (adInfo != null && adInfo.getAdDetail() != null) {
                        AdReportUtils.reportRetainDialogShow(1,
                                adInfo.getAdDetail().getRetainType(), adInfo, sourceId, adInfo.getAdId(),
                                String.valueOf(AdType.REWARD_VIDEO), 1);
                    }
                }
            });
        }
    }

    /**
     * A one-way step: it clears pending ticks and drops the handler, and nothing in this class
     * creates a new one.
     */
    private void removeHandlerCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 关闭广告页面
     *
     * @param type 504-由挽留弹框触发的关闭，其他值-普通关闭
     */
    private void close(int type) {
        // Notifies the listener and finishes the hosting Activity before sending the close report.
        // The report arguments differ only by whether type is 504.
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        if (type == 504) {
            AdReportUtils.reportClose(adInfo, sourceId, adInfo.getAdId(), 1, 0,
                    7);
        } else {
            AdReportUtils.reportClose(adInfo, sourceId, adInfo.getAdId(), 5, 0,
                    6);
        }
        // Removes the deferred exposure task under startTime, which is still 0 if none was
        // scheduled.
        ExposureScheduler.getInstance().removeTask(startTime);
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        // Gets show, click, reward-verified and close callbacks. Every call site checks it for
        // null, so setting it is optional.
        rewardListener = rewardVideoAdListener;
    }

    private void sendClickReport(AdClickInfo adClickInfo) {
        // Passes startTime so the click is tied to the same key as the pending exposure task. The
        // icon status comes from the overlay, so retainView must exist.
        ExposureScheduler.getInstance().onAdClicked(startTime);
        adClickInfo.setSourceId(sourceId)
                .setAdId(adInfo.getAdId())
                .setSourceType(sourceType);
        AdReportUtils.reportAdClick(adInfo, retainView.getIconStatus(), adClickInfo, String.valueOf(AdType.REWARD_VIDEO));
        AdReporter.reportClick(adInfo, AdUrls.ReportType.CLICK, adClickInfo.downX, adClickInfo.downY, adClickInfo.upX, adClickInfo.upY, -999, -999,-999,-999, sourceId, adClickInfo.triggerInfo,null);
    }

    private void reportShow() {
        AdDetail adDetail = adInfo.getAdDetail();
        AdReportUtils.reportAdShow(adInfo, retainView.getIconStatus(), sourceId, adInfo.getAdId(),
                String.valueOf(AdType.REWARD_VIDEO), sourceType, -999,
                Base64DecryptUtils.decrypt(new byte[]{},
                        61), -1, getVisibility());
        // Without detail, or with viewability type 0, the show result and view report are sent at
        // once with the view's current screen location. Otherwise they wait until
        // ExposureScheduler runs the task.
        if (adDetail == null || adDetail.getViewabilityType() == 0) {
            AdReportUtils.reportShowResult(adInfo, retainView.getIconStatus(), sourceId, adInfo.getAdId(),
                    String.valueOf(AdType.REWARD_VIDEO), sourceType, -999,
                    null, -1, Base64DecryptUtils.decrypt(new byte[]{}, 224), -1, getVisibility());
            int[] location = IdUtils.getLocation(this);
            AdReporter.reportView(adInfo, AdUrls.ReportType.SHOW, location[0], location[1], location[2], location[3], sourceId, null);
        } else {
            // The current time becomes the shared key. It is stored as the view tag, on the ad and
            // on the overlay, so later click and removal calls match the task.
            startTime = System.currentTimeMillis();
            setTag(538120228, startTime);
            adInfo.setDspLongKey(startTime);
            retainView.setDSPLongKey(startTime);
            ExposureScheduler.getInstance().addTask(this, adDetail, new SafeRunnable() {

                @Override
                public void safelyRun() {
                    AdReportUtils.reportShowResult(adInfo, retainView.getIconStatus(), sourceId, adInfo.getAdId(),
                            String.valueOf(AdType.REWARD_VIDEO), sourceType, -999,
                            null, -1, HexDecryptUtils.decrypt(new byte[]{}, 68), -1, getVisibility());
                    int[] location = IdUtils.getLocation(FullScreenVideoView.this);
                    AdReporter.reportView(adInfo, AdUrls.ReportType.SHOW,
                            location[0], location[1], location[2], location[3], sourceId, null);
                }
            }, adInfo);
        }
        // Called after the show reporting on both branches.
        NativeSdk.init();
    }

    @Override
    public void pause2() {
        // While paused, the video is also muted and pending ticks are removed, so the reward
        // countdown does not advance.
        ZkViewSDK.getInstance().pause(videoView);
        ZkViewSDK.getInstance().setVideoMute(videoView, true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void resume2() {
        // Does nothing while the user has paused. Otherwise it restores the stored mute state and
        // restarts ticking one second later, unless the handler was already dropped after the
        // reward.
        if (!paused) {
            ZkViewSDK.getInstance().resume(videoView);
            ZkViewSDK.getInstance().setVideoMute(videoView, muted);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressRunnable, 1000L);
            }
        }
    }

    @Override
    public void release2() {
        // Removes the exposure task, the show listener, the video view and the broadcast
        // registration for this ad.
        ExposureScheduler.getInstance().removeTask(startTime);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ZkViewSDK.getInstance().release(videoView);
        BroadcastHelper.unregister(adInfo);
    }

    @Override
    public void setMute(boolean mute) {
        // Stored so that resume2 restores this state after a pause.
        this.muted = mute;
        ZkViewSDK.getInstance().setVideoMute(this.videoView, mute);
    }
}
