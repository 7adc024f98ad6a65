/*
 * Shows a two-page swipe guide in a ViewFlipper that leads to the login screen. onTouch handles
 * the flipper's touches: a press records its x, and the release compares the distance. A
 * horizontal swipe of more than 80 pixels either moves between pages or leaves the guide.
 */
package com.aldevio.aishua.activity.name;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.R;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

public class GuideActivity extends BaseActivity
  implements View.OnTouchListener
{
  private float touchStartX = 0.0F;

  private ViewFlipper flipper = null;
  /**
   * 0 is the first page and 1 the second; a left swipe on page 1 leaves the guide instead of
   * advancing.
   */
  private int currentPage = 0;
  private RelativeLayout firstLayout;
  private RelativeLayout secondLayout;

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(ResourceUtil.getResourceId(this, "layout", "guide"));
    MyApplication.getInstance().addActivity(this);

    this.firstLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(this, "id", "layout1")));
    this.secondLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(this, "id", "layout2")));

    this.firstLayout.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "guide1"));
    this.secondLayout.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "guide2"));

    this.flipper = ((ViewFlipper)findViewById(ResourceUtil.getResourceId(this, "id", "flipper")));
    this.flipper.setOnTouchListener(this);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    boolean handled = false;
    // Action 0 is ACTION_DOWN and 1 is ACTION_UP; any other action falls to default and returns
    // false.
    switch (event.getAction())
    {
    default:
      break;
    case 0:
      this.touchStartX = event.getX();
      // Returning true for the press keeps the rest of the gesture, including the release, coming
      // to this listener.
      handled = true;
      break;
    case 1:
      float x = event.getX();
      // swipe left: next page, or leave the guide from the last page
      if (x - this.touchStartX < -80.0F)
      {
        if (this.currentPage > 0)
        {
          // Leaving the guide calls MyApplication.clearFirst and opens login, and finish() means
          // the back key does not return to the guide.
          MyApplication.clearFirst();
          startActivity(new Intent(this, LoginActivity.class));

          // Build.VERSION.SDK is the API level as a string; the custom slide transition is applied
          // only above level 5.
          if (Integer.valueOf(Build.VERSION.SDK).intValue() > 5) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
          }
          finish();
        }
        else
        {
          this.currentPage += 1;
          this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, ResourceUtil.getResourceId(this, "anim", "push_left_in")));
          this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, ResourceUtil.getResourceId(this, "anim", "push_left_out")));
          this.flipper.showNext();
        }
      }
      // A right swipe goes back one page and does nothing on the first page. For example, a press
      // at x=300 and release at x=400 gives +100, which exceeds 80.
      if ((x - this.touchStartX > 80.0F) && 
        (this.currentPage > 0))
      {
        this.currentPage -= 1;
        this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, ResourceUtil.getResourceId(this, "anim", "push_right_in")));

        this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, ResourceUtil.getResourceId(this, "anim", "push_right_out")));
        this.flipper.showPrevious();
      }

    }

    return handled;
  }
}
