/*
 * Static checks on user input: an 18-character ID number with date validation, an 11-digit mobile
 * number checked by hand or by regex, and a 6 to 10 character alphanumeric code. validateIdCard
 * returns a numbered result; the others return a boolean.
 */
package com.aldevio.aishua.util;

import java.util.regex.Pattern;

public final class Validator
{
  // Returns 0 for a valid 18-digit ID number, otherwise the number of the first failed check.
  public static int validateIdCard(String id)
  {
    if (id.length() != 18)
      return 1;
    for (int i = 0; i < 17; i++)
      if ((id.charAt(i) < '0') || (id.charAt(i) > '9'))
        return 2;
    // The last character may be a digit, x or X.
    if ((id.charAt(17) != 'x') && (id.charAt(17) != 'X') && ((id.charAt(17) < '0') || (id.charAt(17) > '9')))
      return 3;
    // Characters 6 to 13 hold the date as YYYYMMDD; all are among the first 17, already known to
    // be digits, so parseInt cannot fail here.
    int year = Integer.parseInt(id.substring(6, 10));
    if ((year < 1900) || (year > 2100))
      return 4;
    int month = Integer.parseInt(id.substring(10, 12));
    if ((month <= 0) || (month > 12))
      return 5;
    int day = Integer.parseInt(id.substring(12, 14));
    // Gregorian rule: 2000 is a leap year (divisible by 400), so 20000229 passes; 1900 is not
    // (divisible by 100), so 19000229 returns 6.
    boolean leapYear = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    int maxDay;
    if (2 == month)
    {
      maxDay = leapYear ? 29 : 28;
    }
    else
    {
      switch (month)
      {
      case 1:
      case 3:
      case 5:
      case 7:
      case 8:
      case 10:
      case 12:
        maxDay = 31;
        break;
      default:
        maxDay = 30;
      }
    }
    if ((day <= 0) || (day > maxDay))
      return 6;
    return 0;
  }

  private static boolean matchesRegex(String paramString1, String paramString2)
  {
    Pattern p;
    // A null pattern or input gives false; matches() must cover the whole string, so the ^ and $
    // anchors are implied anyway.
    if ((paramString2 == null) || (paramString1 == null))
      return false;
    p = Pattern.compile(paramString1);
    return p.matcher(paramString2).matches();
  }

  public static boolean isDigitsMobile(String mobile)
  {
    if ((mobile.length() != 11) || (mobile.charAt(0) != '1'))
      return false;
    // Scans from the last character down; reaching index -1 means all 11 are digits, e.g.
    // "13800138000" passes and "1380013800a" fails. Character.isDigit also accepts non-ASCII
    // digits such as full-width ones.
    for (int n = -1 + mobile.length(); ; n--)
    {
      if (n < 0)
        return true;
      if (!Character.isDigit(mobile.charAt(n)))
        break;
    }
    return false;
  }

  public static boolean isMobileNumber(String mobile)
  {
    // Requires 1, then 3 to 8, then nine digits: "13912345678" passes, "12912345678" fails.
    return matchesRegex("^[1][3-8]\\d{9}", mobile);
  }

  public static boolean isAlphanumericCode(String code)
  {
    // ASCII letters and digits only, 6 to 10 long: "abc123" passes, while "abc12" and "abc_123"
    // fail.
    return matchesRegex("^[a-zA-Z0-9]{6,10}$", code);
  }
}
