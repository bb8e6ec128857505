/*
 * Exposes MotherClass values through underscore-suffixed getters that return the matching
 * superclass getter, with getIcon_ returning getBild(); the constructor passes its five Strings on
 * in order.
 */
package alnoren;

public class MenuListView extends MotherClass
{
	public MenuListView()
	{
		
	}
	public MenuListView(String id, String name, String bez, String bild, String anzahl)
	{
		super(id, name, bez, bild, anzahl);
	}
	public String getId_()
	{
		return super.getId();
	}
	public String getName_()
	{
		return super.getName();
	}
	public String getBez_()
	{
		return super.getBez();
	}
	public String getIcon_() 
	{
		return super.getBild();
	}
	public String getAnzahl_() 
	{
		return super.getAnzahl();
	}
}
