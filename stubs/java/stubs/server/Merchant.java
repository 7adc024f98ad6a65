// Part of the server stand-in (see Server).
package stubs.server;

final class Merchant {

    static void register(final Server server) {
        final State state = server.state;
    }
}
