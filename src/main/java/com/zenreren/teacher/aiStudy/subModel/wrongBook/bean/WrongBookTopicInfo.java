/*
 * Payload of the wrong-question analysis response. The presenter passes the class summary to the
 * view and stores the student list on AiStudyManager for the student list fragment.
 */
package com.zenreren.teacher.aiStudy.subModel.wrongBook.bean;

import java.util.List;

public class WrongBookTopicInfo {
    private WrongTopicGeneraInfo WrongTopicGeneraInfos;
    private List<WrongBookStuInfo> WrongTopicStuInfos;

    public WrongTopicGeneraInfo getWrongTopicGeneraInfos() {
        return WrongTopicGeneraInfos;
    }

    public List<WrongBookStuInfo> getWrongTopicStuInfos() {
        return WrongTopicStuInfos;
    }
}
