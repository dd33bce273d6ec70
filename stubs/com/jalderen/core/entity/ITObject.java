// Stand-in for the host's message library: a key-value message.
package com.jalderen.core.entity;

public interface ITObject
{
    boolean containsKey(Object key);

    int getInt(String key);

    boolean getBoolean(String key);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void putTArray(String key, ITArray value);

    void putTObject(String key, ITObject value);
}
