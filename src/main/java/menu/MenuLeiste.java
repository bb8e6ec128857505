/*
 * Immutable holder of an id, name, icon number and click string, all set once by the constructor
 * and only read back through getters.
 */
package menu;

public class MenuLeiste {

	//ID
	private int id_;
	private String name_;
	private int icon_;
	/**
	 * Kept only as plain text; nothing in this class resolves or runs it.
	 */
	private String onclick_;
	
	//construct
	public MenuLeiste(int id,String name,int icon,String onclick){
		this.id_ = id;
		this.name_ = name;
		this.icon_ = icon;
		this.onclick_ = onclick;
	}

	public String getName_() {
		return name_;
	}

	public int getIcon_() {
		return icon_;
	}

	public int getId_() {
		return id_;
	}

	public String getOnclick_() {
		return onclick_;
	}
}
