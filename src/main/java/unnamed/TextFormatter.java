/*
 * Prepares text for right-to-left display. convertByMode picks a conversion: 0 or any unknown mode
 * returns the input; 1 re-encodes it through ArabicTables.convert; 2 re-encodes, reorders tokens
 * line by line and swaps parentheses; 3 does mode 2 and then ArabicTables.transform. formatText
 * reverses each run that starts with a non-space character below code point 1792 and keeps other
 * runs in order. formatLogical keeps such runs in order and reverses the others, mapping each of
 * their characters through shapeChar.
 */
package unnamed;

public class TextFormatter {

    public static String formatText(String text, int mode) {
        String result = convertByMode(text, mode);
        int limit = result.length();
        int position = 0;
        StringBuffer output = new StringBuffer();
        // Every consumed character is output once, so output length equals position at the start
        // of each run. Inserting each character at startIndex therefore reverses the run: "ab c"
        // becomes "c ba".
        while (position < limit) {
            StringBuffer leading = new StringBuffer("");
            int startIndex = position;
            while (position < limit && result.charAt(position) == ' ') {
                leading.append(' ');
                position++;
            }

            if (position < limit && isLatinNonSpace(result.charAt(position))) {
                output.insert(startIndex, leading.toString());
                // The run continues through spaces, because isBelowArabic accepts ' ', and ends at
                // the first character of 1792 or above.
                while (position < limit && isBelowArabic(result.charAt(position))) {
                    output.insert(startIndex, result.charAt(position));
                    position++;
                }
            } else {
                output.append(leading.toString());
                while (position < limit && !isLatinNonSpace(result.charAt(position))) {
                    output.append(result.charAt(position));
                    position++;
                }
            }
        }
        return output.toString();
    }

    public static String convertByMode(String input, int mode) {
        if (mode == 0) {
            return identity(input);
        } else if (mode == 1) {
            return reencode(input);
        } else if (mode == 2) {
            return reorderBidi(input);
        } else if (mode == 3) {
            return reorderAndMirror(input);
        } else {
            return identity(input);
        }
    }

    private static String identity(String input) {
        return input;
    }

    private static String reencode(String input) {
        // The buffer is twice the input length; convert returns how many characters it filled, and
        // only those are kept.
        char[] buffer = new char[input.length() * 2];
        int count = ArabicTables.convert(input.toCharArray(), 0, input.length(), buffer, 0, buffer.length, 0);
        return new String(buffer, 0, count);
    }

    /**
     * Tokenizes each line with TokenReader and reverses tokens containing ASCII letters or digits.
     * It then joins tokens around ":" or "." and reverses the whole line, so those tokens end up
     * reading left to right inside right-to-left text.
     */
    private static String reorderBidi(String input) {
        String reordered = reencode(input);
        StringBuffer output = new StringBuffer();
        int lineStart = 0;
        String currentLine = nextLine(reordered, lineStart);
        int lineEnd = lineStart + currentLine.length();
        TokenReader landMarks = new TokenReader(currentLine);
        String token = landMarks.next();
        while (token != null) {
            StringBuffer segment = new StringBuffer();
            StringBuffer word = new StringBuffer();
            String[] landmarks = new String[reordered.length()];
            int nextLandmark = 0;
            boolean lineBreak = false;
            while (token != null) {
                if (token.equals("\n")) {
                    lineBreak = true;
                    lineStart = lineEnd;
                    currentLine = nextLine(reordered, lineStart);
                    lineEnd = lineStart + currentLine.length();
                    landMarks = new TokenReader(currentLine);
                    token = landMarks.next();
                    break;
                }
                if (containsLatin(token)) {
                    token = reverseString(token);
                }
                segment.append(token);
                landmarks[nextLandmark] = token;
                ++nextLandmark;
                token = landMarks.next();
            }
            // Lines with fewer than three tokens skip the grouping and are just reversed as a
            // whole.
            if (nextLandmark < 3) {
                word = segment;
            } else {
                for (int i = 1; i < nextLandmark - 1; ++i) {
                    // If the tokens are 12, :, 30, they are first reversed to 21 and 03, joined
                    // here as "03:21", and the final line reversal gives "12:30". Used tokens are
                    // blanked so later appends add nothing.
                    if ((landmarks[i].equals(":") || landmarks[i].equals(".")) && Character.isDigit(landmarks[i - 1].charAt(landmarks[i - 1].length() - 1)) && Character.isDigit(landmarks[i + 1].charAt(0))) {
                        word.append(new StringBuffer().append(landmarks[i + 1]).append(landmarks[i]).append(landmarks[i - 1]).toString());
                        landmarks[i - 1] = "";
                        landmarks[i] = "";
                        landmarks[i + 1] = "";
                    } else if (landmarks[i].equals(":") || landmarks[i].equals(".")) {
                        word.append(new StringBuffer().append(landmarks[i - 1]).append(landmarks[i]).append(landmarks[i + 1]).toString());
                        landmarks[i - 1] = "";
                        landmarks[i] = "";
                        landmarks[i + 1] = "";
                    } else if (landmarks[i].equals(":") && landmarks[i].equals(".")) {
                    } else {
                        // Appends the previous token and blanks it, so each token is emitted once;
                        // the last two are appended after the loop.
                        word.append(landmarks[i - 1]);
                        landmarks[i - 1] = "";
                    }
                }
                word.append(landmarks[nextLandmark - 2]).append(landmarks[nextLandmark - 1]);
            }
            output.append(reverseString(word.toString()));
            if (lineBreak) {
                // Restores the line break consumed as a "\n" token, written as "\n\r".
                output.append("\n\r");
            }
        }

        // mirror parentheses for right-to-left output
        for (int i = 0; i < output.length(); ++i) {
            if (output.charAt(i) == ')') {
                output.setCharAt(i, '(');
            } else if (output.charAt(i) == '(') {
                output.setCharAt(i, ')');
            }
        }
        return output.toString();
    }

    private static String reorderAndMirror(String input) {
        String reordered = reorderBidi(input);
        char[] buffer = reordered.toCharArray();
        ArabicTables.transform(buffer, 0, buffer.length, 128);
        return new String(buffer, 0, buffer.length);
    }

    private static String reverseString(String input) {
        StringBuffer output = new StringBuffer();
        int i = input.length() - 1;
        while (i >= 0) {
            output.append(input.charAt(i));
            --i;
        }
        return output.toString();
    }

    private static String nextLine(String input, int startIndex) {
        int nl = input.indexOf("\n", startIndex);
        if (nl >= 0) {
            // Includes a "\r" that directly follows the "\n". From index 0, "ab\n\rcd" yields
            // "ab\n\r", so the next line starts at 4.
            if (nl < input.length() - 1 && input.charAt(nl + 1) == '\r') {
                ++nl;
            }
            return input.substring(startIndex, nl + 1);
        }
        return input.substring(startIndex);
    }

    private static boolean containsLatin(String token) {
        char c;
        for (int i = 0; i < token.length(); ++i) {
            c = token.charAt(i);
            // Only ASCII letters count as letters, but any character Character.isDigit accepts
            // also returns true.
            if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
                return true;
            }
            if (Character.isDigit(token.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String formatLogical(String input) {
        StringBuffer output = new StringBuffer();
        int limit = input.length();
        int position = 0;
        while (position < limit) {
            StringBuffer leading = new StringBuffer("");
            int startIndex = position;
            while (position < limit && input.charAt(position) == ' ') {
                leading.append(' ');
                position++;
            }

            if (position < limit && isLatinNonSpace(input.charAt(position))) {
                output.append(leading.toString());
                while (position < limit && isBelowArabic(input.charAt(position))) {
                    output.append(input.charAt(position));
                    position++;
                }
            } else {
                output.insert(startIndex, leading.toString());
                while (position < limit && !isLatinNonSpace(input.charAt(position))) {
                    // shapeChar can return two characters, so a single input character may add two
                    // to the output.
                    output.insert(startIndex, shapeChar(input.charAt(position)));
                    position++;
                }
            }
        }
        return output.toString();
    }

    private static String shapeChar(char input) {
        char[][] table = ArabicTables.shapingTable();
        // Code points 65269 to 65276 expand to the pair U+0644 U+0627. Code points from 64256
        // upward are looked up in the shaping table's entries after index 0 and replaced by that
        // row's first entry. Anything else is returned unchanged.
        if (input >= 65269 && input <= 65276) {
            return new String(new char[]{'\u0644', '\u0627'});
        }
        if (input >= 64256) {
            for (int i = 0; i < table.length; ++i) {
                for (int k = 1; k < table[i].length; ++k) {
                    if (input == table[i][k]) {
                        return new String(new char[]{table[i][0]});
                    }
                }
            }
        }
        return new String(new char[]{input});
    }

    private static boolean isBelowArabic(char ch) {
        return ch < 1792;
    }

    /**
     * Unlike isBelowArabic, this rejects ' ', so a run can continue across spaces but never start
     * on one.
     */
    private static boolean isLatinNonSpace(char ch) {
        return ch < 1792 && ch != ' ';
    }
}
