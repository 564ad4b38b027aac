/*
 * Callback for IncreatorApply: the decrypted JSON reply on success, error text on failure.
 */
package com.branenex.ningbo;

public interface IncreatorCallback {
    public void Scuess(String obj);
    public void Failure(String obj);
}
