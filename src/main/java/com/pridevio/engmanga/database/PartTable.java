package com.pridevio.engmanga.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridevio.engmanga.entities.Part;

import java.util.ArrayList;

/**
 * Data access for the part table, created inline by DatabaseOpenHelper. part_loaddate marks a
 * part: "his" for a chapter read, "new" for one that the splash screen clears.
 */
public class PartTable extends BaseTable{
	private static final String TABLE_NAME = "part";

	public static final String STORY_ID = "story_id";
	public static final String PART_NO = "part_no";
	public static final String PART_TITLE = "part_title";
	public static final String PART_LINK = "part_link";
	public static final String PART_UPDATE = "part_update";
	public static final String PART_LOADDATE = "part_loaddate";
	public static final String PART_REMARK = "part_remark";

	public PartTable( Context context )
	{
		super( context );
	}

	public long insertPartManga (Part part) {
		SQLiteDatabase databaseOpt = openDatabase();
		ContentValues values = new ContentValues();

		values.put(STORY_ID, part.getStory_id());
		values.put(PART_NO, part.getNo());
		values.put(PART_TITLE, part.getTitle());
		values.put(PART_LINK, part.getLink());
		values.put(PART_UPDATE, part.getUpdate());
		values.put(PART_LOADDATE, part.getLoaddate());
		values.put(PART_REMARK, part.getRemark());

		return databaseOpt.insert(TABLE_NAME, null, values);
	}

	/**
	 * Title of the part stored under this link; the last one read wins, empty string when none.
	 */
	public String getTitle (String link){
		SQLiteDatabase databaseOpts = openDatabase();
		Cursor cursor = databaseOpts.rawQuery("select * from part where part_link=?", new String[]{String.valueOf(link)});
		String title = "";
		 while(cursor.moveToNext()){
			 title = cursor.getString(cursor.getColumnIndex(PART_TITLE));
		 }
		 cursor.close();
		return title;
	}

	/**
	 * The parts read, newest first.
	 */
	public ArrayList<Part> getPartHistory (){
		ArrayList<Part> list = new ArrayList<Part>();
		SQLiteDatabase databaseOpts = openDatabase();
		Cursor cursor = databaseOpts.rawQuery("select * from part where part_loaddate=? order by _id desc", new String[]{"his"});
		 while(cursor.moveToNext()){
			 list.add(new Part(cursor.getInt(cursor.getColumnIndex(STORY_ID)),
					 cursor.getString(cursor.getColumnIndex(PART_NO)),
					 cursor.getString(cursor.getColumnIndex(PART_TITLE)),
					 cursor.getString(cursor.getColumnIndex(PART_LINK)),
					 cursor.getString(cursor.getColumnIndex(PART_UPDATE)),
					 cursor.getString(cursor.getColumnIndex(PART_LOADDATE)),
					 cursor.getString(cursor.getColumnIndex(PART_REMARK))));
		 }
		 cursor.close();
		return list;
	}

	/**
	 * Removes the parts marked "new".
	 */
	public int deleteNew(){
		SQLiteDatabase databaseOpts = openDatabase();
		return databaseOpts.delete(TABLE_NAME, PART_LOADDATE + "=?", new String[]{"new"});
	}
}
