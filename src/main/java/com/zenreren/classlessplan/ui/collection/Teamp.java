/*
 * Holds one HighKlgModel in the field Knowlegde, readable through its getter.
 */
package com.zenreren.classlessplan.ui.collection;

import com.zenreren.classlessplan.model.HighKlgModel;

public class Teamp {
    private HighKlgModel Knowlegde;

    public HighKlgModel getKnowlegde() {
        return Knowlegde;
    }
}
