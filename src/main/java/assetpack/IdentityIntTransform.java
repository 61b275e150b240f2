package assetpack;

/** An identity transform that returns its input unchanged. */
public final class IdentityIntTransform implements IntTransform {

  /**
   * Stateless, so one shared instance serves all callers.
   */
  public static final IdentityIntTransform IDENTITY = new IdentityIntTransform();

  @Override
  public int transform(int value) {
    return value;
  }
}
