/*
 * Checks the rules beneath the jobs: how DatabaseHelper stores and filters question rows, which
 * date each question sync asks from, the fall back to stored rows when the server fails, scoring
 * only the first answer to a question, and how Constant.urlFormates builds a query. row() makes
 * rows of practice 31 of grade 6, subject 2, the same practice that JobsTest.questions() opens.
 */
package com.zaltetix.qvprep.math.grade6.english.lite;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.webkit.WebView;

import com.zaltetix.qvprep.math.grade6.english.lite.dbo.DatabaseHelper;
import com.zaltetix.qvprep.math.grade6.english.lite.model.DatabaseItem;
import com.zaltetix.qvprep.math.grade6.english.lite.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends StubbedAppTest {

	/** A question row of practice 31 of grade 6, subject 2. */
	static DatabaseItem row(String id, String sort, String free, String deleted, String question) {
		// Only the fields the tests vary or the listing filters on are set; description and
		// created stay null.
		DatabaseItem item = new DatabaseItem();
		item.setId(id);
		item.setGrade_id("6");
		item.setSubject_id("2");
		item.setPracties_id("31");
		item.setSort(sort);
		item.setFree_question(free);
		item.setIs_deleted(deleted);
		item.setQuestion(question);
		item.setAnswer("A");
		item.setPassage("");
		item.setUrl("");
		item.setChapter("0");
		return item;
	}

	static List<String> questions(Cursor cursor) {
		List<String> result = new ArrayList<String>();
		while (cursor.moveToNext()) {
			result.add(cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_QUESTION)));
		}
		// The cursor is closed once read, so callers can pass a query result in directly.
		cursor.close();
		return result;
	}

	@Test
	public void databaseUpdatesByIdAndListsLiveQuestionsBySortNumberFreeOnesForTheLiteEdition() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Sorts 10, 2, 3 and 4 are passed as strings, yet numeric order puts 2 before 10, where
		// text order would not.
		db.InsertQuestions(row("1", "10", "1", "0", "tenth"));
		db.InsertQuestions(row("2", "2", "1", "0", "old second"));
		db.InsertQuestions(row("3", "3", "1", "1", "deleted"));
		db.InsertQuestions(row("4", "4", "0", "0", "paid"));
		db.updateQuestions(row("2", "2", "1", "0", "second"));
		// With flag 1 only live free rows appear: "second", with its updated text, then "tenth".
		// Flag 0 adds the paid row 4. The deleted row 3 appears in neither list.
		assertEquals(Arrays.asList("second", "tenth"), questions(db.getAllQuestion("6", "2", "31", 1)));
		assertEquals(Arrays.asList("second", "paid", "tenth"), questions(db.getAllQuestion("6", "2", "31", 0)));
	}

	@Test
	public void firstSyncAsksFromLastAccessedDateTheNextFromTheStoredDate() throws Exception {
		JobsTest.questions();
		JobsTest.questions();
		// The second sync asks from today's date in MM-dd-yyyy, so the first sync stored its date.
		// The list holds exactly two paths, so each launch sends a single question request.
		String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
		assertEquals(Arrays.asList("/english3/admin/questions/01-01-2015/free/1",
				"/english3/admin/questions/" + today + "/free/1"), stub.requests);
	}

	@Test
	public void serverErrorFallsBackToTheStoredQuestions() throws Exception {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.InsertQuestions(row("1", "1", "1", "0", "stored"));
		// With the server stopped the request fails, and the screen lists the one stored row: the
		// total reads "1" and the text is "stored".
		stub.stop();
		QuestionAnswer screen = JobsTest.questions();
		assertEquals("1", JobsTest.text(screen, R.id.txt_tot));
		assertEquals("stored", JobsTest.loaded((WebView) screen.findViewById(R.id.webView)));
	}

	@Test
	public void onlyTheFirstAnswerToAQuestionIsScored() throws Exception {
		QuestionAnswer screen = JobsTest.questions();
		// On question 1, A is wrong and is scored; the B that follows is ignored. On question 2, C
		// is right, and tapping it twice scores once. The counters are private, so they are read
		// by reflection.
		JobsTest.click(screen, R.id.txt_ans_a);
		JobsTest.click(screen, R.id.txt_ans_b);
		JobsTest.click(screen, R.id.txt_next_question);
		JobsTest.click(screen, R.id.txt_ans_c);
		JobsTest.click(screen, R.id.txt_ans_c);
		assertEquals(1, (int) ReflectionHelpers.getField(screen, "wrongQues"));
		assertEquals(1, (int) ReflectionHelpers.getField(screen, "correctQues"));
	}

	@Test
	public void urlFormatesAppendsAnEncodedQueryOnlyWhenThereAreParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null list returns the URL unchanged, while an empty list still appends "?". Values are
		// form-encoded, so "x y&z" becomes x+y%26z.
		assertEquals("u", Constant.urlFormates("u", null));
		assertEquals("u?", Constant.urlFormates("u", params));
		params.add(new BasicNameValuePair("a", "1"));
		params.add(new BasicNameValuePair("b", "x y&z"));
		assertEquals("u?a=1&b=x+y%26z", Constant.urlFormates("u", params));
	}
}
