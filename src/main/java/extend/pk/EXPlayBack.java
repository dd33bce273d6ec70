/*
 * Adds two playback commands: a round result recorded under the given seat, and a newRound marker
 * under seat 0 with empty data.
 */
package extend.pk;

import com.game.data.PlayBack;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

public class EXPlayBack extends PlayBack
{
    public void addResultCommand(int seat, ITObject data)
    {
        addCommand("result", seat, data);
    }

    // 新一局
    public void addNewRoundCommand()
    {
        addCommand("newRound", 0, TObject.newInstance());
    }
}
