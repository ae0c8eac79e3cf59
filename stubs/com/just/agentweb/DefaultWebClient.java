// Replacement for AgentWeb's DefaultWebClient (com.just.agentweb, not served): only the ways to open other apps' pages.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /**
         * Only ASK exists here; the library also has other ways.
         */
        ASK
    }
}
