/*
 * Runs one animation at a time on its own thread. run repeatedly calls the current Animation's
 * update with the milliseconds since the previous frame, asks the view to redraw, and waits for
 * the draw before the next frame. play, activate, cancel and finish are called from other threads
 * and coordinate with run through the volatile flags and this object's monitor.
 */
package map;

/**
 * Animator はアニメーションを駆動するためのクラスです。
 */
public class Animator extends Thread {
  private Animation animation;
  private volatile boolean running = false;
  private volatile boolean active = false;
  private long lastTime = -1L;
  private GestureImageView view;

  public Animator(GestureImageView view, String name) {
    super(name);
    this.view = view;
  }

  /**
   * スレッドのメインルーチンです。
   */
  @Override
  public void run() {
    running = true;

    while (running) {
      while (active && animation != null) {
        // ビューを更新
        long now = System.currentTimeMillis();
        // dt is measured from lastTime, which activate resets, so the first frame covers only the
        // time since activation.
        active = animation.update(view, now - lastTime);
        view.redraw();
        lastTime = now;

        // アニメーションが完了していなければ、ビューが更新されるのを待つ。
        while (active) {
          try {
            // Retries until waitForDraw returns true; an interrupt or a cancel clears active and
            // ends the wait.
            if (view.waitForDraw(32L)) break;
          } catch (InterruptedException e) {
            active = false;
          }
        }
      }

      // Idle: sleeps until activate() or finish() calls notifyAll, unless an animation was already
      // activated.
      synchronized(this) {
        if (running && (!active || animation == null)) {
          try {
            wait();
          } catch (InterruptedException e) {}
        }
      }
    }
  }

  /**
   * スレッドの実行を終了します。
   */
  public synchronized void finish() {
    running = false;
    active = false;
    notifyAll();
  }

  /**
   * アニメーションを再生します。
   */
  public void play(Animation animation) {
    if (active) {
      cancel();
    }
    this.animation = animation;
    activate();
  }

  public synchronized void activate() {
    lastTime = System.currentTimeMillis();
    active = true;
    notifyAll();
  }

  /**
   * アニメーションをキャンセルします。
   */
  public void cancel() {
    active = false;
  }
}
