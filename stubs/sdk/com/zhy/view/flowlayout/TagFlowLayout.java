// Stand-in for the flow layout library (com.zhy.view.flowlayout), which no registry here serves:
// a small working replacement. A FlowLayout of tags from a TagAdapter. Tapping a tag selects it
// alone (tapping it again clears it), sets the views' selected state and reports the selected
// positions to the OnSelectListener. A new adapter clears the selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selectPosSet = new HashSet<>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        selectPosSet.clear();
        int gap = Math.round(5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(gap, gap, gap, gap);
                tagView.setLayoutParams(lp);
            }
            int position = i;
            tagView.setOnClickListener(v -> toggle(position));
            addView(tagView);
        }
    }

    private void toggle(int position) {
        if (!selectPosSet.remove(position)) {
            selectPosSet.clear();
            selectPosSet.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selectPosSet.contains(i));
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectPosSet));
        }
    }
}
