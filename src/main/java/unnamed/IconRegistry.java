/*
 * Lazily loads icon images from application resources, caches them in static fields, and builds a
 * table of menu buttons that pair localized labels with some of those icons. Each getter checks
 * its field, calls loadImage on first use and stores the result, so later calls return the same
 * Image object. A failed load leaves the field null, so that getter returns null and tries again
 * on its next call. getMenuItem fills its table on first use through initMenuItems, which calls
 * the same getters, so menu buttons and direct callers share one cached Image per resource.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class IconRegistry {
    
    /**
     * Each field caches one image for its getter; null means either not yet loaded or the last
     * load attempt failed.
     */
    private static Image card3Image = null;
    private static Image bill1Image = null;
    private static Image cardToCardImage = null;
    private static Image hotCardImage = null;
    private static Image shetabImage = null;
    private static Image deposit2Image = null;
    private static Image depositBalanceImage = null;
    private static Image depositToDepositImage = null;
    private static Image cheque2Image = null;
    private static Image cheque20Image = null;
    private static Image facilitiesImage = null;
    private static Image upImage = null;
    private static Image downImage = null;
    private static Image mojoodiImage = null;
    private static Image transfer2Image = null;
    private static Image transferBank24Image = null;
    private static Image transferDepositImage = null;
    private static Image transferCardImage = null;
    private static Image cardToDepImage = null;
    private static Image cartToDepositImage = null;
    private static Image rtgsImage = null;
    private static Image achImage = null;
    private static Image autoTransferImage = null;
    private static Image spareImage2 = null;
    private static Image listImage = null;
    private static Image destListImage = null;
    private static Image constraintImage = null;
    private static Image spareImage1 = null;
    private static Image depositInterestImage = null;
    private static Image currencyRateImage = null;
    private static Image branchInfoImage = null;
    private static Image bankLoanImage = null;
    private static Image periodicServicesImage = null;
    private static Image ibanImage = null;
    private static Image aboutImage = null;
    private static Image settingsImage = null;
    private static Image okImage = null;
    private static Image nextTrImage = null;
    private static Image backTrImage = null;
    private static Image cancelTrImage = null;
    private static Image informationImage = null;
    private static Image spareImage3 = null;
    private static Image tinyLogoImage = null;
    private static Image historyImage = null;
    private static Image cancelImage = null;
    private static Image warningImage = null;
    private static Image yellowCircleImage = null;
    private static Image greenCircleImage = null;
    private static Image searchImage = null;
    private static Image rialImage = null;
    private static Image dollarImage = null;
    private static Image euroImage = null;
    private static Image poundImage = null;
    private static Image refreshImage = null;
    private static Image openDepositImage = null;
    private static Image backImage = null;
    private static Image backMenuImage = null;
    private static Image helpImage = null;
    private static Image statementImage = null;
    private static Image receiptCalImage = null;
    private static Image deleteImage = null;
    private static Image passImage = null;
    private static Image stateRedImage = null;
    private static Image stateGreenImage = null;
    private static Image stateYellowImage = null;
    private static Image electricityImage = null;
    private static Image gazImage = null;
    private static Image hamrahAvalImage = null;
    private static Image mokhaberatImage = null;
    private static Image waterImage = null;
    private static Image malyatiImage = null;
    private static Image billImage = null;
    private static Image paymentServiceImage = null;
    /**
     * Maps a resource path string such as "/ok32.png" to a Button; stays null until the first
     * getMenuItem call builds it.
     */
    private static Hashtable menuItemCache = null;
    
    /**
     * Returns null instead of throwing when the resource cannot be created, so every getter and
     * menu Button can end up with a null image.
     */
    private static Image loadImage(String name) {
        try {
            // The created image goes through asImage, which hands it back as is.
            return asImage(Image.createImage(name));
        }
        catch (Exception ex) {
            // Any Exception is caught here, so a missing or unreadable resource is only logged to
            // standard output with its name and message, followed by the stack trace.
            System.out.println("cannot create " + name + " .... " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }
 
    // Returns the image unchanged.
    public static Image asImage(Image img) {
        return img;

    }
    
   /**
    * Unlike the other getters this has no cache field: every call creates a new Image from
    * /Splash.png, and a failure is logged and returns null.
    */
   public static Image getSplashImage() {
        try {
            return Image.createImage("/Splash.png");
        }
        catch (Exception ex) {
            System.out.println("cannot create /Splash.png .... " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Example of the shared pattern: the first call finds card3Image null, loads /card3.png and
     * stores it; a second call skips the load. If /card3.png cannot be created, the field stays
     * null and each call logs and retries.
     */
    public static Image getCard3Image() {
        if (card3Image == null)
            card3Image = loadImage("/card3.png");
        return card3Image;
    }

    public static Image getBill1Image() {
        if (bill1Image == null)
            bill1Image = loadImage("/bill1.png");
        return bill1Image;
    }

    public static Image getCardToCardImage() {
        if (cardToCardImage == null)
            cardToCardImage = loadImage("/CardToCard.png");
        return cardToCardImage;
    }

    /**
     * Also the icon of the "/HotCard.png" menu entry built in initMenuItems.
     */
    public static Image getHotCardImage() {
        if (hotCardImage == null)
            hotCardImage = loadImage("/HotCard.png");
        return hotCardImage;
    }

    public static Image getShetabImage() {
        if (shetabImage == null)
            shetabImage = loadImage("/shetab.png");
        return shetabImage;
    }

    public static Image getDeposit2Image() {
        if (deposit2Image == null)
            deposit2Image = loadImage("/deposit2.png");
        return deposit2Image;
    }

    public static Image getDepositBalanceImage() {
        if (depositBalanceImage == null)
            depositBalanceImage = loadImage("/DepositBalance.png");
        return depositBalanceImage;
    }

    public static Image getDepositToDepositImage() {
        if (depositToDepositImage == null)
            depositToDepositImage = loadImage("/DepositToDeposit.png");
        return depositToDepositImage;
    }

    public static Image getCheque2Image() {
        if (cheque2Image == null)
            cheque2Image = loadImage("/cheque2.png");
        return cheque2Image;
    }

    public static Image getCheque20Image() {
        if (cheque20Image == null)
            cheque20Image = loadImage("/cheque20.png");
        return cheque20Image;
    }

    public static Image getFacilitiesImage() {
        if (facilitiesImage == null)
            facilitiesImage = loadImage("/Facilities.png");
        return facilitiesImage;
    }

    public static Image getUpImage() {
        if (upImage == null)
            upImage = loadImage("/up.png");
        return upImage;
    }

    public static Image getDownImage() {
        if (downImage == null)
            downImage = loadImage("/down.png");
        return downImage;
    }

    /**
     * Also the icon of the "/mojoodi.png" menu entry, which carries the bill payment label.
     */
    public static Image getMojoodiImage() {
        if (mojoodiImage == null)
            mojoodiImage = loadImage("/mojoodi.png");
        return mojoodiImage;
    }

    public static Image getTransfer2Image() {
        if (transfer2Image == null)
            transfer2Image = loadImage("/transfer2.png");
        return transfer2Image;
    }

    public static Image getTransferBank24Image() {
        if (transferBank24Image == null)
            transferBank24Image = loadImage("/transfer_bank24.png");
        return transferBank24Image;
    }

    public static Image getTransferDepositImage() {
        if (transferDepositImage == null)
            transferDepositImage = loadImage("/TransferDeposit.png");
        return transferDepositImage;
    }

    public static Image getTransferCardImage() {
        if (transferCardImage == null)
            transferCardImage = loadImage("/TransferCard.png");
        return transferCardImage;
    }

    /**
     * Separate field and resource from getCartToDepositImage below; the two load different files,
     * /CardToDep.png and /cartTodeposit.png.
     */
    public static Image getCardToDepImage() {
        if (cardToDepImage == null)
            cardToDepImage = loadImage("/CardToDep.png");
        return cardToDepImage;
    }

    public static Image getCartToDepositImage() {
        if (cartToDepositImage == null)
            cartToDepositImage = loadImage("/cartTodeposit.png");
        return cartToDepositImage;
    }

    public static Image getRtgsImage() {
        if (rtgsImage == null)
            rtgsImage = loadImage("/Rtgs.png");
        return rtgsImage;
    }

    public static Image getAchImage() {
        if (achImage == null)
            achImage = loadImage("/Ach.png");
        return achImage;
    }

    public static Image getAutoTransferImage() {
        if (autoTransferImage == null)
            autoTransferImage = loadImage("/AutoTransfer.png");
        return autoTransferImage;
    }

    public static Image getListImage() {
        if (listImage == null)
            listImage = loadImage("/list.png");
        return listImage;
    }

    public static Image getDestListImage() {
        if (destListImage == null)
            destListImage = loadImage("/destList.png");
        return destListImage;
    }

    public static Image getConstraintImage() {
        if (constraintImage == null)
            constraintImage = loadImage("/Constraint.png");
        return constraintImage;
    }

    public static Image getDepositInterestImage() {
        if (depositInterestImage == null)
            depositInterestImage = loadImage("/DepositInterest.png");
        return depositInterestImage;
    }

    public static Image getCurrencyRateImage() {
        if (currencyRateImage == null)
            currencyRateImage = loadImage("/CurrencyRate.png");
        return currencyRateImage;
    }

    public static Image getBranchInfoImage() {
        if (branchInfoImage == null)
            branchInfoImage = loadImage("/BranchInfo.png");
        return branchInfoImage;
    }

    public static Image getBankLoanImage() {
        if (bankLoanImage == null)
            bankLoanImage = loadImage("/BankLoan.png");
        return bankLoanImage;
    }

    public static Image getPeriodicServicesImage() {
        if (periodicServicesImage == null)
            periodicServicesImage = loadImage("/PeriodicServices.png");
        return periodicServicesImage;
    }

    public static Image getIbanImage() {
        if (ibanImage == null)
            ibanImage = loadImage("/Iban.png");
        return ibanImage;
    }

    public static Image getAboutImage() {
        if (aboutImage == null)
            aboutImage = loadImage("/about.png");
        return aboutImage;
    }

    /**
     * The resource is /settings2.png, not a file named after the field.
     */
    public static Image getSettingsImage() {
        if (settingsImage == null)
            settingsImage = loadImage("/settings2.png");
        return settingsImage;
    }

    /**
     * Its resource path "/ok32.png" is also the key of its entry in the menu table.
     */
    public static Image getOkImage() {
        if (okImage == null)
            okImage = loadImage("/ok32.png");
        return okImage;
    }

    public static Image getNextTrImage() {
        if (nextTrImage == null)
            nextTrImage = loadImage("/NextTr.png");
        return nextTrImage;
    }

    /**
     * Used for the "/BackTr.png" menu entry, which shares the Back label with the "/back32.png"
     * entry.
     */
    public static Image getBackTrImage() {
        if (backTrImage == null)
            backTrImage = loadImage("/BackTr.png");
        return backTrImage;
    }

    /**
     * Used for the "/CancelTr.png" menu entry with the cancel-service label.
     */
    public static Image getCancelTrImage() {
        if (cancelTrImage == null)
            cancelTrImage = loadImage("/CancelTr.png");
        return cancelTrImage;
    }

    public static Image getInformationImage() {
        if (informationImage == null)
            informationImage = loadImage("/information.png");
        return informationImage;
    }

    public static Image getTinyLogoImage() {
        if (tinyLogoImage == null)
            tinyLogoImage = loadImage("/TinyLogo.png");
        return tinyLogoImage;
    }

    public static Image getHistoryImage() {
        if (historyImage == null)
            historyImage = loadImage("/history20.png");
        return historyImage;
    }

    /**
     * Besides its own callers, this icon marks the placeholder Button that getMenuItem returns for
     * unknown keys.
     */
    public static Image getCancelImage() {
        if (cancelImage == null)
            cancelImage = loadImage("/cancel20.png");
        return cancelImage;
    }

    public static Image getWarningImage() {
        if (warningImage == null)
            warningImage = loadImage("/warning_red.png");
        return warningImage;
    }

    public static Image getYellowCircleImage() {
        if (yellowCircleImage == null)
            yellowCircleImage = loadImage("/Circle_Yellow.png");
        return yellowCircleImage;
    }

    public static Image getGreenCircleImage() {
        if (greenCircleImage == null)
            greenCircleImage = loadImage("/Circle_Green.png");
        return greenCircleImage;
    }

    /**
     * The menu key for this icon is "/search-icon.png", the same string as the resource path.
     */
    public static Image getSearchImage() {
        if (searchImage == null)
            searchImage = loadImage("/search-icon.png");
        return searchImage;
    }

    public static Image getRialImage() {
        if (rialImage == null)
            rialImage = loadImage("/Rial.png");
        return rialImage;
    }

    public static Image getDollarImage() {
        if (dollarImage == null)
            dollarImage = loadImage("/dollar20.png");
        return dollarImage;
    }

    public static Image getEuroImage() {
        if (euroImage == null)
            euroImage = loadImage("/euro20.png");
        return euroImage;
    }

    public static Image getPoundImage() {
        if (poundImage == null)
            poundImage = loadImage("/pound20.png");
        return poundImage;
    }

    /**
     * Backs the "/Refresh32.png" menu entry with the update label.
     */
    public static Image getRefreshImage() {
        if (refreshImage == null)
            refreshImage = loadImage("/Refresh32.png");
        return refreshImage;
    }

    /**
     * The resource name is spelled /openDepositeIcon32.png, and the menu key uses that exact
     * spelling.
     */
    public static Image getOpenDepositImage() {
        if (openDepositImage == null)
            openDepositImage = loadImage("/openDepositeIcon32.png");
        return openDepositImage;
    }

    /**
     * Backs the "/back32.png" menu entry.
     */
    public static Image getBackImage() {
        if (backImage == null)
            backImage = loadImage("/back32.png");
        return backImage;
    }

    public static Image getBackMenuImage() {
        if (backMenuImage == null)
            backMenuImage = loadImage("/BackMenu.png");
        return backMenuImage;
    }

    public static Image getHelpImage() {
        if (helpImage == null)
            helpImage = loadImage("/help32.png");
        return helpImage;
    }

    public static Image getStatementImage() {
        if (statementImage == null)
            statementImage = loadImage("/statement32.png");
        return statementImage;
    }

    /**
     * Backs the "/ReceiptCal.png" menu entry with the on-date label.
     */
    public static Image getReceiptCalImage() {
        if (receiptCalImage == null)
            receiptCalImage = loadImage("/ReceiptCal.png");
        return receiptCalImage;
    }

    public static Image getDeleteImage() {
        if (deleteImage == null)
            deleteImage = loadImage("/delete32.png");
        return deleteImage;
    }

    /**
     * Backs the "/pass32.png" menu entry with the change-password label.
     */
    public static Image getPassImage() {
        if (passImage == null)
            passImage = loadImage("/pass32.png");
        return passImage;
    }

    public static Image getStateRedImage() {
        if (stateRedImage == null)
            stateRedImage = loadImage("/StateRed.png");
        return stateRedImage;
    }

    public static Image getStateGreenImage() {
        if (stateGreenImage == null)
            stateGreenImage = loadImage("/StateGreen.png");
        return stateGreenImage;
    }

    public static Image getStateYellowImage() {
        if (stateYellowImage == null)
            stateYellowImage = loadImage("/StateYellow.png");
        return stateYellowImage;
    }

    public static Image getElectricityImage() {
        if (electricityImage == null)
            electricityImage = loadImage("/electricity.png");
        return electricityImage;
    }

    public static Image getGazImage() {
        if (gazImage == null)
            gazImage = loadImage("/gaz.png");
        return gazImage;
    }

    public static Image getHamrahAvalImage() {
        if (hamrahAvalImage == null)
            hamrahAvalImage = loadImage("/hamrah_aval.png");
        return hamrahAvalImage;
    }

    public static Image getMokhaberatImage() {
        if (mokhaberatImage == null)
            mokhaberatImage = loadImage("/mokhaberat.png");
        return mokhaberatImage;
    }

    public static Image getWaterImage() {
        if (waterImage == null)
            waterImage = loadImage("/water.png");
        return waterImage;
    }

    public static Image getMalyatiImage() {
        if (malyatiImage == null)
            malyatiImage = loadImage("/malyati.png");
        return malyatiImage;
    }

    public static Image getBillImage() {
        if (billImage == null)
            billImage = loadImage("/bill.png");
        return billImage;
    }

    /**
     * Follows the same pattern as the other getters: loaded once on first success and returned
     * from the field afterward.
     */
    public static Image getPaymentServiceImage() {
        if (paymentServiceImage == null)
            paymentServiceImage = loadImage("/paymentService.png");
        return paymentServiceImage;
    }

    // Looks up a menu item by its icon path; unknown keys get a "?" placeholder item.
    public static Button getMenuItem(String itemName) {
        // The first call builds the whole table, so it pays for every label lookup and every menu
        // icon load at once.
        if (menuItemCache == null)
            initMenuItems();
        // Hashtable does not accept null keys, so a null itemName throws NullPointerException
        // here; keys must match exactly, for example "Refresh32.png" without the leading slash
        // misses.
        Button item = (Button) menuItemCache.get(itemName);
        // The placeholder is built fresh on each miss and never stored, so repeated misses each
        // create a new Button, while hits return the same cached Button to every caller.
        if (item == null)
            item = new Button("?", getCancelImage(), 0, "", Styles.defaultItemStyle);
        return item;
    }

    /**
     * Registers 14 entries, each keyed by the resource path of its icon and built with the shared
     * Styles.defaultItemStyle. A Button is stored even if its icon getter returned null, so that
     * entry keeps a null image and the load is not retried through the table.
     */
    private static void initMenuItems() {
        menuItemCache = new Hashtable();
        // Localizer.get runs only here, so labels are fixed when the table is first built and
        // later calls return Buttons with those same labels.
        Button item = new Button(Localizer.get("labels.Update1"), getRefreshImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/Refresh32.png", item);
        item = new Button(Localizer.get("labels.Add"), getOpenDepositImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/openDepositeIcon32.png", item);
        item = new Button(Localizer.get("labels.Help"), getHelpImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/help32.png", item);
        item = new Button(Localizer.get("labels.Delete"), getDeleteImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/delete32.png", item);
        item = new Button(Localizer.get("labels.CancelService"), getCancelTrImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/CancelTr.png", item);
        item = new Button(Localizer.get("labels.Search"), getSearchImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/search-icon.png", item);
        item = new Button(Localizer.get("labels.Ok"), getOkImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/ok32.png", item);
        item = new Button(Localizer.get("forms.Statement"), getStatementImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/statement32.png", item);
        item = new Button(Localizer.get("labels.OnDate"), getReceiptCalImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/ReceiptCal.png", item);
        item = new Button(Localizer.get("labels.ChangePassword"), getPassImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/pass32.png", item);
        // The hot-card icon is paired with the label key ChequeStatus.HOLD.
        item = new Button(Localizer.get("ChequeStatus.HOLD"), getHotCardImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/HotCard.png", item);
        // The mojoodi icon is paired with the label key forms.BillPayment.
        item = new Button(Localizer.get("forms.BillPayment"), getMojoodiImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/mojoodi.png", item);
        // Two keys, "/back32.png" and "/BackTr.png", both get the labels.Back label with different
        // icons.
        item = new Button(Localizer.get("labels.Back"), getBackImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/back32.png", item);
        item = new Button(Localizer.get("labels.Back"), getBackTrImage(), 0, "", Styles.defaultItemStyle);
        menuItemCache.put("/BackTr.png", item);
    }
}
