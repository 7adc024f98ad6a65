/*
 * Shows the balance screen from the balance layout and registers itself with the application's
 * activity list. query is the click handler that the layout's button binds to.
 */
package com.aldevio.aishua.activity.settings;

import android.os.Bundle;
import android.view.View;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

public class BalanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "balance"));
        MyApplication.getInstance().addActivity(this);
    }

    public void query(View v) {

    }
}
