/*
 * Receives per-frame fling offsets and the call that ends a fling.
 */
package map;

public interface FlingAnimationListener {
  void onMove(float offsetX, float offsetY);
  void onComplete();
}
