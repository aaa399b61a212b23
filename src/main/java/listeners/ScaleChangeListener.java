/*
 * ScaleImage calls commitEdit at most once per touch sequence.
 */
package listeners;

/** Told when a pinch or pan starts on the photo, before the view moves. */
public interface ScaleChangeListener {
    void commitEdit();
}
