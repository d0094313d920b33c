/*
 * Wraps a list of subsystem records, each with a system ID and two server addresses. Everything is
 * read-only, since there are no setters.
 */
package com.zenreren.klgcourseware.entity.newKlg;

import java.util.List;

/**
 * 基础平台返回的子系统服务器信息
 */
public class BasePlateSystemConfigModel {

    private List<SystemServerMsgModel> Data;

    public List<SystemServerMsgModel> getData() {
        return Data;
    }

    /**
     * 一个子系统：系统编号与服务地址
     */
    public static class SystemServerMsgModel {
        private String SysID;
        /**
         * WsSvrAddr and WebSvrAddr are two distinct addresses for the same system.
         */
        private String WsSvrAddr;
        private String WebSvrAddr;

        public String getSysID() {
            return SysID;
        }

        public String getWsSvrAddr() {
            return WsSvrAddr;
        }

        public String getWebSvrAddr() {
            return WebSvrAddr;
        }
    }
}
