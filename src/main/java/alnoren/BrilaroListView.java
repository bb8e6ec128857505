/*
 * Carries one item's data, mostly as String fields with accessors, and offers two static lookups
 * that turn a numeric index into a fixed name. getItemDescription picks one of three name lists by
 * customMapId and returns the entry at id. getPicturePathFromItem returns a name from one
 * ten-entry list whose order matches the first list of getItemDescription, so one index lines up
 * in both. Image names can be passed as one comma-separated String, which setBilderArray splits
 * into an array.
 */
package alnoren;

public class BrilaroListView 
{
	private String id_, name_, icon_,ort_, pic_, pic2_, besch_, slots_,regen_, repair_, bandage_ ,
	capacity_ , protection_, youtubelink_, writenby_; 
	
	/**
	 * besucher_ is an int here; both ints default to 0 until set.
	 */
	private int anz_, besucher_;
	
	private String insulation, armorbleed, armorShock, armorBallistic, 
	armorBio, absorbency, size_, durability, besch_en;	
	/**
	 * Stays null until one of the two setBilderArray overloads runs.
	 */
	private String[] bilderArray;
	
	public String getPic2_() {
		return pic2_;
	}
	public void setPic2_(String pic2_) {
		this.pic2_ = pic2_;
	}
	public String getSlots_() {
		return slots_;
	}
	public void setSlots_(String slots_) {
		this.slots_ = slots_;
	}
	public String getCapacity_() {
		return capacity_;
	}
	public void setCapacity_(String capacity_) {
		this.capacity_ = capacity_;
	}
	public String getBandage_() {
		return bandage_;
	}
	public void setBandage_(String bandage_) {
		this.bandage_ = bandage_;
	}
	public String getProtection_() {
		return protection_;
	}
	public void setProtection_(String protection_) {
		this.protection_ = protection_;
	}
	public String getRepair_() {
		return repair_;
	}
	public void setRepair_(String repair_) {
		this.repair_ = repair_;
	}
	public String getRegen_() {
		return regen_;
	}
	public void setRegen_(String regen_) {
		this.regen_ = regen_;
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
	public String[] getBilderArray() {
		return bilderArray;
	}
	/**
	 * Splits on commas: "a.png,b.png" gives two entries; trailing empty parts are dropped by
	 * String.split, an empty String gives one empty entry, and null throws NullPointerException.
	 */
	public void setBilderArray(String bilder) {
		this.bilderArray = bilder.split(",");
	}
	/**
	 * Stores the array reference it is given.
	 */
	public void setBilderArray(String[] bilderArray) {
		this.bilderArray = bilderArray;
	}
	public String getYoutubelink_() {
		return youtubelink_;
	}
	public void setYoutubelink_(String youtubelink_) {
		this.youtubelink_ = youtubelink_;
	}
	public BrilaroListView()
	{
	}
	
	/**
	 * Fills only id, name, pic, ort and anz; every other String field stays null and besucher_
	 * stays 0.
	 */
	public BrilaroListView(String id, String name, String pic, String ort, int anz)
	{
		this.id_ = id;
		this.name_ = name;
		this.pic_ = pic;
		this.ort_ = ort;
		this.anz_ = anz;
	}

	/**
	 * customMapId 1 gives ten names (indices 0 to 9), 2 gives eight (0 to 7) and 3 gives eleven (0
	 * to 10). For example, customMapId 2 with id 3 returns "militaryhelm".
	 */
	static public String getItemDescription(int id, int customMapId)
	{
		// If customMapId matches none of the branches, the array stays empty and Ressource[id]
		// throws ArrayIndexOutOfBoundsException for every id.
		String[] Ressource = {};
		if(customMapId==1)
		{
			Ressource = new String[]{"brille", "chestholster", "handschuhe", "helme", "hosen", 
					"jacken", "maske", "muetzen", "schuhe", "westen"};		
		}
		else if(customMapId == 2)
		{
			Ressource = new String[]{
					"balistic", "bauhelm", "feuerwehr", 
					"militaryhelm", "motoradhelm", "pilothelm", "skatehelm", "panzehelm"
					 };		
		}
		else if(customMapId == 3)
		{
			Ressource = new String[]{"bandana", "baseball", "beaniecap", "beret", 
					"boonie", "cowboy", "flatcap", "pilotka", "policecap", "radar", "officer"};		
		}
		
		// A negative id, or one past the chosen list's end, throws as well: customMapId 3 with id
		// 10 returns "officer", while id 11 throws.
		return Ressource[id];
	}
	
	/**
	 * Index 3 returns "Helme", and any id outside 0 to 9 throws ArrayIndexOutOfBoundsException.
	 */
	static public String getPicturePathFromItem(int id)
	{
		String[] Ressource = {"Brillen", "Chestholster", "Handschuhe", "Helme", "Hosen", 
				"Jacken", "Masken", "Muetzen", "Schuhe", "Westen"};
		
		return Ressource[id];	}
	
	public int getAnz_() {
		return anz_;
	}
	public String getName_() {
		return name_;
	}
	public String getId_() {
		return id_;
	}
	public String getOrt_() {
		return ort_;
	}
	public String getPic_() {
		return pic_;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public void setName_(String name_) {
		this.name_ = name_;
	}
	public void setIcon_(String icon_) {
		this.icon_ = icon_;
	}	
	public void setOrt_(String ort_) {
		this.ort_ = ort_;
	}
	public void setAnz_(int anz_) {
		this.anz_ = anz_;
	}
	public void setPic_(String pic_) {
		this.pic_ = pic_;
	}
	public void setSize_(String size) {
		this.size_ = size;
	}
	public String getSize_() {
		return size_;
	}
	public void setInsulation(String insulation) {
		this.insulation = insulation;
	}
	public String getInsulation() {
		return insulation;
	}
	public void setArmorbleed(String armorbleed) {
		this.armorbleed = armorbleed;
	}
	public String getArmorbleed() {
		return armorbleed;
	}
	public void setArmorShock(String armorShock) {
		this.armorShock = armorShock;
	}
	public String getArmorShock() {
		return armorShock;
	}
	public void setArmorBallistic(String armorBallistic) {
		this.armorBallistic = armorBallistic;
	}
	public String getArmorBallistic() {
		return armorBallistic;
	}
	public void setArmorBio(String armorBio) {
		this.armorBio = armorBio;
	}
	public String getArmorBio() {
		return armorBio;
	}
	public void setAbsorbency(String absorbency) {
		this.absorbency = absorbency;
	}
	public String getAbsorbency() {
		return absorbency;
	}
	public void setDurability(String durability) {
		this.durability = durability;
	}
	public String getDurability() {
		return durability;
	}
	public void setBesch_en(String besch_en) {
		this.besch_en = besch_en;
	}
	public String getBesch_en() {
		return besch_en;
	}
	public String getIcon_() {
		return icon_;
	}
}
