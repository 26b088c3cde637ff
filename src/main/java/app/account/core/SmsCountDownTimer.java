/*
 * Drives an SMS resend button. While counting down, the TextView is unclickable and shows the
 * remaining whole seconds with its first two characters in red; when the count finishes, it
 * becomes clickable with retry text.
 */
package app.account.core;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SmsCountDownTimer extends CountDownTimer {
    private TextView textView;

    public SmsCountDownTimer(TextView tv, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = tv;
    }

    public void onFinish() {
        this.textView.setText("重新获取");
        this.textView.setClickable(true);
    }

    public void onTick(long millisUntilFinished) {
        this.textView.setClickable(false);
        // Integer division truncates, e.g. 59999 ms shows 59s. With 9500 ms left the text starts
        // "9s", so the red span then covers the digit and the s.
        this.textView.setText(millisUntilFinished / 1000L + "s后\n重新发送");
        SpannableString spannableString = new SpannableString(this.textView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.textView.setText(spannableString);
    }
}
