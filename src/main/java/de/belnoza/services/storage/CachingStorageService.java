package de.belnoza.services.storage;

/**
 * Interface for a storage service which is used as a cache.
 */
public interface CachingStorageService {

    /**
     * Files are addressed by a cache id, which groups them, plus a file name.
     */
    public boolean exists(String cacheId, String fileName);

    public byte[] get(String cacheId, String fileName);

    public void put(String cacheId, String fileName, byte[] data);

}
