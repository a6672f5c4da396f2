package unnamed;

/**
 * Two commands, each carrying a lowercase string that getValue returns; a null argument throws.
 */
public enum PlaybackCommand {
    START("start"),
    PAUSE("pause");

    private final String value;

    PlaybackCommand(String str) {
        this.value = str;
    }

    public static final String getValue(PlaybackCommand playbackCommand) {
        return playbackCommand.value;
    }
}
