package com.welrivex.analyseTools;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static int black = 2130968578;
        public static int purple_200 = 2130968594;
        public static int purple_500 = 2130968595;
        public static int purple_700 = 2130968596;
        public static int teal_200 = 2130968598;
        public static int teal_700 = 2130968599;
        public static int white = 2130968602;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131099735;
        public static int ic_launcher_foreground = 2131099736;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131427328;
        public static int ic_launcher_foreground = 2131427329;
        public static int ic_launcher_round = 2131427330;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131623937;
    }

    public static final class style {
        private style() {}

        public static int Theme_AnalyseTools = 2131689535;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820545;
        public static int file_paths = 2131820546;
    }
}
