/*
 * Helpers shared by the test classes drive the game as a player would. play builds and starts a
 * Game_Screen, and paperWith picks a paper by whether it shows the next letter. land places a
 * paper so the next frame drops it into the bin, and catchWord repeats that until the word is
 * done. score, level, life and word_index are static in GameView, so newGame resets them before
 * every test so that no test starts from another test's progress.
 */
package zenlafen.recycletrash;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import zenlafen.recycletrash.DATABASE.Database;

/**
 * Host set-up shared by the screen tests: media that MediaPlayer can open under Robolectric, a fresh
 * game state, and the player's moves.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {

    @Before
    public void newGame() {
        // Every data source is reported as 1000 ms long and ready after no delay, so MediaPlayer
        // can open the app's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameView.score = 0;
        GameView.level = 1;
        GameView.life = 5;
        GameView.word_index.clear();
    }

    static Game_Screen play() {
        return Robolectric.buildActivity(Game_Screen.class).setup().get();
    }

    /** One timer tick's redraw of the game. */
    static void frame(GameView view) {
        // Draws onto an off-screen bitmap the size of the game screen, the same call the timer's
        // redraw would make.
        view.draw(new Canvas(Bitmap.createBitmap(GameView.screenwidth, GameView.screenheight, Bitmap.Config.ARGB_8888)));
    }

    /** A paper that does (or does not) carry the next letter of the word. */
    static Paper paperWith(GameView view, boolean nextLetter) {
        // The next letter is the one at trace_touch_character. Once the word is complete this
        // index is past the end, and substring throws.
        String next = GameView.currentword.substring(view.trace_touch_character, view.trace_touch_character + 1);
        for (Paper paper : view.paperlist) {
            if (paper.getpaperCharacter().equals(next) == nextLetter) {
                return paper;
            }
        }
        // Reached when no paper fits, for example when every paper shows the next letter.
        throw new AssertionError("no such paper");
    }

    /** Lifts every other paper out of reach and lets this one fall into the bin in one frame. */
    static void land(GameView view, Paper paper) {
        for (Paper other : view.paperlist) {
            // Moves the other papers far above the screen so that none of them reaches the bin in
            // this frame.
            other.paperY = -100000;
        }
        // Centres the paper horizontally over the bin.
        paper.paperX = view.dustbinX + view.dustbin.getWidth() / 2 - paper.getWidth() / 2;
        // Puts the paper's bottom paperspeed minus 1 above the bin's top, so one frame's move
        // carries it 1 pixel past dustbinY. For example, with dustbinY 800, height 50 and speed
        // 10: paperY is 741 with its bottom at 791, and after the frame paperY is 751 with its
        // bottom at 801.
        paper.paperY = view.dustbinY - paper.getHeight() - paper.paperspeed + 1;
        frame(view);
    }

    static void catchWord(GameView view) {
        // Stops once the last letter is caught, when trace_touch_character reaches word_length.
        while (view.trace_touch_character < view.word_length) {
            land(view, paperWith(view, true));
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int storedHighScore() {
        Database db = new Database(RuntimeEnvironment.getApplication()).open();
        Cursor cursor = db.gethighscore();
        cursor.moveToFirst();
        int score = cursor.getInt(0);
        cursor.close();
        db.close();
        return score;
    }

    static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
