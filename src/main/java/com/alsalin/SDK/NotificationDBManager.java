/*
 * Keeps a small SQLite table of notification ids, each with a title and content, so that scheduled
 * notifications can be registered and later checked off. addNotification writes or overwrites a
 * row by id, and the readers turn rows into Notification objects or a list of ids.
 * removeNotificationId deletes rows by id. The table is created by onCreate the first time the
 * database is opened.
 */
package com.alsalin.SDK;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationDBManager extends SQLiteOpenHelper {
	
	/**
	 * Value holder for one row; its fields are set only by the constructor.
	 */
	public static class Notification {
		
		private int id;
		private String title;
		private String content;
		
		public Notification(int id, String title, String content) {
			
			this.id = id;
			this.title = title;
			this.content = content;
		}
		
		public String getContent() {
			return content;
		}
		
		public int getId() {
			return id;
		}
		
		public String getTitle() {
			return title;
		}
	}
	
	private static final String name = "NOTIFICATION";
	private static final int version = 1;
	
	public NotificationDBManager(Context context) {
		
		super(context, name, null, version);
	}
	
	public void addNotification(int id, String title, String content) {
		
		SQLiteDatabase database = getWritableDatabase();
		// Whether a row already exists for this id decides between update and insert, so each id
		// keeps a single row even though the table declares no key.
		Cursor cursor = database.rawQuery("select * from _Notification " + "where _id=" + id, null);
		
		// update a notification info
		if (cursor.moveToNext()) {
			
			cursor.close();
			database.execSQL("update _Notification set _title=?, _content=? where _id=?"
					, new Object[]{title, content, id});
		} else { // add a notification
			cursor.close();
			database.execSQL("insert into _Notification values(?, ?, ?)"
					, new Object[]{id, title, content});
		}
	}
	
	public Notification getNotificationById(int id) {
		
		Notification notification = null;
		// Returns null when no row matches; only the first matching row is read.
		Cursor cursor = getReadableDatabase().rawQuery("select * from _Notification " + "where _id=" + id, null);
		
		if (cursor.moveToNext()) {
			
			notification = new Notification(cursor.getInt(cursor.getColumnIndex("_id"))
			, cursor.getString(cursor.getColumnIndex("_title"))
			, cursor.getString(cursor.getColumnIndex("_content")));
			cursor.close();
		} else {
			cursor.close();
		}
		return notification;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
	
		database.execSQL("create table _Notification(_id int, _title char(100), _content char(100))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
	
	public List<Integer> queryAllNotificationIds() {
		
		// Gives an empty list when the table has no rows.
		Cursor cursor = getReadableDatabase().rawQuery("select * from _Notification" , null);
		List<Integer> list = new ArrayList<Integer>();
		
		while (cursor.moveToNext()) {
			list.add(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		cursor.close();
		return list;
	}
	
	public void removeNotificationId(int id) {
		
		// Deletes every row with this id; an id that is not stored changes nothing.
		getWritableDatabase().execSQL("delete from _Notification where _id=" + id);
	}
}
