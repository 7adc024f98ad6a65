package com.aldevio.aishua.tools;

import android.app.Activity;
import android.content.Context;

import com.aldevio.aishua.MyApplication;

/**
 * Keeps the app's open screens, in MyApplication's list.
 */
public final class ActivityCollector
{
    private static ActivityCollector instance = null;
    private Context context;

    public static ActivityCollector getInstance()
    {
        if (instance == null) instance = new ActivityCollector();
        return instance;
    }

    public void init(Context context)
    {
        this.context = context;
    }

    public void add(Activity activity)
    {
        MyApplication.getInstance().addActivity(activity);
    }
}
