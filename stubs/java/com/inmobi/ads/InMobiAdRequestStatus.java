// Stand-in for InMobi's ad request status (com.inmobi.ads.InMobiAdRequestStatus): why a request
// failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    /**
     * This stub carries only a message, with none of the status codes InMobi's class reports.
     */
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
