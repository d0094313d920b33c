package platform.stub;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What a job test reads off a screen: the texts shown once the screen is laid out at phone size. */
public final class JobScreen {

    private JobScreen() {
    }

    /** Runs the main looper (delays included) until the condition holds, a few seconds at most. */
    public static boolean idle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** Lets the main looper's clock run on 100 ms (pages that post their work with delays, frames a test has paused); always true. */
    public static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Taps a control as a user does: on the screen laid out at phone size it must be shown, have a
     * width and a height and, for a text control, a word, for an icon, an image. A control that can't be seen fails here.
     */
    public static void tap(View control) {
        relayout(control.getRootView());
        layout(control.getRootView());
        String name = name(control);
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " has no size: " + control.getWidth() + " x " + control.getHeight(),
                control.getWidth() > 0 && control.getHeight() > 0);
        if (control instanceof TextView && !(control instanceof EditText)) {
            assertTrue(name + " has no word", ((TextView) control).getText().toString().trim().length() > 0
                    || control instanceof CompoundButton && ((CompoundButton) control).getButtonDrawable() != null);
        }
        if (control instanceof ImageView || control.getClass() == View.class) {
            assertTrue(name + " has no image", control.getBackground() != null
                    || control instanceof ImageView && ((ImageView) control).getDrawable() != null);
        }
        control.performClick();
    }

    /**
     * Lays the whole screen out anew at phone size, each list in its own place (the test window is smaller). A text
     * that is found must be on the laid-out screen: it and each view that holds it have a width and a height, and none
     * lies wholly outside its parent, unless the parent scrolls or pages.
     */
    public static boolean shows(View screen, String text) {
        relayout(screen);
        layout(screen);
        TextView found = findText(screen, text);
        for (View v = found; v != null && v != screen; v = (View) v.getParent()) {
            String name = name(v);
            assertTrue(text + ": " + name + " has no size: " + v.getWidth() + " x " + v.getHeight(),
                    v.getWidth() > 0 && v.getHeight() > 0);
            if (!(v.getParent() instanceof View)) {
                break;
            }
            View parent = (View) v.getParent();
            assertTrue(text + ": " + name + " lies outside its parent at " + v.getLeft() + "," + v.getTop(),
                    scrolls(parent) || v.getRight() > 0 && v.getBottom() > 0
                            && v.getLeft() < parent.getWidth() && v.getTop() < parent.getHeight());
        }
        return found != null;
    }

    /** A view's name for a message: its class, and its id where the app's resources name it. */
    private static String name(View v) {
        return v.getClass().getSimpleName() + (v.getId() > 0x7f000000 ? " "
                + v.getResources().getResourceEntryName(v.getId()) : "");
    }

    private static boolean scrolls(View v) {
        return v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof NestedScrollView
                || v instanceof RecyclerView || v instanceof ViewPager || v instanceof RefreshLayout
                || v instanceof SwipeRefreshLayout;
    }

    /** Has every view measure and lay out again, so a list that a test laid out by hand takes its place back. */
    private static void relayout(View v) {
        v.forceLayout();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            relayout(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Every text on the screen, for an assertion's message. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The visible text view holding the text, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && v.getVisibility() == View.VISIBLE
                && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
