// Part of the stand-in card readers (the devices can't be had here): a bank card as the run or
// test presents it to a reader: its track 2 (PAN '=' expiry YYMM service code ...), the PIN the
// holder types, and whether it is an IC (chip) card.
package stubs.device;

public final class Card {
    public final String track2;
    public final String pin;
    public final boolean ic;

    public Card(String track2, String pin, boolean ic) {
        this.track2 = track2;
        this.pin = pin;
        this.ic = ic;
    }

    public String pan() {
        return track2.substring(0, track2.indexOf('='));
    }
}
