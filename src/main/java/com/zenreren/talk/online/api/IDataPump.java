/*
 * Two argument-free callbacks by which a list asks its owner to refresh or load more.
 */
package com.zenreren.talk.online.api;

public interface IDataPump {
    void onRefresh();

    void onLoadMore();
}
