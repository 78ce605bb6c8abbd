/*
 * Stand-in for the page indicator library's IndicatorView, which no registry here serves. It keeps
 * its settings in an IndicatorOptions, follows a ViewPager2's page count and current page, and
 * draws one rounded bar per page, the current one in the checked colour and width.
 */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.util.dimen.DimenMath;
import app.util.indicator.IndicatorOptions;

public class IndicatorView extends View {

    public final IndicatorOptions options = new IndicatorOptions();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The normal and the checked colour. */
    public void setSliderColor(int normalColor, int checkedColor) {
        options.normalColor = normalColor;
        options.checkedColor = checkedColor;
        invalidate();
    }

    /** The normal and the checked item width. */
    public void setSliderWidth(float normalWidth, float checkedWidth) {
        options.normalWidth = normalWidth;
        options.checkedWidth = checkedWidth;
        requestLayout();
    }

    /** The height of every item. */
    public void setSliderHeight(float sliderHeight) {
        options.sliderHeight = sliderHeight;
        requestLayout();
    }

    /** The slide mode: kept, this stand-in draws no slide. */
    public void setSlideMode(int slideMode) {
        options.slideMode = slideMode;
    }

    /** The indicator style: kept, this stand-in draws one style. */
    public void setIndicatorStyle(int indicatorStyle) {
        options.indicatorStyle = indicatorStyle;
    }

    public void setupWithViewPager(ViewPager2 viewPager) {
        options.pageSize = viewPager.getAdapter().getItemCount();
        options.currentPosition = viewPager.getCurrentItem();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                options.currentPosition = position;
                invalidate();
            }
        });
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float itemWidth = options.getItemWidth();
        float width = options.pageSize == 0 ? 0
                : DimenMath.INSTANCE.indicatorOffset(options, itemWidth, options.pageSize - 1) + DimenMath.INSTANCE.half(itemWidth);
        setMeasuredDimension((int) Math.ceil(width), (int) Math.ceil(options.sliderHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = DimenMath.INSTANCE.half(getHeight());
        for (int i = 0; i < options.pageSize; i++) {
            boolean checked = i == options.currentPosition;
            float halfWidth = DimenMath.INSTANCE.half(checked ? options.checkedWidth : options.normalWidth);
            float center = DimenMath.INSTANCE.indicatorOffset(options, options.getItemWidth(), i);
            rect.set(center - halfWidth, 0, center + halfWidth, getHeight());
            paint.setColor(checked ? options.checkedColor : options.normalColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
