/*
 * Stand-in for GiraffePlayer of giraffeplayer2 (tcking), an outside library that no registry here
 * serves. It keeps the play state (idle, playing, paused, stopped, released) and the display model
 * the app sets (0 normal, 1 full window, 2 floating), and the answered-users data handed to it; it
 * plays nothing, shows no controls and never calls OnVideoPlayerClick itself.
 */
package tcking.github.com.giraffeplayer2;

public class GiraffePlayer {

    public static final String STATE_IDLE = "idle";
    public static final String STATE_PLAYING = "playing";
    public static final String STATE_PAUSED = "paused";
    public static final String STATE_STOPPED = "stopped";
    public static final String STATE_RELEASED = "released";
    public static final int DISPLAY_NORMAL = 0;
    public static final int DISPLAY_FULL_WINDOW = 1;

    private static String answeredData;
    private String state = STATE_IDLE;
    private int displayModel = DISPLAY_NORMAL;

    /**
     * Implemented by the screens that play a clip chosen in the player's list of answers.
     */
    public interface OnVideoPlayerClick {
        void onClick(String url);

        void onItemClick(String url);
    }

    public static void setAnsweredData(String data) {
        answeredData = data;
    }

    public static String getAnsweredData() {
        return answeredData;
    }

    public void start() {
        state = STATE_PLAYING;
    }

    public void pause() {
        state = STATE_PAUSED;
    }

    public void stop() {
        state = STATE_STOPPED;
    }

    public void release() {
        state = STATE_RELEASED;
    }

    public String getState() {
        return state;
    }

    public boolean isPlaying() {
        return STATE_PLAYING.equals(state);
    }

    public void setDisplayModel(int displayModel) {
        this.displayModel = displayModel;
    }

    public int getDisplayModel() {
        return displayModel;
    }

    /**
     * Takes the back press only to leave full window, as the library does; otherwise returns false.
     */
    public boolean onBackPressed() {
        if (displayModel == DISPLAY_FULL_WINDOW) {
            displayModel = DISPLAY_NORMAL;
            return true;
        }
        return false;
    }
}
