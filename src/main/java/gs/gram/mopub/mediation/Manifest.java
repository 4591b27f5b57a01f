/*
 * Provides a permission name constant for code in this mediation package.
 */
package gs.gram.mopub.mediation;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.beldevo.tenten.permission.C2D_MESSAGE";
    }
}
