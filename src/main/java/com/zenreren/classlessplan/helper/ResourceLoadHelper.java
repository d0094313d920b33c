/*
 * Builds the fragment that shows one resource of one module of the lesson held in
 * ClassPlanManager.classLessonDetailsBean. The module is picked by moduleIndex and the resource
 * within it by currentResIndex; the resource's type code then chooses the fragment class. Every
 * fragment receives the same arguments bundle, carrying both indexes, the module id and the lesson
 * identifiers, so the fragment can find its data again.
 */
package com.zenreren.classlessplan.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.ClassLessonDetailsBean;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.ui.details.module.resources.MovieResFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareEmptyFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareHighTagTxtFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareHtmlTxtFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareHyperLinkFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareNunSupportFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWarePdfFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWarePictureFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareSentenceAnalysisFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareSoundTxtFragment;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareVisiableAudioFragment;
import com.zenreren.classlessplan.ui.test.CourseWareTestFragment;
import com.zenreren.cpbase.authentication.base.CurrentUser;

public class ResourceLoadHelper {

    /**
     * Precondition: the shared lesson bean must already be set and both indexes must be in range,
     * otherwise a NullPointerException or IndexOutOfBoundsException is thrown here.
     */
    public static Fragment loadResourceFragment(int moduleIndex,int currentResIndex) {
        ClassLessonDetailsBean classLessonDetails = ClassPlanManager.classLessonDetailsBean;
        CModuleAttrs moduleBean = classLessonDetails.getModuleList().get(moduleIndex);
        ResModel resourceModel =moduleBean.getResModelList().get(currentResIndex);
        int resourceType = resourceModel.getTypeCode();
        Fragment fragment;
        // The module id is stored under both "tag" and "ModuleID", and the courseware id under
        // "ResID"; fragments may read either key.
        Bundle bundle = new Bundle();
        bundle.putInt("moduleIndex", moduleIndex);
        bundle.putInt("position", currentResIndex);
        bundle.putInt("tag",moduleBean.getCModuleID());
        bundle.putString("ResOriginTypeID",classLessonDetails.getResOriginTypeID());
        bundle.putString("LessonPlanID",classLessonDetails.getLessonPlanID());
        bundle.putString("ResID",classLessonDetails.getCoursewareID());
        bundle.putString("SubCoursewareID",classLessonDetails.getSubCoursewareID());
        bundle.putString("StudentID", CurrentUser.UserID);
        bundle.putInt("ModuleID",moduleBean.getCModuleID());
        bundle.putInt("modify", classLessonDetails.getModify());
        // Several codes share one fragment, for example 0, 1, 2, 7, 12 and 16 all open the HTML
        // text view; code -1 opens the empty view and any unlisted code opens the unsupported
        // view.
        switch (resourceType) {
            case 0:
            case 1:
            case 2:
            case 7:
            case 12:
            case 16:
                fragment = new CourseWareHtmlTxtFragment();
                break;
            case 4:
            case 24:
                fragment = new CourseWareSoundTxtFragment();
                break;
            case 15:
                // Code 15 alone depends on a per-resource flag rather than on the type code.
                if (resourceModel.isVisualAudioOral()) {
                    fragment = new CourseWareVisiableAudioFragment();
                } else {
                    fragment = new CourseWareHighTagTxtFragment();
                }
                break;
            case 5:
            case 25:
                fragment = new MovieResFragment();
                break;
            case 13:
                fragment = new CourseWareTestFragment();
                break;
            case 6:
                fragment = new CourseWarePdfFragment();
                break;
            case 3:
                fragment = new CourseWarePictureFragment();
                break;
            case 18:
                fragment = new CourseWareSentenceAnalysisFragment();
                break;
            case -1:
                fragment = new CourseWareEmptyFragment();
                break;
            case 17:
                fragment = new CourseWareHyperLinkFragment();
                break;
            default:
                fragment = new CourseWareNunSupportFragment();
                break;
        }

        // Arguments are attached after the switch, so whichever fragment was chosen gets the
        // bundle built above.
        fragment.setArguments(bundle);

        return fragment;
    }
}
