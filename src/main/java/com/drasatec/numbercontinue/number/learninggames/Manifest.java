/*
 * Defines one string constant: the app package's C2D_MESSAGE permission name.
 */
package com.drasatec.numbercontinue.number.learninggames;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="com.drasatec.numbercontinue.number.learninggames.permission.C2D_MESSAGE";
    } 
}
