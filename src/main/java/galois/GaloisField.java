/*
 * Does arithmetic in power-of-two-sized Galois fields using lookup tables. The constructor fills
 * expTable with successive powers of 2 reduced by the primitive polynomial, and fills logTable as
 * its inverse. With these tables, multiply, inverse and log become table lookups.
 */
package galois;

public final class GaloisField {
  public static final GaloisField GF4096 = new GaloisField(0x1069, 4096, 1);
  public static final GaloisField GF1024 = new GaloisField(0x409, 1024, 1);

  public static final GaloisField GF64 = new GaloisField(0x43, 64, 1);

  public static final GaloisField GF16 = new GaloisField(0x13, 16, 1);

  public static final GaloisField GF256Zero = new GaloisField(0x11d, 256, 0);
  public static final GaloisField GF256 = new GaloisField(0x12d, 256, 1);

  private final int size;
  private final int generatorBase;
  private final int[] expTable;
  private final int[] logTable;
  private final GaloisPolynomial zeroPoly;
  private final int primitive;

  public GaloisField(int primitive, int size, int b) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = b;

    expTable = new int[size];
    logTable = new int[size];
    int x = 1;
    // Each step doubles x, and on overflow XORs in the primitive and masks to size bits. Example
    // for GF16: 8 doubles to 16, and 16 ^ 0x13 = 3, so expTable[4] = 3.
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1;
      if (x >= size) {
        x ^= primitive;
        x &= size - 1;
      }
    }
    // The loop stops at size-2, so logTable[1] stays 0 even if expTable[size-1] is also 1.
    // logTable[0] is never set, which is why log and inverse reject 0.
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }

    zeroPoly = new GaloisPolynomial(this, new int[] {0});
    new GaloisPolynomial(this, new int[] {1});
  }

  // In GF(2^n) addition and subtraction are both XOR.
  static int addOrSubtract(int a, int b) {
    return a ^ b;
  }

  GaloisPolynomial buildPolynomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return zeroPoly;
    }
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GaloisPolynomial(this, coefficients);
  }

  int exp(int a) {
    return expTable[a];
  }

  public int getGeneratorBase() {
    return generatorBase;
  }

  GaloisPolynomial getZero() {
    return zeroPoly;
  }

  int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // Uses the exponent size-1-log(a). For GF16, a=2 has log 1, so the result is expTable[14].
    return expTable[size - logTable[a] - 1];
  }

  int log(int a) {
    if (a == 0) {
      throw new IllegalArgumentException();
    }
    return logTable[a];
  }

  int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Adding the logs modulo size-1 keeps the index within 0..size-2.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  @Override
  public String toString() {
    return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
  }
}
