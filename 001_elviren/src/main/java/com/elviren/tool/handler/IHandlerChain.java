/*
 * A builder-style chain of IHandler links, run in order for a request pass or a response pass.
 */
package com.elviren.tool.handler;

public interface IHandlerChain {

    IHandlerChain addHandler(IHandler handler);

    void handleRequest();

    void handleResponse();

}
