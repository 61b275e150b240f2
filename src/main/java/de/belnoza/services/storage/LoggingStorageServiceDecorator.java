/*
 * Wraps another StorageService, logs a debug line naming the file, then passes each call through
 * with the same arguments and returns what the wrapped service returns. The Class and Type
 * overloads of get and put log as streaming in or out, and the byte-array ones log reading or
 * writing. Results and exceptions pass through unchanged.
 */
package de.belnoza.services.storage;

import java.lang.reflect.Type;

import unnamed.DiagnosticLog;
import unnamed.Maybe;

/**
 * Service decorator which logs first
 */
public class LoggingStorageServiceDecorator implements StorageService {

    private final StorageService storageService;

    public LoggingStorageServiceDecorator(StorageService storageService) {
        this.storageService = storageService;
    }

    @Override
    public boolean exists(String fileName) {
        DiagnosticLog.debug("Checking file " + fileName);
        return storageService.exists(fileName);
    }

    @Override
    public byte[] get(String fileName) {
        DiagnosticLog.debug("Reading file " + fileName);
        return storageService.get(fileName);
    }

    @Override
    public <T> T get(String fileName, Class<T> cls) {
        DiagnosticLog.debug("Streaming in file " + fileName);
        return storageService.get(fileName, cls);
    }

    @Override
    public <T> T get(String fileName, Type type) {
        // This logs the same message as the Class overload, so the log does not show which
        // overload was used.
        DiagnosticLog.debug("Streaming in file " + fileName);
        return storageService.get(fileName, type);
    }

    @Override
    public <T> Maybe<T> getAsMaybe(String fileName, Class<T> clazz) {
        DiagnosticLog.debug("Streaming in file as Maybe " + fileName);
        return storageService.getAsMaybe(fileName, clazz);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void put(String fileName, Class cls, Object data) {
        DiagnosticLog.debug("Streaming out file " + fileName);
        // As with get, the Class and Type versions of put log the same message.
        storageService.put(fileName, cls, data);
    }

    @Override
    public void put(String fileName, Type type, Object data) {
        DiagnosticLog.debug("Streaming out file " + fileName);
        storageService.put(fileName, type, data);
    }

    @Override
    public void put(String fileName, byte[] data) {
        // data.length is read before forwarding, so a null array throws NullPointerException here
        // and the wrapped put is never called.
        DiagnosticLog.debug("Writing file " + fileName + " length: " + data.length);
        storageService.put(fileName, data);
    }

}
