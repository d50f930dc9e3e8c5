package unnamed;

/**
 * Changes typed text for a given input mode, and receives the final text through flush.
 */
public interface TextTransform {
    String transform(String text, byte inputMode);

    void flush(String text);
}
