/*
 * Checks under Robolectric that an HttpCallback handed a response entity with code 401 never calls
 * onHandleSuccess, empties the saved access token, starts Login and finishes the screen it was
 * built on.
 */
package http;

import android.content.Intent;

import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util3.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    @Test
    public void expiredSignInClearsTheTokenAndOpensLogin() {
        // setup() creates, starts and resumes Login, so the callback gets a live Context that can
        // store tokens and start activities.
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        CommonUtils.saveTokens(screen, "old-access", "old-refresh");
        // A one-element array lets the anonymous subclass record a value, because a captured local
        // must be effectively final.
        final String[] success = {null};
        HttpCallback<String> callback = new HttpCallback<String>(screen) {
            @Override
            public void onHandleSuccess(String s) {
                success[0] = s;
            }
        };
        BaseEntity<String> expired = new BaseEntity<>();
        expired.setCode(401);
        callback.onNext(expired);

        // Still null only if onHandleSuccess never ran for the 401 entity.
        assertEquals(null, success[0]);
        assertEquals("", CommonUtils.getAccessToken(screen));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
