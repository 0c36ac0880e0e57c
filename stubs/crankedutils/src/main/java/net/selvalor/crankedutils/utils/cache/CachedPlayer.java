// Stand-in for the CrankedUtils plug-in: a player's caches, keyed by each cache's name.
package net.selvalor.crankedutils.utils.cache;

import java.util.HashMap;
import java.util.Map;

public class CachedPlayer {
    private final Map<String, Cache> caches = new HashMap<>();

    /** Stores the cache under its name, replacing any earlier one, and returns it. */
    public Cache registerCache(Cache cache) {
        caches.put(cache.getName(), cache);
        return cache;
    }

    /** null when no cache has that name. */
    public Cache getCache(String name) {
        return caches.get(name);
    }

    public boolean hasCache(String name) {
        return caches.containsKey(name);
    }
}
