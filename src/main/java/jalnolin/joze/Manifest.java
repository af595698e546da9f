package jalnolin.joze;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name sits under the jalnolin.joze.am prefix, not under this class's package.
         */
        public static final String C2D_MESSAGE="jalnolin.joze.am.permission.C2D_MESSAGE";
    }
}
