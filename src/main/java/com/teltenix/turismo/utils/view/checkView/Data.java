/*
 * Holds one row of a check list: an id, a display name, an image name and a selected flag. The
 * selected flag can be changed, and an object for the row can be attached after construction.
 */
package com.teltenix.turismo.utils.view.checkView;

/**
 * One checkable row of a CheckListAdapter, with the object it stands for.
 */
public class Data {

	private int id;
	private String name;
	private String image;
	/**
	 * The only field besides object that can change after construction; toggled as the row is
	 * checked.
	 */
	private boolean selected;
	/**
	 * Not set by the constructor; it stays null until setObject is called.
	 */
	private Object object;

	public Data(int id, String name, String image, boolean selected) {
		this.id = id;
		this.name = name;
		this.image = image;
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
