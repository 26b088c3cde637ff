/*
 * A task that, when run, builds a pay report from the config, the transaction id, the combined
 * amount and currency, and the payment type, then writes it via writeLog to the pay button log
 * file in the config's log directory.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.ReportStringBuilder;

import java.io.File;

/**
 * 充值按钮记录：订单号、金额加币种、支付方式，写入 rechargebut.log
 */
public class PayBtnTask extends BaseTask {
	private final int money;
	private final String currency;
	private final int paymentType;
	private final String transactionId;

	public PayBtnTask(Context context, MbiConfig mbiConfig, int money, String currency, int paymentType, String transactionId) {
		super(context, mbiConfig);
		this.money = money;
		this.currency = currency;
		this.paymentType = paymentType;
		this.transactionId = transactionId;
	}

	@Override
	public void run() {
		// Amount and currency are joined with no separator, so 600 with "USD" gives "600USD" and a
		// null currency leaves "600"; paymentType becomes its decimal text.
		writeLog(new File(getMbiConfig().getLogDir(), LOG_FILE.LOG_PAY_BTN), ReportStringBuilder.buildPayReport(
				getMbiConfig(), transactionId, money + (currency == null ? "" : currency), String.valueOf(paymentType)));
	}
}
