/*
 * Stand-in for the VideoView of giraffeplayer2 (tcking), an outside library that no registry here
 * serves. It is an empty FrameLayout that keeps the video path it was given and owns one
 * GiraffePlayer, which keeps the play state. It decodes and draws no video and has no controls.
 */
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {

    private final GiraffePlayer player = new GiraffePlayer();
    private final VideoInfo videoInfo = new VideoInfo();
    private String videoPath;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    /**
     * The path last given to setVideoPath, i.e. what would play; null before any.
     */
    public String getVideoPath() {
        return videoPath;
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
