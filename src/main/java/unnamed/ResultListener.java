package unnamed;

/**
 * Anything MainCanvas can show: told its size through onResize.
 */
public interface ResultListener {
  void onResize(int width, int height);
}
