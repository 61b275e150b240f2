package com.cysafen.cbp.domain.card;

import base.JsonModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IssuerMobileApp extends JsonModel implements Serializable
{
    // Rotating counters updated on every call; their parity decides whether a call goes on or traps.
    private static int flowState = 1;
    private static int lastFlowState;
    private static final String reservedText = null;
    private static final String reservedLabel = null;
    private static char[] charTable = {};
    private static long keyMultiplier = 3724130052668700679L;

private String activateWithIssuerMobileAppAndroidIntent;

private OpenIssuerMobileAppAndroidIntent openIssuerMobileAppAndroidIntent;

private static final long serialVersionUID = 6636981118898986546L;

@Override
public boolean equals(Object o) {
    try {
        int state = flowState;
        int entry = state + 65;
        int current = lastFlowState = entry % 128;
        if (entry % 2 != 0) {
            throw null;
        }
        if (o == this) {
            lastFlowState = (state + 59) % 128;
            return true;
        }
        if (!(o instanceof IssuerMobileApp)) {
            flowState = (current + 31) % 128;
            int check = flowState + 115;
            lastFlowState = check % 128;
            if (check % 2 != 0) {
                int trap = 90 / 0;
            }
            return false;
        }
        IssuerMobileApp issuerMobileApp = (IssuerMobileApp) o;
        if (!issuerMobileApp.canEqual(this)) {
            flowState = (lastFlowState + 57) % 128;
            int check = flowState + 57;
            lastFlowState = check % 128;
            if (check % 2 == 0) {
                return false;
            }
            throw null;
        }
        OpenIssuerMobileAppAndroidIntent object = getOpenIssuerMobileAppAndroidIntent();
        OpenIssuerMobileAppAndroidIntent object2 = issuerMobileApp.getOpenIssuerMobileAppAndroidIntent();
        boolean intentsMatch;
        if (object == null) {
            int intentState = flowState;
            int check = intentState + 81;
            lastFlowState = check % 128;
            if (check % 2 != 0) {
                throw null;
            }
            if (object2 == null) {
                intentsMatch = true;
            } else {
                lastFlowState = (intentState + 95) % 128;
                intentsMatch = false;
            }
        } else {
            int intentState = flowState;
            lastFlowState = (intentState + 79) % 128;
            int check = intentState + 69;
            lastFlowState = check % 128;
            try {
                if (check % 2 == 0) {
                    Object[] args = {object2};
                    intentsMatch = ((Boolean) Object.class.getMethod(decodeString(6, '\uaadc', 165).intern(), Object.class)
                            .invoke(object, args)).booleanValue();
                } else {
                    Object[] args = new Object[0];
                    args[1] = object2;
                    intentsMatch = ((Boolean) Object.class.getMethod(decodeString(72, '\uaadc', 7860).intern(), Object.class)
                            .invoke(object, args)).booleanValue();
                }
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        }
        if (!intentsMatch) {
            int check = flowState + 77;
            lastFlowState = check % 128;
            if (check % 2 == 0) {
                return false;
            }
            throw null;
        }
        String string = getActivateWithIssuerMobileAppAndroidIntent();
        String string2 = issuerMobileApp.getActivateWithIssuerMobileAppAndroidIntent();
        boolean stringsMatch;
        if (string == null) {
            int stringState = lastFlowState;
            flowState = (stringState + 69) % 128;
            if (string2 != null) {
                flowState = (stringState + 69) % 128;
                stringsMatch = false;
            } else {
                stringsMatch = true;
            }
        } else {
            flowState = (lastFlowState + 95) % 128;
            int check = flowState + 73;
            lastFlowState = check % 128;
            try {
                if (check % 2 != 0) {
                    Object[] args = new Object[0];
                    args[0] = string2;
                    String methodName = decodeString(14, '\uaadc', 21577).intern();
                    Class<?>[] parameterTypes = new Class<?>[0];
                    parameterTypes[1] = Object.class;
                    stringsMatch = ((Boolean) Object.class.getMethod(methodName, parameterTypes)
                            .invoke(string, args)).booleanValue();
                } else {
                    Object[] args = {string2};
                    stringsMatch = ((Boolean) Object.class.getMethod(decodeString(6, '\uaadc', 165).intern(), Object.class)
                            .invoke(string, args)).booleanValue();
                }
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        }
        if (stringsMatch) {
            lastFlowState = (flowState + 95) % 128;
            return true;
        }
        int check = lastFlowState + 61;
        flowState = check % 128;
        if (check % 2 == 0) {
            int trap = 95 / 0;
        }
        return false;
    } catch (Throwable t) {
        throw sneakyThrow(t);
    }
}

public String getActivateWithIssuerMobileAppAndroidIntent() {
    int state = flowState;
    int step = state + 31;
    lastFlowState = step % 128;
    String string = activateWithIssuerMobileAppAndroidIntent;
    if (step % 2 != 0) {
        int trap = 27 / 0;
    }
    int check = state + 53;
    lastFlowState = check % 128;
    if (check % 2 != 0) {
        int trap = 72 / 0;
    }
    return string;
}

public OpenIssuerMobileAppAndroidIntent getOpenIssuerMobileAppAndroidIntent() {
    int i = lastFlowState;
    flowState = (i + 33) % 128;
    OpenIssuerMobileAppAndroidIntent openIssuerMobileAppAndroidIntent = this.openIssuerMobileAppAndroidIntent;
    flowState = (i + 13) % 128;
    return openIssuerMobileAppAndroidIntent;
}

@Override
public int hashCode() {
    try {
        int step = lastFlowState + 1;
        flowState = step % 128;
        int result = step % 2 == 0 ? 0 : 59;
        OpenIssuerMobileAppAndroidIntent openIssuerMobileAppAndroidIntent = getOpenIssuerMobileAppAndroidIntent();
        int intentHash;
        if (openIssuerMobileAppAndroidIntent == null) {
            lastFlowState = (flowState + 7) % 128;
            intentHash = 43;
        } else {
            int state = lastFlowState;
            flowState = (state + 77) % 128;
            flowState = (state + 81) % 128;
            try {
                intentHash = (Integer) Object.class.getMethod(decodeString(8, '\u6c98', 171).intern(), (Class<?>[]) null)
                        .invoke(openIssuerMobileAppAndroidIntent, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            flowState = (lastFlowState + 1) % 128;
        }
        String string = getActivateWithIssuerMobileAppAndroidIntent();
        int str = (result + intentHash) * 59;
        int activateHash = 43;
        if (string == null) {
            int state = flowState;
            lastFlowState = (state + 97) % 128;
            lastFlowState = (state + 91) % 128;
        } else {
            flowState = (lastFlowState + 35) % 128;
            int check = flowState + 63;
            lastFlowState = check % 128;
            try {
                activateHash = check % 2 != 0
                        ? (Integer) Object.class.getMethod(decodeString(60, '\u6c98', 20510).intern(), (Class<?>[]) null)
                        .invoke(string, (Object[]) null)
                        : (Integer) Object.class.getMethod(decodeString(8, '\u6c98', 171).intern(), (Class<?>[]) null)
                        .invoke(string, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            flowState = (lastFlowState + 115) % 128;
        }
        int hash = str + activateHash;
        lastFlowState = (flowState + 45) % 128;
        return hash;
    } catch (Throwable t) {
        throw sneakyThrow(t);
    }
}

@Override
public String toString() {
    String exc = decodeString(49, '\u0000', 72).intern() + openIssuerMobileAppAndroidIntent + decodeString(44, (char) 2005, 121).intern() + activateWithIssuerMobileAppAndroidIntent + "'}";
    int i = flowState + 59;
    lastFlowState = i % 128;
    if (i % 2 == 0) {
        return exc;
    }
    throw null;
}

@Override
public JsonModel parseJson(JSONObject jSONObject) throws JSONException {
    int step = flowState + 15;
    lastFlowState = step % 128;
    if (step % 2 == 0) {
        final IssuerMobileApp fromJson = fromJson(jSONObject);
        lastFlowState = (flowState + 71) % 128;
        return fromJson;
    }
    fromJson(jSONObject);
    throw null;
}

public void setActivateWithIssuerMobileAppAndroidIntent(String str) {
    int step = lastFlowState + 1;
    flowState = step % 128;
    this.activateWithIssuerMobileAppAndroidIntent = str;
    if (step % 2 != 0) {
        lastFlowState = (flowState + 77) % 128;
        return;
    }
    throw null;
}

public void setOpenIssuerMobileAppAndroidIntent(OpenIssuerMobileAppAndroidIntent openIssuerMobileAppAndroidIntent) {
    lastFlowState = (flowState + 63) % 128;
    this.openIssuerMobileAppAndroidIntent = openIssuerMobileAppAndroidIntent;
    int check = lastFlowState + 99;
    flowState = check % 128;
    if (check % 2 != 0) {
        return;
    }
    throw null;
}

public IssuerMobileApp fromJson(JSONObject jSONObject) throws JSONException {
    lastFlowState = (flowState + 67) % 128;
    super.parseJson(jSONObject);
    this.openIssuerMobileAppAndroidIntent = readObject(decodeString(32, (char) 0, 0).intern(), false, OpenIssuerMobileAppAndroidIntent.class);
    this.activateWithIssuerMobileAppAndroidIntent = readString(decodeString(40, (char) 50238, 32).intern(), false, "");
    lastFlowState = (flowState + 39) % 128;
    return this;
}

public boolean canEqual(Object obj) {
    int i = lastFlowState;
    flowState = (i + 11) % 128;
    boolean matches = obj instanceof IssuerMobileApp;
    int check = i + 39;
    flowState = check % 128;
    if (check % 2 != 0) {
        return matches;
    }
    throw null;
}

// Rebuilds a string from the XOR-masked character table.
private static String decodeString(int n, char mask, int start) {
    char[] chars = new char[n];
    for (int index = 0; index < n; index++) {
        lastFlowState = (flowState + 59) % 128;
        chars[index] = (char) (int) (charTable[start + index] ^ index * keyMultiplier ^ mask);
    }
    String decoded = new String(chars);
    flowState = (lastFlowState + 53) % 128;
    return decoded;
}

// Rethrows any throwable without declaring it.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
}

}
