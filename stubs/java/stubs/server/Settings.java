// Part of the server stand-in (see Server): the version check, the notices, and the settings tab's codes.
package stubs.server;

final class Settings {

    static void register(final Server server) {
        final State state = server.state;
        // version check: a client at the current version hears "2" (nothing to do)
        server.on("199015", "YOUR_KEY_SEED", "YOUR_KEY_SEED", request -> {
            boolean current = state.currentVersion.equals(request.get("VERSIONCODE"));
            return Server.ok("VERSIONNAME", state.currentVersion,
                    "DOWNLOADURL", "http://127.0.0.1:" + server.port() + "/download/" + request.get("COMPANYNAME") + ".apk",
                    "STATE", current ? "2" : state.versionState,
                    "VERSIONDETAIL", state.versionDetail);
        });
        // the notice kept for a phone; none gives an empty ID
        server.on("300147", "CIPHER_KEY_PLACEHOLDER", "CIPHER_KEY_PLACEHOLDER", request -> {
            String[] notice = state.notices.get(request.get("MOBILENO"));
            return Server.ok("MESSAGEBODY", notice == null ? "" : notice[1], "ID", notice == null ? "" : notice[0]);
        });
        // feedback: kept with the phone it came from
        server.on("199014", "YOUR_KEY_SEED", "YOUR_KEY_SEED", request -> {
            state.feedback.add(new String[] {request.get("PHONENUMBER"), request.get("REFINFO")});
            return Server.ok();
        });
        // the Weibo API that shareApi uses: the authorization page hands a code to the redirect
        // address, the code buys a token once, and a token posts a status
        server.page("authorize", query -> {
            String code = "c" + (state.weiboCodes.size() + state.weiboTokens.size() + 1);
            state.weiboCodes.add(code);
            return "<html><body><a id=\"allow\" href=\"" + query.get("redirect_uri") + "?code=" + code + "\">授权 "
                    + Pages.esc(query.get("client_id")) + "</a></body></html>";
        });
        server.page("access_token", query -> {
            if (!state.weiboCodes.remove(query.get("code"))) {
                return "{\"error\":\"invalid_grant\",\"error_code\":21325}";
            }
            String token = "t" + query.get("code") + state.weiboTokens.size();
            state.weiboTokens.add(token);
            return "{\"access_token\":\"" + token + "\",\"remind_in\":\"157679999\",\"expires_in\":157679999}";
        });
        server.page("update", query -> {
            if (!state.weiboTokens.contains(query.get("access_token"))) {
                return "{\"error\":\"invalid_access_token\",\"error_code\":21332}";
            }
            state.weiboPosts.add(new String[] {query.get("access_token"), query.get("status")});
            return "{\"id\":" + state.weiboPosts.size() + "}";
        });
    }
}
