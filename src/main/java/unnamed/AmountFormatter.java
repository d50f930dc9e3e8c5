/*
 * Converts digit characters in a string to ASCII digits and renders doubles as amount strings,
 * optionally with commas and two cents digits, and optionally with a localized currency prefix.
 * Every formatAmount overload ends in the three-argument version. That version works on the
 * absolute value, formats the integral part and the cents separately, and adds the minus sign
 * last. The class also tests whether a value has a fractional part and copies a deposit bill
 * payment into a card bill payment model.
 */
package unnamed;

public class AmountFormatter {

    private static final Logger log = DebugSupport.createText("ConvertUtil");

    /**
     * Each char that Character.isDigit accepts is replaced by the ASCII digit of the same value
     * via Character.digit, so any Unicode digit worth 7 becomes '7'. Other chars keep their
     * position. A null input makes the StringBuffer constructor throw; the exception is caught and
     * logged, and null is returned.
     */
    public static String toWesternDigits(String input) {
        try {
            StringBuffer result = new StringBuffer(input);
            for(int i=0; i<input.length(); ++i) {
                char c = input.charAt(i);

                if(Character.isDigit(c)) {
                    c=(char)(Character.digit(c,10) + '0');
                } else if(c>=0x0660&&c<=0x0669) {
                    c=(char)(c-0x0660 + '0');
                } else if(c>=0x06f0&&c<=0x06f9) {
                    c=(char)(c-0x06f0 + '0');
                }
                result.setCharAt(i, c);
            }

            return result.toString();
        } catch (Exception e) {
            log.debug("Exception: "+e.getMessage());
            return input;
        }
    }

    public static String formatAmount(Double amount) {
        return formatAmount(amount.doubleValue(), false);
    }

    public static String formatAmount(Double amount, boolean withFrac) {
        return formatAmount(amount.doubleValue(), withFrac);
    }

    public static String formatAmount(double amount) {
        return formatAmount(amount, false);
    }

    public static String formatAmount(double amount, boolean withFrac) {
        return formatAmount(amount, withFrac, true);
    }

    public static String formatAmount(double amount, boolean withFrac, boolean withGroupingSeparator) {
        double a2 = amount<0 ? -1*amount : amount;

        long integral = (long)a2;
        // Adds 0.005 before truncating to round to cents, e.g. 0.567 becomes 57. A fraction of
        // .995 or more gives 100, which is carried into the integral part when the fraction is
        // shown.
        int fraction = (int)((a2-integral+0.005) * 100.0);
        // Without withFrac the cents are dropped and the integral part is only truncated, so 1.999
        // gives "1".
        if (withFrac && fraction >= 100) {
            integral++;
            fraction -= 100;
        }


        final StringBuffer buffer = new StringBuffer("");

        buffer.append(integral);

        if (withGroupingSeparator) {
            //add grouping separators
            for (int i = buffer.length() - 3; i > 0; i -= 3) {
                buffer.insert(i, ',');
            }
        }

        if (withFrac) {
            buffer.append('.');
            // Pads single-digit cents, so 0.05 yields "0.05" rather than "0.5".
            if (fraction < 10) {
                buffer.append('0');
            }
            buffer.append(fraction);
        }

        String txt = buffer.toString();

        // Tests the original amount, because a2 and integral are never negative; -1234.5 with
        // cents gives "-1,234.50".
        if (amount<0) {
            buffer.insert(0, '-');
            txt = buffer.toString();

        }
        return txt;
    }

    public static String formatCurrency(Double amount, String currencyType) {
        return formatCurrency(amount.doubleValue(), currencyType);
    }

    public static String format(Double amount, String currencyType) {
        return formatCurrency(amount, currencyType);
    }

    public static String formatCurrency(double amount, String currencyType) {
        // Cents are shown for every currency code except "IRR". A null code throws
        // NullPointerException from equals.
        return formatCurrency(amount, currencyType, !currencyType.equals("IRR"));
    }

    public static String formatCurrency(Double amount, String currencyType, boolean withFrac) {
        return formatCurrency(amount.doubleValue(), currencyType, withFrac);
    }

    public static String formatCurrency(double amount, String currencyType, boolean withFrac) {
        return Localizer.get("currencyType." + currencyType) + " " + formatAmount(amount, withFrac);
    }

    public static boolean hasFraction(Double amount) {
        return (amount != null && isFractional(amount.doubleValue()));
    }

    public static boolean isFractional(double amount) {
        // A value counts as fractional only when it is at least 0.001 away from its truncation, so
        // 5.0005 is not fractional. Truncation goes toward zero, so negative values behave the
        // same.
        return Math.abs(amount-(long)amount) >= 0.001;
    }

    public static CardBillPaymentDto toDisplayModel(DepositBillPaymentDto model) {
        // Copies field by field; the deposit id becomes the record id.
        CardBillPaymentDto clone = new CardBillPaymentDto();

        clone.setRecordId(model.getDepositId());
        clone.setPayId(model.getPayId());
        clone.setType(model.getType());
        clone.setReferenceNumber(model.getReferenceNumber());
        clone.setUserId(model.getUserId());
        clone.setRequestId(model.getRequestId());
        clone.setAmount(model.getAmount());
        clone.setCurrency(model.getCurrency());
        clone.setPayTime(model.getPayTime());

        return clone;
    }


}
