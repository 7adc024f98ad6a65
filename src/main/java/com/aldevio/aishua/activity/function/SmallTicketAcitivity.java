/*
 * Shows a transaction receipt. onCreate binds the text views, then starts SmallTicketDetailTask
 * with this activity and the "logoNo" extra. fillTicket writes the merchant name and number, card
 * number, amount and date into those views, so it needs them bound first.
 */
package com.aldevio.aishua.activity.function;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.task2.SmallTicketDetailTask;
import com.aldevio.aishua.util.ResourceUtil;

public class SmallTicketAcitivity extends BaseActivity {


    private String logoNo;
    private TextView merNameView;
    private TextView merNoView;
    private TextView typeView;
    private TextView timeView;
    private TextView cashView = null;
    private String merchantNo = "";


    /**
     * d must start with eight digits in year, month, day order. For example, "12345678" becomes
     * "1234年56月78日". A string shorter than eight characters makes substring throw.
     */
    public final void fillTicket(String merName, String merNo, String cardNo, String d, String cashString){
        merchantNo = merNo;
        merNameView.setText(merName);
        merNoView.setText(merNo);
        typeView.setText(cardNo);
        cashView.setText(cashString + "元");
        String year = d.substring(0, 4);
        String month = d.substring(4, 6);
        String day = d.substring(6, 8);
        d = year + "年" + month + "月" + day + "日";
        timeView.setText(d);
    }
    
    public void back(View pView){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "small_ticket"));
        MyApplication.getInstance().addActivity(this);

        merNameView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "merName"));
        merNoView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "merNo"));
        typeView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "type"));
        timeView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "time"));
        cashView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "cash"));
        
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding "logoNo".
        Bundle bundle =  getIntent().getExtras();
        logoNo = bundle.getString("logoNo");  
        new SmallTicketDetailTask(this,logoNo).execute();
    }   
}
