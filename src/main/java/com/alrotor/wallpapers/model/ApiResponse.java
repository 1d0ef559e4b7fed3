/*
 * Represents one API reply as a status code, a message and a typed data payload. Instances start
 * from build(). fromJson then parses a raw body, or fromEnum fills code and message from a
 * ResponseCodes value for failures detected locally. ApiRequest creates these and hands them to
 * its onResponse hook.
 */
package com.alrotor.wallpapers.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.Gson;
import com.alrotor.wallpapers.model.enums.ResponseCodes;

import java.io.StringReader;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class ApiResponse {

    /**
     * Holds whatever Gson produced for the requested type. It has no SerializedName because
     * fromJson parses it separately.
     */
    private Object data;

    @SerializedName("message")
    private String message;
    @SerializedName("code")
    private int code;

    public static ApiResponse build() {
        return new ApiResponse();
    }

    /**
     * Uses the enum's number as code and its lowercase text as message; NOT_AUTHORIZED gives 401
     * and "not authorized".
     */
    public ApiResponse fromEnum(ResponseCodes code) {
        this.code = code.toInt();
        this.message = code.toString();
        return this;
    }

    public ApiResponse fromJson(Gson gson, String jsonBody, Type dataType) {
        try {

            Log.d("ApiResponse", jsonBody);

            // code and message are required. A body that lacks either one, or that is not JSON,
            // falls to the outer catch and becomes UNKNOWN.
            JSONObject json = new JSONObject(jsonBody);
            this.code = json.getInt("code");
            this.message = json.getString("message");

            // A not-authorized reply leaves data unparsed, so it stays null.
            if (!ResponseCodes.fromInt(code).isNotAuthorized()) {

                try {
                    // The data field is read back as a string and parsed again by Gson into the
                    // requested type. Lenient mode lets Gson accept input that strict JSON parsing
                    // would reject.
                    JsonReader jsonReader = new JsonReader(new StringReader(json.getString("data")));
                    jsonReader.setLenient(true);
                    this.data = gson.fromJson(jsonReader, dataType);
                } catch (Exception e) {
                    if (!ResponseCodes.fromInt(code).isSuccess()) {
                        this.data = null;
                    }
                    // A failure while parsing the data keeps the code and message already read, so
                    // the response still reports the server's status.
                    Log.e("ApiResponse", "fromJson: ", e);
                }

            }

            return this;

        } catch (Exception e) {
            Log.e("ApiResponse", "fromJson: ", e);
            return fromEnum(ResponseCodes.UNKNOWN);
        }
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    /**
     * Class.cast throws ClassCastException when data holds another type, and it passes null
     * through.
     */
    public <T> T getData(final Class<T> clazz) {
        return clazz.cast(data);
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only code 200 counts as success; 201 and every other value do not.
     */
    public boolean isSuccess() {
        return ResponseCodes.fromInt(code).isSuccess();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "message='" + message + '\'' +
                ", code=" + code +
                '}';
    }

}
