// Replacement for the BadgeView library (q.rorbin.badgeview, not served): a badge bound to a view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge bindTarget(View view);

    Badge setBadgeNumber(int number);

    Badge setBadgeText(String text);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    void hide(boolean animate);
}
