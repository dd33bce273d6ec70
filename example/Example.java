/*
 * Plays one round the way the host does: start the server, open a room from string options, seat
 * three players, start it, fill hands from the room's own deck, pay one bomb, settle, then print
 * the reconnect message for seat 1.
 */
import extend.pk.EXMainServer;
import extend.pk.EXPlayer;
import extend.pk.EXRoom;

import java.util.HashMap;
import java.util.Map;

// 宿主的部分: 开一个三人一局的房间, 发牌, 炸弹, 结束这一局
public class Example
{
    public static void main(String[] args)
    {
        // onStart must come first, because it creates the static controller the server holds.
        EXMainServer server = new EXMainServer();
        server.onStart();
        Map<String, String> options = new HashMap<String, String>();
        options.put("maxPlayers", "3");
        options.put("maxRound", "1");
        options.put("leaf", "1");
        options.put("times", "2");
        options.put("daniao", "1");
        EXRoom room = server.newRoom("100001", options);
        // 座位 1 满手 15 张, 座位 2 一张, 座位 3 出完
        int[] hands = {15, 1, 0};
        EXPlayer[] players = new EXPlayer[3];
        for (int seat = 1; seat <= 3; seat++)
        {
            EXPlayer player = server.newPlayer(1000 + seat);
            player.seat = seat;
            player.hp.cur_hp = 100;
            room.playerMapBySeat.put(seat, player);
            room.playerMapByPlaying.put(seat, player);
            players[seat - 1] = player;
        }
        room.startGame();
        for (EXPlayer player : players)
        {
            // Cards come off the head of the shuffled deck until the hand reaches its target, so
            // seat 3's target of 0 takes none.
            while (player.cardInhand.size() < hands[player.seat - 1])
            {
                player.cardInhand.add(room.card.cardList.remove(0));
            }
        }
        players[0].isHaveRedTen = true;
        players[2].piao = 2;
        room.addAllBombScore(players[2]);
        room.win = players[2];
        // Seat 3 is settled as the winner, and maxRound 1 makes this round the last one.
        room.endGame();
        System.out.println("reconnect: " + room.getReloadInfo(players[0]));
    }
}
