/*
 * Combines a storage target, a cache source and a tag into one value key whose equality covers all
 * three parts. Its hash is computed once at construction, so hash-based lookups agree with equals.
 */
package app.cache;

import java.util.Arrays;

public final class CacheKey {
    public final sources.CacheSource second;
    public final storage.CacheTarget first;
    public final String tag;
    // Precomputed once, all parts are final
    public final int hash;

    public CacheKey(storage.CacheTarget target, sources.CacheSource source, String tag) {
        this.first = target;
        this.second = source;
        this.tag = tag;
        // Arrays.hashCode treats a null element as 0, so a key with null parts still hashes.
        this.hash = Arrays.hashCode(new Object[]{target, source, tag});
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey input = (CacheKey) o;
        return common.ObjectsUtil.areEqual(this.first, input.first) &&
               common.ObjectsUtil.areEqual(this.second, input.second) &&
               common.ObjectsUtil.areEqual(this.tag, input.tag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
