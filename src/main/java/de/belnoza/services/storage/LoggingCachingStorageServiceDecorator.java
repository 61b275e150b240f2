/*
 * Wraps another CachingStorageService, writes a debug log line, then forwards each call with the
 * same arguments and returns the wrapped service's result.
 */
package de.belnoza.services.storage;

import unnamed.DiagnosticLog;

/**
 * Service decorator which logs first
 */
public class LoggingCachingStorageServiceDecorator implements CachingStorageService {

    /**
     * Package-private and not final, so code in the same package can reach or replace the wrapped
     * service.
     */
    CachingStorageService storageService;

    public LoggingCachingStorageServiceDecorator(CachingStorageService storageService) {
        this.storageService = storageService;
    }

    @Override
    public boolean exists(String cacheId, String fileName) {
        DiagnosticLog.debug("Checking for file " + fileName + " in cache");
        return storageService.exists(cacheId, fileName);
    }

    @Override
    public byte[] get(String cacheId, String fileName) {
        DiagnosticLog.debug("Reading file " + fileName + " from cache");
        return storageService.get(cacheId, fileName);
    }

    @Override
    public void put(String cacheId, String fileName, byte[] data) {
        // data.length is read before forwarding, so a null array throws NullPointerException here
        // and the wrapped put never runs; only fileName is logged, not cacheId.
        DiagnosticLog.debug("Writing file " + fileName + " length: " + data.length + " to cache");
        storageService.put(cacheId, fileName, data);
    }

}
