/*
 * Follows the game out to the Recycling screen. After a finished word it shows the word and the
 * new level, and after 5 seconds it opens Game_Screen with another word. After the last life is
 * lost it stores the best score, resets the game and later returns to StartScreen. The back dialog
 * either lets the delayed move go ahead or quits to the title and cancels it.
 */
package zenlafen.recycletrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecyclingTest extends GameTestSupport {

    /** Plays the word of a new Game_Screen until GameView opens the level screen. */
    static Recycling finishWord() {
        Game_Screen game = play();
        catchWord(game.gameview);
        // Builds Recycling from the very intent Game_Screen started, so the screen sees its
        // extras.
        return Robolectric.buildActivity(Recycling.class, nextStarted(game)).setup().get();
    }

    @Test
    public void levelScreenShowsTheWordAndLevelThenPlaysAnotherWord() {
        Recycling screen = finishWord();
        assertEquals(2, GameView.level);
        // check_over is 300 after a completed word, and the game-over intent below carries 138.
        assertEquals(300, screen.getIntent().getIntExtra("check_over", 0));
        String word = GameView.currentword;
        assertEquals("RECYCLE " + word, screen.tv_recycle.getText().toString());
        assertEquals("Level : 2", screen.tv_level.getText().toString());
        assertTrue(screen.findViewById(R.id.adView) instanceof AdView);

        // Five seconds of main-looper time lets the screen's delayed move to the next screen run.
        idle(5000);
        Intent next = nextStarted(screen);
        assertEquals(Game_Screen.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(Game_Screen.class, next).setup();
        // The new screen draws an unused word, so it differs from the one just shown.
        assertNotEquals(word, GameView.currentword);
    }

    @Test
    public void fifthWrongLetterStoresTheBestAndEndsTheGameOnTheTitle() {
        Game_Screen game = play();
        // One right letter first, so there are 10 points to store.
        land(game.gameview, paperWith(game.gameview, true));
        Paper wrong = paperWith(game.gameview, false);
        for (int i = 0; i < 5; i++) {
            // Each pass resets the same wrong paper's position, because a paper costs a life only
            // once. Five passes use up all five lives.
            wrong.resetPosition();
            land(game.gameview, wrong);
        }
        // Game over stores 10 as the best and puts score, level, lives and used words back to a
        // new game's values.
        assertEquals(10, storedHighScore());
        assertEquals(0, GameView.score);
        assertEquals(1, GameView.level);
        assertEquals(5, GameView.life);
        assertTrue(GameView.word_index.isEmpty());
        Intent over = nextStarted(game);
        assertEquals(138, over.getIntExtra("check_over", 0));
        Recycling screen = Robolectric.buildActivity(Recycling.class, over).setup().get();
        assertEquals("Game Over", screen.tv_level.getText().toString());

        idle(5000);
        Intent next = nextStarted(screen);
        assertEquals(StartScreen.class.getName(), next.getComponent().getClassName());
        StartScreen start = Robolectric.buildActivity(StartScreen.class, next).setup().get();
        // The title screen reads the best that game over stored.
        assertEquals("High Score : 10", start.tv_highscore.getText().toString());
    }

    @Test
    public void noKeepsTheLevelScreenGoing() {
        Recycling screen = finishWord();
        screen.onBackPressed();
        assertTrue(screen.ad_quitgame.isShowing());
        screen.btn_quitgame_no.performClick();
        assertFalse(screen.ad_quitgame.isShowing());

        // No leaves the delayed move to Game_Screen in place.
        idle(5000);
        assertEquals(Game_Screen.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void yesStoresTheBestAndQuitsToTheTitleOnly() {
        Recycling screen = finishWord();
        int score = GameView.score;
        screen.onBackPressed();
        screen.btn_quitgame_yes.performClick();

        assertEquals(score, storedHighScore());
        assertEquals(0, GameView.score);
        assertEquals(1, GameView.level);
        assertEquals(StartScreen.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // After Yes, the delayed start of Game_Screen never fires, so no further activity is
        // started.
        idle(5000);
        assertNull(nextStarted(screen));
    }
}
