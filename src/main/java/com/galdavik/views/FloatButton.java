/*
 * Shows an inflated layout as its own window through WindowManager and lets the user drag it by
 * the contained ImageView, treating a touch that never moved far as a click. The constructor
 * inflates the layout, finds the image view and registers this object as its touch listener. show
 * attaches the window with LayoutParams that later drags reuse, and hide removes it. During one
 * gesture onTouch keeps the down position in mLastX and mLastY and the isMove flag, and the
 * listener given to setOnClickListener receives taps.
 */
package com.galdavik.views;

import app.nativebridge2.Logger;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class FloatButton implements View.OnTouchListener {

    private View.OnClickListener mClickListener;
    private float mLastX;
    private float mLastY;
    private WindowManager mWindowManager;
    private Context mContext;
    private View mFloatView;
    private ImageView mImageView;
    /**
     * Read once in the constructor, then subtracted from the raw touch Y on every move.
     */
    private int mStatusBarHeight;
    private boolean isMove;
    private String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 213);

    public FloatButton(Context context, int layoutId, int imageViewId) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 66));
        mStatusBarHeight = getStatusBarHeight();
        mFloatView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mImageView = mFloatView.findViewById(imageViewId);
        mImageView.setOnTouchListener(this);
    }

    /**
     * Looks up a system dimension by name through getIdentifier; when no resource matches, the id
     * is 0 and the height stays 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 21),
                Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 27));
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void updateViewPosition(final int x, final int y) {
        // Reuses the params object attached in show and changes only x and y, so type, flags,
        // gravity and size keep their first values.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        layoutParams.x = x;
        layoutParams.y = y;
        mWindowManager.updateViewLayout(mFloatView, layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                mImageView.setAlpha(0.5f);
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The window's top-left corner follows the finger's raw position, shifted up by
                // the status bar height. For example, raw (300, 500) with a 60 px bar gives x 300
                // and y 440.
                float nowX = (int) event.getRawX();
                float nowY = (int) event.getRawY();
                int targetX = (int) nowX;
                int targetY = (int) nowY - mStatusBarHeight;
                float diffX = event.getRawX() - mLastX;
                float diffY = event.getRawY() - mLastY;
                // The 10 px threshold is measured from the ACTION_DOWN point, not from the
                // previous move. Once the finger is more than 10 px away, every move repositions
                // the window, while smaller jitter keeps isMove false so the gesture still counts
                // as a click.
                if (Math.abs(diffX) > 10 || Math.abs(diffY) > 10) {
                    updateViewPosition(targetX, targetY);
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1.0f);
                // The click fires only if no move crossed the threshold; the alpha dimmed to 0.5
                // on down is restored first.
                if (!isMove) {
                    mClickListener.onClick(v);
                }
                break;
        }
        // Returning true consumes every event, which keeps the rest of the gesture coming to this
        // listener after ACTION_DOWN.
        return true;
    }


    public void show(int x, int y) {
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        String model = Build.MODEL;
        Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 102) + model);
        // The overlay window type is chosen only when the device model matches one fixed value;
        // every other device gets an application window.
        if (model.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 229))) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, the same frame used
        // while dragging.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(mFloatView, layoutParams);
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    public void hide() {
        mWindowManager.removeView(mFloatView);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

}
