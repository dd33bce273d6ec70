// Stand-in for the host's message library: a list message.
package com.jalderen.core.entity;

public interface ITArray
{
    void addInt(int value);

    void addTObject(ITObject value);
}
