/*
 * Renders an animated interactive ad element inside a virtual-view layout and turns touches and
 * shakes on it into ad actions. The view framework first passes parsed attributes through the
 * setAttribute family, which either store values in fields or register expression values in the
 * view cache. onParseValueFinished then packs those fields into an AdInfo with AdViewParams,
 * starts a one-time background resource check and builds a ShakeManager for shake types. bindData,
 * called afterwards with the model, loads the animation and wires the shake listener, the touch
 * listener and the TouchHandler. adType drives every branch: interactive, shake and click modes
 * all derive from it.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTemplate;
import com.vivo.ad.model.AdViewParams;
import com.vivo.ad.view.AdLottieView;
import com.vivo.ad.view.ShakeListener;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.request.HttpRequestExecutor;
import com.vivo.mobilead.request.ContentSizeRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.interaction.AdActionListener;
import com.vivo.mobilead.unified.base.interaction.TouchHandler;
import com.vivo.mobilead.unified.base.size.AdSizeUtils;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Extends the framework's native-view base so the layout engine measures and draws the wrapped
 * animation view, while this class handles attributes and input.
 */
public class InteractiveAdView extends NativeViewBase {
    /**
     * Ids the string loader assigns to this view's attribute keys; the setAttribute overloads
     * compare incoming ids against them, so they are resolved before any attribute arrives.
     */
    private int adTypeAttrId, sourceAttrId, startDelayAttrId, endDelayAttrId,
            shakeStrengthAttrId, animationAttrId, templateAttrId, insetStartAttrId;
    private int insetEndAttrId, insetBottomAttrId;
    /**
     * Set on the first onParseValueFinished so the background resource check runs once per
     * instance, even if parsing finishes again.
     */
    private boolean preloadStarted;

    private AdLottieView animView;

    private AdInfo adInfo;
    private TouchHandler touchHandler;
    private ShakeManager shakeManager;
    private AdActionListener actionListener;

    private String source;
    private AdTemplate template;

    /**
     * Stays -1 until the layout supplies an ad type; isInteractive, isShakeEnabled and
     * isClickEnabled all derive from it.
     */
    private int adType = -1;
    /**
     * Defaults used when the layout omits these attributes; they reach AdViewParams unchanged.
     */
    private long startDelay = 500, endDelay = 500;
    private float shakeStrength = 10, shakeDistance = 15;
    /**
     * insetStart is converted to pixels by whichever setter supplies it, while insetEnd and
     * insetBottom keep the raw value given.
     */
    private float insetStart = 10, insetEnd = 5, insetBottom = 5;

    public InteractiveAdView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        animView = new AdLottieView(context.forViewConstruction());
        // Registering the animation view as the native view lets the framework lay out and draw it
        // in place of this object.
        __mNative = animView;
        StringLoader stringLoader = context.getStringLoader();
        // Each attribute key is resolved to its id once, here in the constructor, so the
        // per-attribute setters only compare integers.
        adTypeAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 10), false);
        sourceAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 165), false);
        startDelayAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 167), false);
        endDelayAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 117), false);
        shakeStrengthAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 253), false);
        animationAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 180), false);
        insetStartAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 191), false);
        templateAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 160), false);
        insetEndAttrId = stringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 171), false);
        insetBottomAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 204), false);
    }

    /**
     * Factory the framework calls to create a fresh view for each matching layout node.
     */
    public static class Builder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new InteractiveAdView(vafContext, viewCache);
        }
    }

    /**
     * Called after parsing has set the attributes; it snapshots the fields into a new AdInfo, so
     * attributes changed later take effect only on the next call.
     */
    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        AdInfo info = new AdInfo();
        info.setAdType(adType);
        info.setSource(source);
        if (template != null) {
            // The template gets the current scale factor so its rect matches the scaled layout
            // used by the click bounds test in bindData.
            template.setScaleFactor(mScaleFactor);
            info.setTemplate(template);
        }


        AdViewParams viewParams = new AdViewParams();
        viewParams.setScaleFactor(mScaleFactor);
        viewParams.setShakeDistance(shakeDistance);
        viewParams.setStartDelay(startDelay);
        viewParams.setShakeStrength(shakeStrength);
        viewParams.setEndDelay(endDelay);
        viewParams.setInsetStart(insetStart);
        viewParams.setInsetEnd(insetEnd);
        viewParams.setInsetBottom(insetBottom);
        info.setViewParams(viewParams);
        adInfo = info;
        if (!preloadStarted) {
            preloadStarted = true;
            // Runs off the UI thread because it may touch the file cache and the network.
            ThreadUtils2.runInBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Reads the field at run time rather than a captured local, so it sees the
                    // latest AdInfo.
                    AdInfo info = adInfo;
                    if (info == null) {
                        return;
                    }
                    String resourceUrl = info.getResourceUrl();
                    // An empty URL counts as cached, so no request is made; a non-empty one counts
                    // as cached only if FileCache returns a non-empty path.
                    boolean cached = true;
                    if (!TextUtils.isEmpty(resourceUrl)) {
                        cached = !TextUtils.isEmpty(FileCache.getInstance().getFilePath(resourceUrl));
                    }

                    if (!cached) {
                        // A content-size request is issued only for an uncached resource; its
                        // result is not kept, and a RequestException is caught so the background
                        // task ends quietly.
                        ContentSizeRequest request = new ContentSizeRequest(resourceUrl, null);
                        HttpRequestExecutor executor = new HttpRequestExecutor(request);
                        try {
                            executor.execute();
                        } catch (RequestException e) {
                        }
                    }
                }
            });
        }

        animView.setType(info.getAdType());


        // A new ShakeManager is built on every call for shake types and handed to the animation
        // view; bindData later attaches its listener, and startShake and stopShake drive it.
        if (isShakeEnabled()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setSensitivity(viewParams.getShakeSensitivity());
            shakeManager.setAngle(viewParams.getShakeAngle());
            shakeManager.setSpeed(viewParams.getShakeSpeed());
            shakeManager.setThreshold(viewParams.getShakeThreshold());
            shakeManager.setDuration(viewParams.getShakeDuration());
            shakeManager.setInterval(viewParams.getShakeInterval());
            animView.setShakeManager(shakeManager);
        }
    }

    /**
     * Responsive-pixel values for insetStart are converted by rp2px; any id the base class already
     * handled is left alone.
     */
    @Override
    public boolean setRPAttribute(int id, float value) {
        boolean result = super.setRPAttribute(id, value);
        if (!result) {
            if (id == insetStartAttrId) {
                insetStart = rp2px(value);
                result = true;
            }
        }
        return result;
    }

    /**
     * Pixel values are already in pixels, so insetStart takes the value as is.
     */
    @Override
    public boolean setPXAttribute(int id, int value) {
        boolean result = super.setPXAttribute(id, value);
        if (!result) {
            if (id == insetStartAttrId) {
                insetStart = value;
                result = true;
            }
        }
        return result;
    }

    /**
     * Integer variant of the responsive-pixel setter, with the same conversion as the float one.
     */
    @Override
    public boolean setRPAttribute(int id, int value) {
        boolean result = super.setRPAttribute(id, value);
        if (!result) {
            if (id == insetStartAttrId) {
                insetStart = rp2px(value);
                result = true;
            }
        }
        return result;
    }

    /**
     * For string values, an expression value (Utils.isEL) is registered in mViewCache with a type
     * code of 0, 1 or 2 so the framework can resolve it later; literal values are dropped for
     * every key except source and template.
     */
    @Override
    public boolean setAttribute(int id, String value) {
        boolean result = super.setAttribute(id, value);
        if (!result) {
            if (id == adTypeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, adTypeAttrId, value, 0);
                }
            } else if (id == sourceAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, sourceAttrId, value, 2);
                } else {
                    source = value;
                }
            } else if (id == startDelayAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, startDelayAttrId, value, 0);
                }
            } else if (id == endDelayAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, endDelayAttrId, value, 0);
                }
            } else if (id == shakeStrengthAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, shakeStrengthAttrId, value, 1);
                }
            } else if (id == animationAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, animationAttrId, value, 1);
                }
            } else if (id == templateAttrId) {
                // Template strings are parsed whether or not they are expressions, and the method
                // then returns the base result rather than true.
                template = loadTemplate(value);
                return result;
            } else if (id == insetEndAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, insetEndAttrId, value, 1);
                }
            } else if (id == insetBottomAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, insetBottomAttrId, value, 1);
                }
            } else {
                return result;
            }
            // Returning true marks the id as consumed by this class.
            return true;
        }
        return result;
    }


    /**
     * Integer values set adType and the two delays directly; unmatched ids fall back to the base
     * result.
     */
    @Override
    public boolean setAttribute(int id, int value) {
        boolean result = super.setAttribute(id, value);
        if (!result) {
            if (id == adTypeAttrId) {
                adType = value;
            } else if (id == startDelayAttrId) {
                startDelay = value;
            } else if (id == endDelayAttrId) {
                endDelay = value;
            } else {
                return result;
            }
            return true;
        }
        return result;
    }

    /**
     * For float values, animationAttrId feeds shakeDistance, and only insetStart goes through
     * dp2px; the other insets are stored as given.
     */
    @Override
    public boolean setAttribute(int id, float value) {
        boolean result = super.setAttribute(id, value);
        if (!result) {
            if (id == shakeStrengthAttrId) {
                shakeStrength = value;
            } else if (id == animationAttrId) {
                shakeDistance = value;
            } else if (id == insetStartAttrId) {
                insetStart = Utils.dp2px(value);
            } else if (id == insetBottomAttrId) {
                insetBottom = value;
            } else if (id == insetEndAttrId) {
                insetEnd = value;
            } else {
                return result;
            }
            return true;
        }
        return result;
    }

    /**
     * Delegates to AdSizeUtils to turn the string into a template rect; onParseValueFinished
     * applies it only when it is non-null.
     */
    private AdTemplate loadTemplate(final String value) {
        return AdSizeUtils.parseSizeRect(mContext, value);
    }

    /**
     * Must run after onParseValueFinished, since it reads adInfo, adType and shakeManager, and
     * after setActionListener, because the listener is captured into the ShakeListener and
     * TouchHandler built here. A null model does nothing, and any exception calls setVisibility(2)
     * on both this view and adView.
     */
    public void bindData(final AdModel model, ViewBase adView) {
        if (model == null) return;
        try {
            // The animation is loaded from the cached file path of source, with source itself also
            // passed along.
            animView.loadAnimation(FileCache.getInstance().getFilePath(source), source);
            // adType 7 plays once; every other type, and a missing adInfo, loops.
            if (adInfo != null && adInfo.getAdType() == 7) {
                animView.loop(false);
            } else {
                animView.loop(true);
            }

            if (shakeManager != null) {
                shakeManager.setShakeListener(new ShakeListener(mContext.forViewConstruction(), shakeManager, animView, null, this, actionListener, false));
            }
            TextDelegate textDelegate = new TextDelegate(animView);
            animView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);
            // Handles taps and slides on the animation itself; returning true keeps this listener
            // receiving the rest of the gesture.
            animView.setOnTouchListener(new View.OnTouchListener() {
                public float downX, downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Type 5, and type 3 unless the model's touch mode is 2, return false so the
                    // touch passes through untouched.
                    if (getAdType() == 5 ||
                            (getAdType() == 3 && model.getTouchMode() != 2)) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (getTouchHandler() != null) {
                            // Resetting on down keeps points from a previous gesture out of the
                            // new path.
                            getTouchHandler().reset();
                            getTouchHandler().addPoint(new Pair(downX, downY));
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (getTouchHandler() != null) {
                            getTouchHandler().addPoint(new Pair(upX, upY));
                        }
                        // Straight-line distance between down and up in screen coordinates; for
                        // example, down at (100,100) and up at (110,130) gives sqrt(100+900) ≈
                        // 31.6, which is a slide.
                        double moveDistance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
                        // a move of more than 24px counts as a slide, anything shorter as a click
                        if (moveDistance > 24.0) {
                            if (isInteractive()) {
                                if (getTouchHandler() == null) return true;
                                double value = getTouchHandler().getTouchValue();

                                // The handler decides from its path value whether the slide
                                // triggers; gestureType is 1 for types 1 and 2 and -1 otherwise.
                                if (getTouchHandler().isTriggered(value)) {
                                    int gestureType = ((getAdType() == 1 || getAdType() == 2) ? 1 : -1);

                                    if (getActionListener() != null) {
                                        getActionListener().onInteract(InteractiveAdView.this, isAutoDL(),
                                                AdSizeUtils.getActionString(InteractiveAdView.this),
                                                gestureType, value, (int) event.getRawX(),
                                                (int) event.getRawY(), (int) event.getX(),
                                                (int) event.getY());
                                    }
                                }
                            }

                        } else {
                            if (isClickEnabled()) {
                                if (getTemplate() != null) {
                                    float currentX = event.getX();
                                    float currentY = event.getY();

                                    // Taps outside the template rect, also clipped to the measured
                                    // size, are consumed without a click; with a top of 20 and a
                                    // height of 50, a tap at y 80 is swallowed.
                                    if ((currentY < getTemplate().getTop() || currentY > getComMeasuredHeight()) ||
                                            (currentY > getTemplate().getHeight() + getTemplate().getTop() ||
                                                    currentX < getTemplate().getLeft() || currentX > getComMeasuredWidth() ||
                                                    currentX > getTemplate().getWidth() + getTemplate().getLeft()
                                            )) {
                                        return true;
                                    }
                                }
                                if (getActionListener() != null) {
                                    getActionListener().onClick(InteractiveAdView.this, isAutoDL(),
                                            AdSizeUtils.getActionString(InteractiveAdView.this),
                                            (int) event.getRawX(), (int) event.getRawY(),
                                            (int) event.getX(), (int) event.getY());
                                }
                            }
                        }
                    }

                    // Move points extend the path that the handler evaluates through getTouchValue
                    // on release.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        if (getTouchHandler() != null) {
                            getTouchHandler().addPoint(new Pair(moveX, moveY));
                        }
                    }
                    return true;
                }
            });
            // Interactive types route the ad view's touches through a TouchHandler whose slide
            // threshold is slideThreshold times the scale factor; without an ad view, this view
            // gets setVisibility(2) instead.
            if (isInteractive()) {
                if (adView != null) {
                    View view = adView.getNativeView();
                    TouchHandler touchHandler = new TouchHandler(this, view, model);
                    touchHandler.setAutoDownload(isAutoDL());
                    touchHandler.setActionString(AdSizeUtils.getActionString(this));
                    touchHandler.setAdType(adType);
                    if (adInfo != null) {
                        AdViewParams params = adInfo.getViewParams();
                        if (params != null) {
                            touchHandler.setSlideThreshold(params.getSlideThreshold() * mScaleFactor);
                        }
                    }
                    if (view != null) {
                        view.setOnTouchListener(touchHandler);
                    }
                    touchHandler.setActionListener(actionListener);
                    this.touchHandler = touchHandler;
                } else {
                    setVisibility(2);
                }
            }

            // Non-interactive types set adView's visibility to 2.
            if (!isInteractive()) {
                if (adView != null) {
                    adView.setVisibility(2);
                }
            }

            // Flags the model as bound only when every step above succeeded.
            model.setAnimationBound(true);
        } catch (Exception e) {
            if (adView != null) {
                adView.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    private TouchHandler getTouchHandler() {
        return touchHandler;
    }

    private AdActionListener getActionListener() {
        return actionListener;
    }

    private AdTemplate getTemplate() {
        return template;
    }

    public void pause() {
        animView.pauseAnimation();
    }

    public void resume() {
        animView.resumeAnimation();
    }

    public void stop() {
        animView.stopAnimation();
    }

    public void setActionListener(AdActionListener listener) {
        actionListener = listener;
    }

    /**
     * Both shake controls always return 0, and they do nothing until a shake type has built its
     * manager.
     */
    public int startShake() {
        if (shakeManager != null) {
            shakeManager.start();
        }
        return 0;
    }

    public int stopShake() {
        if (shakeManager != null) {
            shakeManager.stop();
        }
        return 0;
    }

    /**
     * Falls back to 0 until bindData has created a handler for an interactive type.
     */
    public double getTouchValue() {
        if (touchHandler != null) {
            return touchHandler.getTouchValue();
        }
        return 0;
    }

    public String getSource() {
        return source;
    }

    private int getAdType() {
        return adType;
    }

    /**
     * Reports adType as text, so an unset type gives "-1".
     */
    public String getInteractionType() {
        return String.valueOf(adType);
    }

    /**
     * Sensor readings are 0 when no ShakeManager exists, which is the case for non-shake types or
     * before parsing finishes.
     */
    public double getSensorX() {
        return shakeManager == null ? 0 : shakeManager.getShakeX();
    }

    public double getSensorY() {
        return shakeManager == null ? 0 : shakeManager.getShakeY();
    }

    public double getSensorZ() {
        return shakeManager == null ? 0 : shakeManager.getShakeZ();
    }


    /**
     * These three checks pass adType to AdInfo and decide which input paths bindData and the touch
     * listener enable.
     */
    public boolean isInteractive() {
        return AdInfo.isInteractiveType(adType);
    }

    public boolean isShakeEnabled() {
        return AdInfo.isShakeType(adType);
    }

    public boolean isClickEnabled() {
        return AdInfo.isClickType(adType);
    }

}
