/*
 * Tests drive rooms the way the host does: seat three players, start, deal from the room's own
 * deck, then settle and check scores, settle logs, playback and captured broadcasts. room()
 * returns a room whose broadcasts land in sent, and seat() fills players, which deal() and the
 * assertions index by seat minus one. JUnit makes a new instance for each test, but a second room
 * inside one test replaces the players array.
 */
package extend.pk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

import extend.pk.uitl.CardConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class EXRoomTest
{
    private final EXMainServer server = new EXMainServer();
    /**
     * Keeps only the last message for each command code.
     */
    private final Map<String, ITObject> sent = new HashMap<String, ITObject>();
    private final EXPlayer[] players = new EXPlayer[3];

    // 三人房间, 选项成对给出; 发出的消息记在 sent
    private EXRoom room(int maxRound, String... options)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("maxRound", "" + maxRound);
        // Options come as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < options.length; i += 2)
        {
            map.put(options[i], options[i + 1]);
        }
        return seat(new EXRoom("1", map)
        {
            @Override
            public void broadCastToClient(int seat, String cmd, ITObject data)
            {
                sent.put(cmd, data);
            }
        });
    }

    private EXRoom seat(EXRoom room)
    {
        server.onStart();
        for (int seat = 1; seat <= 3; seat++)
        {
            EXPlayer player = server.newPlayer(seat);
            player.seat = seat;
            // 1000 keeps payments uncapped unless a test lowers it.
            player.hp.cur_hp = 1000;
            room.playerMapBySeat.put(seat, player);
            room.playerMapByPlaying.put(seat, player);
            players[seat - 1] = player;
        }
        room.startGame();
        return room;
    }

    private void deal(EXRoom room, int... counts)
    {
        for (int i = 0; i < 3; i++)
        {
            // Takes cards from the head of the shuffled deck until the hand holds counts[i]; a
            // hand that is already larger gets nothing.
            while (players[i].cardInhand.size() < counts[i])
            {
                players[i].cardInhand.add(room.card.cardList.remove(0));
            }
        }
    }

    private static TArray list(ITObject data, String key)
    {
        return (TArray) ((TObject) data).get(key);
    }

    @Test
    void startRunsRoundThroughHostsRoomAndPlayers()
    {
        // Rooms made by newRoom broadcast without being captured. The expected 5 is the 2 + 3
        // cards left in the other two hands.
        EXRoom room = seat(server.newRoom("1", Map.of("maxRound", "1")));
        deal(room, 0, 2, 3);
        room.win = players[0];
        room.endGame();
        assertEquals(5, players[0].score.total_score);
        assertEquals(1, players[0].settleLog.get("winnum"));
    }

    @Test
    void openSetsDeckPatternsAndDefaults()
    {
        EXRoom room = room(1, "leaf", "1", "fourDaiTwo", "true");
        // 45 is RoomCard's 15-card deck (40 + 3 + 1 + 1); the default is the 16-card deck, 44 + 3
        // + 1 = 48.
        assertEquals(45, room.card.getCount());
        assertTrue(room.card_config_map.containsKey(CardConfig.SI_2.type));
        assertFalse(room.card_config_map.containsKey(CardConfig.SI_3.type));
        // An unset xi_pai_score is expected to read 1.
        assertEquals(1, room.xi_pai_score);
        assertTrue(room.config.containsKey("xi_pai") && room.isEntrust);

        room = room(1, "fourDaiThree", "true", "xi_pai_score", "3");
        assertEquals(48, room.card.getCount());
        assertTrue(room.card_config_map.containsKey(CardConfig.SI_3.type));
        assertFalse(room.card_config_map.containsKey(CardConfig.SI_2.type));
        assertEquals(3, room.xi_pai_score);
    }

    @Test
    void reconnectSendsHandAndBetweenRoundsWinnerAndDeck()
    {
        EXRoom room = room(1);
        deal(room, 2, 0, 0);
        ITObject info = room.getReloadInfo(players[0]);
        assertEquals(2, list(info, "handCards").size());
        // The winner and the deck appear only when isplaying is false.
        assertFalse(info.containsKey("winseat") || info.containsKey("remaincards"));

        room.isplaying = false;
        info = room.getReloadInfo(players[0]);
        // With no winner yet, winseat reads 0, and the deck holds 48 - 2 = 46 cards.
        assertEquals(0, info.getInt("winseat"));
        assertEquals(46, list(info, "remaincards").size());

        room.win = players[1];
        room.card.cardList.clear();
        info = room.getReloadInfo(players[0]);
        assertEquals(2, info.getInt("winseat"));
        // An empty deck drops remaincards.
        assertFalse(info.containsKey("remaincards"));
    }

    @Test
    void transferIsCappedByWhatThePayerHolds()
    {
        EXRoom room = room(1, "times", "2");
        players[1].hp.cur_hp = 15;
        // With times 2 and 15 held, the payer loses only 7. The player holding 1000 pays the full
        // 10 under type 2, so the receiver ends with 7 + 10 = 17.
        room.addScore(players[0], players[1], 10, 1);
        room.addScore(players[0], players[2], 10, 2);
        assertEquals(17, players[0].score.total_score);
        assertEquals(-7, players[1].score.round_score);
        assertEquals(-7, players[1].score.round_log.get(1));
        assertEquals(-10, players[2].score.round_log.get(2));
    }

    @Test
    void bombTakesTenFromEveryOtherPlayer()
    {
        EXRoom room = room(1);
        room.addAllBombScore(players[2]);
        // The two other players pay 10 each.
        assertEquals(20, players[2].score.round_score);
        assertEquals(-10, players[0].score.total_score);
        assertEquals(20, players[2].score.round_log.get(2));
        assertEquals(1, players[2].boomnum);
        assertEquals(1, players[2].settleLog.get("boomnum"));
        assertEquals(3, list(sent.get("2118"), "gold_list").size());
        // 血量封顶时广播实际转移的分数
        players[0].hp.cur_hp = 5;
        // Seat 1 holds only 5, so it pays 5, and the bomber gets 5 + 10 = 15.
        room.addAllBombScore(players[2]);
        TArray gold = list(sent.get("2118"), "gold_list");
        assertEquals(-5, ((ITObject) gold.get(0)).getInt("bom_score"));
        assertEquals(15, ((ITObject) gold.get(2)).getInt("bom_score"));
    }

    @Test
    void settlementDoublesClosedDoorAndRedTenThenAddsPiao()
    {
        EXRoom room = room(2, "daniao", "1");
        deal(room, 16, 1, 0);
        players[0].isHaveRedTen = true;
        players[0].piao = 1;
        players[2].piao = 2;
        // Worked as the test name says: seat 1 kept all 16 cards, so 16 × 2 for the closed door ×
        // 2 for the red ten = 64, plus piao 1 + 2 = 67. Seat 2's one card costs 0, and round 1 of
        // 2 pays no bird.
        room.addAllScore(players[2]);
        assertEquals(-67, players[0].score.round_score);
        assertEquals(0, players[1].score.round_score);
        assertEquals(67, players[2].score.total_score);
        assertTrue(players[0].chuntian);
        assertEquals(1, players[2].settleLog.get("springnum"));
        assertEquals(1, players[2].settleLog.get("winnum"));
        assertEquals(67, players[2].settleLog.get("maxscore"));
        assertEquals(0, players[0].settleLog.get("maxscore"));
        assertEquals(0, players[2].daniaoScore);
    }

    @Test
    void birdAtLastRoundGoesToEveryTiedLeader()
    {
        // Each pair is a daniao option and the bird amount expected for it.
        int[][] codes = {{1, 10}, {2, 20}, {3, 50}, {7, 7}};
        for (int[] code : codes)
        {
            EXRoom room = room(1, "daniao", "" + code[0]);
            deal(room, 0, 1, 5);
            players[1].score.total_score = 5;
            // Seat 3 pays 5 and seat 2's one card pays nothing, so seats 1 and 2 tie at 5. Each of
            // them takes the bird from seat 3, which shows in the totals but not in the round
            // score.
            room.addAllScore(players[0]);
            assertEquals(5 + code[1], players[1].score.total_score);
            assertEquals(code[1], players[0].daniaoScore);
            assertEquals(-5 - 2 * code[1], players[2].score.total_score);
            assertEquals(-5, players[2].score.round_score);
        }
    }

    @Test
    void endOfRoundRecordsPlaybackAndSendsResults()
    {
        EXRoom room = room(2);
        deal(room, 3, 0, 0);
        room.win = players[1];
        // Round 1 of 2 sends 2117 but not the total 2119, while round 2 does send it. Each round
        // records a result and then a newRound command, hence 4 commands.
        room.endGame();
        TArray commands = ((EXPlayBack) room.playBackData).cmdList;
        // Seat 1's three cards count -3 against the winner's +3.
        assertEquals("{cmd=result, seat=2, data={result=[{seat=1, score=-3, entrust=false}, "
                + "{seat=2, score=3, entrust=false}, {seat=3, score=0, entrust=false}]}}", commands.get(0).toString());
        assertEquals("newRound", ((TObject) commands.get(1)).get("cmd"));
        assertEquals(2, sent.get("2117").getInt("winseat"));
        assertFalse(room.isplaying || sent.containsKey("2119"));

        room.startGame();
        room.endGame();
        assertFalse(sent.get("2119").getBoolean("dissmiss"));
        assertEquals(4, commands.size());
    }

    @Test
    void dismissalSendsTheTotal()
    {
        EXRoom room = room(2);
        // Dismissal sends the total in the middle of a round, with one entry per seated player.
        room.saveMilitaryTotal(true);
        assertTrue(sent.get("2119").getBoolean("dissmiss"));
        assertEquals(3, list(sent.get("2119"), "info").size());
    }

    @Test
    void clearResetsTurnStateAndRoundScores()
    {
        EXRoom room = room(1);
        room.addAllBombScore(players[0]);
        room.activeSeat = 2;
        room.lastDiscardSeat = 2;
        room.firstCard = 1;
        room.discard = new CardGroup();
        room.win = players[0];
        // Clearing zeroes the bomb's 20 in the round score and the round log but keeps the total.
        room.clearEx();
        room.clear();
        assertEquals(0, room.activeSeat + room.lastDiscardSeat + room.firstCard);
        assertNull(room.discard);
        assertNull(room.win);
        assertEquals(0, players[0].score.round_score);
        assertEquals(0, players[0].score.round_log.get(2));
        assertEquals(20, players[0].score.total_score);
    }
}
