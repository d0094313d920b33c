package com.zenreren.useraccount.library;

/**
 * 接口返回的外层结构：StatusCode、Msg、ErrCode、Data
 */
public class BaseResult<T> extends com.zenreren.cpbase.authentication.library.BaseResult<T> {
}
