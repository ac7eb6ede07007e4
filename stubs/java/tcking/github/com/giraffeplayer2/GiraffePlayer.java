/*
 * Stand-in for GiraffePlayer of giraffeplayer2 (tcking), an outside library that no registry here
 * serves. It keeps the play state (idle, playing, paused, stopped, released) and the display model;
 * it plays nothing, shows no controls, no full screen and no list of answers, and never calls
 * OnVideoPlayerClick itself.
 */
package tcking.github.com.giraffeplayer2;

public class GiraffePlayer {

    private static final String STATE_PLAYING = "playing";

    private String state = "idle";
    private int displayModel, lastDisplayModel;

    /**
     * Implemented by the screens that play a clip chosen in the player's list of answers.
     */
    public interface OnVideoPlayerClick {
        void onClick(String url);

        void onItemClick(String url);
    }

    /**
     * The data of the player's list of answers, which the stand-in does not show.
     */
    public static void setAnsweredData(String data) {
    }

    public void start() {
        state = STATE_PLAYING;
    }

    public void pause() {
        state = "paused";
    }

    public void stop() {
        state = "stopped";
    }

    public void release() {
        state = "released";
    }

    public boolean isPlaying() {
        return STATE_PLAYING.equals(state);
    }

    /**
     * How the library lays the player out (0 normal, 1 full window, 2 floating); the stand-in keeps
     * it and draws none.
     */
    public void setDisplayModel(int displayModel) {
        lastDisplayModel = this.displayModel;
        this.displayModel = displayModel;
    }

    /**
     * As the library, takes the back press only in full window, which it leaves for the model before.
     */
    public boolean onBackPressed() {
        if (displayModel == 1) {
            setDisplayModel(lastDisplayModel);
            return true;
        }
        return false;
    }
}
