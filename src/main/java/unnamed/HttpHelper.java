/*
 * Fetches web pages as text over HttpURLConnection and checks JSON replies for a success code. The
 * two fixed ad pages, a main one and a backup, go through readUrlDefault, while fetchPage goes
 * through readUrl. Both readers return the body only on HTTP 200 and an empty string on any other
 * status. isResultOk works separately, on a reply that has already been fetched.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    private static final String TAG = HttpHelper.class.getSimpleName();

    public static String fetchNewsAdv() throws IOException {
        return readUrlDefault("http://ads.example/doc/static/news_adv.html", "", 0);
    }

    public static String readUrl(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();
        urlCon.setRequestMethod("GET");
        // Connecting and reading each wait at most 5000 ms, and a timeout reaches the caller as an
        // IOException.
        urlCon.setConnectTimeout(5000);
        urlCon.setReadTimeout(5000);
        if (urlCon.getResponseCode() == 200) {
            InputStream is = urlCon.getInputStream();
            // No charset is given, so the bytes decode with the platform default.
            InputStreamReader read = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(read);
            String result = "";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings, so each line gets a \n back. A non-empty result
                // therefore always ends with a newline, and CRLF input comes back as LF only.
                result = result + line + "\n";
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (read != null) {
                read.close();
            }
            if (is != null) {
                is.close();
            }
            return result;
        } else {
            return "";
        }
    }

    // param and formatCode are not used; the page is always fetched with the default method
    public static String readUrlDefault(String urlString, String param, int formatCode) throws IOException {
        URL url = new URL(urlString);
        // No request method is set, so HttpURLConnection uses its default of GET. Otherwise the
        // steps match readUrl.
        HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();
        urlCon.setConnectTimeout(5000);
        urlCon.setReadTimeout(5000);
        if (urlCon.getResponseCode() == 200) {
            InputStream is = urlCon.getInputStream();
            InputStreamReader read = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(read);
            String result = "";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result = result + line + "\n";
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (read != null) {
                read.close();
            }
            if (is != null) {
                is.close();
            }
            return result;
        } else {
            return "";
        }
    }

    public static String fetchNewsAdvBackup() throws IOException {
        return readUrlDefault("http://cdn-ads.example/doc/news_adv.htm", "", 0);
    }

    public static String fetchPage(String urlStr) throws IOException {
        return readUrl(urlStr);
    }

    // The result code may come as either "RC" or "rc"; 1 means success
    public static boolean isResultOk(String result) {
        boolean ret = true;
        if (result == null || result.equals("")) {
            ret = false;
        } else {
            try {
                JSONObject js = new JSONObject(result);

                // optInt returns 0 for a missing key. Examples: {"RC":0,"rc":1} gives true,
                // {"RC":1} gives true and {} gives false. Text that is not a JSON object lands in
                // the catch and gives false.
                if (js.optInt("RC") != 1) {
                    ret = false;
                    if (js.optInt("rc") == 1) {
                        ret = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ret = false;
            }
        }
        return ret;
    }
}
