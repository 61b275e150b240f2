package de.belnoza.communication.raw_body_converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import unnamed.Converter;
import unnamed.ResponseBody;
import unnamed.Retrofit;

/**
 * Use this as follows in the service interface:
 * <p/>
 * Use "RawBody" or a subclass of as the type-parameter in your service method
 * <p/>
 * Example:
 * <p/>
 * <code>
 * public interface Webservice {
 * String ENDPOINT = "some_url";
 * //...
 * @FormUrlEncoded
 * @POST("/webservice_url")
 * RawBody doSomeHttpCall(@Field("someField") String someField);
 *
 * }
 * </code>
 * <p/>
 * Then do the actual call, take the resulting body and manually create your custom Object
 */
public class RawBodyConverterFactory extends Converter.Factory {

    /**
     * Returning null tells Retrofit this factory cannot handle the type, so the next registered
     * converter factory is tried.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!isSupportedType(type)) return null;
        return new RawBodyConverter((Class<?>) type);
    }

    private boolean isSupportedType(Type type) {
        // Parameterized and other non-Class types are rejected; only RawBody and its subclasses
        // match.
        if (!(type instanceof Class<?>)) return false;
        return RawBody.class.isAssignableFrom((Class<?>) type);
    }

}
