/*
 * Shows the card currently loaded, KlgManager.klgUIBean, in a card dialog. It copies the card's
 * fields into one KlgCommonBean and launches KlgCardDialogFragment with a one-item list. Nothing
 * is shown while no card has been loaded.
 */
package com.zenreren.klgcourseware.ui.newKlg.cardDialog;

import androidx.fragment.app.FragmentManager;

import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgUIBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogFragment;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练中查看当前知识点的卡片(KlgManager.klgUIBean)
 */
public class KlgCardDialog {

    public static void show(FragmentManager fragmentManager) {
        KlgUIBean klgUIBean = KlgManager.klgUIBean;
        if (klgUIBean == null) {
            return;
        }
        // The UI fields map onto the common bean's names: the music paths become the voice fields
        // and the Chinese meaning becomes explain.
        KlgCommonBean bean = new KlgCommonBean();
        bean.setKlgCode(klgUIBean.getKlgCode());
        bean.setKlgName(klgUIBean.getKlgName());
        bean.setKlgType(klgUIBean.getKlgType());
        bean.setUs_phonetic(klgUIBean.getUsPhonetic());
        bean.setUn_phonetic(klgUIBean.getUnPhonetic());
        bean.setUs_voice(klgUIBean.getUsMusicPath());
        bean.setUn_voice(klgUIBean.getUnMusicPath());
        bean.setExplain(klgUIBean.getMeaningChinese());
        // The list always holds exactly one bean, the current card.
        List<KlgCommonBean> list = new ArrayList<>();
        list.add(bean);
        KlgCardDialogConfigBean configBean = new KlgCardDialogConfigBean(2);
        configBean.setKlgCommonBeanList(list);
        KlgCardDialogFragment.launchKlgCardDialogFragment(fragmentManager, configBean, null);
    }
}
