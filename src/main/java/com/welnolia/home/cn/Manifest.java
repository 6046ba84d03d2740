/*
 * Declares one custom permission name as a string constant nested under permission.
 */
package com.welnolia.home.cn;

public final class Manifest {
    /** Permissions subclass */
    public static final class permission {
        public static final java.lang.String cn=
            "getui.permission.GetuiService.com.welnolia.home.cn";
    }
}
