/*
 * Drives the card screens end to end through AppHarness. A class-wide setup starts the app and
 * logs in once. Each test then reaches the card list from the main menu, opens one card's details
 * screen and presses one of its buttons. The helpers chain together: cardList opens the list,
 * fetchCards presses its Update, openCard picks a row by PAN, and addCard submits the add form.
 * All tests share the app, the CardStore and the harness bank, so a deleted or changed card stays
 * that way until a later fetchCards or restore.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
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
    /**
     * PAN is the card most tests act on; SARA is used only by the hot-list test, so blocking it at
     * the bank never blocks PAN.
     */
    private static final String PAN = "6037991000000011";
    private static final String SARA = "6037992000000022";

    /**
     * Runs once for the whole class, so every test continues in one logged-in session instead of
     * logging in again.
     */
    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
        AppHarness.login("ali", "1111");
        AppHarness.waitFor(MainMenuScreen.class);
    }

    /** Back to the main menu and its card item. */
    private static CardListScreen cardList() throws Exception {
        // Index 1 of the main menu is the card item, which the cast on the next line relies on.
        AppHarness.menu(1);
        return (CardListScreen) AppHarness.waitFor(CardListScreen.class);
    }

    /** The card list's Update: the bank's cards are stored. */
    private static CardListScreen fetchCards() throws Exception {
        AppHarness.press(cardList(), "updateButton");
        return (CardListScreen) AppHarness.waitFor(CardListScreen.class);
    }

    /** Opens the card's row of the list; the card is inactive, as after a start of the app. */
    private static CardInfoScreen openCard(CardListScreen list, String pan) throws Exception {
        // Reads the list's own cards vector, so the loop index i is also the row index passed to
        // AppHarness.row.
        Vector cards = (Vector) AppHarness.field(list, "cards");
        for (int i = 0; i < cards.size(); i++) {
            if (((Card) cards.elementAt(i)).getPan().equals(pan)) {
                ((Card) cards.elementAt(i)).setActive(false);
                AppHarness.row(list, "cardList", i);
                return (CardInfoScreen) AppHarness.waitFor(CardInfoScreen.class);
            }
        }
        // Reached when no listed card has the PAN, e.g. after the delete test has run without a
        // later fetch.
        throw new AssertionError(pan + " is not listed");
    }

    /** The add form of the card list (it shows only the PAN field), the PAN typed and confirmed. */
    private static void addCard(String pan) throws Exception {
        AppHarness.press(cardList(), "addButton");
        AddCardForm form = (AddCardForm) AppHarness.waitFor(AddCardForm.class);
        AppHarness.type(form, "panField", pan);
        AppHarness.press(form, "okButton");
    }

    @Test
    public void addsACardByPanAndRefusesAShortPan() throws Exception {
        String pan = "6037993000000033";
        // One digit short of the 16-digit pan above (15 digits), so the form must show the length
        // alert and store nothing.
        addCard("603799300000003");
        assertEquals(Localizer.get("validation.PanLength"), AppHarness.alertText());
        assertNull(CardStore.getInstance().findByPan("603799300000003"));

        addCard(pan);
        Vector listed = (Vector) AppHarness.field(AppHarness.waitFor(CardListScreen.class), "cards");
        // The card found by PAN in the store must also be an element of the list that comes back
        // after the add.
        assertTrue(listed.contains(CardStore.getInstance().findByPan(pan)));
    }

    @Test
    public void fetchesTheCustomersCards() throws Exception {
        // A stored copy is deleted first, so the check covers a card that only the list's Update
        // brings back.
        Card stored = CardStore.getInstance().findByPan(PAN);
        if (stored != null) {
            CardStore.getInstance().deleteCard(stored);
        }
        // The details screen names the card masked, as the list and the statement do.
        assertEquals("603799******0011", openCard(fetchCards(), PAN).getTitle());
    }

    @Test
    public void showsTheBalanceAfterThePin2StepAndTheBanksErrorForAWrongPin2() throws Exception {
        CardInfoScreen info = openCard(fetchCards(), PAN);
        AppHarness.press(info, "updateButton");
        AppHarness.passGate("999999", "123", "05", "12");
        // A wrong PIN2 at the gate ends in the bank's OTP error alert, not in a refreshed balance.
        assertEquals(Localizer.get("ERR_COMMON.otpException"), AppHarness.alertText());

        // The card is reopened from the list without a fetch, then the correct PIN2 is given.
        info = openCard(cardList(), PAN);
        AppHarness.press(info, "updateButton");
        AppHarness.passGate("123456", "123", "05", "12");
        AppHarness.waitFor(CardInfoScreen.class);
        // Reads the store, not the screen, so the refresh must have saved the card's new secondary
        // data.
        assertEquals(50000000, CardStore.getInstance().findByPan(PAN).getSecondary().getBalance().doubleValue(), 0);
    }

    @Test
    public void showsTheStatement() throws Exception {
        AppHarness.press(openCard(fetchCards(), PAN), "statementButton");
        // The statement button opens CardEditScreen, whose own Update asks for the gate again.
        AppHarness.press(AppHarness.waitFor(CardEditScreen.class), "updateButton");
        AppHarness.passGate("123456", "123", "05", "12");
        AppHarness.waitFor(CardEditScreen.class);
        assertTrue(CardStore.getInstance().findByPan(PAN).getTertiary().getStatements().length > 0);
    }

    @Test
    public void hotListsACardAfterTheConfirm() throws Exception {
        // Sara's card, as the bank keeps a hot-listed card blocked.
        if (CardStore.getInstance().findByPan(SARA) == null) {
            // Added only when absent, so the test runs whether or not the card is already stored.
            addCard(SARA);
        }
        AppHarness.press(openCard(cardList(), SARA), "holdButton");
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        AppHarness.passGate("654321", "456", "06", "08");
        assertEquals(Localizer.get("messages.SuccessfulHotCard", new String[] {SARA}), AppHarness.alertText());
        // Checks the harness bank's own record, so the block must have reached the bank and not
        // only the app.
        assertTrue(AppHarness.bank.cards.get(SARA).blocked);
    }

    @Test
    public void changesPin2() throws Exception {
        AppHarness.press(openCard(fetchCards(), PAN), "changePasswordButton");
        AppHarness.passGate("123456", "123", "05", "12");
        ChangePin2Form form = (ChangePin2Form) AppHarness.waitFor(ChangePin2Form.class);
        AppHarness.type(form, "newPin", "777777");
        AppHarness.type(form, "confirmPin", "777777");
        AppHarness.press(form, "okCommand");
        assertEquals(Localizer.get("messages.successful"), AppHarness.alertText());
        assertEquals("777777", AppHarness.bank.cards.get(PAN).pin2);
        // Puts the bank's PIN2 back, so other tests that pass 123456 at the gate still succeed.
        AppHarness.bank.cards.get(PAN).pin2 = "123456";
    }

    @Test
    public void deletesACardAfterTheConfirm() throws Exception {
        AppHarness.press(openCard(fetchCards(), PAN), "deleteButton");
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        AppHarness.waitFor(CardListScreen.class);
        // After the confirm the card is gone from the store; other tests get it back through
        // fetchCards.
        assertNull(CardStore.getInstance().findByPan(PAN));
    }
}
