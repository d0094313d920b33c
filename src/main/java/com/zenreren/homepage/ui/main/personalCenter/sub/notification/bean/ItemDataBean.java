/*
 * Wraps a single ItemBean, exposed read-only through getItem.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean;

public class ItemDataBean {
    private ItemBean Item;

    public ItemBean getItem() {
        return Item;
    }
}
