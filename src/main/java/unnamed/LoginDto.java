/*
 * Holds the login response: session id, last login time, software version and download link, two
 * first-login flags, and days until password expiry. These are serialized after the Dto base
 * fields. write and read use the same field order. Null strings are written as empty strings, and
 * a null time is written as 0, which read maps back to a null date.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class LoginDto extends Dto {

    /**
     * toString prints this value only after passing it through CardMasker.
     */
    private String sessionId;

    /**
     * Stays null when the stream carries 0. No getter exposes it.
     */
    private Date lastLoginTime;

    /**
     * Current version of the software.
     */
    private String versionNumber;

    /**
     * Url of the software.
     */
    private String downloadLink;

    /**
     * After login, if it is necessary to change the userName, it returns "true".
     */
    private boolean forceChangeUserNameInFirstLogin;

    /**
     * After login, if it is necessary to change the password, it returns "true".
     */
    private boolean forceChangePasswordInFirstLogin;
    
    /**
     * Remaining days to expire password.
     */
    private int remainingDaysToExpirePassword; 

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isForceChangePasswordInFirstLogin() {
        return forceChangePasswordInFirstLogin;
    }

    public boolean isForceChangeUserNameInFirstLogin() {
        return forceChangeUserNameInFirstLogin;
    }

	public int getRemainingDaysToExpirePassword() {
		return remainingDaysToExpirePassword;
	}
    
    public void write(DataOutputStream out) throws IOException {
        super.write(out);

        Serializer.writeValue(sessionId != null ? sessionId : "", out);
        Serializer.writeValue(versionNumber != null ? versionNumber : "", out);
        Serializer.writeValue(downloadLink != null ? downloadLink : "", out);
        // 0 stands for no login time.
        out.writeLong(lastLoginTime != null ? lastLoginTime.getTime() : 0);
        out.writeBoolean(forceChangeUserNameInFirstLogin);
        out.writeBoolean(forceChangePasswordInFirstLogin);
        out.writeInt(remainingDaysToExpirePassword);
        
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);

        sessionId = (String) Serializer.readValue(in);
        versionNumber = (String) Serializer.readValue(in);
        downloadLink = (String) Serializer.readValue(in);

        final long lastLoginTimeLong = in.readLong();
        if (lastLoginTimeLong != 0) {
            lastLoginTime = new Date(lastLoginTimeLong);
        }
        
        // The two flags and the day count follow the time in this order, matching write.
        forceChangeUserNameInFirstLogin = in.readBoolean();
        forceChangePasswordInFirstLogin = in.readBoolean();
        remainingDaysToExpirePassword = in.readInt();
    }

    public short getTypeId() {
        return 29;
    }
    
    /**
     * Only the session id is masked; every other field is printed as it is.
     */
    public String toString() {
		return "LoginDto{\n" +
				", sessionId='" + CardMasker.maskAccount(sessionId) + '\'' + "\n" +
				", lastLoginTime=" + lastLoginTime + "\n" +
				", versionNumber='" + versionNumber + '\'' + "\n" +
				", downloadLink='" + downloadLink + '\'' + "\n" +
				", forceChangeUserNameInFirstLogin='" + forceChangeUserNameInFirstLogin + '\'' + "\n" +
				", forceChangePasswordInFirstLogin='" + forceChangePasswordInFirstLogin + '\'' + "\n" +
				", remainingDaysToExpirePassword='" + remainingDaysToExpirePassword + '\'' +
				'}';
	}
}
