/*
 * Stand-in for the banner view (com.zhpan.bannerview.BannerViewPager, a library no registry here
 * serves): a ViewPager2 that shows one page per item, with a page margin, the neighbour pages
 * revealed at the sides (scaled down in the multi-page scale style), and a loop that moves to the
 * next page every 3 s over the set scroll duration, back to the first after the last.
 */
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    /** The page style whose neighbour pages are drawn smaller. */
    private static final int MULTI_PAGE_SCALE = 8;
    private static final long INTERVAL = 3000;
    private final ViewPager2 pager;
    private final CompositePageTransformer transformer = new CompositePageTransformer();
    private BaseBannerAdapter<T> adapter;
    private int scrollDuration;
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                scrollToPage((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setOffscreenPageLimit(1);
        pager.setPageTransformer(transformer);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int margin) {
        transformer.addTransformer(new MarginPageTransformer(margin));
        return this;
    }

    /** Leaves the given widths at the sides free, where the neighbour pages show. */
    public BannerViewPager<T> setRevealWidth(int left, int right) {
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.setPadding(left, 0, right, 0);
        list.setClipToPadding(false);
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int duration) {
        scrollDuration = duration;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int style) {
        if (style == MULTI_PAGE_SCALE) {
            transformer.addTransformer((View page, float position) -> {
                float scale = 1 - 0.15f * Math.min(1f, Math.abs(position));
                page.setScaleY(scale);
            });
        }
        return this;
    }

    public void create(List<T> data) {
        adapter.setData(data);
        pager.setAdapter(adapter);
    }

    public void startLoop() {
        removeCallbacks(loop);
        postDelayed(loop, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }

    /** Drags the pager to the next page over scrollDuration; jumps when it goes back or has no size. */
    private void scrollToPage(int item) {
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        int pageWidth = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
        if (item < pager.getCurrentItem() || pageWidth <= 0 || scrollDuration <= 0 || pager.isFakeDragging()) {
            pager.setCurrentItem(item, item > pager.getCurrentItem());
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, pageWidth);
        final int[] dragged = {0};
        animator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            pager.fakeDragBy(-(value - dragged[0]));
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                pager.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pager.endFakeDrag();
            }
        });
        animator.setDuration(scrollDuration);
        animator.start();
    }
}
