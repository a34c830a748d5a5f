package com.brasaza.cards.images;

/**
 * One quote card: a [title, quote] pair of the quotes feed.
 */
public class TopWishesData {
    private String description;

    /**
     * The card shows only the quote; the title is not kept.
     */
    public TopWishesData(String title, String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
