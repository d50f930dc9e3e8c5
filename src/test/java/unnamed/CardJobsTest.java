package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The card jobs, from the main menu's card item, against the stand-in bank. Ali's card is
 * 6037991000000011 (CVV2 123, expiry 0512, PIN2 123456); Sara's, which any customer may use with
 * its details, 6037992000000022 (456, 0608, 654321).
 */
public class CardJobsTest {
    private static final String PAN = "6037991000000011";
    private static final String SARA = "6037992000000022";

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
        AppHarness.login("ali", "1111");
        AppHarness.waitFor(MainMenuScreen.class);
    }

    private static UiController ui() {
        return MainMidlet.getUiController();
    }

    /** Presses the screen's button held in the named field. */
    private static void press(Object screen, String button) throws Exception {
        ((CommandListener2) screen).onCommand(ui().getSelectCommand(), (Control) AppHarness.field(screen, button));
    }

    private static String alertText() throws Exception {
        DepositSelectScreen alert = (DepositSelectScreen) AppHarness.waitFor(DepositSelectScreen.class);
        return ((LabelItem) alert.getItem(alert.selectedIndex)).getText();
    }

    /** Back to the main menu and its card item. */
    private static CardListScreen cardList() throws Exception {
        MainMenuScreen menu = MainMenuScreen.show(1);
        MainMidlet.getDisplay().setCurrent(menu);
        menu.onEvent(ui().getSelectCommand(), menu);
        return (CardListScreen) AppHarness.waitFor(CardListScreen.class);
    }

    /** The card list's Update: the bank's cards are stored. */
    private static CardListScreen fetchCards() throws Exception {
        press(cardList(), "updateButton");
        return (CardListScreen) AppHarness.waitFor(CardListScreen.class);
    }

    /** Opens the card's row of the list; the card is inactive, as after a start of the app. */
    private static CardInfoScreen openCard(CardListScreen list, String pan) throws Exception {
        Vector cards = (Vector) AppHarness.field(list, "cards");
        for (int i = 0; i < cards.size(); i++) {
            if (((Card) cards.elementAt(i)).getPan().equals(pan)) {
                ((Card) cards.elementAt(i)).setActive(false);
                ItemGroup2 rows = (ItemGroup2) AppHarness.field(list, "cardList");
                rows.focusChild(i);
                list.onCommand(ui().getSelectCommand(), rows.getSelectedItem());
                return (CardInfoScreen) AppHarness.waitFor(CardInfoScreen.class);
            }
        }
        throw new AssertionError(pan + " is not listed");
    }

    /** The PIN2/CVV2/expiry step of an inactive card. */
    private static void passGate(String pin2, String cvv2, String year, String month) throws Exception {
        CardOperationForm gate = (CardOperationForm) AppHarness.waitFor(CardOperationForm.class);
        AppHarness.type(gate, "pinField", pin2);
        AppHarness.type(gate, "cvvField", cvv2);
        AppHarness.type(gate, "expYearField", year);
        AppHarness.type(gate, "expMonthField", month);
        press(gate, "okButton");
    }

    /** The add form of the card list, filled in and confirmed. */
    private static void addCard(String pan, String cvv2, String month) throws Exception {
        press(cardList(), "addButton");
        AddCardForm form = (AddCardForm) AppHarness.waitFor(AddCardForm.class);
        AppHarness.type(form, "panField", pan);
        AppHarness.type(form, "cvvField", cvv2);
        AppHarness.type(form, "expMonthField", month);
        press(form, "okButton");
    }

    @Test
    public void addsACardByPanAndRefusesABadCvv2OrMonth() throws Exception {
        String pan = "6037993000000033";
        addCard(pan, "12", "08");
        assertEquals(Localizer.get("validation.Cvv2Length"), alertText());
        addCard(pan, "123", "13");
        assertEquals(Localizer.get("validation.Month112"), alertText());
        assertNull(CardStore.getInstance().findByPan(pan));

        addCard(pan, "123", "08");
        Vector listed = (Vector) AppHarness.field(AppHarness.waitFor(CardListScreen.class), "cards");
        assertTrue(listed.contains(CardStore.getInstance().findByPan(pan)));
    }

    @Test
    public void fetchesTheCustomersCards() throws Exception {
        Card stored = CardStore.getInstance().findByPan(PAN);
        if (stored != null) {
            CardStore.getInstance().deleteCard(stored);
        }
        openCard(fetchCards(), PAN);
    }

    @Test
    public void showsTheBalanceAfterThePin2StepAndTheBanksErrorForAWrongPin2() throws Exception {
        CardInfoScreen info = openCard(fetchCards(), PAN);
        press(info, "updateButton");
        passGate("999999", "123", "05", "12");
        assertEquals(Localizer.get("ERR_COMMON.otpException"), alertText());

        info = openCard(cardList(), PAN);
        press(info, "updateButton");
        passGate("123456", "123", "05", "12");
        AppHarness.waitFor(CardInfoScreen.class);
        assertEquals(50000000, CardStore.getInstance().findByPan(PAN).getSecondary().getBalance().doubleValue(), 0);
    }

    @Test
    public void showsTheStatement() throws Exception {
        press(openCard(fetchCards(), PAN), "statementButton");
        press(AppHarness.waitFor(CardEditScreen.class), "updateButton");
        passGate("123456", "123", "05", "12");
        AppHarness.waitFor(CardEditScreen.class);
        assertTrue(CardStore.getInstance().findByPan(PAN).getTertiary().getStatements().length > 0);
    }

    @Test
    public void hotListsACardAfterTheConfirm() throws Exception {
        // Sara's card, as the bank keeps a hot-listed card blocked.
        if (CardStore.getInstance().findByPan(SARA) == null) {
            addCard(SARA, "456", "08");
        }
        press(openCard(cardList(), SARA), "holdButton");
        press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        passGate("654321", "456", "06", "08");
        assertEquals(Localizer.get("messages.SuccessfulHotCard", new String[] {SARA}), alertText());
        assertTrue(AppHarness.bank.cards.get(SARA).blocked);
    }

    @Test
    public void changesPin2() throws Exception {
        press(openCard(fetchCards(), PAN), "changePasswordButton");
        passGate("123456", "123", "05", "12");
        ChangePin2Form form = (ChangePin2Form) AppHarness.waitFor(ChangePin2Form.class);
        AppHarness.type(form, "newPin", "777777");
        AppHarness.type(form, "confirmPin", "777777");
        press(form, "okCommand");
        assertEquals(Localizer.get("messages.successful"), alertText());
        assertEquals("777777", AppHarness.bank.cards.get(PAN).pin2);
        AppHarness.bank.cards.get(PAN).pin2 = "123456";
    }

    @Test
    public void deletesACardAfterTheConfirm() throws Exception {
        press(openCard(fetchCards(), PAN), "deleteButton");
        press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        AppHarness.waitFor(CardListScreen.class);
        assertNull(CardStore.getInstance().findByPan(PAN));
    }
}
