/*
 * Callback that receives the clicked list item object rather than its position.
 */
package com.teltenix.turismo.utils.view;

public interface ItemsListViewClickListener {
	public void onItemClick(Object item);
}
