// Stand-in for the template-view renderer's view base (com.vivo.advv): a template view with its attributes,
// visibility (1 shown, 0 hidden, 2 gone) and optional Android view. The renderer that would build views from
// a template isn't here: a view has no children, and attributes not handled by a subclass are not taken.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;

public abstract class ViewBase {
    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected float mScaleFactor = 1f;
    protected int mGravity;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected int mVisibility = 1;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;
    protected Paint mShaderPaint;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    /** The descendant with that name; the stand-in builds no tree, so there is none. */
    public ViewBase findViewBaseByName(String name) {
        return null;
    }

    public View getNativeView() {
        return null;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        decideFinalVisibility();
    }

    /** Applies the visibility to the Android view and returns it. */
    public int decideFinalVisibility() {
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(mVisibility == 1 ? View.VISIBLE : mVisibility == 0 ? View.INVISIBLE : View.GONE);
        }
        return mVisibility;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view != null ? view.getMeasuredWidth() : 0;
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view != null ? view.getMeasuredHeight() : 0;
    }

    public void setShaderPaint(Paint paint) {
        mShaderPaint = paint;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(bitmap != null ? new BitmapDrawable(view.getResources(), bitmap) : null);
        }
    }

    public boolean isRtl() {
        View view = getNativeView();
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(double rp) {
        ViewManager manager = mContext != null ? mContext.getViewManager() : null;
        return manager != null ? manager.rp2px(rp) : (int) rp;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    /** All attributes are set; scale is the template's scale factor. */
    public void onParseValueFinished(float scale) {
        mScaleFactor = scale;
    }

    public void reset() {
    }

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }
}
