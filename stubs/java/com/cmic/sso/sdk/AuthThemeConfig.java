// Stand-in for the China Mobile quick-login SDK (com.cmic.sso.sdk, closed, not served): the login-page theme; the
// stand-in shows no page of its own, so the builder keeps nothing.
package com.cmic.sso.sdk;

import android.view.View;

public class AuthThemeConfig {

    public static class Builder {

        public Builder setStatusBar(int a, boolean b) {
            return this;
        }

        public Builder setNumberColor(int a) {
            return this;
        }

        public Builder setNumberSize(int a) {
            return this;
        }

        public Builder setNumFieldOffsetY(int a) {
            return this;
        }

        public Builder setNumFieldOffsetY_B(int a) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int a) {
            return this;
        }

        public Builder setLogBtnText(String a, int b, int c) {
            return this;
        }

        public Builder setLogBtnImgPath(String a) {
            return this;
        }

        public Builder setLogBtnMargin(int a, int b) {
            return this;
        }

        public Builder setLogBtnOffsetY(int a) {
            return this;
        }

        public Builder setLogBtnOffsetY_B(int a) {
            return this;
        }

        public Builder setPrivacyText(int a, int b, int c, boolean d) {
            return this;
        }

        public Builder setPrivacyState(boolean a) {
            return this;
        }

        public Builder setPrivacyMargin(int a, int b) {
            return this;
        }

        public Builder setPrivacyOffsetY(int a) {
            return this;
        }

        public Builder setCheckBoxImgPath(String a, String b, int c, int d) {
            return this;
        }

        public Builder setCheckedImgPath(String a) {
            return this;
        }

        public Builder setUncheckedImgPath(String a) {
            return this;
        }

        public Builder setAuthPageActIn(String a, String b) {
            return this;
        }

        public Builder setAuthPageActOut(String a, String b) {
            return this;
        }

        public Builder setAuthPageWindowOffset(int a, int b) {
            return this;
        }

        public Builder setAuthPageWindowMode(int a, int b) {
            return this;
        }

        public Builder setWindowBottom(int a) {
            return this;
        }

        /**
         * The view is dropped and appears nowhere, while the real SDK places it on its login page.
         */
        public Builder setAuthContentView(View a) {
            return this;
        }

        public Builder setThemeId(int a) {
            return this;
        }

        public Builder setPrivacyAlignment(String a, String b, String c, String d, String e) {
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig();
        }
    }
}
