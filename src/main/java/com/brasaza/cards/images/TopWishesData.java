package com.brasaza.cards.images;

/**
 * One quote card: a [title, quote] pair of the quotes feed.
 */
public class TopWishesData {
    private String title;
    private String description;

    public TopWishesData(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
