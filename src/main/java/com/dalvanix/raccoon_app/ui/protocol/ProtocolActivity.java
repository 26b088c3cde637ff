/*
 * Shows one of two fixed texts, with title and body chosen together from the same flag.
 */
package com.dalvanix.raccoon_app.ui.protocol;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvanix.raccoon_app.R;

/**
 * 协议页：extra type 为 1 时显示用户协议，为 2 时显示隐私政策
 */
public class ProtocolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // Any type other than 2, including a missing extra that defaults to 1, shows the user
        // agreement.
        boolean privacy = getIntent().getIntExtra("type", 1) == 2;
        ((TextView) findViewById(R.id.txv_title)).setText(privacy ? R.string.text_privacy_policy : R.string.text_user_agreement);
        ((TextView) findViewById(R.id.txv_content)).setText(privacy ? R.string.text_privacy_policy_content : R.string.text_user_agreement_content);
    }
}
