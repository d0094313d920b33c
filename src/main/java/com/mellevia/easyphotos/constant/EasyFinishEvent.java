package com.mellevia.easyphotos.constant;

/**
 * EventBus 事件：关闭正在显示的相册/相机页面
 */
public class EasyFinishEvent {
}
