package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * On-screen keyboard form.
 * 
 */
 public class KeyboardPanel extends ItemGroup2 {

	// Latin letters layout; each line maps "row,column" to a key.
	public static String keymapLatin =  
		"0,0=q\n" +
		"0,1=w\n" +
		"0,2=e\n" +
		"0,3=r\n" +
		"0,4=t\n" +
		"0,5=y\n" +
		"0,6=u\n" +
		"0,7=i\n" +
		"0,8=o\n" +
		"0,9=p\n" +
		"1,1=a\n" +
		"1,2=s\n" +
		"1,3=d\n" +
		"1,4=f\n" +
		"1,5=g\n" +
		"1,6=h\n" +
		"1,7=j\n" +
		"1,8=k\n" +
		"1,9=l\n" +
		"2,0=[SHIFT]\n" +
		"2,1=z\n" +
		"2,2=x\n" +
		"2,3=c\n" +
		"2,4=v\n" +
		"2,5=b\n" +
		"2,6=n\n" +
		"2,7=m\n" +
		"2,8=[DELETE]\n" +
		"3,0=[MODE]\n" +
		"3,1=-\n" +
		"3,2=_\n" +
		"3,4=[SPACE]\n" +
		"3,5=.\n" +
		"3,6=[CLEAR]\n";

	// Persian letters layout with mode and language keys.
	public static String keymapPersian =  
		"0,0=\u0636\n" +
		"0,1=\u0635\n" +
		"0,2=\u062b\n" +
		"0,3=\u0642\n" +
		"0,4=\u0641\n" +
		"0,5=\u063a\n" +
		"0,6=\u0639\n" +
		"0,7=\u0647\n" +
		"0,8=\u062e\n" +
		"0,9=\u062d\n" +
		"0,10=\u062c\n" +
		"1,0=\u0634\n" +
		"1,1=\u0633\n" +
		"1,2=\u064a\n" +
		"1,3=\u0628\n" +
		"1,4=\u0644\n" +
		"1,5=\u0627\n" +
		"1,6=\u062a\n" +
		"1,7=\u0646\n" +
		"1,8=\u0645\n" +
		"1,9=\u06a9\n" +
		"1,10=\u06af\n" +
		"2,0=\u0638\n" +
		"2,1=\u0637\n" +
		"2,2=\u0632\n" +
		"2,3=\u0631\n" +
		"2,4=\u0630\n" +
		"2,5=\u062f\n" +
		"2,6=\u0626\n" +
		"2,7=\u0648\n" +
		"2,8=\u067e\n" +
		"2,9=\u0698\n" +
		"2,10=\u0686\n" +
		"3,0=[MODE]\n" +
		"3,1=[LANGUAGE]\n" +
		"3,2=[SPACE]\n" +
		"3,3=[DELETE]\n" +
		"3,4=[CLEAR]\n";

	// Persian letters layout without mode and language keys.
	public static String keymapPersianSimple =  
		"0,0=\u0636\n" +
		"0,1=\u0635\n" +
		"0,2=\u062b\n" +
		"0,3=\u0642\n" +
		"0,4=\u0641\n" +
		"0,5=\u063a\n" +
		"0,6=\u0639\n" +
		"0,7=\u0647\n" +
		"0,8=\u062e\n" +
		"0,9=\u062d\n" +
		"0,10=\u062c\n" +
		"1,0=\u0634\n" +
		"1,1=\u0633\n" +
		"1,2=\u064a\n" +
		"1,3=\u0628\n" +
		"1,4=\u0644\n" +
		"1,5=\u0627\n" +
		"1,6=\u062a\n" +
		"1,7=\u0646\n" +
		"1,8=\u0645\n" +
		"1,9=\u06a9\n" +
		"1,10=\u06af\n" +
		"2,0=\u0638\n" +
		"2,1=\u0637\n" +
		"2,2=\u0632\n" +
		"2,3=\u0631\n" +
		"2,4=\u0630\n" +
		"2,5=\u062f\n" +
		"2,6=\u0626\n" +
		"2,7=\u0648\n" +
		"2,8=\u067e\n" +
		"2,9=\u0698\n" +
		"2,10=\u0686\n" +
		"3,0=[SPACE]\n" +
		"3,1=[DELETE]\n" +
		"3,2=[CLEAR]\n";

	// Digits and symbols layout.
	public static String keymapSymbols =  
		"0,0=1\n" +
		"0,1=2\n" +
		"0,2=3\n" +
		"0,3=4\n" +
		"0,4=5\n" +
		"0,5=6\n" +
		"0,6=7\n" +
		"0,7=8\n" +
		"0,8=9\n" +
		"0,9=0\n" +
		"1,0=-\n" +
		"1,1=#\n" +
		"1,2=*\n" +
		"1,3=/\n" +
		"1,4=\\\n" +
		"1,5=_\n" +
		"1,6=+\n" +
		"1,7=@\n" +
		"1,8=[DELETE]\n" +
		"2,0=[MODE]\n" +
		"2,1=:\n" +
		"2,2=,\n" +
		"2,3=[SPACE]\n" +
		"2,4=.\n" +
		"2,5=;\n" +
		"2,6=[CLEAR]\n";

	// Digits with '.' and '-'.
	public static String keymapPhone =  
		"0,0=1\n" +
		"0,1=2\n" +
		"0,2=3\n" +
		"0,3=4\n" +
		"0,4=5\n" +
		"0,5=6\n" +
		"0,6=7\n" +
		"0,7=8\n" +
		"0,8=9\n" +
		"0,9=0\n" +
		"1,0=.\n" +
		"1,1=-\n" +
		"1,2=[DELETE]\n" +
		"1,3=[CLEAR]\n";
		
		
		public static String keymapDigitsOnly =  	"0,0=1\n" +
		"0,1=2\n" +
		"0,2=3\n" +
		"0,3=4\n" +
		"0,4=5\n" +
		"0,5=6\n" +
		"0,6=7\n" +
		"0,7=8\n" +
		"0,8=9\n" +
		"0,9=0\n" +
		"1,0=[DELETE]\n" +
		"1,1=[CLEAR]\n";
	
		
		public static String keymapDigitsPlus =  	"0,0=1\n" +
		"0,1=2\n" +
		"0,2=3\n" +
		"0,3=4\n" +
		"0,4=5\n" +
		"0,5=6\n" +
		"0,6=7\n" +
		"0,7=8\n" +
		"0,8=9\n" +
		"0,9=0\n" +
		"1,0=+\n" +
		"1,1=[DELETE]\n" +
		"1,2=[CLEAR]\n";
	
	/**
	 * Static, so pages built by one keyboard are stored for all, while pageIds is per instance.
	 */
	static IntMap pageCache = new IntMap();
	int currentMode; //holds the key for the current visible page
	int previousMode; //holds the key for the previously visible page
	IntList pageIds; //maps index to page keys
	int previousIndex = 0; //holds the index value for the page that was previous to the current page
	
	TextInput2 textField;
	boolean uppercase;
	public Field activeKey;

	public KeyboardPanel () {
		super(false, Styles.keyboard);
		pageIds = new IntList();		
	}
	
	/**
	 * The definition is read as UTF-8 properties; an I/O error leaves the page unadded without
	 * notice, and an id already present is ignored.
	 */
	public void setPage (int pageId, String definition) {
		if (hasPage(pageId)) {
			return;
		}
		
		// Create the parser over the definition
		try {
			KeyValueLoader p = new KeyValueLoader();
			p.load
				(new ByteArrayInputStream(definition.getBytes("UTF-8")),
				"UTF-8",
				false);
			
			setPageFromLayout(pageId, p);
		}
		catch (IOException ignored) { }
	}
	
	public void setPageFromLayout (int pageId, KeyValueLoader p) {
		if (hasPage(pageId)) {
			return;
		}
		
		fo_build: {
		}
		// Rows are built before the id is recorded, so an exception while building leaves no
		// entry.
		ObjectList rows = buildRows(pageId, p);
		pageIds.add(pageId);
		pageCache.put(pageId, rows);
	}
	
	int indexOfPage (int pageId) {
		for (int i = 0; i < pageIds.size(); ++i) {
			if (pageIds.get(i) == pageId) {
				return i;
			}
		}
		
		return -1;// no page
	}
	
	boolean hasPage (int pageId) {
		return indexOfPage(pageId) != -1;
	}
	
	/**
	 * Special bracketed labels become their own key types; any other label becomes a character
	 * key. Keys are then sorted so rows come out in order.
	 */
	Field[] buildKeys (int pageId, KeyValueLoader p) {
		Object[] keys = p.keys();
		Field[] itemList = new Field[keys.length];
		
		// For each string key, try to map it onto a real
		// object.  Try special keys first, and fall back
		// to generic keys next.
		for (int i = 0; i < keys.length; ++i) {
			String key = (String)keys[i];
			String label = p.lookup(key);
			Field it = createKey(pageId, label, key);
			
			if (it == null) {
				it = createCharKey(label, key);
			}
			
			itemList[i] = it;
		}
		
		// Sort the keys
		ShellSorter.sort(itemList, new ItemComparator());

		return itemList;
	}
	
	/**
	 * Expects keys sorted by row; a new row starts whenever a key's row index rises. Skipped row
	 * numbers produce no empty rows.
	 */
	ObjectList buildRows (int pageId, KeyValueLoader p) {
		// Build the keys first.
		Field[] itemList = buildKeys(pageId, p);
		ObjectList rows = new ObjectList();

        // Begin a new row
		int width = 0;
		ItemGroup2 row = new ItemGroup2(false, Styles.keyboardRow);
        for (int i = 0; i < itemList.length; ++i) {
            Field it = itemList[i];
			
			// Start a new row when the key's
			// row index grows.
			if (width < it.getRow()) {
				width = it.getRow();
				
				// Commit this row and start another one
				rows.add(row);
				row = new ItemGroup2(false, Styles.keyboardRow);
			}
			
			// Add the key to the current
			// row.
			row.add(it);
		}

		// Commit the final row
		rows.add(row);
		
		return rows;
	}
	
	/**
	 * Creates a key based on its text property or returns
	 * <code>null</code> if the key defines a character code.
	 */
	Field createKey (int pageId, String text, String key) {
		if (text.equals("[SHIFT]")) {
			return new CheckBoxItem(this, key, Styles.shiftKey);
		}

		else if (text.equals("[MODE]")) {
			// Label depends on the page: page 1 shows the alpha label, others the numeric one.
			return new ReloadingForm(this, key, Localizer.get
									 (pageId == 1 ? "keyboard.ModeAlpha" : "keyboard.ModeNumeric"),
									 Styles.modeKey);
		}
		
		else if (text.equals("[LANGUAGE]")) {
			// Page 0 offers Persian and any other page English.
			return new ValidatingField(this, key, Localizer.get
									   (pageId == 0 ? "keyboard.ModePersian" : "keyboard.ModeEnglish"),
									   Styles.keymode);
		}
		
		else if (text.equals("[CLEAR]")) {
			return new ActionList(this, key, Styles.clearKey);
		}
		
		else if (text.equals("[DELETE]")) {
			return new BackspaceTextField(this, key, Styles.deleteKey);
		}
		
		else if (text.equals("[]")) {
			return new SpacedLabelItem(this, key, Styles.blankKey);
		}
		
		else if (text.equals("[SPACE]")) {
			return new Field(this, key, " ", Styles.spaceKey);
		}
		
		return null;
	}
	
	Field createCharKey (String text, String key) {
		return new Field(this, key, text, Styles.charKey);
	}

	public TextInput2 getTextField() {
		return textField;
	}

	public void setTextField(TextInput2 gui) {
		this.textField = gui;
	}
		
	/**
	 * Unknown ids are ignored. The old page's rows are removed before the new ones are added, so
	 * only one page shows at a time.
	 */
	public void switchToPage (int pageId) {
		// Make sure the page exists
		if (!hasPage(pageId)) {
			return;
		}
		
		focusChild(-1);
		
		// Remove the existing rows
		ObjectList oldRowList = (ObjectList)pageCache.get(getPage());
		if (oldRowList != null) {
			for (int i = 0; i < oldRowList.size(); ++i) {
				ItemGroup2 r = (ItemGroup2)oldRowList.get(i);
				remove(r);
			}
		}
		
		// Set the mode, and remember the previous mode
		previousMode = currentMode;
		// Despite the name, this is the index of the page being shown.
		previousIndex = indexOfPage(pageId);
		currentMode = pageId;

		// Add the correct rows
		ObjectList newRowList = (ObjectList)pageCache.get(pageId);
		for (int i = 0; i < newRowList.size(); ++i) {
			ItemGroup2 r = (ItemGroup2)newRowList.get(i);
			add(r);
		}
	}
	
	/**
	 * From page 1 the toggle returns to page 4 only if that was the previous page; otherwise it
	 * goes to page 0.
	 */
	public void toggleMode () {
		if (currentMode == 1) {
			// Go to page 0 or 4 if previous mode was page 4
			switchToPage(previousMode == 4 ? 4 : 0);
		} else {
			switchToPage(1);
		}
	}
	
	/**
	 * Toggles between pages 0 and 4.
	 */
	public void cycleMode () {
		if (currentMode == 0) {
			// Go to page 4
			switchToPage(4);
		} else if (currentMode == 4) {
			// Go to page 0
			switchToPage(0);
		}
	}
	
	/**
	 * The length limit is checked only outside append mode; replacing a clustered key swaps the
	 * last character instead of adding one.
	 */
	public void insertChar (char keyCode,
			boolean isReplacing,
			boolean cluster) {
		String originalValue = textField.getText();
		
		// is it valid to add this char
		if (!textField.hasInputHandler()) {
			if (originalValue.length() >= textField.getMaxSize()) {
				// No, leave
				return;
			}
		}
		
		String newValue;
		
		// Replace the previous character
		if (isReplacing && cluster) {
			newValue = originalValue.substring
				(0, originalValue.length() - 1) +
				keyCode;
		}
		
		// Append a new character
		else if (textField.hasInputHandler()) {
			newValue = originalValue + keyCode;
		}
		
		// Insert a new character
		else {
			// On page 4 the caret counts from the end: text "abcd" with caret 1 inserts before
			// "d", and the caret is not moved.
			if (currentMode == 4) {
				// split at caret from end of string rather than start
				int caretPos = originalValue.length() - textField.getCursorPosition();
				newValue = originalValue.substring(0, caretPos)
						+ keyCode
						+ originalValue.substring(caretPos, originalValue.length());
				textField.setCursorPosition(textField.getCursorPosition()); // no movement
			}
			else {// not 4
				// Other pages insert into the visible text at the caret and move the caret one
				// place right.
				String org = textField.getItemString();
				newValue = org.substring(0, textField.getCursorPosition()) +
						keyCode + org.substring
						(textField.getCursorPosition(), org.length());
				
				// ...and move the caret right
				textField.setCursorPosition(textField.getCursorPosition() + 1);
			}
		}

		// Commit the new value
		textField.setText(newValue);
		// Listeners are told of the character only after the new text is committed.
		textField.onChar(keyCode);
	}

	public int getPage () { return currentMode; }

	public void setUppercase (boolean uppercase) {
		this.uppercase = uppercase;
	}

	/**
	 * Returns <code>true</code> if all characters are generated as uppercase alpha letters.
	 */
	public boolean isUppercase () { return uppercase; }

	protected String getTitle() {
		// No header/page label
		return null;
	}
}
