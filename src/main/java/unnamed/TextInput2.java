package unnamed;

import java.io.IOException;

public class TextInput2 extends BaseForm {
    TextInput item;
    DateField inputHandler;
    ResultListener listener;
    KeyboardPanel writer;
    String text;
    static TextInput2 lastCreated;

    public static TextInput2 createForItem(String title, TextInput item, ResultListener listener) {
        lastCreated = new TextInput2();
        lastCreated.initItem(title, item, listener);
        return lastCreated;
    }

    public static TextInput2 createForInput(String title, DateField input, ResultListener listener) {
        lastCreated = new TextInput2();
        lastCreated.initInput(title, input, listener);
        lastCreated.inputHandler = input;
        return lastCreated;
    }

    TextInput2() {
        super(null, Styles.textInputForm);
    }

    void initItem(String title, TextInput item, ResultListener listener) {
        this.item = item;
        this.listener = listener;
        buildForm();

        String t = item.getText();
        if (t == null) t = "";

        setText(t);
    }

    void initInput(String title, DateField input, ResultListener listener) {
        this.inputHandler = input;
        this.listener = listener;
        buildForm();
        setText("");
    }

    void buildForm() {
        clearItems();
        writer = new KeyboardPanel();
        writer.setTextField(this);

        int type;
        if (item == null) {
            type = 2;
        } else if (item instanceof ArabicNumberField) {
            type = 524;
        } else {
            type = (item.getConstraints() & 0xffff);
        }

        // register the keyboard pages that fit the input type
        writeField(0, KeyboardPanel.keymapLatin, null, type == 0);
        writeField(4, KeyboardPanel.keymapPersian, null, type == 0);
        writeField(1, KeyboardPanel.keymapSymbols, null, type == 0);

        writeField(2, KeyboardPanel.keymapDigitsOnly, null, type == 2);
        writeField(2, KeyboardPanel.keymapDigitsOnly, null, type == 5);
        writeField(2, KeyboardPanel.keymapDigitsOnly, null, type == 20);

        writeField(3, KeyboardPanel.keymapDigitsPlus, null, type == 3);
        writeField(4, KeyboardPanel.keymapPersianSimple, null, type == 524);
        writeField(5, KeyboardPanel.keymapPhone, null, type == 6);

        writeField(1, KeyboardPanel.keymapSymbols, null, type == 7);
        writeField(0, KeyboardPanel.keymapLatin, null, type == 7);

        if (type == 0)
            writer.switchToPage(0);
        else if (type == 2)
            writer.switchToPage(2);
        else if (type == 3)
            writer.switchToPage(3);
        else if (type == 5)
            writer.switchToPage(2);
        else if (type == 20)
            writer.switchToPage(2);
        else if (type == 524)
            writer.switchToPage(4);
        else if (type == 6)
            writer.switchToPage(5);
        else if (type == 7)
            writer.switchToPage(1);

        addItem(writer);
    }

    void writeField(int page, String source, String layout, boolean active) {
        if (active) {
            try {
                if (layout != null) {
                    writer.setPageFromLayout(page, new KeyValueLoader(layout, "UTF8"));
                } else {
                    writer.setPage(page, source);
                }
            } catch (IOException e) {
            }
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String string) {
        if (item != null) {
            if (item instanceof InputField) {
                item.setText(string);
                ((InputField) item).commit();
                string = item.getValue();
            } else {
                item.setText(string);
            }
            item.setCaretPosition(item.getCaretPosition());
        }
        text = string;
    }

    public void onChar(char ch) {
        if (inputHandler != null) {
            int keyCode = -1;
            int dir = -1;
            if (ch == '\u0002')
                dir = 2;
            // digits map to the key codes 48..57
            if (ch >= '0' && ch <= '9')
                keyCode = 48 + (ch - '0');
            inputHandler.handleInput(keyCode, dir);
        }
    }

    /**
     * A character key of the phone (a digit on a keypad) types as the keyboard's key for it does.
     */
    protected boolean handlePress(int keyCode, int gameAction) {
        if (keyCode > ' ' && keyCode <= '~') {
            writer.insertChar((char) keyCode, false, false);
            return true;
        }
        return super.handlePress(keyCode, gameAction);
    }

    public ResultListener getListener() {
        return listener;
    }

    public int getCursorPosition() {
        // The date keyboard has no text item; its delete key steps back through onChar alone.
        if (item == null) return 0;
        return item.getCaretPosition();
    }

    public void setCursorPosition(int position) {
        item.setCaretPosition(position);
    }

    public boolean isHrItem() {
        return item instanceof ArabicNumberField;
    }

    public boolean hasInputHandler() {
        return inputHandler != null;
    }

    public String getItemString() {
        return item.getText();
    }

    public int getMaxSize() {
        return item.getMaxSize();
    }
}
