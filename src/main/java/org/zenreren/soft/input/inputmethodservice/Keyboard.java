/*
 * Subclasses the platform keyboard so that each key parsed from the XML layout is created as this
 * file's Keyboard.Key. The platform class still does all row and key parsing, and it calls
 * createKeyFromXml for each key it reads.
 */
package org.zenreren.soft.input.inputmethodservice;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

/**
 * 键盘布局：由 res/xml 下的键盘定义解析得到（行、键、键码、标签），解析交给系统的键盘布局解析
 */
public class Keyboard extends android.inputmethodservice.Keyboard {

    public Keyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected android.inputmethodservice.Keyboard.Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                                                     XmlResourceParser parser) {
        // KeyboardView casts every key to Keyboard.Key in onDraw and findKey, so this must keep
        // returning that type or those casts throw ClassCastException.
        return new Key(res, parent, x, y, parser);
    }

    /**
     * 一个按键
     */
    public static class Key extends android.inputmethodservice.Keyboard.Key {

        public Key(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }
    }
}
