/*
 * Image-load callback that fades a loaded bitmap in over 500 ms, but only the first time its URI
 * completes. After that the image appears without animation.
 */
package com.aldevio.aishua.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

 public final class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
 {
   /**
    * Static and synchronized, so every listener instance shares one record of shown URIs across
    * adapters and loader threads. It grows by one entry per distinct URI.
    */
   public static final List<String> shownUris = Collections.synchronizedList(new LinkedList<String>());

   @Override
   public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
   {
     // A failed load delivers no bitmap, so there is nothing to animate.
     if (bitmap != null)
     {
       ImageView imageView = (ImageView)view;
       // fade in only the first time an image is shown
       if (!shownUris.contains(imageUri))
       {
         com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
         shownUris.add(imageUri);
       }
     }
   }
 }
