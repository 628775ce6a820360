/*
 * Drives a running Game_Screen through play. The word appears in a toast and the timer's ticks
 * redraw the view. Each frame moves papers down, touches move the bin inside the screen, and
 * catches change score, lives and level. Game state sits in GameView's static fields, so the
 * assertions read those fields directly. The word and paper tests check that GameView deals every
 * word once before any repeats, and that it puts each of the word's letters on a paper.
 */
package zenlafen.recycletrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenlafen.recycletrash.Pojo.Alphabet;

public class GameTest extends GameTestSupport {

    /** Waits for the timer to post its ticks and runs them. */
    static boolean ticked(GameView view) throws InterruptedException {
        // Runs whatever is already queued first, so a redraw from before the wait is not counted.
        idle(0);
        shadowOf(view).clearWasInvalidated();
        // Real time passes here rather than looper time, so ticks the timer posts in that span
        // wait on the main looper until the next idle runs them.
        Thread.sleep(200);
        idle(0);
        return shadowOf(view).wasInvalidated();
    }

    @Test
    public void playingMovesPapersAndBinAndScoresTheNextLetter() throws InterruptedException {
        GameView view = play().gameview;
        assertEquals(GameView.currentword, ShadowToast.getTextOfLatestToast());
        assertTrue(ticked(view));

        Paper paper = view.paperlist.get(0);
        int y = paper.paperY;
        frame(view);
        // One frame moves a paper down by exactly its own paperspeed.
        assertEquals(y + paper.paperspeed, paper.paperY);

        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 400, 0));
        assertEquals(30, view.dustbinX);
        // An x of 5000 is clamped so the bin's right edge sits on the screen edge, and the -50
        // below is clamped to 0.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5000, 400, 0));
        assertEquals(GameView.screenwidth - view.dustbin.getWidth(), view.dustbinX);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -50, 400, 0));
        assertEquals(0, view.dustbinX);

        land(view, paperWith(view, true));
        // A paper with the right letter gives 10 points and moves trace_touch_character from 0 to
        // 1.
        assertEquals(10, GameView.score);
        assertEquals(1, view.trace_touch_character);
    }

    @Test
    public void wrongLetterCostsOneLifeOncePerPaper() {
        GameView view = play().gameview;
        Paper wrong = paperWith(view, false);
        land(view, wrong);
        // Landing the same wrong paper twice costs one life, 5 to 4, not two.
        land(view, wrong);
        assertEquals(4, GameView.life);
        assertEquals(0, GameView.score);
    }

    @Test
    public void aLifeComesBackOnlyOnReachingLevelSix() {
        GameView view = play().gameview;
        land(view, paperWith(view, false));
        // Each pass starts a new screen and completes its word, which raises the level by one, so
        // five passes take level 1 to 6. Life stays at 4 for levels 2 to 5 and returns to 5 only
        // at level 6.
        for (int level = 2; level <= 6; level++) {
            assertEquals(4, GameView.life);
            catchWord(play().gameview);
        }
        assertEquals(6, GameView.level);
        assertEquals(5, GameView.life);
    }

    @Test
    public void backPausesTheGameAndAsksBeforeQuitting() throws InterruptedException {
        Game_Screen screen = play();
        land(screen.gameview, paperWith(screen.gameview, true));

        screen.onBackPressed();
        assertTrue(screen.ad_quitgame.isShowing());
        // While the quit dialog shows, the timer posts no redraws. After No they resume.
        assertFalse(ticked(screen.gameview));
        screen.btn_quitgame_no.performClick();
        assertFalse(screen.ad_quitgame.isShowing());
        assertTrue(ticked(screen.gameview));

        screen.onBackPressed();
        screen.btn_quitgame_yes.performClick();
        // Yes writes the score of 10 as the stored best and sets the score back to 0.
        assertEquals(10, storedHighScore());
        assertEquals(0, GameView.score);
        assertEquals(StartScreen.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noWordRepeatsUntilAllAreUsed() {
        Game_Screen screen = play();
        Set<String> played = new HashSet<>();
        played.add(GameView.currentword);
        while (played.size() < GameView.words.size()) {
            // Each new GameView picks a word that has not been used yet, so every add succeeds
            // until all words have been played once.
            assertTrue(played.add(new GameView(screen).currentword));
        }
        assertTrue(GameView.word_index.isEmpty());
    }

    @Test
    public void everyWordsLettersRoundTripAndRideOnItsPapers() {
        GameView view = play().gameview;
        Alphabet alphabet = new Alphabet();
        for (String word : GameView.words) {
            for (int i = 0; i < word.length(); i++) {
                String letter = word.substring(i, i + 1);
                assertEquals(letter, alphabet.getCharacter(alphabet.getIndex(letter)));
            }
        }
        List<String> letters = new ArrayList<>();
        for (Paper paper : view.paperlist) {
            letters.add(paper.getpaperCharacter());
        }
        // Each letter is removed once per occurrence, so a word such as ABA needs two papers
        // showing A. The papers left over afterwards carry letters beyond the word's own.
        for (String letter : GameView.currentword.split("")) {
            assertTrue(letters.remove(letter));
        }
        assertNotEquals(0, letters.size());
    }
}
