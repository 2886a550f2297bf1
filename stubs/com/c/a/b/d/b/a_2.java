// Stand-in for an image loader's address scheme enum (obfuscated as a_2): wraps a path into an address.
package com.c.a.b.d.b;

public enum a_2 {
    FILE("file://");

    final String prefix;

    a_2(String prefix) {
        this.prefix = prefix;
    }

    /** The address of the path. */
    public String b(String path) {
        return prefix + path;
    }

    /** The path of the address, or null when it is not of this scheme. */
    public String c(String address) {
        return address != null && address.startsWith(prefix) ? address.substring(prefix.length()) : null;
    }
}
