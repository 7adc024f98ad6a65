/*
 * Binds a list of transaction maps to rows of item_daybook. Each row shows SYSDAT reformatted as a
 * date, CRDNO with its middle characters masked, TXNAMT split into a whole part and a cents part,
 * and a status text chosen from TXNCD together with TXNSTS. getView stores the row's LOGNO as the
 * view tag and attaches a DaybookClickListener, which reads that tag and the package-private
 * activity field to open the ticket screen for the tapped row.
 */
package com.aldevio.aishua.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velraria.sdk.util.HexUtil;
import com.aldevio.aishua.util.ResourceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DaybookAdapter extends BaseAdapter {

	/**
	 * Package-private so DaybookClickListener can use it to start the ticket activity.
	 */
	Activity activity = null;
	private List items = null;
	
	public DaybookAdapter(Activity activity,List items){
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		// items must be non-null here, unlike the null-guarded adapters in this package.
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// Reuses the recycled row when there is one. No holder is kept, so the five views are
		// looked up again on every bind.
		if(convertView==null){
			convertView = activity.getLayoutInflater().inflate(ResourceUtil.getResourceId(activity, "layout", "item_daybook"), null);
		}
		TextView dateTxt = (TextView) convertView.findViewById(ResourceUtil.getResourceId(activity, "id", "date"));
		TextView cardnoTxt = (TextView) convertView.findViewById(ResourceUtil.getResourceId(activity, "id", "cardno"));
		TextView cashTxt = (TextView) convertView.findViewById(ResourceUtil.getResourceId(activity, "id", "cash"));
		TextView centTxt = (TextView) convertView.findViewById(ResourceUtil.getResourceId(activity, "id", "cent"));
		TextView status = (TextView) convertView.findViewById(ResourceUtil.getResourceId(activity, "id", "TXNSTS"));
		// Each of these four fields is written only when its key has a value, so they are blanked
		// first. Otherwise a recycled row would keep the previous row's text. The status field is
		// set on every path below, so it needs no reset.
		dateTxt.setText("");
		cardnoTxt.setText("");
		cashTxt.setText("");
		centTxt.setText("");
		
		String DATETIME = (String) ((Map)items.get(position)).get("SYSDAT");
		// An empty or absent SYSDAT leaves dateTxt blank. If parsing fails, date stays null,
		// format throws, the catch keeps datevalue empty and the field is blanked.
		if((DATETIME !=null) && !DATETIME.equals("")){
			SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = null;
			try {
				date = simpleDateFormat1.parse(DATETIME);
			} catch (ParseException e) {
				Log.e("DaybookAdapter1", String.valueOf(e.getMessage()));
			}
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			String datevalue = "";
			try {
				datevalue = simpleDateFormat2.format(date);
			} catch (Exception e) {
				Log.e("DaybookAdapter2", String.valueOf(e.getMessage()));
			}
			dateTxt.setText(datevalue);
		}
		
		String CRDNO = (String) ((Map)items.get(position)).get("CRDNO");
		if((CRDNO !=null) && !CRDNO.equals("")){
			// Characters from index 4 up to length-5 become '*'. For example, a 16-character
			// number keeps its first four and last four characters with eight stars between them.
			// A value of 8 characters or fewer runs no loop pass and is shown unchanged.
			char[] vals= CRDNO.toCharArray();
			for(int i=4;i<CRDNO.length()-4;i++){
				vals[i] = '*';
			}
			CRDNO= String.valueOf(vals,0,vals.length);
			cardnoTxt.setText(CRDNO);
		}
		
		String TXNAMT = (String) ((Map)items.get(position)).get("TXNAMT");
		if((TXNAMT !=null) && !TXNAMT.equals("")){
			String currency = HexUtil.formatAmount(TXNAMT);
			// Drops the last character of the formatted amount, removes "RMB" and trims. The split
			// then needs a '.' in the result. For example, a trimmed "12.34" shows "12." in
			// cashTxt and "34" in centTxt.
			String temp = currency.substring(0,currency.length()-1);
			temp = temp.replace("RMB","").trim();
			cashTxt.setText(temp.split("\\.")[0]+".");
			centTxt.setText(temp.split("\\.")[1]);
		}
		
		String sts = (String) ((Map)items.get(position)).get("TXNSTS");
		String transactionCode = (String) ((Map)items.get(position)).get("TXNCD");
		
		// A success label needs TXNSTS exactly "S", and any other status counts as failure for the
		// first two codes. The third code has a label only on success. Every other pairing blanks
		// the field.
		if("0200000000".equals(transactionCode)&& "S".equals(sts)){
			status.setText("交易成功");
		}else if("0200000000".equals(transactionCode) && !"S".equals(sts)){
			status.setText("交易失败");
		}else if("0200020010".equals(transactionCode)&& "S".equals(sts)){
			status.setText("消费成功");
		}else if("0200020010".equals(transactionCode) && !"S".equals(sts)){
			status.setText("消费失败");
		}else if("0200200000".equals(transactionCode)&& "S".equals(sts)){
			status.setText("撤销成功");
		}else{
			status.setText("");
		}
		
		
		// The tag carries LOGNO to DaybookClickListener. A new listener is attached on each bind.
		convertView.setTag(((Map)items.get(position)).get("LOGNO"));
		convertView.setOnClickListener(new DaybookClickListener(this));
		
		return convertView;
	}
}
