/*
 * Pairs a mood's description string resource id with its drawable resource id for one MoodAdapter
 * cell.
 */
package com.dalvinix.core.adapter;

final class MoodItem {
    private  int textId;
    private  int imageId;

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

}
