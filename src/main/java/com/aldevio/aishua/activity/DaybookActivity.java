/*
 * Lists transaction records, shows their count and the summed amount of one transaction code, and
 * filters the records by month-day as the user types. QueryDaybookTask is started on every resume,
 * from refresh, and after a request-100 result. showSummary renders a list passed to it, while
 * onTextChanged filters the public dealList and does nothing until that list is set. A
 * DealSuccessfulReceiver for the deal-successful broadcast and a headset receiver stay registered
 * from onCreate to onDestroy, and the back key asks for confirmation.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.adapter.DaybookAdapter;
import com.aldevio.aishua.receiver.DealSuccessfulReceiver;
import com.aldevio.aishua.task.QueryDaybookTask;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.pos.core.util.AmountUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DaybookActivity extends Activity implements TextWatcher,  View.OnClickListener {

	private TextView todayCountView;
	private TextView moneyView;
	private TextView centView;
	/**
	 * Full list of record maps; it stays null until set from outside, and filtering is skipped
	 * while it is null.
	 */
	public List dealList;
	private ListView listView;
	private DaybookAdapter adapter;
	private DealSuccessfulReceiver dealReceiver;
	private EditText searchDateInput;
	private Button cancelSearchButton;
	private String searchText;
	private List filteredList;
	private boolean receiverRegistered = false;
	private BroadcastReceiver headsetReceiver = new DaybookReceiver(this);

	
	/**
	 * Reverses the given list in place, so the caller's order changes too. Only entries with TXNCD
	 * 0200000000 add to the total, but the count shows every entry. Each amount is formatted, its
	 * last character dropped and any RMB or RBM text removed before parsing. Locale.US keeps the
	 * decimal point as '.', which the split needs: a total of 1234.5 becomes "1234.50", shown as
	 * "1234." and "50". A null list shows 0.00 and leaves the list view unchanged.
	 */
	public final void showSummary(List dealList) {
		if (dealList != null) {
			Collections.reverse(dealList);
			double total = 0;
			for (Iterator iterator = dealList.iterator(); iterator.hasNext();) {
				Map map = (Map) iterator.next();
				String txncd = (String) map.get("TXNCD");
				
				if (txncd.equals("0200000000")) {
					String orign = (String) map.get("TXNAMT");
					orign = AmountUtil.formatAmount(orign);
					double single = Double.parseDouble(orign.substring(0,orign.length()-1)
							.replace("RMB", "").trim().replace("RBM", "").trim());
					total += single;
				}
			}
			DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			String fm = decimalFormat.format(total);
			Log.i("DaybookActivity",total+"kkkkkkkkkkkkkkkkkkk"+fm);
			todayCountView.setText(String.valueOf(dealList.size()));
			moneyView.setText(fm.split("\\.")[0] + ".");
			centView.setText(fm.split("\\.")[1]);
			listView = (ListView) findViewById(ResourceUtil.getResId(this, "id", "lv"));
			adapter = new DaybookAdapter(this, dealList);
			listView.setAdapter(adapter);
		} else {
			todayCountView.setText("0");
			moneyView.setText("0.");
			centView.setText("00");
		}
	}
	
	/**
	 * A view tagged "true" queries with false; any other or missing tag, such as the bare View
	 * passed from onActivityResult, queries with true.
	 */
	public void refresh(View v) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			Object obj = v.getTag();
			boolean bb = obj == null || !"true".equals(obj.toString());
			new QueryDaybookTask(this, bb).execute();
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}

	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			refresh(new View(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(this, "layout", "daybook"));

		todayCountView = (TextView) findViewById(ResourceUtil.getResId(this, "id", "today"));
		moneyView = (TextView) findViewById(ResourceUtil.getResId(this, "id", "money"));
		centView = (TextView) findViewById(ResourceUtil.getResId(this, "id", "cent"));
		searchDateInput = (EditText) findViewById(ResourceUtil.getResId(this, "id", "searchDate"));
		cancelSearchButton = (Button) findViewById(ResourceUtil.getResId(this, "id", "cancel_search"));
		
		searchDateInput.addTextChangedListener(this);
		cancelSearchButton.setOnClickListener(this);
		// 接收交易成功刷新帐单
		dealReceiver = new DealSuccessfulReceiver(this);
		// Receives the broadcast that CollectDepositeActivity sends after a successful collection;
		// the flag lets onDestroy unregister only what was registered.
		IntentFilter intentFilter = new IntentFilter(
				"com.aldevio.aishua.dealsuccessful");
		registerReceiver(dealReceiver, intentFilter);
		receiverRegistered = true;
		
		try{
			IntentFilter filter1 = new IntentFilter();
			filter1.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			filter1.addAction(Intent.ACTION_HEADSET_PLUG);
			registerReceiver(headsetReceiver, filter1);
		}catch(Exception e){
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			unregisterReceiver(dealReceiver);
			receiverRegistered = false;
		}
		try{
			unregisterReceiver(headsetReceiver);
		}catch(Exception e){
			
		}
	}


	/**
	 * Key code 4 is the back key. The repeat-count check shows the dialog once per press, and
	 * returning true keeps the activity open until the user confirms.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == 4 && event.getRepeatCount() == 0) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setMessage("确认退出程序么？").setPositiveButton("确定",
					new ExitConfirmListener2(this)).setNegativeButton(
					"取消", new ExitCancelListener2(this)).show();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Reloads every time the screen returns to the foreground, passing false as the task flag.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		if (NetworkUtil.isNetworkAvailable(this)) {
			new QueryDaybookTask(this, false).execute();
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	/**
	 * Each SYSDAT is parsed with yyyyMMddhhmmss and reformatted, and substring(5, 10) keeps the
	 * MM-dd part of yyyy-MM-dd. An entry matches when that text contains the typed text, so "3-1"
	 * keeps any month-day containing it. An empty search keeps every entry, because indexOf of an
	 * empty string is 0, and an unparseable date becomes an empty string that matches only an
	 * empty search.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if (dealList == null) {
			return;
		}
		searchText = s.toString();
		if (filteredList != null) {
			filteredList.clear();
		}

		filteredList = new ArrayList();

		for (int i = 0; i < dealList.size(); i++) {
			String dateStr = (String) ((Map)dealList.get(i)).get("SYSDAT");
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");  
			Date date = null;
			try {
				date = (Date)sDateFormat.parse(dateStr); 
			} catch (Exception e) {
				Log.e("DaybookAdapter", e.getMessage() + "");
			}
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd E HH:mm:ss",Locale.CHINA);  
			String fmSearchDate = date != null ? sf.format(date).substring(5, 10) : "";
			if((fmSearchDate.indexOf(searchText))!=-1){
				filteredList.add(dealList.get(i));
			}
		}
			
		
		// showSummary may not have run yet, so the list view is looked up here when needed.
		if (listView == null) {
			listView = (ListView) findViewById(ResourceUtil.getResId(this, "id", "lv"));
		}
		adapter = new DaybookAdapter(this, filteredList);
		listView.setAdapter(adapter);
		
	}

	/**
	 * Clearing the text triggers onTextChanged with an empty search, which shows the full list
	 * again.
	 */
	@Override
	public void onClick(View v) {
		searchDateInput.setText("");	
	}

	
}
