/*
 * Checks Localizer lookups against the app's message table. Known keys give their text, and an
 * unknown key gives null from get and localize and false from hasKey. Arguments fill numbered
 * placeholders.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LocalizerTest {

    @Test
    public void looksUpKeysThroughTheWholeTable() {
        assertEquals("OK", Localizer.get("labels.Ok"));
        assertEquals("Login", Localizer.getText("labels.Login"));
        // the last line of the table: the whole file was read
        assertTrue(Localizer.hasKey("validation.userNameValidChars"));
    }

    @Test
    public void missingKeyGivesNull() {
        assertNull(Localizer.get("ERR_COMMON.noSuchCode"));
        assertNull(Localizer.localize("ERR_COMMON.noSuchCode", new String[]{"x"}));
        assertFalse(Localizer.hasKey("ERR_COMMON.noSuchCode"));
        assertTrue(Localizer.hasKey("ERR_COMMON.general_unknown"));
    }

    @Test
    public void fillsArguments() {
        assertEquals("The day must be from 1 to 31.",
                Localizer.localize("validation.Day131", new String[]{"1", "31"}));
        // Placeholders are filled by index, not by position in the sentence: the second argument,
        // the amount, appears first.
        assertEquals("Pay 5 Rials towards loan L-1?",
                Localizer.format("loan.confirmPaySentence", new String[]{"L-1", "5 Rials"}));
        // With an empty argument array, the {0} placeholder is left as it stands.
        assertEquals("Deposit: {0}", Localizer.get("labels.selectedDeposit", new String[0]));
    }
}
