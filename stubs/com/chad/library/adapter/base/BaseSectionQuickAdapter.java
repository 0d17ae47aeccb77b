// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseSectionQuickAdapter: rows whose SectionEntity is a
// header use the section-head layout and are bound through convertHead(), the others through convert().
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Header rows go to convertHead without the library's full-span setting or its shift of position
 * past added header views.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        return item != null && item.isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : mLayoutResId;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) convertHead(holder, getItem(position));
        else super.onBindViewHolder(holder, position);
    }
}
