/*
 * Stand-in for FloatingPlayer of giraffeplayer2 (tcking), an outside library that no registry here
 * serves. It only holds the floating player's view, which layouts place as
 * "tcking.github.com.giraffeplayer2.FloatingPlayer$VideoView"; it opens no floating window.
 */
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingPlayer {

    public static class VideoView extends tcking.github.com.giraffeplayer2.VideoView {

        public VideoView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
