/*
 * A session row in the teacher's session list, of type 1, sitting next to the date rows of type 0.
 * It only stores values the caller has already worked out: the session's place in its day, its
 * time slot, its state, the room plan behind it, the display texts and the two button labels. No
 * field is derived or checked here.
 */
package com.zenreren.ai.test.teacher.bean.session;

import com.zenreren.ai.test.teacher.bean.RoomPlanTea;
import com.zenreren.ai.test.teacher.ui.adapter.ISession;

/**
 * 场次列表的一个场次：当日序号与场次数、时间段、状态（0 待考，1 考试中，2 已结束）、人数说明、按钮文字
 */
public class SessionInfo implements ISession {

    /**
     * This is the session's place among the day's sessions, and together with total it lets a row
     * show, for example, session 2 of 3.
     */
    private int index;
    private int total;
    private String duration;
    /**
     * The state is stored as given, and nothing here limits it to the documented values 0, 1 and
     * 2.
     */
    private int state;
    private RoomPlanTea roomPlanTea;
    /**
     * CharSequence rather than String lets these texts carry styling spans.
     */
    private CharSequence examNumMsg;
    private CharSequence passNumMsg;
    private String leftBtn;
    private String rightBtn;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public RoomPlanTea getRoomPlanTea() {
        return roomPlanTea;
    }

    public void setRoomPlanTea(RoomPlanTea roomPlanTea) {
        this.roomPlanTea = roomPlanTea;
    }

    public CharSequence getExamNumMsg() {
        return examNumMsg;
    }

    public void setExamNumMsg(CharSequence examNumMsg) {
        this.examNumMsg = examNumMsg;
    }

    public CharSequence getPassNumMsg() {
        return passNumMsg;
    }

    public void setPassNumMsg(CharSequence passNumMsg) {
        this.passNumMsg = passNumMsg;
    }

    public String getLeftBtn() {
        return leftBtn;
    }

    public void setLeftBtn(String leftBtn) {
        this.leftBtn = leftBtn;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }

    @Override
    public int getDataType() {
        return 1;
    }
}
