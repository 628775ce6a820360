/*
 * Keeps one high score in a one-column SQLite table through the inner SQLiteOpenHelper. open() has
 * to run before update or gethighscore, because it is the only place that sets db. Seeding a 0 row
 * at creation means a fresh install still returns a row to read.
 */
package zenlafen.recycletrash.DATABASE;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database
{
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME="recycletrash";
    public static final String HIGHSCORE ="highscore";
    public static final String SCORE="score";

    public static final String TABLE_CREATE="create table "+HIGHSCORE+"("+SCORE+" INTEGER);";

    Context ctx;
    SQLiteDatabase db;

    Databasehelper dbhelper;

    public Database(Context ctx)
    {
        this.ctx=ctx;
        dbhelper=new Databasehelper(ctx);
    }

    public Database open()
    {
        db=dbhelper.getWritableDatabase();
        return this;
    }
    public void close()
    {
        dbhelper.close();
    }

    /**
     * Deleting every row before inserting keeps the table at exactly one row. Score is an int, so
     * the concatenation always produces a numeric literal, for example "insert into highscore
     * values(42)".
     */
    public void update(int score)
    {
        db.execSQL("delete from "+HIGHSCORE);
        db.execSQL("insert into "+HIGHSCORE+" values("+score+")");
    }

    public Cursor gethighscore()
    {
        return db.rawQuery("select * from "+HIGHSCORE,null);
    }

    class Databasehelper extends SQLiteOpenHelper
    {

        public Databasehelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_CREATE);
            // This seed row lets callers move to the first row without an empty-cursor case.
            db.execSQL("insert into "+HIGHSCORE+" values(0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and reseeds it with 0, so the stored score is
            // lost.
            db.execSQL("DROP TABLE IF EXISTS "+HIGHSCORE);
            onCreate(db);
        }
    }
}
