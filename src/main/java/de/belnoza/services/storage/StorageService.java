package de.belnoza.services.storage;

import java.lang.reflect.Type;

import io.reactivex.Maybe;
import rx.Observable;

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

    public <T> Maybe<T> getAsMaybe(String fileName, Class<T> clazz);

    /**
     * Reads the file as an object of that class when subscribed: emits it, or completes empty when
     * the file is missing or cannot be read.
     */
    public <T> Observable<T> getObservable(String fileName, Class<T> clazz);

    @SuppressWarnings("rawtypes")
    public void put(String fileName, Class cls, Object data);

    public void put(String fileName, Type type, Object data);

    /**
     * Writes raw bytes under the file name.
     */
    public void put(String fileName, byte[] data);

}
