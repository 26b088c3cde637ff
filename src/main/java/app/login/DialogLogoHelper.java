/*
 * Maps a login type string to a small dialog logo resource id, a canonical type key or a short
 * type code. All three methods test the same seven "TYPE:" prefixes in the same order. One shared
 * instance is created eagerly and returned by getInstance. The methods read no instance state, so
 * adding a login type means extending all three chains together.
 */
package app.login;

import app.account.core.ResourceUtil;

/**
 * 对话框小图标资源辅助类，单例
 */
public class DialogLogoHelper {

    private final static DialogLogoHelper instance = new DialogLogoHelper();

    public static DialogLogoHelper getInstance() {
        return instance;
    }

    /**
     * The tourist logo is the starting value, so an unmatched type and a "TYPE:T" type end with
     * the same id. Only the prefix counts, so "TYPE:Q" and "TYPE:Q123" match alike. A null type
     * throws NullPointerException at the first startsWith.
     */
    public int getLogoResId(String type) {
        int smallLogoId = ResourceUtil.getResId("mgp_sdk_3_0_dialog_tourist_small_logo");
        if (type.startsWith("TYPE:E")) {
            smallLogoId = ResourceUtil.getResId("mgp_sdk_3_0_dialog_chengyou_small_logo");
        } else if (type.startsWith("TYPE:A")){
            smallLogoId = ResourceUtil.getResId("mgp_sdk_3_0_dialog_ixraro_small_logo");
        } else if (type.startsWith("TYPE:D")) {
            smallLogoId = ResourceUtil.getResId("mgp_sdk_3_0_dialog_daojian_small_logo");
        } else if (type.startsWith("TYPE:Q")) {
            // TYPE:Q（QQ登录）
            smallLogoId = ResourceUtil.getResId("mgp_sdk_3_0_dialog_qq_small_logo");
        } else if (type.startsWith("TYPE:W")) {
            // TYPE:W（微信登录）
            smallLogoId = ResourceUtil.getResId("mgp_sdk_3_0_dialog_weixin_small_logo");
        } else if (type.startsWith("TYPE:T")) {
            // TYPE:T（游客登录）
            smallLogoId = ResourceUtil.getResId("mgp_sdk_3_0_dialog_tourist_small_logo");
        } else if (type.startsWith("TYPE:J")) {
            // TYPE:J（金刚登录）
            smallLogoId = ResourceUtil.getResId("mgp_sdk_3_0_dialog_jingang_small_logo");
        }
        return smallLogoId;
    }

    /**
     * Returns only the matched prefix, so "TYPE:W123" gives "TYPE:W". Unmatched input returns the
     * four-letter string "null", not a null reference, so a caller's null check never catches it.
     */
    public String getTypeKey(String type) {
        // 登录方式注释，参照getLogoResId
        if (type.startsWith("TYPE:E")) {
            return "TYPE:E";
        } else if (type.startsWith("TYPE:A")) {
            return "TYPE:A";
        } else if (type.startsWith("TYPE:D")) {
            return "TYPE:D";
        } else if (type.startsWith("TYPE:Q")) {
            return "TYPE:Q";
        } else if (type.startsWith("TYPE:W")) {
            return "TYPE:W";
        } else if (type.startsWith("TYPE:T")) {
            return "TYPE:T";
        } else if (type.startsWith("TYPE:J")) {
            return "TYPE:J";
        }
        return "null";
    }

    /**
     * The codes are not simply the lower-cased letter: "TYPE:E" gives "o", "TYPE:A" gives "c",
     * "TYPE:W" gives "wx" and "TYPE:J" gives "ojg". Unmatched input again returns the text "null".
     */
    public String getTypeCode(String type) {
        // 登录方式注释，参照getLogoResId
        if (type.startsWith("TYPE:E")) {
            return "o";
        } else if (type.startsWith("TYPE:A")) {
            return "c";
        } else if (type.startsWith("TYPE:D")) {
            return "d";
        } else if (type.startsWith("TYPE:Q")) {
            return "q";
        } else if (type.startsWith("TYPE:W")) {
            return "wx";
        } else if (type.startsWith("TYPE:T")) {
            return "t";
        } else if (type.startsWith("TYPE:J")) {
            return "ojg";
        }

        return "null";
    }

}
