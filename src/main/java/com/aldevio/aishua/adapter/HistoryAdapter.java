/*
 * Binds history records to item_history rows of five label and value pairs. The mode passed to the
 * constructor picks the layout. Mode 1 reads CREATEDATETIME, FEEAMT, PAYAMT and STATUS for
 * withdrawals. Every other mode hides the fifth pair and reads SYSDAT, CRDNO, ACTUALAMT and
 * TXNSTS, and modes 2, 3 and 4 label these as repayment, top-up and transfer. Missing or empty
 * fields fall back to fixed defaults before they are displayed.
 */
package com.aldevio.aishua.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldevio.aishua.util.ResourceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HistoryAdapter extends BaseAdapter {

	private Activity activity = null;
	private List items = null;
	/**
	 * It is fixed for the adapter's lifetime. Values outside 1 to 4 take the non-withdrawal path
	 * but set no labels or status text.
	 */
	private int mode = 0;
	
	public HistoryAdapter(Activity activity,List items,int mode){
		this.activity = activity;
		this.items = items;
		this.mode = mode;
	}
	
	@Override
	public final int getCount() {
		// A null list shows as empty instead of failing.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.items != null ? this.items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A new holder is built on every bind and never stored as a tag. All ten views are
		// therefore looked up each time.
		HistoryViewHolder holder = new HistoryViewHolder();
		if(convertView==null){
			convertView = activity.getLayoutInflater().inflate(ResourceUtil.getResourceId(this.activity, "layout", "item_history"), null);
		}
		
		holder.label1 = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "name1Txt"));
		holder.label2 = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "name2Txt"));
		holder.label3 = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "name3Txt"));
		holder.label4 = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "name4Txt"));
		holder.label5 = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "name5Txt"));
		
		holder.value1 = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "value1Txt"));
		holder.value2 = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "value2Txt"));
		holder.value3 = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "value3Txt"));
		holder.value4 = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "value4Txt"));
		holder.value5 = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "value5Txt"));
		// The date is written only when its field has a value, so it is blanked first. This keeps
		// a recycled row from showing another record's date.
		holder.value1.setText("");
		
		
		if(mode == 1){
			Object createDateTime = ((Map)items.get(position)).get("CREATEDATETIME");
			String DATETIME = createDateTime != null ? createDateTime.toString() : null;
			if((DATETIME !=null) && !DATETIME.equals("")){
				// Converts a yyyyMMddHHmmss string to the dashed form. If parsing fails, date
				// stays null and format throws into the catch, which leaves value1 blank.
				SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = null;
				try {
					date = simpleDateFormat1.parse(DATETIME);
				} catch (ParseException e) {
					Log.e("HistoryAdapter", String.valueOf(e.getMessage()));
				}
				
				SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
				String datevalue = "";
				try {
					datevalue = simpleDateFormat2.format(date);
				} catch (Exception e) {
					Log.e("HistoryAdapter2", String.valueOf(e.getMessage()));
				}
				holder.value1.setText(datevalue.toString());
			}
			// Absent or empty values default to fee "0", pay amount "0" and status "5". Each value
			// must be a String, since it is cast before the empty check.
			String FEEAMT  = "0";
			if(((Map)items.get(position)).get("FEEAMT")!=null && !((String)(((Map)items.get(position)).get("FEEAMT"))).equals("")){
				FEEAMT = ((String)(((Map)items.get(position)).get("FEEAMT"))).toString();
			}
			String PAYAMT  = "0";
			if(((Map)items.get(position)).get("PAYAMT")!=null && !((String)(((Map)items.get(position)).get("PAYAMT"))).equals("")){
				PAYAMT = ((String)(((Map)items.get(position)).get("PAYAMT"))).toString();
			}
			String STATUS  = "5";
			if(((Map)items.get(position)).get("STATUS")!=null && !((String)(((Map)items.get(position)).get("STATUS"))).equals("")){
				STATUS = ((String)(((Map)items.get(position)).get("STATUS"))).toString();
			}
			
			holder.label1.setText("提现时间");
			holder.label2.setText("提现方式");
			holder.label3.setText("提现金额");
			holder.label4.setText("提现状态");
			holder.label5.setText(" 手续费");
			
			//手续费为0即普通提现，否则为快速提现
			if(FEEAMT.equals("0")){
				holder.value2.setText("普通提现");
				holder.value5.setText("无手续费");
			}else{
				// The test is exact string equality with "0". For example, FEEAMT "2" shows quick
				// withdrawal and "￥2元", and so would "0.00".
				holder.value2.setText("快速提现");
				holder.value5.setText("￥"+FEEAMT+"元");
			}
			holder.value3.setText("￥"+PAYAMT+"元");
			
			// Status 0 means success; 1, 2 and 4 mean pending; and 3, 5, 6 and 7 mean failure. A
			// missing status takes the default "5", so it shows as failed.
			if(STATUS.equals("0")){
				holder.value4.setText("提现成功");
			}else if(STATUS.equals("1")){
				holder.value4.setText("申请中");
			}else if(STATUS.equals("2")){
				holder.value4.setText("申请中");
			}else if(STATUS.equals("3")){
				holder.value4.setText("提现失败");
			}else if(STATUS.equals("4")){
				holder.value4.setText("申请中");
			}else if(STATUS.equals("5")){
				holder.value4.setText("提现失败");
			}else if(STATUS.equals("6")){
				holder.value4.setText("提现失败");
			}else if(STATUS.equals("7")){
				holder.value4.setText("提现失败");
			}
			
		}else{
			// Only the withdrawal mode has a fee row, so the fifth pair is hidden here.
			holder.value5.setVisibility(View.GONE);
			holder.label5.setVisibility(View.GONE);
			
			Object sysDat = ((Map)items.get(position)).get("SYSDAT");
			String DATETIME = sysDat != null ? sysDat.toString() : null;
			if((DATETIME !=null) && !DATETIME.equals("")){
				SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = null;
				try {
					date = simpleDateFormat1.parse(DATETIME);
				} catch (ParseException e) {
					Log.e("DaybookAdapter", e.getMessage());
				}
				SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
				// A failed parse leaves date null, and the null check then gives an empty string.
				String datevalue = date != null ? simpleDateFormat2.format(date) : "";
				holder.value1.setText(datevalue);
			}
			
			// The defaults are an empty card number, amount "0" and status "Q". Because "Q" is not
			// "S", a missing status reads as failure below.
			String CRDNO  = "";
			if(((Map)items.get(position)).get("CRDNO")!=null && !((String)(((Map)items.get(position)).get("CRDNO"))).equals("")){
				CRDNO = ((String)(((Map)items.get(position)).get("CRDNO"))).toString();
			}
			String ACTUALAMT  = "0";
			if(((Map)items.get(position)).get("ACTUALAMT")!=null && !((String)(((Map)items.get(position)).get("ACTUALAMT"))).equals("")){
				ACTUALAMT = ((String)(((Map)items.get(position)).get("ACTUALAMT"))).toString();
			}
			String TXNSTS  = "Q";
			if(((Map)items.get(position)).get("TXNSTS")!=null && !((String)(((Map)items.get(position)).get("TXNSTS"))).equals("")){
				TXNSTS = ((String)(((Map)items.get(position)).get("TXNSTS"))).toString();
			}
			
			// value2 always shows CRDNO, whatever label2 calls it: a card number in modes 2 and 4
			// and a phone number in mode 3.
			holder.value2.setText(CRDNO);
			holder.value3.setText("￥"+ACTUALAMT+"元");
			
			//还款
			if(mode == 2){
				holder.label1.setText("还款时间");
				holder.label2.setText("信用卡卡号");
				holder.label3.setText("还款金额");
				holder.label4.setText("还款状态");
				// In modes 2 to 4, only TXNSTS exactly "S" counts as success, and every other
				// value shows failure.
				if(TXNSTS.equals("S")){
					holder.value4.setText("还款成功");
				}else{
					holder.value4.setText("还款失败");
				}
			//充值
			}else if(mode == 3){
				holder.label1.setText("充值时间");
				holder.label2.setText("手机号");
				holder.label3.setText("充值金额");
				holder.label4.setText("充值状态");
				if(TXNSTS.equals("S")){
					holder.value4.setText("充值成功");
				}else{
					holder.value4.setText("充值失败");
				}
			//转账
			}else if(mode == 4){
				holder.label1.setText("转账时间");
				holder.label2.setText("收款卡卡号");
				holder.label3.setText("转账金额");
				holder.label4.setText("转账状态");
				if(TXNSTS.equals("S")){
					holder.value4.setText("转账成功");
				}else{
					holder.value4.setText("转账失败");
				}
			}
			
		}
		
		return convertView;
	}
	
}
