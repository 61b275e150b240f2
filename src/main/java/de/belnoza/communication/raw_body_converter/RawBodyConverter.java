package de.belnoza.communication.raw_body_converter;

import java.io.IOException;

import unnamed.Converter;
import unnamed.ResponseBody;

public class RawBodyConverter<T extends RawBody> implements Converter<ResponseBody, T> {

    /**
     * Simply converts any response to a {@link RawBody} which then will give you the raw body String
     *
     * @param value - response body
     * @return a RawBody with the raw string object
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body into memory and decodes it with the platform default charset.
        String bodyString = new String(value.bytes());
        //noinspection unchecked
        return (T) new RawBody(bodyString);
    }

}
