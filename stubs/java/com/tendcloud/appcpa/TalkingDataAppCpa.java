// Stand-in for TalkingData's AppCpa ad-tracking SDK (closed, not served): records the calls and sends nothing.
package com.tendcloud.appcpa;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TalkingDataAppCpa {

    /** The calls made, as "onRegister:account" and "onPunch:account:punchId". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private TalkingDataAppCpa() {
    }

    public static void onRegister(String account) {
        record("onRegister:" + account);
    }

    public static void onPunch(String account, String punchId) {
        record("onPunch:" + account + ":" + punchId);
    }

    private static void record(String call) {
        CALLS.add(call);
        Log.i("TalkingDataAppCpa", call);
    }
}
