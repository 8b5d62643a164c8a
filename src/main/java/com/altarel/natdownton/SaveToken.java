/*
 * Sends a push registration token to a remote endpoint on a background thread and logs the
 * server's reply: doInBackground posts the token as form fields through JSONParser and reads the
 * reply's "message" field, then onPostExecute logs the result on the main thread.
 */
package com.altarel.natdownton;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SaveToken extends AsyncTask<Void,Void,Void> {


    private static final String TAG = "Save Token";
    /**
     * response starts as an error text and is replaced only when the reply has a "message" field;
     * a null reply or missing field leaves the default to be logged.
     */
    String token,response = "Error while saving token in the database, please try again";



    public SaveToken(String token) {
        this.token=token;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("device_token", token));
        params.add(new BasicNameValuePair("device_type", "0"));

        JSONParser jsonParser = new JSONParser();

        String url="http://www.agency-marketing.example/app/registerDeviceTokenForAndroid.php";

        JSONObject jsonObject = jsonParser.makeHttpRequest(url, "POST", params);
        try {
            response=jsonObject.getString("message");
        } catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,e.getMessage());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Log.e(TAG,response);
    }
}
