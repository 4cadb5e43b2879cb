/*
 * Shared base for the reward-page tests. setUp builds a fresh activity before each test. bind puts
 * a page in that activity, installs listeners that append event names to events, and binds an
 * AdModel parsed from JSON; holder supplies the AdViewHolder that template pages take. Because
 * activity is only set in setUp, bind and holder can only be used from tests or from a subclass
 * @Before, which JUnit runs after this one.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Host of the reward video pages in tests: an activity, the page's listeners recording events, a template. */
public abstract class RewardPageHost {
    /**
     * Both listeners append to this one list in call order, so tests can read how reward,
     * completion, close and error callbacks interleave; nothing here clears it.
     */
    final List<String> events = new ArrayList<>();
    Activity activity;

    /** A template view as the renderer would hand it in: a container of a template tree. */
    static class TemplateView extends FrameLayout implements IContainer {
        private final ViewBase root;

        TemplateView(Context context, VafContext vafContext) {
            super(context);
            // An anonymous subclass with a null second argument gives a bare root node, which
            // getVirtualView returns on every call.
            root = new ViewBase(vafContext, null) { };
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Binds the ad to the page (as its host would, through BaseVideoView's bindAd) with recording listeners. */
    <T extends BaseVideoView> T bind(T view, String adJson) throws Exception {
        // Setting the page as content first attaches it to the activity's window before bindAd
        // runs.
        activity.setContentView(view);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdReady() { events.add("ready"); }
            public void onAdFailed(VivoAdError error) { events.add("failed"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onRewardVerify() { events.add("reward"); }
        });
        view.setMediaListener(new MediaListener() {
            public void onVideoCached() { }
            public void onVideoStart() { }
            public void onVideoPlay() { }
            public void onVideoPause() { }
            // Of the media callbacks, only completion and errors are recorded; errors include
            // their code, giving entries like "error 40221".
            public void onVideoCompletion() { events.add("completion"); }
            public void onVideoError(VivoAdError error) { events.add("error " + error.getCode()); }
        });
        view.bindAd(new AdModel(new JSONObject(adJson)), null, "src", 1, 1, false);
        return view;
    }

    AdViewHolder holder() {
        // Each call creates a new VafContext and TemplateView, so pages never share a holder.
        VafContext vafContext = new VafContext(activity);
        return new AdViewHolder(vafContext, new TemplateView(activity, vafContext));
    }

    /** The first text view under root showing text. */
    static TextView find(View root, String text) {
        // contentEquals compares characters with the CharSequence from getText, so styled text
        // still matches its plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        // Searches depth-first with children in index order; the first match wins, and null means
        // no view under root has exactly that text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
