package extend.pk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomCard
{
    public List<CardObj> cardList = new ArrayList<CardObj>();

    // 16 张: 3..K 四种花色, 三张 A, 一张 2; 15 张: 3..Q 四种花色, 三张 K, 一张 A, 一张 2
    public RoomCard(EXRoom room, int cardCount, int maxPlayers)
    {
        int top = cardCount - 3;
        for (int point = 3; point <= 15; point++)
        {
            int suits = point <= top ? 4 : point == top + 1 ? 3 : 1;
            for (int suit = 1; suit <= suits; suit++)
            {
                cardList.add(new CardObj(suit * 100 + point));
            }
        }
        Collections.shuffle(cardList);
    }

    public int getCount()
    {
        return cardList.size();
    }
}
