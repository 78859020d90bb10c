/*
 * Maps a player's numeric result code to a constant and back, through getId and createById.
 */
package com.fm.core.enums;

/**
 * The result that a player process reports for one command.
 */
public enum InterProcessCommandResult {
    NOT_DONE(0), DONE(1);

    private int id;

    InterProcessCommandResult(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives null.
     */
    public static InterProcessCommandResult createById(int id) {
        // Scans both constants in turn; for example, 1 gives DONE, while 2 gives null, so callers
        // must handle null.
        InterProcessCommandResult result = null;
        for (InterProcessCommandResult elem : InterProcessCommandResult.values()) {
            if (elem.getId() == id) {
                result = elem;
                break;
            }
        }
        return result;
    }
}
