/*
 * Groups a subsystem data payload with the context, subsystem, security code and user identifiers;
 * each field is set through its own setter, and the class offers no getters.
 */
package com.zenreren.proengtrain.entity;

public class StoreTrainBag {
	/**
	 * CONTEXT03
	 */
	private String CONTEXT;
	private SubSystemData TrainBag;
	/**
	 * 子系统标识
	 */
	private String TrainSystem;
	/**
	 * 安全码
	 */
	private String SecCode;
	
	/**
	 * 用户ID
	 */
	private String UserID;
	
	
	public void setCONTEXT(String cONTEXT) {
		CONTEXT = cONTEXT;
	}
	public void setTrainBag(SubSystemData trainBag) {
		TrainBag = trainBag;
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
