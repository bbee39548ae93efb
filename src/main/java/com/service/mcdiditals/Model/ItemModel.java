package com.service.mcdiditals.Model;

/**
 * One tile of a grid: a drawable and a title.
 */
public class ItemModel {
    /**
     * A drawable resource id. Both fields are final, so a tile never changes once built.
     */
    private final int image;
    private final String name;

    public ItemModel(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
