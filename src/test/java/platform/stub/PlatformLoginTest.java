/*
 * Logs the sample school's users in through LoginOperate.loginReWrite against a PlatformServer
 * started from school.json, then checks CurrentUser's static fields and the server's session
 * table. setUp starts the server, builds a bare Activity for LoginOperate and clears
 * CurrentUser.Token; tearDown stops the server after each test. The logIn helper turns the login
 * callback into a Result by running the main looper until the callback fires.
 */
package platform.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * LoginOperate logs the sample school's student and teacher in against the platform stand-in
 * (salt, MD5For999 password, token, online user info), and is refused with a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformLoginTest {

    private String address;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        address = PlatformServer.start(new InputStreamReader(
                getClass().getResourceAsStream("/platform/school.json"), StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Token is static and would outlive a test, so clearing it lets wrongPasswordIsRefused
        // read "" as "this login set no token".
        CurrentUser.Token = "";
    }

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void studentLogsIn() throws Exception {
        Result result = logIn("stu001", "stu123456");
        assertTrue(result.message, result.success);
        // On success the callback's message is the token itself.
        assertEquals(result.message, CurrentUser.Token);
        assertTrue(PlatformServer.data().isSession(CurrentUser.Token));
        assertEquals("stu001", CurrentUser.UserID);
        assertEquals("张小明", CurrentUser.UserName);
        // UserType is 2 for this student and 1 for the teacher below.
        assertEquals(2, CurrentUser.UserType);
        assertEquals("S0001", CurrentUser.SchoolID);

        LoginOperate operate = new LoginOperate(activity);
        // tokenCheck gives 1 while the token is a live session and 0 once exit has ended it.
        assertEquals(1, operate.tokenCheck(address));
        String token = CurrentUser.Token;
        operate.exit(address, token);
        // exit ends the session in the background, so the loop idles the looper for up to 5 s
        // until the server no longer holds the token.
        long end = System.currentTimeMillis() + 5000;
        while (PlatformServer.data().isSession(token) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(PlatformServer.data().isSession(token));
        assertEquals(0, operate.tokenCheck(address));
    }

    @Test
    public void teacherLogsIn() throws Exception {
        Result result = logIn("tea001", "tea123456");
        assertTrue(result.message, result.success);
        assertEquals("tea001", CurrentUser.UserID);
        assertEquals(1, CurrentUser.UserType);
        assertEquals("英语组", CurrentUser.GroupName);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Result result = logIn("stu001", "stu654321");
        assertFalse(result.success);
        assertEquals("账号或密码错误", result.message);
        // A refused login leaves the cleared token as it was.
        assertEquals("", CurrentUser.Token);
    }

    private Result logIn(String account, String password) throws Exception {
        Result result = new Result();
        new LoginOperate(activity).loginReWrite(address, account, password, password,
                (isSuccess, msg, errCode) -> {
                    result.success = isSuccess;
                    result.message = msg;
                    result.done = true;
                });
        // Waits up to 15 s, idling the main looper every 20 ms so the callback can be delivered.
        long end = System.currentTimeMillis() + 15000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("LoginOperate gave no answer", result.done);
        // The message is expected on both outcomes: the token on success, the error text on
        // refusal.
        assertNotNull(result.message);
        return result;
    }

    private static class Result {
        /**
         * volatile so the polling loop sees the write even if the callback runs on another thread.
         */
        volatile boolean done;
        boolean success;
        String message;
    }
}
