/*
 * Base for the table classes. Each instance owns its own DatabaseOpenHelper, and subclasses get
 * writable or readable handles through it. closeDatabase closes that helper's open handle.
 */
package com.pridevio.engmanga.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BaseTable {
	private DatabaseOpenHelper mOpenHelper;

	public BaseTable( Context context )
	{
		mOpenHelper = new DatabaseOpenHelper( context );
	}
	
	protected SQLiteDatabase openDatabase()
	{
		return mOpenHelper.getWritableDatabase();
	}

	protected SQLiteDatabase readDatabase()
	{
		return mOpenHelper.getReadableDatabase();
	}

	public void closeDatabase()
	{
		mOpenHelper.close();
	}
}
