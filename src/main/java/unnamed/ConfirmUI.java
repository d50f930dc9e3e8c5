/*
 * Shared confirmation dialog: a caller fills in an action key, a title, a message, the screen to
 * return to and the object the action applies to, then the user answers with Ok or Back. The
 * showConfirm overloads pick a setter by the type of the target, and every setter goes through
 * setup, which stores the common fields and replaces the message label. On Ok, onCommand maps the
 * action string to one controller call that receives the stored target; on Back, or the back soft
 * command, it cleans up and shows the return screen. Since only one instance exists, state set for
 * one confirmation persists into the next until it is overwritten.
 */
package unnamed;

import java.util.Vector;

public class ConfirmUI extends BaseForm implements CommandListener2, ActionHandler2 {
    private static final Logger LOG = DebugSupport.createText("ConfirmUI");
    /**
     * Created on the first getInstance call; later calls return it and ignore their controller
     * argument.
     */
    private static ConfirmUI instance;

    /**
     * Action key compared with equals in onCommand; it is null until setup first runs, so a
     * confirmation must be set before the user can answer it.
     */
    private String action;

    /**
     * Index of the message label, used by setup to replace that item instead of appending a new
     * one each time.
     */
    int contentId;

    private Button okButton;
    private Button backButton;

    private ResultListener returnScreen;
    private Vector pendingDialogs;
    private UiController mainController;
    /**
     * Target fields are written only by their own setter and never cleared, so a value from an
     * earlier confirmation survives; each action must read only the field its own setter filled.
     * HotCard and DeleteCard share cardTarget, DeleteTransfer and CancelIbanTransfer share
     * transferTarget, and cancelAutoTransfer and DeleteAutoTransfer share autoTransferTarget.
     */
    private Card cardTarget;
    private Account depositTarget;
    private PeriodicRequest periodicTarget;
    private TransactionDto autoTransferTarget;
    private OrderedItem destAutoTransferTarget;
    private DepositItem loanTarget;
    private DatedEntry chequeTarget;
    private BillInfo billTarget;
    private StoredRecord transferTarget;
    private String username;
    private String password;
    private String updateUrl;
    private long topupTimestamp;

    private ConfirmUI(UiController mainController) {
        super("", Styles.FORM);
        this.mainController = mainController;
        ActionCommand cmd = mainController.getSelectCommand();
        okButton = new Button(Localizer.get("labels.Ok"),
                IconRegistry.getOkImage(), 0, "", Styles.BUTTON);
        okButton.setDefaultCommand(cmd);
        okButton.setListener(this);

        backButton = new Button(Localizer.get("labels.Back"),
                IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
        backButton.setDefaultCommand(cmd);
        backButton.setListener(this);

        // The message label is added first, ahead of the button group.
        contentId = appendLabel("");
        ItemGroup2 buttonGroup = new ItemGroup2(false, Styles.DIALOG_BUTTON_BAR);
        buttonGroup.add(backButton);
        buttonGroup.add(okButton);

        addItem(buttonGroup);
    }

    public static ConfirmUI getInstance(UiController mainController) {
        if (instance == null) {
            instance = new ConfirmUI(mainController);
        }
        return instance;
    }

    /**
     * Common to every entry point; it sets the title, message, action and return screen but leaves
     * every target field as it was.
     */
    private void setup(String action, String title, String text, ResultListener returnScreen) {
        this.action = action;
        setTitle(title);
        setItem(contentId,new LabelItem("",text));
        this.returnScreen = returnScreen;
    }

    public void setCardTarget(String action, String title, String text,
                              ResultListener returnScreen, Card cardTarget) {
        setup(action, title, text, returnScreen);
        this.cardTarget = cardTarget;
    }

    public void setDepositTarget(String action, String title, String text,
                                 ResultListener returnScreen, Account depositTarget) {
        setup(action, title, text, returnScreen);
        this.depositTarget = depositTarget;
    }

    public void setPeriodicTarget(String action, String title, String text,
                                  ResultListener returnScreen, PeriodicRequest periodicTarget) {
        setup(action, title, text, returnScreen);
        this.periodicTarget = periodicTarget;
    }

    public void setLoanTarget(String action, String title, String text,
                              ResultListener returnScreen, DepositItem loanTarget) {
        setup(action, title, text, returnScreen);
        this.loanTarget = loanTarget;
    }

    public void setChequeTarget(String action, String title, String text,
                                ResultListener returnScreen, DatedEntry chequeTarget) {
        setup(action, title, text, returnScreen);
        this.chequeTarget = chequeTarget;
    }

    public void setBillTarget(String action, String title, String text,
                              ResultListener returnScreen, BillInfo billTarget) {
        setup(action, title, text, returnScreen);
        this.billTarget = billTarget;
    }

    public void setTransferTarget(String action, String title, String text,
                                  ResultListener returnScreen, StoredRecord transferTarget) {
        setup(action, title, text, returnScreen);
        this.transferTarget = transferTarget;
    }

    public void setAutoTransferTarget(String action, String title, String text,
                                      ResultListener returnScreen, TransactionDto autoTransferTarget) {
        setup(action, title, text, returnScreen);
        this.autoTransferTarget = autoTransferTarget;
    }

    public void setDestAutoTransferTarget(String action, String title, String text,
                                      ResultListener returnScreen, OrderedItem destAutoTransferTarget) {
        setup(action, title, text, returnScreen);
        this.destAutoTransferTarget = destAutoTransferTarget;
    }

    public void showConfirm(String action, String title, String text, ResultListener returnScreen) {
        setup(action, title, text, returnScreen);
    }

    /**
     * Used by ChangeUsername; pendingDialogs is also the list from which Back and UPDATE_APP
     * remove this dialog.
     */
    public void setUsernameChange(String action, String title, String text, ResultListener returnScreen,
                                  Vector pendingDialogs, String username, String password) {
        setup(action, title, text, returnScreen);
        this.pendingDialogs = pendingDialogs;
        this.username = username;
        this.password = password;
    }

    public void setTopupTimestamp(String action, String title, String text, ResultListener returnScreen,
                                  long topupTimestamp) {
        setup(action, title, text, returnScreen);
        this.topupTimestamp = topupTimestamp;
    }

    /*
     * The controller asks for a confirmation with showConfirm and the target of the action; each
     * form hands on to the setter for that target.
     */

    public void showConfirm(String action, String title, String text, ResultListener returnScreen, Account target) {
        setDepositTarget(action, title, text, returnScreen, target);
    }

    public void showConfirm(String action, String title, String text, ResultListener returnScreen, Card target) {
        setCardTarget(action, title, text, returnScreen, target);
    }

    public void showConfirm(String action, String title, String text, ResultListener returnScreen, PeriodicRequest target) {
        setPeriodicTarget(action, title, text, returnScreen, target);
    }

    public void showConfirm(String action, String title, String text, ResultListener returnScreen, DepositItem target) {
        setLoanTarget(action, title, text, returnScreen, target);
    }

    public void showConfirm(String action, String title, String text, ResultListener returnScreen, DatedEntry target) {
        setChequeTarget(action, title, text, returnScreen, target);
    }

    public void showConfirm(String action, String title, String text, ResultListener returnScreen, BillInfo target) {
        setBillTarget(action, title, text, returnScreen, target);
    }

    public void showConfirm(String action, String title, String text, ResultListener returnScreen, StoredRecord target) {
        setTransferTarget(action, title, text, returnScreen, target);
    }

    public void showConfirm(String action, String title, String text, ResultListener returnScreen, TransactionDto target) {
        setAutoTransferTarget(action, title, text, returnScreen, target);
    }

    public void showConfirm(String action, String title, String text, ResultListener returnScreen, OrderedItem target) {
        setDestAutoTransferTarget(action, title, text, returnScreen, target);
    }

    /**
     * The long overload stores a timestamp for UpdateTopupList rather than an object target.
     */
    public void showConfirm(String action, String title, String text, ResultListener returnScreen, long target) {
        setTopupTimestamp(action, title, text, returnScreen, target);
    }

    public void showConfirm(String action, String title, String text, ResultListener returnScreen,
                            Vector pendingDialogs, String username, String password) {
        setUsernameChange(action, title, text, returnScreen, pendingDialogs, username, password);
    }

    /**
     * Ok leaves any screen change to the controller call it makes. Matching is case-sensitive, and
     * an action string that matches none of these branches does nothing.
     */
    public void onCommand(ActionCommand c, Widget d) {
        if (d == okButton) {
            if (action.equals("HotCard")) {
                mainController.refreshCardInfo(cardTarget);
            } else if (action.equals("DeleteDeposit")) {
                mainController.removeDeposit(depositTarget);
            } else if (action.equals("DeleteCard")) {
                mainController.removeCard(cardTarget);
            } else if (action.equals("DeleteLoan")) {
                mainController.storeLoan(loanTarget);
            } else if (action.equals("DeleteCheque")) {
                mainController.removeCheque(chequeTarget);
            } else if (action.equals("DeleteBill")) {
                mainController.removeBill(billTarget);
            } else if (action.equals("DeleteTransfer")) {
                mainController.removeTransfer(transferTarget);
            } else if (action.equals("cancelPeriodicService")) {
                mainController.refreshPeriodicService(periodicTarget);
            } else if (action.equals("CancelIbanTransfer")) {
                mainController.transferDirectNow(transferTarget);
            } else if (action.equals("cancelAutoTransfer")) {
                mainController.loadAutoTransferCancel(autoTransferTarget);
            } else if (action.equals("DeleteAutoTransfer")) {
                mainController.deleteAutoTransfer(autoTransferTarget);
            } else if (action.equals("DeleteDestAutoTransfer")) {
                mainController.removeDestAutoTransfer(destAutoTransferTarget);
            } else if (action.equals("ChangeUsername")) {
                // ChangeUsername passes the stored credentials, the pending list and the return
                // screen on to the controller.
                mainController.changeUsername(username, password, pendingDialogs, returnScreen);
            } else if (action.equals("ForceChangeUsername")) {
                LOG.info("FORCE_CHANGE_USERNAME");
                mainController.showChangeUsername(true);
            } else if (action.equals("ForceChangePassword")) {
                LOG.info("FORCE_CHANGE_PASSWORD");
                mainController.showChangePassword(true);
            } else if (action.equals("RestoreSetting")) {
                mainController.exitApplication();
            } else if (action.equals("UpdateTopupList")) {
                // UpdateTopupList records the timestamp on either answer; Ok also opens the update
                // list.
                Settings.setListTopupUpdateTime(topupTimestamp);
                mainController.showUpdateTopupList();
            } else if (action.equals("Exit")) {
                MainMidlet.exit();
            } else if (action.equals("UPDATE_APP")) {
                // The dialog removes itself from the pending list before that list is handed to
                // the controller.
                if (pendingDialogs != null) {
                    pendingDialogs.removeElement(this);
                }
                mainController.updateApplication(updateUrl, pendingDialogs);
            }
        } else if (d == backButton) {
            // Declining a forced username or password change calls MainMidlet.exit(); the code
            // after it still runs if that call returns.
            if (action.equals("ForceChangePassword") || action.equals("ForceChangeUsername")) {
                MainMidlet.exit(); // forcibly exit
            }

            if (pendingDialogs != null) {
                pendingDialogs.removeElement(this);
            }

            if (action.equals("UpdateTopupList")) {
                Settings.setListTopupUpdateTime(topupTimestamp);
            }

            // Back always ends by showing returnScreen, the screen given to the most recent setup
            // call.
            MainMidlet.getDisplay().setCurrent(returnScreen);
        }
    }

    /**
     * Routes the back soft command through the Back button branch, so both paths do the same
     * cleanup; other commands are ignored.
     */
    public void onEvent(ActionCommand c, ResultListener from) {
        if (c == mainController.getBackCommand()) {
            onCommand(c, backButton);
        }
    }
}
