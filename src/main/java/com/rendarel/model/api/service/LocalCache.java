/*
 * Declares no methods; DataRepository receives an implementation through its constructor.
 */
package com.rendarel.model.api.service;

public interface LocalCache {
}
