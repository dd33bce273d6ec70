/*
 * Host player plus this game's state: hand and played cards, bomb count, piao, bird score, and the
 * red-ten and closed-door flags. The constructor seeds round_log types 1 and 2 and maxscore with
 * 0, so they read 0 rather than null.
 */
package extend.pk;

import com.game.data.Player;

import java.util.ArrayList;
import java.util.List;

public class EXPlayer extends Player
{
    public List<CardObj> cardInhand = new ArrayList<CardObj>();
    public List<CardObj> outCards = new ArrayList<CardObj>();
    public int open;
    public int boomnum;
    // 飘分
    public int piao;
    public int daniaoScore;
    public boolean isHaveRedTen;
    // 关门
    public boolean chuntian;

    public EXPlayer(int playerid)
    {
        super(playerid);
        // 1 手牌结算, 2 炸弹
        score.round_log.put(1, 0);
        score.round_log.put(2, 0);
        settleLog.put("maxscore", 0);
    }
}
