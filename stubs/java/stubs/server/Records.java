// Part of the server stand-in (see Server): the daybook, the receipt detail and the histories, all
// answered from the transactions that the payment codes recorded (State.transactions).
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class Records {

    /** the TRANCODE that records each history kind: TXNTYP C repay, P top-up, T transfer */
    private static final Map<String, String> KINDS = new LinkedHashMap<String, String>();

    static {
        KINDS.put("C", "708102");
        KINDS.put("P", "708103");
        KINDS.put("T", "708101");
    }

    static void register(final Server server) {
        final State state = server.state;
        // the daybook: the phone's card payments, oldest first (the screen shows them newest first)
        server.on("199008", "CIPHER_KEY_PLACEHOLDER", "CIPHER_KEY_PLACEHOLDER", request -> {
            StringBuilder list = new StringBuilder();
            for (State.Txn t : state.transactions) {
                if (t.phone.equals(request.get("PHONENUMBER")) && t.type.equals("199053")) {
                    list.append(detail("TXNAMT", String.format("%012d", t.amount), "SYSDAT", t.time,
                            "MERNAM", merchantName(state, t), "LOGDAT", t.time.substring(0, 8), "LOGNO", t.logNo,
                            "CRDNO", t.card, "TXNCD", "0200000000", "TXNSTS", "S", "GETFLAG", "0"));
                }
            }
            return withList(list);
        });
        // one receipt, by its LOGNO
        server.on("199036", "YOUR_KEY_SEED", "YOUR_KEY_SEED", request -> {
            for (State.Txn t : state.transactions) {
                if (t.logNo.equals(request.get("LOGNO"))) {
                    return Server.ok("MERCNAM", merchantName(state, t), "MERCID", t.phone,
                            "TXNTYP", typeName(t.type), "TXNDATE", t.time.substring(0, 8), "TXNAMT", yuan(t.amount));
                }
            }
            return Server.refuse("200003", "交易不存在");
        });
        // withdrawal history
        server.on("199041", "CIPHER_KEY_PLACEHOLDER", "CIPHER_KEY_PLACEHOLDER", request -> {
            StringBuilder list = new StringBuilder();
            for (State.Txn t : state.transactions) {
                if (t.phone.equals(request.get("PHONENUMBER")) && t.type.equals("199025")) {
                    String fee = t.fields.get("FEEAMT");
                    list.append(detail("CREATEDATETIME", t.time, "PAYAMT", yuan(t.amount),
                            "FEEAMT", fee == null ? "0" : fee, "STATUS", "0"));
                }
            }
            return withList(list);
        });
        // repay, top-up and transfer history by TXNTYP: the repaid card, the topped-up phone, the payee card
        server.on("199040", "CIPHER_KEY_PLACEHOLDER", "CIPHER_KEY_PLACEHOLDER", request -> {
            String type = KINDS.get(request.get("TXNTYP"));
            StringBuilder list = new StringBuilder();
            for (State.Txn t : state.transactions) {
                if (t.phone.equals(request.get("PHONENUMBER")) && t.type.equals(type)) {
                    String target = t.fields.get(type.equals("708103") ? "phoneNumber_B" : "CRDNO1_B");
                    list.append(detail("SYSDAT", t.time, "ACTUALAMT", yuan(t.amount), "TXNSTS", "S",
                            "CRDNO", target == null ? "" : target));
                }
            }
            return withList(list);
        });
    }

    private static String merchantName(State state, State.Txn t) {
        State.User user = state.users.get(t.phone);
        String name = user == null ? null : user.fields.get("MERNAM");
        return name == null ? t.phone : name;
    }

    private static String typeName(String tranCode) {
        if (tranCode.equals("708102")) {
            return "信用卡还款";
        } else if (tranCode.equals("708103")) {
            return "手机充值";
        } else if (tranCode.equals("708101")) {
            return "转账汇款";
        } else if (tranCode.equals("199025")) {
            return "提现";
        }
        return "消费";
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** one record: <TRANDETAIL> with the fields as child elements */
    static String detail(String... keysAndValues) {
        StringBuilder xml = new StringBuilder("<TRANDETAIL>");
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            xml.append('<').append(keysAndValues[i]).append('>')
                    .append(escape(keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]))
                    .append("</").append(keysAndValues[i]).append('>');
        }
        return xml.append("</TRANDETAIL>").toString();
    }

    /** the app's reply with RSPCOD 00 and the records in a TRANDETAILS list, each numbered in its NO attribute */
    static String withList(StringBuilder records) {
        String[] parts = records.toString().split("<TRANDETAIL>", -1);
        StringBuilder list = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            list.append("<TRANDETAIL NO=\"").append(i).append("\">").append(parts[i]);
        }
        String head = Server.ok();
        int end = head.lastIndexOf("</EPOSPROTOCOL>");
        return head.substring(0, end) + "<TRANDETAILS>" + list + "</TRANDETAILS>" + head.substring(end);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
