package extend.pk;

public class CardObj
{
    // 花色 * 100 + 点数, 点数 3..15, 14 是 A, 15 是 2
    public int card;

    public CardObj(int card)
    {
        this.card = card;
    }
}
