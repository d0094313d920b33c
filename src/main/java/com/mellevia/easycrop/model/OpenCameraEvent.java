package com.mellevia.easycrop.model;

/**
 * EventBus 事件：裁剪页点击“重拍”，由打开裁剪的页面重新拍照
 */
public class OpenCameraEvent {
}
