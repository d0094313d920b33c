package com.zenreren.teacher.aiStudy;

import com.zenreren.teacher.aiStudy.bean.AIStudyModuleInfo;
import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * 首页
 */
public interface AIStudyMainIView extends BaseIView<List<AIStudyModuleInfo>> {
    // 用于及时更新数据
    void updateOneAssignmentTask(AssignmentFollowListInfo info);
}
