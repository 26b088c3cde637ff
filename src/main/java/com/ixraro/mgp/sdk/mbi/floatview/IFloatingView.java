/*
 * Contract for a controller that places a CYFloatingMagnetView into an Activity or a FrameLayout
 * and removes it; the setters and actions return CYFloating so calls can be chained.
 */
package com.ixraro.mgp.sdk.mbi.floatview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public interface IFloatingView {

    CYFloatingMagnetView getView();

    /** 固定到Activity **/
    CYFloating attach(@NonNull Activity activity);
    CYFloating attach(@NonNull FrameLayout container);
    /** 移除固定 **/
    CYFloating detach(@NonNull Activity activity);
    CYFloating detach(@NonNull FrameLayout container);

    CYFloating layoutParams(ViewGroup.LayoutParams params);
    CYFloating listener(MagnetViewListener listener);
    CYFloating show();
    CYFloating remove();
}
