package unnamed;

public final class GaloisPolynomial
{
    /**
     * the Galois field of the polynomial
     */
    public GaloisField field;

    /**
     * the degree of the polynomial
     */
    public int degree;

    /**
     * the coefficients, lowest power first
     */
    public int[] coefficients;

    /**
     * Creates the polynomial Y^<i>degree</i> over the given field.
     * 
     * @param degree the degree of the polynomial
     */
    public GaloisPolynomial(GaloisField gf, int degree)
    {
        field = gf;
        this.degree = degree;
        coefficients = new int[degree + 1];
        // Only the top coefficient is 1; for example, degree 3 gives {0,0,0,1}. A negative degree
        // throws here.
        coefficients[degree] = 1;
    }


    /**
     * Returns the index of the highest nonzero coefficient, or -1 for an all-zero or empty array;
     * for example, {1,0,3,0} gives 2.
     */
    public static int findDegree(int coeffs[]) {
        int deg = coeffs.length - 1;
        // for each coefficient, starting with the highest power
        while (deg >= 0) {
            // if not zero
            if (coeffs[deg] != 0) {
                break;
            }
            deg--;
        }
        return deg;
    }

    /**
     * Computes this polynomial plus one; the result is not kept.
     */
    public void addOne() {
        int[] b = {1};
        int[] a = coefficients;
        int[] sum;
        if (a.length < b.length) {
            sum = new int[b.length];
            System.arraycopy(b, 0, sum, 0, b.length);
            b = a;
        } else {
            sum = new int[a.length];
            System.arraycopy(a, 0, sum, 0, a.length);
        }
        for (int i = b.length - 1; i >= 0; i--) {
            // Adding one is XOR on the constant term, so only that term changes; for example, 5
            // becomes 4.
            sum[i] = sum[i] ^ b[i];
        }

        GaloisPolynomial p = new GaloisPolynomial();
        p.field = field;
        int degree = findDegree(sum);
        // An all-zero sum keeps a single zero coefficient, and the loop below then brings the
        // degree to -1.
        if (degree == -1) {
            p.coefficients = new int[1];
        } else {
            // Trailing zero coefficients are dropped, so the array length matches the true degree.
            if (sum.length == degree + 1) {
                p.coefficients = new int[sum.length];
                System.arraycopy(sum, 0, p.coefficients, 0, sum.length);
            } else {
                p.coefficients = new int[degree + 1];
                System.arraycopy(sum, 0, p.coefficients, 0, degree + 1);
            }
        }
        p.degree = p.coefficients.length - 1;
        // correct polynomial
        while (p.degree >= 0 && p.coefficients[p.degree] == 0) {
            p.degree--;
        }


    }

    /**
     * @return true if the field, the degree and the nonzero coefficients are the same
     */
    @Override
    public boolean equals(
        Object other)
    {
        if (other == null || !(other instanceof GaloisPolynomial))
        {
            return false;
        }

        GaloisPolynomial otherPolynomial = (GaloisPolynomial)other;

        // The degree field must match as well, not only the coefficients.
        if (!this.field.equals(otherPolynomial.field)
            || this.degree != otherPolynomial.degree)
        {
            return false;
        }
        int[] fCoeff = coefficients;
        int[] sCoeff = otherPolynomial.coefficients;
        int fDeg = findDegree(fCoeff);
        int sDeg = findDegree(sCoeff);
        if (fDeg != sDeg)
        {
            return false;
        }
        // Zeros above the highest nonzero coefficient are ignored, so {1,2} and {1,2,0} compare
        // equal if their degrees agree.
        for (int i = 0; i <= fDeg; i++)
        {
            if (fCoeff[i] != sCoeff[i])
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int hash = field.polynomial;
        for (int i = 0; i <= findDegree(coefficients); i++)
        {
            hash = hash * 31 + coefficients[i];
        }
        return hash;
    }

    /**
     * Returns a human readable form of the polynomial.
     * 
     * @return a human readable form of the polynomial.
     */
    @Override
    public String toString()
    {
        String result = " Polynomial over " + field.toString() + ": \n";
        // The coefficients are printed lowest power first.
        for (int j = 0; j < coefficients.length; j++)
        {
            String oneCoefficient = "";
            int coeff = coefficients[j];
            // Each coefficient is written as field.degree binary digits, most significant first;
            // for example, 5 in a degree-4 field gives "0101".
            for (int k = 0; k < field.degree; k++)
            {
                oneCoefficient = ((coeff & 1) == 0 ? "0" : "1") + oneCoefficient;
                coeff >>>= 1;
            }
            result += oneCoefficient + "Y^" + j + "+";
        }
        result += ";";
        return result;
    }

    /**
     * Field and coefficients stay null until assigned.
     */
    public GaloisPolynomial()
    {
    }
}
