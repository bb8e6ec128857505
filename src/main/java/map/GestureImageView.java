package map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView for the map picture, with the size and drawing hooks that the map classes use.
 */
public class GestureImageView extends ImageView {

	private float maxScale = 5.0f;
	private final Object drawLock = new Object();
	private boolean drawn = false;

	public GestureImageView(Context context) {
		super(context);
	}

	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	public int getImageWidth() {
		Drawable d = getDrawable();
		// Gives 0 without a drawable, and -1 for a drawable that has no intrinsic size.
		return d == null ? 0 : d.getIntrinsicWidth();
	}

	public int getImageHeight() {
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicHeight();
	}

	/**
	 * Asks for the view to be drawn again, from any thread.
	 */
	public void redraw() {
		synchronized (drawLock) {
			// The flag is cleared before the draw is requested, so waitForDraw waits for the
			// coming draw and not an earlier one.
			drawn = false;
		}
		postInvalidate();
	}

	/**
	 * Waits up to timeout ms for the next draw; true once the view has been drawn.
	 */
	public boolean waitForDraw(long timeout) throws InterruptedException {
		synchronized (drawLock) {
			// This waits once. A spurious wakeup or the timeout returns false, and a timeout of 0
			// waits with no limit.
			if (!drawn) {
				drawLock.wait(timeout);
			}
			return drawn;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (drawLock) {
			drawn = true;
			// onDraw runs on the UI thread. Calling waitForDraw there would block the very draw it
			// waits for.
			drawLock.notifyAll();
		}
	}
}
