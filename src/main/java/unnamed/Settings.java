/*
 * Keeps application settings as "name=value" UTF-8 strings in a record store, while a few values
 * live only in static fields. createDefaultSettings seeds the store on the first run from
 * application properties and fixed defaults. After that, each getter and setter goes through
 * findSetting, which reloads and parses every record to find the one with a matching name, and
 * each setter rewrites that record by its id. AutoExit, reverseString, transferCnt and Language
 * are cached in static fields after the first read, so later reads skip the store.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;

public class Settings {

    /**
     * Held only in memory through setPublicKey and getPublicKey and never written to the record
     * store.
     */
    private static byte[] publicKey;
    /**
     * Held only in memory and starts as true on each run.
     */
    private static boolean smsAvailable = true;
    private static String pendingToken="";
    /**
     * The default SMS port. loadSmsPort replaces it with the SMS-Port property when that property
     * is present, and on the first run it is stored as the PortNo record.
     */
    private static String smsPort = "101";

    private static String cachedUserName = null;
    /**
     * These boxed caches use null to mean "not read yet".
     */
    private static Integer autoExitTime = null;
    private static Boolean reverseStringFlag = null;
    private static Integer transferCount = null;
    private static String language = null;
    private static String dbVersionKey = "dbVersion";
    /**
     * The email, phone number and ListTopupUpdate records are not seeded by createDefaultSettings,
     * so their getters and setters have to handle a missing record.
     */
    private static String emailKey = "email";
    private static String phoneNumberKey = "PhoneNumber";
    private static String listTopupUpdateKey = "ListTopupUpdate";
  

    private static final Logger log = DebugSupport.createText("SettingDaoImpl");

    /**
     * Returns false without writing anything when the store already exists, and true after seeding
     * it. loadSmsPort runs first in both cases so getSmsPort reflects the property. If the
     * SMSNumber or URL property is missing or cannot be read, a fixed default is stored instead.
     */
    public static boolean createDefaultSettings() {
        loadSmsPort();
        if (RecordStoreUtil.settingDbExists()) {
            return false;
        }
            log.info("Create Setting RecordStore in first execution of app");
        RecordStoreUtil.getSettingDb();
        try {
            String smsNumber = MainMidlet.getInstance().
                    getAppProperty("SMSNumber");
            if (smsNumber != null) {
                RecordStoreUtil.addRecordString(RecordStoreUtil.
                        getSettingDb(), "DestNo=" + smsNumber);
            } else {
                RecordStoreUtil.addRecordString(RecordStoreUtil.
                        getSettingDb(), "DestNo=11");
            }
        } catch (Exception e) {
            RecordStoreUtil.addRecordString(RecordStoreUtil.
                    getSettingDb(), "DestNo=11");
        }
        try {
            String url = MainMidlet.getInstance().getAppProperty("URL");
            if (url != null) {
                // The URL is trimmed before it is stored, the same as in setHttpUrl.
                RecordStoreUtil.addRecordString(RecordStoreUtil.
                        getSettingDb(), "HttpUrl=" + url.trim());
            } else {
                RecordStoreUtil.addRecordString(RecordStoreUtil.
                        getSettingDb(), "HttpUrl=http://203.0.113.10:4545/");
            }
        } catch (Exception e) {
            RecordStoreUtil.addRecordString(RecordStoreUtil.
                    getSettingDb(), "HttpUrl=http://203.0.113.10:4545/");
        }
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), "SenderType=GPRS");
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), "PortNo=" + smsPort);
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), "LoginType=static");
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), "UserName=ChangeIt");
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), "Language=Persian");
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), "UsernameState=UsernameNull");
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), "Debug=false");
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), "AutoExit=10");
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), "reverseString=false");
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), "transferCnt=0");
        // The db version record is taken from the application's Version property.
        RecordStoreUtil.addRecordString(RecordStoreUtil.
                getSettingDb(), dbVersionKey + '=' +
                MainMidlet.getInstance().getAppProperty("Version")); //Setting the db version
        return true;
    }

    /**
     * Reads the value once and caches it. A missing record or a failed lookup falls back to 10. A
     * value that is not an integer makes Integer.valueOf throw, because that parse sits outside
     * the try.
     */
    public static int getAutoExitTime() {
        if (autoExitTime == null) {
            String s;
            try {
                s = Settings.findSetting("AutoExit").getValue();
            } catch (Exception e) {
                s = "10"; // default value
            }
            autoExitTime = Integer.valueOf(s);
        }
        return autoExitTime.intValue();
    }

    /**
     * Writes the record and then refreshes the cache, so getAutoExitTime returns the new value
     * without reading the store. The AutoExit record must already exist.
     */
    public static void setAutoExitTime(int autoExitTime) {
        String current = "AutoExit=" + Integer.toString(autoExitTime);
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting("AutoExit").getRecordId(), current);
        Settings.autoExitTime = new Integer(autoExitTime);
    }

    /**
     * Parses the stored value with Long.parseLong and applies no default, unlike the auto-exit
     * getter.
     */
    public static long getListTopupUpdateTime() {
        System.out.println("get time");
        return Long.parseLong(Settings.findSetting(listTopupUpdateKey).getValue());
    }

    /**
     * Adds the record the first time and updates it afterwards, because this key is not among the
     * seeded defaults.
     */
    public static void setListTopupUpdateTime(long listTopupUpdateTime) {
        String _new = listTopupUpdateKey + '='
                +listTopupUpdateTime;
        if (Settings.findSetting(listTopupUpdateKey)==null){
            RecordStoreUtil.addRecordString(RecordStoreUtil.getSettingDb(),
                  _new);
        }else
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting(listTopupUpdateKey).getRecordId(), _new);
    }

    public static String getSenderType() {
        return Settings.findSetting("SenderType").getValue();
    }

    public static void setSenderType(String senderType) {
        String current = "SenderType=" + senderType;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting("SenderType").getRecordId(), current);
    }

    public static boolean isSmsAvailable() {
        return smsAvailable;
    }

    /**
     * Turning SMS off also writes GPRS as the sender type. Turning it on leaves the stored sender
     * type unchanged.
     */
    public static void setSmsAvailable(boolean smsAvailable) {
        Settings.smsAvailable = smsAvailable;
        if (!smsAvailable) {
            Settings.setSenderType("GPRS");
        }
    }

    public static String getHttpUrl() {
        return Settings.findSetting("HttpUrl").getValue();
    }

    public static void setHttpUrl(String httpUrl) {
        String current = "HttpUrl=" + httpUrl.trim();
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting("HttpUrl").getRecordId(), current);
    }

    public static String getDestNo() {
        return Settings.findSetting("DestNo").getValue();
    }

    public static void setDestNo(String destNo) {
        String current = "DestNo=" + destNo;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting("DestNo").getRecordId(), current);
    }

    public static String getPortNo() {
        return Settings.findSetting("PortNo").getValue();
    }

    public static void setPortNo(String portNo) {
        String current = "PortNo=" + portNo;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting("PortNo").getRecordId(), current);
    }

    /**
     * Parses the in-memory port string, not the PortNo record, so setPortNo does not change what
     * this returns.
     */
    public static int getSmsPort() {
        return Integer.parseInt(smsPort);
    }

    public static void loadSmsPort() {
        try {
            String port = MainMidlet.getInstance().getAppProperty("SMS-Port");
            if (port != null) {
                smsPort = port;
            }
        } catch (Exception e) {
            log.warn("can not read sms-port from meta-inf");
        }
    }

    public static String getLoginType() {
        return Settings.findSetting("LoginType").getValue();
    }

    public static void setLoginType(String loginType) {
        String current = "LoginType=" + loginType;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting("LoginType").getRecordId(), current);
    }

    /**
     * Reads /public.key from the class's resources one byte at a time, sizing the array from
     * available(). Any failure is logged and rethrown as RuntimeException. The bytes are returned
     * and not stored in publicKey.
     */
    public static byte[] readPublicKey() {
        String keyFileName = "/public.key";
        InputStream is = null;
        try {
            is = (settingClass == null ? settingClass = loadClass("unnamed.Settings") : settingClass).getResourceAsStream(keyFileName);
            int available = is.available();
            byte[] bs = new byte[available];
            for (int i = 0; i < available; i++) {
                bs[i] = (byte) is.read();
            }
            return bs;
        } catch (Exception ex) {
            log.error("There was a problem reading public key");
            throw new RuntimeException("can not read public key from file");
        }
    }

  public static String getDefaultValue() {
      return "0";
  }


    /**
     * Cached after the first read, and no method in this class resets the cache.
     */
    public static String getLanguage() {
        if (language == null) {
            language = Settings.findSetting("Language").getValue();
        }
        return language;
    }

    public static String getPendingToken() {
        return pendingToken;
    }

    public static void setPendingToken(String pendingToken) {
        Settings.pendingToken = pendingToken;
    }

    public static byte[] getPublicKey() {
        return publicKey;
    }

    public static void setPublicKey(byte[] publicKeys) {
        publicKey = publicKeys;
    }

    public static String getUsernameState() {
        return Settings.findSetting("UsernameState").getValue();
    }

    public static void setUsernameState(String userNameState) {
        String _new = "UsernameState=" + userNameState;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting("UsernameState").getRecordId(), _new);
    }

    public static String getUserName() {
        return Settings.findSetting("UserName").getValue();
    }

    public static void setUserName(String userName) {
        String _new = "UserName=" + userName;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting("UserName").getRecordId(), _new);
    }

    public static String getCachedUserName() {
        return cachedUserName;
    }

    public static void setCachedUserName(String cachedUserName) {
        Settings.cachedUserName = cachedUserName;
    }

    /**
     * True for UsernameNull, which is the seeded value, and for UsernameMayChange. Any other state
     * counts as set.
     */
    public static boolean isUsernameUnset() {
        String st = getUsernameState();
        return st.equals("UsernameNull") || st.equals("UsernameMayChange");
    }

    /**
     * Only the exact string "true" gives true, and a failed lookup falls back to false. The result
     * is cached after the first call.
     */
    public static boolean isReverseString() {
        if (reverseStringFlag == null) {
            String s;
            try {
                s = Settings.findSetting("reverseString").getValue();
            } catch (Exception e) {
                s = "false"; // default is false
            }
            reverseStringFlag = new Boolean(s.equals("true"));
        }
        return reverseStringFlag.booleanValue();
    }

    /**
     * A missing record and an unparsable value both give 0, because the parse is inside the try.
     */
    private static int getTransferCount() {
        if (transferCount == null) {
            try {
                transferCount = Integer.valueOf(Settings.findSetting("transferCnt").getValue());
            } catch (Exception e) {
                transferCount = new Integer(0);
            }
        }
        return transferCount.intValue();
    }

    /**
     * Adds one to the cached count and writes it back. For example, a stored 4 becomes 5 in memory
     * and "transferCnt=5" in the store.
     */
    public static int incrementTransferCount() {
        transferCount = new Integer(getTransferCount() + 1);
        String current = "transferCnt=" + transferCount;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting("transferCnt").getRecordId(), current);
        return transferCount.intValue();
    }

    /**
     * Enumerates every record with no filter or comparator, decodes each one as UTF-8, parses it
     * and tags it with its record id so setters can update it. An exception stops the loop, and
     * the records parsed so far are returned. The enumeration is destroyed in every case.
     */
    private static Vector loadSettings() {
        int recordId;
        Vector asms = new Vector();
        RecordEnumeration re = null;
        try {
            Setting tempSetting;
            re = RecordStoreUtil.getSettingDb().
                    enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                recordId = re.nextRecordId();
                byte[] raw = RecordStoreUtil.getSettingDb().getRecord(recordId);
                String record = new String(raw, "UTF-8");
                tempSetting = parseSetting(record);
                tempSetting.setRecordId(recordId);
                asms.addElement(tempSetting);
            }
        } catch (Exception e) {
            //General exception
            log.error("There was a problem while getSettings");
        } finally {
            if (re != null) {
                re.destroy();
            }
        }
        return asms;
    }

    /**
     * Splits at the first '=', so a value may itself contain '='; for example, "HttpUrl=a=b" gives
     * the name HttpUrl and the value "a=b". A string without '=' makes substring throw, because
     * indexOf returns -1.
     */
    private static Setting parseSetting(String settingStr) {
        Setting setting = new Setting();
        int split = settingStr.indexOf('=');
        setting.setName(settingStr.substring(0, split));
        setting.setValue(settingStr.substring(split + 1));
        return setting;
    }

    /**
     * Scans a freshly loaded list on every call and returns the first match, or null when no name
     * matches. Getters that call getValue directly on the result depend on the record existing.
     */
    private static Setting findSetting(String settingName) {
        Vector settings = loadSettings();
        Setting setting = null;
        for (int i = 0; i < settings.size(); i++) {
            setting = (Setting) settings.elementAt(i);
            if (setting.getName().equals(settingName)) {
                return setting;
            } else {
                setting = null;
            }
        }
        return setting;
    }

    /**
     * Returns null when there is no Debug record.
     */
    public static String getDebug() {
        Setting setting = Settings.findSetting("Debug");
        if (setting == null) {
            return null;
        } else {
            return setting.getValue();
        }
    }

    public static void setDebug(String debug) {
        String _new = "Debug=" + debug;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting("Debug").getRecordId(), _new);
    }

    /**
     * Each of the two lookups reloads the whole store.
     */
    public static String getDbVersion() {
        if (Settings.findSetting(dbVersionKey) == null) {
            return null;
        } else {
            return Settings.findSetting(dbVersionKey).getValue();
        }
    }

    /**
     * Appends a new record without checking for an existing one. If the record already exists
     * there are then two, and findSetting returns whichever is enumerated first.
     */
    public static void addDbVersion(String dbVersion) {
        RecordStoreUtil.addRecordString(RecordStoreUtil.getSettingDb(), dbVersionKey + '=' + dbVersion);
    }

    public static void setDbVersion(String dbVersion) {
        String _new = dbVersionKey + '=' + dbVersion;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting(dbVersionKey).getRecordId(), _new);
    }

    public static String getEmail() {
        if (Settings.findSetting(emailKey) == null) {
            return null;
        } else {
            return Settings.findSetting(emailKey).getValue();
        }
    }

    public static void addEmail(String email) {
        String _new = emailKey + '=' + email;
        RecordStoreUtil.addRecordString(RecordStoreUtil.getSettingDb(), _new);
    }

    public static void setEmail(String email) {
        String _new = emailKey + '=' + email;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting(emailKey).getRecordId(), _new);
    }

    public static String getPhoneNumber() {
        if (Settings.findSetting(phoneNumberKey) == null) {
            return null;
        } else {
            return Settings.findSetting(phoneNumberKey).getValue();
        }
    }

    public static void addPhoneNumber(String phoneNumber) {
        String _new = phoneNumberKey + '=' + phoneNumber;
        RecordStoreUtil.addRecordString(RecordStoreUtil.getSettingDb(), _new);
    }

    public static void setPhoneNumber(String phoneNumber) {
        String _new = phoneNumberKey + '=' + phoneNumber;
        RecordStoreUtil.updateRecordString(RecordStoreUtil.getSettingDb(),
                Settings.findSetting(phoneNumberKey).getRecordId(), _new);
    }

    static Class settingClass; /* synthetic field */

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so callers do not have to handle a
     * checked exception.
     */
    static Class loadClass(String p0) {
        try {
            return Class.forName(p0);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
