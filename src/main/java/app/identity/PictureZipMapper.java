/*
 * Serves two roles. As a two-argument function it pairs a front and a back picture Option into a
 * j_2, kept in that order. As a one-argument function it maps an error to an ErrorResult:
 * NoConnection when i_2.p holds, otherwise a result that carries the message.
 */
package app.identity;

import androidx.activity.result.i_2;
import app.auth.result.ErrorResult;
import app.util.monad.Option;
import b50.b_2;
import b50.n_2;
import de.belnoza.ui.cards.detail.pictures.DisplayCardPicActivity;
import z50.j_2;

public final class PictureZipMapper implements n_2, b_2 {

  @Override // b50.b_2
  public Object apply(Object first, Object second) {
    Option frontPic = (Option) first;
    Option backPic = (Option) second;
    int initialPage = DisplayCardPicActivity.initialPage;
    // frontPic is checked first, so when both inputs are null the failure is labelled "frontPic".
    if (frontPic != null) {
      if (backPic != null) {
        return new j_2<>(frontPic, backPic);
      }
      o60.l_2.q("backPic");
      throw null;
    }
    o60.l_2.q("frontPic");
    throw null;
  }

  @Override // b50.n_2
  public Object apply(Object input) {
    Throwable error = (Throwable) input;
    if (error != null) {
      return !i_2.p(error) ?
          new ErrorResult.ErrorMessageResult(error.getMessage()) :
          ErrorResult.NoConnection.INSTANCE;
    }
    o60.l_2.q("error");
    throw null;
  }
}
