/*
 * Click callback receiving the HighLightTagBean of a clicked item.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.HighLightTagBean;

public interface IHighLightKlgOnClickListener {
    void onKlgClick(HighLightTagBean highLightTagBean);
}
