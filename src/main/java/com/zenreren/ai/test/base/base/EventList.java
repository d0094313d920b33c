/*
 * Collects string constants in two groups, one marked as events and one as targets, with each
 * value spelled exactly like its field name. EventBus keys its subscriptions by plain strings, so
 * sharing one constant keeps the sender's and the receiver's spelling identical. The class holds
 * only static final fields and no methods, so it is never meant to carry state.
 */
package com.zenreren.ai.test.base.base;

/***
 * 事件汇总
 */
public class EventList {

    //事件
    public static final String EVENT_update_countdown = "EVENT_update_countdown";
    /**
     * EventBus finds subscribers by string equality, so a literal with the same text reaches the
     * same subscribers as the constant; every value in this class is distinct, so no two constants
     * share a list.
     */
    public static final String EVENT_skip_question = "EVENT_skip_question";
    public static final String EVENT_submit_paper = "EVENT_submit_paper";
    public static final String EVENT_finish = "EVENT_finish";
    public static final String EVENT_notify_on_answer_delay = "EVENT_notify_on_answer_delay";
    public static final String EVENT_seat_helper_state = "EVENT_seat_helper_state";
    public static final String EVENT_disconnect_when_login_exit = "EVENT_disconnect_when_login_exit";
    public static final String EVENT_seat_ok = "EVENT_seat_ok";
    public static final String EVENT_finish_seat_helper = "EVENT_finish_seat_helper";
    public static final String EVENT_set_mark_teacher = "EVENT_set_mark_teacher";
    public static final String EVENT_set_mark_method = "EVENT_set_mark_method";


    //目标
    public static final String TARGET_Examination_AnswerActivity = "TARGET_Examination_AnswerActivity";
    /**
     * Each field is a compile-time constant initialised from a literal, so Java copies its value
     * into the classes that use it; changing a value needs those classes recompiled.
     */
    public static final String TARGET_Examination_TimerManager = "TARGET_Examination_TimerManager";
    public static final String TARGET_Examination_PaperCatalogActivity = "TARGET_Examination_PaperCatalogActivity";
    public static final String TARGET_ReadyActivity_AnswerActivity = "TARGET_ReadyActivity_AnswerActivity";
    public static final String TARGET_app_MainActivity = "TARGET_app_MainActivity";
    public static final String TARGET_Student_AppointmentSearchActivity = "TARGET_Student_AppointmentSearchActivity";
    public static final String TARGET_Student_AppointmentActivity = "TARGET_Student_AppointmentActivity";
    public static final String TARGET_Student_AppointmentIntellectActivity = "TARGET_Student_AppointmentIntellectActivity";
    public static final String TARGET_Student_AppointmentHelperActivity = "TARGET_Student_AppointmentHelperActivity";
    public static final String TARGET_Student_AppointmentFragment = "TARGET_Student_AppointmentFragment";
    public static final String TARGET_Student_OrderFragment = "TARGET_Student_OrderFragment";
    public static final String TARGET_Student_ResultFragment = "TARGET_Student_ResultFragment";
    public static final String TARGET_Teacher_MarkScoreFragment = "TARGET_Teacher_MarkScoreFragment";
    public static final String TARGET_Teacher_ScoreFragment = "TARGET_Teacher_ScoreFragment";
    public static final String TARGET_Teacher_ResultActivity = "TARGET_Teacher_ResultActivity";
    public static final String TARGET_Teacher_TrackFragment = "TARGET_Teacher_TrackFragment";
    public static final String TARGET_Teacher_RoomTestingFragment = "TARGET_Teacher_RoomTestingFragment";
    public static final String TARGET_Teacher_TrackSearchActivity = "TARGET_Teacher_TrackSearchActivity";
    public static final String TARGET_Teacher_MarkPackageActivity = "TARGET_Teacher_MarkPackageActivity";
    public static final String TARGET_Teacher_MarkSearchActivity = "TARGET_Teacher_MarkSearchActivity";
    public static final String TARGET_Mark_MarkSettingActivity = "TARGET_Mark_MarkSettingActivity";
    public static final String TARGET_Mark_MarkSelectTeacherActivity = "TARGET_Mark_MarkSelectTeacherActivity";
}
