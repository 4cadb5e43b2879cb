/*
 * Collects the raw screen points of one touch sequence. ACTION_DOWN clears the list, every event
 * adds its point, and on ACTION_UP the straight-line distance between the first and the last point
 * is tested against slideThreshold. A swipe that passes reports a gesture click on element to
 * actionListener. The setters supply the settings and must run before the touches come in.
 */
package com.vivo.mobilead.unified.base.interaction;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Slide gesture on the target area of an interactive element: the swipe's length in px (first point
 * to last) is its value; a swipe reaching the slide threshold is a gesture click (type 1 for the
 * shake styles 1 and 2, else -1) on the element.
 */
public class TouchHandler implements View.OnTouchListener {
    private final ViewBase element;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDownload;
    private String actionString;
    private int adType;
    /**
     * Defaults to 0, so until it is set any movement at all triggers.
     */
    private float slideThreshold;
    private AdActionListener actionListener;

    public TouchHandler(ViewBase element, View target, AdModel model) {
        this.element = element;
    }

    public void reset() { points.clear(); }
    public void addPoint(Pair<Float, Float> point) { points.add(point); }
    public void setAutoDownload(boolean autoDownload) { this.autoDownload = autoDownload; }
    public void setActionString(String actionString) { this.actionString = actionString; }
    public void setAdType(int adType) { this.adType = adType; }
    public void setSlideThreshold(float threshold) { slideThreshold = threshold; }
    public void setActionListener(AdActionListener listener) { actionListener = listener; }

    /**
     * Fewer than two points give 0. A touch down at (100, 200) and up at (400, 600) gives
     * hypot(300, 400) = 500.
     */
    public double getTouchValue() {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.hypot(last.first - first.first, last.second - first.second);
    }

    public boolean isTriggered(double value) {
        // The value > 0 test keeps a tap with no movement from triggering, even at threshold 0.
        // With a threshold of 300, a value of 500 triggers.
        return value > 0 && value >= slideThreshold;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Pair<Float, Float> point = new Pair<>(event.getRawX(), event.getRawY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset();
        }
        addPoint(point);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double value = getTouchValue();
            if (isTriggered(value) && actionListener != null) {
                actionListener.onGestureClick(element, autoDownload, actionString, (adType == 1 || adType == 2) ? 1 : -1,
                        value, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
            }
        }
        // Returning true consumes every event, so the view's own touch and click handling never
        // sees them.
        return true;
    }
}
