/*
 * Carries one entry's data with accessors, including a java.util.Date. The six-argument
 * constructor stores its besch argument in kurzbesch_, not besch_, so besch_ stays null until
 * setBesch_ runs. writenby_, hide_ and anz_ also keep their defaults until set.
 */
package alnoren;

import java.util.Date;

public class NewsListView 
{
	private String id_, name_, pic_, besch_, besucher_, kurzbesch_,writenby_, hide_;
	private int anz_;
	/**
	 * Stored and returned as the same Date reference, so a caller that changes the Date object it
	 * holds also changes this entry's date.
	 */
	private Date datum_;
	
	public NewsListView()
	{
		
	}
	public NewsListView(String id, String name, String pic, String besch, Date datum, String besucher)
	{
		this.id_ = id;
		this.name_ = name;
		this.pic_ = pic;
		// The besch parameter goes into kurzbesch_; besch_ is filled only through setBesch_.
		this.kurzbesch_ = besch;
		this.datum_ = datum;
		this.besucher_ = besucher;
	}
	
	public int getAnz_() {
		return anz_;
	}

	public String getId_() {
		return id_;
	}

	public String getName_() {
		return name_;
	}

	public String getPic_() {
		return pic_;
	}
	public String getKurzbesch_() {
		return kurzbesch_;
	}
	public Date getDatum_() {
		return datum_;
	}
	public String getBesucher_() {
		return besucher_;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public void setName_(String name_) {
		this.name_ = name_;
	}
	public void setPic_(String pic_) {
		this.pic_ = pic_;
	}
	public String getBesch_() {
		return besch_;
	}
	public void setBesch_(String besch_) {
		this.besch_ = besch_;
	}
	public void setKurzbesch_(String kurzbesch_) {
		this.kurzbesch_ = kurzbesch_;
	}
	public void setDatum_(Date datum_) {
		this.datum_ = datum_;
	}
	public void setBesucher_(String besucher_) {
		this.besucher_ = besucher_;
	}
	public void setAnz_(int anz_) {
		this.anz_ = anz_;
	}
	public String getWritenby_() {
		return writenby_;
	}
	public void setWritenby_(String writenby_) {
		this.writenby_ = writenby_;
	}
	/**
	 * A String rather than a boolean, so what it means depends on the text stored in it.
	 */
	public String getHide_() {
		return hide_;
	}
	public void setHide_(String hide_) {
		this.hide_ = hide_;
	}

}
