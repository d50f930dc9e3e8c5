/*
 * Collects a search query from a right-to-left number field and a plain text field and hands it to
 * the controller. OK joins the plain text, a space and the logical-order form of the RTL text,
 * trims the result and passes it to searchStatement. Back, by button or command, closes the
 * search.
 */
package unnamed;

public class SearchForm extends BaseForm implements
		CommandListener2,
		ActionHandler2 {

	private ArabicNumberField searchRtlField;

	private TextInput searchField;

	private UiController controller;

	private Button okButton;
	private Button backButton;

	private SearchForm(UiController controller) {
		super("", Styles.FORM);
		this.controller = controller;
		ActionCommand style = controller.getSelectCommand();
		searchField =
				new TextInput(null, "", 20,
						0, Styles.INPUT_FIELD);
		searchRtlField =
				new ArabicNumberField(Localizer.get("labels.SearchStatementRtl"),
						20, Styles.RTL_FIELD);
		addItem(searchRtlField);
		// The label for the plain text field is appended between the two fields.
		appendLabel(Localizer.get("labels.SearchStatementLtr"));
		addItem(searchField);
		okButton =
				new Button(Localizer.get("labels.Ok"),
						IconRegistry.getOkImage(), 0, "",
						Styles.BUTTON);
		okButton.setDefaultCommand(style);
		okButton.setListener(this);
		backButton =
				new Button(Localizer.get("labels.Back"),
						IconRegistry.getBackImage(), 0, "", Styles.BUTTON);
		backButton.setDefaultCommand(style);
		backButton.setListener(this);
		ItemGroup2 group =
				new ItemGroup2(false, Styles.SEARCH_BUTTON_BAR);
		group.add(backButton);
		group.add(okButton);
		addItem(group);
		addCommand(controller.getMenuCommand());
		setListener(this);
	}

	public static SearchForm create(UiController controller) {
		MainMidlet.resetTimer();
		return new SearchForm(controller);
	}

	public void onShow() {
	}

	public void onCommand(ActionCommand command,
			Widget component) {
		if (component == okButton) {
			// For example, "abc" with an RTL part yielding "123" gives "abc 123"; when the trimmed
			// result is empty, the query becomes "all".
			String value = searchField.getText();
			StringBuffer buff = new StringBuffer();
			buff.append(value).append(" ");
			buff.append(TextFormatter
					.formatLogical(searchRtlField.getText()));
			String res = buff.toString().trim();
			if (res.equals("")) {
				res = "all";
			}
			controller.searchStatement(res);
		} else if (component == backButton) {
			controller.closeSearch();
		}
	}

	/**
	 * Screen-level commands: back closes the search and menu opens the menu.
	 */
	public void onEvent(ActionCommand key,
			ResultListener event) {
		if (key == controller.getBackCommand()) {
			controller.closeSearch();
		} else if (key == controller.getMenuCommand()) {
			controller.showMenu(this);
		}
	}
}
