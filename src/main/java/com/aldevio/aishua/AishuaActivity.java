/*
 * Entry screen that only inflates the layout named "main", looked up by type and name through
 * ResourceUtil rather than generated R constants.
 */
package com.aldevio.aishua;

import android.app.Activity;
import android.os.Bundle;

import com.aldevio.aishua.util.ResourceUtil;

public class AishuaActivity extends Activity
{
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "main"));
    }
}
