/*
 * Holds monitoring data as two lists. Time entries give an index, a time string and a test count.
 * Person entries give a student's index, ID, name, attempts, state, start time, image URL, cheat
 * code and BelongIndex. PersonState wraps one Person with a selection flag, its only mutable part,
 * so a list of them can track which students are chosen.
 */
package com.zenreren.ai.test.teacher.bean;

import java.util.ArrayList;

public class TestMonitorOutside {

    private ArrayList<Time> TimeLst;
    private ArrayList<Person> PersonLst;

    public ArrayList<Time> getTimeLst() {
        return TimeLst;
    }

    public ArrayList<Person> getPersonLst() {
        return PersonLst;
    }

    public static class Time {
        private int Index;
        private String Time;
        private int TestNumber;

        public int getIndex() {
            return Index;
        }

        public String getTime() {
            return Time;
        }

        public int getTestNumber() {
            return TestNumber;
        }
    }

    public static class Person {
        private int Index;
        private String StuID;
        private String StuName;
        private int TestTimes;
        private int TestState;
        private String TestTimeB;
        private String ImgUrl;
        private int CheatType;
        /**
         * BelongIndex is a String, unlike the int Index fields, so comparing it with one needs a
         * conversion.
         */
        private String BelongIndex;

        public int getIndex() {
            return Index;
        }

        public String getStuID() {
            return StuID;
        }

        public String getStuName() {
            return StuName;
        }

        public int getTestTimes() {
            return TestTimes;
        }

        public int getTestState() {
            return TestState;
        }

        public String getTestTimeB() {
            return TestTimeB;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public int getCheatType() {
            return CheatType;
        }

        public String getBelongIndex() {
            return BelongIndex;
        }
    }

    /**
     * The Person reference is fixed at construction, while setSelected changes the flag in place.
     */
    public static class PersonState {
        private boolean isSelected;
        private Person person;

        /**
         * Stores the given Person as is; a null person is accepted and later returned by
         * getPerson.
         */
        public PersonState(boolean isSelected, Person person) {
            this.isSelected = isSelected;
            this.person = person;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public Person getPerson() {
            return person;
        }
    }
}
