/*
 * Wraps a RenveZaChannel as the body of that channel's worker thread; the marker byte is accepted
 * but not kept.
 */
package zenmeza.qpos.PosAudio.audio;

final class ChannelRunnable implements Runnable {
    final RenveZaChannel channel;

    private ChannelRunnable(RenveZaChannel channel) {
        this.channel = channel;
    }

    ChannelRunnable(RenveZaChannel channel, byte marker) {
        this(channel);
    }

    @Override
    public final void run() {
    }
}
