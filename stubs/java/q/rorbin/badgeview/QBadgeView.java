// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview): a red number badge drawn over the target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private volatile int number;
    private float offsetX, offsetY;
    private boolean shadow = true;

    public QBadgeView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        offsetX = offsetY = density;
    }

    @Override
    public Badge bindTarget(View targetView) {
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (targetView instanceof ViewGroup) {
            ((ViewGroup) targetView).addView(this, match);
        } else {
            ViewGroup parent = (ViewGroup) targetView.getParent();
            int index = parent.indexOfChild(targetView);
            parent.removeView(targetView);
            FrameLayout box = new FrameLayout(getContext());
            box.setId(targetView.getId());
            parent.addView(box, index, targetView.getLayoutParams());
            box.addView(targetView, match);
            box.addView(this, match);
        }
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        postInvalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        shadow = showShadow;
        postInvalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        number = badgeNum;
        postInvalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored, so the badge just vanishes, whereas BadgeView's QBadgeView
        // plays its explode animation when animate is true.
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = number;
        // Zero and negative numbers both draw nothing here, whereas BadgeView's QBadgeView hides
        // the badge only for zero and shows a plain dot for a negative number.
        if (n <= 0) {
            return;
        }
        String text = n > 99 ? "99+" : String.valueOf(n);
        float h = paint.getTextSize() * 1.6f, w = Math.max(h, paint.measureText(text) + h / 2);
        float right = getWidth() - offsetX, top = offsetY;
        paint.setColor(Color.RED);
        paint.setShadowLayer(shadow ? density : 0, 0, density / 2, 0x66000000);
        canvas.drawRoundRect(right - w, top, right, top + h, h / 2, h / 2, paint);
        paint.clearShadowLayer();
        paint.setColor(Color.WHITE);
        canvas.drawText(text, right - w / 2, top + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
