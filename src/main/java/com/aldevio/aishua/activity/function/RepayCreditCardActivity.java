/*
 * Collects a credit card number, a repayment amount and a phone number, checks them, and asks the
 * user to confirm before RepayDeviceCheckListener takes over. onCreate wires the views and
 * registers a receiver for headset-plug and audio-becoming-noisy broadcasts, which onDestroy
 * unregisters. It shows a help dialog when the first-use flag is set. onActivityResult handles
 * what later screens return: the repayment outcome under request 100, and a card number read by
 * the reader under request 103. openlayout toggles the title drop-down popup.
 */
package com.aldevio.aishua.activity.function;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.devicecheck.GetCardNoActivity;
import com.aldevio.aishua.util.ActionPopupWindow;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;

/**
 * 信用卡还款 界面实现
 */
public class RepayCreditCardActivity extends BaseActivity implements OnClickListener {

    /**
     * The card number is typed by the user or filled in from the result of getCardNo.
     */
    private EditText cardNoInput;
    private EditText cashSumInput;
    private EditText phoneInput = null;
    private Button upButton = null;
    private Button sureButton;
    /**
     * Values read from the inputs at the last press of the confirm button, taken before any check
     * runs.
     */
    String cardNo;
    String cashSum;
    String phoneNumber = "";
    boolean cardReaderPlugged = false;
    public RelativeLayout titleLayout = null;
    private ActionPopupWindow titlePopup = null;
    /**
     * Registered in onCreate for the headset-plug and audio-becoming-noisy actions, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new HeadsetReceiver(this);

    public void back(View pView) {
        finish();
    }

    /**
     * Request 100 is the repayment flow. On RESULT_OK, the broadcast depends on the boolean
     * "result" extra, which defaults to true when absent. So does the dialog's message.
     * Code 101 carries a String message under the same "result" key. Request 103 returns a card
     * number for the input field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent pData) {
        super.onActivityResult(requestCode, resultCode, pData);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean pResult = pData.getBooleanExtra("result", true);
            if (pResult) {
                Intent intent = new Intent(); // 创建记录交易的意图
                intent.setAction("com.aldevio.aishua.dealsuccessful");
                sendBroadcast(intent); // 发送广播
            }
            Builder builder = new Builder(this);
            builder.setTitle("提示");
            builder.setMessage(pResult ? "还款成功" : "还款失败");
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new RepayFinishListener(this));
            builder.show();
        } else if (requestCode == 100 && resultCode == 101) {
            String res = pData.getStringExtra("result"); // 读取消息
            Builder builder = new Builder(this);
            builder.setTitle("提示");
            builder.setMessage(res);
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new RepayDismissFinishListener(this));
            builder.show();
        }else if(requestCode == 103 && resultCode == RESULT_OK){
            String cardNo=pData.getStringExtra("cardNo");
            cardNoInput.setText(cardNo);
        }
    }

    /**
     * 确定按钮点击事件
     */
    @Override
    public void onClick(View view) {
        // 先判断网络是否畅通
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // With no network the user gets only a dialog, whose button runs
            // RepayWirelessListener. Nothing is read or checked.
            Builder builder = new Builder(this);
            builder.setMessage("请检查网络设置");
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new RepayWirelessListener(this));
            builder.show();
            return;
        }
        // The checks run in order: empty fields, phone format, then real-name status. Each failure
        // shows a toast and returns, so the confirmation dialog appears only when all of them
        // pass.
        cardNo = cardNoInput.getText().toString();
        cashSum = cashSumInput.getText().toString();
        phoneNumber=phoneInput.getText().toString();
        // 判断信息是否填写完整
        if (cardNo == null || cardNo.equals("") || cashSum == null || cashSum.equals("")||phoneNumber==null||phoneNumber.equals("")) {
            Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
            return;
        }

        // Validator.isDigitsMobile decides what counts as a valid number. A non-empty number it
        // rejects stops here.
        if(!Validator.isDigitsMobile(phoneNumber)){
            Toast.makeText(RepayCreditCardActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 实名认证判断
        if(MyApplication.authStatus.equals("6")){
            Toast.makeText(RepayCreditCardActivity.this, "请先实名认证", Toast.LENGTH_SHORT).show();
            return;
        }else if(MyApplication.authStatus.equals("3")){
            Toast.makeText(RepayCreditCardActivity.this, "实名认证未通过，请重新实名认证", Toast.LENGTH_SHORT).show();
            return;
        }else if(MyApplication.authStatus.equals("5")){
            Toast.makeText(RepayCreditCardActivity.this, "实名认证正在审核中", Toast.LENGTH_SHORT).show();
            return;
        }

        // The amount is shown exactly as typed, with no parsing. Confirm hands off to
        // RepayDeviceCheckListener; cancel just closes the dialog.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("信用卡卡号         " + cardNo + "\n" + "还款金额              " + cashSum + "元")
                .setPositiveButton("确定", new RepayDeviceCheckListener(this)).setNegativeButton("取消", null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "repay_creditcard"));
        MyApplication.getInstance().addActivity(this);
        //关于右上角弹出窗口的实现
        upButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "upBtn"));
        titleLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(this, "id", "titleLayout"));
        // The popup is built against upButton, and openlayout later shows it below titleLayout.
        titlePopup = new ActionPopupWindow(this, upButton);
        // This overwrites the shared currentPosType with the POS type every time the screen is created.
        MyApplication.currentPosType = MyApplication.getPosType();

        // Registration errors are caught and ignored, so a failure here does not stop the rest of
        // onCreate.
        try { // 注册耳机插拔监听器
            IntentFilter mediaFilter = new IntentFilter();
            mediaFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            mediaFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(networkReceiver, mediaFilter);
        } catch (Exception e) {

        }
        
        cardNoInput = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "ccardNo"));
        cashSumInput = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "cashSum"));
        phoneInput = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "pheNumber"));
        sureButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "sureBtn"));
        sureButton.setOnClickListener(this);
        
        //第一次进入此界面的时候提示相关信息
        if(MyApplication.isRepayFirst()){
            MyApplication.clearRepayFirst();
            // Full-screen help dialog with the help_dialog layout; its button closes it through
            // RepayDismissListener.
            final int temiuyaka = ResourceUtil.getResourceId(this, "style", "Dialog_Fullscreen");
            final Dialog dialog = new Dialog(this, temiuyaka);
            dialog.setContentView(ResourceUtil.getResourceId(this, "layout", "help_dialog"));
            Button iKnown = (Button) dialog.findViewById(ResourceUtil.getResourceId(this, "id", "help_dialog_btn"));
            iKnown.setOnClickListener(new RepayDismissListener(this,dialog));
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver); // 注销广播
    }
    
    /**
     * Toggles the popup and swaps the clicked view's background between icon_up (open) and
     * icon_down (closed) to match.
     */
    public void openlayout(View view) {
        
        if (titlePopup.isShowing()) {
            view.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "icon_down"));
            titlePopup.dismiss();
        } else {
            view.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "icon_up"));
            titlePopup.showAsDropDown(titleLayout);
        }
    }
    
    /**
     * Reads the card number from the card reader into the card field (request 103).
     */
    public void getCardNo(View pView) {
        startActivityForResult(new Intent(this, GetCardNoActivity.class), 103);
    }

    /**
     * Opens HistoryActivity with the integer extra "flag" set to 2. What that value selects is
     * decided there.
     */
    public void repayCreditCard(View pView) {
        Intent intent = new Intent();
        intent.putExtra("flag", 2);
        intent.setClass(this, HistoryActivity.class);
        startActivity(intent);
    }
}
