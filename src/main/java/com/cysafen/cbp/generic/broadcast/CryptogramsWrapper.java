/*
 * Holds five byte arrays of cryptogram data and carries them between Android components as a
 * Parcelable. Callers can assemble an instance through the nested Builder, which puts a fresh
 * empty array in any field never set. They then either parcel it with writeToParcel and rebuild it
 * through CREATOR, or pass its fields to StatusWordFactory.concat through toByteArray. The parcel
 * path and toByteArray use different field orders. Fields stay mutable through setters after
 * construction.
 */
package com.cysafen.cbp.generic.broadcast;

import util.StatusWordFactory;
import util.StringCipher;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Arrays;

public class CryptogramsWrapper implements Parcelable {

    private byte[] mdCryptogram;
    private byte[] umdCryptogram;
    private byte[] qvsdcCryptogram;
    private byte[] applicationCryptogram;
    private byte[] cloudPinStamp;

    /**
     * Stores the given arrays by reference in the order md, umd, qvsdc, application, cloud PIN
     * stamp; argument position alone decides which field each fills, and null is accepted.
     */
    public CryptogramsWrapper(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth) {
        this.mdCryptogram = first;
        this.umdCryptogram = second;
        this.qvsdcCryptogram = third;
        this.applicationCryptogram = fourth;
        this.cloudPinStamp = fifth;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Getters return the stored array itself, so changes a caller makes to it show up in this
     * wrapper and in any later parcel or byte output.
     */
    public byte[] getMdCryptogram() {
        return this.mdCryptogram;
    }

    public void setMdCryptogram(byte[] mdCryptogram) {
        this.mdCryptogram = mdCryptogram;
    }

    public byte[] getUmdCryptogram() {
        return this.umdCryptogram;
    }

    public void setUmdCryptogram(byte[] umdCryptogram) {
        this.umdCryptogram = umdCryptogram;
    }

    public byte[] getQvsdcCryptogram() {
        return this.qvsdcCryptogram;
    }

    public void setQvsdcCryptogram(byte[] qvsdcCryptogram) {
        this.qvsdcCryptogram = qvsdcCryptogram;
    }

    public byte[] getApplicationCryptogram() {
        return this.applicationCryptogram;
    }

    public void setApplicationCryptogram(byte[] applicationCryptogram) {
        this.applicationCryptogram = applicationCryptogram;
    }

    public byte[] getCloudPinStamp() {
        return this.cloudPinStamp;
    }

    public void setCloudPinStamp(byte[] cloudPinStamp) {
        this.cloudPinStamp = cloudPinStamp;
    }

    public byte[] toByteArray() {
        byte[] res = new byte[0];
        try {
            // The stamp is passed before the application cryptogram here, while the parcel writes
            // the application cryptogram first.
            res = StatusWordFactory.concat(mdCryptogram, umdCryptogram, qvsdcCryptogram, cloudPinStamp, applicationCryptogram);
        } catch (IOException e) {
            // serialization failed: fall back to an empty array
        }
        return res;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as an explicit length followed by the array; a 3-byte md
        // cryptogram gives the int 3, then the array. The Parcel constructor must read the fields
        // back in this same order. Each field must be non-null here because its length is read
        // before the write.
        dest.writeInt(this.mdCryptogram.length);
        dest.writeByteArray(this.mdCryptogram);
        dest.writeInt(this.umdCryptogram.length);
        dest.writeByteArray(this.umdCryptogram);
        dest.writeInt(this.qvsdcCryptogram.length);
        dest.writeByteArray(this.qvsdcCryptogram);
        dest.writeInt(this.applicationCryptogram.length);
        dest.writeByteArray(this.applicationCryptogram);
        dest.writeInt(this.cloudPinStamp.length);
        dest.writeByteArray(this.cloudPinStamp);
    }

    public CryptogramsWrapper(Parcel source) {
        // The leading int sizes a new array, which readByteArray then fills. readByteArray throws
        // if the length it stored does not match that array's length.
        this.mdCryptogram = new byte[source.readInt()];
        source.readByteArray(this.mdCryptogram);
        this.umdCryptogram = new byte[source.readInt()];
        source.readByteArray(this.umdCryptogram);
        this.qvsdcCryptogram = new byte[source.readInt()];
        source.readByteArray(this.qvsdcCryptogram);
        this.applicationCryptogram = new byte[source.readInt()];
        source.readByteArray(this.applicationCryptogram);
        this.cloudPinStamp = new byte[source.readInt()];
        source.readByteArray(this.cloudPinStamp);
    }

    /**
     * Each call returns a new zero-length array, so wrappers built with defaults never share one
     * array instance.
     */
    private static byte[] emptyCloudPinStamp() {
        return new byte[0];
    }

    private static byte[] emptyUmdCryptogram() {
        return new byte[0];
    }

    private static byte[] emptyQvsdcCryptogram() {
        return new byte[0];
    }

    private static byte[] emptyApplicationCryptogram() {
        return new byte[0];
    }

    private static byte[] emptyMdCryptogram() {
        return new byte[0];
    }

    /**
     * Builder.build calls these public defaults for unset fields; each delegates to the matching
     * private empty-array helper.
     */
    public static byte[] defaultApplicationCryptogram() {
        return emptyApplicationCryptogram();
    }

    public static byte[] defaultMdCryptogram() {
        return emptyMdCryptogram();
    }

    public static byte[] defaultQvsdcCryptogram() {
        return emptyQvsdcCryptogram();
    }

    public static byte[] defaultCloudPinStamp() {
        return emptyCloudPinStamp();
    }

    public static byte[] defaultUmdCryptogram() {
        return emptyUmdCryptogram();
    }

    /**
     * Android uses this to recreate instances from a Parcel; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<CryptogramsWrapper> CREATOR = new Creator<CryptogramsWrapper>() {
        @Override
        public CryptogramsWrapper createFromParcel(Parcel source) {
            return new CryptogramsWrapper(source);
        }

        @Override
        public CryptogramsWrapper[] newArray(int size) {
            return new CryptogramsWrapper[size];
        }
    };

    /**
     * Each setter returns the builder so calls can chain. build can run more than once, and each
     * call creates a new wrapper around the same collected arrays.
     */
    public static class Builder {
        private byte[] mdCryptogram;
        private byte[] umdCryptogram;
        private byte[] qvsdcCryptogram;
        private byte[] applicationCryptogram;
        private byte[] cloudPinStamp;

        /**
         * These flags record whether a setter ran, apart from the array value, so an explicitly
         * set null is kept instead of being replaced by a default.
         */
        private boolean mdSet;
        private boolean umdSet;
        private boolean qvsdcSet;
        private boolean applicationSet;
        private boolean cloudSet;

        public Builder setMdCryptogram2(byte[] first) {
            this.mdCryptogram = first;
            this.mdSet = true;
            return this;
        }

        public Builder setUmdCryptogram2(byte[] second) {
            this.umdCryptogram = second;
            this.umdSet = true;
            return this;
        }

        public Builder setQvsdcCryptogram2(byte[] third) {
            this.qvsdcCryptogram = third;
            this.qvsdcSet = true;
            return this;
        }

        public Builder setApplicationCryptogram2(byte[] fourth) {
            this.applicationCryptogram = fourth;
            this.applicationSet = true;
            return this;
        }

        public Builder setCloudPinStamp2(byte[] fifth) {
            this.cloudPinStamp = fifth;
            this.cloudSet = true;
            return this;
        }

        // Values that were never set fall back to the defaults.
        public CryptogramsWrapper build() {
            // Example: after only setMdCryptogram2(a) and setUmdCryptogram2(null), md is a, umd
            // stays null because umdSet is true, and the other three fields get fresh empty
            // arrays.
            byte[] md = mdSet ? mdCryptogram : defaultMdCryptogram();
            byte[] umd = umdSet ? umdCryptogram : defaultUmdCryptogram();
            byte[] qvsdc = qvsdcSet ? qvsdcCryptogram : defaultQvsdcCryptogram();
            byte[] application = applicationSet ? applicationCryptogram : defaultApplicationCryptogram();
            byte[] cloudPin = cloudSet ? cloudPinStamp : defaultCloudPinStamp();
            return new CryptogramsWrapper(md, umd, qvsdc, application, cloudPin);
        }

        // Decodes an obfuscated string two characters at a time; the first decoded char holds the length.
        private static String decryptString(String input) {
            // The four key chars are passed to StringCipher.decryptPair in the order C, B, A, D
            // rather than their declaration order.
            char keyA = '\ua8e3';
            char keyB = '\ubc25';
            char keyC = '\ueb54';
            char keyD = '\u41d0';
            char[] source = (input != null) ? input.toCharArray() : null;
            int length = source.length;
            char[] result = new char[length];
            char[] temp = new char[2];
            // Steps through the input two chars at a time, so the input needs an even length.
            // decryptPair rewrites temp in place, and both chars are copied to the same positions
            // in result.
            for (int i = 0; i < length; i += 2) {
                temp[0] = source[i];
                temp[1] = source[i + 1];
                StringCipher.decryptPair(temp,
                        keyC,
                        keyB,
                        keyA,
                        keyD);
                result[i] = temp[0];
                result[i + 1] = temp[1];
            }
            // The first decoded char gives the length of the returned text, which starts at index
            // 1; for realLength 4 the result is chars 1 to 4, and any later chars are dropped.
            int realLength = (int) result[0];
            return new String(result, 1, realLength);
        }

        @Override
        public String toString() {
            // Interleaves six decoded strings with Arrays.toString of each builder field in md,
            // umd, qvsdc, application, cloud PIN stamp order. Arrays.toString prints "null" for a
            // field never set, and intern returns the pooled String equal to each decoded piece.
            return decryptString("")
                    .intern() + Arrays.toString(this.mdCryptogram)
                    + decryptString("")
                    .intern() + Arrays.toString(this.umdCryptogram)
                    + decryptString("")
                    .intern() + Arrays.toString(this.qvsdcCryptogram)
                    + decryptString("")
                    .intern() + Arrays.toString(this.applicationCryptogram)
                    + decryptString("")
                    .intern() + Arrays.toString(this.cloudPinStamp)
                    + decryptString("").intern();
        }
    }
}
