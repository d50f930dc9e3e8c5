/*
 * Builds a read-only table of one DepositInterest: title, profit rate, currency, period in days
 * and fetch date. Each missing value shows as an empty string. All four buttons are made by
 * createButton with the select command and this listener; onCommand dispatches them and onEvent
 * handles the back and exit commands. group decides where going back leads: home when null,
 * otherwise that group's list.
 */
package unnamed;

import java.util.Vector;

/**
 * Detail of one deposit interest rate: title, rate, currency, period and the date it was fetched.
 */
public class DepositInterestDetailScreen extends DockPanel implements CommandListener2, ActionHandler2 {

    private UiController controller;
    private DepositInterest interest;
    /**
     * Group list to return to; null returns to the full list.
     */
    private String group;
    private Button updateButton;
    private Button deleteButton;
    private Button backButton;
    private Button helpButton;

    /**
     * The table is built once here from interest, so later changes to it show only on a newly
     * created screen.
     */
    private DepositInterestDetailScreen(UiController controller, DepositInterest interest, String group) {
        super(Localizer.get("forms.DepositInterest"));
        this.controller = controller;
        this.interest = interest;
        this.group = group;
        ActionCommand select = controller.getSelectCommand();

        updateButton = createButton(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), select);
        deleteButton = createButton(Localizer.get("labels.Delete"), IconRegistry.getDeleteImage(), select);
        backButton = createButton(Localizer.get("labels.Back"), IconRegistry.getBackImage(), select);
        helpButton = createButton(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), select);
        ItemGroup2 buttons = new ItemGroup2(false, Styles.buttoncontainerfour);
        buttons.add(helpButton);
        buttons.add(backButton);
        buttons.add(deleteButton);
        buttons.add(updateButton);

        Account3 rate = interest.getAccount();
        Vector titles = new Vector();
        Vector values = new Vector();
        titles.addElement(Localizer.get("labels.Title"));
        values.addElement(rate.getTitle() == null ? "" : rate.getTitle());
        titles.addElement(Localizer.get("labels.ProfitRate"));
        values.addElement(rate.getRate() == null ? "" : AmountFormatter.formatAmount(rate.getRate(), true));
        titles.addElement(Localizer.get("labels.Currency"));
        values.addElement(rate.getCurrency() == null ? "" : rate.getCurrency());
        titles.addElement(Localizer.get("labels.Period"));
        // The day count fills the only argument of the localized labels.xDay pattern. For example,
        // 90 days passes the string "90".
        values.addElement(rate.getPeriodDays() == null ? ""
                : Localizer.format("labels.xDay", new String[]{rate.getPeriodDays().toString()}));
        titles.addElement(Localizer.get("labels.Date"));
        values.addElement(interest.getDate() == null ? "" : DateFormatter.formatDate(interest.getDate()));
        // titles and values are parallel: element i of one labels element i of the other, so both
        // must grow together.
        addItem(TableBuilder.buildVectorTable(titles, values, this));

        addSide(32, buttons);
        moveFocus(backButton, true);
        MainMidlet.resetTimer();
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static DepositInterestDetailScreen create(UiController controller, DepositInterest interest, String group) {
        return new DepositInterestDetailScreen(controller, interest, group);
    }

    /**
     * Shared setup, so all four buttons carry the select command and send it to onCommand.
     */
    private Button createButton(String label, javax.microedition.lcdui.Image image, ActionCommand select) {
        Button button = new Button(label, image, 0, "", Styles.itemimage);
        button.setDefaultCommand(select);
        button.setListener(this);
        return button;
    }

    /**
     * Both the Back button and the back command come through here, so they always lead to the same
     * place.
     */
    private void goBack() {
        if (group == null) {
            controller.showHome();
        } else {
            controller.showDepositInterestGroup(group);
        }
    }

    public void onCommand(ActionCommand command, Widget item) {
        if (item == backButton) {
            goBack();
        } else if (item == updateButton) {
            // Asking for this rate's own type brings back only it, so its detail opens again.
            controller.loadDepositInterest(interest.getAccount().getType(), false);
        } else if (item == deleteButton) {
            // The whole interest object is handed over for removal, not only its account.
            controller.removeDepositInterest(interest);
        } else if (item == helpButton) {
            controller.showHelp(this, "help.DepositInterestUI");
        }
    }

    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == controller.getBackCommand()) {
            goBack();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
