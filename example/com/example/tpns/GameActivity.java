/*
 * Builds a scrollable column with one button per game SDK call and a text log, and forwards each
 * activity lifecycle event to the SDK's lifecycle interface. A button's label goes to call, which
 * invokes the matching GameInterface method and appends the label to the log. SDK results arrive
 * in onResult, which logs the raw string and stores the latest non-empty data.validateInfo.
 * tokenVerify later decrypts that stored value, so a login result carrying validateInfo has to
 * arrive before tokenVerify can report success. initSDK receives this activity, which implements
 * OnResultCallback.
 */
package com.example.tpns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixraro.easy.sdk.platform.CYouPlatform;
import com.ixraro.easy.sdk.platform.api.GameInterface;
import com.ixraro.easy.sdk.platform.api.LifeCycleInterface;
import com.ixraro.easy.sdk.platform.api.OnResultCallback;
import com.ixraro.easy.sdk.platform.bean.RoleData;
import com.ixraro.mgp.sdk.security.cipher.DesCipher;

import org.json.JSONObject;

/**
 * 示例游戏界面：把生命周期转给 SDK，每个游戏调用一个按钮，显示每个回调的 JSON
 */
public class GameActivity extends Activity implements OnResultCallback {

    /**
     * Every invoked call name and every result string is appended here, one per line, newest at
     * the bottom.
     */
    private TextView results;
    /**
     * Null until onResult sees a non-empty data.validateInfo; later results without one leave the
     * stored value unchanged.
     */
    private String validateInfo;

    /**
     * Looks the interface up from the platform on every use rather than caching it.
     */
    private GameInterface game() {
        return CYouPlatform.app().getGameInterface();
    }

    private LifeCycleInterface lifeCycle() {
        return CYouPlatform.app().getLifeCycleInterface();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Labels double as the switch keys in call. "certificationInfo" has no case of its own and
        // reaches the default branch, so any label the switch does not match also calls
        // certificationInfo.
        String[] calls = {"initSDK", "login", "tokenVerify", "submitRoleData", "gameEvent", "logout",
                "invokePlugin", "extendFunction", "certificationInfo"};
        // The loop variable is final so that the anonymous listener can capture it.
        for (final String call : calls) {
            Button button = new Button(this);
            button.setText(call);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(call);
                }
            });
            layout.addView(button);
        }
        results = new TextView(this);
        layout.addView(results);
        // The ScrollView wraps the whole column so the buttons and the growing log can scroll
        // together.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
        // The SDK gets onCreate after the content view is set, with the same saved state.
        lifeCycle().onCreate(this, savedInstanceState);
    }

    private void call(String name) {
        switch (name) {
            case "initSDK":
                game().initSDK(this);
                break;
            case "login":
                game().login();
                break;
            case "tokenVerify":
                tokenVerify();
                break;
            case "submitRoleData":
                // Fixed sample role: type 0, server 1, level 1.
                RoleData role = new RoleData();
                role.setType(0);
                role.setServerId(1);
                role.setServerName("一区");
                role.setRoleId("role1");
                role.setRoleName("示例角色");
                role.setRoleLevel(1);
                // Creation time is in whole seconds, for example 12345 ms becomes 12.
                role.setRoleCreateTime(System.currentTimeMillis() / 1000);
                game().submitRoleData(role);
                break;
            case "gameEvent":
                game().gameEvent("example_event");
                break;
            case "logout":
                game().logout();
                break;
            case "invokePlugin":
                game().invokePlugin("BuglyPlugin", "example", "{}");
                break;
            case "extendFunction":
                game().extendFunction("example");
                break;
            default:
                game().certificationInfo();
                break;
        }
        // The name is appended after the SDK call returns, so a result delivered synchronously
        // inside the call is logged before its name.
        results.append(name + "\n");
    }

    /**
     * 游戏服务器的一步（这里在本地代替）：解开登录结果的 validateInfo，取出账号和 token 再确认给 SDK
     */
    private void tokenVerify() {
        // Any exception while decrypting, parsing, or reading uid or token falls to the catch and
        // is reported as a failed verification.
        try {
            JSONObject info = new JSONObject(new DesCipher().decrypt(validateInfo));
            String uid = info.getString("uid");
            // The account name is "game_" plus the uid, for example uid "42" gives "game_42"; the
            // raw uid and the token follow.
            game().tokenVerify(true, "game_" + uid, uid, info.getString("token"));
        } catch (Exception e) {
            // A failure is reported with empty account, uid and token.
            game().tokenVerify(false, "", "", "");
        }
    }

    @Override
    public void onResult(String result) {
        // Logged first, so results that are not JSON or carry no data still appear.
        results.append(result + "\n");
        try {
            // getJSONObject throws when "data" is missing or is not an object, while optString
            // yields "" when validateInfo is absent.
            String info = new JSONObject(result).getJSONObject("data").optString("validateInfo");
            // An empty value means no validateInfo, so the previous one is kept.
            if (!info.isEmpty()) {
                validateInfo = info;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each lifecycle override from here on calls super first and then forwards the same event,
     * with the same arguments, to the SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        lifeCycle().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifeCycle().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifeCycle().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifeCycle().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifeCycle().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifeCycle().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifeCycle().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        lifeCycle().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
