package com.zenreren.ai.test.base.base;

/**
 * 带标题栏的页面基类（标题、返回键、右侧按钮由 BaseTitleActivity 处理）
 */
public abstract class BaseUiActivity extends BaseTitleActivity {

}
