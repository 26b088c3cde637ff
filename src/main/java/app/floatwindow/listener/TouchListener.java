/*
 * Receives touch moves as x and y floats, plus a close event.
 */
package app.floatwindow.listener;

public interface TouchListener {
    void onMove(float x, float y);

    void onClose();
}
