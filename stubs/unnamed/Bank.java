package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in bank's books, for BankServer: customers with deposits, cards, loans, cheques,
 * periodic services and standing orders, and the bank's own tables (branches, rates, loan
 * products, top-up operators, payment services). Seeded at start and kept in memory. Each command
 * works on these books and returns the reply DTO the app reads for it; a refusal is a Dto with
 * success false and an error code. Money movements that the app confirms in a second step
 * (at, RT, LP, LPC, tr, cbp, dbp, TOPUP) are kept as pending operations until `tar` or `ar` names them.
 */
class Bank {
    static final String CUR = "IRR";
    // Error codes sent with success false; otpException is the one the app reacts to by itself
    static final String BAD_LOGIN = "invalidUserNameOrPassword";
    static final String BAD_PASSWORD = "invalidPassword";
    static final String BAD_PIN2 = "otpException";
    static final String NO_MONEY = "insufficientBalance";
    static final String NO_DEPOSIT = "invalidDeposit";
    static final String NO_CARD = "invalidCard";
    static final String BAD_CARD = "invalidCardInfo";
    static final String CARD_BLOCKED = "cardBlocked";
    static final String BAD_AMOUNT = "invalidAmount";
    static final String NOT_FOUND = "notFound";
    static final String BILL_PAID = "billAlreadyPaid";
    static final String BAD_BILL = "invalidBill";
    static final String BAD_USERNAME = "invalidPatternUserName";
    static final String USERNAME_TAKEN = "duplicateUserName";
    static final String BAD_DATES = "fromDateAfterToDate";
    static final String UNKNOWN = "general_unknown";

    static final double DAILY_TRANSFER_LIMIT = 200000000;
    static final long DAY = 24L * 60 * 60 * 1000;

    /** A refused command: the error code goes into the reply. */
    static class Refused extends Exception {
        Refused(String code) {
            super(code);
        }
    }

    interface Op {
        Dto run() throws Refused;
    }

    static class Tx {
        Date date;
        double amount;
        double balance;
        double available;
        String description;
        String serial;
    }

    class Deposit {
        String number;
        int group;
        Customer owner;
        double balance;
        double blocked;
        List<Tx> txs = new ArrayList<Tx>();

        String iban() {
            String digits = number.replaceAll("[^0-9]", "");
            return "IR06017" + "0000000000000000000".substring(Math.min(19, digits.length())) + digits;
        }

        double available() {
            return balance - blocked;
        }

        Tx post(double amount, String description) throws Refused {
            if (amount < 0 && available() + amount < 0) {
                throw new Refused(NO_MONEY);
            }
            balance += amount;
            Tx tx = new Tx();
            tx.date = new Date();
            tx.amount = amount;
            tx.balance = balance;
            tx.available = available();
            tx.description = description;
            tx.serial = String.valueOf(++serial);
            txs.add(tx);
            return tx;
        }
    }

    class Card {
        String pan, cvv2, expiry, pin2;
        Deposit account;
        boolean blocked;
    }

    class LoanAccount {
        String number;
        Customer owner;
        double amount, instalment, penalty;
        int paid, maturedUnpaid, immatureUnpaid, delayDays;
        Deposit autoAccount;

        double due() {
            return maturedUnpaid * instalment + penalty;
        }

        String status() {
            // The app's loan.* status keys
            return immatureUnpaid > 0 ? "LOAN_HAS_IMMATURE_UNPAID" : maturedUnpaid > 0 ? "LOAN_HAS_NOT_IMMATURE" : "LOAN_HAS_NOT_IMMATURE_UNPAID";
        }
    }

    static class Cheque {
        long number;
        double amount;
        String status, type, deposit;
        Date registered, changed;
    }

    static class Periodic {
        long id;
        String deposit, type;
        int days;
    }

    static class StandingOrder {
        String serial, source, destination, termType;
        double amount;
        int termLength, count;
        Date registered, start;
        boolean cancelled;
        List<Tx> done = new ArrayList<Tx>();
        List<Boolean> results = new ArrayList<Boolean>();

        Date due(int i) {
            Calendar c = Calendar.getInstance();
            c.setTime(start);
            c.add("D".equals(termType) ? Calendar.DAY_OF_MONTH : "W".equals(termType) ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, i * termLength);
            return c.getTime();
        }
    }

    static class IbanOrder {
        String serial, iban, name, source, status, kind;
        double amount;
    }

    class Customer {
        String user, password, secondPassword, name;
        Date lastLogin;
        Date passwordChanged = new Date();
        // Set by a test: the next login asks for a new user name or password
        boolean forceUserName, forcePassword;
        List<Deposit> deposits = new ArrayList<Deposit>();
        List<Card> cards = new ArrayList<Card>();
        List<LoanAccount> loans = new ArrayList<LoanAccount>();
        List<Periodic> periodic = new ArrayList<Periodic>();
        List<StandingOrder> orders = new ArrayList<StandingOrder>();
        List<IbanOrder> ibanOrders = new ArrayList<IbanOrder>();
        List<PaymentParametersDto2> payments = new ArrayList<PaymentParametersDto2>();
    }

    class Pending {
        Customer customer;
        boolean secondPassword;
        Op op;
    }

    final Map<String, Customer> customers = new LinkedHashMap<String, Customer>();
    final Map<String, Deposit> deposits = new HashMap<String, Deposit>();
    final Map<String, Card> cards = new HashMap<String, Card>();
    final Map<String, LoanAccount> loans = new HashMap<String, LoanAccount>();
    final List<Cheque> cheques = new ArrayList<Cheque>();
    final Map<String, Object[]> paidBills = new HashMap<String, Object[]>();
    final Map<Long, Pending> pending = new HashMap<Long, Pending>();
    final String appVersion;
    long serial = 700000;

    Bank(String appVersion) {
        this.appVersion = appVersion;
        Customer ali = customer("ali", "1111", "222222", "Ali Rezaei");
        Deposit a1 = deposit(ali, "1001-10-100001-1", 1, 50000000);
        Deposit a2 = deposit(ali, "1001-20-100002-1", 2, 12000000);
        card(a1, "6037991000000011", "123", "0512", "123456");
        Customer sara = customer("sara", "3333", "444444", "Sara Ahmadi");
        Deposit s1 = deposit(sara, "1001-10-200001-1", 1, 30000000);
        card(s1, "6037992000000022", "456", "0608", "654321");
        LoanAccount l = new LoanAccount();
        l.number = "2001-30-500001-1";
        l.owner = ali;
        l.amount = 100000000;
        l.instalment = 2500000;
        l.penalty = 50000;
        l.paid = 10;
        l.maturedUnpaid = 1;
        l.immatureUnpaid = 29;
        l.delayDays = 12;
        l.autoAccount = a1;
        ali.loans.add(l);
        loans.put(l.number, l);
        cheque(a1, 1001, 2500000, "PAID", "M", 20);
        cheque(a1, 1002, 4000000, "HOLD", "M", 5);
        cheque(a1, 1003, 1200000, "REGISTERED", "M", 1);
        cheque(a1, 5501, 3000000, "PAID", "T", 9);
        cheque(s1, 3001, 800000, "RETURNED", "M", 3);
    }

    Customer customer(String user, String password, String second, String name) {
        Customer c = new Customer();
        c.user = user;
        c.password = password;
        c.secondPassword = second;
        c.name = name;
        customers.put(user, c);
        return c;
    }

    Deposit deposit(Customer c, String number, int group, double opening) {
        Deposit d = new Deposit();
        d.number = number;
        d.group = group;
        d.owner = c;
        try {
            d.post(opening, "Opening balance");
        } catch (Refused cannot) {
        }
        c.deposits.add(d);
        deposits.put(number, d);
        return d;
    }

    void card(Deposit d, String pan, String cvv2, String expiry, String pin2) {
        Card k = new Card();
        k.pan = pan;
        k.cvv2 = cvv2;
        k.expiry = expiry;
        k.pin2 = pin2;
        k.account = d;
        d.owner.cards.add(k);
        cards.put(pan, k);
    }

    void cheque(Deposit d, long number, double amount, String status, String type, int daysAgo) {
        Cheque q = new Cheque();
        q.number = number;
        q.amount = amount;
        q.status = status;
        q.type = type;
        q.deposit = d.number;
        q.registered = new Date(System.currentTimeMillis() - daysAgo * DAY);
        q.changed = new Date(System.currentTimeMillis() - daysAgo * DAY / 2);
        cheques.add(q);
    }

    // ---- building replies ----

    /** Sets the named fields of a DTO (most have no setters); lists become arrays of the field's type. */
    static <T> T set(T o, Object... namesAndValues) {
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                Field f = field(o.getClass(), (String) namesAndValues[i]);
                f.setAccessible(true);
                f.set(o, coerce(f.getType(), namesAndValues[i + 1]));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return o;
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException next) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Object coerce(Class<?> t, Object v) {
        if (v instanceof List && t.isArray()) {
            List<?> l = (List<?>) v;
            Object a = Array.newInstance(t.getComponentType(), l.size());
            for (int i = 0; i < l.size(); i++) {
                Array.set(a, i, coerce(t.getComponentType(), l.get(i)));
            }
            return a;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == double.class || t == Double.class) return n.doubleValue();
            if (t == long.class || t == Long.class) return n.longValue();
            if (t == int.class || t == Integer.class) return n.intValue();
            if (t == short.class || t == Short.class) return n.shortValue();
            if (t == byte.class || t == Byte.class) return n.byteValue();
            if (t == String.class) return n instanceof Double ? String.valueOf(n.longValue()) : n.toString();
        }
        return v;
    }

    static Dto ok(Dto d) {
        d.setSuccess(Boolean.TRUE);
        d.setDate(new Date());
        return d;
    }

    static Dto refused(String code) {
        Dto d = new Dto();
        d.setSuccess(Boolean.FALSE);
        d.setErrorCode(code);
        return d;
    }

    // ---- reading requests ----

    static String arg(List<String> a, int i) {
        return i < a.size() ? a.get(i) : "";
    }

    static boolean absent(String s) {
        return s == null || s.trim().length() == 0 || s.equals("null") || s.equals("0-0-0-0") || s.equalsIgnoreCase("all");
    }

    static double amount(String s) throws Refused {
        String digits = s.replaceAll("[^0-9.]", "");
        double v;
        try {
            v = Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            throw new Refused(BAD_AMOUNT);
        }
        if (v <= 0) {
            throw new Refused(BAD_AMOUNT);
        }
        return v;
    }

    /** yyyyMMdd[HHmmss], in the Persian calendar (as the app's date fields write it) or Gregorian. */
    static Date date(String s, boolean endOfDay) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        if (d.length() < 8) {
            return null;
        }
        int y = Integer.parseInt(d.substring(0, 4)), m = Integer.parseInt(d.substring(4, 6)), day = Integer.parseInt(d.substring(6, 8));
        if (y < 1700) {
            int[] g = persianToGregorian(y, m, day);
            y = g[0];
            m = g[1];
            day = g[2];
        }
        Calendar c = new GregorianCalendar(y, m - 1, day);
        if (d.length() >= 14) {
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(d.substring(8, 10)));
            c.set(Calendar.MINUTE, Integer.parseInt(d.substring(10, 12)));
            c.set(Calendar.SECOND, Integer.parseInt(d.substring(12, 14)));
        } else if (endOfDay) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MILLISECOND, -1);
        }
        return c.getTime();
    }

    static int[] persianToGregorian(int jy, int jm, int jd) {
        jy += 1595;
        long days = -355668 + 365L * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long gd = days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] len = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 12 && gd > len[gm]) {
            gd -= len[gm++];
        }
        return new int[] {(int) gy, gm + 1, (int) gd};
    }

    Deposit own(Customer c, String number) throws Refused {
        for (Deposit d : c.deposits) {
            if (d.number.equals(number)) {
                return d;
            }
        }
        throw new Refused(NO_DEPOSIT);
    }

    Deposit anyDeposit(String number) throws Refused {
        Deposit d = deposits.get(number);
        if (d == null) {
            throw new Refused(NO_DEPOSIT);
        }
        return d;
    }

    /** The card named by PIN2, PAN, CVV2 and expiry; any customer's card works with its right details. */
    Card card(String pin2, String pan, String cvv2, String expiry) throws Refused {
        Card k = cards.get(pan);
        if (k == null) {
            throw new Refused(NO_CARD);
        }
        if (!k.cvv2.equals(cvv2) || !k.expiry.equals(expiry)) {
            throw new Refused(BAD_CARD);
        }
        if (k.blocked) {
            throw new Refused(CARD_BLOCKED);
        }
        if (!k.pin2.equals(pin2)) {
            throw new Refused(BAD_PIN2);
        }
        return k;
    }

    long hold(Customer c, boolean secondPassword, Op op) {
        Pending p = new Pending();
        p.customer = c;
        p.secondPassword = secondPassword;
        p.op = op;
        long id = ++serial;
        pending.put(id, p);
        return id;
    }

    void move(Deposit from, Deposit to, double amount, String what) throws Refused {
        from.post(-amount, what + (to != null ? " to " + to.number : ""));
        if (to != null) {
            to.post(amount, what + " from " + from.number);
        }
    }

    double transferredToday(Customer c) {
        double sum = 0;
        long start = date(new java.text.SimpleDateFormat("yyyyMMdd").format(new Date()), false).getTime();
        for (Deposit d : c.deposits) {
            for (Tx t : d.txs) {
                if (t.amount < 0 && t.date.getTime() >= start && t.description.startsWith("Transfer")) {
                    sum -= t.amount;
                }
            }
        }
        return sum;
    }

    void checkLimit(Customer c, double amount) throws Refused {
        if (transferredToday(c) + amount > DAILY_TRANSFER_LIMIT) {
            throw new Refused("transferLimitExceeded");
        }
    }

    // ---- session ----

    Customer login(String user, String password, String confirm, String type) throws Refused {
        Customer c = customers.get(user);
        if (c == null || !c.password.equals(password)) {
            throw new Refused(BAD_LOGIN);
        }
        return c;
    }

    LoginDto loginReply(Customer c) {
        LoginDto d = new LoginDto();
        long left = 90 - (System.currentTimeMillis() - c.passwordChanged.getTime()) / DAY;
        set(d, "sessionId", Long.toHexString(Double.doubleToLongBits(Math.random())), "lastLoginTime", c.lastLogin,
                "versionNumber", appVersion, "downloadLink", "", "remainingDaysToExpirePassword", left > 7 ? -1 : Math.max(0, left),
                "forceChangeUserNameInFirstLogin", c.forceUserName, "forceChangePasswordInFirstLogin", c.forcePassword);
        c.lastLogin = new Date();
        ok(d);
        return d;
    }

    // ---- commands ----

    Dto run(final Customer c, String cmd, List<String> a) throws Refused {
        runStandingOrders(c);
        switch (cmd) {
            case "cp":
                if (!c.password.equals(arg(a, 0))) throw new Refused(BAD_PASSWORD);
                c.password = arg(a, 1);
                c.passwordChanged = new Date();
                c.forcePassword = false;
                return ok(new Dto());
            case "CHANGESECONDPASSWORD":
                if (!c.secondPassword.equals(arg(a, 0))) throw new Refused(BAD_PASSWORD);
                c.secondPassword = arg(a, 1);
                return ok(new Dto());
            case "CHANGEUSERNAME": {
                String old = arg(a, 1), name = arg(a, 2);
                if (!c.user.equals(old)) throw new Refused(BAD_LOGIN);
                if (!name.matches("[A-Za-z][A-Za-z0-9_.]{3,20}")) throw new Refused(BAD_USERNAME);
                if (customers.containsKey(name)) throw new Refused(USERNAME_TAKEN);
                customers.remove(old);
                c.user = name;
                c.forceUserName = false;
                customers.put(name, c);
                return ok(new Dto());
            }

            // cards
            case "lc": {
                List<CardDto> list = new ArrayList<CardDto>();
                String pan = arg(a, 1).trim();
                for (Card k : c.cards) {
                    if (pan.length() == 0 || k.pan.equals(pan)) list.add(cardDto(k));
                }
                if (pan.length() > 0 && list.isEmpty()) {
                    if (!cards.containsKey(pan)) throw new Refused(NO_CARD);
                    list.add(cardDto(cards.get(pan)));
                }
                return ok(set(new CardsDto(), "cards", list));
            }
            case "cb": {
                Card k = card(arg(a, 0), arg(a, 1), arg(a, 2), arg(a, 3));
                return ok(set(new CardBalanceDto(), "pan", k.pan, "balance", k.account.balance, "availableBalance", k.account.available(),
                        "transactionDate", new Date(), "currency", CUR));
            }
            case "cs": {
                Card k = card(arg(a, 0), arg(a, 1), arg(a, 2), arg(a, 3));
                List<CardStatementDto> rows = new ArrayList<CardStatementDto>();
                for (Tx t : last(k.account.txs, 10)) {
                    rows.add(set(new CardStatementDto(), "amount", t.amount, "balance", t.balance, "transactionDate", t.date, "statementNumber", t.serial));
                }
                return ok(set(new CardStatementsDto(), "pan", k.pan, "statements", rows, "currency", CUR));
            }
            case "ht": {
                Card k = card(arg(a, 0), arg(a, 1), arg(a, 2), arg(a, 3));
                k.blocked = true;
                return ok(new Dto());
            }
            case "cc": {
                Card k = card(arg(a, 0), arg(a, 1), arg(a, 2), arg(a, 3));
                k.pin2 = arg(a, 4);
                return ok(new Dto());
            }
            case "tr": {
                final Card k = card(arg(a, 0), arg(a, 2), arg(a, 3), arg(a, 4));
                final double amt = amount(arg(a, 1));
                final Card to = cards.get(arg(a, 5));
                // card to deposit: SECOND_PAN holds the deposit number
                if (to == null && !deposits.containsKey(arg(a, 5))) throw new Refused(NO_CARD);
                final Deposit toAccount = to != null ? to.account : deposits.get(arg(a, 5));
                if (k.account.available() < amt) throw new Refused(NO_MONEY);
                checkLimit(c, amt);
                final CardTransactionDto dto = new CardTransactionDto();
                set(dto, "destinationDeposit", arg(a, 5), "amount", amt, "owner", toAccount.owner.name, "currency", CUR);
                set(dto, "requestId", hold(c, false, () -> {
                    checkLimit(c, amt);
                    move(k.account, toAccount, amt, "Transfer card " + k.pan + (to != null ? " to card " + to.pan : ""));
                    return ok(set(dto, "referenceNumber", serial));
                }));
                return ok(dto);
            }

            // deposits
            case "acc": {
                List<DepositDto> list = new ArrayList<DepositDto>();
                if (absent(arg(a, 0))) {
                    for (Deposit d : c.deposits) list.add(depositDto(d));
                } else {
                    list.add(depositDto(own(c, arg(a, 0))));
                }
                return ok(set(new DepositsDto(), "deposits", list));
            }
            case "bo": {
                List<DepositBalanceDto> list = new ArrayList<DepositBalanceDto>();
                for (Deposit d : absent(arg(a, 0)) ? c.deposits : java.util.Collections.singletonList(own(c, arg(a, 0)))) {
                    list.add(set(new DepositBalanceDto(), "balance", d.balance, "availableBalance", d.available(), "transactionDate", new Date(),
                            "permission", Boolean.TRUE, "depositNumber", d.number, "blockedAmount", d.blocked, "currency", CUR));
                }
                return ok(set(new DepositBalancesDto(), "balances", list));
            }
            case "no":
                return statement(own(c, arg(a, 1)), null, null, (int) amount(arg(a, 0)));
            case "md": {
                Date from = date(arg(a, 1), false), to = date(arg(a, 2), true);
                if (from != null && to != null && from.after(to)) throw new Refused(BAD_DATES);
                return statement(own(c, arg(a, 3)), from, to, (int) amount(arg(a, 0)));
            }
            case "gi":
                return ok(set(new IbanDto(), "ibanNumber", own(c, arg(a, 0)).iban()));
            case "at": {
                final double amt = amount(arg(a, 0));
                final Deposit to = anyDeposit(arg(a, 1)), from = own(c, arg(a, 2));
                if (from.available() < amt) throw new Refused(NO_MONEY);
                checkLimit(c, amt);
                final DepositTransferDto2 dto = new DepositTransferDto2();
                set(dto, "sourceDeposit", from.number, "destinationDeposit", to.number, "amount", amt, "destinationDepositOwner", to.owner.name,
                        "currency", CUR, "secondPasswordConstraint", true);
                set(dto, "requestId", hold(c, true, () -> {
                    checkLimit(c, amt);
                    move(from, to, amt, "Transfer");
                    return ok(set(dto, "referralNumber", String.valueOf(serial)));
                }));
                return ok(dto);
            }
            case "RT":
            case "achTransfer": {
                final boolean rtgs = cmd.equals("RT");
                final double amt = amount(arg(a, 0));
                final String iban = arg(a, 1).toUpperCase().startsWith("IR") ? arg(a, 1).toUpperCase() : "IR" + arg(a, 1);
                final String name = rtgs ? arg(a, 2) + " " + arg(a, 3) : arg(a, 2);
                final Deposit from = own(c, arg(a, rtgs ? 5 : 3));
                if (iban.replaceAll("[^0-9]", "").length() != 24) throw new Refused("invalidIban");
                if (from.available() < amt) throw new Refused(NO_MONEY);
                final IbanTransfer dto = new IbanTransfer();
                set(dto, "amount", amt, "destinationIban", iban, "sourceDeposit", from.number, "currency", CUR, "secondPasswordConstraint", rtgs);
                Op send = () -> {
                    Deposit to = null;
                    for (Deposit d : deposits.values()) {
                        if (d.iban().equals(iban)) to = d;
                    }
                    move(from, to, amt, "Transfer " + (rtgs ? "SATNA" : "PAYA") + " to " + iban + (to == null ? " (" + name + ")" : ""));
                    IbanOrder o = new IbanOrder();
                    o.serial = String.valueOf(serial);
                    o.iban = iban;
                    o.name = name;
                    o.source = from.number;
                    o.amount = amt;
                    o.kind = rtgs ? "RTGS" : "ACH";
                    o.status = to == null ? "REGISTERED" : "DONE";
                    c.ibanOrders.add(o);
                    return ok(set(dto, "referenceId", o.serial, "status", o.status));
                };
                if (!rtgs) {
                    return send.run();
                }
                return ok(set(dto, "transferId", hold(c, true, send)));
            }
            case "cancelAchTransfer": {
                IbanOrder o = ibanOrder(c, arg(a, 0));
                if (!"REGISTERED".equals(o.status)) throw new Refused("notCancelable");
                own(c, o.source).post(o.amount, "Cancelled PAYA transfer " + o.serial);
                o.status = "CANCELLED";
                return ok(new Dto());
            }
            case "RtgsStatus":
            case "AchStatus": {
                IbanOrder o = ibanOrder(c, arg(a, cmd.equals("AchStatus") ? 2 : 0));
                return ok(set(new DepositTransferDto2(), "sourceDeposit", o.source, "destinationDeposit", o.iban, "amount", o.amount,
                        "destinationDepositOwner", o.name, "referralNumber", o.serial + " " + o.status, "currency", CUR));
            }
            case "TransferConstraint": {
                double left = Math.max(0, DAILY_TRANSFER_LIMIT - transferredToday(c));
                return ok(set(new TransferConstraintDto(), "minTransferAmount", 10000, "maxTransferAmountToOtherDeposit", DAILY_TRANSFER_LIMIT,
                        "remainingToday", left, "remainingThisMonth", 30 * DAILY_TRANSFER_LIMIT - transferredToday(c), "serviceId", arg(a, 0).matches("[0-9]+") ? Long.parseLong(arg(a, 0)) : 0L));
            }

            // confirming a held operation
            case "ar":
            case "tar": {
                Pending p = pending.get(Long.valueOf((long) amount(arg(a, 0))));
                if (p == null || p.customer != c) throw new Refused(NOT_FOUND);
                if (cmd.equals("tar") && p.secondPassword && !c.secondPassword.equals(arg(a, 1))) throw new Refused(BAD_PIN2);
                pending.remove(Long.valueOf((long) amount(arg(a, 0))));
                return p.op.run();
            }

            // bills
            case "cbp":
            case "dbp": {
                final boolean byCard = cmd.equals("cbp");
                final Card k = byCard ? card(arg(a, 0), arg(a, 1), arg(a, 2), arg(a, 3)) : null;
                final String billId = arg(a, byCard ? 4 : 0), payId = arg(a, byCard ? 5 : 1);
                final Deposit from = byCard ? k.account : own(c, arg(a, 2));
                final double amt = billAmount(billId, payId);
                final Dto dto = byCard ? new CardBillPaymentDto() : new DepositBillPaymentDto();
                set(dto, byCard ? "recordId" : "depositId", Long.parseLong(billId), "payId", Long.parseLong(payId), "type", billType(billId),
                        "amount", amt, "currency", CUR);
                if (!byCard) set(dto, "secondPasswordConstraint", true);
                if (paidBills.containsKey(billId + "/" + payId)) throw new Refused(BILL_PAID);
                if (from.available() < amt) throw new Refused(NO_MONEY);
                set(dto, "requestId", hold(c, !byCard, () -> {
                    if (paidBills.containsKey(billId + "/" + payId)) throw new Refused(BILL_PAID);
                    Tx t = from.post(-amt, "Bill " + billId + " " + billType(billId));
                    paidBills.put(billId + "/" + payId, new Object[] {t.date, t.serial, amt});
                    return ok(set(dto, "referenceNumber", t.serial, "payTime", t.date));
                }));
                return ok(dto);
            }
            case "BRP": {
                String billId = arg(a, 0), payId = arg(a, 1);
                double amt = billAmount(billId, payId);
                Object[] paid = paidBills.get(billId + "/" + payId);
                return ok(set(new BillReportDto(), "paid", paid != null, "title", "BillType." + billType(billId), "subCompanyCode", billId.substring(0, Math.min(3, billId.length())),
                        "referenceNumber", paid != null ? paid[1] : "", "amount", amt, "type", billType(billId), "payDate", paid != null ? paid[0] : null, "currency", CUR));
            }

            // service payments
            case "PAYMENTSERVICES":
                return ok(set(new PaymentServicesDto(), "paymentServices", paymentServices()));
            case "paymentHistory":
                return ok(set(new PaymentParametersDto(), "parameters", c.payments));
            case "PAYMENTPREVIEW": {
                PaymentDetailDto p = payment(arg(a, 0));
                List<PaymentParameterDto> rows = inputs(p, a, 1);
                return ok(set(new PaymentPreviewDto(), "title", p.getTitle(), "amount", paymentAmount(p, a, 1), "currency", CUR, "amountFlag", true,
                        "fixAmount", p.getFixAmount() != null, "inputParametersFlag", !rows.isEmpty(), "inputParameters", rows, "secondPasswordConstraint", true));
            }
            case "PAYMENT":
                return pay(c, card(arg(a, 0), arg(a, 1), arg(a, 2), arg(a, 3)).account, payment(arg(a, 4)), a, 5);
            case "PSD": {
                Deposit from = own(c, arg(a, 0));
                if (!c.secondPassword.equals(arg(a, 2))) throw new Refused(BAD_PIN2);
                return pay(c, from, payment(arg(a, 1)), a, 6);
            }

            // top-up
            case "gettopup": {
                List<TopupInfoDto> list = new ArrayList<TopupInfoDto>();
                for (String[] op : OPERATORS) {
                    List<ChargeInfo> charges = new ArrayList<ChargeInfo>();
                    List<String> names = new ArrayList<String>();
                    for (int v : CHARGES) {
                        charges.add(set(new ChargeInfo(), "amount", v));
                    }
                    // The app matches a phone number's prefix against the last three characters of these names
                    for (int p = 900; p < 1000; p++) {
                        if (("0" + p + "0000000").matches(op[2])) names.add(op[0] + " 0" + p);
                    }
                    list.add(set(new TopupInfoDto(), "title", op[0], "foreignTitle", op[1], "charges", charges, "chargeNames", names));
                }
                return ok(set(new TopupListDto(), "topupInfos", list));
            }
            case "TOPUP": {
                final Card k = card(arg(a, 0), arg(a, 1), arg(a, 2), arg(a, 3));
                final String phone = arg(a, 4);
                final double amt = amount(arg(a, 5));
                final String[] op = operator(phone);
                if (k.account.available() < amt) throw new Refused(NO_MONEY);
                final TopupDto dto = set(new TopupDto(), "title", op[0], "foreignTitle", op[1], "currency", CUR, "appliedAmount", amt, "amount", amt);
                set(dto, "transactionId", hold(c, false, () -> {
                    Tx t = k.account.post(-amt, "Top-up " + op[0] + " " + phone);
                    return ok(set(dto, "referenceNumber", t.serial));
                }));
                return ok(dto);
            }

            // loans
            case "li": {
                List<BaseLoanDto> list = new ArrayList<BaseLoanDto>();
                for (LoanAccount l : c.loans) {
                    list.add(set(new BaseLoanDto(), "loanNumber", l.number, "amount", l.amount, "status", l.status(), "payable", l.due() > 0 || l.immatureUnpaid > 0,
                            "loanListStatus", l.status(), "detailAvailable", true, "currency", CUR));
                }
                return ok(set(new LoansDto(), "loans", list, "userId", (long) c.hashCode()));
            }
            case "T": {
                LoanAccount l = loans.get(arg(a, 0).replace('.', '-')); // the app writes loan numbers with dots
                if (l == null) throw new Refused(NOT_FOUND);
                return ok(set(new Loan(), "loanNumber", l.number, "amount", l.amount, "status", l.status(), "countOfPaid", l.paid,
                        "countOfMaturedUnpaid", l.maturedUnpaid, "countOfImmatureUnpaid", l.immatureUnpaid, "delayForFirstUnpaid", l.delayDays,
                        "penalty", l.penalty, "totalMaturedUnpaidAmount", l.due() - l.penalty, "automaticPaymentAccountNumber", l.autoAccount.number,
                        "mine", l.owner == c, "payable", true, "loanListStatus", l.status(), "currency", CUR));
            }
            case "lo": {
                List<LoanDetail> list = new ArrayList<LoanDetail>();
                for (String[] p : LOAN_PRODUCTS) {
                    if (absent(arg(a, 0)) || arg(a, 0).equalsIgnoreCase("LOAN") || p[0].equals(arg(a, 0))) {
                        list.add(set(new LoanDetail(), "code", p[0], "balance", Double.valueOf(p[1]), "title", p[2], "description", p[3]));
                    }
                }
                return ok(set(new LoansInfoDto(), "loans", list));
            }
            case "LP":
            case "LPC": {
                final boolean byCard = cmd.equals("LPC");
                final Card k = byCard ? card(arg(a, 0), arg(a, 1), arg(a, 2), arg(a, 3)) : null;
                final double amt = amount(arg(a, byCard ? 4 : 0));
                final LoanAccount l = loans.get(arg(a, byCard ? 5 : 1));
                if (l == null) throw new Refused(NOT_FOUND);
                final Deposit from = byCard ? k.account : absent(arg(a, 2)) ? l.autoAccount : own(c, arg(a, 2)); // 0-0-0-0: the loan's own deposit
                if (from.available() < amt) throw new Refused(NO_MONEY);
                final PayLoanDto dto = new PayLoanDto();
                set(dto, "documentTitle", "Loan instalment", "loanNumber", l.number, "price", amt, "pan", byCard ? k.pan : "", "loanOwner", l.owner.name,
                        "payIdRequired", Boolean.FALSE, "currency", CUR, "secondPasswordConstraint", !byCard);
                set(dto, "requestId", hold(c, !byCard, () -> {
                    Tx t = from.post(-amt, "Loan payment " + l.number);
                    payLoan(l, amt);
                    return ok(set(dto, "documentNumber", t.serial));
                }));
                return ok(dto);
            }

            // rates, branches, cheques
            case "R": {
                List<Account3> list = new ArrayList<Account3>();
                for (String[] r : INTEREST) {
                    if (absent(arg(a, 0)) || arg(a, 0).equals("AL") || arg(a, 0).equals(r[0]) || arg(a, 0).equals(r[1]) || arg(a, 0).equals(r[2])) {
                        list.add(set(new Account3(), "type", r[0], "number", r[1], "group", r[2], "bankCode", "017", "periodDays", Integer.valueOf(r[3]),
                                "currency", CUR, "description", r[4], "rate", Double.valueOf(r[5])));
                    }
                }
                return ok(set(new DepositWithGroupInterestsDto(), "depositInterests", list));
            }
            case "U": {
                List<CurrencyRateDto> list = new ArrayList<CurrencyRateDto>();
                for (String[] r : RATES) {
                    if (a.contains("ALL") || a.contains(r[0])) {
                        list.add(set(new CurrencyRateDto(), "code", r[0], "buyPrice", Double.valueOf(r[1]), "sellPrice", Double.valueOf(r[2])));
                    }
                }
                return ok(set(new CurrencyRatesDto(), "currencyRates", list));
            }
            case "A": {
                String q = arg(a, 0).trim().toLowerCase();
                List<BranchDto> list = new ArrayList<BranchDto>();
                for (String[] b : BRANCHES) {
                    if (absent(q) || b[0].equals(q) || b[1].toLowerCase().contains(q) || b[2].toLowerCase().contains(q)) {
                        list.add(set(new BranchDto(), "branchCode", b[0], "code", Short.valueOf(b[0]), "name", b[1], "address", b[2], "phoneNumber", b[3], "faxNumber", b[4]));
                    }
                }
                if (list.isEmpty()) throw new Refused(NOT_FOUND);
                return ok(set(new BranchesDto(), "branches", list));
            }
            case "CHEQUESTATUS":
            case "LASTCHEQUESSTATUS": {
                boolean one = cmd.equals("CHEQUESTATUS");
                String type = arg(a, 0), deposit = own(c, arg(a, one ? 2 : 1)).number;
                List<ChequeDto> list = new ArrayList<ChequeDto>();
                for (Cheque q : cheques) {
                    if (q.deposit.equals(deposit) && q.type.equals(type) && (!one || String.valueOf(q.number).equals(arg(a, 1)))) {
                        list.add(set(new ChequeDto(), "number", q.number, "amount", q.amount, "status", q.status, "type", q.type,
                                "changeStatusDate", q.changed, "registerDate", q.registered, "currency", CUR));
                    }
                }
                if (one && list.isEmpty()) throw new Refused(NOT_FOUND);
                return ok(set(new ChequesDto(), "cheques", list));
            }

            // periodic services
            case "bp":
            case "sp": {
                Periodic p = new Periodic();
                p.id = ++serial;
                p.deposit = own(c, arg(a, 1)).number;
                p.type = cmd.equals("bp") ? "BALANCE_SERVICE" : "BILL_SERVICE"; // the app's request types
                p.days = (int) amount(arg(a, 0));
                c.periodic.add(p);
                return ok(set(new RtgsTransferDto(), "referenceId", String.valueOf(p.id)));
            }
            case "PBCA":
            case "PSCA": {
                String type = cmd.equals("PBCA") ? "BALANCE_SERVICE" : "BILL_SERVICE";
                for (Periodic p : c.periodic) {
                    if (p.type.equals(type) && p.deposit.equals(arg(a, 1)) && String.valueOf(p.days).equals(arg(a, 0))) {
                        c.periodic.remove(p);
                        return ok(new Dto());
                    }
                }
                throw new Refused(NOT_FOUND);
            }
            case "pl": {
                List<PeriodicRequest> list = new ArrayList<PeriodicRequest>();
                for (Periodic p : c.periodic) {
                    if ((absent(arg(a, 0)) || p.deposit.equals(arg(a, 0))) && (absent(arg(a, 2)) || p.type.equals(arg(a, 2)))) {
                        list.add(set(new PeriodicRequest(), "depositNumber", p.deposit, "durationLength", (short) p.days,
                                "durationType", p.days == 1 ? "DAILY" : p.days == 7 ? "WEEKLY" : "MONTHLY", "requestType", p.type, "id", p.id));
                    }
                }
                return ok(set(new PeriodicRequestsDto(), "periodicRequests", list));
            }

            // standing orders
            case "ADDAUTOTRANSFER": { // held until `tar` confirms it, as the app's confirm form sends
                final StandingOrder o = new StandingOrder();
                o.termLength = (int) amount(arg(a, 0));
                o.count = (int) amount(arg(a, 1));
                o.start = date(arg(a, 2), false);
                o.amount = amount(arg(a, 3));
                o.termType = arg(a, 4);
                o.source = own(c, arg(a, 5)).number;
                Deposit to = anyDeposit(arg(a, 6));
                o.destination = to.number;
                if (o.start == null) throw new Refused(BAD_DATES);
                final DepositTransferDto2 dto = set(new DepositTransferDto2(), "sourceDeposit", o.source, "destinationDeposit", o.destination,
                        "amount", o.amount, "destinationDepositOwner", to.owner.name, "currency", CUR, "secondPasswordConstraint", true);
                set(dto, "requestId", hold(c, true, () -> {
                    o.registered = new Date();
                    o.serial = String.valueOf(++serial);
                    c.orders.add(o);
                    runStandingOrders(c);
                    return ok(set(dto, "referralNumber", o.serial));
                }));
                return ok(dto);
            }
            case "StandOrderList": {
                List<AutoTransferDto> list = new ArrayList<AutoTransferDto>();
                for (StandingOrder o : c.orders) {
                    if (absent(arg(a, 6)) || o.source.equals(arg(a, 6))) {
                        if (!inRange(o.amount, arg(a, 0), arg(a, 1)) || !inRange(o.start, arg(a, 2), arg(a, 3)) || !inRange(o.registered, arg(a, 4), arg(a, 5))) continue;
                        list.add(autoTransferDto(o));
                    }
                }
                return ok(set(new AutoTransfersDto(), "autoTransfers", list));
            }
            case "DESTINATIONAUTOTRANSFERLIST": {
                List<DestAutoTransferDetailDto> list = new ArrayList<DestAutoTransferDetailDto>();
                for (Customer other : customers.values()) {
                    for (StandingOrder o : other.orders) {
                        if (other != c && !c.deposits.contains(deposits.get(o.destination))) continue;
                        if (!absent(arg(a, 8)) && !o.destination.equals(arg(a, 8))) continue;
                        if (!absent(arg(a, 7)) && !o.source.equals(arg(a, 7))) continue;
                        if (!absent(arg(a, 5)) && !o.serial.equals(arg(a, 5))) continue;
                        for (int i = 0; i < o.done.size(); i++) {
                            Tx t = o.done.get(i);
                            if (!inRange(t.date, arg(a, 1), arg(a, 2)) || !inRange(o.amount, arg(a, 3), arg(a, 4))) continue;
                            boolean good = o.results.get(i).booleanValue();
                            list.add(set(new DestAutoTransferDetailDto(), "sourceDeposit", o.source, "destinationDeposit", o.destination, "serial", o.serial,
                                    "transactionSerial", t.serial, "successful", good, "requestedAmount", o.amount, "docNumber", t.serial,
                                    "transactionDate", o.due(i), "transferredDate", t.date, "transferredAmount", good ? o.amount : 0.0,
                                    "autoWithdrawalType", o.termType, "currency", CUR));
                        }
                    }
                }
                return ok(set(new DestinationAutoTransferDetailsDto(), "totalRecord", list.size(), "autoTransferDetails", list));
            }
            case "AUTOTRANSFERDETAIL": {
                StandingOrder o = order(c, arg(a, 1));
                List<PaymentDto> list = new ArrayList<PaymentDto>();
                for (int i = 0; i < o.count; i++) {
                    String status = i < o.done.size() ? (o.results.get(i).booleanValue() ? "DONE" : "FAILED") : o.cancelled ? "CANCELED" : "WAITING";
                    boolean good = i < o.done.size() && o.results.get(i).booleanValue();
                    // The app shows PaymentDto's fields by their place, not by their names: serial, document number, source,
                    // destination, requested and transferred amount, transaction and transfer date, status, done.
                    list.add(set(new PaymentDto(), "serial", o.serial + "-" + (i + 1), "sourceAccount", i < o.done.size() ? o.done.get(i).serial : "-",
                            "destinationAccount", o.source, "description", o.destination, "amount", o.amount, "fee", good ? o.amount : 0.0, "reference", status,
                            "registerDate", o.due(i), "startDate", i < o.done.size() ? o.done.get(i).date : null, "status", status, "disable", i < o.done.size(),
                            "currency", CUR, "note", CUR));
                }
                return ok(set(new AutoTransferDetailsDto(), "totalRecord", list.size(), "details", list));
            }
            case "CANCELAUTOTRANSFER": {
                StandingOrder o = order(c, arg(a, 0));
                if (o.cancelled) throw new Refused("notCancelable");
                o.cancelled = true;
                return ok(new Dto());
            }
            default:
                throw new Refused(UNKNOWN);
        }
    }

    static <T> List<T> last(List<T> l, int n) {
        List<T> r = new ArrayList<T>(l.subList(Math.max(0, l.size() - n), l.size()));
        java.util.Collections.reverse(r);
        return r;
    }

    CardDto cardDto(Card k) {
        return set(new CardDto(), "cardNumber", k.pan, "cardType", 1, "cardStatus", k.blocked ? 1 : 0);
    }

    DepositDto depositDto(Deposit d) {
        return set(new DepositDto(), "number", d.number, "group", d.group, "currency", CUR, "ibanNumber", d.iban(), "status", 0,
                "chequeAsWithdrawalMethod", d.group == 1);
    }

    Dto statement(Deposit d, Date from, Date to, int max) {
        List<DepositStatement> rows = new ArrayList<DepositStatement>();
        for (Tx t : last(d.txs, Integer.MAX_VALUE)) {
            if (rows.size() < max && (from == null || !t.date.before(from)) && (to == null || !t.date.after(to))) {
                rows.add(set(new DepositStatement(), "balance", t.balance, "availableBalance", t.available, "transactionDate", t.date,
                        "description", t.description + " (" + (t.amount > 0 ? "+" : "") + (long) t.amount + " " + CUR + ", " + t.serial + ")"));
            }
        }
        return ok(set(new DepositStatementsDto(), "depositNumber", d.number, "statements", rows));
    }

    IbanOrder ibanOrder(Customer c, String serial) throws Refused {
        for (IbanOrder o : c.ibanOrders) {
            if (o.serial.equals(serial)) return o;
        }
        throw new Refused(NOT_FOUND);
    }

    StandingOrder order(Customer c, String serial) throws Refused {
        for (StandingOrder o : c.orders) {
            if (o.serial.equals(serial)) return o;
        }
        throw new Refused(NOT_FOUND);
    }

    AutoTransferDto autoTransferDto(StandingOrder o) {
        int ok = 0, failed = 0;
        for (Boolean b : o.results) {
            if (b.booleanValue()) ok++; else failed++;
        }
        return set(new AutoTransferDto(), "serial", o.serial, "sourceDepositNumber", o.source, "note", o.destination, "registerDate", o.registered,
                "startDate", o.start, "status", o.cancelled ? "CANCELED" : o.done.size() == o.count ? "FINISHED" : "ACTIVE", "disable", o.cancelled,
                "transactionCount", o.count, "unProcessedCount", o.cancelled ? 0 : o.count - o.done.size(), "failedCount", failed,
                "suspendedCount", o.cancelled ? o.count - o.done.size() : 0, "successTransactionCount", ok);
    }

    static boolean inRange(double v, String min, String max) {
        try {
            return (absent(min) || v >= amount(min)) && (absent(max) || v <= amount(max));
        } catch (Refused e) {
            return true;
        }
    }

    static boolean inRange(Date v, String from, String to) {
        Date f = absent(from) ? null : date(from, false), t = absent(to) ? null : date(to, true);
        return (f == null || !v.before(f)) && (t == null || !v.after(t));
    }

    /** Carries out the instalments of this customer's standing orders that have fallen due. */
    void runStandingOrders(Customer c) {
        for (StandingOrder o : c.orders) {
            while (!o.cancelled && o.done.size() < o.count && !o.due(o.done.size()).after(new Date())) {
                Deposit from = deposits.get(o.source), to = deposits.get(o.destination);
                Tx t;
                boolean good = true;
                try {
                    move(from, to, o.amount, "Transfer standing order " + o.serial);
                    t = from.txs.get(from.txs.size() - 1);
                } catch (Refused r) {
                    good = false;
                    t = new Tx();
                    t.date = new Date();
                    t.serial = String.valueOf(++serial);
                }
                o.done.add(t);
                o.results.add(Boolean.valueOf(good));
            }
        }
    }

    void payLoan(LoanAccount l, double amount) {
        double left = amount;
        if (l.penalty > 0) {
            double p = Math.min(l.penalty, left);
            l.penalty -= p;
            left -= p;
        }
        while (left >= l.instalment && l.maturedUnpaid + l.immatureUnpaid > 0) {
            left -= l.instalment;
            l.paid++;
            if (l.maturedUnpaid > 0) l.maturedUnpaid--; else l.immatureUnpaid--;
        }
        if (l.maturedUnpaid == 0) l.delayDays = 0;
    }

    // ---- bills ----

    static double billAmount(String billId, String payId) throws Refused {
        if (!billId.matches("[0-9]{6,13}") || !payId.matches("[0-9]{6,13}")) throw new Refused(BAD_BILL);
        // The payment id carries the amount in thousands, ahead of its last five digits
        return Long.parseLong(payId.substring(0, payId.length() - 5)) * 1000.0;
    }

    static String billType(String billId) {
        String[] types = {"UNKNOWN", "WATER", "ELECTRICITY", "GAS", "IMMOBILE_PHONE", "MOBILE_PHONE", "MUNICIPALITY_DUE", "MUNICIPALITY_7", "TAX", "CUSTOM"};
        return billId.length() < 2 ? "UNKNOWN" : types[billId.charAt(billId.length() - 2) - '0'];
    }

    // ---- service payments ----

    List<PaymentServiceDto> paymentServices() {
        List<PaymentServiceDto> groups = new ArrayList<PaymentServiceDto>();
        for (String[] g : SERVICE_GROUPS) {
            List<PaymentDetailDto> list = new ArrayList<PaymentDetailDto>();
            for (String[] s : SERVICES) {
                if (s[0].startsWith(g[0])) list.add(paymentDetail(s));
            }
            groups.add(set(new PaymentServiceDto(), "id", g[0], "title", g[1], "foreignTitle", g[1], "payments", list,
                    "childGroups", new ArrayList<PaymentServiceDto>()));
        }
        return groups;
    }

    static PaymentDetailDto paymentDetail(String[] s) {
        List<InputParameter> in = new ArrayList<InputParameter>();
        for (int i = 4; i + 1 < s.length; i += 2) {
            in.add(set(new InputParameter(), "paramId", s[i], "title", s[i + 1], "foreignTitle", s[i + 1], "isProtected", Boolean.FALSE,
                    "inputStyle", new ArrayList<String>(), "maxValueLength", 20, "minValueLength", 1));
        }
        return set(new PaymentDetailDto(), "id", s[0], "title", s[1], "foreignTitle", s[1], "description", s[2], "foreignDescription", s[2],
                "fixAmount", s[3].length() > 0 ? Double.valueOf(s[3]) : null, "inputParameters", in, "outputParameters", new ArrayList<OutputParametersDto>(),
                "currency", CUR);
    }

    static PaymentDetailDto payment(String id) throws Refused {
        for (String[] s : SERVICES) {
            if (s[0].equals(id)) return paymentDetail(s);
        }
        throw new Refused(NOT_FOUND);
    }

    /** The PARAMi VALi pairs from index `from` on, as label/value rows. */
    static List<PaymentParameterDto> inputs(PaymentDetailDto p, List<String> a, int from) {
        List<PaymentParameterDto> rows = new ArrayList<PaymentParameterDto>();
        for (int i = 0; i < 5; i++) {
            String id = arg(a, from + 2 * i), value = arg(a, from + 2 * i + 1);
            InputParameter[] params = p.getInputParameters();
            for (int j = 0; params != null && j < params.length; j++) {
                if (params[j].getParamId().equals(id)) {
                    rows.add(set(new PaymentParameterDto(), "id", id, "title", params[j].getTitle(), "foreignTitle", params[j].getTitle(), "value", value, "date", new Date()));
                }
            }
        }
        return rows;
    }

    static double paymentAmount(PaymentDetailDto p, List<String> a, int from) throws Refused {
        if (p.getFixAmount() != null) return p.getFixAmount().doubleValue();
        for (int i = 0; i < 5; i++) {
            if (arg(a, from + 2 * i).equals("AMOUNT")) return amount(arg(a, from + 2 * i + 1));
        }
        throw new Refused(BAD_AMOUNT);
    }

    Dto pay(Customer c, Deposit from, PaymentDetailDto p, List<String> a, int from_) throws Refused {
        List<PaymentParameterDto> rows = inputs(p, a, from_);
        double amt = paymentAmount(p, a, from_);
        Tx t = from.post(-amt, "Payment " + p.getTitle());
        // The app shows targetAccount as the amount paid
        PaymentParametersDto2 paid = set(new PaymentParametersDto2(), "paymentParameters", rows, "referenceNum", t.serial, "sourceAccount", from.number,
                "valueDate", new java.text.SimpleDateFormat("yyyy/MM/dd").format(t.date), "targetAccount", String.valueOf((long) amt), "currency", CUR);
        c.payments.add(paid);
        return ok(paid);
    }

    static String[] operator(String phone) throws Refused {
        String p = phone.replaceAll("[^0-9]", "");
        if (p.startsWith("98")) p = "0" + p.substring(2);
        if (p.length() != 11 || !p.startsWith("09")) throw new Refused("invalidPhoneNumber");
        for (String[] op : OPERATORS) {
            if (p.matches(op[2])) return op;
        }
        throw new Refused("invalidPhoneNumber");
    }

    // ---- the bank's own tables ----

    static final String[][] OPERATORS = {
        {"MCI", "Hamrah-e Aval", "09(1[0-9]|9[0-9]).*"},
        {"Irancell", "Irancell", "09(3[0-9]|0[0-5]).*"},
        {"RighTel", "RighTel", "092[0-2].*"},
    };
    static final int[] CHARGES = {10000, 20000, 50000, 100000, 200000};
    // id, title, description, fixed amount ("" = from the AMOUNT input), then input id/title pairs
    static final String[][] SERVICE_GROUPS = {{"1", "Charity"}, {"2", "Insurance"}};
    static final String[][] SERVICES = {
        {"101", "Donation to charity", "Any amount", "", "AMOUNT", "Amount", "NOTE", "Note"},
        {"201", "Car insurance instalment", "Fixed instalment", "1500000", "POLICY", "Policy number"},
    };
    // code, rate (shown as balance), title, description
    static final String[][] LOAN_PRODUCTS = {
        {"L01", "18", "Housing loan", "Up to 2,000,000,000 IRR, 20 years"},
        {"L02", "23", "Car loan", "Up to 500,000,000 IRR, 5 years"},
        {"L03", "4", "Marriage loan (Gharz-al-hasaneh)", "Up to 300,000,000 IRR, 10 years"},
    };
    // type (the app's depositGroup codes), number (the deposit type's code, typed in the app's Add form), group,
    // period days, description, rate
    static final String[][] INTEREST = {
        {"SH", "1", "SHORT", "30", "Short-term deposit", "10"},
        {"SL", "2", "LONG", "365", "One-year term deposit", "20.5"},
        {"SL", "3", "LONG", "730", "Two-year term deposit", "22.5"},
        {"PS", "4", "SAVING", "0", "Gharz-al-hasaneh savings", "0"},
    };
    // code, buy, sell
    static final String[][] RATES = {
        {"USD", "420000", "425000"},
        {"EUR", "455000", "461000"},
        {"GBP", "530000", "537000"},
        {"AED", "114000", "116000"},
    };
    // code, name, address, phone, fax
    static final String[][] BRANCHES = {
        {"101", "Central", "Ferdowsi Square, Tehran", "021-6611-0001", "021-6611-0002"},
        {"102", "Vanak", "Vanak Square, Tehran", "021-8877-0101", "021-8877-0102"},
        {"205", "Isfahan Main", "Chaharbagh Street, Isfahan", "031-3222-0205", "031-3222-0206"},
    };
}
