package com.aldevio.aishua.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.database.dao.MallAddressDao;
import com.aldevio.aishua.database.dao.ProductDao;

/**
 * <p>
 * Title: DatabaseHelper.java
 * </p>
 * <p>
 * Description: 数据库工具类
 * </p>
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * 单例模式
	 */
	private static DatabaseHelper instance = null;

	/**
	 * 数据库操作对象
	 */
	private SQLiteDatabase database = null;

	/**
	 * @description 构造函数
	 * @param context 上下文
	 */ 
	private DatabaseHelper(final Context context) {
		super(context, "acmepay.db", null,1);
		this.database = this.getWritableDatabase();
	}

	/**
	 * @description 建立单例模式
	 * @return 实例化对象
	 */
	public static DatabaseHelper getInstance() {
		if (instance == null) {
			//获取应用上下文
			Context context = MyApplication.getContext();
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	/**
	 * @description 获取数据库操作对象
	 * @return 数据库操作对象
	 */
	public SQLiteDatabase getDatabase() {
		return this.database;
	}

	/**
	 * @description 关闭数据库操作对象
	 */
	public void close() {
		if (this.database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * @description 创建数据库表操作
	 * @param db 数据库操作对象
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		if (db != null) {
			this.database = db;

			try {
				//启动数据库事务
				database.beginTransaction();

				//创建产品数据库表
				if(database != null){
					database.execSQL(ProductDao.DROP_TABLE);
					database.execSQL(ProductDao.CREATE_TABLE);
				}

				//创建切换城市信息数据库表
				if(database != null) {
					database.execSQL(MallAddressDao.CREATE_TABLE);
					database.execSQL(MallAddressDao.CREATE_TABLE);
				}

				//提交数据库事务
				database.setTransactionSuccessful();
			} catch (Exception ex) {
				final String err = "onCreate - db operation error:" + String.valueOf(ex.getCause());
				Log.e("DBHelper", err);
			} finally {
				//数据库事务结束
				database.endTransaction();
			}
		}
	}

	/**
	 * @description 数据库更新操作
	 * @param db 数据库操作对象
	 * @param oldVersion 旧版本
	 * @param newVersion 新版本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * @description 数据库打开操作
	 * @param db 数据库操作对象
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		this.database = db;
	}

}
