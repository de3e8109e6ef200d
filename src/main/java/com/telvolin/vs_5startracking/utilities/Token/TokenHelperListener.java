package com.telvolin.vs_5startracking.utilities.Token;

/**
 * Result of a token renewal started by TokenHelper.
 */
public interface TokenHelperListener {
    void onSuccessToken(String token);

    void onFailureToken(String message);
}
