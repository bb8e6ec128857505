package map;

/**
 * Callback pour l'animation d'un zoom
 *
 */
public interface ZoomAnimationListener {
	/**
	 * Called per animation step with offset and current zoom; onComplete after the last.
	 */
	public void onZoom(float dx, float dy, float zoomLevel);
	public void onComplete();
}
