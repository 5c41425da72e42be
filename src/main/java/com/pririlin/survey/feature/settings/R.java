package com.pririlin.survey.feature.settings;

public final class R {

    public static final class string {
        public static int channelLabel = 2131492865;
        public static int string_7f0c0002 = 2131492866;
        public static int string_7f0c0003 = 2131492867;
        public static int string_7f0c0004 = 2131492868;
        public static int string_7f0c0005 = 2131492869;
        public static int string_7f0c0006 = 2131492870;
        public static int string_7f0c0007 = 2131492871;
        public static int string_7f0c0008 = 2131492872;
        public static int string_7f0c0009 = 2131492873;
        public static int string_7f0c000a = 2131492874;
        public static int string_7f0c000c = 2131492876;
        public static int string_7f0c000f = 2131492879;
        public static int string_7f0c01ce = 2131493326;
        public static int string_7f0c026d = 2131493485;
        public static int string_7f0c026e = 2131493486;
        public static int string_7f0c0275 = 2131493493;
        public static int string_7f0c027b = 2131493499;
        public static int string_7f0c0280 = 2131493504;
        public static int string_7f0c0283 = 2131493507;
        public static int string_7f0c0287 = 2131493511;
        public static int AMPLITUDE = 2131505829;
        public static int PHASE = 2131505830;
        public static int string_7f0c32a7 = 2131505831;
        public static int string_7f0c33ef = 2131506159;
        public static int string_7f0c3529 = 2131506473;
        public static int string_7f0c352a = 2131506474;
        public static int string_7f0c352b = 2131506475;
        public static int string_7f0c352c = 2131506476;
        public static int string_7f0c3559 = 2131506521;
        public static int string_7f0c355a = 2131506522;
        public static int string_7f0c3af7 = 2131507959;
        public static int string_7f0c3af8 = 2131507960;
        public static int string_7f0c3af9 = 2131507961;
        public static int string_7f0c3afa = 2131507962;
        public static int string_7f0c3afb = 2131507963;
        public static int string_7f0c3afc = 2131507964;
        public static int string_7f0c3afd = 2131507965;
        public static int string_7f0c3b01 = 2131507969;
        public static int string_7f0c3b02 = 2131507970;
        public static int string_7f0c3b07 = 2131507975;
        public static int string_7f0c3d5b = 2131508571;
        public static int string_7f0c3d5c = 2131508572;
        public static int string_7f0c3d5d = 2131508573;
        public static int string_7f0c3d5e = 2131508574;
        public static int string_7f0c3d5f = 2131508575;
        public static int windowSize = 2131508881;
        public static int string_7f0c3e92 = 2131508882;
        public static int string_7f0c3e93 = 2131508883;
        public static int string_7f0c3ebb = 2131508923;
        public static int string_7f0c3ebd = 2131508925;
        public static int string_7f0c3ee4 = 2131508964;
        public static int string_7f0c3ee5 = 2131508965;
        public static int string_7f0c3ee6 = 2131508966;
        public static int string_7f0c3ee7 = 2131508967;
        public static int string_7f0c3ef2 = 2131508978;
        public static int zoom = 2131510607;
        public static int about_build_prefix = 2131511355;
        public static int about_version_prefix = 2131511356;
        public static int string_7f0c483d = 2131511357;
        public static int string_7f0c483e = 2131511358;
        public static int about_brand = 2131511740;
    }
}
