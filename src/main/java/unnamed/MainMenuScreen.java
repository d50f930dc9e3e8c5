/*
 * Singleton main menu listing nine entries; the select command maps the chosen item's index to a
 * controller menu. show reuses the one instance, resets the timer and sets the selection. The
 * view-log command is added only if the user is logged in when the instance is first built.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class MainMenuScreen extends ListPanel implements ActionHandler2 {

    private ActionCommand menuCommand;
    private ActionCommand backCommand;
    private ActionCommand viewLogCommand;
    private static MainMenuScreen instance;

    /**
     * Set by the field initializer, before the constructor body uses it.
     */
    private UiController controller = MainMidlet.getUiController();

    private MainMenuScreen() {
        super(Localizer.get("forms.MainMenu"),
                3,
                Styles.MAIN_MENU);

        final Image cardImage = IconRegistry.getCard3Image();
        final Image depositImage = IconRegistry.getDeposit2Image();
        final Image counterImage = IconRegistry.getInformationImage();
        final Image settingImage = IconRegistry.getSettingsImage();
        final Image loanImage = IconRegistry.getFacilitiesImage();
        final Image chequeImage = IconRegistry.getCheque2Image();
        final Image transferImage = IconRegistry.getTransfer2Image();
        final Image billImage = IconRegistry.getBill1Image();
        final Image chargeImage = IconRegistry.getPaymentServiceImage();

        menuCommand = controller.getSelectCommand();
        backCommand = controller.getExitCommand();

        // Checked only at creation; since the instance is reused, later logins or logouts do not
        // change this.
        if (controller.isLoggedIn()) {
            viewLogCommand = new ActionCommand(Localizer.get("labels.ViewLog"), 1, 4);
            addCommand(viewLogCommand);
        }
        // Append order fixes the indices onEvent uses: 0 loan, 1 card, 2 deposit, 3 cheque, 4
        // transfer, 5 bill, 6 setting, 7 counter, 8 charge.
        append(Localizer.get("labels.UserLoan"), loanImage, Styles.MAIN_MENU_ITEM);
        append(Localizer.get("labels.Card"), cardImage, Styles.MAIN_MENU_ITEM);
        append(Localizer.get("labels.DepositNo"), depositImage, Styles.MAIN_MENU_ITEM);
        append(Localizer.get("labels.Cheque"), chequeImage, Styles.MAIN_MENU_ITEM);
        append(Localizer.get("forms.Transfer"), transferImage, Styles.MAIN_MENU_ITEM);
        append(Localizer.get("labels.Bill"), billImage, Styles.MAIN_MENU_ITEM);
        append(Localizer.get("labels.Setting"), settingImage, Styles.MAIN_MENU_ITEM);
        append(Localizer.get("labels.Counter"), counterImage, Styles.MAIN_MENU_ITEM);
        append(Localizer.get("labels.Charge"), chargeImage, Styles.MAIN_MENU_ITEM);


        setDefaultCommand(menuCommand);

        addCommand(backCommand);
        setListener(this);
    }

    public void onEvent(ActionCommand command, ResultListener listener) {

        if (command == backCommand) {
            controller.confirmExit(this);
        } else if (command == menuCommand) {
            int index = getSelectedIndex();
            if (index == 1) {
                controller.showCardMenu();
            } else if (index == 2) {
                controller.showDepositMenu();
            } else if (index == 0) {
                controller.showLoanMenu();
            } else if (index == 3) {// cheque
                controller.showChequeMenu();
            } else if (index == 5) {
                controller.showBillMenu();
            } else if (index == 7) {
                controller.showCounterMenu();
            } else if (index == 6) {
                controller.showLogout();
            } else if (index == 4) {
                controller.showTransferMenu();
            } else if (index == 8) {
                controller.showChargeMenu(true);
            }

        } else if (command == viewLogCommand) {
            controller.showLog("MainMenu", this);
        }
    }

    /**
     * Builds the instance on first use and resets the timer on every call.
     */
    private static MainMenuScreen getOrCreate() {
        if (instance == null) {
            instance = new MainMenuScreen();
        }
        MainMidlet.resetTimer();
        return instance;
    }

    /**
     * Returns the main menu with the given item selected; -10 keeps the
     * current selection and an index out of range selects the first item.
     *
     * @param itemIndex the item to select
     * @return the main menu
     */
    public static MainMenuScreen show(int itemIndex) {
        instance = getOrCreate();
        if (itemIndex != -10) {
            // With nine items, show(12) and show(-1) both select item 0, while show(-10) skips
            // this block.
            if (itemIndex < 0 || itemIndex >= instance.getItemCount()) {
                itemIndex = 0;
            }
            instance.setSelected(itemIndex, true);
        }
        return instance;
    }

}
