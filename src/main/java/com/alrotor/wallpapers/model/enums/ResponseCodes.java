/*
 * Maps numeric API status codes to named outcomes and back. Each outcome also has a short
 * lowercase text, which ApiResponse uses as its message.
 */
package com.alrotor.wallpapers.model.enums;

public enum ResponseCodes {

    SUCCESS(200), ALREADY_EXIST(201), NOT_AUTHORIZED(401), NOT_VALID(404), UNKNOWN(0);

    private int value;

    ResponseCodes(int value) {
        this.value = value;
    }

    /**
     * Any value other than 200, 201, 401 and 404 becomes UNKNOWN. For example, 500 maps to
     * UNKNOWN, whose toInt is 0, so the original number is lost.
     */
    public static ResponseCodes fromInt(int responseCode) {
        switch (responseCode) {
            case 200:
                return SUCCESS;
            case 201:
                return ALREADY_EXIST;
            case 401:
                return NOT_AUTHORIZED;
            case 404:
                return NOT_VALID;
            case 0:
            default:
                return UNKNOWN;
        }
    }

    public boolean isAlreadyExist() {
        return this.equals(ALREADY_EXIST);
    }

    public boolean isNotAuthorized() {
        return this.equals(NOT_AUTHORIZED);
    }

    public boolean isNotValid() {
        return this.equals(NOT_VALID);
    }

    public boolean isSuccess() {
        return this.equals(SUCCESS);
    }

    public boolean isUnknown() {
        return this.equals(UNKNOWN);
    }

    public int toInt() {
        return this.value;
    }

    /**
     * These texts are what ApiResponse.fromEnum stores as the message, so changing them changes
     * what callers see for locally built responses.
     */
    @Override
    public String toString() {
        switch (this) {
            case SUCCESS:
                return "ok";
            case ALREADY_EXIST:
                return "already exist";
            case NOT_AUTHORIZED:
                return "not authorized";
            case NOT_VALID:
                return "not valid";
            case UNKNOWN:
                return "unknown";
            default:
                return "";
        }
    }

}
