/*
 * Single-method callback that passes one HighKlgModel to its implementer.
 */
package com.zenreren.classlessplan.interfaces;

import com.zenreren.classlessplan.model.HighKlgModel;

public interface IHighLightKlgOnClickListener {
    void onKlgClick(HighKlgModel model);
}
