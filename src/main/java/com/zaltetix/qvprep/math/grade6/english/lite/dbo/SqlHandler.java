/*
 * Opens the question database under the name and version it is given. When the version goes up,
 * onUpgrade drops the table and builds it again empty, so every stored question is lost and has to
 * be synced again.
 */
package com.zaltetix.qvprep.math.grade6.english.lite.dbo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the question_data table with DatabaseHelper's columns. sort is numeric, so ORDER BY
 * sort orders by number.
 */
public class SqlHandler extends SQLiteOpenHelper {

	public SqlHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The row id is a TEXT primary key, so the same question id cannot be stored twice; a
		// question that changes must be updated by id.
		db.execSQL("CREATE TABLE " + DatabaseHelper.TAB_NAME + " ("
				+ DatabaseHelper.KEY_ROW_ID + " TEXT PRIMARY KEY, "
				+ DatabaseHelper.KEY_GRADE_ID + " TEXT, "
				+ DatabaseHelper.KEY_SUBJECT_ID + " TEXT, "
				+ DatabaseHelper.KEY_PRACTICES_ID + " TEXT, "
				+ DatabaseHelper.KEY_QUESTION + " TEXT, "
				+ DatabaseHelper.KEY_PASSAGE + " TEXT, "
				+ DatabaseHelper.KEY_ANSWER + " TEXT, "
				+ DatabaseHelper.KEY_DESCRIPTION + " TEXT, "
				+ DatabaseHelper.KEY_URL + " TEXT, "
				+ DatabaseHelper.KEY_DELETED + " TEXT, "
				+ DatabaseHelper.KEY_FREEQUESTION + " TEXT, "
				+ DatabaseHelper.KEY_NEWCHAPTER + " TEXT, "
				+ DatabaseHelper.KEY_SORT + " INTEGER, "
				+ DatabaseHelper.KEY_DATE + " TEXT)");
	}

	/**
	 * This runs when the version passed in is higher than the stored one; no data is carried
	 * across.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelper.TAB_NAME);
		onCreate(db);
	}
}
