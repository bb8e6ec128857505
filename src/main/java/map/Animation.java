package map;

/**
 * Animation
 */
public interface Animation {
  /**
   * アニメーションの状態を更新します。
   * @param v
   * @param dt 前回の呼び出し時点からの経過時間
   * @return true:アニメーションが完了していない / false:アニメーションが完了した
   */
  boolean update(GestureImageView v, long dt);
}
