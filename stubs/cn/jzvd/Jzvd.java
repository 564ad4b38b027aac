// Stand-in for the JiaoZi video player: the player view and its static registry of the playing one.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Nothing is decoded here, so no player ever starts and CURRENT_JZVD stays null.
 */
public class Jzvd extends FrameLayout {

    public static final int SCREEN_FULLSCREEN = 1;

    /** The player now playing, or null. */
    public static Jzvd CURRENT_JZVD;
    /** Whether players resume where they stopped last time. */
    public static boolean SAVE_PROGRESS = true;

    public JZDataSource jzDataSource;
    public int screen = -1;
    public ImageView fullscreenButton;

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Adds the child views; subclasses add theirs after calling this.
     */
    protected void init(Context context) {
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setUp(String url, String title, int screen) {
        this.jzDataSource = new JZDataSource(url, title);
        this.screen = screen;
    }

    /**
     * Stops the player now playing, if any.
     */
    public static void resetAllVideos() {
        CURRENT_JZVD = null;
    }
}
