/*
 * Builds a fixed lookup table from device model strings to RecorderConfig objects, filling it
 * completely inside the constructor. The class extends the raw LinkedHashMap type, so keys and
 * values are typed as Object. A caller reading a profile must cast the value back to
 * RecorderConfig, and get returns null for a model that was never put. Rows use four
 * RecorderConfig constructor shapes that differ in how many settings they spell out. Iteration
 * follows the order of the put calls, which are grouped by manufacturer.
 */
package com.renveZa.profiles;

import java.util.LinkedHashMap;

// Recorder settings per device model, keyed by model name.
final class DeviceProfileMap extends LinkedHashMap {
    /**
     * Holds the LegacyProfiles reference passed to the constructor. Being final, it is set exactly
     * once, before any row is put, and cannot be replaced afterwards.
     */
    final LegacyProfiles registry;

    /**
     * Each new instance runs every put below and allocates one RecorderConfig per model, so
     * building the map costs the whole table each time. Because the class is final, these
     * constructor-time put calls cannot land in an overriding subclass method. A put whose key
     * already exists replaces the earlier value and keeps the first key's iteration position.
     * Adding a duplicate model string therefore overwrites a row silently instead of adding a
     * second one.
     */
    DeviceProfileMap(LegacyProfiles registry) {
        this.registry = registry;
        // Each key is repeated as the first constructor argument; keep both spellings identical.
        // Lookups match the exact string, so case, spaces and characters such as "+" matter. This
        // entry uses the 14-argument shape: no note string, a boolean, a single int (50) where the
        // 15-argument shape has two, and three trailing values (false, true, 2). M351, GT-S7508,
        // GT-I8268, Lenovo A658t, HUAWEI C8813D, G520-0000, C8813Q, G510-0010, Coolpad 7269 and
        // ZTE U930HD all use this shape.
        this.put("M351", new RecorderConfig("M351", Manufacturer.Meizu, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 9, 0, RecorderConfig.defaultDirection, false, true, 2));
        // This is the first entry of the 15-argument shape: note, two booleans, two ints, frame
        // and buffer size, a short pair, two ints, a direction and a final boolean. The short pair
        // in every entry is a value and its exact negation, here 8000 and -8000. The (short) casts
        // are required wherever the parameter is short, because method arguments, unlike
        // assignments, never narrow int constants implicitly. Every value used, up to 15000, is
        // within the short limit of 32767, so nothing wraps.
        this.put("M040", new RecorderConfig("M040", Manufacturer.Meizu, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 8000, (short) -8000, 0, 0, RecorderConfig.defaultDirection, false));
        // Many 15-argument rows share one base: null note, false, true, 50, 50, the default frame
        // and buffer size, 1500 and -1500, 8, 0, the default direction and false. The comments
        // below describe rows by how they differ from that base. W732 differs in two places: both
        // leading booleans are true, and the first of the two trailing ints is 7 instead of 8.
        this.put("W732", new RecorderConfig("W732", Manufacturer.PHILIP, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        // This is the first row of the 8-argument shape: name, manufacturer, note, two booleans,
        // two ints and one final int, here 1. Frame size, buffer size, the short pair, direction
        // and the trailing flags are not passed in this shape. Every 8-argument row in the table
        // ends in 1.
        this.put("HS-T958", new RecorderConfig("HS-T958", Manufacturer.Hisense, null, true, true, 50, 50, 1));
        // The key keeps the "+" exactly as written, since lookups compare strings exactly.
        // Compared with the base, both leading booleans are false and the first trailing int is 0.
        this.put("K-Touch T619+", new RecorderConfig("K-Touch T619+", Manufacturer.TianYu, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("GN708T", new RecorderConfig("GN708T", Manufacturer.Gionee, null, true, true, 50, 50, 1));
        this.put("PadFone 2", new RecorderConfig("PadFone 2", Manufacturer.Asus, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // MT887 and XT928 differ only in the first trailing int, which is 8 here and 0 in the next
        // row.
        this.put("MT887", new RecorderConfig("MT887", Manufacturer.Motorola, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("XT928", new RecorderConfig("XT928", Manufacturer.Motorola, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // This key includes the "MOT-" prefix, so a lookup for the bare "XT788" would not find
        // this row.
        this.put("MOT-XT788", new RecorderConfig("MOT-XT788", Manufacturer.Motorola, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // The first of the two leading ints is 150 here, against 50 in the base, and the first
        // trailing int is 10.
        this.put("HTC One X", new RecorderConfig("HTC One X", Manufacturer.HTC, null, false, true, 150, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // This is the first row with a note string. The Chinese message asks the user to turn on
        // the Beats Audio option in Settings before use. The second leading int is 100 rather than
        // 50, and the short pair is 7000 and -7000.
        this.put("HTC T528t", new RecorderConfig("HTC T528t", Manufacturer.HTC, "使用前请在 ‘设置’ 中将 ‘Beats Audio’选项打开！", false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 7000, (short) -7000, 9, 0, RecorderConfig.defaultDirection, false));
        // The note repeats the previous row's literal word for word. Java interns identical string
        // literals, so both rows share one String instance. Editing the text in one row does not
        // change the other.
        this.put("HTC 606w", new RecorderConfig("HTC 606w", Manufacturer.HTC, "使用前请在 ‘设置’ 中将 ‘Beats Audio’选项打开！", true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // 15000 and -15000 is the widest short pair in the table. The first trailing int is 0
        // instead of 8.
        this.put("HTC 802d", new RecorderConfig("HTC 802d", Manufacturer.HTC, "使用前请在 ‘设置’ 中将 ‘Beats Audio’选项打开！", false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 15000, (short) -15000, 0, 0, RecorderConfig.defaultDirection, false));
        // This is the only row that derives its frame and buffer sizes from other RecorderConfig
        // statics instead of passing them through. The frame size is channels times 4, so a
        // channels value of 2 would give 8. The buffer size is two less than bufferSize. Both
        // values are computed once, when this row is built. The note gives a longer menu path,
        // with '>>' between the steps, and the trailing ints are 0 and 2.
        this.put("HTC T528d", new RecorderConfig("HTC T528d", Manufacturer.HTC, "使用前请在 ‘设置’ >> ‘声音’ >> ‘音效增强器’ 中将 ‘打开Beats Audio’ 选项选中！", false, true, 50, 50, RecorderConfig.channels * 4, RecorderConfig.bufferSize - 2, (short) 3000, (short) -3000, 0, 2, RecorderConfig.defaultDirection, false));
        // The key is the full marketing name, spaces included. Only a model string that matches it
        // exactly finds this row.
        this.put("HTC Sensation XE with Beats Audio Z715e", new RecorderConfig("HTC Sensation XE with Beats Audio Z715e", Manufacturer.HTC, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // This is the only 15-argument row that passes Direction.UP instead of
        // RecorderConfig.defaultDirection. Apart from that it matches the base exactly.
        this.put("HTC One S", new RecorderConfig("HTC One S", Manufacturer.HTC, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, Direction.UP, false));
        // This 8-argument row still carries a note, with a slightly different menu path from the
        // other Beats Audio messages. The first leading int is 100.
        this.put("HTC Desire S", new RecorderConfig("HTC Desire S", Manufacturer.HTC, "使用前请在 ‘设置’ >> ‘设备’ 中将 ‘Beats Audio’ 打开！", false, false, 100, 50, 1));
        this.put("HTC T328w", new RecorderConfig("HTC T328w", Manufacturer.HTC, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("LT29i", new RecorderConfig("LT29i", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("C6602", new RecorderConfig("C6602", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("LT26ii", new RecorderConfig("LT26ii", Manufacturer.SONY, null, false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("S39h", new RecorderConfig("S39h", Manufacturer.SONY, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // The note asks the user to switch off the Dolby sound effect in the sound settings before
        // use. This row uses the 8-argument shape with ints 50 and 100.
        this.put("MI 2", new RecorderConfig("MI 2", Manufacturer.Mi, "使用前请先将 ‘设置’ >> ‘全部设置’ >> ‘声音和振动’ >> ‘杜比音效’ 关闭", false, true, 50, 100, 1));
        // This row carries the same Dolby note as MI 2 but spells out the full 15-argument
        // settings. It keeps 50 and 100, with 0 as the first trailing int.
        this.put("MI 2S", new RecorderConfig("MI 2S", Manufacturer.Mi, "使用前请先将 ‘设置’ >> ‘全部设置’ >> ‘声音和振动’ >> ‘杜比音效’ 关闭", false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // This row has no note and uses 50, 50 with a trailing 0. The keys "MI 2", "MI 2S" and "MI
        // 2SC" are matched exactly, so none of them stands in for another.
        this.put("MI 2SC", new RecorderConfig("MI 2SC", Manufacturer.Mi, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // The first leading int, 80, appears in no other row.
        this.put("MI 1S", new RecorderConfig("MI 1S", Manufacturer.Mi, null, false, true, 80, 50, 1));
        this.put("MI 3", new RecorderConfig("MI 3", Manufacturer.Mi, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("vivo S7t", new RecorderConfig("vivo S7t", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("R813T", new RecorderConfig("R813T", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("R807", new RecorderConfig("R807", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("vivo Y11", new RecorderConfig("vivo Y11", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("R815T", new RecorderConfig("R815T", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("R821T", new RecorderConfig("R821T", Manufacturer.BuBuGao, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("vivo Y19t", new RecorderConfig("vivo Y19t", Manufacturer.BuBuGao, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("R811", new RecorderConfig("R811", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // 250 and -250 is the narrowest short pair in the table. The first trailing int is 7.
        this.put("vivo Y3t", new RecorderConfig("vivo Y3t", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 250, (short) -250, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("Find 5", new RecorderConfig("Find 5", Manufacturer.BuBuGao, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-S7568", new RecorderConfig("GT-S7568", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-I9260", new RecorderConfig("GT-I9260", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-I9000", new RecorderConfig("GT-I9000", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // This 8-argument row has both booleans false.
        this.put("GT-S5360", new RecorderConfig("GT-S5360", Manufacturer.Samsung, null, false, false, 50, 50, 1));
        this.put("SCH-I699", new RecorderConfig("SCH-I699", Manufacturer.Samsung, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("SCH-I939", new RecorderConfig("SCH-I939", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-S5368", new RecorderConfig("GT-S5368", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // This 14-argument row takes 100 as its single int, where M351 has 50, and uses 0 and 0 as
        // its trailing ints.
        this.put("GT-S7508", new RecorderConfig("GT-S7508", Manufacturer.Samsung, false, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false, true, 2));
        this.put("GT-I8250", new RecorderConfig("GT-I8250", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-I8262D", new RecorderConfig("GT-I8262D", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-I9268", new RecorderConfig("GT-I9268", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("SM-N9006", new RecorderConfig("SM-N9006", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // Differs from the base only in its final boolean, which is true.
        this.put("GT-N7000", new RecorderConfig("GT-N7000", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, true));
        // 10000 and -10000 replaces the base pair, and the first trailing int is 0.
        this.put("SM-N9002", new RecorderConfig("SM-N9002", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("SCH-I779", new RecorderConfig("SCH-I779", Manufacturer.Samsung, null, false, true, 50, 50, 1));
        this.put("SM-C101", new RecorderConfig("SM-C101", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // "SM-N900" is a separate key from "SM-N9002" and "SM-N9006". Exact matching means this
        // row applies only to a model string that is precisely "SM-N900".
        this.put("SM-N900", new RecorderConfig("SM-N900", Manufacturer.Samsung, null, false, true, 50, 50, 1));
        this.put("SCH-I959", new RecorderConfig("SCH-I959", Manufacturer.Samsung, null, false, true, 50, 50, 1));
        // Both leading booleans are true and the final boolean is true, a pairing that GT-N7000
        // does not have.
        this.put("GT-N7102", new RecorderConfig("GT-N7102", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, true));
        this.put("SCH-N719", new RecorderConfig("SCH-N719", Manufacturer.Samsung, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-P3110", new RecorderConfig("GT-P3110", Manufacturer.Samsung, null, false, true, 50, 50, 1));
        this.put("GT-B9062", new RecorderConfig("GT-B9062", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 3800, (short) -3800, 8, 0, RecorderConfig.defaultDirection, false));
        // This 14-argument row has a 9000 and -9000 pair and 10 as its first trailing int,
        // otherwise following M351's trailing false, true, 2.
        this.put("GT-I8268", new RecorderConfig("GT-I8268", Manufacturer.Samsung, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 9000, (short) -9000, 10, 0, RecorderConfig.defaultDirection, false, true, 2));
        this.put("GT-I8552", new RecorderConfig("GT-I8552", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-I9500", new RecorderConfig("GT-I9500", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        // This row has both leading booleans true, and its second leading int is 100 rather than
        // 50.
        this.put("GT-I9152", new RecorderConfig("GT-I9152", Manufacturer.Samsung, null, true, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-I9300", new RecorderConfig("GT-I9300", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-S7562", new RecorderConfig("GT-S7562", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("GT-S7572", new RecorderConfig("GT-S7572", Manufacturer.Samsung, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo K900", new RecorderConfig("Lenovo K900", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 3000, (short) -3000, 10, 0, RecorderConfig.defaultDirection, false));
        // This 14-argument row departs from M351 in several places. Its trailing ints are 8 and 1,
        // and it is the only row that passes Direction.DOWN. It ends in false, false, 4 instead of
        // false, true, 2, and its short pair is 10000 and -10000.
        this.put("Lenovo A658t", new RecorderConfig("Lenovo A658t", Manufacturer.Lenovo, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 8, 1, Direction.DOWN, false, false, 4));
        this.put("Lenovo S890", new RecorderConfig("Lenovo S890", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo S720i", new RecorderConfig("Lenovo S720i", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // The first leading int is 100, with both booleans true.
        this.put("Lenovo A850", new RecorderConfig("Lenovo A850", Manufacturer.Lenovo, null, true, true, 100, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A800", new RecorderConfig("Lenovo A800", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A766", new RecorderConfig("Lenovo A766", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A765e", new RecorderConfig("Lenovo A765e", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A760", new RecorderConfig("Lenovo A760", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A656", new RecorderConfig("Lenovo A656", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A630", new RecorderConfig("Lenovo A630", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A590", new RecorderConfig("Lenovo A590", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // This row has a 5000 and -5000 pair and trailing ints 0 and 1.
        this.put("Lenovo S868t", new RecorderConfig("Lenovo S868t", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 5000, (short) -5000, 0, 1, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A670t", new RecorderConfig("Lenovo A670t", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A630t", new RecorderConfig("Lenovo A630t", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A390", new RecorderConfig("Lenovo A390", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A308t", new RecorderConfig("Lenovo A308t", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // "Lenovo A390t" uses the 8-argument shape, while "Lenovo A390" uses the full 15-argument
        // shape. Each key reaches only its own row.
        this.put("Lenovo A390t", new RecorderConfig("Lenovo A390t", Manufacturer.Lenovo, null, false, true, 50, 50, 1));
        this.put("Lenovo A376", new RecorderConfig("Lenovo A376", Manufacturer.Lenovo, null, false, true, 50, 50, 1));
        this.put("Lenovo P780", new RecorderConfig("Lenovo P780", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A830", new RecorderConfig("Lenovo A830", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo S820", new RecorderConfig("Lenovo S820", Manufacturer.Lenovo, null, true, true, 50, 50, 1));
        this.put("Lenovo A278t", new RecorderConfig("Lenovo A278t", Manufacturer.Lenovo, null, false, true, 50, 50, 1));
        this.put("Lenovo S898t", new RecorderConfig("Lenovo S898t", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo S920", new RecorderConfig("Lenovo S920", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo P770", new RecorderConfig("Lenovo P770", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A820t", new RecorderConfig("Lenovo A820t", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // The first leading int is 150 and the first trailing int is 0.
        this.put("Lenovo A298t", new RecorderConfig("Lenovo A298t", Manufacturer.Lenovo, null, false, true, 150, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // This is the only row whose two leading ints are both 200. It also uses an 8000 and -8000
        // pair and 7.
        this.put("Lenovo S880i", new RecorderConfig("Lenovo S880i", Manufacturer.Lenovo, null, true, true, 200, 200, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 8000, (short) -8000, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo A706", new RecorderConfig("Lenovo A706", Manufacturer.Lenovo, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 10, 0, RecorderConfig.defaultDirection, false));
        // "Lenovo S720" carries the same settings as "Lenovo S720i". Both rows are needed because
        // a lookup never falls back from one key to the other.
        this.put("Lenovo S720", new RecorderConfig("Lenovo S720", Manufacturer.Lenovo, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Lenovo S899t", new RecorderConfig("Lenovo S899t", Manufacturer.Lenovo, null, false, true, 50, 50, 1));
        this.put("HUAWEI G610-T00", new RecorderConfig("HUAWEI G610-T00", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // This is the only row built with the 5-argument shape: name, manufacturer, frame size,
        // buffer size and direction. No note, booleans, ints or short pair are passed for it.
        this.put("HUAWEI C8826D", new RecorderConfig("HUAWEI C8826D", Manufacturer.HuaWei, RecorderConfig.frameSize, RecorderConfig.bufferSize, RecorderConfig.defaultDirection));
        // Unlike most HuaWei keys here, this one lacks the "HUAWEI " prefix. The first trailing
        // int is 11 and the pair is 10000 and -10000.
        this.put("C8650", new RecorderConfig("C8650", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 11, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI Y320-T00", new RecorderConfig("HUAWEI Y320-T00", Manufacturer.HuaWei, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI Y310-T10", new RecorderConfig("HUAWEI Y310-T10", Manufacturer.HuaWei, null, false, false, 100, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI MT1-U06", new RecorderConfig("HUAWEI MT1-U06", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI MT1-T00", new RecorderConfig("HUAWEI MT1-T00", Manufacturer.HuaWei, null, false, false, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // This row has a 10000 and -10000 pair with trailing ints 0 and 1.
        this.put("HUAWEI G606-T00", new RecorderConfig("HUAWEI G606-T00", Manufacturer.HuaWei, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 0, 1, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI D2-2010", new RecorderConfig("HUAWEI D2-2010", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI D2-0082", new RecorderConfig("HUAWEI D2-0082", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        // Four consecutive HuaWei rows use the 14-argument shape. This row and the next carry
        // identical settings under different keys.
        this.put("HUAWEI C8813D", new RecorderConfig("HUAWEI C8813D", Manufacturer.HuaWei, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false, true, 2));
        this.put("HUAWEI G520-0000", new RecorderConfig("HUAWEI G520-0000", Manufacturer.HuaWei, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false, true, 2));
        // This row differs from its two neighbours in its 10000 and -10000 pair and its first
        // trailing int of 0.
        this.put("HUAWEI C8813Q", new RecorderConfig("HUAWEI C8813Q", Manufacturer.HuaWei, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 0, 0, RecorderConfig.defaultDirection, false, true, 2));
        // The single int is 100 and the pair is 9000 and -9000. The row still ends in false, true,
        // 2.
        this.put("HUAWEI G510-0010", new RecorderConfig("HUAWEI G510-0010", Manufacturer.HuaWei, false, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 9000, (short) -9000, 7, 0, RecorderConfig.defaultDirection, false, true, 2));
        // The first leading int is 250.
        this.put("HUAWEI G525-U00", new RecorderConfig("HUAWEI G525-U00", Manufacturer.HuaWei, null, false, true, 250, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI Y500-T00", new RecorderConfig("HUAWEI Y500-T00", Manufacturer.HuaWei, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI G700-U00", new RecorderConfig("HUAWEI G700-U00", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        // 300 is the largest first leading int in the table. This row also ends with true.
        this.put("HUAWEI C8815", new RecorderConfig("HUAWEI C8815", Manufacturer.HuaWei, null, false, true, 300, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, true));
        this.put("HUAWEI HN3-U01", new RecorderConfig("HUAWEI HN3-U01", Manufacturer.HuaWei, null, false, false, 50, 50, 1));
        this.put("HUAWEI T8951", new RecorderConfig("HUAWEI T8951", Manufacturer.HuaWei, null, true, true, 50, 50, 1));
        this.put("HUAWEI U8825D", new RecorderConfig("HUAWEI U8825D", Manufacturer.HuaWei, null, false, true, 50, 50, 1));
        this.put("HUAWEI G520-T10", new RecorderConfig("HUAWEI G520-T10", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI G700-T00", new RecorderConfig("HUAWEI G700-T00", Manufacturer.HuaWei, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI G610-U00", new RecorderConfig("HUAWEI G610-U00", Manufacturer.HuaWei, null, true, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // The sibling keys "HUAWEI P6-U06" and "HUAWEI P6-T00" differ in their settings. This one
        // uses 5000 and -5000 with 0, while the next uses 500 and -500 with 8.
        this.put("HUAWEI P6-U06", new RecorderConfig("HUAWEI P6-U06", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 5000, (short) -5000, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI P6-T00", new RecorderConfig("HUAWEI P6-T00", Manufacturer.HuaWei, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 500, (short) -500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("HUAWEI U9508", new RecorderConfig("HUAWEI U9508", Manufacturer.HuaWei, null, false, false, 100, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // This 8-argument row is the only one whose two leading booleans are true then false.
        this.put("Nexus 4", new RecorderConfig("Nexus 4", Manufacturer.LG, null, true, false, 50, 50, 1));
        this.put("Nexus 5", new RecorderConfig("Nexus 5", Manufacturer.LG, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // This row uses a 500 and -500 pair.
        this.put("LG-D802", new RecorderConfig("LG-D802", Manufacturer.LG, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 500, (short) -500, 8, 0, RecorderConfig.defaultDirection, false));
        // Numeric model names are stored as strings, so a lookup must pass the text "9120" rather
        // than a number. The first leading int is 200 and the first trailing int is 0.
        this.put("9120", new RecorderConfig("9120", Manufacturer.coolpad, null, false, true, 200, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        this.put("7260A", new RecorderConfig("7260A", Manufacturer.coolpad, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("5860S", new RecorderConfig("5860S", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("8185", new RecorderConfig("8185", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        // "8190Q" and "8190" are separate keys with different settings. This row has true, true
        // and 8, 0, while "8190" has false, true and 0, 1.
        this.put("8190Q", new RecorderConfig("8190Q", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("8295", new RecorderConfig("8295", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 5213", new RecorderConfig("Coolpad 5213", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 5216S", new RecorderConfig("Coolpad 5216S", Manufacturer.coolpad, null, false, true, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 5891", new RecorderConfig("Coolpad 5891", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 5930", new RecorderConfig("Coolpad 5930", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 5950", new RecorderConfig("Coolpad 5950", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 7235", new RecorderConfig("Coolpad 7235", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 7295+", new RecorderConfig("Coolpad 7295+", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 7295A", new RecorderConfig("Coolpad 7295A", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // The key keeps the "YL-" prefix, and the second leading int is 100.
        this.put("YL-Coolpad 5210S", new RecorderConfig("YL-Coolpad 5210S", Manufacturer.coolpad, null, false, false, 50, 100, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // This row combines a 9000 and -9000 pair, trailing ints 0 and 2, and a final true.
        this.put("Coolpad 8056", new RecorderConfig("Coolpad 8056", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 9000, (short) -9000, 0, 2, RecorderConfig.defaultDirection, true));
        // This 14-argument row has trailing ints 0 and 2 and a true before its closing true, 2,
        // where M351 has false.
        this.put("Coolpad 7269", new RecorderConfig("Coolpad 7269", Manufacturer.coolpad, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 2, RecorderConfig.defaultDirection, true, true, 2));
        // This row and the next, "8190", share the same settings, with trailing ints 0 and 1. The
        // same holds for "8195" further down.
        this.put("8085", new RecorderConfig("8085", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 1, RecorderConfig.defaultDirection, false));
        this.put("8190", new RecorderConfig("8190", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 1, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 7019", new RecorderConfig("Coolpad 7019", Manufacturer.coolpad, null, false, false, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("8195", new RecorderConfig("8195", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 1, RecorderConfig.defaultDirection, false));
        this.put("5876", new RecorderConfig("5876", Manufacturer.coolpad, null, false, true, 100, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        // The trailing ints are 7 and 1.
        this.put("8150D", new RecorderConfig("8150D", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 1, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 5890", new RecorderConfig("Coolpad 5890", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 7268", new RecorderConfig("Coolpad 7268", Manufacturer.coolpad, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 7296", new RecorderConfig("Coolpad 7296", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // This row sets the first leading int to 100, uses a 10000 and -10000 pair, and has
        // trailing ints 7 and 1.
        this.put("8720", new RecorderConfig("8720", Manufacturer.coolpad, null, false, true, 100, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 7, 1, RecorderConfig.defaultDirection, false));
        this.put("Coolpad 9070", new RecorderConfig("Coolpad 9070", Manufacturer.coolpad, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE U795", new RecorderConfig("ZTE U795", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE U807", new RecorderConfig("ZTE U807", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // This 14-argument row ends in true, 4, sharing the 4 with Lenovo A658t. It also uses a
        // 10000 and -10000 pair and trailing ints 0 and 1.
        this.put("ZTE U930HD", new RecorderConfig("ZTE U930HD", Manufacturer.ZTE, false, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 10000, (short) -10000, 0, 1, RecorderConfig.defaultDirection, false, true, 4));
        // 13 is the largest first trailing int in the table.
        this.put("ZTE U809", new RecorderConfig("ZTE U809", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 13, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE N5", new RecorderConfig("ZTE N5", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 7, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE N909", new RecorderConfig("ZTE N909", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE N919", new RecorderConfig("ZTE N919", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE N980", new RecorderConfig("ZTE N980", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE V889M", new RecorderConfig("ZTE V889M", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE V889S", new RecorderConfig("ZTE V889S", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE V955", new RecorderConfig("ZTE V955", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // This is the 8-argument shape, among ZTE rows that otherwise use the 15-argument shape.
        this.put("ZTE V965", new RecorderConfig("ZTE V965", Manufacturer.ZTE, null, true, true, 50, 50, 1));
        this.put("ZTE V987", new RecorderConfig("ZTE V987", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE U817", new RecorderConfig("ZTE U817", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE U819", new RecorderConfig("ZTE U819", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE V956", new RecorderConfig("ZTE V956", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE U808", new RecorderConfig("ZTE U808", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 0, 0, RecorderConfig.defaultDirection, false));
        // This row differs from its true, true neighbours only by its final true.
        this.put("ZTE N986", new RecorderConfig("ZTE N986", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, true));
        this.put("ZTE U956", new RecorderConfig("ZTE U956", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE V975", new RecorderConfig("ZTE V975", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        this.put("ZTE V967S", new RecorderConfig("ZTE V967S", Manufacturer.ZTE, null, true, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
        // This is the last put, so this row is iterated last. Rows added after it will be appended
        // after it in iteration order.
        this.put("ZTE U793", new RecorderConfig("ZTE U793", Manufacturer.ZTE, null, false, true, 50, 50, RecorderConfig.frameSize, RecorderConfig.bufferSize, (short) 1500, (short) -1500, 8, 0, RecorderConfig.defaultDirection, false));
    }
}
