// Stand-in for the support library's LruCache (shrunk names); android.util.LruCache does the work.
package android.support.v4.f;

import android.util.LruCache;

import java.util.Map;

public class i {
    private final LruCache<Object, Object> cache;

    public i(int maxSize) {
        cache = new LruCache<Object, Object>(maxSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                return c(value);
            }

            @Override
            protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
                b(oldValue);
            }
        };
    }

    /** The size of a value. */
    protected int c(Object value) {
        return 1;
    }

    /** A value has left the cache. */
    protected void b(Object value) {
    }

    /** Get. */
    public final Object a(Object key) {
        return cache.get(key);
    }

    /** Put. */
    public final Object a(Object key, Object value) {
        return cache.put(key, value);
    }

    /** Removes one entry. */
    public final Object d(Object key) {
        return cache.remove(key);
    }

    /** A copy of the entries, least recently used first. */
    public final Map<Object, Object> b() {
        return cache.snapshot();
    }

    /** Evicts every entry. */
    public final void a() {
        cache.evictAll();
    }
}
