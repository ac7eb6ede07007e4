/*
 * Stand-in for VideoInfo of giraffeplayer2 (tcking), an outside library that no registry here
 * serves. The stand-in player shows no full screen, so the orientation choice is not kept.
 */
package tcking.github.com.giraffeplayer2;

public class VideoInfo {

    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        return this;
    }
}
