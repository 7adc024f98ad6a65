/*
 * Adds a shop address, or edits one passed in as a serialized MallAddress under the "data" extra.
 * Confirming checks the three fields, then saves a fresh MallAddress through MallAddressDao. An
 * edit is done as delete-then-save, and if the save fails the deleted original is saved back.
 * After a successful save it returns to MainMallAddressActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.aldevio.aishua.activity.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.database.dao.MallAddressDao;
import com.aldevio.aishua.database.model.MallAddress;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;

public class MainMallAddressEditActivity extends BaseActivity {

	private EditText nameEdit = null;
	private EditText addressEdit = null;
	private EditText phoneEdit = null;
	
	private String nameValue = "";
	private String addressValue = "";
	private String phoneValue = "";
	
	MallAddressDao dao = new MallAddressDao();
	/**
	 * Holds the address being edited. When extras are present, onCreate replaces it with the
	 * "data" extra.
	 */
	MallAddress dataModel = new MallAddress();
	
	/**
	 * True only when a non-null address arrived in the extras. It switches confirmation from a
	 * plain add to delete-then-save.
	 */
	private boolean isEdit = false;
	
	/**
	 * 返回
	 * @param v
	 */
	public void back(View v) {
		this.finish();
	}
	
	/**
	 * 跳转到地址列表界面
	 */
	final void jumpToAddressList() {
		Intent i = new Intent();
		i.setClass(getApplicationContext(), MainMallAddressActivity.class);
		// With CLEAR_TOP, an address list already in the task is brought forward and the screens
		// above it are closed, this one included.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(i);
	}
	
	public void onDeleteButtonClick(View v) {
		//弹出对话框提示是否删除地址子项
		new AlertDialog.Builder(this).setMessage("是否删除该地址？")
		.setPositiveButton("确定", new DeleteConfirmListener(this))
		.setNegativeButton("取消", new DeleteCancelListener(this)).show();
	}
	
	public void confirmButtonClick(View v) {
		this.nameValue = this.nameEdit.getText().toString().trim();
		this.addressValue = this.addressEdit.getText().toString().trim();
		this.phoneValue = this.phoneEdit.getText().toString().trim();
		
		// The checks run in the order name, address, phone, so only the first empty field is
		// reported. Because of the trim, blank input counts as empty.
		if (nameValue == null || nameValue.equals("")) {
			Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
		} else if (addressValue == null || addressValue.equals("")) {
			Toast.makeText(this, "地址不能为空！", Toast.LENGTH_SHORT).show();
		} else if (phoneValue == null || phoneValue.equals("")) {
			Toast.makeText(this, "电话不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			// The phone must also pass Validator.isMobileNumber. If it fails, the method returns
			// with nothing deleted or saved.
			if (Validator.isMobileNumber(phoneValue) == false) {
				Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
				return;
			}
			// On edit, the old record is deleted first. If that delete fails, nothing is saved and
			// the stored list is unchanged.
			if (this.isEdit == true && this.dao.deleteAddress(this.dataModel) == false) {
				Toast.makeText(this, "更新失败，请重试~", Toast.LENGTH_SHORT).show();
			} else {
				// A new object is saved instead of dataModel, so the original stays intact for the
				// restore below.
				MallAddress m = new MallAddress();
				m.setUserName(this.nameValue);
				m.setDetailAddress(this.addressValue);
				m.setUserPhone(this.phoneValue);
				if (this.dao.saveAddress(m, false) == true) {
					this.jumpToAddressList();
				} else {
					if (this.isEdit == true) {
						// 恢复已删除的原地址
						this.dao.saveAddress(this.dataModel, false);
					}
					Toast.makeText(this, "添加或更新失败，请重试~", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // 设置视图到主界面
		setContentView(ResourceUtil.getResourceId(this, "layout", "main_mall_address_edit_layout"));
		
		// 添加Activity到堆栈
		MyApplication.getInstance().addActivity(this);
		
		this.nameEdit = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "user_name_text"));
		this.addressEdit = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "detail_address_text"));
		this.phoneEdit = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "user_phone_text"));
		
		Bundle b = this.getIntent().getExtras();
		// With no extras, or a null "data" extra, the fields stay empty and isEdit stays false.
		if (b != null) {
			this.dataModel = (MallAddress)(b.getSerializable("data"));
			if (this.dataModel != null) {
				this.isEdit = true;
				this.nameEdit.setText(this.dataModel.getUserName());
				this.addressEdit.setText(this.dataModel.getDetailAddress());
				this.phoneEdit.setText(this.dataModel.getUserPhone());
			}

		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 为了监听系统的返回键功能，重写该函数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
