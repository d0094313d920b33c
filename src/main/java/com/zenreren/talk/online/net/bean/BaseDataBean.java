/*
 * Collects string key/value pairs in insertion order and turns them into one JSON string through
 * JsonUtil.mapToJson, so keys come out in the order they were added.
 */
package com.zenreren.talk.online.net.bean;

import com.zenreren.talk.online.utils.JsonUtil;

import java.util.LinkedHashMap;

public class BaseDataBean {

    private LinkedHashMap<String,String> data = new LinkedHashMap<>();

    public void setDataMap(LinkedHashMap<String,String> data){
        this.data = data;
    }
    public void addData(String key,String value){
        data.put(key, value);
    }

    public String toJsonString(){

        return JsonUtil.mapToJson(data);
    }

}
