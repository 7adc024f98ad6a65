/*
 * Base for profile sets: profiles is looked up by device model and yields RecorderConfig values.
 */
package com.renveZa.profiles;

import java.util.LinkedHashMap;

public class ProfileBase {

    public LinkedHashMap profiles;
}
