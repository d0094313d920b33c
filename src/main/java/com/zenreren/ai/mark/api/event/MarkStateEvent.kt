package com.zenreren.ai.mark.api.event

//阅卷状态改变事件
class MarkStateEvent()
