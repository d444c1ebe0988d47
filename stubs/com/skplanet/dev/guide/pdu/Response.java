/* Stand-in for the OneStore developer guide's payment response: the fields its callers read. */
package com.skplanet.dev.guide.pdu;

public class Response {
    public Result result;

    public static class Result {
        public String txid;
        public String receipt;
    }
}
