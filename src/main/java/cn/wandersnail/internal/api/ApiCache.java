package cn.wandersnail.internal.api;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/**
 * The data API keeps between requests and runs (login, user details, app config): one object per
 * class, in memory and as JSON in MMKV.
 */
public final class ApiCache {
    private static final String KEY_PREFIX = "api_cache_";
    private final Map<Class<?>, Object> map = new HashMap<>();
    private final Gson gson;
    private MMKV mmkv;

    ApiCache(Gson gson) {
        this.gson = gson;
    }

    /**
     * Binds the cache to its storage; what was held in memory before is dropped.
     */
    synchronized void attach(MMKV mmkv) {
        this.mmkv = mmkv;
        map.clear();
    }

    public synchronized void cache(Object obj) {
        map.put(obj.getClass(), obj);
        if (mmkv != null) {
            mmkv.encode(KEY_PREFIX + obj.getClass().getName(), gson.toJson(obj));
        }
    }

    public synchronized <T> T get(Class<T> cls) {
        Object obj = map.get(cls);
        if (obj == null && mmkv != null) {
            String json = mmkv.decodeString(KEY_PREFIX + cls.getName());
            if (json != null) {
                obj = gson.fromJson(json, cls);
                map.put(cls, obj);
            }
        }
        return cls.cast(obj);
    }

    public synchronized void clean(Class<?> cls) {
        map.remove(cls);
        if (mmkv != null) {
            mmkv.removeValueForKey(KEY_PREFIX + cls.getName());
        }
    }
}
