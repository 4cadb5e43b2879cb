/*
 * Central entry point whose public operations are all declared native: login, logout, invite,
 * share, user info, page and mini-program launches, and Activity callbacks. The Java side holds
 * only state and method signatures. The Runnable and ResultCallback classes in this package take a
 * SocialApi, or one of those Runnables, in their constructors and carry an int type, a parameter
 * map or a callback into their own native methods. Java-side state is a static instance slot, an
 * agent list exposed through getAgents, init and login flags, a Wx app id, and two callback lists.
 */
package com.torletor.sdk;

import callback.MiniProgramCallbacks;
import callback.ResultCallback;
import callback.WxConfigCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.LE8m9TBP;

import com.sdk.pay.core.SocialSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocialApi {

    /**
     * Created empty in the static block as an instance of an anonymous ArrayList subclass.
     */
    private static final List<String> PRESET_VALUES;

    /**
     * The only Java assignment is the null in the static block; getInstance is native.
     */
    private static SocialApi instance;

    static {
        // Runs first during class initialization, before PRESET_VALUES and instance are assigned.
        LE8m9TBP.classes2Init0(328);
        PRESET_VALUES = new ArrayList<String>() {};
        instance = null;
    }

    public native static SocialApi getInstance();

    public native SocialSdk getDefaultAgent();

    private native void a();

    /**
     * Each new SocialApi starts with an empty, mutable ArrayList; getAgents hands out this list
     * itself.
     */
    private List<SocialSdk> agents = new ArrayList<>();

    private boolean inited = false;

    public native boolean isInited(final int type);

    public native void init();

    private native void a(final Context context);

    public native SocialSdk getAgent(final int type);

    /**
     * Returns the given api's live agents list, not a copy, so callers that add or remove entries
     * change that instance; a null api throws NullPointerException.
     */
    public static List getAgents(final SocialApi api) {
        return api.agents;
    }

    private int loginType = 0;
    /**
     * 调用登录sdk
     */
    public native void login(final int type);

    /**
     * The login overloads are chosen by the second argument: an int selects this one, a
     * ResultCallback the next one.
     */
    public native void login(final int type,int loginType);

    public native void login(final int type,ResultCallback resultCallback);

    public native boolean isLogined(final int type);

    public native void openApplication(final int type);

    public native void logout(final int type);

    public native void invite(final HashMap<String,String> params);

    /**
     * The return type is the boxed Boolean, which can be null; auto-unboxing a null result throws
     * NullPointerException.
     */
    public native Boolean inviteEnable(final HashMap<String,String> params);

    public native void share(final HashMap<String,String> params);

    public native void share(final HashMap<String,String> params,ResultCallback resultCallback);

    public native void shareWithDialog(final HashMap<String,String> params);

    public native void shareWithDialog(final HashMap<String,String> params,ResultCallback resultCallback);

    public native void setUserInfo(final int type,final HashMap<String,String> userInfo);

    /**
     * As with login and share, the overload is picked by the second argument: an int flag here, a
     * ResultCallback in the next one.
     */
    public native void updateUserInfo(final int type,final int flag);

    public native void updateUserInfo(final int type,ResultCallback resultCallback);

    public native HashMap<String,String> getUserInfo(final int type);

    public native HashMap<String,String> getLoginResult(final int type);

    public native void openWxCustomer(final String corpid,
                                      final String url,
                                      final ResultCallback callback);

    /**
     * Null until assigned; as a CopyOnWriteArrayList, each iteration walks a snapshot, so adding a
     * callback during a pass never throws ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;

    public native void registerWxConfigCallback(final WxConfigCallback cb);

    public native void launchPage(final int type,final String appId,final String page);

    private native void a(final String appid);

    public native void setWxAppid(final String appId);

    public native boolean isSupportSocialAgent(final int type);


    /**
     * volatile, so a write from one thread is seen by the next read on any other thread without a
     * lock.
     */
    private volatile String wxAppId;

    /**
     * Declared only as List, so unlike wxConfigCallbacks it carries no copy-on-write guarantee.
     */
    private List<MiniProgramCallbacks> miniProgramCallbacks;
    public native void registerMiniProgramCallbacks(final MiniProgramCallbacks callbacks);

    public native void launchMiniProgram(final int type,final String userName,final String path);

    public native void dispatchLaunchMiniProgramResult(final int errorCode,final String transaction,final String message);

    public native void dispatchLaunchAppResult(final String appId,final int errorCode,final String transaction,final String jsonResult);

    public native void askPeopleForSomething(int requestCode,String[] permissions,String title,String explain,int explainCode);

    /**
     * Every method from here to the end of the class is native and takes the Activity as its first
     * argument.
     */
    public native void activityOnActivityResult(final Activity activity,
                                                final int requestCode,
                                                final int resultCode,
                                                final Intent data);

    public native void activityOnConfigurationChanged(final Activity activity, final Configuration newConfig);

    public native void activityOnCreate(final Activity activity);

    public native void activityonStart(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnPause(Activity activity);

    public native void activityOnSaveInstanceState(Activity activity, Bundle outState);

    public native void activityOnStop(Activity activity);

    public native void activityOnRestart(Activity activity);

    public native void activityOnDestroy(Activity activity);

}
