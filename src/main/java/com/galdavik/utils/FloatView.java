/*
 * A draggable floating icon that lives in its own application panel window, docks to the nearest
 * screen edge when released and tucks half of itself off screen after a period of inactivity.
 * Touch events in dispatchTouchEvent drive the flow: a press cancels pending hide tasks and
 * restores the icon, a drag past the slop moves the window, and a release snaps to an edge and
 * schedules a delayed hide. Hide tasks run on a Timer thread but post their view work to the main
 * thread, and every window change goes through updateViewLayout. initFloat must run before any
 * touch or show call, because it creates the shared mFloatLayoutParams.
 */
package com.galdavik.utils;

import app.nativebridge2.Logger;
import app.nativebridge2.MainThreadPost;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.ui3.ReaderConfig;

import sdk.SdkController;

public class FloatView extends RelativeLayout {
    WindowManager mWindowManager;
    public int mWidth;
    public int mHeight;

    /**
     * Physical screen size in pixels from DeviceInfo, with the status bar height added to the
     * width when the app is fullscreen in landscape.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Falls back to 100 px when the dimension resource is not found, so the boundary and offset
     * math below never uses zero.
     */
    private int mStatusBarHeight; // 状态栏的高度
    /**
     * Touch offset inside the view at ACTION_DOWN, subtracted from raw coordinates so the window
     * keeps the same grip point while dragging.
     */
    public float yInView;
    private float xInView;
    private int mStartX, mStartY;

    private static final int FLOAT_ICON_MARGIN = 15;
    private static final int DEFAULT_FLOAT_SIZE = 150;

    private ImageView mFloatIcon;
    WindowManager.LayoutParams mFloatLayoutParams;

    /**
     * Position codes read by getFloatPosition: X of -1 or 0 or below means the left edge, 1 means
     * the right edge, and larger values are pixels. Y of 1 means near the top, -1 near the bottom,
     * 0 the middle, other negatives near the top, and larger values are pixels.
     */
    private int mFloatDirectionX = -1;
    private int mFloatDirectionY = 1;

    /**
     * Set only once a move exceeds mTouchSlop; a press-and-release without that stays a click and
     * does not trigger the edge-snap animation.
     */
    private boolean isDrag = false;
    private int mTouchSlop = 5; //在Android里，认为只有手指在屏幕上的移动距离大于mTouchSlop时，才认为是手指在拖动。否则，手指在屏幕上像是保持静止一样。
    /**
     * Raw X of the last touch, or -1 before any touch, in which case isRightFloat falls back to
     * the window x.
     */
    private float xInScreen = -1;
    /**
     * True only after the snap animation has produced a frame; the docked hide task checks it so
     * an icon still being touched is not hidden.
     */
    private boolean isWelt = true;

    /**
     * Static, so it is shared by every FloatView instance: a press on any instance cancels all
     * hide tasks queued by any of them.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();
    private int mWeltMoveDistance = 0; //贴边移动的距离
    /**
     * True while the icon sits half off screen; popFloat uses it to decide whether to pull the
     * icon fully back in.
     */
    private boolean mHidden = false;
    private boolean isMove = false;
    /**
     * One Timer per view; its tasks run on the Timer's background thread, not the main thread.
     */
    private Timer mTimer = new Timer();
    private static final String TAG = HexDecryptUtils.decrypt(new byte[] {}, 12);
    private static final String KEY_FLOAT_DIRECTION = Base64DecryptUtils.decrypt(new byte[] {}, 251);

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mStatusBarHeight = getStatusBarHeight();
        if (mStatusBarHeight <= 0){
            mStatusBarHeight = 100;
        }
        // Width and height come back as the pair's first and second values.
        Pair<Integer, Integer> deviceInfo = DeviceInfo.getPhysicalScreenSize(context);
        mScreenWidth = deviceInfo.first;
        mScreenHeight = deviceInfo.second;

        //隐藏状态栏时，需要考虑状态栏的高度
        if(isHiddenStatusBar(SdkController.getInstance().getCurrentActivity()) && isLandscape()){
            // Example: a 1920 px wide landscape screen with a 100 px status bar becomes 2020 when
            // the status bar is hidden.
            mScreenWidth += mStatusBarHeight;
        }

        Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 135), Base64DecryptUtils.decrypt(new byte[] {}, 82) + mScreenWidth + HexDecryptUtils.decrypt(new byte[] {}, 221) + mScreenHeight + HexDecryptUtils.decrypt(new byte[] {}, 32) + mStatusBarHeight);

        mWindowManager = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 111));

        // Clickable so the RelativeLayout consumes touches itself and keeps receiving the move and
        // up events.
        setClickable(true);

        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceIds.getDrawableId(SdkController.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[] {}, 8)));

        // The 15 px margin on every side makes the view 30 px larger than the icon in both
        // directions.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);
        addView(mFloatIcon, lp);
    }


    /**
     * Looks up the platform status bar dimension by name and returns 0 when the identifier lookup
     * fails.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 116), Base64DecryptUtils.decrypt(new byte[] {}, 156), Base64DecryptUtils.decrypt(new byte[] {}, 95));
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns false with no activity; otherwise it reports whether the decor view has the
     * fullscreen flag set.
     */
    private boolean isHiddenStatusBar(Activity activity){
        boolean isHidden = false;

        if(activity == null){
            return isHidden;
        }

        View decorView = activity.getWindow().getDecorView();
        int option = decorView.getSystemUiVisibility();
        isHidden = (option & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;

        return isHidden;
    }

    private boolean isLandscape(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Handles the gesture and then still passes the event to the superclass, so clicks on the view
     * keep working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                isWelt = false;
                // Start point for the slop test, plus grip offset and last raw X for dragging and
                // side detection.
                mStartX = (int) ev.getRawX();
                mStartY = (int) ev.getRawY();
                yInView = ev.getY();
                xInView = ev.getX();
                xInScreen = ev.getRawX();

                Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 10), Base64DecryptUtils.decrypt(new byte[] {}, 211) + ev.getRawX() + HexDecryptUtils.decrypt(new byte[] {}, 153) + ev.getRawY() + HexDecryptUtils.decrypt(new byte[] {}, 231) +ev.getX() + Base64DecryptUtils.decrypt(new byte[] {}, 242)+ev.getY());
                // Cancelling queued hide tasks first keeps a timer that fires mid-touch from
                // re-hiding the icon just restored below.
                clearHiddenQeque();
                restFloatStatus();
                break;
            case MotionEvent.ACTION_MOVE:
                isWelt = false;
                int moveX = (int) ev.getRawX() - mStartX;
                int moveY = (int) ev.getRawY() - mStartY;
                // Example: a 3 px jitter stays below the 5 px slop and is not a drag; a 6 px move
                // in either axis starts one.
                boolean isOverSlop = Math.abs(moveX) > mTouchSlop || Math.abs(moveY) > mTouchSlop;
                if (isOverSlop) {
                    isDrag = true;
                    isMove = true;
                    FloatMenuManager.dismissPopWindow();
                }
                Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 1), HexDecryptUtils.decrypt(new byte[] {}, 247) + isDrag + Base64DecryptUtils.decrypt(new byte[] {}, 64) + ev.getRawX() + HexDecryptUtils.decrypt(new byte[] {}, 117) + ev.getRawY() + Base64DecryptUtils.decrypt(new byte[] {}, 42) +ev.getX() + HexDecryptUtils.decrypt(new byte[] {}, 39)+ev.getY());
                // layoutUpDate only changes the params while dragging, so moves below the slop
                // still post an update with the unchanged position.
                layoutUpDate(ev);
                updateViewLayout(mFloatLayoutParams);
                // Updated on every move so isRightFloat reflects where the finger currently is.
                xInScreen = ev.getRawX();
                mHidden = false;
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = ev.getRawX();
                // Only a real drag snaps to an edge; isDrag is cleared here so the next gesture
                // starts fresh.
                if (isDrag) {
                    isDrag = false;
                    startAnim();
                }
                Logger.d(HexDecryptUtils.decrypt(new byte[] {}, 241), HexDecryptUtils.decrypt(new byte[] {}, 204) + ev.getRawX() +Base64DecryptUtils.decrypt(new byte[] {}, 33)+ ev.getRawY() +Base64DecryptUtils.decrypt(new byte[] {}, 37)+ ev.getX() + HexDecryptUtils.decrypt(new byte[] {}, 168) +ev.getY());

                // Queued so the next press can cancel it; after 5 seconds it hides the icon only
                // if it has docked and is not already hidden.
                TimerTask task = genHideWhenDockedTask();
                mHiddenTaskQeque.add(task);
                mTimer.schedule(task, 5 * 1000);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Cancels and drops every queued hide task; tasks that already ran are unaffected by cancel.
     */
    private static void clearHiddenQeque(){
        if(mHiddenTaskQeque.isEmpty()){
            return;
        }
        for (TimerTask task: mHiddenTaskQeque){
            if(task != null){
                task.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Turns the raw touch point into a clamped window position and writes it into the shared
     * params; the caller applies it.
     */
    private void layoutUpDate(MotionEvent ev) {
        if (!isDrag) {
            return;
        }

        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        int x = (int) (ev.getRawX() - xInView);
        // Example: raw (500, 800) with grip offset (40, 30) gives a window origin of (460, 770).
        int y = (int) (ev.getRawY() - yInView);

        // 限制活动范围在屏幕范围内
        int topBoundary;
        // Example: screen height 1920, view height 180 and pop menu height 300 give maxY = 1920 -
        // 180 - 100 = 1640, leaving room for part of the menu below.
        int maxY = mScreenHeight - mHeight - FloatMenuManager.getPopMenuHeight() / 3;
        int maxX = mScreenWidth - mWidth;

        if(isLandscape()){
            topBoundary = mStatusBarHeight;
            Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 25), Base64DecryptUtils.decrypt(new byte[] {}, 210) +y+ HexDecryptUtils.decrypt(new byte[] {}, 219) + x + Base64DecryptUtils.decrypt(new byte[] {}, 0) +topBoundary+Base64DecryptUtils.decrypt(new byte[] {}, 255) +maxY);
        } else{
            // In portrait the top limit also reserves a quarter of the pop menu height below the
            // status bar.
            topBoundary = mStatusBarHeight + FloatMenuManager.getPopMenuHeight() / 4;
            Logger.d(HexDecryptUtils.decrypt(new byte[] {}, 185), Base64DecryptUtils.decrypt(new byte[] {}, 69) + y + HexDecryptUtils.decrypt(new byte[] {}, 137) + x + Base64DecryptUtils.decrypt(new byte[] {}, 9) +topBoundary+HexDecryptUtils.decrypt(new byte[] {}, 196) +maxY);
        }

        // Y is clamped into [topBoundary, maxY] and X into [0, maxX], so the window cannot be
        // dragged off screen.
        if (y <= topBoundary) {
            y = topBoundary;
        } else if (y >= maxY) {
            y = maxY;
        }

        if (x < 0) {
            x = 0;
        } else if (x > maxX) {
            x = maxX;
        }

        mFloatLayoutParams.x = x;
        mFloatLayoutParams.y = y;
    }

    /**
     * Converts the direction codes into pixel coordinates. mWidth is 0 until the first layout
     * pass, so the right-edge x equals the full screen width before then.
     */
    public Pair<Integer, Integer> getFloatPosition(){
        int x = 0;
        int y = 0;
        Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 34), Base64DecryptUtils.decrypt(new byte[] {}, 65) + mFloatDirectionX + Base64DecryptUtils.decrypt(new byte[] {}, 124) + mFloatDirectionY);
        // With the default X code of -1 this block is skipped and x stays 0, the left edge.
        if(mFloatDirectionX != -1){
            if(mFloatDirectionX == 1){
                x = mScreenWidth - mWidth;
            }else if(mFloatDirectionX <= 0){
                x = 0;
            }else{
                x = mFloatDirectionX;
            }
        }

        double temp = 0;
        // Example for the default Y code of 1: a 1080 px tall portrait screen gives y = 108; in
        // landscape the status bar height is added on top.
        if(mFloatDirectionY == 1){
            if(isLandscape()){
                temp += mScreenHeight * 0.1 + mStatusBarHeight;
            }else{
                temp = mScreenHeight * 0.1;
            }
            y = (int)temp;

        }else if(mFloatDirectionY == -1){
            temp = mScreenHeight * 0.9;
            // Landscape uses 80% instead of 90%, keeping the icon higher on the shorter screen.
            if(isLandscape()){
                temp = mScreenHeight * 0.8;
            }
            y = (int)temp;
        }else{
            if(mFloatDirectionY == 0){
                temp = mScreenHeight * 0.5;
                y = (int)temp;
            }else if(mFloatDirectionY <= 0){
                temp = mScreenHeight * 0.1;
                y = (int)temp;
            }else{
                y = mFloatDirectionY;
            }
        }
        Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 156), HexDecryptUtils.decrypt(new byte[] {}, 183) + x + Base64DecryptUtils.decrypt(new byte[] {}, 21) + y);
        return new Pair<>(x, y);
    }

    // 松手后贴边动画
    private void startAnim() {
        ValueAnimator startAnimator;
        // Snaps to whichever half the window's left edge is in. Example: width 1080, x 600 is at
        // or past 540, so the portrait target is 1080 minus the view width.
        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            mWeltMoveDistance = 0;
            Logger.d(HexDecryptUtils.decrypt(new byte[] {}, 156), Base64DecryptUtils.decrypt(new byte[] {}, 29) + mWeltMoveDistance);
            startAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if (isLandscape()){
                // In landscape the right target is pulled in by the status bar height, matching
                // the width that may have been widened in the constructor.
                mWeltMoveDistance = mScreenWidth - mWidth - mStatusBarHeight;
            }else{
                mWeltMoveDistance = mScreenWidth - mWidth;
            }

            Logger.d(HexDecryptUtils.decrypt(new byte[] {}, 60), HexDecryptUtils.decrypt(new byte[] {}, 105) + mWeltMoveDistance);
            startAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }

        startAnimator.setDuration(200);
        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Marked docked on the first animation frame, so the pending hide task can proceed
                // once the snap has started.
                isWelt = true;
                mFloatLayoutParams.x = (int) valueAnimator.getAnimatedValue();
                updateViewLayout(mFloatLayoutParams);
            }
        });
        startAnimator.start();
    }

    /**
     * Makes the icon visible again after initFloat hid it, swaps its image and moves it to the
     * configured start position.
     */
    public void firstShowFloat(){
        setVisibility(View.VISIBLE);
        setClickable(true);
        mFloatIcon.setImageResource(ResourceIds.getDrawableId(SdkController.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[] {}, 99)));

        Pair<Integer, Integer> pos = getFloatPosition();
        int x = pos.first;
        int y = pos.second;
        mFloatLayoutParams.x = x;
        mFloatLayoutParams.y = y;
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Creates the window params and attaches the view to the window manager; every later position
     * update relies on these params existing.
     */
    public void initFloat(int floatWidth, int floatHeight) {
        mFloatLayoutParams = new WindowManager.LayoutParams(floatWidth, floatHeight, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,PixelFormat.RGBA_8888);
        // Top-left gravity makes params x and y absolute pixel offsets from the screen's top-left
        // corner.
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;

        Pair<Integer, Integer> pos = getFloatPosition();
        int x = pos.first;
        int y = pos.second;
        mFloatLayoutParams.x = x;
        mFloatLayoutParams.y = y;
        mWindowManager.addView(this, mFloatLayoutParams);

        // Posted so the view is hidden after it has been attached; it stays invisible until
        // firstShowFloat.
        post(new Runnable() {
            @Override
            public void run() {
                Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 191),Base64DecryptUtils.decrypt(new byte[] {}, 239));
                setVisibility(View.INVISIBLE);
            }
        });
    }

    public boolean isHidden(){
        return mHidden;
    }

    /**
     * Example: on a 1080 px wide screen a last touch at raw X 700 counts as right, and one at 300
     * counts as left.
     */
    public boolean isRightFloat(){
        boolean isRight = false;
        if(xInScreen != -1){
            isRight = xInScreen > mScreenWidth / 2 ? true : false;
        }else{
            isRight = mFloatLayoutParams.x > mScreenWidth / 2 ? true : false;
        }
        return isRight;
    }

    // 一段时间后自动隐藏浮标任务
    private TimerTask genHideWhenDockedTask() {
        // Built for the touch-release path; unlike genHideTask it hides only when the icon has
        // docked and is not already hidden.
        return new TimerTask() {
            @Override
            public void run() {
                Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 104), Base64DecryptUtils.decrypt(new byte[] {}, 141));
                Logger.d(HexDecryptUtils.decrypt(new byte[] {}, 94), Base64DecryptUtils.decrypt(new byte[] {}, 68) + isWelt + HexDecryptUtils.decrypt(new byte[] {}, 196) + isRightFloat() + HexDecryptUtils.decrypt(new byte[] {}, 100) + mHidden);
                // Both flags are read on the Timer thread, while hiddenFloat itself runs on the
                // main thread.
                if (isWelt && !mHidden) {
                    MainThreadPost.post(new Runnable() {
                        @Override
                        public void run() {
                            hiddenFloat();
                        }
                    });
                }
            }
        };
    }

    // 一段时间后自动隐藏浮标任务
    private TimerTask genHideTask() {
        // Hides without checking docking, leaving only hiddenFloat's own isMove and mHidden
        // guards.
        return new TimerTask() {
            @Override
            public void run() {
                Logger.d(HexDecryptUtils.decrypt(new byte[] {}, 164), HexDecryptUtils.decrypt(new byte[] {}, 40));
                MainThreadPost.post(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }

    // 浮标一段时间不动后, 隐藏起来机制
    private void hiddenFloat() {
        Logger.d(HexDecryptUtils.decrypt(new byte[] {}, 142), Base64DecryptUtils.decrypt(new byte[] {}, 48) + isMove + Base64DecryptUtils.decrypt(new byte[] {}, 148) + mHidden);
        // Skipped while a drag is in progress or when already hidden, so repeated timers do not
        // move the icon twice.
        if (!isMove && !mHidden) {
            int ww = mWidth;
            Logger.d(HexDecryptUtils.decrypt(new byte[] {}, 211), HexDecryptUtils.decrypt(new byte[] {}, 231) + ww + Base64DecryptUtils.decrypt(new byte[] {}, 186)+ ww/2);
            FloatMenuManager.dismissPopWindow();
            mFloatIcon.setAlpha(0.8f);
            mHidden = true;
            // Half the view sticks out past the screen edge. Example: width 150 on a 1080 px
            // portrait screen docks on the right at x = 1080 - 75 = 1005.
            int halfWidth = mWidth / 2;
            if(isRightFloat()){
                int x = mScreenWidth;

                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
                // The icon tilts toward the screen edge it is tucked behind, -45 degrees on the
                // right and 45 on the left.
                mFloatIcon.setRotation(-45.0f);

                // Landscape also subtracts the status bar height, as in startAnim.
                if(isLandscape()){
                    x -= (halfWidth+mStatusBarHeight);
                }else{
                    x -= halfWidth;
                }

                mFloatLayoutParams.x = x;
                Logger.d(HexDecryptUtils.decrypt(new byte[] {}, 191), HexDecryptUtils.decrypt(new byte[] {}, 202) + mFloatLayoutParams.x + Base64DecryptUtils.decrypt(new byte[] {}, 172) +mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            }else {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
                mFloatIcon.setRotation(45.0f);

                // A negative x puts the left half of the view off screen.
                int x = -1 * halfWidth;
                mFloatLayoutParams.x = x;
                Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 82), Base64DecryptUtils.decrypt(new byte[] {}, 52) + mFloatLayoutParams.x + Base64DecryptUtils.decrypt(new byte[] {}, 226)  +mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            }
        }
    }

    //每次不移动一段距离，选择悬浮窗并恢复状态
    private void restFloatStatus() {
        mFloatIcon.setAlpha(1.0f);  //恢复状态
        // The rotation pivot is set to the icon's center before the tilt applied by hiddenFloat is
        // undone.
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
        mFloatIcon.setRotation(0.0f);

        Logger.d(HexDecryptUtils.decrypt(new byte[] {}, 84), HexDecryptUtils.decrypt(new byte[] {}, 227) + mHidden + Base64DecryptUtils.decrypt(new byte[] {}, 47) + isRightFloat());
        // Pulls the icon fully back on screen at its current side.
        popFloat();
    }

    //更新悬浮窗位置
    private void popFloat() {
        // On the right, a hidden icon returns to the right edge, and a visible one left of that
        // edge is pushed onto it. On the left, x goes to 0 in both cases.
        if(isRightFloat()){
            //在右边
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else {
                if (mFloatLayoutParams.x < (mScreenWidth - mWidth)) {
                    mFloatLayoutParams.x = mScreenWidth  - mWidth;
                }
            }
            //横屏时，图标需要考虑状态栏的高度
            if (isLandscape()){
                // Applied after both right-side branches, so in landscape the right edge position
                // always sits one status bar height further in.
                mFloatLayoutParams.x -= mStatusBarHeight;
            }
        }else{
           if (mHidden) {
               mHidden = false;
               mFloatLayoutParams.x = 0;
           } else {
               if (mFloatLayoutParams.x > 0) {
                   mFloatLayoutParams.x = 0;
               }
           }
        }

        Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 31), Base64DecryptUtils.decrypt(new byte[] {}, 149) + mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);
    }

    // 浮窗滑到一段时间未活动后[多少秒不活动], 隐藏起来
    public void scheduleHideFloat(long delay) {
        // Queued like touch-release tasks, so the next press on any instance cancels it before it
        // runs.
        TimerTask task = genHideTask();
        mHiddenTaskQeque.add(task);

        mTimer.schedule(task, delay);
    }

    public void loadFloatInitPosition(){
        // The value must contain the separator substring and split into at most two parts, or the
        // current direction codes are left unchanged.
        String values = ReaderConfig.getInstance().resolveUrl(Base64DecryptUtils.decrypt(new byte[] {}, 197));
        if(TextUtils.isEmpty(values)){
            return;
        }
        if(!values.contains(Base64DecryptUtils.decrypt(new byte[] {}, 159))){
            return;
        }
        String[] valueDatas = values.split(HexDecryptUtils.decrypt(new byte[] {}, 105));
        if(valueDatas == null){
            return;
        }
        if(valueDatas.length > 2){
            return;
        }
        // Any parse failure, including a value with only one part, is swallowed and leaves the
        // previous codes in place.
        try{
            Integer temp_x = Integer.valueOf(valueDatas[0]);
            Integer temp_y = Integer.valueOf(valueDatas[1]);
            Logger.d(Base64DecryptUtils.decrypt(new byte[] {}, 126), HexDecryptUtils.decrypt(new byte[] {}, 176) + temp_x + Base64DecryptUtils.decrypt(new byte[] {}, 134) + temp_y);
            mFloatDirectionX = temp_x;
            mFloatDirectionY = temp_y;
        }catch (Exception e){

        }
    }

    /**
     * Posts the change to the main thread with the shared params object, so the window takes
     * whatever x and y the params hold when the runnable runs.
     */
    private void updateViewLayout(final WindowManager.LayoutParams layoutParams) {
        MainThreadPost.post(new Runnable() {
            @Override
            public void run() {
                mWindowManager.updateViewLayout(FloatView.this, layoutParams);
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cached after each layout; all edge and clamp math uses these values, which are 0 before
        // the first layout pass.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }
}
