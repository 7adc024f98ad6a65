/*
 * Shows a four-page swipeable guide. onCreate decodes four drawable resources into the backgrounds
 * of four image views and makes this activity the touch listener of the flipper. onTouch then
 * turns a horizontal swipe into a page change. It keeps currentPage in step with the flipper's
 * shown child, so paging stops at the first and last image.
 */
package com.aldevio.aishua.activity.function;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;

public class QuickLoanActivity extends BaseActivity implements OnTouchListener{
        
        /**
         * The guide pages, given the loan_guide1 to loan_guide4 bitmaps in that order.
         */
        private ImageView imageLayout1, imageLayout2, imageLayout3;
        private ImageView imageLayout4 = null;
        /**
         * X position of the last ACTION_DOWN, compared with the ACTION_UP position to measure the
         * swipe.
         */
        private float touchStartX = 0 ;
        private ViewFlipper flipper = null;
        /**
         * Index of the page on screen, 0 to 3. It changes only together with showNext or
         * showPrevious, so it tracks the flipper.
         */
        private int currentPage = 0;
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "layout_quick_loan_activity"));
        MyApplication.getInstance().addActivity(this);
        imageLayout1 = (ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "layout1"));
        imageLayout2 = (ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "layout2"));
        imageLayout3 = (ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "layout3"));
        imageLayout4 = (ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "layout4"));
        // One options object is reused for all four decodes. RGB_565 stores two bytes per pixel
        // with no alpha, half of ARGB_8888. The purgeable and input-shareable flags let older
        // platforms drop the pixel data and decode it again when needed.
        BitmapFactory.Options  options = new BitmapFactory.Options();
         options.inPreferredConfig = Bitmap.Config.RGB_565; 
         options.inPurgeable = true;
         options.inInputShareable = true;
        Bitmap bitmap = null;
        
        // Each image takes the same steps: open the raw resource stream, decode it, then close the
        // stream. A close failure is only printed. Last, the bitmap is wrapped in a drawable and
        // set as the view background.
        InputStream is = this.getResources().openRawResource(ResourceUtil.getResourceId(this, "drawable", "loan_guide1"));
        bitmap = BitmapFactory.decodeStream(is,null,options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
        imageLayout1.setBackgroundDrawable(bd);
        
        is = this.getResources().openRawResource(ResourceUtil.getResourceId(this, "drawable", "loan_guide2"));
        bitmap = BitmapFactory.decodeStream(is,null,options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bd = new BitmapDrawable(getResources(), bitmap);
        imageLayout2.setBackgroundDrawable(bd);
        
        is = this.getResources().openRawResource(
                ResourceUtil.getResourceId(this, "drawable", "loan_guide3"));
        bitmap = BitmapFactory.decodeStream(is,null,options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bd = new BitmapDrawable(getResources(), bitmap);
        imageLayout3.setBackgroundDrawable(bd);
        
        is = this.getResources().openRawResource(
                ResourceUtil.getResourceId(this, "drawable", "loan_guide4"));
        bitmap = BitmapFactory.decodeStream(is,null,options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bd = new BitmapDrawable(getResources(), bitmap);
        imageLayout4.setBackgroundDrawable(bd);
        
        flipper = (ViewFlipper)findViewById(ResourceUtil.getResourceId(this, "id", "flipper"));
        flipper.setOnTouchListener(this);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN makes the view keep getting the rest of the gesture,
        // including the ACTION_UP that decides the swipe. Other actions fall through to return
        // false.
        int action = event.getAction();
        switch (action){
        case MotionEvent.ACTION_DOWN:
            touchStartX = event.getX();
            return true ;
        case MotionEvent.ACTION_UP:
            // Both checks use the same difference, which cannot be below -80 and above 80 at once,
            // so each gesture changes at most one page. Example: down at x=300 and up at x=150
            // gives -150, so page 1 moves to page 2 with the left-push animations. A 50-pixel move
            // changes nothing.
            float touchEndX = event.getX();
            //left
            if (touchEndX - touchStartX < -80 && currentPage < 3) {
                currentPage++;
                flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                        ResourceUtil.getResourceId(this, "anim", "push_left_in")));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                        ResourceUtil.getResourceId(this, "anim", "push_left_out")));
                flipper.showNext();
            }
            //right
            if (touchEndX - touchStartX > 80  && currentPage > 0) {
                currentPage--;
                flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                        ResourceUtil.getResourceId(this, "anim", "push_right_in")));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                        ResourceUtil.getResourceId(this, "anim", "push_right_out")));
                flipper.showPrevious();
            }
        }
        return false;
    }
    
    public void back(View pView){
        finish();
    }
}
