/*
 * Takes a credit card number, an amount and a phone number for a card repayment. onClick checks
 * the network, the required fields, the phone format and AppConfig.authStatus, then asks for
 * confirmation and hands the confirmed step to ConfirmPayListener. onActivityResult handles
 * request 100, the payment outcome, and request 103, a chosen card number. onCreate copies posType
 * from the "aishua" preferences into AppConfig, registers networkReceiver (onDestroy unregisters
 * it) and shows a help dialog on the first visit.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.util.DropDownPopup;
import com.aldevio.aishua.util.IdCardValidator;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;

public class RepayCreditCardActivity extends Activity implements View.OnClickListener {

    private EditText cardNoEdit;

    private EditText cashSumEdit;

    private EditText phoneEdit;

    /**
     * Set by each onClick pass from the three edit fields before the confirmation dialog opens.
     */
    String cardNo;

    String cashSum;

    String phone;

    private Button sureButton;

    public RelativeLayout titleLayout;

    private Button upButton;

    private DropDownPopup dropDownPopup;

    boolean dealing = false;

    /**
     * Registered in onCreate for the audio-becoming-noisy and headset-plug actions, not for
     * connectivity changes.
     */
    private BroadcastReceiver networkReceiver = new HeadsetReceiver( this );

    public void back( View v ) {
        finish();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Payment finished: a missing "result" extra counts as success, and on success the
        // dealsuccessful broadcast is sent before the dialog is shown.
        if ( requestCode == 100 && resultCode == RESULT_OK ) {
            boolean result = data.getBooleanExtra( "result", true );
            String logNo = data.getStringExtra( "LOGNO" );
            if ( result ) {
                Intent intent = new Intent();
                intent.setAction( "com.aldevio.aishua.dealsuccessful" );
                sendBroadcast( intent );
            }
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setTitle( "提示" );
            builder.setMessage( result ? "还款成功" : "还款失败" );
            builder.setCancelable( false );
            builder.setPositiveButton( "确定", new SuccessDialogListener2( this ) );
            builder.show();
        } else if ( requestCode == 100 && resultCode == 101 ) {
            String result = data.getStringExtra( "result" );
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setTitle( "提示" );
            builder.setMessage( result );
            builder.setCancelable( false );
            builder.setPositiveButton( "确定", new ErrorDialogListener2( this ) );
            builder.show();
        } else if ( requestCode == 103 && resultCode == Activity.RESULT_OK ) {
            String cardNoString = data.getStringExtra( "cardNo" );
            cardNoEdit.setText( cardNoString );
        }
    }

    @Override
    public void onClick( View v ) {
        // 判断网络是否可用
        if ( NetworkUtil.isNetworkAvailable( this ) ) {
            cardNo = cardNoEdit.getText().toString();
            cashSum = cashSumEdit.getText().toString();
            phone = phoneEdit.getText().toString();
            // All three fields are required; an empty field stops the flow with a short toast.
            if ( (cardNo == null || cardNo.equals( "" )) || (cashSum == null || cashSum.equals( "" )) || (phone == null || phone.equals( "" )) ) {
                Toast.makeText( this, "请将信息填写完整", Toast.LENGTH_SHORT ).show();
                return;
            }
            if ( !IdCardValidator.isPhoneNumber( phone ) ) {
                Toast.makeText( this, "请输入正确的手机号", Toast.LENGTH_LONG ).show();
                return;
            }

            // Statuses "6", "3" and "5" each block the payment with their own message; any other
            // status is let through.
            if ( AppConfig.authStatus.equals( "6" ) ) {
                Toast.makeText( this, "请先实名认证", Toast.LENGTH_SHORT ).show();
                return;
            } else if ( AppConfig.authStatus.equals( "3" ) ) {
                Toast.makeText( this, "实名认证未通过，请重新实名认证", Toast.LENGTH_SHORT ).show();
                return;
            } else if ( AppConfig.authStatus.equals( "5" ) ) {
                Toast.makeText( this, "实名认证正在审核中", Toast.LENGTH_SHORT ).show();
                return;
            }
            DialogInterface.OnClickListener diaClkListener = new ConfirmPayListener(this);

            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            // The dialog repeats the card number and the amount for the user to check; "取消" has no
            // listener, so it only closes the dialog.
            builder.setTitle( "提示" ).setMessage( "信用卡卡号         " + cardNo + "\n还款金额              " + cashSum + "元" ).setPositiveButton( "确定", diaClkListener ).setNegativeButton( "取消", null ).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setMessage( "请检查网络设置" );
            builder.setCancelable( false );
            // Without a network, a non-cancelable dialog is shown, and its button is handled by
            // NetworkSettingsListener2.
            builder.setPositiveButton( "确定", new NetworkSettingsListener2( this ) );
            builder.show();
        }

    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( ResourceUtil.getResourceId( this, "layout", "repay_creditcard" ) );
        upButton = (Button) findViewById( ResourceUtil.getResourceId( this, "id", "upBtn" ) );
        titleLayout = (RelativeLayout) findViewById( ResourceUtil.getResourceId( this, "id", "titleLayout" ) );
        dropDownPopup = new DropDownPopup( this, upButton ); // 实例化下拉弹出框
        // 获取刷卡器类型
        SharedPreferences preferences = getSharedPreferences( "aishua", Context.MODE_PRIVATE );
        // Stays null if posType was never saved.
        AppConfig.posType = preferences.getString( "posType", null );
        // Registration errors are swallowed, so the screen still opens if the receiver cannot be
        // registered.
        try {
            IntentFilter mediaFilter = new IntentFilter();
            mediaFilter.addAction( "android.media.AUDIO_BECOMING_NOISY" );
            mediaFilter.addAction( "android.intent.action.HEADSET_PLUG" );
            registerReceiver( networkReceiver, mediaFilter );
        } catch (Exception e) {
        }
        cardNoEdit = (EditText) findViewById( ResourceUtil.getResourceId( this, "id", "ccardNo" ) );
        cashSumEdit = (EditText) findViewById( ResourceUtil.getResourceId( this, "id", "cashSum" ) );
        phoneEdit = (EditText) findViewById( ResourceUtil.getResourceId( this, "id", "pheNumber" ) );

        sureButton = (Button) findViewById( ResourceUtil.getResourceId( this, "id", "sureBtn" ) );
        sureButton.setOnClickListener( this );
        // The flag defaults to true and is committed as false before the dialog opens, so the help
        // dialog appears only on the first entry.
        if ( preferences.getBoolean( "RepayFirst", true ) ) {
            preferences.edit().putBoolean( "RepayFirst", false ).commit();
            // 首次进入显示帮助对话框
            int theme = ResourceUtil.getResourceId( this, "style", "Dialog_Fullscreen" );
            Dialog dialog = new Dialog( this, theme );
            dialog.setContentView( ResourceUtil.getResourceId( this, "layout", "help_dialog" ) );
            Button button = (Button) dialog.findViewById( ResourceUtil.getResourceId( this, "id", "help_dialog_btn" ) );
            // The listener is given the dialog itself, along with the activity.
            button.setOnClickListener( new HelpDialogClickListener( this, dialog ) );
            dialog.show();
        }

    }

    public void openlayout( View v ) {
        // Toggles the popup and swaps the arrow icon to match: icon_up while it is open, icon_down
        // once it is closed.
        if ( dropDownPopup.isShowing() ) {
            v.setBackgroundResource( ResourceUtil.getResourceId( this, "drawable", "icon_down" ) );
            dropDownPopup.dismiss();
        } else {
            v.setBackgroundResource( ResourceUtil.getResourceId( this, "drawable", "icon_up" ) );
            // The popup is anchored under the title bar, not under the button that was tapped.
            dropDownPopup.showAsDropDown( titleLayout );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped because unregisterReceiver throws IllegalArgumentException if the receiver
            // was never registered, which can happen when registration failed in onCreate.
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }
}
