/*
 * Request body carrying an assignment ID, a resource ID and two lists of IDs, TchIDs and ClassIDs.
 * The list setters keep the given ArrayList itself, so later changes the caller makes to it show
 * in this body.
 */
package com.zenreren.talk.online.net.bean;

import java.util.ArrayList;

public class GetUnReadNumBody {
    private String AssignmentID;
    private String ResID;
    private ArrayList<String> TchIDs;
    private ArrayList<String> ClassIDs;

    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public ArrayList<String> getTchIDs() {
        return TchIDs;
    }

    public void setTchIDs(ArrayList<String> tchIDs) {
        TchIDs = tchIDs;
    }

    public ArrayList<String> getClassIDs() {
        return ClassIDs;
    }

    public void setClassIDs(ArrayList<String> classIDs) {
        ClassIDs = classIDs;
    }
}
