/*
 * Central registry of the UI's look and of a few process-wide UI objects. Class loading builds
 * shared backgrounds and borders, creates styleMap, runs the StyleDefinitions calls and makes two
 * shared commands. It then copies named styles into many role fields, so screens can refer to a
 * style by purpose. resolveStyle and styleForScreen look up a widget's or a screen's style in
 * styleMap, and resolveStyle writes what it finds back under the full selector. loadImage caches
 * images on request. clearCaches, which the render loop calls when no canvas is active, empties
 * that cache and the cache of every style in styleMap.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class Styles {
    /**
     * Created by the first loadImage call that asks for caching and null until then; clearCaches
     * empties it but keeps the table.
     */
    protected static Hashtable imageCache;

    /**
     * Shared decorations built once in the static block; every style that refers to one of them
     * uses that same instance.
     */
    public static final Widget2 focusedListBackground;
    public static final Widget2 sharedBackground;
    public static final Widget2 statementHeader;
    public static final Widget2 plainBackground;
    public static final Widget2 listBackground;
    public static final Widget2 widget6;
    public static final Widget2 pressedListBackground;
    public static final Widget2 widget8;
    public static final Widget2 focusedBackground;
    public static final Widget2 pressedBackground;
    public static final Widget2 formBackground;
    public static final Decoration itemsBorder;
    public static final Decoration sharedBorder;
    public static final Widget2 defaultBackground;
    public static final Decoration defaultBorder;
    /**
     * Fallback that resolveStyle and styleForScreen return when nothing in styleMap matches.
     */
    public static Style defaultStyle;
    /**
     * None of the named styles from here to keymode is assigned inside this class, so each holds
     * null until other code, such as the StyleDefinitions calls in the static block, sets it. They
     * are not final so that such code can assign them.
     */
    public static Style info;
    public static Style plainItemVersion;
    public static Style browserOptionItem;
    public static Style keyboardview;
    public static Style leftcell;
    public static Style logtext;
    public static Style loginform;
    public static Style alert;
    public static Style transferhistoryrightcell;
    public static Style browsertext;
    public static Style browserchoicegroupexclusive;
    public static Style transcell;
    public static Style header;
    public static Style servicetree;
    public static Style browsertextcode;
    public static Style browserchoicegroupmultiple;
    public static Style nowraptextcenter;
    public static Style rightcell;
    public static Style title;
    public static Style browseroption;
    public static Style scrollbar;
    public static Style browser;
    public static Style containertablebalance;
    public static Style keyboard;
    public static Style titlebalancecell;
    public static Style alertcontent;
    public static Style centerfieldinlist;
    public static Style keytext;
    public static Style keyblank;
    public static Style browsercheckbox;
    public static Style numberfield;
    public static Style menubar;
    public static Style browsertextitalic;
    public static Style leftcommand;
    public static Style buttoncontainerthreelogin;
    public static Style keycell;
    public static Style containertableonehdr;
    public static Style containertable;
    public static Style browserradio;
    public static Style datetextfieldlabelstill;
    public static Style mainmenulist;
    public static Style browsertextbolditalic;
    public static Style browsertextbold;
    public static Style settingschoice;
    public static Style erroralert;
    public static Style rssdescriptionalert;
    public static Style containerbottomborder;
    public static Style rightcommand;
    public static Style settingschoicetransfer;
    public static Style box;
    public static Style label;
    public static Style focused;
    public static Style keydimension;
    public static Style keyspacedimension;
    public static Style keyboardviewheader;
    public static Style list;
    public static Style form;
    public static Style radiobox;
    public static Style popup;
    public static Style p;
    public static Style listitem;
    public static Style containertablelinetwofocused;
    public static Style containertablelinetwoequalfocused;
    public static Style keyfocused;
    public static Style keyrowfocused;
    public static Style keyboardviewsubmitfocused;
    public static Style keyboardviewdisplayfocused;
    public static Style keymodepressed;
    public static Style keymodefocused;
    public static Style keypressed;
    public static Style keyspacepressed;
    public static Style keyshiftpressed;
    public static Style keyshiftfocused;
    public static Style keymodenewpressed;
    public static Style keymodenewfocused;
    public static Style keydeletepressed;
    public static Style keydeletefocused;
    public static Style keyclearpressed;
    public static Style keyclearfocused;
    public static Style buttoncontainerthreefocused;
    public static Style itemokloginpressed;
    public static Style itemsettingpressed;
    public static Style containertabletwofocused;
    public static Style currencyrateslistfocused;
    public static Style treeleaffocused;
    public static Style itembackfocused;
    public static Style myitemtextlabel;
    public static Style containertableiconfocused;
    public static Style containertableonefocused;
    public static Style ibancontainertwohover;
    public static Style settingsitemtransferfocused;
    public static Style containertabletwobillfocused;
    public static Style tblheadercolumnstring;
    public static Style itemimagegreenlabel;
    public static Style statementtablepressed;
    public static Style menufocused;
    public static Style itemokloginfocused;
    public static Style browserinputfoc;
    public static Style itemexitfocused;
    public static Style itemokfocused;
    public static Style popularchoiceitemfocused;
    public static Style myitemlabel;
    public static Style itemprogpasspressed;
    public static Style choiceitemfocused;
    public static Style browserlinkfoc;
    public static Style buttoncontainertwofocused;
    public static Style itemprogpasssecondpressed;
    public static Style textfieldpopupfocused;
    public static Style textfieldpaymentconfirmfocused;
    public static Style loanslistfocused;
    public static Style itemokpressed;
    public static Style datetextfieldlabelfocused;
    public static Style datefieldfocused;
    public static Style itemimageyellowlabel;
    public static Style textfieldnoteditfocused;
    public static Style containertablebranchtwofocused;
    public static Style itembackpressed;
    public static Style depositinterestslistfocused;
    public static Style itemrestorefocused;
    public static Style buttoncontaineronefocused;
    public static Style menulabelfocused;
    public static Style treenodefocused;
    public static Style btnchangeusernamepressed;
    public static Style itemimageredlabel;
    public static Style mainmenuitemlistfocused;
    public static Style titleoflistfocused;
    public static Style containertabletwotransferfocused;
    public static Style keyspacefocused;
    public static Style itemsettingfocused;
    public static Style centeredcellpressed;
    public static Style btnchangeusernamefocused;
    public static Style destautotransferdetailslistfocused;
    public static Style txtfieldframetopfocused;
    public static Style bankloanslistfocused;
    public static Style itemprogpassfocused;
    public static Style fieldcenterfocused;
    public static Style itemslistfocused;
    public static Style menulabel;
    public static Style datechoicegroupfocused;
    public static Style textfieldrightfocused;
    public static Style itemprogpasssecondfocused;
    public static Style buttoncontainerfourfocused;
    public static Style mainmenuitemlistpressed;
    public static Style itemrestorepressed;
    public static Style itemcancelfocused;
    public static Style itemcancelpressed;
    public static Style cardslistfocused;
    public static Style titleoflistpressed;
    public static Style autotransferslistfocused;
    public static Style autotransferdetailslistfocused;
    public static Style containertableoneborderfocused;
    public static Style itemexitpressed;
    public static Style brancheslistfocused;
    public static Style browserchoicegrouppopupfocused;
    public static Style statementtablefocused;
    public static Style depositlistfocused;
    public static Style centeredcellfocused;
    public static Style itemimagefocused;
    public static Style menuitemfocused;
    public static Style itemimagepressed;
    public static Style menuitempressed;
    public static Style buttoncontainerone;
    public static Style browserchoicegrouppopup;
    public static Style autotransferslisthdr;
    public static Style plainitem;
    public static Style containertablebranchtwo;
    public static Style depositinterestslist;
    public static Style containertableone;
    public static Style datetextfieldlabel;
    public static Style itemslist;
    public static Style itemimagegreen;
    public static Style itemprogpasssecond;
    public static Style ibancontainertwo;
    public static Style menu;
    public static Style cardslisthdr;
    public static Style textfieldpaymentconfirm;
    public static Style autotransferdetailslist;
    public static Style textfieldright;
    public static Style keyspace;
    public static Style autotransferdetailslisthdr;
    public static Style itemok;
    public static Style itemprogpass;
    public static Style popularchoiceitem;
    public static Style btnchangeusername;
    public static Style containertableonebordereven;
    public static Style txtfieldframetop;
    public static Style itemimagered;
    public static Style autotransferslist;
    public static Style itemback;
    public static Style depositlisthdr;
    public static Style datechoicegroup;
    public static Style loanslist;
    public static Style centeredcell;
    public static Style keymodenew;
    public static Style itemrestore;
    public static Style containertableicon;
    public static Style tblheadercolumn;
    public static Style itemsetting;
    public static Style itemcancel;
    public static Style cardslist;
    public static Style currencyrateslisthdr;
    public static Style itemimage;
    public static Style buttoncontainertwo;
    public static Style keyshift;
    public static Style keyclear;
    public static Style bankloanslist;
    public static Style loanslisthdr;
    public static Style containertabletwotransfer;
    public static Style destautotransferdetailslisthdr;
    public static Style settingsitemtransfer;
    public static Style key;
    public static Style brancheslist;
    public static Style containertableoneborder;
    public static Style mainmenuitemlist;
    public static Style menuitem;
    public static Style bankloanslisthdr;
    public static Style buttoncontainerthree;
    public static Style brancheslisthdr;
    public static Style statementtable;
    public static Style textfieldpopup;
    public static Style itemimageyellow;
    public static Style datefield;
    public static Style itemimagetext;
    public static Style buttoncontainerfour;
    public static Style fieldcenter;
    public static Style depositlist;
    public static Style treeleaf;
    public static Style destautotransferdetailslist;
    public static Style containertabletwoborder;
    public static Style choiceitem;
    public static Style itemoklogin;
    public static Style itemexit;
    public static Style currencyrateslist;
    public static Style containertabletwo;
    public static Style browserinput;
    public static Style keydelete;
    public static Style browserlink;
    public static Style depositinterestslisthdr;
    public static Style keyrow;
    public static Style treenode;
    public static Style titleoflist;
    public static Style containertabletwobill;
    public static Style textfieldnotedit;
    public static Style containertablelinetwo;
    public static Style containertablelinetwoequal;
    public static Style keyabc;
    public static Style key123;
    public static Style keyboardviewsubmit;
    public static Style keyboardviewdisplay;
    public static Style keymode;
    /**
     * Keys are plain style names, bare type names and the selector strings built by resolveStyle.
     * The map is also written at run time, because resolveStyle caches its results here. Hashtable
     * synchronizes each call, so the render thread and the UI can both use it.
     */
    protected static final Hashtable styleMap;
    /**
     * Canvas that the render loop updates each frame. Null sends that loop into its one-second
     * idle sleep, and the loop sets it to null itself while clearOnExit is pending and another
     * screen is current.
     */
    public static Canvas2 currentCanvas;
    /**
     * Screen switcher: AlertScreen reads the current screen from it and returns to the remembered
     * screen through setCurrent.
     */
    public static MainCanvas mainCanvas;
    public static MIDlet midlet;
    public static RenderThread renderThread;
    /**
     * component1 becomes AlertScreen's default dismissal command when that class loads.
     */
    public static ActionCommand component1;
    public static ActionCommand component2;

    static {
        // The decorations are built before styleMap and the definition calls, so they already
        // exist when those calls run.
        focusedListBackground = new RoundedBackground(39078, 8, 8);
        sharedBackground = new GradientBackground(47048, 44477, 0);
        statementHeader = new GradientBackground(44477, 44477, 0, 0, 0, false);
        plainBackground = new Background(new MappedValue(11592937, false));
        listBackground = new RoundedBackground(11592937, 8, 8);
        widget6 = new GradientBackground(44477, 44477, 0, 0, 0, false);
        pressedListBackground = new RoundedBackground(12632256, 8, 8);
        widget8 = new RoundedBackground(47048, 8, 8);
        focusedBackground = new GradientBackground(39078, 11592937, 0);
        pressedBackground = new GradientBackground(11592937, 47048, 0);
        // Refers to the /Bg.png resource by its path.
        formBackground = new ImageFill(16777215, "/Bg.png", 3, 0, 0);
        itemsBorder = new ShadowBorder(11592937, 2, 10, 10);
        sharedBorder = new ShadowBorder(11592937, 1, 10, 10);
        defaultBackground = null;
        defaultBorder = null;
        // Created before the definition calls so that it exists while they run. 251 is only the
        // starting capacity, and the table grows as resolveStyle adds selector entries.
        styleMap = new Hashtable(251);
        // The three definition calls run in this order; the role fields further down read their
        // results only after this whole block has finished.
        StyleDefinitions.defineStylesPartOne();
        StyleDefinitions.defineStylesPartTwo();
        StyleDefinitions.defineStylesPartThreeAndRegister();
        // The commands are made last, after all style setup. AlertScreen's read of component1
        // triggers this initialization first, so it never sees the field unset.
        component1 = new ActionCommand("\ufeaa\ufbff\ufbfe\ufe8e\ufe97", 4, 2);
        component2 = new ActionCommand("\ufed1\ufe8d\ufeae\ufebc\ufee7\ufe8d", 3, 3);
    }

    // The role names the screens use for their styles. Declared after the static block, so each
    // one takes its style once the definitions above have run.
    public static Style bottomMenu = buttoncontainerthree;
    /**
     * Each role field copies the reference its style field holds at class init. A change to the
     * properties of that Style object shows through every name, but assigning a new object to the
     * style field later leaves these role fields on the old one.
     */
    public static Style BUTTON_BAR = buttoncontainerthree;
    public static Style BUTTON_PANEL = buttoncontainerthree;
    public static Style BUTTON_PANEL_STYLE = buttoncontainerthree;
    public static Style buttonBar = buttoncontainerthree;
    public static Style buttonPanelStyle = buttoncontainerthree;
    public static Style commandBarStyle = buttoncontainerthree;
    public static Style footerStyle = buttoncontainerthree;
    public static Style groupStyle = buttoncontainerthree;
    public static Style leftPanelStyle = buttoncontainerthree;
    public static Style navBar = buttoncontainerthree;
    public static Style RATE_BUTTON_BAR = buttoncontainerthree;
    public static Style settingsToolbar = buttoncontainerthree;
    public static Style threeButtonBar = buttoncontainerthree;
    public static Style threeButtonRowStyle = buttoncontainerthree;
    public static Style TRANSFER_PANEL_STYLE = buttoncontainerthree;
    public static Style wideBarStyle = buttoncontainerthree;
    /**
     * Sixteen message, hint and empty-list roles share the one style object p.
     */
    public static Style descriptionStyle = p;
    public static Style EMPTY_MESSAGE = p;
    public static Style emptyMessage = p;
    public static Style emptyMessageStyle = p;
    public static Style hintStyle = p;
    public static Style message = p;
    public static Style MESSAGE = p;
    public static Style MESSAGE_LABEL = p;
    public static Style MESSAGE_STYLE = p;
    public static Style messageLabel = p;
    public static Style messageStyle = p;
    public static Style messageText = p;
    public static Style NO_DATA = p;
    public static Style noDataMessage = p;
    public static Style UPDATE_STYLE = p;
    public static Style warningText = p;
    /**
     * Button and icon roles, including the short-named cU, all use itemimage.
     */
    public static Style backItemStyle = itemimage;
    public static Style BAR_BUTTON = itemimage;
    public static Style billTypeButton = itemimage;
    public static Style BUTTON = itemimage;
    public static Style button = itemimage;
    public static Style BUTTON_STYLE = itemimage;
    public static Style buttonStyle = itemimage;
    public static Style commandButton = itemimage;
    public static Style cU = itemimage;
    public static Style defaultItemStyle = itemimage;
    public static Style formButton = itemimage;
    public static Style iconButton = itemimage;
    public static Style imageButton = itemimage;
    public static Style navButton = itemimage;
    public static Style toolbarButton = itemimage;
    /**
     * Cell roles for amounts, rates, currencies, titles and text all share centeredcell.
     */
    public static Style AMOUNT_CELL = centeredcell;
    public static Style amountStyle = centeredcell;
    public static Style billTypeCell = centeredcell;
    public static Style CELL = centeredcell;
    public static Style currencyStyle = centeredcell;
    public static Style ENTRY_CELL = centeredcell;
    public static Style ENTRY_LAST_CELL = centeredcell;
    public static Style iconCellStyle = centeredcell;
    public static Style loanTitle = centeredcell;
    public static Style rateCell = centeredcell;
    public static Style ROW_CELL = centeredcell;
    public static Style TEXT_CELL = centeredcell;
    public static Style titleCell = centeredcell;
    /**
     * Every text-input role shares txtfieldframetop, so a change to that Style object alters all
     * input fields at once.
     */
    public static Style amountInputStyle = txtfieldframetop;
    public static Style autoExitField = txtfieldframetop;
    public static Style CHEQUE_NO_INPUT = txtfieldframetop;
    public static Style fieldStyle = txtfieldframetop;
    public static Style INPUT_FIELD = txtfieldframetop;
    public static Style inputField = txtfieldframetop;
    public static Style inputStyle = txtfieldframetop;
    public static Style phoneInput = txtfieldframetop;
    public static Style RTL_FIELD = txtfieldframetop;
    public static Style TEXT_FIELD = txtfieldframetop;
    public static Style TEXT_INPUT = txtfieldframetop;
    public static Style textFieldStyle = txtfieldframetop;
    public static Style textInput = txtfieldframetop;
    /**
     * Choice and checkbox option roles, including dc, all use choiceitem.
     */
    public static Style checkBoxItem = choiceitem;
    public static Style checkboxItem = choiceitem;
    public static Style CHOICE_ITEM = choiceitem;
    public static Style CHOICE_OPTION = choiceitem;
    public static Style choiceElement = choiceitem;
    public static Style choiceItem = choiceitem;
    public static Style choiceItemStyle = choiceitem;
    public static Style choiceStyle = choiceitem;
    public static Style connectionOptionStyle = choiceitem;
    public static Style dc = choiceitem;
    public static Style loginTypeOptionStyle = choiceitem;
    /**
     * These roles use buttoncontainertwo, while the roles from bottomMenu to wideBarStyle use
     * buttoncontainerthree and those from BUTTON_BAR_WIDE to menuGrid use buttoncontainerfour.
     */
    public static Style actionsStyle = buttoncontainertwo;
    public static Style barStyle = buttoncontainertwo;
    public static Style commandBar = buttoncontainertwo;
    public static Style cV = buttoncontainertwo;
    public static Style DIALOG_BUTTON_BAR = buttoncontainertwo;
    public static Style helpRowStyle = buttoncontainertwo;
    public static Style navBarCompact = buttoncontainertwo;
    public static Style rightPanelStyle = buttoncontainertwo;
    public static Style SEARCH_BUTTON_BAR = buttoncontainertwo;
    public static Style twoButtonBar = buttoncontainertwo;
    /**
     * List and table container roles share containertableone.
     */
    public static Style ENTRY_LIST = containertableone;
    public static Style LIST = containertableone;
    public static Style listGroup = containertableone;
    public static Style listPanelStyle = containertableone;
    public static Style listStyle = containertableone;
    public static Style loanList = containertableone;
    public static Style ROW_SIDE_CELL = containertableone;
    public static Style rowLeftPanel = containertableone;
    public static Style TABLE = containertableone;
    public static Style TABLE_COLUMN = containertableone;
    public static Style BUTTON_BAR_WIDE = buttoncontainerfour;
    public static Style buttonGroupStyle = buttoncontainerfour;
    public static Style buttonRowStyle = buttoncontainerfour;
    public static Style COMMAND_BAR = buttoncontainerfour;
    public static Style fourButtonBar = buttoncontainerfour;
    public static Style loanCommandBar = buttoncontainerfour;
    public static Style loanToolbar = buttoncontainerfour;
    public static Style MENU_BAR = buttoncontainerfour;
    public static Style menuGrid = buttoncontainerfour;
    /**
     * Detail tables, item groups and panels share containertable.
     */
    public static Style cardGroup = containertable;
    public static Style DETAIL_TABLE = containertable;
    public static Style detailTable = containertable;
    public static Style ITEM_GROUP_STYLE = containertable;
    public static Style itemGroup = containertable;
    public static Style panelStyle = containertable;
    public static Style RATE_TABLE = containertable;
    public static Style table = containertable;
    public static Style tableStyle = containertable;
    /**
     * Odd or alternate row roles use containertableonebordereven, and the even row roles further
     * down use containertableoneborder; a list picks between the two by role name.
     */
    public static Style alternateRow = containertableonebordereven;
    public static Style alternateRowStyle = containertableonebordereven;
    public static Style ENTRY_ODD = containertableonebordereven;
    public static Style LIST_ALT_ROW = containertableonebordereven;
    public static Style oddRow = containertableonebordereven;
    public static Style oddRowStyle = containertableonebordereven;
    public static Style ROW_ODD = containertableonebordereven;
    public static Style rowOddStyle = containertableonebordereven;
    public static Style TABLE_ROW_ALT = containertableonebordereven;
    /**
     * Choice group roles, including X, share settingschoice.
     */
    public static Style checkBox = settingschoice;
    public static Style CHEQUE_TYPE_CHOICE = settingschoice;
    public static Style CHOICE_GROUP = settingschoice;
    public static Style CHOICE_STYLE = settingschoice;
    public static Style choiceGroup = settingschoice;
    public static Style connectionChoiceStyle = settingschoice;
    public static Style loginTypeChoiceStyle = settingschoice;
    public static Style X = settingschoice;
    /**
     * Item, label and selector roles, including dH, use titleoflist.
     */
    public static Style dH = titleoflist;
    public static Style ITEM_STYLE = titleoflist;
    public static Style itemStyle = titleoflist;
    public static Style LABEL_STYLE = titleoflist;
    public static Style LIST_ITEM_STYLE = titleoflist;
    public static Style SELECTED_DEPOSIT_LABEL = titleoflist;
    public static Style SELECTOR_LABEL = titleoflist;
    public static Style selectorLabel = titleoflist;
    /**
     * In this row group, rowPanel and rowStyle use containertableone, while the other names use
     * containertabletwo.
     */
    public static Style dateGroup = containertabletwo;
    public static Style pairStyle = containertabletwo;
    public static Style ROW_MAIN_CELLS = containertabletwo;
    public static Style rowPanel = containertableone;
    public static Style rowRightPanel = containertabletwo;
    public static Style rowStyle = containertableone;
    public static Style TABLE_ROW = containertabletwo;
    public static Style ENTRY_EVEN = containertableoneborder;
    public static Style evenRow = containertableoneborder;
    public static Style evenRowStyle = containertableoneborder;
    public static Style ROW_EVEN = containertableoneborder;
    public static Style rowEvenStyle = containertableoneborder;
    /**
     * Form-level roles, titleStyle included, use form.
     */
    public static Style FORM = form;
    public static Style formStyle = form;
    public static Style progressForm = form;
    public static Style SELECT_SCREEN = form;
    public static Style titleStyle = form;
    /**
     * Each state colour has five equal names, pointing to itemimagegreen, itemimagered or
     * itemimageyellow.
     */
    public static Style BADGE_GREEN = itemimagegreen;
    public static Style greenState = itemimagegreen;
    public static Style STATE_GREEN = itemimagegreen;
    public static Style stateGreenStyle = itemimagegreen;
    public static Style statusGreen = itemimagegreen;
    public static Style BADGE_RED = itemimagered;
    public static Style redState = itemimagered;
    public static Style STATE_RED = itemimagered;
    public static Style stateRedStyle = itemimagered;
    public static Style statusRed = itemimagered;
    public static Style BADGE_YELLOW = itemimageyellow;
    public static Style STATE_YELLOW = itemimageyellow;
    public static Style stateYellowStyle = itemimageyellow;
    public static Style statusYellow = itemimageyellow;
    public static Style yellowState = itemimageyellow;
    /**
     * Header cell roles share tblheadercolumn.
     */
    public static Style columnStyle = tblheadercolumn;
    public static Style HEADER_CELL = tblheadercolumn;
    public static Style headerCell = tblheadercolumn;
    public static Style headerLabelStyle = tblheadercolumn;
    public static Style loanHeaderCell = tblheadercolumn;
    public static Style DEPOSIT_LIST = itemslist;
    public static Style filteredList = itemslist;
    public static Style LIST_PANEL = itemslist;
    public static Style listPopup = itemslist;
    /**
     * Table value roles use leftcell, and the table label roles just below use rightcell.
     */
    public static Style TABLE_VALUE = leftcell;
    public static Style tableValue = leftcell;
    public static Style valueCell = leftcell;
    public static Style valueStyle = leftcell;
    public static Style keyStyle = rightcell;
    public static Style labelCell = rightcell;
    public static Style TABLE_LABEL = rightcell;
    public static Style tableLabel = rightcell;
    public static Style DATE_FIELD = datefield;
    public static Style dateField = datefield;
    public static Style dateStyle = datefield;
    public static Style ibanLabelStyle = label;
    public static Style LABEL = label;
    public static Style labelStyle = label;
    public static Style MAIN_MENU_ITEM = mainmenuitemlist;
    public static Style MENU_ITEM = mainmenuitemlist;
    public static Style menuItemStyle = mainmenuitemlist;
    public static Style MAIN_MENU = mainmenulist;
    public static Style screenStyle = mainmenulist;
    public static Style TRANSFER_MENU = mainmenulist;
    public static Style buttonGroup = buttoncontainerone;
    public static Style footerGroupStyle = buttoncontainerone;
    public static Style headerRow = containertableonehdr;
    public static Style TABLE_HEADER = containertableonehdr;
    /**
     * focusStyle, rootStyle and, a few lines on, todayStyle all point to focused.
     */
    public static Style focusStyle = focused;
    public static Style rootStyle = focused;
    public static Style CURRENCY_ICON = itemimagetext;
    public static Style iconStyle = itemimagetext;
    public static Style DETAIL_LINE = textfieldpaymentconfirm;
    public static Style detailLabel = textfieldpaymentconfirm;
    public static Style todayStyle = focused;
    /**
     * From here on, most roles map one to one onto a single list, header, button or key style.
     */
    public static Style rowContentStyle = autotransferdetailslist;
    public static Style headerRowStyle = autotransferdetailslisthdr;
    public static Style REPORT_ROW = autotransferslist;
    public static Style REPORT_HEADER = autotransferslisthdr;
    public static Style loanRow = bankloanslist;
    public static Style loanHeaderRow = bankloanslisthdr;
    public static Style ROW = brancheslist;
    public static Style HEADER_ROW = brancheslisthdr;
    public static Style changeUsernameItem = btnchangeusername;
    public static Style buttonBarStyle = buttoncontainerthreelogin;
    public static Style billRow = containertabletwobill;
    public static Style rowCellsStyle = currencyrateslist;
    public static Style headerStyle = currencyrateslisthdr;
    /**
     * emptyStyle copies whatever defaultStyle holds at class init; a later assignment to
     * defaultStyle does not reach it.
     */
    public static Style emptyStyle = defaultStyle;
    public static Style INTEREST_ROW = depositinterestslist;
    public static Style INTEREST_HEADER = depositinterestslisthdr;
    public static Style ENTRY_ROW = destautotransferdetailslist;
    public static Style LIST_HEADER = destautotransferdetailslisthdr;
    public static Style ibanStyle = ibancontainertwo;
    public static Style backButtonStyle = itemback;
    public static Style cancelLink = itemcancel;
    public static Style exitButtonStyle = itemexit;
    public static Style SELECT_OK_LABEL = itemok;
    public static Style okButtonStyle = itemoklogin;
    public static Style changeProgPassItem = itemprogpass;
    public static Style changeProgPassSecondItem = itemprogpasssecond;
    public static Style restoreItem = itemrestore;
    public static Style settingButtonStyle = itemsetting;
    public static Style charKey = key;
    public static Style blankKey = keyblank;
    public static Style textInputForm = keyboardview;
    public static Style clearKey = keyclear;
    public static Style deleteKey = keydelete;
    public static Style modeKey = keymodenew;
    public static Style keyboardRow = keyrow;
    public static Style shiftKey = keyshift;
    public static Style spaceKey = keyspace;
    public static Style KEY_LABEL = keytext;
    public static Style listRow = loanslist;
    public static Style listHeader = loanslisthdr;
    public static Style loginScreenStyle = loginform;
    public static Style LOG_TEXT = logtext;
    public static Style versionLabelStyle = plainItemVersion;
    public static Style filteredListItem = popularchoiceitem;

    private Styles() {
    }

    public static Image loadImage(final String name, final Object o, final boolean b) throws IOException {
        // A cached image is returned whatever b is, so a name cached once keeps returning that
        // instance until clearCaches.
        if (Styles.imageCache != null) {
            final Image image = (Image) Styles.imageCache.get(name);
            if (image != null) {
                return image;
            }
        }
        Object o2 = null;
        // Image.createImage loads the named resource and throws IOException if it cannot be read,
        // before anything is cached.
        final Image image2 = Image.createImage(name);
        // Only b set to true stores the image, and the first such call creates the map. Example:
        // two calls for /Bg.png with b true return the same Image; with b false each call loads a
        // new one, unless an earlier call with true cached it.
        if (b) {
            if (Styles.imageCache == null) {
                Styles.imageCache = new Hashtable();
            }
            Styles.imageCache.put(name, image2);
        }
        return image2;
    }

    public static Style getStyleByName(final String s) {
        // The exact name is tried first, then the lower-cased name, so Alert finds a style
        // registered as alert. A null name throws NullPointerException, because Hashtable rejects
        // null keys.
        final Style style = (Style) Styles.styleMap.get(s);
        if (style == null) {
            return (Style) Styles.styleMap.get(s.toLowerCase());
        }
        return style;
    }

    /**
     * Looks up a widget's style from its screen's style name and its type name, from the most to
     * the least specific selector. A widget without a screen gets defaultStyle. Only top-level
     * widgets and direct children of one are looked up by selector; deeper widgets go straight to
     * the bare type name.
     */
    public static Style resolveStyle(final Widget widget) {
        if (widget.screen == null) {
            // A widget not yet attached to a screen gets defaultStyle, and nothing is cached.
            return Styles.defaultStyle;
        }
        final String typeName = widget.typeName;
        final String styleName = widget.screen.styleName;
        Style style = null;
        final StringBuffer sb = new StringBuffer();
        // Every selector starts from the screen's style name.
        sb.append(styleName);
        String text;
        if (widget.parent == null) {
            // Example: screen style name form and type name label try form>label, then form label,
            // and then the plain label entry.
            sb.append('>').append(typeName);
            text = sb.toString();
            final Style style2 = (Style) Styles.styleMap.get(text);
            if (style2 != null) {
                return style2;
            }
            style = (Style) Styles.styleMap.get(new StringBuffer().append(styleName).append(" ").append(typeName).toString());
        } else if (widget.parent.parent == null) {
            final Widget parent = widget.parent;
            String typeName2 = parent.typeName;
            if (typeName2 == null) {
                // The parent's stored type name can be null, in which case its getTypeName
                // supplies it.
                typeName2 = parent.getTypeName();
            }
            // Example: a label inside a container on screen form tries form>container>label, form
            // label, form*label, container>label and container label, in that order, before the
            // plain label entry.
            sb.append('>').append(typeName2).append('>').append(typeName);
            text = sb.toString();
            final Style style3 = (Style) Styles.styleMap.get(text);
            if (style3 != null) {
                return style3;
            }
            style = (Style) Styles.styleMap.get(new StringBuffer().append(styleName).append(" ").append(typeName).toString());
            if (style == null) {
                style = (Style) Styles.styleMap.get(new StringBuffer().append(styleName).append("*").append(typeName).toString());
                if (style == null) {
                    style = (Style) Styles.styleMap.get(new StringBuffer().append(typeName2).append(">").append(typeName).toString());
                    if (style == null) {
                        style = (Style) Styles.styleMap.get(new StringBuffer().append(typeName2).append(" ").append(typeName).toString());
                    }
                }
            }
        } else {
            // Deeper widgets leave text null, so their result is not cached and every call repeats
            // the plain type-name lookup.
            text = null;
        }
        // Falls back to the bare type name, then to defaultStyle, so the result is never null.
        if (style == null) {
            if (typeName != null) {
                style = (Style) Styles.styleMap.get(typeName);
            }
            if (style == null) {
                style = Styles.defaultStyle;
            }
        }
        // Cache the result under the full selector so later lookups hit directly
        if (text != null && style != null) {
            // A fallback result, defaultStyle included, is stored under the full selector. Later
            // registrations under a looser name therefore do not reach widgets whose selector is
            // already cached, and clearCaches does not remove these entries.
            Styles.styleMap.put(text, style);
        }
        return style;
    }

    /**
     * Returns the style registered under the screen's own style name, or defaultStyle if there is
     * none.
     */
    public static Style styleForScreen(final Canvas2 canvas2) {
        // The screen's style name is used as a bare key, without any of the selector forms that
        // resolveStyle builds.
        final Style style = (Style) Styles.styleMap.get(canvas2.styleName);
        if (style == null) {
            return Styles.defaultStyle;
        }
        return style;
    }

    public static void clearCaches() {
        if (Styles.imageCache != null) {
            // The image table is emptied but kept, so loadImage reuses it.
            Styles.imageCache.clear();
        }
        // Every value in styleMap gets clearCache, including values cached by resolveStyle, so a
        // Style stored under several keys is cleared once per key. The selector entries themselves
        // stay in the map.
        final Enumeration elements = Styles.styleMap.elements();
        while (elements.hasMoreElements()) {
            ((Style) elements.nextElement()).clearCache();
        }
    }

}
