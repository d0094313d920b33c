/*
 * Carries an exam's base details for the student side: identity, subject, timing, pass rules,
 * several state codes, the creator, the student's attempts and results, permission codes and an
 * optional room booking in StudentOrderInfo. Every field except TaskType has both a getter and a
 * setter, so instances can be built or edited in code as well as filled from outside. Dates and
 * times stay as strings in the formats noted on each field and are never parsed here.
 */
package com.zenreren.ai.test.student.bean;

/**
 * 考试基本信息
 */
public class TestBaseInfo {

    private String ExamId;      //考试ID
    private String ExamName;//考试名称
    private int ExamType;//考试类型
    private String SubjectID;//学科ID
    private String SubjectName;//学科名称
    private int ExamDuration;//考试时长
    private double PassScore;//合格分
    private int MaxExamTimes;//最大考试次数
    /**
     * This full date-time pattern differs from the time-only strings in StudentOrderInfo, which
     * need OrderDate added to them to name a full moment.
     */
    private String ExamStartDate;//考试开始时间 格式： yyyy-MM-dd HH:mm
    private String ExamEndDate;//考试结束时间 格式： yyyy-MM-dd HH:mm
    /**
     * ExamState is the exam's own phase, while StudentState and ExamingState describe this
     * student's position; the three are separate codes and none is derived from another here.
     */
    private int ExamState;  //考试状态 0:未开始1:进行中2:已结束3:延迟
    private int StudentState;   // 学生状态：0-开始考试1-继续考试2-开始延迟考试3-继续延迟考试
    private String CreaterId;//创建人ID
    private String CreaterName;//创建人名称
    /**
     * Compare with MaxExamTimes to know whether the student may try again; this class makes no
     * such check.
     */
    private int ExamedTimes;//学生已考次数
    private boolean IsCheat;//是否作弊
    private boolean IsPass;//是否合格
    private double MaxScore;//最高分
    private String EndTime;//考试时间
    /**
     * Values outside the listed 0 to 8 are stored as given; nothing here checks the range.
     */
    private int OperateCode;//操作权限（0:无操作权限，1：新增，2：编辑，3：删除 4：导入/导出5：复核 6：发布成绩 7：修改 8：统合；
    private int OutsideRoomBtn;//场外考试按钮(0: 无权限，1：有权限)
    private int ExamingState;//学生端考试状态（0:返回上层列表1：进入考试2报名3：进入考前4：进入考试5:参加考试）
    /**
     * Null until a booking is set or loaded, so callers should check it before reading the room or
     * times.
     */
    private StudentOrderInfo StuOrderIn;//学生预约信息
    private String SeatHelpID;//查座位信息ID
    /**
     * Starts at 1, so a newly built instance shows scores unless setShowScore(0) is called;
     * IsPassRate likewise starts at 0.
     */
    private int ShowScore = 1;//是否显示成绩,1：显示，0：不显示
    private int IsPassRate = 0;//是否以正确率0否1是
    /**
     * Holds styled text beside the plain ExamName; the two are independent, and setting one does
     * not update the other.
     */
    private CharSequence examNameRich;//富文本的考试名称
    private int SysFlag;//1: IRC-AI练测系统, 2: 医为练测系统
    /**
     * An int flag rather than a boolean, unlike IsCheat and IsPass; only 0 and 1 are described.
     */
    private int AllowCheat;//是否允许防作弊，0：不允许，1：允许防作弊
    /**
     * The one field with a getter but no setter, so it keeps its default 0 unless written from
     * outside the class.
     */
    private int TaskType;//任务类型 1=练习,2=考试 7=问卷

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public int getExamType() {
        return ExamType;
    }

    public void setExamType(int examType) {
        ExamType = examType;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public int getExamDuration() {
        return ExamDuration;
    }

    public void setExamDuration(int examDuration) {
        ExamDuration = examDuration;
    }

    public double getPassScore() {
        return PassScore;
    }

    public void setPassScore(double passScore) {
        PassScore = passScore;
    }

    public int getMaxExamTimes() {
        return MaxExamTimes;
    }

    public void setMaxExamTimes(int maxExamTimes) {
        MaxExamTimes = maxExamTimes;
    }

    public String getExamStartDate() {
        return ExamStartDate;
    }

    public void setExamStartDate(String examStartDate) {
        ExamStartDate = examStartDate;
    }

    public String getExamEndDate() {
        return ExamEndDate;
    }

    public void setExamEndDate(String examEndDate) {
        ExamEndDate = examEndDate;
    }

    public int getExamState() {
        return ExamState;
    }

    public void setExamState(int examState) {
        ExamState = examState;
    }

    public int getStudentState() {
        return StudentState;
    }

    public void setStudentState(int studentState) {
        StudentState = studentState;
    }

    public String getCreaterId() {
        return CreaterId;
    }

    public void setCreaterId(String createrId) {
        CreaterId = createrId;
    }

    public String getCreaterName() {
        return CreaterName;
    }

    public void setCreaterName(String createrName) {
        CreaterName = createrName;
    }

    public int getExamedTimes() {
        return ExamedTimes;
    }

    public void setExamedTimes(int examedTimes) {
        ExamedTimes = examedTimes;
    }

    /**
     * isCheat and setCheat map to the field IsCheat; the accessor names drop the Is prefix, as
     * isPass and setPass do.
     */
    public boolean isCheat() {
        return IsCheat;
    }

    public void setCheat(boolean cheat) {
        IsCheat = cheat;
    }

    public boolean isPass() {
        return IsPass;
    }

    public void setPass(boolean pass) {
        IsPass = pass;
    }

    public double getMaxScore() {
        return MaxScore;
    }

    public void setMaxScore(double maxScore) {
        MaxScore = maxScore;
    }

    /**
     * EndTime is separate from ExamEndDate and has no format noted, so it is returned exactly as
     * stored.
     */
    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getOperateCode() {
        return OperateCode;
    }

    public void setOperateCode(int operateCode) {
        OperateCode = operateCode;
    }

    public int getOutsideRoomBtn() {
        return OutsideRoomBtn;
    }

    public void setOutsideRoomBtn(int outsideRoomBtn) {
        OutsideRoomBtn = outsideRoomBtn;
    }

    public int getExamingState() {
        return ExamingState;
    }

    public void setExamingState(int examingState) {
        ExamingState = examingState;
    }

    public StudentOrderInfo getStuOrderIn() {
        return StuOrderIn;
    }

    public void setStuOrderIn(StudentOrderInfo stuOrderIn) {
        StuOrderIn = stuOrderIn;
    }

    public String getSeatHelpID() {
        return SeatHelpID;
    }

    public void setSeatHelpID(String seatHelpID) {
        SeatHelpID = seatHelpID;
    }

    public int getShowScore() {
        return ShowScore;
    }

    public void setShowScore(int showScore) {
        ShowScore = showScore;
    }

    public int getIsPassRate() {
        return IsPassRate;
    }

    public void setIsPassRate(int isPassRate) {
        IsPassRate = isPassRate;
    }

    public CharSequence getExamNameRich() {
        return examNameRich;
    }

    public void setExamNameRich(CharSequence examNameRich) {
        this.examNameRich = examNameRich;
    }

    public int getSysFlag() {
        return SysFlag;
    }

    public void setSysFlag(int sysFlag) {
        SysFlag = sysFlag;
    }

    public int getAllowCheat() {
        return AllowCheat;
    }

    public void setAllowCheat(int allowCheat) {
        AllowCheat = allowCheat;
    }

    public int getTaskType() {
        return TaskType;
    }

    /**
     * A student's booking of an exam room: which plan and room, the day, and the time window on
     * that day.
     */
    public static class StudentOrderInfo {
        /**
         * An int, unlike the String identifiers used elsewhere in these beans.
         */
        private int OrderId;//预约ID
        private String RoomPlanId;//房间预约计划ID
        private String ExamRoomName;//预约的考场名称
        private String RoomAddress;//预约的考场地址
        private String OrderDate;//预约日期 格式： yyyy-MM-dd
        private String ExamStartTime;//考试开始时间 格式： HH:mm
        private String ExamEndTime;//考试结束时间 格式： HH:mm

        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int orderId) {
            OrderId = orderId;
        }

        public String getRoomPlanId() {
            return RoomPlanId;
        }

        public void setRoomPlanId(String roomPlanId) {
            RoomPlanId = roomPlanId;
        }

        public String getExamRoomName() {
            return ExamRoomName;
        }

        public void setExamRoomName(String examRoomName) {
            ExamRoomName = examRoomName;
        }

        public String getRoomAddress() {
            return RoomAddress;
        }

        public void setRoomAddress(String roomAddress) {
            RoomAddress = roomAddress;
        }

        public String getOrderDate() {
            return OrderDate;
        }

        public void setOrderDate(String orderDate) {
            OrderDate = orderDate;
        }

        public String getExamStartTime() {
            return ExamStartTime;
        }

        public void setExamStartTime(String examStartTime) {
            ExamStartTime = examStartTime;
        }

        public String getExamEndTime() {
            return ExamEndTime;
        }

        public void setExamEndTime(String examEndTime) {
            ExamEndTime = examEndTime;
        }
    }


}
