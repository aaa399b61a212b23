/*
 * Holds the property values captured for one view as a key-to-value map, with a list of targets.
 * Equality is by the same view object and equal maps, and the hash is built from both so it agrees
 * with equals. toString prints each key and value on its own line.
 */
package transition;

import android.view.View;

import com.google.android.gms.internal.ads.TE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final ArrayList targets = new ArrayList();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TransitionValues) {
            TransitionValues other = (TransitionValues) o;
            View otherView = other.view;
            // Views are compared by identity, not equals. targets plays no part in equality.
            return this.view == otherView && this.values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash is view.hashCode() * 31 + values.hashCode(). Equal objects share the view and have
        // equal maps, so their hashes match.
        int hash = this.view.hashCode() * 31;
        return this.values.hashCode() + hash;
    }

    @Override
    public final String toString() {
        String result = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        String text = TE.n(result + "    view = " + this.view + "\n", "    values:");
        for (String key : (Set<String>) this.values.keySet()) {
            text = text + "    " + key + ": " + this.values.get(key) + "\n";
        }
        return text;
    }
}
