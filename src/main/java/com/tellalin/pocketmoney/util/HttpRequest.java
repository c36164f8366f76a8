package com.tellalin.pocketmoney.util;

import android.net.http.AndroidHttpClient;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * This class is responsible for performing http requests of different type i.e.
 * GET or POST.
 *
 */
public class HttpRequest {

    /**
     * Shared by both request paths and returned by them; stays null until a 200 response is read.
     */
    private String response = null;
    private String url;
    private String method;
    private String params;

    /**
     * constructor initializes http instance variables
     *
     * @param urlString   URL
     * @param params      request parameter
     * @param requestType GET or POST
     */
    public HttpRequest(String urlString, String params, String requestType) {
        this.url = urlString;
        this.params = params;
        this.method = requestType;
    }

    /**
     * Reads the response stream from the connection
     *
     * @param responseStream input stream in the http connection
     * @return response json
     */
    private String readStream(InputStream responseStream) {
        // Every line, including the last, gets a trailing "\n", so "a\r\nb" becomes "a\nb\n". An
        // IOException mid-read returns what was read so far.
        StringBuilder response = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(responseStream));

            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return response.toString();
    }

    /**
     * Handles the server response in different cases
     *
     * @param responseStream input stream in the http connection
     * @param responseCode   ResponseCodes like Success (200), Unauthorized (401) or
     *                       Internal server error (500)
     * @return response json
     */
    private String handleResponse(InputStream responseStream, int responseCode) {
        this.response = null;
        // Only status 200 is read; any other code leaves response null.
        switch (responseCode) {
            case 200:
                response = readStream(responseStream);
                break;
        }
        return response;
    }

    /**
     * Empty hook applied to the http connection before a request
     *
     * @param connection http connection
     */
    private void prepareConnection(HttpURLConnection connection) {
    }

    /**
     * Performs a GET request on the url
     *
     * @return response json
     */
    private String executeGet() {
        AndroidHttpClient httpClient = null;

        try {

            // The User-Agent is taken from the platform's http.agent system property.
            httpClient = AndroidHttpClient.newInstance(System
                    .getProperty("http.agent"));
            HttpGet getMethod = new HttpGet(url);

            HttpResponse httpResponse = httpClient.execute(getMethod);
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream responseStream = httpEntity.getContent();
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            handleResponse(responseStream, responseCode);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.close();
        }

        // Returns the field set by handleResponse: null on a non-200 status or on any exception.
        return response;
    }

    /**
     * No-op; runs before the request method and output flag are set.
     */
    private void configureConnection(HttpURLConnection connection) {

    }

    /**
     * Sends the params to the url with a POST request
     *
     * @return response json
     */
    private String executePost() {

        try {
            URL url = new URL(this.url);
            TellalinLogger.logInfo("url is" + url);

            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();

            configureConnection(urlConnection);
            prepareConnection(urlConnection);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            DataOutputStream dataOutputStream = new DataOutputStream(
                    urlConnection.getOutputStream());

            // Params are written only when UiHelper.isValidString accepts them; otherwise the
            // request goes out with an empty body.
            if (UiHelper.isValidString(params)) {
                // writeBytes keeps only the low 8 bits of each char, so params must be single-byte
                // text.
                dataOutputStream.writeBytes(params);
                TellalinLogger.logInfo("mParams is" + params);
            }

            dataOutputStream.flush();
            dataOutputStream.close();

            int responseCode = urlConnection.getResponseCode();
            TellalinLogger.logInfo("ResponseCode is" + responseCode);

            // Any other code leaves response as it was before this call.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String serverResponse;

                serverResponse = readStream(urlConnection.getInputStream());
                response = serverResponse;
                TellalinLogger.logInfo("serverResponse is" + serverResponse);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    public String execute() {
        String response = null;

        // Only the exact strings "GET" and "POST" are handled; any other method returns null
        // without a request. method must not be null.
        if (method.equals("GET")) {
            response = executeGet();
        } else {
            if (method.equals("POST")) {
                response = executePost();
            }
        }

        return response;
    }
}
