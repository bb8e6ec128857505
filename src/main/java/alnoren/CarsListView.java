/*
 * Carries one entry's data as String fields plus two int counters, each with a getter and setter.
 * The three-argument constructor fills main_, name_ and bild_ and leaves the rest null or 0. A
 * static helper turns a comma-separated string into an array and works without any instance.
 */
package alnoren;

public class CarsListView 
{
	/**
	 * All start null; only main_, name_ and bild_ are set by a constructor, and the rest are set
	 * only through their setters.
	 */
	private String main_, name_, bild_, location_, fuel_, personen_, slots_, vclparts_, repparts_, 
	speed_, noise_, writenby_,bildname_, besch_, beschID_, id_,youtubelink_;
	/**
	 * Both default to 0 and change only through their setters.
	 */
	private int anz_, besucher_;

	public CarsListView()
	{
		
	}
	public CarsListView(String main, String name_, String bild_)
	{
		this.main_ = main;
		this.name_ = name_;
		this.bild_ = bild_;
	}
	
	/**
	 * Splits on commas, so "3,7,12" gives {"3","7","12"}. Spaces are kept, so "3, 7" gives {"3","
	 * 7"}. Trailing empty parts are dropped, and a null argument throws NullPointerException.
	 */
	static public String[] repairPartsIds(String repairParts)
	{
		return repairParts.split(",");
	}
	
	public String getBesch_() {
		return besch_;
	}
	public void setBesch_(String besch_) {
		this.besch_ = besch_;
	}
	public String getBeschID_() {
		return beschID_;
	}
	public void setBeschID_(String besch_id) {
		this.beschID_ = besch_id;
	}

	public String getId_() {
		return id_;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public String getMain_() {
		return main_;
	}
	public void setMain_(String main_) {
		this.main_ = main_;
	}
	public String getName_() {
		return name_;
	}
	public void setName_(String name) {
		this.name_ = name;
	}
	public String getBild_() {
		return bild_;
	}
	public void setBild_(String bild) {
		this.bild_ = bild;
	}
	public String getLocation_() {
		return location_;
	}
	public void setLocation_(String location_) {
		this.location_ = location_;
	}
	public String getFuel_() {
		return fuel_;
	}
	public void setFuel_(String fuel_) {
		this.fuel_ = fuel_;
	}
	public String getPersonen_() {
		return personen_;
	}
	public void setPersonen_(String personen_) {
		this.personen_ = personen_;
	}
	public String getSlots_() {
		return slots_;
	}
	public void setSlots_(String slots_) {
		this.slots_ = slots_;
	}
	public String getVclparts_() {
		return vclparts_;
	}
	public void setVclparts_(String vclparts_) {
		this.vclparts_ = vclparts_;
	}
	public String getRepparts_() {
		return repparts_;
	}
	public void setRepparts_(String repparts_) {
		this.repparts_ = repparts_;
	}
	public String getSpeed_() {
		return speed_;
	}
	public void setSpeed_(String speed_) {
		this.speed_ = speed_;
	}
	public String getNoise_() {
		return noise_;
	}
	public void setNoise_(String noise_) {
		this.noise_ = noise_;
	}
	public int getBesucher_() {
		return besucher_;
	}
	public void setBesucher_(int besucher_) {
		this.besucher_ = besucher_;
	}
	public String getWritenby_() {
		return writenby_;
	}
	public void setWritenby_(String writenby_) {
		this.writenby_ = writenby_;
	}
	public String getYoutubelink_() {
		return youtubelink_;
	}
	public void setYoutubelink_(String youtubelink_) {
		this.youtubelink_ = youtubelink_;
	}
	public String getBildname_() {
		return bildname_;
	}
	public void setBildname_(String bildname_) 
	{
		this.bildname_ = bildname_;
	}
	public int getAnz_() {
		return anz_;
	}
	public void setAnz_(int anz_) {
		this.anz_ = anz_;
	}
}
