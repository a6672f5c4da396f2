/*
 * Holds the EXO_PLAYER media engine's label as a constant, read once when the class is
 * initialized.
 */
package unnamed;

public abstract class PlayerNames {
    public static final String exoPlayerName;

    static {
        String name = MediaEngine.EXO_PLAYER.label;
        exoPlayerName = name;
    }
}
