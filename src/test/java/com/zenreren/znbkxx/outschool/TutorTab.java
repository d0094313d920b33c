package com.zenreren.znbkxx.outschool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The student home's tutoring tab (tab 2) with tutoring open at the school (module P12, state 1):
 * the purchase record the billing answers, the press on the tab once the home has the school's
 * module states, and the page the tab shows in its fragment_layout.
 */
final class TutorTab {

    private TutorTab() {
    }

    /** The billing's purchase record for stu001 (GetPurchasePackage). */
    static void purchase(boolean isPurchase, boolean isLimitedFree, int packageType) {
        Map<String, Object> record = new HashMap<>();
        record.put("IsPurchase", isPurchase);
        record.put("IsLimitedFree", isLimitedFree);
        record.put("PurchasePackageType", packageType);
        PlatformServer.setPurchase("api/Paper/GetPurchasePackage", "stu001", record);
    }

    /** Presses the tutoring tab once the home has the school's module states (P12 open). */
    static Fragment press(AIMainActivity home) throws Exception {
        assertTrue("tutoring not open", JobLogin.idleUntil(() -> Integer.valueOf(1).equals(home.getLockMap().get("P12")), 15000));
        return HomeTabs.press(home, com.zenreren.homepage.R.id.action_ai_help);
    }

    /** The tab's page once it is of this type and the condition holds; the clock moves on meanwhile. */
    static <T extends Fragment> T page(Fragment tab, Class<T> type, Predicate<T> shown) throws Exception {
        Object[] page = new Object[1];
        assertTrue("no " + type.getSimpleName(), JobLogin.idleUntil(() -> JobScreen.later()
                && type.isInstance(page[0] = tab.getChildFragmentManager().findFragmentById(R.id.fragment_layout))
                && ((Fragment) page[0]).getView() != null && shown.test(type.cast(page[0])), 15000));
        return type.cast(page[0]);
    }

}
