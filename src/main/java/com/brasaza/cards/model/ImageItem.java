package com.brasaza.cards.model;

/**
 * One row of an image list: the image's URL and the row's view type.
 */
public class ImageItem {
    private String url;
    private int viewType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
