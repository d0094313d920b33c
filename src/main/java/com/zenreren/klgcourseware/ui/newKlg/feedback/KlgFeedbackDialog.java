/*
 * A dialog where the user writes a problem report about the current card and sends it to the card
 * service. showDialog skips when the manager's state is already saved, because showing a
 * DialogFragment then throws IllegalStateException. submit takes the user ID from the shared
 * config and the card code from the shared card data. The dialog closes as soon as the request is
 * sent, and the success toast later uses the application context because the dialog may be gone by
 * then.
 */
package com.zenreren.klgcourseware.ui.newKlg.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.api.KlgEnglishApi;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgUIBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 知识点问题反馈：填写问题后提交到知识卡片服务
 */
public class KlgFeedbackDialog extends DialogFragment {

    public static void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        new KlgFeedbackDialog().show(fragmentManager, "KlgFeedbackDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.klg_dialog_feedback, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText etContent = view.findViewById(R.id.et_feedback);
        // dismissAllowingStateLoss avoids the exception a plain dismiss would throw after the
        // state is saved.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Trimming makes input of only whitespace count as empty; it gets the toast and the
            // dialog stays open.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(v.getContext(), R.string.klg_feedback_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            submit(content);
        });
    }

    private void submit(String content) {
        KlgConfigBean configBean = KlgManager.klgConfigBean;
        KlgUIBean klgUIBean = KlgManager.klgUIBean;
        // Without a config, a loaded card or a service address, the dialog closes without sending
        // anything.
        if (configBean == null || klgUIBean == null || TextUtils.isEmpty(KlgManager.klgUrl)) {
            dismissAllowingStateLoss();
            return;
        }
        // Taken before dismissing, because requireContext throws once the fragment is detached and
        // the reply arrives later.
        android.content.Context appContext = requireContext().getApplicationContext();
        // Sends the user ID, the card code and the text; the other two fields go as empty strings.
        // The subscription is not kept, so the request goes on after the dialog closes, and only
        // success shows a toast.
        Network.getJsonData(KlgEnglishApi.class, KlgManager.klgUrl)
                .submitFeedback(configBean.getUserID(), klgUIBean.getKlgCode(), "", content, "")
                .compose(NetworkTransformer.<String>commonSchedulers())
                .subscribe(new NormalSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        Toast.makeText(appContext, R.string.klg_feedback_success, Toast.LENGTH_SHORT).show();
                    }
                });
        // Closes at once without waiting for the reply.
        dismissAllowingStateLoss();
    }
}
