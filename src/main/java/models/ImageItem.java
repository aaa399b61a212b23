/*
 * Holds a file path only; equality is object identity.
 */
package models;

/** A gallery photo; one object is shared by "All Photos" and its folder's list. */
public final class ImageItem {
    public String path;
}
