// Part of the server stand-in (see Server): everything it knows, in memory.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** Server settings for the version check (199015): the current app version, its notes, and
     * the STATE that an older client gets ("0" update offered, "1" update forced). */
    public String currentVersion = System.getProperty("standin.version", "1.0");
    public String versionDetail = System.getProperty("standin.versionDetail", "新版本");
    public String versionState = System.getProperty("standin.versionState", "0");

    /** The notice kept for a phone (300147): phone -> {ID, MESSAGEBODY}. */
    public final Map<String, String[]> notices = new HashMap<String, String[]>();

    /** A merchant's account: what 199002 (log in) and the merchant codes answer from. */
    public static class User {
        public String phone;
        public String password;
        /** TERMTYPE: the reader bound to the account ("VPOS", "蓝牙MPOS", ...) */
        public String termType = "VPOS";
        public String termNo = "";
        /** the merchant's auth STATUS and login CONTENT */
        public String status = "0";
        public String content = "";
        public final Map<String, String> fields = new HashMap<String, String>();

        public User(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }

    /** A recorded transaction. */
    public static class Txn {
        public String phone;
        /** the TRANCODE that made it (199053 payment, 708102 repay, 708103 top-up, 708101 transfer, ...) */
        public String type;
        /** amount in fen */
        public long amount;
        public String card = "";
        public String time;
        public String logNo;
        public final Map<String, String> fields = new HashMap<String, String>();
    }

    public final Map<String, User> users = new HashMap<String, User>();
    /** the last verification code sent to a phone */
    public final Map<String, String> verifyCodes = new HashMap<String, String>();
    public final List<Txn> transactions = new ArrayList<Txn>();

    /** The files that /download/<name> serves. */
    public final Map<String, byte[]> downloads = new HashMap<String, byte[]>();

    byte[] download(String name) {
        byte[] data = downloads.get(name);
        if (data == null) {
            // the app's update package: a body of the size a small package has
            data = new byte[64 * 1024];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (i * 31 + name.hashCode());
            }
            downloads.put(name, data);
        }
        return data;
    }
}
