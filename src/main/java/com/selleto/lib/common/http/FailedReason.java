/*
 * The categories a request failure can fall into, passed along with the error text.
 */
package com.selleto.lib.common.http;

/**
 * Why a request failed, handed to RequestCallBack.onError.
 */
public enum FailedReason {
    NO_INTERNET,
    TIME_OUT,
    PARSE_ERROR,
    SERVER_REPROT_ERROR,
    EMPTY_DATA,
    SQL_ERROR,
    UNKNOW
}
