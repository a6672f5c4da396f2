/*
 * A 2D affine transform stored as six doubles, mapping (x, y) to (m00·x + m01·y + m02, m10·x +
 * m11·y + m12). translate, scale and rotate each build a second matrix and fold it in through
 * concatenate, so the newest step acts on points first. The type field caches a classification,
 * and isIdentity recomputes it only when it is -1.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class AffineMatrix implements Cloneable, Serializable {
   private static final long serialVersionUID = 1330973210523860834L;
   /**
    * 0 marks the identity, 1 a translation from createTranslation and -1 unknown; code that
    * changes coefficients must reset it to -1, or isIdentity reads a stale value.
    */
   public transient int type;
   double m00;
   double m01;
   double m02;
   double m10;
   double m11;
   double m12;

   public AffineMatrix(AffineMatrix m) {
      this.type = m.type;
      this.m00 = m.m00;
      this.m10 = m.m10;
      this.m01 = m.m01;
      this.m11 = m.m11;
      this.m02 = m.m02;
      this.m12 = m.m12;
   }

   /**
    * Arguments are in column order (m00, m10, m01, m11, m02, m12), not row order.
    */
   public AffineMatrix(float m00, float m10, float m01, float m11, float m02, float m12) {
      this.type = -1;
      this.m00 = (double)m00;
      this.m10 = (double)m10;
      this.m01 = (double)m01;
      this.m11 = (double)m11;
      this.m02 = (double)m02;
      this.m12 = (double)m12;
   }

   public AffineMatrix() {
      this.type = 0;
      this.m00 = this.m11 = 1.0D;
      this.m10 = this.m01 = this.m12 = this.m02 = 0.0D;
   }

   /**
    * getValues fills row-major order, so elements 0–2 are the first row and 3–5 the second; the
    * perspective row is dropped, so only the affine part survives.
    */
   public AffineMatrix(Matrix m) {
      float[] elements = new float[9];
      m.getValues(elements);
      this.m00 = (double)elements[0];
      this.m01 = (double)elements[1];
      this.m02 = (double)elements[2];
      this.m10 = (double)elements[3];
      this.m11 = (double)elements[4];
      this.m12 = (double)elements[5];
      this.type = -1;
   }

   public static AffineMatrix createScale(double sx, double sy) {
      AffineMatrix m = new AffineMatrix();
      m.m00 = sx;
      m.m11 = sy;
      m.m10 = m.m01 = m.m02 = m.m12 = 0.0D;
      if(sx == 1.0D && sy == 1.0D) {
         m.type = 0;
      } else {
         m.type = -1;
      }

      return m;
   }

   private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
      s.defaultReadObject();
      // type is transient, so after reading it is marked unknown and is reclassified on the next
      // isIdentity call.
      this.type = -1;
   }

   public static AffineMatrix createTranslation(double mx, double my) {
      AffineMatrix m = new AffineMatrix();
      m.m00 = m.m11 = 1.0D;
      m.m01 = m.m10 = 0.0D;
      m.m02 = mx;
      m.m12 = my;
      if(mx == 0.0D && my == 0.0D) {
         m.type = 0;
      } else {
         m.type = 1;
      }

      return m;
   }

   private void writeObject(ObjectOutputStream s) throws IOException {
      s.defaultWriteObject();
   }

   public final void transformPoint(PointF src, PointF dst) {
      double x = (double)src.x;
      double y = (double)src.y;
      // Example: after translate(2, 3) on the identity, (1, 1) maps to (3, 4); src and dst may be
      // one object because x and y are copied first.
      dst.set((float)(x * this.m00 + y * this.m01 + this.m02), (float)(x * this.m10 + y * this.m11 + this.m12));
   }

   // Transforms the first point (x, y pair) of srcPts into dstPts.
   public final void transform(float[] srcPts, float[] dstPts) {
      int instep = 2;
      int outstep = 2;
      int i = 1 * 2;
      int j = 0;

      // i is 2, so the loop runs once and both arrays need at least two entries.
      for(int ix = 0; j < i; ix += instep) {
         float x = srcPts[ix + 0];
         float y = srcPts[ix + 1];
         dstPts[j + 0] = (float)((double)x * this.m00 + (double)y * this.m01 + this.m02);
         dstPts[j + 1] = (float)((double)x * this.m10 + (double)y * this.m11 + this.m12);
         j += outstep;
      }

   }

   public final void translate(double mx, double my) {
      this.concatenate(createTranslation(mx, my));
   }

   /**
    * Computes this × Tx: Tx's translation is mapped through this matrix's linear part and added to
    * the existing translation. Tx therefore acts first; for example, translate(5, 0) followed by
    * scale(2, 2) sends (1, 0) to (7, 0).
    */
   public final void concatenate(AffineMatrix Tx) {
      double M0 = this.m00;
      double M1 = this.m01;
      double M3 = this.m10;
      double M4 = this.m11;
      double T0 = this.m02;
      double T1 = this.m12;
      double T2 = Tx.m00;
      double T3 = Tx.m01;
      double T4 = Tx.m02;
      double T5 = Tx.m10;
      double T6 = Tx.m11;
      double T7 = Tx.m12;
      double newM02 = M1 * T7 + T4 * M0 + T0;
      double newM12 = M4 * T7 + T4 * M3 + T1;
      this.type = -1;
      this.m00 = T5 * M1 + T2 * M0;
      this.m10 = T5 * M4 + T2 * M3;
      this.m01 = T6 * M1 + T3 * M0;
      this.m11 = T6 * M4 + T3 * M3;
      this.m02 = newM02;
      this.m12 = newM12;
   }

   @Override
   public final Object clone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new InternalError();
      }
   }

   @Override
   public final boolean equals(Object obj) {
      if(obj == this) {
         return true;
      } else if(obj instanceof AffineMatrix) {
         AffineMatrix a = (AffineMatrix)obj;
         // Uses == on doubles, so 0.0 equals -0.0, and a NaN coefficient makes a matrix unequal to
         // any separate copy; type is not compared.
         return this.m00 == a.m00 && this.m01 == a.m01 && this.m02 == a.m02 && this.m10 == a.m10 && this.m11 == a.m11 && this.m12 == a.m12;
      } else {
         return false;
      }
   }

   /**
    * Consistent with equals; adding 0.0 makes -0.0 and 0.0 hash alike.
    */
   @Override
   public final int hashCode() {
      long bits = Double.doubleToLongBits(this.m00 + 0.0D);
      bits = bits * 31L + Double.doubleToLongBits(this.m01 + 0.0D);
      bits = bits * 31L + Double.doubleToLongBits(this.m02 + 0.0D);
      bits = bits * 31L + Double.doubleToLongBits(this.m10 + 0.0D);
      bits = bits * 31L + Double.doubleToLongBits(this.m11 + 0.0D);
      bits = bits * 31L + Double.doubleToLongBits(this.m12 + 0.0D);
      return (int)(bits ^ (bits >>> 32));
   }

   public final double determinant() {
      // Area scale factor of the linear part, negative when orientation flips; it is 6 for
      // scale(2, 3) applied to the identity.
      return this.m00 * this.m11 - this.m01 * this.m10;
   }

   /**
    * Writes the linear part in column order; the translation is written only when the array is
    * longer than four.
    */
   public final void getMatrix(double[] flatmatrix) {
      flatmatrix[0] = this.m00;
      flatmatrix[1] = this.m10;
      flatmatrix[2] = this.m01;
      flatmatrix[3] = this.m11;
      if(flatmatrix.length > 4) {
         flatmatrix[4] = this.m02;
         flatmatrix[5] = this.m12;
      }

   }

   public final double getScaleX() {
      return this.m00;
   }

   public final double getScaleY() {
      return this.m11;
   }

   public final double getShearX() {
      return this.m01;
   }

   public final double getShearY() {
      return this.m10;
   }

   public final double getTranslateX() {
      return this.m02;
   }

   @Override
   public final String toString() {
      return new StringBuilder(AffineMatrix.class.getName()).append("[[").append(this.m00).append(", ").append(this.m01).append(", ").append(this.m02).append("], [").append(this.m10).append(", ").append(this.m11).append(", ").append(this.m12).append("]]").toString();
   }

   public final double getTranslateY() {
      return this.m12;
   }

   public final boolean isIdentity() {
      int type = this.type;
      // Only an unknown type is reclassified; the result stays in a local, so the field remains -1
      // and the work repeats on every call.
      if(type == -1) {
         int state = 0;
         double M0 = this.m00;
         double M1 = this.m01;
         double M2 = this.m10;
         double M3 = this.m11;
         if(M0 * M1 + M2 * M3 != 0.0D) {
            type = 32;
         } else {
            if(this.m02 != 0.0D || this.m12 != 0.0D) {
               state = 1;
            }

            // Identity needs zero translation, 1 on the diagonal and 0 off it; every other matrix
            // picks up at least one flag bit, so only this branch yields true.
            if(state == 0 && M0 == 1.0D && M3 == 1.0D && M1 == 0.0D && M2 == 0.0D) {
               type = 0;
            } else {
               type = state;

               if(M0 * M3 - M1 * M2 < 0.0D) {
                  type |= 64;
               }

               double len2 = M0 * M0 + M2 * M2;
               if(len2 != M1 * M1 + M3 * M3) {
                  type |= 4;
               } else if(len2 != 1.0D) {
                  type |= 2;
               }

               if(M0 == 0.0D && M3 == 0.0D || M2 == 0.0D && M1 == 0.0D && (M0 < 0.0D || M3 < 0.0D)) {
                  type |= 8;
               } else if(M1 != 0.0D || M2 != 0.0D) {
                  type |= 16;
               }
            }
         }
      }

      return type == 0;
   }

   public final void rotate(double theta) {
      AffineMatrix Tx = new AffineMatrix();
      double sin = Math.sin(theta);
      double cos = Math.cos(theta);
      // Snaps values within 1e-10 of zero so that multiples of a right angle come out exact; for
      // theta = π/2, cos is about 6e-17, so it becomes 0 and sin becomes 1.
      if(Math.abs(cos) < 1.0E-10D) {
         cos = 0.0D;
         sin = sin > 0.0D?1.0D:-1.0D;
      } else if(Math.abs(sin) < 1.0E-10D) {
         sin = 0.0D;
         cos = cos > 0.0D?1.0D:-1.0D;
      }

      Tx.m00 = Tx.m11 = cos;
      Tx.m01 = -sin;
      Tx.m10 = sin;
      Tx.m12 = Tx.m02 = 0.0D;
      Tx.type = -1;
      this.concatenate(Tx);
   }

   public final void scale(double sx, double sy) {
      this.concatenate(createScale(sx, sy));
   }

   public final Matrix toAndroidMatrix() {
      Matrix m = new Matrix();
      // Row-major, with a fixed last row (0, 0, 1); doubles are narrowed to float, so precision
      // can be lost.
      m.setValues(new float[]{(float)this.m00, (float)this.m01, (float)this.m02, (float)this.m10, (float)this.m11, (float)this.m12, 0.0F, 0.0F, 1.0F});
      return m;
   }
}
