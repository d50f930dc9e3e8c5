package unnamed;

public class BackspaceTextField extends Field
{
    public BackspaceTextField(final KeyboardPanel kb, final String label, final Style tableStyle) {
        super(kb, label, " ", tableStyle);
    }
    
    @Override
    protected void fire(boolean forCharSate) {
        final TextInput2 textField = this.getKeypad().getTextField();
        final String text = textField.getText();
        if (text.length() > 0) {
            if (textField.isHrItem()) {
                final int c = text.length() - textField.getCursorPosition();
                if (textField.getCursorPosition() >= 0 & textField.getCursorPosition() < text.length()) {
                    if (textField.getCursorPosition() == 0) {
                        textField.setText(text.substring(0, c - 1));
                    }
                    else {
                        textField.setText(String.valueOf(String.valueOf(text.substring(0, c - 1))) + text.substring(c, text.length()));
                    }
                    textField.setCursorPosition(textField.getCursorPosition());
                }
            } else if (textField.getCursorPosition() > 0) {
                final String string = textField.getItemString();
                if (string.length() == textField.getCursorPosition()) {
                    textField.setText(string.substring(0, textField.getCursorPosition() - 1));
                    textField.setCursorPosition(textField.getCursorPosition());
                }
                else {
                    textField.setText(String.valueOf(String.valueOf(string.substring(0, textField.getCursorPosition() - 1))) + string.substring(textField.getCursorPosition(), string.length()));
                    textField.setCursorPosition(textField.getCursorPosition() - 1);
                }
            }
        }
        textField.onChar('\u0002');
    }
}
