/*
 * Two static lists record, in call order, the urls of clicked links and the ad ids of complaints.
 * Both adders synchronize on the class, so concurrent calls append one at a time.
 */
package adtracking;

import java.util.ArrayList;
import java.util.List;

import adconfig.BinderBase;

/**
 * Tracks the complaint sheet's actions: a link's tracking url is pinged, a complaint is counted
 * for its ad. Both go to the ad server, which is not part of the project, so they stay in the
 * lists, in order.
 */
public class AdEventTracker {

    /**
     * Shared by all callers and never cleared here, so it grows with every tracked click.
     */
    public static final List<String> clickedUrls = new ArrayList<>();
    public static final List<String> reportedAdIds = new ArrayList<>();

    public static synchronized void trackClick(String url) {
        clickedUrls.add(url);
    }

    public static synchronized void trackReport(BinderBase config, String adId) {
        reportedAdIds.add(adId);
    }
}
