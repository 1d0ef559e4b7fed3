/*
 * Caches downloaded media files in a media folder under the app's files directory. getFileIfExist
 * looks a URL up by the last part of its path. When no file is there, it starts a background
 * DownloadImageTask and returns null, so the caller gets the file only on a later call, after the
 * download finishes. setContext must run first, which MyApplication does at startup.
 */
package com.alrotor.wallpapers.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class MediaCache {

    /**
     * Set once through setContext. While it is null, every lookup throws inside the try and
     * returns null.
     */
    private static Context appContext;

    // Returns the cached file, or starts a download and returns null
    public static File getFileIfExist(String url) {
        // The cache name is the text after the last slash, so "a/b/pic.jpg" gives "pic.jpg". A
        // query string stays part of the name, and two URLs that end in the same name share one
        // cached file. A null url throws and returns null.
        try {
            String name = url;
            if (url.contains("/")) {
                name = url.substring(url.lastIndexOf("/") + 1);
            }

            Log.d("MyLog", "getFileIfExist: " + url);

            File existFile = new File(appContext.getFilesDir(), "media/" + name);
            if (existFile.exists()) {
                Log.d("MyLog", "getFileIfExist: exist");
                return existFile;
            } else {
                Log.d("MyLog", "getFileIfExist: downloading");
                // The task reports nothing back, so completion shows only as the file being
                // present on a later lookup.
                new DownloadImageTask().execute(url);
                return null;
            }
        } catch (Exception e) {
            Log.e("ImageUtils", "Error while getting file: " + e.getMessage());
            return null;
        }
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * An AsyncTask wrapper so the download runs off the calling thread; downloadFile does the
     * work, and the result string is always null.
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return downloadFile(params);
        }

        protected String downloadFile(String... params) {
            File file = null;

            try {
                int count;

                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // The input is read through an 8192-byte buffer and copied 1024 bytes at a time
                // into the output.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                File mediaDir = new File(appContext.getFilesDir(), "media");
                if (!mediaDir.exists()) {
                    // The folder is created on the first download; lookups made before that simply
                    // find no file.
                    mediaDir.mkdirs();
                }

                // This must produce the same name as getFileIfExist, or finished downloads would
                // never be found.
                String name = params[0];
                if (params[0].contains("/")) {
                    name = params[0].substring(params[0].lastIndexOf("/") + 1);
                }

                file = File.createTempFile("download", ".part", mediaDir);
                // Writes to a temporary file that is renamed when complete, so a reader never sees
                // a partial file and parallel downloads of one name do not share a file.
                OutputStream output = new BufferedOutputStream(new FileOutputStream(file));

                byte data[] = new byte[1024];
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // After the rename, the next getFileIfExist for this URL finds the file and
                // returns it.
                file.renameTo(new File(mediaDir, name));
            } catch (Exception e) {
                Log.e("ImageUtils", "Error while writing file {" + params[0] + "}: " + e.getMessage());
                // Remove the partially written file
                if (file != null) {
                    try {
                        file.delete();
                    } catch (Exception ignore) {
                        Log.e("ImageUtils", "Error while deleting file: ", ignore);
                    }
                }
            }
            return null;
        }
    }

}
