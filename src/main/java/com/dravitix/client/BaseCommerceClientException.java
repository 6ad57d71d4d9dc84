package com.dravitix.client;

/**
 * The checked exception every BaseCommerceClient call throws. It carries the message of what
 * went wrong: a gateway status such as "Invalid Credentials.", or the text of the cause.
 */
public class BaseCommerceClientException extends Exception {

    public BaseCommerceClientException ( String vs_message ) {
        super ( vs_message );
    }
}
