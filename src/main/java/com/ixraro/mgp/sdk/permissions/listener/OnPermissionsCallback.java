package com.ixraro.mgp.sdk.permissions.listener;

import java.util.List;

/**
 * 权限申请结果
 */
public interface OnPermissionsCallback {
    /** granted 为已授予的权限，all 表示申请的权限是否全部授予 */
    void onPermissionResult(List<String> granted, boolean all);

    /** denied 为被拒绝的权限，forever 表示是否被永久拒绝（不再询问） */
    void onPermissionFail(List<String> denied, boolean forever);
}
