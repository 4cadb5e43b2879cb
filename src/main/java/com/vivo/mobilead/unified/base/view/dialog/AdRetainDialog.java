package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdEvent;
import com.vivo.mobilead.unified.base.view.dialog.item.FeedbackItem;
import com.vivo.mobilead.unified.base.view.dialog.listener.FeedbackListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The "stay for the reward?" dialog over a video: a message and one button per choice; the listener gets the
 * choice's action code (FeedbackListener) with where its button was tapped. Backing out of it is "resume" (502).
 */
public abstract class AdRetainDialog<T> extends Dialog {
    public static final int ACTION_RESUME = 502;
    public static final int ACTION_OPEN = 503;
    public static final int ACTION_QUIT = 504;
    public static final int ACTION_INSTALL = 505;

    protected final LinearLayout content;
    protected final TextView messageView;
    private FeedbackListener feedbackListener;
    private int touchX = -999;
    private int touchY = -999;

    public AdRetainDialog(Context context) {
        super(context);
        int pad = DensityUtils.dip2px(context, 16);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        content.addView(messageView);
        setContentView(content);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                choose(ACTION_RESUME);
            }
        });
    }

    public void setFeedbackListener(FeedbackListener listener) {
        this.feedbackListener = listener;
    }

    /** Fills the dialog for this ad. */
    public abstract void bindData(T data);

    /** A button that picks the action when tapped. */
    protected Button addChoice(CharSequence text, final int action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                }
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(action);
            }
        });
        content.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** Closes the dialog and tells the listener the choice. */
    protected void choose(int action) {
        dismiss();
        if (feedbackListener != null) {
            feedbackListener.onItemClick(action, new FeedbackItem(touchX, touchY), AdEvent.Trigger.CLICK);
        }
        touchX = touchY = -999;
    }
}
