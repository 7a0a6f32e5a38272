// Plain sign-in stand-in for Twitter's com.twitter.sdk.android.core.internal.oauth.OAuth1aService (not served).
package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.net.HttpURLConnection;
import java.util.Map;

public final class OAuth1aService {
    private OAuth1aService() {
    }

    /**
     * Names the app and the user in the request's OAuth header; sign-in is not rebuilt, so the
     * header carries no signature.
     */
    public static void signRequest(TwitterAuthConfig authConfig, TwitterAuthToken authToken,
            HttpURLConnection connection, Map<String, String> params) {
        connection.setRequestProperty("Authorization", "OAuth oauth_consumer_key=\"" + authConfig.getConsumerKey()
                + "\", oauth_token=\"" + authToken.token + "\", oauth_version=\"1.0\"");
    }
}
