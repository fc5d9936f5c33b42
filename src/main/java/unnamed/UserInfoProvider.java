/*
 * One shared provider. Its createUser builds a new user object on every call.
 */
package unnamed;

import android.provider.Settings;

/**
 * The local user: there is no sign-in, so every call gives the same user of type 1, identified by
 * the device's Android id.
 */
public class UserInfoProvider {
    private static final UserInfoProvider instance = new UserInfoProvider();

    public static UserInfoProvider getInstance() {
        return instance;
    }

    public UserInfo createUser() {
        String id = Settings.Secure.getString(AppContext.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = "000000";
        }
        UserInfo user = new UserInfo();
        user.setType(1);
        user.setUserId(id);
        // An id of 16 characters contributes its characters 12 to 15. An id shorter than four
        // contributes all of itself.
        user.setNickname("书友" + id.substring(Math.max(0, id.length() - 4)));
        return user;
    }
}
