/*
 * Simulates ad video playback over a static cover image rather than decoding video. setAdModel
 * loads the first image URL. On success it signals prepared, marks the view playing and starts a
 * one-second timer. Each tick of that timer, on its own thread, posts to the main thread to report
 * progress and advance currentPosition by 1000 ms. When the position equals durationMs, the tick
 * posts onPlayCompleted, which reports the play and stops. pause and resume, driven by window
 * focus, move playState between the playing states and PAUSED and stop or restart the timer.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdMediaInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.CoverView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdVideoView extends BaseVideoView {
    private static final String TAG = VideoLogTag.class.getSimpleName();

    /**
     * Only these six states are used; isPlaying, pause and resume all branch on playState.
     */
    static final int STATE_INIT = 1;
    static final int STATE_PLAYING = 4;
    static final int STATE_PAUSED = 5;
    static final int STATE_RESUME = 6;
    static final int STATE_COMPLETE = 10;
    static final int STATE_IDLE = 11;

    private MediaCallback mediaCallback;
    private ReportParams reportParams;
    private AdModel adModel;
    private CoverView coverView;

    /**
     * Posted runnables write this on the main thread, but releaseView and onPlayCompleted write it
     * directly on the caller's thread.
     */
    private int playState = STATE_INIT;//播放状态

    private ScheduledExecutorService scheduler;

    /**
     * Main-looper handler; callback dispatch and view changes are routed through it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set as seconds times 1000, so the timer's 1000 ms steps land on it exactly. It stays 0 when
     * the model has no AdDetail.
     */
    private int durationMs;

    /**
     * Records whether the view was playing when focus was lost, so regaining focus resumes only a
     * view that had been playing.
     */
    private boolean resumeOnFocus = true;

    private int currentPosition;
    /**
     * Only ever reset to 0 by stop in this class.
     */
    private long lastPosition;
    private float downY;

    private int totalDurationMs;
    /**
     * Fallback used by getDuration when no AdDetail is available.
     */
    private int durationSeconds = 15;

    @Override
    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
        AdMediaInfo media = adModel.getMediaInfo();
        String imgPath = "";
        // Only the first image URL is used. With no URL, nothing is loaded, so playback never
        // starts from this method.
        if (media != null && media.getImageUrls() != null && media.getImageUrls().size() > 0) {
            imgPath = media.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(imgPath)) {
            ImageLoader.getInstance()
                    .loadWithCallback(imgPath, new DownloadListener2() {
                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            coverView.setImageBitmap(bitmap);
                            if (null != mediaCallback) {
                                mediaCallback.onVideoPrepared();
                            }
                            // startPlayback also calls startProgressTimer, but the scheduler guard
                            // there keeps a single timer.
                            startPlayback();
                            startProgressTimer();

                        }

                        @Override
                        public void onFail(VivoAdError error) {
                            String msg = Base64DecryptUtils.decrypt(new byte[] {}, 181) + error.getErrorMsg();
                            LogUtils.error(HexDecryptUtils.decrypt(new byte[] {}, 161), msg);
                            if (null != mediaCallback) {
                                // Load failure is reported as error code 40214 with a second value
                                // of 0 and the loader's message.
                                mediaCallback.onVideoError(40214,
                                        0, error.getErrorMsg());
                            }
                        }
                    });
        }

        AdDetail adDetail = adModel.getAdDetail();
        if (adDetail != null) {
            // Seconds to milliseconds, e.g. 15 becomes 15000.
            this.durationMs = 1000 * adDetail.getVideoDuration();
            this.totalDurationMs = adDetail.getTotalDuration();
            // totalDurationMs is raised to at least durationMs: a total of 10000 with a duration
            // of 15000 becomes 15000.
            if (totalDurationMs < durationMs) {
                totalDurationMs = durationMs;
            }
        }

    }


    public AdVideoView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.ANDROID;
    }

    @Override
    public void initViews() {
        coverView = new CoverView(this.getContext());
        coverView.setLayoutParams(
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        // A click on the cover is forwarded to this view's performClick, so the view's own click
        // listener handles it.
        coverView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                performClick();
            }
        });
        this.addView(coverView);
        this.setBackgroundColor(Color.BLACK);

        // onPlayCompleted reads reportParams, so initViews must run before completion.
        reportParams = new ReportParams();

        initLoadingView();
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public int getDuration() {
        int result;
        // Reads the model each time: a 30-second video gives 30000; with no model it gives the
        // default 15 × 1000 = 15000.
        if (adModel != null && adModel.getAdDetail() != null) {
            durationSeconds = adModel.getAdDetail().getVideoDuration();
            result = 1000 * durationSeconds;
        } else {
            result = 1000 * durationSeconds;
        }
        return result;
    }

    public boolean isPlaying() {
        // RESUME counts as playing alongside PLAYING.
        return playState == STATE_PLAYING || playState == STATE_RESUME;
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a paused view resumes; a call in any other state, such as before start,
                    // does nothing.
                    if (playState == STATE_PAUSED) {
                        if (null != mediaCallback) {
                            mediaCallback.onVideoResume();
                        }
                        loadingView.setVisibility(View.GONE);
                        playState = STATE_RESUME;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String msg = e.getMessage() + "";
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[] {}, 65), msg);
                }
            }
        });
    }

    @Override
    public void pause() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Pausing applies only from PLAYING or RESUME, so repeated pauses notify the
                    // callback once.
                    if (playState == STATE_PLAYING || playState == STATE_RESUME) {
                        if (null != mediaCallback) {
                            mediaCallback.onVideoPause();
                        }
                        loadingView.setVisibility(View.GONE);
                        playState = STATE_PAUSED;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String msg = e.getMessage() + "";
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[] {}, 70), msg);
                }
            }
        });
    }

    @Override
    public void stop() {
        // currentPosition is left unchanged here; only lastPosition is reset.
        lastPosition = 0;
        stopProgressTimer();
        releaseView();
    }

    private void releaseView() {
        try {
            // The state changes immediately on the caller's thread, while the view updates are
            // posted to the main thread.
            playState = STATE_IDLE;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(View.GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            String msg = e.getMessage() + "";
            LogUtils.error(TAG, msg);
        }
    }

    public void startPlayback() {

        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (null != mediaCallback) {
                        mediaCallback.onVideoStart();
                    }
                    playState = STATE_PLAYING;
                    loadingView.setVisibility(View.GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String msg = e.getMessage() + "";
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[] {}, 253), msg);
                }
            }
        });
    }

    public void onPlayCompleted() {
        playState = STATE_COMPLETE;
        if (null != mediaCallback) {
            mediaCallback.onVideoCompletion();
        }
        // Report type 1 marks a completed play; the other fields are sent as reportParams
        // currently holds them.
        reportParams.reportType = 1;
        AdReportUtils.reportVideoPlay(
                reportParams.adItem,
                reportParams.startPosition,
                reportParams.endPosition,
                reportParams.duration,
                reportParams.reportType,
                reportParams.playType,
                reportParams.sceneType,
                reportParams.extraParam,
                null,
                reportParams.mediaId
        );

        // stop shuts the timer down, so no further ticks follow the completion report.
        stop();
    }


    public void startProgressTimer() {
        // Guard against a second scheduler; stopProgressTimer nulls the field so a later call can
        // start a fresh timer.
        if (scheduler != null) {
            return;
        }
        scheduler = Executors
                .newSingleThreadScheduledExecutor();
        // The first run is immediate and the period is 1000 ms. The tick runs on the scheduler
        // thread and hands all work to the main thread.
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // stop is called here, but the checks below still run on this tick.
                if (scheduler == null || scheduler.isShutdown()) {
                    stop();
                }
                // Exact equality. With durationMs at 15000, ticks report 0 through 14000, each
                // adding 1000, and the next tick sees 15000 and posts completion. With durationMs
                // at 0, the first tick completes.
                if (currentPosition == durationMs) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlayCompleted();
                            // Removes any pending posts of this same runnable from the handler
                            // queue.
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (null != mediaCallback) {
                                // The reported duration comes from getDuration, not from
                                // durationMs. The position advances only while a mediaCallback is
                                // set.
                                mediaCallback.onProgress(currentPosition, getDuration());
                                currentPosition = currentPosition + 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (scheduler != null) {
                // shutdownNow interrupts the tick thread. Because currentPosition is kept, a pause
                // followed by a resume continues from the same position.
                scheduler.shutdownNow();
                scheduler = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            // The playing state is captured before pause changes it, which decides whether focus
            // regain resumes.
            resumeOnFocus = isPlaying();
            pause();
        }
    }

    @Override
    public void setNeedLooper(boolean loop) {
    }

    /**
     * 设置视频View是否自己处理touch事件
     */
    @Override
    public void setOnTouchListenerIntercept(final boolean isIntercept) {
        // A non-intercepting view consumes ACTION_UP when the finger moved vertically by more than
        // 5 dp since ACTION_DOWN, so a drag does not count as a click. All other cases return
        // false and fall through to normal handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float curY = motionEvent.getY();
                        if (!isIntercept) {
                            if (Math.abs(curY - downY) > DensityUtils.dip2px(getContext(), 5)) {
                                return true;
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

}
