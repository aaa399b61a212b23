package touch;

/** Receives one-finger strokes on the photo, in bitmap pixels. */
public interface TouchCallback {
    /**
     * action 0 is down, 1 move and 2 up; an x of -1 ends the stroke without applying it.
     */
    void onTouchEvent(int action, float x, float y, float pressure);
}
