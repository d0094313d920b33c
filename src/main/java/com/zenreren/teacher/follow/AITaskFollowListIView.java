/*
 * Extends BaseIView over a list of AssignmentFollowListInfo and adds a callback that replaces a
 * single task.
 */
package com.zenreren.teacher.follow;

import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface AITaskFollowListIView extends BaseIView<List<AssignmentFollowListInfo>> {

    void updateOneAssignmentTask(AssignmentFollowListInfo info);

}
