/*
 * Types keys into five input fields that sit together on one shown form, then checks the text each
 * field keeps. Each field is built and added once before any test runs, and the tests share it. As
 * the second cents check shows, a type call starts from an empty field. The deposit field's filter
 * listener writes each string it gets into a one-slot array, and the filter test reads that slot
 * back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Text entry rules of the input fields, typed by the host's keys on a form: amount grouping, the
 * length limit, the right-to-left field's alphabet, and the account filter fed while typing.
 */
public class TextInputTest {
    /**
     * A one-slot array that the anonymous listener fills and the filter test reads.
     */
    private static final String[] filter = new String[1];
    private static TextInput amount;
    private static TextInput cents;
    private static TextInput pin;
    private static ArabicNumberField arabic;
    private static DepositLoanTextField deposit;

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
        BaseForm form = new BaseForm("form");
        amount = new TextInput("", "", 20, 20, null);
        // With no fraction digits, "1234567" is only grouped by thousands: "1,234,567".
        amount.setFractionDigits(0);
        cents = new TextInput("", "", 20, 20, null);
        // With two fraction digits, the last two typed digits become the fraction: "1234567" gives
        // "12,345.67".
        cents.setFractionDigits(2);
        // Built with smaller limits than the other fields; the length test expects it to keep only
        // four characters.
        pin = new TextInput("", "", 4, 2, null);
        arabic = new ArabicNumberField("", 20);
        deposit = new DepositLoanTextField("", DepositLoanTextField.DEPOSIT, null);
        deposit.setChoiceList(new TitleListener() {
            public void applyFilter(String str) {
                filter[0] = str;
            }
        });
        form.addItem(amount);
        form.addItem(cents);
        form.addItem(pin);
        form.addItem(arabic);
        form.addItem(deposit);
        // The form must be current and shown before the host's key events can reach its fields.
        MainMidlet.getDisplay().setCurrent(form);
        AppHarness.waitFor(BaseForm.class);
    }

    @Test
    public void amountsAreGroupedAndReadBackWithoutSeparators() throws Exception {
        AppHarness.type(amount, "1234567");
        assertEquals("1,234,567", amount.getText());
        assertEquals("1234567", amount.getValue());

        AppHarness.type(cents, "1234567");
        assertEquals("12,345.67", cents.getText());
        assertEquals("12345.67", cents.getValue());
        // A single digit with two fraction digits is padded with zeros: "5" gives "0.05".
        AppHarness.type(cents, "5");
        assertEquals("0.05", cents.getText());
    }

    @Test
    public void typingStopsAtTheMaximumLength() throws Exception {
        AppHarness.type(pin, "123456");
        assertEquals("1234", pin.getText());
    }

    @Test
    public void rightToLeftFieldRefusesLatinCharacters() throws Exception {
        AppHarness.type(arabic, "a1");
        assertEquals("", arabic.getText());
    }

    @Test
    public void typedDepositNumberFiltersTheAccountList() throws Exception {
        // typeNumber sends the dashes too; each keystroke passes the text so far to the listener,
        // and the last one is "12-34-5".
        AppHarness.typeNumber(deposit, "12-34-5");
        assertEquals("12-34-5", filter[0]);
        assertEquals("12-34-5", deposit.getText());
    }

    @Test
    public void aSecondStarWithinTheTapTimeTurnsTheDotIntoADash() throws Exception {
        AppHarness.typeNumber(deposit, "12");
        // After the pause, the first star starts a fresh tap and gives a dot.
        Thread.sleep(2500); // a pause before the star, longer than the tap time
        AppHarness.key('*');
        Thread.sleep(700);
        // The second star comes within the tap time, so it turns the dot into a dash, and "3"
        // follows it: "12-3".
        AppHarness.key('*');
        AppHarness.key('3');
        assertEquals("12-3", deposit.getText());
    }
}
