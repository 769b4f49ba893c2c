/*
 * Exposes a single permission name as a compile-time string constant.
 */
package com.eltetor.story;

public final class Manifest {
    public static final class permission {
         public static final String JPUSH_MESSAGE="com.eltetor.story.permission.JPUSH_MESSAGE";
    }
}
