/*
 * Reads and writes rows of the manga table, mapping each row to and from a Manga. Every method
 * opens a writable handle through BaseTable, and each query closes its cursor before returning.
 * Reads differ in filter and order: the first 50 by id, all by name, a name substring, or the
 * favourite column equal to 'Check'. updateManga changes only the favourite column.
 */
package com.pridevio.engmanga.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridevio.engmanga.entities.Manga;

import java.util.ArrayList;

public class MangaTable extends BaseTable{
	
	//Table Name
	private static final String TABLE_NAME = "manga";
	
	//Table keys
    public static final String _ID = "_id";
    public static final String NAME = "name";
    public static final String LINK = "link";
    public static final String IMG = "image_path";
    public static final String FOV = "fovarite";
    public static final String VIEW = "story_view";
    public static final String REMARK = "remark";
   
	/**
	 * _id has no autoincrement, so SQLite may reuse the largest id after that row is deleted.
	 * fovarite and story_view have integer affinity, so a string like 'Check' is stored as text
	 * while numeric strings become integers.
	 */
	public static final String CREATE_STATEMENT =
	"CREATE TABLE manga (" + _ID + " integer primary key, " + NAME + " text, " 
			+ LINK + " text, " + IMG + " text, " + FOV + " integer, " + VIEW + " integer, " 
			+ REMARK + " text);";
	
	public MangaTable( Context context ){
		super( context );
	}
	
	/**
	 * _id is left out so SQLite assigns it; returns the new row id, or -1 when the insert fails.
	 */
	public long insertManga (String name,
			String link,
			String img,
			String fov,
			String view,
			String remark){
		
		SQLiteDatabase databaseOpts = openDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put(NAME, name);
		cv.put(LINK, link);
		cv.put(IMG, img);
		cv.put(FOV, fov);
		cv.put(VIEW, view);
		cv.put(REMARK, remark);
		
		return databaseOpts.insert(TABLE_NAME, null, cv);
	}
	
	/**
	 * The Manga's own id is ignored; SQLite assigns a new one.
	 */
	public long insertManga (Manga mg){
		
		SQLiteDatabase databaseOpts = openDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put(NAME, mg.getName());
		cv.put(LINK, mg.getLink());
		cv.put(IMG, mg.getImg());
		cv.put(FOV, mg.getFover());
		cv.put(VIEW, mg.getView());
		cv.put(REMARK, mg.getRemark());
		
		return databaseOpts.insert(TABLE_NAME, null, cv);
	}
	
	/**
	 * Returns true when the table holds at least one row.
	 */
	public boolean isData(){
		 SQLiteDatabase databaseOpts = openDatabase();
		 boolean bool = false;
		 Cursor cursor = databaseOpts .rawQuery("select * from manga", null);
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
	 * Returns the last matching row when several share the name, or null when none match. The name
	 * is bound through ?, so quotes in it need no escaping, but a null name becomes the text
	 * "null".
	 */
	public Manga isData(String name){
		Manga mg = null;
		 SQLiteDatabase databaseOpts = openDatabase();
		 Cursor cursor = databaseOpts.rawQuery("select * from manga where name = ?", new String[]{String.valueOf(name)});
		 while(cursor.moveToNext()){
			 // Columns are found by name, so the order of select * does not matter.
			 int id = cursor.getInt(cursor.getColumnIndex(_ID));
			 String mname = cursor.getString(cursor.getColumnIndex(NAME));
			 String link = cursor.getString(cursor.getColumnIndex(LINK));
			 String img = cursor.getString(cursor.getColumnIndex(IMG));
			 // fovarite and story_view are read as strings whatever type they were stored as.
			 String fov = cursor.getString(cursor.getColumnIndex(FOV));
			 String view = cursor.getString(cursor.getColumnIndex(VIEW));
			 String remark = cursor.getString(cursor.getColumnIndex(REMARK));
			 
			 mg = new Manga(id, mname, link, img, fov, view, remark);
		 }
		 
		 cursor.close();
		 
		
		 return mg;	
	}
	
	/**
	 * Returns the name of the row with that id, or null when no row matches.
	 */
	public String getName(int id){
		String mname = null;
		 SQLiteDatabase databaseOpts = openDatabase();
		 Cursor cursor = databaseOpts.rawQuery("select * from manga where _id = "+ id , null);
		 while(cursor.moveToNext()){
			
			 mname = cursor.getString(cursor.getColumnIndex(NAME));
		 }
		 
		 cursor.close();
		 
		
		 return mname;	
	}
	
	public ArrayList<Manga> getMangaList(){
		ArrayList<Manga> list = new ArrayList<Manga>();
		SQLiteDatabase databaseOpts = openDatabase();
		// Only the first 50 rows by ascending id; rows past that appear only through
		// getMangaListAll or the search.
		Cursor cursor = databaseOpts.rawQuery("select * from manga order by _id asc limit 50", null);
		 while(cursor.moveToNext()){
			 int id = cursor.getInt(cursor.getColumnIndex(_ID));
			 String name = cursor.getString(cursor.getColumnIndex(NAME));
			 String link = cursor.getString(cursor.getColumnIndex(LINK));
			 String img = cursor.getString(cursor.getColumnIndex(IMG));
			 String fov = cursor.getString(cursor.getColumnIndex(FOV));
			 String view = cursor.getString(cursor.getColumnIndex(VIEW));
			 String remark = cursor.getString(cursor.getColumnIndex(REMARK));
			 
			 list.add(new Manga(id, name, link, img, fov, view, remark));
		 }
		 cursor.close();
		return list;		
	}
	
	public ArrayList<Manga> getMangaListAll(){
		ArrayList<Manga> list = new ArrayList<Manga>();
		SQLiteDatabase databaseOpts = openDatabase();
		// Every row, sorted by name.
		Cursor cursor = databaseOpts.rawQuery("select * from manga order by name asc", null);
		 while(cursor.moveToNext()){
			 int id = cursor.getInt(cursor.getColumnIndex(_ID));
			 String name = cursor.getString(cursor.getColumnIndex(NAME));
			 String link = cursor.getString(cursor.getColumnIndex(LINK));
			 String img = cursor.getString(cursor.getColumnIndex(IMG));
			 String fov = cursor.getString(cursor.getColumnIndex(FOV));
			 String view = cursor.getString(cursor.getColumnIndex(VIEW));
			 String remark = cursor.getString(cursor.getColumnIndex(REMARK));
			 
			 list.add(new Manga(id, name, link, img, fov, view, remark));
		 }
		 cursor.close();
		return list;		
	}
	
	public ArrayList<Manga> getMangaSearch(String tx){
		ArrayList<Manga> list = new ArrayList<Manga>();
		SQLiteDatabase databaseOpts = openDatabase();
		// The % on each side lets tx match anywhere in the name; SQLite LIKE ignores case for
		// ASCII letters, so "one" matches "One Piece". A % or _ inside tx also acts as a wildcard.
		Cursor cursor = databaseOpts.rawQuery("select * from manga where name like ?", new String[]{"%" + tx + "%"});
		 while(cursor.moveToNext()){
			 int id = cursor.getInt(cursor.getColumnIndex(_ID));
			 String name = cursor.getString(cursor.getColumnIndex(NAME));
			 String link = cursor.getString(cursor.getColumnIndex(LINK));
			 String img = cursor.getString(cursor.getColumnIndex(IMG));
			 String fov = cursor.getString(cursor.getColumnIndex(FOV));
			 String view = cursor.getString(cursor.getColumnIndex(VIEW));
			 String remark = cursor.getString(cursor.getColumnIndex(REMARK));
			 
			 list.add(new Manga(id, name, link, img, fov, view, remark));
		 }
		 cursor.close();
		return list;		
	}
	
	public ArrayList<Manga> getMangaFovList(){
		ArrayList<Manga> list = new ArrayList<Manga>();
		SQLiteDatabase databaseOpts = openDatabase();
		// Favourites are rows whose fovarite holds exactly the text 'Check'; any other value
		// leaves them out.
		Cursor cursor = databaseOpts.rawQuery("select * from manga where fovarite='Check'", null);
		 while(cursor.moveToNext()){
			 int id = cursor.getInt(cursor.getColumnIndex(_ID));
			 String name = cursor.getString(cursor.getColumnIndex(NAME));
			 String link = cursor.getString(cursor.getColumnIndex(LINK));
			 String img = cursor.getString(cursor.getColumnIndex(IMG));
			 String fov = cursor.getString(cursor.getColumnIndex(FOV));
			 String view = cursor.getString(cursor.getColumnIndex(VIEW));
			 String remark = cursor.getString(cursor.getColumnIndex(REMARK));
			 
			 list.add(new Manga(id, name, link, img, fov, view, remark));
		 }
		 cursor.close();
		return list;		
	}
	
	public boolean updateManga(Manga mg){
		 SQLiteDatabase databaseOpt = openDatabase();
		 ContentValues values = new ContentValues();
		 values.put(FOV, mg.getFover());
         
         // Only the favourite column changes, on the row with the Manga's id; returns true when at
         // least one row changed.
         return databaseOpt.update(TABLE_NAME, values, _ID+"="+mg.getId(), null) > 0 ;
		 
	 }

    public boolean deleteAll(){
   	 SQLiteDatabase databaseOpts = openDatabase();
	 int row = databaseOpts.delete(TABLE_NAME, null, null);
	 // Returns false when the table was already empty.
	 return row > 0;
    }

}
