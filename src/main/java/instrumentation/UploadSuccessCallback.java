/*
 * Deletes the cache file named by the held content, but only when the request result has no error
 * and its JSON body has success set to true.
 */
package instrumentation;

import com.facebook.GraphRequest;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.RequestResult;
import app.input2.AppUtils;

public final class UploadSuccessCallback implements GraphRequest.b_2 {

  public final CategoryListBodyContent instrumentData;

  public UploadSuccessCallback(final CategoryListBodyContent instrumentData) {
    super();
    this.instrumentData = instrumentData;
  }

  @Override
  public final void b(final RequestResult graphResponse) {
    Boolean b = null;
    final CategoryListBodyContent data = this.instrumentData;
    try {
      if (graphResponse.error == null) {
        final JSONObject json = graphResponse.jsonObject;
        if (json != null) {
          b = json.getBoolean("success");
        }
        // Objects.equals treats a null flag as not true, so a response without a JSON body keeps
        // the file.
        if (Objects.equals(b, Boolean.TRUE)) {
          AppUtils.deleteCacheFile(data.fileName);
        }
      }
    }
    catch (JSONException ex) {
      // a response without a readable success flag leaves the file in place
    }
  }
}
