/*
 * Builds a floating ad layer: an animation view centred inside a semi-transparent black container,
 * with an optional close button. Touches on that container become either plain clicks or gesture
 * interactions. The constructor builds the views only when the config is valid and its material
 * image is cached. Otherwise getContainer returns null and the price and shake getters return 0.
 * The container's touch listener feeds each touch to a TouchDispatcher and drives a lazily created
 * main-thread handler that reports hold start and stop to the SpeedupListener. On up it decides
 * whether to call the AdWidgetClickListener or the FloatLayerListener. setEnabled(true) makes the
 * container stop handling touches and is passed on to the shake listener when one exists.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTemplate;
import com.vivo.ad.model.AdViewParams;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.ad.view.AdContainerView;
import com.vivo.ad.view.AdLottieView;
import com.vivo.ad.view.ShakeListener;
import com.vivo.ad.view.ShakeManager;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.listener.FloatLayerListener;
import com.vivo.mobilead.unified.base.view.interaction.TouchDispatcher;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.PackageUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class FloatAdController {
    private FloatLayerConfig config;
    protected View contentView;
    protected Context context;
    /**
     * While true, the container's touch listener returns false at once and handles nothing; the
     * same value is forwarded to shakeInteraction.
     */
    private boolean enabled;
    private AdContainerView container;
    private ImageView closeButton;
    /**
     * Largest raw-pixel distance between down and up that still counts as a tap when shake is
     * enabled: 5 for config type 9, 24 for any other type.
     */
    private double moveThreshold;
    /**
     * Counts holds in progress. It is raised on a down only from 0 and lowered on each up or
     * cancel, so the start message is queued once per hold.
     */
    private AtomicInteger clickCounter;
    /**
     * Created with clickCounter on the first down of a holdable config; both stay null until then.
     */
    private Handler delayHandler;
    private ShakeListener shakeInteraction;
    private ShakeManager shakeSensor;
    private FloatLayerListener eventListener;
    private SpeedupListener actionListener;
    protected AdWidgetClickListener clickListener;
    /**
     * Receives the down, move and up points of each touch and judges gesture price and shake
     * limits; initAdView installs a fresh instance.
     */
    private TouchDispatcher touchListener;

    /**
     * The listeners are stored even when no view gets built. initAdView runs only for a non-null,
     * valid config whose material id has an image in FileCache, because the animation is loaded
     * from that cached file's path.
     */
    public FloatAdController(Context context, AdModel adModel, int x, AdWidgetClickListener listener, FloatLayerConfig config, FloatLayerListener eventListener) {
        this.context = context;
        clickListener = listener;
        this.eventListener = eventListener;
        if (config != null) {
            this.config = config;
            if (this.config.isValid() && FileCache.getInstance().hasImage(this.config.getMaterialId())) {
                initAdView(this.config, adModel);
            }
        }
    }

    /**
     * Later calls return at once, so the handler and counter are created only once and the counter
     * keeps its value across touches.
     */
    private void initHandler() {
        if (delayHandler != null) {
            return;
        }
        clickCounter = new AtomicInteger();
        // message 0 starts the speedup after a hold, any other message stops it
        delayHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Messages that arrive with no SpeedupListener set are dropped; both callbacks
                // receive the animation view.
                if (actionListener != null) {
                    if (msg.what == 0) {
                        actionListener.onStart(contentView);
                    } else {
                        actionListener.onStop(contentView);
                    }
                }
            }
        };
    }

    public void setTouchListener(TouchDispatcher listener) {
        touchListener = listener;
    }

    public double getPrice() {
        // Returns 0.0 until a dispatcher, a config and a context are all present.
        if (touchListener != null && config != null && context != null) {
            return touchListener.calculatePrice(config);
        }
        return 0.0;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public double getShakeX() {
        if (shakeSensor != null) {
            return shakeSensor.getShakeX();
        }
        return 0.0;
    }

    public boolean isStaticView() {
        // initAdView always creates an AdLottieView, so this is true only when no content view was
        // built, since instanceof is false for null.
        return !(contentView instanceof AdLottieView);
    }

    /**
     * Detaches the container only if its parent is a ViewGroup that still holds it, and any
     * exception during removal is swallowed. A second call finds no parent and does nothing.
     */
    public void removeFromParent() {
        if (container == null) {
            return;
        }
        try {
            ViewParent parent = container.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                if (group.indexOfChild(container) >= 0) {
                    group.removeView(container);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void setActionListener(SpeedupListener listener) {
        actionListener = listener;
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initAdView(FloatLayerConfig config, AdModel adModel) {
        try {
            contentView = new AdLottieView(context);
            contentView.setId(IdUtils.generateId());//填充广告View
            container = new AdContainerView(context);

            // Replaces any dispatcher set before. Since the constructor runs this method, a
            // caller's own setTouchListener takes effect only if called after construction.
            setTouchListener(new TouchDispatcher());

            AdLottieView lottieView = (AdLottieView) contentView;
            String path = FileCache.getInstance().getImagePath(context, config.getMaterialId());
            lottieView.setAnimation(path, config.getMaterialId());
            // Type 7 plays its animation once; every other type loops.
            if (config.getType() == 7) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }
            TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            if (config.getType() == 9) {
                moveThreshold = 5;
            } else {
                moveThreshold = 24;
            }

            AdTemplate contentTemplate = config.getContentTemplate();
            final AdTemplate positionTemplate = config.getPositionTemplate();
            AdViewParams viewParams = config.getViewParams();
            // Density factors from DensityUtils scale the content template, give the position
            // template its offsets and scale the view params when present. This happens before
            // their sizes are read for the layout params below.
            float pixelRatio = DensityUtils.getModules(context);
            float positionX = DensityUtils.getFloatViewXModules(context);
            float positionY = DensityUtils.getFloatViewYModules(context);
            contentTemplate.setModules(pixelRatio);
            positionTemplate.setPositionX(positionX);
            positionTemplate.setPositionY(positionY);
            if (viewParams != null) {
                viewParams.setModules(pixelRatio);
            }
            lottieView.setType(config.getType());

            container.setOnTouchListener(new View.OnTouchListener() {
                public float downX;
                public float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While disabled, returning false leaves the event to the container's own
                    // handling instead of consuming it here.
                    if (enabled) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (config.isHoldable()) {
                            initHandler();
                            // Only the first down of a hold queues message 0 for 200 ms later. A
                            // touch released sooner removes it, so only the stop message is sent.
                            if (clickCounter.get() == 0) {
                                clickCounter.incrementAndGet();
                                delayHandler.sendEmptyMessageDelayed(0, 200);
                            }
                        }
                        if (touchListener != null) {
                            // Each new touch clears the dispatcher's stored points before the down
                            // position is recorded.
                            touchListener.reset();
                            touchListener.record(new Pair<Float, Float>(downX, downY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (touchListener != null) {
                            touchListener.record(new Pair<Float, Float>(upX, upY));
                        }
                        if (config.isHoldable()) {
                            // When the count drops to 0, the pending start is removed and the stop
                            // message is sent, whether or not the start has already fired.
                            if (clickCounter.decrementAndGet() == 0) {
                                delayHandler.removeMessages(0);
                                delayHandler.sendEmptyMessage(1);
                            }
                        }
                        // Straight-line raw distance between down and up. For example, a down at
                        // (100, 100) and an up at (103, 104) give sqrt(9 + 16) = 5, which is a tap
                        // for type 9 and also falls under 24 for other types.
                        double moveDistance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
                        // With shake disabled, every up takes the tap branch; with it enabled,
                        // only a move within moveThreshold does.
                        if (!config.isShakeEnabled() || moveDistance <= moveThreshold) {
                            // A non-clickable layer still consumes the tap, without notifying any
                            // listener.
                            if (!config.isClickable()) {
                                return true;
                            }
                            int clickX = (int) event.getX();
                            int clickY = (int) event.getY();
                            if (clickListener != null) {

                                AdClickInfo c = new AdClickInfo().setRawX((int) event.getRawX()).setRawY(
                                        (int) event.getRawY()).setX((int) event.getX())
                                        .setY((int) event.getY()).setClickFlag(false).setClickType(AdUrls.ClickType.CLICK)
                                        .setView(v);
                                // The click is reported against the animation view, with the
                                // touched container attached in the info and the click flag false.
                                clickListener.onWidgetClick(contentView, c);
                            }
                        } else {
                            if (touchListener != null) {
                                // A gesture is reported only when the dispatcher accepts its
                                // price. A rejected gesture falls through to the final return and
                                // is consumed silently.
                                double price = touchListener.calculatePrice(config);
                                if (touchListener.isAccepted(price)) {
                                    int type = -1;
                                    // For a supported type, the config is marked clicked before
                                    // the shake check, so it stays marked even when the shake is
                                    // out of limit and nothing is reported.
                                    if (config.isSupportedType(config.getType())) {
                                        config.markClicked();
                                        double isScreen = touchListener.calculateShake(config);
                                        if (!touchListener.isWithinLimit(isScreen)) {
                                            return true;
                                        }
                                        // The action type is 1 for a supported type that passed
                                        // the shake check, and stays -1 otherwise.
                                        type = 1;
                                    }
                                    if (eventListener != null) {
                                        AdClickInfo c = new AdClickInfo().setActionType(type).setPrice(price).setRawX(
                                                (int) event.getRawX()).setRawY((int) event.getRawY())
                                                .setX((int) event.getX()).setY((int) event.getY())
                                                .setView(v);
                                        eventListener.onInteractionClick(v, c);
                                    }
                                    return true;
                                }
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        if (touchListener != null) {
                            touchListener.record(new Pair<Float, Float>(moveX, moveY));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL && config.isHoldable()) {
                        if (clickCounter.decrementAndGet() == 0) {
                            delayHandler.removeMessages(0);
                            delayHandler.sendEmptyMessage(1);
                        }
                    }
                    return true;
                }
            });
            // Shake detection is set up only when the config asks for it. The tuning values and
            // setEnabled(true) are applied only when view params exist.
            if (config.hasShake()) {
                shakeSensor = new ShakeManager(context);
                shakeSensor.setType(config.getType());
                if (viewParams != null) {
                    shakeSensor.setSensitivity(viewParams.getSensitivity());
                    shakeSensor.setDuration(viewParams.getDuration());
                    shakeSensor.setInterval(viewParams.getInterval());
                    shakeSensor.setAmplitude(viewParams.getAmplitude());
                    shakeSensor.setAngle(viewParams.getAngle());
                    shakeSensor.setRepeat(viewParams.getRepeat());
                    shakeSensor.setEnabled(true);
                    shakeSensor.setMinShake(viewParams.getMinShake());
                    shakeSensor.setMaxShake(viewParams.getMaxShake());
                    shakeSensor.setShakeType(viewParams.getShakeType());
                }
                // Receives enabled as it stands during construction, which is false; later
                // setEnabled calls reach it through shakeInteraction.
                shakeInteraction = new ShakeListener(context, shakeSensor, lottieView, eventListener, null, null, enabled);
                shakeSensor.setShakeListener(shakeInteraction);
                lottieView.setShakeManager(shakeSensor);
            }
            //set content view
            RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams((int) contentTemplate.getWidth(),
                    (int) contentTemplate.getHeight());
            contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentView.setLayoutParams(contentParam);

            // The model is marked shown as soon as the views are assembled, before the container
            // is attached anywhere.
            adModel.setShown(true);

            container.setId(View.generateViewId());
            container.setBackgroundColor(Color.BLACK);
            // The config value is scaled by 2.55 into a drawable alpha, so 40 gives 102 and 100
            // gives 255. mutate keeps the change to this container's own background drawable.
            int alpha = (int) (2.55 * config.getAlpha());
            container.getBackground().mutate().setAlpha(alpha);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) positionTemplate.getLayoutWidth(), (int) positionTemplate.getLayoutHeight());

            // Position 1 centres the container horizontally, and any other value pins it to the
            // bottom left. Both cases apply the template's left and bottom margins.
            if (config.getPosition() == 1) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            params.leftMargin = (int) positionTemplate.getMarginLeft();
            params.bottomMargin = (int) positionTemplate.getMarginBottom();
            container.setLayoutParams(params);
            container.addView(contentView);

            AdDetail detail = adModel.getDetail();
            // The close button is created only when PackageUtils.getBit reports bit 2 of the
            // detail flags as 1; a null detail means no button.
            boolean isClickable = detail != null && PackageUtils.getBit(detail.getFlags(), 2) == 1;
            if (isClickable) {
                String src = Base64DecryptUtils.decrypt(new byte[]{}, 174);
                Drawable drawable = DrawableUtils.getDrawable(context, src);
                closeButton = new ImageView(context);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tells the SpeedupListener the layer is finished before detaching the
                        // container.
                        if (actionListener != null) {
                            actionListener.onFinish();
                        }
                        removeFromParent();
                    }
                });
                closeButton.setBackground(drawable);
                // Starts hidden. Callers reveal it through setCloseButtonVisibility, which does
                // nothing when no button was created.
                closeButton.setVisibility(View.GONE);
                int size = DensityUtils.dip2px(context, 24.0f);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(size, size);
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.rightMargin = DensityUtils.dip2px(context, 15.0f);
                param.topMargin = DensityUtils.dip2px(context, 15.0f);
                container.addView(closeButton, param);
            }
        } catch (Exception ignored) {
        }
    }

    public void setCloseButtonVisibility(int visibility) {
        if (closeButton != null) {
            closeButton.setVisibility(visibility);
        }
    }

    public double getShakeY() {
        if (shakeSensor != null) {
            return shakeSensor.getShakeY();
        }
        return 0.0;
    }

    /**
     * The touch listener reads the field on every event, so the change applies to the next touch
     * without rebuilding anything.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (shakeInteraction != null) {
            shakeInteraction.setEnabled(enabled);
        }
    }
}
