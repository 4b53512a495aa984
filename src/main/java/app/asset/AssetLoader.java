/*
 * Reads a bundled asset file as UTF-8 text and can parse that text with Gson into an instance of
 * the given class; readJson reads through readAsset and then parses.
 */
package app.asset;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetLoader {
    
    public static String readAsset(AssetManager assets, String fileName) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStream ins = assets.open(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            // Line breaks are dropped, so lines are joined with no separator; JSON still parses,
            // but multi-line text loses its newlines.
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }
    
    public static Object readJson(AssetManager assets, String fileName, Class clazz) throws IOException {
        String json = readAsset(assets, fileName);
        return new Gson().fromJson(json, clazz);
    }
}
