/*
 * Shows a transfer menu of nine captioned entries and routes each choice by comparing its caption
 * text. Back, auto transfer, history and constraint open other screens. Each of the five transfer
 * kinds creates a StoredRecord with a status code and hands it to the TransferController to open a
 * form.
 */
package unnamed;

public class TransferMenuScreen extends ListPanel implements ActionHandler2
{
	/**
	 * Captions are fetched once when the class loads, and the same strings both build the list and
	 * identify selections.
	 */
	private static final String cardToCardCaption =
		Localizer.get("transfer.cardToCard");
	private static final String cardToDepositCaption =
		Localizer.get("transfer.cardToDeposit");
	private static final String depositNoCaption =
		Localizer.get("labels.DepositNo");
	private static final String satnaCaption = Localizer.get("labels.Satna");
	private static final String payaCaption = Localizer.get("labels.Paya");
	private static final String autoTransferCaption =
		Localizer.get("labels.AutoTransfer");
	private static final String historyCaption =
		Localizer.get("labels.History");
	private static final String constraintCaption =
		Localizer.get("transfer.Constraint");
	private static final String backCaption = Localizer.get("labels.Back");

	private UiController controller;

	private TransferMenuScreen(UiController controller)
	{
		super(Localizer.get("forms.Transfer"), 3, Styles.TRANSFER_MENU);

		this.controller = controller;
		ActionCommand screen = controller.getSelectCommand();

		append(depositNoCaption, IconRegistry.getTransferDepositImage(),
			Styles.MENU_ITEM);
		append(cardToCardCaption, IconRegistry.getTransferCardImage(),
			Styles.MENU_ITEM);
		append(cardToDepositCaption, IconRegistry.getCardToDepImage(),
			Styles.MENU_ITEM);
		append(satnaCaption, IconRegistry.getRtgsImage(), Styles.MENU_ITEM);
		append(payaCaption, IconRegistry.getAchImage(), Styles.MENU_ITEM);
		append(autoTransferCaption, IconRegistry.getAutoTransferImage(),
			Styles.MENU_ITEM);
		append(historyCaption, IconRegistry.getHistoryImage(),
			Styles.MENU_ITEM);
		append(constraintCaption, IconRegistry.getConstraintImage(),
			Styles.MENU_ITEM);
		append(backCaption, IconRegistry.getBackMenuImage(),
			Styles.MENU_ITEM);

		setDefaultCommand(screen);
		addCommand(controller.getExitCommand());
		setListener(this);

		MainMidlet.resetTimer();
	}

	public static TransferMenuScreen create(UiController parent)
	{
		TransferMenuScreen item = new TransferMenuScreen(parent);
		// Preselects index 4 before returning, so callers receive the screen with that entry
		// highlighted.
		item.setSelected(4, true);
		return item;
	}

	public void onEvent(ActionCommand command, ResultListener listener)
	{
		// The Back command leads to the main screen, the same as the Back entry.
		if( command == controller.getBackCommand() )
		{
			controller.showMainScreen();
		}
		else if( command == controller.getExitCommand() )
		{
			controller.showScreen(this);
		}
		else if( command == controller.getSelectCommand() )
		{
			// The selected item is looked up; the branches below
			// compare its caption with each menu entry.
			String item = getItemText(getSelectedIndex());

			if( item.equals(backCaption) )
			{
				controller.showMainScreen();
			}
			else if( item.equals(autoTransferCaption) )
			{
				controller.showAutoTransfers();
			}
			else if( item.equals(historyCaption) )
			{
				// showSettings() opens the transfer history.
				controller.showSettings();
			}
			else if( item.equals(constraintCaption) )
			{
				controller.showTimeoutScreen();
			}
			else
			{
				// Status codes do not follow menu order: card to card is 0, card to deposit 1,
				// deposit number 2, Satna 3 and Paya 4. For example, the first entry, deposit
				// number, yields status 2; PopularChoice later picks its store from this code.
				StoredRecord trx = new StoredRecord();

				if( item.equals(cardToCardCaption) )
				{
					trx.setStatus((byte) 0);
				}
				else if( item.equals(cardToDepositCaption) )
				{
					trx.setStatus((byte) 1);
				}
				else if( item.equals(depositNoCaption) )
				{
					trx.setStatus((byte) 2);
				}
				else if( item.equals(satnaCaption) )
				{
					trx.setStatus((byte) 3);
				}
				else if( item.equals(payaCaption) )
				{
					trx.setStatus((byte) 4);
				}

				TransferController.getInstance(controller).openTransferForm(trx);
			}
		}
	}
}
