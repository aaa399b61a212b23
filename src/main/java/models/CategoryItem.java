/*
 * Bar entry holding a display name, a selection flag and a nullable drawable resource id.
 */
package models;

/** A section of the editor's section bar. */
public final class CategoryItem {
    public String name;
    public boolean selected;
    public Integer icon;
}
