/*
 * Stand-in for VideoInfo of giraffeplayer2 (tcking), an outside library that no registry here
 * serves. It only keeps the full-screen orientation choice; the stand-in player never reads
 * it, as no full screen is shown.
 */
package tcking.github.com.giraffeplayer2;

public class VideoInfo {

    private boolean portraitWhenFullScreen = true;

    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        this.portraitWhenFullScreen = portraitWhenFullScreen;
        return this;
    }

    public boolean isPortraitWhenFullScreen() {
        return portraitWhenFullScreen;
    }
}
