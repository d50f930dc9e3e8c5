package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Text entry rules of the input fields: amount grouping, the length limit, the plain value of
 * non-amount fields, the right-to-left field's alphabet, and the account filter fed while typing.
 */
public class TextInputTest {

    @BeforeClass
    public static void startEmulator() {
        TestHost.start();
    }

    @Test
    public void amountsAreGroupedAndReadBackWithoutSeparators() {
        TextInput amount = new TextInput("", "", 20, 20, null);
        amount.setFractionDigits(0);
        amount.setText("1234567");
        assertEquals("1,234,567", amount.getText());
        assertEquals("1234567", amount.getValue());

        amount.setFractionDigits(2);
        amount.setText("1234567");
        assertEquals("12,345.67", amount.getText());
        assertEquals("12345.67", amount.getValue());
        amount.setText("5");
        assertEquals("0.05", amount.getText());
    }

    @Test
    public void typingStopsAtTheMaximumLength() {
        TextInput pin = new TextInput("", "", 4, 2, null);
        for (char c = '1'; c <= '6'; c++) {
            pin.insertChar(c, true, true);
        }
        assertEquals("1234", pin.getText());
    }

    @Test
    public void plainFieldValueIsItsText() {
        TextInput user = new TextInput("", "ali", 20, 0, null);
        assertEquals("ali", user.getValue());
    }

    @Test
    public void rightToLeftFieldRefusesLatinCharacters() {
        ArabicNumberField field = new ArabicNumberField("", 20);
        field.insertChar('a', true, true);
        field.insertChar('1', true, true);
        assertEquals("", field.getText());
    }

    @Test
    public void committedDepositNumberFiltersTheAccountList() {
        final String[] filter = new String[1];
        DepositLoanTextField deposit = new DepositLoanTextField("", DepositLoanTextField.DEPOSIT, null);
        deposit.setChoiceList(new TitleListener() {
            public void applyFilter(String str) {
                filter[0] = str;
            }
        });
        deposit.setText("12.34x-5");
        deposit.commit();
        assertEquals("12-34-5", filter[0]);
        assertEquals("12-34-5", deposit.getText());
    }
}
