package getpremium;

import android.graphics.Bitmap;

/**
 * One offer of the Trader shop: picture, name, description, price in Mosins and the function a
 * purchase unlocks.
 */
public class TraderInventory
{
	/**
	 * id has only a setter; nothing here reads it back.
	 */
	private int id;
	private String name;
	/**
	 * The picture is held as a decoded Bitmap, so every offer keeps its image in memory.
	 */
	private Bitmap pic;
	/**
	 * A whole number of Mosins.
	 */
	private int preis;
	private String bez;
	private int funktion;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public Bitmap getPic() {
		return pic;
	}
	public void setPic(Bitmap pic) {
		this.pic = pic;
	}

	public int getPreis() {
		return preis;
	}
	public void setPreis(int preis) {
		this.preis = preis;
	}

	public String getBez() {
		return bez;
	}
	public void setBez(String bez) {
		this.bez = bez;
	}

	public int getFunktion() {
		return funktion;
	}
	public void setFunktion(int funktion) {
		this.funktion = funktion;
	}
}
