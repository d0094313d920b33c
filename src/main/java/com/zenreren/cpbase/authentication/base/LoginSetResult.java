/*
 * Data holder that mirrors the sample response above. It carries an error code and a data object
 * with two display flags and a list of per-type settings. Each field name equals its response key,
 * including capitalization, so a mapper that binds by field name depends on these exact names.
 */
package com.zenreren.cpbase.authentication.base;

import java.util.List;

/**
 * 功能描述: 第三方关联信息等的实体类
 */


public class LoginSetResult {


    /**
     * error : 0
     * data : {"ShowGetPwdBack":false,"ShowStuSignPower":false,"OpenSetInfo":[{"OpenType":1,"SetInfo":""},{"OpenType":2,"SetInfo":""},{"OpenType":3,"SetInfo":""},{"OpenType":4,"SetInfo":""}]}
     */

    private int error;
    /**
     * Null until a value is set.
     */
    private DataBean data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two flags default to false and the list to null until values are assigned.
     */
    public static class DataBean {
        /**
         * ShowGetPwdBack : false
         * ShowStuSignPower : false
         * OpenSetInfo : [{"OpenType":1,"SetInfo":""},{"OpenType":2,"SetInfo":""},{"OpenType":3,"SetInfo":""},{"OpenType":4,"SetInfo":""}]
         */

        private boolean ShowGetPwdBack;
        private boolean ShowStuSignPower;
        private List<OpenSetInfoBean> OpenSetInfo;

        public boolean isShowStuSignPower() {
            return ShowStuSignPower;
        }

        public void setShowStuSignPower(boolean ShowStuSignPower) {
            this.ShowStuSignPower = ShowStuSignPower;
        }



        public boolean isShowGetPwdBack() {
            return ShowGetPwdBack;
        }

        public void setShowGetPwdBack(boolean ShowGetPwdBack) {
            this.ShowGetPwdBack = ShowGetPwdBack;
        }

        public List<OpenSetInfoBean> getOpenSetInfo() {
            return OpenSetInfo;
        }

        public void setOpenSetInfo(List<OpenSetInfoBean> OpenSetInfo) {
            this.OpenSetInfo = OpenSetInfo;
        }

        /**
         * One entry per third-party type; the sample shows OpenType 1 to 4, each with an empty
         * SetInfo.
         */
        public static class OpenSetInfoBean {
            /**
             * OpenType : 1
             * SetInfo :
             */

            private int OpenType;
            private String SetInfo;

            public int getOpenType() {
                return OpenType;
            }

            public void setOpenType(int OpenType) {
                this.OpenType = OpenType;
            }

            public String getSetInfo() {
                return SetInfo;
            }

            public void setSetInfo(String SetInfo) {
                this.SetInfo = SetInfo;
            }
        }
    }
}
