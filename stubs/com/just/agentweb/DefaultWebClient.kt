// Stand-in for AgentWeb (not served): how links to other apps are handled.
package com.just.agentweb

object DefaultWebClient {
    enum class OpenOtherPageWays { DISALLOW }
}
