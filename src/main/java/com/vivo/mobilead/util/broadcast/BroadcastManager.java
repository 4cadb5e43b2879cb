/*
 * Routes broadcast messages to listeners grouped by a string key, held in one shared manager.
 * Callers add listeners with addListener and then call activate for that key, which registers one
 * ActionReceiver with the application context. Each received Intent becomes an IntentMessage, and
 * its message text selects the key whose listeners are called. While ActivityTracker reports the
 * app paused, messages are parked in pendingMessages, one per key, and replayed from the tracker's
 * onResume callback. Removing the last listener, through removeListener or unregisterKey,
 * unregisters the receiver, clears all state and drops the singleton, so the next getInstance
 * builds a fresh manager.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BroadcastManager {
    /**
     * registerReceiver does nothing while this is 1 and release does nothing while it is 0, so
     * repeated activate calls register the receiver only once until a release brings it back to 0.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);//应用引用计数

    private BroadcastManager() {

    }
    /**
     * Set back to null by release, so a getInstance call after the last listener is gone builds a
     * new manager with empty maps.
     */
    private static volatile BroadcastManager instance;
    //消息接收器
    private ActionReceiver receiver;
    //存放广播监听器
    private Map<String, List<MessageListener>> listeners = new ConcurrentHashMap<>();
    //存放待处理的广播消息
    private Map<String,IntentMessage> pendingMessages;

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * manager.
     */
    public static BroadcastManager getInstance(){
        if (instance == null){
            synchronized (BroadcastManager.class){
                if (instance == null){
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }


    /**
     * 添加监听器
     * @param key
     * 需要监听的key
     * @param listener
     * 负责监听的监听器
     */
    public void addListener(String key , MessageListener listener){
        // Empty keys and null listeners are ignored. The first listener for a key creates a
        // CopyOnWriteArrayList, so the dispatch loops iterate a snapshot, and listeners added or
        // removed during a callback only take effect for later messages. Adding the same listener
        // twice stores it twice, so it is called twice for each message.
        if (!TextUtils.isEmpty(key) && listener != null){
            if (listeners != null){
                if (!listeners.containsKey(key)){
                    List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
                    messageListeners.add(listener);
                    listeners.put(key,messageListeners);
                }else {
                    List<MessageListener> messageListeners = listeners.get(key);
                    if (messageListeners != null){
                        messageListeners.add(listener);
                    }
                }
            }
        }
    }

    /**
     * 监听器是否被持有
     * @param key
     * 需要监听的key
     * @return
     * 返回是否被持有
     */
    public boolean hasListener(String key ,MessageListener listener){
        // Compares by reference, not equals, so only the exact instance passed to addListener
        // counts. Returns false for an empty key, a null listener or an unknown key.
        boolean ret = false;
        if (!TextUtils.isEmpty(key) && listener != null){
            if (listeners == null){
                return ret;
            }
            List<MessageListener> messageListeners =  listeners.get(key);
            if (messageListeners != null && messageListeners.size() > 0){
                for (MessageListener temp : messageListeners){
                    if (temp == listener){
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 注销key
     * @param key
     */
    public void unregisterKey(String key){
        // Drops every listener of the key at once. When that leaves the map empty, release
        // unregisters the receiver and resets the singleton.
        if (!TextUtils.isEmpty(key)){
            if (listeners != null && listeners.containsKey(key)){
                listeners.remove(key);
                //当没有listener时,断开连接
                if (listeners.size() == 0){
                    BroadcastManager.this.release();
                }
            }
        }
    }


    /**
     * 开启接收器 准备接收消息
     */
    public void activate(String key){
        // Registers the receiver only when the key already has listeners, so addListener must come
        // first; activating a key that has no listeners does nothing.
        if (!TextUtils.isEmpty(key)){
            if (listeners != null && listeners.containsKey(key)){
                registerReceiver();
            }
        }
    }


    /**
     * 注册接收器
     */
    private void registerReceiver() {
        // Once the receiver is registered, later activations for other keys return here, so one
        // receiver serves every key.
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 127));
        // The receiver object is created once and kept, because release does not clear this field,
        // so a later registration reuses it.
        if (receiver == null){
            receiver = new ActionReceiver(new MessageListener() {
                @Override
                public void onMessage(IntentMessage message) {
                    if (listeners == null){
                        return;
                    }
                    // Messages without text are dropped. The text is compared with every key, and
                    // only the listeners of the matching key are notified.
                    if (message != null && !TextUtils.isEmpty(message.getMessage())){
                        for (Map.Entry<String, List<MessageListener>> temp : listeners.entrySet()){
                            if (temp != null && message.getMessage().equals(temp.getKey())){
                                // While paused, the message is stored instead of delivered, keyed
                                // by its text, so a newer message for the same key replaces an
                                // older one. For example, codes 1 and then 2 arriving while paused
                                // leave only code 2, which onResume expands back into 1 and 2.
                                if (!ActivityTracker.getInstance().isPaused()){
                                    if (temp.getValue() != null && temp.getValue().size() > 0){
                                        for (MessageListener temp1 : temp.getValue()){
                                            if (temp1 != null){
                                                temp1.onMessage(message);
                                            }
                                        }
                                    }
                                }else {
                                    if (pendingMessages == null){
                                        pendingMessages = new ConcurrentHashMap<>();
                                    }
                                    pendingMessages.put(message.getMessage(),message);
                                }
                            }
                        }
                    }
                }
            });
        }

        Context context = AdManager2.getInstance().getContext();
        if (context != null){
            // The registerReceiver overload that takes flags exists only from API 26, so older
            // devices use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                context.registerReceiver(receiver,filter,2);
            }else {
                context.registerReceiver(receiver,filter);
            }
        }

        // Parked messages are replayed from this callback when an activity resumes. onPause needs
        // no work, because parking already happens in the receiver's listener.
        ActivityTracker.getInstance().setCallback(new ActivityTracker.Callback2() {
            @Override
            public void onResume() {
                //如果存在消息暂存
                if (pendingMessages != null){
                    for (Map.Entry<String,IntentMessage> temp : pendingMessages.entrySet()){
                        // A message whose key has no listeners left is skipped and stays in
                        // pendingMessages until release clears it.
                        if (temp == null || TextUtils.isEmpty(temp.getKey())) continue;
                        if (listeners == null) continue;
                        if (listeners.get(temp.getKey()) == null) continue;
                        if (listeners.get(temp.getKey()).size() <= 0) continue;
                        for (MessageListener listener1 : listeners.get(temp.getKey())){
                            IntentMessage intentMessage = temp.getValue();
                            String key = temp.getKey();
                            if (listener1 == null || intentMessage == null || TextUtils.isEmpty(key)) continue;
                            //先补发较小状态码的消息，再发送当前消息
                            switch (intentMessage.getCode()){
                                case 1:

                                    listener1.onMessage(intentMessage);

                                    break;
                                case 2:


                                    listener1.onMessage(new IntentMessage(1,intentMessage.getMessage()));
                                    listener1.onMessage(intentMessage);

                                    break;
                                case 3:

                                    listener1.onMessage(new IntentMessage(1,intentMessage.getMessage()));
                                    listener1.onMessage(new IntentMessage(2 ,intentMessage.getMessage()));
                                    listener1.onMessage(intentMessage);

                                    break;
                                default:
                                    break;
                            }
                            //移除处理过的消息
                            if (pendingMessages != null){
                                // Removing the key does not stop the other listeners in this loop,
                                // because each reads the message from the entry already taken from
                                // the iterator. The message is not replayed on a later resume.
                                pendingMessages.remove(key);
                            }

                        }

                    }
                }
            }

            @Override
            public void onPause() {

            }
        });
    }

    /**
     * 移除监听器
     * @param listener
     */
    public void removeListener(MessageListener listener) {
        // Removes the listener from every key it was added under, comparing with equals and
        // removing one occurrence per key. A key whose list becomes empty is dropped, and an empty
        // map triggers release.
        if (listener == null){
            return;
        }
        if (listeners != null && listeners.size() > 0){
            for (Map.Entry<String,List<MessageListener>> temp : listeners.entrySet()){
                if (temp != null){
                    List<MessageListener> messageListeners = temp.getValue();
                    if (messageListeners != null && messageListeners.size() > 0){
                        if (messageListeners.contains(listener)){
                            messageListeners.remove(listener);
                            //当没有listener时可以置空释放
                            if (messageListeners.size() == 0){
                                listeners.remove(temp.getKey());
                                if (listeners.size() == 0){
                                    release();
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 释放功能
     */
    private void release() {
        // Returns at once when the receiver was never registered or is already released. Otherwise
        // it unregisters the receiver, discards parked messages and listeners, and clears the
        // singleton.
        if(refCount.get() == 0){
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null ){
            Context context = AdManager2.getInstance().getContext();
            if (context != null){
                context.unregisterReceiver(receiver);
            }

        }
        if (pendingMessages != null){
            pendingMessages.clear();
        }
        instance = null;
        if (listeners != null){
            listeners.clear();
        }
    }

    /**
     * Turns a matching broadcast into an IntentMessage and passes it to the single listener given
     * at construction; in BroadcastManager that listener is the key dispatcher.
     */
    public static class ActionReceiver extends BroadcastReceiver{

        private MessageListener listener;

        public ActionReceiver(MessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                String action = intent.getAction();
                // Intents with any other action, or with a null action, are ignored.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 16).equals(action)){
                    if (listener != null){
                        IntentMessage message = new IntentMessage(intent);
                        //取出实例中存储的辅助类，进行消息回调
                        listener.onMessage(message);
                    }
                }
            }
        }
    }



}
