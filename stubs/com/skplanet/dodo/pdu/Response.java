/* Stand-in for OneStore's payment response (see com.skplanet.dodo.IapPlugin). */
package com.skplanet.dodo.pdu;

public class Response {
    public final Result result;

    public Response(String txid, String receipt) {
        result = new Result(txid, receipt);
    }

    public static class Result {
        public final String txid;
        public final String receipt;

        Result(String txid, String receipt) {
            this.txid = txid;
            this.receipt = receipt;
        }
    }
}
