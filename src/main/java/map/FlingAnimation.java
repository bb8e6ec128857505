/*
 * Moves a view with a decaying velocity: each update reports this frame's offset to the listener,
 * then shrinks both velocities by factor.
 */
package map;

public class FlingAnimation implements Animation {
  private FlingAnimationListener listener;
  private float velocityX;
  private float velocityY;
  private float factor = 0.95f;
  private float threshold = 10;

  @Override
  public boolean update(GestureImageView v, long dt) {
    // Velocity is per second and dt is in milliseconds, so a velocity of 1000 with dt 16 gives an
    // offset of 16.
    float offsetX = velocityX * (dt / 1000f);
    float offsetY = velocityY * (dt / 1000f);
    // Decay happens per call, not per elapsed time: from 1000 at 0.95, the 90th update reaches
    // about 9.9 and ends the fling.
    velocityX *= factor;
    velocityY *= factor;
    // Goes on while either axis is above 10, so a fling along one axis decays like any other.
    boolean active =
      (Math.abs(velocityX) > threshold || Math.abs(velocityY) > threshold);
    if (listener != null) {
      listener.onMove(offsetX, offsetY);

      if (!active) {
        listener.onComplete();
      }
    }
    return active;
  }

  public void setVelocityX(float velocityX) {
    this.velocityX = velocityX;
  }

  public void setVelocityY(float velocityY) {
    this.velocityY = velocityY;
  }

  public void setFactor(float factor) {
    this.factor = factor;
  }

  public void setListener(FlingAnimationListener listener) {
    this.listener = listener;
  }
}
