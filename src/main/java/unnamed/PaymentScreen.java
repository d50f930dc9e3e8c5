/*
 * Builds the payment menu: four buttons docked on side 32, then a group of rows built from the
 * ServiceDirectory's service tree. Each payment option becomes a selectable row that optionMap
 * links to its PaymentDetailDto. onCommand sends button presses to UiController and looks up any
 * other selected row in optionMap. Each service row gets a rounded background whose colour is a
 * step darker than the previous row's.
 */
package unnamed;

import java.util.Hashtable;

public class PaymentScreen extends DockPanel implements CommandListener2, ActionHandler2
{
	private UiController app;
	/**
	 * The app's select command, shared by every button and option row, so that selecting any of
	 * them reaches onCommand through setListener.
	 */
	ActionCommand form;
	/**
	 * Maps each option LabelItem to its PaymentDetailDto, so onCommand can find the option for a
	 * selected row.
	 */
	Hashtable optionMap;
	private LabelItem purchaseButton;
	private LabelItem chargeButton;
	private Button updateCommand;
	private Button backCommand;
	private Button helpCommand;
	private Button historyCommand;
	/**
	 * Counts the backgrounds made since buildServiceItems reset it; computeShadedColor increments
	 * it.
	 */
	private int shadeStep;

	private PaymentScreen(UiController app2)
	{
		super(Localizer.get("labels.Payment"));
		app = app2;
		optionMap = new Hashtable();
		form = app.getSelectCommand();
		updateCommand = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.BUTTON_STYLE);
		updateCommand.setDefaultCommand(form);
		updateCommand.setListener(this);
		backCommand = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.BUTTON_STYLE);
		backCommand.setDefaultCommand(form);
		backCommand.setListener(this);
		helpCommand = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.BUTTON_STYLE);
		helpCommand.setDefaultCommand(form);
		helpCommand.setListener(this);
		historyCommand = new Button(Localizer.get("labels.paymentHistory"), IconRegistry.getStatementImage(), 0, "", Styles.BUTTON_STYLE);
		historyCommand.setDefaultCommand(form);
		historyCommand.setListener(this);
		// The panel holds help, back, history and update, in that order.
		ItemGroup2 panelPaymentCommands = new ItemGroup2(false, Styles.buttoncontainerfour);
		panelPaymentCommands.add(helpCommand);
		panelPaymentCommands.add(backCommand);
		panelPaymentCommands.add(historyCommand);
		panelPaymentCommands.add(updateCommand);
		addSide(32, panelPaymentCommands);
		buildServiceItems();
		addCommand(app.getExitCommand());
		setListener(this);
	}

	public static PaymentScreen create(UiController app2)
	{
		MainMidlet.resetTimer();
		return new PaymentScreen(app2);
	}

	/**
	 * purchaseButton is created with a listener but is never added to the group
	 * here. onCommand still routes it.
	 */
	private void buildServiceItems()
	{
		// At step 0 each byte is unchanged, so the first service row gets the plain property
		// colour.
		shadeStep = 0;
		PaymentServiceDto[] items = ServiceDirectory.getInstance().getServices();
		ItemGroup group = new ItemGroup(null, Styles.ITEM_GROUP_STYLE);
		purchaseButton = new LabelItem(null, Localizer.get("labels.Purchase"), 2, Styles.ITEM_STYLE);
		purchaseButton.setDefaultCommand(form);
		purchaseButton.setListener(this);
		chargeButton = new LabelItem(null, Localizer.get("labels.charge"), 2, Styles.ITEM_STYLE);
		chargeButton.setDefaultCommand(form);
		chargeButton.setListener(this);
		if (items != null)
		{
			for (int i = 0; i < items.length; i++)
			{
				addServiceItem(items[i], group);
			}
		}
		else
		{
			addItem(new LabelItem("", Localizer.get("messages.UpdateData"), Styles.MESSAGE_STYLE));
		}
		// The charge row always comes after every service row.
		group.add(chargeButton);
		addItem(group);
		// Initial focus goes to the update button.
		moveFocus(updateCommand, true);
	}

	private void addServiceItem(PaymentServiceDto service, ItemGroup group)
	{
		if (service != null)
		{
			LabelItem item = new LabelItem(null, service.getTitle());
			item.setBackground(createPadding());
			item.addCommand(form);
			// Top-level services are added with no parent; their descendants go through
			// addServiceItemIn.
			group.addStyled(item, Styles.LIST_ITEM_STYLE);
			addSubItems(service, group, item);
		}
	}

	/**
	 * Same as addServiceItem, but it nests the new item under parent. addSubItems uses this for
	 * child groups, so the tree can be any depth.
	 */
	private void addServiceItemIn(PaymentServiceDto service, ItemGroup group, Widget parent)
	{
		if (service != null)
		{
			LabelItem item = new LabelItem(null, service.getTitle());
			item.setBackground(createPadding());
			item.addCommand(form);
			group.add(parent, item, Styles.LIST_ITEM_STYLE);
			addSubItems(service, group, item);
		}
	}

	/**
	 * Child groups become nested items first, and child payments selectable options after them. Sibling
	 * order follows the array order.
	 */
	private void addSubItems(PaymentServiceDto service, ItemGroup group, Widget parent)
	{
		if (service.getChildGroups() != null)
		{
			for (int i = 0; i < service.getChildGroups().length; i++)
			{
				addServiceItemIn(service.getChildGroups()[i], group, parent);
			}
		}
		if (service.getPayments() != null)
		{
			for (int i = 0; i < service.getPayments().length; i++)
			{
				addOption(service.getPayments()[i], group, parent);
			}
		}
	}

	private void addOption(PaymentDetailDto option, ItemGroup group, Widget parent)
	{
		if (option != null)
		{
			LabelItem item = new LabelItem(null, option.getTitle(), 2);
			item.setDefaultCommand(form);
			item.setListener(this);
			// Registered before it is added to the group, so onCommand can resolve the row once it
			// is selectable.
			optionMap.put(item, option);
			group.add(parent, item, Styles.ITEM_STYLE);
		}
	}

	public void onCommand(ActionCommand form2, Widget object)
	{
		if (object == backCommand)
		{
			app.showMainScreen();
		}
		else if (object == updateCommand)
		{
			app.showWaitForServices();
		}
		else if (object == helpCommand)
		{
			app.showHelp(this, "help.PaymentMenu");
		}
		else if (object == historyCommand)
		{
			app.showPaymentServices();
		}
		else if (object == purchaseButton)
		{
			app.showPurchase();
		}
		else if (object == chargeButton)
		{
			app.showCharge(true, "");
		}
		else if (object instanceof LabelItem)
		{
			PaymentDetailDto option = (PaymentDetailDto) optionMap.get(object);
			if (option != null)
			{
				app.showPaymentDetail(option);
			}
		}
	}

	public void onEvent(ActionCommand form2, ResultListener screen)
	{
		if (form2 == app.getBackCommand())
		{
			app.showMainScreen();
		}
		else if (form2 == app.getExitCommand())
		{
			// The exit command calls app.showScreen(this).
			app.showScreen(this);
		}
	}

	private Widget2 createPadding()
	{
		return new RoundedBackground(computeShadedColor(), 5, 5);
	}

	// Darkens each byte of the "mainColor" property by 15 more on every call.
	private int computeShadedColor()
	{
		// Example with the property "336699" at shadeStep 1: 0x33 = 51 becomes 36, giving "24";
		// 0x66 = 102 becomes 87, giving "57"; 0x99 = 153 becomes 138, giving "8a". The result is
		// 0x24578a. A byte whose darkened value would be 0 or less, or 255 or more, is kept
		// unchanged. Values below 16 are zero-padded, and a trailing odd hex digit is dropped.
		String shaded = "";
		String color = MainMidlet.getInstance().getAppProperty("mainColor");
		for (int i = 0; color.length() / 2 > i; i++)
		{
			int component = Integer.valueOf(color.substring(i * 2, i * 2 + 2), 16).intValue();
			int step = component - shadeStep * 15;
			if (0 < step && step < 255)
			{
				shaded = shaded + (step < 16 ? "0" : "") + Integer.toHexString(step);
			}
			else
			{
				shaded = shaded + (component < 16 ? "0" : "") + Integer.toHexString(component);
			}
		}
		shadeStep++;
		return Integer.valueOf(shaded, 16).intValue();
	}
}
