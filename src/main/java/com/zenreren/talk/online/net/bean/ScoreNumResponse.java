/*
 * Holds a response with a Code, a Msg and a ScoreNum as Data, where ScoreNum carries a float score
 * and an int TutorNum count.
 */
package com.zenreren.talk.online.net.bean;

public class ScoreNumResponse {
    public String Code;
    public String Msg;
    private ScoreNum Data;


    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public ScoreNum getData() {
        return Data;
    }

    public void setData(ScoreNum data) {
        Data = data;
    }

    /**
     * Declared as a non-static inner class, so a ScoreNum can only be created through an existing
     * ScoreNumResponse instance.
     */
    public class ScoreNum{
        private float Score;
        private int TutorNum;

        public float getScore() {
            return Score;
        }

        public void setScore(float score) {
            Score = score;
        }

        public int getTutorNum() {
            return TutorNum;
        }

        public void setTutorNum(int tutorNum) {
            TutorNum = tutorNum;
        }
    }
}
