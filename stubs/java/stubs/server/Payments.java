// Part of the server stand-in (see Server): the home tab's codes. The account block, the pay
// channels, card payments with their signature and receipt, card balances, repayments, phone
// top-ups and transfers, all answered from State (the cards it knows and the recorded transactions).
package stubs.server;

final class Payments {

    /** The key seeds with which the readers' swipe tasks send 199007 and 708101-708103. */
    private static final String[] SWIPE_SEEDS = {"YOUR_REQUEST_KEY", "dynamicode", "KEY_SEED_PLACEHOLDER",
            "REQUEST_KEY_PLACEHOLDER"};

    static void register(final Server server) {
        final State state = server.state;
        // the account block: the merchant's balance from the recorded transactions, in yuan
        server.on("199026", "YOUR_DES_KEY", "YOUR_DES_KEY", request -> {
            State.User user = state.users.get(request.get("PHONENUMBER"));
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            String balance = Records.yuan(state.balance(user.phone));
            return Server.ok("CASHBAL", balance, "CASHACBAL", balance, "ACTNO", user.fields.get("ACTNO"),
                    "ACSTATUS", "0");
        });
        // the pay channels of the rate table, one TRANDETAIL each
        server.on("199038", "YOUR_DES_KEY", "YOUR_DES_KEY", request -> {
            if (!state.users.containsKey(request.get("PHONENUMBER"))) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            StringBuilder list = new StringBuilder();
            for (String[] channel : state.payChannels) {
                list.append(Records.detail("IDFID", channel[0], "IDFCHANNEL", channel[1]));
            }
            return Records.withList(list);
        });
        // a card payment, sent once the holder signed: a channel of the rate table and the signature
        server.on("199053", "YOUR_KEY_SEED", "YOUR_KEY_SEED", request -> {
            boolean channel = false;
            for (String[] c : state.payChannels) {
                channel |= c[0].equals(request.get("IDFID"));
            }
            if (!channel) {
                return Server.refuse("300004", "该商户未开通此支付方式");
            }
            if (request.get("ELESIGNA") == null || request.get("ELESIGNA").isEmpty()) {
                return Server.refuse("530001", "缺少持卡人签名");
            }
            return take(state, request, request.get("PHONENUMBER"), request.get("CTXNAT"), request.get("TRACK"));
        });
        // the receipt of a payment sent to a phone: kept as sent
        server.on("199037", "YOUR_KEY_SEED", "YOUR_KEY_SEED", request -> {
            for (State.Txn t : state.transactions) {
                if (t.logNo.equals(request.get("LOGNO"))) {
                    state.receipts.put(t.logNo, request.get("PHONENUMBER"));
                    return Server.ok();
                }
            }
            return Server.refuse("200003", "交易不存在");
        });
        for (String seed : SWIPE_SEEDS) {
            // the balance of the card read
            server.on("199007", seed, seed, request -> {
                if (!state.users.containsKey(request.get("PHONENUMBER"))) {
                    return Server.refuse("000002", "用户登录用户名不存在");
                }
                String card = cardOf(request.get("TRACK"));
                if (!state.cards.containsKey(card)) {
                    return Server.refuse("000004", "请核对卡信息后重新输入");
                }
                return Server.ok("BALINF", String.format("%012d", balance(state, card)));
            });
            // repay a credit card (708102), top up a phone (708103), transfer to a card (708101):
            // the card read pays; the repaid or payee card (CRDNO1_B) gets the amount
            for (String code : new String[] {"708101", "708102", "708103"}) {
                server.on(code, seed, seed, request ->
                        take(state, request, request.get("SELLTEL_B"), request.get("TXNAMT_B"), request.get("Track2_B")));
            }
        }
    }

    /** Takes the amount (fen, as the 12 digits the tasks send) from the card in the track and records it. */
    private static String take(State state, java.util.Map<String, String> request, String phone, String amount,
            String track) {
        if (!state.users.containsKey(phone)) {
            return Server.refuse("000002", "用户登录用户名不存在");
        }
        String card = cardOf(track);
        if (!state.cards.containsKey(card)) {
            return Server.refuse("000004", "请核对卡信息后重新输入");
        }
        long fen = amount == null || !amount.trim().matches("\\d+") ? 0 : Long.parseLong(amount.trim());
        if (fen <= 0) {
            return Server.refuse("130001", "交易金额不正确");
        }
        if (fen > balance(state, card)) {
            return Server.refuse("510001", "余额不足");
        }
        State.Txn t = state.record(phone, request.get("TRANCODE"), fen);
        t.card = card;
        t.fields.putAll(request);
        return Server.ok("LOGNO", t.logNo);
    }

    /** A card's balance: its opening balance, less what it paid, plus what was repaid or transferred to it. */
    private static long balance(State state, String card) {
        long fen = state.cards.get(card);
        for (State.Txn t : state.transactions) {
            if (card.equals(t.card)) {
                fen -= t.amount;
            }
            if (card.equals(t.fields.get("CRDNO1_B")) && (t.type.equals("708101") || t.type.equals("708102"))) {
                fen += t.amount;
            }
        }
        return fen;
    }

    /** The card number in a track 2 as the readers send it: the digits before the separator. */
    private static String cardOf(String track) {
        int end = 0;
        while (track != null && end < track.length() && Character.isDigit(track.charAt(end))) {
            end++;
        }
        return track == null ? "" : track.substring(0, end);
    }
}
