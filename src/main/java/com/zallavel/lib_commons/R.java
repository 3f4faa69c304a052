package com.zallavel.lib_commons;

public final class R {
    private R() {}

    public static final class color {
        public static int aliceblue = 2131099675;
        public static int antiquewhite = 2131099678;
        public static int azure = 2131099700;
        public static int beige = 2131099705;
        public static int bisque = 2131099706;
        public static int black = 2131099707;
        public static int blanchedalmond = 2131099708;
        public static int blueviolet = 2131099709;
        public static int brown = 2131099716;
        public static int burlywood = 2131099721;
        public static int chocolate = 2131099730;
        public static int colorAccent = 2131099731;
        public static int colorPrimary = 2131099732;
        public static int colorPrimaryDark = 2131099733;
        public static int coral = 2131099745;
        public static int cornsilk = 2131099746;
        public static int crimson = 2131099747;
        public static int darkgoldenrod = 2131099748;
        public static int darkgray = 2131099749;
        public static int darkgrey = 2131099750;
        public static int darkkhaki = 2131099751;
        public static int darkmagenta = 2131099752;
        public static int darkorange = 2131099753;
        public static int darkorchid = 2131099754;
        public static int darkred = 2131099755;
        public static int darksalmon = 2131099756;
        public static int darkseagreen = 2131099757;
        public static int darkviolet = 2131099758;
        public static int deeppink = 2131099759;
        public static int dialog_gray = 2131099798;
        public static int encode_view = 2131099803;
        public static int firebrick = 2131099814;
        public static int floralwhite = 2131099815;
        public static int fuchsia = 2131099818;
        public static int gainsboro = 2131099819;
        public static int ghostwhite = 2131099820;
        public static int gold = 2131099821;
        public static int goldenrod = 2131099822;
        public static int greenyellow = 2131099823;
        public static int honeydew = 2131099826;
        public static int hotpink = 2131099827;
        public static int indianred = 2131099828;
        public static int ivory = 2131099829;
        public static int khaki = 2131099830;
        public static int lavender = 2131099831;
        public static int lavenderblush = 2131099832;
        public static int lemonchiffon = 2131099833;
        public static int lightblue = 2131099834;
        public static int lightcoral = 2131099835;
        public static int lightcyan = 2131099836;
        public static int lightgoldenrodyellow = 2131099837;
        public static int lightgray = 2131099838;
        public static int lightgreen = 2131099839;
        public static int lightgrey = 2131099840;
        public static int lightpink = 2131099841;
        public static int lightsalmon = 2131099842;
        public static int lightskyblue = 2131099843;
        public static int lightsteelblue = 2131099844;
        public static int lightyellow = 2131099845;
        public static int linen = 2131099846;
        public static int magenta = 2131100260;
        public static int mediumorchid = 2131100477;
        public static int mediumpurple = 2131100478;
        public static int mediumvioletred = 2131100479;
        public static int mintcream = 2131100480;
        public static int mistyrose = 2131100481;
        public static int moccasin = 2131100482;
        public static int navajowhite = 2131100538;
        public static int oldlace = 2131100542;
        public static int orange = 2131100543;
        public static int orangered = 2131100544;
        public static int orchid = 2131100545;
        public static int palegoldenrod = 2131100546;
        public static int palegreen = 2131100547;
        public static int paleturquoise = 2131100548;
        public static int palevioletred = 2131100549;
        public static int papayawhip = 2131100550;
        public static int peachpuff = 2131100551;
        public static int peru = 2131100552;
        public static int pink = 2131100553;
        public static int plum = 2131100554;
        public static int powderblue = 2131100555;
        public static int red = 2131100565;
        public static int rosybrown = 2131100568;
        public static int saddlebrown = 2131100569;
        public static int salmon = 2131100570;
        public static int sandybrown = 2131100571;
        public static int seashell = 2131100572;
        public static int sienna = 2131100577;
        public static int silver = 2131100578;
        public static int skyblue = 2131100579;
        public static int snow = 2131100580;
        public static int tan = 2131100588;
        public static int thistle = 2131100589;
        public static int tomato = 2131100590;
        public static int transparent = 2131100593;
        public static int violet = 2131100612;
        public static int wheat = 2131100626;
        public static int white = 2131100627;
        public static int whitesmoke = 2131100628;
        public static int yellow = 2131100629;

        private color() {}
    }

    public static final class drawable {
        public static int background_dialog_xieyi = 2131230903;

        private drawable() {}
    }

    public static final class id {
        public static int btn_bottom = 2131361934;
        public static int checkBox = 2131361953;
        public static int privacy_content = 2131362482;
        public static int privacy_no = 2131362484;
        public static int privacy_title = 2131362485;
        public static int privacy_welcom = 2131362486;
        public static int privacy_yes = 2131362487;
        public static int tv_cancle = 2131362631;
        public static int tv_content = 2131362632;
        public static int tv_title = 2131362633;
        public static int tv_xieyi = 2131362634;
        public static int tv_yinsi = 2131362635;

        private id() {}
    }

    public static final class layout {
        public static int activity_splash = 2131558428;
        public static int dialog_xieyi_yinsi_style = 2131558451;
        public static int privacy_dialog = 2131558614;
        public static int user_dialog_layout = 2131558619;

        private layout() {}
    }

    public static final class style {
        public static int AppTheme = 2132017164;
        public static int FullScreen = 2132017478;
        public static int MyDialog = 2132017502;

        private style() {}
    }
}
