/*
 * Holds one crafting table's data for display: an id and five picture strings. Each field has its
 * own plain setter and getter, and nothing is checked or derived.
 */
package alnoren;

/**
 * One crafting table: the four crafting pictures and the item's own picture (img5).
 */
public class CraftingTableListView {

	/**
	 * Every field stays null until its setter runs.
	 */
	private String id_, img1, img2, img3, img4, img5;

	public void setId_(String id) {
		this.id_ = id;
	}
	public String getId_() {
		return id_;
	}
	public void setImg1(String img) {
		this.img1 = img;
	}
	public void setImg2(String img) {
		this.img2 = img;
	}
	public void setImg3(String img) {
		this.img3 = img;
	}
	public void setImg4(String img) {
		this.img4 = img;
	}
	public void setImg5(String img) {
		this.img5 = img;
	}
	public String getImg1() {
		return img1;
	}
	public String getImg2() {
		return img2;
	}
	public String getImg3() {
		return img3;
	}
	public String getImg4() {
		return img4;
	}
	public String getImg5() {
		return img5;
	}
}
