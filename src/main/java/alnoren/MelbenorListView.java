/*
 * Holds one record as plain mutable fields, a few int values and many text fields, each read and
 * written through a matching getter and setter with no checks or conversions. No field depends on
 * another, so callers may set them in any order. The only logic is the default values the
 * no-argument constructor supplies. muni_ is exposed under two getter names, and the fields the
 * constructor leaves untouched start as null or 0.
 */
package alnoren;

public class MelbenorListView {
	private int crafton_;
	private String youtube_;
	private int id_;
	private String name_;
	private String muni_;
	private String icon_;
	private String beschreib;
	private String slots;
	private String magazine;
	private String headshot;
	private String bodyshot;
	private String blutverloren;
	private String feuermodus;
	private String reichweite;
	private String rueckstoss;
	private String laerm;
	private String zeroing;
	private String bild2;
	private String repair;
	private String bild;
	private String fundort;
	private int besucher;
	private String writenby;

	public MelbenorListView() {
		// Sixteen text fields start as empty strings, so reading them before any setter returns ""
		// rather than null. youtube_, name_, muni_ and icon_ are not set here and stay null, and
		// crafton_, id_ and anz_ stay 0.
		beschreib = "";
		slots = "";
		magazine = "";
		headshot = "";
		bodyshot = "";
		blutverloren = "";
		feuermodus = "";
		reichweite = "";
		rueckstoss = "";
		laerm = "";
		zeroing = "";
		bild2 = "";
		repair = "";
		bild = "";
		fundort = "";
		// besucher is the only int given an explicit start value; it would be 0 without this line
		// too.
		besucher = 0;
		writenby = "";
	}
	
	/**
	 * anz_ is declared after the constructor but is an ordinary instance field starting at 0.
	 */
	private int anz_;
	
	public int getCrafton_() {
		return crafton_;
	}

	public void setCrafton_(int crafton_) {
		this.crafton_ = crafton_;
	}

	public String getYoutube_() {
		return youtube_;
	}

	public void setYoutube_(String youtube_) {
		this.youtube_ = youtube_;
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
	
	/**
	 * Returns muni_, exactly what getMuni_ returns; the value can only be set through setMuni_.
	 */
	public String getAmmo_() {
		return muni_;
	}
	
	public int getAnz_() {
		return anz_;
	}


	//setter
	public void setAnz_(int anz_) {
		this.anz_ = anz_;
	}
	
	public void setId_(int id) {
		this.id_ = id;
	}
	
	public void setName_(String name) {
		this.name_ = name;
	}

	public void setMuni_(String muni) {
		this.muni_ = muni;
	}

	public void setIcon_(String icon) {
		this.icon_ = icon;
	}

	
	public String getBeschreib() {
		return beschreib;
	}

	/**
	 * Each setter stores the reference as given, so passing null replaces the empty-string default
	 * with null.
	 */
	public void setBeschreib(String beschreib) {
		this.beschreib = beschreib;
	}

	public String getSlots() {
		return slots;
	}

	public void setSlots(String slots) {
		this.slots = slots;
	}

	public String getMagazine() {
		return magazine;
	}

	public void setMagazine(String magazine) {
		this.magazine = magazine;
	}

	public String getHeadshot() {
		return headshot;
	}

	public void setHeadshot(String headshot) {
		this.headshot = headshot;
	}

	public String getBodyshot() {
		return bodyshot;
	}

	public void setBodyshot(String bodyshot) {
		this.bodyshot = bodyshot;
	}

	public String getBlutverloren() {
		return blutverloren;
	}

	public void setBlutverloren(String blutverloren) {
		this.blutverloren = blutverloren;
	}

	public String getFeuermodus() {
		return feuermodus;
	}

	public void setFeuermodus(String feuermodus) {
		this.feuermodus = feuermodus;
	}

	public String getReichweite() {
		return reichweite;
	}

	public void setReichweite(String reichweite) {
		this.reichweite = reichweite;
	}

	public String getRueckstoss() {
		return rueckstoss;
	}

	public void setRueckstoss(String rueckstoss) {
		this.rueckstoss = rueckstoss;
	}

	public String getLaerm() {
		return laerm;
	}

	public void setLaerm(String laerm) {
		this.laerm = laerm;
	}

	public String getZeroing() {
		return zeroing;
	}

	public void setZeroing(String zeroing) {
		this.zeroing = zeroing;
	}

	public String getBild2() {
		return bild2;
	}

	public void setBild2(String bild2) {
		this.bild2 = bild2;
	}

	public String getRepair() {
		return repair;
	}

	public void setRepair(String repair) {
		this.repair = repair;
	}

	public String getBild() {
		return bild;
	}

	public void setBild(String bild) {
		this.bild = bild;
	}

	public String getFundort() {
		return fundort;
	}

	public void setFundort(String fundort) {
		this.fundort = fundort;
	}

	public int getBesucher() {
		return besucher;
	}

	/**
	 * Any int is stored unchanged, negatives included; nothing in this class increments besucher.
	 */
	public void setBesucher(int besucher) {
		this.besucher = besucher;
	}

	public String getWritenby() {
		return writenby;
	}

	public void setWritenby(String writenby) {
		this.writenby = writenby;
	}

	/**
	 * Second accessor for muni_, always equal to getAmmo_ and null until setMuni_ runs.
	 */
	public String getMuni_() {
		return muni_;
	}
	
	
	
	
	
	
}
