/*
 * Shows a table of currency rates, one row per rate with sell price, buy price, currency name and
 * an age indicator, plus a bar of Help, Back, Add and Update buttons. The constructor only builds
 * the button bar. showRates must be called to fill the form: it rebuilds the content, records the
 * load time used to colour the age icons, and docks the header at the top and the bar at the
 * bottom. Row selections and button presses both arrive in onCommand. There the buttons are
 * matched first, and anything else is treated as a row and looked up by its index in the rates
 * vector.
 */
package unnamed;

import java.util.Calendar;
import java.util.Vector;

public class CurrencyRateForm2 extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;
    private ActionCommand parent;
    private Vector rates;
    /**
     * Milliseconds since the epoch at the last showRates call, used as the reference point for
     * every row's age icon.
     */
    private long loadedAt;
    private ItemGroup2 commandBar;
    private ItemGroup2 rateList;
    private Button updateButton;
    private Button addButton;
    private Button backButton;
    private Button helpButton;

    private CurrencyRateForm2(UiController controller) {
        super(Localizer.localize("forms.CurrencyRate"));
        this.controller = controller;
        this.parent = controller.getSelectCommand();
        
        updateButton = new Button(Localizer.localize("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.buttonStyle);
        updateButton.setDefaultCommand(parent);
        updateButton.setListener((CommandListener2) this);
        
        addButton = new Button(Localizer.localize("labels.Add"), IconRegistry.getOpenDepositImage(), 0, "", Styles.buttonStyle);
        addButton.setDefaultCommand(parent);
        addButton.setListener((CommandListener2) this);
        
        backButton = new Button(Localizer.localize("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(parent);
        backButton.setListener((CommandListener2) this);
        
        helpButton = new Button(Localizer.localize("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.buttonStyle);
        helpButton.setDefaultCommand(parent);
        helpButton.setListener((CommandListener2) this);
        
        // The bar is built once here but is docked only in showRates, after the rows.
        commandBar = new ItemGroup2(false, Styles.buttoncontainerfour);
        commandBar.add(helpButton);
        commandBar.add(backButton);
        commandBar.add(addButton);
        commandBar.add(updateButton);
        
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static CurrencyRateForm2 create(UiController controller) {
        return new CurrencyRateForm2(controller);
    }

    public void showRates(Vector rates) {
        // This runs before any new content is added, so each call rebuilds the form from the
        // vector it is given.
        clearItems();
        this.rates = null;
        this.rates = rates;
        this.loadedAt = Calendar.getInstance().getTime().getTime();
        
        // A null or empty vector shows a single no-data label with no header or row list, and the
        // button bar is still docked below it.
        if (this.rates == null || this.rates.isEmpty()) {
            addItem(new LabelItem("", Localizer.localize("messages.NoData"), Styles.p));
        } else {
            rateList = new ItemGroup2(false, Styles.listStyle);
            
            ItemGroup2 header = new ItemGroup2(false, Styles.headerStyle);
            header.addStyled(new LabelItem(Localizer.localize("labels.Sell"), null, 0), Styles.columnStyle);
            header.addStyled(new LabelItem(Localizer.localize("labels.Purchase"), null, 0), Styles.columnStyle);
            header.addStyled(new LabelItem(Localizer.localize("labels.Currency"), null, 0), Styles.columnStyle);
            header.addStyled(new LabelItem(Localizer.localize("labels.Update1"), null, 0), Styles.columnStyle);
            // 16: top side
            addSide(16, header);
            
            // alt flips before each row, so the first row gets the odd style, the second the even
            // style, and so on.
            boolean alt = false;
            for (int i = 0; i < rates.size(); i++) {
                CurrencyRateDto2 dto = (CurrencyRateDto2) rates.elementAt(i);
                alt = !alt;
                
                ItemGroup2 row = new ItemGroup2(false, Styles.rowCellsStyle);
                String sell = "";
                // The fractional part decides the second formatAmount argument. For 1234.5, the
                // remainder 1234.5 % 1.0 is 0.5, above 0.02, so true is passed; for 1234.01 the
                // remainder is about 0.01, so false is passed.
                if ((dto.getRate().getSellPrice() % 1.0) > 0.02) {
                    sell = AmountFormatter.formatAmount(dto.getRate().getSellPrice(), true);
                } else {
                    sell = AmountFormatter.formatAmount(dto.getRate().getSellPrice(), false);
                }
                row.addStyled(new LabelItem(null, sell, 0), Styles.amountStyle);
                
                String purchase = "";
                // This uses the same 0.02 fractional test as the sell price.
                if ((dto.getRate().getBuyPrice() % 1.0) > 0.02) {
                    purchase = AmountFormatter.formatAmount(dto.getRate().getBuyPrice(), true);
                } else {
                    purchase = AmountFormatter.formatAmount(dto.getRate().getBuyPrice(), false);
                }
                row.addStyled(new LabelItem(null, purchase, 0), Styles.amountStyle);
                
                // The code is looked up under a "currencyType." key; a null or empty translation
                // falls back to showing the raw code.
                String currency = Localizer.localize("currencyType." + dto.getRate().getCode());
                if (currency == null || currency.length() <= 0) {
                    row.addStyled(new LabelItem(null, dto.getRate().getCode(), 0), Styles.currencyStyle);
                } else {
                    row.addStyled(new LabelItem(null, currency, 0), Styles.currencyStyle);
                }
                
                row.add(createAgeIcon(dto));
                
                ItemGroup2 rowWrap;
                if (alt) {
                    rowWrap = new ItemGroup2(false, Styles.rowOddStyle);
                } else {
                    rowWrap = new ItemGroup2(false, Styles.rowEvenStyle);
                }
                rowWrap.add(row);
                // Each row wrapper shares the select command and this listener, so a row press
                // reaches the final branch of onCommand.
                rowWrap.setDefaultCommand(parent);
                rowWrap.setListener((CommandListener2) this);
                
                // Rows are added in vector order, and the lookup in onCommand depends on this:
                // selected index i maps to rates element i.
                rateList.add(rowWrap);
            }
            addItem(rateList);
        }
        
        // 32: bottom side
        addSide(32, commandBar);
        MainMidlet.resetTimer();
    }

    public void selectBack() {
        moveFocus(backButton, true);
    }

    // Green when the rate is younger than a day, yellow up to three days, red otherwise.
    private Button createAgeIcon(CurrencyRateDto2 dto) {
        if (dto.getRateDate() == null) {
            return new Button("o", IconRegistry.getStateRedImage(), 0, null, Styles.stateRedStyle);
        } else {
            // Age is loadedAt minus the rate date in milliseconds. Under 86,400,000 (24 hours)
            // gives green, under 259,200,000 (72 hours) gives yellow, and anything else gives red.
            // For example, an age of 100,000,000 ms is about 27.8 hours and gives yellow, and a
            // date after loadedAt gives a negative age and therefore green.
            long date = dto.getRateDate() == null ? 0L : dto.getRateDate().getTime();
            if (loadedAt - date < 86400000L) {
                return new Button("o", IconRegistry.getStateGreenImage(), 0, null, Styles.stateGreenStyle);
            }
            if (loadedAt - date < 259200000L) {
                return new Button("o", IconRegistry.getStateYellowImage(), 0, null, Styles.stateYellowStyle);
            }
            return new Button("o", IconRegistry.getStateRedImage(), 0, null, Styles.stateRedStyle);
        }
    }

    public void onCommand(ActionCommand command, Widget item) {
        if (item == backButton) {
            controller.showTransferScreen();
        } else if (item == updateButton) {
            controller.showTransfers("ALL");
        } else if (item == addButton) {
            controller.showAddRate();
        } else if (item == helpButton) {
            controller.showHelp(this, "help.CurrencyRateUI");
        } else {
            try {
                // Any exception here, such as from a null rates vector or an index outside it, is
                // caught and only printed, so the press has no other effect.
                CurrencyRateDto2 dto = (CurrencyRateDto2) rates.elementAt(rateList.getSelectedIndex());
                if (dto != null) {
                    controller.showRateDetail(dto);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEvent(ActionCommand command, ResultListener event) {
        if (command == controller.getBackCommand()) {
            controller.showTransferScreen();
        } else if (command == controller.getExitCommand()) {
            controller.setCurrent(this);
        }
    }
}
