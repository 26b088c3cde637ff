// Stand-in for Tencent X5 (TBS) WebResourceRequest (closed, not served): the request a link makes.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
