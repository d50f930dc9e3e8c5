package unnamed;

/**
 * Arabic and Persian letter shaping: each letter is replaced by its isolated, final, initial or
 * medial presentation form, chosen by whether its neighbours join to it.
 */
public final class ArabicTables {

    /**
     * One row per letter: the letter, then its isolated, final, initial and medial forms. Letters
     * that join only to the letter before them have no initial or medial form; hamza has only
     * the isolated one.
     */
    private static final char[][] FORMS = {
        {'\u0621', '\uFE80'},
        {'\u0622', '\uFE81', '\uFE82'},
        {'\u0623', '\uFE83', '\uFE84'},
        {'\u0624', '\uFE85', '\uFE86'},
        {'\u0625', '\uFE87', '\uFE88'},
        {'\u0626', '\uFE89', '\uFE8A', '\uFE8B', '\uFE8C'},
        {'\u0627', '\uFE8D', '\uFE8E'},
        {'\u0628', '\uFE8F', '\uFE90', '\uFE91', '\uFE92'},
        {'\u0629', '\uFE93', '\uFE94'},
        {'\u062A', '\uFE95', '\uFE96', '\uFE97', '\uFE98'},
        {'\u062B', '\uFE99', '\uFE9A', '\uFE9B', '\uFE9C'},
        {'\u062C', '\uFE9D', '\uFE9E', '\uFE9F', '\uFEA0'},
        {'\u062D', '\uFEA1', '\uFEA2', '\uFEA3', '\uFEA4'},
        {'\u062E', '\uFEA5', '\uFEA6', '\uFEA7', '\uFEA8'},
        {'\u062F', '\uFEA9', '\uFEAA'},
        {'\u0630', '\uFEAB', '\uFEAC'},
        {'\u0631', '\uFEAD', '\uFEAE'},
        {'\u0632', '\uFEAF', '\uFEB0'},
        {'\u0633', '\uFEB1', '\uFEB2', '\uFEB3', '\uFEB4'},
        {'\u0634', '\uFEB5', '\uFEB6', '\uFEB7', '\uFEB8'},
        {'\u0635', '\uFEB9', '\uFEBA', '\uFEBB', '\uFEBC'},
        {'\u0636', '\uFEBD', '\uFEBE', '\uFEBF', '\uFEC0'},
        {'\u0637', '\uFEC1', '\uFEC2', '\uFEC3', '\uFEC4'},
        {'\u0638', '\uFEC5', '\uFEC6', '\uFEC7', '\uFEC8'},
        {'\u0639', '\uFEC9', '\uFECA', '\uFECB', '\uFECC'},
        {'\u063A', '\uFECD', '\uFECE', '\uFECF', '\uFED0'},
        {'\u0641', '\uFED1', '\uFED2', '\uFED3', '\uFED4'},
        {'\u0642', '\uFED5', '\uFED6', '\uFED7', '\uFED8'},
        {'\u0643', '\uFED9', '\uFEDA', '\uFEDB', '\uFEDC'},
        {'\u0644', '\uFEDD', '\uFEDE', '\uFEDF', '\uFEE0'},
        {'\u0645', '\uFEE1', '\uFEE2', '\uFEE3', '\uFEE4'},
        {'\u0646', '\uFEE5', '\uFEE6', '\uFEE7', '\uFEE8'},
        {'\u0647', '\uFEE9', '\uFEEA', '\uFEEB', '\uFEEC'},
        {'\u0648', '\uFEED', '\uFEEE'},
        {'\u0649', '\uFEEF', '\uFEF0'},
        {'\u064A', '\uFEF1', '\uFEF2', '\uFEF3', '\uFEF4'},
        {'\u067E', '\uFB56', '\uFB57', '\uFB58', '\uFB59'},
        {'\u0686', '\uFB7A', '\uFB7B', '\uFB7C', '\uFB7D'},
        {'\u0698', '\uFB8A', '\uFB8B'},
        {'\u06A9', '\uFB8E', '\uFB8F', '\uFB90', '\uFB91'},
        {'\u06AF', '\uFB92', '\uFB93', '\uFB94', '\uFB95'},
        {'\u06CC', '\uFBFC', '\uFBFD', '\uFBFE', '\uFBFF'}
    };

    /**
     * The alef letters lam joins with, in the order of their ligatures from U+FEF5 (isolated and
     * final form of each).
     */
    private static final String LAM_ALEF = "\u0622\u0623\u0625\u0627";

    private ArabicTables() {
    }

    /**
     * Returns the array itself, not a copy. Changing a row changes shaping for every caller.
     */
    public static char[][] shapingTable() {
        return FORMS;
    }

    /**
     * Writes the shaped text of src into dst and returns the number of chars written. Lam
     * followed by alef becomes one ligature; chars that are not letters are copied.
     */
    public static int convert(char[] src, int srcStart, int srcLen, char[] dst, int dstStart, int dstLen, int options) {
        int end = srcStart + srcLen;
        int count = 0;
        char[] prev = null;
        // Stops when dst is full, so the count returned can be less than srcLen. A lam and alef
        // pair also uses two or more source chars for one output char.
        for (int i = srcStart; i < end && count < dstLen; i++) {
            char c = src[i];
            char[] row = find(c);
            if (row == null) {
                // Chars not in FORMS, including digits and Latin letters, are copied unchanged.
                dst[dstStart + count++] = c;
                // Vowel marks are skipped when looking at neighbours; anything else breaks joining.
                if (c < '\u064B' || c > '\u0652') {
                    prev = null;
                }
                continue;
            }
            // The previous letter must have initial and medial forms (a 5-entry row), and this one
            // a final form (at least 3 entries). A hamza row has 2 entries, so hamza never joins
            // on either side.
            boolean joinsPrev = prev != null && prev.length == 5 && row.length >= 3;
            int next = i + 1;
            // Vowel marks between two letters do not stop them joining, so the search skips over
            // them to find the next letter.
            while (next < end && src[next] >= '\u064B' && src[next] <= '\u0652') {
                next++;
            }
            char[] nextRow = next < end ? find(src[next]) : null;
            if (c == '\u0644' && nextRow != null && LAM_ALEF.indexOf(nextRow[0]) >= 0) {
                // Each alef has an isolated and a final ligature two code points apart. For
                // example, lam then U+0623 (index 1) gives U+FEF5 + 2 = U+FEF7, or U+FEF8 when the
                // lam joins the letter before.
                dst[dstStart + count++] = (char) ('\uFEF5' + 2 * LAM_ALEF.indexOf(nextRow[0]) + (joinsPrev ? 1 : 0));
                // The alef becomes the previous letter. Its row has 3 entries, so the letter after
                // it starts unjoined.
                prev = nextRow;
                i = next;
                continue;
            }
            // This letter needs initial and medial forms, and the next one needs a final form.
            boolean joinsNext = nextRow != null && nextRow.length >= 3 && row.length == 5;
            int form;
            // Form indexes: 1 isolated, 2 final, 3 initial, 4 medial.
            if (joinsPrev && joinsNext) {
                form = 4;
            } else if (joinsPrev) {
                form = 2;
            } else if (joinsNext) {
                form = 3;
            } else {
                form = 1;
            }
            // row[form] always exists: forms 3 and 4 need a 5-entry row, and form 2 needs at least
            // 3 entries.
            dst[dstStart + count++] = row[form];
            prev = row;
        }
        return count;
    }

    /**
     * Replaces ASCII digits by Persian digits in place.
     */
    public static void transform(char[] buf, int start, int len, int options) {
        for (int i = start; i < start + len; i++) {
            if (buf[i] >= '0' && buf[i] <= '9') {
                // Shifts into the Persian digit range, so '5' becomes U+06F5.
                buf[i] = (char) (buf[i] - '0' + '\u06F0');
            }
        }
    }

    /**
     * A linear scan over the rows, done for each letter and each neighbour looked up.
     */
    private static char[] find(char c) {
        for (int i = 0; i < FORMS.length; i++) {
            if (FORMS[i][0] == c) {
                return FORMS[i];
            }
        }
        return null;
    }
}
