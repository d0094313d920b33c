/*
 * Holds one legacy question: lead-in text, brief, body and answer strings, three lists of text
 * pieces, answers and answer areas, and genre info, all exposed through plain getters and setters.
 */
package com.zenreren.proengtrain.old.bean;

import java.util.List;

public class QuesInfoBean {

	private String QuesLeaderContent;
	
	private String QuesBrief;
	private String QuesBody;
	private String QuesAnswer;
	/**
	 * The lists are stored and returned by reference, so a caller that edits a list it got from a
	 * getter changes this question's data.
	 */
	private List<TextInfoBean> ModelTextInfoList;
	/**
	 * Each AnswerInfoBean carries its own Index next to its text, separate from its position in
	 * the list.
	 */
	private List<AnswerInfoBean> ModelAnswerInfoList;
	private List<AnswerAreaBean> ModelAnswerAreaList;
	/**
	 * Null until setGenreInfo is called; the getter returns it without any check.
	 */
	private GenreBean GenreInfo;
	
	
	public String getQuesLeaderContent() {
		return QuesLeaderContent;
	}
	public void setQuesLeaderContent(String quesLeaderContent) {
		QuesLeaderContent = quesLeaderContent;
	}
	public String getQuesBrief() {
		return QuesBrief;
	}
	public void setQuesBrief(String quesBrief) {
		QuesBrief = quesBrief;
	}
	public String getQuesBody() {
		return QuesBody;
	}
	public void setQuesBody(String quesBody) {
		QuesBody = quesBody;
	}
	public String getQuesAnswer() {
		return QuesAnswer;
	}
	public void setQuesAnswer(String quesAnswer) {
		QuesAnswer = quesAnswer;
	}
	public List<TextInfoBean> getModelTextInfoList() {
		return ModelTextInfoList;
	}
	public void setModelTextInfoList(List<TextInfoBean> modelTextInfoList) {
		ModelTextInfoList = modelTextInfoList;
	}
	public List<AnswerInfoBean> getModelAnswerInfoList() {
		return ModelAnswerInfoList;
	}
	public void setModelAnswerInfoList(List<AnswerInfoBean> modelAnswerInfoList) {
		ModelAnswerInfoList = modelAnswerInfoList;
	}
	public List<AnswerAreaBean> getModelAnswerAreaList() {
		return ModelAnswerAreaList;
	}
	public void setModelAnswerAreaList(List<AnswerAreaBean> modelAnswerAreaList) {
		ModelAnswerAreaList = modelAnswerAreaList;
	}
	public GenreBean getGenreInfo() {
		return GenreInfo;
	}
	public void setGenreInfo(GenreBean genreInfo) {
		GenreInfo = genreInfo;
	}
	
	
}
