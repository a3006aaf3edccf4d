/*
 * Holds int identifiers for mipmap resources as compile-time constants that the compiler copies
 * into callers. Values share the upper half 0x7f0f and rise with the names, though ic_launcher at
 * 0x0003 is followed by ic_launcher_round at 0x0005.
 */
package com.privinia.core.module_comment_library;

public final class R$mipmap {
        public static final int gt3logogray = 0x7f0f0000;
        public static final int gt3logogreen = 0x7f0f0001;
        public static final int gt3logored = 0x7f0f0002;
        public static final int ic_launcher = 0x7f0f0003;
        public static final int ic_launcher_round = 0x7f0f0005;
        public static final int zdmweb_back = 0x7f0f0006;
        public static final int zdmweb_close = 0x7f0f0007;
        public static final int zdmweb_cover = 0x7f0f0008;
        public static final int zdmweb_more = 0x7f0f0009;
        public static final int zdmweb_refresh = 0x7f0f000a;
        public static final int zdmweb_share = 0x7f0f000b;
        public static final int zdmweb_show = 0x7f0f000c;
    }
