package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Job A2: the splash sends the user to LoginActivity through LoginOperate.goToLoginActivity; the
 * user types the platform address, account and password; the log-in goes through LoginOperate
 * (salt, salted password, token, user info) and hands back through LoginBack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginJobTest {

    private HttpServer server;
    private volatile String loginBody = "";

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void logInWithAddressAccountAndPassword() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/BaseApi/openapi/auth/getSalt", ex -> reply(ex, "{\"statusCode\":200,\"data\":{\"salt\":\"s1\"}}"));
        server.createContext("/BaseApi/openapi/auth/login", ex -> {
            loginBody = read(ex.getRequestBody());
            boolean ok = loginBody.contains(EncryptUtil.MD5For999("secret" + "s1"));
            reply(ex, ok ? "{\"statusCode\":200,\"data\":{\"token\":\"tk1\"}}"
                    : "{\"statusCode\":400,\"errCode\":1,\"msg\":\"密码错误\"}");
        });
        server.createContext("/BaseApi/Login/GetOnlineUserInfo", ex -> reply(ex,
                "{\"statusCode\":200,\"data\":{\"UserID\":\"stu1\",\"UserName\":\"%E5%BC%A0%E4%B8%89\",\"UserType\":2,"
                        + "\"UserClass\":\"1\",\"SchoolID\":\"S1\",\"GlobalGrade\":\"K8\",\"StudyLevel\":\"B\"}}"));
        server.start();

        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] loggedIn = {false};
        new LoginOperate(splash).goToLoginActivity(splash, () -> loggedIn[0] = true, () -> { });
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((EditText) login.findViewById(R.id.et_login_address)).setText("127.0.0.1:" + server.getAddress().getPort());
        ((EditText) login.findViewById(R.id.et_login_account)).setText("stu1");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();

        long end = System.currentTimeMillis() + 15000;
        while (!loggedIn[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("LoginBack.loginSuccess was not called", loggedIn[0]);
        assertTrue(loginBody.contains("\"userId\":\"stu1\""));
        assertEquals("tk1", CurrentUser.Token);
        assertEquals("stu1", CurrentUser.UserID);
        assertEquals("张三", CurrentUser.UserName);
        assertEquals(2, CurrentUser.UserType);
        assertTrue(login.isFinishing());
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
