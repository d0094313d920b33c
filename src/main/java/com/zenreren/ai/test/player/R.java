package com.zenreren.ai.test.player;

/**
 * Resources of the former player module (its files name R without an import): the app's ids.
 */
public final class R {
    public static final class id extends com.zenreren.aiLessonPreparatio.R.id {}
    public static final class layout extends com.zenreren.aiLessonPreparatio.R.layout {}
    public static final class mipmap extends com.zenreren.aiLessonPreparatio.R.mipmap {}
    public static final class drawable extends com.zenreren.aiLessonPreparatio.R.drawable {}
    public static final class string extends com.zenreren.aiLessonPreparatio.R.string {}
}
