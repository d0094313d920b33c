/*
 * Holds one process-wide HomeworkControlBean in a static field, null until assigned.
 */
package com.zenreren.teacher.homework;

import com.zenreren.teacher.homework.entry.HomeworkControlBean;

public class HomeworkManager {

    public static HomeworkControlBean homeworkControlBean;

}
