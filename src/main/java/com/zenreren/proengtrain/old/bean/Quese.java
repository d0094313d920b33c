/*
 * Holds a student's answer as text plus a list of image URL strings; both are null until set, and
 * the list is kept by reference.
 */
package com.zenreren.proengtrain.old.bean;

import java.util.List;

public class Quese {

	private List<String> AnswerImgUrlList;
	private String AnswerStr;
	public List<String> getAnswerImgUrlList() {
		return AnswerImgUrlList;
	}
	public void setAnswerImgUrlList(List<String> answerImgUrlList) {
		AnswerImgUrlList = answerImgUrlList;
	}
	public String getAnswerStr() {
		return AnswerStr;
	}
	public void setAnswerStr(String answerStr) {
		AnswerStr = answerStr;
	}
	
	
}
