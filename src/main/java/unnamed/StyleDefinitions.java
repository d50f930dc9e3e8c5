/*
 * Builds the screen styles as Style objects, stores each one in a static field of Styles, and at
 * the end of the third method puts them into Styles.styleMap under lowercase name strings. Each
 * Style gets a name, an int, a background and a border (either may be null), and a short array of
 * codes whose entries pair by index with an Object array of values. Many definitions refer to
 * other Style fields, usually under code 1 or 292 and sometimes under code 3. A referenced style
 * therefore has to be built first: the variants come before the styles that name them, and the
 * three methods must run in the order one, two, three. The only state involved is the static
 * fields of Styles, together with Style.sharedValueA and Style.sharedValueB, which many styles
 * receive by reference.
 */
package unnamed;

/**
 * Contains all of the style definitions and registers them by name.
 */
class StyleDefinitions {
	
	/**
	 * Defines a large number of styles for inclusion in the stylesheets
	 */
	protected static final void defineStylesPartOne()
	{
		// Passes zero-length code and value arrays, while loginform, box and
		// containertableiconfocused pass null for both, so both the empty and the null form occur
		// among these styles. It is registered under "default", the constructor string, not under
		// its field name.
		Styles.defaultStyle = new Style("default", 0, Styles.defaultBackground, Styles.defaultBorder, new short[] {}, new Object[] {});
		// Three codes pair by position with three values: -2 with a Painter, 38 with "font.bmf"
		// and 88 with a new CustomFontRenderer. Because new runs on each line, each style receives
		// its own CustomFontRenderer instance, while "font.bmf" is a single interned string
		// literal.
		Styles.info = new Style("info", 2, new Background(new MappedValue(44477, false)), null, new short[] {-2, 38, 88}, new Object[] {new Painter(10, false), "font.bmf", new CustomFontRenderer()});
		// The field name is camel case but the name string is all lowercase, and registration uses
		// the string "plainitemversion", so a lookup by name must use the constructor string. Code
		// 32713 first appears here, paired with Painter(3, false).
		Styles.plainItemVersion = new Style("plainitemversion", 1, new Background(new MappedValue(16777215, false)), null, new short[] {32713, -6, 38, 88}, new Object[] {new Painter(3, false), new Painter(2, false), "font.bmf", new CustomFontRenderer()});
		// Has a single pair, code 209 with Style.sharedValueB. browsertext,
		// browserchoicegroupexclusive, browserchoicegroupmultiple, browsercheckbox, browserradio,
		// browser and rssdescriptionalert use exactly this one pair, and all of them receive the
		// same sharedValueB reference.
		Styles.browserOptionItem = new Style("browseroptionitem", 0, null, null, new short[] {209}, new Object[] {Style.sharedValueB});
		// Code 116 takes the shared Style.sharedValueA, the same pairing used by alert and
		// erroralert. The background number 11592937 reappears as the border value of
		// containerbottomborder and of several focused text fields.
		Styles.keyboardview = new Style("keyboardview", 4131, new Background(new MappedValue(11592937, false)), null, new short[] {-6, 116}, new Object[] {new Painter(0, false), Style.sharedValueA});
		// Values are listed in the same order as their codes, so "font.bmf" comes first here
		// because 38 is the first code. The order of pairs varies from style to style, so a new
		// setting has to go in at the same index in both arrays; here there are six codes and six
		// values.
		Styles.leftcell = new Style("leftcell", 2, null, null, new short[] {38, -17, -10, -6, -9, 88}, new Object[] {"font.bmf", new MappedValue(39522, false), new Painter(7, false), new Painter(2, false), new Painter(7, false), new CustomFontRenderer()});
		// Code -15 pairs with Integer(16), as it does in keymode and keymodefocused, while the
		// item button styles pair -15 with Integer(0).
		Styles.logtext = new Style("logtext", 0, null, null, new short[] {-15}, new Object[] {new Integer(16)});
		// Gives only a background, with null code and value arrays instead of the empty arrays
		// used by defaultStyle.
		Styles.loginform = new Style("loginform", 0, new Background(new MappedValue(16777215, false)), null, null, null);
		// alert and erroralert share the int 5171 and the pair of code 116 with sharedValueA.
		// erroralert adds four Painter pairs under -2, -3, -7 and -8.
		Styles.alert = new Style("alert", 5171, new Background(new MappedValue(16777215, false)), null, new short[] {116, 38, 88}, new Object[] {Style.sharedValueA, "font.bmf", new CustomFontRenderer()});
		// Uses the same code array and the same value list as rightcell. Only the int differs: 2
		// here, 1 for rightcell.
		Styles.transferhistoryrightcell = new Style("transferhistoryrightcell", 2, null, null, new short[] {-10, -7, -9, 38, 88}, new Object[] {new Painter(7, false), new Painter(7, false), new Painter(7, false), "font.bmf", new CustomFontRenderer()});
		Styles.browsertext = new Style("browsertext", 0, null, null, new short[] {209}, new Object[] {Style.sharedValueB});
		Styles.browserchoicegroupexclusive = new Style("browserchoicegroupexclusive", 0, null, null, new short[] {209}, new Object[] {Style.sharedValueB});
		// Ends with the same three pairs as centerfieldinlist and numberfield, in the same order:
		// 150 with sharedValueB, 88 with a CustomFontRenderer and 38 with "font.bmf". Three
		// Painter pairs under -10, -8 and -9 come in front of them.
		Styles.transcell = new Style("transcell", 2, null, null, new short[] {-10, -8, -9, 150, 88, 38}, new Object[] {new Painter(0, false), new Painter(5, false), new Painter(0, false), Style.sharedValueB, new CustomFontRenderer(), "font.bmf"});
		// Reads Styles.sharedBackground when this line runs. The same reference is passed to
		// title, containertableonehdr and each list header style built later in the class.
		Styles.header = new Style("header", 2051, Styles.sharedBackground, null, new short[] {38, 88}, new Object[] {"font.bmf", new CustomFontRenderer()});
		// Code -12 takes Painter(3, true). Both true and false occur as the second Painter
		// argument in this class, so copy that argument exactly when cloning a definition.
		Styles.servicetree = new Style("servicetree", 2, null, null, new short[] {38, -12, 88}, new Object[] {"font.bmf", new Painter(3, true), new CustomFontRenderer()});
		// Adds code -16 with Integer(32) to the usual browser pair; -16 appears in no other style
		// of this class.
		Styles.browsertextcode = new Style("browsertextcode", 0, null, null, new short[] {209, -16}, new Object[] {Style.sharedValueB, new Integer(32)});
		Styles.browserchoicegroupmultiple = new Style("browserchoicegroupmultiple", 0, null, null, new short[] {209}, new Object[] {Style.sharedValueB});
		// Code 400 pairs with the string "...", 369 with 1 and 412 with 0. popularchoiceitem and
		// its focused variant use the same triple with 2 under code 369.
		Styles.nowraptextcenter = new Style("nowraptextcenter", 51, null, null, new short[] {400, 369, 412, 38, 150, 88}, new Object[] {"...", new Integer(1), new Integer(0), "font.bmf", Style.sharedValueB, new CustomFontRenderer()});
		// rightcell differs from transferhistoryrightcell only in the int (1 against 2); codes
		// -10, -7 and -9 all take Painter(7, false).
		Styles.rightcell = new Style("rightcell", 1, null, null, new short[] {-10, -7, -9, 38, 88}, new Object[] {new Painter(7, false), new Painter(7, false), new Painter(7, false), "font.bmf", new CustomFontRenderer()});
		// Combines Styles.sharedBackground with a ColorLineDecoration(44477, 2) border. The number
		// 44477 also appears in info's background, in menubar's gradient and as the first
		// ShadowBorder argument of most key styles.
		Styles.title = new Style("title", 2051, Styles.sharedBackground, new ColorLineDecoration(44477, 2), new short[] {-6, -5, -2, -3, -4, 38, 88}, new Object[] {new Painter(2, false), new Painter(5, false), new Painter(0, false), new Painter(0, false), new Painter(0, false), "font.bmf", new CustomFontRenderer()});
		// Uses the same single 209 pair as browser but with the int 2049 instead of 0.
		Styles.browseroption = new Style("browseroption", 2049, null, null, new short[] {209}, new Object[] {Style.sharedValueB});
		// Code 120 takes MappedValue(12632256, false). The same number is the ColorBorder value of
		// the unfocused text fields and the background of browserchoicegrouppopupfocused.
		Styles.scrollbar = new Style("scrollbar", 0, new Background(new MappedValue(16777215, false)), null, new short[] {209, 119, 120}, new Object[] {Style.sharedValueB, new Painter(3, false), new MappedValue(12632256, false)});
		Styles.browser = new Style("browser", 0, null, null, new short[] {209}, new Object[] {Style.sharedValueB});
		Styles.containertablebalance = new Style("containertablebalance", 2, null, null, new short[] {-10, -8, -9, 38, 88}, new Object[] {new Painter(0, false), new Painter(5, false), new Painter(0, false), "font.bmf", new CustomFontRenderer()});
		// Has no background or border. Codes -5 and -4 take Painter(3, true) and -6 takes
		// Painter(0, false).
		Styles.keyboard = new Style("keyboard", 0, null, null, new short[] {-5, -4, -6}, new Object[] {new Painter(3, true), new Painter(3, true), new Painter(0, false)});
		Styles.titlebalancecell = new Style("titlebalancecell", 2051, null, null, new short[] {38, 88}, new Object[] {"font.bmf", new CustomFontRenderer()});
		Styles.alertcontent = new Style("alertcontent", 0, null, null, new short[] {38, 88}, new Object[] {"font.bmf", new CustomFontRenderer()});
		Styles.centerfieldinlist = new Style("centerfieldinlist", 51, null, null, new short[] {150, 88, 38}, new Object[] {Style.sharedValueB, new CustomFontRenderer(), "font.bmf"});
		Styles.keytext = new Style("keytext", 0, null, null, new short[] {38, 88}, new Object[] {"font.bmf", new CustomFontRenderer()});
		// Codes 144 and 58 both take Painter(12, true), as in keydimension. keyspacedimension
		// keeps 144 at 12 but sets 58 to 45, the same 45 that keyspace and keyspacepressed use.
		Styles.keyblank = new Style("keyblank", 0, null, null, new short[] {209, 144, 58}, new Object[] {Style.sharedValueB, new Painter(12, true), new Painter(12, true)});
		Styles.browsercheckbox = new Style("browsercheckbox", 0, null, null, new short[] {209}, new Object[] {Style.sharedValueB});
		Styles.numberfield = new Style("numberfield", 50, null, null, new short[] {150, 88, 38}, new Object[] {Style.sharedValueB, new CustomFontRenderer(), "font.bmf"});
		// Uses the six-argument GradientBackground (44477, 44477, 0, 10, 100, true), whereas the
		// item buttons use the three-argument form (47048, 44477, 0). It has seven pairs,
		// including 144 and 145 with Painter(10, true) and 261 with sharedValueA.
		Styles.menubar = new Style("menubar", 0, new GradientBackground(44477, 44477, 0, 10, 100, true), null, new short[] {32713, -6, 144, 145, 261, 38, 88}, new Object[] {new Painter(0, false), new Painter(3, false), new Painter(10, true), new Painter(10, true), Style.sharedValueA, "font.bmf", new CustomFontRenderer()});
		// The browser text variants differ only in the Integer under code -14: 2 here, 3 for
		// browsertextbolditalic and 1 for browsertextbold, which also adds -17 with MappedValue(0,
		// false).
		Styles.browsertextitalic = new Style("browsertextitalic", 0, null, null, new short[] {209, -14}, new Object[] {Style.sharedValueB, new Integer(2)});
		// leftcommand and rightcommand hold the same seven values in a different order; in both,
		// -9 takes Painter(3, false) and -14 takes Integer(1). Only the int differs, 1 here and 2
		// there.
		Styles.leftcommand = new Style("leftcommand", 1, null, null, new short[] {32713, -10, -9, 38, -14, -17, 88}, new Object[] {new Painter(0, false), new Painter(0, false), new Painter(3, false), "font.bmf", new Integer(1), new MappedValue(0, false), new CustomFontRenderer()});
		// "40%,30%,30%" has three entries that add up to 100 (40 + 30 + 30), and the Integer under
		// code 4 is 3, the same count. buttoncontainerthree uses "equal" with 3 instead.
		Styles.buttoncontainerthreelogin = new Style("buttoncontainerthreelogin", 2051, null, null, new short[] {5, 4}, new Object[] {"40%,30%,30%", new Integer(3)});
		// Four Painter pairs (-10 and -9 at 7, -7 at 0, -8 at 1) followed by the usual 38 and 88
		// pairs.
		Styles.keycell = new Style("keycell", 2, null, null, new short[] {-10, -7, -8, -9, 38, 88}, new Object[] {new Painter(7, false), new Painter(0, false), new Painter(1, false), new Painter(7, false), "font.bmf", new CustomFontRenderer()});
		// Takes Styles.sharedBackground and one pair, -17 with MappedValue(16777215, false).
		Styles.containertableonehdr = new Style("containertableonehdr", 0, Styles.sharedBackground, null, new short[] {-17}, new Object[] {new MappedValue(16777215, false)});
		// Codes -10 and -9 both take Painter(5, false). Eight of the list styles built later use
		// the same two pairs next to their code 5 and 4 entries.
		Styles.containertable = new Style("containertable", 2051, null, null, new short[] {-10, -9, 38, 88}, new Object[] {new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		Styles.browserradio = new Style("browserradio", 0, null, null, new short[] {209}, new Object[] {Style.sharedValueB});
		// Codes 58 and 59 take Painter(10, true) under int 3, and there is no code 1 pair.
		// datetextfieldlabel points at datetextfieldlabelfocused instead.
		Styles.datetextfieldlabelstill = new Style("datetextfieldlabelstill", 3, null, null, new short[] {58, 59, 38, 88}, new Object[] {new Painter(10, true), new Painter(10, true), "font.bmf", new CustomFontRenderer()});
		// "equal" under code 5 with Integer(3) under code 4; the int 19 occurs only in this style.
		Styles.mainmenulist = new Style("mainmenulist", 19, null, null, new short[] {5, 4, 38, 88}, new Object[] {"equal", new Integer(3), "font.bmf", new CustomFontRenderer()});
		Styles.browsertextbolditalic = new Style("browsertextbolditalic", 0, null, null, new short[] {209, -14}, new Object[] {Style.sharedValueB, new Integer(3)});
		Styles.browsertextbold = new Style("browsertextbold", 0, null, null, new short[] {209, -14, -17}, new Object[] {Style.sharedValueB, new Integer(1), new MappedValue(0, false)});
		// Passes Styles.sharedBorder as the border. The same reference is the border of box and
		// itemslist, and it is the value under code 304 in containertablelinetwofocused,
		// containertablelinetwoequalfocused and itemimagefocused.
		Styles.settingschoice = new Style("settingschoice", 2050, null, Styles.sharedBorder, new short[] {38, 88}, new Object[] {"font.bmf", new CustomFontRenderer()});
		// Shares the int, the white background and the 116 pair with alert. Codes -2 and -3 take
		// Painter(5, true) and -7 and -8 take Painter(1, false).
		Styles.erroralert = new Style("erroralert", 5171, new Background(new MappedValue(16777215, false)), null, new short[] {-2, -3, -7, -8, 116, 38, 88}, new Object[] {new Painter(5, true), new Painter(5, true), new Painter(1, false), new Painter(1, false), Style.sharedValueA, "font.bmf", new CustomFontRenderer()});
		Styles.rssdescriptionalert = new Style("rssdescriptionalert", 0, null, null, new short[] {209}, new Object[] {Style.sharedValueB});
		// Border is a ColorLineDecoration(11592937, 1) with a thickness argument of 1, against 2
		// in title; -10 and -9 take Painter(0, false).
		Styles.containerbottomborder = new Style("containerbottomborder", 4099, null, new ColorLineDecoration(11592937, 1), new short[] {-10, -9, 38, 88}, new Object[] {new Painter(0, false), new Painter(0, false), "font.bmf", new CustomFontRenderer()});
		Styles.rightcommand = new Style("rightcommand", 2, null, null, new short[] {32713, -10, -9, -14, 38, -17, 88}, new Object[] {new Painter(0, false), new Painter(0, false), new Painter(3, false), new Integer(1), "font.bmf", new MappedValue(0, false), new CustomFontRenderer()});
		// Code 39 takes a new ImageFlankedContainer. Code 5 carries "equal" with no code 4 pair
		// beside it, unlike the button container styles.
		Styles.settingschoicetransfer = new Style("settingschoicetransfer", 3, null, null, new short[] {32713, -6, 39, 5, 38, 88}, new Object[] {new Painter(3, false), new Painter(2, false), new ImageFlankedContainer(), "equal", "font.bmf", new CustomFontRenderer()});
		// Only the shared border; null code and value arrays.
		Styles.box = new Style("box", 0, null, Styles.sharedBorder, null, null);
		// Code -17 takes MappedValue(0, false), the same pair found in many cell and list styles.
		Styles.label = new Style("label", 2051, null, null, new short[] {-6, 38, -17, 88}, new Object[] {new Painter(2, false), "font.bmf", new MappedValue(0, false), new CustomFontRenderer()});
		// Code -6 takes Painter(5, false) under the int 2051.
		Styles.focused = new Style("focused", 2051, null, null, new short[] {-6, 38, 88}, new Object[] {new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Codes 144 and 58 only, both Painter(12, true); keyblank holds the same two pairs after a
		// 209 pair.
		Styles.keydimension = new Style("keydimension", 0, null, null, new short[] {144, 58}, new Object[] {new Painter(12, true), new Painter(12, true)});
		Styles.keyspacedimension = new Style("keyspacedimension", 0, null, null, new short[] {209, 144, 58}, new Object[] {Style.sharedValueB, new Painter(12, true), new Painter(45, true)});
		// Code 4 takes Integer(2), -6 takes Painter(0, false) and 381 takes sharedValueA; 381
		// appears in no other style of this class.
		Styles.keyboardviewheader = new Style("keyboardviewheader", 0, null, null, new short[] {4, -6, 381}, new Object[] {new Integer(2), new Painter(0, false), Style.sharedValueA});
		// The int 2099 matches centeredcell and its two variants. Codes -12, -7 and -8 take
		// Painter(10, false) and -6 takes Painter(5, false), the same four pairs that form uses.
		Styles.list = new Style("list", 2099, null, null, new short[] {-12, -7, -6, -8, 5, 4, 38, 88}, new Object[] {new Painter(10, false), new Painter(10, false), new Painter(5, false), new Painter(10, false), "equal", new Integer(3), "font.bmf", new CustomFontRenderer()});
		// Reads Styles.formBackground and repeats list's four Painter pairs, but without the 5 and
		// 4 pairs.
		Styles.form = new Style("form", 2051, Styles.formBackground, null, new short[] {-12, -7, -6, -8, 38, 88}, new Object[] {new Painter(10, false), new Painter(10, false), new Painter(5, false), new Painter(10, false), "font.bmf", new CustomFontRenderer()});
		// radiobox and popup are built from identical arguments apart from the name string; code 7
		// takes Integer(1).
		Styles.radiobox = new Style("radiobox", 2051, null, null, new short[] {32713, -6, 7, 38, 88}, new Object[] {new Painter(2, false), new Painter(5, false), new Integer(1), "font.bmf", new CustomFontRenderer()});
		Styles.popup = new Style("popup", 2051, null, null, new short[] {32713, -6, 7, 38, 88}, new Object[] {new Painter(2, false), new Painter(5, false), new Integer(1), "font.bmf", new CustomFontRenderer()});
		// The int 2563 occurs only in this style; -6 takes Painter(5, false).
		Styles.p = new Style("p", 2563, null, null, new short[] {32713, -6, 38, 88}, new Object[] {new Painter(2, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Ten pairs: 32713 with Painter(8, false), -14 with Integer(1), -17 with MappedValue(0,
		// false) and 7 with Integer(2).
		Styles.listitem = new Style("listitem", 2051, null, null, new short[] {32713, -12, -7, -6, -8, 38, -14, -17, 7, 88}, new Object[] {new Painter(8, false), new Painter(10, false), new Painter(10, false), new Painter(5, false), new Painter(10, false), "font.bmf", new Integer(1), new MappedValue(0, false), new Integer(2), new CustomFontRenderer()});
		// "70%,30%" has two entries summing to 100 and the count under code 4 is 2. Code 304 takes
		// the shared border and 261 takes sharedValueA.
		Styles.containertablelinetwofocused = new Style("containertablelinetwofocused", 3, null, null, new short[] {304, 38, 5, 4, 261, 88}, new Object[] {Styles.sharedBorder, "font.bmf", "70%,30%", new Integer(2), Style.sharedValueA, new CustomFontRenderer()});
		// Same codes as the previous style but with "55%,45%" (55 + 45 = 100) and the pairs in
		// another order.
		Styles.containertablelinetwoequalfocused = new Style("containertablelinetwoequalfocused", 3, null, null, new short[] {304, 5, 4, 38, 261, 88}, new Object[] {Styles.sharedBorder, "55%,45%", new Integer(2), "font.bmf", Style.sharedValueA, new CustomFontRenderer()});
		// Border is ShadowBorder(44477, 1, 8, 8). keypressed uses 39078, the background number, as
		// the first ShadowBorder value and adds 144 and 58 pairs. key, keyabc and key123 all point
		// at this style under code 1.
		Styles.keyfocused = new Style("keyfocused", 48, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {-5, -2, -3, -4, -6, 145, 59, 38, 88}, new Object[] {new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(7, true), "font.bmf", new CustomFontRenderer()});
		// Gets its own ImageFlankedContainer instance under code 39, separate from the one created
		// for keyrow.
		Styles.keyrowfocused = new Style("keyrowfocused", 3, null, null, new short[] {39, -6}, new Object[] {new ImageFlankedContainer(), new Painter(0, false)});
		// Same arguments as keyboardviewsubmit minus that style's final code 1 pair, which points
		// back at this object.
		Styles.keyboardviewsubmitfocused = new Style("keyboardviewsubmitfocused", 48, null, new ColorBorder(0, 1), new short[] {32713, 144, 58}, new Object[] {new Painter(1, true), new Painter(15, true), new Painter(15, true)});
		// Same arguments as keyboardviewdisplay minus its code 1 pair. Codes 369 and 412 both take
		// Integer(1) under the int 2096.
		Styles.keyboardviewdisplayfocused = new Style("keyboardviewdisplayfocused", 2096, null, new ColorBorder(0, 1), new short[] {32713, 369, 412}, new Object[] {new Painter(1, true), new Integer(1), new Integer(1)});
		// Uses 15885602 for both its background and its border, with a single -17 pair; its values
		// differ from keymode's, unlike keymodefocused.
		Styles.keymodepressed = new Style("keymodepressed", 0, new Background(new MappedValue(15885602, false)), new ColorBorder(15885602, 1), new short[] {-17}, new Object[] {new MappedValue(16777215, false)});
		// Repeats keymode's background, border and first three pairs; keymode adds 292 and 1 pairs
		// that point at keymodepressed and here.
		Styles.keymodefocused = new Style("keymodefocused", 51, new Background(new MappedValue(44783, false)), new ColorBorder(44783, 1), new short[] {32713, -17, -15}, new Object[] {new Painter(1, true), new MappedValue(0, false), new Integer(16)});
		// Eleven pairs; 144 and 58 take Painter(12, true), like keydimension.
		Styles.keypressed = new Style("keypressed", 48, new Background(new MappedValue(39078, false)), new ShadowBorder(39078, 1, 8, 8), new short[] {-5, -2, -3, -4, -6, 145, 59, 38, 144, 58, 88}, new Object[] {new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(7, true), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// Code 59 takes Painter(25, true) and 58 takes Painter(45, true), matching keyspace.
		// keyspacefocused instead has 59 at 30 and no 209, 144 or 58 pairs.
		Styles.keyspacepressed = new Style("keyspacepressed", 0, new Background(new MappedValue(39078, false)), new ShadowBorder(39078, 1, 8, 8), new short[] {-5, -2, -3, -4, -6, 145, 59, 38, 209, 144, 58, 88}, new Object[] {new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(25, true), "font.bmf", Style.sharedValueB, new Painter(12, true), new Painter(45, true), new CustomFontRenderer()});
		// The pressed and focused shift styles are identical except for the first ShadowBorder
		// value, 39078 here and 44477 in keyshiftfocused. Code 191 carries "/Shift.png".
		Styles.keyshiftpressed = new Style("keyshiftpressed", 51, new Background(new MappedValue(39078, false)), new ShadowBorder(39078, 1, 8, 8), new short[] {145, 59, -7, -6, -8, 191, -5, -2, -3, -4, 38, 144, 58, 88}, new Object[] {new Painter(18, true), new Painter(7, true), new Painter(2, true), new Painter(0, false), new Painter(2, true), "/Shift.png", new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		Styles.keyshiftfocused = new Style("keyshiftfocused", 51, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {145, 59, -7, -6, -8, 191, -5, -2, -3, -4, 38, 144, 58, 88}, new Object[] {new Painter(18, true), new Painter(7, true), new Painter(2, true), new Painter(0, false), new Painter(2, true), "/Shift.png", new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// keymodenewpressed and keymodenewfocused are built from identical arguments apart from
		// the name string, and keymodenew points at both.
		Styles.keymodenewpressed = new Style("keymodenewpressed", 48, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {-5, -2, -3, -4, -6, 145, 59, 38, 144, 58, 88}, new Object[] {new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(12, true), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		Styles.keymodenewfocused = new Style("keymodenewfocused", 48, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {-5, -2, -3, -4, -6, 145, 59, 38, 144, 58, 88}, new Object[] {new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(12, true), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// Same layout as the shift pair, with "/Delete.png" under code 191.
		Styles.keydeletepressed = new Style("keydeletepressed", 51, new Background(new MappedValue(39078, false)), new ShadowBorder(39078, 1, 8, 8), new short[] {145, 59, -7, -6, -8, 191, -5, -2, -3, -4, 38, 144, 58, 88}, new Object[] {new Painter(18, true), new Painter(7, true), new Painter(2, true), new Painter(0, false), new Painter(2, true), "/Delete.png", new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		Styles.keydeletefocused = new Style("keydeletefocused", 51, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {145, 59, -7, -6, -8, 191, -5, -2, -3, -4, 38, 144, 58, 88}, new Object[] {new Painter(18, true), new Painter(7, true), new Painter(2, true), new Painter(0, false), new Painter(2, true), "/Delete.png", new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// The keyclear pair uses the int 49 and Painter(5, true) under code 59 instead of 7; code
		// 191 carries "/Enter.png".
		Styles.keyclearpressed = new Style("keyclearpressed", 49, new Background(new MappedValue(39078, false)), new ShadowBorder(39078, 1, 8, 8), new short[] {145, 59, -7, -6, -8, 191, -5, -2, -3, -4, 38, 144, 58, 88}, new Object[] {new Painter(18, true), new Painter(5, true), new Painter(2, true), new Painter(0, false), new Painter(2, true), "/Enter.png", new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		Styles.keyclearfocused = new Style("keyclearfocused", 49, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {145, 59, -7, -6, -8, 191, -5, -2, -3, -4, 38, 144, 58, 88}, new Object[] {new Painter(18, true), new Painter(5, true), new Painter(2, true), new Painter(0, false), new Painter(2, true), "/Enter.png", new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// "equal" with a count of 3. buttoncontainerthree points at this style under code 1.
		Styles.buttoncontainerthreefocused = new Style("buttoncontainerthreefocused", 3, null, null, new short[] {5, 4}, new Object[] {"equal", new Integer(3)});
		// Reads Styles.pressedBackground. itemokloginfocused has the same arguments with
		// Styles.focusedBackground instead. Code 190 carries "/SymbolCheck.png", and 58 and 59
		// take Painter(95, true).
		Styles.itemokloginpressed = new Style("itemokloginpressed", 2051, Styles.pressedBackground, null, new short[] {32713, -6, 190, 150, 88, 58, 59, 38, -15}, new Object[] {new Painter(2, false), new Painter(1, false), "/SymbolCheck.png", Style.sharedValueB, new CustomFontRenderer(), new Painter(95, true), new Painter(95, true), "font.bmf", new Integer(0)});
		// Same pattern: the pressed and focused settings styles differ only in pressedBackground
		// versus focusedBackground, and 190 carries "/Settings.png".
		Styles.itemsettingpressed = new Style("itemsettingpressed", 2051, Styles.pressedBackground, null, new short[] {32713, -6, 190, 58, 59, 38, -15, 88}, new Object[] {new Painter(2, false), new Painter(1, false), "/Settings.png", new Painter(95, true), new Painter(95, true), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// "50%,50%" with a count of 2. Codes -5 and -4 take Painter(-1, false), a negative
		// argument; containertabletwo and containertabletwoborder use the same pairs and both
		// point here under code 1.
		Styles.containertabletwofocused = new Style("containertabletwofocused", 3, new Background(new MappedValue(39078, false)), null, new short[] {38, -17, -5, -4, 5, 4, 88}, new Object[] {"font.bmf", new MappedValue(16777215, false), new Painter(-1, false), new Painter(-1, false), "50%,50%", new Integer(2), new CustomFontRenderer()});
		// "21%,22%,43%,14%" has four entries, 21 + 22 + 43 + 14 = 100, matching the Integer(4)
		// under code 4. currencyrateslist and currencyrateslisthdr repeat the string and the count
		// and point here under code 1.
		Styles.currencyrateslistfocused = new Style("currencyrateslistfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, -10, -9, 38, 88}, new Object[] {"21%,22%,43%,14%", new Integer(4), new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// RoundedBackground(39078, 8, 8) against treeleaf's RoundedBackground(16777215, 8, 8).
		// This variant adds -17 with MappedValue(16777215, false) and otherwise keeps treeleaf's
		// pairs in another order.
		Styles.treeleaffocused = new Style("treeleaffocused", 2050, new RoundedBackground(39078, 8, 8), null, new short[] {38, -17, 150, 88, -5, -3, -4, -6}, new Object[] {"font.bmf", new MappedValue(16777215, false), Style.sharedValueB, new CustomFontRenderer(), new Painter(1, true), new Painter(3, true), new Painter(1, true), new Painter(3, true)});
		// Code 190 carries "/back20.png"; -6 takes Painter(5, false), where itemokfocused has
		// Painter(1, false).
		Styles.itembackfocused = new Style("itembackfocused", 3, Styles.focusedBackground, null, new short[] {-10, -6, -9, 32713, 190, 38, -15, 88}, new Object[] {new Painter(2, false), new Painter(5, false), new Painter(2, false), new Painter(2, false), "/back20.png", "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Code 311 takes sharedValueB here, whereas myitemlabel pairs 311 with sharedValueA.
		Styles.myitemtextlabel = new Style("myitemtextlabel", 0, null, null, new short[] {311, 38, 88}, new Object[] {Style.sharedValueB, "font.bmf", new CustomFontRenderer()});
		// Int 48 with null background, border and arrays; containertableicon refers to it under
		// code 1 and has no other pair.
		Styles.containertableiconfocused = new Style("containertableiconfocused", 48, null, null, null, null);
		// Code 4 takes Integer(1). containertableone and containertableonebordereven both point at
		// this style under code 1.
		Styles.containertableonefocused = new Style("containertableonefocused", 3, new Background(new MappedValue(39078, false)), null, new short[] {4, 38, -17, 88}, new Object[] {new Integer(1), "font.bmf", new MappedValue(16777215, false), new CustomFontRenderer()});
		// ibancontainertwo points at this style under code 1, so the value under code 1 here is a
		// style whose name ends in hover rather than focused. Code 4 takes Integer(2).
		Styles.ibancontainertwohover = new Style("ibancontainertwohover", 1, new Background(new MappedValue(39078, false)), new ColorBorder(11592937, 1), new short[] {4, 38, -17, 88}, new Object[] {new Integer(2), "font.bmf", new MappedValue(16777215, false), new CustomFontRenderer()});
		// Codes 11, 12, 9 and 10 carry four image paths; 7 and 421 take Integer(1) and 388 takes
		// Integer(3). choiceitemfocused has the same images but 388 at 2 and no code 7.
		Styles.settingsitemtransferfocused = new Style("settingsitemtransferfocused", 3, null, new ColorBorder(39078, 1), new short[] {32713, -6, 11, 12, 9, 10, 7, 421, 88, 388, 38}, new Object[] {new Painter(0, false), new Painter(2, false), "/rb-sel.png", "/rb.png", "/choice-sel.png", "/choice.png", new Integer(1), new Integer(1), new CustomFontRenderer(), new Integer(3), "font.bmf"});
		// "85%,15%" with a count of 2 (85 + 15 = 100).
		Styles.containertabletwobillfocused = new Style("containertabletwobillfocused", 3, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, 38, 88}, new Object[] {"85%,15%", new Integer(2), "font.bmf", new CustomFontRenderer()});
		// Code 311 takes sharedValueA and 150 takes sharedValueB. tblheadercolumn refers to this
		// style under code 3, not code 1.
		Styles.tblheadercolumnstring = new Style("tblheadercolumnstring", 0, null, null, new short[] {311, 150, 88, 38}, new Object[] {Style.sharedValueA, Style.sharedValueB, new CustomFontRenderer(), "font.bmf"});
		// The green, red and yellow label styles are built from identical arguments apart from the
		// name string.
		Styles.itemimagegreenlabel = new Style("itemimagegreenlabel", 0, null, null, new short[] {311, 38, 88}, new Object[] {Style.sharedValueB, "font.bmf", new CustomFontRenderer()});
		// Code 332 takes Styles.statementHeader as read when this line runs. statementtablefocused
		// and statementtable pass the same field.
		Styles.statementtablepressed = new Style("statementtablepressed", 3, new Background(new MappedValue(39078, false)), null, new short[] {-17, -12, -11, -6, 332}, new Object[] {new MappedValue(16777215, false), new Painter(0, false), new Painter(0, false), new Painter(0, false), Styles.statementHeader});
		// Background 11592937 with -17 at MappedValue(0, false); menu points at this style under
		// code 1.
		Styles.menufocused = new Style("menufocused", 3, new Background(new MappedValue(11592937, false)), null, new short[] {38, -17, 88}, new Object[] {"font.bmf", new MappedValue(0, false), new CustomFontRenderer()});
		Styles.itemokloginfocused = new Style("itemokloginfocused", 2051, Styles.focusedBackground, null, new short[] {32713, -6, 190, 150, 88, 58, 59, 38, -15}, new Object[] {new Painter(2, false), new Painter(1, false), "/SymbolCheck.png", Style.sharedValueB, new CustomFontRenderer(), new Painter(95, true), new Painter(95, true), "font.bmf", new Integer(0)});
		// ShadowBorder(1321040, 2, 10, 10) and -6 at Painter(1, false), against browserinput's
		// ShadowBorder(1987926, 1, 10, 10) and Painter(2, false).
		Styles.browserinputfoc = new Style("browserinputfoc", 2049, null, new ShadowBorder(1321040, 2, 10, 10), new short[] {-6, 209}, new Object[] {new Painter(1, false), Style.sharedValueB});
		// Same codes and values as itemokloginfocused except for "/signOut.png" under code 190.
		Styles.itemexitfocused = new Style("itemexitfocused", 2051, Styles.focusedBackground, null, new short[] {32713, -6, 190, 150, 88, 58, 59, 38, -15}, new Object[] {new Painter(2, false), new Painter(1, false), "/signOut.png", Style.sharedValueB, new CustomFontRenderer(), new Painter(95, true), new Painter(95, true), "font.bmf", new Integer(0)});
	}

	/**
	 * Continues the definitions. Most lines build variant styles first and the base styles that
	 * point at them afterward; for example itemok comes after itemokfocused and itemokpressed.
	 * Some styles here also read fields set by defineStylesPartOne, for example keyspace reads
	 * keyspacepressed.
	 */
	protected static final void defineStylesPartTwo()
	{
		// itemokfocused and itemokpressed differ only in the background field they read. Codes
		// -10, -9 and 32713 take Painter(2, false).
		Styles.itemokfocused = new Style("itemokfocused", 3, Styles.focusedBackground, null, new short[] {-10, -6, -9, 32713, 190, 38, -15, 88}, new Object[] {new Painter(2, false), new Painter(1, false), new Painter(2, false), new Painter(2, false), "/SymbolCheck.png", "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Background 39078, three Painter(3, false) pairs and the "..." triple with 2 under code
		// 369; popularchoiceitem points back here.
		Styles.popularchoiceitemfocused = new Style("popularchoiceitemfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {-2, -3, -4, -6, 400, 369, 412, 38, 88}, new Object[] {new Painter(3, false), new Painter(3, false), new Painter(3, false), new Painter(5, false), "...", new Integer(2), new Integer(0), "font.bmf", new CustomFontRenderer()});
		// Built here so that itemimagefocused, itemimagepressed and itemimage, built later, find
		// it set when they pass it under code 3.
		Styles.myitemlabel = new Style("myitemlabel", 3, null, null, new short[] {311, 38, 88}, new Object[] {Style.sharedValueA, "font.bmf", new CustomFontRenderer()});
		// Codes 145 and 144 take Painter(10, true) and 59 and 58 take Painter(80, true); 190
		// carries "/pass20.png".
		Styles.itemprogpasspressed = new Style("itemprogpasspressed", 51, Styles.pressedBackground, null, new short[] {145, 59, 144, 58, 190, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(80, true), new Painter(10, true), new Painter(80, true), "/pass20.png", new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Int 2 and a ColorBorder(39078, 1); choiceitem points here under code 1.
		Styles.choiceitemfocused = new Style("choiceitemfocused", 2, null, new ColorBorder(39078, 1), new short[] {32713, -6, 11, 12, 9, 10, 421, 88, 388, 38}, new Object[] {new Painter(0, false), new Painter(2, false), "/rb-sel.png", "/rb.png", "/choice-sel.png", "/choice.png", new Integer(1), new CustomFontRenderer(), new Integer(2), "font.bmf"});
		// Code -17 takes MappedValue(16711680, false), against MappedValue(255, false) in
		// browserlink; otherwise the same pairs.
		Styles.browserlinkfoc = new Style("browserlinkfoc", 0, null, null, new short[] {209, -10, -8, -14, -17}, new Object[] {Style.sharedValueB, new Painter(1, false), new Painter(1, false), new Integer(1), new MappedValue(16711680, false)});
		// "equal" with a count of 2; buttoncontainertwo points here.
		Styles.buttoncontainertwofocused = new Style("buttoncontainertwofocused", 3, null, null, new short[] {5, 4}, new Object[] {"equal", new Integer(2)});
		// Same values as itemprogpasspressed except for "/secondpass.png" under code 190.
		Styles.itemprogpasssecondpressed = new Style("itemprogpasssecondpressed", 51, Styles.pressedBackground, null, new short[] {145, 59, 144, 58, 190, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(80, true), new Painter(10, true), new Painter(80, true), "/secondpass.png", new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Background 39078 with a ColorBorder(11592937, 1); code 29 takes sharedValueA.
		Styles.textfieldpopupfocused = new Style("textfieldpopupfocused", 2049, new Background(new MappedValue(39078, false)), new ColorBorder(11592937, 1), new short[] {38, -17, 32713, -6, 150, 88, 29}, new Object[] {"font.bmf", new MappedValue(16777215, false), new Painter(1, false), new Painter(2, false), Style.sharedValueB, new CustomFontRenderer(), Style.sharedValueA});
		// No background or border; -2 and -3 take Painter(6, true).
		Styles.textfieldpaymentconfirmfocused = new Style("textfieldpaymentconfirmfocused", 2051, null, null, new short[] {32713, -2, -3, -6, 38, 88}, new Object[] {new Painter(1, false), new Painter(6, true), new Painter(6, true), new Painter(2, false), "font.bmf", new CustomFontRenderer()});
		// "20%,60%,20%" with a count of 3 (20 + 60 + 20 = 100). bankloanslistfocused is built from
		// identical arguments apart from the name.
		Styles.loanslistfocused = new Style("loanslistfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, -10, -9, 38, 88}, new Object[] {"20%,60%,20%", new Integer(3), new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// The pressed counterpart of itemokfocused, reading Styles.pressedBackground.
		Styles.itemokpressed = new Style("itemokpressed", 3, Styles.pressedBackground, null, new short[] {-10, -6, -9, 32713, 190, 38, -15, 88}, new Object[] {new Painter(2, false), new Painter(1, false), new Painter(2, false), new Painter(2, false), "/SymbolCheck.png", "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Code -17 takes MappedValue(16777215, false); datetextfieldlabel passes this style under
		// code 1.
		Styles.datetextfieldlabelfocused = new Style("datetextfieldlabelfocused", 2049, null, null, new short[] {38, -17, 150, 88}, new Object[] {"font.bmf", new MappedValue(16777215, false), Style.sharedValueB, new CustomFontRenderer()});
		// Codes -4 and -6 take Painter(4, false) and Painter(2, false); datefield points here.
		Styles.datefieldfocused = new Style("datefieldfocused", 2051, new Background(new MappedValue(39078, false)), new ColorBorder(11592937, 1), new short[] {38, -17, -4, -6, 88}, new Object[] {"font.bmf", new MappedValue(16777215, false), new Painter(4, false), new Painter(2, false), new CustomFontRenderer()});
		Styles.itemimageyellowlabel = new Style("itemimageyellowlabel", 0, null, null, new short[] {311, 38, 88}, new Object[] {Style.sharedValueB, "font.bmf", new CustomFontRenderer()});
		// Keeps the same background number as textfieldnotedit (14211288), while the other focused
		// text fields switch to 39078.
		Styles.textfieldnoteditfocused = new Style("textfieldnoteditfocused", 2049, new Background(new MappedValue(14211288, false)), new ColorBorder(12632256, 1), new short[] {32713, -2, -3, -6, 38, 88}, new Object[] {new Painter(1, false), new Painter(6, true), new Painter(6, true), new Painter(2, false), "font.bmf", new CustomFontRenderer()});
		// "15%,85%" with a count of 2 and a ColorLineDecoration(11592937, 1) border.
		Styles.containertablebranchtwofocused = new Style("containertablebranchtwofocused", 2051, new Background(new MappedValue(39078, false)), new ColorLineDecoration(11592937, 1), new short[] {-10, -9, 5, 4, 38, 88}, new Object[] {new Painter(0, false), new Painter(0, false), "15%,85%", new Integer(2), "font.bmf", new CustomFontRenderer()});
		// Same values as itembackfocused with the pressed background.
		Styles.itembackpressed = new Style("itembackpressed", 3, Styles.pressedBackground, null, new short[] {-10, -6, -9, 32713, 190, 38, -15, 88}, new Object[] {new Painter(2, false), new Painter(5, false), new Painter(2, false), new Painter(2, false), "/back20.png", "font.bmf", new Integer(0), new CustomFontRenderer()});
		// "18%,12%,55%,15%" adds up to 100 over four entries and pairs with Integer(4). The cards
		// and deposit list styles reuse the same string.
		Styles.depositinterestslistfocused = new Style("depositinterestslistfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, -10, -9, 38, 88}, new Object[] {"18%,12%,55%,15%", new Integer(4), new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 190 carries "/refresh20.png", with the same size pairs as itemprogpassfocused.
		Styles.itemrestorefocused = new Style("itemrestorefocused", 51, Styles.focusedBackground, null, new short[] {145, 59, 144, 58, 190, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(80, true), new Painter(10, true), new Painter(80, true), "/refresh20.png", new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// "equal" with a count of 1; buttoncontainerone points here.
		Styles.buttoncontaineronefocused = new Style("buttoncontaineronefocused", 3, null, null, new short[] {5, 4}, new Object[] {"equal", new Integer(1)});
		// menuitemfocused passes this style under code 3, while menuitem and menuitempressed pass
		// menulabel. Border ColorBorder(16777215, 1).
		Styles.menulabelfocused = new Style("menulabelfocused", 0, null, new ColorBorder(16777215, 1), new short[] {-6, -14, -17}, new Object[] {new Painter(2, false), new Integer(1), new MappedValue(16777215, false)});
		// Background MappedValue(0, false); 32713 and -6 take Painter(1, true) and Painter(3,
		// true).
		Styles.treenodefocused = new Style("treenodefocused", 2050, new Background(new MappedValue(0, false)), null, new short[] {38, -17, 150, 88, 32713, -6}, new Object[] {"font.bmf", new MappedValue(16777215, false), Style.sharedValueB, new CustomFontRenderer(), new Painter(1, true), new Painter(3, true)});
		// Uses 82 instead of 80 for codes 59 and 58 and has no code 190 image pair.
		Styles.btnchangeusernamepressed = new Style("btnchangeusernamepressed", 51, Styles.pressedBackground, null, new short[] {145, 59, 144, 58, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(82, true), new Painter(10, true), new Painter(82, true), new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		Styles.itemimageredlabel = new Style("itemimageredlabel", 0, null, null, new short[] {311, 38, 88}, new Object[] {Style.sharedValueB, "font.bmf", new CustomFontRenderer()});
		// Fourteen pairs; code 7 takes Integer(4) and 399 takes sharedValueB. The pressed variant
		// uses ShadowBorder(6710886, 2, 8, 8) and Painter(0, false) under 32713, where this one
		// has ShadowBorder(0, 1, 8, 8) and Painter(1, false).
		Styles.mainmenuitemlistfocused = new Style("mainmenuitemlistfocused", 3, null, new ShadowBorder(0, 1, 8, 8), new short[] {-10, -7, -8, -9, 32713, 7, 145, 59, 144, 58, 38, -17, 88, 399}, new Object[] {new Painter(0, false), new Painter(1, false), new Painter(1, false), new Painter(1, false), new Painter(1, false), new Integer(4), new Painter(100, true), new Painter(100, true), new Painter(56, false), new Painter(56, false), "font.bmf", new MappedValue(0, false), new CustomFontRenderer(), Style.sharedValueB});
		// Code -2 takes Painter(6, true) and 32713 takes Painter(6, false). titleoflist lists
		// these two pairs in the opposite order but with the same code to value mapping, which
		// shows that only index alignment matters.
		Styles.titleoflistfocused = new Style("titleoflistfocused", 2051, Styles.focusedListBackground, null, new short[] {150, 88, 369, -2, 32713, -3, -6, -8, 38, -15}, new Object[] {Style.sharedValueA, new CustomFontRenderer(), new Integer(3), new Painter(6, true), new Painter(6, false), new Painter(6, true), new Painter(2, true), new Painter(3, true), "font.bmf", new Integer(0)});
		// "80%,20%" with a count of 2.
		Styles.containertabletwotransferfocused = new Style("containertabletwotransferfocused", 3, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, 38, 88}, new Object[] {"80%,20%", new Integer(2), "font.bmf", new CustomFontRenderer()});
		// Code 59 takes Painter(30, true); keyspace passes this object under code 1.
		Styles.keyspacefocused = new Style("keyspacefocused", 0, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {-5, -2, -3, -4, -6, 145, 59, 38, 88}, new Object[] {new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(30, true), "font.bmf", new CustomFontRenderer()});
		// The focused counterpart of itemsettingpressed.
		Styles.itemsettingfocused = new Style("itemsettingfocused", 2051, Styles.focusedBackground, null, new short[] {32713, -6, 190, 58, 59, 38, -15, 88}, new Object[] {new Painter(2, false), new Painter(1, false), "/Settings.png", new Painter(95, true), new Painter(95, true), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Background 11592937 with -15 at Integer(0); centeredcell points here under code 292.
		Styles.centeredcellpressed = new Style("centeredcellpressed", 2099, new Background(new MappedValue(11592937, false)), null, new short[] {-6, 38, -17, -15, 88}, new Object[] {new Painter(0, false), "font.bmf", new MappedValue(0, false), new Integer(0), new CustomFontRenderer()});
		// The focused counterpart of btnchangeusernamepressed.
		Styles.btnchangeusernamefocused = new Style("btnchangeusernamefocused", 51, Styles.focusedBackground, null, new short[] {145, 59, 144, 58, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(82, true), new Painter(10, true), new Painter(82, true), new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// "30%,50%,20%" adds up to 100 with a count of 3.
		Styles.destautotransferdetailslistfocused = new Style("destautotransferdetailslistfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, -10, -9, 38, 88}, new Object[] {"30%,50%,20%", new Integer(3), new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Has the same pairs as fieldcenterfocused in a different order, under the int 2049.
		Styles.txtfieldframetopfocused = new Style("txtfieldframetopfocused", 2049, new Background(new MappedValue(39078, false)), new ColorBorder(11592937, 1), new short[] {38, -17, 32713, -2, -3, -6, 150, 88, 29}, new Object[] {"font.bmf", new MappedValue(16777215, false), new Painter(1, false), new Painter(6, true), new Painter(6, true), new Painter(2, false), Style.sharedValueB, new CustomFontRenderer(), Style.sharedValueA});
		// Identical arguments to loanslistfocused apart from the name string.
		Styles.bankloanslistfocused = new Style("bankloanslistfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, -10, -9, 38, 88}, new Object[] {"20%,60%,20%", new Integer(3), new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// The focused counterpart of itemprogpasspressed.
		Styles.itemprogpassfocused = new Style("itemprogpassfocused", 51, Styles.focusedBackground, null, new short[] {145, 59, 144, 58, 190, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(80, true), new Painter(10, true), new Painter(80, true), "/pass20.png", new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Nine pairs, ending with 29 to sharedValueA; fieldcenter passes this style as its first
		// value.
		Styles.fieldcenterfocused = new Style("fieldcenterfocused", 2051, new Background(new MappedValue(39078, false)), new ColorBorder(11592937, 1), new short[] {38, -17, -2, 32713, -3, -6, 150, 88, 29}, new Object[] {"font.bmf", new MappedValue(16777215, false), new Painter(6, true), new Painter(1, false), new Painter(6, true), new Painter(2, false), Style.sharedValueB, new CustomFontRenderer(), Style.sharedValueA});
		// Border is Styles.itemsBorder, while itemslist uses Styles.sharedBorder. "equal" with a
		// count of 1.
		Styles.itemslistfocused = new Style("itemslistfocused", 3, null, Styles.itemsBorder, new short[] {-2, -3, 5, 4}, new Object[] {new Painter(3, true), new Painter(2, true), "equal", new Integer(1)});
		// Built before menuitempressed and menuitem, both of which pass it under code 3.
		Styles.menulabel = new Style("menulabel", 0, null, null, new short[] {-6, -14, -17}, new Object[] {new Painter(3, false), new Integer(1), new MappedValue(0, false)});
		// Same values as choiceitemfocused except for the int 2050 and no border.
		Styles.datechoicegroupfocused = new Style("datechoicegroupfocused", 2050, null, null, new short[] {32713, -6, 11, 12, 9, 10, 421, 88, 388, 38}, new Object[] {new Painter(0, false), new Painter(2, false), "/rb-sel.png", "/rb.png", "/choice-sel.png", "/choice.png", new Integer(1), new CustomFontRenderer(), new Integer(2), "font.bmf"});
		// Code 369 takes Integer(1); textfieldright points here.
		Styles.textfieldrightfocused = new Style("textfieldrightfocused", 2050, new Background(new MappedValue(39078, false)), new ColorBorder(11592937, 1), new short[] {38, -17, 150, 88, 369, 32713, -6, 29}, new Object[] {"font.bmf", new MappedValue(16777215, false), Style.sharedValueB, new CustomFontRenderer(), new Integer(1), new Painter(1, false), new Painter(2, false), Style.sharedValueA});
		Styles.itemprogpasssecondfocused = new Style("itemprogpasssecondfocused", 51, Styles.focusedBackground, null, new short[] {145, 59, 144, 58, 190, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(80, true), new Painter(10, true), new Painter(80, true), "/secondpass.png", new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// "equal" with a count of 4.
		Styles.buttoncontainerfourfocused = new Style("buttoncontainerfourfocused", 3, null, null, new short[] {5, 4}, new Object[] {"equal", new Integer(4)});
		// The pressed variant of mainmenuitemlist; see mainmenuitemlistfocused for the
		// differences.
		Styles.mainmenuitemlistpressed = new Style("mainmenuitemlistpressed", 3, null, new ShadowBorder(6710886, 2, 8, 8), new short[] {-10, -7, -8, -9, 32713, 7, 145, 59, 144, 58, 38, -17, 88, 399}, new Object[] {new Painter(0, false), new Painter(1, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Integer(4), new Painter(100, true), new Painter(100, true), new Painter(56, false), new Painter(56, false), "font.bmf", new MappedValue(0, false), new CustomFontRenderer(), Style.sharedValueB});
		// The pressed counterpart of itemrestorefocused.
		Styles.itemrestorepressed = new Style("itemrestorepressed", 51, Styles.pressedBackground, null, new short[] {145, 59, 144, 58, 190, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(80, true), new Painter(10, true), new Painter(80, true), "/refresh20.png", new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Only -6, 32713, 38, -15 and 88 pairs, with no image code.
		Styles.itemcancelfocused = new Style("itemcancelfocused", 3, Styles.focusedBackground, null, new short[] {-6, 32713, 38, -15, 88}, new Object[] {new Painter(10, false), new Painter(2, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// The pressed counterpart of itemcancelfocused.
		Styles.itemcancelpressed = new Style("itemcancelpressed", 3, Styles.pressedBackground, null, new short[] {-6, 32713, 38, -15, 88}, new Object[] {new Painter(10, false), new Painter(2, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// "18%,12%,55%,15%" with a count of 4; cardslist and cardslisthdr point here.
		Styles.cardslistfocused = new Style("cardslistfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, -10, -9, 38, 88}, new Object[] {"18%,12%,55%,15%", new Integer(4), new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Reads Styles.pressedListBackground and otherwise matches titleoflistfocused.
		Styles.titleoflistpressed = new Style("titleoflistpressed", 2051, Styles.pressedListBackground, null, new short[] {150, 88, 369, -2, 32713, -3, -6, -8, 38, -15}, new Object[] {Style.sharedValueA, new CustomFontRenderer(), new Integer(3), new Painter(6, true), new Painter(6, false), new Painter(6, true), new Painter(2, true), new Painter(3, true), "font.bmf", new Integer(0)});
		// "70%,30%" with a count of 2; autotransferslist and autotransferslisthdr both point here.
		Styles.autotransferslistfocused = new Style("autotransferslistfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, -10, -9, 38, 88}, new Object[] {"70%,30%", new Integer(2), new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// "50%,50%" with a count of 2.
		Styles.autotransferdetailslistfocused = new Style("autotransferdetailslistfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, -10, -9, 38, 88}, new Object[] {"50%,50%", new Integer(2), new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// "equal" with a count of 1, a ColorLineDecoration(11592937, 1) border and background
		// 39078.
		Styles.containertableoneborderfocused = new Style("containertableoneborderfocused", 3, new Background(new MappedValue(39078, false)), new ColorLineDecoration(11592937, 1), new short[] {5, 4, 38, -17, -6, 88}, new Object[] {"equal", new Integer(1), "font.bmf", new MappedValue(16777215, false), new Painter(1, false), new CustomFontRenderer()});
		// The pressed counterpart of itemexitfocused.
		Styles.itemexitpressed = new Style("itemexitpressed", 2051, Styles.pressedBackground, null, new short[] {32713, -6, 190, 150, 88, 58, 59, 38, -15}, new Object[] {new Painter(2, false), new Painter(1, false), "/signOut.png", Style.sharedValueB, new CustomFontRenderer(), new Painter(95, true), new Painter(95, true), "font.bmf", new Integer(0)});
		// "50%,35%,15%" adds up to 100 over three entries.
		Styles.brancheslistfocused = new Style("brancheslistfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, -10, -9, 38, 88}, new Object[] {"50%,35%,15%", new Integer(3), new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Background 12632256; browserchoicegrouppopup points here.
		Styles.browserchoicegrouppopupfocused = new Style("browserchoicegrouppopupfocused", 0, new Background(new MappedValue(12632256, false)), null, new short[] {209}, new Object[] {Style.sharedValueB});
		// Has no background, unlike statementtablepressed, and the same five pairs as
		// statementtable.
		Styles.statementtablefocused = new Style("statementtablefocused", 3, null, null, new short[] {-12, -11, -6, -17, 332}, new Object[] {new Painter(0, false), new Painter(0, false), new Painter(0, false), new MappedValue(0, false), Styles.statementHeader});
		// Same string and count as cardslistfocused; depositlist and depositlisthdr point here.
		Styles.depositlistfocused = new Style("depositlistfocused", 2051, new Background(new MappedValue(39078, false)), null, new short[] {5, 4, -10, -9, 38, 88}, new Object[] {"18%,12%,55%,15%", new Integer(4), new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Holds the same pairs as centeredcellpressed except that -17 takes MappedValue(16777215,
		// false) instead of MappedValue(0, false).
		Styles.centeredcellfocused = new Style("centeredcellfocused", 2099, new Background(new MappedValue(11592937, false)), null, new short[] {38, -17, -15, -6, 88}, new Object[] {"font.bmf", new MappedValue(16777215, false), new Integer(0), new Painter(0, false), new CustomFontRenderer()});
		// Code 304 takes Styles.sharedBorder and code 3 takes myitemlabel, which was built earlier
		// in this method.
		Styles.itemimagefocused = new Style("itemimagefocused", 3, null, null, new short[] {32713, 304, 3, -6, 38, 88}, new Object[] {new Painter(1, false), Styles.sharedBorder, Styles.myitemlabel, new Painter(3, false), "font.bmf", new CustomFontRenderer()});
		// Ten pairs. Code 3 takes menulabelfocused and 132 takes sharedValueA.
		Styles.menuitemfocused = new Style("menuitemfocused", 2049, new Background(new MappedValue(11592937, false)), null, new short[] {-14, 38, -17, -15, 209, 3, 132, -4, -6, 88}, new Object[] {new Integer(1), "font.bmf", new MappedValue(0, false), new Integer(0), Style.sharedValueB, Styles.menulabelfocused, Style.sharedValueA, new Painter(0, false), new Painter(2, false), new CustomFontRenderer()});
		// Same as itemimagefocused except for Styles.itemsBorder under code 304.
		Styles.itemimagepressed = new Style("itemimagepressed", 3, null, null, new short[] {32713, 304, 3, -6, 38, 88}, new Object[] {new Painter(1, false), Styles.itemsBorder, Styles.myitemlabel, new Painter(3, false), "font.bmf", new CustomFontRenderer()});
		// Code 3 takes menulabel; background 39078.
		Styles.menuitempressed = new Style("menuitempressed", 2049, new Background(new MappedValue(39078, false)), null, new short[] {-14, 38, -17, -15, -4, -6, 3, 88}, new Object[] {new Integer(1), "font.bmf", new MappedValue(0, false), new Integer(0), new Painter(0, false), new Painter(2, false), Styles.menulabel, new CustomFontRenderer()});
		// Passes buttoncontaineronefocused, built earlier in this method, under code 1. Had this
		// line run first, the argument would be whatever that field held before, null if it had
		// never been assigned.
		Styles.buttoncontainerone = new Style("buttoncontainerone", 3, null, null, new short[] {5, 4, 1}, new Object[] {"equal", new Integer(1), Styles.buttoncontaineronefocused});
		// Code 1 takes browserchoicegrouppopupfocused, built earlier in this method.
		Styles.browserchoicegrouppopup = new Style("browserchoicegrouppopup", 0, new Background(new MappedValue(16777215, false)), null, new short[] {209, 1}, new Object[] {Style.sharedValueB, Styles.browserchoicegrouppopupfocused});
		// A header style sharing its code 1 target with autotransferslist; it adds -2, -3 and -4
		// padding-style Painter pairs, with -4 at Painter(-2, false).
		Styles.autotransferslisthdr = new Style("autotransferslisthdr", 2051, Styles.sharedBackground, null, new short[] {-2, -3, -4, 5, 4, 1, -10, -9, 38, 88}, new Object[] {new Painter(3, true), new Painter(5, true), new Painter(-2, false), "70%,30%", new Integer(2), Styles.autotransferslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes titleoflistfocused and 292 takes titleoflistpressed, so this style refers
		// to titleoflist's variants rather than having its own.
		Styles.plainitem = new Style("plainitem", 2051, Styles.plainBackground, null, new short[] {32713, 150, 88, 369, -6, -8, 1, 292, 38, -15}, new Object[] {new Painter(1, false), Style.sharedValueA, new CustomFontRenderer(), new Integer(3), new Painter(2, true), new Painter(3, true), Styles.titleoflistfocused, Styles.titleoflistpressed, "font.bmf", new Integer(0)});
		// Code 1 takes containertablebranchtwofocused, and the border matches that variant's
		// decoration.
		Styles.containertablebranchtwo = new Style("containertablebranchtwo", 2051, null, new ColorLineDecoration(11592937, 1), new short[] {-10, -9, 5, 4, 1, 38, 88}, new Object[] {new Painter(0, false), new Painter(0, false), "15%,85%", new Integer(2), Styles.containertablebranchtwofocused, "font.bmf", new CustomFontRenderer()});
		// Same string and count as its focused variant, to which it points.
		Styles.depositinterestslist = new Style("depositinterestslist", 2051, null, null, new short[] {5, 4, 1, -10, -9, 38, 88}, new Object[] {"18%,12%,55%,15%", new Integer(4), Styles.depositinterestslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 4 takes Integer(1) and code 1 takes containertableonefocused.
		Styles.containertableone = new Style("containertableone", 3, null, null, new short[] {4, 1, 38, 88}, new Object[] {new Integer(1), Styles.containertableonefocused, "font.bmf", new CustomFontRenderer()});
		// The code 1 pair comes last here, pointing at datetextfieldlabelfocused.
		Styles.datetextfieldlabel = new Style("datetextfieldlabel", 2049, null, null, new short[] {150, 88, 38, -17, 1}, new Object[] {Style.sharedValueB, new CustomFontRenderer(), "font.bmf", new MappedValue(0, false), Styles.datetextfieldlabelfocused});
		// Code 1 takes itemslistfocused; the border differs from that variant's.
		Styles.itemslist = new Style("itemslist", 3, null, Styles.sharedBorder, new short[] {-2, -3, 5, 4, 1}, new Object[] {new Painter(3, true), new Painter(2, true), "equal", new Integer(1), Styles.itemslistfocused});
		// Code 3 takes itemimagegreenlabel and 360 takes sharedValueA.
		Styles.itemimagegreen = new Style("itemimagegreen", 51, null, null, new short[] {3, 360, 38, 88}, new Object[] {Styles.itemimagegreenlabel, Style.sharedValueA, "font.bmf", new CustomFontRenderer()});
		// Codes 1 and 292 point at the focused and pressed second-pass styles, both built earlier
		// in this method.
		Styles.itemprogpasssecond = new Style("itemprogpasssecond", 51, new GradientBackground(47048, 44477, 0), null, new short[] {145, 59, 144, 58, 190, 1, 292, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(80, true), new Painter(10, true), new Painter(80, true), "/secondpass.png", Styles.itemprogpasssecondfocused, Styles.itemprogpasssecondpressed, new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Code 1 takes ibancontainertwohover.
		Styles.ibancontainertwo = new Style("ibancontainertwo", 1, new Background(new MappedValue(14474208, false)), new ColorBorder(12632256, 1), new short[] {4, 1, 38, 88}, new Object[] {new Integer(2), Styles.ibancontainertwohover, "font.bmf", new CustomFontRenderer()});
		// Code 16 and -17 both take MappedValue(44477, false). Code 39 takes a new
		// KineticScrollList and code 1 takes menufocused.
		Styles.menu = new Style("menu", 0, new Background(new MappedValue(16777215, false)), null, new short[] {16, 1, 39, 58, -2, -6, 38, -17, 88}, new Object[] {new MappedValue(44477, false), Styles.menufocused, new KineticScrollList(), new Painter(35, true), new Painter(0, false), new Painter(2, false), "font.bmf", new MappedValue(44477, false), new CustomFontRenderer()});
		// Header form of cardslist, with the same string, count and code 1 target.
		Styles.cardslisthdr = new Style("cardslisthdr", 2051, Styles.sharedBackground, null, new short[] {-2, -3, -4, 5, 4, 1, -10, -9, 38, 88}, new Object[] {new Painter(3, true), new Painter(5, true), new Painter(-2, false), "18%,12%,55%,15%", new Integer(4), Styles.cardslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes textfieldpaymentconfirmfocused.
		Styles.textfieldpaymentconfirm = new Style("textfieldpaymentconfirm", 2051, null, null, new short[] {-2, 32713, -3, -6, 1, 38, 88}, new Object[] {new Painter(6, true), new Painter(1, false), new Painter(6, true), new Painter(2, false), Styles.textfieldpaymentconfirmfocused, "font.bmf", new CustomFontRenderer()});
		// Code 1 takes autotransferdetailslistfocused.
		Styles.autotransferdetailslist = new Style("autotransferdetailslist", 2051, null, null, new short[] {5, 4, 1, -10, -9, 38, 88}, new Object[] {"50%,50%", new Integer(2), Styles.autotransferdetailslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes textfieldrightfocused; base background 14474208 with a
		// ColorBorder(12632256, 1).
		Styles.textfieldright = new Style("textfieldright", 2050, new Background(new MappedValue(14474208, false)), new ColorBorder(12632256, 1), new short[] {150, 88, 369, 1, 32713, -6, 29, 38}, new Object[] {Style.sharedValueB, new CustomFontRenderer(), new Integer(1), Styles.textfieldrightfocused, new Painter(1, false), new Painter(2, false), Style.sharedValueA, "font.bmf"});
		// Code 292 takes keyspacepressed, set in defineStylesPartOne, and code 1 takes
		// keyspacefocused, set earlier here, so both must have run before this line.
		Styles.keyspace = new Style("keyspace", 0, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {-5, -2, -3, -4, -6, 145, 59, 38, 292, 1, 209, 144, 58, 88}, new Object[] {new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(25, true), "font.bmf", Styles.keyspacepressed, Styles.keyspacefocused, Style.sharedValueB, new Painter(12, true), new Painter(45, true), new CustomFontRenderer()});
		// Header form of autotransferdetailslist.
		Styles.autotransferdetailslisthdr = new Style("autotransferdetailslisthdr", 2051, Styles.sharedBackground, null, new short[] {-2, -3, -4, 5, 4, 1, -10, -9, 38, 88}, new Object[] {new Painter(3, true), new Painter(5, true), new Painter(-2, false), "50%,50%", new Integer(2), Styles.autotransferdetailslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes itemokfocused and 292 takes itemokpressed; the base uses
		// GradientBackground(47048, 44477, 0).
		Styles.itemok = new Style("itemok", 3, new GradientBackground(47048, 44477, 0), null, new short[] {-10, -6, -9, 32713, 190, 1, 292, 38, -15, 88}, new Object[] {new Painter(2, false), new Painter(1, false), new Painter(2, false), new Painter(2, false), "/SymbolCheck.png", Styles.itemokfocused, Styles.itemokpressed, "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Same pattern with the itemprogpass variants and "/pass20.png".
		Styles.itemprogpass = new Style("itemprogpass", 51, new GradientBackground(47048, 44477, 0), null, new short[] {145, 59, 144, 58, 190, 1, 292, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(80, true), new Painter(10, true), new Painter(80, true), "/pass20.png", Styles.itemprogpassfocused, Styles.itemprogpasspressed, new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Background 15658734, the same number as containertableonebordereven's background; code 1
		// takes popularchoiceitemfocused.
		Styles.popularchoiceitem = new Style("popularchoiceitem", 2051, new Background(new MappedValue(15658734, false)), null, new short[] {-2, -3, -4, -6, 400, 369, 412, 1, 38, 88}, new Object[] {new Painter(3, false), new Painter(3, false), new Painter(3, false), new Painter(5, false), "...", new Integer(2), new Integer(0), Styles.popularchoiceitemfocused, "font.bmf", new CustomFontRenderer()});
		// Codes 1 and 292 point at the btnchangeusername variants.
		Styles.btnchangeusername = new Style("btnchangeusername", 51, new GradientBackground(47048, 44477, 0), null, new short[] {145, 59, 144, 58, 1, 292, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(82, true), new Painter(10, true), new Painter(82, true), Styles.btnchangeusernamefocused, Styles.btnchangeusernamepressed, new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Code 1 takes containertableonefocused, shared with containertableone.
		Styles.containertableonebordereven = new Style("containertableonebordereven", 3, new Background(new MappedValue(15658734, false)), null, new short[] {4, 1, 38, 88}, new Object[] {new Integer(1), Styles.containertableonefocused, "font.bmf", new CustomFontRenderer()});
		// The code 1 pair comes near the end, pointing at txtfieldframetopfocused.
		Styles.txtfieldframetop = new Style("txtfieldframetop", 2049, new Background(new MappedValue(14474208, false)), new ColorBorder(12632256, 1), new short[] {-2, 32713, -3, -6, 150, 88, 29, 1, 38}, new Object[] {new Painter(6, true), new Painter(1, false), new Painter(6, true), new Painter(2, false), Style.sharedValueB, new CustomFontRenderer(), Style.sharedValueA, Styles.txtfieldframetopfocused, "font.bmf"});
		// Code 3 takes itemimageredlabel.
		Styles.itemimagered = new Style("itemimagered", 51, null, null, new short[] {3, 360, 38, 88}, new Object[] {Styles.itemimageredlabel, Style.sharedValueA, "font.bmf", new CustomFontRenderer()});
		// Code 1 takes autotransferslistfocused.
		Styles.autotransferslist = new Style("autotransferslist", 2051, null, null, new short[] {5, 4, 1, -10, -9, 38, 88}, new Object[] {"70%,30%", new Integer(2), Styles.autotransferslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Codes 1 and 292 point at itembackfocused and itembackpressed.
		Styles.itemback = new Style("itemback", 3, new GradientBackground(47048, 44477, 0), null, new short[] {-10, -6, -9, 32713, 190, 1, 292, 38, -15, 88}, new Object[] {new Painter(2, false), new Painter(5, false), new Painter(2, false), new Painter(2, false), "/back20.png", Styles.itembackfocused, Styles.itembackpressed, "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Header form of depositlist.
		Styles.depositlisthdr = new Style("depositlisthdr", 2051, Styles.sharedBackground, null, new short[] {-2, -3, -4, 5, 4, 1, -10, -9, 38, 88}, new Object[] {new Painter(3, true), new Painter(5, true), new Painter(-2, false), "18%,12%,55%,15%", new Integer(4), Styles.depositlistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// The code 1 pair comes first here, pointing at datechoicegroupfocused.
		Styles.datechoicegroup = new Style("datechoicegroup", 2050, null, null, new short[] {1, 32713, 11, 12, 9, 10, -6, 421, 88, 388, 38}, new Object[] {Styles.datechoicegroupfocused, new Painter(1, false), "/rb-sel.png", "/rb.png", "/choice-sel.png", "/choice.png", new Painter(2, false), new Integer(1), new CustomFontRenderer(), new Integer(2), "font.bmf"});
		// Code 1 takes loanslistfocused.
		Styles.loanslist = new Style("loanslist", 2051, null, null, new short[] {5, 4, 1, -10, -9, 38, 88}, new Object[] {"20%,60%,20%", new Integer(3), Styles.loanslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Codes 1 and 292 point at centeredcellfocused and centeredcellpressed.
		Styles.centeredcell = new Style("centeredcell", 2099, null, null, new short[] {-6, 38, -17, -15, 1, 292, 88}, new Object[] {new Painter(0, false), "font.bmf", new MappedValue(0, false), new Integer(0), Styles.centeredcellfocused, Styles.centeredcellpressed, new CustomFontRenderer()});
		// Codes 292 and 1 point at keymodenewpressed and keymodenewfocused, both from
		// defineStylesPartOne.
		Styles.keymodenew = new Style("keymodenew", 48, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {-5, -2, -3, -4, -6, 145, 59, 38, 292, 1, 144, 58, 88}, new Object[] {new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(12, true), "font.bmf", Styles.keymodenewpressed, Styles.keymodenewfocused, new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// Codes 1 and 292 point at the itemrestore variants.
		Styles.itemrestore = new Style("itemrestore", 51, new GradientBackground(47048, 44477, 0), null, new short[] {145, 59, 144, 58, 190, 1, 292, 32713, -6, 38, -15, 88}, new Object[] {new Painter(10, true), new Painter(80, true), new Painter(10, true), new Painter(80, true), "/refresh20.png", Styles.itemrestorefocused, Styles.itemrestorepressed, new Painter(6, false), new Painter(5, false), "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Its only pair is code 1 with containertableiconfocused.
		Styles.containertableicon = new Style("containertableicon", 48, null, null, new short[] {1}, new Object[] {Styles.containertableiconfocused});
		// Code 3 takes tblheadercolumnstring.
		Styles.tblheadercolumn = new Style("tblheadercolumn", 51, null, null, new short[] {38, -17, 150, 88, 3}, new Object[] {"font.bmf", new MappedValue(0, false), Style.sharedValueB, new CustomFontRenderer(), Styles.tblheadercolumnstring});
		// Codes 1 and 292 point at the itemsetting variants.
		Styles.itemsetting = new Style("itemsetting", 2051, new GradientBackground(47048, 44477, 0), null, new short[] {32713, -6, 190, 58, 59, 1, 292, 38, -15, 88}, new Object[] {new Painter(2, false), new Painter(1, false), "/Settings.png", new Painter(95, true), new Painter(95, true), Styles.itemsettingfocused, Styles.itemsettingpressed, "font.bmf", new Integer(0), new CustomFontRenderer()});
		// Codes 1 and 292 point at itemcancelfocused and itemcancelpressed.
		Styles.itemcancel = new Style("itemcancel", 3, new GradientBackground(47048, 44477, 0), null, new short[] {-6, 32713, 1, 292, 38, -15, 88}, new Object[] {new Painter(10, false), new Painter(2, false), Styles.itemcancelfocused, Styles.itemcancelpressed, "font.bmf", new Integer(0), new CustomFontRenderer()});
	}

	/**
	 * Defines the remaining styles and registers every style by its name
	 */
	protected static final void defineStylesPartThreeAndRegister()
	{
		// Reads cardslistfocused from defineStylesPartTwo.
		Styles.cardslist = new Style("cardslist", 2051, null, null, new short[] {5, 4, 1, -10, -9, 38, 88}, new Object[] {"18%,12%,55%,15%", new Integer(4), Styles.cardslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Header form of currencyrateslist.
		Styles.currencyrateslisthdr = new Style("currencyrateslisthdr", 2051, Styles.sharedBackground, null, new short[] {-2, -3, -4, 5, 4, 1, -10, -9, 38, 88}, new Object[] {new Painter(3, true), new Painter(5, true), new Painter(-2, false), "21%,22%,43%,14%", new Integer(4), Styles.currencyrateslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Codes 3, 1 and 292 take myitemlabel, itemimagefocused and itemimagepressed.
		Styles.itemimage = new Style("itemimage", 3, null, null, new short[] {32713, -6, 3, 1, 292, 38, 88}, new Object[] {new Painter(1, false), new Painter(3, false), Styles.myitemlabel, Styles.itemimagefocused, Styles.itemimagepressed, "font.bmf", new CustomFontRenderer()});
		// Code 1 takes buttoncontainertwofocused.
		Styles.buttoncontainertwo = new Style("buttoncontainertwo", 3, null, null, new short[] {5, 4, 1}, new Object[] {"equal", new Integer(2), Styles.buttoncontainertwofocused});
		// Codes 292 and 1 take keyshiftpressed and keyshiftfocused from defineStylesPartOne.
		Styles.keyshift = new Style("keyshift", 51, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {145, 59, -7, -6, -8, 191, 292, 1, -5, -2, -3, -4, 38, 144, 58, 88}, new Object[] {new Painter(18, true), new Painter(7, true), new Painter(2, true), new Painter(0, false), new Painter(2, true), "/Shift.png", Styles.keyshiftpressed, Styles.keyshiftfocused, new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// Same pattern with the keyclear variants.
		Styles.keyclear = new Style("keyclear", 49, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {145, 59, -7, -6, -8, 191, 292, 1, -5, -2, -3, -4, 38, 144, 58, 88}, new Object[] {new Painter(18, true), new Painter(5, true), new Painter(2, true), new Painter(0, false), new Painter(2, true), "/Enter.png", Styles.keyclearpressed, Styles.keyclearfocused, new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// Code 1 takes bankloanslistfocused.
		Styles.bankloanslist = new Style("bankloanslist", 2051, null, null, new short[] {5, 4, 1, -10, -9, 38, 88}, new Object[] {"20%,60%,20%", new Integer(3), Styles.bankloanslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Header form of loanslist.
		Styles.loanslisthdr = new Style("loanslisthdr", 2051, Styles.sharedBackground, null, new short[] {-2, -3, -4, 5, 4, 1, -10, -9, 38, 88}, new Object[] {new Painter(3, true), new Painter(5, true), new Painter(-2, false), "20%,60%,20%", new Integer(3), Styles.loanslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes containertabletwotransferfocused.
		Styles.containertabletwotransfer = new Style("containertabletwotransfer", 3, null, null, new short[] {5, 4, 1, 38, 88}, new Object[] {"80%,20%", new Integer(2), Styles.containertabletwotransferfocused, "font.bmf", new CustomFontRenderer()});
		// Header form of destautotransferdetailslist.
		Styles.destautotransferdetailslisthdr = new Style("destautotransferdetailslisthdr", 2051, Styles.sharedBackground, null, new short[] {-2, -3, -4, 5, 4, 1, -10, -9, 38, 88}, new Object[] {new Painter(3, true), new Painter(5, true), new Painter(-2, false), "30%,50%,20%", new Integer(3), Styles.destautotransferdetailslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes settingsitemtransferfocused, placed after 388 in the arrays.
		Styles.settingsitemtransfer = new Style("settingsitemtransfer", 3, null, null, new short[] {32713, 11, 12, 9, 10, -6, 7, 421, 88, 388, 1, 38}, new Object[] {new Painter(1, false), "/rb-sel.png", "/rb.png", "/choice-sel.png", "/choice.png", new Painter(2, false), new Integer(1), new Integer(1), new CustomFontRenderer(), new Integer(3), Styles.settingsitemtransferfocused, "font.bmf"});
		// Codes 292 and 1 take keypressed and keyfocused.
		Styles.key = new Style("key", 48, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {-5, -2, -3, -4, -6, 145, 59, 38, 292, 1, 144, 58, 88}, new Object[] {new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(7, true), "font.bmf", Styles.keypressed, Styles.keyfocused, new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// Code 1 takes brancheslistfocused.
		Styles.brancheslist = new Style("brancheslist", 2051, null, null, new short[] {5, 4, 1, -10, -9, 38, 88}, new Object[] {"50%,35%,15%", new Integer(3), Styles.brancheslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes containertableoneborderfocused.
		Styles.containertableoneborder = new Style("containertableoneborder", 3, null, new ColorLineDecoration(11592937, 1), new short[] {5, 4, -6, 1, 38, 88}, new Object[] {"equal", new Integer(1), new Painter(1, false), Styles.containertableoneborderfocused, "font.bmf", new CustomFontRenderer()});
		// Codes 1 and 292 are the last two pairs.
		Styles.mainmenuitemlist = new Style("mainmenuitemlist", 3, null, null, new short[] {32713, 7, 145, 59, 144, 58, 38, -17, 88, 399, 1, 292}, new Object[] {new Painter(2, false), new Integer(4), new Painter(100, true), new Painter(100, true), new Painter(56, false), new Painter(56, false), "font.bmf", new MappedValue(0, false), new CustomFontRenderer(), Style.sharedValueB, Styles.mainmenuitemlistfocused, Styles.mainmenuitemlistpressed});
		// Codes 3, 1 and 292 take menulabel, menuitemfocused and menuitempressed.
		Styles.menuitem = new Style("menuitem", 1, null, null, new short[] {38, -14, -17, -15, -4, -6, 3, 1, 292, 88}, new Object[] {"font.bmf", new Integer(1), new MappedValue(0, false), new Integer(0), new Painter(0, false), new Painter(2, false), Styles.menulabel, Styles.menuitemfocused, Styles.menuitempressed, new CustomFontRenderer()});
		// Header form of bankloanslist.
		Styles.bankloanslisthdr = new Style("bankloanslisthdr", 2051, Styles.sharedBackground, null, new short[] {-2, -3, -4, 5, 4, 1, -10, -9, 38, 88}, new Object[] {new Painter(3, true), new Painter(5, true), new Painter(-2, false), "20%,60%,20%", new Integer(3), Styles.bankloanslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes buttoncontainerthreefocused.
		Styles.buttoncontainerthree = new Style("buttoncontainerthree", 3, null, null, new short[] {5, 4, 1}, new Object[] {"equal", new Integer(3), Styles.buttoncontainerthreefocused});
		// Header form of brancheslist.
		Styles.brancheslisthdr = new Style("brancheslisthdr", 2051, Styles.sharedBackground, null, new short[] {-2, -3, -4, 5, 4, 1, -10, -9, 38, 88}, new Object[] {new Painter(3, true), new Painter(5, true), new Painter(-2, false), "50%,35%,15%", new Integer(3), Styles.brancheslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 332 takes Styles.statementHeader, and codes 1 and 292 take statementtablefocused
		// and statementtablepressed.
		Styles.statementtable = new Style("statementtable", 3, null, null, new short[] {-12, -11, -6, -17, 332, 1, 292}, new Object[] {new Painter(0, false), new Painter(0, false), new Painter(0, false), new MappedValue(0, false), Styles.statementHeader, Styles.statementtablefocused, Styles.statementtablepressed});
		// Code 1 takes textfieldpopupfocused.
		Styles.textfieldpopup = new Style("textfieldpopup", 2049, new Background(new MappedValue(14474208, false)), new ColorBorder(12632256, 1), new short[] {32713, -6, 150, 88, 29, 1, 38}, new Object[] {new Painter(1, false), new Painter(2, false), Style.sharedValueB, new CustomFontRenderer(), Style.sharedValueA, Styles.textfieldpopupfocused, "font.bmf"});
		// Code 3 takes itemimageyellowlabel.
		Styles.itemimageyellow = new Style("itemimageyellow", 51, null, null, new short[] {3, 360, 38, 88}, new Object[] {Styles.itemimageyellowlabel, Style.sharedValueA, "font.bmf", new CustomFontRenderer()});
		// Code 1 takes datefieldfocused.
		Styles.datefield = new Style("datefield", 2051, new Background(new MappedValue(14474208, false)), new ColorBorder(12632256, 1), new short[] {38, -17, -4, -6, 1, 88}, new Object[] {"font.bmf", new MappedValue(0, false), new Painter(4, false), new Painter(2, false), Styles.datefieldfocused, new CustomFontRenderer()});
		// Code 383 takes sharedValueB and code 3 takes myitemtextlabel.
		Styles.itemimagetext = new Style("itemimagetext", 51, null, null, new short[] {383, 3, 360, 38, 88}, new Object[] {Style.sharedValueB, Styles.myitemtextlabel, Style.sharedValueA, "font.bmf", new CustomFontRenderer()});
		// Code 1 takes buttoncontainerfourfocused.
		Styles.buttoncontainerfour = new Style("buttoncontainerfour", 3, null, null, new short[] {5, 4, 1}, new Object[] {"equal", new Integer(4), Styles.buttoncontainerfourfocused});
		// Code 1 takes fieldcenterfocused and comes first.
		Styles.fieldcenter = new Style("fieldcenter", 2051, new Background(new MappedValue(14474208, false)), new ColorBorder(12632256, 1), new short[] {1, 32713, -2, -3, -6, 150, 88, 29, 38}, new Object[] {Styles.fieldcenterfocused, new Painter(1, false), new Painter(6, true), new Painter(6, true), new Painter(2, false), Style.sharedValueB, new CustomFontRenderer(), Style.sharedValueA, "font.bmf"});
		// Code 1 takes depositlistfocused.
		Styles.depositlist = new Style("depositlist", 2051, null, null, new short[] {5, 4, 1, -10, -9, 38, 88}, new Object[] {"18%,12%,55%,15%", new Integer(4), Styles.depositlistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes treeleaffocused and comes last.
		Styles.treeleaf = new Style("treeleaf", 2050, new RoundedBackground(16777215, 8, 8), null, new short[] {38, 150, 88, -5, -3, -4, -6, 1}, new Object[] {"font.bmf", Style.sharedValueB, new CustomFontRenderer(), new Painter(1, true), new Painter(3, true), new Painter(1, true), new Painter(3, true), Styles.treeleaffocused});
		// Code 1 takes destautotransferdetailslistfocused.
		Styles.destautotransferdetailslist = new Style("destautotransferdetailslist", 2051, null, null, new short[] {5, 4, 1, -10, -9, 38, 88}, new Object[] {"30%,50%,20%", new Integer(3), Styles.destautotransferdetailslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Shares its code 1 target with containertabletwo; this one adds a border.
		Styles.containertabletwoborder = new Style("containertabletwoborder", 3, null, new ColorLineDecoration(11592937, 1), new short[] {-5, -4, 5, 4, 1, 38, 88}, new Object[] {new Painter(-1, false), new Painter(-1, false), "50%,50%", new Integer(2), Styles.containertabletwofocused, "font.bmf", new CustomFontRenderer()});
		// Code 1 takes choiceitemfocused.
		Styles.choiceitem = new Style("choiceitem", 2, null, null, new short[] {32713, 11, 12, 9, 10, -6, 421, 88, 388, 1, 38}, new Object[] {new Painter(1, false), "/rb-sel.png", "/rb.png", "/choice-sel.png", "/choice.png", new Painter(2, false), new Integer(1), new CustomFontRenderer(), new Integer(2), Styles.choiceitemfocused, "font.bmf"});
		// Codes 1 and 292 point at the itemoklogin variants.
		Styles.itemoklogin = new Style("itemoklogin", 2051, new GradientBackground(47048, 44477, 0), null, new short[] {32713, -6, 190, 150, 88, 58, 59, 1, 292, 38, -15}, new Object[] {new Painter(2, false), new Painter(1, false), "/SymbolCheck.png", Style.sharedValueB, new CustomFontRenderer(), new Painter(95, true), new Painter(95, true), Styles.itemokloginfocused, Styles.itemokloginpressed, "font.bmf", new Integer(0)});
		// Codes 1 and 292 point at the itemexit variants.
		Styles.itemexit = new Style("itemexit", 2051, new GradientBackground(47048, 44477, 0), null, new short[] {32713, -6, 190, 150, 88, 58, 59, 1, 292, 38, -15}, new Object[] {new Painter(2, false), new Painter(1, false), "/signOut.png", Style.sharedValueB, new CustomFontRenderer(), new Painter(95, true), new Painter(95, true), Styles.itemexitfocused, Styles.itemexitpressed, "font.bmf", new Integer(0)});
		// Code 1 takes currencyrateslistfocused.
		Styles.currencyrateslist = new Style("currencyrateslist", 2051, null, null, new short[] {5, 4, 1, -10, -9, 38, 88}, new Object[] {"21%,22%,43%,14%", new Integer(4), Styles.currencyrateslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes containertabletwofocused.
		Styles.containertabletwo = new Style("containertabletwo", 3, null, null, new short[] {-5, -4, 5, 4, 1, 38, 88}, new Object[] {new Painter(-1, false), new Painter(-1, false), "50%,50%", new Integer(2), Styles.containertabletwofocused, "font.bmf", new CustomFontRenderer()});
		// Code 1 takes browserinputfoc.
		Styles.browserinput = new Style("browserinput", 2049, null, new ShadowBorder(1987926, 1, 10, 10), new short[] {209, -6, 1}, new Object[] {Style.sharedValueB, new Painter(2, false), Styles.browserinputfoc});
		// Codes 292 and 1 take keydeletepressed and keydeletefocused.
		Styles.keydelete = new Style("keydelete", 51, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {145, 59, -7, -6, -8, 191, 292, 1, -5, -2, -3, -4, 38, 144, 58, 88}, new Object[] {new Painter(18, true), new Painter(7, true), new Painter(2, true), new Painter(0, false), new Painter(2, true), "/Delete.png", Styles.keydeletepressed, Styles.keydeletefocused, new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), "font.bmf", new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// Code 1 takes browserlinkfoc.
		Styles.browserlink = new Style("browserlink", 0, null, null, new short[] {209, -10, -8, -14, -17, 1}, new Object[] {Style.sharedValueB, new Painter(1, false), new Painter(1, false), new Integer(1), new MappedValue(255, false), Styles.browserlinkfoc});
		// Header form of depositinterestslist.
		Styles.depositinterestslisthdr = new Style("depositinterestslisthdr", 2051, Styles.sharedBackground, null, new short[] {-2, -3, -4, 5, 4, 1, -10, -9, 38, 88}, new Object[] {new Painter(3, true), new Painter(5, true), new Painter(-2, false), "18%,12%,55%,15%", new Integer(4), Styles.depositinterestslistfocused, new Painter(5, false), new Painter(5, false), "font.bmf", new CustomFontRenderer()});
		// Code 1 takes keyrowfocused.
		Styles.keyrow = new Style("keyrow", 3, null, null, new short[] {39, -6, 1}, new Object[] {new ImageFlankedContainer(), new Painter(0, false), Styles.keyrowfocused});
		// Code 1 takes treenodefocused.
		Styles.treenode = new Style("treenode", 2050, new Background(new MappedValue(14474208, false)), null, new short[] {38, 150, 88, 32713, -6, 1}, new Object[] {"font.bmf", Style.sharedValueB, new CustomFontRenderer(), new Painter(1, true), new Painter(3, true), Styles.treenodefocused});
		// Codes 1 and 292 take titleoflistfocused and titleoflistpressed.
		Styles.titleoflist = new Style("titleoflist", 2051, Styles.listBackground, null, new short[] {150, 88, 369, 32713, -2, -3, -6, -8, 1, 292, 38, -15}, new Object[] {Style.sharedValueA, new CustomFontRenderer(), new Integer(3), new Painter(6, false), new Painter(6, true), new Painter(6, true), new Painter(2, true), new Painter(3, true), Styles.titleoflistfocused, Styles.titleoflistpressed, "font.bmf", new Integer(0)});
		// Code 1 takes containertabletwobillfocused.
		Styles.containertabletwobill = new Style("containertabletwobill", 3, null, null, new short[] {5, 4, 1, 38, 88}, new Object[] {"85%,15%", new Integer(2), Styles.containertabletwobillfocused, "font.bmf", new CustomFontRenderer()});
		// Code 1 takes textfieldnoteditfocused.
		Styles.textfieldnotedit = new Style("textfieldnotedit", 2049, new Background(new MappedValue(14211288, false)), new ColorBorder(12632256, 1), new short[] {-2, 32713, -3, -6, 1, 38, 88}, new Object[] {new Painter(6, true), new Painter(1, false), new Painter(6, true), new Painter(2, false), Styles.textfieldnoteditfocused, "font.bmf", new CustomFontRenderer()});
		// Code 1 takes containertablelinetwofocused.
		Styles.containertablelinetwo = new Style("containertablelinetwo", 3, null, null, new short[] {38, 5, 4, 261, 1, 88}, new Object[] {"font.bmf", "70%,30%", new Integer(2), Style.sharedValueA, Styles.containertablelinetwofocused, new CustomFontRenderer()});
		// Code 1 takes containertablelinetwoequalfocused.
		Styles.containertablelinetwoequal = new Style("containertablelinetwoequal", 3, null, null, new short[] {5, 4, 1, 38, 261, 88}, new Object[] {"55%,45%", new Integer(2), Styles.containertablelinetwoequalfocused, "font.bmf", Style.sharedValueA, new CustomFontRenderer()});
		// keyabc and key123 are identical apart from the name and match key with a leading 209
		// pair.
		Styles.keyabc = new Style("keyabc", 48, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {209, -5, -2, -3, -4, -6, 145, 59, 38, 292, 1, 144, 58, 88}, new Object[] {Style.sharedValueB, new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(7, true), "font.bmf", Styles.keypressed, Styles.keyfocused, new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// Codes 292 and 1 take keypressed and keyfocused, like key.
		Styles.key123 = new Style("key123", 48, new Background(new MappedValue(39078, false)), new ShadowBorder(44477, 1, 8, 8), new short[] {209, -5, -2, -3, -4, -6, 145, 59, 38, 292, 1, 144, 58, 88}, new Object[] {Style.sharedValueB, new Painter(2, false), new Painter(2, false), new Painter(1, false), new Painter(1, false), new Painter(0, false), new Painter(18, true), new Painter(7, true), "font.bmf", Styles.keypressed, Styles.keyfocused, new Painter(12, true), new Painter(12, true), new CustomFontRenderer()});
		// Code 1 takes keyboardviewsubmitfocused.
		Styles.keyboardviewsubmit = new Style("keyboardviewsubmit", 48, null, new ColorBorder(0, 1), new short[] {32713, 144, 58, 1}, new Object[] {new Painter(1, true), new Painter(15, true), new Painter(15, true), Styles.keyboardviewsubmitfocused});
		// Code 1 takes keyboardviewdisplayfocused.
		Styles.keyboardviewdisplay = new Style("keyboardviewdisplay", 2096, null, new ColorBorder(0, 1), new short[] {32713, 369, 412, 1}, new Object[] {new Painter(1, true), new Integer(1), new Integer(1), Styles.keyboardviewdisplayfocused});
		// Codes 292 and 1 take keymodepressed and keymodefocused.
		Styles.keymode = new Style("keymode", 51, new Background(new MappedValue(44783, false)), new ColorBorder(44783, 1), new short[] {32713, -17, -15, 292, 1}, new Object[] {new Painter(1, true), new MappedValue(0, false), new Integer(16), Styles.keymodepressed, Styles.keymodefocused});

		// Register all styles by name
		Styles.styleMap.put("info", Styles.info);
		// Registration starts only after all three methods' definitions, so no style is found by
		// name before this method runs. The keys here match the constructor name strings.
		Styles.styleMap.put("plainitemversion", Styles.plainItemVersion);
		Styles.styleMap.put("browseroptionitem", Styles.browserOptionItem);
		Styles.styleMap.put("keyboardview", Styles.keyboardview);
		Styles.styleMap.put("leftcell", Styles.leftcell);
		Styles.styleMap.put("logtext", Styles.logtext);
		Styles.styleMap.put("loginform", Styles.loginform);
		Styles.styleMap.put("alert", Styles.alert);
		Styles.styleMap.put("transferhistoryrightcell", Styles.transferhistoryrightcell);
		Styles.styleMap.put("browsertext", Styles.browsertext);
		Styles.styleMap.put("browserchoicegroupexclusive", Styles.browserchoicegroupexclusive);
		Styles.styleMap.put("transcell", Styles.transcell);
		Styles.styleMap.put("header", Styles.header);
		Styles.styleMap.put("servicetree", Styles.servicetree);
		Styles.styleMap.put("browsertextcode", Styles.browsertextcode);
		Styles.styleMap.put("browserchoicegroupmultiple", Styles.browserchoicegroupmultiple);
		Styles.styleMap.put("nowraptextcenter", Styles.nowraptextcenter);
		Styles.styleMap.put("rightcell", Styles.rightcell);
		Styles.styleMap.put("title", Styles.title);
		Styles.styleMap.put("browseroption", Styles.browseroption);
		Styles.styleMap.put("scrollbar", Styles.scrollbar);
		Styles.styleMap.put("browser", Styles.browser);
		Styles.styleMap.put("containertablebalance", Styles.containertablebalance);
		Styles.styleMap.put("keyboard", Styles.keyboard);
		Styles.styleMap.put("titlebalancecell", Styles.titlebalancecell);
		Styles.styleMap.put("alertcontent", Styles.alertcontent);
		Styles.styleMap.put("centerfieldinlist", Styles.centerfieldinlist);
		Styles.styleMap.put("keytext", Styles.keytext);
		Styles.styleMap.put("keyblank", Styles.keyblank);
		Styles.styleMap.put("browsercheckbox", Styles.browsercheckbox);
		Styles.styleMap.put("numberfield", Styles.numberfield);
		Styles.styleMap.put("menubar", Styles.menubar);
		Styles.styleMap.put("browsertextitalic", Styles.browsertextitalic);
		Styles.styleMap.put("leftcommand", Styles.leftcommand);
		Styles.styleMap.put("buttoncontainerthreelogin", Styles.buttoncontainerthreelogin);
		Styles.styleMap.put("keycell", Styles.keycell);
		Styles.styleMap.put("containertableonehdr", Styles.containertableonehdr);
		Styles.styleMap.put("containertable", Styles.containertable);
		Styles.styleMap.put("browserradio", Styles.browserradio);
		// defaultStyle is registered under "default".
		Styles.styleMap.put("default", Styles.defaultStyle);
		Styles.styleMap.put("datetextfieldlabelstill", Styles.datetextfieldlabelstill);
		Styles.styleMap.put("mainmenulist", Styles.mainmenulist);
		Styles.styleMap.put("browsertextbolditalic", Styles.browsertextbolditalic);
		Styles.styleMap.put("browsertextbold", Styles.browsertextbold);
		Styles.styleMap.put("settingschoice", Styles.settingschoice);
		Styles.styleMap.put("erroralert", Styles.erroralert);
		Styles.styleMap.put("rssdescriptionalert", Styles.rssdescriptionalert);
		Styles.styleMap.put("containerbottomborder", Styles.containerbottomborder);
		Styles.styleMap.put("rightcommand", Styles.rightcommand);
		Styles.styleMap.put("settingschoicetransfer", Styles.settingschoicetransfer);
		Styles.styleMap.put("box", Styles.box);
		Styles.styleMap.put("label", Styles.label);
		Styles.styleMap.put("focused", Styles.focused);
		Styles.styleMap.put("keydimension", Styles.keydimension);
		Styles.styleMap.put("keyspacedimension", Styles.keyspacedimension);
		Styles.styleMap.put("keyboardviewheader", Styles.keyboardviewheader);
		Styles.styleMap.put("list", Styles.list);
		Styles.styleMap.put("form", Styles.form);
		Styles.styleMap.put("radiobox", Styles.radiobox);
		Styles.styleMap.put("popup", Styles.popup);
		Styles.styleMap.put("p", Styles.p);
		Styles.styleMap.put("listitem", Styles.listitem);
		// The focused, pressed and hover variants are registered by name as well as the styles
		// that point at them.
		Styles.styleMap.put("containertablelinetwofocused", Styles.containertablelinetwofocused);
		Styles.styleMap.put("containertablelinetwoequalfocused", Styles.containertablelinetwoequalfocused);
		Styles.styleMap.put("keyfocused", Styles.keyfocused);
		Styles.styleMap.put("keyrowfocused", Styles.keyrowfocused);
		Styles.styleMap.put("keyboardviewsubmitfocused", Styles.keyboardviewsubmitfocused);
		Styles.styleMap.put("keyboardviewdisplayfocused", Styles.keyboardviewdisplayfocused);
		Styles.styleMap.put("keymodepressed", Styles.keymodepressed);
		Styles.styleMap.put("keymodefocused", Styles.keymodefocused);
		Styles.styleMap.put("keypressed", Styles.keypressed);
		Styles.styleMap.put("keyspacepressed", Styles.keyspacepressed);
		Styles.styleMap.put("keyshiftpressed", Styles.keyshiftpressed);
		Styles.styleMap.put("keyshiftfocused", Styles.keyshiftfocused);
		Styles.styleMap.put("keymodenewpressed", Styles.keymodenewpressed);
		Styles.styleMap.put("keymodenewfocused", Styles.keymodenewfocused);
		Styles.styleMap.put("keydeletepressed", Styles.keydeletepressed);
		Styles.styleMap.put("keydeletefocused", Styles.keydeletefocused);
		Styles.styleMap.put("keyclearpressed", Styles.keyclearpressed);
		Styles.styleMap.put("keyclearfocused", Styles.keyclearfocused);
		Styles.styleMap.put("buttoncontainerthreefocused", Styles.buttoncontainerthreefocused);
		Styles.styleMap.put("itemokloginpressed", Styles.itemokloginpressed);
		Styles.styleMap.put("itemsettingpressed", Styles.itemsettingpressed);
		Styles.styleMap.put("containertabletwofocused", Styles.containertabletwofocused);
		Styles.styleMap.put("currencyrateslistfocused", Styles.currencyrateslistfocused);
		Styles.styleMap.put("treeleaffocused", Styles.treeleaffocused);
		Styles.styleMap.put("itembackfocused", Styles.itembackfocused);
		Styles.styleMap.put("myitemtextlabel", Styles.myitemtextlabel);
		Styles.styleMap.put("containertableiconfocused", Styles.containertableiconfocused);
		Styles.styleMap.put("containertableonefocused", Styles.containertableonefocused);
		Styles.styleMap.put("ibancontainertwohover", Styles.ibancontainertwohover);
		Styles.styleMap.put("settingsitemtransferfocused", Styles.settingsitemtransferfocused);
		Styles.styleMap.put("containertabletwobillfocused", Styles.containertabletwobillfocused);
		Styles.styleMap.put("tblheadercolumnstring", Styles.tblheadercolumnstring);
		Styles.styleMap.put("itemimagegreenlabel", Styles.itemimagegreenlabel);
		Styles.styleMap.put("statementtablepressed", Styles.statementtablepressed);
		Styles.styleMap.put("menufocused", Styles.menufocused);
		Styles.styleMap.put("itemokloginfocused", Styles.itemokloginfocused);
		Styles.styleMap.put("browserinputfoc", Styles.browserinputfoc);
		Styles.styleMap.put("itemexitfocused", Styles.itemexitfocused);
		Styles.styleMap.put("itemokfocused", Styles.itemokfocused);
		Styles.styleMap.put("popularchoiceitemfocused", Styles.popularchoiceitemfocused);
		Styles.styleMap.put("myitemlabel", Styles.myitemlabel);
		Styles.styleMap.put("itemprogpasspressed", Styles.itemprogpasspressed);
		Styles.styleMap.put("choiceitemfocused", Styles.choiceitemfocused);
		Styles.styleMap.put("browserlinkfoc", Styles.browserlinkfoc);
		Styles.styleMap.put("buttoncontainertwofocused", Styles.buttoncontainertwofocused);
		Styles.styleMap.put("itemprogpasssecondpressed", Styles.itemprogpasssecondpressed);
		Styles.styleMap.put("textfieldpopupfocused", Styles.textfieldpopupfocused);
		Styles.styleMap.put("textfieldpaymentconfirmfocused", Styles.textfieldpaymentconfirmfocused);
		Styles.styleMap.put("loanslistfocused", Styles.loanslistfocused);
		Styles.styleMap.put("itemokpressed", Styles.itemokpressed);
		Styles.styleMap.put("datetextfieldlabelfocused", Styles.datetextfieldlabelfocused);
		Styles.styleMap.put("datefieldfocused", Styles.datefieldfocused);
		Styles.styleMap.put("itemimageyellowlabel", Styles.itemimageyellowlabel);
		Styles.styleMap.put("textfieldnoteditfocused", Styles.textfieldnoteditfocused);
		Styles.styleMap.put("containertablebranchtwofocused", Styles.containertablebranchtwofocused);
		Styles.styleMap.put("itembackpressed", Styles.itembackpressed);
		Styles.styleMap.put("depositinterestslistfocused", Styles.depositinterestslistfocused);
		Styles.styleMap.put("itemrestorefocused", Styles.itemrestorefocused);
		Styles.styleMap.put("buttoncontaineronefocused", Styles.buttoncontaineronefocused);
		Styles.styleMap.put("menulabelfocused", Styles.menulabelfocused);
		Styles.styleMap.put("treenodefocused", Styles.treenodefocused);
		Styles.styleMap.put("btnchangeusernamepressed", Styles.btnchangeusernamepressed);
		Styles.styleMap.put("itemimageredlabel", Styles.itemimageredlabel);
		Styles.styleMap.put("mainmenuitemlistfocused", Styles.mainmenuitemlistfocused);
		Styles.styleMap.put("titleoflistfocused", Styles.titleoflistfocused);
		Styles.styleMap.put("containertabletwotransferfocused", Styles.containertabletwotransferfocused);
		Styles.styleMap.put("keyspacefocused", Styles.keyspacefocused);
		Styles.styleMap.put("itemsettingfocused", Styles.itemsettingfocused);
		Styles.styleMap.put("centeredcellpressed", Styles.centeredcellpressed);
		Styles.styleMap.put("btnchangeusernamefocused", Styles.btnchangeusernamefocused);
		Styles.styleMap.put("destautotransferdetailslistfocused", Styles.destautotransferdetailslistfocused);
		Styles.styleMap.put("txtfieldframetopfocused", Styles.txtfieldframetopfocused);
		Styles.styleMap.put("bankloanslistfocused", Styles.bankloanslistfocused);
		Styles.styleMap.put("itemprogpassfocused", Styles.itemprogpassfocused);
		Styles.styleMap.put("fieldcenterfocused", Styles.fieldcenterfocused);
		Styles.styleMap.put("itemslistfocused", Styles.itemslistfocused);
		Styles.styleMap.put("menulabel", Styles.menulabel);
		Styles.styleMap.put("datechoicegroupfocused", Styles.datechoicegroupfocused);
		Styles.styleMap.put("textfieldrightfocused", Styles.textfieldrightfocused);
		Styles.styleMap.put("itemprogpasssecondfocused", Styles.itemprogpasssecondfocused);
		Styles.styleMap.put("buttoncontainerfourfocused", Styles.buttoncontainerfourfocused);
		Styles.styleMap.put("mainmenuitemlistpressed", Styles.mainmenuitemlistpressed);
		Styles.styleMap.put("itemrestorepressed", Styles.itemrestorepressed);
		Styles.styleMap.put("itemcancelfocused", Styles.itemcancelfocused);
		Styles.styleMap.put("itemcancelpressed", Styles.itemcancelpressed);
		Styles.styleMap.put("cardslistfocused", Styles.cardslistfocused);
		Styles.styleMap.put("titleoflistpressed", Styles.titleoflistpressed);
		Styles.styleMap.put("autotransferslistfocused", Styles.autotransferslistfocused);
		Styles.styleMap.put("autotransferdetailslistfocused", Styles.autotransferdetailslistfocused);
		Styles.styleMap.put("containertableoneborderfocused", Styles.containertableoneborderfocused);
		Styles.styleMap.put("itemexitpressed", Styles.itemexitpressed);
		Styles.styleMap.put("brancheslistfocused", Styles.brancheslistfocused);
		Styles.styleMap.put("browserchoicegrouppopupfocused", Styles.browserchoicegrouppopupfocused);
		Styles.styleMap.put("statementtablefocused", Styles.statementtablefocused);
		Styles.styleMap.put("depositlistfocused", Styles.depositlistfocused);
		Styles.styleMap.put("centeredcellfocused", Styles.centeredcellfocused);
		Styles.styleMap.put("itemimagefocused", Styles.itemimagefocused);
		Styles.styleMap.put("menuitemfocused", Styles.menuitemfocused);
		Styles.styleMap.put("itemimagepressed", Styles.itemimagepressed);
		Styles.styleMap.put("menuitempressed", Styles.menuitempressed);
		// The remaining base styles are registered after their variants; registration order here
		// does not follow dependency order.
		Styles.styleMap.put("buttoncontainerone", Styles.buttoncontainerone);
		Styles.styleMap.put("browserchoicegrouppopup", Styles.browserchoicegrouppopup);
		Styles.styleMap.put("autotransferslisthdr", Styles.autotransferslisthdr);
		Styles.styleMap.put("plainitem", Styles.plainitem);
		Styles.styleMap.put("containertablebranchtwo", Styles.containertablebranchtwo);
		Styles.styleMap.put("depositinterestslist", Styles.depositinterestslist);
		Styles.styleMap.put("containertableone", Styles.containertableone);
		Styles.styleMap.put("datetextfieldlabel", Styles.datetextfieldlabel);
		Styles.styleMap.put("itemslist", Styles.itemslist);
		Styles.styleMap.put("itemimagegreen", Styles.itemimagegreen);
		Styles.styleMap.put("itemprogpasssecond", Styles.itemprogpasssecond);
		Styles.styleMap.put("ibancontainertwo", Styles.ibancontainertwo);
		Styles.styleMap.put("menu", Styles.menu);
		Styles.styleMap.put("cardslisthdr", Styles.cardslisthdr);
		Styles.styleMap.put("textfieldpaymentconfirm", Styles.textfieldpaymentconfirm);
		Styles.styleMap.put("autotransferdetailslist", Styles.autotransferdetailslist);
		Styles.styleMap.put("textfieldright", Styles.textfieldright);
		Styles.styleMap.put("keyspace", Styles.keyspace);
		Styles.styleMap.put("autotransferdetailslisthdr", Styles.autotransferdetailslisthdr);
		Styles.styleMap.put("itemok", Styles.itemok);
		Styles.styleMap.put("itemprogpass", Styles.itemprogpass);
		Styles.styleMap.put("popularchoiceitem", Styles.popularchoiceitem);
		Styles.styleMap.put("btnchangeusername", Styles.btnchangeusername);
		Styles.styleMap.put("containertableonebordereven", Styles.containertableonebordereven);
		Styles.styleMap.put("txtfieldframetop", Styles.txtfieldframetop);
		Styles.styleMap.put("itemimagered", Styles.itemimagered);
		Styles.styleMap.put("autotransferslist", Styles.autotransferslist);
		Styles.styleMap.put("itemback", Styles.itemback);
		Styles.styleMap.put("depositlisthdr", Styles.depositlisthdr);
		Styles.styleMap.put("datechoicegroup", Styles.datechoicegroup);
		Styles.styleMap.put("loanslist", Styles.loanslist);
		Styles.styleMap.put("centeredcell", Styles.centeredcell);
		Styles.styleMap.put("keymodenew", Styles.keymodenew);
		Styles.styleMap.put("itemrestore", Styles.itemrestore);
		Styles.styleMap.put("containertableicon", Styles.containertableicon);
		Styles.styleMap.put("tblheadercolumn", Styles.tblheadercolumn);
		Styles.styleMap.put("itemsetting", Styles.itemsetting);
		Styles.styleMap.put("itemcancel", Styles.itemcancel);
		Styles.styleMap.put("cardslist", Styles.cardslist);
		Styles.styleMap.put("currencyrateslisthdr", Styles.currencyrateslisthdr);
		Styles.styleMap.put("itemimage", Styles.itemimage);
		Styles.styleMap.put("buttoncontainertwo", Styles.buttoncontainertwo);
		Styles.styleMap.put("keyshift", Styles.keyshift);
		Styles.styleMap.put("keyclear", Styles.keyclear);
		Styles.styleMap.put("bankloanslist", Styles.bankloanslist);
		Styles.styleMap.put("loanslisthdr", Styles.loanslisthdr);
		Styles.styleMap.put("containertabletwotransfer", Styles.containertabletwotransfer);
		Styles.styleMap.put("destautotransferdetailslisthdr", Styles.destautotransferdetailslisthdr);
		Styles.styleMap.put("settingsitemtransfer", Styles.settingsitemtransfer);
		Styles.styleMap.put("key", Styles.key);
		Styles.styleMap.put("brancheslist", Styles.brancheslist);
		Styles.styleMap.put("containertableoneborder", Styles.containertableoneborder);
		Styles.styleMap.put("mainmenuitemlist", Styles.mainmenuitemlist);
		Styles.styleMap.put("menuitem", Styles.menuitem);
		Styles.styleMap.put("bankloanslisthdr", Styles.bankloanslisthdr);
		Styles.styleMap.put("buttoncontainerthree", Styles.buttoncontainerthree);
		Styles.styleMap.put("brancheslisthdr", Styles.brancheslisthdr);
		Styles.styleMap.put("statementtable", Styles.statementtable);
		Styles.styleMap.put("textfieldpopup", Styles.textfieldpopup);
		Styles.styleMap.put("itemimageyellow", Styles.itemimageyellow);
		Styles.styleMap.put("datefield", Styles.datefield);
		Styles.styleMap.put("itemimagetext", Styles.itemimagetext);
		Styles.styleMap.put("buttoncontainerfour", Styles.buttoncontainerfour);
		Styles.styleMap.put("fieldcenter", Styles.fieldcenter);
		Styles.styleMap.put("depositlist", Styles.depositlist);
		Styles.styleMap.put("treeleaf", Styles.treeleaf);
		Styles.styleMap.put("destautotransferdetailslist", Styles.destautotransferdetailslist);
		Styles.styleMap.put("containertabletwoborder", Styles.containertabletwoborder);
		Styles.styleMap.put("choiceitem", Styles.choiceitem);
		Styles.styleMap.put("itemoklogin", Styles.itemoklogin);
		Styles.styleMap.put("itemexit", Styles.itemexit);
		Styles.styleMap.put("currencyrateslist", Styles.currencyrateslist);
		Styles.styleMap.put("containertabletwo", Styles.containertabletwo);
		Styles.styleMap.put("browserinput", Styles.browserinput);
		Styles.styleMap.put("keydelete", Styles.keydelete);
		Styles.styleMap.put("browserlink", Styles.browserlink);
		Styles.styleMap.put("depositinterestslisthdr", Styles.depositinterestslisthdr);
		Styles.styleMap.put("keyrow", Styles.keyrow);
		Styles.styleMap.put("treenode", Styles.treenode);
		Styles.styleMap.put("titleoflist", Styles.titleoflist);
		Styles.styleMap.put("containertabletwobill", Styles.containertabletwobill);
		Styles.styleMap.put("textfieldnotedit", Styles.textfieldnotedit);
		Styles.styleMap.put("containertablelinetwo", Styles.containertablelinetwo);
		Styles.styleMap.put("containertablelinetwoequal", Styles.containertablelinetwoequal);
		Styles.styleMap.put("keyabc", Styles.keyabc);
		Styles.styleMap.put("key123", Styles.key123);
		Styles.styleMap.put("keyboardviewsubmit", Styles.keyboardviewsubmit);
		Styles.styleMap.put("keyboardviewdisplay", Styles.keyboardviewdisplay);
		Styles.styleMap.put("keymode", Styles.keymode);
		// Every name from here to the end was already put earlier in this method with the same
		// field, so these calls pass keys already present together with the same objects.
		Styles.styleMap.put("keydimension", Styles.keydimension);
		Styles.styleMap.put("keyspacedimension", Styles.keyspacedimension);
		Styles.styleMap.put("key", Styles.key);
		Styles.styleMap.put("keyspace", Styles.keyspace);
		Styles.styleMap.put("keyshift", Styles.keyshift);
		Styles.styleMap.put("keydelete", Styles.keydelete);
		Styles.styleMap.put("keyclear", Styles.keyclear);
		Styles.styleMap.put("keyabc", Styles.keyabc);
		Styles.styleMap.put("key123", Styles.key123);
		Styles.styleMap.put("keyblank", Styles.keyblank);
		Styles.styleMap.put("keyrow", Styles.keyrow);
		Styles.styleMap.put("keyboard", Styles.keyboard);
		Styles.styleMap.put("keyboardview", Styles.keyboardview);
		Styles.styleMap.put("keyboardviewheader", Styles.keyboardviewheader);
		Styles.styleMap.put("keyboardviewsubmit", Styles.keyboardviewsubmit);
		Styles.styleMap.put("keyboardviewdisplay", Styles.keyboardviewdisplay);
		Styles.styleMap.put("keymode", Styles.keymode);
		Styles.styleMap.put("list", Styles.list);
		Styles.styleMap.put("form", Styles.form);
		Styles.styleMap.put("radiobox", Styles.radiobox);
		Styles.styleMap.put("popup", Styles.popup);
		Styles.styleMap.put("p", Styles.p);
		Styles.styleMap.put("listitem", Styles.listitem);
		Styles.styleMap.put("keymodenew", Styles.keymodenew);
		// keytext is put again here with the same field it was registered with earlier.
		Styles.styleMap.put("keytext", Styles.keytext);
	}
}
