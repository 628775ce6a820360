/*
 * Checks under Robolectric that Database keeps exactly one high-score row. A fresh store reads 0,
 * and each update overwrites that row instead of adding one. Calling the helper's onUpgrade brings
 * the store back to its single zero row.
 */
package zenlafen.recycletrash.DATABASE;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void storeHoldsOneRowThatUpdateReplaces() {
        Database db = new Database(RuntimeEnvironment.getApplication()).open();
        Cursor cursor = db.gethighscore();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(0, cursor.getInt(0));
        cursor.close();

        // After two updates there must still be one row, and it holds the later value.
        db.update(70);
        db.update(90);
        cursor = db.gethighscore();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(90, cursor.getInt(0));
        cursor.close();
        db.close();
    }

    @Test
    public void upgradeRebuildsTheStoreWithItsSeedRow() {
        Database db = new Database(RuntimeEnvironment.getApplication()).open();
        db.update(90);
        // Calls onUpgrade directly on the open database, from version 1 to 2, so the rebuild runs
        // without a real version change.
        db.dbhelper.onUpgrade(db.db, 1, 2);
        Cursor cursor = db.gethighscore();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(0, cursor.getInt(0));
        cursor.close();
        db.close();
    }
}
