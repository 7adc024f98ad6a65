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
        /** the merchant's auth STATUS, and the login CONTENT: the super-auth amount the server sets */
        public String status = "0";
        public String content = "1.00";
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

    /** Settings tab: feedback kept (199014) as {phone, text}; the recommend list's apps as
     * {name, address}; Weibo: authorization codes and tokens issued, statuses posted {token, text}. */
    public final List<String[]> feedback = new ArrayList<String[]>();
    public final List<String[]> recommendations = new ArrayList<String[]>();
    public final List<String> weiboCodes = new ArrayList<String>();
    public final List<String> weiboTokens = new ArrayList<String>();
    public final List<String[]> weiboPosts = new ArrayList<String[]>();

    /** Merchant tab: the terminals the server knows (terminal number -> TERMTYPE), and the
     * uploaded photos (FILENAME -> picture bytes; the name starts with the uploader's phone). */
    public final Map<String, String> terminals = new HashMap<String, String>();
    public final Map<String, byte[]> photos = new HashMap<String, byte[]>();

    /** Records a transaction made now, with the next log number. */
    public Txn record(String phone, String type, long amount) {
        Txn t = new Txn();
        t.phone = phone;
        t.type = type;
        t.amount = amount;
        t.time = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        t.logNo = String.format("%012d", transactions.size() + 1);
        transactions.add(t);
        return t;
    }

    /** A merchant's account balance in fen: card payments taken (199053) less withdrawals (199025). */
    public long balance(String phone) {
        long fen = 0;
        for (Txn t : transactions) {
            if (t.phone.equals(phone) && t.type.equals("199053")) {
                fen += t.amount;
            } else if (t.phone.equals(phone) && t.type.equals("199025")) {
                fen -= t.amount;
            }
        }
        return fen;
    }

    /** Home tab: the bank cards the server knows (card number -> opening balance in fen; a card's
     * balance is that plus what the recorded transactions moved), the pay channels of the rate
     * table (199038) as {IDFID, IDFCHANNEL}, and the receipts sent (199037): LOGNO -> phone. */
    public final Map<String, Long> cards = new HashMap<String, Long>();
    public final List<String[]> payChannels = new ArrayList<String[]>(java.util.Arrays.asList(
            new String[] {"01", "标准类 0.78%"}, new String[] {"02", "民生类 0.38%"}));
    public final Map<String, String> receipts = new HashMap<String, String>();

    /** Card readers: the models a merchant picks from (199024) as {TRMMODNO, TXNCD (its label),
     * PICTURE}, and each terminal's master key (PSAM number -> 16 bytes in hex) under which device
     * sign-in (199020) hands out the work keys. */
    public final List<String[]> readerModels = new ArrayList<String[]>(java.util.Arrays.asList(
            new String[] {"VPOS", "音频刷卡器", ""}, new String[] {"蓝牙VPOS", "蓝牙刷卡器", ""},
            new String[] {"蓝牙MPOS", "蓝牙MPOS", ""}, new String[] {"D180蓝牙POS", "D180蓝牙POS", ""},
            new String[] {"QPOS3.0", "QPOS", ""}));
    public final Map<String, String> terminalKeys = new HashMap<String, String>();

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
