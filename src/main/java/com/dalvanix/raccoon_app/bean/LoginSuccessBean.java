/*
 * Holds the login token; it has no setter, so only reflective parsing fills it.
 */
package com.dalvanix.raccoon_app.bean;

/**
 * 登录结果
 */
public class LoginSuccessBean {

    private String token;

    public String getToken() {
        return token;
    }
}
