package alnoren;

/**
 * One row of the attachment table: the weapon's picture or one craft picture.
 */
public class MelbenorListViewCrafting {

	/**
	 * Both stay null until set. Nothing here checks which of the two a row uses.
	 */
	private String bild, craftpicture;

	public void setBild(String bild) {
		this.bild = bild;
	}
	public String getBild() {
		return bild;
	}
	public void setCraftpicture(String craftpicture) {
		this.craftpicture = craftpicture;
	}
	public String getCraftpicture() {
		return craftpicture;
	}
}
