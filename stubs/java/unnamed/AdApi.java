/*
 * Stand-in for the ad platform client (an ad service, not rebuilt here): it asks the local stand-in
 * server for the ad switch configs and the ads of a position, with blocking HTTP GETs.
 */
package unnamed;

import android.content.Context;

import com.belrerel.appadvplatclient.ad.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class AdApi {
    private static final String BASE = "http://ads.example/adplat/";
    private static final AdApi instance = new AdApi();
    private Context context;

    public static AdApi getInstance() {
        return instance;
    }

    public void init(Context context, long appId) {
        this.context = context.getApplicationContext();
    }

    public ApiResponse<List<ConfigItem>> fetchConfigs(String channel, int versionCode) throws Exception {
        JSONArray data = get("config.htm?channel=" + URLEncoder.encode(channel, "UTF-8") + "&versionCode=" + versionCode);
        List<ConfigItem> configs = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            Properties properties = new Properties();
            JSONObject props = item.optJSONObject("properties");
            for (Iterator<String> keys = props == null ? null : props.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                properties.setProperty(key, props.getString(key));
            }
            configs.add(new ConfigItem(item.getString("channel"), item.optInt("version"), properties));
        }
        return new ApiResponse<>(configs);
    }

    public ApiResponse<List<AdInfo>> fetchAds(int code, String channel, int versionCode) throws Exception {
        JSONArray data = get("ads.htm?code=" + code + "&channel=" + URLEncoder.encode(channel, "UTF-8") + "&versionCode=" + versionCode);
        List<AdInfo> ads = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            AdInfo ad = new AdInfo();
            ad.setCampaignId(item.optLong("campaignId"));
            ad.setTitle(item.optString("title", null));
            ad.setDescription(item.optString("description", null));
            ad.setImageUrl(item.optString("imageUrl", null));
            ad.setTargetUrl(item.optString("targetUrl", null));
            ad.setPackageName(item.optString("packageName", null));
            ad.setIconUrl(item.optString("iconUrl", null));
            ad.setButtonText(item.optString("buttonText", null));
            ad.setShowType(item.optInt("showType"));
            ad.setAppName(item.optString("appName", null));
            ad.setSortOrder(item.optLong("sortOrder"));
            ad.setStartTime(item.optLong("startTime"));
            ad.setEndTime(item.optLong("endTime"));
            ad.setAdType(item.optInt("adType"));
            ads.add(ad);
        }
        return new ApiResponse<>(ads);
    }

    private static JSONArray get(String path) throws IOException, org.json.JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8")).getJSONArray("data");
        } finally {
            connection.disconnect();
        }
    }
}
