/*
 * One text segment of a legacy question, with the student's answer, an on-screen box given by x,
 * y, width and height, index fields and a click flag used by the gravity test.
 */
package com.zenreren.proengtrain.old.bean;

public class TextInfoBean {

	private String Text;
	private int Index;
	private String stuAnswer;
	private int xRam;
	private int yRam;
	private int width;
	private int height;
	/**重力测试添加  重力测试填空对应与答案区域和行对应的index */
	private int rlAnswerIndex;
	
	
	/**重力测试添加  重力测试填空对应与答案区域和行对应的index   用于首次添加单字符横线时*/
	private int id0;

	/**重力测试添加  重力测试填空对应与答案区域和行对应的index   用于首次添加单字符横线时*/
	private int id1;
	/**是否具有点击事件   在重力测试中使用  */
	private boolean enableClick;

	/**
	 * 试题答案类型  0代表 答案在左 1代表 答案在右 -1代表没有答案
	 */
	private int answerType = -1;


	public String getText() {
		return Text;
	}
	public void setText(String text) {
		Text = text;
	}
	public int getIndex() {
		return Index;
	}
	public void setIndex(int index) {
		Index = index;
	}
	public String getStuAnswer() {
		return stuAnswer;
	}
	public void setStuAnswer(String stuAnswer) {
		this.stuAnswer = stuAnswer;
	}
	/**
	 * xRam, yRam, width and height all read 0 until set, so an unset box sits at the origin with
	 * no size.
	 */
	public int getxRam() {
		return xRam;
	}
	public void setxRam(int xRam) {
		this.xRam = xRam;
	}
	public int getyRam() {
		return yRam;
	}
	public void setyRam(int yRam) {
		this.yRam = yRam;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getRlAnswerIndex() {
		return rlAnswerIndex;
	}
	public void setRlAnswerIndex(int rlAnswerIndex) {
		this.rlAnswerIndex = rlAnswerIndex;
	}
	/**
	 * Defaults to false, so a segment is not clickable unless this flag is set.
	 */
	public boolean isEnableClick() {
		return enableClick;
	}
	public void setEnableClick(boolean enableClick) {
		this.enableClick = enableClick;
	}

	/**
	 * Returns -1, the no-answer value, until set, because the field starts at -1 rather than 0.
	 */
	public int getAnswerType() {
		return answerType;
	}

	public void setAnswerType(int answerType) {
		this.answerType = answerType;
	}

	/**
	 * id0 and id1 are plain ints that default to 0 and are kept apart from rlAnswerIndex; their
	 * setters store any value without range checks.
	 */
	public int getId0() {
		return id0;
	}

	public void setId0(int id0) {
		this.id0 = id0;
	}

	public int getId1() {
		return id1;
	}

	public void setId1(int id1) {
		this.id1 = id1;
	}
}
