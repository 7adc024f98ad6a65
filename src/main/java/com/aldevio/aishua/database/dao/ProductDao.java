/*
 * Keeps products in the SQLite table mirco_product, with name, type and price as text, the image
 * as a blob and a single image URL. queryProducts turns each row into a Product, saveProduct
 * inserts or updates one, and deleteProduct removes rows by name and price. All work goes through
 * the database taken from DatabaseHelper at construction. Failures are logged with the exception's
 * cause and come back as an empty list or false.
 */
package com.aldevio.aishua.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.aldevio.aishua.database.DatabaseHelper;
import com.aldevio.aishua.database.model.Product;

import java.util.ArrayList;
import java.util.List;

public final class ProductDao {
	/**
	 * product_view_id is column 0 and is never written here, so it stays NULL.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS mirco_product (" 
			+ String.format(" %s VARCHAR(100) DEFAULT NULL,", new Object[] {"product_view_id"})
			+ String.format(" %s VARCHAR(100) DEFAULT NULL,", new Object[] {"product_name"})
			+ String.format(" %s VARCHAR(100) DEFAULT NULL,", new Object[] {"product_type"})
			+ String.format(" %s VARCHAR(100) DEFAULT NULL,", new Object[] {"product_price"})
			+ String.format(" %s BLOB DEFAULT NULL,", new Object[] {"product_img"})
			+ String.format(" %s VARCHAR(150) DEFAULT NULL);", new Object[] {"product_img_url"});
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS mirco_product";
	private SQLiteDatabase database=null;

	public ProductDao()
	{
		this.database = DatabaseHelper.getInstance().getDatabase();
	}

	public final List<Product> queryProducts() {
		Product localMicroProduct;
		List<Product> localArrayList = new ArrayList();
		Cursor localCursor = null;
		try{
			// The column indexes below follow this table definition, because a null projection
			// returns every column in order.
			localCursor = this.database.query("mirco_product", null, null, null, null, null, null);
			if ((localCursor != null) && (localCursor.moveToFirst()))
			{
				do
				{
					localMicroProduct = new Product();
					localMicroProduct.setName(localCursor.getString(1));
					localMicroProduct.setType(localCursor.getString(2));
					localMicroProduct.setPrice(localCursor.getString(3));
					localMicroProduct.setImage(localCursor.getBlob(4));
					String imgUrls = localCursor.getString(5);
					// Each row holds one URL. A null or empty value gives a null list, which
					// addImageUrls ignores, so the product's URL list stays empty.
					List<String> iList = imgUrls != null && !imgUrls.equals("") ? new ArrayList() : null;
					if (iList != null) {
						iList.add(imgUrls);
					}
					localMicroProduct.addImageUrls(iList);
					localArrayList.add(localMicroProduct);
			    }while (localCursor.moveToNext());
			}
		}catch (Exception e){
			// getCause is null for an exception that has no cause, and then the text "null" is
			// logged.
			Log.e("ProductDao", "queryProducts - db operation error:" + String.valueOf(e.getCause()));
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
		return localArrayList;
	}

	public final boolean saveProduct(Product product, Boolean isUpdate) {
		boolean success = false;
		if (product == null)
			return success;
		// Committed only once setTransactionSuccessful is reached; any exception skips it, and
		// endTransaction rolls the write back.
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("product_name", product.getName());
			values.put("product_type", product.getType());
			values.put("product_price", product.getPrice());
			// A product whose image was never set passes null here, so the column is stored as
			// NULL.
			values.put("product_img", product.getImage());
			List<String> imgUrls = product.getImageUrls();
			// Only the first URL is kept: ["a", "b"] stores "a", and a later query gives back
			// ["a"].
			String imgUrl = imgUrls != null && imgUrls.size() > 0 ? imgUrls.get(0) : null;
			values.put("product_img_url", imgUrl);
			if (isUpdate) {
				// Updates the rows of the product with this name.
				StringBuffer where = new StringBuffer().append("product_name=?");
				int count = database.update("mirco_product", values, where.toString(), new String[] { product.getName() });
				success = count > 0;
			} else {
				// A positive row id means the insert worked; -1 means it failed.
				long age = database.insert("mirco_product", null, values);
				success = age > 0;
			}
			if (success)
				Log.i("ProductDao", "insertProduct - db operation Successed");
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("ProductDao", "insertProduct - db operation error:" + String.valueOf(e.getCause()));
		}
		database.endTransaction();
		return success;
	}

	public final boolean deleteProduct(Product product) {
		boolean success = false;
		if (product == null)
			return success;
		try {
			// Matches name and price; the type is not compared.
			String[] args = new String[] { product.getName(), product.getPrice() };
			int count = database.delete("mirco_product", "product_name=? and product_price=?", args);
			success = count > 0;
			if (success)
				Log.i("ProductDao", "deleteProductDB - db operation Successed");
		} catch (Exception e) {
			// No transaction wraps the delete, so each matching row is removed at once, and every
			// row sharing this name and price goes together.
			Log.e("ProductDao", "deleteProductDB - db operation error:" + String.valueOf(e.getCause()));
		}
		return success;
	}
}
