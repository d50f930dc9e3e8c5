/*
 * Shows one cheque as a table of label and value rows and offers update, delete, back and help
 * buttons. create builds only the button bar; showCheque must be called with a cheque before
 * Update or Delete is pressed, since onCommand reads the stored cheque. Each button hands its work
 * to the UiController.
 */
package unnamed;

import java.util.Vector;

public class ChequeDetailScreen extends DockPanel
        implements CommandListener2, ActionHandler2 {

    private UiController flow;
    private DatedEntry cheque;
    private Button updateCommand;
    private Button deleteCommand;
    private Button backCommand;
    private Button helpCommand;

    private ChequeDetailScreen(UiController flow) {
        super(Localizer.localize("forms.ChequeDetail"));
        this.flow = flow;

        // All four buttons share the select command as their default, so onCommand tells them
        // apart by the widget that fired.
        ActionCommand command = flow.getSelectCommand();

        updateCommand = new Button(Localizer.localize("labels.Update1"), IconRegistry.getCheque2Image(), 0, "", Styles.BUTTON);
        updateCommand.setDefaultCommand(command);
        updateCommand.setListener(this);

        deleteCommand = new Button(Localizer.localize("labels.Delete"), IconRegistry.getDeleteImage(), 0, "", Styles.BUTTON);
        deleteCommand.setDefaultCommand(command);
        deleteCommand.setListener(this);

        backCommand = new Button(Localizer.localize("labels.Back"), IconRegistry.getRefreshImage(), 0, "", Styles.BUTTON);
        backCommand.setDefaultCommand(command);
        backCommand.setListener(this);

        helpCommand = new Button(Localizer.localize("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
        helpCommand.setDefaultCommand(command);
        helpCommand.setListener(this);

        ItemGroup2 buttons = new ItemGroup2(false, Styles.buttoncontainerfour);
        buttons.add(helpCommand);
        buttons.add(backCommand);
        buttons.add(deleteCommand);
        buttons.add(updateCommand);

        addSide(32, buttons);
        addCommand(flow.getExitCommand());
        setListener(this);
    }

    public static ChequeDetailScreen create(UiController flow) {
        return new ChequeDetailScreen(flow);
    }

    /**
     * Builds two parallel vectors, one label and one value per row, which must stay the same
     * length for TableBuilder to pair them. Each call adds another table item to the panel.
     */
    public void showCheque(DatedEntry cheque) {
        this.cheque = cheque;

        ChequeDto chequeDto = cheque.getSchedule();

        Vector labels = new Vector();
        Vector values = new Vector();

        labels.addElement(Localizer.localize("labels.chequeNo"));
        // A missing cheque number shows as an empty cell.
        values.addElement(chequeDto.getNumber() == null ? "" : chequeDto.getNumber().toString());

        labels.addElement(Localizer.localize("labels.DepositNo"));
        values.addElement(cheque.getLabel());

        labels.addElement(Localizer.localize("labels.Amount"));
        values.addElement(AmountFormatter.formatCurrency(chequeDto.getAmount(), chequeDto.getCurrency()));

        // The registration date row appears only for type "T" cheques that have a date; getType
        // must be non-null, here and in the type row below.
        if (chequeDto.getRegisterDate() != null && chequeDto.getType().equals("T")) {
            labels.addElement(Localizer.localize("labels.ChequeRegDate"));
            values.addElement(DateFormatter.formatDate(chequeDto.getRegisterDate()));
        }

        labels.addElement(Localizer.localize("labels.Status"));
        // The status is localized under the key "ChequeStatus." plus the status value, so status 2
        // looks up "ChequeStatus.2".
        values.addElement(chequeDto.getStatus() == null ? "" : Localizer.localize("ChequeStatus." + chequeDto.getStatus()));

        labels.addElement(Localizer.localize("labels.ChangeStatusDate"));
        // A missing status change date shows as "-".
        values.addElement(chequeDto.getChangeStatusDate() == null ? "-" : DateFormatter.formatDate(chequeDto.getChangeStatusDate()));

        labels.addElement(Localizer.localize("labels.ChequeType"));
        // Type "M" shows the own-cheque label; every other type shows the other-cheque label.
        values.addElement(chequeDto.getType().equals("M") ? Localizer.localize("labels.MyCheque") : Localizer.localize("labels.OtherCheque"));

        addItem(TableBuilder.buildVectorTable(labels, values, this));
        MainMidlet.resetTimer();
    }

    public void focusBackCommand() {
        moveFocus(backCommand, true);
    }

    public void onCommand(ActionCommand command, Widget trigger) {
        if (trigger == backCommand) {
            flow.showCheques();
        } else if (trigger == updateCommand) {
            // Passes the cheque number as text, the deposit label, the type and this screen to the
            // controller; the number must be non-null here.
            flow.updateCheque(cheque.getSchedule().getNumber().toString(), cheque.getLabel(), cheque.getSchedule().getType(), this);
        } else if (trigger == deleteCommand) {
            flow.deleteCheque(cheque);
        } else if (trigger == helpCommand) {
            flow.showHelp(this, "help.ChequeDetailUI");
        }
    }

    /**
     * The back command returns to the cheque list just as the Back button does.
     */
    public void onEvent(ActionCommand command, ResultListener previous) {
        if (command == flow.getBackCommand()) {
            flow.showCheques();
        } else if (command == flow.getExitCommand()) {
            flow.show(this);
        }
    }
}
