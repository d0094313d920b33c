/*
 * Reuses KnowledgeEnglishFragment's behaviour unchanged, except that it inflates the dictionary's
 * own search layout.
 */
package com.zenreren.dictionary.ui;

import com.zenreren.dictionary.R;
import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.KnowledgeEnglishFragment;

public class SearchKlgFragment extends KnowledgeEnglishFragment {


    @Override
    protected int getContentViewId() {
        return R.layout.lcdic_fragment_search_klg;
    }


}
