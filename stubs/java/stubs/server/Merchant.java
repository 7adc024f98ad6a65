// Part of the server stand-in (see Server): the merchant tab. Each merchant's auth form, statuses,
// photos and account live in State (User.fields, User.status, State.photos, State.transactions); the
// provinces, cities, banks, terminals in stock and bulletins come from the data file
// stubs/data/merchant.txt (system property standin.data names another one).
package stubs.server;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Merchant {

    /** the merchant's form as P77023 answers it, by the names P77025 saves it under */
    private static final String[][] FORM = {
            {"MERCNAM", "MERNAM"}, {"ACTNAM", "ACTNAM"}, {"SCOBUS", "SCOBUS"}, {"ADDRESS", "ADDRESS"},
            {"BIGBANKNAM", "BIGBANKNAM"}, {"BIGBANKCOD", "BIGBANKCOD"}, {"OPNBNK", "OPNBNK"}, {"ACTNO", "ACTNO"},
            {"CORPORATEIDENTITY", "CORPORATEIDENTITY"}, {"BANKAREA", "BANKAREA"}, {"PROCOD", "PROCOD"}};

    static void register(final Server server) {
        final State state = server.state;
        final List<String[]> data = load();
        for (String[] row : rows(data, "T")) {
            state.terminals.put(row[1], row[2]);
        }

        // merchant info and statuses (STATUS real-name auth 0..7, SUPERSTATUS super auth 0..3)
        server.on("199022", "YOUR_CIPHER_KEY", "YOUR_CIPHER_KEY", request -> {
            State.User user = state.users.get(request.get("PHONENUMBER"));
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            return Server.ok("MERNAM", field(user, "MERNAM"), "ACTNO", field(user, "ACTNO"),
                    "ACTNAM", field(user, "ACTNAM"), "OPNBNK", field(user, "OPNBNK"),
                    "STATUS", user.status, "SUPERSTATUS", superStatus(user));
        });
        // the saved auth form
        server.on("P77023", "YOUR_CIPHER_KEY", "YOUR_CIPHER_KEY", request -> {
            State.User user = state.users.get(request.get("PHONENUMBER"));
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            List<String> reply = new ArrayList<String>();
            reply.add("STATUS");
            reply.add(user.status);
            for (String[] name : FORM) {
                reply.add(name[0]);
                reply.add(field(user, name[1]));
            }
            reply.add("TERMNO");
            reply.add(user.termNo);
            return Server.ok(reply.toArray(new String[0]));
        });
        // the type of a terminal in stock or bound to a merchant
        server.on("P77024", "YOUR_DES_KEY", "YOUR_DES_KEY", request -> {
            String type = terminalType(state, request.get("TermId"));
            return type == null ? Server.refuse("000003", "无效终端") : Server.ok("TERMTYPE", type);
        });
        // provinces, the cities of a province, banks
        server.on("199031", "YOUR_DES_KEY", "YOUR_DES_KEY", request -> {
            StringBuilder list = new StringBuilder();
            for (String[] row : rows(data, "P")) {
                list.append(Records.detail("AREACOD", row[1], "AREANAM", row[2]));
            }
            return Records.withList(list);
        });
        server.on("199032", "CIPHER_KEY_PLACEHOLDER", "CIPHER_KEY_PLACEHOLDER", request -> {
            StringBuilder list = new StringBuilder();
            for (String[] row : rows(data, "C")) {
                if (row[1].equals(request.get("PARCOD"))) {
                    list.append(Records.detail("AREACOD", row[2], "AREANAM", row[3]));
                }
            }
            return Records.withList(list);
        });
        server.on("199035", "CIPHER_KEY_PLACEHOLDER", "CIPHER_KEY_PLACEHOLDER", request -> {
            StringBuilder list = new StringBuilder();
            for (String[] row : rows(data, "B")) {
                list.append(Records.detail("BANKCOD", row[1], "BANKNAM", row[2], "BANKNO", row[3], "SHOWBANKNAME", row[4]));
            }
            return Records.withList(list);
        });
        // save the auth form (steps 1 and 2) and bind the terminal; the photos are still to come
        server.on("P77025", "dynamicode", "CIPHER_KEY_PLACEHOLDER", request -> {
            State.User user = state.users.get(request.get("PHONENUMBER"));
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            if (!user.status.equals("6") && !user.status.equals("3") && !user.status.equals("7")) {
                return Server.refuse("770251", "当前认证状态不能修改资料");
            }
            String type = terminalType(state, request.get("TERMID"));
            if (type == null) {
                return Server.refuse("000003", "无效终端");
            }
            Map<String, String> f = user.fields;
            f.put("MERNAM", request.get("MERNAME"));
            f.put("ACTNAM", request.get("BANKUSERNAME"));
            f.put("SCOBUS", request.get("SCOBUS"));
            f.put("ADDRESS", request.get("MERADDRESS"));
            f.put("CORPORATEIDENTITY", request.get("IDNUMBER"));
            f.put("BANKAREA", request.get("BANKAREA"));
            for (String[] row : rows(data, "C")) {
                if (row[2].equals(request.get("BANKAREA"))) {
                    f.put("PROCOD", row[1]);
                }
            }
            f.put("BIGBANKCOD", request.get("BIGBANKCOD"));
            f.put("BIGBANKNAM", request.get("BIGBANKNAM"));
            f.put("OPNBNK", request.get("BANKNAM"));
            f.put("ACTNO", request.get("BANKACCOUNT"));
            f.put("BANKNO", request.get("BANKNO"));
            user.termNo = request.get("TERMID");
            user.termType = type;
            user.status = "7";
            return Server.ok("TERMTYPE", type);
        });
        // photo upload: plain form fields in, JSON out; the picture is kept under the FILENAME given back
        server.page("199021", query -> {
            String phone = query.get("PHONENUMBER");
            if (phone == null || !state.users.containsKey(phone)) {
                return json("RSPCOD", "000002", "RSPMSG", "用户登录用户名不存在");
            }
            byte[] picture;
            try {
                picture = Base64.getDecoder().decode(query.get("PHOTOS"));
            } catch (RuntimeException e) {
                picture = new byte[0];
            }
            if (picture.length == 0) {
                return json("RSPCOD", "210001", "RSPMSG", "图片为空，请重新拍照");
            }
            String name = phone + "_" + query.get("FILETYPE") + "_" + (state.photos.size() + 1) + ".jpg";
            state.photos.put(name, picture);
            return json("RSPCOD", "00", "RSPMSG", "上传成功", "FILENAME", name);
        });
        // submit for review: the four photos must be ones this merchant uploaded
        server.on("P77022", "dynamicode", "TRANS_KEY_PLACEHOLDER", request -> {
            String phone = request.get("PHONENUMBER");
            State.User user = state.users.get(phone);
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            if (!user.status.equals("7")) {
                return Server.refuse("770221", "请先完善实名资料");
            }
            for (String key : new String[] {"MYPIC", "IDPICURL", "CARDPIC2", "CARDPIC"}) {
                if (!ownPhoto(state, phone, request.get(key))) {
                    return Server.refuse("770222", "照片未上传，请重新上传");
                }
                user.fields.put(key, request.get(key));
            }
            user.status = "5";
            return Server.ok();
        });
        // super auth: the signed card read of the amount the server set (login CONTENT), with the
        // uploaded credit-card photo; recorded, and the super-auth status goes to review
        server.on("199054", "YOUR_KEY_SEED", "YOUR_KEY_SEED", request -> {
            String phone = request.get("PHONENUMBER");
            State.User user = state.users.get(phone);
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            if (!user.status.equals("0")) {
                return Server.refuse("540001", "请先进行实名认证");
            }
            String s = superStatus(user);
            if (!s.equals("1") && !s.equals("3")) {
                return Server.refuse("540002", "超级认证已提交");
            }
            if (!ownPhoto(state, phone, request.get("CREDITPIC"))) {
                return Server.refuse("540003", "请先上传信用卡照片");
            }
            long amount = Long.parseLong(request.get("CTXNAT").trim());
            if (user.content.isEmpty() || amount != fen(user.content)) {
                return Server.refuse("540004", "刷卡金额与认证金额不符");
            }
            State.Txn t = state.record(phone, "199054", amount);
            t.card = request.get("CRDNO") == null ? "" : request.get("CRDNO");
            t.fields.putAll(request);
            user.fields.put("CREDITPIC", request.get("CREDITPIC"));
            user.fields.put("SUPERSTATUS", "2");
            return Server.ok("LOGNO", t.logNo);
        });
        // the withdrawal account
        server.on("199027", "TRANS_KEY_PLACEHOLDER", "TRANS_KEY_PLACEHOLDER", request -> {
            State.User user = state.users.get(request.get("PHONENUMBER"));
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            if (field(user, "ACTNO").length() < 8) {
                return Server.refuse("270001", "请先实名认证");
            }
            return Server.ok("ACTNAM", field(user, "ACTNAM"), "ACTNO", field(user, "ACTNO"));
        });
        // withdraw: the login password, an amount the balance covers; recorded as a withdrawal
        server.on("199025", "TRANS_KEY_PLACEHOLDER", "TRANS_KEY_PLACEHOLDER", request -> {
            String phone = request.get("PHONENUMBER");
            State.User user = state.users.get(phone);
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            if (!user.password.equals(request.get("PASSWORD"))) {
                return Server.refuse("100002", "用户密码错误");
            }
            long amount;
            try {
                amount = fen(request.get("PAYAMT"));
            } catch (RuntimeException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return Server.refuse("250001", "提现金额不正确");
            }
            if (amount > state.balance(phone)) {
                return Server.refuse("250002", "余额不足");
            }
            State.Txn t = state.record(phone, "199025", amount);
            t.fields.put("PAYTYPE", request.get("PAYTYPE"));
            t.fields.put("FEEAMT", "0");
            return Server.ok("RSPMSG", "提现申请已受理");
        });
        // the bulletin page
        server.page("199023", query -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>公告</title></head><body>");
            for (String[] row : rows(data, "N")) {
                html.append("<h3>").append(Records.escape(row[1])).append("</h3><p>").append(Records.escape(row[2])).append("</p>");
            }
            return html.append("</body></html>").toString();
        });
    }

    private static String field(State.User user, String name) {
        String value = user.fields.get(name);
        return value == null ? "" : value;
    }

    private static String superStatus(State.User user) {
        String s = user.fields.get("SUPERSTATUS");
        return s == null ? "1" : s;
    }

    private static String terminalType(State state, String termNo) {
        if (termNo == null) {
            return null;
        }
        String type = state.terminals.get(termNo);
        for (State.User user : state.users.values()) {
            if (type == null && termNo.equals(user.termNo)) {
                type = user.termType;
            }
        }
        return type;
    }

    private static boolean ownPhoto(State state, String phone, String name) {
        return name != null && name.startsWith(phone + "_") && state.photos.containsKey(name);
    }

    private static long fen(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
    }

    private static List<String[]> load() {
        File file = new File(System.getProperty("standin.data", "stubs/data"), "merchant.txt");
        List<String[]> data = new ArrayList<String[]>();
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    data.add(line.split("\\|", -1));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the stand-in's data file is missing: " + file.getAbsolutePath(), e);
        }
        return data;
    }

    private static List<String[]> rows(List<String[]> data, String kind) {
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] row : data) {
            if (row[0].equals(kind)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String json(String... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(keysAndValues[i]).append("\":\"")
                    .append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }
}
