/*
 * Single callback run when the yes action is clicked.
 */
package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

public interface onYesOnclickListener {

    void onYesClick();
}
