/*
 * One link of a HandlerChain. An implementation must call the chain's matching method, or the
 * remaining handlers do not run.
 */
package com.elviren.tool.handler;

public interface IHandler {

    void handleRequest(HandlerChain chain);

    void handleResponse(HandlerChain chain);
}
