/*
 * Shows the screen between rounds. It plays a level-complete sound, loads a banner ad, animates
 * the word just played from GameView.currentword, and moves on after five seconds. The check_over
 * extra chooses the route. The value 138, sent by GameView when lives run out, shows Game Over and
 * leads to StartScreen; any other value shows the level and opens Game_Screen for the next word.
 * Back opens a quit dialog, and flag_alert lets the delayed step close that dialog if it is still
 * showing.
 */
package zenlafen.recycletrash;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import zenlafen.recycletrash.DATABASE.Database;

public class Recycling extends AppCompatActivity {

    TextView tv_recycle,tv_saveearth,tv_level;
    Animation a_blink,a_rotate,a_zoom;
    ImageView iv_earth;
    MediaPlayer level_complete;
    AlertDialog.Builder adbuild;
    AlertDialog ad_quitgame;
    Database db;
    Button btn_quitgame_yes, btn_quitgame_no;
    /**
     * True while the quit dialog opened by onBackPressed may be showing; the delayed step
     * dismisses the dialog and clears this flag.
     */
    Boolean flag_alert = false;

    private AdView mAdView;
    private Handler handler = new Handler();

    /**
     * Delay in milliseconds before the screen moves on by itself.
     */
    private static int SPLASH_TIME_OUT = 5000;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycling);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        if (level_complete != null) {
            level_complete.stop();
            level_complete.release();
            level_complete = null;
        }
        level_complete = MediaPlayer.create(getApplicationContext(),R.raw.level_complete);
        level_complete.start();
        tv_recycle=(TextView)findViewById(R.id.tv_recycle);
        tv_saveearth=(TextView)findViewById(R.id.tv_saveearth);
        iv_earth=(ImageView)findViewById(R.id.iv_earth);
        tv_level=(TextView)findViewById(R.id.tv_level);
        tv_recycle.setText("RECYCLE "+GameView.currentword);
        a_blink= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink);
        a_rotate=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
        a_zoom=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom);
        tv_recycle.clearAnimation();
        tv_recycle.startAnimation(a_zoom);
        tv_saveearth.clearAnimation();
        tv_saveearth.startAnimation(a_zoom);
        iv_earth.clearAnimation();
        iv_earth.startAnimation(a_rotate);
        tv_level.clearAnimation();
        tv_level.startAnimation(a_blink);


        Bundle extras=getIntent().getExtras();
        // Callers must supply check_over: GameView sends 300 after a finished word and 138 on game
        // over.
        int check=extras.getInt("check_over");
        if(check == 138){
            Log.d("HELLOO","GAME OVER");
            tv_level.setTextColor(Color.RED);
            tv_level.setText("Game Over");

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Dismisses the quit dialog if back was pressed and left it open, before this
                    // activity is left.
                    if(flag_alert){
                        ad_quitgame.dismiss();
                        flag_alert = false;

                    }

                    Intent intent = new Intent(Recycling.this, StartScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);

                    // close this activity
                    finish();
                }
            }, SPLASH_TIME_OUT);
        }
        else {
            // GameView has already raised the level before this screen appears, so this shows the
            // level about to be played.
            tv_level.setText("Level : " + GameView.level);

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if(flag_alert){
                        ad_quitgame.dismiss();
                        flag_alert = false;
                    }

                    // Game_Screen builds a new GameView, which chooses the next word.
                    Intent intent = new Intent(Recycling.this, Game_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);

                    // close this activity
                    finish();
                }
            }, SPLASH_TIME_OUT);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        level_complete.release();
    }

    @Override
    public void onBackPressed() {
        adbuild = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.quitgame, null);
        adbuild.setView(view);
        btn_quitgame_yes = (Button) view.findViewById(R.id.btn_quitgame_yes);
        btn_quitgame_no = (Button) view.findViewById(R.id.btn_quitgame_no);
        ad_quitgame = adbuild.create();
        ad_quitgame.show();
        ad_quitgame.setCancelable(false);
        // Set right away so that the delayed step knows there is a dialog to dismiss.
        flag_alert = true;
        btn_quitgame_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same save rule as GameView: the score is written only when it beats the
                // stored high score.
                db = new Database(getApplicationContext());
                db.open();
                Cursor cursor = db.gethighscore();
                cursor.moveToFirst();
                if(GameView.score>cursor.getInt(0))
                {
                    db.update(GameView.score);
                }
                cursor.close();
                db.close();
                // Resets the shared game state, so a later game starts fresh at life 5, level 1
                // and score 0.
                GameView.life = 5;
                GameView.level = 1;
                GameView.score = 0;
                GameView.word_index.clear();
                // The player leaves for StartScreen, so the pending 5 s step must not start another
                // screen.
                handler.removeCallbacksAndMessages(null);
                ad_quitgame.dismiss();
                Intent intent = new Intent(getApplicationContext(), StartScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                finish();
            }
        });
        btn_quitgame_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog closes; the pending delayed step still moves on when it fires.
                ad_quitgame.dismiss();
            }
        });

    }
}
