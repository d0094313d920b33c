/*
 * Holds parameter names and values in one LinkedHashMap and exports them as two parallel arrays in
 * insertion order, so the name at index i pairs with the value at index i.
 */
package com.zenreren.talk.online.net.bean;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class BaseParamsBean {

    private LinkedHashMap<String,String> params = new LinkedHashMap<>();

    public void setParams(LinkedHashMap<String,String> params){
        this.params = params;
    }
    /**
     * Adding a name that is already present replaces its value but keeps its original position in
     * both exported arrays.
     */
    public void addParam(String name,String value){
        params.put(name, value);
    }

    public String[] getParamsNameArray(){
        System.out.println(params.size());
        Set<String> key = params.keySet();
        return key.toArray(new String[key.size()]);
    }

    public String[] getParamsValueArray(){
        Collection<String> values = params.values();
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
