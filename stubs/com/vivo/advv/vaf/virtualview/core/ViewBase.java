// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.event.EventData;

// A template component: its attributes and, in NativeViewBase, the Android view that shows it.
// Attribute ids are the hash codes of the attribute names. Visibility: 1 visible, 0 invisible, 2 gone.
public class ViewBase {
    private static final int NAME = "name".hashCode();
    private static final int ACTION = "action".hashCode();
    private static final int ACTION_PARAM = "actionParam".hashCode();
    private static final int VISIBILITY = "visibility".hashCode();
    private static final int GRAVITY = "gravity".hashCode();
    private static final int CLICKABLE = "clickable".hashCode();
    private static final int CLICK2 = "click2".hashCode();
    private static final int AUTO_DL = "autoDL".hashCode();
    private static final int BORDER_RADIUS = "borderRadius".hashCode();

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected int mGravity;
    protected float mScaleFactor = 1;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    private String mName;
    private String mAction;
    private String mActionParam;
    private int mVisibility = 1;
    private boolean mClickable;
    private boolean mClick2;
    private boolean mAutoDL;
    private IContainer mContainer;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public void setContainer(IContainer container) {
        mContainer = container;
    }

    public View getNativeView() {
        return null;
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

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isClick2() {
        return mClick2;
    }

    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public int decideFinalVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 2 ? View.GONE : View.INVISIBLE);
        }
    }

    // fills the background with the paint (a tiled bitmap shader, ...)
    public void setShaderPaint(Paint paint) {
        View view = getNativeView();
        if (view != null) {
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().set(paint);
            view.setBackground(drawable);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public boolean isRtl() {
        View view = getNativeView();
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(double rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
        setVisibility(mVisibility);
    }

    public void reset() {
    }

    /**
     * This stub takes only the keys below, and any other int attribute, such as background or
     * borderColor, returns false and is dropped. The library's ViewBase applies those attributes.
     */
    public boolean setAttribute(int key, int value) {
        if (key == VISIBILITY) {
            mVisibility = value;
        } else if (key == GRAVITY) {
            mGravity = value;
        } else if (key == CLICKABLE) {
            mClickable = value > 0;
        } else if (key == CLICK2) {
            mClick2 = value > 0;
        } else if (key == AUTO_DL) {
            mAutoDL = value > 0;
        } else if (key == BORDER_RADIUS) {
            mBorderTopLeftRadius = mBorderTopRightRadius = mBorderBottomLeftRadius = mBorderBottomRightRadius = value;
        } else {
            return false;
        }
        return true;
    }

    public boolean setAttribute(int key, float value) {
        return setAttribute(key, (int) value);
    }

    public boolean setAttribute(int key, String value) {
        if (key == NAME) {
            mName = value;
        } else if (key == ACTION) {
            mAction = value;
            // a tap on a component with an action is a click event (type 0) of its template
            View view = getNativeView();
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.getEventManager().emitEvent(0, new EventData(ViewBase.this, v, mContainer));
                    }
                });
            }
        } else if (key == ACTION_PARAM) {
            mActionParam = value;
        } else {
            return false;
        }
        return true;
    }

    /**
     * In this stub the rp and px setters take no key and always return false, so no length given
     * in rp or px is applied. The library's ViewBase applies such lengths, paddings among them.
     */
    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }
}
