package de.belnoza.services.storage;

import java.lang.reflect.Type;

import unnamed.Maybe;

/**
 *  Generic storage service.
 */
public interface StorageService {

    public boolean exists(String fileName);

    public byte[] get(String fileName);

    /**
     * The Class and Type overloads read the file as an object of that class or type.
     */
    public <T> T get(String fileName, Class<T> clazz);

    public <T> T get(String fileName, Type type);

    public <T> Maybe<T> getAsMaybe(String fileName, Class<T> class1);

    @SuppressWarnings("rawtypes")
    public void put(String fileName, Class cls, Object data);

    public void put(String fileName, Type type, Object data);

    /**
     * Writes raw bytes under the file name.
     */
    public void put(String fileName, byte[] data);

}
