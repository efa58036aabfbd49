/*
 * Contract shared by places and rides so one favorite toggle, one list row and one click handler
 * serve both.
 */
package favorites;

public interface Favoritable {
	public boolean isFavorited();
	public void setFavorited(Boolean isFavorited);
	public int getIntColor();
	public int getId();
	public int getItemType();
	public String getObjectType();
	public String getTypeSingularName();
	public String getName();
	public String getIcon();
	public String getImage();
	public String getImagePath();
}
