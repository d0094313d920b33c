/*
 * Describes one logic error for a logic log, filled through chained setters and turned into JSON
 * by LogDataUtil.createLogicLog. getExceptionStackTrace turns a Throwable's stack frames into
 * plain text.
 */
package com.zenreren.ai.test.base.widget.log.bean;

public class LogicLog {
    private String dataStatement;
    private String describe;//描述
    private String codeSource;//代码位置
    private String sourceMsg;//错误信息
    private String touchEvent;//触发点

    public LogicLog setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public LogicLog setCodeSource(String codeSource) {
        this.codeSource = codeSource;
        return this;
    }

    public LogicLog setTouchEvent(String touchEvent) {
        this.touchEvent = touchEvent;
        return this;
    }

    public LogicLog setSourceMsg(String sourceMsg) {
        this.sourceMsg = sourceMsg;
        return this;
    }

    public LogicLog setDataStatement(String dataStatement) {
        this.dataStatement = dataStatement;
        return this;
    }

    /**
     * Writes only the frames, one per line, each followed by a newline, e.g. two frames give
     * "a.B.c(B.java:10)\na.B.d(B.java:20)\n". The message, exception class and causes are left
     * out, and a null argument throws NullPointerException.
     */
    public static String getExceptionStackTrace(Throwable throwable){
        StackTraceElement[] traces=throwable.getStackTrace();
        StringBuilder builder=new StringBuilder();
        for(StackTraceElement trace:traces){
            builder.append(trace);
            builder.append("\n");
        }
        return builder.toString();
    }

}
