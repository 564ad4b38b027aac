/*
 * Holds integer identifiers for five string resources, grouped in a nested class so code can refer
 * to them as R2.string fields.
 */
package com.synelio.repository.alirtc;

public final class R2 {
  public static final class string {
    public static final int app_name = 0x7f150001;
    public static final int pref_speakerphone_default = 0x7f150002;
    public static final int pref_speakerphone_dlg = 0x7f150003;
    public static final int pref_speakerphone_key = 0x7f150004;
    public static final int pref_speakerphone_title = 0x7f150005;
  }
}
