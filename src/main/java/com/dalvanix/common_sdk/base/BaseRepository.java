package com.dalvanix.common_sdk.base;

/**
 * 数据仓库基类，ViewModel 的数据来源。
 */
public class BaseRepository {
}
