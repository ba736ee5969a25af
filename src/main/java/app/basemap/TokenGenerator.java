/*
 * Requests a server token for a service URL by posting form-encoded credentials to the server's
 * tokens/generateToken endpoint. The outcome is written to shared static state: lastResult holds
 * "Success" or an error text, FeatureServiceLoginDialog.loginError is set to "none" or "error",
 * and failures other than a non-200 status clear S1ViewerActivity.credential. buildQueryString
 * turns the JSON parameters into the request body. The request does blocking network I/O, so
 * callers need to run it off the main thread.
 */
package app.basemap;

import app.login.FeatureServiceLoginDialog;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenGenerator {

    /**
     * Holds the result of the latest generateToken call and is returned by it.
     */
    public static String lastResult = "";

    /**
     * Requests a token from the server hosting the given service URL.
     * @return "Success" when the response contains a token, otherwise an error message
     */
    public static String generateToken(String sUrlService) {
        try {
            int iRest = sUrlService.indexOf("/rest/");
            String sServerURL = iRest >= 0 ? sUrlService.substring(0, iRest + 1) : sUrlService.split("rest")[0];
            sServerURL += "tokens/generateToken";
            URL tokenUrl = new URL(sServerURL);

            JSONObject params = new JSONObject();
            // The username comes from the viewer's current credential and the password from the
            // last login dialog entry.
            params.put("username", S1ViewerActivity.credential.getUsername());
            params.put("password", FeatureServiceLoginDialog.lastPassword);
            params.put("client", "requestip");
            params.put("expiration", "5");
            params.put("f", "json");

            // Set the request headers
            HttpURLConnection conn = (HttpURLConnection) tokenUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept", "application/json");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Only the connect phase is bounded, at one second.
            conn.setConnectTimeout(1000);
            // Write the form parameters to the output stream
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8));
            // Sends the parameters as a form-encoded body that matches the Content-type header.
            String s = buildQueryString(params);
            writer.write(s);
            writer.flush();
            writer.close();

            // Check the connection response code
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Read the response content for the token
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer buffer = new StringBuffer("");
                String line;
                while ((line = reader.readLine()) != null)
                    buffer.append(line);
                reader.close();
                String str = buffer.toString();
                // Success is judged only by the literal "token" key appearing in the response
                // text; any other 200 body is kept as the error message.
                if (str.contains("\"token\"")) {
                    lastResult = "Success";
                    FeatureServiceLoginDialog.loginError = "none";
                } else {
                    S1ViewerActivity.credential = null;
                    FeatureServiceLoginDialog.loginError = "error";
                    lastResult = str;
                }
            } else {
                // A non-200 status records the code with a message, but the credential and
                // loginError are left unchanged.
                lastResult = String.valueOf(conn.getResponseCode()) + " Error connecting to authentication server";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a malformed URL or a network failure, clears the credential
            // and records the exception message.
            S1ViewerActivity.credential = null;
            FeatureServiceLoginDialog.loginError = "error";
            lastResult = e.getMessage();
        }

        return lastResult;
    }

    /**
     * Encodes each key and value with URLEncoder in UTF-8 and joins the pairs with "&", in the
     * order the JSONObject yields its keys; for example f=json and client=requestip give
     * "f=json&client=requestip", and an empty object gives "".
     */
    public static String buildQueryString(JSONObject parameters)
            throws UnsupportedEncodingException, JSONException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = parameters.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = parameters.get(key);

            // The first flag keeps a "&" from being placed before the first pair.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // Values are stringified before encoding, so a space becomes "+" and reserved
            // characters are percent-escaped.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }
}
