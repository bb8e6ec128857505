/*
 * Holds an id, name and icon, filled either by the three-argument constructor or by setters after
 * the empty constructor.
 */
package alnoren;

public class MelbenorListViewMenu {


	private int id_;
	private String name_;
	private String icon_;

	/**
	 * Leaves id_ at 0 and name_ and icon_ null.
	 */
	public MelbenorListViewMenu() {
		
	}


	public MelbenorListViewMenu(int id, String name, String icon) {
		id_ = id;
		name_ = name;
		icon_ = icon;
	}

	//setter
	public void setId_(int id) {
		this.id_ = id;
	}
	
	public void setName_(String name) {
		this.name_ = name;
	}
	
	public void setIcon_(String icon) {
		this.icon_ = icon;
	}

	//getter
	public int getId_() {
		return id_;
	}
	
	public String getName_() {
		return name_;
	}
	
	public String getIcon_() {
		return icon_;
	}

}
