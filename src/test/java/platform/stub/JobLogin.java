package platform.stub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kingja.loadsir.core.LoadSir;
import com.zenreren.homepage.App_moduleKt;
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback;
import com.zenreren.znbkk.base.livedata.LiveDataBus;
import com.zenreren.znbkk.base.cognitiveCallBack.ErrorCallback;
import com.zenreren.znbkk.base.cognitiveCallBack.LoadingCallback;
import com.zenreren.znbkk.base.cognitiveCallBack.TimeoutCallback;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.bean.AddressType;
import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil;
import com.zenreren.publiclib.constants.UserInfoConstants;

import org.greenrobot.eventbus.EventBus;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * For job tests: starts the platform stand-in with the sample school (plus a job's own data file,
 * whose lists are appended and whose maps are merged), and logs a user in as LoginActivity does:
 * it saves the typed address, then LoginOperate.loginReWrite. Parts whose screens read the
 * student's course classes also keep them as the home screen does (keepCourseClasses).
 */
public final class JobLogin {

    public static String address;

    private JobLogin() {
    }

    public static String start(String... dataFiles) throws Exception {
        JsonObject data = read("/platform/school.json");
        for (String file : dataFiles) {
            for (Map.Entry<String, JsonElement> e : read(file).entrySet()) {
                JsonElement own = data.get(e.getKey());
                if (own != null && own.isJsonArray()) {
                    own.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                } else if (own != null && own.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> row : e.getValue().getAsJsonObject().entrySet()) {
                        own.getAsJsonObject().add(row.getKey(), row.getValue());
                    }
                } else {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        // The sandbox keeps the app's statics from earlier tests, whose screens are never destroyed:
        // a home left alive there would make the splash hand over to it instead of logging in.
        UserInfoConstants.aiMainActivityAlive = false;
        // Those screens also stay on the default event bus and the pages' LiveDataBus, and would answer
        // this run's events (an answer sheet's submit would hand in an earlier test's paper): a new
        // process has new buses.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field pages = LiveDataBus.class.getDeclaredField("bus");
        pages.setAccessible(true);
        ((Map<?, ?>) pages.get(null)).clear();
        address = PlatformServer.start(data.toString(), 0);
        return address;
    }

    /** Logs in; returns the activity it logged in from. */
    public static Activity logIn(String account, String password) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new File(ScopedStorageUtil.getExternalStorageDirectory(), "zenreren/.authen").mkdirs();
        FileManager.getInstence().setAddress(address);
        AddressOperater operater = new AddressOperater(activity);
        operater.writeAddress(address);
        AddressType addressType = new AddressType();
        addressType.setType(AddressType.FROM_INPUT);
        addressType.setSchoolName("");
        addressType.setLgType("");
        operater.writeAddressType(addressType);
        String failure = tryLogIn(activity, account, password);
        assertTrue("log-in failed: " + failure, failure == null);
        return activity;
    }

    /**
     * Keeps the student's course classes as the home screen keeps them ("全部课程" first, then the
     * sample school's class).
     */
    public static void keepCourseClasses(Context context) {
        context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit()
                .putString("sp_all_course_class_ids", "CC0801EN")
                .putString("key_course_class_ai", "[{\"courseClassName\":\"全部课程\",\"courseClassID\":\"CC0801EN\"},"
                        + "{\"courseClassName\":\"八年级1班英语\",\"teachCourseClassName\":\"八年级1班英语\","
                        + "\"courseClassID\":\"CC0801EN\",\"courseNo\":\"EN08\",\"courseName\":\"英语\"}]")
                .apply();
    }

    /** Logs in with LoginOperate; returns null on success, else the message shown. */
    public static String tryLogIn(Activity activity, String account, String password) throws Exception {
        boolean[] ok = new boolean[2];
        String[] msg = new String[1];
        new LoginOperate(activity).loginReWrite(address, account, password, password,
                (isSuccess, m, errCode) -> {
                    ok[0] = true;
                    ok[1] = isSuccess;
                    msg[0] = m;
                });
        assertTrue("no log-in answer", idleUntil(() -> ok[0], 15000));
        return ok[1] ? null : msg[0];
    }

    /** Whether the platform holds this token as a live session. */
    public static boolean isSession(String token) {
        return PlatformServer.data().isSession(token);
    }

    /** What the platform kept under a keeps rule's read path, as JSON text ("" if nothing). */
    public static String kept(String readPath) {
        Object kept = PlatformServer.data().kept().get(readPath.toLowerCase(java.util.Locale.ROOT));
        return kept == null ? "" : kept.toString();
    }

    /** Runs the main looper until the condition holds (or the time is up); returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(
                JobLogin.class.getResourceAsStream(resource), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts Koin with the app's module, as App.onCreate does (these tests run on BaseApp). */
    public static void startKoin() {
        KoinApplication koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, RuntimeEnvironment.getApplication());
        koin.modules(App_moduleKt.getAppModule());
        GlobalContext.INSTANCE.startKoin(koin);
    }

    /** Registers LoadSir's pages, as App.initSir does. */
    public static void startLoadSir() {
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }
}
