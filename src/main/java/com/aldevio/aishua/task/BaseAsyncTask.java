/*
 * Base for the app's background tasks: it keeps the activity that subclasses show results in, and
 * turns a server response code plus optional server text into the message the user sees when a
 * request fails.
 */
package com.aldevio.aishua.task;

import android.app.Activity;
import android.os.AsyncTask;

public abstract class BaseAsyncTask extends AsyncTask {

	protected Activity activity;

	public BaseAsyncTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A null code becomes empty, so the table runs whenever the code is non-empty or the server
	 * text is missing; e.g. code "100002" always replaces any server text, code "" with text "x"
	 * returns "x", and an unknown code with no text yields the generic failure message.
	 */
	protected static String resolveMessage(String code, String message) {
		if (code == null) {
			code = "";
		}
		if (code != null && !"".equals(code) || message == null || "".equals(message)) {
			if (code.equals("000001")) {
				message = "网络异常，请退出重新登陆";
			} else if (code.equals("100001")) {
				message = "请求xml报文mac验证错误";
			} else if (code.equals("200001")) {
				message = "网络异常，请退出重新登陆";
			} else if (code.equals("300001")) {
				message = "请求xml报文mac验证过程出错";
			} else if (code.equals("000002")) {
				message = "用户登录用户名不存在";
			} else if (code.equals("100002")) {
				message = "用户密码错误";
			} else if (code.equals("200002")) {
				message = "验证码错误";
			} else if (code.equals("000003")) {
				message = "无效终端";
			} else if (code.equals("100003")) {
				message = "地域超出容许范围";
			} else if (code.equals("200003")) {
				message = "交易不存在(针对撤销交易)";
			} else if (code.equals("000004")) {
				message = "请核对卡信息后重新输入";
			} else if (code.equals("100004")) {
				message = "过期的卡";
			} else if (code.equals("200004")) {
				message = "有作弊嫌疑的卡";
			} else if (code.equals("300004")) {
				message = "受限制的卡，改商户没有开通改功能";
			} else if (code.equals("400004")) {
				message = "挂失卡";
			} else if (code.equals("500004")) {
				message = "已销户";
			} else if (code.equals("080000")) {
				message = "查询原交易流水失败";
			} else if (code.equals("002000")) {
				message = "修改支付密码失败";
			} else if (message == null || message.equals("")) {
				message = "本次操作失败";
			}
		}
		return message;
	}
}
