/*
 * Exposes seventeen integer identifiers as public static fields of the nested Id class, read as
 * LoginResourceIds.Id.id1 through id17. Because these fields are not final, they are not
 * compile-time constants, so every read goes to the field at run time instead of being inlined.
 */
package com.pririlin.survey.feature.auth;

public final class LoginResourceIds {
  public static final class Id {
    public static int id1 = 2131493504;
    public static int id10 = 2131506151;
    public static int id11 = 2131506152;
    public static int id12 = 2131506153;
    public static int id13 = 2131506154;
    public static int id14 = 2131506155;
    public static int id15 = 2131506156;
    public static int id16 = 2131506157;
    public static int id17 = 2131506158;
    public static int id2 = 2131493511;
    public static int id3 = 2131493570;
    public static int id4 = 2131493571;
    public static int id5 = 2131493572;
    public static int id6 = 2131493573;
    public static int id7 = 2131506148;
    public static int id8 = 2131506149;
    public static int id9 = 2131506150;
  }
}
