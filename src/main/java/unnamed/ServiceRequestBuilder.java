/*
 * Builds the text commands sent to the bank service from fixed, space-separated templates. Each
 * template usually starts with a CIF placeholder and a command word, followed by named
 * placeholders that replaceValue fills one at a time, in the order of the calls. Each inserted
 * value goes through EscapeUtil.quote, and user details such as language, email and phone number
 * are read from Settings on every call. Payment commands share replaceParameters for their five
 * parameter/value pairs, and the currency command uses replaceCurrencyValues to expand one
 * placeholder into a list. When a placeholder cannot be found, the builders log the
 * TransferException and return the string as filled so far.
 */
package unnamed;

public class ServiceRequestBuilder implements ParameterNames {

	/**
	 * The one static field and the only state the class keeps between calls; every builder uses it
	 * to log a caught TransferException.
	 */
	private static final Logger logger =
		DebugSupport.createText("MessageElementsReplacer");

	// Get Card Balance
	public static String createCardBalance(Card card) {
		// replaceValue fills only the first match of each key, so the order of calls matters only
		// when one placeholder name is part of another; none of these overlap, and the command
		// word cb is left as written.
		String message = "CIF cb PIN2 PAN CVV2 EXPIRE_DATE L=LANGUAGE";

		try {
			// A TransferException at any step jumps to the catch, leaving later placeholder words
			// unfilled in the result; a null card instead throws NullPointerException, which this
			// catch does not handle.
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PAN", card.getPan());
			message = replaceValue(message, "PIN2", card.getToken());
			message = replaceValue(message, "CVV2", card.getHolderName());
			message = replaceValue(message, "EXPIRE_DATE", card.getExpiry());
			message = replaceValue(message, "LANGUAGE", getLanguageCode());

		} catch (TransferException e) {
			logger.error("Exception in createCardBalance:" + e.getMessage());
		}
		return message;
	}

	// Get Card Statement
	public static String createCardStatement(Card card) {
		// Same slots and call order as the card balance request; only the command word cs differs.
		String message = "CIF cs PIN2 PAN CVV2 EXPIRE_DATE L=LANGUAGE";

		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PAN", card.getPan());
			message = replaceValue(message, "PIN2", card.getToken());
			message = replaceValue(message, "CVV2", card.getHolderName());
			message = replaceValue(message, "EXPIRE_DATE", card.getExpiry());
			message = replaceValue(message, "LANGUAGE", getLanguageCode());

		} catch (TransferException e) {
			logger.error("Exception in createCardStatement:" + e.getMessage());
		}
		return message;
	}

	// دریافت لیست سازمانهای در دسترس
	public static String createPaymentServices() {
		// Only the CIF slot is filled; PAYMENTSERVICES stays as the literal command and no
		// language suffix is added.
		String message = "CIF PAYMENTSERVICES";

		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
		} catch (TransferException e) {
			logger.error("Exception in createPaymentServices:" + e.getMessage());
			e.printStackTrace();
		}
		return message;
	}

	//دریافت تاریخچه پرداخت
	public static String createPaymentHistory() {
		String message = "CIF paymentHistory L=LANGUAGE";

		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			// getLanguageCode turns the L=LANGUAGE token into L= followed by the quoted code P
			// when the setting is Persian, or E otherwise.
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createPaymentHistory:" + e.getMessage());
			e.printStackTrace();
		}

		return message;
	}

	// دریافت لایحه پرداخت
	public static String createPaymentPreview(PaymentDetailDto paymentDetailDto,
		TextInput[] paymentInputs) {
		// The template holds five PARAMn/VALn pairs; the first loop fills as many as the caller
		// supplied and the second pads the rest, so all five pairs are resolved on the normal
		// path.
		String message = "CIF PAYMENTPREVIEW PAYMENT_ID PARAM0 VAL0 PARAM1 VAL1 PARAM2 VAL2 PARAM3 VAL3 PARAM4 VAL4";

		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PAYMENT_ID", paymentDetailDto.getId());

			//نکته : تعداد ورودی های کایینت دریافت برابر با تعداد فیلد های ورودی همان سازمان
			//مثلا اگر سازمان من دو فیلد ورودی داشته باشه باید فقط دوتا ورودی بگیریم
			int i = 0; // counter
			// A null input array skips the first loop with i still 0, so all five pairs are padded
			// with the null label.
			if (paymentInputs != null) {
				// Inputs past the fifth are ignored, and input i reads getInputParameters()[i], so
				// the payment detail must list at least as many parameters as inputs used;
				// otherwise ArrayIndexOutOfBoundsException escapes the catch. Example: two inputs
				// fill pairs 0 and 1, and the padding loop covers pairs 2 to 4.
				while (i < paymentInputs.length && i < 5) {
					// The placeholder names come from ParameterNames.paramNames[i] and
					// valueNames[i]; each must occur in the message, or replaceValue throws and
					// the rest of the message stays unfilled.
					message =
						replaceValue(
							message,
							ParameterNames.paramNames[i],
							paymentDetailDto.getInputParameters()[i].getParamId());
					// The user's text is trimmed of surrounding whitespace before it is quoted
					// into the value slot.
					message =
						replaceValue(
							message,
							ParameterNames.valueNames[i],
							paymentInputs[i].getText().trim());
					i++;
				}
			}
			// دیگه هر چقدر این پارامتر ها بمونه مینرمالش بزنیم
			while (i < 5) {
				// Padding continues from wherever i stopped, so each of the five indices is
				// visited exactly once across both loops.
				message = replaceValue(message, ParameterNames.paramNames[i], EscapeUtil.nullLabel());
				message = replaceValue(message, ParameterNames.valueNames[i], EscapeUtil.nullLabel());
				i++;
			}
		} catch (TransferException e) {
			logger.error("Exception in createPaymentPreview: " + e.getMessage());
			e.printStackTrace();
		}
		return message;
	}

	//دریافت پرداخت :
	public static String createPayment(
		PaymentDetailDto paymentDetailDto,
		TextInput[] paymentInputs,
		Card card) {
		// Card payment uses the card slots of the other card commands, then the payment id,
		// contact details and the five parameter pairs.
		String message =
			"CIF PAYMENT PIN2 PAN CVV2 EXPIRE_DATE PAYMENT_ID PARAM0 VAL0 PARAM1 VAL1 PARAM2 VAL2 PARAM3 VAL3 PARAM4 VAL4 EMAIL PHONE_NO";

		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PIN2", card.getToken());
			message = replaceValue(message, "PAN", card.getPan());
			message = replaceValue(message, "CVV2", card.getHolderName());
			message = replaceValue(message, "EXPIRE_DATE", card.getExpiry());
			// The first match of PAYMENT_ID is the placeholder, because the command word PAYMENT
			// is followed by a space and not by _ID.
			message = replaceValue(message, "PAYMENT_ID", paymentDetailDto.getId());

			// resolveEmail and resolvePhoneNumber fall back to the null label when Settings has no
			// value, so these slots are never left as raw placeholder words.
			message = replaceValue(message, "EMAIL", resolveEmail());
			message = replaceValue(message, "PHONE_NO", resolvePhoneNumber());
			// replaceParameters fills and pads the PARAM/VAL pairs the same way
			// createPaymentPreview does inline.
			message = replaceParameters(message, paymentDetailDto, paymentInputs);

		} catch (TransferException e) {
			logger.error("Exception in createPayment: " + e.getMessage());
			e.printStackTrace();
		}
		
		return message;
	}

	//پرداخت قبض به وسیله حساب بانکی::
	public static String createPaymentByDeposit(
		PaymentDetailDto paymentDetailDto,
		TextInput[] paymentInputs,
		Account deposit,
		String payPassword,
		String otpData,
		String otpSyncCode,
		String ticket) {
		// Payment from a deposit account: the deposit's key, pay password, OTP data and ticket
		// take the place of card details.
		String message =
			"CIF PSD DEPOSIT PAYMENT_ID PIN2 OTP OTPSYNC TICKET PARAM0 VAL0 PARAM1 VAL1 PARAM2 VAL2 PARAM3 VAL3 PARAM4 VAL4 EMAIL PHONE_NO";

		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit.getKey());
			message = replaceValue(message, "PAYMENT_ID", paymentDetailDto.getId());

			message = replaceValue(message, "PIN2", payPassword);
			// OTP is filled before OTPSYNC; because the bare OTP slot comes first in the template,
			// its first match is the right slot and OTPSYNC stays intact for the branch below.
			message = replaceValue(message, "OTP", otpData);
		
			// A null, empty or null-label sync code fills OTPSYNC with a quoted empty string; any
			// other code gets the prefix OtpSync<, so 123 becomes OtpSync<123 before quoting.
			if (otpSyncCode == null
				|| otpSyncCode.length() == 0
				|| otpSyncCode.equals("")
				|| otpSyncCode.equals(EscapeUtil.nullLabel())) {
					message = replaceValue(message, "OTPSYNC", "" );
			} else {	
				otpSyncCode = "OtpSync<" + otpSyncCode;
				message = replaceValue(message, "OTPSYNC", otpSyncCode);
			}

			message = replaceValue(message, "TICKET", ticket);

			message = replaceValue(message, "EMAIL", resolveEmail());
			message = replaceValue(message, "PHONE_NO", resolvePhoneNumber());
			message = replaceParameters(message, paymentDetailDto, paymentInputs);

		} catch (TransferException e) {
			logger.error("Exception in createPaymentByDeposit" + e.getMessage());
			e.printStackTrace();
		}
		return message;
	}

	//پرداخت به وسیله کارت::
	public static String createBillPayment(Card card, String billId, String paymentId) {
		// Bill payment by card: the card slots are followed by bill id, payment id, contact
		// details and the language suffix.
		String message = "CIF cbp PIN2 PAN CVV2 EXPIRE_DATE BILL_ID PAYMENT_ID EMAIL PHONE_NO L=LANGUAGE";

		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PAN", card.getPan());
			message = replaceValue(message, "PIN2", card.getToken());
			message = replaceValue(message, "CVV2", card.getHolderName());
			message = replaceValue(message, "EXPIRE_DATE", card.getExpiry());

			message = replaceValue(message, "BILL_ID", billId);
			message = replaceValue(message, "PAYMENT_ID", paymentId);

			message = replaceValue(message, "EMAIL", resolveEmail());
			message = replaceValue(message, "PHONE_NO", resolvePhoneNumber());

			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createBillPayment:" + e.getMessage());
		}

		return message;
	}

	//پرداخت به وسیله حساب بانکی::
	public static String createDepositBillPayment(
		String deposit,
		String billId,
		String paymentId) {
		// Here the deposit is a plain string given by the caller, not an Account, and the contact
		// details use the same fallbacks as card payments.
		String message = "CIF dbp BILL_ID PAYMENT_ID DEPOSIT EMAIL PHONE_NO L=LANGUAGE";

		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "BILL_ID", billId);
			message = replaceValue(message, "PAYMENT_ID", paymentId);
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "EMAIL", resolveEmail());
			message = replaceValue(message, "PHONE_NO", resolvePhoneNumber());
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createBillPayment:" + e.getMessage());
		}
		return message;
	}

	//پرداخت بده حساب بانکی::
	public static String createLoanPayment(
			DepositItem selectedDepositItem,
			String amount,
			String deposit) {
		// The loan code is read from the selected item's payload; a null payload throws
		// NullPointerException, which escapes the catch.
		String message = "CIF LP AMOUNT LOAN_CODE DEPOSIT L=LANGUAGE";
		
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "AMOUNT", amount);
			message = replaceValue(message, "LOAN_CODE", selectedDepositItem.getPayload().getLoanNumber());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createLoanPayment:" + e.getMessage());
		}
		return message;
	}
	
	//پرداخت کارت::
	public static String createLoanPaymentByCard(
		DepositItem selectedDepositItem,
		String amount,
		Card card) {
		// Card-funded loan payment: the card slots plus the amount and the loan code from the
		// selected item's payload.
		String message =
			"CIF LPC PIN2 PAN CVV2 EXPIRE_DATE AMOUNT LOAN_CODE L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PIN2", card.getToken());
			message = replaceValue(message, "PAN", card.getPan());
			message = replaceValue(message, "CVV2", card.getHolderName());
			message = replaceValue(message, "EXPIRE_DATE", card.getExpiry());
			message = replaceValue(message, "AMOUNT", amount);
			message = replaceValue(message, "LOAN_CODE", selectedDepositItem.getPayload().getLoanNumber());
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createLoanPaymentByCard:" + e.getMessage());
		}
		return message;
	}

	//انتقال بین کارت ها::
	public static String createTransferCardToCard(Card card, String amount, String secondPan) {
		// PAN is filled before SECOND_PAN, and the source PAN slot comes first in the template, so
		// the first match of PAN is the source slot; if SECOND_PAN came first, the source card
		// would land inside it, leaving SECOND_ followed by the value.
		String message = "CIF tr PIN2 AMOUNT PAN CVV2 EXPIRE_DATE SECOND_PAN L=LANGUAGE";

		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PAN", card.getPan());
			message = replaceValue(message, "PIN2", card.getToken());
			message = replaceValue(message, "CVV2", card.getHolderName());
			message = replaceValue(message, "EXPIRE_DATE", card.getExpiry());

			message = replaceValue(message, "AMOUNT", amount);
			message = replaceValue(message, "SECOND_PAN", secondPan);

			message = replaceValue(message, "LANGUAGE", getLanguageCode());

		} catch (TransferException e) {
			logger.error("Exception in createTransferCardToCard:" + e.getMessage());
		}
		return message;
	}

	//کار تخریبی
	public static String createHotCard(Card card) {
		// Hot-card request: the same card slots as the balance request under the command word ht.
		String message = "CIF ht PIN2 PAN CVV2 EXPIRE_DATE L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PAN", card.getPan());
			message = replaceValue(message, "PIN2", card.getToken());
			message = replaceValue(message, "CVV2", card.getHolderName());
			message = replaceValue(message, "EXPIRE_DATE", card.getExpiry());
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createHotCard:" + e.getMessage());
			e.printStackTrace();
		}
		return message;
	}

	// تغییر رمز دوم
	public static String createChangePin2(Card card, String newPin2) {
		// NEW_PIN2 contains PIN2, but the bare PIN2 slot comes earlier, so filling PIN2 first
		// leaves NEW_PIN2 whole for its own call.
		String message = "CIF cc PIN2 PAN CVV2 EXPIRE_DATE NEW_PIN2 L=LANGUAGE";

		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PAN", card.getPan());
			message = replaceValue(message, "PIN2", card.getToken());
			message = replaceValue(message, "CVV2", card.getHolderName());
			message = replaceValue(message, "EXPIRE_DATE", card.getExpiry());

			message = replaceValue(message, "NEW_PIN2", newPin2);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());

		} catch (TransferException e) {
			logger.error("Exception in createChangePin2:" + e.getMessage());
		}
		return message;
	}

	//گزارش پرداخت قبض
	public static String createBillPaymentReport(String billId, String paymentId) {
		// Bill payment report: bill id and payment id only, with no card or deposit slots.
		String message = "CIF BRP BILL_ID PAYMENT_ID L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());

			message = replaceValue(message, "BILL_ID", billId);
			message = replaceValue(message, "PAYMENT_ID", paymentId);

			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createBillPaymentReport");
		}
		return message;
	}

	//لغو همه دوره ای ها
	public static String createCancelAllDepositsPeriodicBalance(
		String deposit,
		String timePeriod,
		String requestType) {
		// The deposit, period and request type go in as given strings; none of these placeholders
		// contains another.
		String message = "CIF pl DEPOSIT TIME_PERIOD REQUEST_TYPE L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "TIME_PERIOD", timePeriod);
			message = replaceValue(message, "REQUEST_TYPE", requestType);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createCancelAllDepositsPeriodicBalance:" + e.getMessage());
		}
		return message;
	}

	//لغو دوره ای مانده
	public static String createCancelSelectedDepositPeriodicBalance(
		String deposit,
		String timePeriod) {
		// The template puts TIME_PERIOD before DEPOSIT while the calls fill DEPOSIT first; the
		// order has no effect because neither name contains the other.
		String message = "CIF PBCA TIME_PERIOD DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "TIME_PERIOD", timePeriod);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createCancelSelectedDepositPeriodicBalance:" + e.getMessage());
		}
		return message;
	}

	// لغو پریودیک صورتحساب
	public static String createCancelSelectedDepositPeriodicStatement(
		String deposit,
		String timePeriod) {
		// Periodic statement cancellation has the same shape as the balance cancellation, under
		// command PSCA.
		String message = "CIF PSCA TIME_PERIOD DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "TIME_PERIOD", timePeriod);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createCancelSelectedDepositPeriodicStatement:" + e.getMessage());
		}
		return message;
	}

	// دریافت مانده
	public static String createBalance(String deposit) {
		// Balance query for one deposit under command bo.
		String message = "CIF bo DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createBalance:" + e.getMessage());
		}
		return message;
	}

	// پریودیک مانده
	public static String createPeriodicBalance(String deposit, String timePeriod) {
		// Periodic balance: the time period and the deposit are filled as given.
		String message = "CIF bp TIME_PERIOD DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "TIME_PERIOD", timePeriod);
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createPeriodicBalance:" + e.getMessage());
		}
		return message;
	}

	//صورتحساب
	public static String createStatement(String deposit) {
		// The word 100 is a fixed part of the command and none of the replacements touches it.
		String message = "CIF no 100 DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
			
		} catch (TransferException e) {
			logger.error("Exception in createStatement:" + e.getMessage());
		}
		
		return message;
	}

	// پریودیک صورتحساب
	public static String createPeriodicStatement(String deposit, String timePeriod) {
		// Periodic statement uses the same slots as the periodic balance under command sp.
		String message = "CIF sp TIME_PERIOD DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "TIME_PERIOD", timePeriod);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error(
				"Exception in createPeriodicStatement:" + e.getMessage());
		}
		return message;
	}

	// انتقال بین حساب ها
	public static String createDepositTransfer(
		String firstDeposit,
		String amount,
		String secondDeposit) {
		// There is no bare DEPOSIT placeholder, so FIRST_DEPOSIT and SECOND_DEPOSIT each match
		// only their own slot; the message lists the destination before the source.
		String message =
			"CIF at AMOUNT SECOND_DEPOSIT FIRST_DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "FIRST_DEPOSIT", firstDeposit);
			message = replaceValue(message, "AMOUNT", amount);
			message = replaceValue(message, "SECOND_DEPOSIT", secondDeposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error(
				"Exception in createDepositTransfer:" + e.getMessage());
		}
		return message;
	}

	// انتقال ساتنا
	public static String createSatnaTransfer(
		String firstDeposit,
		String ibanCode,
		String name,
		String familyName,
		String phoneNo,
		String amount) {
		// NAME is part of FAMILY_NAME, but the bare NAME slot comes first and is filled first, so
		// FAMILY_NAME stays whole for the next call.
		String message =
			"CIF RT AMOUNT IBAN_CODE NAME FAMILY_NAME PHONE_NO FIRST_DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "AMOUNT", amount);
			message = replaceValue(message, "IBAN_CODE", ibanCode);
			message = replaceValue(message, "NAME", name);
			message = replaceValue(message, "FAMILY_NAME", familyName);
			message = replaceValue(message, "PHONE_NO", phoneNo);
			message = replaceValue(message, "FIRST_DEPOSIT", firstDeposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error(
				"Exception in createSatnaTransfer:" + e.getMessage());
		}
		return message;
	}

	// پایا
	public static String createPayaTransfer(
		String firstDeposit,
		String ibanCode,
		String name,
		String familyName,
		String amount) {
		// The Paya template has a single name slot and no phone slot.
		String message =
			"CIF achTransfer AMOUNT IBAN_CODE NAME FIRST_DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "AMOUNT", amount);
			message = replaceValue(message, "IBAN_CODE", ibanCode);
			// Name and family name are joined by a space and trimmed, so X with an empty family
			// name gives X; a null part becomes the text null through string concatenation.
			message =
				replaceValue(
					message,
					"NAME",
					(name + " " + familyName).trim());
			message = replaceValue(message, "FIRST_DEPOSIT", firstDeposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error(
				"Exception in createPayaTransfer:" + e.getMessage());
		}
		return message;
	}

	// لغو پایا
	public static String createCancelAchTransfer(String serial) {
		// Cancelling a Paya transfer needs only its serial.
		String message = "CIF cancelAchTransfer SERIAL L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "SERIAL", serial);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error(
				"Exception in createCancelAchTransfer" + e.getMessage());
		}
		return message;
	}


	/**
	 * RTGS status query keyed by the stored record's reference, sent as SERIAL.
	 */
	public static String createRtgsTransferStatus(StoredRecord transaction) {
		String message = "CIF RtgsStatus SERIAL L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "SERIAL", transaction.getReference());
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createIbanTransferStatus:" + e.getMessage());
		}
		return message;
	}

	public static String createTransferStatus(StoredRecord transaction) {

		// status 4 is queried as an ACH transfer, anything else as RTGS
		boolean achStatus = transaction.getStatus() == 4;
		// Status 4 switches to the AchStatus template with an empty date range and a default first
		// deposit; any other status, for example 3, builds the same RtgsStatus message as
		// createRtgsTransferStatus.
		String message = "CIF RtgsStatus SERIAL L=LANGUAGE";
		if (achStatus) {
			message =
				"CIF AchStatus DATE END_DATE SERIAL FIRST_DEPOSIT L=LANGUAGE";
		}
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			// Only the ACH template has date slots; its bare DATE slot comes before END_DATE, so
			// the first match of DATE is the right slot.
			if (achStatus) {
				message = replaceValue(message, "DATE", EscapeUtil.nullText());
				message = replaceValue(message, "END_DATE", EscapeUtil.nullText());
			}
			message = replaceValue(message, "SERIAL", transaction.getReference());
			if (achStatus) {
				// FIRST_DEPOSIT gets EscapeUtil.defaultSerial() because the record does not supply
				// a deposit here.
				message =
					replaceValue(message, "FIRST_DEPOSIT", EscapeUtil.defaultSerial());
			}
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error(
				"Exception in createIbanTransferStatus:" + e.getMessage());
		}
		return message;
	}

	// دریافت محدودیت های مقصد
	public static String createTransferConstraint(long bankId) {
		// The numeric id is sent as its decimal text, so 42 becomes 42 before quoting.
		String message = "CIF TransferConstraint SERVICE_ID L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "SERVICE_ID", Long.toString(bankId));
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error(
				"Exception in createTransferConstraint:" + e.getMessage());
		}

		return message;
	}

	//Cheque Status
	public static String createChequeStatus(
		String chequeNumber,
		String deposit,
		String chequeType) {
		// Cheque status needs the cheque type, cheque number and deposit, filled in template
		// order.
		String message = "CIF CHEQUESTATUS CHEQUE_TYPE CHEQUE_NO DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());

			message = replaceValue(message, "CHEQUE_TYPE", chequeType);
			message =
				replaceValue(
					message,
					"CHEQUE_NO",
					chequeNumber);
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createChequeStatus:" + e.getMessage());
		}
		return message;
	}

	//Last Cheques Status
	public static String createLastChequeStatus(
		String deposit,
		String chequeType) {
		// Last-cheques status uses the same type and deposit slots without a cheque number.
		String message =
			"CIF LASTCHEQUESSTATUS CHEQUE_TYPE DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "CHEQUE_TYPE", chequeType);
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createChequeStatus:" + e.getMessage());
		}
		return message;
	}

	public static String createConfirm(String requestId) {
		// Confirms an earlier request by its id under command ar.
		String message = "CIF ar REQUEST_ID L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "REQUEST_ID", requestId);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createConfirm:" + e.getMessage());
		}
		return message;
	}
	
	/**
	 * The first argument fills REQUEST_ID, and the OTP and OTPSYNC handling matches deposit bill
	 * payment: OTP is filled before OTPSYNC, then the sync code goes through the same branch.
	 */
	public static String createDepositToOthersDepositConfirm(String deposito, String password, String otp, String otpSyncCode, String ticket) {
		String message = "CIF tar REQUEST_ID PIN2 TICKET OTP OTPSYNC L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "REQUEST_ID", deposito);
			message = replaceValue(message, "PIN2", password);
			message = replaceValue(message, "OTP", otp);
			
			// A null, empty or null-label code clears the slot; anything else is prefixed with
			// OtpSync<.
			if (otpSyncCode == null
				|| otpSyncCode.length() == 0
				|| otpSyncCode.equals("")
				|| otpSyncCode.equals(EscapeUtil.nullLabel())) {
					message = replaceValue(message, "OTPSYNC", "" );
			} else {	
				otpSyncCode = "OtpSync<" + otpSyncCode;
				message = replaceValue(message, "OTPSYNC", otpSyncCode);
			}
			message = replaceValue(message, "TICKET", ticket);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createDepositToOthersDepositConfirm:" + e.getMessage());
		}
		return message;
	}

	public static String createCardConfirm(String requestId, String paymentId) {
		// Same command word ar as createConfirm, with an extra PAYMENT_ID slot.
		String message = "CIF ar REQUEST_ID PAYMENT_ID L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "REQUEST_ID", requestId);
			message = replaceValue(message, "PAYMENT_ID", paymentId);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createCardConfirm:" + e.getMessage());
		}
		return message;
	}

	// نرخ سود سپرده ها
	public static String createDepositInterest(String depositType) {
		// withGroup is a fixed word that always follows the deposit type or group.
		String message =
			"CIF R DEPOSIT_TYPE_OR_GROUP withGroup L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT_TYPE_OR_GROUP", depositType);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createDepositInterest:" + e.getMessage());
		}
		return message;
	}

	// دریافت نرخ ارزها
	public static String createCurrencyRate(String[] currencies) {
		String message = "CIF U CURRENCY_TYPE L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			// replaceCurrencyValues expands the single CURRENCY_TYPE slot into one quoted value
			// per currency, in reverse order.
			message = replaceCurrencyValues(message, "CURRENCY_TYPE", currencies);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createCurrencyRate:" + e.getMessage());
		}
		return message;
	}

	// Get Branch Info By Branch Code
	public static String createBranchInfoByBranchCode(String searchText) {
		// Branch lookup puts the search text into the single SEARCH_TEXT slot.
		String message = "CIF A SEARCH_TEXT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "SEARCH_TEXT", searchText);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error(
				"Exception in createBranchInfoByBranchCode:" + e.getMessage());
		}
		return message;
	}

	// دریافت گردش حساب بر روی تاریخ
	public static String createStatementOnDate(
		String deposit,
		String date,
		String endDate) {
		// The bare DATE slot comes before END_DATE, so filling DATE first matches the start date
		// and leaves END_DATE whole.
		String message = "CIF md 100 DATE END_DATE DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "DATE", date);
			message = replaceValue(message, "END_DATE", endDate);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createStatementOnDate:" + e.getMessage());
		}
		return message;
	}

	// وام
	public static String createUserLoan() {
		// The loan list needs only the CIF and the language code.
		String message = "CIF li L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createUserLoan:" + e.getMessage());
		}
		return message;
	}

	public static String createTransactionList(String deposit) {
		// Transaction list for one deposit under command T.
		String message = "CIF T DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createUserLoan:" + e.getMessage());
		}
		return message;
	}
	

	// Get Bank loan
	public static String createBankLoans(String loanCode) {
		// Bank loan query for a single loan code.
		String message = "CIF lo LOAN_CODE L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "LOAN_CODE", loanCode);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createBankLoans:" + e.getMessage());
		}
		return message;
	}

	// Get Iban
	public static String createGetIban(String deposit) {
		// IBAN lookup for a deposit under command gi.
		String message = "CIF gi DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createGetIban:" + e.getMessage());
		}
		return message;
	}

	public static String createListDeposits(String term) {
		// The term is put into OPTIONAL_DEPOSIT as given, even when it is empty.
		String message = "CIF acc OPTIONAL_DEPOSIT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
			message = replaceValue(message, "OPTIONAL_DEPOSIT", term);
		} catch (TransferException e) {
			logger.error("Exception in createListDeposits:" + e.getMessage());
		}
		return message;
	}

	public static String createListCards(String term) {
		String message = "CIF lc all OPTIONAL_CARD L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
			// An empty or single-space term removes the first match of all, replacing it with the
			// quoted empty string, before OPTIONAL_CARD takes the term; a null term throws
			// NullPointerException, which escapes the catch.
			if (term.length() == 0 || term.equals(" "))
				message = replaceValue(message, "all", "");
			message = replaceValue(message, "OPTIONAL_CARD", term);
		} catch (TransferException e) {
			logger.error("Exception in createListCards:" + e.getMessage());
		}
		return message;
	}

	public static String createAutoTransfer(
		String amount,
		String length,
		String transactionCount,
		String date,
		String type,
		String deposit,
		String secondDeposit) {
		// Standing-order creation has no language suffix; the calls fill the slots in a different
		// order from the template, which is harmless because none of these names contains another.
		String message =
			"CIF ADDAUTOTRANSFER TERM_LENGTH TRANSACTION_COUNT DATE AMOUNT TERM_TYPE FIRST_DEPOSIT SECOND_DEPOSIT";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "AMOUNT", amount);
			message = replaceValue(message, "TERM_LENGTH", length);
			message = replaceValue(message, "TRANSACTION_COUNT", transactionCount);
			message = replaceValue(message, "DATE", date);
			message = replaceValue(message, "TERM_TYPE", type);
			message = replaceValue(message, "FIRST_DEPOSIT", deposit);
			message = replaceValue(message, "SECOND_DEPOSIT", secondDeposit);
		} catch (TransferException e) {
			logger.error("Exception in createAutoTransfer:" + e.getMessage());
		}
		return message;
	}

	public static String createCancelAutoTransfer(String serial) {
		// Cancelling a standing order sends its serial in the REQUEST_ID slot.
		String message = "CIF CANCELAUTOTRANSFER REQUEST_ID";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "REQUEST_ID", serial);
		} catch (TransferException e) {
			logger.error("Exception in createCancelAutoTransfer:" + e.getMessage());
		}
		return message;
	}

	public static String createAutoTransferList(
		String amount,
		String maxAmount,
		String date,
		String endDate,
		String regDate,
		String regEndDate,
		String firstDeposit,
		String status) {
		// AMOUNT lies inside MAX_AMOUNT, and DATE inside END_DATE, REG_DATE and END_REG_DATE. Each
		// shorter name comes before the longer ones in the template and is filled first, so every
		// first match is the intended slot. For example, once DATE is filled, the first END_DATE
		// is the END_DATE slot and not the tail of END_REG_DATE.
		String message =
			"CIF StandOrderList AMOUNT MAX_AMOUNT DATE END_DATE REG_DATE END_REG_DATE FIRST_DEPOSIT STATUS";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "AMOUNT", amount);
			message = replaceValue(message, "MAX_AMOUNT", maxAmount);
			message = replaceValue(message, "DATE", date);
			message = replaceValue(message, "END_DATE", endDate);
			message = replaceValue(message, "REG_DATE", regDate);
			message = replaceValue(message, "END_REG_DATE", regEndDate);
			message = replaceValue(message, "FIRST_DEPOSIT", firstDeposit);
			message = replaceValue(message, "STATUS", status);
		} catch (TransferException e) {
			logger.error("Exception in createAutoTransferList:" + e.getMessage());
		}
		return message;
	}

	public static String createDestinationAutoTransferList(
		String date,
		String endDate,
		String amount,
		String maxAmount,
		String serial,
		String status,
		String firstDeposit,
		String secondDeposit) {
		// Same overlap rule as the standing-order list: DATE before END_DATE and AMOUNT before
		// MAX_AMOUNT in both the template and the calls; the double space after the command word
		// is kept.
		String message =
			"CIF DESTINATIONAUTOTRANSFERLIST  DATE END_DATE AMOUNT MAX_AMOUNT SERIAL STATUS FIRST_DEPOSIT SECOND_DEPOSIT";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DATE", date);
			message = replaceValue(message, "END_DATE", endDate);
			message = replaceValue(message, "AMOUNT", amount);
			message = replaceValue(message, "MAX_AMOUNT", maxAmount);
			message = replaceValue(message, "SERIAL", serial);
			message = replaceValue(message, "STATUS", status);
			message = replaceValue(message, "FIRST_DEPOSIT", firstDeposit);
			message = replaceValue(message, "SECOND_DEPOSIT", secondDeposit);
		} catch (TransferException e) {
			logger.error("Exception in createDestinationAutoTransferList:" + e.getMessage());
		}
		return message;
	}

	public static String createAutoTransferDetail(
		String deposit,
		String serial,
		String status) {
		String message =
			"CIF AUTOTRANSFERDETAIL DEPOSIT SERIAL STATUS";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "DEPOSIT", deposit);
			message = replaceValue(message, "SERIAL", serial);
			message = replaceValue(message, "STATUS", EscapeUtil.nullLabel());
		} catch (TransferException e) {
			logger.error("Exception in createAutoTransferDetail:" + e.getMessage());
		}
		return message;
	}

	public static String createLoginData(String userName, String password, String otpData, String loginType) {
		// Login has no CIF slot and starts with the literal 0, as logout does.
		String message =
			"0 login USERNAME PASSWORD CONFIRMPASSWORDOTP LOGIN_TYPE";
		try {
			// The bare PASSWORD slot comes before CONFIRMPASSWORDOTP, so the first match of
			// PASSWORD is the password slot.
			message = replaceValue(message, "USERNAME", userName);
			message = replaceValue(message, "PASSWORD", password);
			
			// Null, empty or null-label OTP data clears CONFIRMPASSWORDOTP; other data is sent as
			// OtpSync< followed by the data.
			if (otpData == null
					|| otpData.length() == 0
					|| otpData.equals("")
					|| otpData.equals(EscapeUtil.nullLabel())) {
						message = replaceValue(message, "CONFIRMPASSWORDOTP", "" );
				} else {	
					otpData = "OtpSync<" + otpData;
					message = replaceValue(message, "CONFIRMPASSWORDOTP", otpData);
				}
			
			message = replaceValue(message, "LOGIN_TYPE", loginType);
		} catch (TransferException e) {
			logger.error("Exception in createLoginData:" + e.getMessage());
		}
		return message;
	}

	public static String createLogout() {
		// Logout fills no placeholders, so it returns a constant and cannot fail.
		String str = "0 logout";
		return str;
	}

	public static String createChangeUsername(String oldUsername, String newUsername) {
		// The command word CHANGEUSERNAME contains USERNAME but neither OLD_USERNAME nor
		// NEW_USERNAME, so each search finds only its own slot.
		String message =
			"CIF CHANGEUSERNAME  OLD_USERNAME NEW_USERNAME";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "OLD_USERNAME", oldUsername);
			message = replaceValue(message, "NEW_USERNAME", newUsername);
		} catch (TransferException e) {
			logger.error("Exception in createChangeUsername:" + e.getMessage());
		}
		return message;
	}

	public static String createChangePassword(String oldPassword, String newPassword) {
		// The bare PASSWORD slot comes before NEW_PASSWORD, so the old password lands in the
		// correct slot.
		String message = "CIF cp PASSWORD NEW_PASSWORD";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PASSWORD", oldPassword);
			message = replaceValue(message, "NEW_PASSWORD", newPassword);
		} catch (TransferException e) {
			logger.error("Exception in createChangePassword:" + e.getMessage());
		}
		return message;
	}

	public static String createChangePasswordSecond(String oldPassword, String newPassword) {
		// CHANGESECONDPASSWORD ends in PASSWORD followed by a space, so the first match of
		// PASSWORDSECOND is the placeholder itself.
		String message = "CIF CHANGESECONDPASSWORD PASSWORDSECOND NEW_PASSWORD";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PASSWORDSECOND", oldPassword);
			message = replaceValue(message, "NEW_PASSWORD", newPassword);
		} catch (TransferException e) {
			logger.error("Exception in createChangePasswordSecond:" + e.getMessage());
		}
		return message;
	}

	public static String createTopUp(String phoneNo, String amount, Card card) {
		// Top-up by card: the card slots plus the target phone number and the amount.
		String message = "CIF TOPUP PIN2 PAN CVV2 EXPIRE_DATE PHONE_NO AMOUNT L=LANGUAGE";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
			message = replaceValue(message, "PIN2", card.getToken());
			message = replaceValue(message, "PAN", card.getPan());
			message = replaceValue(message, "CVV2", card.getHolderName());
			message = replaceValue(message, "EXPIRE_DATE", card.getExpiry());
			message = replaceValue(message, "PHONE_NO", phoneNo);
			message = replaceValue(message, "AMOUNT", amount);
			message = replaceValue(message, "LANGUAGE", getLanguageCode());
		} catch (TransferException e) {
			logger.error("Exception in createPopup:" + e.getMessage());
		}
		return message;
	}

	public static String createGetTopUp() {
		// Only the CIF slot is filled; gettopup stays as the literal command.
		String message = "CIF gettopup";
		try {
			message = replaceValue(message, "CIF", Settings.getDefaultValue());
		} catch (TransferException e) {
			logger.error("Exception in createGetPopup:" + e.getMessage());
			e.printStackTrace();
		}
		return message;
	}

	// ////////////////// Private tools /////////////////////////////////
	private static String replaceValue(String input, String replaceKey, String replaceValue)
		throws TransferException {
		// Returns the input with the first match of the key replaced by the quoted value. For
		// example, input A DEPOSIT B with key DEPOSIT gives startIndex 2, prefix A and a space,
		// and the rest starting at 2 + 7 = 9, so the result is A, a space, the quoted value, then
		// the original remainder.
		StringBuffer sb = new StringBuffer();
		int startIndex = input.indexOf(replaceKey);
		// A missing key throws TransferException, which each builder catches and logs.
		if (startIndex == -1) {
			throw new TransferException("Illegal message format");
		}
		sb.append(input.substring(0, startIndex));

		sb.append(EscapeUtil.quote(replaceValue));
		// Only the first match is replaced; later matches of the same key stay in the text.
		String afterReplaceValue =
			input.substring(startIndex + replaceKey.length());
		sb.append(afterReplaceValue);
		return sb.toString();
	}

	private static String replaceCurrencyValues(
		String input,
		String replaceKey,
		String[] replaceValues)
		throws TransferException {

		// startIndex is taken once; each fresh placeholder is inserted at that index, so the value
		// just written shifts right and the next value lands in front of it.
		int startIndex = input.indexOf(replaceKey);

		// Trace for A, B, C: fill A, insert placeholder; fill B, insert; fill C, then stop, giving
		// C B A, each quoted. An empty array leaves CURRENCY_TYPE in the output without an
		// exception, and a null array throws NullPointerException.
		for (int i = 0; i < replaceValues.length; i++) {
			input = replaceValue(input, replaceKey, replaceValues[i]);
			// Stopping after the last value keeps an unfilled placeholder out of the result.
			if (replaceValues.length - 1 == i)
				break;

			// put a fresh placeholder in front of the value just written
			input =
				new StringBuffer()
					.append(input.substring(0, startIndex))
					.append("CURRENCY_TYPE")
					.append(" ")
					.append(input.substring(startIndex, input.length()))
					.toString();

		}
		
		return input;
	}

	/**
	 * Fills the five PARAM/VAL pairs for the payment builders with the same algorithm as
	 * createPaymentPreview: up to five caller inputs, then null-label padding.
	 */
	private static String replaceParameters(String input, PaymentDetailDto paymentDetailDto,
		TextInput[] paymentInputs)
		throws TransferException {

		//نکته : تعداد ورودی های کایینت دریافت برابر با تعداد فیلد های ورودی همان سازمان
		//مثلا اگر سازمان من دو فیلد ورودی داشته باشه باید فقط دوتا ورودی بگیریم
		int i = 0; // counter
		if (paymentInputs != null) {
			// Input i uses the payment detail's i-th parameter id, so that array must be at least
			// as long as the inputs consumed.
			while (i < paymentInputs.length && i < 5) {
				input =
					replaceValue(
						input,
						ParameterNames.paramNames[i],
						paymentDetailDto.getInputParameters()[i].getParamId());
				input =
					replaceValue(
						input,
						ParameterNames.valueNames[i],
						paymentInputs[i].getText().trim());
				i++;
			}
		}
		// دیگه هر چقدر این پارامتر ها بمونه مینرمالش بزنیم
		while (i < 5) {
			// Padding starts at the first unused index and covers every pair up to the fifth.
			input = replaceValue(input, ParameterNames.paramNames[i], EscapeUtil.nullLabel());
			input = replaceValue(input, ParameterNames.valueNames[i], EscapeUtil.nullLabel());
			i++;
		}
		return input;
	}

	/**
	 * @return bank application code for the environment language
	 */
	private static String getLanguageCode() {
		// Only the exact string Persian yields P; any other value, including other spellings,
		// yields E, and a null language throws NullPointerException past the builders' catch.
		String result;
		if (Settings.getLanguage().equals("Persian"))
			result = "P";
		else
			result = "E";
		return result;
	}

	private static String resolveEmail() {
		// Reads Settings.getEmail() up to three times and falls back to the null label when it is
		// null or empty.
		return (Settings.getEmail() != null
			&& Settings.getEmail().length() > 0)
			? Settings.getEmail()
			: EscapeUtil.nullLabel();
	}

	private static String resolvePhoneNumber() {
		// Same fallback for the phone number: null or empty becomes EscapeUtil.nullLabel().
		return (Settings.getPhoneNumber() != null
			&& Settings.getPhoneNumber().length() > 0)
			? Settings.getPhoneNumber()
			: EscapeUtil.nullLabel();
	}

}
