package com.cylanex.utilities;

public final class R {
    private R() {}
    public static final class string {

        private string() {}

        public static final int exit=
        2131951758;
        public static final int force_update=
        2131951793;
        public static final int update_btn=
        2131952082;
        public static final int update_message=
        2131952083;
        public static final int update_title=
        2131952084;
    }
}
