/*
 * Holds one numeric login state, starting at 1, and a list of listeners, and passes
 * foreground-activity tracking to ForegroundActivityTracker. A listener added late is brought up
 * to date by a replay of the earlier states on the UI thread. setState notifies every listener on
 * the caller's thread, and only when the value actually changes. The instance is built lazily
 * through a nested holder class.
 */
package com.vivo.unionsdk.account.state;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.activity.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginStateManager {
    private int state ;

    private List<ActivityStateListener> listeners;
    private ForegroundActivityTracker stateHelper;

    private  void notifyListenerState(final ActivityStateListener listener) {
        // Read before posting, so the replay reflects the state when addListener was called, even
        // if setState changes it before the task runs.
        final int currentState = state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // 按顺序补发当前状态之前的各个状态
                listener.onStateChanged(1);
                // Example: state 2 or 6 replays 1,2; state 3 or 5 replays 1,2,3; state 4 replays
                // 1,2,3,4; any other value replays only 1.
                if(currentState == 2 || currentState == 6){
                    listener.onStateChanged(2);

                }
                if(currentState == 3 || currentState == 5){
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if(currentState == 4){
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    private LoginStateManager(){
        state = 1;
        listeners = new ArrayList<ActivityStateListener>();
        stateHelper = new ForegroundActivityTracker();
    }

    public static class Holder{
        /**
         * The holder is initialised on the first getInstance call, and class initialisation
         * guarantees a single instance without explicit locking.
         */
        private static final LoginStateManager instance = new LoginStateManager();
        public static LoginStateManager getInstance() {
            return instance;
        }

    }

    public static LoginStateManager getInstance(){
        return Holder.getInstance();
    }

    /**
     * Registers the tracker first, then restores activities from the saved array into it.
     */
    public void init(Context context,SparseArray<ActivityInfo> activityInfoSparseArray) {
        stateHelper.register(context);
        stateHelper.restoreActivities(activityInfoSparseArray);
    }

    public int getState() {
        return state;
    }

    public Activity getCurrentActivity() {
        return stateHelper.getCurrentActivity();
    }

    public void addListener(ActivityStateListener listener) {
        // A listener that is already present is not added twice, but it still receives a fresh
        // replay.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
        notifyListenerState(listener);
    }

    public void removeListener(ActivityStateListener activityStateListener) {
        listeners.remove(activityStateListener);
    }

    public void setState(int newState) {
        // Setting the same value only logs, so listeners never see a repeated state.
        if(state == newState){
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 228) + newState);
            return;
        }else{
            state = newState;
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 228) + newState);
            // 状态不相同时通知监听方
            ArrayList<ActivityStateListener> temp = new ArrayList<>(listeners);
            for(ActivityStateListener listener : temp){
                listener.onStateChanged(newState);
            }
        }
    }
}
