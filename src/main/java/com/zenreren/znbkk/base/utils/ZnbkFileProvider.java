package com.zenreren.znbkk.base.utils;

import androidx.core.content.FileProvider;

/**
 * 导出文件分享用的 FileProvider（与其他模块的 FileProvider 分开声明）
 */
public class ZnbkFileProvider extends FileProvider {
}
