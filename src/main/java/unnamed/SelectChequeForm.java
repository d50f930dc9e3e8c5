/*
 * Lists the cheques from ChequeDao as a table of two-column rows with alternating row styles, plus
 * a side bar with Help, Back, Add and Update buttons. create builds the form and then calls
 * populate, which clears the panel, rebuilds the list and adds the command bar again. Selecting a
 * row opens that cheque through the controller, while the buttons and soft commands move to other
 * screens. The cheques vector and the chequeList group must stay aligned, because a selected row
 * index is mapped back to an element of the vector.
 */
package unnamed;

import java.util.Vector;

@SuppressWarnings("PMD")
public class SelectChequeForm extends DockPanel implements CommandListener2, ActionHandler2 {

    private Vector cheques;
    private Button updateCommand, addCommand, backCommand,helpCommand;
    private UiController controller;
    private ActionCommand itemStyle;
    private ItemGroup2 chequeList, commandGroup;

    private SelectChequeForm(UiController controller) {
        super(Localizer.get("forms.SelectCheque"));
        this.controller = controller;
        itemStyle = controller.getSelectCommand();
        updateCommand = new Button(Localizer.get("labels.Update1"),
                IconRegistry.getRefreshImage(), 0, "", Styles.BUTTON);
        updateCommand.setDefaultCommand(itemStyle);
        updateCommand.setListener(this);

        addCommand = new Button(Localizer.get("labels.Add"),
                IconRegistry.getOpenDepositImage(),
                0, "", Styles.BUTTON);
        addCommand.setDefaultCommand(itemStyle);
        addCommand.setListener(this);

        backCommand = new Button(Localizer.get("labels.Back"),
                IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
        backCommand.setDefaultCommand(itemStyle);
        backCommand.setListener(this);

        helpCommand = new Button(Localizer.get("labels.Help"),
                IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
        helpCommand.setDefaultCommand(itemStyle);
        helpCommand.setListener(this);

        // The command group is built once here but is only docked in populate, after the list or
        // the no-data message.
        commandGroup = new ItemGroup2(false, Styles.COMMAND_BAR);
        commandGroup.add(helpCommand);
        commandGroup.add(backCommand);
        commandGroup.add(addCommand);
        commandGroup.add(updateCommand);

        // This calls the inherited addCommand method; the Button field with the same name is a
        // separate member.
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static SelectChequeForm create(UiController controller) {
        SelectChequeForm self = new SelectChequeForm(controller);
        self.populate();
        return self;
    }

    /**
     * Builds a row from two columns. The first column holds col3 and then col1, and the second
     * holds col4 and then col2; the first cell of each column gets ROW_CELL. For the header this
     * puts Status with DepositNum and ChangeStatusDate with chequeNo.
     */
    private ItemGroup2 buildChequeRow(LabelItem col1, LabelItem col2,
            LabelItem col3, LabelItem col4) {
        ItemGroup2 row = new ItemGroup2(false, Styles.TABLE_ROW);
        ItemGroup2 firstRow = new ItemGroup2(false, Styles.TABLE_COLUMN);
        ItemGroup2 secondRow = new ItemGroup2(false, Styles.TABLE_COLUMN);
        firstRow.addStyled(col3, Styles.ROW_CELL);
        firstRow.add(col1);
        secondRow.addStyled(col4, Styles.ROW_CELL);
        secondRow.add(col2);
        row.add(firstRow);
        row.add(secondRow);
        return row;
    }

    private void populate() {
        // Clearing first lets populate run again without duplicating items.
        clearItems();
        cheques = ChequeDao.getInstance().getCheques();
        boolean rawAlternate = false;
        // A null or empty vector shows a no-data message instead of the list. The command bar is
        // added in both cases.
        if (cheques != null && !cheques.isEmpty()) {
            chequeList = new ItemGroup2(false, Styles.LIST);
            ItemGroup2 title = buildChequeRow(
                    new LabelItem("",
                    Localizer.get("labels.DepositNum"), 0),
                    new LabelItem("",
                    Localizer.get("labels.chequeNo"), 0),
                    new LabelItem("",
                    Localizer.get("labels.Status"), 0),
                    new LabelItem("",
                    Localizer.get("labels.ChangeStatusDate"), 0));
            // The header is the list's first child, so data rows start at index 1 in chequeList
            // but at index 0 in cheques.
            chequeList.addStyled(title, Styles.containertableonehdr);
            for (int i = 0; i < cheques.size(); i++) {
                DatedEntry entry = (DatedEntry) cheques.elementAt(i);
                // The flag flips before each row, so the 1st, 3rd and 5th rows are added plainly
                // and the 2nd, 4th and 6th get LIST_ALT_ROW.
                rawAlternate = !rawAlternate;
                ItemGroup2 item = buildChequeRow(
                        new LabelItem(null, entry.getLabel(), 0),
                        new LabelItem(null, entry.getSchedule().getNumber().toString(), 0),
                        new LabelItem(null, Localizer.get("ChequeStatus."+entry.getSchedule().getStatus()), 0),
                        new LabelItem(null, entry.getSchedule().getChangeStatusDate() == null ? "-" : DateFormatter.formatDateTime(entry.getSchedule().getChangeStatusDate()), 0));
                // Each row gets the select command and this form as its listener, so selecting a
                // row reaches onCommand with the row as the item and falls into the last branch.
                item.setDefaultCommand(itemStyle);
                item.setListener(this);
                if (rawAlternate) {
                    chequeList.add(item);
                } else {
                    chequeList.addStyled(item, Styles.LIST_ALT_ROW);
                }
            }
            this.addItem(chequeList);
        } else {
            this.addItem(new LabelItem("",
                    Localizer.get("messages.NoData"), Styles.MESSAGE));
            System.out.println("append info-empty");
        }
        addSide(32, commandGroup);
        MainMidlet.resetTimer();
        System.out.println("end of cheques init");
    }

    public void setDefaultCommand() {
        moveFocus(backCommand, true);
    }

    public void onCommand(ActionCommand command, Widget item) {
        if (item == backCommand) {
            controller.showMainScreen();
        } else if (item == addCommand) {
            controller.showDepositStatements();
        } else if (item == updateCommand) {
            controller.showDepositList();
        } else if (item == helpCommand) {
            controller.showHelp(this, "help.SelectChequeUI");
        } else {
            // Any item that is not a button is treated as a row. The selected index is lowered by
            // one to skip the header, so index 3 maps to cheques element 2. Index 0 (the header)
            // or a negative index does nothing, and any exception is printed and swallowed.
            try {
                int row = chequeList.getSelectedIndex();
                System.out.println("row = " + row);
                if (row > 0) {
                    DatedEntry entry = (DatedEntry) cheques.elementAt(row - 1);
                    System.out.println("get cheque");
                    if (entry != null) {
                        controller.showCheque(entry);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The soft back command goes to the main screen, the same as the Back button.
     */
    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == controller.getBackCommand()) {
            controller.showMainScreen();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
