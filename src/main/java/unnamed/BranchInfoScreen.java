/*
 * Lists branches as rows of name, code and a coloured freshness marker, with Help, Back and Search
 * buttons docked below. setBranches rebuilds the whole screen on each call and stamps the load
 * time that buildBranchItem measures record ages against. Selecting a row opens the detail of the
 * record at the same index in the stored vector, which relies on rows being added in vector order.
 * Each entry is cast to DepositRecord.
 */
package unnamed;

import java.util.Calendar;
import java.util.Vector;

public class BranchInfoScreen extends DockPanel implements CommandListener2, ActionHandler2
{
	private UiController controller;
	private ActionCommand screen;
	private ItemGroup2 branchList;
	private ItemGroup2 buttonGroup;
	private Button searchButton;
	private Button backButton;
	private Button helpButton;

	/**
	 * Millisecond timestamp of the last setBranches call, used as the reference point for row
	 * freshness.
	 */
	private long loadTime;
	private Vector branches;

	private BranchInfoScreen(UiController controller)
	{
		super(Localizer.get("forms.BranchInfo"));
		this.controller = controller;
		this.screen = controller.getSelectCommand();

		searchButton = new Button(Localizer.get("labels.Search"), IconRegistry.getSearchImage(),
			0, "", Styles.BUTTON);
		searchButton.setDefaultCommand(screen);
		searchButton.setListener(this);

		backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(),
			0, "", Styles.BUTTON);
		backButton.setDefaultCommand(screen);
		backButton.setListener(this);

		helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(),
			0, "", Styles.BUTTON);
		helpButton.setDefaultCommand(screen);
		helpButton.setListener(this);

		// Built once here and docked again after each rebuild, since setBranches clears the items
		// first.
		buttonGroup = new ItemGroup2(false, Styles.BUTTON_PANEL);
		buttonGroup.add(helpButton);
		buttonGroup.add(backButton);
		buttonGroup.add(searchButton);

		addCommand(controller.getExitCommand());
		setListener(this);
	}

	public static BranchInfoScreen create(UiController parent)
	{
		return new BranchInfoScreen(parent);
	}

	public void setBranches(Vector branches)
	{
		clearItems();

		this.branches = branches;
		loadTime = Calendar.getInstance().getTime().getTime();

		// Null and empty input both show a single no-data label instead of a list.
		if( branches == null || branches.isEmpty() )
		{
			Widget item = new LabelItem("", Localizer.get("messages.NoData"), Styles.EMPTY_MESSAGE);
			addItem(item);
		}
		else
		{
			branchList = new ItemGroup2(false, Styles.LIST_PANEL);

			ItemGroup2 header = new ItemGroup2(false, Styles.HEADER_ROW);

			header.addStyled(new LabelItem(Localizer.get("labels.BranchName"), null, 0), Styles.HEADER_CELL);
			header.addStyled(new LabelItem(Localizer.get("labels.BranchCode"), null, 0), Styles.HEADER_CELL);
			header.addStyled(new LabelItem(Localizer.get("labels.Update1"), null, 0), Styles.HEADER_CELL);
			addSide(16, header);

			// The flag is flipped before each row, so the first row gets the odd style, the second
			// the even style, and so on.
			boolean alt = false;

			try
			{
				DepositRecord item;
				ItemGroup2 itemPanel;

				for( int i = 0; i < branches.size(); i++ )
				{
					item = (DepositRecord) branches.elementAt(i);

					if( alt )
					{
						alt = false;
					}
					else
					{
						alt = true;
					}

					ItemGroup2 panel = new ItemGroup2(false, Styles.ROW);
					panel.addStyled(new LabelItem(null, item.getAccount().getName(), 0), Styles.CELL);
					panel.addStyled(new LabelItem(null, item.getAccount().getBranchCode(), 0), Styles.CELL);

					Button updateItem = buildBranchItem(item);
					panel.add(updateItem);

					if( alt )
					{
						itemPanel = new ItemGroup2(false, Styles.ROW_ODD);
					}
					else
					{
						itemPanel = new ItemGroup2(false, Styles.ROW_EVEN);
					}

					itemPanel.add(panel);
					itemPanel.setDefaultCommand(screen);
					itemPanel.setListener(this);

					branchList.add(itemPanel);
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}

			addItem(branchList);
		}

		addSide(32, buttonGroup);

		MainMidlet.resetTimer();
	}

	public void showButtons()
	{
		moveFocus(searchButton, true);
		moveFocus(backButton, true);
	}

	/**
	 * Green when the update is less than one day before load time, yellow when less than three
	 * days, otherwise red; a missing date is red. Example: an update 36 hours old gives
	 * 129,600,000 ms, which is not under 86,400,000 but is under 259,200,000, so the marker is
	 * yellow.
	 */
	private Button buildBranchItem(DepositRecord record)
	{
		if( record.getDate() == null )
		{
			return new Button("o", IconRegistry.getStateRedImage(), 0, null, Styles.STATE_RED);
		}
		else
		{
			long updateDate = record.getDate() == null ? 0 : record.getDate().getTime();

			if( loadTime - updateDate < 1000 * 60 * 60 * 24 )
			{
				return new Button("o", IconRegistry.getStateGreenImage(), 0, null, Styles.STATE_GREEN);
			}
			else if( loadTime - updateDate < 1000 * 60 * 60 * 24 * 3 )
			{
				return new Button("o", IconRegistry.getStateYellowImage(), 0, null, Styles.STATE_YELLOW);
			}

			return new Button("o", IconRegistry.getStateRedImage(), 0, null, Styles.STATE_RED);
		}
	}

	public void onCommand(ActionCommand command, Widget item)
	{
		if( item == backButton )
		{
			controller.showTransferScreen();
		}
		else if( item == searchButton )
		{
			controller.showBranchSearch();
		}
		else if( item == helpButton )
		{
			controller.showHelp(this, "help.BranchInfoUI");
		}
		else
		{
			// Any other widget is a row; the list's selected index picks the matching record, and
			// an out-of-range index or a missing list is caught and printed.
			try
			{
				DepositRecord record = (DepositRecord) branches.elementAt(branchList.getSelectedIndex());

				if( record != null )
				{
					controller.showBranchDetail(record);
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
	}

	public void onEvent(ActionCommand command, ResultListener listener)
	{
		if( command == controller.getBackCommand() )
		{
			controller.showTransferScreen();
		}
		else if( command == controller.getExitCommand() )
		{
			controller.showScreen(this);
		}
	}
}
