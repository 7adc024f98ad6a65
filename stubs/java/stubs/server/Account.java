// Part of the server stand-in (see Server): users, sessions and verification codes.
package stubs.server;

import java.security.SecureRandom;

final class Account {

    private static final SecureRandom random = new SecureRandom();

    static void register(final Server server) {
        final State state = server.state;
        // log in: the user's reader type, terminal number, auth status and content
        server.on("199002", "YOUR_CIPHER_KEY", "YOUR_CIPHER_KEY", request -> {
            State.User user = state.users.get(request.get("PHONENUMBER"));
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            if (!user.password.equals(request.get("PASSWORD"))) {
                return Server.refuse("100002", "用户密码错误");
            }
            return Server.ok("TERMTYPE", user.termType, "TERMNO", user.termNo,
                    "STATUS", user.status, "CONTENT", user.content);
        });
        // does the phone have an account: 00 no, 01 yes
        server.on("199016", "CIPHER_KEY_PLACEHOLDER", "CIPHER_KEY_PLACEHOLDER", request ->
                state.users.containsKey(request.get("PHONENUMBER"))
                        ? Server.refuse("01", "该手机号已注册")
                        : Server.ok());
        // send a code: a fresh random one is kept for the phone; the console line is the SMS
        server.on("199018", "YOUR_CIPHER_KEY", "YOUR_CIPHER_KEY", request -> {
            String code = String.format("%06d", random.nextInt(1000000));
            state.verifyCodes.put(request.get("TOPHONENUMBER"), code);
            System.out.println("[sms] to " + request.get("TOPHONENUMBER") + ": 您的验证码是" + code
                    + " (TYPE " + request.get("TYPE") + ")");
            return Server.ok();
        });
        // check the code last sent to the phone
        server.on("199019", "TRANS_KEY_PLACEHOLDER", "TRANS_KEY_PLACEHOLDER", request ->
                codeMatches(state, request.get("PHONENUMBER"), request.get("CHECKCODE"))
                        ? Server.ok()
                        : Server.refuse("200002", "验证码错误"));
        // register: the body is encrypted by RegisterActivity with md5("dynamicode")
        server.on("199001", "dynamicode", "YOUR_CIPHER_KEY", request -> {
            String phone = request.get("PHONENUMBER");
            if (state.users.containsKey(phone)) {
                return Server.refuse("01", "该手机号已注册");
            }
            if (!codeMatches(state, phone, request.get("MSGCODE"))) {
                return Server.refuse("200002", "验证码错误");
            }
            if (!request.get("PASSWORD").equals(request.get("CPASSWORD"))) {
                return Server.refuse("02", "两次密码输入不相同");
            }
            state.verifyCodes.remove(phone);
            state.users.put(phone, new State.User(phone, request.get("PASSWORD")));
            return Server.ok();
        });
        // change password: the old one must match
        server.on("199003", "CIPHER_KEY_PLACEHOLDER", "CIPHER_KEY_PLACEHOLDER", request -> {
            State.User user = state.users.get(request.get("PHONENUMBER"));
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            if (!user.password.equals(request.get("PASSWORD"))) {
                return Server.refuse("03", "原密码不正确");
            }
            user.password = request.get("PASSWORDNEW");
            return Server.ok();
        });
        // reset password (forgotten password, after the code was checked)
        server.on("199004", "CIPHER_KEY_PLACEHOLDER", "CIPHER_KEY_PLACEHOLDER", request -> {
            State.User user = state.users.get(request.get("PHONENUMBER"));
            if (user == null) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            user.password = request.get("PASSWORDNEW");
            return Server.ok();
        });
    }

    private static boolean codeMatches(State state, String phone, String code) {
        String sent = state.verifyCodes.get(phone);
        return sent != null && sent.equals(code);
    }
}
