/*
 * Checks the title screen opened as the launcher opens it. Background music plays, and the stored
 * best shows only when it is not zero. How to Play opens a dialog with the game's help text. Start
 * game opens Game_Screen and finishes the title, which releases the music when the activity is
 * destroyed. Back asks before leaving.
 */
package zenlafen.recycletrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import zenlafen.recycletrash.DATABASE.Database;

public class StartScreenTest extends GameTestSupport {

    /**
     * Kept so that a test can drive the rest of the activity's lifecycle after start.
     */
    ActivityController<StartScreen> controller;

    /** Opens the title screen as the launcher does, through the manifest's launcher activity. */
    StartScreen start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("zenlafen.recycletrash");
        // Fails if the manifest's launcher activity is not StartScreen.
        assertEquals(StartScreen.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(StartScreen.class, launch).setup();
        return controller.get();
    }

    @Test
    public void titleScreenPlaysMusicAndShowsStoredBestOnlyOnceThereIsOne() {
        StartScreen screen = start();
        assertTrue(screen.startscreen_background_sound.isPlaying());
        // A fresh store holds 0, and the screen then shows no text at all.
        assertEquals("", screen.tv_highscore.getText().toString());

        Database db = new Database(RuntimeEnvironment.getApplication()).open();
        db.update(42);
        db.close();
        // Builds a second title screen, which reads the store again and sees the 42.
        assertEquals("High Score : 42", start().tv_highscore.getText().toString());
    }

    @Test
    public void howToPlayButtonShowsTheDialogWithItsText() {
        StartScreen screen = start();
        screen.btn_howtoplay.performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's title and its custom view are found through the appcompat ids of
        // AlertDialog's layout, and the custom view's first child holds the help text.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("How to Play", title.getText().toString());
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        assertEquals(screen.getString(R.string.howtoplay), ((TextView) custom.getChildAt(0)).getText().toString());
    }

    @Test
    public void startGameButtonOpensTheGameAndLeavesTheTitle() {
        StartScreen screen = start();
        screen.btn_startgame.performClick();

        assertEquals(Game_Screen.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Destroying the activity must release the player, which leaves it in the END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.startscreen_background_sound).getState());
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        StartScreen screen = start();
        screen.onBackPressed();
        assertTrue(screen.ad_quitgame.isShowing());
        screen.btn_quitgame_no.performClick();
        assertFalse(screen.ad_quitgame.isShowing());
        // No only closes the dialog and leaves the title screen running.
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        screen.btn_quitgame_yes.performClick();
        assertTrue(screen.isFinishing());
    }
}
