/*
 * Card patterns, each with the int code that the room's pattern map is keyed by.
 */
package extend.pk.uitl;

/**
 * 牌型
 */
public enum CardConfig
{
    DAN(1), DUIZI(2), LIANDUI(3), SHUNZI(4), ZHA(5), FEIJI(6), SAN_2(7), SI_2(8), SI_3(9);

    public final int type;

    CardConfig(int type)
    {
        this.type = type;
    }
}
