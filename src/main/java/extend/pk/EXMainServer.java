/*
 * Entry point the host calls: onStart fills the static gameCtr, which stays null until then, and
 * the two factories build rooms and players.
 */
package extend.pk;

import java.util.Map;

/**
 * 宿主调用的入口
 */
public class EXMainServer
{
    public static EXGameController gameCtr;

    public void onStart()
    {
        gameCtr = new EXGameController();
    }

    public EXRoom newRoom(String roomid, Map<String, String> redis_room_map)
    {
        return new EXRoom(roomid, redis_room_map);
    }

    public EXPlayer newPlayer(int playerid)
    {
        return new EXPlayer(playerid);
    }
}
