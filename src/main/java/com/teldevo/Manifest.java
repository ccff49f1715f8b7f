package com.teldevo;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * The permission name that limits GCM messages to this package.
         */
        public static final String C2D_MESSAGE="com.teldevo.permission.C2D_MESSAGE";
    }
}
