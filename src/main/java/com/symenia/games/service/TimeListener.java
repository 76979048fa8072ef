/*
 * fetchNetworkTime reports success with the time or failure after every attempt failed.
 */
package com.symenia.games.service;

public interface TimeListener {

    void onTimeReceived(long time);
    void onTimeFailed();
}
