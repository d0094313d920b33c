/*
 * Wraps one value of type T and returns it unchanged from getObject.
 */
package com.zenreren.ai.test.base.net.rx;

public class RxRespond<T> {
    private T t;
    public RxRespond(T t){
        this.t = t;
    }
    /**
     * 获取对象
     * @return T
     * */
    public T getObject(){
        return t;
    }
}
