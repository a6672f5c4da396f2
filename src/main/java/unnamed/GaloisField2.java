/*
 * Models a binary extension field whose modulus is read from four bytes. The constructor rejects
 * zero and reducible polynomials before it sets degree. Inversion, range checks and the printed
 * form all depend on that polynomial and degree.
 */
package unnamed;

public final class GaloisField2 {
	public int degree;
	public final int polynomial;

	public GaloisField2(byte[] data) {
		degree = 0;
		if (data.length != 4) {
			ErrorLogger.fail("byte array is not an encoded finite field");
			throw null;
		} else {
			// The bytes are read little-endian, so {0x0B, 0, 0, 0} gives polynomial 11.
			polynomial = (data[0] & 255) | ((data[1] & 255) << 8)
					| ((data[2] & 255) << 16) | ((data[3] & 255) << 24);
			if (polynomial == 0) {
				ErrorLogger.fail("byte array is not an encoded finite field");
				throw null;
			} else {
				int _x = 2;
				// Checking factors up to half the degree is enough, because any reducible
				// polynomial has a factor no larger than that.
				int t = Gf2Polynomials.degree(polynomial) >>> 1;

				for (int i = 0; i < t; ++i) {
					_x = Gf2Polynomials.multiplyMod(_x, _x, polynomial);
					// Starting from x (encoded as 2), each pass squares modulo the polynomial, and
					// XOR with 2 subtracts x. Any factor of degree k divides x^(2^k)-x, so a gcd
					// of 1 on every pass proves the polynomial irreducible.
					int x_p = _x ^ 2;
					int a = x_p;

					// Euclid: the gcd with the polynomial must be 1
					int remainder;
					for (int b = polynomial; b != 0; b = remainder) {
						remainder = Gf2Polynomials.remainder(a, b);
						a = b;
					}

					if (a != 1) {
						ErrorLogger.fail("byte array is not an encoded finite field");
						throw null;
					}
				}

				degree = Gf2Polynomials.degree(polynomial);
			}
		}
	}

	public final int inverse(int g) {
		// Uses Fermat's rule, under which g^(2^degree-2) is the inverse of g. The loop squares and
		// multiplies over the bits of t; for degree 3, t=6 (binary 110) gives r = g^2·g^4.
		int t = (1 << degree) - 2;
		if (t != 0) {
			if (g == 0) {
				return 0;
			}

			if (g == 1) {
				return 1;
			}

			if (t < 0) {
				g = inverse(g);
				t = -t;
			}

			int _r = 1;

			int _g = g;

			while (t != 0) {
				int f = polynomial;
				if ((t & 1) == 1) {
					_r = Gf2Polynomials.multiplyMod(_r, _g, f);
				}

				_g = Gf2Polynomials.multiplyMod(_g, _g, f);
				t >>>= 1;
			}

			return _r;
		}

		return 1;
	}

	public final boolean isInRange(int x) {
		// 1<<31 overflows to a negative int, so for degree 31 every non-negative int is in range.
		// Otherwise x must be below 2^degree, for example 0 to 255 for degree 8.
		if (degree == 31) {
			return x >= 0;
		} else {
			return x >= 0 && x < 1 << degree;
		}
	}

	@Override
	public final boolean equals(Object other) {
		if (other != null && other instanceof GaloisField2) {
			GaloisField2 field = (GaloisField2) other;
			return degree == field.degree && polynomial == field.polynomial;
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// Hashing only the polynomial stays consistent with equals, because equal fields share the
		// same polynomial.
		return polynomial;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Finite Field GF(2^").append(degree).append(") = GF(2)[X]/<");
		String p_str;
		if (polynomial == 0) {
			p_str = "0";
		} else {
			p_str = "";
			// Terms are listed from the lowest power up, so polynomial 11 (binary 1011) prints as
			// 1+x^1+x^3.
			if ((byte) (polynomial & 1) == 1) {
				p_str = "1";
			}
			int rest = polynomial >>> 1;

			int power = 1;
			while (rest != 0) {
				if ((byte) (rest & 1) == 1) {
					String previous = p_str;
					p_str = (String) (previous + "+x^" + power);
				}

				rest >>>= 1;
				++power;
			}
		}

		return StringBuilderOps.appendAndBuild(builder, p_str, "> ");
	}
}
