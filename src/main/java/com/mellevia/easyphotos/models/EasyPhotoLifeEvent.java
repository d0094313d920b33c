package com.mellevia.easyphotos.models;

/**
 * EventBus 事件：即将打开相册或相机（当前页面会因此进入后台）
 */
public class EasyPhotoLifeEvent {
}
