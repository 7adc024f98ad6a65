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
    }
}
