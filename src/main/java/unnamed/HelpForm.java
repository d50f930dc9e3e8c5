package unnamed;

import java.util.Vector;

/**
 * Form that shows the help text and images of a screen.
 */
public class HelpForm extends BaseForm implements ActionHandler2 {
    public static HelpForm instance;

    private ResultListener returnScreen = null;

    private HelpForm() {
        super(Localizer.get("labels.Help"));
        addCommand(new ActionCommand(Localizer.get("labels.Back"), 2, 1));
        setListener(this);
    }

    /**
     * Lazily created single instance shared by all callers.
     */
    public static HelpForm getInstance() {
        if (instance == null) {
            instance = new HelpForm();
        }
        return instance;
    }

    public void showHelp(ResultListener returnScreen, String description) {
        this.returnScreen = returnScreen;
        clearItems();
        Vector components = new Vector();

        // The ".image" entry is a semicolon-separated list of image names; a trailing ";" is added
        // so every name ends in one.
        String image = Localizer.get(description + ".image");
        String imageName = null;
        if (image != null && image.length() > 0) {
            imageName = image.trim() + ";";
        }
        description = Localizer.get(description + ".text", new String[0]);
        //add items and images to the content.
        //if an item doesn't have any image, we just skip showing the image.
        while ((description = parseItem(description, components)) != null) {
            if (imageName != null) {
                int index = imageName.indexOf(';');
                String currImage = imageName.substring(0, index);
                components.addElement(IconRegistry.getMenuItem("/" + currImage));
                // When at most one character follows the current ';', the list counts as used up.
                // For example, "a;b;" yields a then b, then nothing.
                if (index < imageName.length() - 2) {
                    imageName = imageName.substring(index + 1);
                } else {
                    imageName = null;
                }
            }
        }

        // Components are added in reverse of the order collected.
        final int size = components.size() - 1;
        for (int i = size; i >= 0; i--) {
            addItem((Widget) components.elementAt(i));
        }
    }

    /**
     * Adds the text after the last delimiter (i%) as a label item and
     * returns the content before that delimiter.
     *
     * @param content    the description, items separated by the delimiter (i%)
     * @param components vector that receives the parsed label item.
     * @return content before the parsed item OR null if there is no more content.
     */
    private String parseItem(final String content, final Vector components) {
        final String DELIM = "i%";

        int index = lastIndexOf(content, DELIM);
        if (index > -1) {
            components.addElement(new LabelItem(null, content.substring(index + DELIM.length())));
            return content.substring(0, index);
        }
        //no more delimiters found. This is the last item in the form.
        components.addElement(new LabelItem(null, content));
        return null;
    }

    /**
     * Returns the start of the last occurrence of pattern, or -1. For example, "xi%yi%z" gives 4.
     */
    private int lastIndexOf(final String value, String pattern) {
        final int len = pattern.length();

        for (int i = value.length() - 1; i >= len - 1; i--) {
            int j = 0;
            while (j < len && value.charAt(i - j) == pattern.charAt(len - j - 1)) {
                j++;
            }
            if (j == len) {
                return i - len + 1;
            }
        }
        return -1;
    }

    public void onEvent(ActionCommand ac, ResultListener widget) {
        // Any command, including Back, returns to the screen passed to showHelp.
        MainMidlet.getDisplay().setCurrent(returnScreen);
    }
}
