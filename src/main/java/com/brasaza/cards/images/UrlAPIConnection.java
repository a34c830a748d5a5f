package com.brasaza.cards.images;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the screens' AsyncTasks. Call it off the main thread.
 */
public class UrlAPIConnection {

    /**
     * Returns the body of a GET on url, or "" when the request fails or the server answers with
     * an error status.
     */
    public String makeServiceCall(String url) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("GET");
            InputStream in = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("UrlAPIConnection", "GET " + url, e);
            return "";
        }
    }
}
