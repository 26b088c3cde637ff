// Stand-in for Tencent X5 (TBS) SslError (closed, not served): imported by AppGameActivity, not used.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
