package platform.stub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the platform stand-in with the sample school plus a part's own data (its objects and
 * lists, e.g. "endpoints", "envelopes", "subSystems", are added to school.json's), logs student
 * stu001 in through LoginOperate and keeps the address as the log-in screen does, and the
 * student's course classes as the home screen keeps them ("全部课程" first, then the sample school's
 * class). Returns the platform address.
 */
public final class StudentLogin {

    private StudentLogin() {
    }

    public static String start(String partData) throws Exception {
        ShadowLog.stream = System.out;
        JsonObject data = read("/platform/school.json");
        JsonObject part = read(partData);
        for (Map.Entry<String, com.google.gson.JsonElement> e : part.entrySet()) {
            if (data.has(e.getKey()) && data.get(e.getKey()).isJsonArray()) {
                data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
            } else if (data.has(e.getKey()) && data.get(e.getKey()).isJsonObject()) {
                for (Map.Entry<String, com.google.gson.JsonElement> row : e.getValue().getAsJsonObject().entrySet()) {
                    data.getAsJsonObject(e.getKey()).add(row.getKey(), row.getValue());
                }
            } else {
                data.add(e.getKey(), e.getValue());
            }
        }
        String address = PlatformServer.start(data.toString(), 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false, false};
        new LoginOperate(activity).loginReWrite(address, "stu001", "stu123456", "stu123456",
                (isSuccess, msg, errCode) -> {
                    done[1] = isSuccess;
                    done[0] = true;
                });
        idleUntil(() -> done[0], 15000);
        assertTrue("log-in failed", done[1]);
        new File(ScopedStorageUtil.getExternalStorageDirectory(), "zenreren/.authen").mkdirs();
        new AddressOperater(activity).writeAddress(address);
        activity.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit()
                .putString("sp_all_course_class_ids", "CC0801EN")
                .putString("key_course_class_ai", "[{\"courseClassName\":\"全部课程\",\"courseClassID\":\"CC0801EN\"},"
                        + "{\"courseClassName\":\"八年级1班英语\",\"teachCourseClassName\":\"八年级1班英语\","
                        + "\"courseClassID\":\"CC0801EN\",\"courseNo\":\"EN08\",\"courseName\":\"英语\"}]")
                .apply();
        return address;
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(
                StudentLogin.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
