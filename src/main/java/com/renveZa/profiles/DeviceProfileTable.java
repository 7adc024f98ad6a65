/*
 * Builds a fixed lookup table that maps a device model string to a RecorderConfig object created
 * on the spot. The constructor first records the DefaultProfiles it receives, then fills the map
 * with a long run of inherited put calls. Each put uses one of three RecorderConfig constructor
 * shapes: a 14-argument form with no string slot, a 15-argument form with a nullable string third,
 * and an 8-argument short form ending in 1. Callers read entries through the inherited get, which
 * needs an exact, case-sensitive key and returns null for an unknown model. When a key is put
 * twice, the entry keeps the iteration position of its first put.
 */
package com.renveZa.profiles;

import java.util.LinkedHashMap;

// Recorder settings per device model; a later entry with the same model name replaces an earlier one.
final class DeviceProfileTable extends LinkedHashMap {
    /**
     * Set once in the constructor from its argument and, being final, never reassigned afterwards.
     * It has no access modifier, so it is package-private and code in the same package can read it
     * from any table instance. None of the puts below read it.
     */
    final DefaultProfiles owner;

    /**
     * Takes the DefaultProfiles this table belongs to; the argument is stored without a null
     * check, so a null is kept as given. All loading happens inside this constructor, so a table
     * is fully populated by the time it returns and needs no separate initialization call before
     * get is used.
     */
    DeviceProfileTable(DefaultProfiles defaultProfiles) {
        // Calls the no-argument LinkedHashMap constructor, which gives insertion-ordered
        // iteration, an initial capacity of 16 and a load factor of 0.75. With about five hundred
        // distinct keys, the backing table doubles each time the size passes 12, 24, 48, 96, 192
        // and 384 entries, and ends with 1024 buckets because the next threshold, 768, is never
        // reached. Reads through get do not reorder entries, since this constructor does not
        // select access order.
        super();
        // The owner is assigned before any entry is added, so it is already set while the map
        // fills, even though none of the puts depend on it.
        owner = defaultProfiles;
        // Uses the 14-argument RecorderConfig form: name and manufacturer, then one boolean and
        // one int, the two shared RecorderConfig size constants, a short pair, two ints, a
        // Direction, two booleans and a final int, here 2. This form has no nullable string slot.
        // The (short) casts are required because Java never narrows an int literal automatically
        // when it is passed as a method or constructor argument. Without them the call would look
        // for an int parameter instead.
        put("M351", new RecorderConfig("M351", Manufacturer.Meizu, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false, true, 2));
        // First use of the 15-argument form: name, manufacturer, a nullable string (null here),
        // two booleans, two ints, the shared frame and buffer size constants, a short pair, two
        // ints, a Direction and a final boolean. Its short pair is 8000 and -8000, wider than the
        // 1500 and -1500 that most long-form entries pass. In every entry of this table the two
        // shorts are mirror images of each other.
        put("M040", new RecorderConfig("M040", Manufacturer.Meizu, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 8000, (short) -8000, 0, 0, RecorderConfig.defaultDirection, false));
        // First use of the 8-argument short form: name, manufacturer, a null string, two booleans,
        // two ints, and a trailing int that is 1 in every short-form entry of this table. It
        // passes none of the shared size constants, none of the short pair and no Direction, all
        // of which the two longer forms take.
        put("HS-T958", new RecorderConfig("HS-T958", Manufacturer.Hisense, null, true, true, 50, 50, 1));
        // The key contains a space. HashMap matches keys with String.equals, so a lookup must
        // reproduce spaces and capitalisation exactly. No trimming, prefix matching or case
        // folding is applied anywhere in this class.
        put("3GNET T800", new RecorderConfig("3GNET T800", Manufacturer.TianYu, null, false, false, 50, 50, 1));
        put("GN708T", new RecorderConfig("GN708T", Manufacturer.Gionee, null, true, true, 50, 50, 1));
        // A long-form entry with both booleans after the null string true, null in the string slot
        // and 0 and 0 after the short pair. This is the most common layout of the 15-argument form
        // apart from the values of those two booleans.
        put("PadFone 2", new RecorderConfig("PadFone 2", Manufacturer.Asus, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("XT883", new RecorderConfig("XT883", Manufacturer.Motorola, null, true, true, 50, 50, 1));
        // Passes false then true for the two booleans after the null string, the combination used
        // by most long-form entries. The key has a space and all capitals, and it must be matched
        // exactly as written.
        put("DROID2 GLOBAL", new RecorderConfig("DROID2 GLOBAL", Manufacturer.Motorola, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("XT531", new RecorderConfig("XT531", Manufacturer.Motorola, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("ME811", new RecorderConfig("ME811", Manufacturer.Motorola, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("XT301", new RecorderConfig("XT301", Manufacturer.Motorola, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("XT760", new RecorderConfig("XT760", Manufacturer.Motorola, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // A short-form entry with both booleans true. The key put just below differs from this one
        // in a single digit; lookups are exact, so each model code needs its own put and neither
        // entry stands in for the other.
        put("XT889", new RecorderConfig("XT889", Manufacturer.Motorola, null, true, true, 50, 50, 1));
        put("XT885", new RecorderConfig("XT885", Manufacturer.Motorola, null, true, true, 50, 50, 1));
        put("MB501", new RecorderConfig("MB501", Manufacturer.Motorola, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("XT685", new RecorderConfig("XT685", Manufacturer.Motorola, null, true, true, 50, 50, 1));
        put("XT615", new RecorderConfig("XT615", Manufacturer.Motorola, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // This key puts a word and a space in front of the model code. A lookup using only the
        // code, or a hyphen instead of the space, matches nothing, and get returns null.
        put("Motorola MOT-XT681", new RecorderConfig("Motorola MOT-XT681", Manufacturer.Motorola, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // The int right after the short pair is 8 here, while the long-form entries above with the
        // same Manufacturer constant pass 0. The int after it stays 0.
        put("MT887", new RecorderConfig("MT887", Manufacturer.Motorola, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("XT928", new RecorderConfig("XT928", Manufacturer.Motorola, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Both booleans after the null string are false, in the short form. This combination is
        // rarer than false then true in this table.
        put("MOT-XT788", new RecorderConfig("MOT-XT788", Manufacturer.Motorola, null, false, false, 50, 50, 1));
        // Starts a run under another Manufacturer constant. In this run the int after the short
        // pair mostly falls between 7 and 12, with a few 0s, instead of the 0 that dominates the
        // run above.
        put("Desire HD", new RecorderConfig("Desire HD", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        // A long multi-word key with a hyphen and spaces. It is stored exactly as written, so a
        // caller holding a shortened or differently spaced model string gets null from get.
        put("T-Mobile myTouch 3G Slide", new RecorderConfig("T-Mobile myTouch 3G Slide", Manufacturer.HTC, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("HTC D816w", new RecorderConfig("HTC D816w", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("HTC C510e", new RecorderConfig("HTC C510e", Manufacturer.HTC, null, false, true, 50, 50, 1));
        put("HTC A510c", new RecorderConfig("HTC A510c", Manufacturer.HTC, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // The first int after the two booleans is 100 instead of the usual 50, while the second
        // stays 50. The int after the short pair is 0, unlike the non-zero values of the
        // neighbouring long-form entries.
        put("HTC Rhyme S510b", new RecorderConfig("HTC Rhyme S510b", Manufacturer.HTC, null, true, true, 100, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // A short-form entry that also carries 100 in the first int slot. The short form keeps
        // both ints after the booleans, so this difference from 50 is passed even without the
        // long-form arguments.
        put("HTC Desire S", new RecorderConfig("HTC Desire S", Manufacturer.HTC, null, false, true, 100, 50, 1));
        put("HTC Z710e", new RecorderConfig("HTC Z710e", Manufacturer.HTC, null, false, true, 50, 50, 1));
        put("HTC ChaCha A810e", new RecorderConfig("HTC ChaCha A810e", Manufacturer.HTC, null, false, true, 50, 50, 1));
        put("HTC Explorer A310e", new RecorderConfig("HTC Explorer A310e", Manufacturer.HTC, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("HTC A320e", new RecorderConfig("HTC A320e", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // This key is a prefix of other keys in this run. HashMap compares whole strings, so a
        // query with a longer model name never falls back to this entry, and a query with this
        // exact text never returns one of the longer ones.
        put("HTC Desire", new RecorderConfig("HTC Desire", Manufacturer.HTC, null, true, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("HTC T329d", new RecorderConfig("HTC T329d", Manufacturer.HTC, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("HTC T320e", new RecorderConfig("HTC T320e", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("HTC X720d", new RecorderConfig("HTC X720d", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        // This key is put twice in a row with identical arguments. The second put replaces the
        // value with a new RecorderConfig built from the same values, and the entry keeps the
        // iteration position fixed by this first put.
        put("HTC Z560e", new RecorderConfig("HTC Z560e", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // Same key and same arguments as the put just above. The map's size does not grow, put
        // returns the object created just above, and that object is no longer referenced by the
        // map.
        put("HTC Z560e", new RecorderConfig("HTC Z560e", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("HTC T328d", new RecorderConfig("HTC T328d", Manufacturer.HTC, null, true, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // The first int after the booleans is 150, three times the common 50. The short pair and
        // the remaining long-form values are the usual ones.
        put("HTC One X", new RecorderConfig("HTC One X", Manufacturer.HTC, null, false, true, 150, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // The third argument is a non-null string written with Unicode escapes, where most entries
        // pass null. It is one of the few entries here that fill the nullable string slot of the
        // 15-argument form.
        put("HTC 606w", new RecorderConfig("HTC 606w", Manufacturer.HTC, "\u4f7f\u7528\u524d\u8bf7\u5728 \u2018\u8bbe\u7f6e\u2019 \u4e2d\u5c06 \u2018Beats Audio\u2019\u9009\u9879\u6253\u5f00\uff01", true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // This key is put again much further down with a null string, a 1500/-1500 short pair and
        // 9 after it. That later put replaces this object, so none of the values here are what get
        // returns, including the escaped string and the 15000/-15000 pair. 15000 still fits a
        // short, whose range is -32768 to 32767. The entry keeps this position in iteration order.
        put("HTC 802d", new RecorderConfig("HTC 802d", Manufacturer.HTC, "\u4f7f\u7528\u524d\u8bf7\u5728 \u2018\u8bbe\u7f6e\u2019 \u4e2d\u5c06 \u2018Beats Audio\u2019\u9009\u9879\u6253\u5f00\uff01", false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 15000, (short) -15000, 0, 0, RecorderConfig.defaultDirection, false));
        put("HTC Sensation XE with Beats Audio Z715e", new RecorderConfig("HTC Sensation XE with Beats Audio Z715e", Manufacturer.HTC, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // Passes Direction.UP instead of the RecorderConfig.defaultDirection that most long-form
        // entries use. This entry therefore does not follow any change to that shared default,
        // while the entries around it do.
        put("HTC One S", new RecorderConfig("HTC One S", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, Direction.UP, false));
        put("HTC T328w", new RecorderConfig("HTC T328w", Manufacturer.HTC, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // Begins a short run under another Manufacturer constant. More entries with this same tag
        // are added near the end of the table, after unrelated runs, so iteration does not keep
        // them together.
        put("LT29i", new RecorderConfig("LT29i", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        put("C6602", new RecorderConfig("C6602", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        // The second int after the booleans is 100 while the first stays 50, the reverse of the
        // 100/50 pattern seen above.
        put("LT26ii", new RecorderConfig("LT26ii", Manufacturer.SONY, null, false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("S39h", new RecorderConfig("S39h", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // A short-form entry that still fills the nullable string slot with a non-null escaped
        // string. The short form accepts a string even though it drops the long-form arguments.
        put("MI 2", new RecorderConfig("MI 2", Manufacturer.Mi, "\u4f7f\u7528\u524d\u8bf7\u5148\u5c06 \u2018\u8bbe\u7f6e\u2019 >> \u2018\u5168\u90e8\u8bbe\u7f6e\u2019 >> \u2018\u58f0\u97f3\u548c\u632f\u52a8\u2019 >> \u2018\u675c\u6bd4\u97f3\u6548\u2019 \u5173\u95ed", false, true, 50, 100, 1));
        // Carries the same escaped string as the entry above but in the 15-argument form, with 100
        // as the second int. The key just below differs from this one only by a trailing letter
        // and passes null, so a caller who adds or drops that letter gets different settings.
        put("MI 2S", new RecorderConfig("MI 2S", Manufacturer.Mi, "\u4f7f\u7528\u524d\u8bf7\u5148\u5c06 \u2018\u8bbe\u7f6e\u2019 >> \u2018\u5168\u90e8\u8bbe\u7f6e\u2019 >> \u2018\u58f0\u97f3\u548c\u632f\u52a8\u2019 >> \u2018\u675c\u6bd4\u97f3\u6548\u2019 \u5173\u95ed", false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Differs from the key above by one trailing letter and passes null instead of the escaped
        // string. The two are unrelated entries as far as the map is concerned.
        put("MI 2SC", new RecorderConfig("MI 2SC", Manufacturer.Mi, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // A short form with 80 in the first int slot, between the 50 and 100 seen elsewhere in
        // that slot.
        put("MI 1S", new RecorderConfig("MI 1S", Manufacturer.Mi, null, false, true, 80, 50, 1));
        put("MI 3", new RecorderConfig("MI 3", Manufacturer.Mi, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Starts a long run under one Manufacturer constant that mixes keys with and without a
        // brand-like leading word. Lookups use only the exact key; the Manufacturer argument plays
        // no part in finding an entry.
        put("R831T", new RecorderConfig("R831T", Manufacturer.BuBuGao, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("R830", new RecorderConfig("R830", Manufacturer.BuBuGao, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("R833T", new RecorderConfig("R833T", Manufacturer.BuBuGao, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("N1W", new RecorderConfig("N1W", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // A short form with 100 in the second int slot and 50 in the first.
        put("N1T", new RecorderConfig("N1T", Manufacturer.BuBuGao, null, false, true, 50, 100, 1));
        put("R2017", new RecorderConfig("R2017", Manufacturer.BuBuGao, null, false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("N5116", new RecorderConfig("N5116", Manufacturer.BuBuGao, null, false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("R829T", new RecorderConfig("R829T", Manufacturer.BuBuGao, null, true, true, 50, 50, 1));
        // A short form with both booleans false.
        put("vivo Y20T", new RecorderConfig("vivo Y20T", Manufacturer.BuBuGao, null, false, false, 50, 50, 1));
        put("vivo Xplay", new RecorderConfig("vivo Xplay", Manufacturer.BuBuGao, null, false, true, 50, 50, 1));
        put("vivo X3S W", new RecorderConfig("vivo X3S W", Manufacturer.BuBuGao, null, true, true, 50, 50, 1));
        put("vivo X1St", new RecorderConfig("vivo X1St", Manufacturer.BuBuGao, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("vivo E1", new RecorderConfig("vivo E1", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // This key is put again further down in this run with 8 instead of 10 after the short
        // pair. Get therefore returns the later object with 8, while iteration still lists the key
        // at this point.
        put("vivo Y11i T", new RecorderConfig("vivo Y11i T", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("vivo Y1", new RecorderConfig("vivo Y1", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("vivo X1", new RecorderConfig("vivo X1", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // The parentheses are part of this key. HashMap treats them as ordinary characters, so the
        // lookup string must include them exactly.
        put("vivo S7i(t)", new RecorderConfig("vivo S7i(t)", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("vivo E5", new RecorderConfig("vivo E5", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("vivo S11t", new RecorderConfig("vivo S11t", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // The int after the short pair is 6, the smallest non-zero value used in that slot in this
        // table.
        put("X909", new RecorderConfig("X909", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        // This key is put again two entries later with identical arguments. The second put only
        // swaps in a fresh RecorderConfig with the same values, and the position stays here.
        put("U705W", new RecorderConfig("U705W", Manufacturer.BuBuGao, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("U707T", new RecorderConfig("U707T", Manufacturer.BuBuGao, null, true, true, 50, 50, 1));
        // Repeats the key put two entries above with the same arguments. Put returns the object
        // created there, and the map size is unchanged.
        put("U705W", new RecorderConfig("U705W", Manufacturer.BuBuGao, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("vivo Y17W", new RecorderConfig("vivo Y17W", Manufacturer.BuBuGao, null, false, true, 50, 50, 1));
        // Second put of a key first added earlier in this run. It carries 8 where the earlier put
        // passed 10, and because it runs later, 8 is the value the map keeps.
        put("vivo Y11i T", new RecorderConfig("vivo Y11i T", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("vivo Y13", new RecorderConfig("vivo Y13", Manufacturer.BuBuGao, null, false, true, 50, 50, 1));
        put("vivo Y15T", new RecorderConfig("vivo Y15T", Manufacturer.BuBuGao, null, false, true, 50, 50, 1));
        put("vivo Y17T", new RecorderConfig("vivo Y17T", Manufacturer.BuBuGao, null, false, true, 50, 50, 1));
        // This key shares its stem with other keys in this run that have different suffixes and
        // different ints after the short pair (13 here). Each key resolves only to its own entry.
        put("vivo S7t", new RecorderConfig("vivo S7t", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("vivo X510t", new RecorderConfig("vivo X510t", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("R813T", new RecorderConfig("R813T", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("R807", new RecorderConfig("R807", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // This key is a prefix of the key whose two puts appear earlier in this run. They are
        // separate entries, and this one holds 13 after the short pair.
        put("vivo Y11", new RecorderConfig("vivo Y11", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("R815T", new RecorderConfig("R815T", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // Both booleans true and 0 after the short pair, unlike the non-zero values of most
        // neighbours in this run.
        put("R821T", new RecorderConfig("R821T", Manufacturer.BuBuGao, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("vivo Y19t", new RecorderConfig("vivo Y19t", Manufacturer.BuBuGao, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // A short form with the booleans true then false.
        put("R811", new RecorderConfig("R811", Manufacturer.BuBuGao, null, true, false, 50, 50, 1));
        // Its Manufacturer constant is the one used by the whole surrounding run, even though the
        // key shares no leading word with its neighbours. The tag is whatever the put passes and
        // is never derived from the key.
        put("Find 5", new RecorderConfig("Find 5", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // Starts the largest run under a single Manufacturer constant. Several keys in it are put
        // twice: in each case the later put decides the value and the earlier one fixes the
        // iteration position.
        put("SAMSUNG-SGH-I997", new RecorderConfig("SAMSUNG-SGH-I997", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("SGH-T959", new RecorderConfig("SGH-T959", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("SCH-I939I", new RecorderConfig("SCH-I939I", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("SM-G3502U", new RecorderConfig("SM-G3502U", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("SAMSUNG-SGH-I337", new RecorderConfig("SAMSUNG-SGH-I337", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("SCH-I939D", new RecorderConfig("SCH-I939D", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("SCH-I879", new RecorderConfig("SCH-I879", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("SM-G3502I", new RecorderConfig("SM-G3502I", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // A lowercase 'i' follows the hyphen. String keys are case-sensitive, so a lookup with an
        // uppercase letter in that place misses this entry, and the reverse holds for uppercase
        // keys nearby.
        put("SCH-i919", new RecorderConfig("SCH-i919", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        put("SCH-P709", new RecorderConfig("SCH-P709", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("SHV-E220S", new RecorderConfig("SHV-E220S", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // Both booleans false and 10 after the short pair. The keys around it differ only in their
        // final digit, and each needs its own exact lookup.
        put("GT-I9192", new RecorderConfig("GT-I9192", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9190", new RecorderConfig("GT-I9190", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9308I", new RecorderConfig("GT-I9308I", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // 14 after the short pair, one of the highest values in that slot; only 15 is higher in
        // this table.
        put("GT-I9195", new RecorderConfig("GT-I9195", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 14, 0, RecorderConfig.defaultDirection, false));
        put("GT-S5578", new RecorderConfig("GT-S5578", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GT-S5570", new RecorderConfig("GT-S5570", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GT-S5670", new RecorderConfig("GT-S5670", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9205", new RecorderConfig("GT-I9205", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9158", new RecorderConfig("GT-I9158", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9208", new RecorderConfig("GT-I9208", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // First put of this key, in the short form. A later 15-argument put of the same key in
        // this run, with 0 after the short pair, replaces it, so get returns that long-form
        // object.
        put("GT-I9500", new RecorderConfig("GT-I9500", Manufacturer.Samsung, null, false, true, 50, 50, 1));
        put("GT-I9308", new RecorderConfig("GT-I9308", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9268", new RecorderConfig("GT-I9268", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9508", new RecorderConfig("GT-I9508", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-N8010", new RecorderConfig("GT-N8010", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-P1000", new RecorderConfig("GT-P1000", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("GT-P3100", new RecorderConfig("GT-P3100", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-N5110", new RecorderConfig("GT-N5110", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-N5100", new RecorderConfig("GT-N5100", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-P7510", new RecorderConfig("GT-P7510", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GT-S6818", new RecorderConfig("GT-S6818", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-S5820", new RecorderConfig("GT-S5820", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GT-S5830", new RecorderConfig("GT-S5830", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7278U", new RecorderConfig("GT-S7278U", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("SCH-i569", new RecorderConfig("SCH-i569", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // A short-form entry inside a run of mostly long-form entries. Both forms are mixed freely
        // under one Manufacturer constant.
        put("SCH-I519", new RecorderConfig("SCH-I519", Manufacturer.Samsung, null, false, true, 50, 50, 1));
        put("SCH-I535", new RecorderConfig("SCH-I535", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // First put of this key with 50 and 100 for the ints after the booleans. A later put at
        // the end of this run replaces it with 50 and 50 and with 0 after the short pair.
        put("GT-S7572", new RecorderConfig("GT-S7572", Manufacturer.Samsung, null, false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("SCH-I739", new RecorderConfig("SCH-I739", Manufacturer.Samsung, null, false, true, 50, 50, 1));
        // This key is put again near the end of the table with the same arguments. The stored
        // values stay the same and only the object changes, while the iteration position stays
        // here.
        put("SCH-I699I", new RecorderConfig("SCH-I699I", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("SCH-I679", new RecorderConfig("SCH-I679", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        // First put of this key. A later put in this run repeats every argument except the int
        // after the short pair, which changes from 9 to 0.
        put("GT-I9152", new RecorderConfig("GT-I9152", Manufacturer.Samsung, null, true, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // The key differs from the one above only by a trailing letter, and it is a separate entry
        // with its own values: false then true, and 10 after the short pair.
        put("GT-I9152P", new RecorderConfig("GT-I9152P", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9295", new RecorderConfig("GT-I9295", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9505", new RecorderConfig("GT-I9505", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // First put of this key with false then true and 9. A later put in this run swaps in true
        // then true and 0, and those are the values the map keeps.
        put("GT-I9260", new RecorderConfig("GT-I9260", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-N7108", new RecorderConfig("GT-N7108", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-N7105", new RecorderConfig("GT-N7105", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-S5660", new RecorderConfig("GT-S5660", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7566", new RecorderConfig("GT-S7566", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GT-S6812C", new RecorderConfig("GT-S6812C", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7562C", new RecorderConfig("GT-S7562C", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7562", new RecorderConfig("GT-S7562", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GT-S6358", new RecorderConfig("GT-S6358", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("SCH-i509", new RecorderConfig("SCH-i509", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 14, 0, RecorderConfig.defaultDirection, false));
        put("SCH-i589", new RecorderConfig("SCH-i589", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7898I", new RecorderConfig("GT-S7898I", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("I9023", new RecorderConfig("I9023", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // First put of this key with 8 after the short pair. A later put near the end of the table
        // replaces it with 11, while the key keeps this iteration position.
        put("GT-S7568I", new RecorderConfig("GT-S7568I", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("GT-S5831i", new RecorderConfig("GT-S5831i", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7278", new RecorderConfig("GT-S7278", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7272C", new RecorderConfig("GT-S7272C", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7270", new RecorderConfig("GT-S7270", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GT-S6500D", new RecorderConfig("GT-S6500D", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("SCH-i579", new RecorderConfig("SCH-i579", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7898", new RecorderConfig("GT-S7898", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 14, 0, RecorderConfig.defaultDirection, false));
        put("SCH-I759", new RecorderConfig("SCH-I759", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("SCH-I829", new RecorderConfig("SCH-I829", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9118", new RecorderConfig("GT-I9118", Manufacturer.Samsung, null, true, true, 50, 50, 1));
        put("SCH-I545", new RecorderConfig("SCH-I545", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7568", new RecorderConfig("GT-S7568", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Second put of a key added earlier in this run. These values, true then true and 0,
        // replace the earlier false then true and 9.
        put("GT-I9260", new RecorderConfig("GT-I9260", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9000", new RecorderConfig("GT-I9000", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-S5360", new RecorderConfig("GT-S5360", Manufacturer.Samsung, null, false, false, 50, 50, 1));
        put("SCH-I699", new RecorderConfig("SCH-I699", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("SCH-I939", new RecorderConfig("SCH-I939", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-S5368", new RecorderConfig("GT-S5368", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-S7508", new RecorderConfig("GT-S7508", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-I8250", new RecorderConfig("GT-I8250", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // First put of this key, in the long form. A short-form put near the end of the table
        // replaces it, so the stored object is finally built with the 8-argument constructor.
        put("GT-I8262D", new RecorderConfig("GT-I8262D", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("SM-N9006", new RecorderConfig("SM-N9006", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        // Passes true as the final argument of the 15-argument form, where most long-form entries
        // pass false.
        put("GT-N7000", new RecorderConfig("GT-N7000", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, true));
        put("SM-N9002", new RecorderConfig("SM-N9002", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("SCH-I779", new RecorderConfig("SCH-I779", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("SM-C101", new RecorderConfig("SM-C101", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // A short form for a key that is a prefix of two other keys in this run. Each of the three
        // keys stays distinct in the map.
        put("SM-N900", new RecorderConfig("SM-N900", Manufacturer.Samsung, null, false, true, 50, 50, 1));
        put("SCH-I959", new RecorderConfig("SCH-I959", Manufacturer.Samsung, null, false, true, 50, 50, 1));
        // Another 15-argument entry ending in true, with both booleans after the null string also
        // true.
        put("GT-N7102", new RecorderConfig("GT-N7102", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, true));
        put("SCH-N719", new RecorderConfig("SCH-N719", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-P3110", new RecorderConfig("GT-P3110", Manufacturer.Samsung, null, false, true, 50, 50, 1));
        // The second int after the booleans is 100 and the first is 50.
        put("GT-B9062", new RecorderConfig("GT-B9062", Manufacturer.Samsung, null, false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9200", new RecorderConfig("GT-I9200", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-I8552", new RecorderConfig("GT-I8552", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Second put of a key first added in the short form. It replaces that object with this
        // long-form one, while the iteration position stays at the earlier put.
        put("GT-I9500", new RecorderConfig("GT-I9500", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9502", new RecorderConfig("GT-I9502", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Repeats an earlier key in this run; the only argument that changes is 0 instead of 9
        // after the short pair.
        put("GT-I9152", new RecorderConfig("GT-I9152", Manufacturer.Samsung, null, true, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9300", new RecorderConfig("GT-I9300", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Second put of a key added earlier in this run, and the last entry of the run. It turns
        // the earlier 50 and 100 into 50 and 50, and the earlier 12 after the short pair into 0.
        put("GT-S7572", new RecorderConfig("GT-S7572", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Starts a run under another Manufacturer constant, opening with a short-form entry whose
        // booleans are true then false.
        put("Lenovo S720i", new RecorderConfig("Lenovo S720i", Manufacturer.Lenovo, null, true, false, 50, 50, 1));
        put("Lenovo A789", new RecorderConfig("Lenovo A789", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo K900", new RecorderConfig("Lenovo K900", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // One of the few 14-argument entries here. It passes a 10000/-10000 short pair, 8 and 1
        // for the two ints, Direction.DOWN rather than the shared default direction, and 4 as the
        // final int, where the first 14-argument entry in the table passes 2.
        put("Lenovo A658t", new RecorderConfig("Lenovo A658t", Manufacturer.Lenovo, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 8, 1, Direction.DOWN, false, false, 4));
        put("Lenovo S890", new RecorderConfig("Lenovo S890", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Both ints after the booleans are 100, while most entries use 50 for both.
        put("Lenovo A850", new RecorderConfig("Lenovo A850", Manufacturer.Lenovo, null, true, true, 100, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A800", new RecorderConfig("Lenovo A800", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A766", new RecorderConfig("Lenovo A766", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        // 150 in the first int slot and 50 in the second, the same pair as in one entry earlier in
        // the table and one later in this run.
        put("Lenovo A765e", new RecorderConfig("Lenovo A765e", Manufacturer.Lenovo, null, false, true, 150, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A760", new RecorderConfig("Lenovo A760", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A656", new RecorderConfig("Lenovo A656", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A630", new RecorderConfig("Lenovo A630", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A590", new RecorderConfig("Lenovo A590", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // Its short pair is 5000/-5000, and the second of the two ints after it is 1 instead of
        // the usual 0.
        put("Lenovo S868t", new RecorderConfig("Lenovo S868t", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 5000, (short) -5000, 0, 1, RecorderConfig.defaultDirection, false));
        put("Lenovo A670t", new RecorderConfig("Lenovo A670t", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A630t", new RecorderConfig("Lenovo A630t", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A390", new RecorderConfig("Lenovo A390", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A308t", new RecorderConfig("Lenovo A308t", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // A short form whose key is a key put two entries above plus a trailing letter. The two
        // are separate entries with different forms and values.
        put("Lenovo A390t", new RecorderConfig("Lenovo A390t", Manufacturer.Lenovo, null, false, true, 50, 50, 1));
        put("Lenovo A376", new RecorderConfig("Lenovo A376", Manufacturer.Lenovo, null, false, true, 50, 50, 1));
        put("Lenovo P780", new RecorderConfig("Lenovo P780", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A830", new RecorderConfig("Lenovo A830", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo S820", new RecorderConfig("Lenovo S820", Manufacturer.Lenovo, null, true, true, 50, 50, 1));
        put("Lenovo A278t", new RecorderConfig("Lenovo A278t", Manufacturer.Lenovo, null, false, true, 50, 50, 1));
        put("Lenovo S898t", new RecorderConfig("Lenovo S898t", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo S920", new RecorderConfig("Lenovo S920", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo P770", new RecorderConfig("Lenovo P770", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A820t", new RecorderConfig("Lenovo A820t", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A298t", new RecorderConfig("Lenovo A298t", Manufacturer.Lenovo, null, false, true, 150, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo S880i", new RecorderConfig("Lenovo S880i", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo S720", new RecorderConfig("Lenovo S720", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo S899t", new RecorderConfig("Lenovo S899t", Manufacturer.Lenovo, null, false, true, 50, 50, 1));
        // Starts a run under another Manufacturer constant. Several entries in it use the
        // 14-argument form or short pairs wider than 1500.
        put("HUAWEI T8833", new RecorderConfig("HUAWEI T8833", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // A 10000/-10000 short pair with 11 after it, and both booleans false.
        put("C8650", new RecorderConfig("C8650", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 11, 0, RecorderConfig.defaultDirection, false));
        // The first int is 100, with both booleans false.
        put("HUAWEI Y310-T10", new RecorderConfig("HUAWEI Y310-T10", Manufacturer.HuaWei, null, false, false, 100, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI MT1-T00", new RecorderConfig("HUAWEI MT1-T00", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // The key here and the one above differ only in the digits after the hyphen, so they need
        // separate exact lookups.
        put("HUAWEI D2-2010", new RecorderConfig("HUAWEI D2-2010", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI D2-0082", new RecorderConfig("HUAWEI D2-0082", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // A 14-argument entry with the usual 1500/-1500 pair and a final int of 2. Its key differs
        // from another key in this run only in the suffix after the hyphen.
        put("HUAWEI G520-0000", new RecorderConfig("HUAWEI G520-0000", Manufacturer.HuaWei, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false, true, 2));
        // A 14-argument entry with a 10000/-10000 pair and a final int of 2.
        put("HUAWEI C8813Q", new RecorderConfig("HUAWEI C8813Q", Manufacturer.HuaWei, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 0, 0, RecorderConfig.defaultDirection, false, true, 2));
        // A 14-argument entry whose first int is 100 and whose short pair is 9000/-9000, with a
        // final int of 2.
        put("HUAWEI G510-0010", new RecorderConfig("HUAWEI G510-0010", Manufacturer.HuaWei, false, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 9000, (short) -9000, 0, 0, RecorderConfig.defaultDirection, false, true, 2));
        // The first int is 250, larger than anywhere else in that slot except the 300 two entries
        // down.
        put("HUAWEI G525-U00", new RecorderConfig("HUAWEI G525-U00", Manufacturer.HuaWei, null, false, true, 250, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI G700-U00", new RecorderConfig("HUAWEI G700-U00", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // The first int is 300, the largest value in that slot in this table, and the 15-argument
        // form ends with true here.
        put("HUAWEI C8815", new RecorderConfig("HUAWEI C8815", Manufacturer.HuaWei, null, false, true, 300, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, true));
        put("HUAWEI HN3-U01", new RecorderConfig("HUAWEI HN3-U01", Manufacturer.HuaWei, null, false, false, 50, 50, 1));
        put("HUAWEI T8951", new RecorderConfig("HUAWEI T8951", Manufacturer.HuaWei, null, true, true, 50, 50, 1));
        put("HUAWEI U8825D", new RecorderConfig("HUAWEI U8825D", Manufacturer.HuaWei, null, false, true, 50, 50, 1));
        put("HUAWEI G610-T00", new RecorderConfig("HUAWEI G610-T00", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI G520-T10", new RecorderConfig("HUAWEI G520-T10", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI G700-T00", new RecorderConfig("HUAWEI G700-T00", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI G610-U00", new RecorderConfig("HUAWEI G610-U00", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI P6-U06", new RecorderConfig("HUAWEI P6-U06", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // The second int is 100, with both booleans false. The key above differs only in its
        // suffix.
        put("HUAWEI P6-T00", new RecorderConfig("HUAWEI P6-T00", Manufacturer.HuaWei, null, false, false, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI U9508", new RecorderConfig("HUAWEI U9508", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Starts a short run under another Manufacturer constant. The 15 after the short pair is
        // the highest value that slot takes anywhere in this table.
        put("LG-C550", new RecorderConfig("LG-C550", Manufacturer.LG, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 15, 0, RecorderConfig.defaultDirection, false));
        put("LG-P970", new RecorderConfig("LG-P970", Manufacturer.LG, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("LG-F160K", new RecorderConfig("LG-F160K", Manufacturer.LG, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // Tagged with the same Manufacturer constant as the run it sits in. The key's wording
        // plays no part in choosing the tag.
        put("Nexus 4", new RecorderConfig("Nexus 4", Manufacturer.LG, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // Starts a run under another Manufacturer constant. The '+' at the end belongs to the key,
        // and the same text without it, put near the very end of the table, is a different entry.
        put("Coolpad W706+", new RecorderConfig("Coolpad W706+", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // The capitalisation inside this key differs from the other keys of this run, and there is
        // no space before the digits. Lookups must use these exact letters.
        put("CoolPad8070", new RecorderConfig("CoolPad8070", Manufacturer.coolpad, null, false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // A digits-only key with 200 in the first int slot. Keys are strings, so a lookup must
        // pass the text; a boxed Integer never equals a String, so get with a number returns null.
        put("9120", new RecorderConfig("9120", Manufacturer.coolpad, null, false, true, 200, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // First put of this key with false then true and 0. A later put in this run replaces it
        // with false then false and 10.
        put("7260A", new RecorderConfig("7260A", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("5860S", new RecorderConfig("5860S", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("8185", new RecorderConfig("8185", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("8190Q", new RecorderConfig("8190Q", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("8295", new RecorderConfig("8295", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 5213", new RecorderConfig("Coolpad 5213", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 5216S", new RecorderConfig("Coolpad 5216S", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 5891", new RecorderConfig("Coolpad 5891", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 5930", new RecorderConfig("Coolpad 5930", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 5950", new RecorderConfig("Coolpad 5950", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 7235", new RecorderConfig("Coolpad 7235", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 7295+", new RecorderConfig("Coolpad 7295+", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 7295A", new RecorderConfig("Coolpad 7295A", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // The second int is 100, and the key puts a short hyphenated prefix before the brand-like
        // word.
        put("YL-Coolpad 5210S", new RecorderConfig("YL-Coolpad 5210S", Manufacturer.coolpad, null, false, false, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 7019", new RecorderConfig("Coolpad 7019", Manufacturer.coolpad, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("5876", new RecorderConfig("5876", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 5890", new RecorderConfig("Coolpad 5890", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 7268", new RecorderConfig("Coolpad 7268", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 7296", new RecorderConfig("Coolpad 7296", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // 100 in the first int, a 10000/-10000 pair, and 7 and 1 after it. It is one of the few
        // long-form entries with 1 in the second of those ints.
        put("8720", new RecorderConfig("8720", Manufacturer.coolpad, null, false, true, 100, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 7, 1, RecorderConfig.defaultDirection, false));
        // Starts a run under another Manufacturer constant. This key is the tail of another key in
        // this run that adds a leading word and a space, and the two store different values.
        put("V987", new RecorderConfig("V987", Manufacturer.ZTE, null, true, false, 100, 50, 1));
        // The key uses a hyphenated prefix and a space. Another key in this run has the same model
        // code with a different prefix and a trailing letter, and it is a separate entry.
        put("ZTE-T U880", new RecorderConfig("ZTE-T U880", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("ZTE U807", new RecorderConfig("ZTE U807", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // A 14-argument entry with a 10000/-10000 pair, 0 and 1 for the ints, and a final int of
        // 4, like the other 14-argument entry that uses 4.
        put("ZTE U930HD", new RecorderConfig("ZTE U930HD", Manufacturer.ZTE, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 0, 1, RecorderConfig.defaultDirection, false, true, 4));
        put("ZTE U809", new RecorderConfig("ZTE U809", Manufacturer.ZTE, null, true, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("ZTE N5", new RecorderConfig("ZTE N5", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("ZTE N909", new RecorderConfig("ZTE N909", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("ZTE N919", new RecorderConfig("ZTE N919", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("ZTE V889M", new RecorderConfig("ZTE V889M", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("ZTE V889S", new RecorderConfig("ZTE V889S", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("ZTE V955", new RecorderConfig("ZTE V955", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("ZTE V965", new RecorderConfig("ZTE V965", Manufacturer.ZTE, null, true, true, 50, 50, 1));
        // This key adds a leading word and a space to a key put at the start of this run. The two
        // hold different settings: short form there, long form with 8 here.
        put("ZTE V987", new RecorderConfig("ZTE V987", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("ZTE U817", new RecorderConfig("ZTE U817", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("ZTE U819", new RecorderConfig("ZTE U819", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // Ends with true in the 15-argument form, one of the few long-form entries to do so.
        put("ZTE N986", new RecorderConfig("ZTE N986", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, true));
        put("ZTE U956", new RecorderConfig("ZTE U956", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("ZTE V975", new RecorderConfig("ZTE V975", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        put("ZTE V967S", new RecorderConfig("ZTE V967S", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("ZTE U793", new RecorderConfig("ZTE U793", Manufacturer.ZTE, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // Starts a long run tagged Manufacturer.undefined. These entries are grouped only by
        // sharing that constant and by their place in insertion order.
        put("W32", new RecorderConfig("W32", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("MX S901", new RecorderConfig("MX S901", Manufacturer.undefined, null, true, true, 50, 50, 1));
        put("MX_S903", new RecorderConfig("MX_S903", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("MUCH G2", new RecorderConfig("MUCH G2", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("MUCH i5", new RecorderConfig("MUCH i5", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("ML-T718", new RecorderConfig("ML-T718", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        put("KliTON I888", new RecorderConfig("KliTON I888", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("Ramos i10pro", new RecorderConfig("Ramos i10pro", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // A short form with the booleans true then false.
        put("UTime U9", new RecorderConfig("UTime U9", Manufacturer.undefined, null, true, false, 50, 50, 1));
        put("Netpal_A8_miPad", new RecorderConfig("Netpal_A8_miPad", Manufacturer.undefined, null, true, true, 50, 50, 1));
        put("MEILING-I9300", new RecorderConfig("MEILING-I9300", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("OKU3", new RecorderConfig("OKU3", Manufacturer.undefined, null, false, true, 50, 50, 1));
        // The key mixes ASCII with two non-ASCII characters written as Unicode escapes. The
        // compiler turns the escapes into the characters themselves, so a lookup string must
        // contain those characters, not the backslash text.
        put("A30\u81f3\u5c0a", new RecorderConfig("A30\u81f3\u5c0a", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("IUSAI US6", new RecorderConfig("IUSAI US6", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("F8", new RecorderConfig("F8", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        put("HEDY T730", new RecorderConfig("HEDY T730", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("E5670", new RecorderConfig("E5670", Manufacturer.undefined, null, true, true, 50, 50, 1));
        put("H7538", new RecorderConfig("H7538", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("KT996", new RecorderConfig("KT996", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 14, 0, RecorderConfig.defaultDirection, false));
        put("GRSED A9", new RecorderConfig("GRSED A9", Manufacturer.undefined, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 15, 0, RecorderConfig.defaultDirection, false));
        put("GFIVE I88", new RecorderConfig("GFIVE I88", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("TCL S720", new RecorderConfig("TCL S720", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("T882", new RecorderConfig("T882", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("V958W", new RecorderConfig("V958W", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("innos i6", new RecorderConfig("innos i6", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("AUX W1", new RecorderConfig("AUX W1", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("E868", new RecorderConfig("E868", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("BIRD I8S", new RecorderConfig("BIRD I8S", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        put("BIRD i9", new RecorderConfig("BIRD i9", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        put("BAOFA-M2", new RecorderConfig("BAOFA-M2", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("WTOO_W200", new RecorderConfig("WTOO_W200", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("AUX T5001", new RecorderConfig("AUX T5001", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("AUX V965T", new RecorderConfig("AUX V965T", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        put("TCL Y910", new RecorderConfig("TCL Y910", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("Bird XL200", new RecorderConfig("Bird XL200", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("BIHEE-I9", new RecorderConfig("BIHEE-I9", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("AUX W5001", new RecorderConfig("AUX W5001", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        put("ZP600", new RecorderConfig("ZP600", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("TCL S950", new RecorderConfig("TCL S950", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("AUX I7", new RecorderConfig("AUX I7", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("AUX I6T", new RecorderConfig("AUX I6T", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("MO93GD", new RecorderConfig("MO93GD", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // The underscore is an ordinary key character; a lookup with a space or hyphen in its
        // place misses this entry.
        put("HOSIN_U2", new RecorderConfig("HOSIN_U2", Manufacturer.undefined, null, true, true, 50, 50, 1));
        put("I9220D", new RecorderConfig("I9220D", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("PULID F18", new RecorderConfig("PULID F18", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("PULID F3", new RecorderConfig("PULID F3", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("DKL01", new RecorderConfig("DKL01", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("LA-M1", new RecorderConfig("LA-M1", Manufacturer.undefined, null, false, true, 50, 50, 1));
        // Extends the key above with a suffix. The two are separate entries, the first in the
        // short form and this one in the long form.
        put("LA-M1-1", new RecorderConfig("LA-M1-1", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        // Tagged with a named Manufacturer constant while sitting inside the undefined run.
        // Iteration order keeps it here, apart from the earlier entries that share its tag.
        put("MI 2A", new RecorderConfig("MI 2A", Manufacturer.Mi, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 14, 0, RecorderConfig.defaultDirection, false));
        // Both ints after the booleans are 100.
        put("mini 3G", new RecorderConfig("mini 3G", Manufacturer.undefined, null, true, true, 100, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("CB-P500", new RecorderConfig("CB-P500", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("SX30+", new RecorderConfig("SX30+", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 14, 0, RecorderConfig.defaultDirection, false));
        put("ViewPad 7D Pro", new RecorderConfig("ViewPad 7D Pro", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // A short form with 100 in the first int slot.
        put("Ferrari 458 Italia", new RecorderConfig("Ferrari 458 Italia", Manufacturer.undefined, null, false, true, 100, 50, 1));
        put("P01C", new RecorderConfig("P01C", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("588", new RecorderConfig("588", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("U558", new RecorderConfig("U558", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("UNISTAR U5", new RecorderConfig("UNISTAR U5", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("Blade", new RecorderConfig("Blade", Manufacturer.undefined, null, true, true, 50, 50, 1));
        put("UMO W9220", new RecorderConfig("UMO W9220", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // The double hyphen is part of the key and must appear in a lookup.
        put("X5--3G", new RecorderConfig("X5--3G", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("T5S", new RecorderConfig("T5S", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        put("V62C", new RecorderConfig("V62C", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("T11", new RecorderConfig("T11", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("U1203", new RecorderConfig("U1203", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("US980", new RecorderConfig("US980", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("UOOGOU-Q9", new RecorderConfig("UOOGOU-Q9", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("A11", new RecorderConfig("A11", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("Intki-E78", new RecorderConfig("Intki-E78", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("YUSUN--W 800", new RecorderConfig("YUSUN--W 800", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("UOOGOU", new RecorderConfig("UOOGOU", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("U1201", new RecorderConfig("U1201", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // Returns to a Manufacturer constant used earlier in the table. Entries added from here on
        // iterate after the undefined run, not next to the earlier entries with the same tag.
        put("HTC 608t", new RecorderConfig("HTC 608t", Manufacturer.HTC, null, true, true, 100, 50, 1));
        // Second put of a key first added early in the table. It replaces that object, so get
        // yields a null string, the 1500/-1500 pair and 9, while the key keeps its early iteration
        // position.
        put("HTC 802d", new RecorderConfig("HTC 802d", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // The first int is 100 and the int after the short pair is 15.
        put("HTC 609d", new RecorderConfig("HTC 609d", Manufacturer.HTC, null, true, true, 100, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 15, 0, RecorderConfig.defaultDirection, false));
        put("HTC 8160", new RecorderConfig("HTC 8160", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // First put of this key; a later put in this run repeats it with the same arguments.
        put("ZTE N880E", new RecorderConfig("ZTE N880E", Manufacturer.ZTE, null, false, true, 50, 50, 1));
        put("ZTE N881E", new RecorderConfig("ZTE N881E", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 15, 0, RecorderConfig.defaultDirection, false));
        put("ZTE N818", new RecorderConfig("ZTE N818", Manufacturer.ZTE, null, false, true, 50, 50, 1));
        put("ZTE U879", new RecorderConfig("ZTE U879", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("ZTE U960s2", new RecorderConfig("ZTE U960s2", Manufacturer.ZTE, null, false, true, 50, 50, 1));
        put("ZTE-C N600+", new RecorderConfig("ZTE-C N600+", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("ZTE U885", new RecorderConfig("ZTE U885", Manufacturer.ZTE, null, false, true, 50, 50, 1));
        put("ZTE V788D", new RecorderConfig("ZTE V788D", Manufacturer.ZTE, null, false, true, 50, 50, 1));
        put("ZTE V818", new RecorderConfig("ZTE V818", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // First put of this key; it is put again a few entries down with identical arguments.
        put("ZTE-C N606", new RecorderConfig("ZTE-C N606", Manufacturer.ZTE, null, true, true, 50, 50, 1));
        put("ZTE-C N880", new RecorderConfig("ZTE-C N880", Manufacturer.ZTE, null, true, true, 50, 50, 1));
        put("ZTE N855D", new RecorderConfig("ZTE N855D", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("ZTE U880s", new RecorderConfig("ZTE U880s", Manufacturer.ZTE, null, false, true, 50, 50, 1));
        put("ZTE V889D", new RecorderConfig("ZTE V889D", Manufacturer.ZTE, null, false, true, 50, 50, 1));
        // Repeats a key put a few entries above with the same arguments. The stored values do not
        // change; only the object is new.
        put("ZTE-C N606", new RecorderConfig("ZTE-C N606", Manufacturer.ZTE, null, true, true, 50, 50, 1));
        put("ZTE-C N760", new RecorderConfig("ZTE-C N760", Manufacturer.ZTE, null, true, true, 50, 50, 1));
        put("ZTE N807", new RecorderConfig("ZTE N807", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        // Repeats an earlier put of the same key in this run unchanged, in the short form.
        put("ZTE N880E", new RecorderConfig("ZTE N880E", Manufacturer.ZTE, null, false, true, 50, 50, 1));
        put("ZTE Q501U", new RecorderConfig("ZTE Q501U", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("ZTE U889", new RecorderConfig("ZTE U889", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // Tagged with the same Manufacturer constant as this run although its key has no leading
        // brand-like word.
        put("X850", new RecorderConfig("X850", Manufacturer.ZTE, null, true, true, 50, 50, 1));
        // Keys in this run share a stem with different suffixes. A lookup with the bare stem
        // returns only the entry whose key is exactly that stem.
        put("MI-ONE C1", new RecorderConfig("MI-ONE C1", Manufacturer.Mi, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        // First put of this digits-only key, with 10 after the short pair. A put two entries down
        // replaces it with 15.
        put("2013022", new RecorderConfig("2013022", Manufacturer.Mi, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("MI-ONE", new RecorderConfig("MI-ONE", Manufacturer.Mi, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        // Second put of the digits-only key two entries above; 15 after the short pair is the
        // value the map keeps.
        put("2013022", new RecorderConfig("2013022", Manufacturer.Mi, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 15, 0, RecorderConfig.defaultDirection, false));
        put("MI-ONE Plus", new RecorderConfig("MI-ONE Plus", Manufacturer.Mi, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI A199", new RecorderConfig("HUAWEI A199", Manufacturer.HuaWei, null, false, true, 50, 50, 1));
        put("Lenovo A269", new RecorderConfig("Lenovo A269", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo A305e", new RecorderConfig("Lenovo A305e", Manufacturer.Lenovo, null, false, true, 50, 50, 1));
        put("Lenovo A3000-H", new RecorderConfig("Lenovo A3000-H", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // Uses a Manufacturer constant that appears only in this entry and the next one.
        put("100A", new RecorderConfig("100A", Manufacturer.Baidu, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("100AS", new RecorderConfig("100AS", Manufacturer.Baidu, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 14, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 7019A", new RecorderConfig("Coolpad 7019A", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        put("7266", new RecorderConfig("7266", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 14, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 7295C", new RecorderConfig("Coolpad 7295C", Manufacturer.coolpad, null, true, true, 50, 50, 1));
        put("Coolpad 5109", new RecorderConfig("Coolpad 5109", Manufacturer.coolpad, null, false, true, 50, 50, 1));
        put("Coolpad8050", new RecorderConfig("Coolpad8050", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        put("5870", new RecorderConfig("5870", Manufacturer.coolpad, null, false, true, 50, 50, 1));
        put("Coolpad 7270", new RecorderConfig("Coolpad 7270", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad8295M", new RecorderConfig("Coolpad8295M", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad8750", new RecorderConfig("Coolpad8750", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 15, 0, RecorderConfig.defaultDirection, false));
        put("5860A", new RecorderConfig("5860A", Manufacturer.coolpad, null, false, true, 50, 50, 1));
        put("Coolpad 7020", new RecorderConfig("Coolpad 7020", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 7236", new RecorderConfig("Coolpad 7236", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // Second put of a key first added earlier under the same Manufacturer constant. It changes
        // false then true and 0 to false then false and 10.
        put("7260A", new RecorderConfig("7260A", Manufacturer.coolpad, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 8079", new RecorderConfig("Coolpad 8079", Manufacturer.coolpad, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 8122", new RecorderConfig("Coolpad 8122", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // Tagged Manufacturer.undefined although it sits in a run with another tag. The tag comes
        // only from the argument, never from the entry's position in the table.
        put("8510", new RecorderConfig("8510", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 5216D", new RecorderConfig("Coolpad 5216D", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 5218D", new RecorderConfig("Coolpad 5218D", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 5219", new RecorderConfig("Coolpad 5219", Manufacturer.coolpad, null, false, true, 50, 50, 1));
        put("Coolpad 5951", new RecorderConfig("Coolpad 5951", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 9150", new RecorderConfig("Coolpad 9150", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 9150W", new RecorderConfig("Coolpad 9150W", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("9900", new RecorderConfig("9900", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("Coolpad 5210A", new RecorderConfig("Coolpad 5210A", Manufacturer.coolpad, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("8022", new RecorderConfig("8022", Manufacturer.coolpad, null, false, true, 50, 50, 1));
        put("8150", new RecorderConfig("8150", Manufacturer.coolpad, null, false, true, 50, 50, 1));
        put("Coolpad 8730L", new RecorderConfig("Coolpad 8730L", Manufacturer.coolpad, null, false, true, 50, 50, 1));
        // A short form with the booleans true then false.
        put("Coolpad 9976A", new RecorderConfig("Coolpad 9976A", Manufacturer.coolpad, null, true, false, 50, 50, 1));
        put("T-smart D68X", new RecorderConfig("T-smart D68X", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("DOOV_D9", new RecorderConfig("DOOV_D9", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        // Both booleans false. The key just below differs by one digit and passes false then true.
        put("E15i", new RecorderConfig("E15i", Manufacturer.undefined, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("E16i", new RecorderConfig("E16i", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("A865W", new RecorderConfig("A865W", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("AMOI A900T", new RecorderConfig("AMOI A900T", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("Bambook S1", new RecorderConfig("Bambook S1", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 14, 0, RecorderConfig.defaultDirection, false));
        put("C2", new RecorderConfig("C2", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("DOOV_D50", new RecorderConfig("DOOV_D50", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("KR-CONOR E188", new RecorderConfig("KR-CONOR E188", Manufacturer.undefined, null, false, true, 50, 50, 1));
        put("VLAND E2013", new RecorderConfig("VLAND E2013", Manufacturer.undefined, null, false, false, 50, 50, 1));
        put("HS-EG929", new RecorderConfig("HS-EG929", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("FWS710", new RecorderConfig("FWS710", Manufacturer.undefined, null, false, true, 50, 50, 1));
        // Tagged Manufacturer.undefined. Keys that share a prefix with tagged entries receive no
        // matching tag by any rule in this class.
        put("SM-G3819D", new RecorderConfig("SM-G3819D", Manufacturer.undefined, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI G620-L72", new RecorderConfig("HUAWEI G620-L72", Manufacturer.HuaWei, null, false, true, 50, 50, 1));
        put("HUAWEI G730-T00", new RecorderConfig("HUAWEI G730-T00", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-I8150", new RecorderConfig("GT-I8150", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("HS-T9", new RecorderConfig("HS-T9", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // A short form with 50 and 100 for the two ints, the reverse of the 100/50 pattern.
        put("Haier_HT-I710", new RecorderConfig("Haier_HT-I710", Manufacturer.undefined, null, false, true, 50, 100, 1));
        put("SCH-I339", new RecorderConfig("SCH-I339", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("GT-I8160", new RecorderConfig("GT-I8160", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 14, 0, RecorderConfig.defaultDirection, false));
        // Second put of a key first added in the long form. This short-form object replaces it, so
        // the long-form arguments of the earlier put are no longer in the map.
        put("GT-I8262D", new RecorderConfig("GT-I8262D", Manufacturer.Samsung, null, false, false, 50, 50, 1));
        put("GT-I9050", new RecorderConfig("GT-I9050", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GT-N7100", new RecorderConfig("GT-N7100", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("H508-S4", new RecorderConfig("H508-S4", Manufacturer.undefined, null, false, true, 50, 50, 1));
        put("GT-I8580", new RecorderConfig("GT-I8580", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GT-I8730", new RecorderConfig("GT-I8730", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("KliTON_I888KX", new RecorderConfig("KliTON_I888KX", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9008L", new RecorderConfig("GT-I9008L", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("GT-I8530", new RecorderConfig("GT-I8530", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9128I", new RecorderConfig("GT-I9128I", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("Lenovo K860i", new RecorderConfig("Lenovo K860i", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // Returns to a Manufacturer constant whose earlier entries sit much higher in the table,
        // so iteration does not keep them together.
        put("L39h", new RecorderConfig("L39h", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("LT18i", new RecorderConfig("LT18i", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("LT26i", new RecorderConfig("LT26i", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("LT30p", new RecorderConfig("LT30p", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        put("VIMOO_M6SIHE", new RecorderConfig("VIMOO_M6SIHE", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("VIMOO_M66", new RecorderConfig("VIMOO_M66", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("VIMOO M919 KL", new RecorderConfig("VIMOO M919 KL", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("ME600", new RecorderConfig("ME600", Manufacturer.Motorola, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("MT25i", new RecorderConfig("MT25i", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 15, 0, RecorderConfig.defaultDirection, false));
        put("N800+", new RecorderConfig("N800+", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        put("N860", new RecorderConfig("N860", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("N880", new RecorderConfig("N880", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("N9", new RecorderConfig("N9", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // Tagged with a named constant inside a run of mostly undefined entries. The tag travels
        // only with the argument passed here.
        put("Nexus One", new RecorderConfig("Nexus One", Manufacturer.HTC, null, true, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("NX1", new RecorderConfig("NX1", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        put("NX3", new RecorderConfig("NX3", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        // The key contains parentheses, and the int after the short pair is 15.
        put("P79HD(A3V9)", new RecorderConfig("P79HD(A3V9)", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 15, 0, RecorderConfig.defaultDirection, false));
        put("R800", new RecorderConfig("R800", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        put("S50h", new RecorderConfig("S50h", Manufacturer.undefined, null, false, true, 50, 50, 1));
        put("GT-S6352", new RecorderConfig("GT-S6352", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // Second put of a key added earlier with 8. The value kept after the short pair is 11.
        put("GT-S7568I", new RecorderConfig("GT-S7568I", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("GoDonie", new RecorderConfig("GoDonie", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        // Second put of a key added earlier with identical arguments, so the stored values stay as
        // they were.
        put("SCH-I699I", new RecorderConfig("SCH-I699I", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("SK17i", new RecorderConfig("SK17i", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("ST18i", new RecorderConfig("ST18i", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("CONOR T100", new RecorderConfig("CONOR T100", Manufacturer.undefined, null, false, true, 50, 50, 1));
        put("K-Touch T60", new RecorderConfig("K-Touch T60", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // The key differs by one digit from the first short-form entry of the table and carries
        // Manufacturer.undefined instead of that entry's tag. They are separate entries.
        put("HS-T959", new RecorderConfig("HS-T959", Manufacturer.undefined, null, true, false, 50, 50, 1));
        // A short form with 100 in the first int and both booleans false.
        put("SmartTab10", new RecorderConfig("SmartTab10", Manufacturer.undefined, null, false, false, 100, 50, 1));
        put("WT19i", new RecorderConfig("WT19i", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("ST15i", new RecorderConfig("ST15i", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("ST17i", new RecorderConfig("ST17i", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("Vsun V3", new RecorderConfig("Vsun V3", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("Vsun i1", new RecorderConfig("Vsun i1", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GHONG W100", new RecorderConfig("GHONG W100", Manufacturer.undefined, null, true, true, 50, 50, 1));
        put("V10", new RecorderConfig("V10", Manufacturer.undefined, null, false, false, 50, 50, 1));
        put("V288", new RecorderConfig("V288", Manufacturer.undefined, null, false, false, 50, 50, 1));
        put("VLAND-VIN7", new RecorderConfig("VLAND-VIN7", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
        // Tagged Manufacturer.undefined, although other keys with the same leading word use a
        // named tag. This key is a prefix of some of them and is still a separate entry.
        put("vivo S7", new RecorderConfig("vivo S7", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("AMOI_N79+", new RecorderConfig("AMOI_N79+", Manufacturer.undefined, null, true, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        put("K-Touch E619", new RecorderConfig("K-Touch E619", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 6, 0, RecorderConfig.defaultDirection, false));
        put("V1", new RecorderConfig("V1", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("VLAND_V8", new RecorderConfig("VLAND_V8", Manufacturer.undefined, null, false, false, 50, 50, 1));
        // Parentheses and a space inside the key, both matched literally.
        put("X98 3G(HKC1)", new RecorderConfig("X98 3G(HKC1)", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("XT319", new RecorderConfig("XT319", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // The key joins a word and a model code with a hyphen, unlike earlier keys with the same
        // tag, which use a space or no prefix.
        put("Motorola-XT502", new RecorderConfig("Motorola-XT502", Manufacturer.Motorola, null, true, true, 50, 50, 1));
        put("HUAWEI Y325-T00", new RecorderConfig("HUAWEI Y325-T00", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9082L", new RecorderConfig("GT-I9082L", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9001", new RecorderConfig("GT-I9001", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("GT-I9070", new RecorderConfig("GT-I9070", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        put("HUAWEI P7-L09", new RecorderConfig("HUAWEI P7-L09", Manufacturer.HuaWei, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 11, 0, RecorderConfig.defaultDirection, false));
        put("WTOO W300", new RecorderConfig("WTOO W300", Manufacturer.undefined, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        put("wishway_W700", new RecorderConfig("wishway_W700", Manufacturer.undefined, null, true, true, 50, 50, 1));
        // The same text as a key from earlier in the table minus its trailing '+', so this put
        // adds a new entry rather than replacing one.
        put("Coolpad W706", new RecorderConfig("Coolpad W706", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 12, 0, RecorderConfig.defaultDirection, false));
        // The last put. Once it runs the constructor returns, and the table can still be changed
        // through the inherited Map methods, so later puts or removes by callers change what get
        // returns. LinkedHashMap is not synchronized, so concurrent writes need external locking.
        put("K-Touch W95", new RecorderConfig("K-Touch W95", Manufacturer.undefined, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false));
    }
}
