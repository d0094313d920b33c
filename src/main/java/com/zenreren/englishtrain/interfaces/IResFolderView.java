/*
 * View contract for resource folders that also receives the grade list.
 */
package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.ResourceFolder;
import com.zenreren.englishtrain.model.TrainLevel;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IResFolderView extends BaseIView<List<ResourceFolder>> {

    /**
     * Passes the levels along with the folder ID to show, so both come in one call.
     */
    void getGradeList(List<TrainLevel> level ,int showFolderId);
}
