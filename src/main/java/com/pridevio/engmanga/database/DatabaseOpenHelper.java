/*
 * Opens the "manga" SQLite database at schema version 2 and, on first creation only, creates its
 * manga, part and page tables in that order. onUpgrade does nothing, so a database created at an
 * older version keeps its tables unchanged.
 */
package com.pridevio.engmanga.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "manga";

	
	public DatabaseOpenHelper( Context context )
	{
		super( context, DATABASE_NAME, null, DATABASE_VERSION );
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(MangaTable.CREATE_STATEMENT);
		// The part schema is written inline; its columns are all text except the autoincrement id
		// and story_id.
		db.execSQL("CREATE TABLE part (_id integer primary key autoincrement, story_id integer , part_no text, part_title text, part_link text, part_update text, part_loaddate text, part_remark text); ");
		db.execSQL(PageTable.CREATE_STATEMENT);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	

	}
}
