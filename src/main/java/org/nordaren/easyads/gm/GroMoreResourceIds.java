package org.nordaren.easyads.gm;

/**
 * Hard-coded resource ids for the GroMore views. The fields are not final, so they can be
 * reassigned at runtime.
 */
public final class GroMoreResourceIds {
    private GroMoreResourceIds() {
    }

    public static final class Color2 {
        public static int black = 2131099711;
        public static int transparent = 2131100555;
        public static int white = 2131100568;

        private Color2() {
        }
    }

    public static final class Drawable {
        public static int easyads_ad_close = 2131231074;
        public static int easyads_ad_logo_bg = 2131231075;

        private Drawable() {
        }
    }

    public static final class Id {
        public static int bottom = 2131296565;
        public static int container = 2131296761;
        public static int top = 2131298137;

        private Id() {
        }
    }

    public static final class Layout {
        public static int easyads_feedad_container = 2131493002;

        private Layout() {
        }
    }
}
