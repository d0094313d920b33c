/*
 * Three states for a request: loading, succeeded or failed.
 */
package com.zenreren.znbkk.base.model

/**
 * 请求状态
 */
enum class DataStatus {
    STATE_LOADING,
    STATE_SUCCESS,
    STATE_ERROR
}
