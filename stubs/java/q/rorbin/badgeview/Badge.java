// Stand-in for BadgeView's Badge (q.rorbin.badgeview): what a badge bound to a view can be told.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View targetView);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeNumber(int badgeNum);

    void hide(boolean animate);
}
