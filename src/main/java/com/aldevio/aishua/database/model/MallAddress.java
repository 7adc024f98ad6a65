/*
 * Holds one shipping address as three strings, the shape that MallAddressDao reads and writes. The
 * fields start as empty strings, but the setters accept null and store it unchanged.
 */
package com.aldevio.aishua.database.model;

import java.io.Serializable;

public final class MallAddress implements Serializable {
	private String userName = "";
	private String detailAddress = "";
	private String userPhone = "";
	
	public final String getUserName()
	{
		return this.userName;
	}
	
	public final void setUserName(String paramUserName) {
		this.userName = paramUserName;
	}
	
	public final String getDetailAddress() {
		return this.detailAddress;
	}

	public final void setDetailAddress(String paramDetailAddress) {
		this.detailAddress = paramDetailAddress;
	}

	public final String getUserPhone() {
		return this.userPhone;
	}

	public final void setUserPhone(String paramUserPhone) {
		this.userPhone = paramUserPhone;
	}
}
