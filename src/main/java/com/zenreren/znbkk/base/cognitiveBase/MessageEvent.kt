package com.zenreren.znbkk.base.cognitiveBase

/**
 * EventBus 消息：message 为事件名（如 "refresh_fragment_0"）
 */
class MessageEvent(val message: String)
