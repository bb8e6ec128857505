/*
 * Declares three callbacks taking x/y coordinates or a scale value.
 */
package map;

public interface GestureImageViewListener {
  public void onPosition(float x, float y);
  public void onScale(float scale);
  public void onTouch(float x, float y);
}
