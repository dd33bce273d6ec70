// Stand-in for the host game server's player: only what the extension calls.
package com.game.data;

import java.util.HashMap;
import java.util.Map;

public class Player
{
    public int playerid;
    public int seat;
    public boolean entrust;
    public Hp hp = new Hp();
    public Score score = new Score();
    public SettleLog settleLog = new SettleLog();

    public Player(int playerid)
    {
        this.playerid = playerid;
    }

    public static class Hp
    {
        public long cur_hp;
    }

    public static class Score
    {
        public int round_score;
        public int total_score;
        public Map<Integer, Integer> round_log = new HashMap<Integer, Integer>();
    }

    // 结算统计: add 从 0 起加一
    public static class SettleLog extends HashMap<String, Integer>
    {
        public void add(String key)
        {
            merge(key, 1, Integer::sum);
        }
    }
}
