/*
 * Per-device recording settings, built through a chain of constructors in which each shorter form
 * fills fixed values and delegates to a longer one. Every chain passes through the eight-argument
 * form, which adds label, device, tag and thresholds. That form in turn runs the no-argument
 * constructor, which sets the baseline. Static fields supply shared defaults for sample count,
 * window size and direction.
 */
package com.renveZa.profiles;

public final class RecorderConfig {

    public RecorderConfig() {
        volumeLevel = 15;
        label = null;
        muted = false;
        filterEnabled = false;
        lowThreshold = 50;
        highThreshold = 50;
        minLevel = 50;
        maxLevel = 50;
        offset = 0;
        // sampleCount and windowSize read the static frameSize and bufferSize each time an object
        // is built, so changes to those statics affect only instances built afterwards.
        sampleCount = RecorderConfig.frameSize;
        padding = 0;
        windowSize = RecorderConfig.bufferSize;
        delay = 0;
        upperBound = 1500;
        lowerBound = -1500;
        mode = 0;
        gain = 0;
        direction = RecorderConfig.defaultDirection;
        reverse = false;
        strict = false;
        tag = null;
        retries = 2;
        autoStart = false;
    }

    public RecorderConfig(final String _label, final Manufacturer _device,
                          final String _tag, final boolean _muted, final boolean _filterEnabled,
                          final int _lowThreshold, final int _highThreshold,
                          final int _sampleCount, final int _windowSize, final short _upperBound,
                          final short _lowerBound, final int _mode, final int _gain,
                          final Direction _direction, final boolean _reverse) {
        // Delegates to the eight-argument form with revision 1, then sets the signal fields.
        // offset, minLevel and maxLevel are set to the same values the no-argument constructor
        // gave.
        this(_label, _device, _tag, _muted, _filterEnabled, _lowThreshold, _highThreshold, 1);
        offset = 0;
        minLevel = 50;
        maxLevel = 50;
        sampleCount = _sampleCount;
        windowSize = _windowSize;
        upperBound = _upperBound;
        lowerBound = _lowerBound;
        mode = _mode;
        gain = _gain;
        direction = _direction;
        reverse = _reverse;
    }

    public RecorderConfig(final String _label, final Manufacturer _device,
                          final boolean _muted, final int _lowThreshold,
                          final int _sampleCount, final int _windowSize, final short _upperBound,
                          final short _lowerBound, final int _mode, final int _gain,
                          final Direction _direction, final boolean _reverse,
                          final boolean _strict, final int _retries) {
        // Fixes tag to null, filterEnabled to true and highThreshold to 50, then adds strict and
        // retries.
        this(_label, _device, null, _muted, true, _lowThreshold,
                50, _sampleCount, _windowSize, _upperBound, _lowerBound, _mode,
                _gain, _direction, _reverse);
        strict = _strict;
        retries = _retries;
    }

    public RecorderConfig(final String _label, final Manufacturer _device,
                          final boolean _muted, final int _sampleCount, final int _windowSize,
                          final short _upperBound, final short _lowerBound, final int _mode,
                          final int _gain, final Direction _direction, final boolean _reverse,
                          final boolean _strict, final int _padding, final int _delay) {
        // Fixes lowThreshold at 50 and retries at 2, then adds padding and delay.
        this(_label, _device, _muted, 50, _sampleCount, _windowSize,
                _upperBound, _lowerBound, _mode, _gain, _direction, _reverse,
                _strict, 2);
        padding = _padding;
        delay = _delay;
    }

    public RecorderConfig(final String _label, final Manufacturer _device,
                          final int _sampleCount, final int _windowSize, final Direction _direction) {
        // Shortest form: muted, bounds of 1000 and -1000, mode and gain 0, no reverse or strict,
        // zero padding and delay, with autoStart set afterwards.
        this(_label, _device, true, _sampleCount, _windowSize, (short) 1000,
                (short) -1000, 0, 0, _direction, false, false, 0, 0);
        autoStart = true;
    }

    public static RecorderConfig createDefault() {
        // Default profile: label DEFAULT, Manufacturer.undefined, filter on and thresholds 50/50.
        // All other fields keep the no-argument values, for example sampleCount 36, windowSize 16,
        // bounds ±1500, direction UP and retries 2.
        return new RecorderConfig("DEFAULT", Manufacturer.undefined, null, false, true, 50, 50, 1);
    }

    /**
     * Returns the constant 0 and reads no instance state.
     */
    public static int getRevision() {
        return 0;
    }

    public RecorderConfig(final String _label, final Manufacturer _device,
                          final String _tag, final boolean _muted, final boolean _filterEnabled,
                          final int _lowThreshold, final int _highThreshold, final int revision) {
        // Runs the no-argument constructor first, so every field not set here keeps its baseline
        // value; version is then set to 1.
        this();
        device = _device;
        tag = _tag;
        label = _label;
        muted = _muted;
        filterEnabled = _filterEnabled;
        lowThreshold = _lowThreshold;
        highThreshold = _highThreshold;
        version = 1;
    }

    public static final Direction defaultDirection = Direction.UP;
    public static int channels = 8;
    public static int frameSize = 36;
    /**
     * Computed once at class load from channels, as 8 × 2 = 16; later changes to channels do not
     * update it.
     */
    public static int bufferSize = RecorderConfig.channels * 2;
    public int volumeLevel;
    public String label;
    public boolean muted;
    public boolean filterEnabled;
    public int lowThreshold;
    public int highThreshold;
    public int minLevel;
    public int maxLevel;
    public int offset;
    public int sampleCount;
    public int padding;
    public int windowSize;
    public int delay;
    public short upperBound;
    public short lowerBound;
    private int mode;
    public int gain;
    public Direction direction;
    public boolean reverse;
    public boolean strict;
    public String tag;
    public int retries;
    public boolean autoStart;

    public Manufacturer device;
    public int version;

}
