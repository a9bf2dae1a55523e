package galois;

/**
 * A polynomial over a GaloisField, its coefficients from the highest degree down.
 */
final class GaloisPolynomial {
  private final GaloisField field;
  private final int[] coefficients;

  GaloisPolynomial(GaloisField field, int[] coefficients) {
    this.field = field;
    // The array is kept, not copied, so the caller must not change it.
    this.coefficients = coefficients;
  }
}
