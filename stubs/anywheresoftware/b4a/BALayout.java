// Small replacement of the B4A core library (BALayout), written from this project's calls.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Absolute layout: each child sits at its LayoutParams' left/top with their width/height, in pixels. */
public class BALayout extends ViewGroup {
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }

    public BALayout(Context context) {
        super(context);
    }

    /** The screen density that dip sizes are scaled by (Common.Density). */
    public static void setDeviceScale(float scale) {
        anywheresoftware.b4a.keywords.Common.Density = scale;
    }

    private static int spec(int size, int available) {
        if (size >= 0)
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(Math.max(0, available), size == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    private static int own(int measureSpec, int lpSize) {
        if (MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY || lpSize < 0)
            return MeasureSpec.getSize(measureSpec);
        return lpSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams me = getLayoutParams();
        int w = own(widthMeasureSpec, me == null ? -1 : me.width), h = own(heightMeasureSpec, me == null ? -1 : me.height);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE)
                continue;
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            int l = lp instanceof LayoutParams ? ((LayoutParams) lp).left : 0, t = lp instanceof LayoutParams ? ((LayoutParams) lp).top : 0;
            c.measure(spec(lp.width, w - l), spec(lp.height, h - t));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE)
                continue;
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            int x = lp instanceof LayoutParams ? ((LayoutParams) lp).left : 0, y = lp instanceof LayoutParams ? ((LayoutParams) lp).top : 0;
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
        }
    }
}
