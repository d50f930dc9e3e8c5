/*
 * Shows the details of one branch record as a label/value table, with back and delete buttons
 * docked beside it. setBranch must run before delete is pressed, because the delete action passes
 * along the record that setBranch stored. Button presses reach onCommand through the shared select
 * command, and the back and exit soft commands reach onEvent.
 */
package unnamed;

public class BranchInfoForm extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController owner;
    private GridPanel infoList;
    private DepositRecord branch;

    private Button backButton, deleteButton;

    private BranchInfoForm(UiController owner) {
        super(Localizer.get("forms.BranchInfo"));
        this.owner = owner;

        ActionCommand selectCommand = owner.getSelectCommand();

        this.infoList = new GridPanel(2, 6, Styles.containertable);
        this.infoList.setWrapMode(0);

        this.backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        this.backButton.setDefaultCommand(selectCommand);
        this.backButton.setListener((CommandListener2) this);

        this.deleteButton = new Button(Localizer.get("labels.Delete"), IconRegistry.getDeleteImage(), 0, "", Styles.buttonStyle);
        this.deleteButton.setDefaultCommand(selectCommand);
        this.deleteButton.setListener((CommandListener2) this);

        this.infoList.setSpacing(2, 0);

        this.addItem(infoList);
        ItemGroup2 buttons = new ItemGroup2(false, Styles.actionsStyle);

        buttons.add(this.backButton);
        buttons.add(this.deleteButton);

        this.addSide(32, buttons);

        this.addCommand(owner.getExitCommand());
        this.setListener(this);
    }

    public static BranchInfoForm create(UiController owner) {
        return new BranchInfoForm(owner);
    }

    /**
     * Expects a non-null record whose account is also non-null. Each null field becomes an empty
     * string, and a null date stays blank instead of being formatted. The labels and values arrays
     * are parallel, so a new field must be added to both at the same position.
     */
    public void setBranch(DepositRecord branch) {
        this.branch = branch;

        BranchDto acc = branch.getAccount();
        String[] labels = {Localizer.get("labels.BranchName"), Localizer.get("labels.BranchCode"), Localizer.get("labels.Addr"), Localizer.get("BillType.IMMOBILE_PHONE"), Localizer.get("labels.Fax"), Localizer.get("labels.Date")};
        String[] values = {acc.getName() == null ? "" : acc.getName(), acc.getBranchCode() == null ? "" : acc.getBranchCode(), acc.getAddress() == null ? "" : acc.getAddress(), acc.getPhoneNumber() == null ? "" : acc.getPhoneNumber(), acc.getFaxNumber() == null ? "" : acc.getFaxNumber(), branch.getDate() == null ? "" : DateFormatter.formatDate(branch.getDate())};

        this.addItem(TableBuilder.buildTable(labels, values, this));

        MainMidlet.resetTimer();
    }

    /**
     * Picks the action by comparing widget identity; presses from any other widget are ignored.
     */
    public void onCommand(ActionCommand command, Widget target) {
        if (target == backButton)
            owner.showBranchList();
        else if (target == deleteButton)
            owner.deleteBranch(branch);
    }

    public void onEvent(ActionCommand command, ResultListener canvas) {
        if (command == owner.getBackCommand()) {
            owner.showBranchList();
        } else if (command == owner.getExitCommand()) {
            // showForm() asks to confirm the exit over this form.
            owner.showForm(this);
        }
    }


}
