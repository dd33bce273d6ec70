/*
 * A game room that sets up the deck and the allowed hand types from the room config, reports a
 * player's cards on reconnect, and settles points. At the end of a round, endGame calls
 * addAllScore with the winner. For each loser, addAllScore works out a charge from the cards still
 * in hand and moves it through addScore, which caps the charge at what the payer's hp covers.
 * addAllBombScore moves bomb points through the same addScore under log type 2 and broadcasts the
 * result. clearEx resets the per-round fields: activeSeat, discard, lastDiscardSeat, win and
 * firstCard.
 */
package extend.pk;

import com.game.Global;
import com.game.data.Player;
import com.game.data.Room;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

import extend.pk.uitl.CardConfig;
import extend.pk.uitl.CardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class EXRoom extends Room
{
    // 牌
    public RoomCard card;
    // 最后出牌的座位
    public int lastDiscardSeat;
    /**
     * Nulled with the other per-round fields in clearEx.
     */
    public CardGroup discard;
    // 赢家
    public EXPlayer win;
    // 第一手牌
    public int firstCard = 0;
    // 牌型配置
    public Map<Integer, CardConfig> card_config_map;

    // 飘分的数量
    public int piaoCount = 0;

    /**
     * All four fields are set up empty or zero in the constructor, and endGame sets chooseover
     * back to 0 after each round.
     */
    public List<List<CardObj>> supCards;
    public List<CardObj> targetCards;
    public int adminSeat = 0;
    public int chooseover = 0;

    public EXRoom(String roomid, Map<String, String> redis_room_map)
    {
        super(roomid, redis_room_map);
        // The hand size is 15 when config "leaf" is 1 and 16 otherwise. addAllScore checks a
        // loser's hand against the same value to detect a full, unplayed hand.
        card = new RoomCard(this, config.getInt("leaf") == 1 ? 15 : 16, maxPlayers);

        /* 牌型配置初始化 */
        card_config_map = new HashMap<Integer, CardConfig>();
        card_config_map.put(CardConfig.DAN.type, CardConfig.DAN);
        card_config_map.put(CardConfig.DUIZI.type, CardConfig.DUIZI);
        card_config_map.put(CardConfig.LIANDUI.type, CardConfig.LIANDUI);
        card_config_map.put(CardConfig.SHUNZI.type, CardConfig.SHUNZI);
        card_config_map.put(CardConfig.ZHA.type, CardConfig.ZHA);
        card_config_map.put(CardConfig.FEIJI.type, CardConfig.FEIJI);
        card_config_map.put(CardConfig.SAN_2.type, CardConfig.SAN_2);
        // Hand types are keyed by their type code. The four-with-two and four-with-three entries
        // are added only when their config flags are true, so the map holds seven or nine entries.
        boolean sidai_2 = config.getBoolean("fourDaiTwo");
        boolean sidai_3 = config.getBoolean("fourDaiThree");
        if(sidai_2)
        {
            card_config_map.put(CardConfig.SI_2.type, CardConfig.SI_2);
        }
        if(sidai_3)
        {
            card_config_map.put(CardConfig.SI_3.type, CardConfig.SI_3);
        }

        /*XI PAI  积分配置*/
        if(!config.containsKey("xi_pai_score"))
        {
            config.putInt("xi_pai_score", 0);
            xi_pai_score = 1;
        }
        else
        {
            xi_pai_score = config.getInt("xi_pai_score");
        }

        if(!config.containsKey("an_chou_score"))
        {
            config.putFloat("an_chou_score", 0F);
            an_chou_score = 1;
        }
        else
        {
            an_chou_score = config.getInt("an_chou_score");
        }

        if(!config.containsKey("xi_pai"))
        {
            config.putBoolean("xi_pai", false);
        }
        // endGame casts playBackData to EXPlayBack, so this object must stay that type.
        isEntrust = true;
        playBackData = new EXPlayBack();
        supCards = new ArrayList<List<CardObj>>();
        targetCards = new ArrayList<CardObj>();
        adminSeat = 0;
        chooseover = 0;
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * Leaves the deck, hand-type map and piaoCount untouched and resets only per-round play state.
     */
    public void clearEx()
    {
        activeSeat = 0;
        discard = null;
        lastDiscardSeat = 0;
        win = null;
        firstCard = 0;
    }

    @Override
    public ITObject getReloadInfo(Player player)
    {
        ITObject data = super.getReloadInfo(player);
    	
        EXPlayer p = (EXPlayer) player;
        // The same hand is sent under both "hand_card" and "handCards".
        data.putTArray("hand_card", CardUtil.toTArray(p.cardInhand));
        
        
        data.putTArray("handCards", CardUtil.toTArray(p.cardInhand));
        data.putTArray("outCards", CardUtil.toTArray(p.outCards));
        data.putInt("open", p.open);
        data.putInt("last_outcard_seat", lastDiscardSeat);

        // Only between rounds: winseat is 0 when there is no winner, and the undealt deck is sent
        // only when it still holds cards.
        if (!isplaying)
        {
            if (win != null)
            {
                data.putInt("winseat", win.seat);
            }
            else
            {
                data.putInt("winseat", 0);
            }
            if (card.getCount() > 0)
            {
                data.putTArray("remaincards", CardUtil.toTArray(card.cardList));
            }
        }


        return data;
    }

    /**
     * 按倍数还原分数
     */
    private int reMultipleScore(int score)
    {
        // Divides by hpData "times" using integer division, e.g. 31 with times 3 gives 10. Without
        // hpData or that key, the score comes back unchanged.
        if (hpData != null && hpData.containsKey("times"))
        {
            return Math.round(score / hpData.getInt("times"));
        }
        return score;
    }

    public void addScore(Player destPlayer, Player fromPlayer, int score, int type)
    {
        // When the multiplied charge is more than the payer's current hp, the score is lowered to
        // that hp converted back to base points, so the payer gives up at most what they hold.
        if (multipleScore(score) > fromPlayer.hp.cur_hp)
        {// 输钱部分
            score = reMultipleScore((int) fromPlayer.hp.cur_hp);
        }

        // Type 1 is hand settlement and type 2 is bombs. Both players' round_log must already hold
        // the type key, since the Integer read is unboxed.
        destPlayer.score.round_log.put(type, destPlayer.score.round_log.get(type) + score);
        fromPlayer.score.round_log.put(type, fromPlayer.score.round_log.get(type) - score);

        destPlayer.score.round_score += score;
        destPlayer.score.total_score += score;

        fromPlayer.score.round_score -= score;
        fromPlayer.score.total_score -= score;
    }

    /**
     * Bumps the bomber's bomb count, charges each other player in the round, and broadcasts each
     * player's change as "2118".
     */
    public void addAllBombScore(EXPlayer destPlayer)
    {
        destPlayer.settleLog.add("boomnum");
        destPlayer.boomnum++;
        TArray seatData = TArray.newInstance();
        ITObject destData = TObject.newInstance();
        int bomScore = 0;

        // destData starts as a stray object and is swapped for the bomber's own entry when the
        // loop reaches it. Its total is written after the loop. Example with two opponents paying
        // 10 each: the bomber's entry gets bom_score 20 and each opponent's gets -10.
        for (Entry<Integer, Player> entry : playerMapByPlaying.entrySet())
        {
            EXPlayer fromPlayer = (EXPlayer) entry.getValue();
            ITObject seatListData = TObject.newInstance();
            // Each other playing player pays the bomber 10 points, or what addScore caps it at.
            if (fromPlayer != destPlayer)
            {
                int before = fromPlayer.score.round_score;
                addScore(destPlayer, fromPlayer, 10, 2);
                bomScore += before - fromPlayer.score.round_score;

                seatListData.putInt("bom_score", fromPlayer.score.round_score - before);
                seatListData.putInt("aid", fromPlayer.playerid);
                seatData.addTObject(seatListData);
            }
            else
            {
                destData = seatListData;
                seatListData.putInt("aid", destPlayer.playerid);
                seatData.addTObject(seatListData);
            }
        }
        destData.putInt("bom_score", bomScore);

        ITObject allData = TObject.newInstance();
        allData.putTArray("gold_list", seatData);
        this.broadCastToClient(0, "2118", allData);
    }

    public void addAllScore(Player destPlayer)
    {
        EXPlayer dp = (EXPlayer) destPlayer;

        boolean bSpring = false;
        for (Entry<Integer, Player> entry : playerMapByPlaying.entrySet())
        {
            EXPlayer fromPlayer = (EXPlayer) entry.getValue();
            // Players holding one card or none pay nothing.
            if (fromPlayer != destPlayer && fromPlayer.cardInhand.size() > 1)
            {
                // Base charge is one point per card left. Example in a 16-card game: a loser still
                // holding all 16 pays 32, or 64 if either player has the red ten, plus both
                // players' piao. A loser with 5 cards, winner piao 2 and no red ten pays 7.
                int score = fromPlayer.cardInhand.size();
                if (score == (config.getInt("leaf") == 1 ? 15 : 16))
                {// 关门
                    fromPlayer.chuntian = true;
                    score = score * 2;
                    bSpring = true;
                }
                if (fromPlayer.isHaveRedTen || dp.isHaveRedTen)
                {// 有人有红十
                    score = score * 2;
                }

                if(dp.piao > 0)
                {// 自己有飘
                    score += dp.piao;
                }

                if(fromPlayer.piao > 0)
                {// 对家有飘
                    score += fromPlayer.piao;
                }

                addScore(destPlayer, fromPlayer, score, 1);
            }
        }

        // Runs after every payment so that maxscore compares against final round scores. The
        // "maxscore" key must already be present.
        for (Entry<Integer, Player> entry : playerMapByPlaying.entrySet())
        {
            EXPlayer player = (EXPlayer) entry.getValue();
            if (destPlayer == player)
            {
                player.settleLog.add("winnum");
            }
            if (player.score.round_score > player.settleLog.get("maxscore").intValue())
            {
                player.settleLog.put("maxscore", player.score.round_score);
            }
        }

        if (bSpring)
            dp.settleLog.add("springnum");

        if(totalType())
        {
            // 打鸟：总分最高的玩家从其他玩家处获得打鸟分
            if (config.containsKey("daniao") && config.getInt("daniao") > 0)
            {
                // Config codes 1, 2 and 3 map to 10, 20 and 50 points, and any other positive
                // value is used as the point amount directly.
                int daniao = config.getInt("daniao");

                if (daniao == 1)
                {
                    daniao = 10;
                }
                else if (daniao == 2)
                {
                    daniao = 20;
                }
                else if (daniao == 3)
                {
                    daniao = 50;
                }

                // Scans every seated player for the highest total. Ties are counted only when that
                // total is positive, so nothing moves when no one is above zero.
                int maxTotalScore = 0;
                int maxTotalCount = 0;

                for (Entry<Integer, Player> entry : playerMapBySeat.entrySet())
                {
                    Player player = entry.getValue();
                    if (player.score.total_score > maxTotalScore)
                    {
                        maxTotalScore = player.score.total_score;
                        maxTotalCount = 1;
                    }
                    else if (player.score.total_score == maxTotalScore && maxTotalScore > 0)
                    {
                        maxTotalCount++;
                    }
                }

                if (maxTotalScore > 0 && maxTotalCount > 0)
                {
                    // Each leader gains daniao, and each other player pays daniao times the number
                    // of leaders. Example: totals 30, 30 and -60 with daniao 10 become 40, 40 and
                    // -80.
                    for (Entry<Integer, Player> entry : playerMapBySeat.entrySet())
                    {
                        EXPlayer player = (EXPlayer) entry.getValue();
                        if (player.score.total_score == maxTotalScore)
                        {
                            player.score.total_score += daniao;
                            player.daniaoScore = daniao;
                        }
                        else
                        {
                            player.score.total_score -= daniao * maxTotalCount;
                            player.daniaoScore = -daniao * maxTotalCount;
                        }
                    }
                }
            }
        }
    }

    protected void roomResult()
    {
        // Passes this room to the game controller for the per-round result.
        EXMainServer.gameCtr.roomResult(this);
    }

    @Override
    public void saveMilitaryTotal(boolean dissmiss)
    {
        super.saveMilitaryTotal(dissmiss);

        // The base total save runs first, and then the controller builds the room's total result.
        EXMainServer.gameCtr.roomTotalResult(this, dissmiss);
    }

    @Override
    public void endGame()
    {
        // Settlement must come first so that the round scores written to playback are final. win
        // must be set here, because its seat is read below.
        addAllScore(win);
        chooseover = 0;
        EXPlayBack pb = (EXPlayBack) playBackData;
        ITObject pbResult = TObject.newInstance();
        ITArray info = new TArray();
        for (Entry<Integer, Player> entry : playerMapByPlaying.entrySet())
        {
            EXPlayer player = (EXPlayer) entry.getValue();
            ITObject obj = TObject.newInstance();
            obj.putInt("seat", player.seat);
            obj.putInt("score", player.score.round_score);
            obj.putBoolean("entrust", player.entrust);
            info.addTObject(obj);
        }
        pbResult.putTArray("result", info);
        Global.logger.error("pbResult:" + pbResult);
        // The result entry is tagged with the winner's seat and followed by a new-round marker
        // before the base class finishes the round.
        pb.addResultCommand(win.seat, pbResult);
        pb.addNewRoundCommand();
        super.endGame();
    }
}
