package com.baozun.hub.api;

import java.io.IOException;

/**
 * Stand-in for the Baozun hub SDK's client: sends one XML request for a hub method, returns the response XML.
 */
public interface BaozunClient {

    String execute(String xmlRequest, String methodName) throws IOException;
}
