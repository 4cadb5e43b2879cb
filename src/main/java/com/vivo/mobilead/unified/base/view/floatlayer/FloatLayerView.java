/*
 * Shows a sequence of float layers over an ad view, one at a time, taken from per-position queues
 * of configs that bind reads from the ad model. acquireLayer pulls layers. It is either called
 * directly with a position and elapsed time or, after startSpeedup, by a one-thread scheduler that
 * ticks every second and posts each tick to the main thread. The head config of a queue becomes
 * currentConfig and is shown once its show time is reached. It leaves the queue when its end time
 * passes, when its controller finishes, or when the queue is cleared. The flags loading,
 * suppressed and hasActiveLayer gate acquireLayer, and the callback receives report, clear and
 * display events along the way.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.endingcard.SpeedupController;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.ad.view.AdLottieView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.listener.FloatLayerListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatLayerView extends FrameLayout {
    private AdModel adModel;
    /**
     * Config queues keyed by position, the styleType passed to acquireLayer; the head of each list
     * is the next or currently shown layer. Only bind sets this, and only when the model's map is
     * non-empty.
     */
    private LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> layerQueues;
    /**
     * Last trigger view handed to acquireLayer; its visibility is switched when a layer appears
     * and again when a layer's controller finishes.
     */
    private View layerView;
    private Handler mainHandler;
    /**
     * Exists only between startSpeedup and shutdownScheduler; it is nulled after shutdown so
     * repeated shutdown calls do nothing.
     */
    private ScheduledExecutorService scheduler;
    private RelativeLayout floatLayer;
    private FloatAdController speedupLayer;
    private SpeedupController controller;
    private SpeedupListener speedupListener;
    private AdWidgetClickListener adCallback;
    private FloatLayerListener layerListener;
    private FloatLayerCallback callback;
    /**
     * Position of the latest acquireLayer call that got past the loading check; clearQueue and
     * resetState act on this position.
     */
    private int currentPosition;
    /**
     * Position the scheduled ticks poll: 2 by default, 4 when the constructor is asked for the
     * portrait layout.
     */
    private int targetType = 2;
    private boolean dismissed;
    /**
     * While true, acquireLayer stops the scheduler and returns null; onFinish sets it, and
     * clearQueue or the end of a layer clears it.
     */
    private boolean loading;
    /**
     * True from the layer controller's start until its stop or finish; acquireLayer returns null
     * meanwhile.
     */
    private boolean suppressed;
    /**
     * Set when the last layer of a queue is shown; it later decides whether the trigger view
     * returns visible and the controller resumes.
     */
    private boolean needHide;
    private boolean supportsSpeedup;
    private boolean hasActiveLayer;
    /**
     * Layers shown since the last reset; reported through onEvent and onStateChanged.
     */
    private int showCount;
    private int speedupCount;
    private FloatLayerConfig currentConfig;

    public interface FloatLayerCallback {
        void report(String event, String configIndex);

        void onCleared(int position);

        void onEvent(int visibleDuration, int displayTime, String configIndex);

        void onStateChanged(int visibleDuration, boolean paused);
    }

    public FloatLayerView(Context context, boolean usePortraitLayout) {
        super(context);
        if (usePortraitLayout) {
            this.targetType = 4;
        }
    }

    /**
     * These three readers return 0 when no layer is showing; otherwise each returns a value read
     * from the current FloatAdController.
     */
    public double getAngel() {
        if (this.speedupLayer != null) {
            return this.speedupLayer.getShakeY();
        }
        return 0.0d;
    }

    public double getDistance() {
        if (this.speedupLayer != null) {
            return this.speedupLayer.getPrice();
        }
        return 0.0d;
    }

    public double getSpeed() {
        if (this.speedupLayer != null) {
            return this.speedupLayer.getShakeX();
        }
        return 0.0d;
    }

    /**
     * Losing focus while the scheduled position is current empties that queue; if it had entries,
     * the layer and the scheduler are stopped too.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (this.currentPosition == this.targetType && !hasWindowFocus) {
            clearQueue();
        }
    }

    /**
     * Removes the layer from its parent, forgets it and its config, and tells the callback which
     * position was cleared; the queue and scheduler are left alone.
     */
    private void resetState() {
        if (this.speedupLayer != null) {
            this.speedupLayer.removeFromParent();
            this.speedupLayer = null;
        }
        if (this.callback != null) {
            this.callback.onCleared(this.currentPosition);
        }
        this.hasActiveLayer = false;
        this.currentConfig = null;
    }

    private void pauseLayerView() {
        if (this.layerView instanceof AdLottieView) {
            ((AdLottieView) this.layerView).pause();
        }
    }

    /**
     * shutdownNow cancels future ticks, and nulling the field lets startSpeedup build a fresh
     * scheduler.
     */
    private void shutdownScheduler() {
        if (this.scheduler != null) {
            this.scheduler.shutdownNow();
            this.scheduler = null;
        }
    }

    /**
     * The report goes out only if a layer is on screen, and stop runs only if the queue had
     * entries, so on an empty queue this merely clears loading.
     */
    public void clearQueue() {
        this.loading = false;
        if (this.layerQueues != null) {
            LinkedList<FloatLayerConfig> queue = this.layerQueues.get(Integer.valueOf(this.currentPosition));
            if (queue != null && queue.size() > 0) {
                queue.clear();
                if (this.hasActiveLayer) {
                    notifyCallback(Base64DecryptUtils.decrypt(new byte[0], 0), this.currentConfig != null ? this.currentConfig.getId() : "");
                }
                stop();
            }
        }
    }

    public void reportClose() {
        if (this.callback != null) {
            this.callback.report(Base64DecryptUtils.decrypt(new byte[0], 212), this.currentConfig != null ? this.currentConfig.getId() : "");
        }
    }

    /**
     * Speedup support comes from bit 2 of the detail flags, where 1 means enabled; a null detail
     * leaves it off. A null or empty queue map keeps whatever queues were bound before.
     */
    public void bind(AdModel adModel, FloatLayerListener layerListener, AdWidgetClickListener adCallback, FloatLayerCallback callback) {
        this.adModel = adModel;
        boolean speedupEnabled = false;
        AdDetail detail = adModel.getDetail();
        if (detail != null) {
            speedupEnabled = PackageUtils.getBit(detail.getFlags(), 2) == 1;
        }
        this.supportsSpeedup = speedupEnabled;
        LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> queues = adModel.getFloatLayerQueues();
        if (queues != null && queues.size() > 0) {
            this.layerQueues = queues;
        }
        this.layerListener = layerListener;
        this.adCallback = adCallback;
        this.callback = callback;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void stop() {
        resetState();
        shutdownScheduler();
    }

    /**
     * Ends the run: the trigger view is shown again if the last layer hid it, and a report is sent
     * even without an active layer. loading then makes later acquireLayer calls return null and
     * stop the scheduler until clearQueue resets it.
     */
    public void onFinish() {
        this.showCount = 0;
        this.loading = true;
        if (this.hasActiveLayer && this.needHide && this.layerView != null) {
            this.layerView.setVisibility(View.VISIBLE);
            this.needHide = false;
        }
        notifyCallback(Base64DecryptUtils.decrypt(new byte[0], 14), this.currentConfig != null ? this.currentConfig.getId() : "");
        stop();
    }

    private void notifyCallback(String event, String configIndex) {
        if (this.callback != null) {
            this.callback.report(event, configIndex);
        }
    }

    /**
     * Returns a new layer container for the caller to add, or null when nothing is due. The
     * trigger view is recorded first, so even refused calls change the view restored later. With
     * an active layer only its end time is checked: with end time 5000 the layer stays at elapsed
     * 5000 and is dropped at 6000. Otherwise the head config must be ready and cached, and it is
     * shown at the first elapsed value reaching its show time: with show time 3000, ticks 0 to
     * 2000 return null and the tick at 3000 builds it.
     */
    public View acquireLayer(long elapsed, int styleType, View triggerView, boolean forceVisible) {
        this.layerView = triggerView;
        if (this.suppressed) {
            return null;
        }
        if (this.loading) {
            shutdownScheduler();
            return null;
        }
        this.currentPosition = styleType;
        if (this.layerQueues == null) {
            return null;
        }
        final LinkedList<FloatLayerConfig> queue = this.layerQueues.get(Integer.valueOf(styleType));
        if (queue != null) {
            int size = queue.size();
            if (this.hasActiveLayer) {
                // The active layer has passed its end time: drop it and move on
                if (this.currentConfig != null && this.currentConfig.getEndTime() < elapsed) {
                    String configIndex = this.currentConfig.getId();
                    notifyCallback(Base64DecryptUtils.decrypt(new byte[0], 127), configIndex);
                    resetState();
                    queue.remove(0);
                    this.loading = false;
                }
                // Once the last config has left the queue, the callback gets the show count and
                // needHide, then the count restarts.
                if (queue.size() == 0) {
                    this.callback.onStateChanged(this.showCount, this.needHide);
                    shutdownScheduler();
                    this.showCount = 0;
                }
            } else if (size > 0) {
                // The head is kept in currentConfig across calls so it is not re-read while
                // waiting for its show time.
                if (this.currentConfig == null) {
                    this.currentConfig = queue.get(0);
                }
                if (this.currentConfig == null) {
                    return null;
                }
                // A head that is not ready or has no cached image is dropped unshown, and the next
                // call examines the new head.
                if (!this.currentConfig.isReady() || !FileCache.getInstance().hasImage(this.currentConfig.getId())) {
                    queue.remove(0);
                    this.currentConfig = null;
                    return null;
                } else if (this.currentConfig.getShowTime() <= elapsed) {
                    // If more layers follow, the trigger animation is only paused; for the last
                    // one needHide is set instead.
                    if (queue.size() > 1) {
                        pauseLayerView();
                    } else {
                        this.needHide = true;
                    }
                    // forceVisible keeps the trigger view on screen; otherwise it is hidden, and
                    // on the scheduled position the controller is paused.
                    if (triggerView != null && !forceVisible) {
                        triggerView.setVisibility(View.GONE);
                        if (this.currentPosition == this.targetType && this.controller != null) {
                            this.controller.pause();
                        }
                    }
                    this.speedupLayer = new FloatAdController(getContext(), this.adModel, DensityUtils.getOrientation(getContext()), this.adCallback, this.currentConfig, this.layerListener);
                    // Start and stop go to innerListener. Finish reports, clears the layer, pops
                    // the queue head and clears loading, so a later call can show the next config.
                    this.speedupLayer.setActionListener(new SpeedupListener() {
                        @Override
                        public void onStart(View view) {
                            if (FloatLayerView.this.innerListener != null) {
                                FloatLayerView.this.innerListener.onStart(view);
                            }
                        }

                        @Override
                        public void onStop(View view) {
                            if (FloatLayerView.this.innerListener != null) {
                                FloatLayerView.this.innerListener.onStop(view);
                            }
                        }

                        @Override
                        public void onFinish() {
                            FloatLayerView.this.notifyCallback(HexDecryptUtils.decrypt(new byte[]{-7}, 200), FloatLayerView.this.currentConfig.getId());
                            FloatLayerView.this.resetState();
                            if (!queue.isEmpty()) {
                                queue.remove(0);
                            }
                            FloatLayerView.this.loading = false;
                            if (FloatLayerView.this.innerListener != null) {
                                FloatLayerView.this.innerListener.onFinish();
                            }
                        }
                    });
                    if (this.currentPosition == 1 && this.supportsSpeedup) {
                        this.speedupLayer.setCloseButtonVisibility(0);
                    }
                    this.showCount++;
                    RelativeLayout container = this.speedupLayer.getContainer();
                    // Only a non-null container marks the layer active and is returned.
                    if (container != null) {
                        this.hasActiveLayer = true;
                        this.floatLayer = container;
                        // onEvent waits for the container's first pre-draw, so it fires when the
                        // layer is about to be drawn; the listener removes itself to run once.
                        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                FloatLayerView.this.floatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (FloatLayerView.this.callback != null && FloatLayerView.this.currentConfig != null) {
                                    FloatLayerView.this.callback.onEvent(FloatLayerView.this.showCount, FloatLayerView.this.currentConfig.getType(), FloatLayerView.this.currentConfig.getId());
                                }
                                return true;
                            }
                        });
                        return this.floatLayer;
                    }
                }
            } else if (this.currentPosition == this.targetType) {
                shutdownScheduler();
            }
        }
        return null;
    }

    /**
     * Runs only if the scheduled position has configs. clearQueue first empties the last acquired
     * position's queue and, if that queue had entries, stops the layer and any running scheduler.
     * Then the counters restart and a new task ticks from elapsed 0 every second.
     */
    public void startSpeedup(SpeedupController controller, boolean supportsSpeedup, final View triggerView) {
        if (this.layerQueues != null) {
            LinkedList<FloatLayerConfig> queue = this.layerQueues.get(Integer.valueOf(this.targetType));
            if (queue != null && queue.size() > 0) {
                this.controller = controller;
                clearQueue();
                this.speedupCount = 0;
                this.showCount = 0;
                // Created once and reused, since every tick posts its work to the main thread.
                if (this.mainHandler == null) {
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }
                this.scheduler = Executors.newScheduledThreadPool(1);
                this.scheduler.scheduleAtFixedRate(new SpeedupTask(this, triggerView, supportsSpeedup, controller), 0L, 1L, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Passes the flag straight to the layer's setEnabled; without a layer nothing happens.
     */
    public void setPaused(boolean paused) {
        if (this.speedupLayer != null) {
            this.speedupLayer.setEnabled(paused);
        }
    }

    public RelativeLayout getCurrentFloatLayer() {
        return this.floatLayer;
    }

    public FloatLayerConfig getFloatLayerConfigInfo() {
        return this.currentConfig;
    }

    public void setOnFloatLayerSpeedupListener(SpeedupListener listener) {
        this.speedupListener = listener;
    }

    /** Ticks every second while layers are due: on the main thread, shows the layer due at the elapsed time. */
    static class SpeedupTask implements Runnable {
        private final FloatLayerView view;
        private final View triggerView;
        private final boolean forceVisible;
        /**
         * Milliseconds since this task was created, advanced on the scheduler thread.
         */
        private long elapsed;

        SpeedupTask(FloatLayerView view, View triggerView, boolean forceVisible, SpeedupController controller) {
            this.view = view;
            this.triggerView = triggerView;
            this.forceVisible = forceVisible;
        }

        @Override
        public void run() {
            // Captured before the increment so the posted work sees this tick's time: 0, 1000,
            // 2000 and so on.
            final long now = elapsed;
            elapsed += 1000L;
            view.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    View layer = view.acquireLayer(now, view.targetType, triggerView, forceVisible);
                    // A container already attached is not added again.
                    if (layer != null && layer.getParent() == null) {
                        view.addView(layer);
                    }
                }
            });
        }
    }

    /**
     * Records the controller's start and stop in suppressed, which blocks acquireLayer, and
     * forwards each event to the listener set by setOnFloatLayerSpeedupListener.
     */
    private final SpeedupListener innerListener = new SpeedupListener() {
        @Override
        public void onStart(View view) {
            FloatLayerView.this.suppressed = true;
            if (FloatLayerView.this.speedupListener != null) {
                FloatLayerView.this.speedupListener.onStart(view);
            }
        }

        @Override
        public void onStop(View view) {
            FloatLayerView.this.suppressed = false;
            if (FloatLayerView.this.speedupListener != null) {
                FloatLayerView.this.speedupListener.onStop(view);
            }
        }

        @Override
        public void onFinish() {
            FloatLayerView.this.suppressed = false;
            if (FloatLayerView.this.speedupListener != null) {
                FloatLayerView.this.speedupListener.onFinish();
            }
            // After a layer finishes, the trigger view becomes visible (0) if the last layer was
            // shown, and gone (8) otherwise. On the scheduled position the controller is resumed
            // or paused to match.
            if (FloatLayerView.this.layerView != null) {
                FloatLayerView.this.layerView.setVisibility(FloatLayerView.this.needHide ? 0 : 8);
                if (FloatLayerView.this.currentPosition == FloatLayerView.this.targetType && FloatLayerView.this.controller != null) {
                    if (FloatLayerView.this.needHide) {
                        FloatLayerView.this.controller.resume();
                    } else {
                        FloatLayerView.this.controller.pause();
                    }
                }
            }
        }
    };
}
