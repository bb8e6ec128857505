/*
 * Holds one record of text fields plus an int counter. The fields are filled either all at once by
 * the ten-argument constructor or one by one through setters, and read back through getters with
 * no checks. The constructor never sets anz_, which stays 0 until setAnz_ is called.
 */
package alnoren;

public class ScopesListView {
	
	private int anz_;
	private String id_;
	private String name_;
	private String bild_;
	private String kleinesBild_;
	private String bild2_;
	private String slots_;
	private String location_;
	private String weapons_;
	private String premium_;
	private String bildordner_;
	
	/**
	 * Leaves every text field null and anz_ at 0.
	 */
	public ScopesListView() {
		
	}
	
	/**
	 * Parameter order differs from field order: klein comes third and fills kleinesBild_, while
	 * bild comes fourth and fills bild_, so positional calls must follow this signature.
	 */
	public ScopesListView(String id, String name, String klein, String bild, String bild2, String slots, String location, String weapons, String premium, String bildordner) {
		id_ = id;
		name_ = name;
		bild_ = bild;
		kleinesBild_ = klein;
		bild2_ = bild2;
		slots_ = slots;
		location_ = location;
		weapons_ = weapons;
		premium_ = premium;
		bildordner_ = bildordner;
	}

	
	//getter
	public String getId_() {
		return this.id_;
	}
	
	public String getName_() {
		return this.name_;
	}
	
	public String getBild_() {
		return this.bild_;
	}
	
	public String getBild2_() {
		return this.bild2_;
	}
	
	public String getSlots_() {
		return this.slots_;
	}
	
	public String getLocation_() {
		return this.location_;
	}
	
	public String getWeapons_() {
		return this.weapons_;
	}
	
	public String getPremium_() {
		return this.premium_;
	}

	/**
	 * Returns the same field as getKleinesBild_.
	 */
	public String getKleinesBild() {
		return kleinesBild_;
	}
	
	
	//setter
	
	public void setId_(String id) {
		id_ = id;
	}
	
	public void setName_(String name) {
		name_ = name;
	}

	public void setBild_(String bild) {
		bild_ = bild;
	}

	/**
	 * Writes bild2_ even though the parameter is named bild; setBild_ is the one that writes
	 * bild_.
	 */
	public void setBild2_(String bild) {
		bild2_ = bild;
	}

	public void setSlots_(String slots) {
		slots_ = slots;
	}

	public void setLocation_(String location) {
		location_ = location;
	}

	public void setWeapons_(String weapons) {
		weapons_ = weapons;
	}
	public void setPremium_(String premium) {
		premium_ = premium;
	}

	public void setBildordner_(String bildordner) {
		bildordner_ = bildordner;
	}

	public void setKleinesBild_(String klein) {
		kleinesBild_ = klein;
	}

	
	
	public int getAnz_() {
		return anz_;
	}

	public void setAnz_(int anz_) {
		this.anz_ = anz_;
	}

	public String getBildordner_() {
		return bildordner_;
	}
	
	public String getKleinesBild_() {
		return kleinesBild_;
	}

	
}
