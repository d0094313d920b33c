package com.zenreren.ai.mark;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenreren.ai.mark.api.MarkApi;
import com.zenreren.ai.mark.mark.MarkActivity;
import com.zenreren.ai.mark.mark.NotesActivity;
import com.zenreren.ai.mark.mark.PackageListActivity;
import com.zenreren.ai.mark.overview.OverviewActivity;
import com.zenreren.ai.mark.setting.SettingActivity;
import com.zenreren.ai.mark.track.TrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiMarkSmokeTest {

    private void open(Class<? extends Activity> c, Intent intent) throws Exception {
        System.out.println("=== " + c.getSimpleName());
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void screensOpen() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        MarkApi.initBaseInfo(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/J00/", "t", "tea001");
        Intent i = new Intent(app, PackageListActivity.class).putExtra("TaskId", "T1");
        open(PackageListActivity.class, i);
        open(SettingActivity.class, new Intent(app, SettingActivity.class).putExtra("TaskId", "T1"));
        open(TrackActivity.class, new Intent(app, TrackActivity.class).putExtra("TaskId", "T1").putExtra("PackBy", 1).putExtra("CanFinish", true));
        open(OverviewActivity.class, new Intent(app, OverviewActivity.class));
        open(NotesActivity.class, new Intent(app, NotesActivity.class).putExtra("AnswerString", "答案").putExtra("CanEdit", true)
                .putExtra("TaskId", "T1").putExtra("StuId", "S1").putExtra("PaperId", "P1").putExtra("PointIndex", "1"));
        open(MarkActivity.class, new Intent(app, MarkActivity.class).putExtra("TaskId", "T1").putExtra("PackId", 3).putExtra("PackBy", 2).putExtra("PackName", ""));
        server.stop(0);
    }
}
