/*
 * Holds header names and values in one LinkedHashMap and exports them as two parallel arrays in
 * insertion order, so the name at index i pairs with the value at index i.
 */
package com.zenreren.talk.online.net.bean;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class BaseHeadersBean {
    private LinkedHashMap<String,String> headers = new LinkedHashMap<>();

    public void setHeaders(LinkedHashMap<String,String> headers){
       this.headers = headers;
    }
    public void addHeader(String name,String value){
        // Adding a name that is already present replaces its value but keeps its original position
        // in both exported arrays.
        headers.put(name, value);
    }

    public String[] getHeadersNameArray(){
        System.out.println(headers.size());
        Set<String> key = headers.keySet();
        return key.toArray(new String[key.size()]);
    }

    public String[] getHeadersValueArray(){
        Collection<String> values = headers.values();
        String[] valueArray = new String[values.size()];
        Iterator<String> it = values.iterator();
        int i = 0;
        while(it.hasNext()){
            valueArray[i] = it.next();
            i++;
        }

        return valueArray;
    }



}
