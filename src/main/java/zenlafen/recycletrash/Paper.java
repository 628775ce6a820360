/*
 * Models one falling tile: a copy of the paper bitmap with one letter painted at its centre, plus
 * a position and speed that GameView advances each frame. The letter comes from
 * GameView.character_index at GameView.trace_character_index, so GameView must fill that list and
 * set the index before each construction. resetPosition places the tile at a random column near
 * the top. It is called from the constructor, and again by GameView whenever the tile is caught or
 * falls off.
 */
package zenlafen.recycletrash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

import zenlafen.recycletrash.Pojo.Alphabet;

public class Paper {
    int paperX, paperY, paperspeed;
    Random random = new Random();
    Alphabet alphabet = new Alphabet();
    Paint p;
    Bitmap paper;

    String papercharacter;
    /**
     * Whether catching this tile as a wrong letter can still cost a life; GameView clears it on a
     * miss and resetPosition sets it back.
     */
    boolean flag_touch = true;
    int change_speed = 4;
    float scale;

    public Paper(Context context) {
        scale = context.getResources().getDisplayMetrics().density;
        paper = BitmapFactory.decodeResource(context.getResources(), R.drawable.paper2);
        Bitmap.Config bitmapConfig = paper.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are immutable,
        // so we need to convert it to mutable one
        paper = paper.copy(bitmapConfig, true);
        p = new Paint(Paint.ANTI_ALIAS_FLAG);

        p.setColor(Color.RED);
        // Converts 20 density-independent pixels to pixels, so the letter has the same physical
        // size on every screen.
        p.setTextSize((int) (20 * scale));
        Canvas canvas = new Canvas(paper);
        papercharacter=alphabet.getCharacter(GameView.character_index.get(GameView.trace_character_index));
        Rect bounds = new Rect();
        p.getTextBounds(papercharacter, 0, papercharacter.length(), bounds);
        // Centres the text: x leaves equal room on both sides, and y is the baseline that puts the
        // middle of the text bounds at the bitmap's middle.
        int x = (paper.getWidth() - bounds.width()) / 2;
        int y = (paper.getHeight() + bounds.height()) / 2;
        canvas.drawText(papercharacter, x, y, p);
        resetPosition();
    }

    public Bitmap getPaper() {
        return paper;
    }

    public int getWidth() {
        return paper.getWidth();
    }

    public int getHeight() {
        return paper.getHeight();
    }


    public String getpaperCharacter() {
        return papercharacter;
    }

    public void resetPosition() {
        paperX = random.nextInt(GameView.screenwidth);
        paperY = 0 - random.nextInt(500);
        if (GameView.level > 1) {
            if ((GameView.level - 1 == 0)) {
                if (GameView.level < 12) {
                    change_speed = change_speed + 4;
                } else if (GameView.level < 24)
                    change_speed = change_speed + 2;
                else
                    change_speed += 1;
            }
        }
        // With change_speed at its starting value of 4, the speed is 4 to 11 pixels per frame.
        paperspeed = change_speed + (random.nextInt(8));

        if (paperX < 0) {
            paperX = 0;
        }
        // Keeps the whole tile inside the screen width. For example, a 100-pixel tile on a
        // 1080-wide screen placed at x 1050 moves to 980.
        if (paperX > GameView.screenwidth - paper.getWidth()) {
            paperX = GameView.screenwidth - paper.getWidth();
        }
        // The random start is at most 0, so this clamp puts every start at y 120, below the
        // 90-pixel banner.
        if (paperY < 120) {
            paperY = 120;
        }
        flag_touch = true;
    }

    public boolean getFlag_touch() {
        return flag_touch;
    }
}
