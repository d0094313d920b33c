/*
 * Lists the knowledge codes of the current study session, taken from the '|'-separated
 * klgCodeStrings of the shared config, and reopens the card screen on the code the user picks.
 * showDialog shows nothing when there is no code string. Picking a code writes it into the shared
 * config and then starts the card activity through KlgManager.
 */
package com.zenreren.klgcourseware.ui.newKlg.klgList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;

/**
 * 本次学习的知识点列表(KlgManager.klgConfigBean 的 klgCodeStrings，用 | 分隔)，选中后打开该知识点的卡片
 */
public class KlgListDialog extends DialogFragment {

    public static void showDialog(FragmentManager fragmentManager) {
        KlgConfigBean configBean = KlgManager.klgConfigBean;
        // Skips when the state is saved, since showing would throw then, or when there are no
        // codes to list.
        if (fragmentManager == null || fragmentManager.isStateSaved() || configBean == null
                || TextUtils.isEmpty(configBean.getKlgCodeStrings())) {
            return;
        }
        new KlgListDialog().show(fragmentManager, "KlgListDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        KlgConfigBean configBean = KlgManager.klgConfigBean;
        // The pipe is escaped because split takes a regex. For example, "A|B|C" gives three items,
        // and "A|B|" gives two, since split drops trailing empty strings. An empty array is used
        // when no codes are present.
        String[] codes = configBean == null || TextUtils.isEmpty(configBean.getKlgCodeStrings())
                ? new String[0] : configBean.getKlgCodeStrings().split("\\|");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.klg_list_title)
                .setItems(codes, (dialog, which) -> {
                    // which indexes codes, so the raw code is shown and stored. The shared config
                    // is changed in place before the start, so the new screen opens on the picked
                    // code.
                    configBean.setKlgCode(codes[which]);
                    KlgManager.gotoKlgCardMainActivity(requireContext(), configBean);
                })
                .create();
    }
}
