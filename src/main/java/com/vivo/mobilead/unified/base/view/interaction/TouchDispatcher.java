package com.vivo.mobilead.unified.base.view.interaction;

import android.util.Pair;

import com.vivo.ad.model.AdViewParams;
import com.vivo.ad.model.FloatLayerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Scores a swipe on a float layer from the points it passed: its length in px against the layer's
 * slide threshold, and its angle from the vertical against the layer's angle limit.
 */
public class TouchDispatcher {
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private double threshold;
    private double angleLimit;

    public void reset() {
        points.clear();
    }

    public void record(Pair<Float, Float> point) {
        points.add(point);
    }

    /** Length of the swipe, first point to last; also takes the layer's threshold. */
    public double calculatePrice(FloatLayerConfig config) {
        AdViewParams params = config == null ? null : config.getViewParams();
        threshold = params == null ? 0 : params.getSlideThreshold();
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.hypot(last.first - first.first, last.second - first.second);
    }

    public boolean isAccepted(double distance) {
        return distance > 0 && distance >= threshold;
    }

    /** Angle of the swipe from the vertical, 0-90 degrees; also takes the layer's limit. */
    public double calculateShake(FloatLayerConfig config) {
        AdViewParams params = config == null ? null : config.getViewParams();
        angleLimit = params == null ? 0 : params.getAngle();
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.toDegrees(Math.atan2(Math.abs(last.first - first.first), Math.abs(last.second - first.second)));
    }

    /** Within the angle limit; a limit of 0 takes any direction. */
    public boolean isWithinLimit(double angle) {
        return angleLimit <= 0 || angle <= angleLimit;
    }
}
