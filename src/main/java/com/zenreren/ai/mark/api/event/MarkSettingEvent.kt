package com.zenreren.ai.mark.api.event

//阅卷设置事件
class MarkSettingEvent()
