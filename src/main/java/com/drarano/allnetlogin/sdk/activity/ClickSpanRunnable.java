/*
 * Runnable that, when run, fires the click of the first span in the array against the stored
 * TextView, so that span click can be posted to run later.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.widget.TextView;

class ClickSpanRunnable implements Runnable {
    final PrivacyView.SpanTouchListener touchListener;
    final PrivacyView.ClickSpan[] spans;
    final TextView textView;

    ClickSpanRunnable(PrivacyView.SpanTouchListener touchListener, PrivacyView.ClickSpan[] spans, TextView tvPrivacy) {
        this.touchListener = touchListener;
        this.spans = spans;
        this.textView = tvPrivacy;
    }

    @Override
    public void run() {
        // The spans array must not be empty, or this throws ArrayIndexOutOfBoundsException.
        spans[0].onClick(textView);

    }
}
