/*
 * Runs one round of a spelling game in which letters ride on falling paper tiles and the player
 * drags a bin sideways to catch the current word's letters in order. The constructor picks an
 * unused word and builds a shuffled letter pool, which each Paper reads through the static
 * character_index and trace_character_index as it is constructed, then places the bin. Each onDraw
 * call paints the scene, moves every tile one step and resolves catches, so the host's redraw rate
 * sets the game speed. Score, level, life and the used-word list are static, so they outlive the
 * fresh view made for every word. A finished word or a lost game hands control to Recycling.
 */
package zenlafen.recycletrash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import zenlafen.recycletrash.DATABASE.Database;
import zenlafen.recycletrash.Pojo.Alphabet;

public class GameView extends View {

    /**
     * Index into background_image, chosen once at construction, so the backdrop stays fixed for
     * the whole round.
     */
    int selected_background;// random
    ArrayList<Bitmap> background_image;
    /**
     * Static so that Paper can size and place its tiles against the screen without a reference to
     * this view; the constructor sets both before any Paper exists.
     */
    static int screenwidth, screenheight;
    /**
     * rect covers everything below the 90-pixel strip that rect_banner covers, and onDraw scales
     * the bitmaps to fit them.
     */
    Rect rect, rect_banner;
    Bitmap banner;
    Paint scorepaint = new Paint();
    /**
     * Score, level and life persist across GameView instances; they are reset together to 0, 1 and
     * 5 on game over or on quitting.
     */
    public static int score = 0;
    Paint levelpaint = new Paint();
    public static int level = 1;
    Bitmap dustbin;
    /**
     * dustbinX is the bin's left edge and moves with touch; dustbinY keeps the bin's bottom on the
     * screen's bottom edge.
     */
    int dustbinX, dustbinY;
    int clickX, clickY;
    Paint lifepaint = new Paint();
    public static int life = 5;
    Paint circle = new Paint();
    /**
     * Holds one tile per entry of character_index; each tile is sent back to the top when it falls
     * off the screen or is caught.
     */
    ArrayList<Paper> paperlist;
    int word_length;
    int total_paper;
    int select_word;
    /**
     * Counts the letters of the current word caught so far, and also marks where the uncaught
     * suffix drawn beside the bin begins.
     */
    int trace_touch_character;
    /**
     * Indices of words already played; the constructor avoids them and empties the list once every
     * word has been used.
     */
    public static ArrayList<Integer> word_index = new ArrayList<Integer>();
    public static ArrayList<String> words;
    /**
     * Alphabet indices for this round's tiles, consumed in order by the Paper constructor through
     * trace_character_index.
     */
    public static ArrayList<Integer> character_index;
    public static int trace_character_index;
    Database db = new Database(getContext());
    MediaPlayer correct;
    MediaPlayer wrong;
    Alphabet alphabet;
    /**
     * Read by Recycling to show the word just played.
     */
    public static String currentword;
    Paint wordpaint = new Paint();
    int wordX, wordY;
    Random random = new Random();

    public GameView(Context context) {
        super(context);
        scorepaint.setColor(Color.WHITE);
        scorepaint.setTextSize(40f);
        scorepaint.setTypeface(Typeface.DEFAULT_BOLD);
        scorepaint.setAntiAlias(true);
        scorepaint.setTextAlign(Paint.Align.LEFT);

        levelpaint.setColor(Color.WHITE);
        levelpaint.setTextSize(40f);
        levelpaint.setTypeface(Typeface.DEFAULT_BOLD);
        levelpaint.setAntiAlias(true);
        levelpaint.setTextAlign(Paint.Align.RIGHT);

        lifepaint.setColor(Color.WHITE);
        lifepaint.setTextSize(45f);
        lifepaint.setTypeface(Typeface.DEFAULT_BOLD);
        lifepaint.setAntiAlias(true);
        lifepaint.setTextAlign(Paint.Align.CENTER);

        wordpaint.setColor(Color.BLUE);
        wordpaint.setTextSize(45f);
        wordpaint.setTypeface(Typeface.DEFAULT_BOLD);
        wordpaint.setAntiAlias(true);
        wordpaint.setTextAlign(Paint.Align.LEFT);

        circle.setColor(Color.RED);
        circle.setTextAlign(Paint.Align.CENTER);

        // Screen size comes from the hosting Activity's display, so the context passed in must be
        // an Activity or the cast throws.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenwidth = size.x;
        screenheight = size.y;

        rect = new Rect(0, 90, screenwidth, screenheight);
        rect_banner = new Rect(0, 0, screenwidth, 90);

        background_image = new ArrayList<Bitmap>();
        background_image.add(BitmapFactory.decodeResource(getResources(), R.drawable.house2));//0
        background_image.add(BitmapFactory.decodeResource(getResources(), R.drawable.house1));//1
        background_image.add(BitmapFactory.decodeResource(getResources(), R.drawable.school));//2

        selected_background = random.nextInt(background_image.size());
        banner = BitmapFactory.decodeResource(getResources(), R.drawable.ban);

        // Both counters start at zero in every new view: the Paper loop below walks
        // trace_character_index from 0, and the player starts on the word's first letter.
        trace_character_index = 0;
        trace_touch_character = 0;
        alphabet = new Alphabet();

        words = new ArrayList<String>();
        character_index = new ArrayList<Integer>();

        words.add("RUBBER");// 0 choose randomly
        words.add("PLASTIC");

        words.add("PAPER");

        words.add("WASTE");

        words.add("CARDBOARD");
        words.add("MAGAZINES");
        words.add("NEWSPAPERS");
        words.add("PAPERBOARD");

        words.add("BOTTLES");

        words.add("TIN");

        words.add("CANS");
        words.add("ALUMINIUM");
        words.add("COPPER");
        words.add("TIMBER");

        words.add("JAR");

        words.add("BATTERIES");

        words.add("WOOD");
        words.add("METAL");
        words.add("FOIL");

        words.add("JUGS");
        words.add("TEXTILES");
        words.add("OIL");
        words.add("FABRIC");
        words.add("TISSUE");

        words.add("GLASS");

        // Draws again until the index is not in word_index. With 25 words this always ends,
        // because the clear below empties the list as soon as it holds all 25.
        do {
            select_word = random.nextInt(words.size());
        } while (word_index.contains(select_word));
        word_index.add(select_word);
        if (word_index.size() == words.size()) {
            word_index.clear();
        }


        word_length = words.get(select_word).length();// total character
        currentword = words.get(select_word);

        // Adds 0 to 4 decoys. Since both loops run to total_paper inclusive, a round has
        // word_length + 1 to word_length + 5 tiles. For example, TIN with nextInt returning 2
        // gives total_paper 5 and six tiles: three letters and three decoys.
        total_paper = word_length + random.nextInt(5);

        // The first word_length slots hold the word's letters via Alphabet.getIndex; the remaining
        // slots hold random indices from 0 to 24.
        for (int i = 0; i <= total_paper; i++) {
            if (i < word_length) {
                int index = alphabet.getIndex(words.get(select_word).substring(i, i + 1));
                character_index.add(index);
            } else {
                character_index.add(random.nextInt(25));
            }
        }

        // Shuffling mixes the needed letters in with the decoys before the tiles are built, so
        // their positions among the tiles are random.
        Collections.shuffle(character_index);
        paperlist = new ArrayList<Paper>();
        // Each Paper constructor reads character_index at the current trace_character_index, so
        // incrementing after each one hands the next tile the next letter. character_index must be
        // complete before this loop runs.
        for (int i = 0; i <= total_paper; i++) {
            paperlist.add(new Paper(context));
            trace_character_index++;
        }

        Toast.makeText(getContext(),words.get(select_word), Toast.LENGTH_LONG).show();
        dustbin = BitmapFactory.decodeResource(getResources(), R.drawable.dustbin);
        // The bin starts centred horizontally, resting on the bottom edge.
        dustbinX = (screenwidth / 2) - (dustbin.getWidth() / 2);
        dustbinY = screenheight - dustbin.getHeight();

        Log.d("DUSTX", "" + dustbinX);
        Log.d("DUSTY", "" + dustbinY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(background_image.get(selected_background), null, rect, null);
        canvas.drawBitmap(dustbin, dustbinX, dustbinY, null);
        canvas.drawBitmap(banner, null, rect_banner, null);
        canvas.drawText("Score:" + score, 30, 60, scorepaint);
        // The red circle and the life count share the x position (screenwidth / 2) + 20, so the
        // number sits inside the circle.
        canvas.drawCircle((screenwidth / 2) + 20, 60, 40, circle);
        canvas.drawText("Level=" + level, screenwidth - 30, 60, levelpaint);
        canvas.drawText("" + life, (screenwidth / 2) + 20, 70, lifepaint);
        Rect bounds = new Rect();
        // Measures only the uncaught suffix, from trace_touch_character to the end, since that is
        // the text drawn beside the bin.
        wordpaint.getTextBounds(words.get(select_word).substring(trace_touch_character, word_length), 0, words.get(select_word).substring(trace_touch_character, word_length).length(), bounds);
        // The word goes 5 pixels to the right of the bin. If it would cross the right edge it
        // moves to the bin's left, and if that pushes it past the left edge it falls back to the
        // bin's right side. For example, on a 1080-wide screen with the bin at 900 and 150 wide, a
        // 200-wide text starts at 1055, overflows at 1255 and so moves to 700.
        wordX = dustbinX + dustbin.getWidth() + 5;
        wordY = dustbinY + (dustbin.getHeight() / 4);
        if (wordX + bounds.width() >= screenwidth)
            wordX = dustbinX - bounds.width();

        if (wordX <= 0)
            wordX = dustbinX + dustbin.getWidth();
        canvas.drawText(words.get(select_word).substring(trace_touch_character, word_length), wordX, wordY, wordpaint);

        // Moving tiles inside onDraw ties their speed to the redraw rate. At paperspeed 8 with a
        // redraw every 50 ms, a tile falls 160 pixels per second.
        for (int i = 0; i < paperlist.size(); i++) {
            canvas.drawBitmap(paperlist.get(i).getPaper(), paperlist.get(i).paperX, paperlist.get(i).paperY, null);
            paperlist.get(i).paperY += paperlist.get(i).paperspeed;
            // A tile is recycled only once it is a full tile-height below the screen bottom, so it
            // leaves the view completely before reappearing.
            if (paperlist.get(i).paperY >= (screenheight + paperlist.get(i).getHeight())) {
                paperlist.get(i).resetPosition();
            }

            // A catch needs the tile's horizontal centre within the middle three fifths of the bin
            // and its bottom edge within the top 30 percent of the bin's height. For example, a
            // 150-wide bin at x 400 accepts centres from 430 to 520. The word must also be
            // unfinished and life must be between 1 and 5.
            if (paperlist.get(i).paperX + (paperlist.get(i).getWidth() / 2) >= dustbinX + (dustbin.getWidth() / 5) && paperlist.get(i).paperX + (paperlist.get(i).getWidth() / 2) <= dustbinX + (dustbin.getWidth()) - (dustbin.getWidth() / 5) &&
                    paperlist.get(i).paperY + paperlist.get(i).getHeight() >= dustbinY && paperlist.get(i).paperY + paperlist.get(i).getHeight() <= dustbinY + (dustbin.getHeight() * 30 / 100) && trace_touch_character < word_length && life <= 5 && life > 0) {

                // Only the next letter in order counts; any other letter of the same word is
                // treated as wrong.
                if (paperlist.get(i).getpaperCharacter().equals(words.get(select_word).substring(trace_touch_character, trace_touch_character + 1))) {
                    // The previous sound is stopped and released before a new player is created,
                    // so rapid catches keep only one player alive.
                    if (correct != null) {
                        correct.stop();
                        correct.release();
                        correct = null;
                    }
                    correct = MediaPlayer.create(getContext(), R.raw.correct);
                    correct.start();
                    trace_touch_character += 1;
                    score += 10;
                    // Resetting the caught tile at once moves it out of the catch zone, so it
                    // cannot match again on the next frame.
                    paperlist.get(i).resetPosition();
                    if (trace_touch_character == word_length) {
                        level += 1;
                        // Restores a life at levels 6, 11, 16 and so on, never going above 5.
                        if (level > 5) {
                            if ((level - 1) % 5 == 0) {
                                if (life < 5) {
                                    life += 1;
                                }
                            }
                        }
                        // Word complete: Recycling, given check_over 300, shows the level screen
                        // and then opens a fresh Game_Screen, which builds a new GameView and a
                        // new word.
                        Intent intent = new Intent(getContext(), Recycling.class);
                        intent.putExtra("check_over", 300);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        getContext().startActivity(intent);
                    }
                } else if (paperlist.get(i).getFlag_touch()) {
                    if (wrong != null) {
                        wrong.stop();
                        wrong.release();
                        wrong = null;
                    }
                    wrong = MediaPlayer.create(getContext(), R.raw.wrong);
                    wrong.start();
                    life -= 1;
                    paperlist.get(i).flag_touch = false;
                    if (life == 0) {
                        // The stored high score is read from column 0 of the cursor's first row
                        // and is overwritten only when this score is higher.
                        db.open();
                        Cursor cursor = db.gethighscore();
                        cursor.moveToFirst();
                        if (score > cursor.getInt(0)) {
                            db.update(score);
                        }
                        cursor.close();
                        db.close();
                        // The statics are reset before leaving, because the next game reuses them
                        // through a new GameView.
                        score = 0;
                        level = 1;
                        life = 5;
                        word_index.clear();
                        Intent intent = new Intent(getContext(), Recycling.class);
                        // The value 138 tells Recycling to show Game Over and return to
                        // StartScreen; CLEAR_TASK drops the game activities from the back stack.
                        intent.putExtra("check_over", 138);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getContext().startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees both sound players when the view leaves its window.
        if (correct != null) {
            correct.release();
        }
        if (wrong != null) {
            wrong.release();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only drags move the bin. The touch x becomes the bin's left edge, clamped between 0 and
        // screenwidth minus the bin's width so the bin stays fully on screen.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            clickX = (int) event.getX();
            clickY = (int) event.getY();
            if (clickX > screenwidth - dustbin.getWidth()) {
                dustbinX = screenwidth - dustbin.getWidth();
            } else if (clickX < 0)
                dustbinX = 0;
            else {
                dustbinX = clickX;
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what makes Android deliver the
        // following ACTION_MOVE events to this view.
        return true;
    }
}
