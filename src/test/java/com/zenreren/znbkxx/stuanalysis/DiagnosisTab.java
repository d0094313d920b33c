package com.zenreren.znbkxx.stuanalysis;

import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment;


import platform.stub.JobLogin;
import platform.stub.JobScreen;

/** The student home's cognition tab (tab 3), pressed as the user does, once its five diagnosis rows show. */
final class DiagnosisTab {

    private DiagnosisTab() {
    }

    static StudyDiagnosisFragment press(AIMainActivity home) throws Exception {
        StudyDiagnosisFragment tab = (StudyDiagnosisFragment) HomeTabs.press(home, com.zenreren.homepage.R.id.action_ai_recognive);
        RecyclerView rows = tab.requireView().findViewById(R.id.rv);
        // The overview comes in with animations: the clock moves on as the test waits.
        assertTrue("no diagnosis rows", JobLogin.idleUntil(() -> JobScreen.later()
                && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5 && rows.getChildCount() > 0, 15000));
        return tab;
    }
}
