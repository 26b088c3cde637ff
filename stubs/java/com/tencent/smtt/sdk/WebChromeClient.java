// Stand-in for Tencent X5 (TBS) WebChromeClient (closed, not served): the default chrome of android.webkit.
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
