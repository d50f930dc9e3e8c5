package unnamed;

import java.util.Vector;

public class PeriodicServicesForm extends DockPanel implements
		CommandListener2,
		ActionHandler2 {

	private UiController controller;

	private Vector services;

	private ActionCommand defaultStyle;

	private ItemGroup2 serviceList;

	private ItemGroup2 commandMenu;

	private ImageTextItem updateButton;
	private ImageTextItem addButton;
	private ImageTextItem backButton;
	private ImageTextItem helpButton;

	private PeriodicServicesForm(UiController controller) {
		// The command menu is built once here and docked again on every setServices call.
		super(Messages.get("labels.PeriodicServices"));
		this.controller = controller;
		defaultStyle = controller.getSelectCommand();
		updateButton =
				new ImageTextItem(Messages.get("labels.Update1"),
						Icons
								.getRefreshImage(), 0, "",
						Styles.BUTTON);
		updateButton.setSelectCommand(defaultStyle);
		updateButton.setListener(this);
		addButton =
				new ImageTextItem(Messages.get("labels.Add"),
						Icons.getOpenDepositImage(),
						0, "", Styles.BUTTON);
		addButton.setSelectCommand(defaultStyle);
		addButton.setListener(this);
		backButton =
				new ImageTextItem(Messages.get("labels.Back"),
						Icons.getBackImage(), 0, "", Styles.BUTTON);
		backButton.setSelectCommand(defaultStyle);
		backButton.setListener(this);
		helpButton =
				new ImageTextItem(Messages.get("labels.Help"),
						Icons.getHelpImage(), 0, "", Styles.BUTTON);
		helpButton.setSelectCommand(defaultStyle);
		helpButton.setListener(this);
		commandMenu =
				new ItemGroup2(false, Styles.MENU_BAR);
		commandMenu.add(helpButton);
		commandMenu.add(backButton);
		commandMenu.add(addButton);
		commandMenu.add(updateButton);
		addCommand(controller.getMenuCommand());
		setCommandHandler(this);
	}

	public static PeriodicServicesForm create(
			UiController controller) {
		return new PeriodicServicesForm(controller);
	}

	public void setServices(Vector servicesList) {
		// Previous rows are cleared first, so each call rebuilds the whole table from
		// servicesList.
		clearItems();
		services = servicesList;
		if ((servicesList != null) && (!servicesList.isEmpty())) {
			serviceList =
					new ItemGroup2(false, Styles.TABLE);
			ItemGroup2 row =
					createRow(new LabelItem(
							Messages.get("labels.Period"), null, 0),
							new LabelItem(Messages.get("labels.Type"), null, 0),
							new LabelItem(
									Messages.get("labels.DepositNo"), null, 0));
			// Row 0 of serviceList is the header, so service rows start at index 1.
			serviceList.appendStyled(row, Styles.TABLE_HEADER);
			boolean odd = false;
			for (int i = 0; i < servicesList.size(); i++) {
				PeriodicRequest service =
						(PeriodicRequest) servicesList
								.elementAt(i);
				// Rows alternate between the row and alternate-row styles, starting with the plain
				// one.
				odd = !odd;
				ItemGroup2 groupRow =
						createRow(new LabelItem(null,
								Messages.get("periodic." +
										service.getPeriod())),
								new LabelItem(null,
										Messages.get("labels." +
												service
														.getType())),
								new LabelItem(null, service
										.getDepositNumber()));
				ItemGroup2 group;
				if (odd) {
					group =
							new ItemGroup2(false,
									Styles.TABLE_ROW);
				} else {
					group =
							new ItemGroup2(false,
									Styles.TABLE_ROW_ALT);
				}
				group.add(groupRow);
				group.setSelectCommand(defaultStyle);
				group.setListener(this);
				serviceList.add(group);
			}
			append(serviceList);
		} else {
			append(new LabelItem("", Messages.get("messages.NoData"),
					Styles.MESSAGE));
		}
		// The menu is docked in both branches so it shows even when there is no data.
		dock(32, commandMenu);
		MainMidlet.resetTimer();
	}

	private ItemGroup2 createRow(LabelItem col1,
			LabelItem col2, LabelItem col3) {
		ItemGroup2 row =
				new ItemGroup2(false, Styles.TABLE_ROW);
		ItemGroup2 group1 =
				new ItemGroup2(false, Styles.ROW_MAIN_CELLS);
		ItemGroup2 group2 =
				new ItemGroup2(false, Styles.ROW_SIDE_CELL);
		group1.insert(0, col1);
		group1.insert(1, col2);
		group2.insert(0, col3);
		row.insert(0, group1);
		row.insert(1, group2);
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
			// Any other component is a service row; index 0 is the header, hence the minus one
			// into services.
			try {
				int index = serviceList.getFocusedIndex();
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

	public void onKeyEvent(ActionCommand key,
			ResultListener event) {
		if (key == controller.getBackCommand()) {
			controller.showTransferScreen();
		} else if (key == controller.getMenuCommand()) {
			controller.showMenu(this);
		}
	}
}
