package com.mobile.auth.report.database;

import android.content.Context;

/**
 * The report store of TxReportManager: the monitor table.
 */
public class TxSqliteStore extends MonitorStore {

    /**
     * Adds nothing to MonitorStore. All behaviour comes from the parent.
     */
    public TxSqliteStore(Context context) {
        super(context);
    }
}
