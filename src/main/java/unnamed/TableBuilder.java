/*
 * Builds tables whose rows each hold a value label followed by a caption label, from parallel
 * String arrays or Vectors; the short overloads use the "containerTableLineTwo" style. Every row
 * gets the controller's select command and the given listener. It also caches the screen size,
 * read once from a BlankCanvas.
 */
package unnamed;

import java.util.Vector;

/**
 * Utility class for building two-column GUI tables of labels and values.
 */
public class TableBuilder {
    
    private static Integer cachedWidth = null;
    private static Integer cachedHeight = null;

    /**
     * The first call creates a BlankCanvas to read both dimensions, and later calls return the
     * cached width.
     */
    public static int getCachedWidth() {
        if (cachedWidth == null) {
            loadCachedSizes();
        }
        return cachedWidth.intValue();
    }

    private static void loadCachedSizes() {
        BaseCanvas screen = new BlankCanvas();
        cachedHeight = new Integer(screen.getScreenHeight());
        cachedWidth = new Integer(screen.getScreenWidth());
    }

    public static ItemGroup2 buildTable(String[] labels,
                                            String[] widgets,
                                            CommandListener2 listener) {
        return buildTable(labels,
                widgets,
                listener,
                Styles.getStyleByName("containerTableLineTwo"));
    }

    public static ItemGroup2 buildVectorTable(Vector labels,
                                            Vector widgets,
                                            CommandListener2 listener) {
        return buildVectorTable(labels,
            widgets,
            listener,
            Styles.getStyleByName("containerTableLineTwo"));
    }

    public static ItemGroup2 buildTable(String[] labels,
                                            String[] widgets,
                                            CommandListener2 listener,
                                            Style style) {
        // Property 5 must hold a number between a comma and a '%', as in "x,40%", which gives 0.4;
        // without them the substring or parse throws, so the array overload rejects such styles.
        String arrayList = style.getString(5);
    
        // percentage found between the comma and '%' of style property 5; not used further
        double gridPersentage = (Double.parseDouble(arrayList.substring(
            arrayList.indexOf(',') + 1,
            arrayList.lastIndexOf('%')))) / 100.0;
       
        int col1PercWidth = 3;
        
        ItemGroup2 table = new ItemGroup2
            (false, Styles.containertableone);

        // widgets is indexed in step with labels, so it needs at least labels.length entries; any
        // extra entries are ignored.
        for (int i = 0; i < labels.length; i++ ) {
            table.add(buildRow(labels[i], widgets[i], listener, style));
        }
        return table;
    }

    public static ItemGroup2 buildVectorTable(Vector labels,
                                            Vector widgets,
                                            CommandListener2 listener,
                                            Style style) {
        ItemGroup2 table = new ItemGroup2
            (false, Styles.containertableone);

        // Same pairing rule as the array version, and both Vectors must hold Strings, or the cast
        // throws.
        for (int i = 0; i < labels.size(); i++ ) {
            table.add(buildRow((String)labels.elementAt(i), 
                (String)widgets.elementAt(i), 
                listener, style));
        }
        return table;
    }

    private static ItemGroup2 buildRow(String labelString,
                                String widgetString,
                                CommandListener2 listener,
                                Style style) {
        ItemGroup2 row = new ItemGroup2(false, style);
        // The value cell is added before the label cell, so the value is the row's first child.
        row.addStyled(new LabelItem(null, widgetString), Styles.valueCell);
        row.addStyled(new LabelItem(null, labelString), Styles.labelCell);

        row.setDefaultCommand(UiController.getInstance().getSelectCommand());
        row.setListener(listener);

        return row;
    }
}
