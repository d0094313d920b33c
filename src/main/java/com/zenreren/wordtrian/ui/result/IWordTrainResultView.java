/*
 * Empty view contract for the word-training result screen.
 */
package com.zenreren.wordtrian.ui.result;

interface IWordTrainResultView {
}
