/*
 * Plain holder for one question's answer, text, description, chapter, video and passage, all kept
 * as strings with matching getters and setters.
 */
package com.zaltetix.qvprep.math.grade6.english.lite.model;

public class QuestionItem {

	/**
	 * Fields are public, so code can bypass the accessors; none has a default, so unset values
	 * stay null.
	 */
	public String ans;
	public String question;
	public String desc;
	public String chapter;
	public String video;
	public String passage;

	public String getPassage() {
		return passage;
	}

	public void setPassage(String passage) {
		this.passage = passage;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getAns() {
		return ans;
	}

	public void setAns(String ans) {
		this.ans = ans;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getChapter() {
		return chapter;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

}
