package com.cysafen.cbp.usecase.lifecycle.provide.cardmetadata.callback;

public interface CardMetaDataCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements CardMetaDataCallback
  {
    private static final String descriptor = null;
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, decodeString('\u0000', 87, 0).intern());
    }
    /**
     * Cast an IBinder object into a com.cysafen.cbp.usecase.lifecycle.provide.cardmetadata.callback.CardMetaDataCallback interface,
     * generating a proxy if needed.
     */
    public static CardMetaDataCallback asInterface(android.os.IBinder obj)
    {
      int entry = sCounter + 47;
      sState = entry % 128;
      if (obj != null) {
        android.os.IInterface iin = obj.queryLocalInterface(decodeString('\u0000', 87, 0).intern());
        if (iin != null) {
          int counter = sCounter;
          int localCheck = counter + 15;
          sState = localCheck % 128;
          if (localCheck % 2 == 0) {
            throw new ArithmeticException("/ by zero");
          }
          if (iin instanceof CardMetaDataCallback) {
            int castCheck = counter + 21;
            sState = castCheck % 128;
            if (castCheck % 2 == 0) {
              throw new NullPointerException();
            }
            return ((CardMetaDataCallback)iin);
          }
        }
        Proxy proxy = new Proxy(obj);
        int proxyCheck = sCounter + 77;
        sState = proxyCheck % 128;
        if (proxyCheck % 2 != 0) {
          return proxy;
        }
        throw new NullPointerException();
      }
      sCounter = (sState + 109) % 128;
      sCounter = (sState + 53) % 128;
      return null;
    }
    @Override public android.os.IBinder asBinder()
    {
        int check = sCounter + 77;
        sState = check % 128;
        if (check % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        } else return this;
    }
    private static int sState = 1;
    private static int sCounter;

    // Decodes a string from encodedChars, XOR-ing each char with a position-dependent key.
    private static String decodeString(char key, int length, int offset) {
      int entry = sCounter + 77;
      sState = entry % 128;
      char[] chars;
      int i;
      if (entry % 2 == 0) {
        chars = new char[length];
        i = 1;
      } else {
        chars = new char[length];
        i = 0;
      }
      for (; i < length; i++) {
        chars[i] = (char) (encodedChars[offset + i] ^ (i * decodeKey) ^ key);
        sCounter = (sState + 125) % 128;
      }
      return new String(chars);
    }

    private static char[] encodedChars = {};
    private static long decodeKey = 6802614736629818848L;

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
        sCounter = (sState + 67) % 128;
        String descriptor1 = decodeString('\u0000', 87, 0).intern();
        switch (code)
        {
          case INTERFACE_TRANSACTION:
          {
            reply.writeString(descriptor1);
            int check = sState + 51;
            sCounter = check % 128;
            if (check % 2 == 0) {
              return true;
            }
            throw new NullPointerException();
          }
          case TRANSACTION_done:
          {
            data.enforceInterface(descriptor1);
            String _arg0;
            _arg0 = data.readString();
            this.onCardMetaDataDone(_arg0);
            reply.writeNoException();
            sCounter = (sState + 81) % 128;
            return true;
          }
          case TRANSACTION_error:
          {
            data.enforceInterface(descriptor1);
            com.cysafen.cbp.application.Failure _arg0 = null;
            if (data.readInt() == 0)
            {
              sState = (sCounter + 101) % 128;
            }
            else
            {
              int check = sState + 109;
              sCounter = check % 128;
              if (check % 2 != 0) {
                  _arg0 = com.cysafen.cbp.application.Failure.CREATOR.createFromParcel(data);
                  throw new NullPointerException();
              }
              _arg0 = com.cysafen.cbp.application.Failure.CREATOR.createFromParcel(data);
              sCounter = (sState + 123) % 128;
            }
            this.onCardMetaDataError(_arg0);
            reply.writeNoException();
            sCounter = (sState + 37) % 128;
            return true;
          }
        }

        boolean result = super.onTransact(code, data, reply, flags);
        int defaultCheck = sState + 51;
        sCounter = defaultCheck % 128;
        if (defaultCheck % 2 == 0) {
            return result;
        }
        throw new NullPointerException();
    }
    public static class Proxy implements CardMetaDataCallback
    {
      private android.os.IBinder mRemote;
      private static int sOffset = 75;
      private static int sMarker;
      private static int sProxyState = 1;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        int check = sMarker + 15;
        sProxyState = check % 128;
        if (check % 2 == 0) {
            throw new NullPointerException();
        } else return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
          sProxyState = (sMarker + 29) % 128;
          String result = decodeText(172, 87, 84, false, "").intern();
          sProxyState = (sMarker + 1) % 128;
          return result;
      }
      @Override public void onCardMetaDataDone(java.lang.String metaData) throws android.os.RemoteException
      {
        sProxyState = (sMarker + 109) % 128;
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try
        {
          _data.writeInterfaceToken(decodeText(172, 87, 84, false, "").intern());
          _data.writeString(metaData);
          mRemote.transact(Stub.TRANSACTION_done, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
        int state = sProxyState;
        sMarker = (state + 17) % 128;
        int check = state + 125;
        sMarker = check % 128;
        if (check % 2 == 0) {
            return;
        }
        throw new NullPointerException();
      }
      @Override public void onCardMetaDataError(com.cysafen.cbp.application.Failure failure) throws android.os.RemoteException
      {
          sProxyState = (sMarker + 9) % 128;
          android.os.Parcel _data = android.os.Parcel.obtain();
          android.os.Parcel _reply = android.os.Parcel.obtain();
          try
          {
              _data.writeInterfaceToken(decodeText(172, 87, 84, false, "").intern());
              if (failure == null) {
                  _data.writeInt(0);
                  sMarker = (sProxyState + 3) % 128;
              } else {
                  int check = sMarker + 125;
                  sProxyState = check % 128;
                  if (check % 2 != 0) {
                    _data.writeInt(1);
                    failure.writeToParcel(_data, 0);
                  } else {
                    _data.writeInt(0);
                    failure.writeToParcel(_data, 1);
                  }
                  sMarker = (sProxyState + 87) % 128;
              }
              mRemote.transact(Stub.TRANSACTION_error, _data, _reply, 0);
              _reply.readException();
          } finally
          {
            _reply.recycle();
            _data.recycle();
          }
          int marker = sMarker;
          sProxyState = (marker + 107) % 128;
          int check = marker + 61;
          sProxyState = check % 128;
          if (check % 2 != 0) {
              return;
          }
          throw new NullPointerException();
      }
      // Decodes a string by shifting, rotating and optionally reversing its chars.
      private static String decodeText(int shift, int key, int charArrayLength, boolean reverse, String message) {
          char[] data = null;
          if (message != null) {
              int check = sProxyState + 41;
              sMarker = check % 128;
              if (check % 2 != 0) {
                  message.toCharArray();
                  throw new NullPointerException();
              }
              data = message.toCharArray();
          }
          char[] temp = new char[key];

          for (int i = 0; i < key; i++) {
              temp[i] = (char) (data[i] + shift);
              temp[i] = (char) (temp[i] - sOffset);
          }

          if (charArrayLength > 0) {
              sProxyState = (sMarker + 105) % 128;
              char[] scrap = new char[key];
              System.arraycopy(temp, 0, scrap, 0, key);
              int len = key - charArrayLength;
              System.arraycopy(scrap, 0, temp, len, charArrayLength);
              System.arraycopy(scrap, charArrayLength, temp, 0, len);
          }

          if (reverse) {
              char[] reversedChars = new char[key];
              sMarker = (sProxyState + 75) % 128;
              for (int i = 0; i < key; i++)
                  reversedChars[i] = temp[key - i - 1];
              temp = reversedChars;
          }

          return new String(temp);
      }
    }
    static final int TRANSACTION_done = (android.os.IBinder.FIRST_CALL_TRANSACTION) + 0;
    static final int TRANSACTION_error = (android.os.IBinder.FIRST_CALL_TRANSACTION) + 1;
  }
  public void onCardMetaDataError(com.cysafen.cbp.application.Failure failure) throws android.os.RemoteException;
  public void onCardMetaDataDone(java.lang.String metaData) throws android.os.RemoteException;
}
