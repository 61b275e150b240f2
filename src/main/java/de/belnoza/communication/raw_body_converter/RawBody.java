package de.belnoza.communication.raw_body_converter;

/**
 * Used as generics type to convert any body to a String. Inside the response you will find the raw string body
 */
public class RawBody {

    // The raw string body
    private String body;

    /**
     * The string is kept as given; null is stored unchanged.
     */
    public RawBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
