/*
 * Read-only view of one practice package in a list: paper identity and names, kind list, status,
 * time slot, scores and answer time, exposed through getters with no setters or logic.
 */
package com.zenreren.proengtrain.entity.model;

import java.util.List;

public class PackgeListInfo {

	/**
	 * 试卷ID
	 */
	private String PapaerID;
	/**
	 * 试卷名称
	 */
	private String PaperName;
	/**
	 * 练习包中文名称
	 */
	private String BagChName;

	/**
	 * 练习包类型名称,作为参数带到题目列表页面
	 */
	private String TypeName;

	/**
	 * Each KindBean supplies its own display name through getTaskTypeName; getKindList hands back
	 * this same list object, not a copy.
	 */
	private List<KindBean> KindList;
	
	
	/**
	 * 练习包状态
	 */
	private int BagStatus;

	/**
	 * 所属练习时间段
	 */
	private int TimeSpance;


	/**
	 * 最高分
	 */
	private float HighestPoints;
	/**
	 * 平均分
	 */
	private float AVGHVAL;

	/**
	 * 获得的综合学力分
	 */
	private float AddIntegration;
	
	/**
	 * Neither value has a setter here; both are floats that read 0 until the object is filled.
	 */
	private float TotalScore;
	private float EvalScore;
	
	/**
	 * 答题时长
	 */
	private int AnswerTime;


	public String getPapaerID() {
		return PapaerID;
	}

	public String getTypeName() {
		return TypeName;
	}

	public int getBagStatus() {
		return BagStatus;
	}

	public int getTimeSpance() {
		return TimeSpance;
	}

	public float getHighestPoints() {
		return HighestPoints;
	}

	public float getAVGHVAL() {
		return AVGHVAL;
	}

	public float getTotalScore() {
		return TotalScore;
	}

	public float getEvalScore() {
		return EvalScore;
	}

	public int getAnswerTime() {
		return AnswerTime;
	}

	public float getAddIntegration() {
		return AddIntegration;
	}

	public List<KindBean> getKindList() {
		return KindList;
	}

	public String getPaperName() {
		return PaperName;
	}

	public String getBagChName() {
		return BagChName;
	}
}
