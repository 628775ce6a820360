/*
 * Hosts a GameView full screen and drives it. A java.util.Timer fires every 50 ms and posts
 * invalidate() to the main thread through a Handler, and each resulting onDraw advances the game
 * one step. Looping background music lives in a static MediaPlayer that is paused and restarted
 * with the activity lifecycle. Pressing back stops the timer, which freezes play, and asks whether
 * to quit. Quitting saves the high score and resets GameView's static state; declining starts a
 * new timer.
 */
package zenlafen.recycletrash;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

import zenlafen.recycletrash.DATABASE.Database;

public class Game_Screen extends AppCompatActivity {
    GameView gameview;
    Timer timer;
    private Handler handler = new Handler();
    Boolean flag_alert = false;
    AlertDialog.Builder adbuild;
    AlertDialog ad_quitgame;
    Button btn_quitgame_yes, btn_quitgame_no;
    /**
     * Static, so the player left by an earlier Game_Screen can be stopped and released before
     * onCreate creates a new one.
     */
    public static MediaPlayer game_background_music;
    Database db;

    /**
     * Milliseconds between redraws; because GameView moves its tiles on each draw, this value sets
     * the game's pace.
     */
    private final static long TIME_INTERVAL = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        db = new Database(getApplicationContext());
        if (game_background_music != null) {
            game_background_music.stop();
            game_background_music.release();
            game_background_music = null;
        }
        game_background_music = MediaPlayer.create(getApplicationContext(),R.raw.game_background);
        game_background_music.start();
        // Restarting the track on completion makes it loop.
        game_background_music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                game_background_music.start();
            }
        });
        gameview = new GameView(this);
        setContentView(gameview);
        timer = new Timer();
        // A TimerTask runs on the timer's own thread, while views must be invalidated on the UI
        // thread, hence the hop through handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        gameview.invalidate();
                    }
                });
            }
        }, 0, TIME_INTERVAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        game_background_music.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        game_background_music.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        game_background_music.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the redraw ticks so that no further invalidations are scheduled.
        timer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Cancelling the timer pauses the game, since tiles move only when GameView draws.
        timer.cancel();
        adbuild = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.quitgame, null);
        adbuild.setView(view);
        btn_quitgame_yes = (Button) view.findViewById(R.id.btn_quitgame_yes);
        btn_quitgame_no = (Button) view.findViewById(R.id.btn_quitgame_no);
        ad_quitgame = adbuild.create();
        ad_quitgame.show();
        // The dialog is not cancelable, so it closes only through its two buttons.
        ad_quitgame.setCancelable(false);
        btn_quitgame_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag_alert = true;
                db.open();
                Cursor cursor = db.gethighscore();
                cursor.moveToFirst();
                // Uses the same high-score rule as GameView's game-over path: update only when the
                // current score beats the stored one.
                if(gameview.score>cursor.getInt(0))
                {
                    db.update(gameview.score);
                }
                cursor.close();
                db.close();
                // Resetting the statics here makes the next game start at life 5, level 1 and
                // score 0, with every word available again.
                gameview.life = 5;
                gameview.level = 1;
                gameview.score = 0;
                gameview.word_index.clear();
                ad_quitgame.dismiss();
                Intent intent = new Intent(getApplicationContext(), StartScreen.class);
                startActivity(intent);
                finish();
            }
        });
        btn_quitgame_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_quitgame.dismiss();
                // A cancelled java.util.Timer cannot schedule again, so resuming needs a new Timer
                // running the same 50 ms task.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                gameview.invalidate();
                            }
                        });
                    }
                }, 0, TIME_INTERVAL);
            }
        });
    }

}
