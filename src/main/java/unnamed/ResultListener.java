package unnamed;

/**
 * Callback used to resume a screen flow after a result or an error.
 */
public interface ResultListener {
  void onResult(int code, int value);
}
