package com.common.bleutils;

import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

/**
 * The printer and order-board settings: the kept ones (the connected printer, the copies, auto
 * print and auto accept) and the ones that last while the app runs.
 */
public class ValueStoreUtil {
    private static final ValueStoreUtil INSTANCE = new ValueStoreUtil();
    /**
     * Plain HashMap, gone when the process ends and not synchronized, so use it from one thread.
     */
    private final Map<String, Object> memory = new HashMap<>();

    public static ValueStoreUtil getInstance() {
        return INSTANCE;
    }

    public Object getValue(String key) {
        // Needs Hawk.init first, which MyApplication.onCreate does before any screen opens.
        return Hawk.get(key);
    }

    public void putValue(String key, Object value) {
        Hawk.put(key, value);
    }

    public Object getValueInMemory(String key) {
        return memory.get(key);
    }

    public void putValueInMemory(String key, Object value) {
        memory.put(key, value);
    }
}
