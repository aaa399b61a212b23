package models;

/** A saved work; selection compares these by identity. */
public final class ImageItem2 {
    public String path;
}
