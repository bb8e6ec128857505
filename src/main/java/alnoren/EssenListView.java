/*
 * Carries one entry's data with accessors, keeping the id as a nullable Integer, anz_ as an int
 * and every other value as a String. The four-argument constructor sets id, name, pic and ort and
 * leaves the rest null or 0. A static lookup maps an index to a fixed name, but it has names only
 * for customMapId 1.
 */
package alnoren;

public class EssenListView 
{
	private String name_, pic_, ort_, besch_, slots_, energy_ , wasser_, 
	magen_, besucher_, writenby_, youtubelink_, bild2_;
	private int anz_;
	/**
	 * An Integer, so it can be null; unboxing a null returned by getId_ into an int throws
	 * NullPointerException.
	 */
	private Integer id_;

	public EssenListView()
	{
		
	}
	
	/**
	 * anz_ is not a parameter here, so it stays 0 until setAnz_ runs.
	 */
	public EssenListView(Integer id, String name, String pic, String ort)
	{
		this.id_ = id;
		this.name_ = name;
		this.pic_ = pic;
		this.ort_ = ort;
	}

	/**
	 * For customMapId 1 there are seven names at indices 0 to 6; itemId 2 returns "obst". For any
	 * other customMapId the array stays empty, so every itemId throws
	 * ArrayIndexOutOfBoundsException, as does an itemId outside 0 to 6.
	 */
	static public String getItemDescription(int itemId, int customMapId)
	{
		String[] Ressource = {};
		if(customMapId==1)
		{
			Ressource = new String[]{"dosen", "trockenessen", "obst", "gemuse", "bearen", "getrank", "fleisch"};		
		}
		
		return Ressource[itemId];		
	}
	
	public String getName_() {
		return name_;
	}
	public Integer getId_() {
		return id_;
	}
	public String getOrt_() {
		return ort_;
	}
	public String getPic_() {
		return pic_;
	}
	public int getAnz_() {
		return anz_;
	}
	public void setName_(String name_) 
	{
		this.name_ = name_;
	}
	public void setOrt_(String ort) {
		this.ort_ = ort;
	}
	public void setPic_(String pic_) {
		this.pic_ = pic_;
	}
	public void setAnz_(int anz_) {
		this.anz_ = anz_;
	}
	public void setId_(Integer id_) {
		this.id_ = id_;
	}
	public String getBesch_() {
		return besch_;
	}
	public void setBesch_(String besch) {
		this.besch_ = besch;
	}
	public String getSlots_() {
		return slots_;
	}
	public void setSlots_(String slots_) {
		this.slots_ = slots_;
	}

	public String getEnergy_() {
		return energy_;
	}
	public void setEnergy_(String energy_) {
		this.energy_ = energy_;
	}
	public String getWasser_() {
		return wasser_;
	}
	public void setWasser_(String wasser_) {
		this.wasser_ = wasser_;
	}
	public String getMagen_() {
		return magen_;
	}
	public void setMagen_(String magen_) {
		this.magen_ = magen_;
	}
	public String getBesucher_() {
		return besucher_;
	}
	public void setBesucher_(String besucher_) {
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
	public String getBild2_() {
		return bild2_;
	}
	public void setBild2_(String bild2_) {
		this.bild2_ = bild2_;
	}
}
