package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for OkHttpFinal's request parameters (not served): the text and file parts of an
 * upload, which HttpRequestUtil.requestFileData sends as one multipart request.
 */
public class RequestParams {
    public final Map<String, String> texts = new LinkedHashMap<>();
    public final Map<String, File> files = new LinkedHashMap<>();

    public void addFormDataPart(String name, String value) {
        texts.put(name, value);
    }

    public void addFormDataPart(String name, File file) {
        files.put(name, file);
    }
}
