/*
 * Builds the statements that add or remove one favorites row, keyed by item type and item id, and
 * returns them as loaders for the caller to run.
 */
package favorites.db;

import android.content.Context;

import com.commonsware.cwac.loaderex.acl.SQLiteCursorLoader;
import com.teltenix.turismo.utils.DatabaseHelper;

public class FavoritesTable {
	
	private Context context;
	private DatabaseHelper db;

	public FavoritesTable(Context context) {
		// The application context is kept so the table does not hold on to an activity.
		this.context = context.getApplicationContext();
		db = DatabaseHelper.getInstance(this.context);
	}

	public SQLiteCursorLoader unfavorite(int item_type, int item_id) {
		return db.doQuery("DELETE FROM favorites WHERE item_id = "+item_id+" AND type_id = "+item_type);
	}

	public SQLiteCursorLoader favorite(int item_type, int item_id) {
		return db.doQuery("INSERT INTO favorites (type_id, item_id) VALUES("+item_type+", "+item_id+")");
	}
}
