/*
 * Holds the parameters a list needs: assignment and system IDs, the current user's type and ID, a
 * forbid flag, an IDataPump and an OperateCallback. Every setter returns this, so one
 * configuration can be built in a single chained expression. No value is checked, and any field
 * never set stays null, or false for the flag.
 */
package com.zenreren.talk.online.api;

/**
 * 一些实现必要的参数
 */

public class ListConfiguration {
    /**
     * Starts as false until setForrbit is called.
     */
    private boolean isForrbit;
    private String assignmentID;
    private String systemID;
    private String currentUserType;
    private String currentUserId;
    /**
     * Supplies refresh and load-more requests to whoever reads this configuration.
     */
    private IDataPump dataPump;
    /**
     * Receives delete, like, top and comment actions for whoever reads this configuration.
     */
    private OperateCallback operateCallback;

    /**
     * Returns the same object so that further setters can be chained.
     */
    public ListConfiguration setForrbit(boolean b) {
        isForrbit = b;
        return this;
    }

    public boolean isForrbit() {
        return isForrbit;
    }

    public ListConfiguration setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
        return this;
    }

    public ListConfiguration setSystemID(String systemID) {
        this.systemID = systemID;
        return this;
    }

    public String getAssignmentID() {
        return assignmentID;
    }

    public String getSystemID() {
        return systemID;
    }

    public String getCurrentUserType() {
        return currentUserType;
    }

    public ListConfiguration setCurrentUserType(String currentUserType) {
        this.currentUserType = currentUserType;
        return this;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ListConfiguration setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
        return this;
    }

    public IDataPump getDataPump() {
        return dataPump;
    }

    public ListConfiguration setDataPump(IDataPump dataPump) {
        this.dataPump = dataPump;
        return this;
    }

    public OperateCallback getOperateCallback() {
        return operateCallback;
    }

    public ListConfiguration setOperateCallback(OperateCallback operateCallback) {
        this.operateCallback = operateCallback;
        return this;
    }
}
