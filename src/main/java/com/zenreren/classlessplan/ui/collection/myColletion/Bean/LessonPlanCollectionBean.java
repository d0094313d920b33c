/*
 * Plain data holder for one lesson plan collection entry. It keeps an ID, a name, a content string
 * and an integer count, each behind a getter/setter pair that does no checks.
 */
package com.zenreren.classlessplan.ui.collection.myColletion.Bean;

public class LessonPlanCollectionBean {
    private String lessonPlanID;
    private String lessonPlanName;
    private String KlgContent;
    /**
     * A primitive int, so it reads 0 until it is set, never null.
     */
    private int totolCount;

    public String getLessonPlanID() {
        return lessonPlanID;
    }

    public void setLessonPlanID(String lessonPlanID) {
        this.lessonPlanID = lessonPlanID;
    }

    public String getLessonPlanName() {
        return lessonPlanName;
    }

    public void setLessonPlanName(String lessonPlanName) {
        this.lessonPlanName = lessonPlanName;
    }

    public String getKlgContent() {
        return KlgContent;
    }

    /**
     * The field name starts with a capital letter, so it differs from the parameter name and can
     * be assigned without this.
     */
    public void setKlgContent(String klgContent) {
        KlgContent = klgContent;
    }

    public int getTotolCount() {
        return totolCount;
    }

    public void setTotolCount(int totolCount) {
        this.totolCount = totolCount;
    }
}
