/*
 * onCreate only runs the consent check. startGame runs from its confirm click, and the lifecycle
 * hooks forward every resume and pause to the music manager.
 */
package com.splash;

import android.app.Activity;
import android.os.Bundle;

import com.app.bridge.Session;
import com.galdavik.utils.BgMusicManager;
import com.galdavik.utils.FloatMenuManager;
import com.galdavik.views.PrivicyHelper;
import com.vivo.unionsdk.client.provider.SdkInitManager;

/**
 * The launcher Activity and game screen: privacy consent first; once it is given, the login/pay SDK hears of
 * it, and the game bridge, the background music and the floating menu start.
 */
public class SplashActivity extends Activity {

    /**
     * Null until the confirm click; the field keeps the bridge object referenced for the
     * activity's life.
     */
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PrivicyHelper(this).setConfirmClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                startGame();
            }
        }).check();
    }

    private void startGame() {
        SdkInitManager.getInstance().getProxyClient().onPrivacyAgreed(getApplicationContext());
        session = new Session();
        BgMusicManager.initMusic();
        FloatMenuManager.showFloat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, whether or not consent has been given yet.
        BgMusicManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BgMusicManager.onPause();
    }
}
