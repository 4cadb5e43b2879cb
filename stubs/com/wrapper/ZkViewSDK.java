// Stand-in for the full-screen interactive video renderer (com.wrapper.ZkViewSDK). The renderer isn't here:
// loadFullView makes no view (null; the caller reports its video error) and the view calls do nothing.
package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

public class ZkViewSDK {
    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    public View loadFullView(Activity activity, Context appContext, String videoPath, boolean autoPlay, Map extra,
            int style, Map clientExt, ActionCallBack callback) {
        return null;
    }

    public void setVideoMute(View view, boolean mute) {
    }

    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void release(View view) {
    }

    /** An action the renderer reports. */
    public static class Event {
    }

    public interface ActionCallBack {
        void onLoadSuccess(Map map, String sourceAppend, int durationSec, Map clientExt);

        void onLoadFailed(Map map, String sourceAppend, Map clientExt);

        void doAction(Map map, String sourceAppend, Event event, String activityScene, int pos, Map clientExt);

        void doAdClick(Map map, String sourceAppend, Event event, int pos, String picPath, int activityStyle,
                Map clientExt);

        void doOtherAction(Map map, String sourceAppend, Event event, int activityStyle, Map clientExt);

        void preLoadInfo(Map map, Map clientExt);

        void onVideoProgress(Map map, String sourceAppend, int durationMs, int progressMs, int playDurationMs,
                Map clientExt);

        void onVideoPlayEnd(Map map, String sourceAppend, int durationMs, int progressMs, int event, Map clientExt);

        void onVideoStart(Map map, String sourceAppend, int durationMs, int progressMs, Map clientExt);

        void onVideoPause(Map map, String sourceAppend, int durationSec, int progressSec, int playDurationSec,
                Map clientExt);

        void onSceneExpose(Map map, String sourceAppend, String activityScene, int durationSec, Map clientExt);
    }
}
