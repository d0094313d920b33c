package com.zenreren.mutimedia.model.bigData;

/**
 * 大数据接口（api/bigdata/*）推送后返回的结果，调用方只看响应的状态，不读其内容
 */
public class ResultBean {
}
