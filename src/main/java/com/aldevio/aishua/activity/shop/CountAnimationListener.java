/*
 * Drives the view that flies into the cart: it shows the view when the animation starts, and when
 * it ends hides it again, adds one to the activity's cartCount and writes the new count into the
 * now visible orderAmountText.
 */
package com.aldevio.aishua.activity.shop;

import android.view.View;
import android.view.animation.Animation;

/**购物车动画监听类*/
final class CountAnimationListener implements Animation.AnimationListener {
    
    private final View view;
    final MainMallActivity activity;

    CountAnimationListener(MainMallActivity mainmallactivity, View view1) {
        super();
        activity = mainmallactivity;
        view = view1;
    }

    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // The count rises only at the end of the animation, so the badge changes as the item
        // lands; a cartCount of 2 becomes 3 and the badge reads 3.
        activity.cartCount++;
        activity.orderAmountText.setVisibility(View.VISIBLE);
        activity.orderAmountText.setText((new StringBuilder(
                String.valueOf(activity.cartCount))).toString());
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
}
