/*
 * Collects wrapped lines as two Vectors side by side, the text and its pixel width at the same
 * index. LabelItem passes it to a TextRenderer or TextLayout2 to fill, then reads the count and
 * widths to size and paint the text.
 */
package unnamed;

import java.util.Vector;

/**
 * The lines of a wrapped text, each with its width in pixels.
 */
public class LineConsumer {

    /**
     * Entry i of widths holds the width of entry i of lines; addLine, setLine and removeLine
     * change both together.
     */
    private Vector lines = new Vector();
    private Vector widths = new Vector();

    /**
     * complete is not used, so every line is stored the same way.
     */
    public void addLine(String line, int width, boolean complete) {
        lines.addElement(line);
        widths.addElement(new Integer(width));
    }

    public void onLine(String line, int width) {
        addLine(line, width, true);
    }

    public int getLineCount() {
        return lines.size();
    }

    public String getLine(int index) {
        return (String) lines.elementAt(index);
    }

    public int getLineWidth(int index) {
        return ((Integer) widths.elementAt(index)).intValue();
    }

    public void setLine(int index, String line, int width) {
        lines.setElementAt(line, index);
        widths.setElementAt(new Integer(width), index);
    }

    public void removeLine(int index) {
        lines.removeElementAt(index);
        widths.removeElementAt(index);
    }

    public String[] getLines() {
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public int size() {
        return getLineCount();
    }

    public String get(int index) {
        return getLine(index);
    }

    /**
     * Replaces only the text; the stored width for that index stays as it was.
     */
    public void set(int index, String line) {
        lines.setElementAt(line, index);
    }
}
