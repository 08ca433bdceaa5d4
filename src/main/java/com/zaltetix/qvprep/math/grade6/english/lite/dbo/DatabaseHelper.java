/*
 * Wraps the question_data table of the QVprep.sqlite database, which SqlHandler opens at version 1
 * when the helper is constructed. Reads return cursors over questions filtered by grade, subject
 * and practice, or over all rows. Writes insert or update a row keyed by rID, and
 * isRecordAvailable tells which of the two applies. Each query method closes the held database and
 * reopens it writable, so the sqLiteDatabase field is replaced on every read, while insert and
 * update use whichever handle is current. The caller owns and must close returned cursors; a query
 * that throws yields null.
 */
package com.zaltetix.qvprep.math.grade6.english.lite.dbo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltetix.qvprep.math.grade6.english.lite.R;
import com.zaltetix.qvprep.math.grade6.english.lite.model.DatabaseItem;

public class DatabaseHelper {

	public static final String DB_NAME = "QVprep.sqlite";

	public static final int DB_VERSION = 1;

	public static final String TAB_NAME = "question_data";

	/**
	 * Column names of question_data; rID is the key matched by updateQuestions and
	 * isRecordAvailable.
	 */
	public static final String KEY_ROW_ID = "rID";
	public static final String KEY_GRADE_ID = "gradeId";
	public static final String KEY_SUBJECT_ID = "subjectId";
	public static final String KEY_PRACTICES_ID = "practicesId";
	public static final String KEY_QUESTION = "question";
	public static final String KEY_PASSAGE = "passage";
	public static final String KEY_ANSWER = "answer";
	public static final String KEY_DESCRIPTION = "rDescription";
	public static final String KEY_URL = "url";
	public static final String KEY_DELETED = "isDeleted";
	public static final String KEY_FREEQUESTION = "freeQuestion";
	public static final String KEY_NEWCHAPTER = "newChapter";
	public static final String KEY_SORT = "sort";
	public static final String KEY_DATE = "created";

	Context context;
	SqlHandler sqlHandler;
	SQLiteDatabase sqLiteDatabase;

	public DatabaseHelper(Context context) {
		this.context = context;
		sqlHandler = new SqlHandler(context, DB_NAME, null, DB_VERSION);
		// The database is opened at once, so construction touches storage; the query methods later
		// replace this handle.
		sqLiteDatabase = sqlHandler.getWritableDatabase();
	}

	/**
	 * Get all non-deleted questions of a practice, ordered by sort
	 * 
	 * @param gradeId
	 * @param subjectId
	 * @param practicesId
	 * @param is_paid
	 *            0 for all questions, 1 to filter on the free question flag
	 */

	public Cursor getAllQuestion(String gradeId, String subjectId,
			String practicesId, int is_paid) {

		String sql = "";
		String[] args = null;

		// is_paid 0 omits the freeQuestion filter; any value other than 0 or 1 leaves sql empty
		// and args null.
		if (is_paid == 0) {
			// Deleted rows are excluded by comparing isDeleted with the text '0', while the three
			// ids are bound as arguments.
			sql = "SELECT * FROM " + TAB_NAME + " " + "WHERE " + KEY_GRADE_ID
					+ " = ? " + "AND " + KEY_SUBJECT_ID + " = ? " + "AND "
					+ KEY_PRACTICES_ID + " = ? " + "AND " + KEY_DELETED
					+ " = " + "'0'" + " " + "ORDER BY " + KEY_SORT + " ";
			args = new String[] { String.valueOf(gradeId),
					String.valueOf(subjectId), String.valueOf(practicesId) };

		} else if (is_paid == 1) {

			sql = "SELECT * FROM " + TAB_NAME + " " + "WHERE " + KEY_GRADE_ID
					+ " = ? " + "AND " + KEY_SUBJECT_ID + " = ? " + "AND "
					+ KEY_PRACTICES_ID + " = ? " + "AND " + KEY_FREEQUESTION
					+ " = ? " + "AND " + KEY_DELETED + " = " + "'0'" + " "
					+ "ORDER BY " + KEY_SORT + " ";
			// The fourth argument, matched against freeQuestion, is read from the IsPaidApp string
			// resource, so that resource decides which rows a filtered read returns.
			args = new String[] { String.valueOf(gradeId),
					String.valueOf(subjectId), String.valueOf(practicesId),
					context.getResources().getString(R.string.IsPaidApp) };
		}

		Cursor cursor = null;
		try {
			// The open handle is closed and a fresh writable one obtained before each query; any
			// exception here is printed and leaves cursor null.
			if (sqLiteDatabase.isOpen())
				sqLiteDatabase.close();
			sqLiteDatabase = sqlHandler.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * All questions ordered by sort
	 */
	public Cursor getLastQuestion() {
		// There is no WHERE clause, so deleted rows are included and every row comes back sorted
		// by sort.
		String sql = "SELECT * FROM " + TAB_NAME + " " + "ORDER BY " + KEY_SORT
				+ " ";
		Cursor cursor = null;
		try {
			if (sqLiteDatabase.isOpen())
				sqLiteDatabase.close();
			sqLiteDatabase = sqlHandler.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Insert Question
	 * 
	 * @param questionItem
	 */
	public boolean InsertQuestions(DatabaseItem questionItem) {
		ContentValues cv = new ContentValues();
		// The item's own id is written as rID, so callers use isRecordAvailable to choose between
		// this insert and updateQuestions.
		cv.put(KEY_ROW_ID, questionItem.getId());
		cv.put(KEY_GRADE_ID, questionItem.getGrade_id());
		cv.put(KEY_SUBJECT_ID, questionItem.getSubject_id());
		cv.put(KEY_PRACTICES_ID, questionItem.getPracties_id());
		cv.put(KEY_QUESTION, questionItem.getQuestion());
		cv.put(KEY_PASSAGE, questionItem.getPassage());
		cv.put(KEY_ANSWER, questionItem.getAnswer());
		cv.put(KEY_DESCRIPTION, questionItem.getDescription());
		cv.put(KEY_URL, questionItem.getUrl());
		cv.put(KEY_DELETED, questionItem.getIs_deleted());
		cv.put(KEY_FREEQUESTION, questionItem.getFree_question());
		cv.put(KEY_NEWCHAPTER, questionItem.getChapter());
		cv.put(KEY_SORT, questionItem.getSort());
		cv.put(KEY_DATE, questionItem.getCreated());
		// SQLiteDatabase.insert returns -1 on failure, which becomes false here.
		return sqLiteDatabase.insert(TAB_NAME, null, cv) != -1;
	}

	/**
	 * Update Question
	 * 
	 * @param questionItem
	 */
	public boolean updateQuestions(DatabaseItem questionItem) {
		// Every column except rID is overwritten, and rID is only used to find the row.
		ContentValues cv = new ContentValues();
		cv.put(KEY_GRADE_ID, questionItem.getGrade_id());
		cv.put(KEY_SUBJECT_ID, questionItem.getSubject_id());
		cv.put(KEY_PRACTICES_ID, questionItem.getPracties_id());
		cv.put(KEY_QUESTION, questionItem.getQuestion());
		cv.put(KEY_PASSAGE, questionItem.getPassage());
		cv.put(KEY_ANSWER, questionItem.getAnswer());
		cv.put(KEY_DESCRIPTION, questionItem.getDescription());
		cv.put(KEY_URL, questionItem.getUrl());
		cv.put(KEY_DELETED, questionItem.getIs_deleted());
		cv.put(KEY_FREEQUESTION, questionItem.getFree_question());
		cv.put(KEY_NEWCHAPTER, questionItem.getChapter());
		cv.put(KEY_SORT, questionItem.getSort());
		cv.put(KEY_DATE, questionItem.getCreated());
		// True only when at least one row matched the id.
		return sqLiteDatabase.update(TAB_NAME, cv, KEY_ROW_ID + "=?",
				new String[] { String.valueOf(questionItem.getId()) }) > 0;
	}

	/**
	 * Question ifExists
	 */
	public boolean isRecordAvailable(final String rid) {
		boolean val = false;
		String sql = "SELECT * FROM " + TAB_NAME + " " + "WHERE " + KEY_ROW_ID
				+ " = ? ";
		try {
			if (sqLiteDatabase.isOpen())
				sqLiteDatabase.close();
			sqLiteDatabase = sqlHandler.getWritableDatabase();
			// Only the row count is used, and the cursor is closed here; an exception leaves the
			// result false.
			Cursor cursor = sqLiteDatabase.rawQuery(sql,
					new String[] { String.valueOf(rid) });
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					val = true;
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
}
