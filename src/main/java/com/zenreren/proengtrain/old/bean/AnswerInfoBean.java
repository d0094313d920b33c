/*
 * Pairs one answer string with its integer position, set and read through plain accessors.
 */
package com.zenreren.proengtrain.old.bean;

public class AnswerInfoBean {

	private String Answer;
	private int Index;
	
	public String getAnswer() {
		return Answer;
	}
	public void setAnswer(String answer) {
		Answer = answer;
	}
	public int getIndex() {
		return Index;
	}
	public void setIndex(int index) {
		Index = index;
	}
	
	
}
