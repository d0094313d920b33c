/*
 * Carries the parameters of a comment-detail request: subsystem, user, school, paper, topic and
 * answer-point index, plus a context and a security code that start with fixed defaults.
 */
package com.zenreren.proengtrain.entity.model;

public class CommentDetailRequestBean {
	/**
	 * 组件标识
	 */
	private String TrainSystem;
	
	
	/**
	 * CONTEXT03
	 */
	private String CONTEXT="CONTEXT03";
	/**
	 * 安全码
	 */
	private String SecCode="123";
	
	/**
	 * 用户ID
	 */
	private String UserID;
	
	
	
	
	private String SchoolID;
	private String PaperID;
	private String TopicID;
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int AnswerPointIndex;
	
	
	public void setAnswerPointIndex(int answerPointIndex) {
		AnswerPointIndex = answerPointIndex;
	}
	public void setSchoolID(String schoolID) {
		SchoolID = schoolID;
	}
	public void setPaperID(String paperID) {
		PaperID = paperID;
	}
	public void setTopicID(String topicID) {
		TopicID = topicID;
	}
	public void setTrainSystem(String trainSystem) {
		TrainSystem = trainSystem;
	}
	public void setSecCode(String secCode) {
		SecCode = secCode;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
}
