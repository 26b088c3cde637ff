/*
 * Mutable holder for one alternative login entry: a type string plus two int identifiers, which
 * default to 0 until set. toString prints all three fields.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class OtherLogin {

    private String type;
    /**
     * iconId and textId are plain ints with no range check here.
     */
    private int iconId;
    private int textId;


    public int getIconId() {
        return iconId;
    }

    public int getTextId() {
        return textId;
    }

    public String getType() {
        return type;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "OtherLogin{" +
                "type='" + type + '\'' +
                ", iconId=" + iconId +
                ", textId=" + textId +
                '}';
    }
}
