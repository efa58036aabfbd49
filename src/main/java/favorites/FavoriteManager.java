/*
 * Binds an image button to one item's favorite state. init shows the current state and installs a
 * click listener; each click flips the icon and checked field, writes an insert or delete through
 * the loader, and then updates the item's own flag.
 */
package favorites;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.teltenix.turismo.R;
import com.teltenix.turismo.utils.CursorDataLoader;

import favorites.db.FavoritesTable;

public class FavoriteManager {
	
	private ImageView btn;
	private Favoritable favoritable;
	private boolean checked = false;
	private CursorDataLoader loader;
	private FavoritesTable table;

	public FavoriteManager(Context context, ImageView btn, Favoritable favoritable, CursorDataLoader loader) {
		this.btn = btn;
		this.favoritable = favoritable;
		this.loader = loader;
		table = new FavoritesTable(context);
	}
	
	public void init(){
		setChecked(favoritable.isFavorited());
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}
	
	private void setChecked(boolean checked) {
		this.checked = checked;
		if (this.checked)
			btn.setImageResource(R.drawable.ic_favorite_enabled);
		else
			btn.setImageResource(R.drawable.ic_favorite_disabled);
	}

	private void toggle() {
		// The flag flips first so save sees the new state: an unchecked item becomes checked, and
		// save then inserts its row.
		setChecked(!checked);
		save();
	}

	private void save() {
		if (checked){
			loader.query(table.favorite(favoritable.getItemType(), favoritable.getId()), true);
		}
		else {
			loader.query(table.unfavorite(favoritable.getItemType(), favoritable.getId()), true);
		}
		favoritable.setFavorited(checked);
	}

}
