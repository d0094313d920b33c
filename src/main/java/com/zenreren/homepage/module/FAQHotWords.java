/*
 * Read-only holder for two string lists, hot modules and hot keys; the class has no setters.
 */
package com.zenreren.homepage.module;

import java.util.List;

public class FAQHotWords {


    private List<String> HotModules;
    private List<String> HotKeys;

    public List<String> getHotModules() {
        return HotModules;
    }

    public List<String> getHotKeys() {
        return HotKeys;
    }
}
