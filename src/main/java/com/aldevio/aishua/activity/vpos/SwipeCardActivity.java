/*
 * Amount-entry and card-swipe screen. Keypad buttons build an amount prefixed with ￥ in the text
 * field. swipe checks authentication status, the amount and the network, then runs a PaymentTask.
 * chooseChannel and startCardDetection pick a payment channel and open the device-detection screen
 * with request code 100. That screen's result returns through onActivityResult, which opens the
 * deal result screen and, on success, broadcasts a deal-success action. Shared state lives in
 * static AppConfig fields read from the "aishua" preferences in onCreate and onResume, and a
 * headset receiver is registered in onCreate and removed in onDestroy.
 */
package com.aldevio.aishua.activity.vpos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.activity.ResultOfDealActivity;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.tools.FaqActivity;
import com.aldevio.aishua.b.PaymentTask;
import com.aldevio.aishua.c.AppConfig;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.core.util.log.Logger;

import java.util.List;
import java.util.Map;

/**
 * Pos交易平台
 * 
 */
public class SwipeCardActivity extends Activity {

	private EditText amountEdit;

	/**
	 * Amount without the ￥ prefix and always containing a decimal point; set by swipe and passed
	 * to the device-detection screen.
	 */
	private String amount;

	/**
	 * Channel entries, each a Map read by the keys IDFID and IDFCHANNEL; it must be filled before
	 * chooseChannel runs.
	 */
	public List channelList;

	private Logger logger = Logger
			.getLogger(SwipeCardActivity.class);

	private byte key[] = { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
	/**
	 * Checked by startCardDetection when the reader type is Spos; false stops detection with an
	 * insert-reader prompt.
	 */
	boolean readerConnected = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// 刷卡支付的返回
		case 100:
			// -1 is Activity.RESULT_OK; a cancelled or other result falls through without opening
			// the result screen.
			if (resultCode == -1) {
				boolean result = data.getBooleanExtra("result", false);
				Intent intent = new Intent(this, ResultOfDealActivity.class);
				// 支付成功
				if (result) {
					// The amount is read before the field is reset to the bare ￥ prefix, so the
					// result screen still gets the paid amount.
					String cash = amountEdit.getText().toString();
					String LOGNO = data.getStringExtra("LOGNO");
					amountEdit.setText("￥");
					// 发送交易成功广播
					Intent intent2 = new Intent();
					intent2.setAction("com.aldevio.aishua.dealsuccessful");
					sendBroadcast(intent2);
					intent.putExtra("cash", cash);
					intent.putExtra("LOGNO", LOGNO);
				} else {
					// 支付失败
					String msg = data.getStringExtra("msg");
					intent.putExtra("msg", msg);
				}
				intent.putExtra("result", result);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Keypad handler where each button tag is a digit, -1 for the decimal point or -2 for
	 * backspace. From the bare ￥ only a digit is taken, so 5 gives ￥5. Otherwise -2 drops the last
	 * character, and input is ignored when a second point is typed, when a digit follows a lone
	 * ￥0, or when two decimals already exist: ￥1.25 plus 3 stays ￥1.25, while ￥0 plus the point
	 * gives ￥0.
	 */
	public void btn_num_click(View view) {
		int cur = Integer.parseInt(view.getTag().toString());
		String oldTxt = amountEdit.getText().toString();
		if (oldTxt.equals("￥")) {
			if (cur != -1 && cur != -2) {
				amountEdit.setText("￥" + cur);
			}
		} else {
			if (cur == -2) {
				// Backspace from ￥5 leaves the bare ￥, which sends the next key press back to the
				// first branch.
				String str = oldTxt.substring(0, oldTxt.length() - 1);
				amountEdit.setText(str);
			} else {
				if ((oldTxt.contains(".") && cur == -1)
						|| (oldTxt.equals("￥0") && cur != -1)
						|| (oldTxt.contains(".") && oldTxt.substring(
								oldTxt.indexOf('.')).length() >= 3))
					return;
				else
					amountEdit.setText(oldTxt += cur == -1 ? "." : cur);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are looked up by name at run time through ResourceUtil.
		setContentView(ResourceUtil.getIdentifier(this, "layout",
				"vpos_swipe_card"));
		amountEdit = (EditText) this.findViewById(ResourceUtil
				.getIdentifier(this, "id", "cash_edit"));
		SharedPreferences sp = this.getSharedPreferences("aishua",
				Context.MODE_PRIVATE);
		// 读取刷卡器类型
		AppConfig.posType = sp.getString("posType", null);
		// Registration failures are caught and ignored, as is the matching unregister in
		// onDestroy.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			registerReceiver(headsetReceiver, filter);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Only the first back key event is handled; it opens a confirm dialog and returns true, so
		// the key is consumed and the activity stays open until the user confirms.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认退出程序么？");
			builder.setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onResume() {
	    	
		// Reloaded on every resume, so the reader type and the ISbuue flag (default true) match
		// the current preferences each time the screen returns to the foreground.
		SharedPreferences sp = this.getSharedPreferences("aishua",
				Context.MODE_PRIVATE);
		boolean ISbuue = sp.getBoolean("ISbuue", true);
		AppConfig.posType = sp.getString("posType", null);
		AppConfig.buueFlag = ISbuue;
	
		super.onResume();
		// 中间布局
		View boardLayout = this.findViewById(ResourceUtil.getIdentifier(this,
				"id", "board_layout"));
		LayoutParams boardParams = boardLayout.getLayoutParams();
		int boardHeight = boardParams.height;
		int boardWidth = boardParams.width;
        System.out.println();
		
	}

	public void problem_click(View view) {
		Intent it = new Intent();
		it.setClass(this, FaqActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Trancode", "300134");
		it.putExtras(bundle);
		startActivity(it);
	}
	/**
	 * 刷卡按钮
	 * 
	 * @param view
	 */
	public void swipe(View view) {
		// Checks run in order and each stops with a toast. Status 6, 3 and 5 block the payment,
		// followed by an empty amount, ￥0, and text longer than 12 characters including the ￥
		// sign.
		if (AppConfig.authStatus.equals("6")) {
			Toast.makeText(this, "请先实名认证", Toast.LENGTH_SHORT).show();
			return;
		} else if (AppConfig.authStatus.equals("3")) {
			Toast.makeText(this, "实名认证未通过，请重新实名认证", Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (AppConfig.authStatus.equals("5")) {
			Toast.makeText(this, "实名认证正在审核中", Toast.LENGTH_SHORT).show();
			return;
		} else if (amountEdit.getText().toString().equals("￥")) {
			Toast.makeText(this, "请输入交易金额", Toast.LENGTH_SHORT).show();
			return;
		} else if (amountEdit.getText().toString().equals("￥0")) {
			Toast.makeText(this, "交易金额不能为0", Toast.LENGTH_SHORT).show();
			return;
		} else if (amountEdit.getText().toString().length() > 12) {
			Toast.makeText(this, "单笔超限", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Strips ￥ and pads whole numbers, so ￥12 becomes 12.00 while ￥12.5 stays 12.5. A
			// value such as ￥0.00 passes the earlier text checks but parses to 0 here and is
			// rejected.
			amount = amountEdit.getText().toString().substring(1);
			if (!amount.contains("."))
				amount += ".00";

			if (Double.parseDouble(amount) == 0) {
				Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
				return;
			}
			// PaymentTask receives this activity; the payment work runs in the task, not in this
			// method.
			PaymentTask task = new PaymentTask(this);
			task.execute();
		} else {
			Builder b = new AlertDialog.Builder(this);
			b.setMessage("请检查网络设置");
			b.setCancelable(false);
			b.setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			});
			b.show();
		}
	}

	public final void chooseChannel() {
		// A single channel skips the dialog. Otherwise a single-choice list of channel names is
		// shown, and the tapped index maps to the matching id in the parallel ids array. An empty
		// list also takes this branch and shows a dialog with no items.
		if (channelList.size() == 1) {
			this.startCardDetection((String) ((Map) channelList.get(0))
					.get("IDFID"));
		} else { // 多渠道选择
			int size = channelList.size();
			String[] names = new String[size];
			final String[] ids = new String[size];
			for (int i = 0; i < size; i++) {
				names[i] = (String) ((Map) channelList.get(i)).get("IDFCHANNEL");
				ids[i] = (String) ((Map) channelList.get(i)).get("IDFID");
			}
			new AlertDialog.Builder(SwipeCardActivity.this).setTitle("请选择支付方式")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(names, -1, new OnClickListener() {
						// 选中某一支付方式时调用
						@Override
						public void onClick(DialogInterface dialog, int choiceWhich) {
							// The dialog is not dismissed here, so it stays open while the
							// detection screen starts.
							startCardDetection(ids[choiceWhich]);
						}
					}).show();
		}
	}

	public final void startCardDetection(final String channelId) {
		// Recorded in static AppConfig fields before either branch, so they are set even when the
		// insert-reader prompt stops the flow.
		AppConfig.currentActivityName = "SwipeCardActivity";
		AppConfig.selectedChannelId = channelId;
		if (AppConfig.posType.equals("Spos") && !readerConnected) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("请插入刷卡器")
					.setPositiveButton("确定", null).show();
			return;
		} else {
			Intent it = new Intent(SwipeCardActivity.this,
					DectectDeviceActivity.class);
			it.putExtra("amount", amount);
			it.putExtra("from", "SwipeCardActivity");
			// Request code 100 is the one onActivityResult handles.
			startActivityForResult(it, 100);
		}
	}

	/**
	 * Built with this activity; registered in onCreate for headset-plug and audio-becoming-noisy
	 * broadcasts.
	 */
	private BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(headsetReceiver);
		} catch (Exception e) {
		}
	}
}
