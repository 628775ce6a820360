/*
 * Runs the start menu. It loops background music, shows the stored high score, animates the title
 * and bin images, and wires buttons to start the game or open a how-to-play dialog. The player
 * created in onCreate is paused in onPause, started again in onResume and onRestart, and released
 * in onDestroy. Pressing back builds a quit dialog that cannot be cancelled, whose yes button ends
 * the task.
 */
package zenlafen.recycletrash;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import zenlafen.recycletrash.DATABASE.Database;

public class StartScreen extends AppCompatActivity {

    ImageView iv_title, iv_bin;
    TextView tv_highscore;
    Button btn_startgame, btn_howtoplay;

    Animation a_blink, a_zoom;
    Database db;

    AlertDialog.Builder adbuild, adbuild_quitgame;
    AlertDialog ad_howtoplay, ad_quitgame;
    Button btn_quitgame_yes, btn_quitgame_no;

    MediaPlayer startscreen_background_sound;

    Boolean flag_alert = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = new Database(getApplicationContext());

        setContentView(R.layout.start_screen);

        ////////////////////////////////////sound//////////////////////////////////////////
        if (startscreen_background_sound != null) {
            startscreen_background_sound.stop();
            startscreen_background_sound.release();
            startscreen_background_sound = null;
        }

        // This player's completion listener restarts it, so the track loops until the activity
        // pauses. It is released when the activity is destroyed.
        startscreen_background_sound = MediaPlayer.create(getApplicationContext(), R.raw.startgame_background);

        startscreen_background_sound.start();

        // loop the background sound
        startscreen_background_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startscreen_background_sound.start();
            }
        });

        iv_title = (ImageView) findViewById(R.id.iv_title);
        iv_bin = (ImageView) findViewById(R.id.iv_bin);
        tv_highscore = (TextView) findViewById(R.id.tv_highscore);

        btn_howtoplay = (Button) findViewById(R.id.btn_howtoplay);
        btn_startgame = (Button) findViewById(R.id.btn_startgame);

        // The database is opened only for this read and closed right after. open() must come
        // before gethighscore because it sets the handle the query uses.
        db.open();
        Cursor cu = db.gethighscore();
        cu.moveToFirst();

        // A 0 is the value seeded at table creation, so the label stays blank until a real score
        // is saved. A stored 12 shows "High Score : 12".
        if (cu.getInt(0) == 0) {
            tv_highscore.setText("");
        } else {
            tv_highscore.setText("High Score : " + cu.getInt(0));
        }

        cu.close();
        db.close();

        a_blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        a_zoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);

        // View.setAnimation keeps a single animation, so the second call replaces zoom and leaves
        // blink attached to the title.
        iv_title.clearAnimation();
        iv_title.setAnimation(a_zoom);
        iv_title.setAnimation(a_blink);

        iv_bin.clearAnimation();
        iv_bin.startAnimation(a_blink);

        btn_startgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Game_Screen.class);
                startActivity(i);
                // Finishing here takes the start screen off the back stack, so pressing back in
                // the game does not return to it.
                finish();
            }
        });

        adbuild = new AlertDialog.Builder(this);

        // The how-to-play dialog is built once and shown again on each tap.
        View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.howtoplay, null);

        adbuild.setView(layout);
        adbuild.setTitle("How to Play");

        ad_howtoplay = adbuild.create();

        btn_howtoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_howtoplay.show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the playback position, so onResume continues the track rather than
        // restarting it.
        startscreen_background_sound.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startscreen_background_sound.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startscreen_background_sound.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the player after the activity is gone; it must not be used afterwards.
        startscreen_background_sound.release();
    }

    @Override
    public void onBackPressed() {
        // The builder and layout are created fresh on every back press. The yes and no buttons are
        // looked up in this inflated layout because they are not part of the activity's content
        // view.
        adbuild_quitgame = new AlertDialog.Builder(this);

        View layout = LayoutInflater.from(this).inflate(R.layout.quitgame, null);

        adbuild_quitgame.setView(layout);

        btn_quitgame_yes = (Button) layout.findViewById(R.id.btn_quitgame_yes);
        btn_quitgame_no = (Button) layout.findViewById(R.id.btn_quitgame_no);

        ad_quitgame = adbuild_quitgame.create();
        ad_quitgame.show();

        // With cancelling turned off, tapping outside or pressing back cannot close the dialog, so
        // only the yes or no button closes it.
        ad_quitgame.setCancelable(false);

        btn_quitgame_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag_alert = true;
                finishActivity(190);
                // finishAndRemoveTask finishes this activity and removes its task from the
                // recent-apps list.
                finishAndRemoveTask();
                ad_quitgame.dismiss();
            }
        });

        btn_quitgame_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no only closes the dialog and leaves the menu and its music running.
                ad_quitgame.dismiss();
            }
        });
    }
}
