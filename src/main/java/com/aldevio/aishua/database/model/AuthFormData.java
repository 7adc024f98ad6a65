/*
 * Holds the real-name verification form in static fields, so each step screen reads and writes the
 * same values. QPosSwipeCardTask sends provinceName and cityName with the SuperAuthActivity2
 * transaction.
 */
package com.aldevio.aishua.database.model;

/**
 * 实名认证表单数据（各步骤界面共用）
 */
public final class AuthFormData {

	/** 后台已保存实名资料 */
	public static boolean hasSavedInfo = false;
	/** 允许编辑表单 */
	public static boolean editable = true;

	public static String userName;
	public static String idNumber;
	public static String merName;
	public static String merAddr;
	public static String scope;
	public static String posNo;

	public static String accountName;
	public static String cardNo;
	public static String branchBankName;
	public static String bankName;
	public static String showBankName;
	public static String bankCode;
	public static String bankNo;
	public static String provinceName;
	public static String provinceCode;
	public static String cityName;
	public static String cityCode;

	/** 清空表单 */
	public static void reset() {
		// Clears only the form strings; hasSavedInfo and editable keep their values.
		userName = null;
		idNumber = null;
		merName = null;
		merAddr = null;
		scope = null;
		posNo = null;
		accountName = null;
		cardNo = null;
		branchBankName = null;
		bankName = null;
		showBankName = null;
		bankCode = null;
		bankNo = null;
		provinceName = null;
		provinceCode = null;
		cityName = null;
		cityCode = null;
	}
}
