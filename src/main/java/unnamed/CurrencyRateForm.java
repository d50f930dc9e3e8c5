/*
 * Shows one currency rate as a table of labels and values with Back, Delete and Update buttons.
 * create builds the empty form; populate fills the table and keeps the rate, which the Update and
 * Delete buttons then pass to the controller, so populate must run before those are pressed. Back,
 * by button or soft key, returns to the currency list, and exit goes to the controller.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CurrencyRateForm extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController uiController;
    private CurrencyRateDto2 currencyRate;
    /**
     * Cells are addressed as (0..1, 0..3): first index 1 holds the column labels, first index 0
     * the values.
     */
    private GridPanel rateList;
    private Button updateButton;
    private Button backButton;
    private Button deleteButton;

    private CurrencyRateForm(UiController uiController) {
        super(Localizer.getString("forms.CurrencyRate"));
        this.uiController = uiController;

        ActionCommand defaultCommand = this.uiController.getSelectCommand();

        rateList = new GridPanel(2, 4, Styles.RATE_TABLE);
        rateList.setWrapMode(0);

        updateButton = new Button(Localizer.getString("labels.Update1"), IconRegistry.getRefreshImage(), 0,
                "", Styles.BUTTON);
        updateButton.setDefaultCommand(defaultCommand);
        updateButton.setListener((CommandListener2) this);

        deleteButton = new Button(Localizer.getString("labels.Delete"), IconRegistry.getDeleteImage(), 0,
                "", Styles.BUTTON);
        deleteButton.setDefaultCommand(defaultCommand);
        deleteButton.setListener((CommandListener2) this);

        backButton = new Button(Localizer.getString("labels.Back"), IconRegistry.getBackImage(), 0,
                "", Styles.BUTTON);
        backButton.setDefaultCommand(defaultCommand);
        backButton.setListener((CommandListener2) this);

        rateList.setSpacing(2, 0);
        addItem(rateList);

        ItemGroup2 itemGroup2 = new ItemGroup2(false, Styles.RATE_BUTTON_BAR);
        itemGroup2.add(backButton);
        itemGroup2.add(deleteButton);
        itemGroup2.add(updateButton);

        addSide(Graphics.BOTTOM, itemGroup2);

        addCommand(this.uiController.getExitCommand());
        setListener(this);
    }

    public static CurrencyRateForm create(UiController uiController) {
        return new CurrencyRateForm(uiController);
    }

    /**
     * Fills the table from the rate: currency name, buy price, sell price and rate date.
     */
    public void populate(CurrencyRateDto2 rate) {
        this.currencyRate = rate;
        CurrencyRateDto currencyRateDto = rate.getRate();

        rateList.setCell(1, 0, Localizer.getString("labels.Currency"), Styles.TABLE_LABEL);
        rateList.setCell(1, 1, Localizer.getString("labels.Purchase"), Styles.TABLE_LABEL);
        rateList.setCell(1, 2, Localizer.getString("labels.Sell"), Styles.TABLE_LABEL);
        rateList.setCell(1, 3, Localizer.getString("labels.Date"), Styles.TABLE_LABEL);

        try {
            // Uses the localized name for the code when one exists, otherwise the raw code.
            if (Localizer.getString("currencyType." + currencyRateDto.getCode()) != null) {
                rateList.setCell(0, 0, Localizer.getString("currencyType." + currencyRateDto.getCode()), Styles.TABLE_VALUE);
            } else {
                rateList.setCell(0, 0, currencyRateDto.getCode(), Styles.TABLE_VALUE);
            }

            String temp = "";
            // A fractional part above 0.02 formats with the true flag, anything smaller with
            // false. Example: 12.5 leaves 0.5, so true; 12.01 and 12.0 give false. A negative
            // price yields a negative remainder and so false.
            if ((currencyRateDto.getBuyPrice() % 1) > 0.02) {
                temp = AmountFormatter.formatAmount(currencyRateDto.getBuyPrice(), true);
            } else {
                temp = AmountFormatter.formatAmount(currencyRateDto.getBuyPrice(), false);
            }

            rateList.setCell(0, 1, temp, Styles.TABLE_VALUE);

            if ((currencyRateDto.getSellPrice() % 1) > 0.02) {
                temp = AmountFormatter.formatAmount(currencyRateDto.getSellPrice(), true);
            } else {
                temp = AmountFormatter.formatAmount(currencyRateDto.getSellPrice(), false);
            }

            rateList.setCell(0, 2, temp, Styles.TABLE_VALUE);

            // A missing rate date leaves the cell empty.
            temp = currencyRate.getRateDate() == null ? "" :
                            DateFormatter.formatDate(currencyRate.getRateDate());
            rateList.setCell(0, 3, temp, Styles.TABLE_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainMidlet.resetTimer();
    }

    /**
     * Moves focus to the Back button instead of leaving the screen.
     */
    public void onBack() {
       moveFocus(backButton, true);
    }

    public void onCommand(ActionCommand actionCommand, Widget command) {
        if (command == backButton) {
            this.uiController.showCurrencyList();
        } else if (command == updateButton) {
            // Updates only this rate's code and passes the current rate along.
            this.uiController.updateCurrencyRates(new String[]{currencyRate.getRate().getCode()}, currencyRate);
        } else if (command == deleteButton) {
            this.uiController.deleteCurrencyRate(currencyRate);
        }
    }

    public void onEvent(ActionCommand command, ResultListener listener) {
        if (command == this.uiController.getBackCommand()) {
            this.uiController.showCurrencyList();
        } else if (command == this.uiController.getExitCommand()) {
            this.uiController.handleExit(this);
        }
    }
}
