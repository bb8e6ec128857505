package map;

/**
 * Callback pour les animations
 *
 */
public interface MoveAnimationListener {
	/**
	 * Receives movement deltas from an animation step.
	 */
	public void onMove(float dx, float dy);
}
