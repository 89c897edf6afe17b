package com.solvelio;

/** A result for the game, posted on EventBus: its type picks the GameActivity callback, data its arguments. */
public class ResultEvent {
    private final int type;
    private final Object[] data;

    public ResultEvent(int type, Object... data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object[] getData() {
        return data;
    }
}
