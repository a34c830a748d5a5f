package com.brasaza.cards.images;

/**
 * One quote of the bundled quotes database.
 */
public class QuotesPOJO {
    private String name;

    public QuotesPOJO(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
