package de.belnoza.communication.raw_body_converter;

import java.io.IOException;

import unnamed.Converter;
import unnamed.ResponseBody;

public class RawBodyConverter<T extends RawBody> implements Converter<ResponseBody, T> {

    private final Class<T> type;

    public RawBodyConverter(Class<T> type) {
        this.type = type;
    }

    /**
     * Simply converts any response to the declared {@link RawBody} type which then will give you the raw body String
     *
     * @param value - response body
     * @return an instance of the declared RawBody type, built through its String constructor, with the raw string object
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body into memory and decodes it with the platform default charset.
        String bodyString = new String(value.bytes());
        try {
            return type.getConstructor(String.class).newInstance(bodyString);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

}
