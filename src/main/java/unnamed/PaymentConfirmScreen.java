/*
 * Payment confirmation screen. create builds it from a payment preview, stores the source service,
 * destination card, extra inputs, receipt account and force flag, and then adds a prompt, the
 * amount and each input parameter as labels. OK passes the stored values to confirmPayment when a
 * receipt account was given, and to submitPayment otherwise. Back, from either the button or the
 * soft command, calls goBack.
 */
package unnamed;

public class PaymentConfirmScreen extends DockPanel implements CommandListener2, ActionHandler2 {
	private UiController navigator;
	private PaymentPreviewDto paymentInfo;
	private PaymentDetailDto sourceAccount;
	private Card destination;
	private Account receipt;
	private TextInput[] extras;
	private Button okCommand;
	private Button backCommand;
	/**
	 * Package-private and passed unchanged to confirmPayment. It plays no part in the
	 * submitPayment path.
	 */
	boolean forceConfirm;

	/**
	 * Only the title and the command bar are set up here. The content rows are added by buildItems
	 * once create has stored the remaining inputs.
	 */
	private PaymentConfirmScreen(UiController navigator, PaymentPreviewDto paymentInfo) {
		super(paymentInfo.getTitle());
		this.navigator = navigator;
		this.paymentInfo = paymentInfo;
		ActionCommand display = navigator.getSelectCommand();
		this.okCommand = new Button(Localizer.getString("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.commandButton);
		this.okCommand.setDefaultCommand(display);
		this.okCommand.setListener((CommandListener2) this);
		this.backCommand = new Button(Localizer.getString("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.commandButton);
		this.backCommand.setDefaultCommand(display);
		this.backCommand.setListener((CommandListener2) this);
		ItemGroup2 commands = new ItemGroup2(false, Styles.commandBar);
		commands.add(this.backCommand);
		commands.add(this.okCommand);
		this.addSide(32, commands);
		this.addCommand(navigator.getExitCommand());
		this.setListener(this);
	}

	public static PaymentConfirmScreen create(UiController navigator, PaymentPreviewDto paymentInfo, Card destination, PaymentDetailDto sourceAccount, TextInput[] extras, Account receipt, boolean forceConfirm) {
		PaymentConfirmScreen dialog = new PaymentConfirmScreen(navigator, paymentInfo);
		dialog.destination = destination;
		dialog.receipt = receipt;
		dialog.sourceAccount = sourceAccount;
		dialog.extras = extras;
		dialog.forceConfirm = forceConfirm;
		dialog.buildItems();
		return dialog;
	}

	/**
	 * The service being paid, which Back returns to.
	 */
	PaymentDetailDto getService() {
		return sourceAccount;
	}

	private void buildItems() {
		this.addItem(new LabelItem(null, Localizer.getString("message.DoPayment")), Styles.messageText);
		// The amount row appears only for a non-null amount greater than zero, so a zero amount is
		// left off the screen.
		if (this.paymentInfo.getAmount() != null && this.paymentInfo.getAmount() > 0.0) {
			this.addItem(new LabelItem(Localizer.getString("labels.Amount"), AmountFormatter.formatCurrency(this.paymentInfo.getAmount(), this.paymentInfo.getCurrency()), 0, Styles.detailLabel));
		}
		// Each input parameter becomes a title and value label, in array order. A null array adds
		// no rows.
		if (paymentInfo.getInputParameters() != null) {
        	for (int i = 0; i < paymentInfo.getInputParameters().length; i++) {
        		addItem(new LabelItem(paymentInfo.getInputParameters()[i].getTitle(), paymentInfo.getInputParameters()[i].getValue(), 2, Styles.detailLabel));
        	}
        }
		MainMidlet.resetTimer();
	}

	@Override
	public void onCommand(ActionCommand action, Widget header) {
		if (header == this.okCommand) {
			// A non-null receipt selects the confirm path, which passes the preview and
			// forceConfirm. Without one, the payment is submitted with the destination card
			// instead.
			if (this.receipt != null) {
				this.navigator.confirmPayment(this.paymentInfo, this.sourceAccount, this.extras, this.receipt, this.forceConfirm);
			} else {
				this.navigator.submitPayment(this.sourceAccount, this.extras, this.destination);
			}
		}
		else if (header == this.backCommand) {
			this.navigator.goBack();
		}
	}

	@Override
	public void onEvent(ActionCommand evt, ResultListener response) {
		if (evt == this.navigator.getBackCommand()) {
			this.navigator.goBack();
		}
		else if (evt == this.navigator.getExitCommand()) {
			this.navigator.showScreen(this);
		}
	}
}
