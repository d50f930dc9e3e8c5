/*
 * Shows periodic service requests as a table with a header row and alternating row styles, and
 * keeps a help/back/add/update button bar docked beside it. setServices rebuilds the whole content
 * each time it is called; before that call the form holds only its commands. Selecting a data row
 * maps its position in the table, offset by the header row, back to the request in the stored
 * vector and opens it through the controller. The buttons and the back and menu commands are
 * routed to the controller.
 */
package unnamed;

import java.util.Vector;

public class PeriodicServicesForm extends DockPanel implements
		CommandListener2,
		ActionHandler2 {

	private UiController controller;

	/**
	 * Element i corresponds to table row i+1, because row 0 is the header.
	 */
	private Vector services;

	private ActionCommand defaultStyle;

	/**
	 * Rebuilt by setServices and stays null until a non-empty list is given.
	 */
	private ItemGroup2 serviceList;

	private ItemGroup2 commandMenu;

	private Button updateButton;
	private Button addButton;
	private Button backButton;
	private Button helpButton;

	private PeriodicServicesForm(UiController controller) {
		super(Localizer.get("labels.PeriodicServices"));
		this.controller = controller;
		defaultStyle = controller.getSelectCommand();
		updateButton =
				new Button(Localizer.get("labels.Update1"),
						IconRegistry
								.getRefreshImage(), 0, "",
						Styles.BUTTON);
		updateButton.setDefaultCommand(defaultStyle);
		updateButton.setListener(this);
		addButton =
				new Button(Localizer.get("labels.Add"),
						IconRegistry.getOpenDepositImage(),
						0, "", Styles.BUTTON);
		addButton.setDefaultCommand(defaultStyle);
		addButton.setListener(this);
		backButton =
				new Button(Localizer.get("labels.Back"),
						IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
		backButton.setDefaultCommand(defaultStyle);
		backButton.setListener(this);
		helpButton =
				new Button(Localizer.get("labels.Help"),
						IconRegistry.getHelpImage(), 0, "", Styles.BUTTON);
		helpButton.setDefaultCommand(defaultStyle);
		helpButton.setListener(this);
		commandMenu =
				new ItemGroup2(false, Styles.MENU_BAR);
		commandMenu.add(helpButton);
		commandMenu.add(backButton);
		commandMenu.add(addButton);
		commandMenu.add(updateButton);
		addCommand(controller.getMenuCommand());
		setListener(this);
	}

	public static PeriodicServicesForm create(
			UiController controller) {
		return new PeriodicServicesForm(controller);
	}

	/**
	 * Existing items are cleared first, so calls do not stack content. A null or empty list shows
	 * the NoData message instead of a table, and the button bar is docked again on each call.
	 */
	public void setServices(Vector servicesList) {
		clearItems();
		services = servicesList;
		if ((servicesList != null) && (!servicesList.isEmpty())) {
			serviceList =
					new ItemGroup2(false, Styles.TABLE);
			ItemGroup2 row =
					createRow(new LabelItem(
							Localizer.get("labels.Period"), null, 0),
							new LabelItem(Localizer.get("labels.Type"), null, 0),
							new LabelItem(
									Localizer.get("labels.DepositNo"), null, 0));
			serviceList.addStyled(row, Styles.TABLE_HEADER);
			boolean odd = false;
			for (int i = 0; i < servicesList.size(); i++) {
				PeriodicRequest service =
						(PeriodicRequest) servicesList
								.elementAt(i);
				// odd flips before use, so the first data row uses containertableoneborder and the
				// second uses TABLE_ROW_ALT.
				odd = !odd;
				ItemGroup2 groupRow =
						createRow(new LabelItem(null,
								Localizer.get("periodic." +
										service.getDurationType())),
								new LabelItem(null,
										Localizer.get("labels." +
												service
														.getRequestType())),
								new LabelItem(null, service
										.getDepositNumber()));
				ItemGroup2 group;
				if (odd) {
					group =
							new ItemGroup2(false,
									Styles.containertableoneborder);
				} else {
					group =
							new ItemGroup2(false,
									Styles.TABLE_ROW_ALT);
				}
				group.add(groupRow);
				// Each row wrapper gets the select command and this listener, so selecting a row
				// reaches the final branch of onCommand.
				group.setDefaultCommand(defaultStyle);
				group.setListener(this);
				serviceList.add(group);
			}
			addItem(serviceList);
		} else {
			addItem(new LabelItem("", Localizer.get("messages.NoData"),
					Styles.MESSAGE));
		}
		addSide(32, commandMenu);
		MainMidlet.resetTimer();
	}

	/**
	 * The first two cells share the main-cells group and the third sits alone in the side cell.
	 */
	private ItemGroup2 createRow(LabelItem col1,
			LabelItem col2, LabelItem col3) {
		ItemGroup2 row =
				new ItemGroup2(false, Styles.TABLE_ROW);
		ItemGroup2 group1 =
				new ItemGroup2(false, Styles.ROW_MAIN_CELLS);
		ItemGroup2 group2 =
				new ItemGroup2(false, Styles.ROW_SIDE_CELL);
		group1.add(0, col1);
		group1.add(1, col2);
		group2.add(0, col3);
		row.add(0, group1);
		row.add(1, group2);
		return row;
	}

	public void focusBackButton() {
		moveFocus(backButton, true);
	}

	public void onCommand(ActionCommand command,
			Widget component) {
		if (component == backButton) {
			controller.showTransferScreen();
		} else if (component == updateButton) {
			controller.loadCurrencyRates();
		} else if (component == addButton) {
			controller.showAddPeriodicService();
		} else if (component == helpButton) {
			controller.showHelp(this,
					"help.PeriodicServicesUI");
		} else {
			try {
				// Index 0 is the header and is ignored; index 2, for example, opens
				// services.elementAt(1). Any exception is printed and swallowed.
				int index = serviceList.getSelectedIndex();
				if (index > 0) {
					PeriodicRequest request =
							(PeriodicRequest) services
									.elementAt(index - 1);
					if (request != null) {
						controller.showPeriodicService(request);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onEvent(ActionCommand key,
			ResultListener event) {
		if (key == controller.getBackCommand()) {
			controller.showTransferScreen();
		} else if (key == controller.getMenuCommand()) {
			controller.showMenu(this);
		}
	}
}
