// Stand-in for the host's message library: a list message.
package com.jalderen.core.entity;

import java.util.ArrayList;

public class TArray extends ArrayList<Object> implements ITArray
{
    public static TArray newInstance()
    {
        return new TArray();
    }

    public void addInt(int value)
    {
        add(value);
    }

    public void addTObject(ITObject value)
    {
        add(value);
    }
}
