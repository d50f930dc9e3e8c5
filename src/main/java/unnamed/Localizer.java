package unnamed;

/**
 * The text table. Every text the screens show is looked up here by key; the table is one UTF-8
 * key=value resource, loaded on the first lookup. A missing key gives null. Arguments replace
 * {0}, {1}, ... in the value.
 */
public class Localizer {

	private static final String FILE = "/messages.properties";
	private static final String CHARSET = "UTF-8";
	private static final int SIZE = 1024;

	private static HashedProperties table;

	/**
	 * Synchronized so that first lookups from several threads load the resource only once.
	 */
	private static synchronized HashedProperties getTable() {
		if (table == null) {
			try {
				table = new HashedProperties(FILE, CHARSET, SIZE);
			}
			catch (Exception e) {
				// Without the resource every key is missing.
				System.out.println("Cannot load " + FILE + ": " + e);
				// The empty table is kept, so loading is not retried.
				table = new HashedProperties(0);
			}
		}
		return table;
	}

	public static String get(String key) {
		String value = getTable().getValue(key);
		// The table holds one line a key: "\n" in a value stands for a line break.
		int p = value == null ? -1 : value.indexOf("\\n");
		while (p >= 0) {
			value = value.substring(0, p) + "\n" + value.substring(p + 2);
			// Searching resumes just after the inserted line break.
			p = value.indexOf("\\n", p + 1);
		}
		return value;
	}

	public static String get(String key, String[] args) {
		String value = get(key);
		if (value == null || args == null) {
			return value;
		}
		for (int i = 0; i < args.length; i++) {
			String mark = "{" + i + "}";
			int p = value.indexOf(mark);
			while (p >= 0) {
				value = value.substring(0, p) + args[i] + value.substring(p + mark.length());
				// Searching resumes after the inserted argument, so a mark inside an argument
				// stays as it is. A null argument is inserted as "null".
				p = value.indexOf(mark, p + String.valueOf(args[i]).length());
			}
		}
		return value;
	}

	public static String format(String key, String[] args) {
		return get(key, args);
	}

	public static boolean hasKey(String key) {
		return getTable().containsKey(key);
	}

	public static String getString(String key) {
		return get(key);
	}

	public static String getString(String key, String[] args) {
		return get(key, args);
	}

	public static String getText(String key) {
		return get(key);
	}

	public static String getText(String key, String[] args) {
		return get(key, args);
	}

	public static String localize(String key) {
		return get(key);
	}

	public static String localize(String key, String[] args) {
		return get(key, args);
	}
}
