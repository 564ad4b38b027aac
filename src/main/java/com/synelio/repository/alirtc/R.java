package com.synelio.repository.alirtc;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 2131624030;

        public static final int pref_speakerphone_default = 2131624162;

        public static final int pref_speakerphone_dlg = 2131624163;

        public static final int pref_speakerphone_key = 2131624164;

        public static final int pref_speakerphone_title = 2131624165;
    }
}
