/*
 * Read-only record of one lesson-plan task, held by TeachRecommendTaskBean as TeachingPlan. It
 * holds the plan's ID, name, URL and teacher, a view count, an int learning time and float
 * learning and score rates. Every getter returns its field unchanged, and nothing here computes or
 * bounds the rates.
 */
package com.zenreren.homepage.module.teacher;

public class KTRecommendTaskBean {
    private String lessonPlanID;
    private String lessonPlanName;
    private String lessonPlanUrl;
    private String teachName;
    private int lookNum;
    private int learnTime;
    private float learnRate;
    private float scoreRate;

    public String getLessonPlanID() {
        return lessonPlanID;
    }

    public String getLessonPlanName() {
        return lessonPlanName;
    }

    public String getLessonPlanUrl() {
        return lessonPlanUrl;
    }

    public String getTeachName() {
        return teachName;
    }

    public int getLookNum() {
        return lookNum;
    }

    public int getLearnTime() {
        return learnTime;
    }

    public float getLearnRate() {
        return learnRate;
    }

    public float getScoreRate() {
        return scoreRate;
    }
}
