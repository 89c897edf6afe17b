package com.vivo.mobilead.provider;

import com.vivo.mobilead.util.LogUtil;

/**
 * 读写 ContentProvider 的日志：即广告SDK日志
 */
class Logger extends LogUtil {
}
