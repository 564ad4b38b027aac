/*
 * Collects form params and files and turns them into a POST RequestCall. build picks a url-encoded
 * form when no file was added, or else a multipart form with the params first and then one part
 * per file, each typed from its file name.
 */
package com.synelio.yysmy.utils.okhttp.builder;

import com.synelio.yysmy.utils.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 表单 POST。With files added it is sent as multipart/form-data (params as plain parts), otherwise
 * as application/x-www-form-urlencoded.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<FileInput> files = new ArrayList<>();
    private Map<String, String> params;

    /**
     * @param name     form field name, e.g. "file"
     * @param filename file name sent to the server
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        // The map is copied, so later changes to the caller's map do not reach the request; null
        // clears the params.
        this.params = params == null ? null : new LinkedHashMap<>(params);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // With no files and no params the body is an empty url-encoded form.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            for (FileInput input : files) {
                // The content type comes from the file name, e.g. "photo.jpg" gives image/jpeg; a
                // name with no known extension falls back to application/octet-stream. The file is
                // read when the request is sent, not here.
                RequestBody fileBody = RequestBody.create(guessMimeType(input.filename), input.file);
                multipart.addFormDataPart(input.key, input.filename, fileBody);
            }
            body = multipart.build();
        }
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(body);
        RequestCall.appendHeaders(builder, headers);
        return new RequestCall(builder.build(), id);
    }

    private static MediaType guessMimeType(String filename) {
        String type = URLConnection.guessContentTypeFromName(filename);
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    /**
     * One file part: the form field name, the name sent as its filename, and the file on disk.
     */
    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
