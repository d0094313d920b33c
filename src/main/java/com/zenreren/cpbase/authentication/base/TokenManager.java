/*
 * Process-wide lazy singleton that holds callbacks for the authentication module. It keeps a list
 * of TokenListener that invalid(flag) notifies in the order they were added. It also keeps one
 * slot each for InfoListener, LoginBack and ExitBack. infoRefresh forwards to the info listener if
 * one is set, while LoginBack and ExitBack are only stored and handed back.
 */
package com.zenreren.cpbase.authentication.base;

import java.util.ArrayList;
import java.util.List;

/**
 * authentication模块
 * 接口变动监听
 *
 */

public class TokenManager {

    private List<TokenListener> list = new ArrayList<>();
    private static TokenManager manager;

    private InfoListener infoListener;
    private LoginBack loginBack;
    private ExitBack exitBack;

    private TokenManager(){
    }

    public static TokenManager getInstance(){
        if (manager == null){
            manager = new TokenManager();
        }
        return manager;
    }

    /**
     * 接口变动的监听
     */
    public void addTokenListener(TokenListener tokenListener){
        if (tokenListener != null){
            // Duplicates are not filtered out: a listener added twice is notified twice, and each
            // removeTokenListener call removes only one occurrence.
            list.add(tokenListener);
        }
    }

    /**
     * 接口变动的监听删除
     */
    public void removeTokenListener(TokenListener tokenListener){
        if (tokenListener != null){
            list.remove(tokenListener);
        }
    }

    /**
     * 接口标识变化，通知所有监听
     */
    public void invalid(int flag){
        // Listeners must not add or remove listeners from inside tokenInvalid, because changing
        // the ArrayList during this for-each throws ConcurrentModificationException.
        for (TokenListener listener : list){
            listener.tokenInvalid(flag);
        }
    }


    public void setInfoListener(InfoListener infoListener) {
        // Replaces any earlier listener; passing null makes infoRefresh do nothing.
        this.infoListener = infoListener;
    }

    public void infoRefresh() {
        if (this.infoListener != null){
            infoListener.infoRefresh();
        }
    }


    public void setLoginBack(LoginBack loginBack) {
        this.loginBack = loginBack;
    }

    public LoginBack getLoginBack() {
        return loginBack;
    }


    public ExitBack getExitBack() {
        return exitBack;
    }

    public void setExitBack(ExitBack exitBack) {
        this.exitBack = exitBack;
    }
}
