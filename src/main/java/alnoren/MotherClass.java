/*
 * Keeps five text fields that list types inherit. The all-arguments constructor fills them at
 * once, while the empty constructor leaves each field null for the setters to fill later.
 */
package alnoren;

/**
 * Base of the list types whose fields are all text: id, name, description, picture and count.
 */
public class MotherClass
{
	/**
	 * anzahl is text like the rest, so a count is not checked as a number here.
	 */
	private String id, name, bez, bild, anzahl;

	public MotherClass()
	{

	}
	public MotherClass(String id, String name, String bez, String bild, String anzahl)
	{
		this.id = id;
		this.name = name;
		this.bez = bez;
		this.bild = bild;
		this.anzahl = anzahl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBez() {
		return bez;
	}
	public void setBez(String bez) {
		this.bez = bez;
	}
	public String getBild() {
		return bild;
	}
	public void setBild(String bild) {
		this.bild = bild;
	}
	public String getAnzahl() {
		return anzahl;
	}
	public void setAnzahl(String anzahl) {
		this.anzahl = anzahl;
	}
}
