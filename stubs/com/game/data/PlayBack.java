// Stand-in for the host game server's playback: a list of commands.
package com.game.data;

import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

public class PlayBack
{
    public TArray cmdList = TArray.newInstance();

    public void addCommand(String cmd, int seat, ITObject data)
    {
        ITObject obj = TObject.newInstance();
        obj.putString("cmd", cmd);
        obj.putInt("seat", seat);
        obj.putTObject("data", data);
        cmdList.addTObject(obj);
    }
}
