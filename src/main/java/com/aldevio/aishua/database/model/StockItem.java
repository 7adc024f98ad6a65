/*
 * Holds a stock entry with a name, a code and a quantity that never goes below zero. The quantity
 * starts at 0 and changes only through setQuantity, which clamps its input.
 */
package com.aldevio.aishua.database.model;

import java.io.Serializable;

public final class StockItem implements Serializable {
	private String name = "";
	private String code = "";
	private Integer quantity = Integer.valueOf(0);
	
	public final String getName() {
		return this.name;
	}
	
	public final void setQuantity(Integer newQuantity) {
		// Null or negative input becomes 0: setQuantity(-5) stores 0, and setQuantity(7) stores 7.
		if ((newQuantity == null) || (newQuantity.intValue() < 0))
		{
			this.quantity = Integer.valueOf(0);
		}
		else
		{
			this.quantity = newQuantity;
		}
	}
	
	public final void setName(String newName) {
		this.name = newName;
	}
	
	public final String getCode() {
		return this.code;
	}

	public final void setCode(String newCode) {
		this.code = newCode;
	}

	public final Integer getQuantity() {
		return this.quantity;
	}
}
