/*
 * View contract for the rank screen, receiving UserRanks results through the BaseIView callbacks.
 */
package com.zenreren.proengtrain.old.rank;

import com.zenreren.proengtrain.entity.UserRanks;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IRankView extends BaseIView<UserRanks> {
}
