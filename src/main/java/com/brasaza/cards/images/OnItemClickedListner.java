/*
 * Callback for a clicked item, passing its message text and position.
 */
package com.brasaza.cards.images;

public interface OnItemClickedListner{
    public void onItemClick(String message,int position);
}
