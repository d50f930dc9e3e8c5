/*
 * Callback that receives a Canvas2 result through its single handle method.
 */
package unnamed;

public interface ResultCallback {
  void handle(Canvas2 result);
}
