/*
 * Builds a fixed lookup from device model strings to RecorderConfig objects, filling a
 * LinkedHashMap entirely inside the constructor so the map is complete before any caller reads it.
 * Every put keys its entry by the same string that is passed as the config's first argument, and
 * iteration returns entries in the order they are written here. The entries use several
 * RecorderConfig constructor overloads, and Java picks among them by argument count and types.
 * Many entries reuse the frameSize, bufferSize, channels and defaultDirection values imported from
 * RecorderConfig, while others pass literal or derived values. Besides the map contents, the only
 * state is the ExtendedProfiles reference stored by the constructor.
 */
package com.renveZa.profiles;

import static com.renveZa.profiles.RecorderConfig.bufferSize;
import static com.renveZa.profiles.RecorderConfig.channels;
import static com.renveZa.profiles.RecorderConfig.defaultDirection;
import static com.renveZa.profiles.RecorderConfig.frameSize;

import java.util.LinkedHashMap;

/**
 * 通过继承{@code LinkedHashMap}实现的设备型号到录音配置的映射，按插入顺序保存。
 */
final class DeviceProfileMap2 extends LinkedHashMap<String, RecorderConfig> {
  /**
   * Assigned once from the constructor argument and final, so the map stays tied to one
   * ExtendedProfiles for its whole lifetime. Nothing in this class reads it after the assignment.
   */
  final ExtendedProfiles owner;

  /**
   * Runs every put in sequence as plain statements. The nested braces only group entries by
   * manufacturer and open no scope that any entry depends on, so moving an entry between groups
   * changes only its place in iteration order. LinkedHashMap keeps insertion order, so that place
   * is what a caller walking the map sees. If a key were written a second time, put would replace
   * the earlier config but keep the key's first position in the order. The parent argument is not
   * checked here, so a null is stored as it is.
   */
  DeviceProfileMap2(ExtendedProfiles parent) {
    owner = parent;

    {
      /* Meizu */
      put("M351", new RecorderConfig(
          "M351",
          Manufacturer.Meizu,
          false,
          50,
          frameSize, bufferSize,
          (short)1500, (short)(-1500),
          9, 0,
          defaultDirection,
          false, true,
          2));
      // Uses the 15-argument form: model, manufacturer, an optional message string (null here),
      // two booleans, two ints, the shared frame and buffer sizes, a short pair, two ints, a
      // Direction and a final boolean. The short pair here is 8000 and -8000, where most entries
      // pass 1500 and -1500. The (short) casts are required because Java does not narrow an int
      // literal to short in a method argument, so without them the call would not match the
      // overload that takes shorts.
      put("M040", new RecorderConfig("M040", Manufacturer.Meizu,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)8000, (short)(-8000),
          0, 0, defaultDirection,
          false));
    }

    {
      /* PHILIP */
      put("W732", new RecorderConfig("W732", Manufacturer.PHILIP,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
    }

    {
      /* Hisense */
      put("HS-T958", new RecorderConfig("HS-T958", Manufacturer.Hisense,
          null, true, true, 50, 50,
          1));
    }

    {
      /* Tianyu */
      put("K-Touch T619+", new RecorderConfig("K-Touch T619+",
          Manufacturer.TianYu,
          null, false, false, 50, 150, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, Direction.DOWN,
          false));
    }

    {
      /* gionee */
      put("GN708T", new RecorderConfig("GN708T", Manufacturer.Gionee,
          null, true, true, 50, 50,
          1));
    }

    {
      /* asus */
      put("PadFone 2", new RecorderConfig("PadFone 2", Manufacturer.Asus,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
    }

    {
      /* motorola */
      put("MT887", new RecorderConfig("MT887", Manufacturer.Motorola,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Uses the 8-argument short form: model, manufacturer, optional message, two booleans, two
      // ints and a final int. The final int is 1 in every entry of this shape in the table. This
      // form passes no frame size, buffer size, short pair or Direction, so those come from
      // RecorderConfig's handling of this overload rather than from this table.
      put("XT928", new RecorderConfig("XT928", Manufacturer.Motorola,
          null, true, false, 50, 50,
          1));
      // Matches the previous long-form entry in every argument except the model string and the
      // first boolean, which is false here.
      put("MOT-XT788", new RecorderConfig("MOT-XT788", Manufacturer.Motorola,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
    }

    {
      /* HTC */
      put("HTC One X", new RecorderConfig("HTC One X", Manufacturer.HTC,
          null, false, true, 150, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          10, 0, defaultDirection,
          false));
      // The first entry in this group that passes a message string instead of null. The Chinese
      // text asks the user to switch on an audio-effect option in Settings before use. The second
      // int is 100 and the short pair is 7000/-7000, both above the usual 50 and 1500.
      put("HTC T528t", new RecorderConfig("HTC T528t", Manufacturer.HTC,
          "使用前请在 ‘设置’ 中将 ‘Beats Audio’选项打开！",
          false, true, 50, 100, frameSize, bufferSize,
          (short)7000, (short)(-7000),
          9, 0, defaultDirection,
          false));
      // Reuses the previous entry's message text, but with both booleans true and the usual 50, 50
      // and 1500/-1500 values.
      put("HTC 606w", new RecorderConfig("HTC 606w", Manufacturer.HTC,
          "使用前请在 ‘设置’ 中将 ‘Beats Audio’选项打开！",
          true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Passes the same message again. Its short pair of 15000/-15000 is the widest in the table,
      // and the first int after the pair is 0. Any magnitude up to 32767 fits a short, but a
      // literal above that would wrap on the cast: (short)40000, for example, becomes -25536.
      put("HTC 802d", new RecorderConfig("HTC 802d", Manufacturer.HTC,
          "使用前请在 ‘设置’ 中将 ‘Beats Audio’选项打开！",
          false, true, 50, 50, frameSize, bufferSize,
          (short)15000, (short)(-15000),
          0, 0, defaultDirection,
          false));
      // Instead of the plain shared frame and buffer sizes, passes channels * 4 and bufferSize -
      // 2. For instance, with channels = 2 and bufferSize = 4096 these become 8 and 4094. Both
      // values follow any change to the shared constants. The message gives a longer Settings path
      // for the same audio-effect option, and the second int after the short pair is 2.
      put("HTC T528d", new RecorderConfig("HTC T528d", Manufacturer.HTC,
          "使用前请在 ‘设置’ >> ‘声音’ >> ‘音效增强器’ 中将 ‘打开Beats Audio’ 选项选中！",
          false, true, 50, 50,
          channels * 4, bufferSize - 2,
          (short)3000, (short)(-3000),
          0, 2, defaultDirection,
          false));
      // The key is a long, full model name with spaces, so a lookup must pass exactly this string;
      // a shorter or differently spaced model string will not find the entry. Both booleans are
      // false.
      put("HTC Sensation XE with Beats Audio Z715e",
          new RecorderConfig(
              "HTC Sensation XE with Beats Audio Z715e",
              Manufacturer.HTC,
              null, false, false, 50, 50, frameSize, bufferSize,
              (short)1500, (short)(-1500),
              8, 0, defaultDirection,
              false));
      // Passes Direction.UP instead of defaultDirection, so this entry stays UP even if the shared
      // default in RecorderConfig is changed.
      put("HTC One S", new RecorderConfig("HTC One S", Manufacturer.HTC,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, Direction.UP,
          false));
      // Short form whose first int is 100 rather than 50.
      put("HTC Desire S", new RecorderConfig("HTC Desire S", Manufacturer.HTC,
          null, false, false, 100, 50,
          1));
      // Long form with both booleans false and otherwise the usual values.
      put("HTC T328w", new RecorderConfig("HTC T328w",
          Manufacturer.HTC,
          null, false, false, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
    }

    {
      /* SONY */
      put("LT29i", new RecorderConfig("LT29i", Manufacturer.SONY,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      // Every entry in this group uses the long form with a null message, false then true for the
      // booleans, and the 1500/-1500 pair. They differ only in the first int after the pair (7 or
      // 8) and, in the next entry, a second int of 100.
      put("C6602", new RecorderConfig("C6602", Manufacturer.SONY,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // The second of the two ints before frameSize is 100 here, where its neighbours pass 50.
      put("LT26ii", new RecorderConfig("LT26ii", Manufacturer.SONY,
          null, false, true, 50, 100, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("S39h", new RecorderConfig("S39h", Manufacturer.SONY,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
    }

    {
      /* Mi */
      put("2013022",
          new RecorderConfig(
              "2013022",
              Manufacturer.Mi,
              null, true, true, 50, 50, frameSize, bufferSize,
              (short)1500, (short)(-1500),
              8, 0, defaultDirection,
              false));
      // Short-form entry with a message. The Chinese text asks the user to turn off a sound-effect
      // option under Settings, all settings, sound and vibration before use.
      put("MI 2", new RecorderConfig("MI 2", Manufacturer.Mi,
          "使用前请先将 ‘设置’ >> ‘全部设置’ >> ‘声音和振动’ >> ‘杜比音效’ 关闭",
          false, true, 50, 100,
          1));
      // Has the same message and the same first five values as the previous entry, but uses the
      // long form. This lets it set the short pair, the two following ints (0, 0) and the
      // Direction, which the short form leaves out.
      put("MI 2S", new RecorderConfig("MI 2S", Manufacturer.Mi,
          "使用前请先将 ‘设置’ >> ‘全部设置’ >> ‘声音和振动’ >> ‘杜比音效’ 关闭",
          false, true, 50, 100,
          frameSize, bufferSize,
          (short)1500, (short)(-1500),
          0, 0, defaultDirection,
          false));
      // Long form with 7 as the first int after the short pair; the rest are the usual values.
      put("MI 2SC",
          new RecorderConfig("MI 2SC", Manufacturer.Mi,
              null, false, true, 50, 50, frameSize, bufferSize,
              (short)1500, (short)(-1500),
              7, 0, defaultDirection,
              false));
      // Short form whose first int is 80, the only entry in the table with that value.
      put("MI 1S", new RecorderConfig("MI 1S", Manufacturer.Mi,
          null, false, true, 80, 50,
          1));
      put(
          "MI 3",
          new RecorderConfig(
              "MI 3",
              Manufacturer.Mi,
              null, false, true, 50, 50, frameSize, bufferSize,
              (short)1500, (short)(-1500),
              7, 0, defaultDirection,
              false));
    }

    {
      /* BuBuGao */
      put("vivo S7t", new RecorderConfig("vivo S7t",
          Manufacturer.BuBuGao,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // This group mostly repeats one long-form pattern: null message, false then true, 50 and 50,
      // the 1500/-1500 pair, then 8 or 7 and 0. Entries that differ are noted where they appear.
      put("R813T", new RecorderConfig("R813T",
          Manufacturer.BuBuGao,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("R807", new RecorderConfig("R807",
          Manufacturer.BuBuGao,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("vivo Y11", new RecorderConfig("vivo Y11",
          Manufacturer.BuBuGao,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("R815T", new RecorderConfig("R815T",
          Manufacturer.BuBuGao,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Passes true for both booleans, where most entries in this group pass false then true.
      put("R821T", new RecorderConfig("R821T",
          Manufacturer.BuBuGao,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Same arguments as the previous entry apart from the model string.
      put("vivo Y19t", new RecorderConfig("vivo Y19t",
          Manufacturer.BuBuGao,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("R811", new RecorderConfig("R811",
          Manufacturer.BuBuGao,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Its short pair of 250/-250 is the narrowest in the table, and the first int after it is 7.
      put("vivo Y3t", new RecorderConfig("vivo Y3t",
          Manufacturer.BuBuGao,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)250, (short)(-250),
          7, 0, defaultDirection,
          false));
      put("Find 5", new RecorderConfig("Find 5",
          Manufacturer.BuBuGao,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
    }

    {
      /* Samsung */
      put("GT-I9260",
          new RecorderConfig("GT-I9260", Manufacturer.Samsung,
              null, true, true, 50, 50, frameSize, bufferSize,
              (short)1500, (short)(-1500),
              0, 0, defaultDirection,
              false));
      // Same arguments as the previous entry apart from the model string: both booleans true, and
      // 0 and 0 after the short pair.
      put("GT-I9000", new RecorderConfig("GT-I9000", Manufacturer.Samsung,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          0, 0, defaultDirection,
          false));
      // Short form with both booleans false.
      put("GT-S5360", new RecorderConfig("GT-S5360", Manufacturer.Samsung,
          null, false, false, 50, 50,
          1));
      // Long form with both booleans false.
      put("SCH-I699", new RecorderConfig("SCH-I699", Manufacturer.Samsung,
          null, false, false, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("SCH-I939", new RecorderConfig("SCH-I939", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("GT-S5368", new RecorderConfig("GT-S5368", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("GT-S7508",
          new RecorderConfig("GT-S7508", Manufacturer.Samsung,
              null, false, true, 50, 50, frameSize, bufferSize,
              (short)1500, (short)(-1500),
              7, 0, defaultDirection,
              false));
      put("GT-I8250", new RecorderConfig("GT-I8250", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("GT-I8262D", new RecorderConfig("GT-I8262D", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("GT-I9268", new RecorderConfig("GT-I9268", Manufacturer.Samsung,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("SM-N9006", new RecorderConfig("SM-N9006", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // The final boolean is true, where most long-form entries pass false.
      put("GT-N7000", new RecorderConfig("GT-N7000", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          true));
      // Uses a 14-argument form with no message slot: model, manufacturer, a boolean, an int, the
      // frame and buffer sizes, the short pair, two ints, a Direction, two booleans and a final
      // int. Adding a null or a string after the manufacturer would change the count and types and
      // so select a different constructor or none. Here the first boolean is true and the final
      // int is 2.
      put("GT-I9082i", new RecorderConfig("GT-I9082i",
          Manufacturer.Samsung,
          true,
          50,
          frameSize, bufferSize,
          (short)1500, (short)(-1500),
          0, 0, defaultDirection,
          false, true,
          2));
      // Short pair of 10000/-10000, with 0 and 0 after it.
      put("SM-N9002", new RecorderConfig("SM-N9002", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)10000, (short)(-10000),
          0, 0, defaultDirection,
          false));
      // Short form with false then true.
      put("SCH-I779", new RecorderConfig("SCH-I779", Manufacturer.Samsung,
          null, false, true, 50, 50,
          1));
      put("SM-C101", new RecorderConfig("SM-C101", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection, false));
      put("SM-N900", new RecorderConfig("SM-N900", Manufacturer.Samsung,
          null, false, true, 50, 50,
          1));
      put("SCH-I959", new RecorderConfig("SCH-I959", Manufacturer.Samsung,
          null, false, true, 50, 50,
          1));
      // Both booleans are true, and so is the final boolean.
      put("GT-N7102", new RecorderConfig("GT-N7102", Manufacturer.Samsung,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          true));
      put("SCH-N719",
          new RecorderConfig("SCH-N719", Manufacturer.Samsung,
              null, true, true, 50, 50, frameSize, bufferSize,
              (short)1500, (short)(-1500),
              8, 0, defaultDirection,
              false));
      put("GT-P3110", new RecorderConfig("GT-P3110", Manufacturer.Samsung,
          null, false, true, 50, 50,
          1));
      // Its short pair of 3800/-3800 is the only one of that size in the table.
      put("GT-B9062", new RecorderConfig("GT-B9062", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)3800, (short)(-3800),
          8, 0, defaultDirection,
          false));
      // Uses the message-less 14-argument form with the first boolean false, a 9000/-9000 short
      // pair and 10 as the first int after it.
      put("GT-I8268", new RecorderConfig("GT-I8268", Manufacturer.Samsung,
          false,
          50,
          frameSize, bufferSize,
          (short)9000, (short)(-9000),
          10, 0, defaultDirection,
          false, true,
          2));
      put("GT-I8552", new RecorderConfig("GT-I8552", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("GT-I9500", new RecorderConfig("GT-I9500", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      // Both booleans true, and the second int before frameSize is 100.
      put("GT-I9152", new RecorderConfig("GT-I9152", Manufacturer.Samsung,
          null, true, true, 50, 100, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("GT-I9300", new RecorderConfig("GT-I9300", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("GT-S7562", new RecorderConfig("GT-S7562", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("GT-S7572", new RecorderConfig("GT-S7572", Manufacturer.Samsung,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
    }

    {
      /* LENOVO */
      put("Lenovo K900", new RecorderConfig("Lenovo K900", Manufacturer.Lenovo,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)3000, (short)(-3000),
          10, 0, defaultDirection,
          false));
      // Uses the message-less 14-argument form with Direction.DOWN and 1 as the second int after
      // the short pair. It is the only entry of that form whose two trailing booleans are both
      // false, and its final int is 4 rather than 2.
      put("Lenovo A658t",
          new RecorderConfig("Lenovo A658t", Manufacturer.Lenovo,
              false,
              50,
              frameSize, bufferSize,
              (short)10000, (short)(-10000),
              8, 1, Direction.DOWN,
              false, false,
              4));
      // Passes Direction.DOWN in the long form with 0 and 0 after the short pair.
      put("Lenovo A789", new RecorderConfig("Lenovo A789", Manufacturer.Lenovo,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          0, 0, Direction.DOWN,
          false));
      put("Lenovo S890", new RecorderConfig("Lenovo S890", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo S720i", new RecorderConfig("Lenovo S720i", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // First int is 100; the rest match the common long-form values with both booleans true.
      put("Lenovo A850", new RecorderConfig("Lenovo A850", Manufacturer.Lenovo,
          null, true, true, 100, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo A800", new RecorderConfig("Lenovo A800", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo A766", new RecorderConfig("Lenovo A766", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      put("Lenovo A765e", new RecorderConfig("Lenovo A765e", Manufacturer.Lenovo,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      put("Lenovo A760", new RecorderConfig("Lenovo A760", Manufacturer.Lenovo,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo A656", new RecorderConfig("Lenovo A656", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo A630", new RecorderConfig("Lenovo A630", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo A590", new RecorderConfig("Lenovo A590", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          9, 0, defaultDirection,
          false));
      // Short pair of 5000/-5000, followed by 0 and 1.
      put("Lenovo S868t", new RecorderConfig("Lenovo S868t", Manufacturer.Lenovo,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)5000, (short)(-5000),
          0, 1, defaultDirection,
          false));
      put("Lenovo A670t", new RecorderConfig("Lenovo A670t", Manufacturer.Lenovo,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo A630t", new RecorderConfig("Lenovo A630t", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo A390", new RecorderConfig("Lenovo A390", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo A308t", new RecorderConfig("Lenovo A308t",
          Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Short form written on two lines; the layout does not change which constructor is chosen.
      put("Lenovo A390t", new RecorderConfig("Lenovo A390t", Manufacturer.Lenovo,
          null, false, true, 50, 50, 1));
      put("Lenovo A376", new RecorderConfig("Lenovo A376", Manufacturer.Lenovo,
          null, false, true, 50, 50, 1));
      put("Lenovo P780", new RecorderConfig("Lenovo P780", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      put("Lenovo A830", new RecorderConfig("Lenovo A830", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      put("Lenovo S820", new RecorderConfig("Lenovo S820", Manufacturer.Lenovo,
          null, true, true, 50, 50, 1));
      put("Lenovo A278t", new RecorderConfig("Lenovo A278t", Manufacturer.Lenovo,
          null, false, true, 50, 50, 1));
      put("Lenovo S898t", new RecorderConfig("Lenovo S898t", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo S920", new RecorderConfig("Lenovo S920", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo P770", new RecorderConfig("Lenovo P770", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("Lenovo A820t", new RecorderConfig("Lenovo A820t", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // First int is 150, with 0 and 0 after the short pair.
      put("Lenovo A298t", new RecorderConfig("Lenovo A298t",
          Manufacturer.Lenovo,
          null, false, true, 150, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          0, 0, defaultDirection,
          false));
      // The only entry whose two ints before frameSize are both 200. Its short pair is 8000/-8000.
      put("Lenovo S880i", new RecorderConfig("Lenovo S880i", Manufacturer.Lenovo,
          null, true, true, 200, 200, frameSize, bufferSize,
          (short)8000, (short)(-8000),
          7, 0, defaultDirection,
          false));
      put("Lenovo A706", new RecorderConfig("Lenovo A706", Manufacturer.Lenovo,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          10, 0, defaultDirection,
          false));
      put("Lenovo S720", new RecorderConfig("Lenovo S720", Manufacturer.Lenovo,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Short form with false then true.
      put("Lenovo S899t", new RecorderConfig("Lenovo S899t", Manufacturer.Lenovo,
          null, false, true, 50, 50,
          1));
    }

    {
      /* Huawei */
      put("C8650", new RecorderConfig("C8650",
          Manufacturer.HuaWei,
          null, false, false, 50, 50, frameSize, bufferSize,
          (short)10000, (short)(-10000),
          11, 0, defaultDirection,
          false));
      put("HUAWEI Y320-T00", new RecorderConfig("HUAWEI Y320-T00",
          Manufacturer.HuaWei,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          9, 0, defaultDirection,
          false));
      // Both booleans are false, and the first int is 100.
      put("HUAWEI Y310-T10", new RecorderConfig("HUAWEI Y310-T10", Manufacturer.HuaWei,
          null, false, false, 100, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      put("HUAWEI MT1-U06", new RecorderConfig("HUAWEI MT1-U06", Manufacturer.HuaWei,
          null, false, false, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("HUAWEI MT1-T00", new RecorderConfig("HUAWEI MT1-T00",
          Manufacturer.HuaWei,
          null, false, false, 50, 100, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Short pair of 10000/-10000, followed by 0 and 1. The spaces inside the casts do not change
      // their meaning.
      put("HUAWEI G606-T00", new RecorderConfig("HUAWEI G606-T00",
          Manufacturer.HuaWei,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short) 10000, (short) (-10000),
          0, 1, defaultDirection,
          false));
      put("HUAWEI D2-2010", new RecorderConfig("HUAWEI D2-2010",
          Manufacturer.HuaWei,
          null, false, false, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("HUAWEI D2-0082", new RecorderConfig("HUAWEI D2-0082",
          Manufacturer.HuaWei,
          null, false, false, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      // This entry and the next three use the message-less 14-argument form with false then true
      // for the trailing booleans and 2 for the final int. They differ in the int after the first
      // boolean, the short pair and the first int after it.
      put("HUAWEI C8813D", new RecorderConfig("HUAWEI C8813D",
          Manufacturer.HuaWei,
          false,
          50,
          frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false, true,
          2));
      // Same arguments as the previous entry apart from the model string.
      put("HUAWEI G520-0000", new RecorderConfig("HUAWEI G520-0000",
          Manufacturer.HuaWei,
          false,
          50,
          frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false, true,
          2));
      // Short pair of 10000/-10000, followed by 0 and 0.
      put("HUAWEI C8813Q", new RecorderConfig("HUAWEI C8813Q",
          Manufacturer.HuaWei,
          false,
          50,
          frameSize, bufferSize,
          (short)10000, (short)(-10000),
          0, 0, defaultDirection,
          false, true,
          2));
      // Passes 100 as the int after the first boolean and a 9000/-9000 short pair.
      put("HUAWEI G510-0010", new RecorderConfig("HUAWEI G510-0010",
          Manufacturer.HuaWei,
          false,
          100,
          frameSize, bufferSize,
          (short)9000, (short)(-9000),
          7, 0, defaultDirection,
          false, true,
          2));
      // First int is 250.
      put("HUAWEI G525-U00", new RecorderConfig("HUAWEI G525-U00",
          Manufacturer.HuaWei,
          null, false, true, 250, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      put("HUAWEI Y500-T00", new RecorderConfig("HUAWEI Y500-T00",
          Manufacturer.HuaWei,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          9, 0, defaultDirection,
          false));
      put("HUAWEI G700-U00", new RecorderConfig("HUAWEI G700-U00",
          Manufacturer.HuaWei,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      // Its first int of 300 is the largest in the table. It is followed by 0 and 0 after the
      // short pair and a final boolean of true.
      put("HUAWEI C8815", new RecorderConfig("HUAWEI C8815",
          Manufacturer.HuaWei,
          null, false, true, 300, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          0, 0, defaultDirection,
          true));
      // Short form with both booleans false.
      put("HUAWEI HN3-U01", new RecorderConfig("HUAWEI HN3-U01", Manufacturer.HuaWei,
          null, false, false, 50, 50, 1));
      put("HUAWEI T8951", new RecorderConfig("HUAWEI T8951",
          Manufacturer.HuaWei, null, true, true, 50, 50, 1));
      put("HUAWEI U8825D", new RecorderConfig("HUAWEI U8825D",
          Manufacturer.HuaWei, null, false, true, 50, 50, 1));
      // Short pair of 500/-500.
      put("HUAWEI G520-T10", new RecorderConfig("HUAWEI G520-T10",
          Manufacturer.HuaWei,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)500, (short)(-500),
          8, 0, defaultDirection,
          false));
      put("HUAWEI G700-T00", new RecorderConfig("HUAWEI G700-T00",
          Manufacturer.HuaWei,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Both booleans true, and the second int before frameSize is 100.
      put("HUAWEI G610-U00", new RecorderConfig("HUAWEI G610-U00",
          Manufacturer.HuaWei,
          null, true, true, 50, 100, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Both booleans false, a 5000/-5000 short pair, then 0 and 0.
      put("HUAWEI P6-U06", new RecorderConfig("HUAWEI P6-U06", Manufacturer.HuaWei,
          null, false, false, 50, 50, frameSize, bufferSize,
          (short)5000, (short)(-5000),
          0, 0, defaultDirection,
          false));
      // Both booleans false, with a 500/-500 short pair.
      put("HUAWEI P6-T00", new RecorderConfig("HUAWEI P6-T00", Manufacturer.HuaWei,
          null, false, false, 50, 50, frameSize, bufferSize,
          (short)500, (short)(-500),
          8, 0, defaultDirection,
          false));
      // Both booleans false, and the first int is 100.
      put("HUAWEI U9508", new RecorderConfig("HUAWEI U9508", Manufacturer.HuaWei,
          null, false, false, 100, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
    }

    /* LG */
    put("Nexus 4", new RecorderConfig("Nexus 4",
        Manufacturer.LG,
        null, true, false, 50, 50, 1));
    // From here on, entries sit outside any brace group. They behave exactly like the grouped ones
    // and still land in the map in written order.
    put("Nexus 5", new RecorderConfig("Nexus 5",
        Manufacturer.LG,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        10, 0, defaultDirection,
        false));
    // Short pair of 500/-500; the Direction and final boolean share one line.
    put("LG-D802", new RecorderConfig("LG-D802",
        Manufacturer.LG,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)500, (short)(-500),
        8, 0, defaultDirection, false));

    /* Coolpad */
    put("9120", new RecorderConfig("9120",
        Manufacturer.coolpad,
        null, false, true, 200, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        0, 0, defaultDirection,
        false));
    put("7260A", new RecorderConfig("7260A",
        Manufacturer.coolpad,
        null, false, false, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("CoolPad8070", new RecorderConfig("CoolPad8070",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("5860S", new RecorderConfig("5860S",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        7, 0, defaultDirection,
        false));
    put("8185", new RecorderConfig(
        "8185",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        7, 0, defaultDirection,
        false));
    put("8190Q", new RecorderConfig("8190Q",
        Manufacturer.coolpad,
        null, true, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("8295", new RecorderConfig("8295",
        Manufacturer.coolpad,
        null, true, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("Coolpad 5213", new RecorderConfig("Coolpad 5213",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("Coolpad 5216S", new RecorderConfig("Coolpad 5216S",
        Manufacturer.coolpad,
        null, false, true, 50, 100,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("Coolpad 5891", new RecorderConfig("Coolpad 5891",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("Coolpad 5930", new RecorderConfig("Coolpad 5930",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("Coolpad 5950", new RecorderConfig("Coolpad 5950",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("Coolpad 7235", new RecorderConfig("Coolpad 7235",
        Manufacturer.coolpad,
        null, true, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("Coolpad 7295+", new RecorderConfig("Coolpad 7295+",
        Manufacturer.coolpad,
        null, true, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("Coolpad 7295A", new RecorderConfig("Coolpad 7295A",
        Manufacturer.coolpad,
        null, true, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("YL-Coolpad 5210S", new RecorderConfig("YL-Coolpad 5210S",
        Manufacturer.coolpad,
        null, false, false, 50, 100,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    // Short pair of 9000/-9000, followed by 0 and 2, with a final boolean of true.
    put("Coolpad 8056", new RecorderConfig("Coolpad 8056",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)9000, (short)(-9000),
        0, 2, defaultDirection,
        true));
    {
      // Uses a 14-argument form whose types differ from the other 14-argument form: after the
      // boolean come two ints and then the short pair, and after the two trailing booleans come
      // two more ints. All four ints are computed from channels with integer arithmetic, evaluated
      // left to right. With channels = 2, channels * 24 / 5 is 48 / 5 = 9, channels * 12 / 5 is 4,
      // channels * 6 is 12 and channels * 16 / 5 is 6. Writing channels * (24 / 5) instead would
      // give 8.
      put("Coolpad8720Q", new RecorderConfig("Coolpad8720Q",
          Manufacturer.coolpad,
          false,
          channels * 24 / 5, channels * 12 / 5,
          (short)10000, (short)(-10000),
          10, 2, defaultDirection,
          true, true,
          channels * 6, channels * 16 / 5));
      // Uses the message-less 14-argument form with 2 as the second int after the short pair and
      // true for both trailing booleans.
      put("Coolpad 7269", new RecorderConfig("Coolpad 7269",
          Manufacturer.coolpad,
          false,
          50,
          frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 2, defaultDirection,
          true, true,
          2));
    }
    // Long form with 0 and 1 after the short pair.
    put("8085", new RecorderConfig("8085",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        0, 1, defaultDirection,
        false));
    // Same arguments as the previous entry apart from the model string; putting the sizes and
    // short pair on one line changes nothing.
    put("8190", new RecorderConfig("8190",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize, (short)1500, (short)(-1500),
        0, 1, defaultDirection,
        false));
    put("Coolpad 7019", new RecorderConfig("Coolpad 7019",
        Manufacturer.coolpad,
        null, false, false, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    // Again the same arguments as the previous entry apart from the model string.
    put("8195", new RecorderConfig("8195",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        0, 1, defaultDirection,
        false));
    // First int is 100, followed by 7 and 0 after the short pair.
    put("5876", new RecorderConfig("5876",
        Manufacturer.coolpad,
        null, false, true, 100, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        7, 0, defaultDirection,
        false));
    // Passes 7 and 1 after the short pair.
    put("8150D", new RecorderConfig("8150D",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        7, 1, defaultDirection,
        false));
    put("Coolpad 5890", new RecorderConfig("Coolpad 5890",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize,
        bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("Coolpad 7268", new RecorderConfig("Coolpad 7268",
        Manufacturer.coolpad,
        null, false, true, 50, 50,
        frameSize,
        bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    put("Coolpad 7296", new RecorderConfig("Coolpad 7296",
        Manufacturer.coolpad,
        null, true, true, 50, 50,
        frameSize,
        bufferSize,
        (short)1500, (short)(-1500),
        8, 0, defaultDirection,
        false));
    // First int is 100, with a 10000/-10000 short pair and then 7 and 1.
    put("8720", new RecorderConfig("8720",
        Manufacturer.coolpad,
        null, false, true, 100, 50,
        frameSize,
        bufferSize,
        (short)10000, (short)(-10000),
        7, 1, defaultDirection,
        false));
    put("Coolpad 9070", new RecorderConfig("Coolpad 9070",
        Manufacturer.coolpad,
        null, true, true, 50, 50,
        frameSize, bufferSize,
        (short)1500, (short)(-1500),
        7, 0, defaultDirection,
        false));

    {
      /* ZTE */
      put("ZTE U807", new RecorderConfig("ZTE U807", Manufacturer.ZTE,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false
      ));
      // Uses the message-less 14-argument form with a 10000/-10000 short pair, 0 and 1 after it,
      // false then true, and a final int of 4.
      put("ZTE U930HD", new RecorderConfig("ZTE U930HD",
          Manufacturer.ZTE,
          false,
          50,
          frameSize, bufferSize,
          (short)10000, (short)(-10000),
          0, 1, defaultDirection,
          false, true,
          4));
      // Its first int after the short pair is 13, the largest such value in the table. The
      // booleans are true then false.
      put("ZTE U809", new RecorderConfig("ZTE U809",
          Manufacturer.ZTE,
          null, true, false, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          13, 0, defaultDirection,
          false));
      put("ZTE N5", new RecorderConfig("ZTE N5", Manufacturer.ZTE,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          7, 0, defaultDirection,
          false));
      put("ZTE N909", new RecorderConfig("ZTE N909", Manufacturer.ZTE,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("ZTE N919", new RecorderConfig("ZTE N919", Manufacturer.ZTE,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("ZTE N980", new RecorderConfig("ZTE N980", Manufacturer.ZTE,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("ZTE V889M", new RecorderConfig("ZTE V889M", Manufacturer.ZTE,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("ZTE V889S", new RecorderConfig("ZTE V889S", Manufacturer.ZTE,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("ZTE V955", new RecorderConfig("ZTE V955", Manufacturer.ZTE,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Short form with both booleans true.
      put("ZTE V965", new RecorderConfig("ZTE V965", Manufacturer.ZTE,
          null, true, true, 50, 50, 1));
      put("ZTE V987", new RecorderConfig("ZTE V987", Manufacturer.ZTE,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("ZTE U817", new RecorderConfig("ZTE U817", Manufacturer.ZTE,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("ZTE U819", new RecorderConfig("ZTE U819", Manufacturer.ZTE,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("ZTE V956", new RecorderConfig("ZTE V956", Manufacturer.ZTE,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // Passes 0 and 0 after the short pair.
      put("ZTE U808", new RecorderConfig("ZTE U808", Manufacturer.ZTE,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          0, 0, defaultDirection,
          false));
      // Both booleans are true, and so is the final boolean.
      put("ZTE N986", new RecorderConfig("ZTE N986", Manufacturer.ZTE,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          true));
      put("ZTE U956", new RecorderConfig("ZTE U956", Manufacturer.ZTE,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("ZTE V975", new RecorderConfig("ZTE V975", Manufacturer.ZTE,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      put("ZTE V967S", new RecorderConfig("ZTE V967S", Manufacturer.ZTE,
          null, true, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
      // The last entry written, so it comes last when the map is iterated.
      put("ZTE U793", new RecorderConfig("ZTE U793", Manufacturer.ZTE,
          null, false, true, 50, 50, frameSize, bufferSize,
          (short)1500, (short)(-1500),
          8, 0, defaultDirection,
          false));
    }
  }
}
