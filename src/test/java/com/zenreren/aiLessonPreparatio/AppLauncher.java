package com.zenreren.aiLessonPreparatio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.cpbase.authentication.base.LoginOperate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * Starts the app the way a user does (README "Starting the app"): the platform stand-in on a
 * loopback port, then the manifest's MAIN/LAUNCHER activity with the real App. It follows every
 * activity the screens start, prints each screen it reaches and saves a screenshot of it under
 * target/screens/. A first run shows the welcome guide and the privacy agreement; the log-in
 * screen is filled in as a user would (the stand-in's address, a student account); the student
 * home shows its five tabs, and its tiles and header buttons are pressed one by one (the screen
 * each opens is printed). Then a teacher logs in and the teacher home's tiles are pressed the same
 * way. When the app crashed anywhere on the way (an exception out of a screen, a tab or a press, or
 * one a device treats as uncaught), the run goes on and fails at the end, listing where.
 * MMKV's native store is replaced on the host by {@link ShadowMMKV}.
 *
 * Run with {@code mvn -B -ntp test -Dtest=AppLauncher}; the name keeps it out of {@code mvn test}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLauncher {

    // Named by string: the launcher compiles whichever parts are in the build.
    private static final String STUDENT_HOME = "com.zenreren.homepage.ui.main.AIMainActivity";
    private static final String TEACHER_HOME = "com.zenreren.homepage.ui.teacher.TeaMainActivity";

    private static final String STUDENT = "stu001";
    private static final String STUDENT_PASSWORD = "stu123456";
    private static final String TEACHER = "tea001";
    private static final String TEACHER_PASSWORD = "tea123456";

    private static final String[] STUDENT_TILES = {"tv_teach_material", "tv_class_lesson", "tv_preview",
            "tv_homework", "tv_word_train", "tv_pass_train", "tv_weike", "tv_wrong_book", "tv_fuxi",
            "tv_testwork", "tv_ai_test"};
    private static final String[] STUDENT_HEADER = {"rl_user", "img_message"};
    private static final String[] TEACHER_TILES = {"tv_task_follow", "tv_task_comment", "tv_study_self",
            "tv_ai_exam", "tv_total_score", "tv_ai_cognition"};
    private static final String[] TEACHER_HEADER = {"rl_user", "img_message"};

    private final File screens = new File("target/screens");
    /** Where the app crashed (mostly a pressed control): the run goes on and fails at the end. */
    private final List<String> crashes = new ArrayList<>();
    /** Errors that end the app's process on a device: uncaught, or thrown out of an Rx observer. */
    private final List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    private String address;
    private int shot;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        Thread.setDefaultUncaughtExceptionHandler(null);
        PlatformServer.stop();
    }

    @Test
    public void launch() throws Exception {
        // The sample school with its sample lessons and word-review system, the student's English
        // training (engTests-jobs, before learning-jobs' fuller word card), weak-point review
        // papers (P47), the AI辅导 tab's two packages (tutor-jobs, P12; billing stays unpaid),
        // and the teacher's records behind the home's tiles (the teacher job tests' files;
        // where two answer the same request, the fuller one comes later and wins; layout-jobs'
        // 831/api/TeacherRZZD/* row comes before the 831/api/* of teacher-jobs, as the first envelope
        // row that fits wins).
        String served = JobLogin.start("/platform/acc-jobs.json", "/platform/lessons.json", "/platform/engTests-jobs.json",
                "/platform/learning-jobs.json", "/platform/layout-jobs.json", "/platform/paperTests-jobs.json",
                "/platform/tutor-jobs.json", "/platform/weakpoint-jobs.json", "/platform/teacher-jobs.json",
                "/platform/follow-jobs.json", "/platform/selfstudy-jobs.json", "/platform/exam-jobs.json",
                "/platform/tea-jobs.json");
        // What a user types: host and port, as the platform's address is written on paper.
        address = served.replaceFirst("^https?://", "").replaceAll("/+$", "");
        System.out.println("Platform stand-in: " + served);
        screens.mkdirs();
        RxJavaPlugins.setErrorHandler(uncaught::add);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new AssertionError("The manifest has no MAIN/LAUNCHER activity");
        }
        main.setClassName(app.getPackageName(), launchers.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Activity current = start(main);
        // Follow the screens until the student home is showing.
        while (!current.getClass().getName().equals(STUDENT_HOME)) {
            act(current, STUDENT, STUDENT_PASSWORD);
            Intent next = waitForNextStarted(30_000);
            if (next == null) {
                throw new AssertionError("Stopped at " + current.getClass().getName()
                        + ": it started no further screen");
            }
            current = start(next);
        }
        checkUncaught("student log-in -> AIMainActivity");
        studentHome(current);

        // A teacher logs in on the same device: the log-in screen again, then the home that
        // AIMainActivity.launch picks for the user type.
        final Activity from = current;
        new LoginOperate(from).goToLoginActivity(from, () -> launchHome(from), () -> { });
        current = start(waitForNextStarted(10_000));
        while (!current.getClass().getName().equals(TEACHER_HOME)) {
            act(current, TEACHER, TEACHER_PASSWORD);
            Intent next = waitForNextStarted(30_000);
            if (next == null) {
                throw new AssertionError("Stopped at " + current.getClass().getName()
                        + ": it started no further screen; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            current = start(next);
        }
        checkUncaught("teacher log-in -> TeaMainActivity");
        pressEach(current, "TeaMainActivity", TEACHER_HEADER);
        pressEach(current, "TeaMainActivity", TEACHER_TILES);
        System.out.println("Done: " + shot + " screenshots in " + screens.getAbsolutePath());
        if (!crashes.isEmpty()) {
            throw new AssertionError("The app crashed:\n  " + String.join("\n  ", crashes));
        }
    }

    /** What the user does on a screen before it hands on to the next. */
    private void act(Activity activity, String account, String password) throws Exception {
        String name = activity.getClass().getSimpleName();
        if (name.equals("AiWelcomeActivity")) {
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()) {
                save(privacy.getWindow().getDecorView(), "AiWelcomeActivity-privacy");
                openAgreementLinks(activity, privacy);
                click(privacy.findViewById(R.id.tv_agree));
            }
            click(activity.findViewById(R.id.tv_enter));
        } else if (name.equals("LoginActivity")) {
            ((EditText) activity.findViewById(R.id.et_login_address)).setText(address);
            ((EditText) activity.findViewById(R.id.et_login_account)).setText(account);
            ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
            save(activity.getWindow().getDecorView(), name + "-filled");
            click(activity.findViewById(R.id.btn_login));
        }
    }

    /** The links of the privacy dialog: the user agreement and the privacy policy screens. */
    private void openAgreementLinks(Activity activity, Dialog privacy) throws Exception {
        TextView message = privacy.findViewById(R.id.tv_message);
        if (message == null || !(message.getText() instanceof Spanned)) {
            return;
        }
        Spanned text = (Spanned) message.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            span.onClick(message);
            idle(300);
            Intent link = shadowOf(app).getNextStartedActivity();
            while (link != null) {
                Activity opened = start(link);
                link = shadowOf(app).getNextStartedActivity();
                opened.finish();
                idle(100);
            }
        }
    }

    /** AIMainActivity.launch: the home that the logged-in user's type is given. */
    private static void launchHome(Activity from) {
        try {
            Class.forName(STUDENT_HOME).getMethod("launch", Activity.class).invoke(null, from);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void studentHome(Activity home) throws Exception {
        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigationView);
        Menu menu = tabs.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (!menu.getItem(i).isVisible()) {
                System.out.println("  tab " + menu.getItem(i).getTitle() + ": hidden on this platform");
                continue;
            }
            String what = "AIMainActivity tab " + i + " " + menu.getItem(i).getTitle();
            try {
                tabs.setSelectedItemId(menu.getItem(i).getItemId());
                // A tab's first load can take several requests (the exam tab: lock, system, settings, tasks).
                idle(3000);
            } catch (Throwable e) {
                crashed(what, e);
                continue;
            }
            System.out.println("  " + what + " -> " + shownFragment(home));
            checkUncaught(what);
            save(home.getWindow().getDecorView(), "AIMainActivity-tab" + i);
            reportStarted(what);
        }
        tabs.setSelectedItemId(menu.getItem(0).getItemId());
        idle(1500);
        pressEach(home, "AIMainActivity", STUDENT_HEADER);
        pressEach(home, "AIMainActivity", STUDENT_TILES);
    }

    /** Presses each named view and prints the screen it opened (the screen is not followed). */
    private void pressEach(Activity activity, String screen, String[] idNames) throws Exception {
        for (String idName : idNames) {
            int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view == null || view.getVisibility() != View.VISIBLE) {
                System.out.println("  " + screen + " " + idName + ": not shown");
                continue;
            }
            // The screens ignore a second press within 500 ms.
            idle(600);
            Toast toastBefore = ShadowToast.getLatestToast();
            Dialog dialogBefore = ShadowDialog.getLatestDialog();
            try {
                click(view);
                idle(1500);
            } catch (Throwable e) {
                crashed(screen + " " + idName, e);
                continue;
            }
            checkUncaught(screen + " " + idName);
            if (!reportStarted(screen + " " + idName)) {
                Toast toast = ShadowToast.getLatestToast();
                Dialog dialog = ShadowDialog.getLatestDialog();
                System.out.println("  " + screen + " " + idName + " -> (no screen)"
                        + (toast != null && toast != toastBefore ? " toast: " + toastText(toast) : "")
                        + (dialog != null && dialog != dialogBefore && dialog.isShowing()
                                ? " dialog: " + dialog.getClass().getName() : ""));
            }
        }
    }

    private boolean reportStarted(String what) throws Exception {
        boolean any = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            any = true;
            String target = next.getComponent() != null ? next.getComponent().getClassName() : next.toString();
            System.out.println("  " + what + " -> " + target);
            try {
                Activity opened = start(next);
                opened.finish();
                idle(100);
            } catch (Throwable e) {
                crashed(what + " -> " + target, e);
            }
            checkUncaught(what + " -> " + target);
        }
        return any;
    }

    private void checkUncaught(String what) {
        synchronized (uncaught) {
            for (Throwable e : uncaught) {
                crashed(what, e);
            }
            uncaught.clear();
        }
    }

    private void crashed(String what, Throwable e) {
        System.out.println("    CRASH " + what + ": " + e);
        e.printStackTrace(System.out);
        crashes.add(what + ": " + e);
    }

    /** A toast's text; the app's own toasts show it in a TextView of their custom view. */
    private static CharSequence toastText(Toast toast) {
        return toast.getView() != null ? textIn(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }

    private static CharSequence textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CharSequence text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null && text.length() > 0) {
                return text;
            }
        }
        return null;
    }

    /** The fragment a home tab shows in AIMainActivity's frame. */
    private static String shownFragment(Activity home) {
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getId() == R.id.framelayout) {
                return fragment.getClass().getName();
            }
        }
        return "(no fragment)";
    }

    /** Builds the started activity as the system would, waits for it to settle and records it. */
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        Activity activity = controller.get();
        idle(1500);
        System.out.println("Screen: " + type.getName() + (activity.isFinishing() ? " (finished itself)" : ""));
        if (!activity.isFinishing()) {
            save(activity.getWindow().getDecorView(), type.getSimpleName());
        }
        return activity;
    }

    private Intent waitForNextStarted(long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(50);
        }
        return null;
    }

    /** Runs the main looper for the given time, letting background work (network) catch up. */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void click(View view) {
        if (view != null) {
            JobScreen.tap(view);
        }
    }

    private void save(View root, String name) throws Exception {
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        int width = root.getWidth() > 0 ? root.getWidth() : metrics.widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : metrics.heightPixels;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + file.getPath());
    }
}
