package com.service.mcdiditals.Model;

/**
 * One tile of a report grid; the same tile as ItemModel, with its arguments the other way round.
 */
public class HistoryItemModel extends ItemModel {
    /**
     * Name first, then drawable. Swapping them will not compile, as the types differ.
     */
    public HistoryItemModel(String name, int image) {
        super(image, name);
    }
}
