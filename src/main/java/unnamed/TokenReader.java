package unnamed;

/**
 * Splits a text into tokens: each space, ':', '.' and newline is a token of its own, and each run
 * of other characters is one token. Joined back in order, the tokens give the text.
 */
public class TokenReader {

    private static final String DELIMITERS = " :.\n";

    private String text;
    private int position;

    public TokenReader(String text) {
        this.text = text;
    }

    /**
     * Returns the next token, or null at the end of the text.
     */
    public String next() {
        if (position >= text.length()) {
            return null;
        }
        int start = position;
        // A delimiter is always a one-character token, so "a::b" gives "a", ":", ":", "b".
        if (DELIMITERS.indexOf(text.charAt(position)) >= 0) {
            position++;
        } else {
            // The run is never empty, because the first character was already found not to be a
            // delimiter.
            while (position < text.length() && DELIMITERS.indexOf(text.charAt(position)) < 0) {
                position++;
            }
        }
        return text.substring(start, position);
    }
}
