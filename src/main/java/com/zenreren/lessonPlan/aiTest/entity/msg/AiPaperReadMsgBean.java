/*
 * Builds a request body that carries the current user's token, user ID and school ID with a
 * one-element list of reminder IDs.
 */
package com.zenreren.lessonPlan.aiTest.entity.msg;

import com.zenreren.cpbase.authentication.base.CurrentUser;

import java.util.ArrayList;
import java.util.List;

public class AiPaperReadMsgBean {
    /**
     * These initializers copy CurrentUser's static values when the bean is constructed, so a later
     * change to CurrentUser does not reach an existing bean.
     */
    private String Token= CurrentUser.Token;
    private String UserID= CurrentUser.UserID;
    private String SchoolID=CurrentUser.SchoolID;
    private List<Long> RemindIDList;

    public AiPaperReadMsgBean(Long id) {
        List<Long> idList=new ArrayList<>();
        idList.add(id);
        RemindIDList=idList;
    }
}
