package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.myClass.MyClassActivity;

import java.util.Collections;

/**
 * Job B23: the personal centre's "我的班级" opens the student's classes (MyClassActivity, one tab
 * per course class the home screen loaded); a class lists its students by cognition rank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyClassJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void classListsStudentsByRank() throws Exception {
        String address = JobLogin.start("/platform/person-jobs.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        HttpConnectionConstants.PublicLibUrl = address + "629/";
        CourseClassBean.CourseClassModel english = new CourseClassBean.CourseClassModel();
        english.setCourseClassID("CC0801EN");
        english.setCourseClassName("八年级1班英语");
        AiManager.courseClassStructList = Collections.singletonList(english);
        PersonActivity person = PersonPage.open();

        Intent started = PersonPage.press(person, "我的班级");
        assertEquals(MyClassActivity.class.getName(), started.getComponent().getClassName());
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class, started).setup().get();
        assertTrue("no student listed", JobLogin.idleUntil(() -> firstName(classes) != null, 10000));
        assertEquals("李小红", firstName(classes));
    }

    private static String firstName(MyClassActivity classes) {
        RecyclerView students = classes.findViewById(R.id.recyclerView);
        if (students == null || students.getChildCount() == 0) {
            return null;
        }
        return ((TextView) students.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }
}
