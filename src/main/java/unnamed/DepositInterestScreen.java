/*
 * Shows the stored interest rates of one deposit group as rows of rate, currency, title and an age
 * badge, under a title that toggles a group picker. The factory builds the widgets, then loadGroup
 * records the load time, fetches the group's interests from DepositInterestDao, builds the header
 * and shows the list. Choosing a group in the picker maps its index through groupCodes, reloads
 * that group's interests and returns to the list. A chosen row is resolved by using the list's
 * selected index as an index into the interests vector, so both must keep the same order.
 */
package unnamed;

import java.util.Calendar;
import java.util.Vector;

/**
 * Shows the interest rates of a deposit group.
 */
public class DepositInterestScreen extends DockPanel implements CommandListener2, ActionHandler2 {

    /** Codes of the deposit groups, in the order of the group picker. */
    private static final String[] groupCodes = new String[]{
            "SS", "SH", "SL", "LO", "AN",
            "ED", "PS", "JR", "OT", "AL"};

    private UiController controller;

    /**
     * Interests in row order; row selection indexes into it.
     */
    private Vector interests;

    /** Time the screen was loaded; the age of each interest is measured from it. */
    private long startTime;

    private ActionCommand mainCommand;

    private ItemGroup2 interestList;

    private LabelItem emptyLabel;

    private LabelItem titleLabel;

    private String selectedGroup;

    private FilteredList groupChoice;

    /**
     * True while the picker fills the center; choosing the title flips it.
     */
    private boolean groupPickerVisible = false;

    private ItemGroup2 content;

    private Button updateButton;

    private Button addButton;

    private Button backButton;

    private Button helpButton;

    private ItemGroup2 rateHeader;

    private DepositInterestScreen(UiController controller) {
        super(Localizer.get("forms.DepositInterest"));

        this.controller = controller;
        centerOnly = true;
        mainCommand = controller.getSelectCommand();

        interestList = new ItemGroup2(true, Styles.LIST);

        // Picker names are built from groupCodes in order, so picker index i stands for
        // groupCodes[i].
        groupChoice = new FilteredList(buildGroupNames(), this);

        titleLabel = new LabelItem(null, "", 2, Styles.SELECTOR_LABEL);
        titleLabel.setDefaultCommand(mainCommand);
        titleLabel.setListener((CommandListener2) this);
        updateButton = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.BUTTON);

        updateButton.setDefaultCommand(mainCommand);
        updateButton.setListener((CommandListener2) this);
        addButton = new Button(Localizer.get("labels.Add"), IconRegistry.getOpenDepositImage(), 0, "", Styles.BUTTON);

        addButton.setDefaultCommand(mainCommand);
        addButton.setListener((CommandListener2) this);
        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BUTTON);

        backButton.setDefaultCommand(mainCommand);
        backButton.setListener((CommandListener2) this);
        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
        helpButton.setDefaultCommand(mainCommand);
        helpButton.setListener((CommandListener2) this);

        this.content = new ItemGroup2(false, Styles.BUTTON_BAR_WIDE);

        content.add(helpButton);
        content.add(backButton);
        content.add(addButton);
        content.add(updateButton);

        this.addCommand(controller.getExitCommand());
        this.setListener(this);
    }

    public static DepositInterestScreen create(UiController controller, String group) {
        DepositInterestScreen screen = new DepositInterestScreen(controller);
        screen.loadGroup(group);
        return screen;
    }

    private void loadGroup(final String group) {
        // Set only here, so groups picked later are aged against this first load time.
        startTime = Calendar.getInstance().getTime().getTime();
        // Also fills the interest list; the empty label and header built next are needed by
        // showContent below.
        setGroupTitle(group);
        emptyLabel = new LabelItem("", Localizer.get("messages.NoData"), Styles.NO_DATA);
        rateHeader = new ItemGroup2(false, Styles.INTEREST_HEADER);
        rateHeader.addStyled(new LabelItem(Localizer.get("labels.Rate"), null, 0), Styles.HEADER_CELL);
        rateHeader.addStyled(new LabelItem(Localizer.get("labels.Currency"), null, 0), Styles.HEADER_CELL);
        rateHeader.addStyled(new LabelItem(Localizer.get("labels.Title"), null, 0), Styles.HEADER_CELL);
        rateHeader.addStyled(new LabelItem(Localizer.get("labels.Update1"), null, 0), Styles.HEADER_CELL);
        addSide(32, content);

        showContent(false);

        MainMidlet.resetTimer();
    }

    private void showInterests(final Vector interestVector) {

        this.interests = interestVector;
        // Reset first so a reload replaces the earlier rows instead of appending to them.
        interestList.reset();

        ItemGroup2 row;
        ItemGroup2 rowFrame;
        Button currencyIcon;
        boolean inc = false;
        final int count = interestVector.size();
        for (int i = 0; i < count; i++) {
            final DepositInterest interest = (DepositInterest) interestVector.elementAt(i);
            // rows alternate between two styles
            inc = !inc;
            row = new ItemGroup2(false, Styles.INTEREST_ROW);
            row.addStyled(new LabelItem(null, AmountFormatter.formatAmount(interest.getAccount().getRate(), true), 0), Styles.AMOUNT_CELL);
            currencyIcon = buildCurrencyIcon(interest);
            // Currency cell: an icon for a known code, else the code text, else "-" when the code
            // is null or empty.
            if (currencyIcon != null) row.add(currencyIcon);
            else if (interest.getAccount().getCurrency() != null && interest.getAccount().getCurrency().length() > 0)
                row.addLabel(interest.getAccount().getCurrency());
            else
                row.addLabel("-");

            row.addStyled(new LabelItem(null, interest.getAccount().getTitle(), 0), Styles.TEXT_CELL);
            // Age badge is the last cell, matching the Update1 column of the header.
            row.add(buildDateBadge(interest));

            if (inc) {
                rowFrame = new ItemGroup2(false, Styles.ROW_ODD);
            } else {
                rowFrame = new ItemGroup2(false, Styles.ROW_EVEN);
            }
            rowFrame.add(row);
            rowFrame.setDefaultCommand(mainCommand);
            rowFrame.setListener((CommandListener2) this);
            interestList.add(rowFrame);
        }
    }

    /**
     * Shows either the group picker or the interests of the selected group.
     *
     * @param showPicker whether the group picker is shown
     */
    private void showContent(boolean showPicker) {
        groupPickerVisible = showPicker;

        // Both areas are cleared, then the title is re-added at 16, so each call rebuilds the
        // center from scratch.
        clearSide(16);
        clearSide(-1);
        addSide(16, titleLabel);

        if (showPicker) {
            addSide(-1, groupChoice);
        } else {
            // With no rows the empty label is shown and the rate header is left out.
            if (interestList == null || interestList.size() == 0) {
                addSide(-1, emptyLabel);
            } else {
                addSide(16, rateHeader);
                addSide(-1, interestList);
            }
        }

        moveFocus(backButton, true);
    }

    private String[] buildGroupNames() {
        final String[] names = new String[groupCodes.length];
        for (int i = 0; i < groupCodes.length; i++) {
            // Each code is looked up under "depositGroup." plus the code, e.g. "SS" gives the key
            // depositGroup.SS.
            names[i] = Localizer.get("depositGroup." + groupCodes[i]);
        }
        return names;
    }

    private void setGroupTitle(String group) {
        selectedGroup = group;
        titleLabel.setText(Localizer.format(
                "depositGroup.Title",
                new String[]{Localizer.get("depositGroup." + group)}));

        // The fetched interests replace the current rows at once, even when the picker is still
        // shown.
        showInterests(
                DepositInterestDao.getInstance().getInterestsByType(selectedGroup));
    }

    /**
     * Builds the badge that shows how old an interest is: green below one day,
     * yellow below three days, red otherwise or without a date.
     */
    private Button buildDateBadge(final DepositInterest interest) {
        if (interest.getDate() == null) {
            return new Button("o", IconRegistry.getStateRedImage(), 0, null, Styles.BADGE_RED);
        }

        final long updated = interest.getDate() == null ? 0 : interest.getDate().getTime();

        // Differences are in milliseconds: one day is 86,400,000 and three days 259,200,000. An
        // update 30 hours before load gives 108,000,000, not below one day but below three, so
        // yellow; a date after the load time gives a negative difference and green.
        if ((startTime - updated) < 24 * 60 * 60 * 1000) {
            return new Button("o", IconRegistry.getStateGreenImage(), 0, null, Styles.BADGE_GREEN);
        } else if ((startTime - updated) < 72 * 60 * 60 * 1000) {
            return new Button("o", IconRegistry.getStateYellowImage(), 0, null, Styles.BADGE_YELLOW);
        }
        return new Button("o", IconRegistry.getStateRedImage(), 0, null, Styles.BADGE_RED);
    }

    /**
     * Returns null for an empty or unlisted code so the caller falls back to showing the code as
     * text.
     */
    private Button buildCurrencyIcon(final DepositInterest interest) {
        final String currency = interest.getAccount().getCurrency();
        if (currency == null || currency.length() == 0) {
            return null;
        }

        if (currency.equals("USD")) {
            return new Button("$", IconRegistry.getDollarImage(), 3, null, Styles.CURRENCY_ICON);
        } else if (currency.equals("EUR")) {
            return new Button("e", IconRegistry.getEuroImage(), 3, null, Styles.CURRENCY_ICON);
        } else if (currency.equals("GBP")) {
            return new Button("p", IconRegistry.getPoundImage(), 3, null, Styles.CURRENCY_ICON);
        } else if (currency.equals("IRR")) {
            return new Button("R", IconRegistry.getRialImage(), 3, null, Styles.CURRENCY_ICON);
        }
        return null;
    }

    public void onCommand(ActionCommand command, Widget widget) {
        if (widget == backButton) {
            controller.showCounterMenu();
        } else if (widget == updateButton) {
            controller.loadDepositInterests(selectedGroup, false);
        } else if (widget == addButton) {
            controller.showOpenDeposit();
        } else if (widget == helpButton) {
            controller.showHelp(this, "help.DepositInterestUI");
        } else if (widget == titleLabel) {
            // The title label toggles between the picker and the list.
            showContent(!groupPickerVisible);
        } else if (widget instanceof LabelItem) {
            // a group of the picker was chosen
            setGroupTitle(groupCodes[groupChoice.getSelectedIndex()]);
            showContent(false);
        } else {
            try {
                // Any exception, such as an index out of range, is printed and the selection
                // ignored.
                final DepositInterest interest = (DepositInterest) interests.elementAt(interestList.getSelectedIndex());
                if (interest != null) {
                    controller.showDepositInterest(interest, selectedGroup);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEvent(ActionCommand command, ResultListener listener) {
        if (command == controller.getBackCommand()) {
            controller.showCounterMenu();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }

}
