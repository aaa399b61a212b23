/*
 * Holds the absolute path of one saved picture file.
 */
package models;

/** A saved work; selection compares these by identity. */
public final class WorkItem {
    public String path;
}
