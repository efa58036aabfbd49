/*
 * Record of one favorites row, read from a cursor by column name; the cursor must already sit on a
 * row that has the _id, type_id and item_id columns.
 */
package favorites.db;

import android.database.Cursor;

public class Favorite {
	
	private int id;
	private String type_id;
	private String item_id;
	
	public Favorite(Cursor cursor) {
		this.id = cursor.getInt(cursor.getColumnIndex("_id"));
		this.type_id = cursor.getString(cursor.getColumnIndex("type_id"));
		this.item_id = cursor.getString(cursor.getColumnIndex("item_id"));
	}
	
	public Favorite(){
		
	}

	public int getId() {
		return this.id;
	}

	public String getItemId() {
		return this.item_id;
	}

	public String getTypeId() {
		return this.type_id;
	}

}
