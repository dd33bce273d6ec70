// Stand-in for the host game server's room: only what the extension calls; sending is logged.
package com.game.data;

import com.game.Global;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Room
{
    public String roomid;
    public ITObject config = TObject.newInstance();
    public int maxPlayers;
    public int maxRound;
    public int round;
    public ITObject hpData;
    public int activeSeat;
    public boolean isplaying;
    public boolean isEntrust;
    public int xi_pai_score;
    public int an_chou_score;
    public PlayBack playBackData;
    public Map<Integer, Player> playerMapBySeat = new LinkedHashMap<Integer, Player>();
    public Map<Integer, Player> playerMapByPlaying = new LinkedHashMap<Integer, Player>();

    public Room(String roomid, Map<String, String> redis_room_map)
    {
        this.roomid = roomid;
        redis_room_map.forEach(config::putString);
        maxPlayers = config.getInt("maxPlayers");
        maxRound = config.getInt("maxRound");
        if (config.containsKey("times"))
        {
            hpData = TObject.newInstance();
            hpData.putInt("times", config.getInt("times"));
        }
    }

    public void clear()
    {
        for (Player player : playerMapBySeat.values())
        {
            player.score.round_score = 0;
            player.score.round_log.replaceAll((type, score) -> 0);
        }
    }

    public void startGame()
    {
        clear();
        round++;
        isplaying = true;
    }

    public int multipleScore(int score)
    {
        return hpData == null ? score : score * hpData.getInt("times");
    }

    // 最后一局
    public boolean totalType()
    {
        return round >= maxRound;
    }

    public ITObject getReloadInfo(Player player)
    {
        ITObject data = TObject.newInstance();
        data.putInt("seat", player.seat);
        data.putInt("round", round);
        data.putBoolean("isplaying", isplaying);
        return data;
    }

    public void broadCastToClient(int seat, String cmd, ITObject data)
    {
        Global.logger.info("room " + roomid + " sends " + cmd + ": " + data);
    }

    protected abstract void roomResult();

    public void endGame()
    {
        isplaying = false;
        roomResult();
        if (totalType())
        {
            saveMilitaryTotal(false);
        }
    }

    public void saveMilitaryTotal(boolean dissmiss)
    {
        Global.logger.info("room " + roomid + " saves its total, dissmiss " + dissmiss);
    }
}
