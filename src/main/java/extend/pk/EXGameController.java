/*
 * Builds the two settlement messages for a room and broadcasts each under a command code: 2117
 * after a round and 2119 for the match total. The round message covers only the playing players,
 * with their remaining hand cards as suit*100+point ints. The total message covers every seated
 * player and adds the dismissal flag and all settle-log counters. Both are sent with seat 0.
 */
package extend.pk;

import com.game.data.Player;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

import extend.pk.uitl.CardUtil;

import java.util.Map.Entry;

public class EXGameController
{
    // 一局结算
    public void roomResult(EXRoom room)
    {
        ITObject data = TObject.newInstance();
        // room.win must be set before this runs, because a null winner throws NullPointerException
        // here.
        data.putInt("winseat", room.win.seat);
        ITArray info = TArray.newInstance();
        for (Player p : room.playerMapByPlaying.values())
        {
            EXPlayer player = (EXPlayer) p;
            ITObject obj = TObject.newInstance();
            obj.putInt("seat", player.seat);
            obj.putInt("round_score", player.score.round_score);
            obj.putInt("total_score", player.score.total_score);
            obj.putBoolean("chuntian", player.chuntian);
            obj.putTArray("handCards", CardUtil.toTArray(player.cardInhand));
            info.addTObject(obj);
        }
        data.putTArray("info", info);
        room.broadCastToClient(0, "2117", data);
    }

    // 总结算
    public void roomTotalResult(EXRoom room, boolean dissmiss)
    {
        ITObject data = TObject.newInstance();
        data.putBoolean("dissmiss", dissmiss);
        ITArray info = TArray.newInstance();
        for (Player p : room.playerMapBySeat.values())
        {
            EXPlayer player = (EXPlayer) p;
            ITObject obj = TObject.newInstance();
            obj.putInt("seat", player.seat);
            obj.putInt("total_score", player.score.total_score);
            obj.putInt("daniaoScore", player.daniaoScore);
            // Each counter, such as winnum or boomnum, becomes its own int key beside the fixed
            // ones.
            for (Entry<String, Integer> entry : player.settleLog.entrySet())
            {
                obj.putInt(entry.getKey(), entry.getValue());
            }
            info.addTObject(obj);
        }
        data.putTArray("info", info);
        room.broadCastToClient(0, "2119", data);
    }
}
