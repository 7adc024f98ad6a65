/*
 * Shows a guide of pages in a ViewFlipper that the user changes by swiping sideways. onTouch
 * compares the x position at finger down with the x at finger up. A move of more than 80 pixels
 * left shows the next page with left-slide animations, and more than 80 pixels right shows the
 * previous page. toLogin marks the guide as seen in preferences and opens LoginActivity.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.aldevio.aishua.activity.account.LoginActivity;
import com.aldevio.aishua.util.ResourceUtil;

public class GuideActivity extends Activity implements View.OnTouchListener {
    private ViewFlipper flipper;
    private float downX = 0F;
    /**
     * The checks in onTouch keep this between 0 and 2, so swipes reach at most three pages.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "guide"));
        flipper = (ViewFlipper) findViewById(ResourceUtil.getResourceId(this, "id", "flipper"));
        flipper.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Returning true claims the gesture, so the view also receives the matching
                // ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                float moveX = event.getX();
                // Example: down at x=300 and up at x=150 gives -150, which is below -80, so page 0
                // becomes page 1; a 50-pixel move changes nothing.
                if (moveX - downX < -80 && currentPage < 2) {
                    //向左滑动，下一页
                    currentPage++;
                    flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                            ResourceUtil.getResourceId(this, "anim", "push_left_in")));
                    flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                            ResourceUtil.getResourceId(this, "anim", "push_left_out")));
                    flipper.showNext();
                }
                if (moveX - downX > 80 && currentPage > 0) {
                    //向右滑动，上一页
                    currentPage--;
                    flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                            ResourceUtil.getResourceId(this, "anim", "push_right_in")));
                    flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                            ResourceUtil.getResourceId(this, "anim", "push_right_out")));
                    flipper.showPrevious();
                }
            // ACTION_UP falls through to here, and the method returns false.
            default:
                break;
        }
        return false;
    }

    public void toLogin(View view) {
        // commit writes "first" = false synchronously before LoginActivity starts, and finish
        // removes the guide from the back stack.
        getSharedPreferences("aishua", Activity.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
