/*
 * Reads one static field of an activity into an unused local: mode 0 reads the editing activity's
 * NO_VALUE, and any other mode reads the start activity's legacy permission array.
 */
package app.editor;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.activities.BodyStartActivity;

public final class StaticFieldsLoader {
    public final int mode;

    public StaticFieldsLoader(int mode) { this.mode = mode; }

    public final void initialize() {
        switch (mode) {
            case 0 -> {
                int noValue = BodyImageEditing.NO_VALUE;
            }
            default -> {
                // Reading this array field makes the JVM initialize BodyStartActivity first, if
                // that has not happened yet.
                String[] permissions = BodyStartActivity.legacyStoragePermissions;
            }
        }
    }
}
