/*
 * Holds one shared array of nine integer attribute identifiers in a public static field.
 */
package app.splash.ads;

public abstract class AttrIds {
    public static final int[] attrIds = new int[] {
            2130969040,
            2130969463,
            2130969597,
            2130969598,
            2130969599,
            2130969602,
            2130969603,
            2130969629,
            2130969870
    };
}
