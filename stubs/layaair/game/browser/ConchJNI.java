// Stand-in for the game engine's JS runtime (not rebuilt): logs each script it is handed.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String code) {
        Log.d("ConchJNI", code);
    }
}
