/*
 * Pairs an int code with a typed data payload, both public fields.
 */
package com.evvivo.ebandservic.model;

public class Result<T> {

    public int code;
    public T data;
}
