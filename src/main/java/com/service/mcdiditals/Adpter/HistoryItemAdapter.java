package com.service.mcdiditals.Adpter;

import android.content.Context;

import com.service.mcdiditals.Model.HistoryItemModel;

import java.util.ArrayList;

/**
 * The report grid's tiles, shown as ItemAdapter shows its own.
 */
public class HistoryItemAdapter extends ItemAdapter {
    /**
     * The list is passed on as is. This compiles only while HistoryItemModel is an ItemModel.
     */
    public HistoryItemAdapter(ArrayList<HistoryItemModel> historyItemModels, Context context) {
        super(historyItemModels, context);
    }
}
