/*
 * Routes money transfers: it picks the source, target, amount and auto-transfer screens for a
 * StoredRecord and shows them on the main display. The record's status, 0 to 4, selects the kind
 * of transfer and indexes the titles and help keys in this order: card to card, card to deposit,
 * deposit to deposit, RTGS and ACH. Target lists put popular destinations, fetched from a DAO
 * chosen by the same status, ahead of the stored card or deposit names.
 */
package unnamed;

import java.util.Vector;

public class TransferController {
    /**
     * Single instance; the navigator and display from the first getInstance call are kept, and
     * navigator arguments on later calls are ignored.
     */
    private static TransferController instance;

    private UiController navigator;
    private MainCanvas display;

    /**
     * Resolved through Localizer once, when the single instance is constructed; the index is the
     * record status.
     */
    private String[] titles = {
            Localizer.get("transfer.cardToCardTitle"),
            Localizer.get("transfer.cardToDepositTitle"),
            Localizer.get("transfer.depositToDepositTitle"),
            Localizer.get("transfer.rtgsTitle"),
            Localizer.get("transfer.achTitle")
    };

    private String[] helpKeys = {
            "help.TransferCardToCard",
            "help.TransferCardToDeposit",
            "help.TransferDeposit",
            "help.TransferRtgs",
            "help.TransferAch"
    };

    private TransferController() {
    }

    public static TransferController getInstance(UiController navigator) {
        if (instance == null) {
            instance = new TransferController();
            instance.display = MainMidlet.getDisplay();
            instance.navigator = navigator;
        }
        return instance;
    }

    public UiController getNavigator() {
        return navigator;
    }

    /**
     * Statuses 0 and 1 start from a card and need at least one stored card, and every other status
     * starts from a deposit; with no source, a message is shown over a fresh transfer menu and no
     * form opens.
     */
    public void openTransferForm(StoredRecord data) {
        TransferMenuScreen mainMenuForm = TransferMenuScreen.create(navigator);
        String[] displayNames;
        InputField sourceField;
        if (data.getStatus() == 0 || data.getStatus() == 1) {
            displayNames = loadCardNames();
            if (displayNames.length == 0) {
                navigator.showMessage(Localizer.get("messages.NoCards"), mainMenuForm);
                return;
            }

            sourceField = createCardField(Localizer.get("transfer.FromCard"));
        } else {
            displayNames = loadDepositNames();
            if (displayNames.length == 0) {
                navigator.showMessage(Localizer.get("messages.NoDeposits"), mainMenuForm);
                return;
            }
            sourceField = createDepositField(Localizer.get("transfer.FromDeposit"));
        }
        // The status must lie within 0 to 4 here because it indexes titles and helpKeys.
        CardDepositForm form = CardDepositForm.create(this, data, sourceField, displayNames,
                titles[data.getStatus()], helpKeys[data.getStatus()]);

        display.setCurrent((ResultListener) form);

    }

    /**
     * Builds the confirm form with a destination field and destination names, both chosen by the
     * record status.
     */
    public void openTransferTarget(StoredRecord data) {
        TransferConfirmScreen form = TransferConfirmScreen.createTransferForm(this, data,
                createTargetForm(data.getStatus()), getTargetNames(data.getStatus()), titles[data.getStatus()], helpKeys[data.getStatus()]);
        display.setCurrent((ResultListener) form);
    }

    /**
     * اینجا تصمیم می گیرد که کدام فرم ورودی مبلغ انتقال اجرا شود.
     */
    public TransferAmountForm createTransferPage(StoredRecord record) {
        // Statuses 0 and 1 share the card page and 3 and 4 share the IBAN page; any other value
        // returns null.
        TransferAmountForm amountForm = null;
        switch (record.getStatus()) {
            case 0:
            case 1:
                amountForm = new CardTransferPage(titles[record.getStatus()], helpKeys[record.getStatus()], this, record);
                break;

            case 2:
                amountForm = new DepositTransferPage(titles[record.getStatus()], helpKeys[record.getStatus()], this, record);
                break;

            case 3:
            case 4:
                amountForm = new IbanTransferPage(titles[record.getStatus()], helpKeys[record.getStatus()], this, record);
                break;

            default:
                break;
        }
        return amountForm;
    }

    public void showTransferPage(StoredRecord data) {
        TransferAmountForm form = createTransferPage(data);
        display.setCurrent((ResultListener) form);
    }

    /**
     * Like showTransferView, this builds a new AddAutoTransferScreen on each call, but it returns
     * the screen without showing it.
     */
    public ResultListener createTransferView(StoredRecord data) {
        return AddAutoTransferScreen.create(this, data);
    }

    public void showTransferView(StoredRecord data) {
        AddAutoTransferScreen stateSubForm = AddAutoTransferScreen.create(this, data);
        display.setCurrent((ResultListener) stateSubForm);
    }

    /**
     * Back from a transfer's confirm form: to its amount page.
     */
    public void showTransfer(StoredRecord data) {
        showTransferPage(data);
    }

    /**
     * Back from an automatic transfer's confirm form: to its registration page.
     */
    public void showAutoTransfer(StoredRecord data) {
        showTransferView(data);
    }

    /**
     * Hands the record to the navigator method for its kind of transfer; unknown statuses do
     * nothing.
     */
    public void navigateTransfer(StoredRecord record) {
        switch (record.getStatus()) {
            case 0:
            case 1:
                navigator.startCardTransfer(record);
                break;
            case 2:
                navigator.startDepositTransfer(record);
                break;
            case 3:
                navigator.startRtgsTransfer(record);
                break;
            case 4:
                navigator.startAchTransfer(record);
                break;

            default:
                break;
        }
    }

    /**
     * The destination kind differs from the source: only status 0 targets a card, 1 and 2 a
     * deposit, 3 and 4 an IBAN, and anything else gives null.
     */
    private InputField createTargetForm(byte transferType) {
        InputField destinationField = null;
        switch (transferType) {
            case 0: {
                destinationField = createCardField(Localizer.get("transfer.ToCard"));
                break;
            }
            case 1:
            case 2: {
                destinationField = createDepositField(Localizer.get("transfer.ToDeposit"));
                break;
            }
            case 3:
            case 4: {
                destinationField = createIbanField(Localizer.get("transfer.ToIban"));
                break;
            }
            default:
                break;
        }

        return destinationField;
    }

    private DepositLoanTextField createDepositField(String label) {
        return new DepositLoanTextField(label, DepositLoanTextField.DEPOSIT, Styles.inputField);
    }

    private PanField createCardField(String label) {
        return new PanField(label, Styles.inputField);
    }

    private IbanField createIbanField(String label) {
        return new IbanField(label);
    }

    private String[] loadDepositNames() {
        return DepositStore.getInstance().getDepositLabels();
    }

    private String[] loadCardNames() {
        return CardStore.getInstance().getCardNumbers();
    }

    /**
     * IBAN and unknown statuses have no stored names, so only popular destinations are listed.
     */
    private String[] getTargetNames(byte transferType) {
        String[] dest;
        switch (transferType) {
            case 0:
                dest = loadCardNames();
                break;
            case 1:
            case 2:
                dest = loadDepositNames();
                break;

            default:
                dest = new String[]{};
        }
        Vector popularTransfers = getPopularDestinations(transferType);
        // Popular entries fill the front of the array and stored names follow it; with 2 popular
        // and 3 deposits, the popular entries take indexes 0 and 1 and the deposits 2 to 4.
        String[] result = new String[popularTransfers.size() + dest.length];
        //add popular transfers to top of list
        for (int i = popularTransfers.size() - 1; i >= 0; i--) {
            result[i] = ((PopularChoice) popularTransfers.elementAt(i)).describe();
        }
        System.arraycopy(dest, 0, result, popularTransfers.size(), dest.length);

        return result;
    }

    /**
     * Falls back to an empty Vector when the DAO cannot be created or the status has no DAO.
     */
    private Vector getPopularDestinations(byte transferType) {
        System.out.println("TransferController.getPopularDestinations");
        PopularDao popularDao = null;
        try {
            switch (transferType) {
                case 0:
                    popularDao = CardPopularDao.create();
                    break;
                case 1:
                case 2:
                    System.out.println("set popularDao -> transferType == DEPOSIT_TRANSFER");
                    popularDao = RecordEnumeratorList.create();
                    break;
                case 3:
                case 4:
                    popularDao = AccountService.create();
                    break;
            }
        } catch (Exception e) {
            System.out.println("**** ERROR **** in getInstance of PopularDao");
        }
        return popularDao != null ? popularDao.getPopularDestinations() : new Vector(0);
    }
}
