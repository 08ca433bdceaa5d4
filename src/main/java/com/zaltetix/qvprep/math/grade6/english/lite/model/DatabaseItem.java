/*
 * One question row, with every field held as a String, including the numeric sort and the "1"/"0"
 * flags. It is filled from the server and written into and read from the question_data table. The
 * type of the sort column gives it numeric order there, so "2" sorts before "10" even though the
 * field is text.
 */
package com.zaltetix.qvprep.math.grade6.english.lite.model;

/**
 * Holds one question row as the server sends it and the question_data table stores it.
 */
public class DatabaseItem {

	/**
	 * This is the table's primary key; updates find their row by this id.
	 */
	public String id;
	public String grade_id;
	public String subject_id;
	/**
	 * This matches the practice id chosen on the sub-category screen, e.g. "31", and is one of the
	 * keys the question listing filters on.
	 */
	public String practies_id;
	public String question;
	public String passage;
	public String answer;
	public String description;
	public String url;
	/**
	 * Kept as text, but it lands in the INTEGER sort column, which fixes the order in which
	 * questions are shown.
	 */
	public String sort;
	/**
	 * A row flagged "1" is left out of the question listing.
	 */
	public String is_deleted;
	/**
	 * Rows with "1" are the ones listed when the listing asks for free questions only; "0" rows
	 * appear only when that flag is 0.
	 */
	public String free_question;
	public String chapter;
	public String created;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public String getPracties_id() {
		return practies_id;
	}

	public void setPracties_id(String practies_id) {
		this.practies_id = practies_id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getPassage() {
		return passage;
	}

	public void setPassage(String passage) {
		this.passage = passage;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getIs_deleted() {
		return is_deleted;
	}

	public void setIs_deleted(String is_deleted) {
		this.is_deleted = is_deleted;
	}

	public String getFree_question() {
		return free_question;
	}

	public void setFree_question(String free_question) {
		this.free_question = free_question;
	}

	public String getChapter() {
		return chapter;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

}
