/*
 * Callback contract that hands one ResModel resource to a listener.
 */
package com.zenreren.classlessplan.view;

import com.zenreren.classlessplan.model.ResModel;

public interface CourseWareResourceListener {
    void getCourseWareResource(ResModel resource);
}
