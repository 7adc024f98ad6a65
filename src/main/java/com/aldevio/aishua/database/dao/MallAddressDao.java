/*
 * Stores shipping addresses in the SQLite table mall_address, using the database that
 * DatabaseHelper hands out when the DAO is constructed. Reads turn every row into a MallAddress.
 * Updates and deletes find a row by matching user_name, detail_address and user_phone together.
 * Each method catches and logs its own exceptions and reports failure as an empty or partial list
 * or as false, rather than throwing.
 */
package com.aldevio.aishua.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.aldevio.aishua.database.DatabaseHelper;
import com.aldevio.aishua.database.model.MallAddress;

import java.util.ArrayList;
import java.util.List;

public final class MallAddressDao {
	/**
	 * Four nullable text columns. address_view_id comes first, but no method here reads or writes
	 * it, so it stays NULL.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS mall_address ("
			+ String.format(" %s VARCHAR(100) DEFAULT NULL,", new Object[] {"address_view_id"})
			+ String.format(" %s VARCHAR(100) DEFAULT NULL,", new Object[] {"user_name"})
			+ String.format(" %s VARCHAR(100) DEFAULT NULL,", new Object[] {"detail_address"})
			+ String.format(" %s VARCHAR(100) DEFAULT NULL);", new Object[] {"user_phone"});
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS mall_address";
	private SQLiteDatabase database = null;

	public MallAddressDao()
	{
		this.database = DatabaseHelper.getInstance().getDatabase();
	}

	public final List<MallAddress> queryAddresses() {
		List<MallAddress> readAddresses = new ArrayList();
		Cursor localCursor=null;
		try{
			// A null projection returns every column in table order, which is why the loop reads
			// indexes 1 to 3 and skips column 0.
			localCursor = this.database.query("mall_address", null, null, null, null, null, null);
			if ((localCursor != null) && (localCursor.moveToFirst()))
			{
				do
				{
					MallAddress mallAddress = new MallAddress();
					mallAddress.setUserName(localCursor.getString(1));
					mallAddress.setDetailAddress(localCursor.getString(2));
					mallAddress.setUserPhone(localCursor.getString(3));
					readAddresses.add(mallAddress);
				}while (localCursor.moveToNext());
			}

		}catch (Exception e)
		{
			// Rows read before the error stay in the returned list.
			Log.e("MallAddressDao", "queryAddresses - db operation error:" + e.toString());
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
		
		return readAddresses;
	}

	public final boolean saveAddress(MallAddress address, Boolean isUpdate) {
		boolean success = false;
		if ((address == null)){
			return success;
		}
		// The write is committed only if setTransactionSuccessful is reached; an exception skips
		// it, so endTransaction rolls back. A null isUpdate fails on unboxing inside the try and
		// is handled the same way, returning false.
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("user_name", address.getUserName());
			values.put("detail_address", address.getDetailAddress());
			values.put("user_phone", address.getUserPhone());
			if (isUpdate) {
				// The where arguments come from the same address as the new values, so only a row
				// already holding these exact three values matches, and count is 0 otherwise.
				String[] updateCON = { address.getUserName(),address.getDetailAddress(), address.getUserPhone() };
				int count = database.update("mall_address", values,"user_name=? and detail_address=? and user_phone=?", updateCON);
				success = count > 0;
			} else {
				// insert returns the new row id, or -1 on failure, so a positive id means one row
				// was added.
				long age = database.insert("mall_address", null, values);
				success = age > 0;
			}
			if (success) {
				Log.i("MallAddressDao", "insertAddress - db operation Successed");
			}
			// Reached even when success is false, so whatever the statement did is committed.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("MallAddressDao", "insertAddress - db operation error:" + e.toString());
		}
		database.endTransaction();
		return success;
	}

	public final boolean deleteAddress(MallAddress address) {
		boolean result = false;
		if (address == null)
			return result;
		try {
			String[] args = new String[] {address.getUserName(), address.getDetailAddress(), address.getUserPhone() };
			// Runs outside any transaction. Every row equal on all three fields is removed, so
			// duplicates go together, and result is true if at least one matched.
			int deleteCount = database.delete("mall_address", "user_name=? and detail_address=? and user_phone=?", args);
			result = deleteCount > 0;
			if (result)
				Log.i("MallAddressDao", "deleteAddressDB - db operation Successed");
		}
		catch (Exception e) {
			Log.e("MallAddressDao", "deleteAddressDB - db operation error:" + e.toString());
		}
		return result;
	}
}
