// Stand-in for an image loader's BitmapPool (obfuscated as c): keeps no bitmaps, each decode makes its own.
package com.a.a.d.b.a;

public class c {
}
