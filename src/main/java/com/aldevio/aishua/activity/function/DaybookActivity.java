/*
 * Shows today's transaction book: a record count, a sales total split into units and cents, and a
 * list that can be filtered by date. Each onResume runs DaybookTask without a progress dialog.
 * refresh runs it as well, and so does a successful result on request 100. showSummary takes a
 * record list and fills the summary views and the list. onTextChanged filters the public records
 * field, which nothing shown here assigns, so searching does nothing while it is null. A
 * DealSuccessfulReceiver on the "com.aldevio.aishua.dealsuccessful" action and an audio/headset
 * receiver are registered in onCreate and released in onDestroy.
 */
package com.aldevio.aishua.activity.function;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.velraria.sdk.util.HexUtil;
import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.adapter.DaybookAdapter;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.receiver.DealSuccessfulReceiver;
import com.aldevio.aishua.task2.DaybookTask;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;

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

public class DaybookActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	private ListView listView = null;
	private DaybookAdapter adapter = null;

	private TextView todayCountView = null;
	private TextView moneyView = null;
	private TextView centView = null;
	private DealSuccessfulReceiver dealSuccessfulReceiver;
	/**
	 * Guards onDestroy so the deal receiver is unregistered at most once.
	 */
	private boolean receiverRegistered = false;

	/**
	 * Reverses the caller's list in place before summing it, so the adapter shows it in reversed
	 * order. A null list shows a count of 0 and an amount of "0." and "00".
	 */
	public final void showSummary(List list) {
		if (list != null) {
			Collections.reverse(list);
			double todayAllSum = 0.0D;
			for (Iterator localIterator = list.iterator(); localIterator
					.hasNext();) {
				Map record = (Map) localIterator.next();
				String type = (String) record.get("TXNCD");
				// Only records whose TXNCD is "0200000000" count toward the money total. The day
				// count on the next lines still uses every record in the list.
				if (type.equals("0200000000")) {
					String sum = (String) record.get("TXNAMT");
					// The last character of the formatted amount is dropped and any "RMB" or "RBM"
					// text is removed. Parsing then needs a plain number; any other leftover text
					// makes parseDouble throw NumberFormatException.
					sum = HexUtil.formatAmount(sum);

					// 获取其中的金额部分
					sum = sum.substring(0, sum.length() - 1);
					// 替换两次，分别去除两个RMB或RBM
					sum = sum.replace("RMB", "").trim();
					sum = sum.replace("RBM", "").trim();
					// 转成数字
					double keySum = Double.parseDouble(sum);
					// 累加
					todayAllSum += keySum;
				}
			}

			// "0.00" always yields two decimals, so the split below always has an index 1: 1234.5
			// becomes "1234." and "50". The format always uses a dot as the decimal separator.
			DecimalFormat format = new DecimalFormat("0.00",
					new DecimalFormatSymbols(Locale.US));
			String todayAllMoney = format.format(todayAllSum);

			Log.i("DaybookActivity", todayAllSum + "-----------"
					+ todayAllMoney);
			// The count is the full list size, including records that were not summed.
			todayCountView.setText(String.valueOf(list.size()));
			moneyView.setText(String.valueOf(todayAllMoney.split("\\.")[0])
					+ ".");
			centView.setText(String.valueOf(todayAllMoney.split("\\.")[1]));

			listView = ((ListView) findViewById(ResourceUtil.getResourceId(
					this, "id", "lv")));
			// A new adapter is built on each call rather than updating the old one.
			adapter = new DaybookAdapter(this, list);
			listView.setAdapter(adapter);
		} else {
			todayCountView.setText("0");
			moneyView.setText("0.");
			centView.setText("00");
		}
	}

	private EditText searchInput = null;
	private Button cancelSearchButton = null;
	private List filteredRecords = null;
	private String searchText = "";
	/**
	 * The unfiltered source for searches. It is public so that code outside this class can set it.
	 */
	public List records = null; // 原始列表

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A fresh View has no tag, so refresh treats it as untagged and shows the progress dialog.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			View view = new View(this);
			refresh(view);
		}
	}

	public void onClick(View source) {
		// Clearing the text fires onTextChanged with an empty search. An empty search matches
		// every record, so the whole list comes back.
		searchInput.setText("");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "daybook"));
		MyApplication.getInstance().addActivity(this);

		todayCountView = ((TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "today")));
		moneyView = ((TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "money")));
		centView = ((TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "cent")));

		// 选择日期
		searchInput = (EditText) findViewById(ResourceUtil.getResourceId(this,
				"id", "searchDate"));
		cancelSearchButton = ((Button) findViewById(ResourceUtil
				.getResourceId(this, "id", "cancel_search")));
		searchInput.addTextChangedListener(this);
		cancelSearchButton.setOnClickListener(this);

		// 注册广播，当有交易成功后将更新当日帐簿的结果
		dealSuccessfulReceiver = new DealSuccessfulReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.aldevio.aishua.dealsuccessful");
		// DealSuccessfulReceiver gets this activity, and the action matches the broadcast that
		// PhoneRechargeAcitivity sends after a successful recharge.
		registerReceiver(dealSuccessfulReceiver, filter);
		receiverRegistered = true;

		// Any exception from registering the audio receiver is swallowed, so onCreate still
		// finishes.
		try {
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
			localIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
			registerReceiver(this.audioReceiver, localIntentFilter);
		} catch (Exception localException) {

		}

	}

	protected void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			unregisterReceiver(dealSuccessfulReceiver);
			receiverRegistered = false;
		}
		unregisterReceiver(this.audioReceiver);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isClick;
		// Only the first, non-repeating back press opens the exit dialog, and returning true
		// consumes it. Every other key goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			new AlertDialog.Builder(this).setMessage("确认退出程序么？")
					.setPositiveButton("确定", new DaybookConfirmListener(this))
					.setNegativeButton("取消", new DaybookDismissListener(this))
					.show();
			isClick = true;
		} else {
			isClick = super.onKeyDown(keyCode, event);
		}
		return isClick;
	}

	protected void onResume() {
		super.onResume();

		// The book is reloaded on every resume, with no progress dialog (false). With no network
		// it only shows a toast.
		if (NetworkUtil.isNetworkAvailable(this)) {
			DaybookTask task = new DaybookTask(this, false);
			task.execute();
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	public void onTextChanged(CharSequence charSequence, int arg1, int arg2,
			int arg3) {
		if (records == null)
			return;
		searchText = charSequence.toString().trim();
		if (filteredRecords != null)
			filteredRecords.clear();
		// The old filtered list is cleared before being replaced. Any adapter still holding that
		// list sees it empty.
		filteredRecords = new ArrayList();
		for (int i = 0; i < records.size(); i++) {
			Map record = (Map) records.get(i);
			String dateValue = (String) record.get("SYSDAT");
			String tempDate = null;
			Date nowDate = null;
			// The date is parsed and formatted back with the same pattern. If parsing fails,
			// nowDate stays null, format throws, and tempDate becomes "".
			SimpleDateFormat tempSimpleDateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			try {
				nowDate = tempSimpleDateFormat.parse(dateValue);
			} catch (Exception e) {
				Log.e("DaybookAdapter1", e.getMessage() + "");
			}
			tempSimpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			try {
				tempDate = tempSimpleDateFormat.format(nowDate);
			} catch (Exception e) {
				Log.e("DaybookAdapter2", e.getMessage() + "");
				tempDate = "";
			}
			// Characters 4 to 7 are the MMdd part, so a search of "03" keeps any record whose MMdd
			// contains "03". An unparsable date gives "", which still matches an empty search
			// because "".indexOf("") is 0.
			String temp = tempDate.length() >= 8 ? tempDate.substring(4, 8) : "";
			int pos = temp.indexOf(searchText);
			if (pos == -1)
				continue;
			filteredRecords.add(record);
		}
		// listView is set only after showSummary has run with a non-null list, so it may still
		// need looking up here.
		if (listView == null) {
			listView = (ListView) findViewById(ResourceUtil.getResourceId(this,
					"id", "lv"));
		}

		adapter = new DaybookAdapter(this, filteredRecords);
		listView.setAdapter(adapter);
	}

	public void refresh(View source) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// A tag whose text is "true" suppresses the progress dialog; no tag, or any other tag,
			// shows it.
			Object tag = source.getTag();
			boolean showProgress;
			if ((tag == null) || (!"true".equals(tag.toString()))) {
				showProgress = true;
			} else {
				showProgress = false;
			}
			DaybookTask task = new DaybookTask(this, showProgress);
			task.execute();
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Field initializers run at construction, so this receiver exists before onCreate registers
	 * it.
	 */
	private BroadcastReceiver audioReceiver = new AudioReceiver(this);

}
