/*
 * One shared reporter appends each complaint's ad id to a list, in call order. report is
 * synchronized, so concurrent complaints are appended one at a time.
 */
package adreport;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the complaints about ads. They go to the ad server, which is not part of the project, so
 * they stay in {@link #reported}, in order.
 */
public class AdFeedbackReporter {

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final AdFeedbackReporter INSTANCE = new AdFeedbackReporter();

    public final List<String> reported = new ArrayList<>();

    public static AdFeedbackReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(String adId, Callback callback) {
        reported.add(adId);
    }

    /**
     * The party that files a complaint.
     */
    public interface Callback {
    }
}
