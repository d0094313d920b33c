/*
 * Extends the shared Type model with paper-level data for a practice package: paper identity,
 * objective and subjective counts, timing, scores, status and stage name. Most fields are
 * read-only, but status, the gained score and the two remaining-count fields also have setters.
 */
package com.zenreren.proengtrain.entity.model;

import com.zenreren.answer.model.bean.Type;

public class PassTrainType extends Type {
	
	/**
	 * 试卷ID
	 */
	private String PapaerID;
	/**
	 * 试卷名称
	 */
	private String PaperName;

	/**
	 * 试卷中客观题数量
	 */
	private int LastAnsTopic;
	/**
	 * 试卷中主观题数量
	 */
	private int LastAnsQues;
	/**
	 * 试卷中聚合题子题= 客观题数量 + 主观题数量
	 */
	private int TypeTotalNum;
	/**
	 * 是否主观题
	 */
	private boolean IsSubjective;
	/**
	 * 试卷中题数
	 */
	private int PaperTopicCount;
	/**
	 * 试卷中知识点数
	 */
	private int PaperAnsPointCount;

	/**
	 * 答题时长
	 */
	private String TimeSpance;

	/**
	 * 获得的综合学力分
	 */
	private float AddIntegration;

	/**
	 * 所属练习包类型名称
	 */
	private String TrainBagStage;



	/**
	 * 最高分
	 */
	private float HighestPoints;
	/**
	 * 平均分
	 */
	private float AVGHVAL;

	/**
	 * 练习包状态
	 */
	private int BagStatus;

	public String getPapaerID() {
		return PapaerID;
	}

	public int getBagStatus() {
		return BagStatus;
	}

	public float getAddIntegration() {
		return AddIntegration;
	}

	public void setBagStatus(int bagStatus) {
		BagStatus = bagStatus;
	}

	public void setAddIntegration(float addIntegration) {
		AddIntegration = addIntegration;
	}

	public String getTrainBagStage() {
		return TrainBagStage;
	}

	public boolean isSubjective() {
		return IsSubjective;
	}


	/**
	 * Returns the time as a String, unlike the int TimeSpance in PackgeListInfo.
	 */
	public String getTimeSpance() {
		return TimeSpance;
	}

	public int getLastAnsTopic() {
		return LastAnsTopic;
	}

	public void setLastAnsTopic(int lastAnsTopic) {
		LastAnsTopic = lastAnsTopic;
	}

	public int getLastAnsQues() {
		return LastAnsQues;
	}

	public void setLastAnsQues(int lastAnsQues) {
		LastAnsQues = lastAnsQues;
	}

	/**
	 * Returns the stored total as given. It is not recomputed from LastAnsTopic and LastAnsQues,
	 * so changing those through their setters leaves it unchanged.
	 */
	public int getTypeTotalNum() {
		return TypeTotalNum;
	}
}
