/*
 * Turns a card list into a message array of the raw suit*100+point ints, in list order; an empty
 * list gives an empty array.
 */
package extend.pk.uitl;

import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.pk.CardObj;

import java.util.List;

public class CardUtil
{
    public static ITArray toTArray(List<CardObj> cards)
    {
        ITArray array = TArray.newInstance();
        for (CardObj card : cards)
        {
            array.addInt(card.card);
        }
        return array;
    }
}
