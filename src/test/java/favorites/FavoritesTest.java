/*
 * Robolectric tests for favorites, which are stored as (type_id, item_id) rows in which type 1 is
 * a place and type 2 is a ride, as the "1:3" and "2:2" checks show. The tests cover the favorite
 * button on the place and ride details, the favorites list and the items it opens, and how an
 * older database file is copied and upgraded or kept. They also check that unfavorite deletes only
 * the matching row. rows and favorites read the database directly through DatabaseHelper, so each
 * check sees what was actually written.
 */
package favorites;

import static com.teltenix.turismo.Screens.describe;
import static com.teltenix.turismo.Screens.idle;
import static com.teltenix.turismo.Screens.shown;
import static com.teltenix.turismo.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.commonsware.cwac.loaderex.acl.SQLiteCursorLoader;
import com.teltenix.turismo.MainActivity;
import com.teltenix.turismo.R;
import com.teltenix.turismo.Screens;
import com.teltenix.turismo.utils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import favorites.db.FavoritesTable;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Joins the first column of every row with single spaces; a query with no rows gives "".
     */
    static String rows(String sql) {
        Cursor cursor = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            rows.append(rows.length() > 0 ? " " : "").append(cursor.getString(0));
        }
        cursor.close();
        return rows.toString();
    }

    static String favorites() {
        // Renders each favorite as type:item in sorted order, so favoriting place 3 and ride 2
        // gives "1:3 2:2".
        return rows("SELECT type_id || ':' || item_id FROM favorites ORDER BY type_id, item_id");
    }

    static int icon(View detail) {
        // Returns the drawable resource the favorite icon was created from, read through the
        // Robolectric shadow.
        return shadowOf(((ImageView) detail.findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId();
    }

    static View open(MainActivity activity, boolean place, int id) throws Exception {
        return Screens.openDetail(activity, place, id).getView();
    }

    @Test
    public void favoriteButtonStoresAndShowsTheState() throws Exception {
        MainActivity activity = Screens.start();
        View place = open(activity, true, 3);
        assertEquals(R.drawable.ic_favorite_disabled, icon(place));
        place.findViewById(R.id.favorite).performClick();
        // The icon changes at once, but the database row is written later, so only the row is
        // waited for.
        assertEquals(R.drawable.ic_favorite_enabled, icon(place));
        waitFor(() -> favorites().equals("1:3"));

        View ride = open(activity, false, 2);
        assertEquals(R.drawable.ic_favorite_disabled, icon(ride));
        ride.findViewById(R.id.favorite).performClick();
        waitFor(() -> favorites().equals("1:3 2:2"));
        // Opening ride 2 again shows the enabled icon, so the detail reads its state back from the
        // table.
        assertEquals(R.drawable.ic_favorite_enabled, icon(open(activity, false, 2)));

        place = open(activity, true, 3);
        assertEquals(R.drawable.ic_favorite_enabled, icon(place));
        place.findViewById(R.id.favorite).performClick();
        assertEquals(R.drawable.ic_favorite_disabled, icon(place));
        waitFor(() -> favorites().equals("2:2"));
    }

    @Test
    public void favoritesListShowsPlacesThenRidesAndOpensThem() throws Exception {
        MainActivity activity = Screens.start();
        ListView menu = (ListView) activity.findViewById(R.id.left_menu);
        menu.performItemClick(null, 6, 6);
        // The list's count stays 1 whether or not loading is done, so the test has no condition to
        // wait on. Instead it gives the loader twenty 10 ms idle rounds.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            idle();
        }
        // With no favorites, the list holds only one row, which is the "Favoritos" header.
        assertEquals(1, ((ListView) shown(activity).getView().findViewById(R.id.list)).getAdapter().getCount());

        FavoritesTable table = new FavoritesTable(activity);
        // Inserts ride 1, place 12 and place 3. Running loadInBackground executes each statement,
        // and closing the cursor releases it.
        for (SQLiteCursorLoader insert : new SQLiteCursorLoader[]{table.favorite(2, 1), table.favorite(1, 12), table.favorite(1, 3)}) {
            insert.loadInBackground().close();
        }
        // Selecting the menu entry again rebuilds the list, so it picks up the new rows.
        menu.performItemClick(null, 6, 6);
        final ListView list = (ListView) shown(activity).getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 4);
        ListAdapter adapter = list.getAdapter();
        assertEquals("Favoritos", ((TextView) adapter.getView(0, null, list)).getText().toString());
        // Title and caption pairs for rows 1 to 3, read as expected[2i-2] and expected[2i-1]. For
        // example, row 3 uses indexes 4 and 5, "Paseo por La Boca" and "Paseo". Places come before
        // the ride even though the ride was inserted first.
        String[] expected = {"Cementerio de la Recoleta", "Atractivo turístico", "Teatro Colón", "Teatro", "Paseo por La Boca", "Paseo"};
        for (int i = 1; i < 4; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(expected[2 * i - 2], ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(expected[2 * i - 1], ((TextView) row.findViewById(R.id.caption)).getText().toString());
        }
        View ride = adapter.getView(3, null, list);
        // The ride row's thumbnail is a solid color, not an image.
        assertEquals(Color.parseColor("#c0392b"), ((ColorDrawable) ride.findViewById(R.id.thumb).getBackground()).getColor());

        list.performItemClick(ride, 3, 3);
        assertEquals("RideDetailFragment Bundle[{rideId=1}]", describe(activity));
        activity.onBackPressed();
        final ListView again = (ListView) shown(activity).getView().findViewById(R.id.list);
        waitFor(() -> again.getAdapter().getCount() == 4);
        // Position 2 is Teatro Colón, which opens as placeId=3.
        again.performItemClick(null, 2, 2);
        assertEquals("PlaceDetailFragment Bundle[{placeId=3}]", describe(activity));
    }

    /** Installs a database file where the app keeps it, as an older release would have left it. */
    static void install(int version, String favorite) {
        // "base" is the database name the app uses.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("base");
        file.getParentFile().mkdirs();
        // Removes any file left from before, so openOrCreateDatabase starts from an empty file.
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE place (name TEXT)");
        db.execSQL("INSERT INTO place VALUES ('Viejo')");
        db.execSQL("CREATE TABLE favorites (type_id INTEGER, item_id INTEGER)");
        // The favorite text is spliced into VALUES as it stands, so "1, 3" inserts the row (1, 3).
        db.execSQL("INSERT INTO favorites VALUES (" + favorite + ")");
        // Sets the user_version that the app compares when it opens the database.
        db.setVersion(version);
        db.close();
    }

    @Test
    public void shippedDatabaseIsCopiedUpgradedWithTheFavoritesOrKept() throws Exception {
        Screens.resetDatabase();
        // The shipped database has 36 places and user_version 3.
        assertEquals("36 3", rows("SELECT count(*) FROM place") + " " + rows("PRAGMA user_version"));

        Screens.resetDatabase();
        install(2, "1, 3");
        // A version 2 file is replaced by the shipped copy, with 36 places at version 3, but its
        // favorite 1:3 is carried over.
        assertEquals("36 3", rows("SELECT count(*) FROM place") + " " + rows("PRAGMA user_version"));
        assertEquals("1:3", favorites());
        MainActivity activity = Screens.start();
        activity.goFavorites(null);
        final ListView list = (ListView) shown(activity).getView().findViewById(R.id.list);
        // The favorites list shows the header plus the carried-over favorite.
        waitFor(() -> list.getAdapter().getCount() == 2);

        Screens.resetDatabase();
        install(3, "2, 1");
        // A version 3 file is kept as it is: its single place "Viejo" and its favorite 2:1
        // survive.
        assertEquals("Viejo", rows("SELECT name FROM place"));
        assertEquals("2:1", favorites());
    }

    @Test
    public void unfavoriteRemovesOnlyThatTypeAndItem() {
        Screens.resetDatabase();
        FavoritesTable table = new FavoritesTable(RuntimeEnvironment.getApplication());
        // The loaders run in array order, so the three inserts happen before unfavorite(1, 2).
        for (SQLiteCursorLoader query : new SQLiteCursorLoader[]{table.favorite(1, 2), table.favorite(2, 2),
                table.favorite(1, 5), table.unfavorite(1, 2)}) {
            query.loadInBackground().close();
        }
        // Only the 1:2 row is gone. Row 2:2 shares the item id and row 1:5 shares the type, and
        // both remain.
        assertEquals("1:5 2:2", favorites());
    }
}
