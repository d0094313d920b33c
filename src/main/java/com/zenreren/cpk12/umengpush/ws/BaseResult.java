package com.zenreren.cpk12.umengpush.ws;

/**
 * 校园助手接口返回的外层结构
 */
public class BaseResult<T> extends com.zenreren.cpbase.authentication.library.BaseResult<T> {
}
