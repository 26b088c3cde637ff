/*
 * Turns touches on the float icon into drags. ACTION_DOWN records the touch offset, stops both
 * countdowns and brings a hidden icon back. ACTION_MOVE moves the icon and shows the delete tip
 * once the finger leaves the jitter band. UP or CANCEL ends the drag. All state lives on the
 * shared FloatWindowManager, so the click listener and the timers read the same flags.
 */
package app.floatwindow;

import android.view.MotionEvent;
import android.view.View;

class FloatButtonTouch implements View.OnTouchListener {
    /**
     * Set once a move passes the jitter check, and returned from onTouch. A drag therefore
     * consumes the event and does not also fire the click listener.
     */
    private boolean mIsMove;
    final FloatWindowCallback host;

    FloatButtonTouch(FloatWindowCallback host) {
        this.host= host;
        mIsMove= false;
    }

    /**
     * The hide countdown restarts before the delete-zone check. An icon released inside the zone
     * sets isDisabled and has its views removed. After that the tip is removed and the icon snaps
     * to an edge, and isEnabled and both offsets are reset for the next gesture.
     */
    private void finishDrag(){
        host.controller.startHideCountdown(host.controller.context);
        if (host.controller.isInDeleteZone()) {
            host.controller.isDisabled = true;
            host.controller.removeFloatViews();
        }

        host.controller.removeTip();
        host.controller.snapToEdge();
        host.controller.isEnabled = true;
        host.controller.touchOffsetX = host.controller.touchOffsetY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        host.controller.rawX = event.getRawX();
        host.controller.rawY = event.getRawY() - 25;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsMove = false;
                host.controller.isEnabled = true;
                host.controller.touchOffsetX = event.getX();
                host.controller.touchOffsetY = event.getY();
                host.controller.cancelShowCountdown(host.activity);
                host.controller.cancelHideCountdown(host.activity);
                // A touch on a hidden icon slides it back first; isHidden only clears when that
                // slide animation ends.
                if (host.controller.isHidden) {
                    host.controller.slideIconBack();
                }
                break;

            case MotionEvent.ACTION_MOVE:

                // Moves under 5 px on both axes, or while the menu is open, are ignored as
                // jitter.
                if (host.controller.menuVisible || Math.abs(host.controller.touchOffsetX - event.getX()) < 5
                        && Math.abs(host.controller.touchOffsetY - event.getY()) < 5) {
                    break;
                }
                host.controller.updateIconPosition();


                mIsMove = true;
                // The icon moves only beyond 8 px on either axis. A move of, say, 6 px passes the
                // jitter check and counts as a drag for the return value, but it leaves the icon
                // in place. The first real move clears isEnabled, so the tip is shown once per
                // drag.
                if (Math.abs(host.controller.touchOffsetX - event.getX()) > 8 || Math
                        .abs(host.controller.touchOffsetY - event.getY()) > 8) {
                    if (host.controller.isEnabled) {
                        host.controller.isEnabled = false;
                        host.controller.showTip();
                    }

                    host.controller.moveIconBy((int) (event.getX() - host.controller.touchOffsetX),
                            (int) (event.getY() - host.controller.touchOffsetY));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                break;
        }


        return mIsMove;
    }

}
