/*
 * Plays a looping background track through BgMusicPlayer, controlled by a remote switch from
 * ReaderConfig and by boolean flags stored in MmkvStore. initMusic checks the switch, waits 2.5 s,
 * then starts playback only if the asset is present and records a flag. onPause and onResume pause
 * or resume the player when their stored flag is true, and the first resume is deferred by 10 s.
 * openMusicSw flips the player between paused and playing on the UI thread and reports the new
 * state to a callback.
 */
package com.galdavik.utils;

import app.nativebridge2.MmkvStore;
import app.nativebridge2.MainThreadPost;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;

import app.ui3.ReaderConfig;

import sdk.SdkController;

public class BgMusicManager {
    private static final String KEY_PLAY_MUSIC = Base64DecryptUtils.decrypt(new byte[]{}, 180);
    private static final String KEY_OPEN_MUSIC = Base64DecryptUtils.decrypt(new byte[]{}, 0);
    private static final String MUSIC_FILE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 115);
    /**
     * Shared by the whole process; the first onResume sets it false, so only that call takes the
     * delayed path.
     */
    private static boolean isFirstResume = true;

    /**
     * Scans only the top level of the assets folder and compares each entry by exact,
     * case-sensitive name; an IOException is printed and treated as not found.
     */
    private static boolean checkIfBgmExists(Context context) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list("");
            for (String name : names) {
                if (name.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void initMusic() {
        if (!openBgMusic()) {
            return;
        }
        // The switch is checked now, but the context lookup and the asset check wait until the
        // runnable runs on the main thread 2500 ms later.
        MainThreadPost.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = SdkController.getInstance().getContext();
                if (checkIfBgmExists(context)) {
                    BgMusicPlayer.getInstance(context).playBackgroundMusic(HexDecryptUtils.decrypt(new byte[]{}, 196), true);
                    // The flag is written only after playback was requested, so a missing asset
                    // leaves the stored value unchanged.
                    MmkvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 229), true);
                }
            }
        }, 2500);
    }

    public static void onPause() {
        // The default is false, so nothing is paused when the flag was never stored.
        if (MmkvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 90), false)) {
            BgMusicPlayer.getInstance(SdkController.getInstance().getActivity()).pauseBackgroundMusic();
        }
    }

    public static void onResume() {
        // On the first call the flag is read only when the runnable fires 10000 ms later, and only
        // then is the player resumed; later calls read the flag and act at once.
        if (isFirstResume) {
            MainThreadPost.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MmkvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 203), false)) {
                        BgMusicPlayer.getInstance(SdkController.getInstance().getActivity()).resumeBackgroundMusic();
                    }
                }
            }, 10000);
            isFirstResume = false;
        } else {
            if (MmkvStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 132), false)) {
                BgMusicPlayer.getInstance(SdkController.getInstance().getActivity()).resumeBackgroundMusic();
            }
        }
    }

    /**
     * 是否要打开后台音乐
     */
    public static boolean openBgMusic() {
        // The switch value comes from ReaderConfig.resolveUrl; null or empty means off, and any
        // other value must equal a fixed string, ignoring case.
        String switchFlag = ReaderConfig.getInstance().resolveUrl(Base64DecryptUtils.decrypt(new byte[]{}, 37));
        if(TextUtils.isEmpty(switchFlag)) {
            return false;
        }
        return switchFlag.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 158));
    }

    public static void openMusicSw(final OnMusicListener callback) {
        final Activity activity = SdkController.getInstance().getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The player's paused state decides the direction. When paused, the callback gets
                // true, playback resumes and true is stored. Otherwise the callback gets false,
                // playback pauses and false is stored. The callback always runs before the player
                // call.
                if (BgMusicPlayer.getInstance(activity).ismIsPaused()) {
                    callback.onMusic(true);
                    BgMusicPlayer.getInstance(activity).resumeBackgroundMusic();
                    MmkvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 118), true);
                } else {
                    callback.onMusic(false);
                    BgMusicPlayer.getInstance(activity).pauseBackgroundMusic();
                    MmkvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 232), false);
                }
            }
        });
    }

    public interface OnMusicListener {
        public void onMusic(boolean isPlay);
    }
}
