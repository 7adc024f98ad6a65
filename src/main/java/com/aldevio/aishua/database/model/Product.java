/*
 * Holds one product's name, price, type, image bytes and image URLs, the shape that ProductDao
 * stores. setImage copies the array it is given, while getImage and getImageUrls return the held
 * array and list themselves, so a change made through them alters the product.
 */
package com.aldevio.aishua.database.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Product implements Serializable {
	private String name = "";
	private String price = "";
	private String type = "";

	private Integer index = 0;
	private byte[] image=null;
	private List<String> imageUrls = new ArrayList();

	public final String getName() {
		return this.name;
	}
	
	public final void setName(String newName) {
		this.name = newName;
	}
	
	/**
	 * Appends rather than replaces and keeps duplicates; a null list adds nothing.
	 */
	public final void addImageUrls(List<String> newImageUrls) {
		if (newImageUrls != null)
		{
			for(String url:newImageUrls)
				this.imageUrls.add(url);
		}
	}
	
	public final void setImage(byte[] newImage) {
		// A null or empty array keeps the current image, which stays null until a non-empty array
		// is set.
		if ((newImage == null) || (newImage.length == 0))
			return;
		this.image = new byte[newImage.length];
		System.arraycopy(newImage, 0, this.image, 0, newImage.length);
	}
	
	public final String getPrice() {
		return this.price;
	}
	
	public final void setPrice(String newPrice) {
		this.price = newPrice;
	}
	
	public final String getType() {
		return this.type;
	}
	
	public final void setType(String newType) {
		this.type = newType;
	}
	
	public final byte[] getImage() {
		return this.image;
	}
	
	public final List<String> getImageUrls() {
		return this.imageUrls;
	}
}
