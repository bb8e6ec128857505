/*
 * Carries one entry's data with a getter and setter for each field: ten Strings and two ints. The
 * five-argument constructor sets id, name, pic, ort and anz and leaves slots_, location_, blood_,
 * besch_, writenby_ and youtubelink_ null and besucher_ at 0.
 */
package alnoren;

public class MedizinListView 
{
	private String id_, name_, pic_, ort_, slots_,location_, blood_, besch_
	, writenby_, youtubelink_;
	/**
	 * besucher_ is an int here, while EssenListView keeps it as a String.
	 */
	private int anz_, besucher_;
	
	public String getYoutubelink_() {
		return youtubelink_;
	}
	public void setYoutubelink_(String youtubelink_) {
		this.youtubelink_ = youtubelink_;
	}
	public MedizinListView()
	{
	}
	/**
	 * Only these five values are set; every other field keeps its default until its setter runs.
	 */
	public MedizinListView(String id, String name, String pic, String ort, int anz)
	{
		this.id_ = id;
		this.name_ = name;
		this.pic_ = pic;
		this.ort_ = ort;
		this.anz_ = anz;
	}
	
	public String getId_() {
		return id_;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public String getName_() {
		return name_;
	}
	public void setName_(String name_) {
		this.name_ = name_;
	}
	public String getOrt_() {
		return ort_;
	}
	public void setOrt_(String ort_) {
		this.ort_ = ort_;
	}
	public int getAnz_() {
		return anz_;
	}
	public void setAnz_(int anz_) {
		this.anz_ = anz_;
	}
	public String getPic_() {
		return pic_;
	}
	public void setPic_(String pic_) {
		this.pic_ = pic_;
	}
	public String getSlots_() {
		return slots_;
	}
	public void setSlots_(String slots_) {
		this.slots_ = slots_;
	}
	public String getBlood_() {
		return blood_;
	}
	public void setBlood_(String blood_) {
		this.blood_ = blood_;
	}
	public String getLocation_() {
		return location_;
	}
	public void setLocation_(String location_) {
		this.location_ = location_;
	}
	public String getBesch_() {
		return besch_;
	}
	public void setBesch_(String besch_) {
		this.besch_ = besch_;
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
}
