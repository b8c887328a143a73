/*
 * Stores page image links in the page table and reads them back as plain lists of links, filtered
 * by story and part ids or by the remark column. The remark column also keys navigation links:
 * getPrev and getNext look up rows whose remark is refer with "prev" or "next" appended. As in
 * MangaTable, each call opens a writable handle through BaseTable, and each query closes its
 * cursor before returning.
 */
package com.pridevio.engmanga.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridevio.engmanga.entities.Page;

import java.util.ArrayList;

public class PageTable extends BaseTable{
	private static final String TABLE_NAME = "page";
	
	public static final String PAGE_ID = "_id";
	public static final String PART_ID = "part_id";
	public static final String STORY_ID = "story_id";
	public static final String PAGE_NO = "page_no";
	public static final String PAGE_LINK = "page_link";
	public static final String REMARK = "remark";
	
	/**
	 * With autoincrement, ids of deleted pages are never reused.
	 */
	public static final String CREATE_STATEMENT = 
		"CREATE TABLE page ("
			+ PAGE_ID + " integer primary key autoincrement, " 
			+ PART_ID + " integer , " 
			+ STORY_ID + " integer , " 
			+ PAGE_NO + " integer, " 
			+ PAGE_LINK + " text, " 
			+ REMARK + " text); ";

	public PageTable( Context context )
	{
		super( context );
	}
	/**
	 * Leaves part_id and story_id null, so these rows never match isData or getPageList(sid, pid),
	 * since a null column equals no value.
	 */
	public long insertPageManga (String pageNo, 
			String pageLink, 
			String remark) {
		SQLiteDatabase databaseOpt = openDatabase();
		ContentValues values = new ContentValues();
		
		values.put(PAGE_NO, pageNo);
		values.put(PAGE_LINK, pageLink);
		values.put(REMARK, remark);
		
		return databaseOpt.insert(TABLE_NAME, null, values);
		
	}
	
	/**
	 * The ids arrive as strings; integer affinity stores numeric ones as integers, so they still
	 * match the numeric comparisons in isData and getPageList.
	 */
	public long insertPageManga (String partId, String storyID, String pageNo, 
			String pageLink, 
			String remark) {
		SQLiteDatabase databaseOpt = openDatabase();
		ContentValues values = new ContentValues();
		
		values.put(PART_ID, partId);
		values.put(STORY_ID, storyID);
		values.put(PAGE_NO, pageNo);
		values.put(PAGE_LINK, pageLink);
		values.put(REMARK, remark);
		
		return databaseOpt.insert(TABLE_NAME, null, values);
		
	}
	
	public long insertPageManga (Page page) {
		SQLiteDatabase databaseOpt = openDatabase();
		ContentValues values = new ContentValues();
		
		values.put(PART_ID, page.getPart_id());
		values.put(STORY_ID, page.getStory_id());
		values.put(PAGE_NO, page.getNo());
		values.put(PAGE_LINK, page.getLink());
		values.put(REMARK, page.getRemark());
		
		return databaseOpt.insert(TABLE_NAME, null, values);
		
	}
	
	/**
	 * Returns true when any page row exists for that story and part pair.
	 */
	public boolean isData(int sid, int pid){
		
		 SQLiteDatabase databaseOpts = openDatabase();
		 boolean bool = false;
		 Cursor cursor = databaseOpts .rawQuery("select * from page where story_id=" + sid + " and part_id=" + pid, null);
		 if (cursor.getCount() > 0 ) {
			 cursor.close();
			 databaseOpts.close();
		     bool = true;
		 }else{ 
			 cursor.close();
		     bool = false;
		 }
		 return bool;
		
	}
	
	/**
	 * There is no ORDER BY, so links come back in whatever order SQLite scans the rows.
	 */
	public ArrayList<String> getPageList (int sid, int pid){
		
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase databaseOpts = openDatabase();
		Cursor cursor = databaseOpts.rawQuery("select * from page where story_id=" + sid + " and part_id=" + pid, null);
		 while(cursor.moveToNext()){
			 String link = cursor.getString(cursor.getColumnIndex(PAGE_LINK));
			 list.add(link);
		 }
		 
		 cursor.close();
		return list;
		
	}
	
	/**
	 * Every link in the table, whatever its story, part or remark.
	 */
	public ArrayList<String> getPageList (){
		
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase databaseOpts = openDatabase();
		Cursor cursor = databaseOpts.rawQuery("select * from page", null);
		 while(cursor.moveToNext()){
			 String link = cursor.getString(cursor.getColumnIndex(PAGE_LINK));
			 list.add(link);
		 }
		 
		 cursor.close();
		return list;
		
	}
	
	public ArrayList<String> getPageList (String refer){
		
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase databaseOpts = openDatabase();
		// Matches remark exactly; a null refer becomes the text "null".
		Cursor cursor = databaseOpts.rawQuery("select * from page where remark=?", new String[]{String.valueOf(refer)});
		 while(cursor.moveToNext()){
			 String link = cursor.getString(cursor.getColumnIndex(PAGE_LINK));
			 list.add(link);
		 }
		 
		 cursor.close();
		return list;
		
	}
	
	/**
	 * For refer "abc" this searches remark "abcprev" and returns the last matching link, or an
	 * empty string when none match.
	 */
	public String getPrev (String refer){
		
		SQLiteDatabase databaseOpts = openDatabase();
		Cursor cursor = databaseOpts.rawQuery("select * from page where remark=?", new String[]{refer + "prev"});
		String link = "";
		 while(cursor.moveToNext()){
			  link = cursor.getString(cursor.getColumnIndex(PAGE_LINK));
			
		 }
		 
		 cursor.close();
		return link;
		
	}
	
	public String getNext (String refer){
		
		SQLiteDatabase databaseOpts = openDatabase();
		// Same lookup as getPrev with "next" appended, also returning an empty string when nothing
		// matches.
		Cursor cursor = databaseOpts.rawQuery("select * from page where remark=?", new String[]{refer + "next"});
		String link = "";
		 while(cursor.moveToNext()){
			  link = cursor.getString(cursor.getColumnIndex(PAGE_LINK));
			 
		 }
		 
		 cursor.close();
		return link;
		
	}
	
	public boolean deleteAll(){
	   	 SQLiteDatabase databaseOpts = openDatabase();
		 int row = databaseOpts.delete(TABLE_NAME, null, null);
		 // Returns false when the table was already empty.
		 return row > 0;
	}

}
