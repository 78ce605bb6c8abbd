/*
 * An ImageView that lets its parent size the width, then copies that width to the height.
 */
package easy.cast.com;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose height is kept equal to its width.
 */
public class SquareImageview extends AppCompatImageView {

    public SquareImageview(Context context) {
        super(context);
    }

    public SquareImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Must follow super.onMeasure so the width is known; a grid cell 120 px wide becomes 120
        // by 120.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
