package com.service.mcdiditals.Model;

import android.view.View;

/**
 * Told by RecyclerTouchListener which child was tapped or long pressed, with its adapter position.
 */
public interface ClickListener {
    /**
     * position comes from getChildAdapterPosition, so it can be RecyclerView.NO_POSITION (-1).
     */
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
