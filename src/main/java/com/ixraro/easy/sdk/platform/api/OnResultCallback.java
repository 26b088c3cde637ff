/*
 * A single-method listener that receives each SDK result as a JSON string.
 */
package com.ixraro.easy.sdk.platform.api;

/**
 * 结果回调：{"state_code","message","data"} 形式的 JSON
 */
public interface OnResultCallback {

    void onResult(String result);
}
