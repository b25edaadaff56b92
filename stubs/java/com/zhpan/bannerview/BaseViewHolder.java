/*
 * Stand-in for BannerViewPager's page holder (com.zhpan.bannerview.BaseViewHolder, a library no
 * registry here serves): a RecyclerView holder of one banner page.
 */
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
