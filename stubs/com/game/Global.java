// Stand-in for the host game server: only what the extension calls.
package com.game;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Global
{
    public static Logger logger = LoggerFactory.getLogger("game");
}
