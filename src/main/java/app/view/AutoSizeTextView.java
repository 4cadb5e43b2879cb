/*
 * TextView whose setup, measuring and drawing are native methods. It holds a maximum text size, a
 * minimum text size and a margin, which start at 10, 6 and 4. The getters and setters for those
 * three values are native as well.
 */
package app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.util.LE8m9TBP;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    private float maxTextSize = 10f;
    private float minTextSize = 6f;
    private float margin = 4f;

    static {
        LE8m9TBP.classes2Init0(314);
    }

    /**
     * Each constructor delegates down to the three-argument one, and every level also calls a with
     * the context and attributes it received.
     */
    public AutoSizeTextView(Context context) {
        this(context, null);
        a(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        a(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(context, attrs);
    }

    /**
     * Has no initializer, so it starts at 0.
     */
    private int sizeMode;

    private native void a(Context context, AttributeSet attrs);

    @Override
    public native void onDraw(Canvas canvas);

    public native int a(Paint paint, String text);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public native float getmMaxTextSize();

    public native void setmMaxTextSize(float maxTextSize);

    public native float getmMinTextSize();

    public native void setmMinTextSize(float minTextSize);

    public native float getmMargin();

    public native void setmMargin(float margin);
}
