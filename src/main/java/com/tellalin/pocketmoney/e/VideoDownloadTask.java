package com.tellalin.pocketmoney.e;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;

import com.tellalin.pocketmoney.database.DatabaseAccess;
import com.tellalin.pocketmoney.util.TellalinLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * onPreExecute and onPostExecute run on the main thread and downloadFile on a worker. The result
 * is null on success or cancel, otherwise an error text.
 */
public class VideoDownloadTask extends AsyncTask {
    private Context context;
    private PowerManager.WakeLock wakeLock;
    DownloadListener listener;
    String offerId;
    private String downloadPath = "";
    String folder = "";
    URL url ;

    @Override
    protected Object doInBackground(Object... sUrl) {
        return downloadFile((String[]) sUrl);
    }
    VideoDownloadTask(Context context, String offerId , DownloadListener listener,String folder){
        this.context = context;
        this.folder = folder;
        this.offerId = offerId;
        if (listener!=null){
            this.listener = listener;
        }

    }
    /**
     * Moves the finished file from the temp folder to TellalinVideo/Downloads, keeping its name, then
     * records it and notifies. Without external storage cacheDir is empty and the destination is
     * only the file name. When the move fails nothing is recorded and the listener gets null.
     */
    private void moveToDownloads(){
        String path = downloadPath;

        File cacheFile = new File(path);
            String cacheDir = "";
            if(StorageUtils.isExternalStorageMounted()){
                cacheDir = Environment.getExternalStorageDirectory().getPath()+ "/" +"TellalinVideo/Downloads" + "/";
            }

            String finalDestinationPath = cacheDir + path.substring(path.lastIndexOf("/")+1).trim();

        if (!cacheFile.renameTo(new File(finalDestinationPath))) {
            if (listener!=null)
                listener.onDownloadComplete(null);
            return;
        }
        insertCacheRecord(finalDestinationPath);

        if (listener!=null)
        listener.onDownloadComplete(finalDestinationPath);
    }

    /**
     * Values in order: offer id, source URL, final path, time in ms, and 1. url is set in
     * downloadFile.
     */
    private void insertCacheRecord(String finalDestinationPath) {
        DatabaseAccess inserter = new DatabaseAccess(context);
        inserter.open();
        TellalinLogger.logInfo("Video Insertion" + inserter.insertRow("tbl_video_cached", 3,
                new String[]{offerId, url.toString(), finalDestinationPath, String.valueOf(System.currentTimeMillis()), String.valueOf(1)}));
        inserter.close();
    }

    protected String downloadFile(String... params){
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            TellalinLogger.logInfo("DownloadTask in doInBackground - download started");
            url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // Anything other than HTTP 200 is returned as an error message
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // download the file
            input = connection.getInputStream();

            // The temp file name is the URL's last segment with a leading dot.
            downloadPath = StorageUtils.prepareVideoPath(context, params[0],folder,false);
            TellalinLogger.logInfo("DownloadTask in doInBackground - download path: " + downloadPath);

            output = new FileOutputStream(downloadPath);

            byte data[] = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                // Stop when the task has been cancelled
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                output.write(data, 0, count);
            }


        } catch (Exception e) {
            // Any failure, including a malformed URL, becomes the result text instead of
            // propagating.
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {

        onFileDownloaded((String) result);
    }

    protected void onFileDownloaded(String result){

        TellalinLogger.logInfo("DownloadTask in doInBackground - download completed");
        // Releases the lock taken in onPreExecute; this runs for every result. Only a finished
        // download is moved and recorded; an error text tells the listener null.
        wakeLock.release();
        if (result == null)
            moveToDownloads();
        else if (listener!=null)
            listener.onDownloadComplete(null);
    }

    @Override
    protected void onCancelled() {
        // onPostExecute does not run for a cancelled task, so the lock is released here.
        wakeLock.release();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        File videoDownloadTempDir = new File(Environment.getExternalStorageDirectory().getPath()
                + "/" +  "TellalinVideo/tempDownLoad");
        // Empties the shared temp folder before each task, so tasks must not overlap. Only files
        // directly inside are removed.
        StorageUtils.clearDirectory(videoDownloadTempDir);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // A partial wake lock keeps the CPU running with the screen off until onFileDownloaded or
        // onCancelled.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        wakeLock.acquire();
    }
}
