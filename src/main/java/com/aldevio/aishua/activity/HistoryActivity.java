/*
 * Shows one kind of transaction history in a list and filters it by a month-and-day string typed
 * into a search box. The launching intent's "flag" extra sets the record kind, which picks the
 * title, the search hint and the date key read from each record. Every onResume starts a
 * LoadHistoryTask. showRecords binds a given list to the ListView, and each text change rebuilds
 * the shown list from the records field. The cancel button clears the box, which runs the filter
 * again with empty text.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevio.aishua.adapter.RecordAdapter;
import com.aldevio.aishua.task.LoadHistoryTask;
import com.aldevio.aishua.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

//交易记录
public class HistoryActivity extends Activity implements TextWatcher,OnClickListener{
	
	private ListView listView;
	private EditText searchEdit;
	private String searchText;
	private Button cancelSearchBtn;
	/**
	 * Unfiltered record maps; while this is null, typing in the search box does nothing.
	 */
	public List records;
	private List filteredRecords;
	private RecordAdapter adapter;
	private TextView titleText;
	private String dateText;
	private int type;//区分记录类型

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "history"));
		searchEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "searchDate"));
		cancelSearchBtn = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "cancel_search"));
		searchEdit.addTextChangedListener(this);
		cancelSearchBtn.setOnClickListener(this);
		titleText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "history_title"));
		// Values 1 to 4 set the title and hint; any other value keeps the layout's own text.
		type = getIntent().getExtras().getInt("flag");
		if(type == 1){
			titleText.setText("提现记录");
			searchEdit.setHint("按提现日期搜索，如0310");
		}else if(type == 2){
			titleText.setText("还款记录");
			searchEdit.setHint("按还款日期搜索，如0310");
		}else if(type == 3){
			titleText.setText("充值记录");
			searchEdit.setHint("按充值日期搜索，如0310");
		}else if(type == 4){
			titleText.setText("转账记录");
			searchEdit.setHint("按转账日期搜索，如0310");
		}
	}
	
	public void back(View view){
		finish();
	}
	
	protected void onResume(){
		super.onResume();
		new LoadHistoryTask(HistoryActivity.this,type).execute();
	}
	
	public final void showRecords(List records) {
		if (records != null) {
			listView = (ListView) findViewById(ResourceUtil.getResourceId(this, "id", "lv"));
			adapter = new RecordAdapter(this, records,type);
			listView.setAdapter(adapter);
		}
	}

	
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if (records != null) {
			
			searchText = s.toString();
			if (filteredRecords != null) {
				filteredRecords.clear();
			}
			filteredRecords = new ArrayList();
			for (int i = 0; i < records.size(); i++) {
				//提现记录使用创建时间
				if(type == 1){
					// Type 1 reads the creation time and every other type reads SYSDAT; both are
					// parsed as twelve-digit yyyyMMddhhmm strings.
					dateText = (String) ((Map)records.get(i)).get("CREATEDATETIME");
				}else{
					dateText = (String) ((Map)records.get(i)).get("SYSDAT");
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmm");
				Date date = null;			
				try {
					date = sdf.parse(dateText);
				} catch (Exception e) {
					
					Log.e("DaybookAdapter", e.getMessage() + "");
				}
				
				sdf = new SimpleDateFormat("yyyyMMdd E HH:mm", Locale.CHINA);
					
				// Characters 4 to 8 of the formatted date are the month and day. For example,
				// "202403100930" formats to "20240310 ..." and gives "0310", so typing "03" or
				// "0310" keeps the record and "0311" drops it. A date that fails to parse gives
				// "", which only empty search text matches.
				String searchString = date != null ? sdf.format(date).substring(4, 8) : "";
				// Empty search text is found at index 0 of any string, so clearing the box shows
				// every record again.
				if (searchString.indexOf(searchText) != -1) {
					filteredRecords.add(records.get(i));
				}
			}
			if (listView == null) {
				listView = (ListView) findViewById(ResourceUtil.getResourceId(this, "id", "lv"));
			}
			// A new adapter is built on each keystroke instead of updating the previous one.
			adapter = new RecordAdapter(this, filteredRecords,type);
			
			listView.setAdapter(adapter);
		}
	}

	public void afterTextChanged(Editable s) {
		
	}

	public void onClick(View v) {
		// Setting empty text fires onTextChanged, which then keeps every record.
		searchEdit.setText("");
	}
}
