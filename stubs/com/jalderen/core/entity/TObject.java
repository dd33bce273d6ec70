// Stand-in for the host's message library: a key-value message kept in insertion order.
package com.jalderen.core.entity;

import java.util.LinkedHashMap;

public class TObject extends LinkedHashMap<String, Object> implements ITObject
{
    public static TObject newInstance()
    {
        return new TObject();
    }

    // 0 when absent; values put as strings are parsed
    public int getInt(String key)
    {
        Object value = get(key);
        if (value == null)
        {
            return 0;
        }
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
    }

    public boolean getBoolean(String key)
    {
        return containsKey(key) && Boolean.parseBoolean(get(key).toString());
    }

    public void putInt(String key, int value)
    {
        put(key, value);
    }

    public void putFloat(String key, float value)
    {
        put(key, value);
    }

    public void putBoolean(String key, boolean value)
    {
        put(key, value);
    }

    public void putString(String key, String value)
    {
        put(key, value);
    }

    public void putTArray(String key, ITArray value)
    {
        put(key, value);
    }

    public void putTObject(String key, ITObject value)
    {
        put(key, value);
    }
}
