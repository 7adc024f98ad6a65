// Part of the server stand-in (see Server): users, sessions and verification codes.
package stubs.server;

final class Account {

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
    }
}
