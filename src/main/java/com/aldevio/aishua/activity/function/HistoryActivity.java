/*
 * Lists one kind of money-movement history, picked by the "flag" extra. The flags are 1 for
 * withdrawals, 2 for repayments, 3 for recharges and 4 for transfers. onCreate sets the title and
 * search hint from the flag. Each onResume runs HistoryTask with that type, and showRecords puts
 * the resulting list on screen. Typing filters the public records field by the MMdd part of each
 * record's date. Type 1 reads that date from CREATEDATETIME, and every other type reads it from
 * SYSDAT.
 */
package com.aldevio.aishua.activity.function;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.adapter.HistoryAdapter;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.task2.HistoryTask;
import com.aldevio.aishua.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
	private EditText searchInput = null;
	private Button cancelSearchButton = null;
	private String searchText = null;
	private List filteredRecords = null;
	public List records = null; //原始列表
	private TextView titleView = null;
	
	private ListView listView = null;
	private HistoryAdapter adapter = null;
	/**
	 * Stays 0 when the intent has no extras or no "flag". Values outside 1 to 4 leave the layout's
	 * own title and hint.
	 */
	private int historyType = 0;
	private String dateValue = "";
	
	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	public void back (View source){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "history"));
        
		MyApplication.getInstance().addActivity(this);
		
		//选择日期
		searchInput = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "searchDate"));
		cancelSearchButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "cancel_search"));
		searchInput.addTextChangedListener(this);
		cancelSearchButton.setOnClickListener(this);
		
		
		titleView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "history_title"));
		listView = (ListView) findViewById(ResourceUtil.getResourceId(this, "id", "lv"));
		
		// With no extras only a toast is shown. onResume still runs HistoryTask with type 0.
		Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
        	Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
        } else {
        	historyType = bundle.getInt("flag");
        	if (historyType == 1) {
        		titleView.setText("提现记录");
        		searchInput.setHint("按提现日期搜索，如0310");
        	} else if (historyType == 2) {
        		titleView.setText("还款记录");
        		searchInput.setHint("按还款日期搜索，如0310");
        	} else if (historyType == 3) {
        		titleView.setText("充值记录");
        		searchInput.setHint("按充值日期搜索，如0310");
        	} else if (historyType == 4) {
        		titleView.setText("转账记录");
        		searchInput.setHint("按转账日期搜索，如0310");
        	}
        } 
	}
	
	protected void onResume() {
		super.onResume();
		// The history is reloaded on every resume, so returning to the screen refreshes it.
		HistoryTask task = new HistoryTask(this, historyType);
        task.execute();
	}

	public final void showRecords(List recordList) {
		// A null list leaves whatever adapter was already set.
		if (recordList != null) {
			listView = (ListView) findViewById(ResourceUtil.getResourceId(this, "id", "lv"));
			adapter = new HistoryAdapter(this, recordList,historyType);
			listView.setAdapter(adapter);
		}
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Search is a no-op until some other code assigns records.
		if (records == null) return;
		searchText = s.toString().trim();

		if (filteredRecords != null) filteredRecords.clear();
		
		filteredRecords = new ArrayList();
		
		for (int i = 0; i < records.size(); i++) {
			Map record = (Map) records.get(i);
			if(historyType == 1){
				dateValue = (String) record.get("CREATEDATETIME");
			}else{
				dateValue = (String) record.get("SYSDAT");
			}
			
			String tempDate = null;
			
			// Parsing and formatting with one pattern normalises the stored string. A failed parse
			// leaves nowDate null, so format throws and tempDate becomes "".
			SimpleDateFormat tempSimpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			 Date nowDate=null;
			try {
				nowDate=tempSimpleDateFormat.parse(dateValue);
			} catch (Exception e) {
				Log.e("HistoryActivity1", e.getMessage() + "");
			}
			tempSimpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			try {
				tempDate = tempSimpleDateFormat.format(nowDate);
			}catch(Exception e){
				Log.e("HistoryActivity2", e.getMessage() + "");
				tempDate = "";
			}
			
			// Characters 4 to 7 give MMdd, which matches the "0310" style of the hints. An empty
			// search matches every record, even ones whose date failed to parse.
			String temp = tempDate.length() >= 8 ? tempDate.substring(4, 8) : "";
			int pos = temp.indexOf(searchText);
			if (pos != -1) {
				filteredRecords.add(record);
			}
		}
		
		adapter = new HistoryAdapter(this, filteredRecords,historyType);
		// listView was bound in onCreate, so it is non-null here even if showRecords never ran.
		listView.setAdapter(adapter);
	}

	public void afterTextChanged(Editable s) {
		
	}

	public void onClick(View v) {
		// Clearing the input triggers onTextChanged with "", which restores the full list.
		searchInput.setText("");
	}
}
