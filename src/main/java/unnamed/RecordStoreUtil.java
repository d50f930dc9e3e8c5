/*
 * Keeps one lazily opened handle per MIDP record store in static fields. Each store has a get
 * method that opens or creates it on first use, and a close method that releases it and clears the
 * field so the next get reopens it. The record helpers work on any handle a getter returns:
 * updateRecord builds on addRecord2 and deleteRecord, and the String variants encode to UTF-8
 * first. closeDbs is the one place that closes every handle, and both closeAll and
 * deleteAllExceptSettings call it, because MIDP refuses to delete a store that is still open. The
 * settings store has its own existence check and is kept apart so it can survive
 * deleteAllExceptSettings.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreUtil {
	private static final Logger log = DebugSupport.createText("RecordStoreUtilLog");

	/**
	 * Each handle is shared by every caller of this class. It is null before the first successful
	 * open, after a failed open and after a successful close, and the getters treat null as the
	 * signal to open the store again.
	 */
	private static RecordStore settingDb = null;
	private static RecordStore cardDb = null;
	private static RecordStore depositDb = null;
	private static RecordStore billDb = null;
	private static RecordStore chequeDb = null;
	private static RecordStore userLoanDb = null;
	private static RecordStore bankLoanDb = null;
	private static RecordStore transferDb = null;
	private static RecordStore currencyRateDb = null;
	private static RecordStore branchDb = null;
	private static RecordStore periodicServicesDb = null;
	private static RecordStore depositInterestDb = null;
	private static RecordStore autoTransfersDb = null;
	private static RecordStore destAutoTransfersDb = null;
	private static RecordStore paymentServicesDb = null;
	private static RecordStore popularDepositsDb = null;
	private static RecordStore popularCardsDb = null;
	private static RecordStore popularIbansDb = null;
	private static RecordStore constraintsDb = null;
	private static RecordStore paymentServicesHistoryDb = null;
	private static RecordStore cardBillPaymentReportDb = null;
	private static RecordStore topupDb = null;

	/**
	 * Opens with create set to true, so a missing store is created empty. If opening fails the
	 * error is only logged and null is returned, and the next call tries again, so callers have to
	 * check for null before use.
	 */
	public static RecordStore getSettingDb() {
		if (settingDb == null) {
			try {
				settingDb = RecordStore.openRecordStore("setting_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open SETTING_DB");
			}
		}
		return settingDb;
	}

	// Opens the settings store only if it already exists.
	public static boolean settingDbExists() {
		boolean exist = false;
		try {
			// Opening with create set to false throws when the store is missing, which is how
			// absence is detected. On success the opened handle replaces settingDb, so the store
			// stays open after the check and getSettingDb reuses it.
			settingDb = RecordStore.openRecordStore("setting_db", false);
			exist = true;
		} catch (RecordStoreException ex) {
			log.info("SETTING_DB don't exist");
		}
		return exist;
	}

	/**
	 * Returns true only when an open handle was actually closed. It returns false both when
	 * nothing was open and when the close threw, and in the second case settingDb keeps its
	 * handle.
	 */
	public static boolean closeSettingDb() {
		if (settingDb != null)
			try {
				settingDb.closeRecordStore();
				// The field is cleared only after a successful close, so getSettingDb opens the
				// store again on its next call instead of handing out a closed handle.
				settingDb = null;
				return true;
			} catch (Exception ex) {
				log.debug("can not close SETTING_DB because it is closed ago");
			}
		return false;
	}

	/**
	 * Same lazy pattern as getSettingDb: the first call opens or creates card_db, and later calls
	 * return the cached handle until closeCardDb clears it.
	 */
	public static RecordStore getCardDb() {
		if (cardDb == null) {
			try {
				cardDb = RecordStore.openRecordStore("card_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open CARD_DB");
			}
		}
		return cardDb;
	}

	/**
	 * Unlike closeSettingDb this reports nothing to the caller; a failed close is only logged, and
	 * the field keeps its handle.
	 */
	public static void closeCardDb() {
		if (cardDb != null)
			try {
				cardDb.closeRecordStore();
				cardDb = null;
			} catch (Exception e) {
				e.printStackTrace();
				log.error("can not close CARD_DB");
			}
	}

	public static RecordStore getDepositDb() {
		if (depositDb == null) {
			try {
				depositDb = RecordStore.openRecordStore("deposit_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open DEPOSIT_DB");
			}
		}
		return depositDb;
	}

	/**
	 * Like every close method here, a null field means nothing to do, and the field is reset only
	 * when the close succeeds.
	 */
	public static void closeDepositDb() {
		if (depositDb != null) {
			try {
				depositDb.closeRecordStore();
				depositDb = null;
			} catch (Exception e) {
				log.error("can not close DEPOSIT_DB");
			}
		}
	}

	public static RecordStore getBillDb() {
		if (billDb == null) {
			try {
				billDb = RecordStore.openRecordStore("bill_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open BILL_DB");
			}
		}
		return billDb;
	}

	public static void closeBillDb() {
		if (billDb != null) {
			try {
				billDb.closeRecordStore();
				billDb = null;
			} catch (Exception e) {
				log.error("can not close BILL_DB");
			}
		}
	}

	public static RecordStore getChequeDb() {
		if (chequeDb == null) {
			try {
				chequeDb = RecordStore.openRecordStore("chq_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open CHEQUE_DB");
			}
		}
		return chequeDb;
	}

	public static void closeChequeDb() {
		if (chequeDb != null) {
			try {
				chequeDb.closeRecordStore();
				chequeDb = null;
			} catch (Exception e) {
				log.error("can not close CHEQUE_DB");
			}
		}
	}

	public static RecordStore getUserLoanDb() {
		if (userLoanDb == null) {
			try {
				userLoanDb = RecordStore.openRecordStore("uloan_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open USER_LOAN_DB");
			}
		}
		return userLoanDb;
	}

	public static void closeUserLoanDb() {
		if (userLoanDb != null) {
			try {
				userLoanDb.closeRecordStore();
				userLoanDb = null;
			} catch (Exception e) {
				log.error("can not close USER_LOAN_DB");
			}
		}
	}

	public static RecordStore getBankLoanDb() {
		if (bankLoanDb == null) {
			try {
				bankLoanDb = RecordStore.openRecordStore("bloan_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open BANK_LOAN_DB");
			}
		}
		return bankLoanDb;
	}

	public static void closeBankLoanDb() {
		if (bankLoanDb != null) {
			try {
				bankLoanDb.closeRecordStore();
				bankLoanDb = null;
			} catch (Exception e) {
				log.error("can not close BANK_LOAN_DB");
			}
		}
	}

	public static RecordStore getTransferDb() {
		if (transferDb == null) {
			try {
				transferDb = RecordStore.openRecordStore("transfer_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open TRANSFER_DB");
			}
		}
		return transferDb;
	}

	public static void closeTransferDb() {
		if (transferDb != null) {
			try {
				transferDb.closeRecordStore();
				transferDb = null;
			} catch (Exception e) {
				log.error("can not close TRANSFER_DB");
			}
		}
	}

	public static RecordStore getCurrencyRateDb() {
		if (currencyRateDb == null) {
			try {
				currencyRateDb = RecordStore.openRecordStore("currency_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open CURRENCY_RATE_DB");
			}
		}
		return currencyRateDb;
	}

	public static void closeCurrencyRateDb() {
		if (currencyRateDb != null) {
			try {
				currencyRateDb.closeRecordStore();
				currencyRateDb = null;
			} catch (Exception e) {
				log.error("can not close CURRENCY_RATE_DB");
			}
		}
	}

	/**
	 * Differs from the other getters only in also printing the stack trace when the open fails.
	 */
	public static RecordStore getBranchDb() {
		if (branchDb == null) {
			try {
				branchDb = RecordStore.openRecordStore("branch_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open BRANCH_DB");
				e.printStackTrace();
			}
		}
		return branchDb;
	}

	public static void closeBranchDb() {
		if (branchDb != null) {
			try {
				branchDb.closeRecordStore();
				branchDb = null;
			} catch (Exception e) {
				log.error("can not close BRANCH_DB");
			}
		}
	}

	public static RecordStore getPeriodicServicesDb() {
		if (periodicServicesDb == null) {
			try {
				periodicServicesDb = RecordStore.openRecordStore("periodic_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open PERIODIC_SERVICES_DB");
			}
		}
		return periodicServicesDb;
	}

	public static void closePeriodicServicesDb() {
		if (periodicServicesDb != null) {
			try {
				periodicServicesDb.closeRecordStore();
				periodicServicesDb = null;
			} catch (Exception e) {
				log.error("can not close PERIODIC_SERVICES_DB");
			}
		}
	}

	public static RecordStore getDepositInterestDb() {
		if (depositInterestDb == null) {
			try {
				depositInterestDb = RecordStore.openRecordStore("interest_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open DEPOSIT_INTEREST_DB");
			}
		}
		return depositInterestDb;
	}

	public static void closeDepositInterestDb() {
		if (depositInterestDb != null) {
			try {
				depositInterestDb.closeRecordStore();
				depositInterestDb = null;
			} catch (Exception e) {
				log.error("can not close DEPOSIT_INTEREST_DB");
			}
		}
	}

	public static RecordStore getAutoTransfersDb() {
		if (autoTransfersDb == null) {
			try {
				autoTransfersDb = RecordStore.openRecordStore("auto_transfers_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open AUTO_TRANSFERS_DB");
			}
		}
		return autoTransfersDb;
	}

	public static void closeAutoTransfersDb() {
		if (autoTransfersDb != null) {
			try {
				autoTransfersDb.closeRecordStore();
				autoTransfersDb = null;
			} catch (Exception e) {
				log.error("can not close AUTO_TRANSFERS_DB");
			}
		}
	}

	public static RecordStore getDestAutoTransfersDb() {
		if (destAutoTransfersDb == null) {
			try {
				destAutoTransfersDb = RecordStore.openRecordStore("dest_auto_transfers_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open DEST_AUTO_TRANSFERS_DB");
			}
		}
		return destAutoTransfersDb;
	}

	public static void closeDestAutoTransfersDb() {
		if (destAutoTransfersDb != null) {
			try {
				destAutoTransfersDb.closeRecordStore();
				destAutoTransfersDb = null;
			} catch (Exception e) {
				log.error("can not close DEST_AUTO_TRANSFERS_DB");
			}
		}
	}

	public static RecordStore getPaymentServicesDb() {
		if (paymentServicesDb == null) {
			try {
				paymentServicesDb = RecordStore.openRecordStore("payment_services_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open PAYMENT_SERVICES_DB");
			}
		}
		return paymentServicesDb;
	}

	public static void closePaymentServicesDb() {
		if (paymentServicesDb != null) {
			try {
				paymentServicesDb.closeRecordStore();
				paymentServicesDb = null;
			} catch (Exception e) {
				log.error("can not close PAYMENT_SERVICES_DB");
			}
		}
	}

	public static RecordStore getPopularDepositsDb() {
		if (popularDepositsDb == null) {
			try {
				popularDepositsDb = RecordStore.openRecordStore("popular_deposits_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open POPULAR_DEPOSITS_DB");
			}
		}
		return popularDepositsDb;
	}

	public static void closePopularDepositsDb() {
		if (popularDepositsDb != null) {
			try {
				popularDepositsDb.closeRecordStore();
				popularDepositsDb = null;
			} catch (Exception e) {
				log.error("can not close POPULAR_DEPOSITS_DB");
			}
		}
	}

	public static RecordStore getTopupDb() {
		if (topupDb == null) {
			try {
				topupDb = RecordStore.openRecordStore("topup_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open POPUP_SHRGE_DB");
			}
		}
		return topupDb;
	}

	public static void closeTopupDb() {
		if (topupDb != null) {
			try {
				topupDb.closeRecordStore();
				topupDb = null;
			} catch (Exception e) {
				log.error("can not close POPUP_SHRGE_DB");
			}
		}
	}

	public static RecordStore getPopularCardsDb() {
		if (popularCardsDb == null) {
			try {
				popularCardsDb = RecordStore.openRecordStore("popular_cards_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open POPULAR_CARDS_DB");
			}
		}
		return popularCardsDb;
	}

	public static void closePopularCardsDb() {
		if (popularCardsDb != null) {
			try {
				popularCardsDb.closeRecordStore();
				popularCardsDb = null;
			} catch (Exception e) {
				log.error("can not close POPULAR_CARDS_DB");
			}
		}
	}

	public static RecordStore getPopularIbansDb() {
		if (popularIbansDb == null) {
			try {
				popularIbansDb = RecordStore.openRecordStore("popular_ibans_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open POPULAR_IBANS_DB");
			}
		}
		return popularIbansDb;
	}

	public static void closePopularIbansDb() {
		if (popularIbansDb != null) {
			try {
				popularIbansDb.closeRecordStore();
				popularIbansDb = null;
			} catch (Exception e) {
				log.error("can not close POPULAR_IBANS_DB");
			}
		}
	}

	public static RecordStore getConstraintsDb() {
		if (constraintsDb == null) {
			try {
				constraintsDb = RecordStore.openRecordStore("constraints_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open TRANSFER_CONSTRAINTS_DB");
			}
		}
		return constraintsDb;
	}

	public static void closeConstraintsDb() {
		if (constraintsDb != null) {
			try {
				constraintsDb.closeRecordStore();
				constraintsDb = null;
			} catch (Exception e) {
				log.error("can not close TRANSFER_CONSTRAINTS_DB");
			}
		}
	}

	public static RecordStore getPaymentServicesHistoryDb() {
		if (paymentServicesHistoryDb == null) {
			try {
				paymentServicesHistoryDb = RecordStore.openRecordStore("payment_services_history_db", true);
			} catch (RecordStoreException e) {
				log.error("can not open PAYMENT_SERVICES_HISTORY_DB");
			}
		}
		return paymentServicesHistoryDb;
	}

	public static void closePaymentServicesHistoryDb() {
		if (paymentServicesHistoryDb != null) {
			try {
				paymentServicesHistoryDb.closeRecordStore();
				paymentServicesHistoryDb = null;
			} catch (Exception e) {
				log.error("can not close PAYMENT_SERVICES_HISTORY_DB ");
			}
		}
	}

	public static void closeCardBillPaymentReportDb() {
		if (cardBillPaymentReportDb != null) {
			try {
				cardBillPaymentReportDb.closeRecordStore();
				cardBillPaymentReportDb = null;
			} catch (Exception e) {
				log.error("can not close open CARD_BILL_PAYMENT_REPORT_DB");
			}
		}
	}

	// Replaces a record by adding the data again and then deleting the old one; returns the new
	// record id, or the old one when the add fails and the old record is kept.
	public static int updateRecord(RecordStore rs, int recordId, byte[] data) {
		try {
			// The add goes first so the data is never lost: if it fails (id -1), the old record is
			// left in place and its id is returned. MIDP does not reuse record ids, so a
			// successful update always changes the id. For example, updating record 5 may add
			// record 9, delete 5 and return 9, so callers must store the returned id.
			int id = addRecord2(rs, data);
			if (id == -1)
				return recordId;
			// deleteRecord swallows store errors, so a missing recordId does not undo the add.
			deleteRecord(rs, recordId);
			return id;
		} catch (Exception e) {
			log.warn("can not update record " + e.getMessage());
			return -1;
		}
	}

	/**
	 * Encodes as UTF-8 and delegates to updateRecord. A null string makes the encoding throw,
	 * which is caught here and yields -1, whereas a failed add inside updateRecord yields the
	 * unchanged recordId, so callers can see two different failure values.
	 */
	public static int updateRecordString(RecordStore rs, int recordId, String str) {
		try {
			return updateRecord(rs, recordId, str.getBytes("UTF-8"));
		} catch (Exception e) {
			log.warn("can not update record " + e.getMessage());
			return -1;
		}
	}

	/**
	 * Returns the new record id, or -1 when the string is null or the add fails. The stored bytes
	 * are UTF-8, so readers must decode them with UTF-8 as well.
	 */
	public static int addRecordString(RecordStore rs, String str) {
		try {
			return addRecord2(rs, str.getBytes("UTF-8"));
		} catch (Exception e) {
			log.debug("Exception at addRecord(String). " + e.getMessage());
			return -1;
		}
	}

	/**
	 * -1 works as the failure marker because MIDP record ids start at 1. Any exception, including
	 * one from a null store, null data or a closed store, is logged at debug level and turns into
	 * -1.
	 */
	public static int addRecord2(RecordStore rs, byte[] data) {
		int id = -1;
		try {
			rs.getNextRecordID();
			id = rs.addRecord(data, 0, data.length);
		} catch (Exception e) {
			log.debug("Exception at addRecord. " + e.getMessage());
		}
		return id;
	}

	/**
	 * Only RecordStoreException is caught, which covers an unknown record id and a closed store;
	 * either way the caller gets no sign that nothing was deleted.
	 */
	public static void deleteRecord(RecordStore rs, int recordId) {
		try {
			rs.deleteRecord(recordId);
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Deletes every record store, the settings store included.
	 */
	public static void deleteAll() {
		// The settings store is handled last and on its own because deleteAllExceptSettings leaves
		// setting_db open and in place. It is closed here first, since an open store cannot be
		// deleted.
		deleteAllExceptSettings();
		closeSettingDb();
		try {
			RecordStore.deleteRecordStore("setting_db");
		} catch (Exception ex) {
			// A failure, for example when setting_db does not exist, is only printed and the
			// method returns normally.
			System.out.println("Exception in delete settings RecordStore. .... " + ex.getMessage());
		}
	}

	public static void closeAll() {
		closeDbs(true);
	}

	/**
	 * Closes each cached handle, and the flag decides whether the settings handle is closed too,
	 * so deleteAllExceptSettings can pass false and keep settings usable while the other stores
	 * are removed. Every close method catches its own errors, so one failed close does not stop
	 * the rest.
	 */
	private static void closeDbs(boolean isSettings) {
		closeCardDb();
		closeDepositDb();
		closeBillDb();
		closeChequeDb();
		closeUserLoanDb();
		closeBankLoanDb();
		closeTransferDb();
		closeCurrencyRateDb();
		closeBranchDb();
		closePeriodicServicesDb();
		closeDepositInterestDb();
		closeAutoTransfersDb();
		closeDestAutoTransfersDb();
		closePaymentServicesDb();
		closePopularDepositsDb();
		closePopularCardsDb();
		closePopularIbansDb();
		closeConstraintsDb();
		closeTopupDb();
		closePaymentServicesHistoryDb();
		closeCardBillPaymentReportDb();
		if (isSettings) {
			closeSettingDb();
		}
		DebugSupport.disableDebug();
	}

	public static void deleteAllExceptSettings() {
		// listRecordStores returns null when the suite owns no stores, and then nothing is closed
		// or deleted.
		String[] rms = RecordStore.listRecordStores();
		if (rms != null) {
			// Handles are closed before any delete, because deleting a store that is still open
			// fails.
			closeDbs(false);
			for (int i = 0; i < rms.length; i++) {
				// Names are compared exactly, so only the store called setting_db is kept. Every
				// other store the suite owns is removed, even one that has no field in this class.
				if (!rms[i].equals("setting_db")) {
					try {
						RecordStore.deleteRecordStore(rms[i]);
					} catch (Exception ex) {
						System.out.println("<<<<<<<<<<<<<<<<<<<<<<< Exception in delete " + rms[i] + " recStore >>");
					}
				}
			}
		}
	}

	
}
