/*
 * Extends SlidingDrawer so that touches on a registered button view are consumed instead of moving
 * the drawer. All other touches go to the normal drawer handling. setButton must be called before
 * the first touch, because onTouchEvent reads the button's bounds.
 */
package com.app.customcontrols;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import com.app.fragments.HomeFragment;

public class ClickableSlidingDrawer extends SlidingDrawer {

    private View button;
    /**
     * Screen height in pixels, read once when the view is constructed. It is used to remap the
     * touch y coordinate while the drawer is closed.
     */
    private int height;
    private HomeFragment activity;

    public ClickableSlidingDrawer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        height = metrics.heightPixels;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int left = button.getLeft();
        int top = button.getTop();
        int right = button.getRight();
        int bottom = button.getBottom();
        Rect rect = new Rect(left,top,right,bottom);
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (isOpened()) {
            // While the drawer is open, the raw touch point is tested against the button's bounds.
            // A hit returns true for every action, so the drawer never receives it.
            if (rect.contains(x, y)) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                }
                return true;
            }
        } else {
            // When closed, the handle sits at the bottom of the screen
            if (rect.contains(x, Math.abs(y - height))) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setButton(View button) {
        this.button = button;
    }

    public void setActivity(HomeFragment activity) {
        this.activity = activity;
    }
}
