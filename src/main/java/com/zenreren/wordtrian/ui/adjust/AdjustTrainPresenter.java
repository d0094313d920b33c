/*
 * Empty package-private presenter class with no members or behaviour.
 */
package com.zenreren.wordtrian.ui.adjust;

class AdjustTrainPresenter {
}
