/*
 * String constants shared across the module: a module name, two key strings and one message text.
 */
package com.zenreren.talk.online.api;

public class Constant {
    public static final String MODULE = "TalkOnline";

    public static final String LG_FREESTUDY_SP = "zenreren_freeStudy_sp";
    public static final String SP_PUBLICURL = "publicUrl";
    public static final String CALL_DATA_PARSE_ERROR = "数据开小差了";
}
