/*
 * Pairs an answer-area string with its integer index; Index reads 0 until it is set.
 */
package com.zenreren.proengtrain.old.bean;

public class AnswerAreaBean {

	private String AnswerArea;
	private int Index;
	
	public String getAnswerArea() {
		return AnswerArea;
	}
	public void setAnswerArea(String answerArea) {
		AnswerArea = answerArea;
	}
	public int getIndex() {
		return Index;
	}
	public void setIndex(int index) {
		Index = index;
	}
	
	
}
