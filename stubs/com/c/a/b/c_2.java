// Stand-in for an image loader's DisplayImageOptions (obfuscated as c_2): the placeholder drawables.
package com.c.a.b;

public class c_2 {

    /** Builds display options. */
    public static class a_2 {
        /** Drawable shown while loading; the loader decodes at once, so it never shows. */
        public int a;
        /** Drawable shown for an empty address. */
        public int b;
        /** Drawable shown when the image can't be decoded. */
        public int c;
        /** Whether decoded images may be kept in memory. */
        public boolean h;

        public a_2 a() {
            return this;
        }

        public c_2 b() {
            return new c_2(this);
        }
    }

    final int empty;
    final int failure;

    c_2(a_2 builder) {
        empty = builder.b;
        failure = builder.c;
    }
}
