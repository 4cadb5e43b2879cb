/*
 * A FrameLayout with only the Context constructor, so it can be created in code but not inflated
 * from XML.
 */
package com.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame that holds a native ad's image; the natives build and size it, its Java side names no member.
 */
public class RatioFrameLayout extends FrameLayout {

    public RatioFrameLayout(Context context) {
        super(context);
    }
}
