package unnamed;

/**
 * A transport: transform sends a request and returns the reply text for the given sequence id;
 * flush sends without waiting for a reply.
 */
public interface TextTransform {
    String transform(String text, byte inputMode);

    void flush(String text);
}
